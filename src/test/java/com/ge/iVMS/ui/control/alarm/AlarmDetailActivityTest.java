/*
 * Opens a pushed message of an IP-server device and acts on it from AlarmDetailActivity. setUp
 * starts the servers and saves a free local port as the WSS service port. openMessage stores a
 * device on that port, starts the app and pushes a message stamped with the current UTC time. It
 * then opens the first row of the message list as AlarmDetailActivity. tapAllowAccess taps the
 * button and waits for the progress dialog to close. The tests check the toast, the relayed
 * connection count and the approval document kept by the simulated device.
 */
package com.ge.iVMS.ui.control.alarm;

import static com.ge.iVMS.ui.control.alarm.AlarmPushHost.NVR_SERIAL;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.ge.iVMS.AppHost;
import com.ge.iVMS.R;
import com.ge.iVMS.base.constant.DeviceConstant;
import com.ge.iVMS.entity.LocalDevice;
import com.ge.iVMS.manager.localDevice.LocalDeviceManager;
import com.ge.iVMS.ui.control.devices.WssServicePortPreference;
import com.ge.iVMS.ui.control.main.BaseFragment;
import com.ge.iVMS.ui.control.main.RootActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.ServerSocket;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import standin.device.SimDevices;
import standin.server.StandInServers;

/** A remote access request of an IP-server device: "Allow access" logs in through the platform first. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = AppHost.PHONE)
public class AlarmDetailActivityTest {

    private static final String HUB_SERIAL = "TV0202NVR20240101CCWR200000021";
    /**
     * Path of the approval document on the simulated device; tests seed it as disabled and read it
     * back after the tap.
     */
    private static final String APPROVAL = "/ISAPI/Security/approval";

    @Rule
    public final AlarmPushHost.AppSetUp mAppSetUp = new AlarmPushHost.AppSetUp();

    /**
     * Chosen once per test in setUp and given to every device openMessage stores.
     */
    private int mProxyPort;
    private StandInServers mServers;

    @Before
    public void setUp() throws Exception {
        mServers = AppHost.startServers();
        Context app = RuntimeEnvironment.getApplication();
        // The device form stores an IP-server device on 127.0.0.1 at the port after the last one it used.
        try (ServerSocket free = new ServerSocket(0)) {
            mProxyPort = free.getLocalPort();
        }
        WssServicePortPreference.INSTANCE.saveWssServicePort(mProxyPort, app);
    }

    @After
    public void tearDown() {
        // Stops the servers after each test so none of them outlive it.
        StandInServers.stop();
    }

    @Test
    public void allowAccessLogsInThroughThePlatformAndEnablesTheApproval() {
        // The hub is the recorder with a non-admin account (the app refuses admin for IP-server devices).
        SimDevices.bySerial(HUB_SERIAL).putIsapiDocument(APPROVAL, "<enabled>false</enabled>");
        AlarmDetailActivity detail = openRequest(HUB_SERIAL, "Operator123");

        tapAllowAccess(detail);

        assertEquals(detail.getString(R.string.kSaveSucess), ShadowToast.getTextOfLatestToast());
        // A relayed connection count above zero shows the login went through the platform server.
        assertTrue(mServers.getPlatformServer().getRelayedConnections() > 0);
        String approval = SimDevices.bySerial(HUB_SERIAL).getIsapiDocument(APPROVAL);
        // The document text doubles as the failure message if the check fails.
        assertTrue(approval, approval.contains("<enabled>true</enabled>"));
    }

    @Test
    public void aFailedLoginShowsItsErrorAndApprovesNothing() {
        SimDevices.bySerial(NVR_SERIAL).putIsapiDocument(APPROVAL, "<enabled>false</enabled>");
        // A wrong password makes the login fail, so the approval request is never sent.
        AlarmDetailActivity detail = openRequest(NVR_SERIAL, "wrong");

        tapAllowAccess(detail);

        // The login's own error, no longer "Save success".
        assertEquals(detail.getString(R.string.kNetDvrErrorPasswordError), ShadowToast.getTextOfLatestToast());
        // Still disabled, so the failed login wrote nothing to the device.
        assertTrue(SimDevices.bySerial(NVR_SERIAL).getIsapiDocument(APPROVAL).contains("<enabled>false</enabled>"));
    }

    @Test
    public void aRequestPushedInSummerTimeIsStillOpen() {
        // Kept so the finally block restores the default zone for later tests even if the check
        // fails.
        TimeZone phone = TimeZone.getDefault();
        TimeZone berlin = TimeZone.getTimeZone("Europe/Berlin");
        // One of the two keeps summer time on any day of the year.
        TimeZone.setDefault(berlin.inDaylightTime(new Date()) ? berlin : TimeZone.getTimeZone("Australia/Sydney"));
        try {
            // The push carries the current instant in UTC; the button still reading "Allow access"
            // shows the request is treated as open despite the summer-time offset.
            AlarmDetailActivity detail = openRequest(NVR_SERIAL, "Admin12345");

            assertEquals("Allow access", ((TextView) detail.findViewById(R.id.btn_tv)).getText().toString());
        } finally {
            TimeZone.setDefault(phone);
        }
    }

    @Test
    public void aFirmwareMessageNamesItsDevice() {
        // A firmware message pushed for the same device; its content text must name the stored
        // device.
        AlarmDetailActivity detail = openMessage("newVersionAvailable", NVR_SERIAL, "Admin12345");

        TextView message = detail.findViewById(R.id.content_layout);
        assertTrue(message.getText().toString(), message.getText().toString().contains("Gate NVR"));
    }

    private AlarmDetailActivity openRequest(String serial, String password) {
        return openMessage("accessApproval", serial, password);
    }

    /** An IP-server device added earlier; its message of that type pushed now; the message row opened. */
    private AlarmDetailActivity openMessage(String type, String serial, String password) {
        // The user is operator, not admin; serial, server address and device marker are set to one
        // value so the pushed serial matches this device.
        LocalDevice device = new LocalDevice("Gate NVR", "", -1, "operator", password, DeviceConstant.REG_MODE_TYPE_ENUM.IPSERVER);
        device.setIpDomainAddress("127.0.0.1");
        device.setPort(mProxyPort);
        device.setServerAddress(serial);
        device.setDeviceMarker(serial);
        device.setSerialNo(serial);
        LocalDeviceManager.getInstance().addDevice(device);
        RootActivity root = AppHost.startApp().get();
        // The pattern writes a literal Z and the formatter runs in UTC, so the stamp is the
        // current instant whatever default zone a test has set.
        SimpleDateFormat utc = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
        utc.setTimeZone(TimeZone.getTimeZone("UTC"));
        // ext is the serial, the current time, 1 and a version string, so every opened request is
        // fresh.
        AlarmPushHost.push(type, serial + "," + utc.format(new Date()) + ",1,V4.1");

        root.getMenuControl().switchContent(BaseFragment.NEW_ALARM_FRAGMENT);
        AppHost.idleFor(300);
        ListView list = root.findViewById(R.id.message_list);
        shadowOf(list).populateItems();
        // Clicking the first row makes the root start AlarmDetailActivity; the test takes that
        // intent from the shadow and builds the activity itself.
        list.performItemClick(list.getChildAt(0), 0, 0);
        Intent next = shadowOf(root).getNextStartedActivity();
        return Robolectric.buildActivity(AlarmDetailActivity.class, next).setup().get();
    }

    private static void tapAllowAccess(AlarmDetailActivity detail) {
        TextView button = detail.findViewById(R.id.btn_tv);
        // Fails before tapping if the button shows any other label.
        assertEquals("Allow access", button.getText().toString());
        button.performClick();
        // The latest dialog after the click is taken as the wait dialog; polling for up to 30000
        // ms until it hides covers the whole login and approval.
        Dialog wait = ShadowDialog.getLatestDialog();
        AppHost.waitUntil(() -> !wait.isShowing(), 30000);
    }
}
