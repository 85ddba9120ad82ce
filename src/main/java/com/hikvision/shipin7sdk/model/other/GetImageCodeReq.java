package com.hikvision.shipin7sdk.model.other;

import com.hikvision.shipin7sdk.model.BaseRequest;

/**
 * Parameters of /checkcodeServlet.
 */
public class GetImageCodeReq extends BaseRequest {
}
