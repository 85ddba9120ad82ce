package com.hikvision.shipin7sdk.model.other;

import com.hikvision.shipin7sdk.model.BaseRequest;

/**
 * Parameters of /api/other/smsCode/reset.
 */
public class GetSmsCodeForResetPwdReq extends BaseRequest {
}
