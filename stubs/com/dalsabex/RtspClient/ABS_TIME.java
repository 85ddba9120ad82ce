// Stand-in for the RTSP client's ABS_TIME: a local time, the month counting from 1.
package com.dalsabex.RtspClient;

import java.util.Calendar;

public class ABS_TIME {
    private int mYear;
    private int mMonth;
    private int mDay;
    private int mHour;
    private int mMinute;
    private int mSecond;

    public void setYear(int year) {
        mYear = year;
    }

    public void setMonth(int month) {
        mMonth = month;
    }

    public void setDay(int day) {
        mDay = day;
    }

    public void setHour(int hour) {
        mHour = hour;
    }

    public void setMinute(int minute) {
        mMinute = minute;
    }

    public void setSecond(int second) {
        mSecond = second;
    }

    long toMillis() {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(mYear, mMonth - 1, mDay, mHour, mMinute, mSecond);
        return calendar.getTimeInMillis();
    }
}
