/*
 * Reads a fisheye camera's mount type from the device through HCNetSDK. A lazily created singleton
 * serves getMountType, which logs in unless the device is registered through IPSERVER. It then
 * fetches the channel's preview display configuration and returns its byMountType field. Every
 * failure path returns 3 instead.
 */
package com.ge.iVMS.business.liveview.fisheyemounttype;

import com.ge.iVMS.base.constant.DeviceConstant;
import com.ge.iVMS.base.error.AppErrorManager;
import com.ge.iVMS.business.interfaces.IFishEyeBusiness;
import com.ge.iVMS.business.localdevice.LocalDeviceBusiness;
import com.ge.iVMS.entity.LocalDevice;
import com.ge.iVMS.entity.channel.LocalChannel;
import com.hikvision.netsdk.HCNetSDK;
import com.hikvision.netsdk.NET_DVR_PREVIEW_DISPLAYCFG;

public class FishEyeMountBusiness implements IFishEyeBusiness {

	private static IFishEyeBusiness mSingleton = null;

	/**
	 * 获取单例对象
	 * 
	 * @return IFishEyeBusiness的唯一实例
	 */
	public static synchronized IFishEyeBusiness getInstance() {
		if (null == mSingleton) {
			mSingleton = new FishEyeMountBusiness();
		}

		return mSingleton;
	}

	@Override
	public int getMountType(LocalDevice localDevice, LocalChannel localChannel) {
		if ((null == localDevice) || (null == localChannel)) {
			AppErrorManager.getInstance().setLastError(5606);
			return 3;
		}

		// Devices registered through IPSERVER skip the login step. A failed login for any other
		// device returns 3 without setting an error here.
		if (localDevice.getRegMode() != DeviceConstant.REG_MODE_TYPE_ENUM.IPSERVER) {
			if (!LocalDeviceBusiness.getInstance().login(localDevice)) {
				return 3;
			}
		}

		NET_DVR_PREVIEW_DISPLAYCFG previewDisplaycfg = new NET_DVR_PREVIEW_DISPLAYCFG();
		if (!HCNetSDK.getInstance().NET_DVR_GetDVRConfig(
				localDevice.getUserID(),
				3211,
				localChannel.getChannelNo(), previewDisplaycfg)) {
			// A failed config read copies the SDK's own error code into the app error and
			// schedules a delayed logout before returning 3.
			AppErrorManager
					.getInstance()
					.setLastError(HCNetSDK.getInstance().NET_DVR_GetLastError());
			LocalDeviceBusiness.getInstance().logoutDelay(localDevice);
			return 3;
		}

		return previewDisplaycfg.byMountType;
	}
}
