package com.ge.iVMS.business.component.play.record;

import java.util.LinkedList;

/**
 * 内部定时器用于检测上层播放组件一些需要时间监听的指标<br>
 * 单例类
 *
 */
class RecordTimer implements Runnable {
    /**
     * 回调接口
     *
     */
    public interface IRecordTimerCallback {
        public void OnRecordTimerCallback();
    }

    /**
     * One shared instance for all RecordComponents. getInstance is synchronized so only one is
     * created.
     */
    static RecordTimer mInstance = null;
    private Thread mThread = null;
    private volatile boolean mQuitFlag = false;
    private LinkedList<IRecordTimerCallback> mObServerList = new LinkedList<IRecordTimerCallback>();

    public static synchronized RecordTimer getInstance() {
        if (mInstance == null) {
            mInstance = new RecordTimer();
        }

        return mInstance;
    }

    /**
     * The first registration starts the polling thread. Later registrations share it.
     */
    public synchronized void registerRecordTimerCallback(IRecordTimerCallback callback) {
        synchronized (mObServerList) {
            mObServerList.add(callback);
        }

        if (mThread == null) // 未开启线程则开启
        {
            mQuitFlag = false;
            mThread = new Thread(this);
            mThread.start();
        }
    }

    public synchronized void unregisterRecordTimerCallback(IRecordTimerCallback callback) {
        synchronized (mObServerList) {
            mObServerList.remove(callback);
        }

        // After the last callback is removed, this sets the quit flag and joins the thread. That
        // can block for about a second plus the running callbacks.
        if (mObServerList.isEmpty()) {
            mQuitFlag = true;

            try {
                mThread.join();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

            mThread = null;
        }
    }

    @Override
    public void run() {
        // Sleeps before each pass, so callbacks first fire one second after start. They run while
        // holding the list lock.
        while (!mQuitFlag) {
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

            synchronized (mObServerList) {
                for (IRecordTimerCallback callback : mObServerList) {
                    callback.OnRecordTimerCallback();
                }
            }
        }
    }
}
