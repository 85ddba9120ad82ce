package com.hikvision.shipin7sdk.model.servermgr;

import com.hikvision.shipin7sdk.model.BaseRequest;

/**
 * Parameters of /api/server/info/get.
 */
public class GetServersInfoReq extends BaseRequest {
}
