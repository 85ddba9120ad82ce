package com.hikvision.shipin7sdk.model.devicemgr;

import com.hikvision.shipin7sdk.model.BaseResponse;

/**
 * Answer of /api/device/delete: only its result code counts.
 */
public class DelDevResp extends BaseResponse {
}
