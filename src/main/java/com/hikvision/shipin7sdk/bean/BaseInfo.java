package com.hikvision.shipin7sdk.bean;

import com.hikvision.shipin7sdk.Shipin7NetSDK;

/**
 * The parameters every request carries: session and client. Request beans extend it with their
 * own fields, and BaseRequest.buidParams sends both.
 */
public class BaseInfo {

    public String getSessionId() {
        return Shipin7NetSDK.getSessionId();
    }

    public String getClientNo() {
        return Shipin7NetSDK.getClientNo();
    }

    public String getClientType() {
        return Shipin7NetSDK.getClientType();
    }

    public String getOsVersion() {
        return Shipin7NetSDK.getOsVersion();
    }

    public String getClientVersion() {
        return Shipin7NetSDK.getClientVersion();
    }

    public String getNetType() {
        return Shipin7NetSDK.getNetType();
    }
}
