// Stand-in for the device SDK's NET_DVR_COMPRESSION_INFO_V30: one stream's compression: resolution, frame rate and bitrate indexes.
package com.hikvision.netsdk;

public class NET_DVR_COMPRESSION_INFO_V30 {
    public byte byResolution;
    public int dwVideoFrameRate;
    public int dwVideoBitrate;
}
