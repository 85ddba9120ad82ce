// Stand-in for the stream configuration library's ISetCompressInfo: where a StreamConfig writes its channel's compression (0 = success, else an error code).
package com.mobile.streamconfig;

import com.hikvision.netsdk.NET_DVR_COMPRESSIONCFG_V30;

public interface ISetCompressInfo {
    int SetCompressInfoImpl(int channelNo, NET_DVR_COMPRESSIONCFG_V30 compression);
}
