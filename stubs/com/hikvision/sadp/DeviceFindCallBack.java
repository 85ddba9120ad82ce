// Stand-in for the LAN discovery (SADP) library's DeviceFindCallBack: told of each device found.
package com.hikvision.sadp;

public interface DeviceFindCallBack {
    void fDeviceFindCallBack(SADP_DEVICE_INFO deviceInfo);
}
