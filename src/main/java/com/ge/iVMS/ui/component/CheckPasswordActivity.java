/*
 * Base activity that guards the app with a password dialog, shown when a password is set and the
 * screen turns back on, or when the activity is recreated after being the one on top. onCreate
 * sets window flags, builds the dialog, registers with CActivityManager and adds a screen
 * broadcast listener, and onDestroy removes both. Each onResume hands the stored password to the
 * dialog. Window flags follow the app's landscape setting on creation and on configuration
 * changes.
 */
package com.ge.iVMS.ui.component;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.WindowManager;

import com.ge.iVMS.app.CActivityManager;
import com.ge.iVMS.app.CustomApplication;
import com.ge.iVMS.base.CustomLog;
import com.ge.iVMS.ui.control.liveview.IScreenStatusListener;

public abstract class CheckPasswordActivity extends Activity{

    /**
     * Holds the running subclass's simple name, since getClass returns the actual class;
     * onSaveInstanceState compares it with the current top activity.
     */
    private final  String TAG = getClass().getSimpleName();
    private final static String TOP_ACTIVITY = "top_activity";
    private boolean mIsTopActivity = false;

    private IScreenStatusListener mScreenListener;
    protected PasswordDialog mPasswordDialog;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        CustomLog.i("","sxj===CheckPasswordActivity");

        initWindowFlags();
        initPassDialog();

        CActivityManager.getInstance().addActivity(this);


        // Any broadcast other than screen-on is reported as screen off.
        mScreenListener = new IScreenStatusListener(){

            public void onStatusReceive(Context context, Intent intent) {
                boolean screenOn = false;
                if(Intent.ACTION_SCREEN_ON.equals(intent.getAction())){
                    screenOn = true;
                }
                onScreenStatusChange(screenOn);
            }
        };
        CustomApplication.getInstance().getAppBroadcastControl()
                .addScreenBroadCastListener(mScreenListener);
    }


    /**
     * 初始化密码对话框
     */
    protected void initPassDialog() {
        // The dialog must exist before onResume and the screen listener use it; a subclass
        // overriding this must still assign mPasswordDialog.
        mPasswordDialog = new PasswordDialog(this);
    }

    protected void onStart() {
        super.onStart();
    }

    protected void onResume() {
        super.onResume();
        readDBConfigPassword();

    }

    /**
     * Does nothing when no password is set; otherwise the dialog gets the current stored password
     * on every resume, so a changed password is picked up.
     */
    private void readDBConfigPassword(){
        if(CustomApplication.getInstance().getAppInfoControl().isSetPassword()) {
            String password = CustomApplication.getInstance().getAppInfoControl().getAppPassword();
            mPasswordDialog.getAppPassword(password);
        }
    }

    private void onScreenStatusChange(boolean isScreenOn) {
        // Only the top activity shows the dialog, so several open activities do not each show one.
        if(isScreenOn && CustomApplication.getInstance().isTopActivity(this)) {
            boolean isSetPassword =
                    CustomApplication.getInstance().getAppInfoControl().isSetPassword();
            if(isSetPassword){
                mPasswordDialog.show();
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        CActivityManager activityManager =  CActivityManager.getInstance();
        Activity activity = activityManager.currentActivity();
        String className = activity.getClass().getSimpleName();
        mIsTopActivity = className.equals(TAG);
        // Saved so that after recreation onRestoreInstanceState shows the dialog only for the
        // activity that was on top.
        outState.putBoolean(TOP_ACTIVITY,mIsTopActivity);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        mIsTopActivity = savedInstanceState.getBoolean(TOP_ACTIVITY);
        CustomApplication application = CustomApplication.getInstance();
        boolean isSet = application.getAppInfoControl().isSetPassword();

        if(mIsTopActivity & isSet) {
            mPasswordDialog.show();
        }

        super.onRestoreInstanceState(savedInstanceState);
    }

    public void onConfigurationChanged(Configuration newConfig){

        initWindowFlags();
        super.onConfigurationChanged(newConfig);
    }

    /**
     * Landscape makes the window fullscreen and portrait forces it out of fullscreen; each branch
     * clears the opposite flag so the two are never set together.
     */
    private void initWindowFlags() {
        boolean isLandScape = CustomApplication.getInstance().getScreenInitControl().isLandScape();
        if (isLandScape) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        } else {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        CActivityManager.getInstance().removeActivity(this);
        CustomApplication.getInstance().getAppBroadcastControl()
                .removeScreenBroadCastListener(mScreenListener);
    }

}
