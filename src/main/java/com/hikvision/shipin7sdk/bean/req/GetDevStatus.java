package com.hikvision.shipin7sdk.bean.req;

import com.hikvision.shipin7sdk.bean.BaseInfo;

/**
 * Device status request: carries only the common parameters.
 */
public class GetDevStatus extends BaseInfo {
}
