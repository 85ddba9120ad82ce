package com.ge.iVMS.business.play.traffic;

import com.ge.iVMS.business.play.command.PCCmd;
import com.ge.iVMS.business.trafficStatistics.TrafficStatisticsBusiness;

import java.util.ArrayList;

/**
 * Counts the data that playing windows receive. While any window plays, a thread asks each
 * registered listener once a second for the bytes received since the last ask and adds the sum
 * to the data statistics (mobile or Wi-Fi, today, month, total). A listener is asked one last time
 * when it unregisters, so the bytes of its last second are counted too.
 */
public class PlayTrafficManager implements Runnable {
    /**
     * 统计间隔 (ms)
     */
    private static final int SPACE_TIME = 1000;

    private static PlayTrafficManager mSingleton = null;

    private final ArrayList<PCCmd.OnTrafficListener> mListenerList = new ArrayList<PCCmd.OnTrafficListener>();
    private Thread mThread = null;

    private PlayTrafficManager() {
    }

    public static synchronized PlayTrafficManager getInstance() {
        if (null == mSingleton) {
            mSingleton = new PlayTrafficManager();
        }
        return mSingleton;
    }

    /**
     * The first registration starts the counting thread.
     */
    public void registerListener(PCCmd.OnTrafficListener listener) {
        if (null == listener) {
            return;
        }

        synchronized (mListenerList) {
            if (mListenerList.contains(listener)) {
                return;
            }
            mListenerList.add(listener);

            if (null == mThread) {
                mThread = new Thread(this, "play_traffic_thread");
                mThread.start();
            }
        }
    }

    /**
     * Once no listener is left, the counting thread ends; it does not wait for that here.
     */
    public void unregisterListener(PCCmd.OnTrafficListener listener) {
        long flow = 0;
        synchronized (mListenerList) {
            if (!mListenerList.remove(listener)) {
                return;
            }
            flow = listener.onTraffice();

            if (mListenerList.isEmpty()) {
                mThread = null;
                mListenerList.notifyAll();
            }
        }
        addUpTraffic(flow);
    }

    @Override
    public void run() {
        while (true) {
            long flow = 0;
            synchronized (mListenerList) {
                try {
                    mListenerList.wait(SPACE_TIME);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

                // A newer thread takes over when the last listener left and a new one came.
                if (mThread != Thread.currentThread()) {
                    return;
                }

                for (PCCmd.OnTrafficListener listener : mListenerList) {
                    flow += listener.onTraffice();
                }
            }
            addUpTraffic(flow);
        }
    }

    private void addUpTraffic(long flow) {
        if (flow <= 0) {
            return;
        }

        TrafficStatisticsBusiness trafficBusiness = TrafficStatisticsBusiness.getInstance();
        synchronized (trafficBusiness) {
            // The day and month counters start again when the date has changed since the last save.
            trafficBusiness.resetParams();
            trafficBusiness.addUpTrafficData(flow);
        }
    }
}
