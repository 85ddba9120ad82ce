// Stand-in for the device SDK's NET_DVR_IPCHANINFO: one IP channel slot of a device.
package com.hikvision.netsdk;

public class NET_DVR_IPCHANINFO {
    public byte byEnable;
    public byte byIPID;
}
