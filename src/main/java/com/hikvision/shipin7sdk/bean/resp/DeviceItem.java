/*
 * Read-only record of one device, filled by Gson from the matching JSON keys and exposed only
 * through getters. It holds several host and port pairs (cas, device, local and vtm) next to int
 * flags such as isEncrypt and upnp.
 */
package com.hikvision.shipin7sdk.bean.resp;

/**
 * One device of the account. Filled from the server's JSON by field name.
 */
public class DeviceItem {
    private String name;
    private String encryptPwd;
    private String deviceSerialNo;
    private int isEncrypt;
    /**
     * online is the only boolean field. If its key is missing it stays false, which reads the same
     * as a false sent by the server. Missing ints read as 0 and missing Strings as null.
     */
    private boolean online;
    /**
     * Ports are plain ints with no range check here, and an absent port reads as 0.
     */
    private String casIp;
    private int casPort;
    private String deviceIP;
    private int devicePort;
    private int streamPort;
    private String localIp;
    private int localCmdPort;
    private int localStreamPort;
    private int upnp;
    private int belongNo;
    private String belongSerial;
    private String vtmDomain;
    private int vtmPort;

    public String getName() {
        return name;
    }

    public String getEncryptPwd() {
        return encryptPwd;
    }

    public String getDeviceSerialNo() {
        return deviceSerialNo;
    }

    public int getIsEncrypt() {
        return isEncrypt;
    }

    public boolean isOnline() {
        return online;
    }

    public String getCasIp() {
        return casIp;
    }

    public int getCasPort() {
        return casPort;
    }

    public String getDeviceIP() {
        return deviceIP;
    }

    public int getDevicePort() {
        return devicePort;
    }

    public int getStreamPort() {
        return streamPort;
    }

    public String getLocalIp() {
        return localIp;
    }

    public int getLocalCmdPort() {
        return localCmdPort;
    }

    public int getLocalStreamPort() {
        return localStreamPort;
    }

    public int getUpnp() {
        return upnp;
    }

    public int getBelongNo() {
        return belongNo;
    }

    public String getBelongSerial() {
        return belongSerial;
    }

    public String getVtmDomain() {
        return vtmDomain;
    }

    public int getVtmPort() {
        return vtmPort;
    }
}
