/*
 * Sends one int control message to a local device and reports success.
 */
package com.ge.iVMS.business.interfaces;

import com.ge.iVMS.entity.LocalDevice;

public interface IRemoteControlBusiness {
	public boolean Control(LocalDevice localDevice, int msg);
}
