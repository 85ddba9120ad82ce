// Stand-in for the device SDK's NET_DVR_UPNP_NAT_STATE: a device's UPnP port mappings.
package com.hikvision.netsdk;

public class NET_DVR_UPNP_NAT_STATE {
    public NET_DVR_UPNP_PORT_STATE[] strUpnpPort = {new NET_DVR_UPNP_PORT_STATE(), new NET_DVR_UPNP_PORT_STATE(),
            new NET_DVR_UPNP_PORT_STATE()};
}
