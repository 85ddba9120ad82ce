package com.hikvision.shipin7sdk.bean.resp;

/**
 * Answer to a login: the session id and the user record. Filled from the server's JSON by field name.
 */
public class LoginRespData {
    private String sessionId;
    private UserDto userInfo;

    public String getSessionId() {
        return sessionId;
    }

    public UserDto getUserInfo() {
        return userInfo;
    }
}
