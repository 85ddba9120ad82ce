package com.hikvision.shipin7sdk.bean.req;

import android.content.Context;

import com.hikvision.shipin7sdk.bean.BaseInfo;
import com.hikvision.shipin7sdk.utils.MD5Util;
import com.hikvision.shipin7sdk.utils.Utils;

/**
 * A login: the password is hashed here like every other password the SDK sends, and the feature
 * code names this phone. Each getter is one request parameter (BeanConverter.toMap).
 */
public class LoginInfo extends BaseInfo {
    private final String account;
    private final String password;
    private final String imageCode;
    private final String smsCode;
    private final String featureCode;

    public LoginInfo(Context context, String account, String password, String imageCode, String smsCode) {
        this.account = account;
        this.password = MD5Util.md5Crypto(password);
        this.imageCode = imageCode;
        this.smsCode = smsCode;
        this.featureCode = Utils.getHardwareCode(context);
    }

    public String getAccount() {
        return account;
    }

    public String getPassword() {
        return password;
    }

    public String getImageCode() {
        return imageCode;
    }

    public String getSmsCode() {
        return smsCode;
    }

    public String getFeatureCode() {
        return featureCode;
    }
}
