package com.hikvision.shipin7sdk.model.other;

import com.hikvision.shipin7sdk.model.BaseResponse;

/**
 * Answer of /api/other/smsCode/regist: only its result code counts.
 */
public class GetSmsCodeForRegisterResp extends BaseResponse {
}
