// Stand-in for the device SDK's NET_DVR_CLIENTINFO: what a zero-channel live view asks for.
package com.hikvision.netsdk;

public class NET_DVR_CLIENTINFO {
    public int lChannel;
    public int lLinkMode;
    public String sMultiCastIP;
}
