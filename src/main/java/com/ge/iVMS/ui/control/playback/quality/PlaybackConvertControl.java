/*
 * Drives the playback stream-quality bar: it wires the portrait and landscape quality buttons and
 * reacts to the toolbar QUALITY action. It switches the current window between the clear, fluent
 * and custom playback streams. Toolbar taps open or close the bar through
 * clickToolbarQualityAction, which first closes the speed bar. Button taps in onClick set the
 * channel's temporary stream type, have the fragment's window group apply it, stop that window's
 * playback and refresh the selection. updateConvertUI handles a change of active window: it adopts
 * local-device windows, mirrors their stream type on both button sets, and disables QUALITY for
 * EZVIZ windows.
 */
package com.ge.iVMS.ui.control.playback.quality;

import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.ge.iVMS.R;
import com.ge.iVMS.app.CustomApplication;
import com.ge.iVMS.base.CustomLog;
import com.ge.iVMS.business.playback.streamconfig.ConvertStreamBusiness;
import com.ge.iVMS.entity.EZVIZDevice;
import com.ge.iVMS.entity.LocalDevice;
import com.ge.iVMS.entity.channel.BaseChannel;
import com.ge.iVMS.entity.channel.EZVIZChannel;
import com.ge.iVMS.entity.channel.LocalChannel;
import com.ge.iVMS.ui.component.AlwaysMarqueeTextView;
import com.ge.iVMS.ui.component.Toolbar;
import com.ge.iVMS.ui.control.liveview.WindowStruct;
import com.ge.iVMS.ui.control.playback.PlaybackFragment;
import com.ge.iVMS.ui.control.playback.PlaybackWindowGroupControl;
import com.ge.iVMS.ui.control.util.Utils;

public class PlaybackConvertControl implements View.OnClickListener {

	private PlaybackFragment mFragment;
	private Toolbar mToolbar;
	private LinearLayout mQualityControlBar;
	private FrameLayout mLandQualityControlBar;
	private boolean mIsQualityOpen = false;// 画质条是否打开
	/**
	 * Window the bar acts on, set when QUALITY is tapped and by setCurrentWindow for local-device
	 * windows; it must be set before any quality button is clicked, since onClick reads it
	 * directly.
	 */
	private WindowStruct mCurWindow;
	/**对应全屏模式布局button*/
	private AlwaysMarqueeTextView mClearButton,mSubButton, mCustomButton, mLandClearButton, mLandSubButton, mLandCustomButton;
	/**自定义码流*/
	private boolean mIsCustomOpen = false;
	
	/**
	 * Channel of mCurWindow, used to pick the selected button from its playback stream type and to
	 * decide whether the custom buttons are enabled.
	 */
	private BaseChannel mCurChannel;
	
	/**
	 * The fragment's portrait and landscape quality bar layouts must already exist, since
	 * initLayout looks up the buttons in them at once.
	 */
	public PlaybackConvertControl(PlaybackFragment fragment,Toolbar toolBar) {
		mFragment = fragment;
		mToolbar = toolBar;
		mQualityControlBar = mFragment.getmQualityBarLayout();
		mLandQualityControlBar = mFragment.getQualityBarLayoutLand();
		initLayout();
		initListeners();
	}
	/**
	 * Every button in both bars uses this object as click listener, so onClick tells them apart by
	 * view id.
	 */
	private void initLayout() {
		mClearButton = (AlwaysMarqueeTextView)mQualityControlBar.findViewById(R.id.quality_clear);
		mClearButton.setOnClickListener(this);
		
		mSubButton = (AlwaysMarqueeTextView)mQualityControlBar.findViewById(R.id.quality_fluent);
		mSubButton.setOnClickListener(this);
		
		mCustomButton = (AlwaysMarqueeTextView)mQualityControlBar.findViewById(R.id.quality_custom);
		mCustomButton.setOnClickListener(this);
		/**
		 * 全屏播放
		 */
		LinearLayout pageSplitFrame = (LinearLayout) mLandQualityControlBar.findViewById(R.id.landscape_page_splite_frame);
		// The landscape bar layout also holds page-split and PTZ frames; only the quality frame is
		// shown here.
		pageSplitFrame.setVisibility(View.GONE);
		
		LinearLayout PTZControlFrame = (LinearLayout) mLandQualityControlBar.findViewById(R.id.landscape_ptz_control_frame);
		PTZControlFrame.setVisibility(View.GONE);
		
		LinearLayout qualityControlFrame = (LinearLayout) mLandQualityControlBar.findViewById(R.id.landscape_quality_control_frame);
		qualityControlFrame.setVisibility(View.VISIBLE);
		
		mLandClearButton = (AlwaysMarqueeTextView) mLandQualityControlBar.findViewById(R.id.landscape_quality_clear_tv);
		mLandClearButton.setOnClickListener(this);
		
		mLandSubButton = (AlwaysMarqueeTextView) mLandQualityControlBar.findViewById(R.id.landscape_quality_fluent_tv);
		mLandSubButton.setOnClickListener(this);
		/**添加自定义码流按钮显示*/
		mLandQualityControlBar.findViewById(R.id.landscape_quality_custom).setVisibility(View.VISIBLE);
		
		mLandCustomButton = (AlwaysMarqueeTextView) mLandQualityControlBar.findViewById(R.id.landscape_quality_custom_tv);
		mLandCustomButton.setText(R.string.kQualityCustom);
		mLandCustomButton.setOnClickListener(this);
	}
	
	private void initListeners() {
		Toolbar.OnItemClickListener itemClickListener = new Toolbar.OnItemClickListener() {
			@Override
			public void onItemClick(Toolbar.ActionImageButton actionImageButton) {
				// Ignores the tap unless the current window is PLAYING or PAUSE. Otherwise the
				// QUALITY button's selected state decides whether to close or open the bar, and
				// digital zoom is closed first when ENLARGE is selected so both panels are not
				// open together.
				Toolbar.ACTION_ENUM action = actionImageButton.getItemData().getActionID();
				if (action == Toolbar.ACTION_ENUM.QUALITY) {
					mCurWindow = mFragment.getCurrentWindow();
					if (mCurWindow != null) {
						if (mCurWindow.getWindowStatus() != WindowStruct.WindowStatusEnum.PLAYING && mCurWindow.getWindowStatus() != WindowStruct.WindowStatusEnum.PAUSE) {
							return;
						}
						if (mToolbar.getActionImageButtonSelected(Toolbar.ACTION_ENUM.QUALITY)) {
							clickToolbarQualityAction(false);
						}else {
							if(mToolbar.getActionImageButtonSelected(Toolbar.ACTION_ENUM.ENLARGE)){
								// 关闭数字放大
								mFragment.getToolbarControl().getEnlageControl()
										.closeEnlarge(mCurWindow.getPlayViewItemContainer().getSurfaceView());
		            			
							}
							clickToolbarQualityAction(true);
						}
					}
				}
			}
		};
		mToolbar.addListener(itemClickListener);
	}
	
	public void clickToolbarQualityAction(boolean isOpen) {
		// Closing the speed bar first leaves only one of the speed and quality panels open; the
		// local flag, bar visibility, toolbar selection and fragment flag are then all set to
		// isOpen.
		if (mFragment.isSpeedbarVisiable()) {
			mToolbar.setActionImageButtonSelected(Toolbar.ACTION_ENUM.PLAY_SPEED, false);
			mFragment.setSpeedbarVisiable(false);
		}
		setQualityOpen(isOpen);
		showOrHideQualityBar(isOpen);			
		mToolbar.setActionImageButtonSelected(Toolbar.ACTION_ENUM.QUALITY, isOpen);
		mFragment.setQualitybarVisiable(isOpen);
		
		mFragment.getToolbarControl().getSpeedControl().checkCurrSpeedOSDShow(mCurWindow);// 判断是否显示倍速的图标以及ONS
	}
	/**单击自定义码流按钮动作,能力满足后，跳转自定义码流界面*/
	private boolean clickConvertBtnAction(){
		// The casts assume a local device and channel. The custom screen opens only if
		// ConvertStreamBusiness reports the ability and the device's playback ability query
		// succeeded; an ability of true with a failed query still counts as unsupported.
		LocalDevice device = (LocalDevice) mCurWindow.getLastDevice();
		LocalChannel channel = (LocalChannel)mCurWindow.getLastChannel();
		boolean isSupportConvert = ConvertStreamBusiness.getInstance().getAbility(device, channel);
		if (isSupportConvert) {
			isSupportConvert = device.getLocalDeviceAbility().isGetPlaybackAbilitySuccess();
		}
		/**判断状态为GetPlaybackAbilitySuccess;*/
		
		if(isSupportConvert){
			// Passes the device DB id, channel number and channel type for the custom quality
			// activity. Request code 999 returns the result to the fragment, and the transition
			// animation depends on orientation.
			Intent i = new Intent();
			i.putExtra("convert_device_db_id", mCurWindow.getLastDevice().getDBId());
			i.putExtra("convert_channel_id", mCurWindow.getLastChannel().getChannelNo());
			i.putExtra("convert_channel_type", mCurWindow.getLastChannel().getChannelType());
			i.setClass(mFragment.getActivity(), PlaybackCustomQualityActivity.class);
			mFragment.startActivityForResult(i, 999);
			if(CustomApplication.getInstance().getScreenInitControl().isLandScape()){
				mFragment.getActivity().overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
			}else{
				mFragment.getActivity().overridePendingTransition(R.anim.popup_show, R.anim.popup_dismiss);
			}
			setCustomIsOpen(true);
			return true;
		}else{
			// On failure, shows a not-supported error on the window and reruns updateConvertUI so
			// the buttons fall back to the window's current stream.
			Utils.showConvertWindowErrorInfo(mCurWindow, mCurWindow.getLastDevice().getName(), 
					mCurWindow.getLastChannel().getChannelName(), R.string.kNetDvrErrorNoSupport,true);
			updateConvertUI(mCurWindow);
			return false;
		}
	}
	// 竖屏/横屏情况显示或隐藏画质条
	private void showOrHideQualityBar(boolean show) {
		// Orientation is read on each call, so only the bar for the current orientation changes
		// and the other is left as it was.
		boolean isLandScape = CustomApplication.getInstance().getScreenInitControl().isLandScape();
		if (show) {
			if (isLandScape) {
				mLandQualityControlBar.setVisibility(View.VISIBLE);
			} else {
				mQualityControlBar.setVisibility(View.VISIBLE);
			}
		} else {
			if (isLandScape) {
				mLandQualityControlBar.setVisibility(View.GONE);
			} else {
				mQualityControlBar.setVisibility(View.GONE);
			}
		}
	}
	
	/** 更新码流 */
	private void updateQualityIconState(WindowStruct.PLAYBACK_QUALITY qualityType) {
		// With no playing or paused window, the QUALITY selection and the fragment's bar flag are
		// cleared and the buttons are left untouched.
		if (mCurWindow == null || (mCurWindow.getWindowStatus() != WindowStruct.WindowStatusEnum.PLAYING && mCurWindow.getWindowStatus() != WindowStruct.WindowStatusEnum.PAUSE)) {
			mFragment.setQualitybarVisiable(false);
			mToolbar.setActionImageButtonSelected(Toolbar.ACTION_ENUM.QUALITY, false);
			return;
		}
		//根据码流清空所有销定按钮
		mClearButton.setSelected(false);
		mSubButton.setSelected(false);
		mCustomButton.setSelected(false);
		
		mLandClearButton.setSelected(false);
		mLandSubButton.setSelected(false);
		mLandCustomButton.setSelected(false);
		
		// A null argument keeps the window's current quality. The chosen value is stored on the
		// window before the buttons are marked; FLUENT, for example, selects both fluent buttons
		// and leaves the rest cleared.
		if (qualityType == null) {
			qualityType = mCurWindow.getPlayQuality();
		}
		mCurWindow.setPlayQuality(qualityType);
		switch (qualityType) {
		case CLEAR:
			setClearSelected(true);
			setFluentSelected(false);
			setCustomSelected(false);
			break;
		case FLUENT:
			setClearSelected(false);
			setFluentSelected(true);
			setCustomSelected(false);
			break;
		case CUSTOM:
			setClearSelected(false);
			setFluentSelected(false);
			setCustomSelected(true);
			break;
		default:
			break;
		}
	}
	
	/**
	 * Each of these setters changes the portrait and landscape button together so both bars agree.
	 */
	private void setClearSelected(boolean isSelected) {
		mLandClearButton.setSelected(isSelected);
		mClearButton.setSelected(isSelected);
	}
	
	private void setFluentSelected(boolean isSelected) {
		mLandSubButton.setSelected(isSelected);
		mSubButton.setSelected(isSelected);
	}
	
	private void setCustomSelected(boolean isSelected){
		mCustomButton.setSelected(isSelected);
		mLandCustomButton.setSelected(isSelected);
	}
	
	@Override
	public void onClick(View v) {
		// The window's current quality lets a tap on the already-active option return without
		// restarting playback.
		WindowStruct.PLAYBACK_QUALITY quality = mCurWindow.getPlayQuality();
		LocalChannel channel = (LocalChannel)mCurWindow.getLastChannel();
		switch (v.getId()) {
		case R.id.landscape_quality_clear_tv:
		case R.id.quality_clear:
			if (quality == WindowStruct.PLAYBACK_QUALITY.CLEAR) {
				return;
			}
			// Stream type 0 is written for clear and 1 for fluent. Only if the window group
			// accepts the new config are the window's playback stopped, the selection updated and
			// the fragment's stream setting refreshed.
			channel.setTempPlaybackStreamType(0);
			CustomLog.i("", "dev====切换主码流回放");
			if(mFragment.getWindowGroupControl().setPlaybackConvertConfig(mCurWindow, (LocalChannel)mCurWindow.getLastChannel(), null)){
				mFragment.getWindowGroupControl().stopUnitPlayback(mCurWindow, false);
				updateQualityIconState(WindowStruct.PLAYBACK_QUALITY.CLEAR);
				mFragment.configurationStreamType();
			}
			break;
		case R.id.landscape_quality_fluent_tv:
		case R.id.quality_fluent:
			if (quality == WindowStruct.PLAYBACK_QUALITY.FLUENT) {
				return;
			}
			channel.setTempPlaybackStreamType(1);
			if(mFragment.getWindowGroupControl().setPlaybackConvertConfig(mCurWindow, (LocalChannel)mCurWindow.getLastChannel(), null)){
				mFragment.getWindowGroupControl().stopUnitPlayback(mCurWindow, false);
				updateQualityIconState(WindowStruct.PLAYBACK_QUALITY.FLUENT);
				mFragment.configurationStreamType();
			}
			break;
		case R.id.landscape_quality_custom_tv:
		case R.id.quality_custom:
			/**当第一次进入自定义码流界面，才会操作设置自定义码流销定状态*/
			if(clickConvertBtnAction()){
				updateQualityIconState(WindowStruct.PLAYBACK_QUALITY.CUSTOM);
			}
			break;
		}
	}
	
	private void setQualityOpen(boolean isOpen) {
		mIsQualityOpen = isOpen;
	}
	
	private boolean isQuaityOpen() {
		return mIsQualityOpen;
	}
	
	/**
	 * Within this class it is only set true, when the custom stream activity is started.
	 */
	public void setCustomIsOpen(boolean isOpen){
		mIsCustomOpen = isOpen;
	}
	/**返回自定义码流界面，是否是打开状态*/
	public boolean isCustomOpen(){
		return mIsCustomOpen;
	}
	/**
	 * 隐藏码流条的情况：1，窗口断开；2，EZVIZ通道
	 * @param window
	 */
	private void checkHideQualityBar(WindowStruct window) {
		// Clears the QUALITY selection and the fragment's bar flag for a window that is neither
		// playing nor paused, or that plays an EZVIZChannel; mIsQualityOpen is not changed here.
		if ((window.getWindowStatus() != WindowStruct.WindowStatusEnum.PLAYING && window.getWindowStatus() != WindowStruct.WindowStatusEnum.PAUSE)
				|| window.getLastChannel() instanceof EZVIZChannel) {
			mToolbar.setActionImageButtonSelected(Toolbar.ACTION_ENUM.QUALITY, false);
			mFragment.setQualitybarVisiable(false);
		}
	}

	private void setCurrentWindow(WindowStruct window) {
		// For a missing or idle window, the bar is closed through clickToolbarQualityAction only
		// if it was open. The QUALITY enable state is then set from the window.
		if (window == null || (window.getWindowStatus() != WindowStruct.WindowStatusEnum.PLAYING && window.getWindowStatus() != WindowStruct.WindowStatusEnum.PAUSE)) {
			mFragment.setQualitybarVisiable(false);
			if (isQuaityOpen()) {
				clickToolbarQualityAction(false);
			}
			initEZVIZChannel(window);// EZVIZ设备不能双码流
			return;
		}
		
		// A QUALITY action that is still selected sets the fragment's bar flag again for the new
		// window.
		if(mToolbar.getActionImageButtonSelected(Toolbar.ACTION_ENUM.QUALITY)){
			mFragment.setQualitybarVisiable(true);
		}
		// Only local-device windows become mCurWindow; for any other window the previous one stays
		// current and only the QUALITY enable state changes.
		if(window.getLastChannel() instanceof LocalChannel && window.getLastDevice() instanceof LocalDevice){
			mCurWindow = window;
			mCurChannel = mCurWindow.getLastChannel();
				if (isQuaityOpen()) {
					updateCustomStream(true);
				}
		
			if (mCurChannel.getPlaybackStreamType() == 1) {
				updateQualityIconState(WindowStruct.PLAYBACK_QUALITY.FLUENT);
			} else {
				updateQualityIconState(WindowStruct.PLAYBACK_QUALITY.CLEAR);
			}

			// Type 0 maps to clear, 1 to fluent, and 2 or 3 to custom. Other values keep the
			// result of the if/else above; type 5, for example, shows clear.
			switch (mCurChannel.getPlaybackStreamType()) {
			case 0:
				updateQualityIconState(WindowStruct.PLAYBACK_QUALITY.CLEAR);
				break;
			case 1:
				updateQualityIconState(WindowStruct.PLAYBACK_QUALITY.FLUENT);
				break;
			//自定义回放码流
			case 2:
			case 3:
				updateQualityIconState(WindowStruct.PLAYBACK_QUALITY.CUSTOM);
				break;

			default:
				break;
			}
		}
		initEZVIZChannel(window);// EZVIZ设备不能双码流
		
	}
	
	/**
	 * QUALITY is disabled only when both channel and device are EZVIZ types; any other window
	 * enables it again.
	 */
	private void initEZVIZChannel(WindowStruct window) {
		if (window.getLastChannel() instanceof EZVIZChannel && window.getLastDevice() instanceof EZVIZDevice) {
			mToolbar.setActionImageButtonEnable(Toolbar.ACTION_ENUM.QUALITY, false);// EZVIZ设备不能双码流
		} else {
			mToolbar.setActionImageButtonEnable(Toolbar.ACTION_ENUM.QUALITY, true);
		}
	}
	/**设置自定义码流按钮状态正常*/
	private void updateCustomStream(boolean isOpen){
		// The custom buttons are enabled only when the current channel is a LocalChannel.
		if(this.mCurChannel instanceof LocalChannel){
			mCustomButton.setEnabled(true);
			mLandCustomButton.setEnabled(true);
		}else{
			mCustomButton.setEnabled(false);
			mLandCustomButton.setEnabled(false);
		}
	}

	/**
	 * The hide check runs before the window switch, so a disconnected or EZVIZChannel window
	 * deselects QUALITY before the new state is shown; window must not be null, as both calls read
	 * it.
	 */
	public void updateConvertUI(WindowStruct window) {
		checkHideQualityBar(window);
		setCurrentWindow(window);
	}
}
