/*
 * Acts as the application entry point. It publishes itself as a static singleton and installs
 * multidex. On the init path it sets up preferences, the database, device business logic, crash
 * handling, the network SDK and several init controls, which other code reaches through the
 * getters. It also tracks whether a password check is pending: the lifecycle callback sets the
 * flag when an activity stops while the app is in the background or the screen is off and a
 * password is set, and other code reads or clears it through isNeedCheckPassword and
 * setNeedCheckPassword. releaseResource tears down streams, the EZVIZ session, the SDK and the
 * broadcasts.
 */
package com.ge.iVMS.app;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.util.Log;

import androidx.multidex.MultiDex;

import com.flurry.android.FlurryAgent;
import com.ge.iVMS.app.init.AddDeviceWithWiFiControl;
import com.ge.iVMS.app.init.AppInfoInitControl;
import com.ge.iVMS.app.init.BroadcastInitControl;
import com.ge.iVMS.app.init.CloudMessageInitControl;
import com.ge.iVMS.app.init.NetSDKInitControl;
import com.ge.iVMS.app.init.ScreenInitControl;
import com.ge.iVMS.app.init.uicomponent.UIComponentInitControl;
import com.ge.iVMS.app.preference.AppPreference;
import com.ge.iVMS.app.preference.DeviceManagerPreference;
import com.ge.iVMS.base.CustomLog;
import com.ge.iVMS.base.CustomLogWriterToSD;
import com.ge.iVMS.base.Tools;
import com.ge.iVMS.base.constant.DebugConstant;
import com.ge.iVMS.base.realm.RealmManager;
import com.ge.iVMS.business.ezviz.EZVIZAccountBusiness;
import com.ge.iVMS.business.interfaces.IEZVIZAccountBusiness;
import com.ge.iVMS.business.liveview.streamconfig.StreamConfigBusiness;
import com.ge.iVMS.business.localdevice.LocalDeviceBusiness;
import com.ge.iVMS.database.DBManager;
import com.ge.iVMS.ui.control.devices.qrcode.ScanActivity;
import com.ge.iVMS.ui.control.main.RootActivity;
import com.google.firebase.FirebaseApp;
import com.hikvision.netsdk.HCNetSDK;

import java.util.List;

import org.MediaPlayer.PlayM4.Player;

public class CustomApplication extends Application {

    /**
     * Set in onCreate before anything else runs, so getInstance returns null until the application
     * has been created.
     */
    private static CustomApplication singleton;

    private static Context context;

    // 主线程Handler
    private Handler mHandler;

    private BroadcastInitControl mAppBroadcastInitControl = null;
    private UIComponentInitControl mAppUIInitControl = null;
    private CloudMessageInitControl mAppGCMInitControl = null;
    private AppInfoInitControl mAppInfoInitControl = null;
    private ScreenInitControl mScreenInitControl = null;

    private static String cacheFilePath;
    private static String filePath;

    //是否需要验证密码
    private boolean mIsNeedCheckPassword = false;

    public static CustomApplication getInstance() {
        return singleton;
    }

    /**
     * Caches the external cache directory path in a static field on the first call; later calls
     * return that same string.
     */
    public String getCacheFilePath() {
        if (null == cacheFilePath) {
            cacheFilePath = singleton.getExternalCacheDir().getPath();
        }
        return cacheFilePath;
    }

    public String getFilePath() {
        if (null == filePath) {
            filePath = singleton.getExternalFilesDir(null).getPath();
        }

        return filePath;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Installed here because attachBaseContext runs before onCreate, so classes in secondary
        // dex files can be loaded by everything that follows.
        MultiDex.install(this);

    }

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
        // Assigned before initResource so code reached during initialization can already call
        // getInstance and getNewApplicationContext.
        singleton = this;

        // All resource and analytics setup is skipped when Tools.shouldUserInit returns false;
        // RealmManager.init below runs in both cases.
        if (Tools.shouldUserInit(getApplicationContext())) {

            // Must run first, because it creates mAppInfoInitControl, which the password flag read
            // just below depends on.
            initResource();

            // Created on the main thread here, so it posts to the main looper.
            mHandler = new Handler();

            //初始化开机密码设置开关
            mIsNeedCheckPassword = CustomApplication.getInstance().getAppInfoControl().isSetPassword();

            //注册activity生命周期回调
            registerLifecycleCallbacks();

            CustomLog.i("CustomLog", "CustomLog 初始化");

            //FlurryAgent
            FlurryAgent.setLogEnabled(false);
            FlurryAgent.setUserId(android.os.Build.SERIAL);
            //init flurry
            FlurryAgent.init(this, "YOUR_FLURRY_API_KEY");

        }

        RealmManager.init(getApplicationContext());
    }

    public static Context getNewApplicationContext() {
        return context;
    }

    // 多分辨率adapt栏，GCM栏，UI栏
    private void initResource() {

        AppPreference.getInstance().init(this);
        DeviceManagerPreference.getInstance().init(this);

        DBManager.getInstance().openDB(this);
        LocalDeviceBusiness.getInstance().init(this);

        // This debug switch only triggers a marker write to the SD log before the crash handler is
        // registered.
        if (DebugConstant.DEBUG.PRINT_APP_CRASH_LOG_TO_SDCARD.is()) {
            CustomLogWriterToSD.getInstance().write("PRINT_APP_CRASH_LOG_TO_SDCARD");
        }
        CrashHandler crashHandler = CrashHandler.getInstance();
        // 注册crashHandler
        crashHandler.init(this);

        // These two controls are constructed only for what their constructors do and are not kept
        // in fields.
        new NetSDKInitControl(this);

        new AddDeviceWithWiFiControl(this);
        mAppBroadcastInitControl = new BroadcastInitControl(this);

        mScreenInitControl = new ScreenInitControl(this);

        mAppUIInitControl = new UIComponentInitControl();

        mAppInfoInitControl = new AppInfoInitControl(this);

        mAppGCMInitControl = new CloudMessageInitControl(this);

        Log.i("资源库信息", "网络库版本： " + HCNetSDK.getInstance().NET_DVR_GetSDKVersion() + ",播放库版本：" + Player.getInstance().getSdkVersion());

        // Firebase is initialized explicitly at the end of setup, after the cloud-message control
        // has been created.
        FirebaseApp.initializeApp(this);
    }

    /**
     * 到需要释放资源的地方需要执行此函数，比如当检测到所有的Activity都已经退出的时候
     */
    public void releaseResource() {
        // Relies on initResource having run, since mAppBroadcastInitControl is only assigned
        // there. Streams are destroyed, the EZVIZ session is logged out if active, and the network
        // SDK is cleaned up before broadcasts are unregistered.
        StreamConfigBusiness.getInstance().destroyAllChannelStreamConfig();

        if (EZVIZAccountBusiness.getInstance().getLoginStatus() != IEZVIZAccountBusiness.LoginStatus.EZVIZ_LOGOUT) {
            EZVIZAccountBusiness.getInstance().logout(false);
        }

        HCNetSDK.getInstance().NET_DVR_Cleanup();
        mAppBroadcastInitControl.unregisterBroadcast();
    }

    public boolean isNeedCheckPassword() {
        return mIsNeedCheckPassword;
    }

    public void setNeedCheckPassword(boolean mIsNeedCheckPassword) {
        this.mIsNeedCheckPassword = mIsNeedCheckPassword;
    }

    public Handler getHandler() {
        return mHandler;
    }

    public BroadcastInitControl getAppBroadcastControl() {
        return mAppBroadcastInitControl;
    }

    public AppInfoInitControl getAppInfoControl() {
        return mAppInfoInitControl;
    }

    public CloudMessageInitControl getAppGCMControl() {
        return mAppGCMInitControl;
    }

    public ScreenInitControl getScreenInitControl() {
        return mScreenInitControl;
    }

    /**
     * Compares the fully qualified class name of the top activity in the most recent running task
     * with the given activity's class name.
     */
    public boolean isTopActivity(Activity activity) {
        ActivityManager am = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        ComponentName componentName = am.getRunningTasks(1).get(0).topActivity;
        //App前台程序
        if (componentName.getClassName().equals(activity.getClass().getName())) {
            return true;
        }
        return false;
    }

    /**
     * 判断app是否在前台
     */
    public boolean isAppOnForeground() {
        // Returns a list of application processes that are running on the device

        ActivityManager activityManager = (ActivityManager) getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
        String packageName = getPackageName();

        List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
        // A null process list is treated as not in the foreground.
        if (appProcesses == null) return false;

        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
            // The name of the process that this object is associated with.
            if (appProcess.processName.equals(packageName) && appProcess.importance
                    == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                return true;
            }
        }
        return false;
    }

    /*
    * 监听全局activity的生命周期
    * */
    private void registerLifecycleCallbacks() {
        registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

            }

            @Override
            public void onActivityStarted(Activity activity) {

            }

            @Override
            public void onActivityResumed(Activity activity) {

            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
                //应用退到后台或锁屏，并且已经设置密码时，需要密码验证
                if (activity instanceof RootActivity) {
                    // A share from RootActivity does not lock the app (RootActivity.onStop skips it too).
                    if (((RootActivity) activity).isShared()) {

                        return;
                    }
                } else if (activity instanceof com.ge.iVMS.ui.control.devices.qrcode.ScanActivity) {
                    //ScanActivity 停止时不改变密码验证状态
                    return;
                }

                // Both branches can only set the flag to true, and only when a password is set.
                // Nothing in this callback clears it, so the flag stays pending until
                // setNeedCheckPassword(false) is called. For example, with a password set and the
                // screen turned off while the process is still foreground, the first test fails
                // and the isScreenOn branch sets the flag.
                if (!CustomApplication.getInstance().isAppOnForeground()) {
                    if (CustomApplication.getInstance().getAppInfoControl().isSetPassword()) {
                        mIsNeedCheckPassword = true;
                    }
                } else if (!((PowerManager) getSystemService(Context.POWER_SERVICE)).isScreenOn()) {
                    if (CustomApplication.getInstance().getAppInfoControl().isSetPassword()) {
                        mIsNeedCheckPassword = true;
                    }
                }
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

            }

            @Override
            public void onActivityDestroyed(Activity activity) {

            }

        });
    }

}
