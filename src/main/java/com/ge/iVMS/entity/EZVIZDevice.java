/*
 * Extends BaseDevice with the addresses and ports for cas, direct, local and vtm access,
 * encryption settings, and links to a belong device and a main device. Channels are kept in a list
 * guarded by synchronizing on the list itself, and getAllChannelWithClone returns a shallow copy
 * that callers can iterate without the lock. updateValue refreshes this instance from another one
 * with the same serial. getDBEZVIZDevice and valuedDevice copy only the persisted subset (account,
 * type, DB id, password, name, serial, user name) to and from DBEZVIZDevice. A lock object and a
 * cancel timestamp are exposed for callers to share.
 */
package com.ge.iVMS.entity;

import android.text.TextUtils;

import com.ge.iVMS.base.error.AppErrorManager;
import com.ge.iVMS.database.bean.DBEZVIZDevice;
import com.ge.iVMS.entity.channel.BaseChannel;
import com.ge.iVMS.entity.channel.EZVIZChannel;

import java.util.ArrayList;

public class EZVIZDevice extends BaseDevice
{
    /**
     * 设备上的通道集合
     */
    private final ArrayList<EZVIZChannel> mChannelList = new ArrayList<EZVIZChannel>();
    
    /**
     * This object is never locked inside this class; getPasswordLock hands it out so that callers
     * working on one device share a single monitor.
     */
    private final Object mGetPasswordLock = new Object();
    
    /**
     * time of the last password cancel, reset to the current time
     */
    private long mCancelPasswordTime = 0;
    
    /** 
     * the operation code <br>
     */
    private String mOperationCode = null;
    
    /** 
     * the cas address <br>
     */
    private String mCasIp = null;
    
    /** 
     * the cas port <br>
     */
    private int mCasPort = -1;
    
    /** 
     * the EZVIZDevice ip address <br>
     */
    private String mDeviceIp = null;
    
    /** 
     * the EZVIZDevice port <br>
     */
    private int mDevicePort = -1;
    
    /** 
     * the EZVIZDevice stream port <br>
     */
    private int mStreamPort = -1;
    
    /** 
     * the EZVIZDevice local ip address <br>
     */
    private String mLocalDeviceIp = null;
    
    /** 
     * the EZVIZDevice local port <br>
     */
    private int mLocalDevicePort = -1;
    
    /** 
     * the EZVIZDevice Local stream port <br>
     */
    private int mLocalStreamPort = -1;
    
    /** 
     * upnp value <br>
     */
    private int mUpnpValue = -1;
    
    /** 
     * this EZVIZDevice is open stream encrypt  <br>
     */
    private boolean mIsStreamEncryptOpen = false;
    
    /**
     * Starts as ""; the getter also turns a null value set later back into "".
     */
    private String mStreamServerPassword = "";
    
    /** 
     * the signal encrypt type <br>
     */
    private int mSignalEncryptType = -1;
    
    /** 
     * the signal encrypt key <br>
     */
    private String mSignalEncryptKey = null;
    
    /** 
     * 要绑定的帐号名称 <br>
     */
    private String mAccount = "";
    
    /** 
     * 该设备挂接到的设备的序列号 <br>
     */
    private String mDeviceBelongSerial = null;
    
    /** 
     * 该设备挂接到的设备的通道号 <br>
     */
    private int mDeviceBelongNo = -1;
    
    /**
     * 设备挂接到的设备
     */
    private EZVIZDevice mBelongDevice = null;
    
    /**
     * 主设备
     */
    private EZVIZDevice mMainDevice = null;
    
    private boolean mIsLan = false;
    
    private int mVideoType = 0;
    
    /** 
     * vtm port <br>
     */
    private int mVtmPort = -1;
    
    /** 
     * vtm ip address <br>
     */
    private String mVtmIp = null;
    
    public EZVIZDevice ()
    {
        super();
        
        // The default device type is 1, and both updateValue and valuedDevice later overwrite it
        // from their source.
        this.setDeviceType(1);
    }
    
    public void setVideoType (int nType)
    {
        mVideoType = nType;
    }
    
    public int getVideoType ()
    {
        return mVideoType;
    }
    
    public void setOperationCode (String operationCode)
    {
        this.mOperationCode = operationCode;
    }
    
    public String getOperationCode ()
    {
        return mOperationCode;
    }
    
    public void setCasIp (String cashIp)
    {
        this.mCasIp = cashIp;
    }
    
    public String getCasIp ()
    {
        return mCasIp;
    }
    
    public int getCasPort ()
    {
        return mCasPort;
    }
    
    public void setCasPort (int casPort)
    {
        this.mCasPort = casPort;
    }

    public boolean isStreamEncryptOpen ()
    {
        return mIsStreamEncryptOpen;
    }

    public void setStreamEncryptOpen (boolean mIsStreamEncryptOpen)
    {
        this.mIsStreamEncryptOpen = mIsStreamEncryptOpen;
    }

    public void setDeviceIp (String deviceIp)
    {
        this.mDeviceIp = deviceIp;
    }
    
    public String getDeviceIp ()
    {
        return mDeviceIp;
    }
    
    public void setDevicePort (int ezvizPort)
    {
        this.mDevicePort = ezvizPort;
    }
    
    public int getDevicePort ()
    {
        return mDevicePort;
    }
    
    public void setStreamPort (int streamPort)
    {
        this.mStreamPort = streamPort;
    }
    
    public int getStreamPort ()
    {
        return mStreamPort;
    }
    
    public void setLocalDeviceIp (String localDeviceIp)
    {
        this.mLocalDeviceIp = localDeviceIp;
    }

    public String getLocalDeviceIp ()
    {
        return mLocalDeviceIp;
    }

    public void setLocalDevicePort (int localDevicePort)
    {
        this.mLocalDevicePort = localDevicePort;
    }
    
    public int getLocalDevicePort ()
    {
        return mLocalDevicePort;
    }
    
    public void setLocalStreamPort (int localStreamPort)
    {
        this.mLocalStreamPort = localStreamPort;
    }
    
    public int getLocalStreamPort ()
    {
        return mLocalStreamPort;
    }
    
    public void setUpnpValue (int upnpValue)
    {
        this.mUpnpValue = upnpValue;
    }
    
    public int getUpnpValue ()
    {
        return mUpnpValue;
    }

    public void setSignalEncryptType (int signalEncryptType)
    {
        this.mSignalEncryptType = signalEncryptType;
    }
    
    public int getSignalEncryptType ()
    {
        return mSignalEncryptType;
    }
    
    public void setSignalEncryptKey (String signalEncryptKey)
    {
        this.mSignalEncryptKey = signalEncryptKey;
    }
    
    public String getSignalEncryptKey ()
    {
        // Never returns null: a null or empty key both come back as "". Because updateValue copies
        // through this getter, a null key in the source becomes "" in the target.
        return (TextUtils.isEmpty(mSignalEncryptKey)) ? "" : mSignalEncryptKey;
    }
    
    /**
     * @param password the stream server password to set
     */
    public void setStreamServerPassword (String password)
    {
        this.mStreamServerPassword = password;
    }
    
    public String getStreamServerPassword ()
    {
        // Maps null or empty to "" in the same way as getSignalEncryptKey, so callers never
        // receive null from it.
        return (TextUtils.isEmpty(mStreamServerPassword)) ? "" : mStreamServerPassword;
    }

    public void setAccount (String account)
    {
        this.mAccount = account;
    }

    public String getAccount ()
    {
        return mAccount;
    }
    
    public void setBelongSerial (String serialNo)
    {
        this.mDeviceBelongSerial = serialNo;
    }
    
    public String getBelongSerial ()
    {
        return mDeviceBelongSerial;
    }
    
    public void setBelongNo (int belongNo)
    {
        this.mDeviceBelongNo = belongNo;
    }
    
    public int getBelongNo ()
    {
        return mDeviceBelongNo;
    }
    
    public void setBelongDevice (EZVIZDevice belongDevice)
    {
        this.mBelongDevice = belongDevice;
    }
    
    public EZVIZDevice getBelongDevice ()
    {
        return mBelongDevice;
    }
    
    public void setMainDevice (EZVIZDevice mainDevice)
    {
        this.mMainDevice = mainDevice;
    }
    
    public EZVIZDevice getMainDevice ()
    {
        return mMainDevice;
    }
    
    /**
     * judge the EZVIZDevice is have an online belong device
     * 
     * @return
     */
    public boolean isHaveBelongDevice ()
    {
        // All three conditions must hold: a belong serial is set, a belong device object is
        // linked, and that device is online. A serial without a linked object, or a linked device
        // that is offline, gives false.
        return ((null != mDeviceBelongSerial) 
                && (null != mBelongDevice)
                && (mBelongDevice.isOnLine()));
    }
    
    /**
     * judge the EZVIZDevice is have main device
     * 
     * @return
     */
    public boolean isHaveMainDevice ()
    {
        return (null != mMainDevice);
    }
    
    public void setIsLan (boolean bIsLan)
    {
        this.mIsLan = bIsLan;
    }
    
    public boolean isLan ()
    {
        return mIsLan;
    }
    
    @Override
    public boolean addChannel (BaseChannel channel)
    {
        // Duplicates are not checked, so adding the same channel twice stores it twice, and
        // queryChannel returns the first match.
        synchronized (mChannelList)
        {
            //判断参数的正确性
            if (!(channel instanceof EZVIZChannel))
            {
                // A null argument also fails instanceof, so it is rejected with false and the list
                // is left unchanged.
                return false;
            }
            
            EZVIZChannel childChannel = (EZVIZChannel)channel;
            mChannelList.add(childChannel);
            return true;
        }        
    }
    
    @Override
    public int getChannelListSize ()
    {
        synchronized(mChannelList)
        {
            return mChannelList.size();
        }
    }
    
    @SuppressWarnings("unchecked")
    public ArrayList<EZVIZChannel> getAllChannelWithClone ()
    {
        synchronized(mChannelList)
        {
            // ArrayList.clone copies only the list, not the EZVIZChannel objects. Adding to or
            // removing from the copy does not affect this device, but changes to a channel object
            // show up in both lists.
            return (ArrayList<EZVIZChannel>) mChannelList.clone();
        }
    }
    
    public EZVIZChannel queryChannel (int channelNo)
    {
        synchronized (mChannelList)
        {
            // Scans the list in insertion order under the lock and returns the first channel with
            // a matching number, or null if there is none.
            for (EZVIZChannel channel : mChannelList)
            {
                if (channel.getChannelNo() == channelNo)
                {
                    return channel;
                }
            }
            
            return null;
        }
    }
    @Override
    public boolean isSameDevice (BaseDevice device)
    {
        // A null device or an empty serial on the argument records error code 5606 and returns
        // false. Only the argument is checked, so a null serial on this device gives false from
        // equals with no error recorded.
        if ((null == device) || TextUtils.isEmpty(device.getSerialNo()))
        {
            AppErrorManager.getInstance().setLastError(5606);
            return false;
        }
        
        return (device.getSerialNo().equals(getSerialNo()));
    }

    public void updateValue (EZVIZDevice newDevice)
    {
        // equals is not overridden in this class or in BaseDevice, so this is an identity check
        // that skips updating from itself. newDevice must be non-null, or the serial check below
        // throws.
        if (this.equals(newDevice))
        {
            return;
        }
        
        //浅拷贝，只拷贝一一对应的非容器成员
        if (TextUtils.isEmpty(newDevice.getSerialNo()))
        {
            // An empty or different serial returns silently without setting an error, unlike
            // isSameDevice.
            return;
        }
        
        if (!newDevice.getSerialNo().equals(getSerialNo()))
        {
            return;
        }
        
        this.setName(newDevice.getName());
        this.setSerialNo(newDevice.getSerialNo());
        this.setOnline(newDevice.isOnLine());
        
        //do not copy the mDBId,
        this.setUserName(newDevice.getUserName());
        
        // Besides the DB id, this copy also leaves the password, video type, operation code,
        // signal encrypt type, cancel time and channel list unchanged.
        this.setDeviceType(newDevice.getDeviceType());
        this.setCasIp(newDevice.getCasIp());
        this.setDeviceIp(newDevice.getDeviceIp());
        this.setStreamPort(newDevice.getStreamPort());
        this.setLocalDeviceIp(newDevice.getLocalDeviceIp());
        this.setLocalDevicePort(newDevice.getLocalDevicePort());
        this.setLocalStreamPort(newDevice.getLocalStreamPort());
        this.setUpnpValue(newDevice.getUpnpValue());
        this.setSignalEncryptKey(newDevice.getSignalEncryptKey());
        this.setStreamServerPassword(newDevice.getStreamServerPassword());
        this.setAccount(newDevice.getAccount());
        this.setBelongSerial(newDevice.getBelongSerial());
        this.setBelongNo(newDevice.getBelongNo());
        // The belong and main device references are shared rather than copied, so both instances
        // then point to the same objects.
        this.setBelongDevice(newDevice.getBelongDevice());
        this.setMainDevice(newDevice.getMainDevice());
        this.setIsLan(newDevice.isLan());
        this.setCasPort(newDevice.getCasPort());
        this.setStreamEncryptOpen(newDevice.isStreamEncryptOpen());
        this.setDevicePort(newDevice.getDevicePort());
        this.setVtmIp(newDevice.getVtmIp());
        this.setVtmPort(newDevice.getVtmPort());
    }
    
    public DBEZVIZDevice getDBEZVIZDevice ()
    {
        // Only the persisted subset is written; network fields, the online flag and the channels
        // are not.
        DBEZVIZDevice dbDevice = new DBEZVIZDevice();
        
        dbDevice.setAccount(this.getAccount());
        dbDevice.setDeviceType(this.getDeviceType());
        dbDevice.setDBId(this.getDBId());
        dbDevice.setPassword(this.getPassword());
        dbDevice.setName(this.getName());
        dbDevice.setSerialNo(this.getSerialNo());
        dbDevice.setUserName(this.getUserName());
        
        return dbDevice;
    }
    
    /**
     * 将从DB中读取的DBEZVIZDevice的字段拷贝到当前的EZVIZDevice
     * 
     * @param dbDevice
     */
    public void valuedDevice (DBEZVIZDevice dbDevice)
    {
        // Unlike updateValue, this also overwrites the DB id and password. dbDevice must be
        // non-null.
        this.setAccount(dbDevice.getAccount());
        this.setDBId(dbDevice.getDBId());
        this.setDeviceType(dbDevice.getDeviceType());
        this.setName(dbDevice.getName());
        this.setPassword(dbDevice.getPassword());
        this.setSerialNo(dbDevice.getSerialNo());
        this.setUserName(dbDevice.getUserName());
    }
    
    /**
     * get set password lock 
     * 
     * @return mGetPasswordLock
     */
    public Object getPasswordLock ()
    {
        return mGetPasswordLock;
    }

    /**
     * get cancel password time
     * 
     * @return mCancelPasswordTime
     */
    public long getCancelPasswordTime ()
    {
        return mCancelPasswordTime;
    }

    /**
     * 重置last cancel password for time
     */
    public void resetCancelPasswordTime ()
    {
        // Uses wall-clock time, so stored values can jump if the system clock is changed.
        mCancelPasswordTime = System.currentTimeMillis();
    }
    
    /**
     * get mVtmIp
     * 
     * @return mVtmIp
     */
    public String getVtmIp ()
    {
        return mVtmIp;
    }

    /**
     * Set value to mVtmIp
     * @param vtmIp
     */
    public void setVtmIp (String vtmIp)
    {
        this.mVtmIp = vtmIp;
    }

    /**
     * get mVtmPort
     * 
     * @return mVtmPort
     */
    public int getVtmPort ()
    {
        return mVtmPort;
    }
    
    /**
     * Set value to mVtmPort
     * @param vtmPort
     */
    public void setVtmPort (int vtmPort)
    {
        this.mVtmPort = vtmPort;
    }
}
