/*
 * Holds the two stream-encryption settings that the device parameter subclasses share: an on/off
 * flag and a key string. Both are set in the constructor and can be replaced later through the
 * setters. Nothing ties the flag to the key, and each setter stores its value as given.
 */
package com.ge.iVMS.business.component.play.param.p;

public class BasePCDevice {
	/*
	 * 表示开启视频加密
	 */
	private boolean mIsStreamEncryOpen = false;
	/*
	 * 视频密钥
	 */
	private String mStreamEncryptPwd = null;
	
	/**
	 * 设备类的通用参数
	 * @param streamEncryOpen
	 * @param streamEncryptPwd
	 */
	public BasePCDevice(boolean streamEncryOpen, String streamEncryptPwd){
		mIsStreamEncryOpen = streamEncryOpen;
		mStreamEncryptPwd = streamEncryptPwd;
	}
	
	public void setStreamEncryptOpen(boolean isStreamEncryOpen){
		mIsStreamEncryOpen = isStreamEncryOpen;
	}
	
	public boolean isStreamEncryptOpen(){
		return mIsStreamEncryOpen;
	}
	
	public void setStreamEncryptPwd(String streamEncryptPwd){
		mStreamEncryptPwd = streamEncryptPwd;
	}
	
	public String getStreamEncryptPwd(){
		return mStreamEncryptPwd;
	}
	
}
