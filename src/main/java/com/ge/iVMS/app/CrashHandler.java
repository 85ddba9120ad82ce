package com.ge.iVMS.app;

import android.content.Context;
import android.util.Log;

import com.ge.iVMS.base.CustomLogWriterToSD;
import com.ge.iVMS.base.constant.DebugConstant;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * Catches exceptions that no thread handles: logs the stack (and writes it to the log file when
 * PRINT_APP_CRASH_LOG_TO_SDCARD is on), then hands the exception to the handler that was installed
 * before, which ends the process as usual.
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {
    private static final String TAG = "CrashHandler";

    private static CrashHandler mSingleton = null;

    private Thread.UncaughtExceptionHandler mDefaultHandler = null;

    private CrashHandler() {
    }

    public static synchronized CrashHandler getInstance() {
        if (null == mSingleton) {
            mSingleton = new CrashHandler();
        }
        return mSingleton;
    }

    /**
     * A second call keeps the handler found by the first, so the exception is never passed back
     * to this object.
     */
    public void init(Context context) {
        Thread.UncaughtExceptionHandler current = Thread.getDefaultUncaughtExceptionHandler();
        if (current != this) {
            mDefaultHandler = current;
            Thread.setDefaultUncaughtExceptionHandler(this);
        }
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        StringWriter stack = new StringWriter();
        PrintWriter printWriter = new PrintWriter(stack);
        ex.printStackTrace(printWriter);
        printWriter.close();

        String crashInfo = "crash in thread " + thread.getName() + ": " + stack;
        Log.e(TAG, crashInfo);
        if (DebugConstant.DEBUG.PRINT_APP_CRASH_LOG_TO_SDCARD.is()) {
            CustomLogWriterToSD.getInstance().write(crashInfo);
        }

        if (null != mDefaultHandler) {
            mDefaultHandler.uncaughtException(thread, ex);
        }
    }
}
