/*
 * Searches the local network for devices with a start delay, notifies a listener on updates, and
 * can activate a found device or change its network parameters with a password.
 */
package com.ge.iVMS.business.interfaces;

import com.ge.iVMS.entity.SADPDevice;

public interface ISADPBusiness {
	public interface OnSearchDeviceListener {
		public void sadpDeviceDoUpdate();
	}

	public void setOnSearchDeviceListener(OnSearchDeviceListener l);

	public boolean startSADP(int delayTime);

	public boolean stopSADP();

	public boolean activeDevice(String password,SADPDevice device);

	public boolean modifyDeviceNetParam(String password,
			SADPDevice device);
}
