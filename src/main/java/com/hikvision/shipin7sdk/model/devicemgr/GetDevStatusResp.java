/*
 * Turns the device-status answer into a DevStatus; result hands the whole JSON object, not one
 * member of it, to toBean.
 */
package com.hikvision.shipin7sdk.model.devicemgr;

import com.google.gson.JsonObject;
import com.hikvision.shipin7sdk.bean.resp.DevStatus;
import com.hikvision.shipin7sdk.model.BaseResponse;

/**
 * Answer of /api/device/getStatus: a DevStatus.
 */
public class GetDevStatusResp extends BaseResponse {

    @Override
    protected Object result(JsonObject json) {
        return toBean(json, DevStatus.class);
    }
}
