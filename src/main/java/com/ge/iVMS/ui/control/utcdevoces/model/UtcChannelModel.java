package com.ge.iVMS.ui.control.utcdevoces.model;

import io.realm.RealmModel;

/**
 * A camera of a UTC device as stored in Realm: deviceId is the owning device's id (its SID),
 * srcId the camera number, and the two paths are its medium and high quality live streams.
 * The field names are the Realm field names that queries use ("deviceId").
 */
public class UtcChannelModel implements RealmModel {
    private String deviceId;
    private int srcId;
    private String name;
    private String liveMedPath;
    private String liveHighPath;

    public UtcChannelModel() {
    }

    public String getDeviceId() {
        return deviceId;
    }

    public int getSrcId() {
        return srcId;
    }

    public String getName() {
        return name;
    }

    public String getLiveMedPath() {
        return liveMedPath;
    }

    public String getLiveHighPath() {
        return liveHighPath;
    }
}
