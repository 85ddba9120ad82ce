package com.hikvision.shipin7sdk.model.accountmgr;

import com.hikvision.shipin7sdk.model.BaseRequest;

/**
 * Parameters of /api/user/login.
 */
public class LoginReq extends BaseRequest {
}
