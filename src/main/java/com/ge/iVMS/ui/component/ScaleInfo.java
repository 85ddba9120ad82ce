package com.ge.iVMS.ui.component;

import java.util.Locale;

/**
 * One hour tick of TimeBar: its time of day and its x position. The position is kept inside the
 * ruler's range (24 cells long), so a tick that falls before the range start reappears one day
 * later, and the ruler runs on across midnight.
 */
class ScaleInfo {
	private static final int SECONDS_PER_HOUR = 3600;
	private static final int SECONDS_PER_MINUTE = 60;

	private final int mSecondsOfDay;
	private float mMinPos = 0.0f;
	private float mMaxPos = 0.0f;
	private float mX = 0.0f;

	/**
	 * @param type         tick kind; TimeBar passes -1 for every hour tick and reads it nowhere
	 * @param secondsOfDay time of the tick, seconds after midnight
	 */
	ScaleInfo(int type, int secondsOfDay) {
		mSecondsOfDay = secondsOfDay;
	}

	/**
	 * Sets the range that setPos wraps into; its length is one day on the ruler.
	 */
	void setPosRange(float min, float max) {
		mMinPos = min;
		mMaxPos = max;
	}

	/**
	 * Stores the position, moved by whole days into [min, max) when a range is set.
	 */
	void setPos(int pos) {
		float x = pos;
		float length = mMaxPos - mMinPos;
		if (length > 0) {
			while (x < mMinPos) {
				x += length;
			}
			while (x >= mMaxPos) {
				x -= length;
			}
		}
		mX = x;
	}

	float getX() {
		return mX;
	}

	/**
	 * True when the tick lies between min and max, both included.
	 */
	boolean isInRange(float min, int max) {
		return mX >= min && mX <= max;
	}

	int getHour() {
		return mSecondsOfDay / SECONDS_PER_HOUR;
	}

	int getMinute() {
		return (mSecondsOfDay % SECONDS_PER_HOUR) / SECONDS_PER_MINUTE;
	}

	int getSecond() {
		return mSecondsOfDay % SECONDS_PER_MINUTE;
	}

	/**
	 * The tick label, e.g. "09:00".
	 */
	String getTime() {
		return String.format(Locale.getDefault(), "%02d:%02d", getHour(), getMinute());
	}
}
