/*
 * Represents a device node that owns its channel list and carries connection settings and status
 * integers. The settings are registration mode, IP or server address, a port defaulting to 8000,
 * user name and password. Channels added through addChannelInfo or setChannelList are stamped with
 * this device's current name, and renaming the device later leaves channels already held
 * unchanged. When setChannelList receives exactly one channel, it also turns a local or cloud type
 * into its single-channel variant. The icon and the isLocalDevice and isCloudDevice checks then
 * read that type. The full constructor sets the type before the list, so this step works on the
 * type passed in.
 */
package com.ge.iVMS.ui.control.play.outInter.entity;

import com.ge.iVMS.R;
import com.ge.iVMS.base.constant.DeviceConstant;
import com.ge.iVMS.ui.control.play.outInter.base.UIBaseInfo;
import com.ge.iVMS.ui.control.play.outInter.enumeration.DEVICE_TYPE;

import java.util.ArrayList;
import java.util.List;

/**
 * 设备 UIDeviceInfo
 *
 */
public class UIDeviceInfo extends UIBaseInfo {
    /**
     * 设备id
     */
    private long mDeviceID = -1;

    /**
     * 设备名称
     */
    private String mDeviceName = "";

    /**
     * 设备序列号
     */
    private String mDeviceSerial = "";

    /**
     * 设备类型
     */
    private DEVICE_TYPE mDeviceType = DEVICE_TYPE.DEVICE_LOCAL;

    /**
     * 设备注册模式
     */
    private DeviceConstant.REG_MODE_TYPE_ENUM mRegMode = DeviceConstant.REG_MODE_TYPE_ENUM.DDNS;

    /**
     * 设备IP地址
     */
    private String mIPAddress = "";

    /**
     * 设备域名地址
     */
    private String mServerAddress = "";

    /**
     * 设备端口号
     */
    private int mDevicePort = 8000;

    /**
     * 设备标识
     */
    private String mDeviceMarker = "";

    /**
     * 用户名
     */
    private String mUserName = "";

    /**
     * 登录密码
     */
    private String mPassword = null;

    /**
     * 通道信息列表
     */
    private final ArrayList<UIChannelInfo> mChannelList = new ArrayList<UIChannelInfo>();

    // 消息推送标识
    private int mMsgPushRcvFlag = 0;

    // 激活状态
    private int mActivateStatus = -1;

    // 视频加密状态
    private int mVideoEncryStatus = 0;

    /**
     * 设备信息构造函数
     */
    public UIDeviceInfo() {

    }

    /**
     * 设备信息构造函数
     *
     * @param deviceName
     *            设备名称
     */
    public UIDeviceInfo(String deviceName) {
        // Only the name is set. The type stays DEVICE_LOCAL, the id -1 and the channel list empty.
        this.mDeviceName = deviceName;
    }

    /**
     * 设备信息构造函数
     *
     * @param deviceName
     * @param deviceSerial
     * @param deviceID
     * @param deviceType
     * @param channelInfoList
     * @param isOnline
     */
    public UIDeviceInfo(String deviceName, String deviceSerial, long deviceID, DEVICE_TYPE deviceType,
            List<UIChannelInfo> channelInfoList, boolean isOnline) {

        // Name and type must be assigned before setChannelList, because that call copies the name
        // into every channel and may change the type. In the other order the channels would get ""
        // and the DEVICE_LOCAL default would be the one changed. A null channel list throws in
        // addAll.
        this.mDeviceName = deviceName;
        this.mDeviceSerial = deviceSerial;
        this.mDeviceID = deviceID;
        this.mDeviceType = deviceType;
        this.mIsOnLine = isOnline;
        this.setChannelList(channelInfoList);
    }

    /**
     * 获取设备名称
     *
     * @return
     */
    public String getDeviceName() {
        return mDeviceName;
    }

    /**
     * 设置设备名称
     *
     * @param deviceName
     */
    public void setDeviceName(String deviceName) {
        // Channels already in the list keep the name they were stamped with. Call setChannelList
        // again to pass on a new name.
        this.mDeviceName = deviceName;
    }

    /**
     * 获取设备序列号
     *
     * @return
     */
    public String getDeviceSerial() {
        return mDeviceSerial;
    }

    /**
     * 设置设备序列号
     *
     * @param deviceSerial
     */
    public void setDeviceSerial(String deviceSerial) {
        this.mDeviceSerial = deviceSerial;
    }

    /**
     * 获取设备类型
     *
     * @return
     */
    public DEVICE_TYPE getDeviceType() {
        return mDeviceType;
    }

    /**
     * 设置设备类型
     *
     * @param deviceType
     */
    public void setDeviceType(DEVICE_TYPE deviceType) {
        // Setting the type after a one-channel setChannelList replaces the single-channel variant.
        // For example, DEVICE_LOCAL then stays DEVICE_LOCAL with one channel until setChannelList
        // runs again.
        this.mDeviceType = deviceType;
    }

    /**
     * 获取设备id
     *
     * @return
     */
    public long getDeviceID() {
        return mDeviceID;
    }

    /**
     * 设置设备id
     *
     * @param deviceID
     */

    public void setDeviceID(long deviceID) {
        this.mDeviceID = deviceID;
    }

    public DeviceConstant.REG_MODE_TYPE_ENUM getRegMode() {
        return mRegMode;
    }

    public void setRegMode(DeviceConstant.REG_MODE_TYPE_ENUM pRegMode) {
        this.mRegMode = pRegMode;
    }

    public String getIPAddress() {
        return mIPAddress;
    }

    public void setIPAddress(String pIPAddress) {
        this.mIPAddress = pIPAddress;
    }

    public String getServerAddress() {
        return mServerAddress;
    }

    public void setServerAddress(String pServerAddress) {
        this.mServerAddress = pServerAddress;
    }

    public int getDevicePort() {
        return mDevicePort;
    }

    public void setDevicePort(int pDevicePort) {
        this.mDevicePort = pDevicePort;
    }

    public String getDeviceMarker() {
        return mDeviceMarker;
    }

    public void setDeviceMarker(String pDeviceMarker) {
        this.mDeviceMarker = pDeviceMarker;
    }

    public String getUserName() {
        return mUserName;
    }

    public void setUserName(String pUserName) {
        this.mUserName = pUserName;
    }

    /**
     * Unlike the other string fields, the password starts as null rather than "". Callers get null
     * until setPassword is called.
     */
    public String getPassword() {
        return mPassword;
    }

    public void setPassword(String pPassword) {
        this.mPassword = pPassword;
    }

    public int getMsgPushRcvFlag() {
        return mMsgPushRcvFlag;
    }

    public void setMsgPushRcvFlag(int pMsgPushRcvFlag) {
        this.mMsgPushRcvFlag = pMsgPushRcvFlag;
    }

    public int getActivateStatus() {
        return mActivateStatus;
    }

    public void setActivateStatus(int pActivateStatus) {
        this.mActivateStatus = pActivateStatus;
    }

    /**
     * 获取设备节点的图标
     *
     * @return
     */
    public int getDeviceTypeIcon() {
        // The starting value is what any type without its own case below returns. A null type
        // throws NullPointerException at the switch. For example, DEVICE_CLOUD_SINGLE_CHANNEL
        // while offline yields list_network_equipment_channel_dis.
        int result = R.mipmap.list_equipment;

        switch (mDeviceType) {
            case DEVICE_LOCAL:
                if (isOnLine()) {
                    result = R.mipmap.list_equipment;
                } else {
                    result = R.mipmap.list_equipment_dis;
                }
                break;

            case DEVICE_CLOUD:
                if (isOnLine()) {
                    result = R.mipmap.list_network_equipment;
                } else {
                    result = R.mipmap.list_network_equipment_dis;
                }
                break;

            case DEVICE_LOCAL_SINGLE_CHANNEL:
                if (isOnLine()) {
                    result = R.mipmap.list_equipment_channel;
                } else {
                    result = R.mipmap.list_equipment_channel_dis;
                }
                break;

            case DEVICE_CLOUD_SINGLE_CHANNEL:
                if (isOnLine()) {
                    result = R.mipmap.list_network_equipment_channel;
                } else {
                    result = R.mipmap.list_network_equipment_channel_dis;
                }
                break;
            default:
                break;
        }

        return result;
    }

    /**
     * 获取设备对象下的通道数
     * @return
     */
    public int getChannelListSize() {
        return mChannelList.size();
    }

    /**
     * 获取设备对象下的通道数组
     *
     * @return
     */
    public List<UIChannelInfo> getChannelList() {
        // Returns the live list rather than a copy. Channels added to it directly skip the
        // device-name stamping and the single-channel type change.
        return mChannelList;
    }

    /**
     * 新增通道
     *
     * @param channelInfo
     *            通道信息
     */
    public void addChannelInfo(UIChannelInfo channelInfo) {
        // The channel is stamped with the name at the moment it is added. The type is not changed
        // here, so a device that reaches one channel this way keeps a multi-channel type.
        channelInfo.setDeviceName(mDeviceName);
        mChannelList.add(channelInfo);
    }

    /**
     * 新增通道列表
     *
     * @param channelInfoList
     *            通道列表信息
     */
    public void setChannelList(List<UIChannelInfo> channelInfoList) {
        // Clearing first makes this a replacement. Passing the list that getChannelList returns
        // therefore empties it before addAll copies anything.
        this.clearChannelList();

        mChannelList.addAll(channelInfoList);

        // The caller's channel objects are shared, not copied, so this changes the device name on
        // those same objects wherever else they are held.
        for(UIChannelInfo channelInfo : channelInfoList) {
            channelInfo.setDeviceName(mDeviceName);
        }

        // Only a list of exactly one channel changes the type. Empty or larger lists leave it
        // alone, and no branch changes a single-channel type back. For example, DEVICE_CLOUD given
        // one channel becomes DEVICE_CLOUD_SINGLE_CHANNEL and stays so after a later two-channel
        // call.
        if (channelInfoList.size() == 1) {
            switch (mDeviceType) {
                case DEVICE_LOCAL:
                    mDeviceType = DEVICE_TYPE.DEVICE_LOCAL_SINGLE_CHANNEL;
                    break;

                case DEVICE_CLOUD:
                    mDeviceType = DEVICE_TYPE.DEVICE_CLOUD_SINGLE_CHANNEL;
                    break;

                default:
                    break;
            }
        }
    }

    /**
     * 清空通道列表
     */
    public void clearChannelList() {
        mChannelList.clear();
    }

    /**
     * 判断是否本地设备
     *
     * @return
     */
    public boolean isLocalDevice() {
        boolean result = false;

        // Both the multi-channel and single-channel local types count as local. A null type throws
        // NullPointerException here.
        if (mDeviceType.equals(DEVICE_TYPE.DEVICE_LOCAL)
                || mDeviceType.equals(DEVICE_TYPE.DEVICE_LOCAL_SINGLE_CHANNEL)) {

            result = true;
        }

        return result;
    }

    /**
     * 判断是否云设备
     *
     * @return
     */
    public boolean isCloudDevice() {
        boolean result = false;

        // Both cloud variants count, mirroring isLocalDevice. Every type in neither pair returns
        // false from both checks.
        if (mDeviceType.equals(DEVICE_TYPE.DEVICE_CLOUD)
                || mDeviceType.equals(DEVICE_TYPE.DEVICE_CLOUD_SINGLE_CHANNEL)) {

            result = true;
        }

        return result;
    }

    public int getVideoEncryStatus() {
        return mVideoEncryStatus;
    }

    public void setVideoEncryStatus(int videoEncryStatus) {
        this.mVideoEncryStatus = videoEncryStatus;
    }
}
