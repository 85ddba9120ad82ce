// Stand-in for the Flurry analytics agent: keeps its settings and sends nothing anywhere.
package com.flurry.android;

import android.content.Context;
import android.util.Log;

public class FlurryAgent {
    private static final String TAG = "FlurryAgent";

    private static boolean sLogEnabled = true;
    private static String sUserId;

    public static void setLogEnabled(boolean enabled) {
        sLogEnabled = enabled;
    }

    public static void setUserId(String userId) {
        sUserId = userId;
    }

    public static void init(Context context, String apiKey) {
        if (sLogEnabled) {
            Log.i(TAG, "init: key " + apiKey + ", user " + sUserId);
        }
    }
}
