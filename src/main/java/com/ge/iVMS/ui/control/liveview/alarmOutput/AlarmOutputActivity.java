/*
 * Shows a local device's alarm outputs as a list of switches in a popup over a dimmed mask. The
 * device is found by the "device_db_id" extra, and its output list feeds the adapter. A switch
 * change is sent to the device at once: on success the list redraws; on failure the flag is
 * flipped back and the last error is shown as a toast. The popup's size follows the screen
 * orientation and is reapplied on configuration change. Tapping outside, pausing or finishing
 * hides the mask and returns RESULT_CANCELED.
 */
package com.ge.iVMS.ui.control.liveview.alarmOutput;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.ge.iVMS.R;
import com.ge.iVMS.app.CustomApplication;
import com.ge.iVMS.base.error.AppErrorManager;
import com.ge.iVMS.business.localdevice.OutputAlarmBusiness;
import com.ge.iVMS.business.interfaces.IOutputAlarmBusiness;
import com.ge.iVMS.entity.LocalDevice;
import com.ge.iVMS.manager.localDevice.LocalDeviceManager;
import com.ge.iVMS.ui.component.CustomToast;
import com.ge.iVMS.ui.component.VerifyPasswordActivity;
import com.ge.iVMS.ui.control.main.MenuControl;

import java.util.ArrayList;

public class AlarmOutputActivity extends VerifyPasswordActivity {

	/**
	 * Starts empty so the adapter still gets a list when the extra is missing or no device
	 * matches; otherwise it is replaced by the device's own list.
	 */
	private ArrayList<LocalDevice.OutputAlarmConfig> mOutputAlarmConfigs = new ArrayList<LocalDevice.OutputAlarmConfig>();;
	private LocalDevice mLocalDevice;

	private ListView mAlarmOutputList;
	private AlarmOutputListAdapter mAdapter;
	private View mMainLayout = null;
	private LinearLayout mAlarmOutputLayout = null;
	private RelativeLayout mTopLayout;
	private View mRightLayout;
	private AlarmOutputListAdapter.IOutputSwitchChanged mlistener;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Sets the main layout of this Activity
		setContentView(R.layout.alarm_output_frame);

		mMainLayout = findViewById(R.id.main_layout);
		mAlarmOutputLayout = (LinearLayout) findViewById(R.id.alarm_output_layout);
		// Must run after mMainLayout and mAlarmOutputLayout are looked up, because it reads and
		// changes their layout params.
		initLayoutParams();
		mAlarmOutputList = (ListView) findViewById(R.id.alarm_output_listview);
		mTopLayout = (RelativeLayout) findViewById(R.id.top_layout);
		mRightLayout = findViewById(R.id.right_layout);

		// get device by device id
		long deviceDBId = getIntent().getLongExtra(
				"device_db_id", -1);
		// -1 is the default when the extra is absent, so only a non-negative id triggers the
		// lookup.
		if (deviceDBId > -1) {
			mLocalDevice = LocalDeviceManager.getInstance()
					.queryDeviceWithDeviceDBId(deviceDBId);
			if (mLocalDevice != null) {
				mOutputAlarmConfigs = mLocalDevice.getOutPutAlarmList();
			}
		}
		// Must come before updateListData, because the adapter is built with mlistener; in the
		// other order the adapter would get a null listener.
		initListeners();

		updateListData();
	}

	@Override
	protected void onStart() {
		// Shows the shared MenuControl mask behind this popup; doExit hides it again.
		MenuControl.mMaskLayout.setBackgroundColor(getResources().getColor(
				R.color.mask_bg));
		MenuControl.mMaskLayout.setVisibility(View.VISIBLE);
		super.onStart();
	}

	private void initListeners() {
		// The top and right areas lie outside the list panel, so tapping either one closes the
		// screen.
		mTopLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				finish();
			}
		});
		mRightLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		mlistener = new AlarmOutputListAdapter.IOutputSwitchChanged() {

			@Override
			public void onSwitchChanged(LocalDevice.OutputAlarmConfig outputConfig) {
				IOutputAlarmBusiness business = OutputAlarmBusiness.getInstance();
				// Sends the changed switch state to the device; mLocalDevice is null if the lookup
				// in onCreate found nothing.
				boolean isSuccess = business.requestToSetOutPutAlarm(
						mLocalDevice, outputConfig);

				if (isSuccess) {
					mAdapter.notifyDataSetChanged();
				} else {
					// revert the switch state on failure
					for (LocalDevice.OutputAlarmConfig existingConfig : mOutputAlarmConfigs) {
						if (existingConfig.getAlarmNumber() == outputConfig
								.getAlarmNumber()) {
							outputConfig.setAlarmOpen(!outputConfig
									.isAlarmOpen());
						}
					}
					CustomToast
							.toastShow(
									AlarmOutputActivity.this,
									AppErrorManager
											.getInstance()
											.getErrorString(
													AppErrorManager
															.getInstance()
															.getLastError()),
									0);
				}
			}

		};

	}

	private void initLayoutParams() {
		ViewGroup.LayoutParams layoutParams = mMainLayout.getLayoutParams();
		ViewGroup.LayoutParams layoutParams2 = mAlarmOutputLayout.getLayoutParams();
		if (CustomApplication.getInstance().getScreenInitControl()
				.isLandScape()) {
			// when screen is landscape
			// full screen
			this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
			this.getWindow().clearFlags(
					WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);

			// In landscape the panel is as wide as the screen height, e.g. 1080 px on a 1920x1080
			// landscape screen, and the list layout gets that same value as its height.
			layoutParams.width = getResources().getDisplayMetrics().heightPixels;
			layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;

			layoutParams2.height = layoutParams.width ;
		} else {
			this.getWindow().addFlags(
					WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
			this.getWindow().clearFlags(
					WindowManager.LayoutParams.FLAG_FULLSCREEN);

			// In portrait the panel fills its parent and the list height comes from the
			// alarm_output_layout_height dimension.
			layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
			layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;

			layoutParams2.height = (int) this.getResources().getDimension(
					R.dimen.alarm_output_layout_height);
		}
		mMainLayout.setLayoutParams(layoutParams);
	}

	private void updateListData() {
		mAdapter = new AlarmOutputListAdapter(this, mOutputAlarmConfigs,
				mlistener);
		mAlarmOutputList.setAdapter(mAdapter);
		mAdapter.notifyDataSetChanged();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		// Recomputes the sizes so a rotation while the popup is open reapplies the landscape or
		// portrait layout.
		initLayoutParams();
		super.onConfigurationChanged(newConfig);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Any pause closes the popup, so it never stays open in the background.
		doExit();
	}

	/**
	 * Calls super.finish directly so this path does not re-enter the overridden finish below.
	 */
	private void doExit() {
		MenuControl.mMaskLayout.setVisibility(View.GONE);
		setResult(Activity.RESULT_CANCELED);
		super.finish();
	}

	@Override
	public void finish() {
		// Cleans up through doExit, then picks the exit animation pair for the current
		// orientation, the same pairs AlarmOutputControl uses when it opens this screen.
		doExit();
		if (CustomApplication.getInstance().getScreenInitControl()
				.isLandScape()) {
			// when screen is landscape
			overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
		} else {
			overridePendingTransition(R.anim.popup_show, R.anim.popup_dismiss);
		}

	}
}
