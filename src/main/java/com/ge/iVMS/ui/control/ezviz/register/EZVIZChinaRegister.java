/*
 * Drives the phone-number step of the EZVIZ account flows inside an EZVIZInputPhone activity, in
 * both register and forgot-password modes. The constructor finds the views, wires the listeners
 * and reads the intent extras. Tapping the button takes the trimmed input and runs one of two
 * background tasks to ask for an SMS code. On success it starts a 60-second countdown and opens
 * EZVIZInputCode with the account and the flow type. The countdown thread, the click guard and the
 * button-refresh handler all share mTotalTime, which blocks new requests while it is above zero.
 */
package com.ge.iVMS.ui.control.ezviz.register;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.ge.iVMS.R;
import com.ge.iVMS.app.preference.AppPreference;
import com.ge.iVMS.base.error.AppErrorManager;
import com.ge.iVMS.business.ezviz.EZVIZAccountBusiness;
import com.ge.iVMS.business.interfaces.IEZVIZAccountBusiness;
import com.ge.iVMS.ui.component.ClearEditText;
import com.ge.iVMS.ui.component.CustomToast;
import com.ge.iVMS.ui.control.util.WidgetHelper;
import com.hikvision.shipin7sdk.bean.resp.RetrievePwdRespInfo;

/**
 * Not an activity itself: it works through the EZVIZInputPhone passed in, and looks up that
 * activity's views at construction, so the activity's layout must already be set when this is
 * built.
 */
public class EZVIZChinaRegister implements View.OnClickListener
{
    private ClearEditText mCEInputphone;

    private Button        mBtnGetCode;

    private RelativeLayout mRLInterFragment;

    private EZVIZInputPhone mActivity;

    private Context mContext;

    private View          mRootView;

    /**
     * Intent extra key for the flow type. The value "EZVIZ_REGISTER" picks the register request,
     * and "EZVIZ_FORFET_PWD" widens the input to user names. EZVIZConfirmPWD reads this key and
     * VERIFY_ACCOUNT through this class.
     */
    protected static final String TYPE = "TYPE";

    private String        mType;

    protected static final String VERIFY_ACCOUNT = "VERIFY_ACCOUNT";

    protected static final String PHONE_NUMBER = "PHONE_NUMBER";

    /*短信验证码倒计时消息 */
    protected static final int SMS_CODE_MESSAGE_WHAT = 1;

    /** 总获取时间 */
    private int mTotalTime;

    private String mVerifyAccount;

    private String mAccount;

    private Handler       mMsgHandler = new MyHandler();

    /**
     * Per-instance identity code sent with every SMS request from this screen.
     */
    private String mIdentityCode;

    public EZVIZChinaRegister(EZVIZInputPhone activity)
    {
        // The activity doubles as the Context for resources, toasts and dialogs.
        mActivity = activity;
        mRootView = mActivity.getRootView();
        mContext = mActivity;
        // The order matters: initData sets the hint, filters and text on the views found here, and
        // it may call setText, which fires the watcher added in setListeners.
        findViews(mRootView);
        setListeners();
        initData();
    }

    private void findViews(View rootView)
    {
        mActivity.getTvTitle().setText(R.string.kInputPhoneNum);

        mCEInputphone = (ClearEditText) mActivity.findViewById(R.id.ce_ezviz_inputphone_nember);
        mCEInputphone.setHint(R.string.kPhoneNum);

        mBtnGetCode = (Button) mActivity.findViewById(R.id.btn_ezviz_inputphone_get_code);

        mRLInterFragment = (RelativeLayout) mActivity.findViewById(R.id.rl_ezviz_inputphone_verify);
        // The verify row starts hidden; nothing in this class shows it again.
        mRLInterFragment.setVisibility(View.GONE);
    }

    private void setListeners()
    {
        mBtnGetCode.setOnClickListener(this);
        mCEInputphone.addTextChangedListener(new TextWatcher()
        {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {
                // Trimming means input made only of spaces keeps the button disabled.
                if (TextUtils.isEmpty(mCEInputphone.getText().toString().trim()))
                {
                    mBtnGetCode.setEnabled(false);
                }
                else
                {
                    mBtnGetCode.setEnabled(true);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {

            }

            @Override
            public void afterTextChanged(Editable s)
            {
            }
        });
    }

    private void initData()
    {
        // The millisecond timestamp as a string is taken once, so repeated taps and both task
        // types send the same identity code for the life of this object.
        mIdentityCode = System.currentTimeMillis() + "";
        mType = mActivity.getIntent().getStringExtra(TYPE);
        mAccount = mActivity.getIntent().getStringExtra("Account");

        // Forgot-password mode accepts a user name or a phone number, so it gets no length limit
        // or phone keypad. Every other mode is capped at 11 characters and uses the phone input
        // type.
        if (mType != null && mType.equals("EZVIZ_FORFET_PWD"))
        {
            mActivity.getTvTitle().setText(R.string.kVerifyAccount);
            mCEInputphone.setHint(mContext.getResources().getString(R.string.kUserName)+"/"+mContext.getResources().getString(R.string.kPhoneNum));
        }
        else
        {
            mCEInputphone.setFilters(new InputFilter[]{ new InputFilter.LengthFilter(11) });
            mCEInputphone.setInputType(InputType.TYPE_CLASS_PHONE);
        }
        // Prefills the field from the "Account" extra when the previous screen supplied one.
        if(!TextUtils.isEmpty(mAccount))
        {
            mCEInputphone.setText(mAccount);
        }
        // Sets the first button state directly, which covers the case where no text was prefilled
        // and the watcher never ran.
        if (TextUtils.isEmpty(mCEInputphone.getText().toString().trim()))
        {
            mBtnGetCode.setEnabled(false);
        }
        else
        {
            mBtnGetCode.setEnabled(true);
        }
    }
    @Override
    public void onClick(View view)
    {
        switch (view.getId())
        {
            case R.id.btn_ezviz_inputphone_get_code:
                // Taps during a running countdown are dropped, so no second request can start
                // before it ends.
                if (mTotalTime > 0)
                {
                    return;
                }
                mVerifyAccount = mCEInputphone.getText().toString().trim();
                if (TextUtils.isEmpty(mVerifyAccount))
                {
                    CustomToast.makeText(mContext, R.string.kPhoneNumNotNull, 1).show();
                    return;
                }
                // Only "EZVIZ_REGISTER" takes the register request; every other type goes to the
                // reset-password request.
                if (mType.equals("EZVIZ_REGISTER"))
                {
                    new GetSmsCodeAsyncTask(mIdentityCode, mVerifyAccount, "").executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                }
                else
                {
                    GetSmsCodeAsyncTask2 mGetSmsCodeAsyncTask2 = new GetSmsCodeAsyncTask2(mIdentityCode, mVerifyAccount, "");
                    mGetSmsCodeAsyncTask2.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                }
                break;
        }
    }

    /**
     * Description : 短信验证码定时器
     *
     */
    protected void smsCodeTimer()
    {
        // Starts at 60 and sends one message per pass, for 60, 59, … 0, which makes 61 messages
        // about a second apart. The sleep is skipped at 0, and the final decrement to -1 ends the
        // loop.
        mTotalTime = 60;
        new Thread(new Runnable()
        {
            @Override
            public void run()
            {
                while (mTotalTime >= 0)
                {
                    Message msg = new Message();
                    msg.what = SMS_CODE_MESSAGE_WHAT;
                    if (mMsgHandler != null)
                    {
                        mMsgHandler.sendMessage(msg);
                    }

                    if (mTotalTime != 0)
                    {
                        try
                        {
                            Thread.sleep(1000);
                        }
                        catch (InterruptedException e)
                        {
                            e.printStackTrace();
                        }

                    }
                    mTotalTime--;
                }
            }
        }).start();
    }

    /**
     * 短信验证码倒计时的按钮刷新
     */
    protected class MyHandler extends Handler
    {
        @Override
        public void handleMessage(Message msg)
        {
            String strVerifyText;
            switch (msg.what)
            {
                case SMS_CODE_MESSAGE_WHAT:
                    strVerifyText = mContext.getResources().getString(R.string.kGetVerifyCode);
                    // Uses mTotalTime as it stands when the message is handled, not when it was
                    // sent. For example, at 42 the button reads the code text with "(42)", greyed
                    // out and disabled; at 0 or below it is black, enabled and plain.
                    if (mTotalTime > 0)
                    {
                        mBtnGetCode.setTextColor(Color.GRAY);
                        mBtnGetCode.setEnabled(false);
                        mBtnGetCode.setText(String.format("%s(%d)", strVerifyText, mTotalTime));
                    }
                    else
                    {
                        mBtnGetCode.setTextColor(Color.BLACK);
                        mBtnGetCode.setEnabled(true);
                        mBtnGetCode.setText(strVerifyText);
                    }
                    
                    break;
            }
        }
    }

    /**
     * 国内账号获取短验证码
     * <p>
     */
    private class GetSmsCodeAsyncTask extends AsyncTask<Void, Void, Boolean>
    {
        int error = 0;
        final AlertDialog mWaitDialog;
        private String registAccount;
        private String identityCode;
        private String verifyImageCode;

        public GetSmsCodeAsyncTask(String identityCode, String registAccount, String verifyImageCode)
        {
            // The wait dialog appears as soon as the task is constructed on the calling thread,
            // before execute. onPostExecute dismisses it on both outcomes.
            this.mWaitDialog = WidgetHelper.showWaitDialog(mContext, false, false);
            this.identityCode = identityCode;
            this.registAccount = registAccount;
            this.verifyImageCode = verifyImageCode;
        }

        @Override
        protected Boolean doInBackground(Void... params)
        {
            boolean result = false;
            IEZVIZAccountBusiness accountBusiness = EZVIZAccountBusiness.getInstance();
            // Sends the identity code and the account with an empty image code and 0 as the last
            // argument; true means the code was sent.
            result = accountBusiness.requestSendVerifyCodeForRegisterAccount(this.identityCode, this.registAccount, this.verifyImageCode, 0);
            if (!result)
            {
                // The error code is read on the background thread right after the failed call,
                // then shown in onPostExecute.
                error = AppErrorManager.getInstance().getLastError();
            }
            return result;
        }

        @Override
        protected void onPostExecute(Boolean result)
        {
            mWaitDialog.dismiss();
            if (result)
            {
                // The countdown starts before the next screen opens, so the button is still
                // counting down if the user comes back.
                smsCodeTimer();             
                mActivity.IntentFromAToB(mContext, EZVIZInputCode.class, VERIFY_ACCOUNT, mVerifyAccount, TYPE, mActivity.getIntent().getStringExtra(TYPE), 11);
            }
            else
            {
                // The queued message is handled only after this method returns, when mTotalTime
                // has already been set to 0. The handler then restores the enabled, plain-text
                // button.
                if (mTotalTime > 0)
                {
                    mMsgHandler.sendEmptyMessage(SMS_CODE_MESSAGE_WHAT);
                }
                mTotalTime = 0;
                WidgetHelper.showErrorInfoToast(mContext, error);
            }
        }
    }

    /**
     * 短信验证码忘记密码
     * <p>
     */
    public class GetSmsCodeAsyncTask2 extends AsyncTask<Void, Void, RetrievePwdRespInfo> {
        final AlertDialog mWaitDialog;
        private int error = 0;
        private String verifyIdentityCode;
        private String verifyAccount;
        private String verifyImageCode;
        public GetSmsCodeAsyncTask2(String identityCode, String verifyAccount, String verifyImageCode) {
            this.mWaitDialog = WidgetHelper.showWaitDialog(mContext, false, false);
            this.verifyAccount = verifyAccount;
            this.verifyIdentityCode = identityCode;
            this.verifyImageCode = verifyImageCode;
        }

        @Override
        protected RetrievePwdRespInfo doInBackground(Void... params)
        {
            RetrievePwdRespInfo result = null;
            AppPreference appPerf = AppPreference.getInstance();
            IEZVIZAccountBusiness acntBiz = EZVIZAccountBusiness.getInstance();
            // The language-state preference goes in as the first argument. A null response means
            // failure.
            result = acntBiz.requestSendVerifyCodeForResetPwd(appPerf.getLastLanguageState(), this.verifyAccount, this.verifyIdentityCode, this.verifyImageCode);
            if (null == result)
            {
                error = AppErrorManager.getInstance().getLastError();
            }
            return result;
        }

        @Override
        protected void onPostExecute(RetrievePwdRespInfo result)
        {
            mWaitDialog.dismiss();
            if (null != result)
            {
                smsCodeTimer();
                // Also passes the phone number from the response as PHONE_NUMBER, because the
                // typed account may be a user name rather than a phone number.
                mActivity.IntentFromAToB(mContext, EZVIZInputCode.class, VERIFY_ACCOUNT, mVerifyAccount, PHONE_NUMBER, result.getPhoneNumber(), TYPE, mActivity.getIntent().getStringExtra(TYPE), 12);
            }
            else
            {
                if (mTotalTime > 0)
                {
                    mMsgHandler.sendEmptyMessage(SMS_CODE_MESSAGE_WHAT);
                }
                mTotalTime = 0;
                WidgetHelper.showErrorInfoToast(mContext, error);
            }
        }

    }

}
