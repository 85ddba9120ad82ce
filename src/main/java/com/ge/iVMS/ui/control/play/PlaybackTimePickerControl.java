/*
 * Runs a five-wheel year, month, day, hour and minute picker that edits either the playback search
 * start time or stop time kept by PlayBackTimeUtil. The constructor binds the wheels, fills their
 * ranges and attaches two shared listeners. updatePickerShow loads the chosen stored time into the
 * fields and wheels. While the user drags, the change listener carries each wrap-around of a
 * cyclic wheel into the next larger unit. When a drag ends, the scroll listener clamps the day to
 * the month's length, records the moved field, writes all five fields back through
 * PlayBackTimeUtil and notifies the registered callback.
 */
package com.ge.iVMS.ui.control.play;

import android.view.View;
import android.widget.LinearLayout;

import com.ge.iVMS.R;
import com.ge.iVMS.base.CustomLog;
import com.ge.iVMS.ui.component.wheel.NumericWheelAdapter;
import com.ge.iVMS.ui.component.wheel.OnWheelChangedListener;
import com.ge.iVMS.ui.component.wheel.OnWheelScrollListener;
import com.ge.iVMS.ui.component.wheel.WheelView;
import com.ge.iVMS.ui.control.util.PlayBackTimeUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class PlaybackTimePickerControl 
{
	private static final String TAG="DateTimePickerControl";
	protected static final String PLAYBACK_TIME = "request_time";
	protected static final String LOCATION_POSTION = "postion";
	protected static final String IS_START_TIME = "is_start_time";
	
	private View mRootView;
	//UI成员
	private LinearLayout mDateTimeLayout;
	private WheelView mYearsView;
	private WheelView mMonthsView;
	private WheelView mDaysView;
	private WheelView mHoursView;
	private WheelView mMinsView;
	
	/**
	 * Maps year-wheel indexes to calendar years; every year lookup in this class goes through it.
	 */
	private List<Integer> mCurYearList;
	/**
	 * Recomputed from the selected year at the start of each listener callback, so it follows the
	 * year wheel rather than the current year.
	 */
	private boolean mIsLeapYear;
	//记录更新年月日时分
	private int mYear=0;
	private int mMonth=0;
	private int mDay=0;
	private int mHour=0;
	private int mMinute=0;
	private boolean mIsStartTime=false;
	/**
	 * True from scroll start to scroll finish; the change listener ignores all wheel changes
	 * outside that window.
	 */
	private boolean mIsPickerOnScrolling=false;
	private OnPlaybackTimeUpdate mOnPlaybackTimeUpdateListener;
	
	/**
	 * The order matters: initPicker and setListeners both use the wheel fields that findViews
	 * assigns.
	 */
	public PlaybackTimePickerControl(View root){
		mRootView=root;
		findViews();
		initPicker();
		setListeners();
	}
	
	private void findViews(){
		mDateTimeLayout=(LinearLayout)mRootView.findViewById(R.id.date_time_picker_layout);
		mYearsView=(WheelView) mRootView.findViewById(R.id.year_picker_view);
		mMonthsView=(WheelView) mRootView.findViewById(R.id.month_picker_view);
		mDaysView=(WheelView) mRootView.findViewById(R.id.day_picker_view);
		mHoursView=(WheelView) mRootView.findViewById(R.id.hour_picker_view);
		mMinsView=(WheelView) mRootView.findViewById(R.id.minute_picker_view);
	}

	private void initPicker(){
    	int curYear = Calendar.getInstance().get(Calendar.YEAR);
        mIsLeapYear=isLeapYear(curYear);
        
    	// Produces 100 years, from 49 before the current year to 50 after; updatePickerShow's
    	// 100-step search depends on this count.
    	int startYear=curYear-49;
        int endYear=startYear+99;
        mCurYearList=new ArrayList<Integer>();
        for(int i=startYear;i<endYear+1;i++){
        	mCurYearList.add(i);
        }
        mYearsView.setAdapter(new NumericWheelAdapter(mCurYearList));
        mMonthsView.setAdapter(new NumericWheelAdapter(1, 12, "%02d"));
        mMonthsView.setCyclic(true);
        // The day wheel always has 31 entries whatever the month; invalid days are corrected only
        // when scrolling finishes.
        mDaysView.setAdapter(new NumericWheelAdapter(1, 31, "%02d"));
        mDaysView.setCyclic(true);
        mHoursView.setAdapter(new NumericWheelAdapter(0, 23, "%02d"));
        mHoursView.setCyclic(true);
        mMinsView.setAdapter(new NumericWheelAdapter(0, 59, "%02d"));
        mMinsView.setCyclic(true);
	}
	
	private void setListeners(){
		OnWheelScrollListener scrollListener = new OnWheelScrollListener() {
			@Override
			public void onScrollingStarted(WheelView wheel) {
				mIsPickerOnScrolling=true;
			}
			@Override
			public void onScrollingFinished(WheelView wheel) {
				// Month index 1 is February and day index 28 is day 29, so switching to a common
				// year while on February 29 falls back to February 28.
				mIsLeapYear=isLeapYear(mCurYearList.get(mYearsView.getCurrentItem()));
				if(wheel.equals(mYearsView)){
					if(1==mMonthsView.getCurrentItem()&&28==mDaysView.getCurrentItem()&&!mIsLeapYear){
						mDaysView.setCurrentItem(27, true);
						// The offset undoes the one-step move from the previously read index: 28 -
						// 1 = 27 maps to day 28.
						mDay = changeIndexToDayOfMonth(mDaysView.getCurrentItem()-1);
					}
					mYear=mCurYearList.get(mYearsView.getCurrentItem());
				}else if(wheel.equals(mMonthsView)){
					// Indexes 3, 5, 8 and 10 are April, June, September and November, the 30-day
					// months; 31-day months need no clamp.
					switch (mMonthsView.getCurrentItem()) {
					case 1:

						// Each offset equals the distance moved from the index read before the
						// clamp. For day 31 in a common year, 30 - 3 = 27 gives day 28; for a leap
						// year, 30 - 2 = 28 gives day 29.
						if(30==mDaysView.getCurrentItem()){
							if(mIsLeapYear){
								mDaysView.setCurrentItem(28, true);
								mDay = changeIndexToDayOfMonth(mDaysView.getCurrentItem()-2);
							}else{
								mDaysView.setCurrentItem(27, true);
								mDay = changeIndexToDayOfMonth(mDaysView.getCurrentItem()-3);
							}
						}else if(29==mDaysView.getCurrentItem()){
							
							if(mIsLeapYear){
								mDaysView.setCurrentItem(28, true);
								mDay = changeIndexToDayOfMonth(mDaysView.getCurrentItem()-2+1);
							}else{
								mDaysView.setCurrentItem(27, true);
								mDay = changeIndexToDayOfMonth(mDaysView.getCurrentItem()-3+1);
							}
						}else if(28==mDaysView.getCurrentItem()){
							if(mIsLeapYear){
								mDay = changeIndexToDayOfMonth(mDaysView.getCurrentItem());
							}else{
								mDaysView.setCurrentItem(27, true);
								mDay = changeIndexToDayOfMonth(mDaysView.getCurrentItem()-3+2);
							}
						}
						break;
					case 3:
					case 5:
					case 8:
					case  10:
						if(30==mDaysView.getCurrentItem()){
							mDaysView.setCurrentItem(29, true);
							// From index 30, 30 - 2 + 1 = 29 maps to day 30.
							mDay = changeIndexToDayOfMonth(mDaysView.getCurrentItem()-2+1);
						}
						break;
					default:
					}
					mMonth=mMonthsView.getCurrentItem();
				}else if(wheel.equals(mDaysView)){
					// Applies the same month-length clamps as the month branch, now triggered by
					// moving the day wheel itself.
					if(30==mDaysView.getCurrentItem()){
						if(1==mMonthsView.getCurrentItem()){
							if(mIsLeapYear){
								mDaysView.setCurrentItem(28, true);
								mDay = changeIndexToDayOfMonth(mDaysView.getCurrentItem()-2);
							}else{
								mDaysView.setCurrentItem(27, true);
								mDay = changeIndexToDayOfMonth(mDaysView.getCurrentItem()-3);
							}
						}else if(3==mMonthsView.getCurrentItem()
								||5==mMonthsView.getCurrentItem()
								||8==mMonthsView.getCurrentItem()
								||10==mMonthsView.getCurrentItem()){
							mDaysView.setCurrentItem(29, true);
							mDay = changeIndexToDayOfMonth(mDaysView.getCurrentItem()-2+1);
						}else{
							mDay = changeIndexToDayOfMonth(mDaysView.getCurrentItem());
						}
					}else if(29==mDaysView.getCurrentItem()){
						if(1==mMonthsView.getCurrentItem()){
							if(mIsLeapYear){
								mDaysView.setCurrentItem(28, true);
								mDay = changeIndexToDayOfMonth(mDaysView.getCurrentItem()-2+1);
							}else{
								mDaysView.setCurrentItem(27, true);
								mDay = changeIndexToDayOfMonth(mDaysView.getCurrentItem()-3+1);
							}
						}else{
							mDay = changeIndexToDayOfMonth(mDaysView.getCurrentItem());
						}
					}else if(28==mDaysView.getCurrentItem()){
						if(1==mMonthsView.getCurrentItem()){
							if(mIsLeapYear){
								mDay = changeIndexToDayOfMonth(mDaysView.getCurrentItem());
							}else{
								mDaysView.setCurrentItem(27, true);
								mDay = changeIndexToDayOfMonth(mDaysView.getCurrentItem()-3+2);
							}
						}else{
							mDay = changeIndexToDayOfMonth(mDaysView.getCurrentItem());
						}
					}else{
						mDay = changeIndexToDayOfMonth(mDaysView.getCurrentItem());
					}
				}else if(wheel.equals(mHoursView)){
					mHour=mHoursView.getCurrentItem();
				}else if(wheel.equals(mMinsView)){
					mMinute=mMinsView.getCurrentItem();
				}
				
				// Runs before the flag is cleared. It pushes the fields to storage even when the
				// moved wheel changed none of them.
				updateDisplay();
				mIsPickerOnScrolling=false;
			}
		};
		mYearsView.addScrollingListener(scrollListener);
		mMonthsView.addScrollingListener(scrollListener);
		mDaysView.addScrollingListener(scrollListener);
		mHoursView.addScrollingListener(scrollListener);
		mMinsView.addScrollingListener(scrollListener);
        
        // When a cyclic wheel wraps around, carry the change over to the next larger unit
        OnWheelChangedListener onWheelChangedListener=new OnWheelChangedListener() {
			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				// Programmatic moves such as those in updatePickerShow leave the flag false, so
				// they never trigger a carry.
				if(!mIsPickerOnScrolling){
					return;
				}
				CustomLog.d(TAG, "onWheelChangedListener...oldValue ="+oldValue+";newValue="+newValue);
				mIsLeapYear=isLeapYear(mCurYearList.get(mYearsView.getCurrentItem()));
				if(wheel.equals(mYearsView)){
					// the year wheel is not cyclic, nothing to carry
				}else if(wheel.equals(mMonthsView)){
					int newMonth=newValue+1;
					int oldMonth=oldValue+1;
					// Indexes 11 to 0 mean December wrapped to January, so the year advances; the
					// reverse wrap steps the year back.
					if(oldMonth==12&&newMonth==1){
						mYearsView.setCurrentItem(mYearsView.getCurrentItem()+1);
						mYear=mCurYearList.get(mYearsView.getCurrentItem());
					}else if(oldMonth==1&&newMonth==12){
						mYearsView.setCurrentItem(mYearsView.getCurrentItem()-1);
						mYear=mCurYearList.get(mYearsView.getCurrentItem());
					}
				}else if(wheel.equals(mDaysView)){
					int newDay=newValue+1;
					int oldDay=oldValue+1;
					// A wrap from any possible month end (28 to 31) to day 1 advances the month;
					// going from day 1 back to any of those days steps the month back.
					if((oldDay==28||oldDay==29||oldDay==30||oldDay==31)&&newDay==1){
						mMonthsView.setCurrentItem(mMonthsView.getCurrentItem()+1);
						mMonth=mMonthsView.getCurrentItem();
					}else if(oldDay==1&&(newDay==28||newDay==29||newDay==30||newDay==31)){
						mMonthsView.setCurrentItem(mMonthsView.getCurrentItem()-1);
						mMonth=mMonthsView.getCurrentItem();
					}
				}else if(wheel.equals(mHoursView)){
					if(oldValue==23&&newValue==0){
						// The step counts go around the 31 entries of the day wheel. From February
						// 28 (index 27), a leap year steps 1 to day 29. A common year steps 4,
						// passing indexes 28 to 30 and reaching index 0, day 1. From February 29,
						// 3 steps do the same.
						if(2==mMonthsView.getCurrentItem()+1
								&&28==mDaysView.getCurrentItem()+1){
							if(mIsLeapYear){
								mDaysView.setCurrentItem(mDaysView.getCurrentItem()+1);
								mDay = changeIndexToDayOfMonth(mDaysView.getCurrentItem());
							}else{
								mDaysView.setCurrentItem(mDaysView.getCurrentItem()+4);
								mDay = changeIndexToDayOfMonth(mDaysView.getCurrentItem());
							}
						}else if(2==mMonthsView.getCurrentItem()+1
								&&29==mDaysView.getCurrentItem()+1){
							mDaysView.setCurrentItem(mDaysView.getCurrentItem()+3);
							mDay = changeIndexToDayOfMonth(mDaysView.getCurrentItem());
						}else{
							mDaysView.setCurrentItem(mDaysView.getCurrentItem()+1);
							mDay = changeIndexToDayOfMonth(mDaysView.getCurrentItem());
						}
					}else if(oldValue==0&&newValue==23){
						
						// Going backwards from March 1 (index 0) around the 31 entries, 3 steps
						// reach index 28 (February 29) in a leap year and 4 steps reach index 27
						// (February 28) otherwise.
						if(3==mMonthsView.getCurrentItem()+1
								&&1==mDaysView.getCurrentItem()+1){

							if(mIsLeapYear){
								mDaysView.setCurrentItem(mDaysView.getCurrentItem()-3);
								mDay = changeIndexToDayOfMonth(mDaysView.getCurrentItem());
							}else{
								mDaysView.setCurrentItem(mDaysView.getCurrentItem()-4);
								mDay = changeIndexToDayOfMonth(mDaysView.getCurrentItem());
							}
						}else{
							mDaysView.setCurrentItem(mDaysView.getCurrentItem()-1);
							mDay = changeIndexToDayOfMonth(mDaysView.getCurrentItem());
						}
					}
				}else if(wheel.equals(mMinsView)){
					// Minute wrap-around carries into the hour the same way the other wheels carry
					// into the next larger unit.
					if(oldValue==59&&newValue==0){
						mHoursView.setCurrentItem(mHoursView.getCurrentItem()+1);
						mHour=mHoursView.getCurrentItem();
					}else if(oldValue==0&&newValue==59){
						mHoursView.setCurrentItem(mHoursView.getCurrentItem()-1);
						mHour=mHoursView.getCurrentItem();
					}
				}
			}
		};
		mYearsView.addChangingListener(onWheelChangedListener);
		mMonthsView.addChangingListener(onWheelChangedListener);
		mDaysView.addChangingListener(onWheelChangedListener);
		mHoursView.addChangingListener(onWheelChangedListener);
		mMinsView.addChangingListener(onWheelChangedListener);
	}
	
	/**
	 * The stored time array holds year, 1-based month, day, hour and minute. The month is shifted
	 * to a zero-based index here, and the day is shifted when the wheel is set.
	 */
	public void updatePickerShow(boolean isStartTime){
		mIsStartTime=isStartTime;
		int[] defaultTime=null;
		if(mIsStartTime){
			defaultTime=PlayBackTimeUtil.getDefualtSearchTime()[0];
		}else{
			defaultTime=PlayBackTimeUtil.getDefualtSearchTime()[1];
		}
		mYear=defaultTime[0];
		mMonth=defaultTime[1]-1;
		mDay=defaultTime[2];
		mHour=defaultTime[3];
		mMinute=defaultTime[4];
		// Searches all 100 listed years; if the stored year falls outside them, the year wheel
		// keeps its previous position while mYear still holds the stored year.
		for(int i=0;i<100;i++){
			if(mCurYearList.get(i)==mYear){
				mYearsView.setCurrentItem(i);
				break;
			}
		}
		mMonthsView.setCurrentItem(mMonth);
		mDaysView.setCurrentItem(mDay-1);
		mHoursView.setCurrentItem(mHour);
		mMinsView.setCurrentItem(mMinute);
	}
	
	private void updateDisplay(){
		// The month goes out as the zero-based wheel index; the other four values are plain
		// values.
		int[] defaultTime=new int[5];
		defaultTime[0]=mYear;
		defaultTime[1]=mMonth;
		defaultTime[2]=mDay;
		defaultTime[3]=mHour;
		defaultTime[4]=mMinute;
		
		if(mIsStartTime){
			PlayBackTimeUtil.upDateDefaultSearchStartCalendar(defaultTime);
		}else{
			PlayBackTimeUtil.upDateDefaultSearchStopCalendar(defaultTime);
		}
		
		// Only a finished scroll reaches this callback; loading values through updatePickerShow
		// does not notify.
		if(null!=mOnPlaybackTimeUpdateListener){
			mOnPlaybackTimeUpdateListener.updatePlaybackTime();
		}
	}
	
	/**
	 * Gregorian rule: a year divisible by 4 is a leap year, except that a century year is a leap
	 * year only when it is divisible by 400.
	 */
	private boolean isLeapYear(int year){
		return (year % 400 == 0) || ((year % 4 == 0) && (year % 100 != 0));
	}
	
	public void setDateTimeLayoutVisibility(int visibility){
		mDateTimeLayout.setVisibility(visibility);
	}
	
	public int getDateTimeLayoutVisibility(){
		return mDateTimeLayout.getVisibility();
	}
	
	/**
	 * Lets callers tell whether a drag is still in progress, since the stored time is updated only
	 * after it finishes.
	 */
	public boolean isPickerOnScrolling(){
		return mIsPickerOnScrolling;
	}
	
	public void setOnPlaybackTimeUpdateListener(
			OnPlaybackTimeUpdate onPlaybackTimeUpdateListener){
		mOnPlaybackTimeUpdateListener=onPlaybackTimeUpdateListener;
	}
	

	/**
	 * Day-wheel index 0 is day 1, so every stored day is the index plus one.
	 */
	private int changeIndexToDayOfMonth(int index){
		return index+1;
	}

	/**
	 * Callback fired after the stored start or stop time has been rewritten, so the listener can
	 * read the new value.
	 */
	public static interface OnPlaybackTimeUpdate{
		void updatePlaybackTime();
	}
}
