/*
 * Holds app-level facts: install and update state derived from the stored version code, Wi-Fi
 * status, whether a password is set, locale, theme colour and icon. init compares the version code
 * saved in AppPreference with the package's current code, so isInstall and isUpdate describe this
 * launch until the setters clear them. The other getters query PackageManager, ActivityManager,
 * resources or AppPreference again on each call.
 */
package com.ge.iVMS.app.init;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.ge.iVMS.R;
import com.ge.iVMS.app.preference.AppPreference;
import com.ge.iVMS.base.NetStatusUtil;

import java.util.List;

public class AppInfoInitControl {
    private Context mContext = null;
    /**
     * Public and also read through isWiFiConnect; it changes only when updateWiFiStatus runs.
     */
    public boolean mIsWifiConnect = false;
    private boolean mIsUpdate = false;
    private boolean mIsInstall = false;
    private int mLastVersionCode = 0;
    private boolean mIsProgressRunning = false;


    public AppInfoInitControl(Context context) {
        mContext = context;
        init();
    }

    private void init()
    {
        int savedVersionCode = AppPreference.getInstance().getLastVersionCode();
        // A stored code of 0 means no code was ever saved, which marks a first install.
        if (savedVersionCode == 0)
        {
            mIsInstall = true;
        }

        // 记录上次保存的版本
        mLastVersionCode = savedVersionCode;
        int curVersionCode = getCurVersionCode();
        // Example: stored 27 and current 30 saves 30 and flags an update, while mLastVersionCode
        // keeps 27 for callers. A first install (stored 0) also sets mIsUpdate, because 0 differs
        // from a real code.
        if (mLastVersionCode != curVersionCode)
        {
            AppPreference.getInstance().saveCurVersionCode(curVersionCode);
            mIsUpdate = true;
        }
        updateWiFiStatus();
    }

    public String getAppVersion()
    {
        PackageInfo packageInfo;
        try {
            packageInfo = mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0);
            return packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e1) {
            e1.printStackTrace();
        }
        return "";
    }

    /**
     * Gives 0 when the package lookup fails, the same value init reads as nothing saved.
     */
    public int getCurVersionCode()
    {
        try {
            PackageInfo packageInfo = mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0);
            return packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return 0;
    }

    public int getLastVersionCode()
    {
        return mLastVersionCode;
    }

    public boolean isUpdate()
    {
        return mIsUpdate;
    }

    /**
     * 是否是第一次安装
     * @return
     */
    public boolean isInstall()
    {
        return mIsInstall;
    }

    public void setIsUpdate(boolean isUpdate)
    {
        mIsUpdate = isUpdate;
    }

    public void setIsInstall(boolean isInstall)
    {
        mIsInstall = isInstall;
    }

    public String getAppName()
    {
        PackageManager packageManager = null;
        ApplicationInfo applicationInfo = null;
        try {
            packageManager = mContext.getPackageManager();
            applicationInfo = packageManager.getApplicationInfo(mContext.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
        }
        String appName = (String) packageManager.getApplicationLabel(applicationInfo);
        return appName;
    }

    /**
     * Asks for the single most recent task and compares the package of its top activity with this
     * app's package, ignoring case and surrounding spaces; an empty list gives false.
     */
    public boolean isTopActivity() {
        boolean isTopActivity = false;
        final ActivityManager manager = (ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> runningTaskInfoList = manager.getRunningTasks(1);

        if (runningTaskInfoList.size() > 0) {
            // 应用程序位于堆栈的顶层
            String topActivityPackageName = runningTaskInfoList.get(0).topActivity.getPackageName().trim();
            if (mContext.getPackageName().trim().equalsIgnoreCase(topActivityPackageName)) {
                isTopActivity = true;
            } else {
                isTopActivity = false;
            }
        }

        return isTopActivity;
    }

    /**
     * Wi-Fi counts as connected only when the network is reachable and the link is Wi-Fi; every
     * other state clears the flag.
     */
    public void updateWiFiStatus() {
        if (!NetStatusUtil.isNetConnectivity()) {
            mIsWifiConnect = false;
        } else {
            if (NetStatusUtil.isWifiConnect()) {
                mIsWifiConnect = true;
            } else {
                mIsWifiConnect = false;
            }
        }
    }

    public boolean isWiFiConnect()
    {
        return mIsWifiConnect;
    }


    /**
     * A password counts as set when the stored string is neither null nor empty.
     */
    public boolean isSetPassword()
    {
        String appPassword = AppPreference.getInstance().getConfigPassword();
        return !TextUtils.isEmpty(appPassword);
    }

    public String getAppPassword()
    {
        return AppPreference.getInstance().getConfigPassword();
    }

    public void setProcessRunning(boolean isRunning) {
        mIsProgressRunning = isRunning;
    }

    public boolean isPorcessRunning() {
        return mIsProgressRunning;
    }


    /**
     * 获取app语言环境
     * @return
     */
    public String getAppLocaleLanguage()
    {
        String lan = mContext.getResources().getConfiguration().locale.toString();
        return lan;
    }

    /**
     * 获取主题色
     * @return
     */
    public String getAppSkin()
    {
        // Drops the alpha byte and formats the RGB part as hex without leading zeros; for example
        // 0xFF0A1B2C gives "a1b2c".
        String skin = Integer.toHexString((mContext.getResources().getColor(R.color.bg_title_color) & 0x00FFFFFF));
        return skin;
    }

    /**
     * 获取当前app的iconBitmap
     * @return
     */
    public Bitmap getAppIcon()
    {
        return BitmapFactory.decodeResource(mContext.getResources(), R.mipmap.about_bg);
    }

}
