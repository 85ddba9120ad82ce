package com.ge.iVMS.ui.control.liveview;

import android.os.Handler;
import android.view.View;

import com.ge.iVMS.app.CustomApplication;
import com.ge.iVMS.entity.BaseDevice;
import com.ge.iVMS.entity.channel.BaseChannel;
import com.ge.iVMS.ui.component.PlayItemContainer;
import com.ge.iVMS.ui.component.WindowLinearLayout;
import com.ge.iVMS.ui.control.listener.OnNoDoubleClickListener;
import com.ge.iVMS.ui.control.util.Utils;

import java.util.Calendar;

/**
 * Per-window state for one play slot: play status, the last device and channel played, error OSD
 * timing, scroll time and playback options. Only the status accessors are synchronized; the other
 * fields are read and written without locking.
 */
public class WindowStruct {
	public enum WindowStatusEnum {
		REQUEST_PLAYING, PLAYING, REQUEST_STOPING, PLAY_FAIL, IDLE, PAUSE
	};

	/**
	 * Indexes run in steps of one from SIXTEENTH at -2 to SIXTEENFOLD at 6, with ONE at 2, and
	 * each step doubles the rate. Keep that spacing and order when adding a speed.
	 */
	public enum PLAYBACK_SPEED {
		// the back value, ensure the right search speed
		SIXTEENTH(-2, "1/16X"), OKTA(-1, "1/8X"), QUARTER(0, "1/4X"), HALF(1,
				"1/2X"), ONE(2, "1X"), DOUBLE(3, "2X"), FOURFOLD(4, "4X"), EIGHTFOLD(
				5, "8X"), SIXTEENFOLD(6, "16X");
		public int index;
		public String value;

		private PLAYBACK_SPEED(int index, String value) {
			this.index = index;
			this.value = value;
		}

	};

	public enum PLAYBACK_QUALITY {
		CLEAR, BALANCED, FLUENT, CUSTOM
	};

	private boolean mIsVoiceTalking = false;

	private int mLastInfoCode = -1;  // default value is -1
	private boolean mIsHaveError = false;
	private long mErrorStartTime = 0;
	private boolean mMonitorOSDThreadRunning = false; // first not running
	private BaseDevice mLastDevice;
	private BaseChannel mLastChannel;
	private boolean mIsAcceptCallBackTime = true;
	private boolean mSP7DialogBlock = false; // it will block send command
										// because will appear two dialog if
										// send command when one dialog has
										// showing in SP7 device
	private final static long FAIL_TIME = 5 * 1000; // fail time ,5 second
	/**
	 * Final and never handed out; the setters copy milliseconds into it, so a caller's Calendar is
	 * never shared.
	 */
	private final Calendar mScrollCalendar = Calendar.getInstance();
	private OnWindowClickListener mListener;
	/*
	 * Member variables *
	 */
	private PlayItemContainer mPlayItemContainer; // window
	private OnWindowSelectedListener mWindowSelectedListener; // select listener
	private WindowStatusEnum mWindowStatus = WindowStatusEnum.IDLE; // status
	private PLAYBACK_SPEED mPlaySpeed = PLAYBACK_SPEED.ONE;
	private PLAYBACK_QUALITY mPlayQuality = PLAYBACK_QUALITY.CLEAR;

	/*
	 * Construction *
	 */
	public WindowStruct(PlayItemContainer playItemContainer) {
		// The selection listener reads mWindowSelectedListener when the view reports a change, so
		// the window listener may be registered after construction, or never.
		this.mPlayItemContainer = playItemContainer;

		/*
		 * About selection
		 */
		this.mViewSelectedListener = new WindowLinearLayout.OnViewSelectedListener() {
			@Override
			public void onViewSelected(boolean selected) {
				if (mWindowSelectedListener != null) {
					mWindowSelectedListener.onWindowSelected(
							WindowStruct.this, selected);
				}
			}
		};
		this.mPlayItemContainer.getWindowLayout().setOnViewSelectedListener(
				this.mViewSelectedListener);
	}

	/*
	 * Getter & Setter *
	 */
	/**
	 * @Description: get the container of the window
	 * 
	 * 
	 */
	public PlayItemContainer getPlayViewItemContainer() {
		return this.mPlayItemContainer;
	}

	/**
	 * Status access is synchronized on this instance; no other field here is.
	 */
	public synchronized void setWindowStatus(WindowStatusEnum status) {
		this.mWindowStatus = status;
	}

	public synchronized WindowStatusEnum getWindowStatus() {
		return this.mWindowStatus;
	}

	/**
	 * Description:set mark, voice talk already start
	 * 
	 */
	public void setIsVoiceTalking(boolean isVoiceTalking) {
		this.mIsVoiceTalking = isVoiceTalking;
	}

	/**
	 * judge if voice talk already start
	 * 
	 */
	public boolean isVoiceTalking() {
		return this.mIsVoiceTalking;
	}

	/**
	 * Description: Set info code in callback. contain error and connect
	 * information
	 * 
	 * 
	 */
	public void setLastInfoCode(int lastInfoCode) {
		this.mLastInfoCode = lastInfoCode;
	}

	/**
	 * Description: get info code
	 * 
	 * 
	 */
	public int getLastInfoCode() {
		return mLastInfoCode;
	}

	/**
	 * Description: get last device
	 * 
	 * 
	 */
	public BaseDevice getLastDevice() {
		return mLastDevice;
	}

	public void setLastDevice(BaseDevice device) {
		this.mLastDevice = device;
	}

	public BaseChannel getLastChannel() {
		return mLastChannel;
	}

	public void setLastChannel(BaseChannel channel) {
		this.mLastChannel = channel;
	}

	/**
	 * Description: show receive error information. cannot change quality
	 * 
	 * 
	 */
	public void showLiveErrorInfo(boolean error) {
		// Passing false only clears the flag; a check already pending will then stop monitoring
		// without changing the quality text.
		this.mIsHaveError = error;
		// start timer to revert current main calls
		if (mIsHaveError) {
			// The start time is refreshed even when a check is already pending, so that check sees
			// the newer error and postpones the revert.
			setErrorStartTime();
			if (isMonitorOSDRunning()) { // no need star running if has
											// monitoring already
				// if has monitoring error, complete errors time will sure to
				// increase, star thread also will running ,needn't create again
			} else {
				setMonitorOSDThreadRunning(true);
				// new Handler() binds to the calling thread's Looper, so this must run on a thread
				// that has one; rechecks use the application's handler instead.
				Handler mainHandler = new Handler();
				mainHandler.postDelayed(new RevertLiveOSD(), FAIL_TIME);
			}

		}
	}

	/**
	 * Description: show convert error information error information(dialog)
	 * need true, pop conversion error dialog information need true ,pop
	 * conversion error dialog again
	 * 
	 * 
	 */
	public void showConvertErrorInfo(boolean error) {
		// Shares the error flag, start time and running flag with showLiveErrorInfo, so a single
		// revert check is pending at a time, live or convert, whichever was started first.
		this.mIsHaveError = error;
		// start timer to revert current main calls
		if (mIsHaveError) {
			setErrorStartTime();
			if (isMonitorOSDRunning()) { // no need star running if has
											// monitoring already
				// if has monitoring error, complete errors time will sure to
				// increase, star thread also will running ,needn't create again
			} else {
				setMonitorOSDThreadRunning(true);
				Handler mainHandler = new Handler();
				mainHandler.postDelayed(new RevertConvertOSD(), FAIL_TIME);
			}

		}
	}

	public boolean isHaveErrorInfo() {
		return this.mIsHaveError;
	}

	/**
	 * Description: set error start time
	 * 
	 * 
	 */
	public void setErrorStartTime() {
		this.mErrorStartTime = System.currentTimeMillis();
	}

	/**
	 * Description: get error start time
	 * 
	 * 
	 */
	public long getErrorStartTime() {
		return this.mErrorStartTime;
	}

	/**
	 * Example: an error at t=0 posts a check for t=5000. Another error at t=3000 resets the start,
	 * so at t=5000 only 2000 ms have passed and the check reposts for t=10000. There 7000 ms have
	 * passed and the quality text is reverted.
	 */
	public class RevertLiveOSD implements Runnable {

		@Override
		public void run() {
			if (isHaveErrorInfo()) {
				long currentTime = System.currentTimeMillis();
				long startTime = getErrorStartTime();
				if (currentTime - startTime < FAIL_TIME) {
					// has receive error info again, waiting next time to see
					// if
					// need change quality show text
					Handler mainHandler = CustomApplication.getInstance()
							.getHandler();
					mainHandler.postDelayed(new RevertLiveOSD(), FAIL_TIME);
				} else { // main stream client receive error and time out,
							// it is necessary to revert currently show quality
					BaseDevice curDevice = getLastDevice();
					BaseChannel curChannel = getLastChannel();
					Utils.updateQualityText(WindowStruct.this, curDevice, curChannel);
					// Clearing the flag lets the next error schedule a fresh check.
					setMonitorOSDThreadRunning(false);
				}
			} else { // close monitoring ability
				setMonitorOSDThreadRunning(false);
			}
		}

	}

	/**
	 * Same wait-and-recheck loop as RevertLiveOSD, but it restores the convert text.
	 */
	public class RevertConvertOSD implements Runnable {

		@Override
		public void run() {
			if (isHaveErrorInfo()) {
				long currentTime = System.currentTimeMillis();
				long startTime = getErrorStartTime();
				if (currentTime - startTime < FAIL_TIME) {
					// has receive error info again, waiting next time to see
					// if
					// need change quality show text
					Handler mainHandler = CustomApplication.getInstance()
							.getHandler();
					mainHandler.postDelayed(new RevertConvertOSD(), FAIL_TIME);
				} else { // convert streamError error and time out, OSD
					// it is necessary to revert OSD
					BaseDevice curDevice = getLastDevice();
					BaseChannel curChannel = getLastChannel();
					Utils.updateConvertText(WindowStruct.this, curDevice,
							curChannel);
					setMonitorOSDThreadRunning(false);
				}
			} else { // close monitoring
				setMonitorOSDThreadRunning(false);
			}
		}

	}

	/**
	 * Description: this variable is true . if receive current set streamError
	 * status or streamError type info, branch jujudge error information
	 * 
	 * 
	 */
	public void setIsAcceptCallBackTime(boolean acceptCallBackTime) {
		this.mIsAcceptCallBackTime = acceptCallBackTime;
	}

	public boolean isAcceptCallBackTime() {
		return this.mIsAcceptCallBackTime;
	}

	/**
	 * Description: set monitored state flag
	 * 
	 * 
	 */
	public void setMonitorOSDThreadRunning(boolean running) {
		this.mMonitorOSDThreadRunning = running;
	}

	/**
	 * Description: judge if has monitored state
	 * 
	 * 
	 */
	public boolean isMonitorOSDRunning() {
		return this.mMonitorOSDThreadRunning;
	}

	/**
	 * Description: set scroll time from the given calendar
	 * 
	 * 
	 */
	public void setScrolllCalendar(Calendar cal) {
		// A null calendar is ignored and the previous scroll time stays.
		if (cal != null)
			this.mScrollCalendar.setTimeInMillis(cal.getTimeInMillis());
	}

	/**
	 * By callback time, set current scroll th time
	 * 
	 * 
	 */
	public void setScrolllCalendarByCallBack(long utcTime) {
		// utcTime is in epoch milliseconds, the unit Calendar.setTimeInMillis takes.
		this.mScrollCalendar.setTimeInMillis(utcTime);
	}

	/**
	 * Description: get scroll time
	 * 
	 * 
	 */
	public long getScrollTime() {
		return this.mScrollCalendar.getTimeInMillis();
	}

	/**
	 * Description: set if dialog block
	 * 
	 * 
	 */
	public void setDialogBlock(boolean block) {
		this.mSP7DialogBlock = block;
	}

	/**
	 * if cannot send command, communicate has block or communicate has close
	 * should not block
	 * 
	 */
	public boolean isDialogBlock() {
		return this.mSP7DialogBlock;
	}

	/**
	 * Description: set button
	 * 
	 */
	public void setOnWindowClickListener(final OnWindowClickListener listener) {

		// A null listener is ignored, and the earlier listener and click handlers stay in place.
		// The handlers read mListener when clicked, so a later non-null call retargets them.
		if (listener == null) {
			return;
		}
		mListener = listener;

		getPlayViewItemContainer().getRefreshImageView().setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						 mListener.onRefresh(WindowStruct.this);
					}
				});

		getPlayViewItemContainer().getAddChannelImageView().setOnClickListener(
				new OnNoDoubleClickListener() {
					@Override
					protected void onNoDoubleClick(View v) {
						mListener.openSingleChannel(WindowStruct.this);
					}
				});
	}

	/*
	 * View selection *
	 */
	/**
	 * Window selection callback interface
	 */
	public interface OnWindowSelectedListener {
		public void onWindowSelected(WindowStruct win, boolean isSelected);
	}

	/**
	 * Window status change callback interface
	 */
	public interface OnWindowStausChange {
		public void onWindowStatusChange(boolean changed);
	}


	/**
	 * Description: register the callback
	 * 
	 * 
	 */
	public void setWindowSelectedListener(
			OnWindowSelectedListener windowSelectedListener) {
		this.mWindowSelectedListener = windowSelectedListener;
	}

	/**
	 * View current selected listener
	 */
	private WindowLinearLayout.OnViewSelectedListener mViewSelectedListener;

	public PLAYBACK_SPEED getPlaySpeed() {
		return mPlaySpeed;
	}

	public void setPlaySpeed(PLAYBACK_SPEED mPlaySpeed) {
		this.mPlaySpeed = mPlaySpeed;
	}

	public PLAYBACK_QUALITY getPlayQuality() {
		return mPlayQuality;
	}

	public void setPlayQuality(PLAYBACK_QUALITY mPlayQuality) {
		this.mPlayQuality = mPlayQuality;
	}

}
