/*
 * Finds where devices and the regional servers are by calling HCNetSDK.NET_DVR_GetAddrInfoByServer
 * and writing the answers back onto LocalDevice objects. The regional DDNS, alarm and push
 * addresses live in instance fields that mirror AppPreference, and each setter writes both. The
 * device lookups share one sequence: check the registration mode, check the network, reload the
 * region addresses, fill a condition struct, call the SDK, then copy the result into the device.
 * On failure they return false and leave an error code in AppErrorManager for the caller to read.
 */
package com.ge.iVMS.business.hikonline;

import com.ge.iVMS.app.CustomApplication;
import com.ge.iVMS.app.preference.AppPreference;
import com.ge.iVMS.base.ByteArrayUtil;
import com.ge.iVMS.base.CustomLog;
import com.ge.iVMS.base.CustomLogWriterToSD;
import com.ge.iVMS.base.NetStatusUtil;
import com.ge.iVMS.base.constant.DebugConstant;
import com.ge.iVMS.base.constant.DeviceConstant;
import com.ge.iVMS.base.constant.ModuleConstant;
import com.ge.iVMS.base.error.AppErrorManager;
import com.ge.iVMS.business.interfaces.IHikOnlineBusiness;
import com.ge.iVMS.entity.LocalDevice;
import com.ge.iVMS.ui.control.util.Utils;
import com.hikvision.netsdk.HCNetSDK;
import com.hikvision.netsdk.NET_DVR_CHECK_DDNS_RET;
import com.hikvision.netsdk.NET_DVR_QUERY_COUNTRYID_COND;
import com.hikvision.netsdk.NET_DVR_QUERY_COUNTRYID_RET;
import com.hikvision.netsdk.NET_DVR_QUERY_DDNS_COND;
import com.hikvision.netsdk.NET_DVR_QUERY_DDNS_RET;
import com.hikvision.netsdk.NET_DVR_QUERY_IPSERVER_COND;
import com.hikvision.netsdk.NET_DVR_QUERY_IPSERVER_RET;
import com.hikvision.netsdk.NET_DVR_QUERY_SERVERTYPE_COND;

import java.io.UnsupportedEncodingException;

/**
 * Singleton service reached through getInstance. The region DDNS and push request methods are
 * synchronized on this one instance, so their field updates and SDK calls do not interleave.
 */
public class HikOnlineBusiness implements IHikOnlineBusiness {


    /**
     * Created lazily on the first getInstance call and then reused.
     */
    private static IHikOnlineBusiness mInstance = null;

    //区域设备DDNS地址
    private String mRegionDDNSAddr = null;
    //区域报警服务器地址
    private String mRegionAlarmAddr = null;
    //区域推送服务器地址
    private String mRegionPushAddr = null;
    //推送服务器端口号
    private int mRegionPushPort = 0;

    /**
     * Static synchronization makes concurrent first calls build exactly one instance.
     */
    public synchronized static IHikOnlineBusiness getInstance() {
        if (mInstance == null) {
            mInstance = new HikOnlineBusiness();
        }
        return mInstance;
    }

    @Override
    public void loadRegionDDNSAndAlarmAddrFromPreference() {
        // Refreshes only the DDNS and alarm fields from preferences, with no logging; the push
        // address is not reloaded here.
        mRegionDDNSAddr = AppPreference.getInstance().getRegionDDNSAddr();
        mRegionAlarmAddr = AppPreference.getInstance().getRegionAlarmAddr();
    }

    @Override
    public synchronized boolean requestRegionDDNSAndAlarmAddr() {

        // Despite the name, this reads the cached addresses from preferences and makes no network
        // request. It always returns true, so the device lookups that call it always continue past
        // this step.
        mRegionDDNSAddr = AppPreference.getInstance().getRegionDDNSAddr();
        mRegionAlarmAddr = AppPreference.getInstance().getRegionAlarmAddr();
        CustomLog.i("4500_CLOUD_MESSAGE", "4500_CLOUD_MESSAGE "
                + "区域DDNS服务器: " + mRegionDDNSAddr + " 区域报警服务器: " + mRegionAlarmAddr);
        if (DebugConstant.DEBUG.PRINT_APP_LOG_TO_SDCARD.is()) {
            CustomLogWriterToSD.getInstance().write("requestRegionDDNSAndAlarmAddr " + " 区域DDNS服务器: " + mRegionDDNSAddr + " 区域报警服务器: " + mRegionAlarmAddr);
        }
        return true;
    }

    @Override
    public synchronized boolean requestRegionDDNSAndAlarmAddrNotSaveAddr(int countryValue, RegionServerBean regionServerBean) {
        return true;
    }

    @Override
    public synchronized boolean requestRegionPushAddr() {
        // When OPEN_CONFIG_SERVICE is on, the push address comes from preferences; otherwise it is
        // a fixed host. The port is set to 0 on both paths.
        if (ModuleConstant.OPEN_CONFIG_SERVICE) {
            mRegionPushAddr = AppPreference.getInstance().getPushServerAddr();
        } else {
            mRegionPushAddr = "push.example";
        }
        mRegionPushPort = 0;
        if (DebugConstant.DEBUG.PRINT_APP_LOG_TO_SDCARD.is()) {
            // The SD-card log shows the address after Utils.parseIpByAddress, while the console
            // log below prints it unchanged.
            CustomLogWriterToSD.getInstance().write("requestRegionPushAddr  " + "pushAddr： " + Utils.parseIpByAddress(mRegionPushAddr) + " pushPort： " + mRegionPushPort);
        }
        CustomLog.i("4500_CLOUD_MESSAGE", "4500_CLOUD_MESSAGE " + "区域推送服务器地址： " + mRegionPushAddr + " 区域推送服务器端口： " + mRegionPushPort);
        return true;
    }


    /*
     * 请求DDNS设备的所在区域
     * @see com.ge.iVMS.business.interfaces.IHikOnlineBusiness#requestDDNSDeviceRegion(com.ge.iVMS.entity.LocalDevice)
     */
    @Override
    public synchronized boolean requestDDNSDeviceRegion(LocalDevice deviceInfo) {
        // The mode check runs first, so a non-DDNS device reports 5607 even when the network is
        // also down.
        if (!checkDeviceTypeIsDDNS(deviceInfo)) {
            return false;
        }
        if (!isNetConnected()) {
            return false;
        }
        if (!requestRegionDDNSAndAlarmAddr()) {
            return false;
        }
        // New structs are built on each call; valuedQueryDDNS fills the condition from
        // preferences, the app info and the device marker.
        NET_DVR_QUERY_DDNS_COND queryDDNSCond = new NET_DVR_QUERY_DDNS_COND();
        NET_DVR_CHECK_DDNS_RET checkDDNSRet = new NET_DVR_CHECK_DDNS_RET();
        valuedQueryDDNS(queryDDNSCond, deviceInfo);

        // Query type 4 fills a check result. On failure, the SDK's last error is logged and copied
        // into AppErrorManager, and the device is left unchanged.
        if (!HCNetSDK.getInstance().NET_DVR_GetAddrInfoByServer(4, queryDDNSCond, checkDDNSRet)) {
            CustomLog.i("4500_CLOUD_MESSAGE", "4500_CLOUD_MESSAGE " + "检测设备失败， 错误码： " + HCNetSDK.getInstance().NET_DVR_GetLastError());
            if (DebugConstant.DEBUG.PRINT_APP_LOG_TO_SDCARD.is()) {
                CustomLogWriterToSD.getInstance().write("requestDDNSDeviceRegion " + " 检测设备失败， 错误码： " + HCNetSDK.getInstance().NET_DVR_GetLastError());
            }
            AppErrorManager.getInstance().setLastError(HCNetSDK.getInstance().NET_DVR_GetLastError());
            return false;
        }
        CustomLog.i("4500_CLOUD_MESSAGE", "4500_CLOUD_MESSAGE " + "设备区域： " + checkDDNSRet.wRegionID + "  设备状态: " + (int) checkDDNSRet.byDevStatus);
        if (DebugConstant.DEBUG.PRINT_APP_LOG_TO_SDCARD.is()) {
            CustomLogWriterToSD.getInstance().write("requestDDNSDeviceRegion " + " 设备区域： " + checkDDNSRet.wRegionID + "  设备状态: " + (int) checkDDNSRet.byDevStatus);
        }
        // Starts as NORMAL, and the switch maps status bytes 0 to 3. For example, byDevStatus 2
        // becomes OFFLINE; any value outside 0 to 3 keeps NORMAL.
        DeviceConstant.DDNS_DEVICE_SERVER_STATUS deviceServerStatus = DeviceConstant.DDNS_DEVICE_SERVER_STATUS.NORMAL;
        switch (checkDDNSRet.byDevStatus) {
            case 0:
                deviceServerStatus = DeviceConstant.DDNS_DEVICE_SERVER_STATUS.NORMAL;
                break;
            case 1:
                deviceServerStatus = DeviceConstant.DDNS_DEVICE_SERVER_STATUS.UN_EXIST;
                break;
            case 2:
                deviceServerStatus = DeviceConstant.DDNS_DEVICE_SERVER_STATUS.OFFLINE;
                break;
            case 3:
                deviceServerStatus = DeviceConstant.DDNS_DEVICE_SERVER_STATUS.NOT_IN_CURRENT_AREA;
                break;
        }
        // Both device fields are written only after a successful query.
        deviceInfo.setDDNSDeviceServerStatus(deviceServerStatus);
        deviceInfo.setDDNSDeviceRegionID(checkDDNSRet.wRegionID);
        return true;
    }

    /*
 * (non-Javadoc)
 * @see com.ge.iVMS.business.interfaces.IHikOnlineBusiness#requestDDNSDeviceAddr(com.ge.iVMS.entity.LocalDevice)
 */
    @Override
    public synchronized boolean requestDDNSDeviceAddr(LocalDevice deviceInfo) {
        if (!checkDeviceTypeIsDDNS(deviceInfo)) {
            return false;
        }
        if (!isNetConnected()) {
            return false;
        }
        if (!requestRegionDDNSAndAlarmAddr()) {
            return false;
        }
        NET_DVR_QUERY_DDNS_COND queryDDNSCond = new NET_DVR_QUERY_DDNS_COND();
        NET_DVR_QUERY_DDNS_RET queryDDNSRet = new NET_DVR_QUERY_DDNS_RET();
        valuedQueryDDNS(queryDDNSCond, deviceInfo);

        // Query type 2 returns the address data that is decoded below. The error is stored before
        // logging, so the log's second NET_DVR_GetLastError call reads the same SDK state.
        if (!HCNetSDK.getInstance().NET_DVR_GetAddrInfoByServer(2, queryDDNSCond, queryDDNSRet)) {
            AppErrorManager.getInstance().setLastError(HCNetSDK.getInstance().NET_DVR_GetLastError());
            if (DebugConstant.DEBUG.PRINT_APP_LOG_TO_SDCARD.is()) {
                CustomLogWriterToSD.getInstance().write("requestDDNSDeviceAddr " + " 检测设备失败， 错误码： " + HCNetSDK.getInstance().NET_DVR_GetLastError());
            }
            return false;
        }
        // The raw IP buffer passes through ByteArrayUtil.getValidByte before ASCII decoding. If
        // decoding throws, the method stores 5608 and returns false without touching the device.
        byte[] _devIP = ByteArrayUtil.getValidByte(queryDDNSRet.szDevIP);
        String ip;
        try {
            ip = new String(_devIP, 0, _devIP.length, "ASCII");
        } catch (UnsupportedEncodingException e) {
            AppErrorManager.getInstance().setLastError(5608);
            e.printStackTrace();
            return false;
        }

        // A device with the ensure-SDK flag takes the TLS port, and any other takes the command
        // port. For example, with wTlsPort 8443 and wCmdPort 8000, a flagged device gets 8443.
        int unPort = deviceInfo.isEnableEnsureSDK() ? queryDDNSRet.wTlsPort : queryDDNSRet.wCmdPort;
        deviceInfo.setIpDomainAddress(ip);
        deviceInfo.setPort(unPort);
        CustomLog.i("4500_CLOUD_MESSAGE", "4500_CLOUD_MESSAGE " + "DDNSDevice " + " ip: " + deviceInfo.getIpDomainAddress() + " port: " + deviceInfo.getPort());
        if (DebugConstant.DEBUG.PRINT_APP_LOG_TO_SDCARD.is()) {
            CustomLogWriterToSD.getInstance().write("requestDDNSDeviceAddr " + " DDNSDevice " + " ip: " + deviceInfo.getIpDomainAddress() + " port: " + deviceInfo.getPort());
        }
        return true;
    }

    @Override
    public boolean requestIPServerDeviceAddr(LocalDevice deviceInfo) {
        // Accepts only IPSERVER registration and uses the same 5607 code as the DDNS guard. Unlike
        // the DDNS lookups, it does not reload the region addresses first.
        if (deviceInfo.getRegMode() != DeviceConstant.REG_MODE_TYPE_ENUM.IPSERVER) {
            AppErrorManager.getInstance().setLastError(5607);
            return false;
        }
        if (!isNetConnected()) {
            return false;
        }
        NET_DVR_QUERY_IPSERVER_COND queryIPServerCond = new NET_DVR_QUERY_IPSERVER_COND();
        NET_DVR_QUERY_IPSERVER_RET queryIPServerRet = new NET_DVR_QUERY_IPSERVER_RET();
        valuedQueryIpServer(queryIPServerCond, deviceInfo);
        // Query type 6 runs first. Type 7 runs only if 6 fails, and it reuses the same condition
        // and result objects. Because && short-circuits, a success on 6 skips 7, and the error
        // recorded is the one left by the second call.
        if (!HCNetSDK.getInstance().NET_DVR_GetAddrInfoByServer(6, queryIPServerCond, queryIPServerRet) &&
                !HCNetSDK.getInstance().NET_DVR_GetAddrInfoByServer(7, queryIPServerCond, queryIPServerRet)) {
            AppErrorManager.getInstance().setLastError(HCNetSDK.getInstance().NET_DVR_GetLastError());
            if (DebugConstant.DEBUG.PRINT_APP_LOG_TO_SDCARD.is()) {
                CustomLogWriterToSD.getInstance().write("requestIPServerDeviceAddr " + " 检测设备失败， 错误码： " + HCNetSDK.getInstance().NET_DVR_GetLastError());
            }
            return false;
        }

        byte[] _devIP = ByteArrayUtil.getValidByte(queryIPServerRet.szDevIP);
        String ip;
        try {
            ip = new String(_devIP, 0, _devIP.length, "ASCII");
        } catch (UnsupportedEncodingException e) {
            AppErrorManager.getInstance().setLastError(5608);
            e.printStackTrace();
            return false;
        }
        // Always takes the command port; there is no TLS choice on this path.
        int unPort = queryIPServerRet.wCmdPort;
        deviceInfo.setIpDomainAddress(ip);
        deviceInfo.setPort(unPort);
        CustomLog.i("4500_CLOUD_MESSAGE", "4500_CLOUD_MESSAGE " + "IPServer设备 " + " ip: " + deviceInfo.getIpDomainAddress() + " port: " + deviceInfo.getPort());
        if (DebugConstant.DEBUG.PRINT_APP_LOG_TO_SDCARD.is()) {
            CustomLogWriterToSD.getInstance().write("requestDDNSDeviceAddr  " + " IPServer设备 " + " ip: " + deviceInfo.getIpDomainAddress() + " port: " + deviceInfo.getPort());
        }
        return true;
    }

    @Override
    public void setRegionDDNSAddr(String regionDDNSAddr) {
        // The in-memory value and the persisted value are updated together, so a later reload from
        // preferences gives the same address.
        this.mRegionDDNSAddr = regionDDNSAddr;
        AppPreference.getInstance().saveRegionDDNSAddr(this.mRegionDDNSAddr);
    }

    @Override
    public String getRegionDDNSAddr() {
        // While TEST_DDNS_ADDRESS is on, a fixed host is returned and the stored field is ignored.
        if (DebugConstant.DEBUG.TEST_DDNS_ADDRESS.is()) {
            return "ddns-test1.example";
        }
        return this.mRegionDDNSAddr;
    }

    @Override
    public void setRegionAlarmAddr(String regionAlarmAddr) {
        this.mRegionAlarmAddr = regionAlarmAddr;
        AppPreference.getInstance().saveRegionAlarmAddr(this.mRegionAlarmAddr);
    }

    @Override
    public String getRegionAlarmAddr(DeviceConstant.REG_MODE_TYPE_ENUM regModeTypeEnum) {
        // Gives the same address for every registration mode; only the debug flag changes the
        // result.
        if (DebugConstant.DEBUG.TEST_DDNS_ADDRESS.is()) {
            return "ddns-test2.example";
        }
        return this.mRegionAlarmAddr;
    }

    @Override
    public void setRegionPushAddr(String regionPushAddr) {
        this.mRegionPushAddr = regionPushAddr;
        AppPreference.getInstance().savePushServerAddr(this.mRegionPushAddr);
    }

    @Override
    public String getRegionPushAddr() {
        return mRegionPushAddr;
    }

    @Override
    public int getRegionPushPort() {
        return mRegionPushPort;
    }

    @Override
    public boolean isCountrySelected() {
        // A country counts as chosen only when the stored value is positive, so 0 or a negative
        // value means none.
        return AppPreference.getInstance().getSelectedCountryValue() > 0;
    }

    @Override
    public void setSelectedCountryValue(int selectCountryValue) {
        AppPreference.getInstance().saveSelectedCountryValue(selectCountryValue);
    }

    @Override
    public int getSelectedCountryValue() {
        return AppPreference.getInstance().getSelectedCountryValue();
    }


    /**
     * Asks the central DDNS server for the regional servers of a country. It returns the filled
     * result, or null after storing the SDK error. countryValue is narrowed to short, so 40000
     * becomes -25536.
     */
    private NET_DVR_QUERY_COUNTRYID_RET requestRegionDDNSAndAlarmAddr(int countryValue) {
        String centerServerAddr = ModuleConstant.DDNS_TYPE.getCenterDDNSServer();
        CustomLog.i("4500_CLOUD_MESSAGE", "4500_CLOUD_MESSAGE" +
                "countryValue: " + countryValue
                + "  centerServerAddr: " + centerServerAddr);

        String clientVersion = CustomApplication.getInstance().getAppInfoControl().getAppName()
                + CustomApplication.getInstance().getAppInfoControl().getAppVersion();
        NET_DVR_QUERY_COUNTRYID_COND queryserverCond = new NET_DVR_QUERY_COUNTRYID_COND();
        NET_DVR_QUERY_COUNTRYID_RET queryserverRet = new NET_DVR_QUERY_COUNTRYID_RET();

        // Each string is copied up to the shorter of its byte length and the buffer length. For
        // example, a 40-byte address going into a 32-byte field copies 32 bytes.
        int minLength = getMinLength(queryserverCond.szSvrAddr, centerServerAddr.getBytes());
        System.arraycopy(centerServerAddr.getBytes(), 0, queryserverCond.szSvrAddr, 0, minLength);
        queryserverCond.wCountryID = (short) countryValue;
        minLength = getMinLength(queryserverCond.szClientVersion, clientVersion.getBytes());
        System.arraycopy(clientVersion.getBytes(), 0, queryserverCond.szClientVersion, 0, minLength);
        // Query type 0. The log prints the returned addresses after trimming them at the first
        // NUL.
        if (HCNetSDK.getInstance().NET_DVR_GetAddrInfoByServer(0, queryserverCond, queryserverRet)) {
            CustomLog.i("4500_CLOUD_MESSAGE", "4500_CLOUD_MESSAGE " +
                    "countryValue: " + countryValue
                    + "  中心DDNS: " + centerServerAddr
                    + " 区域DDNS地址: " + toValidString(new String(queryserverRet.szResolveSvrAddr))
                    + " 区域Alarm地址: " + toValidString(new String(queryserverRet.szAlarmSvrAddr))
            );
            return queryserverRet;
        } else {
            AppErrorManager.getInstance().setLastError(HCNetSDK.getInstance().NET_DVR_GetLastError());
            return null;
        }
    }


    private String toValidString(String str) {
        // Keeps the text before the first NUL character, and the limit of 2 stops splitting after
        // it. For example, "abc\0\0" gives "abc"; text with no NUL comes back whole.
        String[] split = str.split("\0", 2);
        return split[0];
    }


    /**
     * Shared network guard. When NetStatusUtil reports no connectivity, it stores 5600 so callers
     * can return false without setting their own code.
     */
    private boolean isNetConnected() {
        // 网络不可用
        if (!NetStatusUtil.isNetConnectivity()) {
            AppErrorManager.getInstance().setLastError(5600);
            return false;
        }
        return true;
    }

    /**
     * Shared DDNS guard. Any registration mode other than DDNS stores 5607 and fails.
     */
    private boolean checkDeviceTypeIsDDNS(LocalDevice deviceInfo) {
        if (deviceInfo.getRegMode() != DeviceConstant.REG_MODE_TYPE_ENUM.DDNS) {
            AppErrorManager.getInstance().setLastError(5607);
            return false;
        }
        return true;
    }

    /**
     * Gives the number of bytes that fits both arrays, which keeps System.arraycopy inside the
     * destination buffer.
     */
    private int getMinLength(byte[] str1, byte[] str2) {
        return str1.length < str2.length ? str1.length : str2.length;
    }

    /**
     * Device markers are encoded as GB2312. If that charset is unsupported, the platform default
     * charset is used and the stack trace is printed.
     */
    private byte[] stringToGB2312Bytes(String txt) {
        byte[] bytes;
        try {
            bytes = txt.getBytes("GB2312");
        } catch (UnsupportedEncodingException e1) {
            bytes = txt.getBytes();
            e1.printStackTrace();
        }
        return bytes;
    }

    /**
     * The resolve server comes from the login DDNS address in preferences, not from
     * mRegionDDNSAddr. The client version is the app name followed directly by its version.
     */
    private void valuedQueryDDNS(NET_DVR_QUERY_DDNS_COND queryDDNSCond, LocalDevice deviceInfo) {

        String clientVersion = CustomApplication.getInstance().getAppInfoControl().getAppName()
                + CustomApplication.getInstance().getAppInfoControl().getAppVersion();

        String ddns_addr = AppPreference.getInstance().getLoginDDNSAddr();
        if (DebugConstant.DEBUG.PRINT_APP_LOG_TO_SDCARD.is()) {
            CustomLogWriterToSD.getInstance().write("valuedQueryDDNS " + " deviceInfo ddnsAddr:" + ddns_addr + ",ClientVersion" + clientVersion + "," + "deviceMarker:" + deviceInfo.getDeviceMarker() + "," + "devSerial:" + deviceInfo.getDeviceMarker());
        }

        int minLength = getMinLength(queryDDNSCond.szResolveSvrAddr, ddns_addr.getBytes());
        System.arraycopy(ddns_addr.getBytes(), 0, queryDDNSCond.szResolveSvrAddr, 0, minLength);
        minLength = getMinLength(queryDDNSCond.szClientVersion, clientVersion.getBytes());
        System.arraycopy(clientVersion.getBytes(), 0, queryDDNSCond.szClientVersion, 0, minLength);
        // The same GB2312 marker bytes fill both the nickname and the serial fields, each cut to
        // its own buffer length.
        byte[] devMarkerBtyes = stringToGB2312Bytes(deviceInfo.getDeviceMarker());
        minLength = getMinLength(queryDDNSCond.szDevNickName, devMarkerBtyes);

        System.arraycopy(devMarkerBtyes, 0, queryDDNSCond.szDevNickName, 0, minLength);
        minLength = getMinLength(queryDDNSCond.szDevSerial, devMarkerBtyes);
        System.arraycopy(devMarkerBtyes, 0, queryDDNSCond.szDevSerial, 0, minLength);
        if (DebugConstant.DEBUG.PRINT_APP_LOG_TO_SDCARD.is()) {
            CustomLogWriterToSD.getInstance().write("valuedQueryDDNS " + " queryInfo szResolveSvrAddr:"
                    + toValidString(new String(queryDDNSCond.szResolveSvrAddr)) + ",szClientVersion"
                    + toValidString(new String(queryDDNSCond.szClientVersion)) + ",szDevNickName:"
                    + toValidString(new String(queryDDNSCond.szDevNickName)) + ",szDevSerial:"
                    + toValidString(new String(queryDDNSCond.szDevSerial)));
        }
    }

    /**
     * Builds a server-type query from mRegionDDNSAddr, so that field must be loaded first;
     * getBytes on a null field would throw. The server type is set to 6.
     */
    private void valuedQueryServerType(NET_DVR_QUERY_SERVERTYPE_COND cond) {

        String clientVersion = CustomApplication.getInstance().getAppInfoControl().getAppName()
                + CustomApplication.getInstance().getAppInfoControl().getAppVersion();

        int minLength = getMinLength(cond.szSvrAddr, mRegionDDNSAddr.getBytes());
        System.arraycopy(mRegionDDNSAddr.getBytes(), 0, cond.szSvrAddr, 0, minLength);
        cond.wSvrType = 6;
        minLength = getMinLength(cond.szClientVersion, clientVersion.getBytes());
        System.arraycopy(clientVersion.getBytes(), 0, cond.szClientVersion, 0, minLength);
    }

    /**
     * Fills an IP-server query from the device's own server address, its port and its marker. No
     * client version is set.
     */
    private void valuedQueryIpServer(NET_DVR_QUERY_IPSERVER_COND cond, LocalDevice device) {

        int minLength = getMinLength(cond.szResolveSvrAddr, device.getServerAddress().getBytes());
        System.arraycopy(device.getServerAddress().getBytes(), 0, cond.szResolveSvrAddr, 0, minLength);
        // The port is copied as-is from the device with no range check.
        cond.wResolveSvrPort = device.getServerPort();
        byte[] devMarkerBtyes = stringToGB2312Bytes(device.getDeviceMarker());
        minLength = getMinLength(cond.szDevNickName, devMarkerBtyes);

        // As in the DDNS query, the marker bytes go into both the nickname and the serial fields.
        System.arraycopy(devMarkerBtyes, 0, cond.szDevNickName, 0, minLength);
        minLength = getMinLength(cond.szDevSerial, devMarkerBtyes);
        System.arraycopy(devMarkerBtyes, 0, cond.szDevSerial, 0, minLength);

    }

}
