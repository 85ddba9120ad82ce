// Stand-in for the device SDK's NET_DVR_ETHERNET_V30: one network interface of a device.
package com.hikvision.netsdk;

public class NET_DVR_ETHERNET_V30 {
    public NET_DVR_IPADDR struDVRIP = new NET_DVR_IPADDR();
}
