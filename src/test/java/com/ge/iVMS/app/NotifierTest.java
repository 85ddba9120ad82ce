/*
 * Checks that tapping an alarm notification lands on the alarm list showing that alarm. It covers
 * two routes: straight into RootActivity, and through LoadingActivity and VerifyPasswordActivity
 * when an app password is set. setUp logs a device in so its channel names get stored, then logs
 * it out. pushAndTakeNotification pushes one motion alarm, empties the message store and returns
 * the intent saved in the notification. Each test starts from that intent, and assertAlarmRow
 * checks the single row's text.
 */
package com.ge.iVMS.app;

import static com.ge.iVMS.ui.control.alarm.AlarmPushHost.NVR_SERIAL;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.ge.iVMS.AppHost;
import com.ge.iVMS.R;
import com.ge.iVMS.app.preference.AppPreference;
import com.ge.iVMS.business.localdevice.LocalDeviceBusiness;
import com.ge.iVMS.entity.LocalDevice;
import com.ge.iVMS.manager.cloudMessage.CloudMessageManager;
import com.ge.iVMS.ui.component.VerifyPasswordActivity;
import com.ge.iVMS.ui.control.alarm.AlarmPushHost;
import com.ge.iVMS.ui.control.loading.LoadingActivity;
import com.ge.iVMS.ui.control.main.BaseFragment;
import com.ge.iVMS.ui.control.main.RootActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** Tapping an alarm notification opens the app on the alarm list with that alarm, with and without the app password. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = AppHost.PHONE)
public class NotifierTest {

    /**
     * Before each test, deletes every stored device and clears both message stores, and afterwards
     * restores the config service switch, so notification and row counts start from zero.
     */
    @Rule
    public final AlarmPushHost.AppSetUp mAppSetUp = new AlarmPushHost.AppSetUp();

    @Before
    public void setUp() {
        // A device added and logged in on an earlier run: its serial and channels are stored.
        LocalDevice device = AlarmPushHost.storeDevice("Notified NVR", 8000, "Admin12345", 0);
        LocalDeviceBusiness.getInstance().login(device);
        LocalDeviceBusiness.getInstance().requestToUpdateChannelNameBG(device);
        // Channel names are fetched in the background, so the test polls for up to 20000 ms until
        // channel 34 carries the name the row text later shows.
        AppHost.waitUntil(() -> "Garage".equals(device.queryChannel(34).getChannelName()), 20000);
        LocalDeviceBusiness.getInstance().logoutImmediately(device);
    }

    @Test
    public void theNotificationOpensTheAlarmList() {
        Intent tap = pushAndTakeNotification();

        RootActivity root = AppHost.startToRoot(tap, null).get();

        // RootActivity reads "switch_to_fragment" from the intent it was started with; the -1
        // default makes a missing extra fail the check.
        assertEquals(BaseFragment.ALARM_FRAGMENT, root.getIntent().getIntExtra("switch_to_fragment", -1));
        assertAlarmRow(root);
    }

    @Test
    public void theNotificationKeepsItsAlarmThroughTheAppPassword() {
        // A saved password plus the need-check flag send LoadingActivity to the password screen
        // instead of straight to the root.
        AppPreference.getInstance().saveConfigPassword("2580");
        CustomApplication.getInstance().setNeedCheckPassword(true);
        Intent tap = pushAndTakeNotification();

        LoadingActivity loading = Robolectric.buildActivity(LoadingActivity.class, tap).setup().get();
        // The intent LoadingActivity started, which has to carry the notification's extras on to
        // the password screen.
        Intent verify = shadowOf(loading).getNextStartedActivity();
        VerifyPasswordActivity password = Robolectric.buildActivity(VerifyPasswordActivity.class, verify).setup().get();
        ((EditText) password.findViewById(R.id.password)).setText("2580");
        // Entering the matching digits is enough for the password screen to start the next
        // activity; no button is pressed.
        Intent again = shadowOf(password).getNextStartedActivity();
        RootActivity root = AppHost.startToRoot(again, null).get();

        // The alarm fragment extra has to survive both hops, loading and password, for this check
        // to pass.
        assertEquals(BaseFragment.ALARM_FRAGMENT, root.getIntent().getIntExtra("switch_to_fragment", -1));
        assertAlarmRow(root);
    }

    /** A motion alarm pushed while no screen is open; then Android ends the process (the alarm list lives in memory). */
    private static Intent pushAndTakeNotification() {
        // The comma-separated ext holds the serial, a UTC time, channel 34 and a trailing 1; the
        // serial must belong to a stored device for a notification to appear.
        AlarmPushHost.push("vmd", NVR_SERIAL + ",2024-03-05T08:00:10Z,34,1");
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> notifications = shadowOf(manager).getAllNotifications();
        // Exactly one, because AppSetUp cleared earlier messages before the test.
        assertEquals(1, notifications.size());
        CloudMessageManager.getInstance().cleanAllMessage();
        // getSavedIntent unwraps the PendingIntent of the notification, giving the intent the
        // tests start by hand.
        return shadowOf(notifications.get(0).contentIntent).getSavedIntent();
    }

    private static void assertAlarmRow(RootActivity root) {
        // Gives the alarm fragment 300 ms to load before the list is read.
        AppHost.idleFor(300);
        ListView list = root.findViewById(R.id.alarm_list);
        // Robolectric does not lay out list children by itself; populateItems creates them so
        // getChildAt(0) exists.
        shadowOf(list).populateItems();
        assertEquals(1, list.getAdapter().getCount());
        // Row text is device name, a dash, channel name, then the alarm type in brackets.
        assertEquals("Notified NVR-Garage[Motion detection alarm]",
                ((TextView) list.getChildAt(0).findViewById(R.id.alarm_describle_textview)).getText().toString());
    }
}
