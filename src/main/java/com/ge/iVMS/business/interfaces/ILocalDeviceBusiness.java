/*
 * Contract for locally added devices: initialisation, activation with a password, login of one
 * device or of all DDNS or all non-DDNS devices together, cancelling those logins, logout now or
 * delayed, demo-device selection, push-status reset, deletion with push closed, and requests for
 * the HTTP port or channel names.
 */
package com.ge.iVMS.business.interfaces;

import android.content.Context;

import com.ge.iVMS.entity.LocalDevice;

public interface ILocalDeviceBusiness {
	public void init(Context context);

	public void cancelLoginAllDDNSDevice();

	public void cancelLoginAllDeviceExceptDDNS();

	// 激活设备
	public boolean activate(LocalDevice localDevice, String password);

	public boolean login(LocalDevice localDevice);

	public void loginAllDDNSDeviceBG();

	public void loginAllDeviceExceptDDNSBG();

	// 更新演示设备
	public void updateDemoDevice(boolean setTestDemoDevice,
			boolean setAlternateDemoDevice, int selectedIndex);

	public void resetAllOpenedGCMDeviceStatus();

	public boolean deleteDeviceWithCloseGCM(LocalDevice localDevice);

	public void logoutImmediately(LocalDevice localDevice);

	public void logoutDelay(LocalDevice localDevice);

	public boolean requestToGetHttpPort(LocalDevice mCurEditDevice);

	public boolean requestToUpdateChannelNameBG(LocalDevice localDevice);
}
