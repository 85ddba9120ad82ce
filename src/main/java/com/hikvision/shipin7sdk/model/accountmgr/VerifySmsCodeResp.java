package com.hikvision.shipin7sdk.model.accountmgr;

import com.hikvision.shipin7sdk.model.BaseResponse;

/**
 * Answer of /api/user/sms/check: only its result code counts.
 */
public class VerifySmsCodeResp extends BaseResponse {
}
