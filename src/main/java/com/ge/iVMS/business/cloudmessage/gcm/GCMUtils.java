/*
 * Wraps the GCM and Firebase client calls that obtain a push registration id, and keeps the last
 * non-empty id in app preferences. Both getters save a fresh non-empty id and then return the
 * stored value, so a previously saved id is returned when the library currently has none.
 * registerToGoogle only starts registration; its result must be read later through the getters.
 */
package com.ge.iVMS.business.cloudmessage.gcm;

import android.content.Context;
import android.text.TextUtils;

import com.ge.iVMS.app.CustomApplication;
import com.ge.iVMS.app.preference.AppPreference;
import com.google.android.gcm.GCMRegistrar;
import com.google.firebase.iid.FirebaseInstanceId;

public class GCMUtils {

    /**
     * Returns null only when the GCM call or the preference access throws. An empty current id
     * leaves the earlier stored id in place.
     */
    public static String getRegisterIdFromGoogle() {
        try {
            String registrationId = GCMRegistrar.getRegistrationId(CustomApplication.getInstance().getApplicationContext());
            if (!TextUtils.isEmpty(registrationId)) {
                AppPreference.getInstance().saveGCMRegisterID(registrationId);
            }
            return AppPreference.getInstance().getGCMRegisterID();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 判断手机是否支持GCM推送服务
     * 
     */
    public static boolean isMobileDeviceSupportGCM(Context context) {
        // GCMRegistrar throws when the device or the manifest cannot use GCM, and this turns any
        // such exception into false.
        try {
            GCMRegistrar.checkDevice(context);
            GCMRegistrar.checkManifest(context);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * 向google注册，以获取注册ID
     * 
     */
    public static void registerToGoogle() {
        try {
            // 使用发送方ID向google获取注册ID
            GCMRegistrar.register(CustomApplication.getInstance().getApplicationContext(), "YOUR_GCM_SENDER_ID");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static String getFirebaseInstanceId() {
        // The token can be null before Firebase has generated one, in which case the saved id is
        // returned. This call is not wrapped in a try block.
        String registrationId = FirebaseInstanceId.getInstance().getToken();
        if (!TextUtils.isEmpty(registrationId)) {
            AppPreference.getInstance().saveGCMRegisterID(registrationId);
        }
        return AppPreference.getInstance().getGCMRegisterID();
    }
}
