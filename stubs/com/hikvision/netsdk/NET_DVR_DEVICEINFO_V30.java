// Stand-in for the device SDK's NET_DVR_DEVICEINFO_V30: what a login reports about the device.
package com.hikvision.netsdk;

public class NET_DVR_DEVICEINFO_V30 {
    public byte[] sSerialNumber = new byte[48];
    public byte byAlarmOutPortNum;
    public byte byChanNum;
    public byte byStartChan;
    public byte byIPChanNum;
    public byte byHighDChanNum;
    public byte byStartDChan;
    public byte byStartDTalkChan;
    public byte byZeroChanNum;
    public byte byMultiStreamProto;
}
