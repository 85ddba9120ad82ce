/*
 * Turns alarm push on and off for each device from the alarm settings list, and checks that the
 * app applies push again at start for a device saved with it on. Each test stores devices with
 * AlarmPushHost.storeDevice and starts the app through AppHost. It then checks four places the app
 * writes to: the DDNS server's device list for this phone's user, the push server's token list,
 * each simulated device's ISAPI httpHost document, and the flag in the SQLite row. The servers
 * come up fresh in setUp. tearDown closes push for every device still flagged and only then stops
 * the servers, because closing needs them running.
 */
package com.ge.iVMS.ui.control.alarm;

import static com.ge.iVMS.ui.control.alarm.AlarmPushHost.NVR_SERIAL;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.ge.iVMS.AppHost;
import com.ge.iVMS.R;
import com.ge.iVMS.app.CustomApplication;
import com.ge.iVMS.app.preference.AppPreference;
import com.ge.iVMS.base.error.AppErrorManager;
import com.ge.iVMS.business.cloudmessage.CloudMsgBusiness;
import com.ge.iVMS.database.DBManager;
import com.ge.iVMS.database.bean.DBLocalDevice;
import com.ge.iVMS.entity.LocalDevice;
import com.ge.iVMS.manager.localDevice.LocalDeviceManager;
import com.ge.iVMS.ui.control.main.BaseFragment;
import com.ge.iVMS.ui.control.main.RootActivity;
import com.google.firebase.iid.FirebaseInstanceId;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;

import standin.device.SimDevices;
import standin.server.StandInServers;

/** Alarm push per device from the alarm screen's setting list, and push applied again when the app starts. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = AppHost.PHONE)
public class AlarmSettingActivityTest {

    /**
     * ISAPI path of the device's notification host document; it shows the address and port the app
     * wrote to the device, or the cleared values after push is turned off.
     */
    private static final String HTTP_HOST = "/ISAPI/Event/notification/httpHost/1";
    /**
     * The serial the DDNS list and SimDevices.bySerial are expected to show for the second stored
     * device, the one on port 8000 + 1.
     */
    private static final String DVR_SERIAL = "TV0202DVR20240101CCWR200000002";

    /**
     * Shared set-up from AlarmPushHost; as a JUnit rule it wraps each test, including setUp and
     * tearDown.
     */
    @Rule
    public final AlarmPushHost.AppSetUp mAppSetUp = new AlarmPushHost.AppSetUp();

    /**
     * Gives access to the DDNS and push servers whose state the assertions read.
     */
    private StandInServers mServers;

    @Before
    public void setUp() throws Exception {
        // A new set of servers for each test, stopped again in tearDown.
        mServers = AppHost.startServers();
    }

    @After
    public void tearDown() {
        // Push off again through the app, so that no other test finds the phone registered.
        for (LocalDevice device : LocalDeviceManager.getInstance().getAllDeviceWithClone()) {
            // A flag of 1 is what the tests read after push is turned on, so only those devices
            // are closed.
            if (device.getMsgPushRcvFlag() == 1) {
                CloudMsgBusiness.getInstance().closeDeviceCloudMessage(device);
            }
        }
        // Comes after the close calls above, which still talk to the servers.
        StandInServers.stop();
    }

    @Test
    public void pushTurnsOnAndOffForTwoDevices() {
        // The last argument is the saved push flag; 0 here, so both switches start off.
        AlarmPushHost.storeDevice("Push NVR", 8000, "Admin12345", 0);
        AlarmPushHost.storeDevice("Push DVR", 8001, "Admin12345", 0);
        ActivityController<RootActivity> root = AppHost.startApp();
        AlarmSettingActivity settings = openAlarmSettings(root.get());

        // The expected flag is the value after the tap; tapSwitch asserts it only once the wait
        // dialog has closed.
        tapSwitch(settings, "Push NVR", 1);
        tapSwitch(settings, "Push DVR", 1);

        // Both server lists are keyed by this user, which is built from the hardware code and the
        // app name.
        String user = ddnsUser();
        // Both serials are listed, in this order.
        assertEquals(Arrays.asList(NVR_SERIAL, DVR_SERIAL), mServers.getDdnsServer().getDevices(user));
        // Two devices still give a single token, because the phone registers its token once.
        assertEquals(Collections.singletonList(FirebaseInstanceId.getInstance().getToken()),
                mServers.getPushServer().getTokens());
        for (String serial : new String[] {NVR_SERIAL, DVR_SERIAL}) {
            String host = SimDevices.bySerial(serial).getIsapiDocument(HTTP_HOST);
            // The host document now holds the address and port the app wrote; the document itself
            // is the assertion message when the check fails.
            assertTrue(host, host.contains("<ipAddress>127.0.0.1</ipAddress><portNo>7201</portNo>"));
        }
        // Read from the database rather than from memory, so this shows the flag was saved.
        assertEquals(1, savedPushFlag("Push NVR"));
        assertEquals(1, savedPushFlag("Push DVR"));

        // Turning off one device removes only its serial, and the token stays while the other
        // device still has push on.
        tapSwitch(settings, "Push NVR", 0);
        assertEquals(Collections.singletonList(DVR_SERIAL), mServers.getDdnsServer().getDevices(user));
        assertEquals(1, mServers.getPushServer().getTokens().size());
        tapSwitch(settings, "Push DVR", 0);

        // Once the last device is off, the user's list is empty and the token is gone.
        assertTrue(mServers.getDdnsServer().getDevices(user).isEmpty());
        assertTrue(mServers.getPushServer().getTokens().isEmpty());
        for (String serial : new String[] {NVR_SERIAL, DVR_SERIAL}) {
            String host = SimDevices.bySerial(serial).getIsapiDocument(HTTP_HOST);
            // An empty host name and port 0 are what the device holds after push is closed.
            assertTrue(host, host.contains("<hostName></hostName><portNo>0</portNo>"));
        }
        assertEquals(0, savedPushFlag("Push NVR"));
        assertEquals(0, savedPushFlag("Push DVR"));
    }

    @Test
    public void appStartAppliesPushAgainForADeviceThatHasItOn() {
        // The app ran before (same version, alarm addresses set right) and left push on for the NVR.
        AppPreference.getInstance().saveCurVersionCode(49);
        // Both preferences are written before startApp, whose start reads them.
        AppPreference.getInstance().saveCorrentAlarmSetStatus(true);
        // Saved with flag 1, so push is on before the app starts.
        AlarmPushHost.storeDevice("Start NVR", 8000, "Admin12345", 1);

        AppHost.startApp();

        String user = ddnsUser();
        // Push is applied in the background after start, so the test polls for up to 20 seconds
        // until the serial shows up.
        AppHost.waitUntil(() -> mServers.getDdnsServer().getDevices(user).contains(NVR_SERIAL), 20000);
        assertEquals(Collections.singletonList(FirebaseInstanceId.getInstance().getToken()),
                mServers.getPushServer().getTokens());
        // Only the port is checked here.
        assertTrue(SimDevices.bySerial(NVR_SERIAL).getIsapiDocument(HTTP_HOST).contains("<portNo>7201</portNo>"));
    }

    @Test
    public void aWrongDevicePasswordShowsItsErrorAndLeavesPushOff() {
        // The password does not match the simulated device.
        AlarmPushHost.storeDevice("Locked NVR", 8000, "wrong", 0);
        AlarmSettingActivity settings = openAlarmSettings(AppHost.startApp().get());

        // The switch is expected to stay off after the failed attempt.
        tapSwitch(settings, "Locked NVR", 0);

        // The login is refused, so the PSIA fallback over HTTP runs; its answer is no 2xx.
        assertEquals(AppErrorManager.getInstance().getErrorString(23), ShadowToast.getTextOfLatestToast());
        // A refused attempt leaves the saved flag at 0 as well.
        assertEquals(0, savedPushFlag("Locked NVR"));
    }

    /**
     * Switches the side menu to the alarm screen and waits 300 ms for it to show. It then clicks
     * the setting-list text, checks that the started intent targets AlarmSettingActivity, and
     * builds that activity through create, start and resume.
     */
    private static AlarmSettingActivity openAlarmSettings(RootActivity root) {
        root.getMenuControl().switchContent(BaseFragment.ALARM_FRAGMENT);
        AppHost.idleFor(300);
        root.findViewById(R.id.show_alarm_setting_list_textview).performClick();
        Intent next = shadowOf(root).getNextStartedActivity();
        assertEquals(AlarmSettingActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(AlarmSettingActivity.class, next).setup().get();
    }

    /** Taps the device's switch and waits until the wait dialog is gone; then the flag reads the expected value. */
    private static void tapSwitch(AlarmSettingActivity settings, String name, int expectedFlag) {
        ListView list = settings.findViewById(R.id.alarm_setting_list);
        // Robolectric's ListView has no child rows until populateItems runs, so the search below
        // would find nothing.
        shadowOf(list).populateItems();
        View row = null;
        // Every row is checked, so if two rows share the name, the last one is used.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView title = list.getChildAt(i).findViewById(R.id.alarm_setting_device_name_textview);
            if (name.equals(title.getText().toString())) {
                row = list.getChildAt(i);
            }
        }
        row.findViewById(R.id.alarm_setting_imageview).performClick();
        // The click shows the wait dialog, so the latest dialog is taken straight after it.
        Dialog wait = ShadowDialog.getLatestDialog();
        // Polls for up to 30 seconds until the push work ends and the dialog closes.
        AppHost.waitUntil(() -> !wait.isShowing(), 30000);
        // Checks the in-memory device; the database row is read separately by savedPushFlag.
        for (LocalDevice device : LocalDeviceManager.getInstance().getAllDeviceWithClone()) {
            if (name.equals(device.getName())) {
                assertEquals(expectedFlag, device.getMsgPushRcvFlag());
            }
        }
    }

    private static String ddnsUser() {
        // Joins the two parts with "@#$"; for example, hardware code "abc" and app name "X" give
        // "abc@#$X".
        return AppPreference.getInstance().getHardwareCode() + "@#$"
                + CustomApplication.getInstance().getAppInfoControl().getAppName();
    }

    /** The flag in the device's SQLite row, read through the app's open database. */
    private static int savedPushFlag(String name) {
        // Queries all rows again on each call, so it sees writes made after the activity started.
        for (DBLocalDevice row : DBManager.getInstance().queryAllDeviceLocal()) {
            if (name.equals(row.getName())) {
                return row.getMsgPushRcvFlag();
            }
        }
        // The test fails if no row has that name.
        throw new AssertionError("no row " + name);
    }
}
