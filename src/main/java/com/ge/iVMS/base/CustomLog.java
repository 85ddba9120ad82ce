package com.ge.iVMS.base;

import android.util.Log;

import com.ge.iVMS.base.constant.DebugConstant;

/**
 * App log. Read once when the class loads: when the switch is off, every method here does nothing.
 */
public class CustomLog {
    private static final boolean DEBUG_ENABLED = DebugConstant.DEBUG.CUSTOM_LOG.is();

    public static void i(String tag, String msg) {
        if (DEBUG_ENABLED) {
            Log.i(tag, msg);
        }
    }

    public static void d(String tag, String msg) {
        if (DEBUG_ENABLED) {
            Log.d(tag, msg);
        }
    }

    public static void e(String tag, String msg) {
        if (DEBUG_ENABLED) {
            Log.e(tag, msg);
        }
    }

    public static void w(String tag, String msg) {
        if (DEBUG_ENABLED) {
            Log.w(tag, msg);
        }
    }

    /**
     * Logs the Throwable with its stack, so the place that created it can be found.
     */
    public static void w(Throwable t) {
        if (DEBUG_ENABLED) {
            Log.w("CustomLog", "CustomLog", t);
        }
    }
}
