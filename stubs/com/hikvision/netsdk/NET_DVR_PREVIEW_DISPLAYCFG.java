// Stand-in for the device SDK's NET_DVR_PREVIEW_DISPLAYCFG: a fisheye channel's mount type (command 3211).
package com.hikvision.netsdk;

public class NET_DVR_PREVIEW_DISPLAYCFG extends NET_DVR_CONFIG {
    public byte byMountType;
}
