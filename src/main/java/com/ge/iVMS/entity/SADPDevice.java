/*
 * A plain mutable record for one network device: its serial number, type, software version,
 * activation flag, IPv4 and IPv6 addressing, MAC address, DHCP flag and two ports, each with its
 * own getter and setter and no checks on the values.
 */
package com.ge.iVMS.entity;

/**
 * 设备类<br>
 *				
 */
public class SADPDevice {

    private String mSerialNo;
    private String mDeviceType;
    /**
     * Address, mask, gateway and MAC strings start null, so their getters return null until set;
     * the serial number, type and version also default to null.
     */
    private String mIPV4Address = null;
    /**
     * The main port defaults to 8000, while the HTTP port and the IPv6 mask length default to 0
     * until set.
     */
    private int mPort = 8000;
    private String mIPV4SubnetMask = null;
    private String mIPV4GateWay = null;
    private String mMacAddress = null;
    private String mSoftwareVersion;
    private boolean mIsActivated;
    private String mIPV6Address = null;
    private String mIPV6GateWay = null;
    private int mIPV6MaskLen;
    private int mDHCPEnable;  //是否开启DHCP/*0-no,1-yes*/
    private int mHttpPort;

    public String getSerialNo() {
        return mSerialNo;
    }

    public void setSerialNo(String mSerialNo) {
        this.mSerialNo = mSerialNo;
    }

    public String getDeviceType() {
        return mDeviceType;
    }

    /**
     * The value is stored as the device type, whatever the parameter is called.
     */
    public void setDeviceType(String strDeviceVersion) {
        this.mDeviceType = strDeviceVersion;
    }

    public String getIPV4Address() {
        return mIPV4Address;
    }

    public void setIPV4Address(String mstrIpv4) {
        this.mIPV4Address = mstrIpv4;
    }

    public int getPort() {
        return mPort;
    }

    public void setPort(int mPort) {
        this.mPort = mPort;
    }

    public String getIPV4SubnetMask() {
        return mIPV4SubnetMask;
    }

    public void setIPV4SubnetMask(String mstrIpv4Mask) {
        this.mIPV4SubnetMask = mstrIpv4Mask;
    }

    public String getIPV4GateWay() {
        return mIPV4GateWay;
    }

    public void setIPV4GateWay(String strIpv4Getway) {
        this.mIPV4GateWay = strIpv4Getway;
    }

    public String getMacAddress() {
        return mMacAddress;
    }

    public void setMacAddress(String strMac) {
        this.mMacAddress = strMac;
    }

    public boolean isActivated() {
        return mIsActivated;
    }

    /**
     * This setter writes the same flag that isActivated reads, although the two names differ.
     */
    public void setActived(boolean active) {
        this.mIsActivated = active;
    }

    public String getSoftwareVersion() {
        return mSoftwareVersion;
    }

    public void setSoftwareVersion(String softwareVersion) {
        this.mSoftwareVersion = softwareVersion;
    }

    public String getIPV6Address() {
        return mIPV6Address;
    }

    public void setIPV6Address(String mstrIpv6) {
        this.mIPV6Address = mstrIpv6;
    }

    public String getIPV6GateWay() {
        return mIPV6GateWay;
    }

    public void setIPV6GateWay(String mstrIpv6Getway) {
        this.mIPV6GateWay = mstrIpv6Getway;
    }

    public int getIPV6MaskLen() {
        return mIPV6MaskLen;
    }

    public void setIPV6MaskLen(int mIpv6MaskLen) {
        this.mIPV6MaskLen = mIpv6MaskLen;
    }

    public int getDHCPEnable() {
        return mDHCPEnable;
    }

    public void setDHCPEnable(int mDHCPEnable) {
        this.mDHCPEnable = mDHCPEnable;
    }

    public int getHttpPort() {
        return mHttpPort;
    }

    public void setHttpPort(int mHttpPort) {
        this.mHttpPort = mHttpPort;
    }

}
