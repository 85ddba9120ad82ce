package com.ge.iVMS.database.bean;

/**
 * Locally stored settings for one channel of one device, identified by deviceID and channelNo,
 * which both start at -1 until set.
 */
public class DBLocalChannel {
	private long mDeviceID = -1;
	
	private int mChannelNo = -1;

	// 通道名
	private String mName = "";

	// 通道类型
	private int mChannelType = 0;

	// 是否可用，true表示可用，false表示不可用
	private boolean mEnable = true;
	
	// 是否保存了从设备下载后更新的通道名
	private boolean mIsNameUpdated = false;
	
	// 码流类型，默认为1
	private int mStreamType = 1;
	
	
	//通道配置转码参数
	private String mConvertStreamConfig = "";

	public long getDeviceID() {
		return mDeviceID;
	}

	public void setDeviceID(long mDeviceID) {
		this.mDeviceID = mDeviceID;
	}

	/**
	 * 设置通道名称
	 * @param name
	 */
	public void setName(String name) {
		this.mName = name;
	}

	/**
	 * 获取通道名称
	 * @return
	 */
	public String getName() {
		return this.mName;
	}

	/**
	 * 获取通道类型
	 * @return
	 */
	public int getChannelType() {
		return mChannelType;
	}

	/**
	 * 设置通道类型
	 * @param mChannelType
	 */
	public void setChannelType(int mChannelType) {
		this.mChannelType = mChannelType;
	}

	/**
	 * 设置通道是否可用
	 * @param enable true:可用，false：不可用
	 */
	public void setEnable(boolean enable) {
		this.mEnable = enable;
	}

	/**
	 * 通道是否可用
	 * @return true：通道可用，false：通道不可用
	 */
	public boolean isEnable() {
		return mEnable;
	}

	/**
	 * 设置码流类型
	 * @param streamType
	 */
	public void setStreamType(int streamType) {
		// Defaults to 1 here, while DBFavoriteItem starts its stream type at 0.
		this.mStreamType = streamType;
	}

	/**
	 * 获取码流类型
	 * @return
	 */
	public int getStreamType() {
		return mStreamType;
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
	 * 设置通道名是否已从设备更新过
	 * @param isUpdate
	 */
	public void setIsNameUpdated(boolean isUpdate) {
		this.mIsNameUpdated = isUpdate;
	}

	/**
	 * 获取通道名是否已从设备更新过
	 * @return
	 */
	public boolean isNameUpdated() {
		return mIsNameUpdated;
	}
	
	/**
	 * Stored as given; it starts as an empty string, so the getter returns null only if null was
	 * set.
	 */
	public void setConvertStreamConfig(String convertStreamConfig) {
		this.mConvertStreamConfig = convertStreamConfig;
	}
	
	public String getConvertStreamConfig() {
		return this.mConvertStreamConfig;
	}
}
