/*
 * Base activity that guards the application with a PasswordDialog when a password is configured.
 * Stopping while no process of the package is in the foreground shows the dialog. Each resume
 * gives the dialog the current stored password. The dialog is also shown when a restored instance
 * had been the top activity. Each activity is added to CActivityManager on create and removed on
 * destroy.
 */
package com.ge.iVMS.ui.control.main;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.ge.iVMS.app.CActivityManager;
import com.ge.iVMS.app.CustomApplication;
import com.ge.iVMS.ui.component.PasswordDialog;

import java.util.List;

public class BaseFragmentActivity extends FragmentActivity {
    /**
     * The simple name of the runtime subclass, so isTopActivity matches the top task's class name
     * against the concrete activity.
     */
    private final String TAG = getClass().getSimpleName();
    private PasswordDialog mPasswordDialog;
    private boolean mIsTopActivity = false;
    private static final String TOP_ACTIVITY = "top_activity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before onResume and onStop, which both use mPasswordDialog.
        initPassDialog();
        CActivityManager.getInstance().addActivity(this);
    }

    protected void initPassDialog() {
        mPasswordDialog = new PasswordDialog(this);
    }

    public PasswordDialog getPasswordDialog() {
        return mPasswordDialog;
    }

    @Override
    public void onStop() {
        super.onStop();
        // When the app is simply switching between its own activities, its process stays in the
        // foreground and no dialog appears.
        if (!isAppOnForeground() && CustomApplication.getInstance().getAppInfoControl().isSetPassword()) {
            mPasswordDialog.show();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloaded on every resume, so a password changed elsewhere applies to the next prompt.
        readDBConfigPassword();
    }

    private void readDBConfigPassword() {
        if (CustomApplication.getInstance().getAppInfoControl().isSetPassword()) {
            String appPassword = CustomApplication.getInstance().getAppInfoControl().getAppPassword();
            // Passes the stored password into the dialog so the dialog has the current value to
            // check against.
            mPasswordDialog.getAppPassword(appPassword);
        }
    }

    private boolean isTopActivity() {
        ActivityManager activityManager = (ActivityManager) this.getSystemService(ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> runningTaskInfos = activityManager.getRunningTasks(1);
        // Reads only the most recent task. The check is a substring match of the top activity's
        // class name against TAG.
        String cmpNameTemp = (runningTaskInfos.get(0).topActivity).getClassName();
        return (cmpNameTemp.contains(TAG));
    }

    private void onScreenStatusChange(boolean bScreenOn) {
        if (bScreenOn) {
            if (isTopActivity() && CustomApplication.getInstance().getAppInfoControl().isSetPassword())
                mPasswordDialog.show();
        }
    }

    private boolean isAppOnForeground() {
        // Returns a list of application processes that are running on the
        // device

        ActivityManager activityManager = (ActivityManager) getApplicationContext()
                .getSystemService(Context.ACTIVITY_SERVICE);
        String packageName = getApplicationContext().getPackageName();

        List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
        // A null process list counts as background, so the password dialog is shown.
        if (appProcesses == null)
            return false;

        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
            // The name of the process that this object is associated with.
            if (appProcess.processName.equals(packageName)
                    && appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                return true;
            }
        }

        return false;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Computed while saving and stored in the bundle, so onRestoreInstanceState can tell
        // whether this activity was on top.
        mIsTopActivity = isTopActivity();
        outState.putBoolean(TOP_ACTIVITY, mIsTopActivity);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        mIsTopActivity = savedInstanceState.getBoolean(TOP_ACTIVITY);
        // The single & evaluates both sides, so the password setting is always read.
        if ( mIsTopActivity & CustomApplication.getInstance().getAppInfoControl().isSetPassword()){
            mPasswordDialog.show();
        }
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removal comes after super.onDestroy, mirroring the registration in onCreate.
        CActivityManager.getInstance().removeActivity(this);
    }
}
