/*
 * Turns the server-info answer into a ServerInfo; result hands the whole JSON object, not one
 * member of it, to toBean.
 */
package com.hikvision.shipin7sdk.model.servermgr;

import com.google.gson.JsonObject;
import com.hikvision.shipin7sdk.bean.resp.ServerInfo;
import com.hikvision.shipin7sdk.model.BaseResponse;

/**
 * Answer of /api/server/info/get: a ServerInfo.
 */
public class GetServersInfoResp extends BaseResponse {

    @Override
    protected Object result(JsonObject json) {
        return toBean(json, ServerInfo.class);
    }
}
