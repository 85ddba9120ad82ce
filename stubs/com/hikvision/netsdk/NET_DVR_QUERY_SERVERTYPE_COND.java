// Stand-in for the device SDK's NET_DVR_QUERY_SERVERTYPE_COND: a query for a server of a given type.
package com.hikvision.netsdk;

public class NET_DVR_QUERY_SERVERTYPE_COND {
    public byte[] szSvrAddr = new byte[64];
    public byte[] szClientVersion = new byte[32];
    public int wSvrType;
}
