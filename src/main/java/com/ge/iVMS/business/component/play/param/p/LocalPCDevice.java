/*
 * Adds a user ID to the encryption settings kept by BasePCDevice; the ID is fixed at construction,
 * since there is no setter.
 */
package com.ge.iVMS.business.component.play.param.p;

public class LocalPCDevice extends BasePCDevice {
	/*
	 * 用户ID
	 */
	private int mUserID = -1;
	/**
	 * 硬盘录像回放设备参数
	 * @param userId 硬盘录像机回放的用户ID
	 */
	public LocalPCDevice(int userId, boolean streamEncryOpen,
			String streamEncryptPwd) {
		super(streamEncryOpen, streamEncryptPwd);
		mUserID = userId;
	}
	
	/**
	 * 获取UserID
	 * @return
	 */
	public int getUserID(){
		return mUserID;
	}
}
