/*
 * Startup screen that works out how the app was launched and sends the user to the right next
 * screen. onCreate gets the launch type from LoginAppControl and may first send the user to
 * password verification. On Android 13 and later it asks for the notification permission before
 * loading. loading marks the process as running and starts one of two background tasks.
 * NormalOrNotificationTask queues notification messages and, on a cold start, logs in devices and
 * waits out a minimum time. TruPortalTask parses parameters passed by another app. Both tasks end
 * in LoginAppControl.loginApp, which opens RootActivity on a tab and finishes this activity.
 */
package com.ge.iVMS.ui.control.loading;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.ge.iVMS.R;
import com.ge.iVMS.app.CustomApplication;
import com.ge.iVMS.app.init.AppInfoInitControl;
import com.ge.iVMS.base.CustomLog;
import com.ge.iVMS.base.constant.HikOnlineConstant;
import com.ge.iVMS.base.constant.ModuleConstant;
import com.ge.iVMS.business.cloudmessage.CloudMsgParser;
import com.ge.iVMS.business.hikonline.HikOnlineBusiness;
import com.ge.iVMS.business.localdevice.LocalDeviceBusiness;
import com.ge.iVMS.business.truportal.TruportalBusiness;
import com.ge.iVMS.ui.component.CustomToast;
import com.ge.iVMS.ui.component.VerifyPasswordActivity;
import com.ge.iVMS.ui.control.main.BaseFragment;
import com.ge.iVMS.ui.control.permission.permissions.CustomPermissions;
import com.ge.iVMS.ui.control.permission.permissions.OnPermission;
import com.ge.iVMS.ui.control.permission.permissions.Permission;

import java.util.List;

public class LoadingActivity extends Activity {

    /**
     * Timestamp shared by the timing log lines in onCreate. It is reset after the first log, so
     * the second log measures only the steps that follow.
     */
    public static long time;

    /**
     * Minimum time in milliseconds that a cold start stays on this screen. For example, a login
     * that takes 300 ms is followed by a 700 ms sleep.
     */
    private static final long MIN_LOAD_TIME = 1000;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_activity);

        //初始化屏幕高度和宽度
        LinearLayout linearLayout = (LinearLayout) findViewById(R.id.login_activity);
        // The view size is only known after layout. The listener stores the width and height once
        // and removes itself on its first call, so later layouts cannot overwrite the values.
        linearLayout.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                v.removeOnLayoutChangeListener(this);
                int screenWidth = v.getWidth();
                int screenHeight = v.getHeight();
                CustomApplication.getInstance().getScreenInitControl().setScreenWidth(screenWidth);
                CustomApplication.getInstance().getScreenInitControl().setAppHeight(screenHeight);
            }
        });

        time = System.currentTimeMillis();
        //如果APP已经启动就跳过加载页面
        LoginAppControl.START_APP_ENUM startAppEnum = LoginAppControl.getInstance().checkStartAPPType(getIntent());
        //如果APP未运行又设置了密码，则需输入密码正确后才可登录
        boolean isProcessRunning = CustomApplication.getInstance().getAppInfoControl().isPorcessRunning();
        boolean isSetPassword = CustomApplication.getInstance().getAppInfoControl().isSetPassword();
        CustomLog.i("4500_CLOUD_MESSAGE", "4500_CLOUD_MESSAGE setp1: " + (System.currentTimeMillis() - time));
        time = System.currentTimeMillis();

        // A password is asked only on a cold start. When the process is already marked as running,
        // this check is skipped.
        if (!isProcessRunning && isSetPassword) {
            //判断是否需要验证密码
            if (CustomApplication.getInstance().isNeedCheckPassword()) {
                Intent intent = new Intent(this, VerifyPasswordActivity.class);
                // The launch extras are copied so the verification screen can carry the launch
                // context on. This activity then finishes and returns before any loading starts.
                intent.putExtras(getIntent());
                intent.putExtra("IS_FROM_LOADING_ACTIVITY", true);
                intent.putExtra("is_from_notification", startAppEnum == LoginAppControl.START_APP_ENUM.NOTIFICATON);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
                return;
            }
        }
        // From Android 13 (TIRAMISU), posting notifications needs a runtime permission, so newer
        // systems ask for it first. Older systems load at once.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU){
            checkPermission(startAppEnum,isProcessRunning);
        }else{
            loading(startAppEnum, isProcessRunning,getIntent());
        }
        CustomLog.i("4500_CLOUD_MESSAGE", "4500_CLOUD_MESSAGE setp1: " + (System.currentTimeMillis() - time));
    }

    /**
     * Loading goes ahead whether the permission is already held, granted or denied. A denial only
     * adds a toast, so startup is never blocked.
     */
    private void checkPermission(LoginAppControl.START_APP_ENUM finalStartAppEnum,boolean isProcessRunning) {
        if(CustomPermissions.isHasPermission(LoadingActivity.this, Permission.Group.NOTIFICATIONS)){
            loading(finalStartAppEnum, isProcessRunning,getIntent());
        }else {
            CustomPermissions.with(LoadingActivity.this).permission(Permission.Group.NOTIFICATIONS).activityRequest(new OnPermission() {
                @Override
                public void hasPermission(List<String> granted, boolean isAll) {
                    loading(finalStartAppEnum, isProcessRunning,getIntent());
                }
                @Override
                public void noPermission(List<String> denied, boolean quick) {
                    loading(finalStartAppEnum, isProcessRunning,getIntent());
                    CustomToast.toastShow(LoadingActivity.this, R.string.kPermissionsNotGranted, Toast.LENGTH_SHORT);
                    CustomLog.i("","noPermission quick:"+quick);
                }
            });
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consuming the back key keeps it from closing this screen.
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void loading(LoginAppControl.START_APP_ENUM startType, boolean isAppRunning,Intent intent) {
        AppInfoInitControl appInfoControl = CustomApplication.getInstance().getAppInfoControl();
        // The running flag is set before any task starts. A later plain launch while the flag is
        // set is classified ESPECIAL and only finishes.
        appInfoControl.setProcessRunning(true);

        CustomApplication.getInstance().getAppInfoControl().isUpdate();

        switch (startType) {
            case NOTIFICATON_DETAIL:
            case NOTIFICATON:
            case NORMAL:
                new NormalOrNotificationTask(this, startType, isAppRunning).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                break;
            case OTHER_APP_LIVEVIEW:
            case OTHER_APP_PLAYBACK:

                // Another app passes its request as JSON in the params extra. playflag is 0 for
                // live view and 1 for playback, the same values checkStartAPPType read from the
                // intent.
                String jsonStr= intent.getStringExtra("params");
                int playflag = 1;
                if (startType == LoginAppControl.START_APP_ENUM.OTHER_APP_LIVEVIEW) {
                    playflag = 0;
                }
                new TruPortalTask(this, playflag, jsonStr).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                break;
            // ESPECIAL means the process was already running and neither a notification nor
            // another app started it, so this screen just finishes without opening anything.
            case ESPECIAL:
                finish();
                break;
        }
    }

    /**
     * Does the launch work off the main thread, then opens the main screen on the matching tab in
     * onPostExecute.
     */
    private static class NormalOrNotificationTask extends AsyncTask<Object, Object, Object> {
        private Activity activity;
        private LoginAppControl.START_APP_ENUM startType;
        private boolean isAppRunning = false;

        public NormalOrNotificationTask(Activity activity, LoginAppControl.START_APP_ENUM startType, boolean isAppRunning) {
            this.activity = activity;
            this.startType = startType;
            this.isAppRunning = isAppRunning;
        }

        @Override
        protected Object doInBackground(Object... objects) {
            if (startType == LoginAppControl.START_APP_ENUM.NOTIFICATON ||
                    startType == LoginAppControl.START_APP_ENUM.NOTIFICATON_DETAIL) {
                CloudMsgParser.getInstance().addNotifyMessage(activity.getIntent());
            }
            // Device login and the minimum delay happen only on a cold start. Otherwise the task
            // goes straight to onPostExecute.
            if (!isAppRunning) {
                long beginTime = System.currentTimeMillis();
                loginAllDevice();
                delayTime(beginTime);
            }

            return null;
        }

        @Override
        protected void onPostExecute(Object o) {
            // Live view is the default tab. NOTIFICATON opens the alarm tab and NOTIFICATON_DETAIL
            // opens the new alarm tab.
            int fragmentIndex = BaseFragment.LIVEVIEW_FRAGMENT;
            if (startType == LoginAppControl.START_APP_ENUM.NOTIFICATON) {
                fragmentIndex = BaseFragment.ALARM_FRAGMENT;
            } else if (startType == LoginAppControl.START_APP_ENUM.NOTIFICATON_DETAIL) {
                fragmentIndex = BaseFragment.NEW_ALARM_FRAGMENT;
            }
            LoginAppControl.getInstance().loginApp(activity, fragmentIndex);
        }

        private void loginAllDevice() {
            // Non-DDNS devices are logged in first. DDNS devices are logged in only when a DDNS
            // type is configured and a country is selected, after the saved region and alarm
            // address are loaded.
            LocalDeviceBusiness.getInstance().loginAllDeviceExceptDDNSBG();

            if (ModuleConstant.DDNS_TYPE != HikOnlineConstant.DDNS_TYPE_ENUM.NO_DDNS) {
                HikOnlineBusiness.getInstance().loadRegionDDNSAndAlarmAddrFromPreference();
                if (HikOnlineBusiness.getInstance().isCountrySelected()) {
                    LocalDeviceBusiness.getInstance().loginAllDDNSDeviceBG();
                }
            }

        }

        /**
         * Sleeps for whatever is left of MIN_LOAD_TIME since beginTime. There is no sleep if login
         * took a second or more. An interrupt ends the sleep early and is only printed.
         */
        private void delayTime(long beginTime) {
            long tmpTime = System.currentTimeMillis() - beginTime;
            if (tmpTime < MIN_LOAD_TIME) {
                try {
                    Thread.sleep(MIN_LOAD_TIME - tmpTime);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Handles launches from another app. It parses the JSON in the background, then opens live
     * view for playflag 0 or playback for playflag 1.
     */
    private static class TruPortalTask extends AsyncTask<Object, Object, Void> {
        private Activity activity;
        private int playflag = 0;
        private String jsonStr = null;

        public TruPortalTask(Activity activity, int playflag, String jsonStr) {
            this.activity = activity;
            this.playflag = playflag;
            this.jsonStr = jsonStr;
        }

        @Override
        protected Void doInBackground(Object... objects) {
            TruportalBusiness.getInstance().parseJsonStr(this.playflag, this.jsonStr);
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            if (this.playflag == 0) {
                LoginAppControl.getInstance().loginApp(activity, BaseFragment.LIVEVIEW_FRAGMENT);
            } else if (this.playflag == 1) {
                LoginAppControl.getInstance().loginApp(activity, BaseFragment.PLAYBACK_FRAGMENT);
            }
        }
    }
}
