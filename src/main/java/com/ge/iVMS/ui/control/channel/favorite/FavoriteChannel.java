/*
 * Holds the device and channel details of one favorite channel as plain mutable fields, each with
 * a getter and a setter. Nothing is validated or derived, so each setter stores whatever it gets,
 * null included, over the defaults.
 */
package com.ge.iVMS.ui.control.channel.favorite;

public class FavoriteChannel
{
    // The device type of the channel
    private int mDeviceType;
    
    /** Device serial*/
    private String mDeviceSerial = "";
    
    /** Device ID*/
    private long mDeviceID;
    
    /** Device name*/
    private String mDeviceName = "";
    
    /** Network connection status of the device*/
    private boolean mIsOnline = false;
    
    /** Channel type*/
    private int mChannelType;
    
    /** Channel No*/
    private int mChannelNo = -1;
    
    /** Channel name*/
    private String mChannelName = "";
    
    /** Channel local image path*/ 
    private String mPicturePath = "";
    
    public void setDeviceType(int mDeviceType)
    {
        this.mDeviceType = mDeviceType;
    }

    public int getDeviceType()
    {
        return mDeviceType;
    }
    
    public void setDeviceSerial(String mDeviceSerial)
    {
        this.mDeviceSerial = mDeviceSerial;
    }

    public String getDeviceSerial()
    {
        return mDeviceSerial;
    }

    public void setDeviceID(long mDeviceID)
    {
        this.mDeviceID = mDeviceID;
    }

    public long getDeviceID()
    {
        return mDeviceID;
    }
    
    public void setDeviceName(String mDeviceName)
    {
        this.mDeviceName = mDeviceName;
    }

    public String getDeviceName()
    {
        return mDeviceName;
    }
    
    public void setChannelType(int mChannelType)
    {
        this.mChannelType = mChannelType;
    }

    public int getChannelType()
    {
        return mChannelType;
    }
    
    /**
     * Until this is called the channel number stays -1, while the device type, channel type and
     * device ID default to 0 and the strings default to empty.
     */
    public void setChannelNo(int mChannelNo)
    {
        this.mChannelNo = mChannelNo;
    }

    public int getChannelNo()
    {
        return mChannelNo;
    }
    
    public void setChannelName(String mChannelName)
    {
        this.mChannelName = mChannelName;
    }

    public String getChannelName()
    {
        return mChannelName;
    }
    
    /**
     * The online flag starts false and is read back through isOnLine.
     */
    public void setIsOnline(boolean mIsOnline)
    {
        this.mIsOnline = mIsOnline;
    }

    public boolean isOnLine()
    {
        return mIsOnline;
    }
    
    /**
     * Despite the Uri naming, this pair reads and writes the local image path field, and no
     * parsing or conversion happens.
     */
    public void setPicUri(String mPicturePath)
    {
        this.mPicturePath = mPicturePath;
    }

    public String getPicUri()
    {
        return mPicturePath;
    }
}
