/*
 * Plain holder for one response returned to the web page: request id, numeric status code, status
 * text and body data. Fields start as 0 or null and are overwritten by setters without checks.
 */
package com.ge.iVMS.ui.control.devices.config.entity;

public class ResponseInfo {
	private int mStatusCode;
	private String mRequestId;
	private String mStatusString;
	private String mData;
	
	public void setRequestId(String pRequestId) {
		mRequestId = pRequestId;
	}
	
	public void setStatusCode(int pStatusCode) {
		mStatusCode = pStatusCode;
	}
	
	public void setStatusString(String pStatusString) {
		mStatusString = pStatusString;
	}
	
	public void setData(String pData) {
		mData = pData;
	}
	
	public String getRequestId() {
		return mRequestId;
	}
	
	public int getStatusCode() {
		return mStatusCode;
	}
	
	public String getStatusString() {
		return mStatusString;
	}
	
	public String getData() {
		return mData;
	}
}
