package com.hikvision.shipin7sdk.model.accountmgr;

import com.hikvision.shipin7sdk.model.BaseRequest;

/**
 * Parameters of /api/user/get.
 */
public class GetUserInfoReq extends BaseRequest {
}
