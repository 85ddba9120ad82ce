// Stand-in for the device SDK's NET_DVR_STREAM_INFO: the channel a playback reads.
package com.hikvision.netsdk;

public class NET_DVR_STREAM_INFO {
    public int dwChannel;
}
