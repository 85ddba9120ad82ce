/*
 * Pulls the camera list out of a successful answer.
 */
package com.hikvision.shipin7sdk.model.cameramgr;

import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.hikvision.shipin7sdk.model.BaseResponse;
import com.hikvision.shipin7sdk.bean.resp.CameraItem;

import java.util.List;

/**
 * Answer of /api/camera/list: the "cameraList" array.
 */
public class GetCameraListResp extends BaseResponse {

    @Override
    protected Object result(JsonObject json) {
        // The TypeToken keeps CameraItem as the element type, since a raw List would give Gson
        // maps instead; a missing cameraList gives null.
        return toBean(json.get("cameraList"), new TypeToken<List<CameraItem>>() {}.getType());
    }
}
