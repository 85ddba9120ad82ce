/*
 * Reads or writes a local device's output-alarm configuration; each call reports success.
 */
package com.ge.iVMS.business.interfaces;

import com.ge.iVMS.entity.LocalDevice;

public interface IOutputAlarmBusiness {
	public boolean requestTogetOutPutAlarm(LocalDevice localDevice);

	public boolean requestToSetOutPutAlarm(LocalDevice localDevice, LocalDevice.OutputAlarmConfig outputAlarmConfig);
}
