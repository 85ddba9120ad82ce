/*
 * Prepares a device for streaming in three steps. getOperationCode asks the CAS server at the
 * device's CAS address for an operation code and signal key, using the SDK session id and hardware
 * code. checkLan sends those values to the device's local address to decide whether it is on the
 * LAN and picks a video type from the answer. getDeviceStreamPwd confirms the stream password,
 * prompting through a registered listener. checkLan reads the operation code and key that
 * getOperationCode stores, so getOperationCode must run first. Failures are reported as error
 * codes in AppErrorManager.
 */
package com.ge.iVMS.business.ezviz;

import android.os.Looper;

import com.ge.iVMS.app.CustomApplication;
import com.ge.iVMS.base.NetStatusUtil;
import com.ge.iVMS.base.error.AppErrorManager;
import com.ge.iVMS.business.interfaces.IEZVIZDeviceOperateBusiness;
import com.ge.iVMS.entity.EZVIZDevice;
import com.dalsabex.CASClient.CASClient;
import com.dalsabex.CASClient.ST_DEV_BASIC_INFO;
import com.dalsabex.CASClient.ST_DEV_INFO;
import com.dalsabex.CASClient.ST_SERVER_INFO;
import com.hikvision.shipin7sdk.Shipin7NetSDK;
import com.hikvision.shipin7sdk.utils.MD5Util;

import java.util.ArrayList;
import java.util.List;

public class EZVIZDeviceOperationBusiness implements IEZVIZDeviceOperateBusiness {

    private static EZVIZDeviceOperationBusiness mSingleton = null;
    /**
     * Stays null until setRequestPwdListener is called. While it is null, getDeviceStreamPwd fails
     * with error 5607.
     */
    private IRequestDeviceStreamPwdListener mPwdListener = null;

    //#########################SINGLETON###############################################
    @SuppressWarnings("UnusedReturnValue")
    public synchronized static IEZVIZDeviceOperateBusiness getInstance() {
        // The method is synchronized on the class, so concurrent first calls still create a single
        // instance.
        if (null == mSingleton) {
            mSingleton = new EZVIZDeviceOperationBusiness();
        }
        return mSingleton;
    }

    /**
     * Private, so instances come only from getInstance.
     */
    private EZVIZDeviceOperationBusiness() {

    }
    //#########################SINGLETON###############################################

    //#########################IEZVIZDeviceOperateBusiness####################################
    @Override
    public boolean getOperationCode(EZVIZDevice device) {
        if (null == device) {
            // A null device records 5606 and returns false.
            AppErrorManager.getInstance().setLastError(5606);
            return false;
        }

        ST_SERVER_INFO casServerInfo = new ST_SERVER_INFO();
        casServerInfo.szServerIP = device.getCasIp();
        casServerInfo.nServerPort = device.getCasPort();

        String sessionId = Shipin7NetSDK.getSessionId();
        String hardwareCode = Shipin7NetSDK.getHarewareCode(CustomApplication.getInstance().getApplicationContext());

        String[] dev_serial = {device.getSerialNo()};
        List<ST_DEV_INFO> dev_info = new ArrayList<ST_DEV_INFO>();

        // Requests codes for the single serial in dev_serial (count 1), with the results appended
        // to dev_info. Success needs a true return and at least one entry. Only the first entry is
        // used. Any other outcome copies the CAS client's last error into AppErrorManager.
        boolean isGetOperation = CASClient.getInstance().getDevOperationCodeEx(casServerInfo, sessionId, hardwareCode, dev_serial, 1, dev_info);

        if (isGetOperation) {
            if (dev_info.size() > 0) {
                device.setOperationCode(dev_info.get(0).szOperationCode);
                device.setSignalEncryptKey(dev_info.get(0).szKey);
                device.setSignalEncryptType(dev_info.get(0).enEncryptType);

                return true;
            }
        }

        AppErrorManager.getInstance().setLastErrorCAS(CASClient.getInstance().getLastError());

        return false;
    }

    @Override
    public void checkLan(EZVIZDevice device) {
        // For any connection type other than 3 the device is marked as not on the LAN, without a
        // query.
        if (NetStatusUtil.getConnectionType() != 3) {
            device.setIsLan(false);
        } else {
            // Queries basic info at the device's local IP and command port, using encrypt type 1
            // and the operation code and key from getOperationCode. The device counts as on the
            // LAN only when the reported serial equals its own, so another device answering at
            // that address is not mistaken for it.
            ST_SERVER_INFO serverInfo = new ST_SERVER_INFO();

            ST_DEV_INFO devInfo = new ST_DEV_INFO();
            devInfo.enEncryptType = 1;
            devInfo.szDevSerial = device.getSerialNo();
            devInfo.szOperationCode = device.getOperationCode();
            devInfo.szKey = device.getSignalEncryptKey();

            ST_DEV_BASIC_INFO basicInfo = new ST_DEV_BASIC_INFO();

            serverInfo.szServerIP = device.getLocalDeviceIp();
            serverInfo.nServerPort = device.getLocalDevicePort();
            if (CASClient.getInstance().queryBasicInfo(serverInfo, devInfo, basicInfo)) {
                device.setIsLan(basicInfo.szDevSerial.equals(device.getSerialNo()));
            } else {
                device.setIsLan(false);
            }
        }

        // Video type is 0 on the LAN, 1 off the LAN with a upnp value of 1, and 2 otherwise. For
        // example, a device off the LAN with upnp 0 gets 2.
        if (device.isLan()) {
            device.setVideoType(0);
        } else if (device.getUpnpValue() == 1) {
            device.setVideoType(1);
        } else {
            device.setVideoType(2);
        }
    }

    @Override
    public boolean getDeviceStreamPwd(EZVIZDevice device) {
        // Calls from the main thread fail with 5607 before the listener is consulted.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            AppErrorManager.getInstance().setLastError(5607);
            return false;
        }

        if(null == mPwdListener) {
            AppErrorManager.getInstance().setLastError(5607);
            return false;
        }

        if (null == device) {
            AppErrorManager.getInstance().setLastError(5606);
            return false;
        }

        // An unencrypted stream needs no password, so the method returns true at once.
        if (!device.isStreamEncryptOpen()) {
            return true;
        }

        // The per-device lock allows one check and prompt at a time for a device. The stored
        // server password is compared with MD5 applied twice to the saved password, and a match
        // returns true without prompting.
        synchronized (device.getPasswordLock()) {
            if (device.getStreamServerPassword().equals(
                    MD5Util.getMD5String(MD5Util.getMD5String(device.getPassword())))) {
                return true;
            }

            // If a prompt for this device was cancelled less than 500 ms ago, the method returns
            // false instead of prompting again. Example: cancel time 1000, now 1300, difference
            // 300 < 500, so it returns false.
            if ( (System.currentTimeMillis() - device.getCancelPasswordTime()) < 500) {
                return false;
            }

            // The entered password is checked with the same double MD5 test. This method does not
            // store it on the device.
            String password = mPwdListener.requestPwd(device);

            if (device.getStreamServerPassword().equals(
                    MD5Util.getMD5String(MD5Util.getMD5String(password)))) {
                return true;
            }
        }

        return false;
    }

    @Override
    public void setRequestPwdListener(IRequestDeviceStreamPwdListener listener) {
        mPwdListener = listener;
    }
    //#########################IEZVIZDeviceOperateBusiness####################################

}
