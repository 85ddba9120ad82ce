/*
 * Handles the last step of the EZVIZ flows: setting a password, plus a user name when registering.
 * The TYPE extra picks the mode. "EZVIZ_REGISTER" shows the user row, checks the name and
 * password, then chains a name-check task into a register task. "EZVIZ_FORFET_PWD" hides the user
 * row and runs one reset task. The account and SMS code arrive as extras and are passed through to
 * the server calls unchanged. On success either path sets result code 2 and finishes; on failure
 * it stays open and shows the error as a toast.
 */
package com.ge.iVMS.ui.control.ezviz.register;

import android.app.AlertDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.ge.iVMS.R;
import com.ge.iVMS.app.preference.AppPreference;
import com.ge.iVMS.base.error.AppErrorManager;
import com.ge.iVMS.business.ezviz.EZVIZAccountBusiness;
import com.ge.iVMS.business.interfaces.IEZVIZAccountBusiness;
import com.ge.iVMS.ui.component.ClearEditText;
import com.ge.iVMS.ui.component.CustomToast;
import com.ge.iVMS.ui.control.main.BaseActivity;
import com.ge.iVMS.ui.control.util.Utils;
import com.ge.iVMS.ui.control.util.WidgetHelper;
import com.hikvision.shipin7sdk.bean.resp.RegisterRespInfo;

public class EZVIZConfirmPWD extends BaseActivity implements View.OnClickListener
{

    private RelativeLayout mRLUser;

    private ClearEditText mCEUser;

    private ClearEditText mCEPWD1;

    private ClearEditText mCEPWD2;

    /**
     * The verified account from the VERIFY_ACCOUNT extra. It is sent as the phone or email slot in
     * registration and as the account in a reset.
     */
    private String        mAccount;

    /**
     * The SMS verification code from the "VerifyCode" extra, passed through to the server
     * unchanged.
     */
    private String        mCode;

    private String        mType;

    /**
     * register() fills this and mSetPassword, and VerifyAccountAsyncTask.onPostExecute reads them
     * later to build the register task.
     */
    private String        mUserName;

    private String        mSetPassword;

    private Button        mBTNFinish;

    private InputMethodManager mInputMethodManager;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ezviz_confirm_password);
        // The views must be found before initData uses them. initData must set mType before the
        // listeners run, because every watcher calls getBtnStatus, which reads mType.
        findViews();
        initData();
        setListener();
    }

    private void initData()
    {
        mAccount = getIntent().getStringExtra(EZVIZChinaRegister.VERIFY_ACCOUNT);
        mCode = getIntent().getStringExtra("VerifyCode");
        mType = getIntent().getStringExtra(EZVIZChinaRegister.TYPE);
        // A type that is neither value changes neither the title nor the user row's visibility.
        if (mType.equals("EZVIZ_REGISTER"))
        {
            mTitleTv.setText(R.string.kSetAccountInfo);
            mRLUser.setVisibility(View.VISIBLE);
        }
        else if (mType.equals("EZVIZ_FORFET_PWD"))
        {
            mTitleTv.setText(R.string.kModifyPassword);
            mRLUser.setVisibility(View.GONE);
        }
        // Sets the first button state, since no watcher has run yet.
        mBTNFinish.setEnabled(getBtnStatus());
    }

    private void setListener()
    {
        mBTNFinish.setOnClickListener(this);
        mLeftBtn.setOnClickListener(this);
        mCEUser.addTextChangedListener(new TextWatcher()
        {
            
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {
                // The button state is computed from the text before filtering, but any rewrite
                // below calls setText, which fires this watcher again with the filtered text.
                mBTNFinish.setEnabled(getBtnStatus());
                
                String src = mCEUser.getText().toString();
                // When the filter changes the text, the field is overwritten and the cursor is put
                // back at the end. Without that, setText would leave the cursor at the start.
                String mNewStr = Utils.usernameFilter(src);
                if (!src.equals(mNewStr))
                {
                    mCEUser.setText(mNewStr);
                }
                mCEUser.setSelection(mCEUser.length());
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
        
        mCEPWD1.addTextChangedListener(new TextWatcher()
        {
            
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {

                mBTNFinish.setEnabled(getBtnStatus());
                String src = mCEPWD1.getText().toString();
                // Same rewrite-and-move-cursor handling as the user field, but with the password
                // filter.
                String mNewStr = Utils.passwordFilter(src);
                if (!src.equals(mNewStr))
                {
                    mCEPWD1.setText(mNewStr);
                }
                mCEPWD1.setSelection(mCEPWD1.length());    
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
        
        mCEPWD2.addTextChangedListener(new TextWatcher()
        {
            
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {

                mBTNFinish.setEnabled(getBtnStatus());
                String src = mCEPWD2.getText().toString();
                String mNewStr = Utils.passwordFilter(src);
                if (!src.equals(mNewStr))
                {
                    mCEPWD2.setText(mNewStr);
                }
                mCEPWD2.setSelection(mCEPWD2.length());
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

    private void findViews()
    {
        // Used in onClick to close the soft keyboard before any validation toast or wait dialog
        // appears.
        mInputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);

        mLeftBtn.setBackgroundResource(R.drawable.back_selector);
        mRightBtn.setVisibility(View.GONE);

        mCEUser = (ClearEditText) findViewById(R.id.ce_ezviz_confirmpwd_user);
        mCEPWD1 = (ClearEditText) findViewById(R.id.ce_ezviz_confirmpwd_pwd1);
        mCEPWD2 = (ClearEditText) findViewById(R.id.ce_ezviz_confirmpwd_pwd2);

        mBTNFinish = (Button) findViewById(R.id.ezviz_confirmpwd_finish);

        mRLUser = (RelativeLayout) findViewById(R.id.rl_ezviz_confirmpwd_user);
    }

    /**
     * Returns true only when every required field has non-blank text: all three fields in register
     * mode, and the two password fields otherwise. For example, a user name of "  " with both
     * passwords filled gives false in register mode.
     */
    private boolean getBtnStatus()
    {
        if (mType.equals("EZVIZ_REGISTER"))
        {
            return !(TextUtils.isEmpty(mCEUser.getText().toString().trim())
                    || TextUtils.isEmpty(mCEPWD1.getText().toString().trim()) || TextUtils.isEmpty(mCEPWD2.getText()
                    .toString().trim()));
        }
        else
        {
            return !(TextUtils.isEmpty(mCEPWD1.getText().toString().trim()) || TextUtils.isEmpty(mCEPWD2.getText()
                    .toString().trim()));
        }
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.ezviz_confirmpwd_finish:
                // Hides the keyboard first, whichever branch follows.
                mInputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
                if (mType.equals("EZVIZ_REGISTER"))
                {
                    register();
                }
                else
                {
                    retrievePassword();
                }
                break;
            // The back button only closes the screen, with no result set.
            case R.id.base_left_button:
                finish();
        }
    }

    private void register()
    {
        // Only the user name is trimmed. Passwords are checked and sent exactly as typed, so
        // surrounding spaces count toward length and matching.
        mUserName = mCEUser.getText().toString().trim();
        mSetPassword = mCEPWD1.getText().toString();
        String againPassword = mCEPWD2.getText().toString();
        
        // Checks run in order and stop at the first failure, each with its own toast. For example,
        // "ab1" fails the four-character minimum before any other rule is checked.
        if (mUserName.length() < 4)
        {
            CustomToast.makeText(this, R.string.kSP7UserNameLengthLimit, 1).show();
            return;
        }
        if (Utils.isContainDigitalOnly(mUserName))
        {
            CustomToast.makeText(this, R.string.kUsernameCannotDigitalOnly, 1).show();
            return;
        }
        if (Utils.isContainUnderlineOnly(mUserName))
        {
            CustomToast.makeText(this, R.string.kUsernameCannotUnderlineOnly, 1).show();
            return;
        }
        // 密码验证
        if (!passwordValidity(mSetPassword))
        {
            return;
        }

        if (!againPassword.equals(mSetPassword))
        {
            CustomToast.makeText(this, R.string.kErrorApplicationPasswordNotMatch, 1).show();
            return;
        }
        // Passing all local checks only starts the name check; the register request runs later,
        // from that task's onPostExecute.
        new VerifyAccountAsyncTask(mUserName).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    private void retrievePassword()
    {
        mSetPassword = mCEPWD1.getText().toString();
        String againpassword = mCEPWD2.getText().toString();

        // 密码验证
        if (!passwordValidity(mSetPassword))
        {
            return;
        }

        if (!againpassword.equals(mSetPassword))
        {
            CustomToast.makeText(this, R.string.kErrorApplicationPasswordNotMatch, 1).show();
            return;
        }
        // The reset uses the account and SMS code from the intent and the new password typed here.
        new ResetPasswordAsyncTask(mAccount, mCode, mSetPassword)
                .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * 密码验证
     * 
     * @param password
     * @return
     */
    protected boolean passwordValidity(String password)
    {
        // Accepts lengths 6 to 16 inclusive. A 5- or 17-character password stops here, before the
        // character checks run.
        if (password.length() < 6 || password.length() > 16)
        {
            CustomToast.makeText(this, R.string.kSP7PasswordLengthLimit, 1).show();
            return false;
        }
        
        // Each remaining check shows its own toast and returns false, so the user only sees the
        // first rule that fails.
        if (Utils.isContainSameoneChar(password))
        {
            CustomToast.makeText(this, R.string.kPasswordCannotSameChar, 1).show();
            return false;
        }
        
        if (Utils.isContainDigitalOnly(password))
        {
            CustomToast.makeText(this, R.string.kPasswordCannotDigitalOnly, 1).show();
            return false;
        }
        
        if (Utils.isContainCharaterOnly(password))
        {
            CustomToast.makeText(this, R.string.kPasswordCannotCharOnly, 1).show();
            return false;
        }
        return true;
    }

    /**
     * 忘记密码重置密码
     */
    protected class ResetPasswordAsyncTask extends AsyncTask<Void, Void, Boolean>
    {
        final AlertDialog mWaitDialog;
        
        private String newPassword;
        
        private String smsVerifyCode;
        
        private String verifyAccount;   
        
        private int error = 0;
        
        protected ResetPasswordAsyncTask(String verifyAccount, String smsVerifyCode, String newPassword)
        {
            // The dialog shows when the task is created on the UI thread and is dismissed in
            // onPostExecute on both outcomes.
            this.mWaitDialog = WidgetHelper.showWaitDialog(EZVIZConfirmPWD.this, false, false);
            
            this.verifyAccount = verifyAccount;
            this.smsVerifyCode = smsVerifyCode;
            
            this.newPassword = newPassword;
        }
        
        @Override
        protected Boolean doInBackground(Void... arg0)
        {
            boolean result = false;
            IEZVIZAccountBusiness accountBusiness = EZVIZAccountBusiness.getInstance();
            // On failure, the error is fetched on the background thread right after the call so
            // onPostExecute can show it.
            result = accountBusiness.resetPassword(this.verifyAccount, this.smsVerifyCode, this.newPassword);
            if (!result)
            {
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
                // 表示在重设密码页面按下“完成按钮”
                setResult(2);
                finish();
            }
            else
            {
                // The screen stays open on failure so the user can retry with the same inputs.
                WidgetHelper.showErrorInfoToast(EZVIZConfirmPWD.this, error);
            }
        }
    }

    /**
     * 注册流程  1-验证账户
     * <p>
     */
    protected class VerifyAccountAsyncTask extends AsyncTask<Void, Void, Boolean>
    {

        private String verifyAccount;
        
        final AlertDialog mWaitDialog;

        private int error = 0;
        
        protected VerifyAccountAsyncTask(String account)
        {
            this.mWaitDialog = WidgetHelper.showWaitDialog(EZVIZConfirmPWD.this, false, false);
            verifyAccount = account;
        }

        @Override
        protected Boolean doInBackground(Void... args0)
        {
            boolean result = false;
            IEZVIZAccountBusiness accountBiz = EZVIZAccountBusiness.getInstance();
            // A true result means the name passed the server check; false leaves the last error
            // code to show.
            result = accountBiz.isAccountNameVerify(verifyAccount);
            if (!result)
            {
                error = AppErrorManager.getInstance().getLastError();
            }
            return result;
        }

        @Override
        protected void onPostExecute(final Boolean bRet)
        {
            mWaitDialog.dismiss();

            if (bRet)
            {
                AppPreference appPerf = AppPreference.getInstance();
                // The language-state preference becomes the isChina flag for registration. Both
                // branches differ only in that flag.
                if(appPerf.getLastLanguageState())
                {
                    // The arguments are the name and password saved by register(), then the
                    // account and SMS code from the intent.
                    new RegistAccountAsyncTask(true,mUserName, mSetPassword, mAccount, mCode).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                }else
                {
                    new RegistAccountAsyncTask(false,mUserName, mSetPassword, mAccount, mCode).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                }
            }
            else
            {
                WidgetHelper.showErrorInfoToast(EZVIZConfirmPWD.this, error);
            }
        }
    }

    /**
     * 注册流程  2-提交注册信息
     * <p>
     */
    protected class RegistAccountAsyncTask extends AsyncTask<Void, Void, Boolean>
    {
        private Boolean mIsChina;
        
        private String registName;
        
        private String registAccount;
        
        private String registPwd;
        
        private String registSmsCode;
        
        final AlertDialog mWaitDialog;
        
        private int error = 0;
        
        /**
         * The parameter order is name, password, account, code, which differs from the order of
         * the registerAccount arguments below.
         */
        protected RegistAccountAsyncTask(Boolean isChina, String registName, String registPwd,
                String registAccount, String registCode)
        {
            this.mWaitDialog = WidgetHelper.showWaitDialog(EZVIZConfirmPWD.this, false, false);
            
            this.mIsChina = isChina;
            this.registName = registName;
            this.registPwd = registPwd;
            this.registAccount = registAccount;
            this.registSmsCode = registCode;
        }

        @Override
        protected Boolean doInBackground(Void... args0)
        {
            RegisterRespInfo result = null;
            IEZVIZAccountBusiness accountBusiness = EZVIZAccountBusiness.getInstance();
            // Where the account and SMS code go depends on the flag. When true, they fill the
            // fourth and fifth arguments and the last two are empty. When false, the fourth and
            // fifth are empty and the pair goes in the sixth and seventh.
            if (mIsChina)
            {
                result = accountBusiness.registerAccount(mIsChina, registName, registPwd, registAccount, registSmsCode, "", "");
            }
            else
            {
                result = accountBusiness.registerAccount(mIsChina, registName, registPwd, "", "", registAccount, registSmsCode);
            }
            if (result == null)
            {
                error = AppErrorManager.getInstance().getLastError();
            }
            // Any non-null response counts as success; its contents are not used.
            return result != null;
        }

        @Override
        protected void onPostExecute(final Boolean bRet)
        {
            mWaitDialog.dismiss();

            if (bRet)
            {
                // 表示在注册页面按下“完成按钮”后的回调
                setResult(2);
                EZVIZConfirmPWD.this.finish();
            }
            else
            {
                // On failure the screen stays open and only the error toast is shown.
                WidgetHelper.showErrorInfoToast(EZVIZConfirmPWD.this, error);
            }
        }
    }
}
