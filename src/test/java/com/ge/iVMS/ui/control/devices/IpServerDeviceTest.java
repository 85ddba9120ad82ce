/*
 * Drives the app end to end against the servers that AppHost.startServers starts: it adds an
 * IP-server device through the manual-add form, waits for the save to log in and store its
 * channels, then starts live view. Each stage is checked against the platform server's count of
 * relayed connections, so only traffic that went through the app's proxy counts. The test method
 * only wraps addAndPlay so that the servers are stopped however it ends. Device state is read back
 * through LocalDeviceManager, which the app fills during the save.
 */
package com.ge.iVMS.ui.control.devices;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ge.iVMS.AppHost;
import com.ge.iVMS.PhoneSurfaceView;
import com.ge.iVMS.R;
import com.ge.iVMS.entity.LocalDevice;
import com.ge.iVMS.manager.localDevice.LocalDeviceManager;
import com.ge.iVMS.ui.control.liveview.WindowStruct;
import com.ge.iVMS.ui.control.loading.LoadingActivity;
import com.ge.iVMS.ui.control.loading.OtherAppStartTest;
import com.ge.iVMS.ui.control.main.BaseFragment;
import com.ge.iVMS.ui.control.main.RootActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;

import java.net.ServerSocket;
import java.util.List;

import standin.server.StandInServers;

/**
 * An IP-server device added by hand: the platform stand-in authenticates it, the app's proxy on 127.0.0.1 carries
 * the login and the live stream over the platform's websocket relay to the simulated recorder.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = AppHost.PHONE, shadows = PhoneSurfaceView.class)
public class IpServerDeviceTest {

    /**
     * The same serial is typed into both the address field and the marker field, and the saved
     * device must report it as its serial number.
     */
    private static final String HUB_SERIAL = "TV0202NVR20240101CCWR200000021";

    @Test
    public void anIpServerDeviceLogsInAndPlaysThroughTheProxy() throws Exception {
        StandInServers servers = AppHost.startServers();
        try {
            addAndPlay(servers);
        } finally {
            // Runs in finally so the servers stop even when an assertion in addAndPlay fails.
            StandInServers.stop();
        }
    }

    private void addAndPlay(StandInServers servers) throws Exception {
        AppHost.setUpAsPhone();
        Context app = RuntimeEnvironment.getApplication();
        // The app takes the port after the last one it used: start after a free one.
        int proxyPort;
        // Binding port 0 lets the system pick a free port, and try-with-resources closes the
        // socket so the port is free again before the app binds it.
        try (ServerSocket free = new ServerSocket(0)) {
            proxyPort = free.getLocalPort();
        }
        // Saving the port just below makes the app's next choice the free one: a free 50123 is
        // saved as 50122, so the proxy takes 50123, which is what the port assertion expects.
        WssServicePortPreference.INSTANCE.saveWssServicePort(proxyPort - 1, app);
        // Baseline taken before the app starts, so later checks measure only the connections this
        // run adds.
        int relayed = servers.getPlatformServer().getRelayedConnections();

        // Enters through the loading screen with a MAIN intent, as a launcher does, and goes on
        // once the root activity runs.
        ActivityController<RootActivity> root = AppHost.startToRoot(
                new Intent(app, LoadingActivity.class).setAction(Intent.ACTION_MAIN), null);
        root.get().getMenuControl().switchContent(BaseFragment.DEVICE_FRAGMENT);
        AppHost.idleFor(200);
        root.get().findViewById(R.id.device_right_button).performClick();
        ListView methods = root.get().findViewById(R.id.lv_scanlist);
        clickItemWithText(methods, app.getString(R.string.kManuallyAdd));
        // The manual-add row starts LocalDeviceInfoActivity from the root activity; the test
        // builds that activity from the captured intent.
        Activity info = Robolectric.buildActivity(LocalDeviceInfoActivity.class, AppHost.waitForStart(root.get()))
                .setup().get();

        info.findViewById(R.id.deviceedit_deviceregtype_layout).performClick();
        PopupWindow regTypes = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // The registration type is chosen in a popup window; picking the IP-server row switches
        // the form to the fields typed below.
        regTypes.getContentView().findViewById(R.id.reg_type_ipserver_layout).performClick();
        AppHost.idleFor(100);
        ((TextView) info.findViewById(R.id.deviceedit_devicename_editview)).setText("Relayed hub");
        ((TextView) info.findViewById(R.id.deviceedit_ddns_address_editview)).setText(HUB_SERIAL);
        ((TextView) info.findViewById(R.id.deviceedit_ddns_marker_editview)).setText(HUB_SERIAL);
        ((TextView) info.findViewById(R.id.deviceedit_username_editview)).setText("operator");
        ((TextView) info.findViewById(R.id.deviceedit_password_editview)).setText("Operator123");
        // The right title button saves, which starts the login in the background; hence the wait
        // that follows.
        AppHost.tap(info.findViewById(R.id.base_right_button));

        // The save logs in and stores the channels last.
        AppHost.waitUntil(() -> deviceNamed("Relayed hub") != null
                && deviceNamed("Relayed hub").getEnableChannelListSize() == 2, 20000);
        LocalDevice device = deviceNamed("Relayed hub");
        assertTrue(device.isOnLine());
        assertEquals("127.0.0.1", device.getIpDomainAddress());
        assertEquals(proxyPort, device.getPort());
        assertEquals(HUB_SERIAL, device.getSerialNo());
        // A strictly higher count shows that the login itself travelled through the relay.
        assertTrue(servers.getPlatformServer().getRelayedConnections() > relayed);

        // Each window's stream is one more connection through the proxy and the relay.
        int loggedIn = servers.getPlatformServer().getRelayedConnections();
        info.findViewById(R.id.deviceedit_startlive_button).performClick();
        // The live-view button starts RootActivity, which is already running, so the intent is
        // delivered with newIntent rather than by building a new activity.
        root.newIntent(AppHost.waitForStart(info));
        List<WindowStruct> windows = OtherAppStartTest.liveWindows(root.get());
        // Two playing windows match the two enabled channels the save stored.
        AppHost.waitUntil(() -> OtherAppStartTest.playing(windows) == 2, 20000);
        // Measured from the count after login, so the login's own connections don't count toward
        // the two streams.
        assertTrue(servers.getPlatformServer().getRelayedConnections() >= loggedIn + 2);
    }

    /**
     * Returns the first device with that name or null; it is polled inside waitUntil before the
     * save has stored anything, so null is an expected answer.
     */
    private static LocalDevice deviceNamed(String name) {
        for (LocalDevice device : LocalDeviceManager.getInstance().getAllDeviceWithClone()) {
            if (name.equals(device.getName())) {
                return device;
            }
        }
        return null;
    }

    /**
     * Idles first so the menu's adapter is filled, then clicks the first row whose method name
     * matches, passing no view; an AssertionError names the text when no row matches.
     */
    private static void clickItemWithText(ListView list, String text) {
        AppHost.idleFor(100);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (text.equals(((LocalDeviceListFragment.ScanMethod) list.getAdapter().getItem(i)).getMethodname())) {
                list.performItemClick(null, i, i);
                return;
            }
        }
        throw new AssertionError("no item " + text);
    }
}
