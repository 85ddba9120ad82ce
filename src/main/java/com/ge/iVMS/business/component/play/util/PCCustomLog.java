/*
 * Wraps android.util.Log so that every call logs only when the play-component debug switch is on.
 */
package com.ge.iVMS.business.component.play.util;

import android.util.Log;

import com.ge.iVMS.base.constant.DebugConstant;

public class PCCustomLog {
    /**
     * Read once when the class loads, so changing the switch later has no effect on this class.
     */
    private static final boolean DEBUG_ENABLED = DebugConstant.DEBUG.PC_CUSTOM_LOG.is();

    public static void w(String tag, String msg) {
        if (DEBUG_ENABLED) {
            Log.w(tag, msg);
        }
    }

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

    public static void v(String tag, String msg) {
        if (DEBUG_ENABLED) {
            Log.v(tag, msg);
        }
    }

    public static void w(String tag, String msg, Throwable t) {
        if (DEBUG_ENABLED) {
            Log.w(tag, msg, t);
        }
    }

    /**
     * Logs the throwable at warn level under a fixed tag and message, for callers that have no tag
     * of their own.
     */
    public static void w(Throwable t) {
        if (DEBUG_ENABLED) {
            Log.w("4500", "Play Component", t);
        }
    }
}
