package com.hikvision.shipin7sdk.model.devicemgr;

import com.hikvision.shipin7sdk.model.BaseRequest;

/**
 * Parameters of /api/device/search.
 */
public class SearchBySerialReq extends BaseRequest {
}
