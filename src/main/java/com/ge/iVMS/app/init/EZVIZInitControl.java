/*
 * Turns on logging in the CAS and RTSP client libraries, resets the saved language-state flag to
 * false, then initialises EZVIZAccountBusiness with a fixed app host and the caller's app key.
 */
package com.ge.iVMS.app.init;

import android.content.Context;

import com.ge.iVMS.app.preference.AppPreference;
import com.ge.iVMS.business.ezviz.EZVIZAccountBusiness;
import com.dalsabex.CASClient.CASClient;
import com.dalsabex.RtspClient.RtspClient;

public class EZVIZInitControl {


    public void init(Context context,String ezvizAppKey) {
        //初始化CAS客户端日志输出
        CASClient.getInstance().setLogPrint(true, true);
        //初始化Rtsp客户端日志输出
        RtspClient.setLogPrint(true);
        //重置当前语言状态
        AppPreference.getInstance().saveCurLanguageState(false);
        String appHost = "https://i.ezviz7.com";
        EZVIZAccountBusiness.getInstance().init(context,appHost,ezvizAppKey);
    }
}
