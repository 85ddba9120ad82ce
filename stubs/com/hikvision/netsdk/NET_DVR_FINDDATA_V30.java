// Stand-in for the device SDK's NET_DVR_FINDDATA_V30: one recording found by a search.
package com.hikvision.netsdk;

public class NET_DVR_FINDDATA_V30 {
    public NET_DVR_TIME struStartTime = new NET_DVR_TIME();
    public NET_DVR_TIME struStopTime = new NET_DVR_TIME();
}
