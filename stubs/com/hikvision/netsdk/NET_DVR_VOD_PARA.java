// Stand-in for the device SDK's NET_DVR_VOD_PARA: a playback by time: channel, begin, end and stream type.
package com.hikvision.netsdk;

public class NET_DVR_VOD_PARA {
    public NET_DVR_STREAM_INFO struIDInfo = new NET_DVR_STREAM_INFO();
    public NET_DVR_TIME struBeginTime = new NET_DVR_TIME();
    public NET_DVR_TIME struEndTime = new NET_DVR_TIME();
    public byte byStreamType;
}
