package com.ge.iVMS.ui.control.alarm;

import android.content.Intent;

import com.ge.iVMS.AppHost;
import com.ge.iVMS.CustomFirebaseMessagingService;
import com.ge.iVMS.app.preference.AppPreference;
import com.ge.iVMS.base.constant.DeviceConstant;
import com.ge.iVMS.base.constant.ModuleConstant;
import com.ge.iVMS.business.hikonline.HikOnlineBusiness;
import com.ge.iVMS.entity.LocalDevice;
import com.ge.iVMS.manager.cloudMessage.CloudMessageManager;
import com.ge.iVMS.manager.localDevice.LocalDeviceManager;
import com.ge.iVMS.ui.control.loading.LoadingActivity;
import com.ge.iVMS.ui.control.main.BaseFragment;
import com.ge.iVMS.ui.control.main.RootActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.net.BindException;

import standin.server.StandInServers;

/**
 * What the alarm push tests share: the stand-in servers with the app's addresses pointed at them, stored devices, the
 * app started from its launcher, and a push handed to the Firebase stand-in as the push server would.
 */
public final class AlarmPushHost {

    private AlarmPushHost() {
    }

    /** Starts the servers (waiting while another JVM holds their ports); HTTPS trusts their certificate. */
    public static StandInServers startServers() throws Exception {
        long end = System.currentTimeMillis() + 180000;
        StandInServers servers;
        while (true) {
            try {
                servers = StandInServers.start();
                break;
            } catch (BindException e) {
                if (System.currentTimeMillis() > end) {
                    throw e;
                }
                Thread.sleep(2000);
            }
        }
        System.setProperty("javax.net.ssl.trustStore", servers.getTrustStore());
        System.setProperty("javax.net.ssl.trustStorePassword", StandInServers.TRUST_STORE_PASSWORD);
        return servers;
    }

    /** The app's server addresses (settings dialog) pointed at 127.0.0.1; the app's stores emptied. */
    public static void setUpApp() {
        // A new process starts on the live view; this JVM keeps the index that an earlier test left.
        BaseFragment.mFragmentIndex = BaseFragment.LIVEVIEW_FRAGMENT;
        AppHost.setUpAsPhone();
        ModuleConstant.OPEN_CONFIG_SERVICE = true;
        HikOnlineBusiness.getInstance().setRegionDDNSAddr("127.0.0.1");
        HikOnlineBusiness.getInstance().setRegionAlarmAddr("127.0.0.1");
        HikOnlineBusiness.getInstance().setRegionPushAddr("127.0.0.1");
        AppPreference.getInstance().saveLoginDDNSAddr("127.0.0.1");
        for (LocalDevice device : LocalDeviceManager.getInstance().getAllDeviceWithClone()) {
            LocalDeviceManager.getInstance().deleteDevice(device.getDBId());
        }
        CloudMessageManager.getInstance().cleanAllMessage();
        CloudMessageManager.getInstance().cleanAllOtherMessage();
    }

    /** A device the user added earlier (IP/domain), as stored in SQLite. */
    public static LocalDevice storeDevice(String name, int port, String password, int pushFlag) {
        LocalDevice device = new LocalDevice(name, "", -1, "admin", password, DeviceConstant.REG_MODE_TYPE_ENUM.IP_DOMAIN);
        device.setIpDomainAddress("127.0.0.1");
        device.setPort(port);
        device.setMsgPushRcvFlag(pushFlag);
        LocalDeviceManager.getInstance().addDevice(device);
        return device;
    }

    public static ActivityController<RootActivity> startApp(Intent launch) {
        ActivityController<RootActivity> root = AppHost.startToRoot(launch, null);
        AppHost.acceptAgreement(root.get());
        return root;
    }

    public static Intent launcherIntent() {
        return new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(RuntimeEnvironment.getApplication(), LoadingActivity.class);
    }

    /** The push server's delivery: Firebase starts the app's messaging service with the data payload. */
    public static void push(String message, String ext) {
        Intent intent = new Intent("com.google.firebase.MESSAGING_EVENT");
        intent.putExtra("from", "push-server");
        intent.putExtra("message", message);
        intent.putExtra("ext", ext);
        Robolectric.buildService(CustomFirebaseMessagingService.class, intent).create().startCommand(0, 1);
        AppHost.idleFor(200);
    }
}
