package com.hikvision.shipin7sdk.model.accountmgr;

import com.hikvision.shipin7sdk.model.BaseResponse;

/**
 * Answer of /api/user/password/modify: only its result code counts.
 */
public class ModifyPwdResp extends BaseResponse {
}
