/*
 * Registers or logs out this phone with a push server by POSTing a form-encoded body over HTTPS
 * and treating only the exact reply "1" as success. Both public methods first ask the
 * online-business singleton to resolve the regional push address, then share one request builder.
 * A per-instance flag remembers a successful registration, so later register calls return true
 * without contacting the server until an unregister succeeds. Failures record an app-wide
 * last-error code and return false.
 */
package com.ge.iVMS.business.cloudmessage.gcm;

import android.text.TextUtils;

import com.ge.iVMS.app.CustomApplication;
import com.ge.iVMS.app.preference.AppPreference;
import com.ge.iVMS.base.CustomLog;
import com.ge.iVMS.base.error.AppErrorManager;
import com.ge.iVMS.business.cloudmessage.CloudMsgUtil;
import com.ge.iVMS.business.hikonline.HikOnlineBusiness;

/**
 * 向推送服务器注册手机客户端
 * 
 */
public class GCMPushServerOperator {
    /**
     * Set only after a successful register and cleared only after a successful unregister. It is
     * per instance, so a new operator instance starts unregistered.
     */
    private boolean mIsRegisterToPushServer = false;

    /**
     * 注册手机到推送服务
     * 
     * @param deviceToken
     *            GCM分配的客户端唯一标识
     */
    public boolean registerMobileDeviceWithPushServer(String deviceToken) {
        // Returns early without checking the token, so a registration made with one token also
        // satisfies later calls that pass a different token.
        if (mIsRegisterToPushServer) {
            return true;
        }
        if (!HikOnlineBusiness.getInstance().requestRegionPushAddr()) {
            return false;
        }
        if (registerOrUnregisterMobileDeviceToPushServer(true, deviceToken)) {
            mIsRegisterToPushServer = true;
            return true;
        }
        return false;
    }

    /**
     * 注销手机到推送服务
     * 
     * @param deviceToken
     *            GCM分配的客户端唯一标识
     */
    public boolean unregisterMobileDeviceWithPushServer(String deviceToken) {
        // Unlike register, this always sends a request, even if this instance never registered.
        if (!HikOnlineBusiness.getInstance().requestRegionPushAddr()) {
            return false;
        }
        if (registerOrUnregisterMobileDeviceToPushServer(false, deviceToken)) {
            mIsRegisterToPushServer = false;
            return true;
        }
        return false;
    }

    private boolean registerOrUnregisterMobileDeviceToPushServer(boolean isRegister, String registId) {
        boolean result = false;
        // An empty or null token fails with error 5400 before any network call.
        if (TextUtils.isEmpty(registId)) {
            AppErrorManager.getInstance().setLastError(5400);
            return false;
        }
        // 使用硬件码作为用户名
        String userName = AppPreference.getInstance().getHardwareCode();
        String version = CustomApplication.getInstance().getAppInfoControl().getAppVersion();
        StringBuffer sb = new StringBuffer();
        // The body looks like action=register&username=H&type=4&sim=&token=T&ver=V&app=N. Logout
        // uses action=logout and sends the same value under deviceid instead of token.
        if (isRegister) {
            sb.append("action=register");
        } else {
            sb.append("action=logout");
        }
        sb.append("&");
        sb.append("username=");
        sb.append(userName);// 用户名
        sb.append("&");
        sb.append("type=");
        sb.append("4");// 系统类型
        sb.append("&");
        sb.append("sim=");
        sb.append("");
        sb.append("&");
        if (isRegister) {
            sb.append("token=");
        } else {
            sb.append("deviceid=");
        }
        sb.append(registId);
        sb.append("&");
        sb.append("ver=");
        sb.append(version);
        sb.append("&");
        sb.append("app=");
        sb.append(CustomApplication.getInstance().getAppInfoControl().getAppName());

        StringBuffer requestUrlStrBuffer = new StringBuffer();
        requestUrlStrBuffer.append("https://");
        String pushAddr = HikOnlineBusiness.getInstance().getRegionPushAddr();
        requestUrlStrBuffer.append(pushAddr);
        HikOnlineBusiness.getInstance().getRegionPushPort();
        requestUrlStrBuffer.append(":");
        // The URL is built from the resolved push host with port 8002 and the client_api.do path.
        requestUrlStrBuffer.append(8002);
        requestUrlStrBuffer.append("/client_api.do");
        String url = requestUrlStrBuffer.toString();
        String[][] headers = new String[][] { { "Content-type", "application/x-www-form-urlencoded" } };

        String response = CloudMsgUtil.httpRequest(url, "POST", headers, sb.toString()).getResponseContent();
        CustomLog.i("4500_CLOUD_MESSAGE", "4500_CLOUD_MESSAGE" + (isRegister ? "  向推送服务器注册手机    " : " 向推送服务器注销手机 ") + "(" + pushAddr + ")" + " 返回值：" + response
                + "  (“1”表示成功)");
        if (response != null) {
            // The comparison is exact, so a reply such as "1" followed by a newline, or any other
            // text, is a failure.
            if ("1".equals(response)) {
                result = true;
            }
        } else {
            // A missing reply records 5402 for register or 5403 for logout, the same codes used
            // when the reply is present but not "1".
            if (isRegister) {
                AppErrorManager.getInstance().setLastError(5402);
            } else {
                AppErrorManager.getInstance().setLastError(5403);
            }
            return false;
        }
        if (!result) {
            if (isRegister) {
                AppErrorManager.getInstance().setLastError(5402);
            } else {
                AppErrorManager.getInstance().setLastError(5403);
            }
        }
        return result;
    }
}
