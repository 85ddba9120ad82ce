/*
 * Read-only user record filled by Gson. LoginResp reaches it through LoginRespData.userInfo, and
 * GetUserInfoResp maps the answer's top-level object onto it directly, so its field names must
 * match the keys in both answers.
 */
package com.hikvision.shipin7sdk.bean.resp;

/**
 * The account's user record. Filled from the server's JSON by field name.
 */
public class UserDto {
    private String avatarPath;
    private int category;
    private String companyAddress;
    private String contact;
    private String email;
    private String fixedPhone;
    private String homeTitle;
    private String indexCode;
    private String lastLoginDevice;
    /**
     * Times arrive as Strings and are kept as given; nothing here parses them or checks their
     * format.
     */
    private String lastLoginTime;
    private String location;
    private String phone;
    private String registerTime;
    /**
     * score, category and userType are ints, so any one missing from the answer reads as 0, which
     * this class cannot tell apart from a real 0.
     */
    private int score;
    private int userType;

    public String getAvatarPath() {
        return avatarPath;
    }

    public int getCategory() {
        return category;
    }

    public String getCompanyAddress() {
        return companyAddress;
    }

    public String getContact() {
        return contact;
    }

    public String getEmail() {
        return email;
    }

    public String getFixedPhone() {
        return fixedPhone;
    }

    public String getHomeTitle() {
        return homeTitle;
    }

    public String getIndexCode() {
        return indexCode;
    }

    public String getLastLoginDevice() {
        return lastLoginDevice;
    }

    public String getLastLoginTime() {
        return lastLoginTime;
    }

    public String getLocation() {
        return location;
    }

    public String getPhone() {
        return phone;
    }

    public String getRegisterTime() {
        return registerTime;
    }

    public int getScore() {
        return score;
    }

    public int getUserType() {
        return userType;
    }
}
