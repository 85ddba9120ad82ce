/*
 * Holds one device's connection settings, login bookkeeping, channels and output-alarm configs,
 * and maps the persisted settings to and from a DBLocalDevice. Channels enter through the two
 * addChannel overloads, which also copy enabled ones into a second list; both lists share one
 * lock, and list getters hand back shallow copies. isSameDevice decides identity from the
 * registration mode: address and port, marker, or server address and marker. getDBDevice and
 * valuedDevice are mirror mappings, so a field added to one usually needs adding to the other.
 * Login count, alarm configs and channels each use their own lock object.
 */
package com.ge.iVMS.entity;

import com.ge.iVMS.base.CustomLog;
import com.ge.iVMS.base.constant.DeviceConstant;
import com.ge.iVMS.business.component.play.util.CalendarUtil;
import com.ge.iVMS.database.bean.DBLocalDevice;
import com.ge.iVMS.entity.channel.BaseChannel;
import com.ge.iVMS.entity.channel.LocalChannel;
import com.ge.iVMS.ui.control.playback.quality.PlaybackConvertDeviceCompress;
import com.koushikdutta.async.AsyncServer;

import java.util.ArrayList;

/**
 * 本地设备
 */
public class LocalDevice extends BaseDevice
{
    // 共享的异步服务
    public static AsyncServer asyncServer = new AsyncServer();
    
    // 登录模式
    private DeviceConstant.REG_MODE_TYPE_ENUM mRegMode = DeviceConstant.REG_MODE_TYPE_ENUM.DDNS;
    
    // 域名/设备地址
    private String             mIpDomainAddress = "";
    
    // 设备端口
    private int                mDevicePort          = 8000;
    
    // 模拟通道个数
    private int                mAnalogChannelCount  = 0;
    
    // 模拟通道起始顺序号
    private int                mAnalogStartChannelNo = 1;
    
    // IP通道个数
    private int                mIPChannelCount       = 0;
    
    // IP Channel Start No
    private int                mIPStartChannelNo     = 33;
    
    // IPC 对讲起始通道
    private int                mStartDTalkChan       = -1;
    
    // 零通道个数
    private int                mZeroChannelCount     = 0;
    
    // Zero Channel Start No
    private int                mZeroStartChannelNo   = 1;
    
    // 设备标识
    private String             mDeviceMarker         = "";
    
    // 服务器地址
    private String             mServerAddress        = "";
    
    // 服务器端口
    private int                mServerPort           = 8000;
    
    // HTTP端口
    private int                mHTTPPort             = -1;
    
    // 设备域ID
    private int                mDomainID;
    
    // 用户ID
    private int                mUserID               = -1;
    
    // 用户级别
    private int                mUserLevel            = -1;
    
    // 输出报警数量
    private int                mOutPutAlarmCount;
    
    // 报警信息导出控制标识
    private int                mAlarmExportFlag;
    
    // 消息是否可以接收flag
    private int                mMsgPushRcvFlag;
    
    // 设备所在地区ID
    private int                mDDNSDeviceRegionID   = 0;
    
    // 装载类别
    private int                mMountType            = 0;
    
    // 通道列表
    private final ArrayList<LocalChannel>       mChannelList       = new ArrayList<LocalChannel>();
    
    // 可用通道列表
    private final ArrayList<LocalChannel>       mEnableChannelList = new ArrayList<LocalChannel>();
    
    // 锁对象
    private final Object                       mChannelListLock   = new Object();
    
    // 登录次数
    private int                                mLoginCount        = 0;
    
    // 登录次数锁
    private final Object                       mLoginLock         = new Object();
    
    // 报警配置锁
    private final Object                       mOutPutAlarmLock   = new Object();
    /**
     * Guarded by mOutPutAlarmLock; getOutPutAlarmList hands out a copy, so callers never iterate
     * this list directly.
     */
    private final ArrayList<OutputAlarmConfig> mOutPutAlarmList   = new ArrayList<OutputAlarmConfig>();
    
    // 本地设备的能力
    private final LocalDeviceAbility           mLocalDeviceAbility  = new LocalDeviceAbility();
    
    // 本地设备用于显示清晰度的能力
    private final PlaybackConvertDeviceCompress mConvertDeviceCompress = new PlaybackConvertDeviceCompress();
    
    // 激活状态
    private int  mActivateStatus      = -1;
    
    // DDNS设备服务器状态
    private DeviceConstant.DDNS_DEVICE_SERVER_STATUS mDDNSDeviceServerStatus  = DeviceConstant.DDNS_DEVICE_SERVER_STATUS.NORMAL;
    
    //最后获取对时时间
    private long mLastTimingTime = 0L;
    
    //设备是否支持第三码流
    private boolean mIsSupportThirdStream = false;
    
    //是否启用EnsureSDK组件连接方案
    private boolean mIsEnableEnsureSDK    = false;
    
    /**
     * Leaves mRegMode at its DDNS default, so isSameDevice compares only the device marker until
     * setRegMode or valuedDevice changes it.
     */
    public LocalDevice()
    {
        super();
    }

    /**
     * The fourth base-constructor argument is fixed at 0 here; the registration mode is stored
     * afterwards because isSameDevice and getDBDevice read it.
     */
    public LocalDevice(String aName, 
            String aType,
            long aDBId,
            String aUserName, 
            String aPassword,
            DeviceConstant.REG_MODE_TYPE_ENUM aRegMode)
    {
        super(aName, aType, aDBId, 0, aUserName, aPassword);
        this.mRegMode = aRegMode;
    }
    
    /**
     * Mount type is neither written by getDBDevice nor read by valuedDevice, so it does not
     * survive a round trip through DBLocalDevice.
     */
    public int getMountType()
    {
        return this.mMountType;
    }
    
    public void setMountType(int aMountType)
    {
        this.mMountType = aMountType;
    }
    
    /**
     * [修改DBID]
     */
    @Override
    public void setDBId(long aDBId)
    {
        // Writes the inherited field directly; valuedDevice feeds it the database row ID.
        this.mDBId = aDBId;
    }
    
    /**
     * [获取设备标识]
     */
    public String getDeviceMarker()
    {
        // The marker is the identity key for DDNS and, together with the server address, for
        // IPSERVER in isSameDevice; it is persisted as the DDNS marker column.
        return this.mDeviceMarker;
    }
    
    public void setDeviceMarker(String aDeviceMarker)
    {
        this.mDeviceMarker = aDeviceMarker;
    }
    
    /**
     * [获取序列号]
     */
    @Override
    public String getSerialNo()
    {
        // Reads the inherited serial number field; getDBDevice and valuedDevice copy it both ways.
        return this.mSerialNo;
    }
    
    @Override
    public void setSerialNo(String aSerialNo)
    {
        this.mSerialNo = aSerialNo;
    }
    
    /**
     * [获取注册模式]
     */
    public DeviceConstant.REG_MODE_TYPE_ENUM getRegMode()
    {
        // Chooses which fields isSameDevice compares; getDBDevice stores it as its numeric mode
        // value.
        return this.mRegMode;
    }
    
    /**
     * [修改注册方式]
     */
    public void setRegMode(DeviceConstant.REG_MODE_TYPE_ENUM aRegMode)
    {
        this.mRegMode = aRegMode;
    }
    
    /**
     * [获取IP或域名地址]
     */
    public String getIpDomainAddress()
    {
        // Starts as an empty string; isSameDevice calls equals on it for IP_DOMAIN devices, so it
        // must not be null when compared.
        return this.mIpDomainAddress;
    }
    
    public void setIpDomainAddress(String aIpDomainAddress)
    {
        this.mIpDomainAddress = aIpDomainAddress;
    }
    
    /**
     * [获取端口]
     */
    public int getPort()
    {
        // Defaults to 8000 and is part of IP_DOMAIN identity together with the address.
        return this.mDevicePort;
    }
    
    public void setPort(int aPort)
    {
        this.mDevicePort = aPort;
    }
    
    /**
     * [获取登录用户名]
     */
    @Override
    public String getUserName()
    {
        return this.mUserName;
    }
    

    /**
     * [修改用户]
     */
    @Override
    public void setUserName(String aUserName)
    {
        this.mUserName = aUserName;
    }
    
    /**
     * [获取模拟通道数]
     */
    public int getAnalogChannelCount()
    {
        // Persisted by getDBDevice; nothing in this class checks it against the size of the
        // channel list.
        return this.mAnalogChannelCount;
    }
    
    public void setAnalogChannelCount(int aChannelCount)
    {
        this.mAnalogChannelCount = aChannelCount;
    }
    
    /**
     * [获取模拟通道起始顺序号]
     */
    public int getAnalogStartChannelNo()
    {
        return this.mAnalogStartChannelNo;
    }
    
    public void setAnalogStartChannelNo(int aStartChannel)
    {
        this.mAnalogStartChannelNo = aStartChannel;
    }
    
    /**
     * [获取IP通道数]
     */
    public int getIPChannelCount()
    {
        return this.mIPChannelCount;
    }
    
    public void setIPChannelCount(int aIpChannelCount)
    {
        this.mIPChannelCount = aIpChannelCount;
    }
    
    /**
     * [获取IP通道起始顺序号]
     */
    public int getIPStartChan()
    {
        // Defaults to 33; persisted as IPStartChannelNo and restored by valuedDevice through the
        // matching setter.
        return this.mIPStartChannelNo;
    }
    
    public void setIPStartChannelNo(int aIpStartChannel)
    {
        this.mIPStartChannelNo = aIpStartChannel;
    }
    
    /**
     * [设置零通道数]
     */
    public void setZeroChannelCount(int aZeroChannelCount)
    {
        // Zero-channel count and start number (default 1) are both persisted by getDBDevice.
        this.mZeroChannelCount = aZeroChannelCount;
    }
    
    public int getZeroChannelCount()
    {
        return this.mZeroChannelCount;
    }
    
    public void setZeroStartChannelNo(int aZeroStartChannel)
    {
        this.mZeroStartChannelNo = aZeroStartChannel;
    }
    
    public int getZeroStartChannelNo()
    {
        return this.mZeroStartChannelNo;
    }
    
    /**
     * [获取服务器地址]
     */
    public String getServerAddress()
    {
        // Stored in the database as the DDNS address; for IPSERVER devices it is half of the
        // identity key in isSameDevice.
        return this.mServerAddress;
    }
    
    public void setServerAddress(String aServerAddress)
    {
        this.mServerAddress = aServerAddress;
    }
    
    /**
     * [获取服务器端口]
     */
    public int getServerPort()
    {
        // Stored as the DDNS port; isSameDevice never compares it, even for IPSERVER devices.
        return this.mServerPort;
    }
    
    public void setServerPort(int aServerPort)
    {
        this.mServerPort = aServerPort;
    }
    
    /**
     * [修改HTTP端口]
     */
    public void setHTTPPort(int aHTTPPort)
    {
        // Stays -1 until set; it is persisted, so a restored device keeps whatever value was
        // saved.
        this.mHTTPPort = aHTTPPort;
    }
    
    /**
     * [获取HTTP端口]
     */
    public int getHTTPPort()
    {
        return this.mHTTPPort;
    }
    
    public void setDomainID(int aDomainID)
    {
        this.mDomainID = aDomainID;
    }
    
    public int getDomainID()
    {
        return this.mDomainID;
    }
    
    /**
     * [修改用户ID]
     */
    public void setUserID(int aUserID)
    {
        // Stays -1 until set and is not written by getDBDevice, so a device rebuilt from the
        // database keeps whatever value this instance already had.
        this.mUserID = aUserID;
    }
    
    /**
     * [获取用户ID]
     */
    public int getUserID()
    {
        return this.mUserID;
    }
    
    /**
     * [设置设备激活状态]
     */
    public void setActivateStatus(int aActivateStatus)
    {
        // Starts at -1 and is not persisted by getDBDevice.
        this.mActivateStatus = aActivateStatus;
    }
    
    /**
     * [获取设备激活状态]
     */
    public int getActivateStatus()
    {
        return this.mActivateStatus;
    }
    
    /**
     * [设置输出的报警数量]
     */
    public void setOutPutAlarmCount (int aOutPutAlarmCount)
    {
        // A plain count kept apart from mOutPutAlarmList; changing one never updates the other.
        this.mOutPutAlarmCount = aOutPutAlarmCount;
    }
    
    /**
     * [获取输出的报警数量]
     */
    public int getOutPutAlarmCount ()
    {
        return this.mOutPutAlarmCount;
    }
    
    /**
     * [设置报警信息导出控制标识]
     */
    public void setAlarmExportFlag (int aAlarmExportFlag)
    {
        // Persisted by getDBDevice and restored by valuedDevice.
        this.mAlarmExportFlag = aAlarmExportFlag;
    }
    
    /**
     * [获取报警信息导出控制标识]
     */
    public int getAlarmExportFlag ()
    {
        return this.mAlarmExportFlag;
    }
    
    /**
     * [设置消息接受标识]
     */
    public void setMsgPushRcvFlag (int aMsgPushRcvFlag)
    {
        // Persisted by getDBDevice and restored by valuedDevice.
        this.mMsgPushRcvFlag = aMsgPushRcvFlag;
    }
    
    /**
     * [获取消息接受标识]
     */
    public int getMsgPushRcvFlag ()
    {
        return this.mMsgPushRcvFlag;
    }
    
    /**
     * [设置服务器设备所在地区ID]
     */
    public void setDDNSDeviceRegionID (int aDDNSDeviceRegionID)
    {
        // Starts at 0 and is not persisted by getDBDevice.
        this.mDDNSDeviceRegionID = aDDNSDeviceRegionID;
    }
    
    /**
     * [获取服务器设备所在地区ID]
     */
    public int getDDNSDeviceRegionID ()
    {
        return this.mDDNSDeviceRegionID;
    }
    
    /**
     * [增加登录次数]
     */
    public void addLoginCount()
    {
        // The counter methods take no lock themselves; mLoginLock is only handed out through
        // getLoginLock, so any guarding of concurrent changes must come from callers synchronizing
        // on it.
        this.mLoginCount++;
    }
    
    /**
     * [退出登录，减少登录次数]
     */
    public void subLoginCount()
    {
        // A count already at zero (or below) is left unchanged and a warning with a stack trace is
        // logged; e.g. from 1, two calls give 0 and then a logged warning with the count still 0.
        if (this.mLoginCount <= 0)
        {
            CustomLog.w(new Throwable("mLoginCount 计算不正确"));
            return;
        }
        
        this.mLoginCount--;
    }
    
    /**
     * [获取登录次数]
     */
    public int getLoginCount()
    {
        return this.mLoginCount;
    }
    
    /**
     * [清零登录次数]
     */
    public void resetLoginCount()
    {
        // Sets the count straight to 0 whatever its value, without the warning subLoginCount
        // gives.
        this.mLoginCount = 0;
    }
    
    /**
     * [获取登录锁]
     */
    public Object getLoginLock()
    {
        // The same object on every call, so all callers that lock on it share one monitor for this
        // device.
        return this.mLoginLock;
    }
    
    /**
     * [获取服务是否正常]
     */
    public DeviceConstant.DDNS_DEVICE_SERVER_STATUS getDDNSDeviceServerStatus()
    {
        // Starts as NORMAL until a caller records another status; it is not persisted.
        return mDDNSDeviceServerStatus;
    }


    /**
     * [修改服务器状态]
     */
    public void setDDNSDeviceServerStatus(DeviceConstant.DDNS_DEVICE_SERVER_STATUS aDDNSDeviceServerStatus)
    {
        this.mDDNSDeviceServerStatus = aDDNSDeviceServerStatus;
    }
    
    /**
     * [获取IPC起始对讲通道]
     */
    public int getStartDTalkChan()
    {
        // Starts at -1 until set; not persisted by getDBDevice.
        return mStartDTalkChan;
    }


    /**
     * [修改IPC起始对讲通道]
     */
    public void setStartDTalkChan(int aStartDTalkChan)
    {
        this.mStartDTalkChan = aStartDTalkChan;
    }  
    
    /**
     * [获取设备是否支持第三码流]
     */
    public boolean isSupportThirdStream()
    {
        // Defaults to false and is not persisted by getDBDevice.
        return mIsSupportThirdStream;
    }


    /**
     * [修改设备是否支持第三码流]
     */
    public void setSupportThirdStream(boolean aEnableThirdStream)
    {
        this.mIsSupportThirdStream = aEnableThirdStream;
    }
    
    /**
     * [判断本地设备是否相同]
     */
    @Override
    public boolean isSameDevice(BaseDevice aDevice)
    {
        // Identity rules by registration mode: a non-LocalDevice or a different mode is never the
        // same; IP_DOMAIN compares address and port, DDNS compares marker only, IPSERVER compares
        // server address and marker.
        if((aDevice instanceof LocalDevice) == false)
        {
            return false;
        }
        
        LocalDevice localDevice = (LocalDevice)aDevice;
        // result stays false unless the IPSERVER branch sets it, so a mode other than the three
        // handled always yields false.
        boolean result = false;
        
        // 如果注册方式不同，表示不同的设备
        if (localDevice.getRegMode() != this.mRegMode)
        {
            return result;
        }
        
        // IP域名方式：比较IP地址和端口即可
        if (localDevice.getRegMode() == DeviceConstant.REG_MODE_TYPE_ENUM.IP_DOMAIN)
        {
            // The port must match too, so the same address at ports 8000 and 8001 counts as two
            // devices.
            if (this.mIpDomainAddress.equals(localDevice.getIpDomainAddress()) 
                    && (this.mDevicePort == localDevice.getPort()))
            {
                return true;
            }
            
            return result;
        }
        
        // DDNS：设备标识相同则代表同一个设备
        if (localDevice.getRegMode() == DeviceConstant.REG_MODE_TYPE_ENUM.DDNS)
        {
            // Addresses and ports are ignored for DDNS; two entries with equal markers are one
            // device.
            return this.mDeviceMarker.equals(localDevice.getDeviceMarker());
        }
        
        // IP服务器：
        if (localDevice.getRegMode() == DeviceConstant.REG_MODE_TYPE_ENUM.IPSERVER)
        {
            // 服务器地址相同 且 设备标识相同，则是同一个设备
            if (this.mServerAddress.equals(localDevice.getServerAddress()) 
                    && this.mDeviceMarker.equals(localDevice.getDeviceMarker()))
            {
                // The server port is not compared, so equal server address and marker with
                // different server ports still count as the same device.
                result = true;
            }
        }
        
        return result;
    }

    /**
     * Both lists are cleared in one locked step, so a reader holding the lock never sees the
     * enabled list keep channels that the full list has dropped.
     */
    public void deleteAllChannel()
    {
        synchronized (this.mChannelListLock)
        {
            this.mChannelList.clear();
            this.mEnableChannelList.clear();
        }
    }

    /**
     * Null or empty input is a no-op; nothing is de-duplicated, so adding a channel twice gives
     * two entries in each list it qualifies for.
     */
    public void addChannel(ArrayList<LocalChannel> aChannelList)
    {
        if (aChannelList == null || aChannelList.isEmpty())
        {
            return;
        }
        
        synchronized (this.mChannelListLock)
        {
            for(LocalChannel channel : aChannelList)
            {
                // isEnable is read only at insertion; a later change to a channel's enabled state
                // is not reflected in mEnableChannelList.
                if (channel.isEnable())
                {
                    mEnableChannelList.add(channel);
                }
            }
            
            // All channels go into the full list whether enabled or not, so the enabled list is
            // always a subset by insertion.
            this.mChannelList.addAll(aChannelList);
        }
    }
    
    @Override
    public boolean addChannel(BaseChannel aChannel)
    {
        // Anything that is not a LocalChannel, null included, is rejected with false and neither
        // list changes.
        if((aChannel instanceof LocalChannel) == false)
        {
            return false;
        }
        
        synchronized (this.mChannelListLock)
        {
            LocalChannel localChannel = (LocalChannel)aChannel;
            if (localChannel.isEnable())
            {
                mEnableChannelList.add(localChannel);
            }
            
            this.mChannelList.add(localChannel);
        }
        
        return true;
    }
    
    /**
     * [查询通道信息]
     */
    public LocalChannel queryChannel(int aChannelNo)
    {
        // Linear scan returning the first channel in insertion order whose number matches,
        // whatever its type; null when none matches.
        synchronized (this.mChannelListLock)
        {
            for (LocalChannel localChannel : mChannelList)
            {
                if (localChannel.getChannelNo() == aChannelNo)
                {
                    return localChannel;
                }
            }
        }
        
        return null;
    }
    
    /**
     * [查询通道信息，同时对比通道类型]
     */
    public LocalChannel queryChannel(int aChannelType, int aChannelNo)
    {
        synchronized (this.mChannelListLock)
        {
            for (LocalChannel localChannel : mChannelList)
            {
                // Same scan, but both type and number must match, e.g. type 1 and number 1 do not
                // match a channel of type 2 numbered 1.
                if (aChannelType == localChannel.getChannelType() 
                        && (localChannel.getChannelNo() == aChannelNo))
                {
                    return localChannel;
                }
            }
        }
        
        return null;
    }
    
    /**
     * [获取通道列表]
     */
    @SuppressWarnings("unchecked")
    public ArrayList<LocalChannel> getAllChannelWithClone()
    {
        synchronized (this.mChannelListLock)
        {
            // clone copies the list but not its elements, so the returned list can be changed
            // freely while the LocalChannel objects stay shared.
            return (ArrayList<LocalChannel>)this.mChannelList.clone();
        }
    }
    
    /**
     * [获取通道个数]
     */
    @Override
    public int getChannelListSize()
    {
        synchronized (this.mChannelListLock)
        {
            // Size of the full list, enabled and disabled channels both counted.
            return this.mChannelList.size();
        }
    }

    /**
     * [获取可用通道列表]
     */
    @SuppressWarnings("unchecked")
    public ArrayList<LocalChannel> getEnableChannelListWithClone()
    {
        synchronized (this.mChannelListLock)
        {
            // Shallow copy under the channel lock, like getAllChannelWithClone.
            return (ArrayList<LocalChannel>)this.mEnableChannelList.clone();
        }
    }
    

    /**
     * [添加报警输出配置信息]
     */
    public void addOutPutAlarm(OutputAlarmConfig aOutPutAlarmConfig)
    {
        synchronized (this.mOutPutAlarmLock)
        {
            // Appends without a null or duplicate check.
            mOutPutAlarmList.add(aOutPutAlarmConfig);
        }
    }
    
    /**
     * [设置报警输出配置列表]
     */
    public void setOutPutAlarmList(ArrayList<OutputAlarmConfig> aOutPutAlarmConfigList)
    {
        synchronized (this.mOutPutAlarmLock)
        {
            // Clear and refill happen under one lock, so getOutPutAlarmList never returns a
            // half-replaced list; entries are copied by reference.
            mOutPutAlarmList.clear();
            this.mOutPutAlarmList.addAll(aOutPutAlarmConfigList);
        }
    }
    
    public ArrayList<OutputAlarmConfig> getOutPutAlarmList()
    {
        synchronized (this.mOutPutAlarmLock)
        {
            // A new list with the same config objects, so changing an entry's flags is visible
            // through this device.
            return new ArrayList<OutputAlarmConfig>(this.mOutPutAlarmList);
        }
    }
    
    /**
     * [获取可用通道数]
     */
    public int getEnableChannelListSize()
    {
        synchronized (this.mChannelListLock)
        {
            // Reads the enabled list under the same lock that guards its writes.
            return this.mEnableChannelList.size();
        }
    }

    /**
     * [格式转换为数据库对象]
     */
    public DBLocalDevice getDBDevice()
    {
        // Only persisted settings are copied; login count, user ID and level, activation and
        // server status, mount type, channels and alarm configs are left out.
        DBLocalDevice DBDevice = new DBLocalDevice();
        
        DBDevice.setAddress(this.getIpDomainAddress());
        DBDevice.setAlarmExportFlag(this.getAlarmExportFlag());
        DBDevice.setAnalogChannelCount(this.getAnalogChannelCount());
        DBDevice.setAnalogStartChannelNo(this.getAnalogStartChannelNo());
        // Server address, marker and server port map to the DDNS-named columns whatever the
        // registration mode.
        DBDevice.setDDNSAddress(this.getServerAddress());
        DBDevice.setDDNSMarker(this.getDeviceMarker());
        DBDevice.setDDNSPort(this.getServerPort());
        DBDevice.setDeviceType(this.getDeviceType());
        DBDevice.setDomainID(this.getDomainID());
        DBDevice.setHTTPPort(this.getHTTPPort());
        DBDevice.setDBId(this.getDBId());
        DBDevice.setIPChannelCount(this.getIPChannelCount());
        DBDevice.setIPStartChannelNo(this.getIPStartChan());
        DBDevice.setMsgPushRcvFlag(this.getMsgPushRcvFlag());
        DBDevice.setName(this.getName());
        DBDevice.setPassword(this.getPassword());
        DBDevice.setPort(this.getPort());
        // Stored as the mode's numeric value; valuedDevice turns it back into the enum through
        // getMode.
        DBDevice.setRegMode(this.getRegMode().getModeValue());
        DBDevice.setSerialNo(this.getSerialNo());
        DBDevice.setUserName(this.getUserName());
        DBDevice.setZeroChannelCount(this.getZeroChannelCount());
        DBDevice.setZeroStartChannelNo(this.getZeroStartChannelNo());
        // Stored as 1 for true and 0 for false.
        DBDevice.setEnableEnsureSDK(isEnableEnsureSDK() ? 1 : 0);
        return DBDevice;
    }
    
    /**
     * [将数据库中的设备信息进行赋值]
     */
    public void valuedDevice(DBLocalDevice aDBLocalDevice)
    {
        // Mirror of getDBDevice: every column is copied back, while fields it does not persist
        // keep this instance's current values.
        this.setIpDomainAddress(aDBLocalDevice.getAddress());
        this.setAlarmExportFlag(aDBLocalDevice.getAlarmExportFlag());
        this.setAnalogChannelCount(aDBLocalDevice.getAnalogChannelCount());
        this.setAnalogStartChannelNo(aDBLocalDevice.getAnalogStartChannelNo());
        this.setServerAddress(aDBLocalDevice.getDDNSAddress());
        this.setDeviceMarker(aDBLocalDevice.getDDNSMarker());
        this.setServerPort(aDBLocalDevice.getDDNSPort());
        this.setDeviceType(aDBLocalDevice.getDeviceType());
        this.setDomainID(aDBLocalDevice.getDomainID());
        this.setHTTPPort(aDBLocalDevice.getHTTPPort());
        // The row ID becomes this device's DB ID through the overridden setDBId.
        this.setDBId(aDBLocalDevice.getID());
        this.setIPChannelCount(aDBLocalDevice.getIPChannelCount());
        this.setIPStartChannelNo(aDBLocalDevice.getIPStartChan());
        this.setMsgPushRcvFlag(aDBLocalDevice.getMsgPushRcvFlag());
        this.setName(aDBLocalDevice.getName());
        this.setPassword(aDBLocalDevice.getPassword());
        this.setPort(aDBLocalDevice.getPort());
        this.setRegMode(DeviceConstant.REG_MODE_TYPE_ENUM.getMode(aDBLocalDevice.getRegMode()));
        this.setSerialNo(aDBLocalDevice.getSerialNo());
        this.setUserName(aDBLocalDevice.getUserName());
        this.setZeroChannelCount(aDBLocalDevice.getZeroChannelCount());
        this.setZeroStartChannelNo(aDBLocalDevice.getZeroStartChannelNo());
        // Only a stored 1 enables it; 0 or any other value gives false.
        this.setEnableEnsureSDK(aDBLocalDevice.getEnableEnsureSDK() == 1);
    }

    
    /**
     * [获取本地设备的能力]
     */
    public LocalDeviceAbility getLocalDeviceAbility()
    {
    	// The same ability object for the device's whole life; callers update it in place.
    	return mLocalDeviceAbility;
    }
    
    /**
     * [获取设备能力的转码器]
     */
    public PlaybackConvertDeviceCompress getConvertDeviceCompress()
    {
    	// One instance per device, returned as-is on every call.
    	return mConvertDeviceCompress;
    }
    
    /**
     * [设置最后对时时间]
     */
    public void setLastTimingTime(long aLastTimingTime)
    {
        // Starts at 0 until a time is recorded; not persisted by getDBDevice.
        this.mLastTimingTime = aLastTimingTime;
    }
    
    public long getLastTimingTime()
    {
        return this.mLastTimingTime;
    }
    
    /**
     * Stays -1 until set and is not persisted.
     */
    public int getUserLevel()
    {
        return mUserLevel;
    }

    public void setUserLevel(int aUserLevel)
    {
        this.mUserLevel = aUserLevel;
    }
    
    /**
     * [是否启用EnsureSDK组件连接方案]
     */
    public boolean isEnableEnsureSDK()
    {
        return mIsEnableEnsureSDK;
    }
    
    /**
     * [设置是否启用EnsureSDK组件连接方案]
     */
    public void setEnableEnsureSDK(boolean aIsEnableEnsureSDK)
    {
        mIsEnableEnsureSDK = aIsEnableEnsureSDK;
    }
    
    /**
     * 最后登录失败的时间
     */
    private long mLastLoginFailTime = 0L;
    /**
     * Starts at 0 until setLastLoginFailTime records a failure; not persisted.
     */
    public long getLastLoginFailTime()
    {
        return mLastLoginFailTime;
    }
    
    public void setLastLoginFailTime(long mLastLoginFailTime)
    {
        // Logs the formatted time before storing it; the parameter shadows the field, so the
        // assignment needs this.
        CustomLog.i("CustomLog", "登录失败时间： " + CalendarUtil.converTime(mLastLoginFailTime));
        this.mLastLoginFailTime = mLastLoginFailTime;
    }

    /**
     * 本地设备的报警输出配置信息
     */
    public static class OutputAlarmConfig
    {
        private boolean mIsEnable = false;  // 是否使能
        private boolean mIsOpen = false;    // 是否开启
        private String mName = null;        // 报警输出名字
        private int mAlarmNumber = -1;      // 报警序列号
        
        /**
         * The only constructor sets all four fields, so the declared defaults are never observed.
         */
        public OutputAlarmConfig(int aAlarmNumber, boolean aEnable, boolean aOpen, String aName)
        {
            mAlarmNumber = aAlarmNumber;
            mIsEnable = aEnable;
            mIsOpen = aOpen;
            mName = aName;
        }
        
        public void setAlarmEnable(boolean aEnable)
        {
            mIsEnable = aEnable;
        }
        
        public boolean isAlarmEnable()
        {
            return mIsEnable;
        }
        
        public void setAlarmOpen(boolean aOpen)
        {
            mIsOpen = aOpen;
        }
        
        public boolean isAlarmOpen()
        {
            return mIsOpen;
        }
        
        public void setName(String aName)
        {
            mName = aName;
        }
        
        public String getName()
        {
            return mName;
        }
        
        public void setAlarmNumber(int aNumber)
        {
            mAlarmNumber = aNumber;
        }
        
        public int getAlarmNumber()
        {
            return mAlarmNumber;
        } 
    }
    
}
