/*
 * Maps the whole answer object onto a UserDto.
 */
package com.hikvision.shipin7sdk.model.accountmgr;

import com.google.gson.JsonObject;
import com.hikvision.shipin7sdk.bean.resp.UserDto;
import com.hikvision.shipin7sdk.model.BaseResponse;

/**
 * Answer of /api/user/get: a UserDto.
 */
public class GetUserInfoResp extends BaseResponse {

    @Override
    protected Object result(JsonObject json) {
        // Gson ignores keys such as resultCode that have no UserDto field.
        return toBean(json, UserDto.class);
    }
}
