/*
 * Turns the serial-number search answer into a SearchDevice; result hands the whole JSON object,
 * not one member, to toBean.
 */
package com.hikvision.shipin7sdk.model.devicemgr;

import com.google.gson.JsonObject;
import com.hikvision.shipin7sdk.bean.resp.SearchDevice;
import com.hikvision.shipin7sdk.model.BaseResponse;

/**
 * Answer of /api/device/search: a SearchDevice.
 */
public class SearchBySerialResp extends BaseResponse {

    @Override
    protected Object result(JsonObject json) {
        return toBean(json, SearchDevice.class);
    }
}
