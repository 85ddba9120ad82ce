/*
 * Declares push-message operations: registering or unregistering the mobile device with a push
 * server by registration ID, removing devices at a DDNS server, opening or closing cloud messages
 * per device, and resetting alarm addresses for opened devices. Boolean results report success.
 */
package com.ge.iVMS.business.interfaces;

import com.ge.iVMS.entity.LocalDevice;

public interface ICloudMsgBusiness {
	public boolean unregisterMobileDeviceWithPushServer(String registID);

	public boolean registerMobileDeviceWithPushServer(String registID);

	public boolean deleteDeviceWithDDNSServer(LocalDevice device);

	public boolean cleanAllDeviceFromMobileDeviceWithDDNSServer(
			String registID);

	public boolean openDeviceCloudMessage(LocalDevice device);

	public boolean closeDeviceCloudMessage(LocalDevice device);

	public void reAddAllOpenedGCMDeviceWithDDNSServer();

	public void setAllOpenedGCMDeviceAlarmAddr();

	public void cleanAllOpenedGCMDeviceAlarmAddr();
}
