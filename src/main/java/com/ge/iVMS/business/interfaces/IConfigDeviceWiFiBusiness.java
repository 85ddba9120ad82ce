/*
 * Contract for sending Wi-Fi settings to a device given its serial and a password. Callers set it
 * up with a Context, listen for discovered devices, validate the serial, and start or stop
 * configuration.
 */
package com.ge.iVMS.business.interfaces;

import android.content.Context;

public interface IConfigDeviceWiFiBusiness {
	public void init(Context context);

	public interface DeviceDiscoveryListenerOut {
		void onDeviceDiscoveryBG(DiscoveryDeviceInfo disInfo);
	}
	class DiscoveryDeviceInfo {
		/**
		 * Serial and IP stay null, and the port stays -1, until a discovery fills them in.
		 */
		public String mDeviceSerial = null;
		public String mDeviceIp = null;
		public int mPort = -1;
	}
	public void setOnDeviceDiscoveryListener(DeviceDiscoveryListenerOut listener);

	public boolean isValidDeviceSerial(String serial);

	public boolean startConfig(String serial, String password);

	public void stopConfig();
}
