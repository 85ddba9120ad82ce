/*
 * Shows one pushed alarm, either a remote access request or a new firmware notice, chosen by
 * boolean intent extras, and looks up the related device by the key in the intent. onCreate reads
 * the extras and the device before findViews and setListener, because both read those fields.
 * findViews also marks the message expired from its time. Tapping the button on a live remote
 * access request runs LoginDeviceAsyncTask, which logs the device out and in again and sets its
 * approval status off the UI thread, then reports the result in a toast.
 */
package com.ge.iVMS.ui.control.alarm;

import android.app.Dialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.ge.iVMS.R;
import com.ge.iVMS.base.CustomLog;
import com.ge.iVMS.base.error.AppErrorManager;
import com.ge.iVMS.business.cloudmessage.AccessApprovalBusiness;
import com.ge.iVMS.business.localdevice.LocalDeviceBusiness;
import com.ge.iVMS.entity.LocalDevice;
import com.ge.iVMS.manager.localDevice.LocalDeviceManager;
import com.ge.iVMS.ui.component.CustomToast;
import com.ge.iVMS.ui.control.main.BaseActivity;
import com.ge.iVMS.ui.control.util.WidgetHelper;

public class AlarmDetailActivity extends BaseActivity {

	private LocalDevice currentDevice;
	private TextView contentLayout = null;
	private TextView btnView = null;// 按钮

	private boolean isNewVersionAvailable = false;
	private boolean isRemoteAccess = false;
	private boolean isExpired = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.alarm_detail_layout);
		// If both flags are true, findViews shows the remote access text.
		this.isRemoteAccess = 
				this.getIntent()
					.getBooleanExtra("is_remote_access", false);
		this.isNewVersionAvailable = 
				this.getIntent()
					.getBooleanExtra("is_new_version_available", false);
		String deviceKey = 
				this.getIntent().getStringExtra("device_serial_key");
		// May be null when no device matches the key; the firmware text then uses an empty name,
		// and a remote access tap does nothing.
		currentDevice = 
				LocalDeviceManager.getInstance()
					.queryDeviceWithUltra(deviceKey);
		findViews();
		setListener();
	}

	private void findViews() {
		contentLayout = (TextView) findViewById(R.id.content_layout);
		btnView = (TextView) findViewById(R.id.btn_tv);
		mLeftBtn.setBackgroundResource(R.drawable.back_selector);
		mRightBtn.setVisibility(View.INVISIBLE);
		long msgTime = getIntent().
					getLongExtra("msg_time_key", 0);
		long currentTime = System.currentTimeMillis();
		// A missing msg_time_key defaults to 0, so the age equals the current epoch time and the
		// message counts as expired.
		long durtionTime = currentTime - msgTime;
		CustomLog.i("AlarmDetailActivity", "durtionTime:"
				+ durtionTime);
		
		// requests older than 20 minutes are expired
		if (durtionTime > 1000 * 60 * 20) {
			// The limit is 1,200,000 ms; an age of exactly that much is still live, since the test
			// is strictly greater.
			isExpired = true;
		} else {
			isExpired = false;
		}
		// With neither flag set, the title, text and button keep their layout defaults and the
		// button does nothing when tapped.
		if (this.isRemoteAccess) {
			mTitleTv.setText(R.string.remote_access_request_alarm);
			contentLayout.setText(R.string.remote_access_approval_message);
			if (isExpired) {
				btnView.setText(R.string.expired);
			} else {
				btnView.setText(R.string.allow_access);
			}
		} else if (this.isNewVersionAvailable) {
			String deviceName = "";
			if (null != currentDevice) {
				deviceName = currentDevice.getName();
			}
			mTitleTv.setText(R.string.new_firmware_available_alarm);
			String message = getString(
					R.string.firmware_upgrade_push_message, deviceName);
			contentLayout.setText(message);
			btnView.setText(R.string.close);
		}
	}

	private void setListener() {
		mLeftBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		btnView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// An expired or device-less remote request does nothing here; the firmware notice
				// just closes the screen.
				if (isRemoteAccess && null != currentDevice && !isExpired) {
					new LoginDeviceAsyncTask(
							AlarmDetailActivity.this, 
							currentDevice)
				            .executeOnExecutor(
				            		AsyncTask.THREAD_POOL_EXECUTOR);
				} else if (isNewVersionAvailable) {
					finish();
				}
			}
		});
	}

	/**
	 * Inner class so onPostExecute can show its toasts on the enclosing activity.
	 */
	class LoginDeviceAsyncTask 
		extends AsyncTask<Void, Void, Boolean> {
		private Context ctx;
		private Dialog waitDialog;
		private boolean isCheckSucc;
		private LocalDevice device;
		private int errorCode;

		LoginDeviceAsyncTask(
				Context ctx, 
				LocalDevice device) {
			this.ctx = ctx;
			this.device = device;
		}

		@Override
		protected void onPreExecute() {
			// Shown before the work starts and dismissed in onPostExecute whichever way the work
			// ends.
			waitDialog = WidgetHelper.showWaitDialog(
					ctx, 
					false, 
					false);
		}

		@Override
		protected Boolean doInBackground(Void... params) {
			boolean ret = false;
			// The existing session is dropped before logging in again, and the approval status is
			// sent only if that login succeeds.
			LocalDeviceBusiness.getInstance()
				.logoutImmediately(device);
			ret = LocalDeviceBusiness.getInstance().login(device);
			if (ret) {
				ret = AccessApprovalBusiness.getInstance()
				.setAccessApprovalStatus(device);
			}
			// The last error is read right after the failing step on the worker thread, and
			// onPostExecute turns it into the toast text.
			if (!ret) {
				errorCode = 
						AppErrorManager.getInstance()
							.getLastError();
			}
			return ret;
		}

		@Override
		protected void onPostExecute(Boolean result) {
			waitDialog.dismiss();
			if (!result) {
				CustomToast.makeText(AlarmDetailActivity.this,
						AppErrorManager.getInstance().getErrorString(errorCode), Toast.LENGTH_SHORT).show();
				return;
			}
			CustomToast.makeText(
					AlarmDetailActivity.this, 
					R.string.kSaveSucess, 
					Toast.LENGTH_SHORT)
					.show();
		}
	}
}
