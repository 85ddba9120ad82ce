/*
 * Maps the whole successful answer onto a LoginRespData.
 */
package com.hikvision.shipin7sdk.model.accountmgr;

import com.google.gson.JsonObject;
import com.hikvision.shipin7sdk.bean.resp.LoginRespData;
import com.hikvision.shipin7sdk.model.BaseResponse;

/**
 * Answer of /api/user/login: a LoginRespData.
 */
public class LoginResp extends BaseResponse {

    @Override
    protected Object result(JsonObject json) {
        // sessionId and userInfo are read as top-level keys, and the nested userInfo object
        // becomes a UserDto.
        return toBean(json, LoginRespData.class);
    }
}
