package com.hikvision.shipin7sdk.model.devicemgr;

import com.hikvision.shipin7sdk.model.BaseRequest;

/**
 * Parameters of /api/device/getStatus.
 */
public class GetDevStatusReq extends BaseRequest {
}
