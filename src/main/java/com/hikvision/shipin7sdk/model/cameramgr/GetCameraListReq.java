package com.hikvision.shipin7sdk.model.cameramgr;

import com.hikvision.shipin7sdk.model.BaseRequest;

/**
 * Parameters of /api/camera/list.
 */
public class GetCameraListReq extends BaseRequest {
}
