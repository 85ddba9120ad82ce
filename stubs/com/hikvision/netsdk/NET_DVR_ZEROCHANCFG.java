// Stand-in for the device SDK's NET_DVR_ZEROCHANCFG: a device's zero channel setting (command 1102).
package com.hikvision.netsdk;

public class NET_DVR_ZEROCHANCFG extends NET_DVR_CONFIG {
    public byte byEnable;
}
