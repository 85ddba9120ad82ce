package com.hikvision.shipin7sdk.utils;

import android.util.Log;

import com.hikvision.shipin7sdk.Shipin7NetSDK;

/**
 * Debug log of the SDK, written only while Shipin7NetSDK.DEBUG is set.
 */
public class LogUtils {

    public static void debugLog(String tag, String msg) {
        if (Shipin7NetSDK.DEBUG) {
            Log.d(tag, msg);
        }
    }
}
