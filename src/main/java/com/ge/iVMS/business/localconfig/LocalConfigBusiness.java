/*
 * Saves and reads the hard-decode-first setting by passing straight through to the AppPreference
 * singleton. The class holds no state of its own apart from its lazily created shared instance, so
 * every read reflects whatever AppPreference last stored.
 */
package com.ge.iVMS.business.localconfig;

import com.ge.iVMS.app.preference.AppPreference;
import com.ge.iVMS.business.interfaces.ILocalConfigBusiness;

/**
 * 本地配置业务处理类
 * @see LocalConfigBusiness
 */
public class LocalConfigBusiness implements ILocalConfigBusiness{

    private static LocalConfigBusiness mSingleton;

    public static synchronized LocalConfigBusiness getInstance(){

        if( mSingleton == null ){
            mSingleton = new LocalConfigBusiness();
        }

        return mSingleton;
    }

    @Override
    public void setHardDecodeFirst(boolean isHardDecodeFirst) {
        AppPreference.getInstance().saveHardDecodeFirst(isHardDecodeFirst);
    }

    @Override
    public boolean isHardDecodeFirst() {
        return AppPreference.getInstance().isHardDecodeFirst();
    }
}
