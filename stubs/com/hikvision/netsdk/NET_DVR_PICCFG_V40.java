// Stand-in for the device SDK's NET_DVR_PICCFG_V40: a channel's picture settings, its name (command 6179).
package com.hikvision.netsdk;

public class NET_DVR_PICCFG_V40 extends NET_DVR_CONFIG {
    public byte[] sChanName = new byte[32];
}
