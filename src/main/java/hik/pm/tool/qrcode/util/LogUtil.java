package hik.pm.tool.qrcode.util;

import android.util.Log;

/**
 * Log helpers of the scanner tool.
 */
public class LogUtil {

    public static void debugLog(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void errorLog(String tag, String msg) {
        Log.e(tag, msg);
    }
}
