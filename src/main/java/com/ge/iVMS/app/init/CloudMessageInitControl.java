/*
 * Sets up push messaging after login on a background thread that loginInit starts. The runnable
 * first refreshes the region DDNS and alarm addresses. If any local device has cloud messages on,
 * it branches on the selected country value: for 248 it starts XMPPIntentService through the
 * application handler, and otherwise it works through CloudMsgBusiness, re-registering with the
 * push server or clearing and reopening the devices. With no such device it clears device
 * registrations from a DDNS server. Each run ends by saving the alarm-set status as true.
 */
package com.ge.iVMS.app.init;

import android.content.Context;
import android.util.Log;

import com.ge.iVMS.app.CustomApplication;
import com.ge.iVMS.app.preference.AppPreference;
import com.ge.iVMS.base.constant.ModuleConstant;
import com.ge.iVMS.business.cloudmessage.CloudMsgBusiness;
import com.ge.iVMS.business.cloudmessage.gcm.GCMUtils;
import com.ge.iVMS.business.cloudmessage.xmpp.XMPPIntentService;
import com.ge.iVMS.business.hikonline.HikOnlineBusiness;
import com.ge.iVMS.business.localdevice.LocalDeviceBusiness;
import com.ge.iVMS.entity.LocalDevice;
import com.ge.iVMS.manager.localDevice.LocalDeviceManager;

import java.util.List;

public class CloudMessageInitControl {

    /**
     * Every network request here blocks, which is why loginInit runs this on its own Thread rather
     * than the caller's.
     */
    private class CloudMessageInitRunnable implements Runnable {

        @Override
        public void run() {
            //首先获取DDNS和AlarmAddr
            HikOnlineBusiness.getInstance().requestRegionDDNSAndAlarmAddr();
            int countryID = AppPreference.getInstance().getSelectedCountryValue();
            if(countryID != 248)
            {
                GCMUtils.getFirebaseInstanceId();
            }
            Log.i("4500_CLOUD_MESSAGE","4500_CLOUD_MESSAGE  LastVersionCode: " + AppPreference.getInstance().getLastVersionCode() + " isUpdate: " + CustomApplication.getInstance().getAppInfoControl().isUpdate());
            // Reopens devices after an upgrade from version code 27 or lower while any device has
            // pushes on; a last code of 27 with the update flag set qualifies, 28 does not.
            if (LocalDeviceManager.getInstance().isExistDeviceOpenCloudMessage()
                    &&  CustomApplication.getInstance().getAppInfoControl().isUpdate()
                    && CustomApplication.getInstance().getAppInfoControl().getLastVersionCode() <= 27)
            {
                reopenAllOpenedGCMDevice();
            }
            if (LocalDeviceManager.getInstance().isExistDeviceOpenCloudMessage())
            {
                // 国家 248 使用 XMPP 推送，其余使用 GCM 推送
                if (countryID != 248)
                {
                    // Reads the flag this runnable saves as true when it ends; when it is not set,
                    // the devices are first cleared from the centre DDNS server.
                    if (AppPreference.getInstance().isAlarmSetCorrent())
                    {
                        CloudMsgBusiness.getInstance().registerMobileDeviceWithPushServer(GCMUtils.getFirebaseInstanceId());
                        CloudMsgBusiness.getInstance().setAllOpenedGCMDeviceAlarmAddr();
                        CloudMsgBusiness.getInstance().reAddAllOpenedGCMDeviceWithDDNSServer();
                    }
                    else
                    {
                        CloudMsgBusiness.getInstance().cleanAllDeviceFromMobileDeviceWithDDNSServer(ModuleConstant.DDNS_TYPE.getCenterDDNSServer());

                        // Reopening is tried only if a fresh DDNS and alarm address request
                        // succeeds; otherwise the opened devices have their alarm addresses
                        // cleared and their status reset.
                        if(HikOnlineBusiness.getInstance().requestRegionDDNSAndAlarmAddr() )
                        {
                            reopenAllOpenedGCMDevice();
                        }
                        else
                        {
                            //更新缓存DDNS服务器和告警地址失败
                            CloudMsgBusiness.getInstance().cleanAllOpenedGCMDeviceAlarmAddr();
                            LocalDeviceBusiness.getInstance().resetAllOpenedGCMDeviceStatus();
                        }
                    }
                }
                else
                {
                    // Posting to the application's handler starts the service from the main thread
                    // instead of this worker thread.
                    CustomApplication.getInstance().getHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            CustomApplication.getInstance().startService(XMPPIntentService.getIntent());
                        }
                    });
                }
            } else {
                // Uses the centre DDNS server unless the region request succeeds, in which case
                // the region DDNS address is cleared instead.
                String ddns = ModuleConstant.DDNS_TYPE.getCenterDDNSServer();
                if (HikOnlineBusiness.getInstance().requestRegionDDNSAndAlarmAddr()) {
                    ddns = HikOnlineBusiness.getInstance().getRegionDDNSAddr();
                }
                CloudMsgBusiness.getInstance().cleanAllDeviceFromMobileDeviceWithDDNSServer(ddns);
            }
            AppPreference.getInstance().saveCorrentAlarmSetStatus(true);
        }
    }

    private Context mContext;

    public CloudMessageInitControl(Context context)
    {
        mContext = context;
    }

    public void loginInit()
    {
        new Thread(new CloudMessageInitRunnable()).start();
    }

    //重新开启所有已开启推送的设备，开启失败的设备关闭推送标志
    private void reopenAllOpenedGCMDevice()
    {
        // Only devices whose flag is 1 are retried; devices already at 0 are not touched or
        // written back.
        List<LocalDevice> localDeviceList = LocalDeviceManager.getInstance().getAllDeviceWithClone();
        for(LocalDevice localDevice : localDeviceList)
        {
            if (localDevice.getMsgPushRcvFlag() == 1)
            {
                if (!CloudMsgBusiness.getInstance().openDeviceCloudMessage(localDevice))
                {
                    localDevice.setMsgPushRcvFlag(0);
                    LocalDeviceManager.getInstance().updateDevice(localDevice,false);
                }
            }
        }
    }
}
