/*
 * Playback parameters for an EZVIZ channel: the base device, channel and server plus a start and
 * end time. The times are copied in on construction and each getter returns a fresh Calendar, so
 * callers cannot change the stored range from either side.
 */
package com.ge.iVMS.business.component.play.param;

import android.view.SurfaceHolder;

import com.ge.iVMS.business.component.play.param.p.EZVIZPCChannel;
import com.ge.iVMS.business.component.play.param.p.EZVIZPCDevice;
import com.ge.iVMS.business.component.play.param.p.EZVIZPCServer;

import java.util.Calendar;

public class PlayBackPCParamEZVIZ extends BasePCParamEZVIZ {
	
	private final Calendar mStartCalendar = Calendar.getInstance();
	private final Calendar mEndCalendar = Calendar.getInstance();
	
	public PlayBackPCParamEZVIZ(SurfaceHolder surfaceHolder,EZVIZPCDevice device,EZVIZPCChannel channel, EZVIZPCServer server,
			Calendar startCalendar,Calendar endCalendar) {
		super(surfaceHolder, device, channel, server);
		// The range is not checked here; an end earlier than the start is stored as given.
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
}
