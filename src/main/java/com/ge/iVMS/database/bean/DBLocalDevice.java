package com.ge.iVMS.database.bean;

/**
 * Plain holder for one locally saved device. No setter checks its value, so ports, counts and
 * start numbers hold whatever callers pass. Type, register mode, device port, HTTP port and
 * enableEnsureSDK start at -1 until assigned. Id, name, serial and user name are protected, so
 * subclasses can change them without the setters.
 */
public class DBLocalDevice {

	// 本地数据库Id
	protected long mDBId = 0;

	// 设备名称
	protected String mName = "";

	// 设备序列号
	protected String mSerialNo = "";

	// 设备类型
	private int mType = -1;

	// 用户名
	protected String mUserName = "";

	// 注册方式
	private int mRegMode = -1;

	// 设备地址，支持IP或域名
	private String mIpDomainAddress = "";

	// 设备端口
	private int mDevicePort = -1;

	// 模拟通道数
	private int mAnalogChannelCount = 0;

	// 模拟通道起始号
	private int mAnalogStartChannelNo = 1;

	// IP通道数
	private int mIPChannelCount = 0;

	// IP通道起始号
	private int mIPStartChannelNo = 33;

	// 零通道数
	private int mZeroChannelCount = 0;

	// 零通道起始号
	private int mZeroStartChannelNo = 1;

	// DDNS地址
	private String mDDNSAddress = "";

	// DDNS标识码
	private String mDDNSMarker = "";

	// DDNS端口号
	private int mDDNSPort = 80;

	// 设备HTTP端口号
	private int mHTTPPort = -1;

	// 报警输出推送标志
	private int mAlarmExportFlag;

	// 报警消息推送标志
	private int mMsgPushRcvFlag = 0;

	// 设备域索引
	private int mDomainID;

	// 设备密码
	private String mPassword = null;

	// Ensure Device
	private int enableEnsureSDK = -1;

	/**
	 * 设置设备类型
	 * @param type
	 */
	public void setDeviceType(int type) {
		this.mType = type;
	}

	/**
	 * 获取设备类型
	 * @return
	 */
	public int getDeviceType() {
		return this.mType;
	}

	/**
	 * 获取设备名称
	 * @return
	 */
	public String getName() {
		return mName;
	}

	/**
	 * 设置设备名称
	 * @param name
	 */
	public void setName(String name) {
		this.mName = name;
	}

	/**
	 * 获取设备序列号
	 * @return
	 */
	public String getSerialNo() {
		return mSerialNo;
	}

	/**
	 * 设置设备序列号
	 * @param serialNo
	 */
	public void setSerialNo(String serialNo) {
		this.mSerialNo = serialNo;
	}

	/**
	 * 获取用户名
	 * @return
	 */
	public String getUserName() {
		return mUserName;
	}

	/**
	 * 设置用户名
	 * @param user
	 */
	public void setUserName(String user) {
		this.mUserName = user;
	}

	/**
	 * 获取设备数据库索引
	 * @return
	 */
	public long getID() {
		// Returns the value stored by setDBId. It defaults to 0, unlike DBFavorite, whose id
		// starts at -1.
		return mDBId;
	}

	/**
	 * 设置设备数据库索引
	 * @param dBId
	 */
	public void setDBId(long dBId) {
		this.mDBId = dBId;
	}

	/**
	 * 获取DDNS标签
	 * @return
	 */
	public String getDDNSMarker() {
		return mDDNSMarker;
	}

	/**
	 * 设置DDNS标签
	 * @param mark
	 */
	public void setDDNSMarker(String mark) {
		this.mDDNSMarker = mark;
	}

	/**
	 * 获取注册方式
	 * @return
	 */
	public int getRegMode() {
		return mRegMode;
	}

	/**
	 * 设置注册方式
	 * @param mode
	 */
	public void setRegMode(int mode) {
		this.mRegMode = mode;
	}

	/**
	 * 获取IP或域名地址
	 * @return
	 */
	public String getAddress() {
		return mIpDomainAddress;
	}

	/**
	 * 设置IP或域名地址
	 * @param ipAddr
	 */
	public void setAddress(String ipAddr) {
		// Accepts either an IP address or a domain name and stores it unchanged.
		this.mIpDomainAddress = ipAddr;
	}

	/**
	 * 获取设备端口号
	 * @return
	 */
	public int getPort() {
		return mDevicePort;
	}

	/**
	 * 设置设备端口号
	 * @param port
	 */
	public void setPort(int port) {
		this.mDevicePort = port;
	}

	/**
	 * 获取设备模拟通道数
	 * @return
	 */
	public int getAnalogChannelCount() {
		return mAnalogChannelCount;
	}

	/**
	 * 设置设备模拟通道数
	 * @param channelCount
	 */
	public void setAnalogChannelCount(int channelCount) {
		this.mAnalogChannelCount = channelCount;
	}

	/**
	 * 获取设备模拟起始通道号
	 * @return
	 */
	public int getAnalogStartChannelNo() {
		return mAnalogStartChannelNo;
	}

	/**
	 * 设置设备模拟通道起始号
	 * @param analogStartChannelNo
	 */
	public void setAnalogStartChannelNo(int analogStartChannelNo) {
		this.mAnalogStartChannelNo = analogStartChannelNo;
	}

	/**
	 * 获取设备IP通道数
	 * @return
	 */
	public int getIPChannelCount() {
		return mIPChannelCount;
	}

	/**
	 * 设置设备IP通道数
	 * @param ipChannelCount
	 */
	public void setIPChannelCount(int ipChannelCount) {
		this.mIPChannelCount = ipChannelCount;
	}

	/**
	 * 获取设备IP起始通道号
	 * @return
	 */
	public int getIPStartChan() {
		// Reads the value set by setIPStartChannelNo. It defaults to 33, while analog and zero
		// channel start numbers default to 1.
		return mIPStartChannelNo;
	}

	/**
	 * 设置设备IP起始通道号
	 * @param ipStartChannelNo
	 */
	public void setIPStartChannelNo(int ipStartChannelNo) {
		this.mIPStartChannelNo = ipStartChannelNo;
	}

	/**
	 * 设置零通道数
	 * @param zeroChannelCount
	 */
	public void setZeroChannelCount(int zeroChannelCount) {
		this.mZeroChannelCount = zeroChannelCount;
	}

	/**
	 * 获取零通道数
	 * @return
	 */
	public int getZeroChannelCount() {
		return this.mZeroChannelCount;
	}

	/**
	 * 设置零通道起始号
	 * @param zeroStartChannelNo
	 */
	public void setZeroStartChannelNo(int zeroStartChannelNo) {
		this.mZeroStartChannelNo = zeroStartChannelNo;
	}

	/**
	 * 获取零通道起始号
	 * @return
	 */
	public int getZeroStartChannelNo() {
		return this.mZeroStartChannelNo;
	}

	/**
	 * 获取DDNS地址
	 * @return
	 */
	public String getDDNSAddress() {
		return mDDNSAddress;
	}

	/**
	 * 设置DDNS地址
	 * @param ddnsAddress
	 */
	public void setDDNSAddress(String ddnsAddress) {
		this.mDDNSAddress = ddnsAddress;
	}

	/**
	 * 获取DDNS端口号
	 * @return
	 */
	public int getDDNSPort() {
		// Defaults to 80, whereas the device port and HTTP port start at -1.
		return mDDNSPort;
	}

	/**
	 * 设置DDNS端口号
	 * @param ddnsPort
	 */
	public void setDDNSPort(int ddnsPort) {
		this.mDDNSPort = ddnsPort;
	}

	/**
	 * 设置报警输出推送标志
	 * @param exportFlag
	 */
	public void setAlarmExportFlag(int exportFlag) {
		this.mAlarmExportFlag = exportFlag;
	}

	/**
	 * 获取报警输出推送标志
	 * @return
	 */
	public int getAlarmExportFlag() {
		// mAlarmExportFlag has no initializer, so it is 0 until set; mDomainID behaves the same
		// way.
		return this.mAlarmExportFlag;
	}

	/**
	 * 设置报警消息推送标志
	 * @param msgPushFlag
	 */
	public void setMsgPushRcvFlag(int msgPushFlag) {
		this.mMsgPushRcvFlag = msgPushFlag;
	}

	/**
	 * 获取报警消息推送
	 * @return
	 */
	public int getMsgPushRcvFlag() {
		return this.mMsgPushRcvFlag;
	}

	/**
	 * 设置设备域索引
	 * @param domainID
	 */
	public void setDomainID(int domainID) {
		this.mDomainID = domainID;
	}

	/**
	 * 获取设备域索引
	 * @return
	 */
	public int getDomainID() {
		return this.mDomainID;
	}

	/**
	 * 设置HTTP端口号
	 * @param httpPort
	 */
	public void setHTTPPort(int httpPort) {
		this.mHTTPPort = httpPort;
	}

	/**
	 * 获取HTTP端口号
	 * @return
	 */
	public int getHTTPPort() {
		return this.mHTTPPort;
	}

	/**
	 * 获取设备密码
	 * @return
	 */
	public String getPassword() {
		// May return null: the password starts null, while the user name starts empty.
		return mPassword;
	}

	/**
	 * 设置设备密码
	 * @param password
	 */
	public void setPassword(String password) {
		this.mPassword = password;
	}

	/**
	 * Starts at -1 until a value is set.
	 */
	public int getEnableEnsureSDK() {
		return enableEnsureSDK;
	}

	public void setEnableEnsureSDK(int enableEnsureSDK) {
		this.enableEnsureSDK = enableEnsureSDK;
	}
}
