package com.ge.iVMS.database.bean;

/**
 * Channel placed in a display window. Its natural order uses the window index only, and every
 * field starts at -1 or null until set.
 */
public class DBMemoryChannel implements Comparable<DBMemoryChannel> {

	// 内存通道索引
	private long mMemoryDBId = -1;

	// 设备类型
	private int mDeviceType = -1;

	// 设备索引
	private long mDeviceID = -1;

	// 通道类型
	private int mChannelType = -1;

	// 通道号
	private int mChannelNo = -1;

	// 设备序列号
	private String mDeviceSerialNo = null;

	// 窗口索引
	private int mWindowIndex = -1;

	/**
	 * 设置内存通道索引
	 * @param memoryDBId
	 */
	public void setMemoryDBId(long memoryDBId) {
		this.mMemoryDBId = memoryDBId;
	}

	/**
	 * 获取内存通道索引
	 * @return
	 */
	public long getMemoryDBId() {
		return this.mMemoryDBId;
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
	 * 获取设备序列号
	 * @return
	 */
	public String getDeviceSerialNo() {
		return mDeviceSerialNo;
	}

	/**
	 * 设置设备序列号
	 * @param serialNo
	 */
	public void setDeviceSerialNo(String serialNo) {
		this.mDeviceSerialNo = serialNo;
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
	 * 设置窗口索引
	 * @param windowIndex
	 */
	public void setWindowIndex(int windowIndex) {
		this.mWindowIndex = windowIndex;
	}

	/**
	 * 获取窗口索引
	 * @return
	 */
	public int getWindowIndex() {
		return this.mWindowIndex;
	}

	/**
	 * Compares window indexes alone, so two channels in the same window compare as 0 even when
	 * device or channel differ; a sorted set keeps only one of them. An unset index of -1 sorts
	 * before any index of 0 or more. Explicit comparisons avoid the overflow subtraction would
	 * hit, e.g. Integer.MIN_VALUE minus 1.
	 */
	@Override
	public int compareTo(DBMemoryChannel another) {
		int diff = 0;
		if (this.getWindowIndex() > another.getWindowIndex()) {
			diff = 1;
		} else if (this.getWindowIndex() == another.getWindowIndex()) {
			diff = 0;
		} else {
			diff = -1;
		}
		return diff;
	}
}
