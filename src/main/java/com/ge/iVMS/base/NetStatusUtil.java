/*
 * Reports the device's network state through Android's ConnectivityManager: whether any network is
 * connected, whether Wi-Fi is connected, which connection type is active, and the first
 * non-loopback local IP address. isLan builds on getConnectionType to probe a device over Wi-Fi
 * through CASClient, and it caches the outcome on the device object. getInetAddress resolves a
 * host name taken from a URL. All methods are static and keep no state of their own.
 */
package com.ge.iVMS.base;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;

import com.ge.iVMS.app.CustomApplication;
import com.ge.iVMS.app.SystemManager;
import com.ge.iVMS.entity.EZVIZDevice;
import com.dalsabex.CASClient.CASClient;
import com.dalsabex.CASClient.ST_DEV_BASIC_INFO;
import com.dalsabex.CASClient.ST_DEV_INFO;
import com.dalsabex.CASClient.ST_SERVER_INFO;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.UnknownHostException;
import java.util.Enumeration;

import org.apache.commons.lang3.StringUtils;

public class NetStatusUtil {
    public final static int NO_NETWORK = -1;
    public final static int CMNET = 1;
    public final static int CMWAP = 2;
    public final static int WIFI = 3;

    private static final String TAG = "NetStatusUtil";

    // 检查设备是有是否打开网络设置
    public static boolean isNetConnectivity() {
        boolean result = false;
        // True only when an active network exists and reports itself connected; no active network
        // gives false.
        ConnectivityManager connMgr = SystemManager.getInstance().getConnectivityManager();
        NetworkInfo info = connMgr.getActiveNetworkInfo();
        if (null != info) {
            CustomLog.i(TAG, "网络连接状态： " + info.isConnected());
            if (info.isConnected()) {
                result = true;
            }
        }

        return result;
    }

    // 检查是否有wifi连接
    public static boolean isWifiConnect() {
        boolean bIsWifi = false;
        ConnectivityManager connMgr = SystemManager.getInstance().getConnectivityManager();
        // Looks at the Wi-Fi network even when another network is active; states such as
        // CONNECTING count as not connected.
        NetworkInfo info = connMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        if (null != info) {
            NetworkInfo.State state = info.getState();
            if (NetworkInfo.State.CONNECTED == state) {
                bIsWifi = true;
            }
        }

        return bIsWifi;
    }

    /**
     * 获取本地IP函数
     */
    public static String getLocalIpAddress() {
        try {
            String version = Build.VERSION.RELEASE;
            // 取主版本号（"10" 之类的两位版本号也要完整保留）
            version = StringUtils.substringBefore(version, ".");
            for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en
                    .hasMoreElements(); ) {
                NetworkInterface intf = en.nextElement();
                for (Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses(); enumIpAddr
                        .hasMoreElements(); ) {
                    InetAddress inetAddress = enumIpAddr.nextElement();

                    // A release string that is not a number makes valueOf throw; the catch below
                    // then ends the search.
                    if (Integer.valueOf(version) >= 4) {
                        // 如果是Android4.0以上获取本机IP，且需要获取ipv4地址，所有要判断是不是ipv4
                        if (!inetAddress.isLoopbackAddress()
                                && inetAddress instanceof Inet4Address) {
                            // The first matching address in interface enumeration order is
                            // returned, so with several interfaces the result depends on that
                            // order.
                            return inetAddress.getHostAddress().toString();
                        }
                    } else {
                        if (!inetAddress.isLoopbackAddress()) {
                            return inetAddress.getHostAddress().toString();
                        }
                    }

                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // This is the four-letter string "null", not a null reference, returned when no address
        // matched or an exception was caught.
        return "null";
    }

    public static int getConnectionType() {
        int result = -1;
        ConnectivityManager cm = (ConnectivityManager) CustomApplication.getInstance()
                .getApplicationContext().getSystemService(
                        Context.CONNECTIVITY_SERVICE);
        if (cm != null) {
            NetworkInfo info = cm.getActiveNetworkInfo();
            if (info != null) {
                int type = info.getType();
                if (type == ConnectivityManager.TYPE_MOBILE) {
                    // 3G network
                    if (info.getExtraInfo() != null) {
                        // The comparison ignores case: extra info "CMNET" gives CMNET and any
                        // other value gives CMWAP; a null extra info leaves -1.
                        result = (info.getExtraInfo().toLowerCase().equals("cmnet")) ? CMNET
                                : CMWAP;
                    }
                } else if (type == ConnectivityManager.TYPE_WIFI) {
                    // WIFI
                    result = WIFI;
                }
            }
        }
        return result;
    }

    /**
     * Wi-Fi is required; otherwise the cached flag is cleared. A cached true is returned at once,
     * while false triggers a new probe of the device's local IP and port.
     */
    public static boolean isLan(EZVIZDevice device) {
        if (getConnectionType() != WIFI) {
            device.setIsLan(false);
            return false;
        }
        if (device.isLan()) {
            return true;
        }
        ST_SERVER_INFO server = new ST_SERVER_INFO();

        ST_DEV_INFO devInfo = new ST_DEV_INFO();
        devInfo.enEncryptType = 1;
        devInfo.szDevSerial = device.getSerialNo();
        devInfo.szOperationCode = device.getOperationCode();
        devInfo.szKey = device.getSignalEncryptKey();

        ST_DEV_BASIC_INFO devBasic = new ST_DEV_BASIC_INFO();

        server.szServerIP = device.getLocalDeviceIp();
        server.nServerPort = device.getLocalDevicePort();

        // If the query fails, the cached flag is left as it was and false is returned.
        if (!CASClient.getInstance().queryBasicInfo(server, devInfo, devBasic)) {
            return false;
        }

        boolean isLan;
        // The device counts as on the LAN only when the serial reported at the probed address
        // equals its own serial, so another device answering there gives false.
        if (devBasic.szDevSerial.equals(device.getSerialNo())) {
            isLan = true;
        } else {
            isLan = false;
        }
        device.setIsLan(isLan);
        return isLan;
    }

    public static String getInetAddress(String url) {
        String ipAddress = null;
        if (url == null) {
            return ipAddress;
        }
        String domain = url.replace("http://", "");
        try {  
            InetAddress netAddress = InetAddress.getByName(domain);  
            if (netAddress != null) {  
                ipAddress = netAddress.getHostAddress();  
            }  
        } catch (UnknownHostException e) {  
            e.printStackTrace();
        }  
        CustomLog.i("getInetAddress", "ip=" + ipAddress);
        return ipAddress;
    }
}
