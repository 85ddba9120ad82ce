/*
 * Turns push messages on and off per device by coordinating three steps: the device's alarm-client
 * address, the DDNS server's list of devices for this handset, and registration of the handset
 * with the push server, or an XMPP service when the selected country value is 248. Opening runs
 * address, then DDNS, then registration; closing undoes them in reverse. When a later step fails,
 * earlier steps are rolled back and the error code saved before rollback is restored, so callers
 * see the real cause. Each device's push flag, 1 on and 0 off, is saved through LocalDeviceManager
 * and picks the devices the bulk methods touch.
 */
package com.ge.iVMS.business.cloudmessage;

import android.text.TextUtils;

import com.ge.iVMS.app.CustomApplication;
import com.ge.iVMS.app.preference.AppPreference;
import com.ge.iVMS.base.NetStatusUtil;
import com.ge.iVMS.base.error.AppErrorManager;
import com.ge.iVMS.business.cloudmessage.gcm.GCMPushServerOperator;
import com.ge.iVMS.business.cloudmessage.gcm.GCMUtils;
import com.ge.iVMS.business.cloudmessage.xmpp.XMPPIntentService;
import com.ge.iVMS.business.interfaces.ICloudMsgBusiness;
import com.ge.iVMS.entity.LocalDevice;
import com.ge.iVMS.manager.localDevice.LocalDeviceManager;

import java.util.List;

/**
 * 消息推送相关业务实现类（只有消息推送相关业务调用此实现类的方法，其它业务调用此类的方法是错误的）
 */
public class CloudMsgBusiness implements ICloudMsgBusiness {
	/**
	 * 实例
	 */
	private static CloudMsgBusiness mSingleton = null;

	/**
	 * GCM消息推送服务端操作器
	 */
	private GCMPushServerOperator mPushServerOperator = null;

	/**
	 * 设备报警地址操作器
	 */
	private DeviceAlarmOperator mDeviceAlarmOperator = null;

	/**
	 * DDNS服务器操作器
	 */
	private DDNSServerOperator mDDNSServerOperator = null;


	/**
	 * 获取单例实例对象
	 */
	public static synchronized ICloudMsgBusiness getInstance() {
		// getInstance is synchronized, so concurrent first calls still end up with one shared
		// instance.
		if (mSingleton == null) {
			mSingleton = new CloudMsgBusiness();
		}

		return mSingleton;
	}


	/**
	 * 构造方法
	 */
	private CloudMsgBusiness() {
		// The three operators are created once and kept for the lifetime of the singleton.
		mPushServerOperator = new GCMPushServerOperator();
		mDeviceAlarmOperator = new DeviceAlarmOperator();
		mDDNSServerOperator = new DDNSServerOperator();
	}

	/**
	 * 设置所有打开消息推送设备的报警客户端地址信息
	 */
	@Override
	public synchronized void setAllOpenedGCMDeviceAlarmAddr() {
	    // 判断网络是否接通
        if (!NetStatusUtil.isNetConnectivity()) {
            // Error 5600 is recorded when there is no network, and no device is touched.
            AppErrorManager.getInstance().setLastError(5600);

            return;
        }

        // 遍历设备列表
        List<LocalDevice> deviceList = LocalDeviceManager.getInstance().getAllDeviceWithClone();

        // Per-device results are ignored; one failing device doesn't stop the rest, and nothing
        // reports which failed.
        for (LocalDevice device : deviceList) {
            // Only devices whose push flag is 1 get their alarm address set.
            if (device.getMsgPushRcvFlag() == 1) {
                mDeviceAlarmOperator.setAlarmAddressWithDevice(device);
            }
        }
	}

	/**
	 * 清空所有打开消息推送设备的报警客户端地址信息
	 */
	@Override
	public synchronized void cleanAllOpenedGCMDeviceAlarmAddr() {
	    // 判断网络是否接通
        if (!NetStatusUtil.isNetConnectivity()) {
            AppErrorManager.getInstance().setLastError(5600);

            return;
        }

        // 遍历设备列表
        List<LocalDevice> deviceList = LocalDeviceManager.getInstance().getAllDeviceWithClone();

        for (LocalDevice device : deviceList) {
            if (device.getMsgPushRcvFlag() == 1) {
                // Resets the address only on devices with push on, leaving their flag at 1.
                mDeviceAlarmOperator.resetAlarmAddressWithDevice(device);
            }
        }
	}

	/**
	 * 打开设备消息推送
	 */
	@Override
	public synchronized boolean openDeviceCloudMessage(LocalDevice device) {
		// 检查参数
		if (device == null) {
			// A null device sets error 5606 and returns before any network check.
			AppErrorManager.getInstance().setLastError(5606);
			
			return false;
		}

		// 判断网络是否接通
		if (!NetStatusUtil.isNetConnectivity()) {
			AppErrorManager.getInstance().setLastError(5600);
		
			return false;
		}
		
		/* 获取FCM Registration Id，如果FireBase没返回正常的Registration Id，不能打开GCM推送，也不能发送报警地址 */
		String firebaseInstanceId = null;
		int countryValue = AppPreference.getInstance().getSelectedCountryValue();
		// For every country value except 248 a Firebase token is required; with 248 the token
		// stays null and the XMPP service replaces push-server registration.
		if(countryValue != 248 ){
			firebaseInstanceId = GCMUtils.getFirebaseInstanceId();
			if (TextUtils.isEmpty(firebaseInstanceId)) {
				// Error 5400 is set when no token is returned, before any device state changes.
				AppErrorManager.getInstance().setLastError(5400);

				return false;
			}
		}

		// 设置报警客户端地址信息
		if (!mDeviceAlarmOperator.setAlarmAddressWithDevice(device)) {
			// The first step failed, so nothing needs rolling back.
			return false;
		}
		
		// 把设备信息添加到DDNS服务器的此移动设备上
		if (!mDDNSServerOperator.addDeviceWithDDNSServer(device)) {
			// The error is saved first because the rollback call below may overwrite the last
			// error.
			int lastError = AppErrorManager.getInstance().getLastError();
			
			// 还原设备的报警客户端地址信息
			mDeviceAlarmOperator.resetAlarmAddressWithDevice(device);
			
			// 恢复错误码
			AppErrorManager.getInstance().setLastError(lastError);

			return false;
		}
		
		// 如果没有打开消息推送的设备，第一次打开时需要把移动设备信息注册到推送服务器
		if (!LocalDeviceManager.getInstance().isExistDeviceOpenCloudMessage()) {
			if (countryValue != 248 ) {
				if (!mPushServerOperator.registerMobileDeviceWithPushServer(firebaseInstanceId)) {
					int lastError = AppErrorManager.getInstance().getLastError();

					// 把设备从DDNS服务器上移除
					mDDNSServerOperator.deleteDeviceFromMobileDeviceWithDDNSServer(device);

					// 还原设备的报警客户端地址信息
					mDeviceAlarmOperator.resetAlarmAddressWithDevice(device);

					// 恢复错误码
					AppErrorManager.getInstance().setLastError(lastError);

					return false;
				}
			}else{
				// 否则打开Xmpp长连接
				CustomApplication.getInstance().startService(XMPPIntentService.getIntent());
			}
		}
		
		// 设置打开消息推送成功
		device.setMsgPushRcvFlag(1);
		// The flag is set and saved only after every step has succeeded.
		LocalDeviceManager.getInstance().updateDevice(device, false);

		return true;
	}

	/**
	 * 关闭设备消息推送
	 */
	@Override
	public synchronized boolean closeDeviceCloudMessage(LocalDevice device) {
		// 检查参数
		if (device == null) {
			AppErrorManager.getInstance().setLastError(5606);
			
			return false;
		}
		
		// 判断网络是否接通
		if (!NetStatusUtil.isNetConnectivity()) {
			AppErrorManager.getInstance().setLastError(5600);
			
			return false;
		}
		
		/* 获取FCM Registration Id，如果FireBase没返回正常的Registration Id，不能打开GCM推送，也不能发送报警地址 */
		String firebaseInstanceId = null;
		int countryValue = AppPreference.getInstance().getSelectedCountryValue();
		if(countryValue != 248 ){
			firebaseInstanceId = GCMUtils.getFirebaseInstanceId();
			if (TextUtils.isEmpty(firebaseInstanceId)) {
				AppErrorManager.getInstance().setLastError(5400);

				return false;
			}
		}
		
		// 复位设备的报警客户端地址信息
		if (!mDeviceAlarmOperator.resetAlarmAddressWithDevice(device)) {
			// Close runs the open steps in reverse, starting with the alarm address.
			return false;
		}
		
		// 把设备从DDNS服务器上移除
		if (!mDDNSServerOperator.deleteDeviceFromMobileDeviceWithDDNSServer(device)) {
			// Saved before re-applying the address, which may change the last error.
			int lastError = AppErrorManager.getInstance().getLastError();
			
			// 还原设备的报警客户端地址信息
			mDeviceAlarmOperator.setAlarmAddressWithDevice(device);
			
			// 恢复错误码
			AppErrorManager.getInstance().setLastError(lastError);

			return false;
		}
		
		// 设置关闭消息推送成功
		device.setMsgPushRcvFlag(0);
		// The flag is cleared and saved before the check below, so this device no longer counts as
		// open.
		LocalDeviceManager.getInstance().updateDevice(device, false);
		
		// 如果再也没有设备打开消息推送了，则注销推送服务器上的此移动设备信息
		if (!LocalDeviceManager.getInstance().isExistDeviceOpenCloudMessage()) {
			if (countryValue != 248 ) {
				// Unregisters only when this was the last device with push on; on failure the DDNS
				// entry, alarm address and flag 1 are all restored.
				if (!mPushServerOperator.unregisterMobileDeviceWithPushServer(firebaseInstanceId)) {
					int lastError = AppErrorManager.getInstance().getLastError();

					// 恢复设备信息到DDNS服务端
					mDDNSServerOperator.addDeviceWithDDNSServer(device);
					
					// 还原设备的报警客户端地址信息
					mDeviceAlarmOperator.setAlarmAddressWithDevice(device);

					// 还原设备的消息推送标志
					device.setMsgPushRcvFlag(1);
					LocalDeviceManager.getInstance().updateDevice(device, false);

					AppErrorManager.getInstance().setLastError(lastError);

					return false;
				}
			}else{
				// 否则关闭Xmpp长连接
				CustomApplication.getInstance().stopService(XMPPIntentService.getIntent());
			}
		}
		
		return true;
	}
	/**
	 * 把此移动设备注册到Firebase的推送服务器上
	 */
	@Override
	public synchronized boolean registerMobileDeviceWithPushServer(String token){
		// 检查参数
		if (TextUtils.isEmpty(token)){
			// An empty or null token sets error 5606.
			AppErrorManager.getInstance().setLastError(5606);
			
			return false;
		}
		
		// 判断网络是否接通
		if (!NetStatusUtil.isNetConnectivity()) {
			AppErrorManager.getInstance().setLastError(5600);
		
			return false;
		}
		
		return mPushServerOperator.registerMobileDeviceWithPushServer(token);
	}
	
	/**
	 * 把此移动设备从Firebase的推送服务器上移除
	 */
	@Override
	public synchronized boolean unregisterMobileDeviceWithPushServer(String token) {
		// 检查参数
		if (TextUtils.isEmpty(token)) {
			AppErrorManager.getInstance().setLastError(5606);
			
			return false;
		}
		
		// 判断网络是否接通
		if (!NetStatusUtil.isNetConnectivity()) {
			AppErrorManager.getInstance().setLastError(5600);
		
			return false;
		}
		
		return mPushServerOperator.unregisterMobileDeviceWithPushServer(token);
	}
	
	/**
	 * 清除DDNS服务关于此移动设备的所有的设备信息
	 */
	@Override
	public synchronized boolean cleanAllDeviceFromMobileDeviceWithDDNSServer(String token) {
		// No connectivity check or token check here; the call goes straight to the DDNS operator.
		return mDDNSServerOperator.cleanAllDeviceFromMobileDeviceWithDDNSServer(token);
	}
	
	/**
	 * 把DDNS服务器上的此设备删除(设备删除)
	 */
	@Override
	public synchronized boolean deleteDeviceWithDDNSServer(LocalDevice device) {
		// Uses the same DDNS removal as closing push, without touching the alarm address or the
		// push flag.
		return mDDNSServerOperator.deleteDeviceFromMobileDeviceWithDDNSServer(device);
	}
	
	/**
	 * 重新把所有打开消息推送的设备添加到DDNS服务器上
	 */
	@Override
	public void reAddAllOpenedGCMDeviceWithDDNSServer() {
	    // 判断网络是否接通
        if (!NetStatusUtil.isNetConnectivity()) {
            // Not synchronized, unlike the other bulk methods, and results of each add are
            // ignored.
            AppErrorManager.getInstance().setLastError(5600);

            return;
        }

        // 根据设备列表的顺序来添加设备
        List<LocalDevice> deviceList = LocalDeviceManager.getInstance().getAllDeviceWithClone();

        // Devices are added in the order the device list returns them.
        for (LocalDevice device : deviceList) {
            if (device.getMsgPushRcvFlag() == 1) {
                mDDNSServerOperator.addDeviceWithDDNSServer(device);
            }
        }
	}
}
