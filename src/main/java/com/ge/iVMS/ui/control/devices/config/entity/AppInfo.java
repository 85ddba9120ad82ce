/*
 * Holds, in mutable form, the connection and display data for the web configuration page. It
 * stores the host, port, user name and password, the channel list, language and skin, named
 * capability flags, and the analog channel and alarm-input counts. Setters keep the passed
 * references, and getters return the same list and map objects, so a caller's changes to them show
 * up here. The host, user name and password start empty, language and skin start null, and the
 * port starts at 8000.
 */
package com.ge.iVMS.ui.control.devices.config.entity;

import java.util.ArrayList;
import java.util.HashMap;

public class AppInfo {
	private String mHostName = "";
	private int mDevicePort = 8000;
	private String mUserName = "";
	private String mPassword = "";
	private ArrayList<WebAppChannel> mChannelList = new ArrayList<WebAppChannel>();
	private String mLanguage;
	private String mSkin;
	/**
	 * Maps a capability name to whether it is supported; it starts empty, so an unknown name
	 * yields null from get.
	 */
	private HashMap<String, Boolean> mCapabilities = new HashMap<String, Boolean>();

	/**
	 * Both counts start at 0 until set.
	 */
	private int mAnalogChannelNum;
	private int mAnalogAlarmInputNum;

	public void setHostName(String pHostName) {
		mHostName = pHostName;
	}

	public void setDevicePort(int pPort) {
		mDevicePort = pPort;
	}

	public void setUserName(String pUserName) {
		mUserName = pUserName;
	}

	public void setPassword(String pPassword) {
		mPassword = pPassword;
	}

	public void setChannelList(ArrayList<WebAppChannel> pChannelList) {
		mChannelList = pChannelList;
	}

	public void setLanguage(String pLangauage) {
		mLanguage = pLangauage;
	}

	public void setSkin(String pSkin) {
		mSkin = pSkin;
	}

	public void setCapabilities(HashMap<String, Boolean> pCapabilities) {
		mCapabilities = pCapabilities;
	}

	public void setAnalogChannelNum(int pChannelNum) {
		mAnalogChannelNum = pChannelNum;
	}

	public void setAnalogAlarmInputNum(int pAlarmInputNum) {
		mAnalogAlarmInputNum = pAlarmInputNum;
	}

	public String getHostName() {
		return mHostName;
	}

	public int getDevicePort() {
		return mDevicePort;
	}

	public String getUserName() {
		return mUserName;
	}

	public String getPassword() {
		return mPassword;
	}

	public ArrayList<WebAppChannel> getChannelList() {
		return mChannelList;
	}

	public String getLanguage() {
		return mLanguage;
	}

	public String getSkin() {
		return mSkin;
	}

	public HashMap<String, Boolean> getCapabilities() {
		return mCapabilities;
	}

	public int getAnalogChannelNum() {
		return mAnalogChannelNum;
	}

	public int getAnalogAlarmInputNum() {
		return mAnalogAlarmInputNum;
	}

}
