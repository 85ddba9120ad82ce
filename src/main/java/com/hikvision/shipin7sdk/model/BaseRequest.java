package com.hikvision.shipin7sdk.model;

import com.hikvision.shipin7sdk.BeanConverter;
import com.hikvision.shipin7sdk.bean.BaseInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * Turns a request bean into form parameters: the common ones of BaseInfo, then the bean's own
 * getters, which win on a clash.
 */
public class BaseRequest {

    public List<NameValuePair> buidParams(BaseInfo info) {
        // toMap reads only the getters declared on the bean's own class, so the common ones are
        // read from a plain BaseInfo.
        Map<String, String> map = BeanConverter.toMap(new BaseInfo());
        map.putAll(BeanConverter.toMap(info));
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        for (Map.Entry<String, String> entry : map.entrySet()) {
            params.add(new BasicNameValuePair(entry.getKey(), entry.getValue()));
        }
        return params;
    }
}
