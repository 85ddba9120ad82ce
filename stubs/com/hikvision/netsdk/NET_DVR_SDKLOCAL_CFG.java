// Stand-in for the device SDK's NET_DVR_SDKLOCAL_CFG: the SDK's local settings.
package com.hikvision.netsdk;

public class NET_DVR_SDKLOCAL_CFG {
    public byte byEnableAbilityParse;
    public byte byCompatibleType;
    public byte[] byProtectKey = new byte[128];
}
