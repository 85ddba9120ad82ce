/*
 * Formats a Calendar or epoch milliseconds as compact timestamp text and copies a Calendar into
 * the RTSP client's ABS_TIME fields.
 */
package com.ge.iVMS.business.component.play.util;

import com.dalsabex.RtspClient.ABS_TIME;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class CalendarUtil {
    public static String converTime(Calendar mCalendar) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd,HHmmss.", Locale.US);
        String time = sdf.format(mCalendar.getTime());
        // Turns "yyyyMMdd,HHmmss." into the form yyyyMMddTHHmmssZ by replacing the comma with T
        // and the trailing dot with Z.
        time = time.replace(',', 'T');
        time = time.replace('.', 'Z');
        return time;
    }

    public static String converTime(long mDataTime) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd,HHmmss.", Locale.US);
        // Unlike the Calendar overload, the comma and trailing dot are left in this result.
        String time = sdf.format(mDataTime);

        return time;
    }

    public static ABS_TIME calendarToABS(Calendar mCal) {
        ABS_TIME mTime = new ABS_TIME();

        mTime.setYear(mCal.get(Calendar.YEAR));
        // Calendar.MONTH counts from 0, so adding 1 gives ABS_TIME a month from 1 to 12.
        mTime.setMonth(mCal.get(Calendar.MONTH) + 1);
        mTime.setDay(mCal.get(Calendar.DAY_OF_MONTH));
        mTime.setHour(mCal.get(Calendar.HOUR_OF_DAY));
        mTime.setMinute(mCal.get(Calendar.MINUTE));
        mTime.setSecond(mCal.get(Calendar.SECOND));

        return mTime;
    }
}
