/*
 * Turns the device-list answer into a list of DeviceItem by passing only its "deviceList" member
 * to toBean.
 */
package com.hikvision.shipin7sdk.model.cameramgr;

import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.hikvision.shipin7sdk.model.BaseResponse;
import com.hikvision.shipin7sdk.bean.resp.DeviceItem;

import java.util.List;

/**
 * Answer of /api/device/list: the "deviceList" array.
 */
public class GetDeviceListResp extends BaseResponse {

    @Override
    protected Object result(JsonObject json) {
        // The anonymous TypeToken subclass keeps the List<DeviceItem> element type, which a plain
        // List.class would lose to erasure.
        return toBean(json.get("deviceList"), new TypeToken<List<DeviceItem>>() {}.getType());
    }
}
