package com.ge.iVMS.database.bean;

/**
 * One channel saved in a favorite folder, linked to the folder by favoriteID and to its device by
 * deviceID. Name fields start empty, favoriteID and deviceType start at -1, the other numbers
 * start at 0.
 */
public class DBFavoriteItem {

	// 设备名
	private String mDeviceName = "";

	// 通道名称
	private String mChannelName = "";

	// 收藏夹索引
	private long mFavoriteID = -1;

	// 设备索引
	private long mDeviceID = 0;

	// 通道类型
	private int mChannelType = 0;

	// 通道号
	private int mChannelNo = 0;

	// 码流类型
	private int mStreamType = 0;

	// 设备类型
	private int mDeviceType = -1;

	// 设备序列号
	private String mDeviceSerial = null;

	/**
	 * 设置收藏夹索引
	 * @param favoriteID
	 */
	public void setFavoriteID(long favoriteID) {
		// Stays -1 until the item is attached to a folder.
		this.mFavoriteID = favoriteID;
	}

	/**
	 * 获取收藏夹索引
	 * @return
	 */
	public long getFavoriteID() {
		return this.mFavoriteID;
	}

	/**
	 * 设置设备索引
	 * @param deviceID
	 */
	public void setDeviceID(long deviceID) {
		this.mDeviceID = deviceID;
	}

	/**
	 * 获取设备索引
	 * @return
	 */
	public long getDeviceID() {
		return this.mDeviceID;
	}

	/**
	 * 设置设备类型
	 * @param deviceType
	 */
	public void setDeviceType(int deviceType) {
		this.mDeviceType = deviceType;
	}

	/**
	 * 获取设备类型
	 * @return
	 */
	public int getDeviceType() {
		return this.mDeviceType;
	}

	/**
	 * 设置设备序列号
	 * @param deviceSerial
	 */
	public void setDeviceSerial(String deviceSerial) {
		this.mDeviceSerial = deviceSerial;
	}

	/**
	 * 获取设备序列号
	 * @return
	 */
	public String getDeviceSerial() {
		// May return null: the serial starts null, unlike the name fields, which start as empty
		// strings.
		return this.mDeviceSerial;
	}

	/**
	 * 设置通道号
	 * @param channelNo
	 */
	public void setChannelNo(int channelNo) {
		this.mChannelNo = channelNo;
	}

	/**
	 * 获取通道号
	 * @return
	 */
	public int getChannelNo() {
		return this.mChannelNo;
	}

	/**
	 * 设置通道类型
	 * @param channelType
	 */
	public void setChannelType(int channelType) {
		this.mChannelType = channelType;
	}

	/**
	 * 获取通道类型
	 * @return
	 */
	public int getChannelType() {
		return this.mChannelType;
	}

	/**
	 * 设置码流类型
	 * @param streamType
	 */
	public void setStreamType(int streamType) {
		this.mStreamType = streamType;
	}

	/**
	 * 获取码流类型
	 * @return
	 */
	public int getStreamType() {
		return this.mStreamType;
	}

	/**
	 * 设置通道名称
	 * @param channelName
	 */
	public void setChannelName(String channelName) {
		this.mChannelName = channelName;
	}

	/**
	 * 获取通道名称
	 * @return
	 */
	public String getChannelName() {
		return this.mChannelName;
	}

	/**
	 * 设置设备名
	 * @param name
	 */
	public void setDeviceName(String name) {
		this.mDeviceName = name;
	}

	/**
	 * 获取设备名
	 * @return
	 */
	public String getDeviceName() {
		return this.mDeviceName;
	}

}
