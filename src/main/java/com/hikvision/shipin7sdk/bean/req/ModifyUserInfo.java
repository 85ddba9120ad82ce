/*
 * Mutable holder of profile fields for an update: a caller sets the ones it wants, and the request
 * layer reads each one back through its getter. Seven names match fields of UserDto, so a value
 * read from a user record can be copied across one to one: category, companyAddress, contact,
 * email, fixedPhone, location and phone. nickName has no counterpart there.
 */
package com.hikvision.shipin7sdk.bean.req;

import com.hikvision.shipin7sdk.bean.BaseInfo;

/**
 * User details to update. Each getter is one request parameter (BeanConverter.toMap).
 */
public class ModifyUserInfo extends BaseInfo {
    /**
     * category is a primitive int, so if it is never set it reads as 0, where an unset String
     * field reads as null.
     */
    private int category;
    private String companyAddress;
    private String contact;
    private String email;
    private String fixedPhone;
    private String location;
    private String phone;
    private String nickName;

    public int getCategory() {
        return category;
    }

    public void setCategory(int category) {
        this.category = category;
    }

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

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getFixedPhone() {
        return fixedPhone;
    }

    public void setFixedPhone(String fixedPhone) {
        this.fixedPhone = fixedPhone;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }
}
