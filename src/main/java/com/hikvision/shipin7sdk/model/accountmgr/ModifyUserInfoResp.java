package com.hikvision.shipin7sdk.model.accountmgr;

import com.hikvision.shipin7sdk.model.BaseResponse;

/**
 * Answer of /api/user/update: only its result code counts.
 */
public class ModifyUserInfoResp extends BaseResponse {
}
