package com.ge.iVMS.entity;

import java.util.Calendar;

/**
 * One recorded file found on a device: its start and stop time. Files sort by start time, so the
 * first of a sorted list starts earliest. The Calendars are kept as given, not copied, so the
 * search can clamp the first and last file to the searched range in place.
 */
public class FileInfo implements Comparable<FileInfo> {
	private final Calendar mStartTime;
	private final Calendar mStopTime;

	public FileInfo(Calendar startTime, Calendar stopTime) {
		mStartTime = startTime;
		mStopTime = stopTime;
	}

	public Calendar getStartTime() {
		return mStartTime;
	}

	public Calendar getStopTime() {
		return mStopTime;
	}

	@Override
	public int compareTo(FileInfo another) {
		return mStartTime.compareTo(another.mStartTime);
	}
}
