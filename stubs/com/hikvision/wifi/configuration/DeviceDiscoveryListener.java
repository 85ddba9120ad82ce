// Stand-in for the Wi-Fi configuration library's DeviceDiscoveryListener: devices that appear on
// or leave the network.
package com.hikvision.wifi.configuration;

public interface DeviceDiscoveryListener {
    void onDeviceFound(DeviceInfo deviceInfo);

    void onDeviceLost(DeviceInfo deviceInfo);
}
