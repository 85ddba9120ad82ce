/*
 * Data for one channel row in a device channel list: identity fields used to match channels, a
 * display name, an online flag and a mutable selection flag. ChannelSelectedUtil identifies device
 * type 0 by device ID, channel type and channel number, and type 1 by serial and channel number.
 */
package com.ge.iVMS.ui.control.channel;

public class BaseShowChildInfo {
    private int mDeviceType; // 0--标准设备，1--萤石云设备
    private String mDeviceSerial;
    private long mDeviceID;
    private int mChannelType;
    private int mChannelNo;
    private String mChildName; // 通道名称
    private boolean mIsOnLine; // 通道在线状态
    /**
     * The constructor does not set this, so it starts false until setItemSelected is called.
     */
    private boolean mIsSelected;

    public BaseShowChildInfo(int deviceType, String deviceSerial, long deviecID, int channelType, int channelNo, String name, boolean isOnLine) {
        mDeviceType = deviceType;
        mDeviceSerial = deviceSerial;
        mDeviceID = deviecID;
        mChannelType = channelType;
        mChannelNo = channelNo;
        mChildName = name;
        mIsOnLine = isOnLine;
    }

    public String getName() {
        return mChildName;
    }

    public boolean isOnLine() {
        return mIsOnLine;
    }

    public void setItemSelected(boolean isSelected) {
        mIsSelected = isSelected;
    }

    public boolean isItemSelected() {
        return mIsSelected;
    }

    public int getDeviceType() {
        return mDeviceType;
    }

    public String getDeviceSerial() {
        return mDeviceSerial;
    }

    public long getDeviceID() {
        return mDeviceID;
    }

    public int getChannelType() {
        return mChannelType;
    }

    public int getChannelNo() {
        return mChannelNo;
    }

    public void setDeviceSerial(String deviceSerial) {
        this.mDeviceSerial = deviceSerial;
    }

}
