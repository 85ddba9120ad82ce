/*
 * Runs the playback screen's grid of video windows. It builds one WindowStruct per
 * PlayItemContainer child of the window group and wires touch, selection and click listeners. It
 * also registers status and heat-data callbacks on the shared playback PlayBusiness instance.
 * Saved PlaybackMemoryChannelManager records flow through startUnitPlayback into openPlayback,
 * which marks a window REQUEST_PLAYING and asks PlayBusiness to start. The callbacks then move the
 * window to PLAYING, PLAY_FAIL or IDLE, matching receivers to windows by surface view identity.
 * The static flags PlaybackFragment.mIsSearchFile and MutiChannelActivity.mIsMutiChannelStartPlay
 * decide the start time and whether recording files are searched again.
 */
package com.ge.iVMS.ui.control.playback;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.view.GestureDetector;
import android.view.GestureDetector.SimpleOnGestureListener;
import android.view.MotionEvent;
import android.view.View;

import com.ge.iVMS.R;
import com.ge.iVMS.app.CustomApplication;
import com.ge.iVMS.base.CustomLog;
import com.ge.iVMS.base.constant.DeviceConstant;
import com.ge.iVMS.business.interfaces.IPlayBusiness;
import com.ge.iVMS.business.interfaces.IPlayBusiness.OnHeatDataUpdateListener;
import com.ge.iVMS.business.interfaces.IPlayBusiness.OnPlayStatusListener;
import com.ge.iVMS.business.play.invoker.PlayBusiness;
import com.ge.iVMS.business.play.receiver.BasePCReceiver;
import com.ge.iVMS.business.playback.streamconfig.ConvertStreamBusiness;
import com.ge.iVMS.entity.BaseDevice;
import com.ge.iVMS.entity.EZVIZDevice;
import com.ge.iVMS.entity.FileInfo;
import com.ge.iVMS.entity.LocalDevice;
import com.ge.iVMS.entity.LocalFireInfo;
import com.ge.iVMS.entity.LocalHeatInfo;
import com.ge.iVMS.entity.PlaybackMemoryChannel;
import com.ge.iVMS.entity.channel.BaseChannel;
import com.ge.iVMS.entity.channel.EZVIZChannel;
import com.ge.iVMS.entity.channel.LocalChannel;
import com.ge.iVMS.manager.ezvizDevice.EZVIZDeviceManager;
import com.ge.iVMS.manager.localDevice.LocalDeviceManager;
import com.ge.iVMS.manager.memoryChannel.PlaybackMemoryChannelManager;
import com.ge.iVMS.ui.component.CustomSurfaceView;
import com.ge.iVMS.ui.component.PlayItemContainer;
import com.ge.iVMS.ui.component.Toolbar;
import com.ge.iVMS.ui.component.Toolbar.ACTION_ENUM;
import com.ge.iVMS.ui.component.WindowGroup;
import com.ge.iVMS.ui.component.WindowGroup.OnSingleClickListener;
import com.ge.iVMS.ui.component.WindowGroup.OnViewGroupTouchEventListener;
import com.ge.iVMS.ui.control.liveview.OnWindowClickListener;
import com.ge.iVMS.ui.control.liveview.WindowStruct;
import com.ge.iVMS.ui.control.liveview.WindowStruct.OnWindowSelectedListener;
import com.ge.iVMS.ui.control.liveview.WindowStruct.WindowStatusEnum;
import com.ge.iVMS.ui.control.main.BaseFragment;
import com.ge.iVMS.ui.control.play.MutiChannelActivity;
import com.ge.iVMS.ui.control.play.SingleChannelActivity;
import com.ge.iVMS.ui.control.play.WindowGroupControl;
import com.ge.iVMS.ui.control.playback.quality.PlaybackShowChannelCompress;
import com.ge.iVMS.ui.control.playback.quality.bean.ConvertStreamPara;
import com.ge.iVMS.ui.control.util.PlayBackTimeUtil;
import com.ge.iVMS.ui.control.util.Utils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedList;
import java.util.List;

public class PlaybackWindowGroupControl extends WindowGroupControl {

	private static final String TAG = "PlaybackWindowGroupControl";
	/**
	 * Order matters: initLayout assigns mWindowGroup and fills mWindowStructList, which
	 * reMeasureWindows and setListeners both rely on. The value 2 set here is replaced at once by
	 * the group's own mode inside reMeasureWindows.
	 */
	public PlaybackWindowGroupControl(PlaybackFragment activity,
			View windowGroupLayout) {
		super(false);
		mFragment = activity;
		mWindowGroupLayout = windowGroupLayout;
		
		initLayout();
		mWindowViewMode = 2;
		reMeasureWindows();
		setListeners();
	}
	
	public void reMeasureWindows(){
		// Keeps mWindowViewMode in step with the group, since the double-click and stop callbacks
		// branch on mWindowViewMode rather than asking the group.
		mWindowViewMode = mWindowGroup.getWindowMode();
		measureWindows(mWindowGroup, mWindowStructList);
	}
	
	private PlaybackFragment mFragment;
	
	private View mWindowGroupLayout;
	
	/**
	 * Every child of playback_window_group must be a PlayItemContainer, or the cast below fails.
	 * The list is cleared first so a repeated call does not hold duplicate windows.
	 */
	private void initLayout(){
		mWindowGroup = (WindowGroup)mWindowGroupLayout.findViewById(R.id.playback_window_group);
		mWindowGroup.setAllowScorll(false);
		mWindowStructList.clear();
        for(int i = 0; i < mWindowGroup.getChildCount(); i++)
        {
        	PlayItemContainer playViewItemContainer = (PlayItemContainer)mWindowGroup.getChildAt(i);
        	playViewItemContainer.findSubViews();
        	WindowStruct windowStruct = new WindowStruct(playViewItemContainer);
        	windowStruct.getPlayViewItemContainer().setVisibility(View.VISIBLE);
        	mWindowStructList.add(windowStruct);
        	// Window 0 starts as the selected one, and each window's serial equals its child
        	// index. That serial is later used directly as an index into mWindowStructList.
        	if(i == 0){
        		windowStruct.getPlayViewItemContainer().getWindowLayout().setViewSelected(true);
        	}
        	windowStruct.getPlayViewItemContainer().setWindowSerial(i);
        	windowStruct.getPlayViewItemContainer().setHavePlayingChannel(false);
        }
        changeWindowSelectedAction(true, getCurrentWindow());
        
        // The fragment's top layout control must already exist when this control is built, because
        // the delete icon is fetched from it here.
        mDeleteImageView = mFragment.getTopLayoutControl().getDeleteImageView();
	}
	
	private void setListeners(){

		mWindowGroup.setOnWindowLongClickListener(new OnViewGroupTouchEventListener() {	
			@Override
			public void onLongPress(PlayItemContainer playViewItemContainer) {
				// The delete area is offered only when the pressed window holds a channel, so an
				// empty window can be dragged but not deleted.
				longPressedStart();
				if(playViewItemContainer.isHavePlayingChannel()){
					mFragment.getTopLayoutControl().showDeleteLayout(true);
					mDeleteImageView.setBackgroundResource(R.mipmap.delete_dis);
				}
			}

			@Override
			public void onLongPressEnd() {
				mFragment.getTopLayoutControl().showDeleteLayout(false);
				// mIsShouldDelete decides the outcome of the drag. When set, the current window is
				// stopped with delete=true, so its playback record and cached file list are
				// dropped rather than kept for resuming.
				if (mIsShouldDelete) {
					stopUnitPlayback(getCurrentWindow(), true);
				} else {
					longPressedEnd(false);
				}
			}

			@Override
			public void onDoubleClick(int windowSerial ,PlayItemContainer playViewItemContainer , int WindowsMode , int lastWindowsModeIndex) {
				mWindowGroup.setLastWindowMode(WindowsMode);

				// Toggles between one window (mode 1) and four windows (mode 2). Any other mode
				// value leaves mWindowViewMode unchanged. The mode is squared in
				// startOrStopPlayback to get windows per page.
				if (1 == WindowsMode) {
					mWindowViewMode = 2;
				} else if (2 == WindowsMode) {
					mWindowViewMode = 1;
				}
				mWindowGroup.setWindowMode(mWindowViewMode);
				playViewItemContainer.getWindowLayout().setViewSelected(true);
				reMeasureWindows();
				
				// Clearing the search flag lets startUnitPlayback resume each window at its saved
				// time and reuse cached file lists, instead of searching files again after the
				// layout change.
				PlaybackFragment.mIsSearchFile = false;
				
				/* 双击窗口方式一拆四窗口后也执行追播 */
				startOrStopPlayback();
			}

			@Override
			public void onLongPressedMoveY(PlayItemContainer playViewItemContainer, PlayItemContainer currentPlayViewItemContainer) {

				longPressedMoveAction(playViewItemContainer, currentPlayViewItemContainer);
			}
			
		});
		mWindowGroup.setOnCurrentSelectedWindowListener(new OnSingleClickListener() {
			@Override
			public void onWindowSingleClick() {
				mFragment.showOrHideLandscapeBar();
			}
		});
		
		for(WindowStruct windowStruct : mWindowStructList){
			// Each surface view gets its own detector, so a confirmed single tap on video toggles
			// the landscape bar just like a single click on the group.
			windowStruct.getPlayViewItemContainer().getSurfaceView().setGestureDetector(new GestureDetector(new SimpleOnGestureListener(){
				@Override
				public boolean onSingleTapConfirmed(MotionEvent arg0) {
					mFragment.showOrHideLandscapeBar();
					return super.onSingleTapConfirmed(arg0);
				}
			}));
		}
		for(WindowStruct windowStruct : mWindowStructList){
			 windowStruct.setWindowSelectedListener(new OnWindowSelectedListener() {

				@Override
				public void onWindowSelected(WindowStruct windowStruct, boolean isSelected) {
					
					// 选中类型为->banner条信息显示为选中，同时区分底色
					// 未选中->dispBanner条信息显示（未唤醒底色）
					changeWindowSelectedAction(isSelected, windowStruct);
					
					// Both the newly selected and the deselected window are recoloured first. Only
					// the selected one goes on to drive the shared time bar and toolbar.
					if (!isSelected) {
						return;
					}
					
					if (windowStruct.getWindowStatus() == WindowStatusEnum.IDLE) {
						mFragment.getTimeBarControl().resetTimeBar();
					} else {
						BaseChannel baseChannel = windowStruct.getLastChannel();
						// A non-idle window with no last channel leaves the time bar and toolbar
						// as they were.
						if (baseChannel == null) {
							return;
						}
						LinkedList<FileInfo> remoteFileList = baseChannel.getRemoteFileListWithClone();
						CustomLog.d(TAG, "xzh...onWindowSelected...updateFileInfoList=" + remoteFileList.size());
						// 更新时间轴
						mFragment.getTimeBarControl().updateFileInfoList(remoteFileList);
						// 获取播放的当前时间
						long playbackTime = baseChannel.getCurrentPlaybackTime();
						// A time of 0 means no position is recorded; stopping with delete and a
						// failed file search both reset it to 0. The time bar then shows the first
						// entry of the default calendar range instead.
						if (0 == playbackTime) {
							playbackTime = PlayBackTimeUtil.getDefaultCalendarArray()[0].getTimeInMillis();
						}
						mFragment.getTimeBarControl().updateTimeBar(playbackTime);
					}
					// 更新工具栏按钮状态
					mFragment.getToolbarControl().updateToolbarState(windowStruct);
				}
			});
			 
			 windowStruct.setOnWindowClickListener(new OnWindowClickListener() {

				@Override
				public void openSingleChannel(WindowStruct windowStruct) {

					
					// Opens the channel picker for this window. The window is selected first, and
					// its serial is passed as an extra with play type 2 under request code 111, so
					// the chosen channel can be tied back to this window.
					mFragment.setIsOpenChannelList(true);
					resetSelectedWindow(windowStruct.getPlayViewItemContainer().getWindowSerial());
					Intent intent = new Intent();
					intent.putExtra("play_type", 2);
					intent.putExtra("selected_window_serial", windowStruct.getPlayViewItemContainer().getWindowSerial());
					intent.setClass(mFragment.getActivity(), SingleChannelActivity.class);
					mFragment.startActivityForResult(intent, 111);
					mFragment.getActivity().overridePendingTransition(R.anim.push_right_in, 0);
					
					if(CustomApplication.getInstance().getScreenInitControl().isLandScape()){
						mFragment.getActivity().overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
					}else{
						mFragment.getActivity().overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
					}
					
				}
				@Override
				public void onRefresh(WindowStruct windowStruct) {
					// 重新回放
					// 获取到回放的设备和通道
					PlaybackMemoryChannel memoryChannel = PlaybackMemoryChannelManager.getInstance().queryMemoryChannel(windowStruct);
					// Refresh clears the search flag, so a non-zero saved channel time becomes the
					// new start time in startUnitPlayback.
					PlaybackFragment.mIsSearchFile = false;
					BaseChannel baseChannel = windowStruct.getLastChannel();
					long playbackTime = baseChannel.getCurrentPlaybackTime();
					startUnitPlayback(windowStruct, memoryChannel, playbackTime);
				}

				
			});
		}

		mOnWindowListener = new OnPlayStatusListener() {

			@Override
			public void onStartFinishUI(boolean bSuccess, int iErrorCode, BasePCReceiver pcReceiver) {
				// The overlay bitmaps are released and the canvas redrawn before the window
				// lookup, so this happens even for a receiver whose surface is not in this group.
				CustomSurfaceView surfaceView = (CustomSurfaceView)pcReceiver.getSurfaceView();
				surfaceView.DestroyList(); // 释放位图资源
				surfaceView.invalidate(); // 更新画布
				
				WindowStruct windowStruct = getWindowStructByReceiver(pcReceiver);
				if (windowStruct == null) {
					return;
				}
				windowStruct.getPlayViewItemContainer().getProgressBar().setVisibility(View.GONE);
				windowStruct.getPlayViewItemContainer().getAddChannelImageView().setVisibility(View.GONE);
				// The window counts as holding a channel on failure too. That lets a long press
				// still offer delete, and the refresh icon below lets the user retry through
				// onRefresh.
				windowStruct.getPlayViewItemContainer().setHavePlayingChannel(true);
				windowStruct.setPlaySpeed(WindowStruct.PLAYBACK_SPEED.ONE);
				BaseChannel baseChannel = pcReceiver.getChannel();
				if (bSuccess) {
					// 保持屏幕常亮
					mFragment.keepScreenOn();
					// Passing -1 as the status string shows only device and channel names, with no
					// extra state text.
					mFragment.cancelLockScreen();
					windowStruct.setWindowStatus(WindowStatusEnum.PLAYING); // 标记窗口的状态回放中
					windowStruct.getPlayViewItemContainer().getRefreshImageView().setVisibility(View.GONE);
					
					// 显示设备名称和通道名称
					Utils.updateOSD(windowStruct, pcReceiver.getDevice().getName(), baseChannel.getChannelName(), -1, false);
					
					// 当前的音频是否打开
					windowStruct.getLastChannel().setIsAudioOpen(true);

				} else {
					
					// 标记窗口的状态回放失败
					windowStruct.setWindowStatus(WindowStatusEnum.PLAY_FAIL);
					
					// 显示出错图片
					windowStruct.getPlayViewItemContainer().getSurfaceView().setVisibility(View.INVISIBLE);
					windowStruct.getPlayViewItemContainer().getRefreshImageView().setVisibility(View.VISIBLE);
					// 显示错误码
					Utils.showWindowErrorInfo(windowStruct, pcReceiver.getDevice().getName(),
							baseChannel.getChannelName(), iErrorCode, false);
					
							// When a failed start came from a file search, the time reset to 0 is
							// also written to the memory record. The next start then falls back to
							// the record's alarm start instead of the failed position.
							if(pcReceiver.isSearchFile()){ // 搜索文件调用的回放失败进入
								windowStruct.getLastChannel().setCurrentPlaybackTime(0);
								PlaybackMemoryChannelManager.getInstance().setCurrentPlaybackTime(windowStruct);
								windowStruct.setPlaySpeed(WindowStruct.PLAYBACK_SPEED.ONE);
							}
				}
				
				// 仅当前选中窗口更新时间轴和工具栏
				if (pcReceiver.getSurfaceView() == getCurrentWindow().getPlayViewItemContainer().getSurfaceView()) {
					LinkedList<FileInfo> remoteFileList = baseChannel.getRemoteFileListWithClone();
					CustomLog.d(TAG, "xzh...onStartFinishBG...updateFileInfoList=" + remoteFileList.size());
					// This block only logs the cached file ranges; it does not change the list
					// passed to the time bar.
					if (remoteFileList.size() > 0) {
						CustomLog.d(TAG, "xzh...remoteFileList.getFirst().getStartTime()="+ DeviceConstant.sdf.format(remoteFileList.getFirst().getStartTime().getTime()));
						CustomLog.d(TAG, "xzh...remoteFileList.getLast().getStopTime()="+ DeviceConstant.sdf.format(remoteFileList.getLast().getStopTime().getTime()));
						for (int i = 0; i < remoteFileList.size(); i++) {
							CustomLog.d(TAG, "xzh...fileInfo..."+i +"="+ DeviceConstant.sdf.format(remoteFileList.get(i).getStartTime().getTime()));
							CustomLog.d(TAG, "xzh...fileInfo..."+i +"="+ DeviceConstant.sdf.format(remoteFileList.get(i).getStopTime().getTime()));
						}
					}
					mFragment.getTimeBarControl().updateFileInfoList(remoteFileList);
					mFragment.getToolbarControl().updateToolbarState(windowStruct);
				}
				// Runs for every window, selected or not, so each window's speed label matches the
				// speed reset to ONE above.
				mFragment.getToolbarControl().getSpeedControl().checkCurrSpeedOSDShow(windowStruct);
			}

			@Override
			public void onStopFinishUI(BasePCReceiver pcReceiver) {

				CustomSurfaceView surfaceView = (CustomSurfaceView)pcReceiver.getSurfaceView();
				surfaceView.DestroyList(); // 释放位图资源
				surfaceView.invalidate(); // 更新画布

				// When another fragment is showing, the window's UI is not reset here. The status
				// set by stopUnitPlayback stays in place.
				if (BaseFragment.mFragmentIndex != BaseFragment.PLAYBACK_FRAGMENT) {
					return;
				}

				// 取消保持屏幕常亮
				if (!isHaveWindowPlaying()) {
					mFragment.cancleKeepScreenOn();
				}
				
				WindowStruct windowStruct = getWindowStructByReceiver(pcReceiver);
				if (windowStruct == null) {
					return;
				}
				
				windowStruct.setWindowStatus(WindowStatusEnum.IDLE); // 标记窗口的状态空闲
				windowStruct.setPlaySpeed(WindowStruct.PLAYBACK_SPEED.ONE);
				windowStruct.getPlayViewItemContainer().setHavePlayingChannel(false);
				
				// 隐藏SurfaceView，显示新增通道标记
				windowStruct.getPlayViewItemContainer().getSurfaceView().setVisibility(View.INVISIBLE);
				windowStruct.getPlayViewItemContainer().getAddChannelImageView().setVisibility(View.VISIBLE);
				windowStruct.getPlayViewItemContainer().getRefreshImageView().setVisibility(View.GONE);
				windowStruct.getPlayViewItemContainer().getProgressBar().setVisibility(View.GONE);
				
				// 清除窗口信息文字，隐藏录像标记
				windowStruct.getPlayViewItemContainer().getWindowInfoText().setText("");				
				windowStruct.getPlayViewItemContainer().setRecordFrameVisible(false);
				
				if (pcReceiver.getSurfaceView() != getCurrentWindow().getPlayViewItemContainer().getSurfaceView()) {
					// 非当前选中窗口,则不进行以下操作
					return;
				}
				//重置时间轴
				mFragment.getTimeBarControl().resetTimeBar();
				// 更新工具栏按钮状态
				mFragment.getToolbarControl().updateToolbarState(windowStruct);
				// Stopping the selected window while in single-window mode asks the group to
				// switch back to mode 2, but only while the fragment is visible.
				if(mWindowViewMode == 1 && mFragment.isFragmentVisiable()){
					getWindowGroup().doubleClick(2);
				}
			}

			@Override
			public void onPlayFinishedUI(BasePCReceiver pcReceiver) {
				if (BaseFragment.mFragmentIndex != BaseFragment.PLAYBACK_FRAGMENT) {
					return;
				}
				
				WindowStruct windowStruct = getWindowStructByReceiver(pcReceiver);
				if (windowStruct == null) {
					return;
				}
				String deviceName = pcReceiver.getDevice().getName();
				String channelName = pcReceiver.getChannel().getChannelName();
				// Reaching the end of playback only changes the OSD text. The window status stays
				// as it was, so the toolbar and time bar are untouched.
				Utils.updateOSD(windowStruct, deviceName, channelName, R.string.kPlaybackFinished, false);
			}

			@Override
			public void onPlayExceptionUI(BasePCReceiver pcReceiver) {
				
				if (BaseFragment.mFragmentIndex != BaseFragment.PLAYBACK_FRAGMENT) {
					return;
				}
				WindowStruct windowStruct = getWindowStructByReceiver(pcReceiver);
				if (windowStruct == null) {
					return;
				}
				BaseChannel baseChannel = pcReceiver.getChannel();
				// Handled like a failed start, but with the fixed error code 5301 and without
				// clearing the overlay bitmaps. Only the selected window's toolbar is refreshed.
				windowStruct.setWindowStatus(WindowStatusEnum.PLAY_FAIL);
				windowStruct.setPlaySpeed(WindowStruct.PLAYBACK_SPEED.ONE);
				// 显示出错图片
				windowStruct.getPlayViewItemContainer().getSurfaceView().setVisibility(View.INVISIBLE);
				windowStruct.getPlayViewItemContainer().getRefreshImageView().setVisibility(View.VISIBLE);
				// 显示错误码
				Utils.showWindowErrorInfo(windowStruct, pcReceiver.getDevice().getName(),
						baseChannel.getChannelName(), 5301, false);
				
				if (pcReceiver.getSurfaceView() != getCurrentWindow().getPlayViewItemContainer().getSurfaceView()) {
					// 非当前选中窗口,则不进行以下操作
					return;
				}
				// 更新工具栏按钮状态
				mFragment.getToolbarControl().updateToolbarState(windowStruct);
			}
			@Override
			public void onReStartUI(BasePCReceiver pcReceiver) {
				
			}
		};
		// Both this listener and the heat listener below go on the playback instance of
		// PlayBusiness, the same instance used for all start, stop, pause and resume calls in this
		// class.
		PlayBusiness.getPlaybackInstance().setOnPlayStatusListener(mOnWindowListener);
		
		//设置热回调
		mOnHeatDataUpdateListener = new OnHeatDataUpdateListener() {			
			@Override
			public void onHeatDataUpdateUI(BasePCReceiver pcReceiver, List<LocalFireInfo> fireInfos,
					List<LocalHeatInfo> heatInfos) {
				if (BaseFragment.mFragmentIndex != BaseFragment.PLAYBACK_FRAGMENT) {
					return;
				}
				WindowStruct windowStruct = null;
				for (WindowStruct windowStruct2 : mWindowStructList) {
					if (windowStruct2.getPlayViewItemContainer().getSurfaceView() == pcReceiver.getSurfaceView()) {
						windowStruct = windowStruct2;
						break;
					}
				}
				if (windowStruct == null) {
					return;
				}
				// Updates with neither fire nor heat entries are skipped, so the surface keeps
				// whatever overlay data it already had.
				if(fireInfos.size() == 0 && heatInfos.size() == 0){
					return;
				}
				if (pcReceiver.getSurfaceView() == windowStruct.getPlayViewItemContainer().getSurfaceView()) {
					CustomSurfaceView surfaceView = (CustomSurfaceView) pcReceiver.getSurfaceView();
					// 帧率
					int framerate = PlayBusiness.getPlaybackInstance().getCurrentFrameRate(surfaceView);
					// The overlay gets the surface's current pixel size, the group's first height,
					// the window mode and the stream frame rate, presumably so it can scale heat
					// marks to the picture.
					float pic_w = pcReceiver.getSurfaceView().getWidth();
					float pic_h = pcReceiver.getSurfaceView().getHeight();
					int windowMode = mWindowGroup.getWindowMode();
					surfaceView.setHeatDataInfos(fireInfos, heatInfos);
					surfaceView.setSurfacViewRect(pic_w, pic_h);
					surfaceView.setHeight(mWindowGroup.getFirstHeight());
					surfaceView.setWindowMode(windowMode);
					surfaceView.setCurrentFrameRate(framerate);
				}
			}
		};
		PlayBusiness.getPlaybackInstance().setOnHeatDataUpdateListener(mOnHeatDataUpdateListener);
	}

	private OnPlayStatusListener mOnWindowListener;
	private OnHeatDataUpdateListener mOnHeatDataUpdateListener;
	
	public void setWindowGroupBg(boolean isShow) {

		// Black is used while the video grid is shown; otherwise the common background colour from
		// resources applies.
		if (isShow) {
			mWindowGroup.setBackgroundColor(Color.BLACK);
		} else {
			mWindowGroup.setBackgroundColor(mFragment.getResources().getColor(R.color.bg_common_color));
		}
	}

	/**
	 * Windows are matched to receivers by surface view reference. The result is null when the
	 * receiver's surface is not in this group, and every caller returns early in that case.
	 */
	public WindowStruct getWindowStructByReceiver(BasePCReceiver pcReceiver) {

		WindowStruct windowStruct = null;
		for (WindowStruct windowStruct2 : mWindowStructList) {
			if (windowStruct2.getPlayViewItemContainer().getSurfaceView() == pcReceiver.getSurfaceView()) {
				windowStruct = windowStruct2;
				break;
			}
		}
		return windowStruct;
	}

	public void changeWindowSelectedAction(boolean isSelected, WindowStruct windowStruct) {

		// 选中类型为->banner条信息显示为选中，同时区分底色
		// 未选中->dispBanner条信息显示（未唤醒底色）
		if (isSelected) {
			// Despite the Index names, these hold resolved colour ints that are applied directly
			// as backgrounds.
			int windowSelectedBgIndex = mFragment.getResources().getColor(R.color.window_selected_bg);
			int windowInfoSelectedBgIndex = mFragment.getResources()
					.getColor(R.color.window_tv_selected_bg);

			windowStruct.getPlayViewItemContainer().getWindowSurfaceViewBG().setBackgroundColor(windowSelectedBgIndex);
			windowStruct.getPlayViewItemContainer().getWindowInfoText().setBackgroundColor(windowInfoSelectedBgIndex);
		} else {
			int windowUnSelectedBgIndex = mFragment.getResources().getColor(R.color.window_unselected_bg);
			int windowInfoBgIndex = mFragment.getResources().getColor(R.color.window_tv_bg);

			windowStruct.getPlayViewItemContainer().getWindowSurfaceViewBG().setBackgroundColor(windowUnSelectedBgIndex);
			windowStruct.getPlayViewItemContainer().getWindowInfoText().setBackgroundColor(windowInfoBgIndex);
		}
	}

	/**
	 * 回放界面显示时启动回放，隐藏时暂停并停止所有回放
	 * @param isVisible 回放界面是否可见
	 */
	public void playbackVisiableAction(boolean isVisible) {
		if (isVisible) {
			PlaybackFragment.mIsSearchFile = false;
			startOrStopPlayback();
		} else {
			pauseOrResumeByScreenOrientaionChanged(true);
			stopAllPlayback(false);
		}
	}

	public void startOrStopPlayback() {
		
		// Sizes the selected window's overlay: the full group size in any mode other than 2, and
		// half width and height in mode 2. For example, a 1080x720 group in mode 2 gives 540x360.
		CustomSurfaceView surfaceView = mFragment.getCurrentWindow().getPlayViewItemContainer().getSurfaceView();
		int windowMode = mWindowGroup.getWindowMode();
		surfaceView.setHeight(mWindowGroup.getFirstHeight());
		int width = mWindowGroup.getWidth();
		int height = mWindowGroup.getHeight();
		surfaceView.setWindowMode(windowMode);
		if (windowMode == 2) {
			width = mWindowGroup.getWidth() / 2;
			height = mWindowGroup.getHeight() / 2;
		}
		surfaceView.setSurfacViewRect(width, height);
		surfaceView.invalidate();
		
		// 由于切换窗口后直接通过回放记录管理类中的引用来对应播放
		ArrayList<PlaybackMemoryChannel> memoryChannelList = PlaybackMemoryChannelManager.getInstance().getMemoryChannelList();
		// Windows that are playing but have no memory record left are stopped with delete=true, so
		// no orphan playback survives a layout change.
		for (int i = 0; i < mWindowStructList.size(); i++) {
			if (!PlaybackMemoryChannelManager.getInstance().isWindowInMemory(i)) {
				if (mWindowStructList.get(i).getWindowStatus() != WindowStatusEnum.IDLE) {
					
					stopUnitPlayback(mWindowStructList.get(i), true);
				}
			}
		}
		// Works out which page holds the current window. In mode 2 with current index 5: page =
		// 5/4 = 1, start = 4, end = 7. In mode 1 with index 5, start and end are both 5.
		int page = getCurrentIndex() / (mWindowGroup.getWindowMode() * mWindowGroup.getWindowMode());
		int startIndex = page * mWindowGroup.getWindowMode() * mWindowGroup.getWindowMode();
		int endIndex = (page + 1) * (mWindowGroup.getWindowMode() * mWindowGroup.getWindowMode()) - 1;
		CustomLog.d(TAG, "xzh...page:"+page +",startIndex:"+ startIndex+",endIndex:"+endIndex);
		// After a multi-channel pick, every record on the page restarts whatever its state. The
		// flag is cleared only after the loop because startUnitPlayback reads it to force a file
		// search.
		if(MutiChannelActivity.mIsMutiChannelStartPlay){
			for (PlaybackMemoryChannel memoryChannel : memoryChannelList) {
				
				// Each record's window index must be a valid position in mWindowStructList, since
				// it is used before the page range check.
				WindowStruct windowStruct = mWindowStructList.get(memoryChannel.getWindowIndex());
				if (startIndex <= memoryChannel.getWindowIndex() && memoryChannel.getWindowIndex()<= endIndex) {
					startUnitPlayback(windowStruct, memoryChannel, memoryChannel.getCurrentPlayTime());
				} 
			}
			MutiChannelActivity.mIsMutiChannelStartPlay = false;
		}else{
			for (PlaybackMemoryChannel memoryChannel : memoryChannelList) {
				
				WindowStruct windowStruct = mWindowStructList.get(memoryChannel.getWindowIndex());
				if (startIndex <= memoryChannel.getWindowIndex() && memoryChannel.getWindowIndex()<= endIndex) {
					// Otherwise idle windows on the page start from their saved time. Busy windows
					// off the page are stopped with delete=false, so their records stay and they
					// resume when their page returns.
					if (windowStruct.getWindowStatus() == WindowStatusEnum.IDLE) {
						CustomLog.d(TAG,"xzh...start windowIndex:"+memoryChannel.getWindowIndex());
						startUnitPlayback(windowStruct, memoryChannel, memoryChannel.getCurrentPlayTime());
					}
				} else {
					if (windowStruct.getWindowStatus() != WindowStatusEnum.IDLE) {
						CustomLog.d(TAG,"xzh...stop windowIndex:"+memoryChannel.getWindowIndex());
						stopUnitPlayback(windowStruct, false);
					}
				}
			}
		}
	}
	
	/**
	 * 根据回放记录信息，启动某个窗口上的回放 
	 * @param windowStruct 窗口
	 * @param memoryChannel 回放的信息记录
	 * @param currentPlayTime 回放记录的播放器时间，0则按alarmStart重新开始播放
	 */
	public void startUnitPlayback(WindowStruct windowStruct, PlaybackMemoryChannel memoryChannel, long currentPlayTime) {

		if (windowStruct == null) {
			return;
		}
		if (memoryChannel == null) {
			return;
		}
		
		/* 获取到回放的设备和通道 */
		BaseDevice baseDevice = null;
		BaseChannel baseChannel = null;
		// Device type 0 is looked up by database id and channel type plus number, type 1 by serial
		// number and channel number. Any other type leaves both null and the method returns
		// without starting.
		if (memoryChannel.getDeviceType() == 0) {
			baseDevice = (LocalDevice) LocalDeviceManager.getInstance().queryDeviceWithDeviceDBId(memoryChannel.getDeviceID());
			baseChannel = baseDevice == null ? null : ((LocalDevice) baseDevice).queryChannel(memoryChannel.getChannelType(),memoryChannel.getChannelNo());
		} else if (memoryChannel.getDeviceType() == 1) {
			baseDevice = (EZVIZDevice) EZVIZDeviceManager.getInstance().queryDeviceWithDeviceSerialNo(memoryChannel.getDeviceSerialNo());
			baseChannel = baseDevice == null ? null : ((EZVIZDevice) baseDevice).queryChannel(memoryChannel.getChannelNo());
		}
		if (baseDevice == null || baseChannel == null) {
			return;
		}
		// The resume time is stored on the channel before playback opens, so callbacks and refresh
		// read the same position.
		baseChannel.setCurrentPlaybackTime(currentPlayTime);// 回放的当前时间
		// 记录上次选择的设备及通道信息
		windowStruct.setLastDevice(baseDevice);
		
		windowStruct.setLastChannel(baseChannel);

		long alarmStart = memoryChannel.getAlarmStartTime();// 每个窗口记录自己的起始时间
		long alarmEnd = memoryChannel.getAlarmEndTime();// 每个窗口记录自己的停止时间
		// A record with no alarm range uses the default pair from PlayBackTimeUtil: index 0 as
		// start, index 1 as end.
		if (0 == alarmStart && 0 == alarmEnd) {
			alarmStart = PlayBackTimeUtil.getDefaultCalendarArray()[0].getTimeInMillis();
			alarmEnd = PlayBackTimeUtil.getDefaultCalendarArray()[1].getTimeInMillis();
		}
		// Resuming replaces only the start. For example, a record of 08:00 to 10:00 with a saved
		// time of 09:15 plays 09:15 to 10:00. During a file search the record's own start is kept.
		if (0 != currentPlayTime && !PlaybackFragment.mIsSearchFile) {
			alarmStart = currentPlayTime;
		}
		
		// A file search is the default. It is skipped only when neither flag is set and the
		// channel already has a non-empty cached file list to reuse.
		boolean isSearchFile = true;
		//找寻Channel管理中的文件
		if(!MutiChannelActivity.mIsMutiChannelStartPlay && !PlaybackFragment.mIsSearchFile){
			LinkedList<FileInfo> remoteFileList = baseChannel.getRemoteFileListWithClone();
			if(remoteFileList == null || remoteFileList.size() <= 0){
				isSearchFile = true;
			}else{
				isSearchFile = false;
			}
		}
		

		openPlayback(windowStruct,baseDevice, baseChannel, alarmStart, alarmEnd, isSearchFile);
	}
	
	/**
	 * 根据设备和通道信息启动回放
	 * @param windowStruct 窗口
	 * @param baseDevice 设备
	 * @param baseChannel 通道
	 * @param alarmStart 回放起始时间
	 * @param alarmEnd 回放停止时间
	 * @param bIsSearchFile 是否搜索文件
	 */
	private void openPlayback(WindowStruct windowStruct, BaseDevice baseDevice, BaseChannel baseChannel, long alarmStart, long alarmEnd, boolean bIsSearchFile) {
		
		
		// The window is marked REQUEST_PLAYING and its UI switched to loading before the start
		// request, so the later status callback finds it already in the requesting state.
		windowStruct.setWindowStatus(WindowStatusEnum.REQUEST_PLAYING); // 标记窗口的状态请求回放
		windowStruct.getPlayViewItemContainer().setHavePlayingChannel(true);
		PlayItemContainer playViewItemContainer = windowStruct.getPlayViewItemContainer();

		// 显示进度条
		playViewItemContainer.getProgressBar().setVisibility(View.VISIBLE);
		// 关闭新增通道标记
		playViewItemContainer.getAddChannelImageView().setVisibility(View.GONE);
		// 关闭刷新标记
		playViewItemContainer.getRefreshImageView().setVisibility(View.GONE);

		// 显示SurfaceView
		playViewItemContainer.getSurfaceView().setVisibility(View.VISIBLE);

		playViewItemContainer.getSurfaceView().getHolder().setFormat(PixelFormat.TRANSPARENT);

		// 重置录像状态
		mFragment.getToolbarControl().getRecordControl().setRecordStatus(windowStruct, false);

		// 显示设备名称、通道名称及正在开始回放
		Utils.updateOSD(windowStruct, baseDevice.getName(), baseChannel.getChannelName(), R.string.kStartingPlayback,
				false);

		Calendar startTime = Calendar.getInstance();
		startTime.setTimeInMillis(alarmStart);
		Calendar endTime = Calendar.getInstance();
		endTime.setTimeInMillis(alarmEnd);

		CustomLog.d(TAG, "xzh...PlayBackTimeUtil..startTime="+DeviceConstant.sdf.format(PlayBackTimeUtil.getDefaultCalendarArray()[0].getTime()));
		CustomLog.d(TAG, "xzh...PlayBackTimeUtil..endTime="+DeviceConstant.sdf.format(PlayBackTimeUtil.getDefaultCalendarArray()[1].getTime()));
		
		CustomLog.d(TAG, "xzh...startTime="+DeviceConstant.sdf.format(startTime.getTime()));
		CustomLog.d(TAG, "xzh...endTime="+DeviceConstant.sdf.format(endTime.getTime()));

		// The start call is chosen by the channel's class. Only the local-device path also passes
		// PlaybackFragment.mIsKeepCurrentTime.
		if (baseChannel instanceof LocalChannel) {
			
			PlayBusiness.getPlaybackInstance().startPlayback4500(playViewItemContainer.getSurfaceView(),
					(LocalDevice) baseDevice, (LocalChannel)baseChannel, startTime, endTime, bIsSearchFile, PlaybackFragment.mIsKeepCurrentTime);
		} else if (baseChannel instanceof EZVIZChannel) {
			
			PlayBusiness.getPlaybackInstance().startPlaybackEZVIZ(playViewItemContainer.getSurfaceView(),
					(EZVIZDevice) baseDevice, (EZVIZChannel)baseChannel, startTime, endTime, bIsSearchFile);
		}

		playViewItemContainer.getSurfaceView().DestroyList(); // 释放位图资源
		playViewItemContainer.getSurfaceView().invalidate(); // 更新画布
	}

	/**
	 * 停止所有窗口的回放
	 * @param delete 是否删除回放记录，若为false回放记录仅暂停
	 */
	public void stopAllPlayback(boolean delete) {
		
		// Only non-idle windows get a stop call. With delete set, the record list is cleared
		// afterwards, including records of idle windows.
		for (WindowStruct windowStruct : mWindowStructList) {
			if (windowStruct.getWindowStatus() != WindowStatusEnum.IDLE) {
				
				stopUnitPlayback(windowStruct, delete);
			}
		}
		if (delete) {
			PlaybackMemoryChannelManager.getInstance().clearMemoryChannel();
		}
	}

	/**
	 * 停止某一个窗口的回放
	 * @param windowStruct 窗口
	 * @param delete 是否删除回放记录，若为false回放记录仅暂停
	 */
	public void stopUnitPlayback(WindowStruct windowStruct, boolean delete) {

		// If digital zoom is on, it is closed on the selected window even when another window is
		// being stopped.
		if (mFragment.getToolbarControl().getToolbar().getActionImageButtonSelected(ACTION_ENUM.ENLARGE)) {
			// 关闭电子放大
			mFragment.getToolbarControl().getEnlageControl().closeEnlarge(getCurrentWindow().getPlayViewItemContainer().getSurfaceView());
		}
		PlayBusiness.getPlaybackInstance().stop(windowStruct.getPlayViewItemContainer().getSurfaceView(), delete);

		// Deleting forgets the channel's cached files, position and speed together with its
		// record. Without delete, the current position is saved into the record so
		// startOrStopPlayback can resume there.
		if (delete) {
			windowStruct.getLastChannel().clearRemoteFileList();
			windowStruct.getLastChannel().setCurrentPlaybackTime(0);
			windowStruct.setPlaySpeed(WindowStruct.PLAYBACK_SPEED.ONE);
			PlaybackMemoryChannelManager.getInstance().deleteMemoryChannel(windowStruct);
		} else {
			PlaybackMemoryChannelManager.getInstance().setCurrentPlaybackTime(windowStruct);
		}
		// The window is marked IDLE at once, while the progress bar and stopping text stay until
		// onStopFinishUI hides them. The window must already have a last device and channel, which
		// startUnitPlayback sets.
		windowStruct.setWindowStatus(WindowStatusEnum.IDLE); // 标记窗口的状态空闲
		windowStruct.getPlayViewItemContainer().getProgressBar().setVisibility(View.VISIBLE);
		Utils.updateOSD(windowStruct, windowStruct.getLastDevice().getName(), windowStruct.getLastChannel().getChannelName(), R.string.kStopping, false);
		windowStruct.getPlayViewItemContainer().getSurfaceView().DestroyList(); // 释放位图资源
		windowStruct.getPlayViewItemContainer().getSurfaceView().invalidate(); // 更新画布

	}

	

	/**
	 * 竖屏和横屏切换时暂停和恢复回放
	 * @param pauseOrResume true是暂停所有回放、false是恢复所有回放
	 */
	public void pauseOrResumeByScreenOrientaionChanged(boolean pauseOrResume) {
		for (WindowStruct windowStruct : mFragment.getWindowGroupControl().getWindowStructList()) {
			// Only windows in PLAYING are paused or resumed. Windows still in REQUEST_PLAYING or
			// PLAY_FAIL are left as they are.
			if (windowStruct.getWindowStatus() == WindowStatusEnum.PLAYING) {
				
				if (pauseOrResume) {
					
					PlayBusiness.getPlaybackInstance().pause(windowStruct.getPlayViewItemContainer().getSurfaceView());
				} else {
					
					PlayBusiness.getPlaybackInstance().resume(windowStruct.getPlayViewItemContainer().getSurfaceView());
				}
			}
		}
		
	}
	
	/**
	 * 清除所有非空闲回放窗口通道的远程文件列表
	 */
	public void clearAllFileList() {
		
		for (WindowStruct windowStruct : mWindowStructList) {
			// Idle windows keep their lists. A non-idle window whose list was cleared will search
			// files again on its next start, because startUnitPlayback finds an empty cache.
			if (windowStruct.getWindowStatus() != WindowStatusEnum.IDLE) {
				
				windowStruct.getLastChannel().clearRemoteFileList();
			}
		}
	}
	
	/**
	 * 设置回放的转码参数
	 * @param windowStruct 窗口
	 * @param lastChannel 窗口的回放通道
	 * @param plvsc 转码清晰度参数 为null则关闭转码
	 * @return 设置是否成功
	 */
	public boolean setPlaybackConvertConfig(WindowStruct windowStruct, LocalChannel lastChannel, PlaybackShowChannelCompress plvsc) {
		CustomSurfaceView surfaceView = windowStruct.getPlayViewItemContainer().getSurfaceView();
		//开启转码
		if(plvsc!=null){
			ConvertStreamPara convertStreamPara = lastChannel.getParam(plvsc.getPlaybackStreamType());
			return PlayBusiness.getPlaybackInstance().setPlaybackConvertConfig(surfaceView, convertStreamPara);
		}
		//关闭转码
		else{
			// Turning conversion off clears the channel's saved conversion config only when the
			// backend accepts the request. If it refuses, the saved config stays and the method
			// returns false.
			if (PlayBusiness.getPlaybackInstance().setPlaybackConvertConfig(surfaceView, null)) {
				ConvertStreamBusiness.getInstance().setConvertStreamConfig(lastChannel, null);
				return true;
			}
		}
		return false;
	}
}
