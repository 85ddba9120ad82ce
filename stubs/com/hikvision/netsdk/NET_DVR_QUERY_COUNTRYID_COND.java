// Stand-in for the device SDK's NET_DVR_QUERY_COUNTRYID_COND: a query for a country's DDNS and alarm servers.
package com.hikvision.netsdk;

public class NET_DVR_QUERY_COUNTRYID_COND {
    public int wCountryID;
    public byte[] szSvrAddr = new byte[64];
    public byte[] szClientVersion = new byte[32];
}
