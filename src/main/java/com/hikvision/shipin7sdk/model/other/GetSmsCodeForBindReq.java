package com.hikvision.shipin7sdk.model.other;

import com.hikvision.shipin7sdk.model.BaseRequest;

/**
 * Parameters of /api/other/smsCode/bind.
 */
public class GetSmsCodeForBindReq extends BaseRequest {
}
