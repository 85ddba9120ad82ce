/*
 * Pulls the token list out of a successful answer.
 */
package com.hikvision.shipin7sdk.model.accountmgr;

import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.hikvision.shipin7sdk.model.BaseResponse;

import java.util.List;

/**
 * Answer of /api/user/token/get: the "tokenArray" array.
 */
public class BatchGetTokensResp extends BaseResponse {

    @Override
    protected Object result(JsonObject json) {
        // If tokenArray is missing, json.get returns null and Gson turns that into a null result
        // rather than an error.
        return toBean(json.get("tokenArray"), new TypeToken<List<String>>() {}.getType());
    }
}
