// Stand-in for the device SDK's NET_DVR_QUERY_DDNS_RET: the address of a device that a DDNS server resolves.
package com.hikvision.netsdk;

public class NET_DVR_QUERY_DDNS_RET {
    public byte[] szDevIP = new byte[64];
    public int wCmdPort;
    public int wTlsPort;
}
