/*
 * Group row for one device in a channel list. It adds a serial, device ID, device type and online
 * flag to the name, child list and group type that ShowGroupInfo keeps.
 */
package com.ge.iVMS.ui.control.channel;

import com.ge.iVMS.base.constant.ChannelListConstant;

import java.util.ArrayList;

public class BaseShowDeviceInfo extends ShowGroupInfo {
    private String mDeviceSerialNo;
    /**
     * These -1 defaults are always overwritten by the only constructor.
     */
    private int mDeviceType = -1;
    private long mDeviceID = -1;
    // 标识设备在线状态
    private boolean mIsOnLine = true;

    public BaseShowDeviceInfo(String cameraName, String deviceSerialNo, long deviceID, int deviceType, ArrayList<BaseShowChildInfo> item, ChannelListConstant.GROUPTYPE groupType, boolean isOnLine) {
        super(cameraName, item, groupType);
        mDeviceID = deviceID;
        mDeviceSerialNo = deviceSerialNo;
        mDeviceType = deviceType;
        mIsOnLine = isOnLine;
    }

    public String getDeviceSerial() {
        return mDeviceSerialNo;
    }

    public int getDeviceType() {
        return mDeviceType;
    }

    public long getDeviceID() {
        return mDeviceID;
    }

    /**
     * The online state is the only field here that can change after construction.
     */
    public void setOnLine(boolean isOnLine) {
        mIsOnLine = isOnLine;
    }

    public boolean isOnLine() {
        return mIsOnLine;
    }

}
