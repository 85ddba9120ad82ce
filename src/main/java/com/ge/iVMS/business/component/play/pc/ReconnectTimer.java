/*
 * Runs one background thread that wakes about once a second and calls every registered reconnect
 * callback in turn. Registering the first callback starts the thread. Unregistering the last one
 * sets the quit flag and joins the thread, so a later registration starts a fresh one. The
 * callback list is guarded by its own lock, which is held while callbacks run.
 */
package com.ge.iVMS.business.component.play.pc;

import java.util.ArrayList;

class ReconnectTimer implements Runnable {
    /**
     * 重连信号发送休眠循环次数
     */
    public static int RECONNECT_SLEEP_LOOP = 30;

    /**
     * 单位休眠ms
     */
    public static int RECONNECT_SLEEP_UNIT_MS = 1000;

    /**
     * 单例
     */
    private static ReconnectTimer mSingleton;

    /**
     * 线程
     */
    private Thread mThread = null;

    /**
     * 退出标记
     */
    private volatile boolean mQuitFlag = false;

    /**
     * 回调
     */
    private final ArrayList<IReconnectTimerCallback> mCallbackList = new ArrayList<IReconnectTimerCallback>();

    /**
     * Lazily creates the single instance. The method is synchronized on the class, so two callers
     * cannot each create one.
     */
    public static synchronized ReconnectTimer getInstance() {
        if (null == mSingleton) {
            mSingleton = new ReconnectTimer();
        }
        return mSingleton;
    }

    /**
     * 注册Timer回调
     *
     * @param callback
     */
    public synchronized void registerReconnectCallback(final IReconnectTimerCallback callback) {
        synchronized (mCallbackList) {
            mCallbackList.add(callback);
        }

        // A thread is started only when none exists, so a second registration just adds to the
        // list.
        if (null == mThread) {
            mQuitFlag = false;
            mThread = new Thread(this);
            mThread.start();
        }
    }

    /**
     * 去注册Timer回调
     *
     * @param callback
     */
    public synchronized void unregisterReconnectCallback(final IReconnectTimerCallback callback) {
        synchronized (mCallbackList) {
            mCallbackList.remove(callback);
        }

        // Join waits until the loop next reads the quit flag, which can take up to
        // RECONNECT_SLEEP_UNIT_MS plus the run time of the current callback pass.
        if (mCallbackList.isEmpty()) {
            mQuitFlag = true;
            try {
                if (null != mThread) {
                    mThread.join();
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            mThread = null;
        }
    }

    @Override
    public void run() {
        // The flag is read only after a full sleep and callback pass, so at least one more sleep
        // follows a request to quit.
        while (!mQuitFlag) {
            try {
                /**
                 * 休眠1秒
                 */
                Thread.sleep(RECONNECT_SLEEP_UNIT_MS);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

            synchronized (mCallbackList) {
                // Callbacks run with the list locked, so register and unregister calls wait until
                // the pass ends.
                for (IReconnectTimerCallback callback : mCallbackList) {
                    callback.onTimerCallback();
                }
            }
        }
    }

    public interface IReconnectTimerCallback {
        /**
         * Timer回调
         */
        void onTimerCallback();
    }
}
