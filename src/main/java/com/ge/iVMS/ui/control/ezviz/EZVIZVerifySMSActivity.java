/*
 * Screen where the user enters a verification code to bind and log into a cloud account. On
 * creation it reads the login name and password from the intent, requests a code in the background
 * and starts a 60-second countdown that updates the resend link through MyHandler. Confirming runs
 * SMSLoadAsyncTask, which logs in with the code, returns the error code or 0 as the activity
 * result, and closes the screen. The language preference picks SMS or email wording and is also
 * passed to the login.
 */
package com.ge.iVMS.ui.control.ezviz;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.ge.iVMS.R;
import com.ge.iVMS.app.preference.AppPreference;
import com.ge.iVMS.business.ezviz.EZVIZAccountBusiness;
import com.ge.iVMS.ui.component.CustomToast;
import com.ge.iVMS.ui.control.main.BaseActivity;
import com.ge.iVMS.ui.control.util.WidgetHelper;

public class EZVIZVerifySMSActivity extends BaseActivity implements
        View.OnClickListener {

    /**
     * Intent extra keys the caller must fill with the account name and password; both are used for
     * requesting the code and for the login.
     */
    public static final String LOGINNAME = "LoginName";
    public static final String LOGINPWD = "LoginPassword";
    public static final int SMS_CODE_MESSAGE_WHAT = 1;
    
    private EditText mSmsVerifyEditText;
    private Button mSmsVerifyConfirmBtn;
    private TextView mSmsVerifyTimer;
    private TextView mSmsVerifyTitle;
    private Context mContext;   
    private String mLoginName;
    private String mLoginPassword;
    private String mSmsVerifyCode;
    private int mTotalTime;
    /**
     * Stays false until the background request for a code reports success; verifySMS refuses to
     * log in while it is false.
     */
    private boolean mIsSMSBind;
    private Handler mMsgHandler = new MyHandler();
    
    /**
     * Runs on the looper of the thread that created the activity and redraws the resend link for
     * each countdown tick.
     */
    public class MyHandler extends Handler {
        public MyHandler() {
        }
        
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == SMS_CODE_MESSAGE_WHAT) {
                String smsString = mContext.getResources().getString(R.string.kGetVerifyCodeAgain);
                // While time remains, the link is gray, disabled and shows the seconds; for
                // example, at 45 it shows the resend text followed by (45). At 0 it gets its
                // normal color and becomes clickable again.
                if(mTotalTime > 0) {
                    mSmsVerifyTimer.setTextColor(Color.GRAY);
                    mSmsVerifyTimer.setEnabled(false);
                    mSmsVerifyTimer.setText(String.format("%s(%d)", smsString, mTotalTime));
                } else {
                    mSmsVerifyTimer.setTextColor(mContext.getResources().getColor(R.color.free_registration_text_color));
                    mSmsVerifyTimer.setEnabled(true);
                    mSmsVerifyTimer.setText(smsString);
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sms_verify_code_layout);
        
        findViews();
        initData();
        setListener();
    }

    private void findViews() {
        // mLeftBtn, mRightBtn and mTitleTv are not declared in this class, so they come from
        // BaseActivity and are used here without a lookup.
        mLeftBtn.setBackgroundResource(R.drawable.back_selector);
        mRightBtn.setVisibility(View.GONE);
        mTitleTv.setText(R.string.kSMSVerifyCode);
        mSmsVerifyEditText = (EditText) findViewById(R.id.devicemanager_sms_verify_edittext);
        mSmsVerifyTimer = (TextView) findViewById(R.id.sms_verify_timer);
        mSmsVerifyTitle = (TextView) findViewById(R.id.sms_verify_title_textview);
        mSmsVerifyConfirmBtn = (Button)findViewById(R.id.sms_verify_code_confirm_btn);
    }
    
    private void initData() {
        mSmsVerifyConfirmBtn.setText(R.string.kDone);
        // Set before startGetSmsCodeAndTimer, because the handler messages it triggers read
        // resources through mContext.
        mContext = this;
        if (AppPreference.getInstance().getLastLanguageState()) {
            mSmsVerifyEditText.setHint(R.string.kSMSVerifyCode);
            mSmsVerifyTitle.setText(R.string.kInputSMSVerifyCodePrompt);
        } else {
            mSmsVerifyEditText.setHint(R.string.kEmailVerifyCode);
            mSmsVerifyTitle.setText(R.string.kInputEmailVerifyCodePrompt);
        }
        mSmsVerifyEditText.setText("");
        mLoginName = getIntent().getStringExtra(EZVIZVerifySMSActivity.LOGINNAME);
        mLoginPassword = getIntent().getStringExtra(EZVIZVerifySMSActivity.LOGINPWD);
        // get sms code from server
        startGetSmsCodeAndTimer();
    }
    
    private void setListener() {
        mLeftBtn.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mSmsVerifyConfirmBtn.setOnClickListener(this);
        mSmsVerifyTimer.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.sms_verify_code_confirm_btn:
                verifySMS();
                break;
                
            case R.id.sms_verify_timer:
                startGetSmsCodeAndTimer();
                break;

            default:
                break;
        }
    }

    private void verifySMS() {
        // Login is attempted only after a code request succeeded and a non-blank code, trimmed of
        // spaces, was entered.
        if(mIsSMSBind){
            mSmsVerifyCode = mSmsVerifyEditText.getText().toString().trim();
            if(TextUtils.isEmpty(mSmsVerifyCode)){
                CustomToast.makeText(mContext, R.string.kVerifyCodeNotNull,
                        Toast.LENGTH_LONG).show();
                return;
            }
            LoadSyncTask smsVerifyTask = new SMSLoadAsyncTask(mContext, mLoginName, mLoginPassword, "", 
                    mSmsVerifyCode, AppPreference.getInstance().getLastLanguageState());
            // Runs on the thread pool executor rather than the default serial one, so it does not
            // wait behind other AsyncTasks.
            smsVerifyTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else {
            CustomToast.makeText(mContext, R.string.kGetVerifyCodeFail,
                    Toast.LENGTH_LONG).show();
        }
    }

    private void startGetSmsCodeAndTimer() {
        // Reset first, so a confirm pressed before the new request finishes is refused instead of
        // reusing an earlier success.
        mIsSMSBind = false;
        new Thread(new Runnable() {            
            @Override
            public void run() {
                mIsSMSBind = EZVIZAccountBusiness.getInstance().requestSendVerifyCodeForAccountBind(
                        mLoginName, mLoginPassword);
            }
        }).start();
        // The countdown starts at once and does not wait for the code request to finish.
        smsCodeTimer();
    }
    
    protected void smsCodeTimer() {
        // Ticks run from 60 down to 0, one second apart: 61 messages in all, with no sleep after
        // the 0 tick. mTotalTime then drops to -1 and the loop ends.
        mTotalTime = 60;
        new Thread(new Runnable() {
            @Override
            public void run() {
                while(true) {
                    if(mTotalTime < 0) {
                        break;
                    }
                    Message msg = new Message();
                    msg.what = SMS_CODE_MESSAGE_WHAT;
                    if(mMsgHandler != null) {
                        mMsgHandler.sendMessage(msg);
                    }
                    if(mTotalTime != 0) {
                        try {
                            Thread.sleep(1000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                    mTotalTime --;
                }
            }
        }).start();
    }
    
    /**
     * Adds the wait dialog and result handling to the base login task; error is the field
     * LoadSyncTask sets when login fails.
     */
    public class SMSLoadAsyncTask extends LoadSyncTask {
        
        private AlertDialog mWaitDialog = null;
        private Context mContext;

        public SMSLoadAsyncTask(Context context, String userName,
                String password, String imageCode, String SMSCode,
                boolean isChinese) {
            super(context, userName, password, imageCode, SMSCode, isChinese);
            this.mContext = context;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            mWaitDialog = WidgetHelper.showWaitDialog(EZVIZVerifySMSActivity.this, false, false);
        }

        @Override
        protected void onPostExecute(Boolean result) {
            mWaitDialog.dismiss();
            if (!result) {
                // The caller receives the last login error code as the result code, or 0 on
                // success, and the screen closes either way.
                setResult(error);
            } else {
                setResult(0);
            }
            finish();
        }

    }
}
