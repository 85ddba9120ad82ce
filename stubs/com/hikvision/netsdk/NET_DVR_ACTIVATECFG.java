// Stand-in for the device SDK's NET_DVR_ACTIVATECFG: the password that activates a device.
package com.hikvision.netsdk;

public class NET_DVR_ACTIVATECFG {
    public byte[] sPassword = new byte[16];
}
