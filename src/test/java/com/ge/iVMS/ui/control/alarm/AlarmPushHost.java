package com.ge.iVMS.ui.control.alarm;

import android.content.Intent;

import com.ge.iVMS.AppHost;
import com.ge.iVMS.CustomFirebaseMessagingService;
import com.ge.iVMS.base.constant.DeviceConstant;
import com.ge.iVMS.base.constant.ModuleConstant;
import com.ge.iVMS.entity.LocalDevice;
import com.ge.iVMS.manager.cloudMessage.CloudMessageManager;
import com.ge.iVMS.manager.localDevice.LocalDeviceManager;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;

/**
 * What the alarm push tests share: the app's addresses pointed at the stand-in servers, stored devices, and a push
 * handed to the Firebase stand-in as the push server would.
 */
public final class AlarmPushHost {

    /** The simulated NVR's serial (stubs/devices.properties). */
    public static final String NVR_SERIAL = "DVSR0404NVR20240101CCWR200000001";

    private AlarmPushHost() {
    }

    /**
     * Before each test: the app's server addresses (settings dialog) pointed at 127.0.0.1 and the app's stores
     * emptied; after it, the config service switch as the test found it.
     */
    public static final class AppSetUp extends ExternalResource {

        private boolean mOpenConfigService;

        @Override
        protected void before() {
            mOpenConfigService = ModuleConstant.OPEN_CONFIG_SERVICE;
            AppHost.setUpAsPhone();
            AppHost.pointAppAtLocalhost();
            for (LocalDevice device : LocalDeviceManager.getInstance().getAllDeviceWithClone()) {
                LocalDeviceManager.getInstance().deleteDevice(device.getDBId());
            }
            CloudMessageManager.getInstance().cleanAllMessage();
            CloudMessageManager.getInstance().cleanAllOtherMessage();
        }

        @Override
        protected void after() {
            ModuleConstant.OPEN_CONFIG_SERVICE = mOpenConfigService;
        }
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
