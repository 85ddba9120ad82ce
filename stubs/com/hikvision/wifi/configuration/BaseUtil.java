// Stand-in for the Wi-Fi configuration library's BaseUtil: the phone's Wi-Fi name and the
// broadcast address of its Wi-Fi network.
package com.hikvision.wifi.configuration;

import android.content.Context;
import android.net.DhcpInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

public class BaseUtil {
    /**
     * The SSID without quotes; empty when not on Wi-Fi.
     */
    public static String getWifiSSID(Context context) {
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wifiManager == null ? null : wifiManager.getConnectionInfo();
        if (info == null || info.getSSID() == null || "<unknown ssid>".equals(info.getSSID())) {
            return "";
        }
        String ssid = info.getSSID();
        if (ssid.length() >= 2 && ssid.startsWith("\"") && ssid.endsWith("\"")) {
            ssid = ssid.substring(1, ssid.length() - 1);
        }
        return ssid;
    }

    /**
     * The broadcast address of the Wi-Fi network, e.g. "192.168.1.255"; "255.255.255.255" when
     * the network's mask is unknown.
     */
    public static String getMaskIpAddress(Context context) {
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        DhcpInfo dhcp = wifiManager == null ? null : wifiManager.getDhcpInfo();
        if (dhcp == null || dhcp.netmask == 0) {
            return "255.255.255.255";
        }
        // DhcpInfo holds addresses with the first byte lowest.
        int broadcast = (dhcp.ipAddress & dhcp.netmask) | ~dhcp.netmask;
        return (broadcast & 0xFF) + "." + ((broadcast >> 8) & 0xFF) + "." + ((broadcast >> 16) & 0xFF) + "."
                + ((broadcast >> 24) & 0xFF);
    }
}
