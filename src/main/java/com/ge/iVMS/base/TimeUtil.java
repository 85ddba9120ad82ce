/*
 * Formats the current instant in UTC as date digits, a T, time digits and a Z, building a new
 * formatter on each call.
 */
package com.ge.iVMS.base;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

public class TimeUtil {
				/**
				 * * 当前时间UTC格式
				 */
				public static String getCurrentTimeUTC(){
					Date loginDate = new Date();  
					  SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd'T'HHmmss'Z'");  
					  formatter.setTimeZone(TimeZone.getTimeZone("GMT-0")); 
					  String utcTime =formatter.format(loginDate);
					  return utcTime;
				}
}
