package com.ge.iVMS.entity;

/**
 * A Wi-Fi network for the QR code: name (SSID), password, and the encryption type as an index into
 * LocalConfigConstant.PASSWORD_ENCRYPTION_TYPE.
 */
public class WiFi {
	private String mName = "";
	private String mPassword = "";
	private int mType = 0;

	public String getName() {
		return mName;
	}

	public void setName(String name) {
		this.mName = name;
	}

	public String getPassword() {
		return mPassword;
	}

	public void setPassword(String password) {
		this.mPassword = password;
	}

	public int getType() {
		return mType;
	}

	public void setType(int type) {
		this.mType = type;
	}
}
