// Stand-in for the device SDK's NET_DVR_TIME: a device time; the month counts from 1 (command 119).
package com.hikvision.netsdk;

public class NET_DVR_TIME extends NET_DVR_CONFIG {
    public int dwYear;
    public int dwMonth;
    public int dwDay;
    public int dwHour;
    public int dwMinute;
    public int dwSecond;
}
