package com.hikvision.shipin7sdk.bean.req;

import com.hikvision.shipin7sdk.bean.BaseInfo;

/**
 * Asks for the image check code of a client. Each getter is one request parameter (BeanConverter.toMap).
 */
public class GetImageCode extends BaseInfo {
    private String indexCode;

    public String getIndexCode() {
        return indexCode;
    }

    public void setIndexCode(String indexCode) {
        this.indexCode = indexCode;
    }
}
