// Stand-in for the device SDK's NET_DVR_ALARMOUTSTATUS_V30: the states of a device's alarm outputs.
package com.hikvision.netsdk;

public class NET_DVR_ALARMOUTSTATUS_V30 {
    public byte[] Output = new byte[96];
}
