package com.hikvision.shipin7sdk.model.accountmgr;

import com.hikvision.shipin7sdk.model.BaseResponse;

/**
 * Answer of /api/user/verify: only its result code counts.
 */
public class VerifyUserNameEnableResp extends BaseResponse {
}
