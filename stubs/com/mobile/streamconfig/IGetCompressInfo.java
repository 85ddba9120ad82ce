// Stand-in for the stream configuration library's IGetCompressInfo: where a StreamConfig reads its channel's compression (0 = success, else an error code).
package com.mobile.streamconfig;

import com.hikvision.netsdk.NET_DVR_COMPRESSIONCFG_V30;

public interface IGetCompressInfo {
    int GetCompressInfoImpl(int channelNo, NET_DVR_COMPRESSIONCFG_V30 compression);
}
