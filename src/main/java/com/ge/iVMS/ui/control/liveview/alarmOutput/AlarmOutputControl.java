/*
 * Links the ALARM button on the portrait and landscape toolbars to AlarmOutputActivity for the
 * device in the current window. setCurrentWindow must be called when the selection or play status
 * changes. It keeps the window only while it is PLAYING and is not an EZVIZ channel or UIUtcDevice
 * device; for those types it disables the button. A click fetches the device's alarm outputs. If
 * there are any, the activity opens with request code 777, the button is marked selected and the
 * open flag is set. Otherwise, or on failure, a message appears on the window's OSD.
 */
package com.ge.iVMS.ui.control.liveview.alarmOutput;

import android.app.Activity;
import android.content.Intent;

import com.ge.iVMS.R;
import com.ge.iVMS.app.CustomApplication;
import com.ge.iVMS.base.error.AppErrorManager;
import com.ge.iVMS.business.localdevice.OutputAlarmBusiness;
import com.ge.iVMS.business.interfaces.IOutputAlarmBusiness;
import com.ge.iVMS.entity.BaseDevice;
import com.ge.iVMS.entity.LocalDevice;
import com.ge.iVMS.entity.channel.EZVIZChannel;
import com.ge.iVMS.ui.component.Toolbar;
import com.ge.iVMS.ui.control.liveview.LiveViewAgent;
import com.ge.iVMS.ui.control.liveview.WindowStruct;
import com.ge.iVMS.ui.control.utcdevoces.model.UIUtcDevice;
import com.ge.iVMS.ui.control.util.Utils;

public class AlarmOutputControl {
	/*
	 * Member variables *
	 */
	private WindowStruct mCurWindow;
	private LiveViewAgent mAgent;
	private Toolbar mToolbar;
	private Toolbar mLandToolbar;
	private boolean mIsAlarmOpen;

	/**
	 * The agent's toolbars must exist here, because initListeners registers on both at once.
	 */
	public AlarmOutputControl(LiveViewAgent agent) {
		this.mAgent = agent;
		this.mToolbar = mAgent.getToolBar();
		this.mLandToolbar = mAgent.getLandToolBar();
		initListeners();
	}

	private void initListeners() {
		Toolbar.OnItemClickListener listener = new Toolbar.OnItemClickListener() {
			@Override
			public void onItemClick(Toolbar.ActionImageButton button) {
				// Status is checked again at click time, because the window may have stopped since
				// setCurrentWindow stored it.
				if (button.getItemData().getActionID() == Toolbar.ACTION_ENUM.ALARM) {
					if (mCurWindow != null
							&& mCurWindow.getWindowStatus() == WindowStruct.WindowStatusEnum.PLAYING
							&& mCurWindow.getLastChannel() != null) {
						// add alarm output
						alarmOutputAction();
					}
				}

			}

		};
		mToolbar.addListener(listener);
		mLandToolbar.addListener(listener);
	}

	public void alarmOutputAction() {

		BaseDevice lastDevice = mCurWindow.getLastDevice();
		// Only LocalDevice instances are handled; for any other device a click does nothing.
		if (lastDevice instanceof LocalDevice) {
			LocalDevice mLocalDevice = (LocalDevice) lastDevice;
			IOutputAlarmBusiness business = OutputAlarmBusiness.getInstance();
			boolean isSuccess = business
					.requestTogetOutPutAlarm(mLocalDevice);

			if (isSuccess) {
				if (mLocalDevice.getOutPutAlarmCount() > 0) {
					Intent intent = new Intent();
					intent.setClass(mAgent.getContext(),
							AlarmOutputActivity.class);
					// Passes only the database id; the activity looks the device up again through
					// LocalDeviceManager.
					intent.putExtra("device_db_id",
							mLocalDevice.getDBId());
					// Started through the fragment context with request code 777, so the cancelled
					// result is delivered there.
					mAgent.getFragmentContext().startActivityForResult(intent,
							777);

					if (CustomApplication.getInstance()
							.getScreenInitControl().isLandScape()) {
						((Activity) mAgent.getContext())
								.overridePendingTransition(
										R.anim.push_left_in,
										R.anim.push_left_out);
					} else {
						((Activity) mAgent.getContext())
								.overridePendingTransition(R.anim.popup_show,
										R.anim.popup_dismiss);
					}
					// Both toolbars stay in step, so the selected state holds after a rotation.
					mToolbar.setActionImageButtonSelected(
							Toolbar.ACTION_ENUM.ALARM, true);
					mLandToolbar.setActionImageButtonSelected(
							Toolbar.ACTION_ENUM.ALARM, true);
					setAlarmOpen(true);
				} else {
					// not found any output alarm
					Utils.updateOSD(mCurWindow, mCurWindow.getLastDevice()
							.getName(), mCurWindow.getLastChannel()
							.getChannelName(), R.string.kZeroAlarmOutput, true);
				}

				mLocalDevice.getOutPutAlarmList();

			} else {
				// show error message
				Utils.showWindowErrorInfo(mCurWindow, mCurWindow
						.getLastDevice().getName(), mCurWindow
						.getLastChannel().getChannelName(), AppErrorManager
						.getInstance().getLastError(), true);
			}
		}
	}

	/*
	 * Alarm output allow enable *
	 */
	/** Set current window */
	public void setCurrentWindow(WindowStruct win) {
		/* Initialize */
		this.mCurWindow = null;
		// For a null or non-playing window the button stays enabled, but mCurWindow stays null, so
		// a click does nothing.
		if (win == null
				|| win.getWindowStatus() != WindowStruct.WindowStatusEnum.PLAYING) {
			// Enable toolbar
			mToolbar.setActionImageButtonEnable(
					Toolbar.ACTION_ENUM.ALARM, true);
			mLandToolbar.setActionImageButtonEnable(
					Toolbar.ACTION_ENUM.ALARM, true);
			return;
		}

		// EZVIZ channels and UIUtcDevice devices get the button disabled and leave mCurWindow
		// null.
		if (win.getLastChannel() instanceof EZVIZChannel
				|| win.getLastDevice() instanceof UIUtcDevice) {
			mToolbar.setActionImageButtonEnable(
					Toolbar.ACTION_ENUM.ALARM, false);
			mLandToolbar.setActionImageButtonEnable(
					Toolbar.ACTION_ENUM.ALARM, false);
			return;
		}

		/* Enable toolbar */
		mToolbar.setActionImageButtonEnable(Toolbar.ACTION_ENUM.ALARM,
				true);
		mLandToolbar.setActionImageButtonEnable(
				Toolbar.ACTION_ENUM.ALARM, true);

		/* Update current window */
		this.mCurWindow = win;
	}



	/**
	 *  close alarm
	 */
	public void closeAlarm() {
		// Undoes the selected state and open flag set in alarmOutputAction, on both toolbars.
		mToolbar.setActionImageButtonSelected(
				Toolbar.ACTION_ENUM.ALARM, false);
		mLandToolbar.setActionImageButtonSelected(
				Toolbar.ACTION_ENUM.ALARM, false);
		setAlarmOpen(false);
	}

	public boolean isAlarmOpen() {
		return mIsAlarmOpen;
	}

	public void setAlarmOpen(boolean mIsAlarmOpen) {
		this.mIsAlarmOpen = mIsAlarmOpen;
	}
}
