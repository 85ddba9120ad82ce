package com.hikvision.shipin7sdk.bean.resp;

/**
 * Answer to a password-reset SMS request: the number the code went to. Filled from the server's JSON by field name.
 */
public class RetrievePwdRespInfo {
    private String phoneNumber;

    public String getPhoneNumber() {
        return phoneNumber;
    }
}
