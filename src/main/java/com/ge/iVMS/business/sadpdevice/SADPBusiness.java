package com.ge.iVMS.business.sadpdevice;

import com.ge.iVMS.base.ByteArrayUtil;
import com.ge.iVMS.base.error.AppErrorManager;
import com.ge.iVMS.business.interfaces.ISADPBusiness;
import com.ge.iVMS.entity.SADPDevice;
import com.ge.iVMS.manager.sadpdevice.SADPDeviceManager;
import com.hikvision.sadp.DeviceFindCallBack;
import com.hikvision.sadp.SADP_DEVICE_INFO;
import com.hikvision.sadp.SADP_DEV_NET_PARAM;
import com.hikvision.sadp.Sadp;

/**
 * Finds the devices on the local network with SADP, keeps them in SADPDeviceManager, and activates
 * a device or changes its network settings. Every search report (result 1 a device came online,
 * 2 it went offline, 4 its data changed) updates the list and then tells the listener on the SADP
 * thread. A failing SADP call leaves its error as the last error.
 */
public class SADPBusiness implements ISADPBusiness {

	private static final int DEVICE_ONLINE = 1;
	private static final int DEVICE_OFFLINE = 2;
	private static final int DEVICE_UPDATE = 4;

	private static SADPBusiness mSingleton = null;

	private final Object mListenerLock = new Object();
	private OnSearchDeviceListener mOnSearchDeviceListener = null;
	private final DeviceFindCallBack mDeviceFindCallBack;

	private SADPBusiness() {
		mDeviceFindCallBack = new DeviceFindCallBack() {
			@Override
			public void fDeviceFindCallBack(SADP_DEVICE_INFO deviceInfo) {
				onDeviceFound(deviceInfo);
			}
		};
	}

	public static synchronized ISADPBusiness getInstance() {
		if (null == mSingleton) {
			mSingleton = new SADPBusiness();
		}
		return mSingleton;
	}

	@Override
	public void setOnSearchDeviceListener(OnSearchDeviceListener l) {
		synchronized (mListenerLock) {
			mOnSearchDeviceListener = l;
		}
	}

	/**
	 * Starts with an empty list; the devices then ask again every delayTime seconds.
	 */
	@Override
	public boolean startSADP(int delayTime) {
		SADPDeviceManager.getInstance().clearAllSADPDevices();
		if (!Sadp.getInstance().SADP_Start_V30(mDeviceFindCallBack)) {
			AppErrorManager.getInstance().setLastErrorSADP(Sadp.getInstance().SADP_GetLastError());
			return false;
		}

		Sadp.getInstance().SADP_SetAutoRequestInterval(delayTime);
		return true;
	}

	@Override
	public boolean stopSADP() {
		Sadp.getInstance().SADP_Stop();
		return true;
	}

	/**
	 * Sets the first password of a new device, found by its serial number.
	 */
	@Override
	public boolean activeDevice(String password, SADPDevice device) {
		if (null == password || null == device) {
			AppErrorManager.getInstance().setLastError(5606);
			return false;
		}

		if (!Sadp.getInstance().SADP_ActivateDevice(device.getSerialNo(), password)) {
			AppErrorManager.getInstance().setLastErrorSADP(Sadp.getInstance().SADP_GetLastError());
			return false;
		}

		device.setActived(true);
		SADPDeviceManager.getInstance().modifyDevice(device);
		return true;
	}

	/**
	 * Writes the device's IPv4 address, mask, gateway, port and DHCP switch as set on the given
	 * object; the device is found by its MAC address and checks the admin password.
	 */
	@Override
	public boolean modifyDeviceNetParam(String password, SADPDevice device) {
		if (null == password || null == device || null == device.getMacAddress()) {
			AppErrorManager.getInstance().setLastError(5606);
			return false;
		}

		SADP_DEV_NET_PARAM netParam = new SADP_DEV_NET_PARAM();
		copyString(device.getIPV4Address(), netParam.szIPv4Address);
		copyString(device.getIPV4SubnetMask(), netParam.szIPv4SubNetMask);
		copyString(device.getIPV4GateWay(), netParam.szIPv4Gateway);
		netParam.wPort = device.getPort();
		netParam.byDhcpEnable = (byte) device.getDHCPEnable();

		if (!Sadp.getInstance().SADP_ModifyDeviceNetParam(device.getMacAddress(), password, netParam)) {
			AppErrorManager.getInstance().setLastErrorSADP(Sadp.getInstance().SADP_GetLastError());
			return false;
		}

		SADPDeviceManager.getInstance().modifyDevice(device);
		return true;
	}

	private void onDeviceFound(SADP_DEVICE_INFO deviceInfo) {
		SADPDevice device = toSADPDevice(deviceInfo);
		if (null == device.getMacAddress() || device.getMacAddress().isEmpty()) {
			return;
		}

		if (DEVICE_OFFLINE == deviceInfo.iResult) {
			SADPDeviceManager.getInstance().removeDevice(device);
		} else if (DEVICE_ONLINE == deviceInfo.iResult || DEVICE_UPDATE == deviceInfo.iResult) {
			if (SADPDeviceManager.getInstance().isDeviceExist(device)) {
				SADPDeviceManager.getInstance().modifyDevice(device);
			} else {
				SADPDeviceManager.getInstance().addDevice(device);
			}
		} else {
			return;
		}

		synchronized (mListenerLock) {
			if (null != mOnSearchDeviceListener) {
				mOnSearchDeviceListener.sadpDeviceDoUpdate();
			}
		}
	}

	private SADPDevice toSADPDevice(SADP_DEVICE_INFO deviceInfo) {
		SADPDevice device = new SADPDevice();
		device.setSerialNo(ByteArrayUtil.convertNetSDKByteToString(deviceInfo.szSerialNO));
		device.setDeviceType(ByteArrayUtil.convertNetSDKByteToString(deviceInfo.szDevDesc));
		device.setIPV4Address(ByteArrayUtil.convertNetSDKByteToString(deviceInfo.szIPv4Address));
		device.setIPV4SubnetMask(ByteArrayUtil.convertNetSDKByteToString(deviceInfo.szIPv4SubNetMask));
		device.setIPV4GateWay(ByteArrayUtil.convertNetSDKByteToString(deviceInfo.szIPv4Gateway));
		device.setPort(deviceInfo.dwPort);
		device.setHttpPort(deviceInfo.dwHttpPort);
		device.setMacAddress(ByteArrayUtil.convertNetSDKByteToString(deviceInfo.szMAC));
		device.setSoftwareVersion(ByteArrayUtil.convertNetSDKByteToString(deviceInfo.szDeviceSoftwareVersion));
		device.setActived(deviceInfo.byActivated != 0);
		device.setDHCPEnable(deviceInfo.byDhcpEnabled);
		device.setIPV6Address(ByteArrayUtil.convertNetSDKByteToString(deviceInfo.szIPv6Address));
		device.setIPV6GateWay(ByteArrayUtil.convertNetSDKByteToString(deviceInfo.szIPv6Gateway));
		device.setIPV6MaskLen(deviceInfo.byIPv6MaskLen);
		return device;
	}

	/**
	 * Copies the string's bytes into the zero-filled field, cut so that a closing 0 stays.
	 */
	private void copyString(String value, byte[] field) {
		if (null == value) {
			return;
		}

		byte[] bytes = value.getBytes();
		System.arraycopy(bytes, 0, field, 0, Math.min(bytes.length, field.length - 1));
	}
}
