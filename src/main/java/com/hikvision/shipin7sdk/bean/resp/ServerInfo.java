/*
 * Read-only set of server addresses, each paired with its port field, filled by Gson by field name
 * and offering no setters. authAddr is the only address with no port field, and pushAddr is the
 * only one with two, pushHttpPort and pushHttpsPort.
 */
package com.hikvision.shipin7sdk.bean.resp;

/**
 * Addresses of the cloud's servers. Filled from the server's JSON by field name.
 */
public class ServerInfo {
    private String authAddr;
    private String pushAddr;
    /**
     * A port missing from the answer reads as 0 and a missing address as null; this class checks
     * neither.
     */
    private int pushHttpPort;
    private int pushHttpsPort;
    private String stun1Addr;
    private int stun1Port;
    private String stun2Addr;
    private int stun2Port;
    private String ttsAddr;
    private int ttsPort;
    private String vtmAddr;
    private int vtmPort;

    public String getAuthAddr() {
        return authAddr;
    }

    public String getPushAddr() {
        return pushAddr;
    }

    public int getPushHttpPort() {
        return pushHttpPort;
    }

    public int getPushHttpsPort() {
        return pushHttpsPort;
    }

    public String getStun1Addr() {
        return stun1Addr;
    }

    public int getStun1Port() {
        return stun1Port;
    }

    public String getStun2Addr() {
        return stun2Addr;
    }

    public int getStun2Port() {
        return stun2Port;
    }

    public String getTtsAddr() {
        return ttsAddr;
    }

    public int getTtsPort() {
        return ttsPort;
    }

    public String getVtmAddr() {
        return vtmAddr;
    }

    public int getVtmPort() {
        return vtmPort;
    }
}
