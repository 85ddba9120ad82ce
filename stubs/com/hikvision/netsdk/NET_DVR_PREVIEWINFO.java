// Stand-in for the device SDK's NET_DVR_PREVIEWINFO: what a live view asks for: channel and stream type.
package com.hikvision.netsdk;

public class NET_DVR_PREVIEWINFO {
    public int lChannel;
    public int dwStreamType;
    public int bBlocked;
}
