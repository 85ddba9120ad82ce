// Stand-in for the device SDK's NET_DVR_AUDIO_CHANNEL: the talk channel whose audio coding is asked.
package com.hikvision.netsdk;

public class NET_DVR_AUDIO_CHANNEL {
    public int dwChannelNum;
}
