package com.ge.iVMS.business.component.play.param.p;

/**
 * Holds CAS, direct IP and UPnP addressing for one device, and mVideoType selects which one is
 * used. Unset ints stay -1 and strings stay null, except the user name, which starts as "admin".
 */
public class EZVIZPCDevice extends BasePCDevice {
	/*
	 * 信令加密类型
	 */
	private int mSignalEncryptType = -1;
	/*
	 * 信令加密密钥
	 */
	private String mSignalEncryptKey = null;
	/*
	 * 服务器地址(CAS)
	 */
	private String mCasIp = null;
	/*
	 * 端口(CAS)
	 */
	private int mCasPort = -1;
	/*
	 * 设备IP
	 */
	private String mDeviceIp = null;
	/*
	 * 设备端口
	 */
	private int mDevicePort = -1;
	/*
	 * 设备流端口
	 */
	private int mStreamPort = -1;
	/*
	 * 当开启UPNP，有外网的IP和端口，需要赋值该地址解析
	 */
	private String mLocalDeviceIp = null;
	/*
	 * upnp设备端口
	 */
	private int mLocalDevicePort = -1;
	/*
	 * upnp设备流端口
	 */
	private int mLocalStreamPort = -1;
	/*
	 * 表示设备是否在同一局域网下(ture:同一局域网,false:不在同一局域网)
	 */
	private boolean mIsLan = false;
	/*
	 * 是否打开UPNP
	 */
	private int mUpnpValue = -1;
	/*
	 * 视频类型
	 * （0:CAS,1:UPNP,2:IP+端口）
	 */
	public static final int VIDEO_TYPE_CAS = 0;
	/**
	 * These values match the 0/1/2 codes documented on setVideoType and getVideoType.
	 */
	public static final int VIDEO_TYPE_UPNP = 1;
	public static final int VIDEO_TYPE_RTSP = 2;
	/*
	 * 取流时使用哪种方式
	 * VIDEO_TYPE_CAS:使用服务器地址取流
	 * VIDEO_TYPE_UPNP:使用UPNP取流
	 * VIDEO_TYPE_RTSP:使用IP+端口取流
	 * 默认为使用CAS取流
	 */
	private int mVideoType = VIDEO_TYPE_CAS;
	/*
	 * 云下发的业务序列号
	 */
	private String mOperationCode = null;
	/*
	 * 设备序列号
	 */
	private String mSerialNo = null;
	/*
	 * 用户名
	 */
	private String mUserName = "admin";
	/*
	 * VTM端口号
	 */
	private int mVtmPort = -1;
	/**
	 * VTM地址
	 */
	private String mVtmIp = null;
	
	
	/**
	 * 设备参数
	 * @param streamEncryOpen
	 * @param streamEncryptPwd
	 */
	public EZVIZPCDevice(boolean streamEncryOpen, String streamEncryptPwd) {
		super(streamEncryOpen, streamEncryptPwd);
	}
	
	/**
	 * 信令加密类型
	 * @return
	 */
	public int getStreamEncryptType(){
		// Returns the signal encryption type written by setSignalEncryptType, -1 if it was never
		// set.
		return mSignalEncryptType;
	}
	
	/**
	 * 设置信令加密类型
	 * @param encryptType
	 */
	public void setSignalEncryptType(int encryptType){
		mSignalEncryptType = encryptType;
	}
	
	/**
	 * 设置业务码
	 * @param code
	 */
	public void setOperationCode(String code){
		mOperationCode = code;
	}
	
	/**
	 * 获取业务码
	 */
	public String getOperationCode(){
		return mOperationCode;
	}

	/**
	 * 设置CAS地址
	 * @param casIp
	 */
	public void setCasIp(String casIp){
		mCasIp = casIp;
	}
	
	/**
	 * 获取CAS地址
	 * @return
	 */
	public String getCasIp(){
		return mCasIp;
	}
	
	/**
	 * 获取CAS端口号
	 * @return
	 */
	public int getCasPort(){
		return mCasPort;
	}
	
	/**
	 * 设置CAS端口号
	 * @param casPort
	 */
	public void setCasPort(int casPort){
		mCasPort = casPort;
	}
	
	/**
	 * 设置设备IP
	 * @param deviceIp
	 */
	public void setDeviceIp(String deviceIp){
		mDeviceIp = deviceIp;
	}
	
	/**
	 * 获取设备IP
	 * @return
	 */
	public String getDeviceIp(){
		return mDeviceIp;
	}
	
	/**
	 * 设置端口号
	 * @param devicePort
	 */
	public void setDevicePort(int devicePort){
		mDevicePort = devicePort;
	}
	
	/**
	 * 获取端口号
	 * @return
	 */
	public int getDevicePort(){
		return mDevicePort;
	}
	
	/**
	 * 设置流端口
	 * @param streamPort
	 */
	public void setStreamPort(int streamPort){
		mStreamPort = streamPort;
	}
	
	/**
	 * 获取流端口
	 * @return
	 */
	public int getStreamPort(){
		return mStreamPort;
	}
	
	/**
	 * 设置UPNP，本地IP地址
	 * @param localDeviceIp
	 */
	public void setLocalDeviceIp(String localDeviceIp){
		mLocalDeviceIp = localDeviceIp;
	}
	
	/**
	 * 获取UPNP，本地IP地址
	 * @return
	 */
	public String getLocalDeviceIp(){
		return mLocalDeviceIp;
	}
	
	/**
	 * 设置UPNP信令端口
	 * @param localDevicePort
	 */
	public void setLocalDevicePort(int localDevicePort){
		mLocalDevicePort = localDevicePort;
	}
	
	/**
	 * 获取UPNP信令端口
	 * @return
	 */
	public int getLocalDevicePort(){
		return mLocalDevicePort;
	}
	
	/**
	 * 设置UPNP中流端口
	 * @param localStreamPort
	 */
	public void setLocalStreamPort(int localStreamPort){
		mLocalStreamPort = localStreamPort;
	}
	
	/**
	 * 获取UPNP中流端口
	 * @return
	 */
	public int getLocalStreamPort(){
		return mLocalStreamPort;
	}
	
	/**
	 * 设置是否打开UPNP
	 * @param upnpValue 0：未知,1:是,2:否
	 */
	public void setUpnpValue(int upnpValue){
		// Until this is called the field holds -1, which is none of the documented 0/1/2 codes.
		mUpnpValue = upnpValue;
	}
	
	/**
	 * 获取是否打开UPNP
	 * @return 0：未知,1:是,2:否
	 */
	public int getUpnpValue(){
		return mUpnpValue;
	}
	
	/**
	 * 设置设备是否在同一局域网下
	 * @param isLan
	 */
	public void setIsLan(boolean isLan){
		mIsLan = isLan;
	}
	
	/**
	 * 获取设备是否在同一局域网下
	 * @return
	 */
	public boolean isLan(){
		return mIsLan;
	}
	
	/**
	 * 设置视频类型
	 * @param videoType
	 * 0:CAS
	 * 1:UPNP
	 * 2:IP+端口
	 */
	public void setVideoType(int videoType){
		// Any int is accepted without checking it against the VIDEO_TYPE_ constants. The default
		// is VIDEO_TYPE_CAS.
		mVideoType = videoType;
	}
	
	/**
	 * 获取视频类型
	 * 视频类型
	 * 0:CAS
	 * 1:UPNP
	 * 2:IP+端口
	 */
	public int getVideoType(){
		return mVideoType;
	}
	
	/**
	 * 设置信令加密密钥
	 * @param encryptKey
	 */
	public void setSignalEncryptKey(String encryptKey){
		mSignalEncryptKey = encryptKey;
	}
	
	/**
	 * 获取信令加密密钥
	 * @return
	 */
	public String getSignalEncryptKey(){
		return mSignalEncryptKey;
	}
	
	/**
	 * 获取序列号
	 * @return
	 */
	public String getSerialNo(){
		return mSerialNo;
	}
	
	public void setSerialNo(String serilNo){
		mSerialNo = serilNo;
	}
	
	public void setUserName(String userName){
		// Passing null replaces the "admin" default with null.
		mUserName = userName;
	}
	
	public String getUserName(){
		return mUserName;
	}
	/**
	 * 获取VTM地址
	 * @return
	 */
	public String getVtmIp() {
		return mVtmIp;
	}

	/**
	 * 设置VTM地址
	 * @param mVtmIp
	 */
	public void setVtmIp(String mVtmIp) {
		// The parameter has the same name as the field, so "this." is what makes the assignment
		// reach the field.
		this.mVtmIp = mVtmIp;
	}

	/**
	 * 获取VTM端口号
	 * @return
	 */
	public int getVtmPort() {
		return mVtmPort;
	}

	/**
	 * 设置VTM端口号
	 * @param mVtmPort
	 */
	public void setVtmPort(int mVtmPort) {
		// The parameter shadows the field here too, and "this." is required for the same reason.
		this.mVtmPort = mVtmPort;
	}
}
