/*
 * Describes one video channel as a tree node. It holds the owning device's type, id, serial and
 * name, the channel number and type, a thumbnail Uri and a window serial, plus the inherited
 * expand, select and online state. Two channels count as the same when device type, device id and
 * channel number match; names, serial and picture play no part. Devices and favourites keep these
 * objects in their lists, and a device overwrites each channel's device name when it takes the
 * channel in. Cloning makes a shallow copy, with a constructor-built copy as the fallback.
 */
package com.ge.iVMS.ui.control.play.outInter.entity;

import android.net.Uri;

import com.ge.iVMS.R;
import com.ge.iVMS.ui.control.play.outInter.base.UIBaseInfo;

/**
 * 通道 UIChannelInfo 
 *
 */
public class UIChannelInfo extends UIBaseInfo implements Cloneable {

    /**
     * 通道名
     */
    private String mChannelName = "";

    /**
     * 设备序列号
     */
    private String mDeviceSerial = "";

    /**
     * 设备类型
     */
    private int mDeviceType;

    /**
     * 设备id
     */
    private long mDeviceID;

    /**
     * 通道类型（模拟／数字）
     */
    private int mChannelType;

    /**
     * 通道号
     */
    private int mChannelNo = -1;

    /**
     * 设备名称
     */
    private String mDeviceName = "";

    /**
     * 通道缩略图
     */
    private Uri mChannelPictureUri = Uri.EMPTY;

    /**
     * 窗格序列号
     */
    private int mWindowSerial = -1;

    /**
     * 通道构造函数
     *
     * @param deviceType
     *            设备类型
     * @param deviceSerial
     *            设备序列号
     * @param deviceID
     *            设备id
     * @param channelType
     *            通道类型（模拟／数字）
     * @param channelNo
     *            通道号
     */
    public UIChannelInfo(int deviceType, String deviceSerial, long deviceID,
            int channelType, int channelNo) {
        // This constructor leaves the channel name and device name as "" and online as false. The
        // thumbnail stays Uri.EMPTY and the window serial stays -1.
        this.mDeviceType = deviceType;
        this.mDeviceSerial = deviceSerial;
        this.mDeviceID = deviceID;
        this.mChannelType = channelType;
        this.mChannelNo = channelNo;
    }

    /**
     * 通道构造函数
     * @param channelNo
     * @param channelName
     * @param deviceName
     */
    public UIChannelInfo(int channelNo, String channelName, String deviceName) {
        // Device type, device id and channel type stay 0 and the serial stays "". Two channels
        // built this way with the same number therefore compare equal under equals(UIChannelInfo).
        this.mChannelNo = channelNo;
        this.mChannelName = channelName;
        this.mDeviceName = deviceName;
    }

    /**
     * 通道构造函数
     *
     * @param deviceName
     *            设备名称
     * @param deviceType
     *            设备类型
     * @param deviceSerial
     *            设备序列号
     * @param deviceID
     *            设备id
     * @param channelType
     *            通道类型（模拟／数字）
     * @param channelNo
     *            通道号
     * @param channelName
     *            通道说名
     * @param isOnline
     *            是否在线
     */
    public UIChannelInfo(String deviceName, int deviceType, String deviceSerial, long deviceID,
            int channelType, int channelNo, String channelName, boolean isOnline) {
        // This is the only constructor that also sets the online flag. The clone fallback uses it
        // to rebuild a copy.
        this.mDeviceType = deviceType;
        this.mDeviceSerial = deviceSerial;
        this.mDeviceID = deviceID;
        this.mChannelType = channelType;
        this.mChannelNo = channelNo;
        this.mChannelName = channelName;
        this.mDeviceName = deviceName;
        this.mIsOnLine = isOnline;
    }

    /**
     * 获取通道名称
     *
     * @return
     */
    public String getChannelName() {
        return mChannelName;
    }

    /**
     * 设置通道名称
     *
     * @param channelName
     */
    public void setChannelName(String channelName) {
        this.mChannelName = channelName;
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
    public int getDeviceType() {
        return mDeviceType;
    }

    /**
     * 设置设备类型
     *
     * @param deviceType
     */
    public void setDeviceType(int deviceType) {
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

    /**
     * 获取通道类型
     *
     * @return
     */
    public int getChannelType() {
        return mChannelType;
    }

    /**
     * 设置通道类型
     *
     * @param channelType
     */
    public void setChannelType(int channelType) {
        this.mChannelType = channelType;
    }

    /**
     * 获取通道号
     *
     * @return
     */
    public int getChannelNo() {
        return mChannelNo;
    }

    /**
     * 设置通道号
     *
     * @param channelNo
     */
    public void setChannelNo(int channelNo) {
        this.mChannelNo = channelNo;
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
     *  设置设备名称
     * @param deviceName
     */
    public void setDeviceName(String deviceName) {
        this.mDeviceName = deviceName;
    }

    /**
     * Returns Uri.EMPTY until setChannelPictureUri is called, unless a clone copied another value.
     */
    public Uri getChannelPictureUri() {
        return mChannelPictureUri;
    }

    public void setChannelPictureUri(Uri mChannelPictureUri) {
        this.mChannelPictureUri = mChannelPictureUri;
    }

    /**
     * Reads -1 until setWindowSerial assigns a window. The constructors never set it.
     */
    public int getWindowSerial() {
        return mWindowSerial;
    }

    public void setWindowSerial(int pWindowSerial) {
        this.mWindowSerial = pWindowSerial;
    }

    /**
     * 获取通道节点的图标
     *
     * @return
     */
    public int getChannelInfoIcon() {
        // The icon depends only on the online flag. Online gives list_channel and offline gives
        // list_channel_dis; channel type plays no part.
        if (isOnLine()) {
            return R.mipmap.list_channel;
        } else {
            return R.mipmap.list_channel_dis;
        }
    }

    /**********
     * 判断是否同一通道
     *
     * @param obj
     * @return
     */
    public boolean equals(UIChannelInfo obj) {
        // Only device type, device id and channel number are compared. For example, type 1, id 7,
        // channel 3 on both sides gives true even when the names differ. The parameter type is
        // UIChannelInfo rather than Object, so this overloads Object.equals. List.contains,
        // indexOf and hash-based collections keep using identity. A null argument throws
        // NullPointerException.
        boolean result = false;
        if (mDeviceType == obj.getDeviceType() && mDeviceID == obj.getDeviceID()
                && mChannelNo == obj.getChannelNo()) {
            result = true;
        }

        return result;
    }

    @Override
    public Object clone() {
        try {
            // Object.clone copies every field, including the expand, select, picture and window
            // serial values. The copy shares the same String and Uri references.
            Object obj = super.clone();
            return obj;
        } catch (CloneNotSupportedException e) {
            // This rebuilt copy carries only the constructor's eight values. Expand and checkbox
            // state, the thumbnail Uri and the window serial fall back to their defaults.
            return new UIChannelInfo(this.mDeviceName, this.mDeviceType, this.mDeviceSerial, this.mDeviceID,
                    this.mChannelType, this.mChannelNo, this.mChannelName, this.mIsOnLine);
        }
    }


}
