// Stand-in for the device SDK's NET_DVR_XML_CONFIG_INPUT: an ISAPI request line and body.
package com.hikvision.netsdk;

public class NET_DVR_XML_CONFIG_INPUT {
    public byte[] lpRequestUrl = new byte[1024];
    public int dwRequestUrlLen;
    public byte[] lpInBuffer = new byte[10240];
    public int dwInBufferSize;
}
