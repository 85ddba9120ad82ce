/*
 * Reads a fisheye channel's mount type as an int for a local device.
 */
package com.ge.iVMS.business.interfaces;

import com.ge.iVMS.entity.LocalDevice;
import com.ge.iVMS.entity.channel.LocalChannel;

public interface IFishEyeBusiness {
	// 获取安装方式
	public int getMountType(LocalDevice localDevice, LocalChannel localChannel);
}
