// Stand-in for the device SDK's NET_DVR_QUERY_COUNTRYID_RET: a country's DDNS and alarm servers.
package com.hikvision.netsdk;

public class NET_DVR_QUERY_COUNTRYID_RET {
    public byte[] szResolveSvrAddr = new byte[64];
    public byte[] szAlarmSvrAddr = new byte[64];
}
