/*
 * Read-only wrapper over the SDK's UserDto. Each getter delegates straight to the wrapped object,
 * so a null UserDto makes every getter throw NullPointerException.
 */
package com.ge.iVMS.business.ezviz;

import com.hikvision.shipin7sdk.bean.resp.UserDto;

public class CUserInfo {
	private UserDto mUserInfo = null;

	public CUserInfo(UserDto userInfo) {
		mUserInfo = userInfo;
	}

	public String getAvatarPath() {
		return mUserInfo.getAvatarPath();
	}

	public int getCategory() {
		return mUserInfo.getCategory();
	}

	public String getCompanyAddress() {
		return mUserInfo.getCompanyAddress();
	}

	public String getContact() {
		return mUserInfo.getContact();
	}

	public String getEmail() {
		return mUserInfo.getEmail();
	}

	public String getFixedPhone() {
		return mUserInfo.getFixedPhone();
	}

	public String getHomeTitle() {
		return mUserInfo.getHomeTitle();
	}

	/**
	 * Returns the DTO's index code, not a separate name field. EZVIZAccountBusiness uses this
	 * value to fetch devices and to compare against the stored last login name.
	 */
	public String getUserName() {
		return mUserInfo.getIndexCode();
	}

	public String getLastLoginDevice() {
		return mUserInfo.getLastLoginDevice();
	}

	public String getLastLoginTime() {
		return mUserInfo.getLastLoginTime();
	}

	public String getLocation() {
		return mUserInfo.getLocation();
	}

	public String getPhone() {
		return mUserInfo.getPhone();
	}

	public String getRegisterTime() {
		return mUserInfo.getRegisterTime();
	}

	public int getScore() {
		return mUserInfo.getScore();
	}

	public int getUserType() {
		return mUserInfo.getUserType();
	}

}
