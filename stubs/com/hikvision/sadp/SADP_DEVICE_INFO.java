// Stand-in for the LAN discovery (SADP) library's SADP_DEVICE_INFO: what a device announces.
package com.hikvision.sadp;

/**
 * iResult: 1 found, 2 gone (left the network), 4 found again or changed.
 */
public class SADP_DEVICE_INFO {
    public byte[] szSerialNO = new byte[48];
    public byte[] szDevDesc = new byte[24];
    public byte[] szMAC = new byte[20];
    public byte[] szIPv4Address = new byte[16];
    public byte[] szIPv4SubNetMask = new byte[16];
    public byte[] szIPv4Gateway = new byte[16];
    public byte[] szIPv6Address = new byte[46];
    public byte[] szIPv6Gateway = new byte[46];
    public byte[] szDeviceSoftwareVersion = new byte[48];
    public int dwPort;
    public int dwHttpPort;
    public byte byActivated;
    public byte byDhcpEnabled;
    public byte byIPv6MaskLen;
    public int iResult;
}
