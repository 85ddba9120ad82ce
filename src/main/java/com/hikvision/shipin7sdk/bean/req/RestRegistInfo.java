/*
 * Mutable holder for every field of a registration, set one by one before the request is built and
 * read back only through getters. Unlike LoginInfo and BatchGetTokens, it does not work out the
 * phone's feature code itself, so featureCode stays null unless a caller sets it.
 */
package com.hikvision.shipin7sdk.bean.req;

import com.hikvision.shipin7sdk.bean.BaseInfo;

/**
 * A new account; the password is already hashed. Each getter is one request parameter (BeanConverter.toMap).
 */
public class RestRegistInfo extends BaseInfo {
    private String companyAddress;
    private String contact;
    private String cuName;
    private String domicile;
    private String email;
    /**
     * enableFeatureCode and userType are primitive ints, so if left unset they read as 0, where an
     * unset String would be null.
     */
    private int enableFeatureCode;
    private String featureCode;
    private String fixedPhone;
    /**
     * The password is stored exactly as given and nothing here hashes it, unlike LoginInfo, whose
     * constructor runs MD5Util.md5Crypto.
     */
    private String password;
    private String phoneNumber;
    private String smsCode;
    /**
     * userName has the same key that UserNameEableInfo checks, so a value checked there can be set
     * here unchanged.
     */
    private String userName;
    private int userType;

    public String getCompanyAddress() {
        return companyAddress;
    }

    public void setCompanyAddress(String companyAddress) {
        this.companyAddress = companyAddress;
    }

    public String getContact() {
        return contact;
    }

    public void setContact(String contact) {
        this.contact = contact;
    }

    public String getCuName() {
        return cuName;
    }

    public void setCuName(String cuName) {
        this.cuName = cuName;
    }

    public String getDomicile() {
        return domicile;
    }

    public void setDomicile(String domicile) {
        this.domicile = domicile;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public int getEnableFeatureCode() {
        return enableFeatureCode;
    }

    public void setEnableFeatureCode(int enableFeatureCode) {
        this.enableFeatureCode = enableFeatureCode;
    }

    public String getFeatureCode() {
        return featureCode;
    }

    public void setFeatureCode(String featureCode) {
        this.featureCode = featureCode;
    }

    public String getFixedPhone() {
        return fixedPhone;
    }

    public void setFixedPhone(String fixedPhone) {
        this.fixedPhone = fixedPhone;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public String getSmsCode() {
        return smsCode;
    }

    public void setSmsCode(String smsCode) {
        this.smsCode = smsCode;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public int getUserType() {
        return userType;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }
}
