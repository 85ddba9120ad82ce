/*
 * Holds a shared pair of start and stop calendars for playback searches. A static block sets the
 * stop to now and the start to three days earlier plus one minute. The update methods change one
 * end and then move the other, so the gap stays between one minute and START_STOP_TIME_SPACE.
 * Other methods copy the pair into callers' calendars, read it out as year, month, day, hour and
 * minute arrays, or format such an array.
 */
package com.ge.iVMS.ui.control.util;

import java.util.Calendar;
import java.util.GregorianCalendar;

/**
 * 回放时间长间的关系
 */
public class PlayBackTimeUtil
{
    public static final long  ONE_MINUTE_TIME=60*1000;// 一分钟的毫秒数
    
    public static final int PLAYBACK_START_STOP_DAY_SPACE = 3;
    
    // 开始与结束时间的最大间隔：72小时减一分钟
    public static final long START_STOP_TIME_SPACE = (ONE_MINUTE_TIME * 60 * 24 * 3 - ONE_MINUTE_TIME);
    
    
    
    /**
     * Index 0 is the search start and index 1 the stop. The getter returns this same array, so
     * every caller reads and writes the one shared pair.
     */
    private final static Calendar[] mDefaultCalendarArray = new GregorianCalendar[2];
    public static Calendar[]  getDefaultCalendarArray(){
		return mDefaultCalendarArray;
	}

    static{
    	// 当前设备时间
        getDefaultCalendarArray()[1] = Calendar.getInstance();
        
        int currentYear = getDefaultCalendarArray()[1].get(Calendar.YEAR);
        int currentMonth =getDefaultCalendarArray()[1].get(Calendar.MONTH);
        int currentDay = getDefaultCalendarArray()[1].get(Calendar.DATE);
        int currentHour=getDefaultCalendarArray()[1].get(Calendar.HOUR_OF_DAY);
        int currentMinute=getDefaultCalendarArray()[1].get(Calendar.MINUTE);
        
        
        //重新设置月份
        getDefaultCalendarArray()[1].set(Calendar.MONTH, currentMonth);

        // 初始化回放时间
        getDefaultCalendarArray()[0] = Calendar.getInstance();
        // Lenient Calendar normalizes fields that are out of range. On the 2nd, day 2 - 3 = -1
        // rolls back into the previous month, and minute 59 + 1 rolls into the next hour. Seconds
        // are set to zero.
        getDefaultCalendarArray()[0].set(currentYear, currentMonth, currentDay
        		- PLAYBACK_START_STOP_DAY_SPACE, currentHour, currentMinute+1, 0);
    }
    
    
    
    /**
     * 获取默认开始时间结束时间的
     */
    public static int[][] getDefualtSearchTime()
    {
        int[][] datetime = new int[2][5];
        for (int i = 0; i < 2; i++)
        {
            datetime[i][0] = getDefaultCalendarArray()[i].get(Calendar.YEAR);
            // Calendar.MONTH counts from zero, so adding 1 gives the usual month number.
            datetime[i][1] = getDefaultCalendarArray()[i].get(Calendar.MONTH)+1;
            datetime[i][2] = getDefaultCalendarArray()[i].get(Calendar.DAY_OF_MONTH);
            datetime[i][3] = getDefaultCalendarArray()[i].get(Calendar.HOUR_OF_DAY);
            datetime[i][4] = getDefaultCalendarArray()[i].get(Calendar.MINUTE);
        }
        return datetime;
    }
    
    
    public static void updateDefaultSearchCalendar(long startTime,long stopTime){
    	// Sets both ends directly from millisecond times, with no gap check.
    	getDefaultCalendarArray()[0].setTimeInMillis(startTime);
        getDefaultCalendarArray()[1].setTimeInMillis(stopTime);
    }
    
    
    /**
     * 更新查询的开始时间
     */
    public static void upDateDefaultSearchStartCalendar(int[] dateTime)
    {
        // dateTime[1] goes into Calendar.MONTH unchanged, so callers must pass a month counted
        // from zero here. getDefualtSearchTime, by contrast, returns months counted from one.
        getDefaultCalendarArray()[0].set(Calendar.YEAR, dateTime[0]);
        getDefaultCalendarArray()[0].set(Calendar.MONTH, dateTime[1]);
        getDefaultCalendarArray()[0].set(Calendar.DAY_OF_MONTH, dateTime[2]);
        getDefaultCalendarArray()[0].set(Calendar.HOUR_OF_DAY, dateTime[3]);
        getDefaultCalendarArray()[0].set(Calendar.MINUTE, dateTime[4]);
        getDefaultCalendarArray()[0].set(Calendar.SECOND, 0);
        // Only the stop is adjusted. A gap above 72 h minus 1 min (259,140,000 ms) pulls the stop
        // to start plus that span; for example, a start on the 1st at 00:00 with a stop on the 5th
        // at 00:00 moves the stop to the 3rd at 23:59. A gap under one minute, including a stop
        // before the start, pushes the stop to start plus one minute.
        if ((getDefaultCalendarArray()[1].getTimeInMillis() -getDefaultCalendarArray()[0]
                .getTimeInMillis()) > START_STOP_TIME_SPACE)
        {
            getDefaultCalendarArray()[1].setTimeInMillis(getDefaultCalendarArray()[0].getTimeInMillis()
                    + START_STOP_TIME_SPACE);
        }
        else if ((getDefaultCalendarArray()[1].getTimeInMillis() - getDefaultCalendarArray()[0].getTimeInMillis()) < ONE_MINUTE_TIME)
        {

            getDefaultCalendarArray()[1].setTimeInMillis(getDefaultCalendarArray()[0].getTimeInMillis()
                    + +ONE_MINUTE_TIME);
        }
    }
    
    
    /**
     * 更新查询的结束时间
     */
    public static void upDateDefaultSearchStopCalendar(int[] dateTime)
    {
        getDefaultCalendarArray()[1].set(Calendar.YEAR, dateTime[0]);
        getDefaultCalendarArray()[1].set(Calendar.MONTH, dateTime[1]);
        getDefaultCalendarArray()[1].set(Calendar.DAY_OF_MONTH, dateTime[2]);
        getDefaultCalendarArray()[1].set(Calendar.HOUR_OF_DAY, dateTime[3]);
        getDefaultCalendarArray()[1].set(Calendar.MINUTE, dateTime[4]);
        getDefaultCalendarArray()[1].set(Calendar.SECOND, 0);
        
        // Mirrors the start update: here the start is the end that moves, to keep the gap between
        // one minute and the maximum span.
        if ((getDefaultCalendarArray()[1].getTimeInMillis() -getDefaultCalendarArray()[0]
                .getTimeInMillis()) > START_STOP_TIME_SPACE)
        {
            getDefaultCalendarArray()[0].setTimeInMillis(getDefaultCalendarArray()[1].getTimeInMillis()
                    - START_STOP_TIME_SPACE);
        }

        else if ((getDefaultCalendarArray()[1].getTimeInMillis() -getDefaultCalendarArray()[0]
                .getTimeInMillis()) < ONE_MINUTE_TIME)
        {
            getDefaultCalendarArray()[0].setTimeInMillis(getDefaultCalendarArray()[1].getTimeInMillis()
                    - ONE_MINUTE_TIME);
        }
    }
    
    
    
    /**
     * 返回回放的结束时间
     */
    public static Calendar getSearchFileStopTime()
    {
        // Returns the live stop calendar, so changing it changes the shared default.
        return getDefaultCalendarArray()[1];
    }


    /**
     * 初始换本地文件查询的两个时间
     */
    public static void initDefualtCalendar(Calendar playBackStartTime,
            Calendar playBackStopTime)
    {
        // Copies by millisecond value, so later edits to the caller's calendars leave the defaults
        // unchanged.
        playBackStartTime.setTimeInMillis(getDefaultCalendarArray()[0].getTimeInMillis());
        playBackStopTime.setTimeInMillis(getDefaultCalendarArray()[1].getTimeInMillis());
    }
    
    public static String createTimeString(int[] time)
    {
        // Formats {year, month, day, hour, minute} as year-MM-dd, two spaces, then HH:mm. The
        // month is printed as given, with no +1.
        return time[0] + "-" + pad(time[1]) + "-" + pad(time[2]) +"  "   + pad(time[3])+":"+pad(time[4]);
    }

    /**
     *<格式化月日时分>
     */
    public static String pad(int c)
    {
        // Adds a leading zero only below 10, so 7 gives "07" and 12 stays "12".
        if (c >= 10)
            return String.valueOf(c);
        else
            return "0" + String.valueOf(c);
    }
    
}
