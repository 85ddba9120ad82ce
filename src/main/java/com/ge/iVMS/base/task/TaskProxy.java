package com.ge.iVMS.base.task;

import android.os.Handler;
import android.os.HandlerThread;

/**
 * One background thread for short jobs that must not run on the UI thread, such as the channel
 * picture downloads. Jobs posted to getBGHandler run one after another.
 */
public class TaskProxy {
    private static TaskProxy mSingleton = null;

    private final Handler mBGHandler;

    private TaskProxy() {
        HandlerThread thread = new HandlerThread("task_proxy_thread");
        thread.start();
        mBGHandler = new Handler(thread.getLooper());
    }

    public static synchronized TaskProxy getInstance() {
        if (null == mSingleton) {
            mSingleton = new TaskProxy();
        }
        return mSingleton;
    }

    public Handler getBGHandler() {
        return mBGHandler;
    }
}
