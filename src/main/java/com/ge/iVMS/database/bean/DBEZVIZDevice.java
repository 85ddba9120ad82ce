package com.ge.iVMS.database.bean;

/**
 * Plain holder for one row of the cloud-account device table (shipin7_deviceinfo). No setter
 * checks its value. The password is kept in clear here; the table encrypts it.
 */
public class DBEZVIZDevice {

	// 本地数据库Id
	private long mDBId = 0;

	// 云账号
	private String mAccount = "";

	// 设备名称
	private String mName = "";

	// 设备类型
	private int mDeviceType = -1;

	// 设备序列号
	private String mSerialNo = "";

	// 用户名
	private String mUserName = "";

	// 设备密码
	private String mPassword = "";

	public long getDBId() {
		return mDBId;
	}

	public void setDBId(long dbId) {
		this.mDBId = dbId;
	}

	public String getAccount() {
		return mAccount;
	}

	public void setAccount(String account) {
		this.mAccount = account;
	}

	public String getName() {
		return mName;
	}

	public void setName(String name) {
		this.mName = name;
	}

	public int getDeviceType() {
		return mDeviceType;
	}

	public void setDeviceType(int deviceType) {
		this.mDeviceType = deviceType;
	}

	public String getSerialNo() {
		return mSerialNo;
	}

	public void setSerialNo(String serialNo) {
		this.mSerialNo = serialNo;
	}

	public String getUserName() {
		return mUserName;
	}

	public void setUserName(String userName) {
		this.mUserName = userName;
	}

	public String getPassword() {
		return mPassword;
	}

	public void setPassword(String password) {
		this.mPassword = password;
	}
}
