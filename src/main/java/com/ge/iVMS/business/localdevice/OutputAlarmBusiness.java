/*
 * Reads and switches a device's alarm outputs through HCNetSDK. Both requests fail with error 5600
 * when there is no network, and both log in unless the device is in IPSERVER mode. After the SDK
 * work each calls logoutDelay on LocalDeviceBusiness, but not when login itself fails.
 * requestTogetOutPutAlarm builds one OutputAlarmConfig per output from the status array, names
 * each one from a string resource, replaces that name with the device's own name where one can be
 * read, and stores the list on the device. requestToSetOutPutAlarm sends the on/off state of one
 * output and returns the SDK result.
 */
package com.ge.iVMS.business.localdevice;

import com.ge.iVMS.R;
import com.ge.iVMS.app.CustomApplication;
import com.ge.iVMS.base.ByteArrayUtil;
import com.ge.iVMS.base.CustomLog;
import com.ge.iVMS.base.NetStatusUtil;
import com.ge.iVMS.base.constant.DeviceConstant;
import com.ge.iVMS.base.error.AppErrorManager;
import com.ge.iVMS.business.interfaces.IOutputAlarmBusiness;
import com.ge.iVMS.entity.LocalDevice;
import com.hikvision.netsdk.HCNetSDK;
import com.hikvision.netsdk.NET_DVR_ALARMOUTCFG_V30;
import com.hikvision.netsdk.NET_DVR_ALARMOUTSTATUS_V30;

import java.util.ArrayList;

/**
 * 设备的报警输出的业务处理类
 * @see OutputAlarmBusiness
 */
public class OutputAlarmBusiness implements IOutputAlarmBusiness {

    private final static String TAG = "OutputAlarmBusiness";

    private static OutputAlarmBusiness mSingleton;

    public static IOutputAlarmBusiness getInstance() {

        if (mSingleton == null) {
            mSingleton = new OutputAlarmBusiness();
        }

        return mSingleton;
    }

    private OutputAlarmBusiness() {

    }

    @Override
    public boolean requestTogetOutPutAlarm(LocalDevice localDevice) {

        if (!NetStatusUtil.isNetConnectivity()) {
            AppErrorManager.getInstance().setLastError(5600);
            return false;
        }

        //IPSERVER 模式的设备不登录
        if (localDevice.getRegMode() != DeviceConstant.REG_MODE_TYPE_ENUM.IPSERVER) {
            if (!LocalDeviceBusiness.getInstance().login(localDevice)) {
                return false;
            }
        }

        NET_DVR_ALARMOUTSTATUS_V30 alarmStatus = new NET_DVR_ALARMOUTSTATUS_V30();

        boolean result = HCNetSDK.getInstance().NET_DVR_GetAlarmOut_V30(localDevice.getUserID(),
                alarmStatus);
        // When the status read fails, the SDK error is stored and a delayed logout is still
        // scheduled before returning false.
        if (!result) {
            int errorInt = HCNetSDK.getInstance().NET_DVR_GetLastError();
            AppErrorManager.getInstance().setLastError(errorInt);

            LocalDeviceBusiness.getInstance().logoutDelay(localDevice);
            return false;
        }

        CustomLog.i(TAG, "OutputAlarm count " + localDevice.getOutPutAlarmCount());

        // With a count of zero or less, this returns true without replacing the list already
        // stored on the device.
        if (localDevice.getOutPutAlarmCount() <= 0) {
            LocalDeviceBusiness.getInstance().logoutDelay(localDevice);
            return true;
        }

        int alarmCount = localDevice.getOutPutAlarmCount();
        ArrayList<LocalDevice.OutputAlarmConfig> outputAlarmList = new ArrayList<>();
        for (int i = 0; i < alarmCount; i++) {
            // Numbers below ten get a leading zero, and a leading space separates the number from
            // the resource text. For example, i = 0 gives " 01" and i = 9 gives " 10".
            String numberString = i < 9 ? " 0" + (i + 1) : " " + (i + 1);
            String name = CustomApplication.getInstance().getResources().
                    getString(R.string.kAlarmOutput) + numberString;
            // The zero-based index i becomes the alarm number. The output counts as open when its
            // status byte is greater than zero.
            LocalDevice.OutputAlarmConfig alarmConfig = new LocalDevice.OutputAlarmConfig(i, true,
                    alarmStatus.Output[i] > 0, name);
            outputAlarmList.add(alarmConfig);
        }

        for (LocalDevice.OutputAlarmConfig alarmConfig : outputAlarmList) {
            NET_DVR_ALARMOUTCFG_V30 outcfg_v30 = new NET_DVR_ALARMOUTCFG_V30();
            boolean returnResult = HCNetSDK.getInstance().
                    NET_DVR_GetDVRConfig(localDevice.getUserID(), 1026,
                            alarmConfig.getAlarmNumber(), outcfg_v30);
            // If reading an output's configuration fails, that output keeps its resource-based
            // default name.
            if (returnResult) {
                CustomLog.i(TAG, TAG + " 数组长度： " + outcfg_v30.sAlarmOutName.length +
                        " outputname: " + ByteArrayUtil.convertNetSDKByteToString(
                        outcfg_v30.sAlarmOutName));
                for (int i = 0; i < outcfg_v30.sAlarmOutName.length; i++) {
                    CustomLog.i(TAG, TAG + " byte: " + outcfg_v30.sAlarmOutName[i]);
                }
                alarmConfig.setName(ByteArrayUtil.convertNetSDKByteToString(outcfg_v30.sAlarmOutName));
            }
        }

        // The list is stored only after every name lookup has been tried, so the device never
        // holds a half-named list.
        localDevice.setOutPutAlarmList(outputAlarmList);

        LocalDeviceBusiness.getInstance().logoutDelay(localDevice);

        return true;

    }

    @Override
    public boolean requestToSetOutPutAlarm(LocalDevice localDevice, LocalDevice.OutputAlarmConfig outputAlarmConfig) {

        if (!NetStatusUtil.isNetConnectivity()) {
            AppErrorManager.getInstance().setLastError(5600);
            return false;
        }

        //IPSERVER 模式的设备不登录
        if (localDevice.getRegMode() != DeviceConstant.REG_MODE_TYPE_ENUM.IPSERVER) {
            if (!LocalDeviceBusiness.getInstance().login(localDevice)) {
                return false;
            }
        }

        // The open state is sent as 1 and the closed state as 0, for the output given by the
        // config's alarm number.
        boolean result = HCNetSDK.getInstance().
                NET_DVR_SetAlarmOut(localDevice.getUserID(),
                        outputAlarmConfig.getAlarmNumber(), outputAlarmConfig.isAlarmOpen() ? 1 : 0);

        // The caller puts the switch state back on any failure.
        if (!result) {
            int errorInt = HCNetSDK.getInstance().NET_DVR_GetLastError();
            AppErrorManager.getInstance().setLastError(errorInt);
        }

        // The delayed logout runs whether or not the switch succeeded, and the SDK result is
        // returned unchanged.
        LocalDeviceBusiness.getInstance().logoutDelay(localDevice);

        return result;
    }

}
