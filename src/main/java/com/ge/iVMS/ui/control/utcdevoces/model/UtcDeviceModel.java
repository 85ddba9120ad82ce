package com.ge.iVMS.ui.control.utcdevoces.model;

import io.realm.RealmModel;
import io.realm.annotations.PrimaryKey;

/**
 * A device of the UTC platform as stored in Realm. id is the device's SID on the platform;
 * mac, webKey, cProxy and deviceName come from the platform's authentication reply, passcode is
 * the SCI the user entered, username and password the device login.
 * The field names are the Realm field names that queries use ("id").
 */
public class UtcDeviceModel implements RealmModel {
    @PrimaryKey
    private String id;
    private String passcode;
    private String username;
    private String password;
    private String mac;
    private String webKey;
    private String cProxy;
    private String deviceName;

    public UtcDeviceModel() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPasscode() {
        return passcode;
    }

    public void setPasscode(String passcode) {
        this.passcode = passcode;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public String getWebKey() {
        return webKey;
    }

    public void setWebKey(String webKey) {
        this.webKey = webKey;
    }

    /**
     * Host of the platform's streaming proxy, used for the device's wss address.
     */
    public String getCProxy() {
        return cProxy;
    }

    public void setCProxy(String cProxy) {
        this.cProxy = cProxy;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }
}
