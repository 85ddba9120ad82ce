// Stand-in for the GCM client library's GCMRegistrar: registration happens here with no server:
// the id is made once, kept in preferences and handed to the app's <package>.GCMIntentService as
// a registration intent, the way the push service answers a register call.
package com.google.android.gcm;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;

import java.util.UUID;

public final class GCMRegistrar {
    static final String ACTION_REGISTRATION = "com.google.android.c2dm.intent.REGISTRATION";
    static final String ACTION_RECEIVE = "com.google.android.c2dm.intent.RECEIVE";
    static final String EXTRA_REGISTRATION_ID = "registration_id";
    static final String EXTRA_UNREGISTERED = "unregistered";
    static final String EXTRA_ERROR = "error";
    static final String EXTRA_MESSAGE_TYPE = "message_type";
    static final String EXTRA_TOTAL_DELETED = "total_deleted";
    static final String VALUE_DELETED_MESSAGES = "deleted_messages";
    static final String ERROR_SERVICE_NOT_AVAILABLE = "SERVICE_NOT_AVAILABLE";

    private static final String PREFS_NAME = "com.google.android.gcm";
    private static final String KEY_REGISTRATION_ID = "regId";

    private GCMRegistrar() {
    }

    /**
     * Every device can take the local push service.
     */
    public static void checkDevice(Context context) {
    }

    /**
     * Throws IllegalStateException when the manifest does not declare <package>.GCMIntentService.
     */
    public static void checkManifest(Context context) {
        try {
            context.getPackageManager().getServiceInfo(getServiceComponent(context), 0);
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException("No service " + getServiceComponent(context).getClassName()
                    + " in the manifest");
        }
    }

    /**
     * "" when the app has not registered yet.
     */
    public static String getRegistrationId(Context context) {
        return getPreferences(context).getString(KEY_REGISTRATION_ID, "");
    }

    public static void register(Context context, String senderId) {
        String registrationId = getRegistrationId(context);
        if (registrationId.length() == 0) {
            registrationId = senderId + ":" + UUID.randomUUID().toString();
            getPreferences(context).edit().putString(KEY_REGISTRATION_ID, registrationId).commit();
        }
        Intent intent = new Intent(ACTION_REGISTRATION);
        intent.setComponent(getServiceComponent(context));
        intent.putExtra(EXTRA_REGISTRATION_ID, registrationId);
        context.startService(intent);
    }

    private static ComponentName getServiceComponent(Context context) {
        return new ComponentName(context.getPackageName(), context.getPackageName() + ".GCMIntentService");
    }

    private static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }
}
