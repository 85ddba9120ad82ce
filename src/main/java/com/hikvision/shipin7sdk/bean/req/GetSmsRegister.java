package com.hikvision.shipin7sdk.bean.req;

import com.hikvision.shipin7sdk.bean.BaseInfo;

/**
 * Asks for an SMS code to register a phone number. Each getter is one request parameter (BeanConverter.toMap).
 */
public class GetSmsRegister extends BaseInfo {
    private String identyCode;
    private String phoneNumber;
    private String imageCode;

    public String getIdentyCode() {
        return identyCode;
    }

    public void setIdentyCode(String identyCode) {
        this.identyCode = identyCode;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public String getImageCode() {
        return imageCode;
    }

    public void setImageCode(String imageCode) {
        this.imageCode = imageCode;
    }
}
