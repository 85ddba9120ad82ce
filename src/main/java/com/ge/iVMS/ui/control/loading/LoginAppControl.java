/*
 * Singleton that classifies how the app was launched and hands off to the main screens.
 * checkStartAPPType reads the launching intent to pick a START_APP_ENUM. It uses isFromNotify to
 * ignore notification extras on launches from history, and falls back to the process-running flag.
 * loginApp checks the saved channels, starts cloud messaging setup when a DDNS type is set,
 * records screen info and opens RootActivity on the requested tab. Each goto method finishes the
 * calling activity after starting the next one.
 */
package com.ge.iVMS.ui.control.loading;

import android.app.Activity;
import android.content.Intent;

import com.ge.iVMS.app.CustomApplication;
import com.ge.iVMS.app.SystemManager;
import com.ge.iVMS.base.constant.HikOnlineConstant;
import com.ge.iVMS.base.constant.ModuleConstant;
import com.ge.iVMS.business.memorychannel.MemoryChannelBusiness;
import com.ge.iVMS.ui.control.loading.country.SelectCountryActivity;
import com.ge.iVMS.ui.control.main.RootActivity;
import com.ge.iVMS.ui.control.util.LoginUtils;

public class LoginAppControl {
    private static LoginAppControl mLoginAppControl;

    /**
     * Created on first use. The method is synchronized so that concurrent first calls get the same
     * instance.
     */
    public static synchronized LoginAppControl getInstance() {
        if (mLoginAppControl == null) {
            mLoginAppControl = new LoginAppControl();
        }
        return mLoginAppControl;
    }

    private LoginAppControl() {
    }

    public void loginApp(Activity activity, int toFragmentIndex) {
        //检测通道有效性
        MemoryChannelBusiness.getInstance().checkAllChannelValid();

        if (ModuleConstant.DDNS_TYPE != HikOnlineConstant.DDNS_TYPE_ENUM.NO_DDNS) {
            CustomApplication.getInstance().getAppGCMControl().loginInit();
        }
        LoginUtils.initScreenInfo(activity);

        gotoRootActivity(activity, toFragmentIndex);
    }

    private void gotoRootActivity(Activity activity, int fragmentIndex) {
        Intent intent = new Intent();
        intent.setClass(activity, RootActivity.class);
        // The tab to show is passed as a BaseFragment index in the switch_to_fragment extra.
        intent.putExtra("switch_to_fragment", fragmentIndex);
        activity.startActivity(intent);
        activity.finish();
    }

    public void gotoNewFeatureActivity(Activity activity, boolean isFromNotification) {
        Intent intent = new Intent();
        intent.setClass(activity, NewFeatureActivity.class);
        intent.putExtra("IS_FROM_LOADING_ACTIVITY", true);
        intent.putExtra("is_from_notification", isFromNotification);
        activity.startActivity(intent);
        activity.finish();
    }

    public void gotoSelectCountryActivity(Activity activity, boolean isFromNotification) {
        Intent intent = new Intent();
        intent.setClass(activity, SelectCountryActivity.class);
        intent.putExtra("is_from_notification", isFromNotification);
        activity.startActivity(intent);
        activity.finish();
    }

    public boolean isFromNotify(Intent intent) {
        if (intent == null) {
            return false;
        }
        //如果是从任务栏进入的就不处理
        if (SystemManager.getInstance().isFromHistory(intent)) {
            return false;
        }
        return intent.getBooleanExtra("is_from_notification", false);
    }

    //获得启动类型
    public START_APP_ENUM checkStartAPPType(Intent intent) {
        // The checks run in a fixed order. A playflay extra of 0 or 1 wins first, then a
        // notification launch. Only after that does the running flag choose between ESPECIAL and
        // NORMAL. A null intent goes straight to that last step.
        int playflag = -1;
        if ((intent != null)) {
            playflag = intent.getIntExtra("playflay", -1);

            if (playflag == 0) {
                return START_APP_ENUM.OTHER_APP_LIVEVIEW;
            } else if (playflag == 1) {
                return START_APP_ENUM.OTHER_APP_PLAYBACK;
            }

            if (isFromNotify(intent)) {
                // A missing type reads as 0, so it counts as an ordinary notification.
                int type = intent.getIntExtra("notification_message_type_index", 0);

                //类型41、42为详细通知，其余为普通通知
                if (type == 41
                        || type == 42) {
                    return START_APP_ENUM.NOTIFICATON_DETAIL;
                } else {
                    return START_APP_ENUM.NOTIFICATON;
                }
            }
        }

        // LoadingActivity.loading sets this flag, so a plain relaunch while the process is alive
        // maps to ESPECIAL.
        boolean isProcessRunning = CustomApplication.getInstance().getAppInfoControl().isPorcessRunning();
        if (isProcessRunning) {
            return START_APP_ENUM.ESPECIAL;
        }
        return START_APP_ENUM.NORMAL;
    }

    //启动程序的类型
    public enum START_APP_ENUM {NOTIFICATON, NOTIFICATON_DETAIL, OTHER_APP_LIVEVIEW, OTHER_APP_PLAYBACK, NORMAL, ESPECIAL}
}
