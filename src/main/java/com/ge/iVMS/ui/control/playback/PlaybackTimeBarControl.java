/*
 * Links the playback time bar to the current window's playback in both directions. Picking a time
 * on the bar clamps it into the span of the channel's remote file list and restarts that window's
 * playback there through the window group control. Dragging only updates the middle time shown in
 * the top layout. The other way, the OSD time listener registered on the playback PlayBusiness
 * instance moves the bar to the channel's current playback time. It does so only while the current
 * window is playing and the bar is not being touched.
 */
package com.ge.iVMS.ui.control.playback;

import android.widget.FrameLayout;

import com.ge.iVMS.R;
import com.ge.iVMS.base.CustomLog;
import com.ge.iVMS.base.constant.DeviceConstant;
import com.ge.iVMS.business.play.invoker.PlayBusiness;
import com.ge.iVMS.business.play.receiver.BasePCReceiver;
import com.ge.iVMS.business.play.receiver.BasePCReceiver.OnOSDTimeListener;
import com.ge.iVMS.entity.FileInfo;
import com.ge.iVMS.entity.PlaybackMemoryChannel;
import com.ge.iVMS.entity.channel.BaseChannel;
import com.ge.iVMS.manager.memoryChannel.PlaybackMemoryChannelManager;
import com.ge.iVMS.ui.component.TimeBar;
import com.ge.iVMS.ui.component.TimeBar.TimePickedCallBack;
import com.ge.iVMS.ui.control.liveview.WindowStruct;
import com.ge.iVMS.ui.control.liveview.WindowStruct.WindowStatusEnum;
import com.ge.iVMS.ui.control.main.BaseFragment;
import com.ge.iVMS.ui.control.util.PlayBackTimeUtil;

import java.util.Calendar;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

public class PlaybackTimeBarControl 
{
	private static final String TAG = "PlaybackTimeBarControl";
	private PlaybackFragment mFragment;
	private FrameLayout mTimeBarFrameLayout;
	private TimeBar mTimeBar;
	/**
	 * A single Date that is changed in place with setTime on every update and passed to both the
	 * bar and the top layout.
	 */
	private Date mMiddleLineDate = new Date();
	private TimePickedCallBack mTimeBarCallBack;
	private OnOSDTimeListener mOSDTimeListener;
	
	public PlaybackTimeBarControl(PlaybackFragment fragment, FrameLayout frameLayout)
	{
		mFragment = fragment;
		mFragment.getHandler();
		mTimeBarFrameLayout = frameLayout;
		findViews();
		setListeners();
	}
	
	private void findViews() 
	{
		mTimeBar = (TimeBar)mTimeBarFrameLayout.findViewById(R.id.playback_timebar);
	}

	private void setListeners() 
	{
		mTimeBarCallBack = new TimePickedCallBack(){

			@Override
			public void onTimePickedCallback(Calendar selectedDate) 
			{
				WindowStruct windowStruct = mFragment.getCurrentWindow();
				// The status changes only after the checks below, so a window without files keeps
				// playing.
				if (windowStruct.getWindowStatus() == WindowStatusEnum.IDLE)
					return;
				
				BaseChannel channel = windowStruct.getLastChannel();
				if( channel == null )
					return;
				
				// The bounds come from the first file's start and the last file's stop, so the
				// list is read as being in time order.
				LinkedList<FileInfo> fileList = channel.getRemoteFileListWithClone();
				if( fileList == null || fileList.size() == 0 )
					return;
				
				// The window is marked REQUEST_PLAYING and its recording is switched off before
				// the seek restarts playback.
				windowStruct.setWindowStatus(WindowStatusEnum.REQUEST_PLAYING);
				
				mFragment.getToolbarControl().getRecordControl().setRecordStatus(windowStruct, false);
				
				long curTime = selectedDate.getTimeInMillis();
				long minStartTimeInList = (fileList.getFirst()).getStartTime().getTimeInMillis();
				long maxStopTimeInList = (fileList.getLast()).getStopTime().getTimeInMillis();
				
				// clamp the picked time into the range covered by the file list
				if( curTime < minStartTimeInList ){
					curTime = minStartTimeInList;
				}else if(curTime >= maxStopTimeInList){
					// A pick at or past the end lands 5 s before the last stop. With files from
					// 10:00:00 to 11:00:00, a pick of 11:30:00 becomes 10:59:55 and a pick of
					// 09:00:00 becomes 10:00:00.
					curTime = maxStopTimeInList-5000L;
				}
				CustomLog.d(TAG, "dbg.playback..TimePickedCallBack...curTime="+DeviceConstant.sdf.format(new Date(curTime)));
				
				PlaybackMemoryChannel playbackchannel = PlaybackMemoryChannelManager.getInstance().queryMemoryChannel(windowStruct);
				// The static search flag on PlaybackFragment is cleared, then playback restarts at
				// curTime using the memory channel stored for this window.
				PlaybackFragment.mIsSearchFile = false;
				mFragment.getWindowGroupControl().startUnitPlayback(windowStruct, playbackchannel, curTime);
			}

			@Override
			public void onMoveTimeCallback(long timeInMillis) 
			{
				// Called while the bar is being moved. It only updates the displayed time and does
				// not seek; the seek happens in onTimePickedCallback.
				mMiddleLineDate.setTime(timeInMillis);
				mFragment.getTopLayoutControl().setMiddleTime(mMiddleLineDate);
			}
		};
		
		mOSDTimeListener = new OnOSDTimeListener(){

			@Override
			public void onOSDTimerUI(BasePCReceiver pcReceiver) 
			{
				// OSD ticks are ignored unless the playback fragment is the one shown.
				if( BaseFragment.mFragmentIndex != BaseFragment.PLAYBACK_FRAGMENT )
					return;
				
				WindowStruct biz = mFragment.getCurrentWindow();
				// Only ticks from the current window's surface view count. The bar is left alone
				// while it is held down, so a user drag is not overwritten.
				if (pcReceiver.getSurfaceView() == biz.getPlayViewItemContainer().getSurfaceView()
				    && !mTimeBar.getTouchDownFlag()) 
				{
					// A paused or requesting window does not move the bar.
					if (biz.getWindowStatus() != WindowStatusEnum.PLAYING)
						return;

					long timeInMillis = pcReceiver.getChannel().getCurrentPlaybackTime();
					updateTimeBar(timeInMillis);
				}
			}
		};
		
		mTimeBar.setTimeBarCallback(mTimeBarCallBack);
		
		// Registered on the shared playback instance, so ticks from every window arrive here and
		// are filtered above.
		PlayBusiness.getPlaybackInstance().setOnOSDTimeListener( mOSDTimeListener );
	}
	
	public void reDrawTimeBar(boolean isLand)
	{
		if( isLand ){
			mTimeBarFrameLayout.setBackgroundResource(R.drawable.toolbar_landscape_bg);
		}else{
			mTimeBarFrameLayout.setBackgroundResource(R.mipmap.list_under_bar);
		}
		
		mTimeBar.reDrawTimeBar(isLand);
	}
	
	public void updateFileInfoList(List<FileInfo> fileList)
	{
		mTimeBar.addFileInfoList(fileList);
	}
	
	public void resetTimeBar()
	{
		// The middle line moves to the first entry of the default calendar array. The bar is reset
		// to it and the top layout shows the same time.
		mMiddleLineDate.setTime(PlayBackTimeUtil.getDefaultCalendarArray()[0].getTimeInMillis());
		mTimeBar.reset(mMiddleLineDate);
		mFragment.getTopLayoutControl().setMiddleTime(mMiddleLineDate);
	}
	
	/**
	 * Used by the OSD listener on each tick. It moves the bar's current time and the top layout's
	 * middle time together.
	 */
	public void updateTimeBar(long time)
	{
		mMiddleLineDate.setTime(time);
		mTimeBar.setCurrentTime(mMiddleLineDate);
		mFragment.getTopLayoutControl().setMiddleTime(mMiddleLineDate);
	}	
}
