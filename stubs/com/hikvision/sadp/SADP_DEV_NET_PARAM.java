// Stand-in for the LAN discovery (SADP) library's SADP_DEV_NET_PARAM: network settings written to a
// device found on the LAN.
package com.hikvision.sadp;

public class SADP_DEV_NET_PARAM {
    public byte[] szIPv4Address = new byte[16];
    public byte[] szIPv4SubNetMask = new byte[16];
    public byte[] szIPv4Gateway = new byte[16];
    public int wPort;
    public byte byDhcpEnable;
}
