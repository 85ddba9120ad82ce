package com.hikvision.shipin7sdk.model.devicemgr;

import com.hikvision.shipin7sdk.model.BaseRequest;

/**
 * Parameters of /api/device/add.
 */
public class AddDevReq extends BaseRequest {
}
