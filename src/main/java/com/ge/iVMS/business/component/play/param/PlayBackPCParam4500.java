/*
 * Playback parameters for a 4500 channel: a time range plus optional transcoded-playback settings.
 * The start and end times are copied into private Calendar objects on construction and copied out
 * again by each getter. Later changes to the caller's Calendars or to the returned ones therefore
 * never alter the stored range.
 */
package com.ge.iVMS.business.component.play.param;

import android.view.SurfaceHolder;

import com.ge.iVMS.business.component.play.param.p.LocalPCChannel;
import com.ge.iVMS.business.component.play.param.p.LocalPCDevice;
import com.ge.iVMS.ui.control.playback.quality.bean.ConvertStreamPara;

import java.util.Calendar;

public class PlayBackPCParam4500 extends BasePCParam4500 {
	
	private final Calendar mStartCalendar = Calendar.getInstance();
	private final Calendar mEndCalendar = Calendar.getInstance();
	
	
	/**
	 * 
	 * 单前是否是转码回放
	 */
	private boolean mIsPlaybackConvert = false;
	/**
	 * 
	 * 单前转码回放保存的参数(EZVIZ没用到)
	 */
	private ConvertStreamPara mCurrConvertStreamPara = null;
	
	public PlayBackPCParam4500(SurfaceHolder surfaceHolder, LocalPCDevice device,
			LocalPCChannel channel,Calendar startCalendar,Calendar endCalendar) {
		super(surfaceHolder, device, channel);
		// Only the instant is copied; the stored Calendars keep the default time zone and locale
		// from Calendar.getInstance, not those of the arguments. A null start or end throws
		// NullPointerException.
		this.mStartCalendar.setTimeInMillis(startCalendar.getTimeInMillis());
		this.mEndCalendar.setTimeInMillis(endCalendar.getTimeInMillis());
	}
	
	public Calendar getStartCalendar() {
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(mStartCalendar.getTimeInMillis());
		return calendar;
	}
	public Calendar getEndCalendar() {
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(mEndCalendar.getTimeInMillis());
		return calendar;
	}
	
	/**
	 * 
	 * 回放设置转码的配置
	 * @param isPlaybackConvert
	 * @param convertStreamPara
	 */
	public void setPlaybackConvertConfig(boolean isPlaybackConvert,ConvertStreamPara convertStreamPara){
		this.mIsPlaybackConvert = isPlaybackConvert;
		this.mCurrConvertStreamPara = convertStreamPara;
	}
	
	public boolean isPlaybackConvert(){
		return mIsPlaybackConvert;
	}
	
	public ConvertStreamPara getCurrConvertStreamPara(){
		return mCurrConvertStreamPara;
	}
}
