/*
 * Shared timer that runs one background thread, waking every 300 ms to call each registered
 * callback in list order. The first registration starts the thread; the unregistration that
 * empties the list sets the quit flag and joins the thread, so that call waits up to one interval.
 * Register and unregister are synchronized on the timer, and the list has its own lock, held
 * during each round of callbacks.
 */
package com.ge.iVMS.business.component.play.util;

import java.util.LinkedList;

public class CTimer implements Runnable {
    /**
     * 定时器时间间隔 (ms)
     */
    public static final int SPACE_TIME = 300;

    /**
     * 回调方法
     * 
     */
    public interface ITimerCallback {
        public void onTimerCallback();
    }

    private static CTimer mSingleton = null;

    private Thread mThread = null;
    private LinkedList<ITimerCallback> mCallbackList = new LinkedList<ITimerCallback>();
    private volatile boolean mQuitFlag = false;

    public static CTimer getInstance() {
        if (mSingleton == null) {
            mSingleton = new CTimer();
        }

        return mSingleton;
    }

    public synchronized void registerCallback(ITimerCallback callback) {
        synchronized (mCallbackList) {
            mCallbackList.add(callback);
        }

        // A new thread is made only when none exists, so repeated registrations share one thread.
        if (mThread == null) // 未开启线程则开启
        {
            mQuitFlag = false;
            mThread = new Thread(this);
            mThread.start();
        }
    }

    public synchronized void unregisterCallback(ITimerCallback callback) {
        synchronized (mCallbackList) {
            mCallbackList.remove(callback);
        }

        // The thread is stopped only when the last callback leaves; until then the other callbacks
        // keep firing.
        if (mCallbackList.isEmpty()) {
            mQuitFlag = true;

            try {
                if (mThread != null) {
                    mThread.join();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            mThread = null;
        }
    }

    @Override
    public void run() {
        while (!mQuitFlag) {
            try {
                Thread.sleep(SPACE_TIME);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

            // Holding the list lock for the whole round makes register and unregister wait until
            // every callback of this tick has returned.
            synchronized (mCallbackList) {
                for (ITimerCallback callback : mCallbackList) {
                    callback.onTimerCallback();
                }
            }
        }
    }
}
