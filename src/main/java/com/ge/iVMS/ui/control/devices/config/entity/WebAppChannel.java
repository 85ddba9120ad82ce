/*
 * Describes one channel for the web page: number, name and enabled flag. A channel whose number
 * was never set reports -1, with an empty name and enabled true.
 */
package com.ge.iVMS.ui.control.devices.config.entity;

public class WebAppChannel {
	private int mChannelNo = -1;
	private String mName = "";
	private boolean mEnable = true;

	public int getChannelNo() {
		return mChannelNo;
	}

	public void setChannelNo(int pChannelNo) {
		mChannelNo = pChannelNo;
	}

	public String getName() {
		return mName;
	}

	public void setName(String pName) {
		mName = pName;
	}

	public boolean isEnable() {
		return mEnable;
	}

	public void setEnable(boolean pEnable) {
		mEnable = pEnable;
	}

}
