// Stand-in for the device SDK's NET_DVR_ALARMOUTCFG_V30: an alarm output's settings, its name (command 1026).
package com.hikvision.netsdk;

public class NET_DVR_ALARMOUTCFG_V30 extends NET_DVR_CONFIG {
    public byte[] sAlarmOutName = new byte[32];
}
