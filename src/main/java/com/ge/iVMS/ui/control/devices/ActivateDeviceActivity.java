/*
 * Lets the user set a password for the fixed admin account and then activates a device with it.
 * The device is either one found by SADP discovery or the locally stored device, chosen by an
 * intent flag. Each edit and focus change rates the password through MobileUtility, and setLevle
 * shows the strength bar or the invalid-password text. Confirm checks the strength and the
 * repeated password, then runs ActivateTask off the main thread. The outcome goes back to the
 * caller as an activity result with an activate_status extra.
 */
package com.ge.iVMS.ui.control.devices;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ge.iVMS.R;
import com.ge.iVMS.base.error.AppErrorManager;
import com.ge.iVMS.business.localdevice.LocalDeviceBusiness;
import com.ge.iVMS.business.sadpdevice.SADPBusiness;
import com.ge.iVMS.manager.localDevice.LocalDeviceManager;
import com.ge.iVMS.ui.component.CustomToast;
import com.ge.iVMS.ui.component.PasswordLevelView;
import com.ge.iVMS.ui.control.devices.sadp.SADPDeviceInfoActivity;
import com.ge.iVMS.ui.control.main.BaseActivity;
import com.ge.iVMS.ui.control.util.WidgetHelper;
import com.dalsabex.mobileutility.MobileUtility;

/**
 * Description: 激活设备
 */


public class ActivateDeviceActivity extends BaseActivity {

	private TextView mUserNameValue = null;
	private EditText mPasswordEditText = null;
	/**
	 * Becomes true on the password field's first loss of focus or on the first confirm press, and
	 * is never reset. Until then a too-weak password only hides the level bar instead of showing
	 * the invalid message.
	 */
	private boolean mPasswordLoseFocusBefore = false;
	private EditText mConfirmPasswordEditText = null;
	private View mLevelLayout = null;
	private TextView mInvalidInfoTextView = null;
	private PasswordLevelView mPasswordLevelView = null;
	private TextView mPasswordTextView = null;
	private TextView mNotCompareTextView = null;
	private Button mConfirmButton = null;
	/**
	 * Created in ActivateTask.onPreExecute and cancelled in onPostExecute.
	 */
	private Dialog mWaitDialog = null;
	/**
	 * Holds the latest password text, set by the text watcher; it stays null until the user first
	 * edits the field.
	 */
	private String mPassword = null;
	/**
	 * Read from the from_sadp_key extra, defaulting to false. True sends activation through
	 * SADPBusiness; false sends it through LocalDeviceBusiness with the globally shared local
	 * device.
	 */
	private boolean mIsSADPDevice = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.localdevice_activate_device_activity);
		Intent intent = getIntent();
		if (intent != null) {
			mIsSADPDevice = intent.getBooleanExtra("from_sadp_key", false);
		}
		
		initView();
		findViews();
		// setListener must come after findViews, since it attaches listeners to the views found
		// there.
		setListener();
	}

	private void initView() {
		mRightBtn.setVisibility(View.INVISIBLE);
		mTitleTv.setText(R.string.kCreatePassword);
	}

	private void findViews() {
		mUserNameValue = (TextView) findViewById(R.id.username_value);
		mUserNameValue.setText("admin");	//Note: 默认为admin不可修改
		mPasswordEditText = (EditText) findViewById(R.id.password_edittext);
		mConfirmPasswordEditText = (EditText) findViewById(R.id.confirm_password_edittext);
		mInvalidInfoTextView = (TextView) findViewById(R.id.password_invalid_textview);
		mLevelLayout  = (LinearLayout) findViewById(R.id.password_level_layout);
		mPasswordLevelView = (PasswordLevelView) findViewById(R.id.password_level_view);
		mPasswordTextView = (TextView) findViewById(R.id.password_level_textview);
		mNotCompareTextView = (TextView) findViewById(R.id.compare_password_textview);
		mConfirmButton = (Button) findViewById(R.id.confirm_button);
	}

	private void setListener() {
		mLeftBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				hideInputMethod(v);
				// Reports cancellation so the caller can tell a back press apart from a finished
				// activation.
				ActivateDeviceActivity.this.setResult(RESULT_CANCELED);
				ActivateDeviceActivity.this.finish();
			}
		});
		
		mConfirmButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Setting the flag first makes setLevle show the invalid-password text even if the
				// field never lost focus.
				mPasswordLoseFocusBefore = true;
				// The user name passed for rating matches the fixed admin name shown in the form.
				int nLevel = MobileUtility.getInstance().checkPasswordLevel(mPassword, "admin");
				//密码错误
				if (nLevel <= 0) {
					// A rating of 0 or below makes setLevle show the invalid text, and activation
					// does not start.
					setLevle(nLevel);
				}
				//密码与重复密码不一致
				else if(!mPassword.equals(
						mConfirmPasswordEditText.getText().toString())){
					// The strength passes but the repeat differs; the mismatch text stays until a
					// confirm with matching fields hides it.
					mNotCompareTextView.setVisibility(View.VISIBLE);
				}
				else{
					// Both checks passed: the keyboard is hidden and the mismatch text cleared
					// before ActivateTask runs on the shared thread pool, keeping activation off
					// the main thread.
					hideInputMethod(v);
					mNotCompareTextView.setVisibility(View.INVISIBLE);
					// 激活设备
					new ActivateTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
				}
			}
		});
		
		mPasswordEditText.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
			
			@Override
			public void afterTextChanged(Editable s) {
				// Each edit refreshes mPassword and re-rates it, so the strength bar follows
				// typing.
				mPassword = s.toString();
				setLevle(MobileUtility.getInstance().checkPasswordLevel(mPassword, "admin"));
			}
		});
		
		mPasswordEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				// Only the first loss of focus matters; later changes leave the flag true.
				if(!hasFocus && !mPasswordLoseFocusBefore){
					mPasswordLoseFocusBefore = true;
				}
				// Rating runs on both gaining and losing focus, so the invalid text appears as
				// soon as the flag turns on.
				setLevle(MobileUtility.getInstance().checkPasswordLevel(mPassword, "admin"));
			}
		});
	}
	
	/**
	 * Maps a rating to the form. A rating of 0 or below hides the level bar and shows the invalid
	 * text only once mPasswordLoseFocusBefore is set. Ratings 1 to 3 show the bar with the weak,
	 * normal or strong label and colour. A rating above 3 shows the bar but leaves its level and
	 * label as they were.
	 */
	private void setLevle(int nLevel){
		if (nLevel <= 0) {
			if (mPasswordLoseFocusBefore) {
				mInvalidInfoTextView.setVisibility(View.VISIBLE);
				mLevelLayout.setVisibility(View.GONE);
			} else {
				mInvalidInfoTextView.setVisibility(View.GONE);
				mLevelLayout.setVisibility(View.GONE);
			}
		} else {
			mInvalidInfoTextView.setVisibility(View.GONE);
			mLevelLayout.setVisibility(View.VISIBLE);
			switch (nLevel) {
			case 1:
				mPasswordLevelView.setPasswordLevel(1);
				mPasswordTextView.setText(R.string.kWeak);
				mPasswordTextView.setTextColor(0xFFFD0500);
				break;
			case 2:
				mPasswordLevelView.setPasswordLevel(2);
				mPasswordTextView.setText(R.string.kNormal);
				mPasswordTextView.setTextColor(0xFFFE9D03);
				break;
			case 3:
				mPasswordLevelView.setPasswordLevel(3);
				mPasswordTextView.setText(R.string.kStrong);
				mPasswordTextView.setTextColor(0xFF5CDF02);
				break;
			}
		}
	}
	
	private void hideInputMethod(View view) {
		InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		// Hides the soft keyboard for the given view's window only when an input method is active.
		if (inputMethodManager.isActive()) {
			inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 2);
		}
	}
	
	private class ActivateTask extends AsyncTask<Object, Object, Boolean> {

		/**
		 * Stays -1 on success. On failure it holds AppErrorManager's last error, read right after
		 * the failing call.
		 */
		int errorCode = -1;
		@Override
		protected void onPreExecute() {
			mWaitDialog = WidgetHelper.showWaitDialog(
					ActivateDeviceActivity.this, false, false);
		}
		
		@Override
		protected Boolean doInBackground(Object... params) {
			// The SADP path activates the device held by SADPDeviceInfoActivity. Otherwise the
			// shared local device from LocalDeviceInfoActivity is activated with the new password.
			if(mIsSADPDevice){
				if (SADPBusiness.getInstance().activeDevice(
						mPassword, SADPDeviceInfoActivity.getDevice()) == false) {
					errorCode = AppErrorManager.getInstance().getLastError();
					return false;
				}
			}else{
				if (LocalDeviceBusiness.getInstance().activate(
						LocalDeviceInfoActivity.getGlobleDevice(), mPassword) == false) {
					errorCode = AppErrorManager.getInstance().getLastError();
					return false;
				}
			}
			return true;
		}
		
		@Override
		protected void onPostExecute(Boolean result) {
			// Closes the wait dialog on both outcomes.
			mWaitDialog.cancel();
			if (result) {
				// On success only a local device is updated: its credentials become admin and the
				// new password, and are saved through LocalDeviceManager.
				if (!mIsSADPDevice) {
					LocalDeviceInfoActivity.getGlobleDevice().setUserName("admin");
					LocalDeviceInfoActivity.getGlobleDevice().setPassword(mPassword);
					LocalDeviceManager.getInstance().updateDevice(LocalDeviceInfoActivity.getGlobleDevice(), false);
				}
				// An activate_status of 0 tells the caller that activation succeeded.
				setResult(RESULT_OK, 
						new Intent().putExtra("activate_status", 0));
				finish();
			} else {
				// Error code 252 is not shown as an error. The screen finishes with RESULT_OK and
				// activate_status 1, so the caller handles it separately.
				if (252 == errorCode) {
					setResult(RESULT_OK, 
							new Intent().putExtra("activate_status", 1));
					finish();
				} else {
					// Any other failure shows the error text and keeps the screen open so the user
					// can retry.
					CustomToast.toastShow(ActivateDeviceActivity.this, AppErrorManager.getInstance().getErrorString(errorCode), 0);
				}
			}
		}
		
	}

}
