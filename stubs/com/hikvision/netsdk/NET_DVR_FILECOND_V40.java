// Stand-in for the device SDK's NET_DVR_FILECOND_V40: the conditions of a recording search.
package com.hikvision.netsdk;

public class NET_DVR_FILECOND_V40 {
    public int lChannel;
    public int dwFileType;
    public int dwIsLocked;
    public int dwUseCardNo;
    public int dwVolumeNum;
    public byte byDrawFrame;
    public byte byFindType;
    public byte byQuickSearch;
    public byte bySpecialFindInfoType;
    public byte byStreamType;
    public byte[] sCardNumber = new byte[32];
    public byte[] byWorkingDeviceGUID = new byte[16];
    public NET_DVR_TIME struStartTime = new NET_DVR_TIME();
    public NET_DVR_TIME struStopTime = new NET_DVR_TIME();
}
