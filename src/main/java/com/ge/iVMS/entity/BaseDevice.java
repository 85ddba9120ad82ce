/*
 * Abstract base for a device record: a name, serial number, database id, numeric device type, user
 * name, password and online flag, each with a plain getter and setter. Subclasses supply the
 * channel storage, its count and the rule for deciding whether two devices are the same.
 */
package com.ge.iVMS.entity;

import com.ge.iVMS.entity.channel.BaseChannel;

public abstract class BaseDevice
{
    /**
     * Stays 0 until setDBId or the full constructor assigns a value.
     */
    protected long mDBId = 0;
    
    /**
     * Device name
     */
    protected String mName = "";
    
    /**
     * serial number
     */
    protected String mSerialNo = "";
    
    /**
     * The field is private, so subclasses change it only through setDeviceType.
     */
    private int mType = 0;
    
    protected String mUserName = "";

    /**
     * Unlike the other strings, which start as "", the password starts as null, so getPassword
     * returns null for a device built with the no-argument constructor until a password is set.
     */
    protected String mPassword = null;
    
    /**
     * isOnLine
     */
    protected boolean mIsOnLine = false;

    public BaseDevice ()
    {
        super();
    }

    /**
     * Arguments are stored as given, with no null checks, so passing null here replaces the
     * empty-string defaults of name, serial and user name.
     */
    public BaseDevice (String name, String serialNo, long dbId, int type, String userName, String password)
    {
        this.mName = name;
        this.mSerialNo = serialNo;
        this.mDBId = dbId;
        this.mType = type;
        this.mUserName = userName;
        this.mPassword = password;
    }

    /**
     * Set value to DeviceType
     * @param deviceType
     */
    public void setDeviceType (int deviceType)
    {
        this.mType = deviceType;
    }

    /**
     * @return the mType
     */
    public int getDeviceType ()
    {
        return mType;
    }
    
    public String getName ()
    {
        return mName;
    }
    
    public void setName (String name)
    {
        this.mName = name;
    }
    
    public String getSerialNo ()
    {
        return mSerialNo;
    }

    public void setSerialNo (String deviceSerialNo)
    {
        this.mSerialNo = deviceSerialNo;
    }

    public String getUserName ()
    {
        return mUserName;
    }

    public void setUserName (String userName)
    {
        this.mUserName = userName;
    }
    
    public void setPassword (String password)
    {
        mPassword = password;
    }

    public String getPassword ()
    {
        return mPassword;
    }
    
    public void setDBId (long id)
    {
        mDBId = id;
    }
    
    public long getDBId ()
    {
        return mDBId;
    }
    
    public void setOnline (boolean bOnline)
    {
        mIsOnLine = bOnline;
    }
    
    public boolean isOnLine ()
    {
        return mIsOnLine;
    }

    // -----------------------------abstract method----------------------------

    /**
     * 返回该设备拥有的自身通道的数目
     * 
     * @return the total num of serial channel
     */
    public abstract int getChannelListSize ();

    /**
     * @param channel
     */
    public abstract boolean addChannel (BaseChannel channel);

    /** 
     * equals the deviec serialNo to other device
     * 
     * @param device
     */
    public abstract boolean isSameDevice (BaseDevice device);
}
