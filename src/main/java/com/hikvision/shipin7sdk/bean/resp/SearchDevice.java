package com.hikvision.shipin7sdk.bean.resp;

/**
 * A device found by its serial number. Filled from the server's JSON by field name.
 */
public class SearchDevice {
    private String displayName;
    private String fullSerial;
    private int availableChannelCount;

    public String getDisplayName() {
        return displayName;
    }

    public String getFullSerial() {
        return fullSerial;
    }

    public int getAvailableChannelCount() {
        return availableChannelCount;
    }
}
