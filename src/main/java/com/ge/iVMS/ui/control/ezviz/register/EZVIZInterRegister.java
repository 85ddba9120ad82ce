/*
 * Drives the email or username entry step for an EZVIZInputPhone activity: it finds that
 * activity's widgets, shows an image captcha and requests a verification code. The Get Code button
 * is enabled only while both the account field and the captcha field are non-empty. Each captcha
 * download stamps a new identity code, which is later sent with the code request so the image and
 * the request stay paired. On success a 60-second countdown thread starts and the activity opens
 * EZVIZInputCode. On failure the countdown is cleared and a new captcha is fetched.
 */
package com.ge.iVMS.ui.control.ezviz.register;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.ge.iVMS.R;
import com.ge.iVMS.app.preference.AppPreference;
import com.ge.iVMS.base.error.AppErrorManager;
import com.ge.iVMS.business.ezviz.EZVIZAccountBusiness;
import com.ge.iVMS.ui.component.ClearEditText;
import com.ge.iVMS.ui.component.CustomToast;
import com.ge.iVMS.ui.control.util.Utils;
import com.ge.iVMS.ui.control.util.WidgetHelper;
import com.hikvision.shipin7sdk.bean.resp.RetrievePwdRespInfo;

public class EZVIZInterRegister implements View.OnClickListener{
	
	/**
	 * Message code that the countdown thread posts; MyHandler ignores any other code.
	 */
	protected static final int SMS_CODE_MESSAGE_WHAT = 1;
	/**
	 * A current-time millisecond string. Each GetImageCodeAsyncTask replaces it before
	 * downloading, and onClick sends whichever value the last download used.
	 */
	private String mIdentityCode;
	private ClearEditText mCEInputphone;
	private ImageView mImageCodeImageView;
	private ProgressBar mLoadingVerifyCodePb;
	private ClearEditText mImageVerifyEditText;
	private String mVerifyAccount;
	private String mImageCodeStr;
	private String mType; //注册或更改密码的类型
	private String mAccount; //输入的账号
	
	private Button mBtnGetCode;
	/**
	 * Seconds left before another code can be requested. The countdown thread and the failure
	 * paths write it; onClick and MyHandler read it.
	 */
	private int mTotalTime;
	private RelativeLayout mRLInterFragment;
	/**
	 * Built with the no-argument Handler constructor, so it binds to the looper of the thread that
	 * creates this object. Because EZVIZInputPhone constructs this object from onCreate,
	 * handleMessage runs on the UI thread.
	 */
	private Handler mMsgHandler = new MyHandler();
	
	private EZVIZInputPhone mActivity;
	private View mRootView;
	private Context mContext;
	
	public EZVIZInterRegister(EZVIZInputPhone activity) {
		mActivity = activity;
		mRootView = mActivity.getRootView();
		mContext = mActivity;
		// Widgets are read through the activity's findViewById, so the activity's content view
		// must already be set before this constructor runs.
		findViews(mRootView);
		setListeners();
		initData();
	}

	private void findViews(View view) {
		mActivity.getTvTitle().setText(R.string.kInputEmail);
		mCEInputphone = (ClearEditText) mActivity.findViewById(R.id.ce_ezviz_inputphone_nember);
		mCEInputphone.setHint(R.string.kEmail);
		mBtnGetCode = (Button) mActivity.findViewById(R.id.btn_ezviz_inputphone_get_code);
		mRLInterFragment = (RelativeLayout) mActivity.findViewById(R.id.rl_ezviz_inputphone_verify);
		//加载验证码相关控件
		mRLInterFragment.setVisibility(View.VISIBLE);
		mImageVerifyEditText = (ClearEditText) mActivity.findViewById(R.id.ce_ezviz_inputphone_verify);
		mImageCodeImageView = (ImageView) mActivity.findViewById(R.id.devicemanager_image_verify_code_img);
		mLoadingVerifyCodePb = (ProgressBar) mActivity.findViewById(R.id.devicemanager_load_verify_code_pb);
	}

	private void setListeners() {
		mBtnGetCode.setOnClickListener(this);
		mImageCodeImageView.setOnClickListener(this);
		// Get Code is enabled only when neither the trimmed account nor the trimmed captcha answer
		// is empty.
		mCEInputphone.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				if (mCEInputphone.getText().toString().trim().equals("") ||mImageVerifyEditText.getText().toString().trim().equals("")  ) {
					mBtnGetCode.setEnabled(false);
				}else {
					mBtnGetCode.setEnabled(true);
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
		
		// Applies the same rule as the account watcher, so typing in either field keeps the button
		// in step.
		mImageVerifyEditText.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				if (mCEInputphone.getText().toString().trim().equals("") ||mImageVerifyEditText.getText().toString().trim().equals("")  ) {
					mBtnGetCode.setEnabled(false);
				}else {
					mBtnGetCode.setEnabled(true);
				}
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int before, int count) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				
			}
		});
	}

	private void initData() {
		// Only an initial value; getImageCode below starts a download that overwrites it.
		mIdentityCode = System.currentTimeMillis() + "";
		mType = mActivity.getIntent().getStringExtra("TYPE");
		mAccount = mActivity.getIntent().getStringExtra("Account");
		// Password-reset launch: the hint shows that a user name is also accepted, and the screen
		// is retitled.
		if (mType!=null&&mType.equals("EZVIZ_FORFET_PWD")) {
			mActivity.getTvTitle().setText(R.string.kVerifyAccount);
			mCEInputphone.setHint(mContext.getResources().getString(R.string.kUserName)+"/"+mContext.getResources().getString(R.string.kEmail));
		}
		// Prefills the account handed over by the caller; setText fires the watcher, but the
		// captcha field is still empty at this point.
		if (mAccount!=null&&!mAccount.equals("")) {
			mCEInputphone.setText(mAccount);
		}
		if (mCEInputphone.getText().toString().trim().equals("") ||mImageVerifyEditText.getText().toString().trim().equals("")  ) {
			mBtnGetCode.setEnabled(false);
		}else {
			mBtnGetCode.setEnabled(true);
		}
		getImageCode();
	}
	
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_ezviz_inputphone_get_code:
			// A running countdown blocks a second request; the counter reaches 0 when the
			// countdown ends or when a request fails.
			if (mTotalTime > 0) {
				return;
			}
			mVerifyAccount = mCEInputphone.getText().toString().trim();
			if (TextUtils.isEmpty(mVerifyAccount)) {
				CustomToast.makeText(mContext, R.string.kEmailNotNull, Toast.LENGTH_LONG).show();
				return;
			}
			
			//邮件格式正确校验添加
			if (mType!=null&&mType.equals("EZVIZ_REGISTER")) {
				// The format check applies only to registration, so for password reset a user name
				// also passes. A false result from Utils.isEmailInvalid is what rejects the
				// address here.
				if (!Utils.isEmailInvalid(mVerifyAccount)) {
					CustomToast.makeText(mContext, R.string.kEmailInvalid, Toast.LENGTH_LONG).show();
					return;
				}
			}
			
			mImageCodeStr = mImageVerifyEditText.getText().toString().trim();
			if (TextUtils.isEmpty(mImageCodeStr)) {
				CustomToast.makeText(mContext, R.string.kVerifyCodeNotNull, Toast.LENGTH_LONG).show();
				return;
			}
			// Any type other than EZVIZ_REGISTER takes the password-reset request, whose response
			// also supplies a phone number for the next screen.
			if (mType.equals("EZVIZ_REGISTER")) {
				new GetSmsCodeAsyncTask(mIdentityCode,mVerifyAccount, mImageCodeStr).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
			}else {
				//更改密码的类型
				new GetSmsCodeAsyncTask2(mIdentityCode,mVerifyAccount, mImageCodeStr).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
			}
			
			break;
		case R.id.devicemanager_image_verify_code_img:
			getImageCode();
			break;
		default:
			break;
		}
		
	}
	
	protected void getImageCode() {
		// Clears the previous answer so that it is not sent with the new image; the now empty
		// field also disables Get Code through the watcher.
		mImageVerifyEditText.setText("");
		GetImageCodeAsyncTask mGetImageCodeAsyncTask = new GetImageCodeAsyncTask();
		mGetImageCodeAsyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}
	
	/**
	 * Sets the counter to 60 and starts a thread that posts one message per second while
	 * mTotalTime is at least 0. Messages go out at 60, 59, and so on down to 1, then at 0 without
	 * the trailing sleep. The value then drops to -1 and the loop ends, after 61 messages in all.
	 * MyHandler reads the field when it handles each message, so the last message restores the
	 * button.
	 */
	protected void smsCodeTimer() {
		mTotalTime = 60;
		Thread timerThread = new Thread(new Runnable() {
			
			@Override
			public void run() {
				while (mTotalTime >= 0) {
					Message msg = new Message();
					msg.what = SMS_CODE_MESSAGE_WHAT;
					if (mMsgHandler != null) {
						mMsgHandler.sendMessage(msg);
					}
					if (mTotalTime != 0) {
						try {
							Thread.sleep(1000);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
					}
					
					mTotalTime--;
				}
			}
		});
		timerThread.start();
	}
	
	
	/**
	 * Requests a registration code for the account, passing the identity code and captcha answer
	 * that belong to the image currently shown.
	 */
	private class GetSmsCodeAsyncTask extends AsyncTask<Void, Void, Boolean>{

		final AlertDialog mWaitDialog;
		
		private String identityCode;
		private String registAccount;
		private String verifyImageCode;
		private int error = 0;
		
		public GetSmsCodeAsyncTask(String identityCode, String registAccount, String verifyImageCode) {
			this.mWaitDialog = WidgetHelper.showWaitDialog(mContext, false, false);
			this.identityCode = identityCode;
			this.registAccount = registAccount;
			this.verifyImageCode = verifyImageCode;
		}

		@Override
		protected Boolean doInBackground(Void... params) {
			boolean isSuccess = EZVIZAccountBusiness.getInstance().requestSendVerifyCodeForRegisterAccount(identityCode,registAccount ,verifyImageCode,1);
			if (!isSuccess) {
				error = AppErrorManager.getInstance().getLastError();
			}
			return isSuccess;
		}

		@Override
		protected void onPostExecute(Boolean regist) {
			mWaitDialog.dismiss();
			if (regist) {
				// The countdown starts before the next screen opens, so if the user comes back,
				// Get Code stays locked until the countdown runs out.
				smsCodeTimer();
				mActivity.IntentFromAToB(mContext, EZVIZInputCode.class, "VERIFY_ACCOUNT", mVerifyAccount,"TYPE", mActivity.getIntent().getStringExtra("TYPE"), 11);
			}else {
				// Clearing the counter allows Get Code again, and a new captcha replaces the one
				// just used.
				mTotalTime = 0;
				WidgetHelper.showErrorInfoToast(mContext, error);
				getImageCode();
			}
		}
		
	}
	
	/**
	 * Shows the progress bar in place of the image while a new captcha downloads, then swaps the
	 * image back in.
	 */
	protected class GetImageCodeAsyncTask extends AsyncTask<Void, Void, Drawable>{
		
		@Override
		protected void onPreExecute(){
			mLoadingVerifyCodePb.setVisibility(ProgressBar.VISIBLE);
			mImageCodeImageView.setVisibility(ImageView.GONE);
		}

		@Override
		protected Drawable doInBackground(Void... params) {
			// A new identity code for each download, written on the worker thread; the image
			// fetched with it is the one the user answers.
			mIdentityCode = System.currentTimeMillis() + "";
			Drawable d = EZVIZAccountBusiness.getInstance().getImageCode(mIdentityCode);
			return d;
		}
		
		@Override
		protected void onPostExecute(Drawable result){
			mLoadingVerifyCodePb.setVisibility(ProgressBar.GONE);
			mImageCodeImageView.setVisibility(ImageView.VISIBLE);
			mImageCodeImageView.setImageDrawable(result);	
		}

	}
	
	/**
	 * Password-reset request that also passes the stored language flag. A null response means
	 * failure, and the error is read right afterwards on the worker thread.
	 */
	public class GetSmsCodeAsyncTask2 extends AsyncTask<Void, Void, RetrievePwdRespInfo>{

		final AlertDialog mWaitDialog;
		
		private String verifyIdentityCode;
		private String verifyAccount;
		private String verifyImageCode;
		private int error = 0;
		
		public GetSmsCodeAsyncTask2(String identityCode, String verifyAccount, String verifyImageCode) {
			this.mWaitDialog = WidgetHelper.showWaitDialog(mContext, false, false);
			this.verifyAccount = verifyAccount;
			this.verifyIdentityCode = identityCode;
			this.verifyImageCode = verifyImageCode;
		}

		@Override
		protected RetrievePwdRespInfo doInBackground(Void... params) {
			AppPreference app = AppPreference.getInstance();
			RetrievePwdRespInfo info = EZVIZAccountBusiness.getInstance().requestSendVerifyCodeForResetPwd(app.getLastLanguageState(),verifyAccount,verifyIdentityCode,verifyImageCode);
			if (info==null) {
				error = AppErrorManager.getInstance().getLastError();
			}
			return info;
		}

		@Override
		protected void onPostExecute(RetrievePwdRespInfo regist) {
			mWaitDialog.dismiss();
			if (regist!=null) {
				smsCodeTimer();
				// Forwards the phone number from the response so EZVIZInputCode can show it in
				// place of the account; request code 12 marks the reset path.
				mActivity.IntentFromAToB(mContext, EZVIZInputCode.class, "VERIFY_ACCOUNT", mVerifyAccount, "PHONE_NUMBER", regist.getPhoneNumber(), "TYPE", mActivity.getIntent().getStringExtra("TYPE"), 12);
			}else {
				mTotalTime = 0;
				WidgetHelper.showErrorInfoToast(mContext, error);
				getImageCode();
			}
		}
		
	}
	

	/**
	 * Updates Get Code on each countdown tick. While time remains, the button is grey, disabled
	 * and shows the seconds; for example, 42 gives the prompt text followed by (42). At 0 or
	 * below, the button turns black and enabled and shows the plain text.
	 */
	protected class MyHandler extends Handler {

		@Override
		public void handleMessage(Message msg) {
			if (msg.what == SMS_CODE_MESSAGE_WHAT) {
				String sText = mContext.getResources().getString(R.string.kGetVerifyCode);
				if (mTotalTime > 0) {
					mBtnGetCode.setTextColor(Color.GRAY);
					mBtnGetCode.setEnabled(false);
					String str = String.format("%s(%d)", sText, mTotalTime);
					mBtnGetCode.setText(str);
				}else {
					mBtnGetCode.setTextColor(Color.BLACK);
					mBtnGetCode.setEnabled(true);
					mBtnGetCode.setText(sText);
				}
			}
		}
	}
	
}
