/*
 * Shows the signed-in EZVIZ account and lets the user change the password, toggle auto-login, or
 * log out. onCreate finds views and sets up the title bar, fills them from EZVIZAccountBusiness
 * user info and AppPreference, then routes all four controls to the one onClick. mAutoLogin
 * mirrors the saved auto-login preference and is flipped together with it on each tap. Logout runs
 * on a worker thread and posts its cleanup back through mHandler, finishing with result code 2.
 */
package com.ge.iVMS.ui.control.ezviz;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ge.iVMS.R;
import com.ge.iVMS.app.preference.AppPreference;
import com.ge.iVMS.business.ezviz.CUserInfo;
import com.ge.iVMS.business.ezviz.EZVIZAccountBusiness;
import com.ge.iVMS.ui.component.CustomDialog;
import com.ge.iVMS.ui.control.main.BaseActivity;
import com.ge.iVMS.ui.control.util.WidgetHelper;

public class EZVIZAccountMgrActivity extends BaseActivity implements View.OnClickListener {

	private RelativeLayout mRLChangePWD; //修改密码
	private TextView mTVAccount; //当前登陆账号
	private TextView mTVPhoneOrEmail; //手机号或者邮箱
	private TextView mTVPhone; //手机号或者邮箱号码
	private ImageView mIVAutoLogin;
	private LinearLayout mLLLogout;

	private boolean mAutoLogin = false;

    /**
     * Created on the main thread when the activity is constructed, so runnables posted from worker
     * threads run on the UI thread.
     */
    private Handler mHandler = new Handler();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ezviz_account_manager);
		// findViews must run before initData, which writes into the views it assigns.
		findViews();
		initData();
		setListener();
	}
	
	private void initData(){
		CUserInfo info = EZVIZAccountBusiness.getInstance().getUserInfo();
		mTVAccount.setText(info.getUserName());
        //根据配置属性区分显示手机号还是邮箱
        boolean state = AppPreference.getInstance().getLastLanguageState();
		// The saved language state picks the contact shown: true shows the phone label and number,
		// false shows the email label and address.
		if (state) {
            mTVPhoneOrEmail.setText(R.string.kPhoneNum);
			mTVPhone.setText(info.getPhone());
		} else {
            mTVPhoneOrEmail.setText(R.string.kEmail);
			mTVPhone.setText(info.getEmail());
		}
		
		if (AppPreference.getInstance().getAutoLoginState()) {
			mAutoLogin = true;
			mIVAutoLogin.setBackgroundResource(R.mipmap.switch_on_btn);
		} else {
			mAutoLogin = false;
			mIVAutoLogin.setBackgroundResource(R.mipmap.switch_off_btn);
		}
	}
	
	private void setListener(){
		mRLChangePWD.setOnClickListener(this);
		mLLLogout.setOnClickListener(this);
		mLeftBtn.setOnClickListener(this);
		mIVAutoLogin.setOnClickListener(this);
	}
	private void findViews() {
		mLeftBtn.setBackgroundResource(R.drawable.back_selector);
		mRightBtn.setVisibility(View.GONE);
		mTitleTv.setText(R.string.kAccountManage);
		mTVAccount = (TextView) findViewById(R.id.tv_ezviz_login_account);
		mTVPhone = (TextView) findViewById(R.id.tv_ezviz_accmgr_phonenumber);
		mTVPhoneOrEmail = (TextView) findViewById(R.id.tv_ezviz_accmgr_phone);
		mRLChangePWD = (RelativeLayout) findViewById(R.id.rl_ezviz_accmgr_change_click);
		mIVAutoLogin = (ImageView) findViewById(R.id.iv_ezviz_accmgr_autologin);
		mLLLogout = (LinearLayout) findViewById(R.id.ll_ezviz_accmgr_logout);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_ezviz_accmgr_change_click: {
			//修改密码
			IntentFromAToB(this, EZVIZChangePWDActivity.class);
			break;
		}
		case R.id.ll_ezviz_accmgr_logout: {
			//注销登陆
				CustomDialog.Builder builder = new CustomDialog.Builder(this);
			builder.setTitle(R.string.kPrompt).setMessage(R.string.kConfirmLogout)
			.setPositiveButton(R.string.kConfirm, new android.content.DialogInterface.OnClickListener() {
				@Override
				public void onClick(final DialogInterface dialog, int which) {
					// The wait dialog stays up until the posted runnable dismisses it after logout
					// returns.
					final android.app.AlertDialog mWaitDialog = WidgetHelper.showWaitDialog(EZVIZAccountMgrActivity.this, false, false);	
					new Thread(new Runnable() {
						@Override
						public void run() {
							// The blocking logout call is kept off the UI thread. Everything that
							// touches views or finishes the activity is posted back through
							// mHandler.
							EZVIZAccountBusiness.getInstance().logout(true);
							mHandler.post(new Runnable() {
								@Override
								public void run() {
									mWaitDialog.dismiss();
									// Result code 2 tells the caller that logout happened.
									// Auto-login is turned off, and the saved account keeps its
									// username with an empty password.
									setResult(2);
									AppPreference.getInstance().saveAutoLoginState(false);
									AppPreference.getInstance().saveAccountInfo(AppPreference.getInstance().getLoginUsername(), "");									
									finish();
								}
							});
						}
					}).start();
				}
			}).setNegativeButton(R.string.kCancel, null).show();
			break;
		}
		case R.id.iv_ezviz_accmgr_autologin: {
			// The flag, the stored preference, and the switch image are changed together, so all
			// three stay in step with each tap.
			if (mAutoLogin) {
				mAutoLogin = false;
				AppPreference.getInstance().saveAutoLoginState(mAutoLogin);
				mIVAutoLogin.setBackgroundResource(R.mipmap.switch_off_btn);
			} else {
				mAutoLogin = true;
				AppPreference.getInstance().saveAutoLoginState(mAutoLogin);
				mIVAutoLogin.setBackgroundResource(R.mipmap.switch_on_btn);
			}
			break;
		}

		case R.id.base_left_button:
			finish();
			break;
		default:
			break;
		}
	}
	
	/**
	 * Any exception from startActivity is printed and swallowed, so a failed launch leaves the
	 * user on this screen.
	 */
	private void IntentFromAToB(Context context,Class<?> cls){
		try {
			Intent intent  = new Intent();
			intent.setClass(context, cls);
			startActivity(intent);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}
	
}
