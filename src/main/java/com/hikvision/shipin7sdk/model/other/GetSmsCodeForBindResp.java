package com.hikvision.shipin7sdk.model.other;

import com.hikvision.shipin7sdk.model.BaseResponse;

/**
 * Answer of /api/other/smsCode/bind: only its result code counts.
 */
public class GetSmsCodeForBindResp extends BaseResponse {
}
