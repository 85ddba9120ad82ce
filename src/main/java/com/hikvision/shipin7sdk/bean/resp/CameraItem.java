/*
 * Read-only record of one camera. Gson fills its private fields by name, and the class offers only
 * getters, so nothing in it changes after parsing. GetCameraListResp builds a list of these from
 * the answer's cameraList array.
 */
package com.hikvision.shipin7sdk.bean.resp;

/**
 * One camera (channel) of the account's devices. Filled from the server's JSON by field name.
 */
public class CameraItem {
    /**
     * Each field name is its JSON key. Renaming a field leaves it at its default without any
     * error. Changing its Java type away from the JSON value's type can make parsing fail, which
     * parse reports as ERROR_SERVER_EXCEPTION.
     */
    private int alarmCount;
    private String bigThumbnailUrl;
    private String capability;
    private String cameraName;
    private int channelNo;
    private String cameraID;
    private int type;
    private int defence;
    private String defencePeriod;
    private int defencePlanEnable;
    private String defenceStartTime;
    private String defenceStopTime;
    /**
     * DeviceItem has a field under the same key, deviceSerialNo, so a camera and a device can be
     * paired by equal values.
     */
    private String deviceSerialNo;
    private String fullModel;
    private int gpsDefence;
    /**
     * A key missing from the answer keeps the Java default, so an absent position reads as 0.0,
     * 0.0 and cannot be told apart from a real coordinate of zero.
     */
    private double latitude;
    private double longitude;
    private String midThumbnailUrl;
    private int permission;
    private int radius;
    private String smallThumbnailUrl;
    private int status;
    private String supportExt;
    private int videoLevel;

    public int getAlarmCount() {
        return alarmCount;
    }

    public String getBigThumbnailUrl() {
        return bigThumbnailUrl;
    }

    public String getCapability() {
        return capability;
    }

    public String getCameraName() {
        return cameraName;
    }

    public int getChannelNo() {
        return channelNo;
    }

    public String getCameraID() {
        return cameraID;
    }

    public int getType() {
        return type;
    }

    public int getDefence() {
        return defence;
    }

    public String getDefencePeriod() {
        return defencePeriod;
    }

    public int getDefencePlanEnable() {
        return defencePlanEnable;
    }

    public String getDefenceStartTime() {
        return defenceStartTime;
    }

    public String getDefenceStopTime() {
        return defenceStopTime;
    }

    public String getDeviceSerialNo() {
        return deviceSerialNo;
    }

    public String getFullModel() {
        return fullModel;
    }

    public int getGpsDefence() {
        return gpsDefence;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getMidThumbnailUrl() {
        return midThumbnailUrl;
    }

    public int getPermission() {
        return permission;
    }

    public int getRadius() {
        return radius;
    }

    public String getSmallThumbnailUrl() {
        return smallThumbnailUrl;
    }

    public int getStatus() {
        return status;
    }

    public String getSupportExt() {
        return supportExt;
    }

    public int getVideoLevel() {
        return videoLevel;
    }
}
