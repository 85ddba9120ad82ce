// Stand-in for the device SDK's NET_DVR_COMPRESSIONCFG_V30: a channel's main and sub stream compression (commands 1040, 1041).
package com.hikvision.netsdk;

public class NET_DVR_COMPRESSIONCFG_V30 extends NET_DVR_CONFIG {
    public NET_DVR_COMPRESSION_INFO_V30 struNormHighRecordPara = new NET_DVR_COMPRESSION_INFO_V30();
    public NET_DVR_COMPRESSION_INFO_V30 struNetPara = new NET_DVR_COMPRESSION_INFO_V30();
}
