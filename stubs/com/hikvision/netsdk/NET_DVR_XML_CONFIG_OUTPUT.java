// Stand-in for the device SDK's NET_DVR_XML_CONFIG_OUTPUT: the sizes of an ISAPI answer's buffers.
package com.hikvision.netsdk;

public class NET_DVR_XML_CONFIG_OUTPUT {
    public int dwOutBufferSize;
    public int dwStatusSize;
}
