/*
 * Registers, removes or clears this phone's device records on a DDNS server by POSTing one XML
 * request over HTTPS and reading a numeric return code from the reply. The three public methods
 * differ only in the operation type (1 add, 2 delete, 3 clear) and where the server address comes
 * from, and all share one private request builder. Credentials are derived from the stored
 * hardware code and app name. Any failure records an app-wide last-error code instead of throwing,
 * so callers get only a boolean back.
 */
package com.ge.iVMS.business.cloudmessage;

import com.ge.iVMS.app.CustomApplication;
import com.ge.iVMS.app.preference.AppPreference;
import com.ge.iVMS.base.CustomLog;
import com.ge.iVMS.base.StringUtil;
import com.ge.iVMS.base.constant.DeviceConstant;
import com.ge.iVMS.base.error.AppErrorManager;
import com.ge.iVMS.business.hikonline.HikOnlineBusiness;
import com.ge.iVMS.entity.LocalDevice;

import java.util.Locale;

/**
 * DDNS服务器相关操作(新增设备、删除设备、清空设备)
 * 
 */
public class DDNSServerOperator {
    /**
     * 新增设备到DDNS 服务器上
     * 
     * @param device
     *            需要新增的设备的信息
     */
    public boolean addDeviceWithDDNSServer(LocalDevice device) {
        // Add is type 1 and uses the region DDNS address held by the online-business singleton, so
        // that address must already be resolved.
        return addOrDeleteOneDeviceToDDNS(device, 1, HikOnlineBusiness.getInstance().getRegionDDNSAddr());
    }

    /**
     * 删除设备
     * 
     * @param device
     *            需要删除的设备的信息
     * @return 成功：true；否则：false
     */
    public boolean deleteDeviceFromMobileDeviceWithDDNSServer(LocalDevice device) {
        return addOrDeleteOneDeviceToDDNS(device, 2, HikOnlineBusiness.getInstance().getRegionDDNSAddr());
    }

    /**
     * 清空所有的设备
     * 
     * @param ddnsAddr
     *            ：DDNS 服务器地址
     * @return 成功：true；否则：false
     */
    public boolean cleanAllDeviceFromMobileDeviceWithDDNSServer(String ddnsAddr) {
        // Clear is type 3 with a null device, which sends an empty serial and the template without
        // a user level, and the caller supplies the address.
        return addOrDeleteOneDeviceToDDNS(null, 3, ddnsAddr);
    }

    /**
     * 向DDNS服务器新增(1)、删除(2)设备或清空(3)所有设备
     */
    private boolean addOrDeleteOneDeviceToDDNS(LocalDevice device, int addhandle_type, String ddnsAddr) {
        // The request always goes to port 444 on the given host, and the path is fixed for add,
        // delete and clear.
        String requestUrl = String.format(Locale.getDefault(), "https://%s:444/mobileService/modifyUserDevice.do", ddnsAddr);
        // Stays -1 when no device is given, and is sent only in the IP-server template.
        int userLevel = -1;
        String appName = CustomApplication.getInstance().getAppInfoControl().getAppName();
        if (device != null) {
            userLevel = device.getUserLevel();
        }
        // The user id joins the hardware code and the app name with "@#$". The password is the
        // Base64 MD5 of that id plus a fixed suffix, so both are the same on every call for one
        // install and app.
        String userId = AppPreference.getInstance().getHardwareCode() + "@#$" + appName;
        String password = StringUtil.md5Base64(String.format(Locale.getDefault(), "%sSALT_PLACEHOLDER", userId));
        String sn = "";
        // Only the clear operation skips the device here. Types 1 and 2 read the serial from the
        // device, so they need a non-null device.
        if (3 == addhandle_type) {
            sn = "";

        } else {
            sn = device.getSerialNo();
        }
        String version = CustomApplication.getInstance().getAppInfoControl().getAppVersion();
        // The client version is the app name followed directly by the version, so name "A" and
        // version "1.0" give "A1.0".
        String serialStr = appName + version;
        String param;
        // Only devices registered in IP-server mode send the extra userlevel attribute, and a null
        // device (clear) always takes the shorter template.
        if ((device != null) && (device.getRegMode() == DeviceConstant.REG_MODE_TYPE_ENUM.IPSERVER)) {
            // IP服务器模式设备，附带用户级别
            param = String
                    .format(Locale.getDefault(),
                            "<?xml version=\"1.0\" encoding=\"UTF-8\"?><request type=\"%s\" userlevel=\"%s\" userid=\"%s\" password=\"%s\" serial=\"%s\" chantype=\"1\" channo=\"1\" version=\"%s\" clientversion=\"%s\"></request>",
                            addhandle_type, userLevel, userId, password, sn, version, serialStr);
        } else {
            // 非IP服务器模式设备或清空所有设备
            param = String
                    .format(Locale.getDefault(),
                            "<?xml version=\"1.0\" encoding=\"UTF-8\"?><request type=\"%s\" userid=\"%s\" password=\"%s\" serial=\"%s\" chantype=\"1\" channo=\"1\" version=\"%s\" clientversion=\"%s\"></request>",
                            addhandle_type, userId, password, sn, version, serialStr);
        }
        String response = CloudMsgUtil.httpRequest(requestUrl, "POST", new String[][] { { "Content-type", "text/xml; charset=utf-8" } }, param).getResponseContent();
        String tipStr = "";
        switch (addhandle_type) {
        case 1:
            tipStr = "新增设备 ";
            break;
        case 2:
            tipStr = "删除设备 ";
            break;
        case 3:
            tipStr = "清空所有设备 ";
            break;
        default:
            break;
        }
        CustomLog.i("4500_CLOUD_MESSAGE", "4500_CLOUD_MESSAGE  向DDNS服务器(" + ddnsAddr + ") " + " " + tipStr + " 返回信息： " + response + "  (0-成功，1-参数错误，2-无此记录； 3-密码认证不通过)");
        // A null reply is treated as a failed request and records the error for this operation
        // type.
        if (response == null) {

            setLastError(addhandle_type);
            return false;
        } else {
            try {
                // Takes the text between the ret tags. For example, a reply holding <ret>2</ret>
                // yields 2. Non-numeric text throws, the exception is printed, and control falls
                // through to the error path below.
                int ret_code = Integer.valueOf(StringUtil.getSubString(response, "<ret>", "</ret>"));
                // Code 2 (no such record in the logged legend) also counts as success, so deleting
                // a device the server no longer has still returns true.
                if (ret_code == 0 || 2 == ret_code) {
                    return true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            setLastError(addhandle_type);
            return false;
        }
    }

    /**
     * Maps the operation type to an error code. Clear (3) records the same 5406 as delete (2), and
     * any other type records nothing.
     */
    private void setLastError(int addhandle_type) {
        switch (addhandle_type) {
        case 1:
            AppErrorManager.getInstance().setLastError(5405);
            break;
        case 2:
            AppErrorManager.getInstance().setLastError(5406);
            break;
        case 3:
            AppErrorManager.getInstance().setLastError(5406);
            break;

        default:
            break;
        }
    }
}
