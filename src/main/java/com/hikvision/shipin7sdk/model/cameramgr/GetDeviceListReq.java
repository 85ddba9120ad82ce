package com.hikvision.shipin7sdk.model.cameramgr;

import com.hikvision.shipin7sdk.model.BaseRequest;

/**
 * Parameters of /api/device/list.
 */
public class GetDeviceListReq extends BaseRequest {
}
