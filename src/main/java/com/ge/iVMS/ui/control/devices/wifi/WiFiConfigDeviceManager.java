/*
 * Holds the device serial, Wi-Fi SSID and Wi-Fi password in one process-wide instance, so one
 * screen can store them and a later screen can read them. Each value stays null until it is set
 * and is kept until it is overwritten.
 */
package com.ge.iVMS.ui.control.devices.wifi;

/**
 * <p>
 * Description: WiFi设备管理
 * </p>
 */
public class WiFiConfigDeviceManager {
    private static WiFiConfigDeviceManager mInstance;
    /**设备序列号*/
    private String mDeviceSerial = null;
    /**Wi-Fi 名称*/
    private String mWiFiSSID = null;
    /**Wi-Fi密码*/
    private String mWiFiPassword = null;

    private WiFiConfigDeviceManager(){

    }
    /**
     * 获取单例对象
     * @return WiFi配置设备管理对象
     */
    public static synchronized WiFiConfigDeviceManager getInstance(){
        // Created on first use; the synchronized getter makes concurrent first calls get the same
        // instance.
        if(mInstance == null){
            mInstance = new WiFiConfigDeviceManager();
        }
        return mInstance;
    }

    public void setDeviceSerial(String serial){
        mDeviceSerial = serial;
    }

    public String getDeviceSerial(){
        return mDeviceSerial;
    }

    public void setWiFiSSID(String ssid){
        mWiFiSSID = ssid;
    }

    public String getSSID(){
        return mWiFiSSID;
    }

    public void setWiFiPassword(String password){
        mWiFiPassword = password;
    }

    public String getPassword(){
        return mWiFiPassword;
    }
}
