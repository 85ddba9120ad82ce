/*
 * Runs the cloud-account login screen inside an EZVIZFragment: it finds the views, attaches click
 * and text listeners, restores saved account and auto-login choices, and starts logins on a
 * background task. A login result comes back two ways: the task's onPostExecute handles failures
 * through handleErrorCode, and the account-status listener posts a message to MyHandler, which
 * forwards login or logout to the fragment. The image verify code is fetched on a worker thread
 * into a shared field, then shown when MyHandler gets IMAGE_CODE_MESSAGE_WHAT. A bottom popup
 * switches between two server choices, re-initialising the account business and the saved language
 * flag. The owner calls show/hide to toggle the layout and unregisterLoginStatusListener to detach
 * from the account business.
 */
package com.ge.iVMS.ui.control.ezviz;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ge.iVMS.R;
import com.ge.iVMS.app.CustomApplication;
import com.ge.iVMS.app.preference.AppPreference;
import com.ge.iVMS.base.constant.EZVIZConstant;
import com.ge.iVMS.base.error.AppErrorManager;
import com.ge.iVMS.business.ezviz.EZVIZAccountBusiness;
import com.ge.iVMS.business.interfaces.IEZVIZAccountBusiness;
import com.ge.iVMS.business.interfaces.IEZVIZAccountBusiness.LoginStatus;
import com.ge.iVMS.ui.component.ClearEditText;
import com.ge.iVMS.ui.component.CustomDialog;
import com.ge.iVMS.ui.component.CustomToast;
import com.ge.iVMS.ui.control.ezviz.register.EZVIZInputPhone;
import com.ge.iVMS.ui.control.main.MenuControl;

public class EZVIZLoginControl {
    /**云视通登录stats改变码*/
    public final static int EZVIZ_LOGIN_STATE_WHAT = 3;

    /**
     * 验证码图片
     */
    public static final int IMAGE_CODE_MESSAGE_WHAT = 1;

    /**
     * 短信验证码
     */
    public static final int SMS_CODE_MESSAGE_WHAT = 2;

    /**
     * Matches the case 1 branch in showEZVIZFrame, which shows the image verify-code area.
     */
    public static final int IMAGE_VERIFY_CODE_FRAME = 1;

    public static final int SMS_VERIFY_CODE_FRAME = 2;
    /**
     * 国内服务器
     */
    public static final int SERVER_CHINA = 0;
    /**
     * 国际服务器
     */
    public static final int SERVER_INTERNATIONAL = 1;
    private View mRootView;
    private Context mContext;
    private FrameLayout mFLLoginLayout;
    private RelativeLayout mImageVerifyFragment;
    private TextView mTitleTv;
    private ImageView mLeftBtn, mRightBtn;
    private ClearEditText mCEAccount, mCEpwd;
    private ImageView mIVAutologin;
    private TextView mTVForget, mTVAutoLogin;
    private Button mBTNLogin;
    private LinearLayout mLLReg;
    private LinearLayout mLLWaitprogressBar;
    /**
     * Created when the control is constructed, so it is bound to the constructing thread's looper;
     * messages sent from the worker thread and from the status listener are handled there.
     */
    private Handler mMsgHandler = new MyHandler();
    private IEZVIZAccountBusiness.OnLoginStatusListener mLoginStatuslistener;
    private boolean mIsAutoLogin;
    private String mLoginName;
    private String mLoginPassword;
    private PopupWindow mSelectServerPopwindow;
    private Button mPopCancel;
    private RelativeLayout mPopChinaLayout, mPopInterLayout;
    private ImageView mPopChinaIv, mPopInterIv;
    private EZVIZFragment mFragment;
    private InputMethodManager mInputMethodManager;
    /** 验证码*/
    private ClearEditText mImageVerifyEditText;
    private ImageView mImageCodeImageView;
    /**
     * Written by the worker thread in getImageCode and read in MyHandler once
     * IMAGE_CODE_MESSAGE_WHAT arrives.
     */
    private Drawable mVerifyCodeImg;
    private String mVerifyCodeStr = "";
    /**
     * Guards handleErrorCode in the login task's onPostExecute; a false value would drop error
     * handling.
     */
    private boolean mIsAvailable = true;
    private CustomDialog mSmsVerifyCodeDialog;
    private ProgressBar mLoadingVerifyCodePb;
    /** 蒙层相关的ui*/
    private View mMaskLayout;
    //右上角点击事件的监听
    private View.OnClickListener mRightBtnOnClick;

    /**
     * Order matters: findViews must fill the view fields before setListeners attaches to them, and
     * initData reads popup views that initServerPopwindow creates.
     */
    public EZVIZLoginControl(final EZVIZFragment fragment) {
        mFragment = fragment;
        mRootView = mFragment.getRootView();
        mContext = mFragment.getActivity();
        findViews();
        setListeners();
        initData();
    }

    private void findViews() {
        // The input method manager is kept so the login and server buttons can close the soft
        // keyboard before acting.
        mInputMethodManager = (InputMethodManager) mFragment.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        mTitleTv = (TextView) mRootView.findViewById(R.id.base_center_title);
        mTitleTv.setText(R.string.kCloudAccount);
        mLeftBtn = (ImageView) mRootView.findViewById(R.id.base_left_button);
        // Left title button is hidden; the right one stays hidden until other code makes it
        // visible, but its click listener is attached in setListeners.
        mLeftBtn.setVisibility(View.INVISIBLE);
        mRightBtn = (ImageView) mRootView.findViewById(R.id.base_right_button);
        mRightBtn.setVisibility(View.INVISIBLE);
        mCEAccount = (ClearEditText) mRootView.findViewById(R.id.ce_ezviz_login_account);
        mCEpwd = (ClearEditText) mRootView.findViewById(R.id.ce_ezviz_login_pwd);
        mIVAutologin = (ImageView) mRootView.findViewById(R.id.iv_ezviz_login_auto);
        mTVForget = (TextView) mRootView.findViewById(R.id.tv_ezviz_login_forget);
        mTVAutoLogin = (TextView) mRootView.findViewById(R.id.tv_ezviz_login_auto);
        mBTNLogin = (Button) mRootView.findViewById(R.id.btn_ezviz_login_login);
        mLLReg = (LinearLayout) mRootView.findViewById(R.id.ll_ezviz_login_reg);
        mLLWaitprogressBar = (LinearLayout) mRootView.findViewById(R.id.ll_ezviz_login_wait_progress_bar);
        mFLLoginLayout = (FrameLayout) mRootView.findViewById(R.id.ezviz_login_layout);
        mImageVerifyFragment = (RelativeLayout) mRootView.findViewById(R.id.rl_ezviz_login_verify);
        mImageVerifyEditText = (ClearEditText) mRootView.findViewById(R.id.ce_ezviz_login_verify);
        mImageCodeImageView = (ImageView) mRootView.findViewById(R.id.devicemanager_image_verify_code_iv);
        mLoadingVerifyCodePb = (ProgressBar) mRootView.findViewById(R.id.devicemanager_load_verify_code_pb);
    }

    private void setListeners() {
        mBTNLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides the keyboard first so the progress overlay and any toast are not covered.
                mInputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
                mLoginName = mCEAccount.getText().toString().trim();
                mLoginPassword = mCEpwd.getText().toString();
                // The account is trimmed, so "  abcd " becomes "abcd" (length 4) and passes, while
                // "abc" (length 3) stops here with a toast.
                if (mLoginName.length() < 4) {
                    // The toast wording follows the saved language flag, pairing with the
                    // phone-number or email hint set in updateSelectServerText.
                    if (AppPreference.getInstance().getLastLanguageState()) {
                        CustomToast.makeText(mContext, R.string.kSP7UserNameAndPhoneNumLengthLimit, Toast.LENGTH_LONG).show();
                    } else {
                        CustomToast.makeText(mContext, R.string.kSP7UserNameAndEmailLengthLimit, Toast.LENGTH_LONG).show();
                    }
                    return;
                }
                // The password is not trimmed, so only a truly empty field is rejected; a password
                // of spaces goes through.
                if (TextUtils.isEmpty(mLoginPassword)) {
                    CustomToast.makeText(mContext, R.string.kErrorDevicePasswordNull, Toast.LENGTH_LONG).show();
                    return;
                }

                // When the verify frame is hidden this field is normally empty, so the task gets
                // an empty verify code.
                mVerifyCodeStr = mImageVerifyEditText.getText().toString();
                if (TextUtils.isEmpty(mVerifyCodeStr)) {
                    mVerifyCodeStr = "";
                }
                // The overlay is shown before the task starts and hidden again in onPostExecute or
                // MyHandler.
                mLLWaitprogressBar.setVisibility(View.VISIBLE);
                // Runs on the thread pool so it does not queue behind other AsyncTasks; the phone
                // number is passed as empty and the China flag comes from the saved language
                // state.
                new EZVIZLoadAsyncTask(mContext, mLoginName, mLoginPassword, mVerifyCodeStr, "", AppPreference.getInstance().getLastLanguageState()).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[]{});
            }
        });

        mLLReg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //如果点击的注册，则跳转获取验证码界面，并发送注册的验证码
                mFragment.IntentFromAToBforResult(mContext, EZVIZInputPhone.class, "TYPE", "EZVIZ_REGISTER", 11);
            }
        });

        mTVForget.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mLoginName = mCEAccount.getText().toString().trim();
                // With an empty account the forgot-password screen opens without an "Account"
                // extra; otherwise the trimmed account is passed along. Both use request code 12.
                if (mLoginName.equals("")) {
                    mFragment.IntentFromAToBforResult(mContext, EZVIZInputPhone.class, "TYPE", "EZVIZ_FORFET_PWD", 12);
                } else {
                    mFragment.IntentFromAToBforResult(mContext, EZVIZInputPhone.class, "TYPE", "EZVIZ_FORFET_PWD", "Account", mLoginName, 12);
                }
            }
        });

        // The checkbox image and its label both flip the same flag; the flag is only stored once a
        // login succeeds.
        mIVAutologin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mIsAutoLogin) {
                    mIVAutologin.setImageResource(R.mipmap.cloud_checkbox);
                    mIsAutoLogin = false;
                } else {
                    mIVAutologin.setImageResource(R.mipmap.cloud_checkbox_sel);
                    mIsAutoLogin = true;
                }
            }
        });

        mTVAutoLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mIsAutoLogin) {
                    mIVAutologin.setImageResource(R.mipmap.cloud_checkbox);
                    mIsAutoLogin = false;
                } else {
                    mIVAutologin.setImageResource(R.mipmap.cloud_checkbox_sel);
                    mIsAutoLogin = true;
                }
            }
        });

        //让阻塞效果，阻住下面的控件的触摸事件
        mLLWaitprogressBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        // Kept in a field so show() can attach it to the title's right button again.
        mRightBtnOnClick = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mInputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
                // Shows the shared mask owned by MenuControl behind the popup; the popup's dismiss
                // listener hides it again.
                MenuControl.mMaskLayout.setBackgroundColor(mContext.getResources().getColor(R.color.mask_bg));
                MenuControl.mMaskLayout.setVisibility(View.VISIBLE);
                mSelectServerPopwindow.showAtLocation(mRootView, Gravity.BOTTOM, 0, 0);
            }
        };

        mRightBtn.setOnClickListener(mRightBtnOnClick);
        mImageCodeImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getImageCode();
            }
        });

        //被踢下线或者注销时候添加监听
        mLoginStatuslistener = new IEZVIZAccountBusiness.OnLoginStatusListener() {
            @Override
            public void onLoginStatusChange(IEZVIZAccountBusiness.LoginStatus obj) {
                // On login, stores the auto-login choice and the name and password last captured
                // by the login click or loaded from preferences.
                if (obj == IEZVIZAccountBusiness.LoginStatus.EZVIZ_LOGIN) {
                    AppPreference.getInstance().saveAutoLoginState(mIsAutoLogin);
                    AppPreference.getInstance().saveAccountInfo(mLoginName, mLoginPassword);
                }

                Message message = new Message();
                message.what = EZVIZ_LOGIN_STATE_WHAT;
                message.obj = obj;

                if (null != mMsgHandler) {
                    mMsgHandler.sendMessage(message);
                }
            }
        };

        // The three watchers share one rule: the button is disabled when the verify area is
        // visible with an empty code, or the account is empty, or the password is empty. For
        // example, with the verify area hidden, typing into both account and password enables it.
        mCEAccount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (mImageVerifyFragment.getVisibility() == View.VISIBLE && TextUtils.isEmpty(mImageVerifyEditText.getText().toString()) || TextUtils.isEmpty(mCEAccount.getText().toString()) || TextUtils.isEmpty(mCEpwd.getText().toString())) {
                    mBTNLogin.setEnabled(false);
                } else {
                    mBTNLogin.setEnabled(true);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        mCEpwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (mImageVerifyFragment.getVisibility() == View.VISIBLE && TextUtils.isEmpty(mImageVerifyEditText.getText().toString()) || TextUtils.isEmpty(mCEAccount.getText().toString()) || TextUtils.isEmpty(mCEpwd.getText().toString())) {
                    mBTNLogin.setEnabled(false);
                } else {
                    mBTNLogin.setEnabled(true);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        mImageVerifyEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (mImageVerifyFragment.getVisibility() == View.VISIBLE && TextUtils.isEmpty(mImageVerifyEditText.getText().toString()) || TextUtils.isEmpty(mCEAccount.getText().toString()) || TextUtils.isEmpty(mCEpwd.getText().toString())) {
                    mBTNLogin.setEnabled(false);
                } else {
                    mBTNLogin.setEnabled(true);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Registered once per control during construction; the owner must call
        // unregisterLoginStatusListener to stop updates.
        registerLoginStatusListener();
    }

    private void registerLoginStatusListener() {
        EZVIZAccountBusiness.getInstance().registerLoginStatusListener(mLoginStatuslistener);
    }

    public void unregisterLoginStatusListener() {
        EZVIZAccountBusiness.getInstance().unregisterLoginStatusListener(mLoginStatuslistener);
    }

    /**
     * The popup must be built first because initSelectServerState reads its selection icons. The
     * SMS dialog must exist before handleErrorCode can show it. Saved fields are filled before the
     * button state is computed from them.
     */
    public void initData() {
        initServerPopwindow();
        createSmsVerifyCodeDialog();
        initSelectServerState();
        initAutoLoginState();
        initLoginBtnState();
    }

    private void initLoginBtnState() {
        // Unlike the watchers, this check trims both fields and ignores the verify area, so a
        // password of only spaces leaves the button disabled here.
        if (mCEAccount.getText().toString().trim().equals("") || mCEpwd.getText().toString().trim().equals("")) {
            mBTNLogin.setEnabled(false);
        } else {
            mBTNLogin.setEnabled(true);
        }
    }

    /**
     * 初始化输入框提示
     */
    private void initSelectServerState() {
        // The China option's selected state decides which hints the inputs show.
        updateSelectServerText(mPopChinaIv.isSelected() ? SERVER_CHINA : SERVER_INTERNATIONAL);
    }

    /**
     * Values other than SERVER_CHINA and SERVER_INTERNATIONAL leave the hints unchanged.
     */
    protected void updateSelectServerText(int state) {
        switch (state) {
            case SERVER_CHINA:
                mCEAccount.setHint(mContext.getResources().getString(R.string.kUserName) + "/" + mContext.getResources().getString(R.string.kPhoneNum));
                mCEpwd.setHint(R.string.kPassword);
                break;
            case SERVER_INTERNATIONAL:
                mCEAccount.setHint(mContext.getResources().getString(R.string.kUserName) + "/" + mContext.getResources().getString(R.string.kEmail));
                mCEpwd.setHint(R.string.kPassword);
                break;
        }

    }

    /**
     * 右上角选择服务器
     */
    private void initServerPopwindow() {
        View popView = LayoutInflater.from(mContext).inflate(R.layout.ezviz_select_server, null);
        mPopChinaLayout = (RelativeLayout) popView.findViewById(R.id.rl_select_server_china);
        mPopInterLayout = (RelativeLayout) popView.findViewById(R.id.rl_select_server_inter);
        mPopChinaIv = (ImageView) popView.findViewById(R.id.rb_select_server_china);
        mPopInterIv = (ImageView) popView.findViewById(R.id.rb_select_server_inter);
        mPopCancel = (Button) popView.findViewById(R.id.select_server_cancel);
        mMaskLayout = popView.findViewById(R.id.mask_select_server);
        // The popup's first selection comes from the saved last language state, which is also
        // written back as the current state.
        if (AppPreference.getInstance().getLastLanguageState()) {
            mPopChinaIv.setSelected(true);
            mPopInterIv.setSelected(false);
            updateSelectServerText(SERVER_CHINA);
            AppPreference.getInstance().saveCurLanguageState(true);
        } else {
            mPopChinaIv.setSelected(false);
            mPopInterIv.setSelected(true);
            updateSelectServerText(SERVER_INTERNATIONAL);
            AppPreference.getInstance().saveCurLanguageState(false);
        }


        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Selecting a server updates the UI and saved state at once, then re-initialises
                // the account business off the UI thread with that option's address and the app
                // name, saving the flag again afterward.
                if (v == mPopChinaLayout) {
                    mPopChinaIv.setSelected(true);
                    mPopInterIv.setSelected(false);
                    updateSelectServerText(SERVER_CHINA);
                    AppPreference.getInstance().saveCurLanguageState(true);

                    new AsyncTask<Object, Object, Object>() {

                        @Override
                        protected void onPreExecute() {

                        }

                        @Override
                        protected Object doInBackground(Object... params) {
                            EZVIZAccountBusiness.getInstance().init(mContext, "https://i.ys7.com", CustomApplication.getInstance().getAppInfoControl().getAppName());
                            AppPreference.getInstance().saveCurLanguageState(true);
                            return null;
                        }

                        @Override
                        protected void onPostExecute(Object o) {
                        }
                    }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

                } else if (v == mPopInterLayout) {
                    mPopChinaIv.setSelected(false);
                    mPopInterIv.setSelected(true);
                    updateSelectServerText(SERVER_INTERNATIONAL);
                    AppPreference.getInstance().saveCurLanguageState(false);
                    new AsyncTask<Object, Object, Object>() {

                        @Override
                        protected void onPreExecute() {

                        }

                        @Override
                        protected Object doInBackground(Object... params) {
                            EZVIZAccountBusiness.getInstance().init(mContext, "https://i.ezviz7.com", CustomApplication.getInstance().getAppInfoControl().getAppName());
                            AppPreference.getInstance().saveCurLanguageState(false);
                            return null;
                        }

                        @Override
                        protected void onPostExecute(Object o) {
                        }
                    }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                }

                // Every click, including cancel, dismisses the popup; cancel matches neither
                // branch, so it only closes. Posting defers the dismiss until this click handler
                // has returned.
                mMsgHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        mSelectServerPopwindow.dismiss();
                    }
                });
            }
        };

        mPopChinaLayout.setOnClickListener(listener);
        mPopInterLayout.setOnClickListener(listener);
        mPopCancel.setOnClickListener(listener);

        // Full screen width and not focusable, so the popup does not take keyboard focus.
        mSelectServerPopwindow = new PopupWindow(popView, mContext.getResources().getDisplayMetrics().widthPixels, LayoutParams.WRAP_CONTENT, false);

        // Tapping the popup's own mask area closes it, just like cancel.
        mMaskLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mSelectServerPopwindow.dismiss();
            }
        });

        mSelectServerPopwindow.setAnimationStyle(R.style.PopupAnimation);
        mSelectServerPopwindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                MenuControl.mMaskLayout.setVisibility(View.GONE);
            }
        });
    }

    private void initAutoLoginState() {
        // While EZVIZConstant.isFirst is set, auto-login defaults on and no saved account is
        // loaded; the flag is cleared only after a successful login.
        if (EZVIZConstant.isFirst) {
            mIsAutoLogin = true;
        } else {
            mIsAutoLogin = AppPreference.getInstance().getAutoLoginState();
            mLoginName = AppPreference.getInstance().getLoginUsername();
            mLoginPassword = AppPreference.getInstance().getLoginPassword();
            mCEAccount.setText(mLoginName);
        }
        // The password field is filled only when auto-login is on, so a saved password stays
        // hidden from the field otherwise.
        if (mIsAutoLogin) {
            mIVAutologin.setImageResource(R.mipmap.cloud_checkbox_sel);
            mCEpwd.setText(mLoginPassword);
        } else {
            mIVAutologin.setImageResource(R.mipmap.cloud_checkbox);
        }
        // If the account business is not logged out when this control is built, its current status
        // is replayed through the handler so the fragment or overlay reacts at once.
        LoginStatus status = EZVIZAccountBusiness.getInstance().getLoginStatus();
        if (LoginStatus.EZVIZ_LOGOUT != status) {
            Message message = new Message();
            message.what = EZVIZ_LOGIN_STATE_WHAT;
            message.obj = status;
            if (null != mMsgHandler) {
                mMsgHandler.sendMessage(message);
            }
        }

    }

    /**
     * 根据错误码展示不同的界面
     * 1. 短信验证码
     * 2. 图片验证码
     */
    public void handleErrorCode(int errorCode) {
        // The error text is looked up once and shown by most branches; 101015 and 106002 show no
        // toast.
        String errorString = AppErrorManager.getInstance().getErrorString(errorCode);
        switch (errorCode) {
            // These two codes clear and reload the image code, whether or not the verify area is
            // visible.
            case 101011:
            case 105002:
                CustomToast.makeText(mContext, errorString, Toast.LENGTH_SHORT).show();
                getImageCode();
                break;
            case 101014:
                CustomToast.makeText(mContext, errorString, Toast.LENGTH_SHORT).show();
                // Refreshes the image only when the verify area is already showing, so this code
                // does not open it.
                if (mImageVerifyFragment.getVisibility() == View.VISIBLE) {
                    getImageCode();
                }
                break;
            // Reveals the image verify area; the watchers then keep the login button disabled
            // until a code is typed.
            case 101015:
                showEZVIZFrame(IMAGE_VERIFY_CODE_FRAME);
                break;
            case 106002:
                // Relies on createSmsVerifyCodeDialog having run in initData.
                mSmsVerifyCodeDialog.show();
                break;
            default:
                CustomToast.makeText(mContext, errorString, Toast.LENGTH_SHORT).show();
                break;
        }
    }

    /**
     * 获取短信验证码的dialog
     */
    public void createSmsVerifyCodeDialog() {
        CustomDialog.Builder builder = new CustomDialog.Builder(mContext);
        builder.setMessage(R.string.kSMSVerifyCodePrompt);
        builder.setPositiveButton(R.string.kVerifyNow, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Hides the image area before leaving, then opens the SMS verify screen with the
                // current name and password under request code 13.
                mImageVerifyFragment.setVisibility(View.GONE);
                mFragment.IntentFromAToBforResult(mContext, EZVIZVerifySMSActivity.class, "LoginName", mLoginName, "LoginPassword", mLoginPassword, 13);
                mSmsVerifyCodeDialog.dismiss();
            }
        });
        builder.setNegativeButton(R.string.kCancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                mSmsVerifyCodeDialog.dismiss();
            }
        });
        mSmsVerifyCodeDialog = builder.create();
    }

    /**
     * 展示相应的验证码界面
     *
     * @param state
     */
    private void showEZVIZFrame(int state) {
        // Only the image frame value is handled; any other state does nothing.
        switch (state) {
            case 1:
                mImageVerifyFragment.setVisibility(View.VISIBLE);
                mImageVerifyEditText.setText("");
                getImageCode();
                break;
        }
    }

    private void getImageCode() {
        // Clearing the input fires the verify-code watcher; with the area visible and the code
        // empty, the login button becomes disabled.
        mImageVerifyEditText.setText("");
        mLoadingVerifyCodePb.setVisibility(View.VISIBLE);
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Asks for the code image using mLoginName as last set by a login click, the
                // forgot-password click or saved preferences.
                mVerifyCodeImg = EZVIZAccountBusiness.getInstance().getImageCode(mLoginName);
                Message message = new Message();
                message.what = IMAGE_CODE_MESSAGE_WHAT;
                if (null != mMsgHandler) {
                    mMsgHandler.sendMessage(message);
                }
            }
        }).start();

        // The old image is hidden while loading; MyHandler shows it again with the new drawable.
        mImageCodeImageView.setVisibility(View.GONE);
    }

    /**
     * 重置一些属性并显示
     */
    public void show() {
        // Refreshes the hints from the popup selection and attaches the server-picker listener to
        // the shared title button again.
        initSelectServerState();
        mRightBtn.setOnClickListener(mRightBtnOnClick);
        mFLLoginLayout.setVisibility(View.VISIBLE);
        // Only the auto-login checkbox is refreshed here; account and password fields keep
        // whatever they already hold.
        if (EZVIZConstant.isFirst) {
            mIsAutoLogin = true;
        } else {
            mIsAutoLogin = AppPreference.getInstance().getAutoLoginState();
        }
        if (mIsAutoLogin) {
            mIVAutologin.setImageResource(R.mipmap.cloud_checkbox_sel);
        } else {
            mIVAutologin.setImageResource(R.mipmap.cloud_checkbox);
        }
    }

    public void hide() {
        mFLLoginLayout.setVisibility(View.GONE);
    }

    public boolean isShow() {
        return mFLLoginLayout.getVisibility() == View.VISIBLE;
    }

    public ClearEditText getPwdCE() {
        return mCEpwd;
    }

    public ImageView getRightBtn() {
        return mRightBtn;
    }

    /**
     * Login task; the fields and the inherited error code it uses come from LoadSyncTask, and its
     * result arrives on the UI thread.
     */
    public class EZVIZLoadAsyncTask extends LoadSyncTask {
        private Context mContext;

        public EZVIZLoadAsyncTask(Context context, String userName, String pwd, String verifyCode, String phoneNum, boolean isChina) {
            super(context, userName, pwd, verifyCode, phoneNum, isChina);
            mContext = context;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            // The overlay is hidden on both outcomes so the screen is usable again.
            mLLWaitprogressBar.setVisibility(View.GONE);
            if (!result) {
                if (mIsAvailable) {
                    handleErrorCode(error);
                }
            } else {
                // On success, the image verify area is closed and cleared, isFirst is cleared so
                // later screens read saved preferences, and the auto-login choice is stored.
                // Moving to the logged-in view is left to the status listener.
                mImageVerifyFragment.setVisibility(View.GONE);
                mImageVerifyEditText.setText("");
                EZVIZConstant.isFirst = false;
                AppPreference.getInstance().saveAutoLoginState(mIsAutoLogin);
            }
        }
    }

    public class MyHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case EZVIZ_LOGIN_STATE_WHAT: {
                    // Login and logout hide the overlay and go to the fragment; any other status
                    // keeps the overlay visible, treating it as still in progress.
                    LoginStatus status = (LoginStatus) msg.obj;
                    if (LoginStatus.EZVIZ_LOGIN == status) {
                        mLLWaitprogressBar.setVisibility(View.GONE);
                        mFragment.onStateChanged(status);

                    } else if (LoginStatus.EZVIZ_LOGOUT == status) {
                        mLLWaitprogressBar.setVisibility(View.GONE);
                        mFragment.onStateChanged(status);
                    } else {
                        mLLWaitprogressBar.setVisibility(View.VISIBLE);
                    }
                }
                break;
                case IMAGE_CODE_MESSAGE_WHAT:
                    // Stops the loading spinner and shows the drawable that the worker thread
                    // stored in mVerifyCodeImg.
                    mLoadingVerifyCodePb.setVisibility(View.GONE);
                    mImageCodeImageView.setVisibility(View.VISIBLE);
                    mImageCodeImageView.setImageDrawable(mVerifyCodeImg);
                    break;
            }
        }

    }
}
