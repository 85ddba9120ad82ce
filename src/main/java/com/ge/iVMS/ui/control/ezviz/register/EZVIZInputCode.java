/*
 * Shows the verification-code entry screen for both the registration and password-change flows.
 * onCreate finds the widgets, reads the account, type and optional phone number from the launching
 * intent, then wires the listeners. The Next button stays disabled while the trimmed input is
 * empty. Pressing Next runs VerifySmsCodeAsyncTask, which checks the code off the UI thread and,
 * on success, opens EZVIZConfirmPWD with request code 11 for registration or 12 otherwise. A
 * result of 2 from that screen is passed back up and closes this one.
 */
package com.ge.iVMS.ui.control.ezviz.register;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.ge.iVMS.R;
import com.ge.iVMS.app.preference.AppPreference;
import com.ge.iVMS.base.error.AppErrorManager;
import com.ge.iVMS.business.ezviz.EZVIZAccountBusiness;
import com.ge.iVMS.ui.component.ClearEditText;
import com.ge.iVMS.ui.component.CustomToast;
import com.ge.iVMS.ui.control.main.BaseActivity;
import com.ge.iVMS.ui.control.util.WidgetHelper;

/**
 * 类说明：验证码界面 包含更改密码和注册时该界面
 */
public class EZVIZInputCode extends BaseActivity implements View.OnClickListener{
	
	private String mAccount; //账号
	private String mType; //注册或更改密码类型
	/**
	 * Set only when the launcher supplies PHONE_NUMBER, as the password-reset path in
	 * EZVIZInterRegister does; when it is absent or empty, the account is displayed instead.
	 */
	private String mPhoneNumber;
	
	/**
	 * Trimmed code captured when Next is pressed; onPostExecute forwards this field, not the
	 * task's own copy, to the next screen.
	 */
	private String mSmsVerifyCode;
	
	private ClearEditText mCECode;
	private TextView mTVphone;
	private TextView mTVInput;
	
	private Button mBTNNext;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ezviz_input_verification);
		// findViews must run first, because initData writes to the widgets it looks up and
		// replaces the title text that findViews sets.
		findViews();
		initData();
		setListener();
	}

	private void initData() {
		Intent intent = getIntent();
		mAccount = intent.getStringExtra("VERIFY_ACCOUNT");
		mType = intent.getStringExtra("TYPE");
		mPhoneNumber = intent.getStringExtra("PHONE_NUMBER");
		if (mPhoneNumber != null&&!mPhoneNumber.equals("")) {
			mTVphone.setText(mPhoneNumber);
		}else {
			mTVphone.setText(mAccount);
		}
		
		// The stored language flag picks the prompt: true shows the SMS wording and false the
		// email wording, matching the two register helpers that EZVIZInputPhone chooses between.
		if (AppPreference.getInstance().getLastLanguageState()) {
			mTVInput.setText(getResources().getString(R.string.kInputSMSVerifyCodePrompt));
		}else {
			mTVInput.setText(getResources().getString(R.string.kInputEmailVerifyCodePrompt));
		}
		
		// Sets only the initial state of Next; the watcher added in setListener keeps it in step
		// after that.
		if (mCECode.getText().toString().trim().equals("")) {
			mBTNNext.setEnabled(false);
		}else {
			mBTNNext.setEnabled(true);
		}
		
		mTitleTv.setText(R.string.kInputVerifyCode);
	}

	private void setListener() {
		mBTNNext.setOnClickListener(this);
		mLeftBtn.setOnClickListener(this);
		// Re-evaluates on every edit, so Next is enabled only while the trimmed code is non-empty;
		// whitespace alone keeps it disabled.
		mCECode.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				if (mCECode.getText().toString().trim().equals("")) {
					mBTNNext.setEnabled(false);
				}else {
					mBTNNext.setEnabled(true);
				}
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				
			}
		});
	}

	private void findViews() {
		mLeftBtn.setBackgroundResource(R.drawable.back_selector);
		mRightBtn.setVisibility(View.GONE);
		mTitleTv.setText(R.string.kModifyPassword);
		mCECode = (ClearEditText) findViewById(R.id.ce_ezviz_input_verification_code);
		mTVphone = (TextView) findViewById(R.id.tv_ezviz_input_verification_number);
		mTVInput = (TextView) findViewById(R.id.iv_ezviz_input_verification_input);
		mBTNNext = (Button) findViewById(R.id.btn_ezviz_input_verification_next);
	}



	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.base_left_button:
			finish();
			break;
		case R.id.btn_ezviz_input_verification_next:
			mSmsVerifyCode = mCECode.getText().toString().trim();
			// Still checked here because the button state is only a convenience; an empty code
			// shows a toast and sends no request.
			if (TextUtils.isEmpty(mSmsVerifyCode)) {
				CustomToast.makeText(this, R.string.kVerifyCodeNotNull, Toast.LENGTH_LONG).show();
				return;
			}
			new VerifySmsCodeAsyncTask(EZVIZInputCode.this, mAccount, mSmsVerifyCode).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
			break;
		default:
			break;
		}
		
	}
	
	/**
	 * Builds an intent with up to three string extras, skipping any pair whose key is null, and
	 * starts cls for a result so the answer returns to this activity's onActivityResult. Any
	 * exception while starting is printed and swallowed, which leaves the user on this screen.
	 */
	public void IntentFromAToB(Context context,
			Class<?> cls, String key1, String value1,
			String key2, String value2, String key3, String value3, int requestCode) {
		try {
			Intent intent = new Intent();
			if (key1 != null) {
				intent.putExtra(key1, value1);
			}
			if (key2 != null) {
				intent.putExtra(key2, value2);
			}
			if (key3 != null) {
				intent.putExtra(key3, value3);
			}
			intent.setClass(context, cls);
			this.startActivityForResult(intent,requestCode);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Both request codes are handled alike: when the next screen ends with result 2, that
		// result is passed to this screen's own caller and this screen closes, so the whole chain
		// unwinds.
		super.onActivityResult(requestCode, resultCode, data);
		//下一步用户返回时结束本界面
		if (requestCode==11&&resultCode==2) {
			setResult(2);
			finish();
		}else if (requestCode==12&&resultCode==2) {
			setResult(2);
			finish();
		}
	}

	/**
	 * Checks the entered code for the account off the UI thread. Create and execute it on the UI
	 * thread, because the constructor shows a modal wait dialog that onPostExecute dismisses.
	 */
	protected class VerifySmsCodeAsyncTask extends AsyncTask<Void, Void, Boolean>{

		final AlertDialog mWaitDialog;
		
		private String verifyAccount;
		private String verifySmsCode;
		/**
		 * Stays 0 on success. On failure it holds AppErrorManager's last error, read on the worker
		 * thread right after the failed call so that onPostExecute can show it.
		 */
		private int error = 0;
		
		/**
		 * 构造方法
		 * 
		 * @param context 上容器
		 * @param verifyAccount 账号
		 * @param verifySmsCode 验证码
		 */
		public VerifySmsCodeAsyncTask(Context context, String verifyAccount, String verifySmsCode) {
			this.mWaitDialog = WidgetHelper.showWaitDialog(EZVIZInputCode.this, false, false);
			this.verifyAccount = verifyAccount;
			this.verifySmsCode = verifySmsCode;
		}

		@Override
		protected Boolean doInBackground(Void... params) {
			boolean isSuccess = EZVIZAccountBusiness.getInstance().checkVerifyCodeValid(verifyAccount,verifySmsCode);
			if (!isSuccess) {
				error = AppErrorManager.getInstance().getLastError();
			}
			return isSuccess;
		}

		@Override
		protected void onPostExecute(Boolean regist) {
			mWaitDialog.dismiss();
			if (regist) {
				// The type only chooses the request code (11 for registration, 12 otherwise); the
				// extras are identical, and onActivityResult treats both codes the same way.
				if (mType.equals("EZVIZ_REGISTER")) {
					IntentFromAToB(EZVIZInputCode.this, EZVIZConfirmPWD.class, "VERIFY_ACCOUNT", mAccount,"VerifyCode",mSmsVerifyCode, "TYPE", mType, 11);
				}else {
					IntentFromAToB(EZVIZInputCode.this, EZVIZConfirmPWD.class, "VERIFY_ACCOUNT", mAccount,"VerifyCode",mSmsVerifyCode, "TYPE", mType, 12);
				}
				
			}else {
				WidgetHelper.showErrorInfoToast(EZVIZInputCode.this, error);
			}
		}
		
	}
}
