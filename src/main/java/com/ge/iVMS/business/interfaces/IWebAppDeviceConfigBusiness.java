/*
 * Declares getting device info, setting a password and answering an info string.
 */
package com.ge.iVMS.business.interfaces;

public interface IWebAppDeviceConfigBusiness {

	public String getInfo();

	public void setPassword(String password);

	public String getResponseInfo(String info);
}
