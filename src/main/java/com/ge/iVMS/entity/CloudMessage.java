/*
 * Holds one cloud message: device and channel identifiers, the message type name and index, device
 * and app timestamps, panel and zone fields, and read and linking flags. Numeric and time fields
 * default to -1 and most strings to null until they are set. Marking a message read asks the
 * CloudMessageManager singleton to recount unread messages. The natural ordering sorts messages
 * newest first by app time.
 */
package com.ge.iVMS.entity;

import com.ge.iVMS.manager.cloudMessage.CloudMessageManager;

public class CloudMessage implements Comparable<CloudMessage>
{
    /**
     * Read and written through setTextExt and getTextExt; it starts as "" rather than null, unlike
     * the other strings.
     */
    private String mTestExt = "";
    
    /**
     * message version
     */
    private String mVersion = null;
    
    /**
     * device serial number
     */
    private String mDeviceSN = null;
    
    /**
     * device name
     */
    private String mDeviceName = null;
    
    /**
     * channel number
     */
    private int mChannelNo = -1;
    
    /**
     * Alarm Out put No
     */
    private int mAlarmOutPutNo = -1;
    
    /**
     * channel name
     */
    private String mChannelName = null;
    
    /**
     * Message type
     */
    private String mMsgTypeName = null;
    
    /**
     * Message type index
     */
    private int mMsgTypeIndex = -1;
   
    
    /**
     * device date and time
     */
    private long mMsgDeviceTime = -1;
    
    /**
     * app date and time
     */
    private long mMsgAppTime = -1;
    
    /**
     * panel name
     */
    private String mPanelName = null;
    
    /**
     * zone number
     */
    private String mZoneNumber = null;
    
    /**
     * mark the message has read or not
     */
    private boolean mIsRead = false;
    
    /**
     * linking state of the message
     */
    private boolean mIsLinking = false;
    
    /**
     * subMsgType
     */
    private int subMsgType = -1;
    
    public CloudMessage()
    {
        super();
    }

    public void setTextExt (String textExt)
    {
        this.mTestExt = textExt;
    }
    
    public String getTextExt ()
    {
        return mTestExt;
    }
    
    public void setVersion (String version)
    {
        this.mVersion = version;
    }

    public String getVersion ()
    {
        return mVersion;
    }
    
    public void setDeviceSerialNo (String deviceSN)
    {
        this.mDeviceSN = deviceSN;
    }

    public String getDeviceSerialNo ()
    {
        return mDeviceSN;
    }
    
    public void setDeviceName (String deviceName)
    {
        this.mDeviceName = deviceName;
    }
    
    public String getDeviceName ()
    {
        return mDeviceName;
    }
    
    public void setChannelNo (int channelNo)
    {
        this.mChannelNo = channelNo;
    }
    
    public int getChannelNo ()
    {
        return mChannelNo;
    }
    
    public void setAlarmOutPutNo (int AlarmOutPutNo)
    {
        this.mAlarmOutPutNo = AlarmOutPutNo;
    }
    
    public int getAlarmOutPutNo ()
    {
        return mAlarmOutPutNo;
    }
    
    public void setChannelName (String channelName)
    {
        this.mChannelName = channelName;
    }
    
    public String getChannelName ()
    {
        return mChannelName;
    }
    
    public void setMsgTypeName (String msgType)
    {
        this.mMsgTypeName = msgType;
    }
    
    public String getMsgTypeName ()
    {
        return mMsgTypeName;
    }
    
    public void setMsgTypeIndex (int msgType)
    {
        this.mMsgTypeIndex = msgType;
    }
    
    public int getMsgTypeIndex ()
    {
        return mMsgTypeIndex;
    }
    
    
    /**
     * 设置设备端的消息时间（毫秒）
     * 
     * @param msgTime
     */
    public void setMsgDevicTime (long msgTime)
    {
        this.mMsgDeviceTime = msgTime;
    }
    
    public long getMsgDeviceTime ()
    {
        return mMsgDeviceTime;
    }
    
    /**
     * 设置App端的消息时间
     * 
     * @param msgTime
     */
    public void setMsgAppTime (long msgTime)
    {
        this.mMsgAppTime = msgTime;
    }
    
    public long getMsgAppTime ()
    {
        return mMsgAppTime;
    }
    
    public void setPanelName (String panelName)
    {
        this.mPanelName = panelName;
    }
    
    public String getPanelName ()
    {
        return mPanelName;
    }
    
    public void setZoneNumber (String zoneNumber)
    {
        this.mZoneNumber = zoneNumber;
    }
    
    public String getZoneNumber ()
    {
        return mZoneNumber;
    }
   
    public void setRead (boolean bRead)
    {
        this.mIsRead = bRead;
       
        // Only a change to true triggers the recount, and it runs again on every such call even if
        // the message was already read; setting false leaves the manager's unread count as it was.
        if (bRead)
        {
            ((CloudMessageManager)CloudMessageManager.getInstance()).updateUnreadMessageCount();
        }
    }
    
    public boolean isRead ()
    {
        return mIsRead;
    }
    
    
    public void setIsLinking (boolean isLinking)
    {
        this.mIsLinking = isLinking;
    }

    public boolean isLinking ()
    {
        return mIsLinking;
    }
    
    /**
     * Remote Access Message judgement.
     * 
     * @return
     */
    public boolean isRemoteAccessMessage ()
    {
        // Compares the raw index stored by setMsgTypeIndex. The default is -1, so a message whose
        // type was never set never matches.
        return this.mMsgTypeIndex == 41;
    }
    
    /**
     * New Version Message judgement.
     * 
     * @return
     */
    public boolean isNewVersionAvailableMessage ()
    {
        // Uses the same raw-index comparison as isRemoteAccessMessage, so one message can satisfy
        // at most one of the two checks.
        return this.mMsgTypeIndex == 42;
    }

    public int getSubMsgType ()
    {
        return subMsgType;
    }

    public void setSubMsgType (int subMsgType)
    {
        this.subMsgType = subMsgType;
    }
    
    /**
     * 按照App时间进行从新至旧的排序
     */
    @Override
    public int compareTo (CloudMessage another)
    {
        // A larger app time sorts first. For example, with this time 2000 and the other 1000 the
        // result is -1, so this message comes first; equal times give 0. A message with the unset
        // time -1 sorts after every message with a non-negative time. A null argument throws
        // NullPointerException.
        if (this.getMsgAppTime() > another.getMsgAppTime())
        {
            return -1;
        }
        else if (this.getMsgAppTime() == another.getMsgAppTime())
        {
            return 0;
        }
        
        return 1;
    }
}
