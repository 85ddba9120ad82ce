package com.ge.iVMS.business.component.play.param.p;

/**
 * Device address, server domain, MAC and web key for one device. Unset strings are null and the
 * port is -1, while the user name starts as "admin".
 */
public class UltraPCDevice  extends BasePCDevice {
	/*
	 * 设备IP
	 */
	private String mDeviceIp = null;
	/*
	 * 服务器域名
	 */
	private String mServerDomain = null;
	/*
	 * 设备Mac
	 */
	private String mDeviceMac = null;
	/*
	 * 服务器WebKey
	 */
	private String mServerWebkey = null;
	/*
	 * 设备端口
	 */
	private int mDevicePort = -1;
	/*
	 * 视频类型(0:主码流;1:4K字码流)
	 */
	public static final int VIDEO_TYPE_MAIN = 0;
	/**
	 * setVideoType stores any int without checking it against VIDEO_TYPE_MAIN or VIDEO_TYPE_SUB.
	 */
	public static final int VIDEO_TYPE_SUB = 1;
	private int mVideoType = VIDEO_TYPE_MAIN;
	
	/*
	 * 序列号
	 */
	private String mSerialNo = null;
	/*
	 * 用户名
	 */
	private String mUserName = "admin";
	
	/**
	 * 手机录像机参数
	 * @param streamEncryOpen
	 * @param streamEncryptPwd
	 */
	public UltraPCDevice(boolean streamEncryOpen, String streamEncryptPwd) {
		// Only the encryption settings are taken at construction. Every other field must be filled
		// through its setter.
		super(streamEncryOpen, streamEncryptPwd);
	}

	/**
	 * 设置设备IP地址
	 * @param deviceIp
	 */
	public void setDeviceIp(String deviceIp){
		mDeviceIp = deviceIp;
	}
	
	/**
	 * 获取设备IP地址
	 * @return
	 */
	public String getDeviceIp(){
		return mDeviceIp;
	}
	
	/**
	 * 设置端口
	 * @param devicePort
	 */
	public void setDevicePort(int devicePort){
		mDevicePort = devicePort;
	}
	
	/**
	 * 获取端口
	 * @return
	 */
	public int getDevicePort(){
		return mDevicePort;
	}
	/**
	 * 设置视频类型
	 * @param videoType
	 */
	public void setVideoType(int videoType){
		mVideoType = videoType;
	}
	
	/**
	 * 获取视频类型
	 * @return
	 */
	public int getVideoType(){
		return mVideoType;
	}
	
	/**
	 * 获取序列号
	 * @return
	 */
	public String getSerialNo(){
		return mSerialNo;
	}
	
	/**
	 * 设置序列号
	 * @param serailNo
	 */
	public void setSerialNo(String serailNo){
		mSerialNo = serailNo;
	}
	
	/**
	 * 设置用户名
	 * @param uerName
	 */
	public void setUserName(String uerName){
		mUserName = uerName;
	}
	
	/**
	 * 获取用户名
	 * @return
	 */
	public String getUserName(){
		return mUserName;
	}
	/**
	 * 获取服务器域名
	 * @return
	 */
	public String getServerDomain() {
		return mServerDomain;
	}

	/**
	 * 设备服务器域名
	 * @param serverDomain
	 */
	public void setServerDomain(String serverDomain) {
		this.mServerDomain = serverDomain;
	}

	/**
	 * 获取设备Mac
	 * @return
	 */
	public String getDeviceMac() {
		return mDeviceMac;
	}

	/**
	 * 设置设备Mac
	 * @param deviceMac
	 */
	public void setDeviceMac(String deviceMac) {
		this.mDeviceMac = deviceMac;
	}

	/**
	 * 获取服务器WebKey
	 * @return
	 */
	public String getServerWebkey() {
		return mServerWebkey;
	}

	/**
	 * 设置服务器WebKey
	 * @param serverWebkey
	 */
	public void setServerWebkey(String serverWebkey) {
		this.mServerWebkey = serverWebkey;
	}
}
