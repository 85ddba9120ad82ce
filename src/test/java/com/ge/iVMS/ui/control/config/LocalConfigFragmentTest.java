/*
 * Drives the settings rows other than the password through Robolectric. These are data statistics
 * after real live view traffic, the help PDF viewer, the about screen and its links, the server
 * address dialog, and the environment radio buttons. Each test starts the app and opens its row
 * through PasswordConfigActivityTest's package helpers startApp and openSettingsRow. Rows that
 * start an activity hand back their intent, which the test builds; rows that open a dialog are
 * driven through ShadowDialog. The statistics test chains the device manager, the channel picker
 * and live view, and it has to stop every window before it reads the counts.
 */
package com.ge.iVMS.ui.control.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.webkit.WebView;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ge.iVMS.AppHost;
import com.ge.iVMS.PhoneSurfaceView;
import com.ge.iVMS.R;
import com.ge.iVMS.app.preference.AppPreference;
import com.ge.iVMS.base.constant.DeviceConstant;
import com.ge.iVMS.base.constant.ModuleConstant;
import com.ge.iVMS.business.localdevice.LocalDeviceBusiness;
import com.ge.iVMS.business.trafficStatistics.TrafficStatisticsBusiness;
import com.ge.iVMS.entity.LocalDevice;
import com.ge.iVMS.manager.localDevice.LocalDeviceManager;
import com.ge.iVMS.manager.memoryChannel.MemoryChannelManager;
import com.ge.iVMS.ui.control.liveview.LiveViewFragment;
import com.ge.iVMS.ui.control.main.RootActivity;
import com.ge.iVMS.ui.control.play.MutiChannelActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.BufferedReader;
import java.io.InputStreamReader;

/** The rows of the settings screen other than the password: statistics, help, about, server addresses, environment. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = AppHost.PHONE, shadows = PhoneSurfaceView.class)
public class LocalConfigFragmentTest {

    /**
     * Produces real traffic by showing live view from one NVR, then checks that the statistics
     * screen shows the saved counts and that Clear sets them to zero.
     */
    @Test
    public void dataStatisticsShowTheLiveViewTrafficAndAreCleared() {
        // Clears the counts and removes all earlier devices and memory channels, so the traffic
        // and the channel list come only from this test.
        TrafficStatisticsBusiness.getInstance().clearData();
        for (LocalDevice earlier : LocalDeviceManager.getInstance().getAllDeviceWithClone()) {
            LocalDeviceManager.getInstance().deleteDevice(earlier.getDBId());
        }
        MemoryChannelManager.getInstance().clean();
        RootActivity root = PasswordConfigActivityTest.startApp().get();
        // Connected after the app starts; the comment further down says the network kind is taken
        // at start, which is why both counters are summed.
        AppHost.connectWifi();
        // the NVR, added as the device screens do: saved, then logged in (channels read and saved)
        LocalDevice device = new LocalDevice("Statistics NVR", "", -1, "admin", "Admin12345",
                DeviceConstant.REG_MODE_TYPE_ENUM.IP_DOMAIN);
        device.setIpDomainAddress("127.0.0.1");
        device.setPort(8000);
        // addDevice returns true once the device is saved.
        assertTrue(LocalDeviceManager.getInstance().addDevice(device));
        // The login reads the channels and saves them, which the channel picker below lists.
        assertTrue(LocalDeviceBusiness.getInstance().login(device));
        LocalDeviceBusiness.getInstance().logoutDelay(device);
        // live view: the title's channel button, the device's box in the channel list, Start
        root.findViewById(R.id.liveview_title_framelayout).findViewById(R.id.content_right_button).performClick();
        // The intent from the title's channel button, used again below to deliver the picker's
        // result.
        Intent pick = shadowOf(root).getNextStartedActivity();
        MutiChannelActivity multi = Robolectric.buildActivity(MutiChannelActivity.class, pick).setup().get();
        RecyclerView list = multi.findViewById(R.id.swipe_target);
        // The picker loads its list in the background, so the test polls until a row with the
        // device's name is laid out.
        AppHost.waitUntil(() -> deviceRow(list, device.getName()) != null, 10000);
        deviceRow(list, device.getName()).findViewById(R.id.checkbox).performClick();
        multi.findViewById(R.id.menu_right_start).performClick();
        // Hands the picker's result code and intent back to the root activity as its activity
        // result, which starts live view on the picked channels.
        shadowOf(root).receiveResult(pick, shadowOf(multi).getResultCode(), shadowOf(multi).getResultIntent());
        // the app took the network kind (Wi-Fi or mobile) at its start, so the bytes count under either
        AppHost.waitUntil(() -> AppPreference.getInstance().getWifiHistoryTraffic()
                + AppPreference.getInstance().getMobileHistoryTraffic() > 0, 20000);
        // the windows stop, so the counts stay as the statistics screen shows them
        LiveViewFragment live = (LiveViewFragment) root.getSupportFragmentManager()
                .findFragmentByTag("liveview_fragment");
        // Stops all windows and waits until each one is idle, so no bytes are added after the
        // expected strings are built.
        live.getLiveViewControl().stopAllLive();
        AppHost.waitUntil(() -> live.getLiveViewControl().isAllWindowIdle(), 20000);

        Intent intent = PasswordConfigActivityTest.openSettingsRow(root, R.id.data_statistics_layout);
        Activity statistics = Robolectric.buildActivity(DataStatisticsActivity.class, intent).setup().get();

        TrafficStatisticsBusiness bus = TrafficStatisticsBusiness.getInstance();
        // The expected text goes through the same converter the screen uses, so the assertion does
        // not depend on the unit format.
        assertEquals(bus.convertTrafficDataToStr(AppPreference.getInstance().getWifiHistoryTraffic()),
                text(statistics, R.id.wifi_history_flow_textview));
        assertEquals(bus.convertTrafficDataToStr(AppPreference.getInstance().getMobileHistoryTraffic()),
                text(statistics, R.id.network_history_flow_textview));
        // The clear control is enabled while the counts are not zero.
        assertTrue(statistics.findViewById(R.id.clear_data_textview).isEnabled());

        statistics.findViewById(R.id.clear_data_textview).performClick();
        // Clearing asks first; the positive button confirms it.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_positive_btn).performClick();
        assertEquals("0KB", text(statistics, R.id.wifi_history_flow_textview));
        assertEquals("0KB", text(statistics, R.id.network_history_flow_textview));
        assertEquals(0, AppPreference.getInstance().getWifiHistoryTraffic());
        assertEquals(0, AppPreference.getInstance().getMobileHistoryTraffic());
        // With both counts at zero, the clear control turns disabled.
        assertFalse(statistics.findViewById(R.id.clear_data_textview).isEnabled());
    }

    @Test
    public void helpShowsTheHelpPdfInTheViewerPage() throws Exception {
        RootActivity root = PasswordConfigActivityTest.startApp().get();
        Intent intent = PasswordConfigActivityTest.openSettingsRow(root, R.id.help_layout);
        Activity help = Robolectric.buildActivity(HelpActivity.class, intent).setup().get();

        WebView web = help.findViewById(R.id.help_webview);
        // The help page is the bundled JavaScript PDF viewer, given the PDF's asset URL as its
        // file parameter.
        assertEquals("file:///android_asset/help/pdf_js/web/viewer.html?file=file:///android_asset/help/UseHelp.pdf",
                shadowOf(web).getLastLoadedUrl());
        // The viewer page runs scripts, so JavaScript has to be on.
        assertTrue(web.getSettings().getJavaScriptEnabled());
        // AssetManager.open throws IOException for a missing asset, so these two calls fail the
        // test if either file is absent from the assets.
        help.getAssets().open("help/pdf_js/web/viewer.html").close();
        help.getAssets().open("help/UseHelp.pdf").close();
    }

    @Test
    public void aboutShowsTheVersionTheLicenceAndItsLinks() throws Exception {
        RootActivity root = PasswordConfigActivityTest.startApp().get();
        Intent intent = PasswordConfigActivityTest.openSettingsRow(root, R.id.about_layout);
        Activity about = Robolectric.buildActivity(AboutActivity.class, intent).setup().get();

        assertEquals("Version 3.2.9(Build20240603)", text(about, R.id.about_version_text));
        Spanned privacy = (Spanned) ((TextView) about.findViewById(R.id.privacy_policy_textview)).getText();
        // Checks the URL of the first link span in the privacy text.
        assertEquals("https://docs.vendor.example/mobile/privacy-en.htm",
                privacy.getSpans(0, privacy.length(), URLSpan.class)[0].getURL());

        about.findViewById(R.id.about_feedback_textview).performClick();
        // Feedback starts a chooser, and the mail intent is the one wrapped in its EXTRA_INTENT
        // extra.
        Intent chooser = shadowOf(about).getNextStartedActivity();
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        // A SENDTO mailto intent whose subject starts with the platform marker.
        assertTrue(mail.getData().toString().startsWith("mailto:feedback@vendor.example?subject=(Android)"));

        about.findViewById(R.id.end_user_license_agreement_textview).performClick();
        Intent eula = shadowOf(about).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, eula.getAction());
        // The licence agreement opens as a VIEW intent on its web address.
        assertEquals("https://docs.vendor.example/app/eula.htm", eula.getDataString());

        about.findViewById(R.id.open_source_license_textview).performClick();
        Activity licence = Robolectric.buildActivity(OpenSourceLicenseActivity.class,
                shadowOf(about).getNextStartedActivity()).setup().get();
        StringBuilder expected = new StringBuilder();
        // Builds the expected text line by line with "\r\n" after each line, the last line
        // included, so the text view has to match that exactly.
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(
                licence.getAssets().open("opensourcelicense/OpenSourceLicense.txt")))) {
            for (String line; (line = reader.readLine()) != null; ) {
                expected.append(line).append("\r\n");
            }
        }
        // Keeps an empty asset from passing the comparison below.
        assertTrue(expected.length() > 0);
        assertEquals(expected.toString(), text(licence, R.id.open_source_textview));
    }

    @Test
    public void serverAddressesAreSavedFromTheCountryRow() {
        // The flag is static, so its old value is restored in finally and other tests in the same
        // process still see it.
        boolean was = ModuleConstant.OPEN_CONFIG_SERVICE;
        ModuleConstant.OPEN_CONFIG_SERVICE = true;
        try {
            RootActivity root = PasswordConfigActivityTest.startApp().get();
            // This row opens a dialog rather than an activity, so the returned intent is not used.
            PasswordConfigActivityTest.openSettingsRow(root, R.id.hik_online_country);
            Dialog dialog = ShadowDialog.getLatestDialog();
            ((EditText) dialog.findViewById(R.id.ddns_Server_edittext)).setText("127.0.0.1");
            ((EditText) dialog.findViewById(R.id.alarm_server_edittext)).setText("127.0.0.2");
            ((EditText) dialog.findViewById(R.id.push_Server_edittext)).setText("127.0.0.3");
            ((EditText) dialog.findViewById(R.id.ddns_login_edittext)).setText("127.0.0.4");
            // The four addresses are saved to the four preferences checked below.
            dialog.findViewById(R.id.dialog_positive_btn).performClick();

            assertEquals("127.0.0.1", AppPreference.getInstance().getRegionDDNSAddr());
            assertEquals("127.0.0.2", AppPreference.getInstance().getRegionAlarmAddr());
            assertEquals("127.0.0.3", AppPreference.getInstance().getPushServerAddr());
            assertEquals("127.0.0.4", AppPreference.getInstance().getLoginDDNSAddr());

            // Opens the dialog again; this time the push field is left empty.
            root.findViewById(R.id.hik_online_country).performClick();
            dialog = ShadowDialog.getLatestDialog();
            ((EditText) dialog.findViewById(R.id.push_Server_edittext)).setText("");
            ((EditText) dialog.findViewById(R.id.ddns_Server_edittext)).setText("127.0.0.9");
            dialog.findViewById(R.id.dialog_positive_btn).performClick();
            // An empty field is refused with a toast.
            assertEquals("Address cannot empty!", ShadowToast.getTextOfLatestToast());
            // The DDNS address keeps its earlier value, although a new one was typed before the
            // refusal.
            assertEquals("127.0.0.1", AppPreference.getInstance().getRegionDDNSAddr());
        } finally {
            ModuleConstant.OPEN_CONFIG_SERVICE = was;
        }
    }

    @Test
    public void theEnvironmentIsStoredAfterTheWarning() {
        RootActivity root = PasswordConfigActivityTest.startApp().get();
        // The DV row shows a warning first, and only the positive button stores the choice.
        PasswordConfigActivityTest.openSettingsRow(root, R.id.btnDv);
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_positive_btn).performClick();
        assertEquals("https://proxy-dv.env.example/", environment());

        RadioButton qa = root.findViewById(R.id.btnQa);
        qa.performClick();
        // Cancelling the warning keeps the stored address and puts the radio buttons back on DV.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_negative_btn).performClick();
        assertEquals("https://proxy-dv.env.example/", environment());
        assertTrue(((RadioButton) root.findViewById(R.id.btnDv)).isChecked());
        assertFalse(qa.isChecked());

        // No dialog button is pressed here, yet the A address is stored.
        root.findViewById(R.id.btnA).performClick();
        assertEquals("https://auth-a.env.example/", environment());
    }

    /**
     * Measures and lays out the list at 720 by 1280 so that RecyclerView creates rows for its
     * items, then returns the first row whose title equals the name. It returns null while no such
     * row exists, which waitUntil above relies on.
     */
    private static View deviceRow(RecyclerView list, String name) {
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 1280);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            TextView title = row.findViewById(R.id.main_title);
            // contentEquals compares with any CharSequence, including a spanned title.
            if (title != null && name.contentEquals(title.getText())) {
                return row;
            }
        }
        return null;
    }

    /**
     * Reads the stored environment address from the "system_config" preferences; null if none is
     * stored yet.
     */
    private static String environment() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("system_config", Context.MODE_PRIVATE)
                .getString("dv_qa_a", null);
    }

    /**
     * The text of a TextView with that id.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
