package com.hikvision.shipin7sdk.model.other;

import com.hikvision.shipin7sdk.model.BaseResponse;

import java.io.ByteArrayInputStream;

/**
 * Answer of /checkcodeServlet: a PNG picture, not JSON.
 */
public class GetImageCodeResp extends BaseResponse {

    /**
     * The picture as a stream, for Drawable.createFromStream.
     */
    @Override
    public Object parse(byte[] body) {
        return new ByteArrayInputStream(body);
    }
}
