/*
 * Lets the user change the EZVIZ account password through three input fields and a save button.
 * Each field's text watcher passes the input through Utils.passwordFilter and re-checks whether
 * all three fields hold non-blank text, which is what enables save. Tapping save hides the
 * keyboard, copies the field texts into the member strings and runs validatePassword. Only if that
 * passes does it call EZVIZAccountBusiness.modifyPassword on a new thread behind a wait dialog.
 * The outcome is posted back through mHandler: success saves the new password with AppPreference
 * and closes the screen, and failure shows AppErrorManager's last error.
 */
package com.ge.iVMS.ui.control.ezviz;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.Toast;

import com.ge.iVMS.R;
import com.ge.iVMS.app.preference.AppPreference;
import com.ge.iVMS.base.error.AppErrorManager;
import com.ge.iVMS.business.ezviz.EZVIZAccountBusiness;
import com.ge.iVMS.ui.component.ClearEditText;
import com.ge.iVMS.ui.component.CustomToast;
import com.ge.iVMS.ui.control.main.BaseActivity;
import com.ge.iVMS.ui.control.util.Utils;
import com.ge.iVMS.ui.control.util.WidgetHelper;

public class EZVIZChangePWDActivity extends BaseActivity implements View.OnClickListener {
	private ClearEditText mCEOldPWD;
	private ClearEditText mCENewPWD;
	private ClearEditText mCEConfirmPWD;
	private Button mBTNSave;
	/**
	 * Created along with the activity on the main thread, so runnables posted to it from the
	 * worker thread in changePWd run where the dialog, toast and finish may be touched.
	 */
	private Handler mHandler = new Handler();
	/**
	 * Snapshots of the three fields taken in changePWd; validation, the worker thread and the
	 * posted runnable read these instead of the views.
	 */
	private String mOldPassword;
	private String mNewPassword;
	private String mComfirmNewPassword;
	private InputMethodManager mInputMethodManager;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ezviz_change_password);
		findViews();
		initData();
		setListener();
	}

	private void initData() {
		// Save starts disabled unless all three fields already hold non-blank text; the watchers
		// keep it in step after that.
		mBTNSave.setEnabled(getBtnStatus());
	}

	private void setListener() {
		mBTNSave.setOnClickListener(this);
		mLeftBtn.setOnClickListener(this);
		mCEOldPWD.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Re-evaluated on every edit, so clearing any one field disables save again.
				mBTNSave.setEnabled(getBtnStatus());
				String oldPwd = mCEOldPWD.getText().toString();
				String uname = Utils.passwordFilter(oldPwd);
		    	// The field is rewritten only when the filter changed the text; that setText
		    	// re-enters this watcher, and this check keeps an unchanged text from being set
		    	// again.
		    	if (!oldPwd.equals(uname)) {
		    		mCEOldPWD.setText(uname);
		    	}    
		    	// Moves the cursor to the end of the text on every edit, including right after a
		    	// rewrite by setText.
		    	mCEOldPWD.setSelection(mCEOldPWD.length());
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}
			
			@Override
			public void afterTextChanged(Editable s) {
			}
		});
		// Same filter-and-enable handling as the old password field, applied to the new password.
		mCENewPWD.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				mBTNSave.setEnabled(getBtnStatus());
				String newPwd = mCENewPWD.getText().toString();
				String uname = Utils.passwordFilter(newPwd);
		    	if (!newPwd.equals(uname)) {
		    		mCENewPWD.setText(uname);
		    	}    
		    	mCENewPWD.setSelection(mCENewPWD.length());
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}
			
			@Override
			public void afterTextChanged(Editable s) {
			}
		});
		// Same filter-and-enable handling, applied to the confirmation field.
		mCEConfirmPWD.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				mBTNSave.setEnabled(getBtnStatus());
				String confirmPwd = mCEConfirmPWD.getText().toString();
				String uname = Utils.passwordFilter(confirmPwd);
		    	if (!confirmPwd.equals(uname)) {
		    		mCEConfirmPWD.setText(uname);
		    	}    
		    	mCEConfirmPWD.setSelection(mCEConfirmPWD.length());
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}
			
			@Override
			public void afterTextChanged(Editable s) {
			}
		});
	}

	private void findViews() {
		mInputMethodManager =  (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		// mLeftBtn, mRightBtn and mTitleTv belong to BaseActivity's title bar; here the left
		// button is styled as back and the right one is hidden.
		mLeftBtn.setBackgroundResource(R.drawable.back_selector);
		mRightBtn.setVisibility(View.GONE);
		mTitleTv.setText(R.string.kModifyPassword);
		
		mCEOldPWD = (ClearEditText) findViewById(R.id.ce_ezviz_chgpwd_oldpwd);
		mCENewPWD = (ClearEditText) findViewById(R.id.ce_ezviz_chgpwd_newpwd);
		mCEConfirmPWD = (ClearEditText) findViewById(R.id.ce_ezviz_chgpwd_confirmpwd);
		mBTNSave = (Button) findViewById(R.id.btn_ezviz_chgpwd_save);
	}
	
	/**
	 * Uses trimmed text, so a field of only spaces counts as empty, while validatePassword later
	 * measures the untrimmed text.
	 */
	private boolean getBtnStatus() {
		boolean status = !TextUtils.isEmpty(mCEOldPWD.getText().toString().trim())
				&& !TextUtils.isEmpty(mCENewPWD.getText().toString().trim())
				&& !TextUtils.isEmpty(mCEConfirmPWD.getText().toString().trim());
		
		return status;
	}
	
	@Override
	public void onClick(View v) {		
		switch (v.getId()) {
		case R.id.base_left_button: {
			finish();
			break;
		}
		case R.id.btn_ezviz_chgpwd_save: {
			mInputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
			changePWd();
			
			break;
		}
		}
	}

	private void changePWd() {
		mOldPassword = mCEOldPWD.getText().toString();
		mNewPassword = mCENewPWD.getText().toString();
		mComfirmNewPassword = mCEConfirmPWD.getText().toString();
		
		// A validation failure shows its own toast and stops here, before any dialog or thread is
		// created.
		if (!validatePassword())
			return;

		// Shown on the main thread and dismissed in the posted result runnable on both outcomes.
		final Dialog waitDialog = WidgetHelper.showWaitDialog(this, false, false);
		new Thread(new Runnable() {
			// Written by the worker thread before the result is posted and read only inside the
			// posted runnable; stays 0 on success.
			int error = 0;
			@Override
			public void run() {
				// 修改密码
				final boolean flag = EZVIZAccountBusiness.getInstance()
						.modifyPassword(mOldPassword, mNewPassword);
				if (!flag) {
					error = AppErrorManager.getInstance().getLastError();
				}
				// Hands the result back to the main thread, since the dialog, toast and finish
				// must not be touched from the worker.
				mHandler.post(new Runnable() {
					@Override
					public void run() {
						waitDialog.dismiss();
						if (flag) {
							CustomToast.makeText(
									EZVIZChangePWDActivity.this,
									getString(R.string.kModifyPasswordOk),
									Toast.LENGTH_LONG).show();
							// finish does not end this runnable, so the new password is still
							// saved under the current user name after the screen is asked to
							// close.
							finish();
							AppPreference.getInstance().saveAccountInfo(EZVIZAccountBusiness.getInstance().getUserInfo().getUserName(),
																		mComfirmNewPassword);
						} else {
							WidgetHelper.showErrorInfoToast(EZVIZChangePWDActivity.this, error);
						}
					}
				});

			}
		}).start();
	}
	
	/**
	 * Checks run in a fixed order and only the first failure is reported: the old password must
	 * have at least 6 characters, the new one 6 to 16, then the three content checks, then an
	 * exact match with the confirmation. For example, a new password of 5 or 17 characters fails
	 * the length check and shows the same message as a short old password.
	 */
	private boolean validatePassword() {
		if (mOldPassword.length() < 6) {
			CustomToast.makeText(this, getString(R.string.kSP7PasswordLengthLimit), Toast.LENGTH_LONG).show();
			return false;
		}
		if (mNewPassword.length() < 6 || mNewPassword.length() > 16) {
			CustomToast.makeText(this, getString(R.string.kSP7PasswordLengthLimit), Toast.LENGTH_LONG).show();
			return false;
		}
		if (Utils.isContainSameoneChar(mNewPassword)) {
			CustomToast.makeText(this, getString(R.string.kPasswordCannotSameChar), Toast.LENGTH_LONG).show();
			return false;
		}
		if (TextUtils.isDigitsOnly(mNewPassword)) {
			CustomToast.makeText(this, getString(R.string.kPasswordCannotDigitalOnly), Toast.LENGTH_LONG).show();
			return false;
		}
		if (Utils.isContainCharaterOnly(mNewPassword)) {
			CustomToast.makeText(this, getString(R.string.kPasswordCannotCharOnly), Toast.LENGTH_LONG).show();
			return false;
		}
		if (!mNewPassword.equals(mComfirmNewPassword)) {
			CustomToast.makeText(this, getString(R.string.kErrorApplicationPasswordNotMatch), Toast.LENGTH_LONG).show();
			return false;
		}
		return true;
	}
}
