/*
 * Maps a successful registration answer onto a RegisterRespInfo.
 */
package com.hikvision.shipin7sdk.model.accountmgr;

import com.google.gson.JsonObject;
import com.hikvision.shipin7sdk.bean.resp.RegisterRespInfo;
import com.hikvision.shipin7sdk.model.BaseResponse;

/**
 * Answer of /api/user/regist: a RegisterRespInfo.
 */
public class RegisterResp extends BaseResponse {

    @Override
    protected Object result(JsonObject json) {
        // RegisterRespInfo has no fields, so the result is an empty object, never null, unlike
        // LogoutResp's.
        return toBean(json, RegisterRespInfo.class);
    }
}
