package com.hikvision.shipin7sdk.bean.req;

import com.hikvision.shipin7sdk.bean.BaseInfo;

/**
 * Serial number of the device to look up. Each getter is one request parameter (BeanConverter.toMap).
 */
public class SearchInfo extends BaseInfo {
    private String deviceSerial;

    public String getDeviceSerial() {
        return deviceSerial;
    }

    public void setDeviceSerial(String deviceSerial) {
        this.deviceSerial = deviceSerial;
    }
}
