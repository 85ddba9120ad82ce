// Stand-in for the device SDK's NET_DVR_CHECK_DDNS_RET: a device's state on a DDNS server (0 normal, 1 not found, 2 offline, 3 other area).
package com.hikvision.netsdk;

public class NET_DVR_CHECK_DDNS_RET {
    public byte byDevStatus;
    public int wRegionID;
}
