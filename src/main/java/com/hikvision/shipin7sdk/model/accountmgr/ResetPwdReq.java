package com.hikvision.shipin7sdk.model.accountmgr;

import com.hikvision.shipin7sdk.model.BaseRequest;

/**
 * Parameters of /api/user/password/reset.
 */
public class ResetPwdReq extends BaseRequest {
}
