package com.ge.iVMS.ui.component;

import android.graphics.Canvas;
import android.graphics.Paint;

import java.util.Calendar;

/**
 * One recording on TimeBar: its time span and the bar that shows it.
 */
class FileRect {
	private float mX;
	private float mY;
	private int mWidth;
	private int mHeight;
	private final long mStartTime;
	private final long mStopTime;

	/**
	 * @param type recording kind; TimeBar passes 0 for every file and reads it nowhere
	 */
	FileRect(float x, float y, int width, int height, int type, Calendar start, Calendar stop) {
		setPos(x, y, width, height);
		// The times are copied, so later changes to the callers' calendars do not move the bar.
		mStartTime = start.getTimeInMillis();
		mStopTime = stop.getTimeInMillis();
	}

	void setPos(float x, float y, int width, int height) {
		mX = x;
		mY = y;
		mWidth = width;
		mHeight = height;
	}

	long getStartTimeInMillis() {
		return mStartTime;
	}

	long getStopTimeInMillis() {
		return mStopTime;
	}

	/**
	 * Fills the bar, cut to [minX, maxX]; a bar wholly outside draws nothing.
	 */
	void draw(Canvas canvas, Paint paint, int minX, int maxX) {
		float left = Math.max(mX, minX);
		float right = Math.min(mX + mWidth, maxX);
		if (right <= left) {
			return;
		}
		canvas.drawRect(left, mY, right, mY + mHeight, paint);
	}
}
