package com.ge.iVMS.ui.control.devices.config.entity;

/**
 * One HTTP request to a device: method, URL, body and the digest login. The web-config page sends
 * it as JSON, which Gson reads into these fields; the request id comes back in ResponseInfo.
 */
public class RequestInfo {
	private String mRequestId;
	private String mMethod;
	private String mUrl;
	private String mData;
	private String mUsername;
	private String mPassword;

	public void setRequestId(String pRequestId) {
		mRequestId = pRequestId;
	}

	public void setMethod(String pMethod) {
		mMethod = pMethod;
	}

	public void setUrl(String pUrl) {
		mUrl = pUrl;
	}

	public void setData(String pData) {
		mData = pData;
	}

	public void setUsername(String pUsername) {
		mUsername = pUsername;
	}

	public void setPassword(String pPassword) {
		mPassword = pPassword;
	}

	public String getRequestID() {
		return mRequestId;
	}

	public String getMethod() {
		return mMethod;
	}

	public String getUrl() {
		return mUrl;
	}

	public String getData() {
		return mData;
	}

	public String getUsername() {
		return mUsername;
	}

	public String getPassword() {
		return mPassword;
	}
}
