/*
 * Holds addresses and ports for the STUN, TTS, VTM, auth and push servers. Each of the STUN, TTS
 * and VTM host strings has a paired resolved-IP field, which its getter returns in preference when
 * it is non-null. Each host setter clears that pair, so an old IP never shadows a newly set host.
 * Nothing in this class assigns a non-null value to the IP fields, so as shown the getters return
 * the stored host string.
 */
package com.hikvision.shipin7sdk;

/** 
 * @class SDKServerInfo
 * @brief VTM 和 TTS服务器相关信息
 */
public class SDKServerInfo { 
    private String  stunAddr1 = "";
    private String  stunIPAddr1 = null;     // 保存解析的IP地址，非空时stunAddr1、stunAddr2不再使用
    private String  stunAddr2 = "";
    private String  stunIPAddr2 = null;     // 保存解析的IP地址，非空时stunAddr1、stunAddr2不再使用
    /**
     * Typed short, so a port above 32767 would come back negative; the STUN, TTS and VTM ports all
     * start at -1, while the push ports start at 0.
     */
    private short   stunPort1 = -1; 
    private short   stunPort2 = -1; 
    private String  ttsAddr = "";
    private String  ttsIPAddr = null;      // 保存解析的IP地址，非空时ttsAddr不再使用
    private int     ttsPort = -1; 
    /**
     * vtmAddr defaults to "" like the other addresses, so getVtmAddr throws NullPointerException
     * only after setVtmAddr(null).
     */
    private String  vtmAddr = "";
    private int     vtmPort = -1;
    private String  authSvr = "";
    private String  vtmIPAddr = null;      // 保存解析的IP地址，非空时vtmAddr不再使用
    /**
     * Starts null, unlike the host strings, and has no resolved-IP pair or fallback logic; authSvr
     * is likewise returned exactly as set.
     */
    private String  pushServerIp;
    private int     pushServerPort;
    private int     pushHttpsServerPort;
    
    public void setStunAddr1(String stunaddr1) {
        stunAddr1 = stunaddr1;
        stunIPAddr1 = null;
    }
    
    public String getStunAddr1() {
        if(null != stunIPAddr1)
            return stunIPAddr1;
        else if(stunAddr1.length() >= 4) {
            if (!stunAddr1.contains(".com"))
                return stunAddr1;
            else
                if(null != stunIPAddr1)
                    return stunIPAddr1;
                else
                    return stunAddr1;        
        }
        else 
            return stunAddr1;
    }

    public void setStunAddr2(String stunaddr2) {
        stunAddr2 = stunaddr2;
        stunIPAddr2 = null;
    }
    
    public String getStunAddr2() {
        if(null != stunIPAddr2)
            return stunIPAddr2;
        else if(stunAddr2.length() >= 4) {
            if(!stunAddr2.contains(".com"))
                return stunAddr2;
            else
                // check if the the host name is already consumed
                if(null != stunIPAddr2)
                    return stunIPAddr2;
                else
                    return stunAddr2;
        }
        else
            return stunAddr2;
    }

    
    public void setStunPort1(short stunPort1) {
        this.stunPort1 = stunPort1;
    }

    public short getStunPort1() {
        return stunPort1;
    }

    public void setStunPort2(short stunPort2) {
        this.stunPort2 = stunPort2;
    }

    public short getStunPort2() {
        return stunPort2;
    }

    public void setTtsAddr(String ttsaddr) {
        ttsAddr = ttsaddr;
        ttsIPAddr = null;
    }
    
    public String getTtsAddr() {
        if(null != ttsIPAddr)
            return ttsIPAddr;
        else if(ttsAddr.length() >= 4) 
        { 
            if (!ttsAddr.contains(".com"))
                return ttsAddr;
            else
                if(null != ttsIPAddr)
                    return ttsIPAddr;
                else
                    return ttsAddr;
        }
        else
            return ttsAddr;
        
    }

    public void setTtsPort(int ttsPort) {
        this.ttsPort = ttsPort;
    }

    public int getTtsPort() {
        return ttsPort;
    }

    public void setVtmAddr(String vtmaddr) {
        vtmAddr = vtmaddr;
        vtmIPAddr = null;
    }

    public String getVtmAddr() {
        if(null != vtmIPAddr)
            return vtmIPAddr;
        else if(vtmAddr.length() >= 4){
            if (!vtmAddr.contains(".com"))
                return vtmAddr;
            else
                if(null != vtmIPAddr)
                    return vtmIPAddr;
                else
                    return vtmAddr;
        }
        else
            return vtmAddr; 
    }

    public void setVtmPort(int vtmPort) {
        this.vtmPort = vtmPort;
    }

    public int getVtmPort() {
        return vtmPort;
    }

    public void setAuthSvr(String authSvr) {
        this.authSvr = authSvr;
    }

    public String getAuthSvr() {
        return authSvr;
    }
    
    public void setPushServerPort(int port) {
        this.pushServerPort = port;
    }
    
    public int getPushServerPort() {
        return pushServerPort;
    }

    public void setPushServerIp(String ip) {
        this.pushServerIp = ip;
    }
    
    public String getPushServerIp() {
        return pushServerIp;
    }

    public int getPushHttpsServerPort() {
        return pushHttpsServerPort;
    }

    public void setPushHttpsServerPort(int pushHttpsServerPort) {
        this.pushHttpsServerPort = pushHttpsServerPort;
    }
};
