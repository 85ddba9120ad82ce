/*
 * Immutable record of one device entry: name, registration type, address, port, domain, user name,
 * password and an HTTPS flag, all set once through the constructor and read back through getters.
 */
package com.dalsabex.mobileutility;

public class QrDeviceInfo {
	private String mDeviceName = "";
	private int mRegType = 0;
	private String mAddress = "";
	private int mPort = 0;
	private String mDomainName = "";
	private String mUserName = "";
	private String mPassword = "";
	/**
	 * The field defaults, including -1 here, never survive, because the only constructor assigns
	 * every field and stores null as given.
	 */
	private int mByhttps = -1;

	public QrDeviceInfo(String devicename, int regtype, String address,
			int port, String domainname, String username, String password,
			int byhttps) {
		this.mDeviceName = devicename;
		this.mRegType = regtype;
		this.mAddress = address;
		this.mPort = port;
		this.mDomainName = domainname;
		this.mUserName = username;
		this.mPassword = password;
		this.mByhttps = byhttps;
	}

	public String getDeviceName() {
		return mDeviceName;
	}

	public int getRegType() {
		return mRegType;
	}

	public String getaddress() {
		return mAddress;
	}

	public int getport() {
		return mPort;
	}

	public String getDomainName() {
		return mDomainName;
	}

	public String getUserName() {
		return mUserName;
	}

	public String getPassword() {
		return mPassword;
	}

	public int getmByhttps() {
		return mByhttps;
	}
}
