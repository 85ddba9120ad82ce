// Stand-in for the Wi-Fi configuration library's DeviceInfo: a device announced on the network.
package com.hikvision.wifi.configuration;

public class DeviceInfo {
    private final String mSerial;
    private final String mAddress;
    private final int mPort;

    DeviceInfo(String serial, String address, int port) {
        mSerial = serial;
        mAddress = address;
        mPort = port;
    }

    @Override
    public String toString() {
        return "serial: " + mSerial + ", address: " + mAddress + ":" + mPort;
    }
}
