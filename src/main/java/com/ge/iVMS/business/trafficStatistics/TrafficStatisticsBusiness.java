/*
 * Keeps six byte counters (mobile and Wi-Fi, each for today, this month and all time), loaded from
 * AppPreference when the singleton is first built. addUpTrafficData adds each reported amount to
 * whichever set matches the current connection, and clearData zeroes all six; both write the
 * counters back together with today's date. resetParams compares the remembered date with today to
 * zero the daily and monthly counters on rollover. addUpTrafficData never calls resetParams, so
 * rollover only happens when a caller invokes it first.
 */
package com.ge.iVMS.business.trafficStatistics;

import com.ge.iVMS.app.CustomApplication;
import com.ge.iVMS.app.preference.AppPreference;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 流量统计、计算流量的逻辑处理类
 * 
 */
public class TrafficStatisticsBusiness
{
    private long mMobileToday;

    private long mMobileMonth;

    private long mMobileTotal;

    private long mWifiToday;

    private long mWifiMonth;

    private long mWifiTotal;

    /**
     * Last recorded day as "yyyyMMdd", read from preferences; resetParams treats an empty string
     * as "no day recorded yet".
     */
    private String mDate;

    private static TrafficStatisticsBusiness mSingleton;

    /**
     * Lazily built and synchronized, so every caller shares one instance and preferences are
     * loaded once.
     */
    public static synchronized TrafficStatisticsBusiness getInstance()
    {
        if (mSingleton == null)
        {
            mSingleton = new TrafficStatisticsBusiness();
        }
        return mSingleton;
    }

    private TrafficStatisticsBusiness()
    {
        loadTrafficData();
    }

    public long getMobileTodayTraffic()
    {
        return mMobileToday;
    }

    public long getMobileMonthTraffic()
    {
        return mMobileMonth;
    }

    public long getMobileTotalTraffic()
    {
        return mMobileTotal;
    }

    public long getWifiTodayTraffic()
    {
        return mWifiToday;
    }

    public long getWifiMonthTraffic()
    {
        return mWifiMonth;
    }

    public long getWifiTotalTraffic()
    {
        return mWifiTotal;
    }

    private void loadTrafficData()
    {
        mDate = AppPreference.getInstance().getLastTime();
        mMobileToday = AppPreference.getInstance().getMobileTodayTraffic();
        mMobileMonth = AppPreference.getInstance().getMobileMonthTraffic();
        mMobileTotal = AppPreference.getInstance().getMobileHistoryTraffic();
        mWifiToday = AppPreference.getInstance().getWifiTodayTraffic();
        mWifiMonth = AppPreference.getInstance().getWifiMonthTraffic();
        mWifiTotal = AppPreference.getInstance().getWifiHistoryTraffic();
    }

    /**
     * Below 10 bytes the result is "0KB"; otherwise the value is divided by 1024 per unit step,
     * with integer truncation at each step, until it is under 1024 of the next unit. For example,
     * 1536 gives "1.50KB", and 3145728 becomes 3072 after one division, giving "3.00MB". The
     * "#.00" pattern prints no leading zero, so 512 gives ".50KB".
     */
    public String convertTrafficDataToStr(long flow)
    {
        if (flow < 10)
        {
            return "0KB";
        }
        if (flow < 1024 * 1024)
        {
            return new DecimalFormat("#.00").format(flow / 1024.0f) + "KB";
        }
        flow /= 1024;
        if (flow < 1024 * 1024)
        {
            return new DecimalFormat("#.00").format(flow / 1024.0f) + "MB";
        }
        flow /= 1024;
        if (flow < 1024 * 1024)
        {
            return new DecimalFormat("#.00").format(flow / 1024.0f) + "GB";
        }
        flow /= 1024;
        return new DecimalFormat("#.00").format(flow / 1024.0f) + "TB";
    }

    /**
     * Zeroes every counter and persists them; mDate is left as it was.
     */
    public void clearData()
    {
        mMobileToday = 0;
        mMobileMonth = 0;
        mMobileTotal = 0;
        mWifiToday = 0;
        mWifiMonth = 0;
        mWifiTotal = 0;
        saveTrafficData();
    }

    /**
     * Counts toward mobile whenever Wi-Fi is not reported as connected, and saves after every
     * call, so no amount is held only in memory.
     */
    public void addUpTrafficData(long flow)
    {
        if (!CustomApplication.getInstance().getAppInfoControl().isWiFiConnect())
        {
            mMobileTotal += flow;
            mMobileMonth += flow;
            mMobileToday += flow;
        }
        else
        {
            mWifiTotal += flow;
            mWifiMonth += flow;
            mWifiToday += flow;
        }
        saveTrafficData();
    }

    /**
     * Nothing is persisted here; zeroed counters reach preferences on the next save. Monthly
     * counters are only checked inside the day-changed branch, since a new month always means a
     * new day.
     */
    public void resetParams()
    {
        if (!"".equals(mDate))
        {
            if (!checkSameDay(mDate))
            {
                mWifiToday = 0;
                mMobileToday = 0;
                if (!checkSameMonth(mDate))
                {
                    mWifiMonth = 0;
                    mMobileMonth = 0;
                }
                mDate = convertDateToStr();
            }
        }
        else
        {
            mDate = convertDateToStr();
        }
    }

    private boolean checkSameMonth(String lastDate)
    {
        String curDate = convertDateToStr();
        // Dropping the last two characters (dd) leaves yyyyMM, so this compares year and month
        // only.
        return curDate.substring(0, curDate.length() - 2).equals(lastDate.substring(0, lastDate.length() - 2));
    }

    private boolean checkSameDay(String lastDate)
    {
        return convertDateToStr().equals(lastDate);
    }

    private String convertDateToStr()
    {
        return new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(new Date());
    }

    private void saveTrafficData()
    {
        // Stores today's date rather than mDate, so after any save the next load treats the stored
        // counters as belonging to today.
        AppPreference.getInstance().saveTrafficData(mMobileToday,
                mMobileMonth,
                mMobileTotal,
                mWifiToday,
                mWifiMonth,
                mWifiTotal,
                convertDateToStr());
    }
}
