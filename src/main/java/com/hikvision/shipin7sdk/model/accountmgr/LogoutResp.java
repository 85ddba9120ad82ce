package com.hikvision.shipin7sdk.model.accountmgr;

import com.hikvision.shipin7sdk.model.BaseResponse;

/**
 * Answer of /api/user/logout: only its result code counts.
 */
public class LogoutResp extends BaseResponse {
}
