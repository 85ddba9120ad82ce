/*
 * Turns the reset-password SMS answer into a RetrievePwdRespInfo; result hands the whole JSON
 * object, not one member of it, to toBean.
 */
package com.hikvision.shipin7sdk.model.other;

import com.google.gson.JsonObject;
import com.hikvision.shipin7sdk.bean.resp.RetrievePwdRespInfo;
import com.hikvision.shipin7sdk.model.BaseResponse;

/**
 * Answer of /api/other/smsCode/reset: a RetrievePwdRespInfo.
 */
public class GetSmsCodeForResetPwdResp extends BaseResponse {

    @Override
    protected Object result(JsonObject json) {
        return toBean(json, RetrievePwdRespInfo.class);
    }
}
