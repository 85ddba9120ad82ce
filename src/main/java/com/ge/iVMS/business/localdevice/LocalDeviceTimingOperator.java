/*
 * Sets a logged-in device's clock to the phone's current local time, at most once every ten
 * minutes per device. configDeviceTime holds the device lock for the whole sequence. It needs a
 * non-negative user ID, a successful ability query through LocalDeviceSoftWareAbilityOperator and
 * the timing-support flag before it writes NET_DVR_TIME with NET_DVR_SetDVRConfig.
 */
package com.ge.iVMS.business.localdevice;

import com.ge.iVMS.base.CustomLog;
import com.ge.iVMS.entity.LocalDevice;
import com.hikvision.netsdk.HCNetSDK;
import com.hikvision.netsdk.NET_DVR_TIME;

import java.util.Calendar;

/**
 * 设备校时操作类
 *
 * @see LocalDeviceTimingOperator
 */
public class LocalDeviceTimingOperator {

    private static LocalDeviceTimingOperator mSingleton;

    static synchronized LocalDeviceTimingOperator getInstance() {

        if (mSingleton == null) {
            mSingleton = new LocalDeviceTimingOperator();
        }

        return mSingleton;
    }

    private LocalDeviceTimingOperator() {

    }

    //校时
    void configDeviceTime(LocalDevice device) {

        if (device == null) {
            return;
        }

        synchronized (device) {

            if (device.getUserID() < 0) {
                return;
            }

            boolean result = LocalDeviceSoftWareAbilityOperator.getInstance().
                    requestDeviceSoftWareAbility(device);
            if (!result) {
                return;
            }

            if (!device.getLocalDeviceAbility().isSupportTiming()) {
                return;
            }

            //距上次校时不足10分钟则不校时
            if (System.currentTimeMillis() - device.getLastTimingTime() < 10 * 60 * 1000) {
                // For example, if the last timing was 540000 ms ago, that is under the 600000 ms
                // limit, so the call returns without setting the time.
                return;
            }

            // Each field is read from the phone's default calendar, which uses its current time
            // zone.
            Calendar calendar = Calendar.getInstance();
            NET_DVR_TIME timeStruct = new NET_DVR_TIME();
            timeStruct.dwYear = calendar.get(Calendar.YEAR);
            timeStruct.dwMonth = calendar.get(Calendar.MONTH) + 1;    //底层从1开始
            timeStruct.dwDay = calendar.get(Calendar.DAY_OF_MONTH);
            timeStruct.dwHour = calendar.get(Calendar.HOUR_OF_DAY);
            timeStruct.dwMinute = calendar.get(Calendar.MINUTE);
            timeStruct.dwSecond = calendar.get(Calendar.SECOND);

            boolean configResult = HCNetSDK.getInstance().NET_DVR_SetDVRConfig(device.getUserID(),
                    119, -1, timeStruct);

            if (configResult) {
                // The timestamp is recorded only on success, so a failed write is tried again on
                // the next call instead of waiting ten minutes.
                device.setLastTimingTime(System.currentTimeMillis());
                CustomLog.i("CustomLog", "校时成功,  月份： " + timeStruct.dwMonth);
            } else {
                int errorCode = HCNetSDK.getInstance().NET_DVR_GetLastError();
                CustomLog.i("CustomLog", "校时失败， 错误码：" + errorCode);
            }
        }


    }

}
