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
import com.ge.iVMS.R;
import com.ge.iVMS.app.preference.AppPreference;
import com.ge.iVMS.entity.LocalDevice;
import com.ge.iVMS.manager.localDevice.LocalDeviceManager;
import com.ge.iVMS.ui.control.liveview.WindowStruct;
import com.ge.iVMS.ui.control.loading.LoadingActivity;
import com.ge.iVMS.ui.control.loading.OtherAppStartTest;
import com.ge.iVMS.ui.control.main.BaseFragment;
import com.ge.iVMS.ui.control.main.RootActivity;
import com.ge.iVMS.ui.control.utcdevoces.http.RetrofitManager;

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
 * the login and the live stream over the platform's websocket relay to the simulated NVR.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = AppHost.PHONE)
public class IpServerDeviceTest {

    private static final String NVR_SERIAL = "DVSR0404NVR20240101CCWR200000001";

    @Test
    public void anIpServerDeviceLogsInAndPlaysThroughTheProxy() throws Exception {
        StandInServers servers = StandInServers.start();
        System.setProperty("javax.net.ssl.trustStore", servers.getTrustStore());
        System.setProperty("javax.net.ssl.trustStorePassword", StandInServers.TRUST_STORE_PASSWORD);
        AppHost.setUpAsPhone();
        Context app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences(AppPreference.PREFERENCE_FILE_STRING, Context.MODE_PRIVATE).edit()
                .putString(RetrofitManager.KEY_UTC_SERVER_ADDR, servers.getPlatformServer().getBaseUrl()).commit();
        // The app takes the port after the last one it used: start after a free one.
        int proxyPort;
        try (ServerSocket free = new ServerSocket(0)) {
            proxyPort = free.getLocalPort();
        }
        WssServicePortPreference.INSTANCE.saveWssServicePort(proxyPort - 1, app);
        int relayed = servers.getPlatformServer().getRelayedConnections();

        ActivityController<RootActivity> root = AppHost.startToRoot(
                new Intent(app, LoadingActivity.class).setAction(Intent.ACTION_MAIN), null);
        root.get().getMenuControl().switchContent(BaseFragment.DEVICE_FRAGMENT);
        AppHost.idleFor(200);
        root.get().findViewById(R.id.device_right_button).performClick();
        ListView methods = root.get().findViewById(R.id.lv_scanlist);
        clickItemWithText(methods, app.getString(R.string.kManuallyAdd));
        Activity info = Robolectric.buildActivity(LocalDeviceInfoActivity.class, AppHost.waitForStart(root.get()))
                .setup().get();

        info.findViewById(R.id.deviceedit_deviceregtype_layout).performClick();
        PopupWindow regTypes = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        regTypes.getContentView().findViewById(R.id.reg_type_ipserver_layout).performClick();
        AppHost.idleFor(100);
        ((TextView) info.findViewById(R.id.deviceedit_devicename_editview)).setText("Relayed NVR");
        ((TextView) info.findViewById(R.id.deviceedit_ddns_address_editview)).setText(NVR_SERIAL);
        ((TextView) info.findViewById(R.id.deviceedit_ddns_marker_editview)).setText(NVR_SERIAL);
        ((TextView) info.findViewById(R.id.deviceedit_username_editview)).setText("admin");
        ((TextView) info.findViewById(R.id.deviceedit_password_editview)).setText("Admin12345");
        info.findViewById(R.id.base_right_button).performClick();

        AppHost.waitUntil(() -> deviceNamed("Relayed NVR") != null && deviceNamed("Relayed NVR").isOnLine(), 20000);
        LocalDevice device = deviceNamed("Relayed NVR");
        assertEquals("127.0.0.1", device.getIpDomainAddress());
        assertEquals(proxyPort, device.getPort());
        assertEquals(NVR_SERIAL, device.getSerialNo());
        assertEquals(4, device.getEnableChannelListSize());
        assertTrue(servers.getPlatformServer().getRelayedConnections() > relayed);

        info.findViewById(R.id.deviceedit_startlive_button).performClick();
        root.newIntent(AppHost.waitForStart(info));
        List<WindowStruct> windows = OtherAppStartTest.liveWindows(root.get());
        AppHost.waitUntil(() -> OtherAppStartTest.playing(windows) == 4, 20000);
    }

    private static LocalDevice deviceNamed(String name) {
        for (LocalDevice device : LocalDeviceManager.getInstance().getAllDeviceWithClone()) {
            if (name.equals(device.getName())) {
                return device;
            }
        }
        return null;
    }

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
