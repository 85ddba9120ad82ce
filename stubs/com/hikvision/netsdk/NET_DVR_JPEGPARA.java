// Stand-in for the device SDK's NET_DVR_JPEGPARA: the size and quality of a device-side snapshot.
package com.hikvision.netsdk;

public class NET_DVR_JPEGPARA {
}
