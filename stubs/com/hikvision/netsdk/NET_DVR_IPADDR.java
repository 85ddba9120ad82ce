// Stand-in for the device SDK's NET_DVR_IPADDR: an IPv4 address of a device interface.
package com.hikvision.netsdk;

public class NET_DVR_IPADDR {
    public byte[] sIpV4 = new byte[16];
}
