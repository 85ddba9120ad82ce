// Stand-in for the device SDK's NET_DVR_UPNP_PORT_STATE: one UPnP port mapping of a device.
package com.hikvision.netsdk;

public class NET_DVR_UPNP_PORT_STATE {
    public int dwEnabled;
    public int wExternalPort;
}
