package com.hikvision.shipin7sdk.bean.req;

import android.content.Context;

import com.hikvision.shipin7sdk.bean.BaseInfo;
import com.hikvision.shipin7sdk.utils.Utils;

/**
 * Asks for a number of play tokens for this phone. Each getter is one request parameter
 * (BeanConverter.toMap).
 */
public class BatchGetTokens extends BaseInfo {
    private final int count;
    private final String featureCode;

    public BatchGetTokens(Context context, int count) {
        this.count = count;
        this.featureCode = Utils.getHardwareCode(context);
    }

    public int getCount() {
        return count;
    }

    public String getFeatureCode() {
        return featureCode;
    }
}
