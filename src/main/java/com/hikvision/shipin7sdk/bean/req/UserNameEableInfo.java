package com.hikvision.shipin7sdk.bean.req;

import com.hikvision.shipin7sdk.bean.BaseInfo;

/**
 * User name whose availability is checked. Each getter is one request parameter (BeanConverter.toMap).
 */
public class UserNameEableInfo extends BaseInfo {
    private String userName;

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
