/*
 * Turns the device-add answer into an AddData; result hands the whole JSON object, not one member
 * of it, to toBean.
 */
package com.hikvision.shipin7sdk.model.devicemgr;

import com.google.gson.JsonObject;
import com.hikvision.shipin7sdk.bean.resp.AddData;
import com.hikvision.shipin7sdk.model.BaseResponse;

/**
 * Answer of /api/device/add: a AddData.
 */
public class AddDevResp extends BaseResponse {

    @Override
    protected Object result(JsonObject json) {
        return toBean(json, AddData.class);
    }
}
