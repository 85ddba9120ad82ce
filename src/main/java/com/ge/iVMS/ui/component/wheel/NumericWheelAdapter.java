/*
 * Supplies the text for wheel items from one of three sources: an inclusive integer range, a list
 * of days formatted with mFormat, or a list of years printed as plain numbers. The constructor
 * used decides the source, and getItem, getItemsCount and getMaximumLength all test the day list
 * first, then the year list, then fall back to the range, so the three methods agree on one mode.
 */
package com.ge.iVMS.ui.component.wheel;

import java.util.List;
import java.util.Locale;

public class NumericWheelAdapter implements WheelAdapter {
	
	/** The default min value */
	private static final int DEFAULT_MIN_VALUE = 0;

	
	public static final int DEFAULT_MAX_VALUE = 9;
	
	private int mMinValue;

	private int mMaxValue;
	
	private List<Integer> mDayList;
	
	private List<Integer> mYearList;
	
	/** format for the list values */
	private String mFormat;
	
	public NumericWheelAdapter(){
		this(DEFAULT_MIN_VALUE, DEFAULT_MAX_VALUE);
	}
	
	public NumericWheelAdapter(int minValue, int maxValue) {
		this(minValue, maxValue, null);
	}
	
	public NumericWheelAdapter(int minValue, int maxValue, String format) {
		this.mMinValue = minValue;
		this.mMaxValue = maxValue;
		this.mFormat = format;
	}
	
	public NumericWheelAdapter(List<Integer> dayList, String mFormat){
		this.mDayList = dayList;
		this.mFormat = mFormat;
	}
	
	public NumericWheelAdapter(List<Integer> yearList){
		this.mYearList = yearList;
	}

	@Override
	public String getItem(int index) {
		if (null != mDayList){
			return String.format(Locale.getDefault(), mFormat, mDayList.get(index));
		}
		else if (null != mYearList){
			return mYearList.get(index).toString();
		}
		else
		{
			// Only the range mode checks the index; outside 0..count-1 it returns null.
			if (index >= 0 && index < getItemsCount()) {
				int value = mMinValue + index;
				return mFormat != null ? String.format(Locale.getDefault(), mFormat, value) : Integer.toString(value);
			}
		}
		return null;
	}

	@Override
	public int getItemsCount() {
		if (null != mDayList){
			return mDayList.size();
		}
		else if (null != mYearList){
			return mYearList.size();
		}
		else {
			// Both ends count, so min 0 and max 9 give 10 items.
			return mMaxValue - mMinValue + 1;
		}
	}

	@Override
	public int getMaximumLength() {
		if (null != mDayList) {
			return 2;
		}
		else if (null != mYearList) {
			return 4;
		}
		else {
			// Width is the digit count of the larger magnitude plus one for a minus sign; min -5
			// and max 12 give 2 + 1 = 3.
			int max = Math.max(Math.abs(mMaxValue), Math.abs(mMinValue));
			int maxLen = Integer.toString(max).length();
			if (mMinValue < 0) maxLen++;
			return maxLen;
		}
	}
}
