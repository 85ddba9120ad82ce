/*
 * Drives pushed alarms through the app from start to finish. A device is stored on the local host
 * and two pushes dated today are sent. The test then checks the notifications, the unread badge in
 * the side menu and the order and text of the rows. It follows the motion alarm's linkage to
 * playback and the line alarm's to live view, then deletes one row by long press and clears the
 * rest. A second test drops a push whose serial matches no stored device. rowText and unreadBadge
 * populate a list before reading child views, and each step switches back to the alarm fragment
 * and idles 300 ms before reading the list again.
 */
package com.ge.iVMS.ui.control.alarm;

import static com.ge.iVMS.ui.control.alarm.AlarmPushHost.NVR_SERIAL;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.ge.iVMS.AppHost;
import com.ge.iVMS.R;
import com.ge.iVMS.entity.LocalDevice;
import com.ge.iVMS.entity.PlaybackMemoryChannel;
import com.ge.iVMS.manager.memoryChannel.MemoryChannelManager;
import com.ge.iVMS.manager.memoryChannel.PlaybackMemoryChannelManager;
import com.ge.iVMS.ui.control.main.BaseFragment;
import com.ge.iVMS.ui.control.main.RootActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/** Pushed alarms as notifications and rows of the alarm list: read, linkage to playback and live view, delete, clear. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = AppHost.PHONE)
public class AlarmFragmentTest {

    @Rule
    public final AlarmPushHost.AppSetUp mAppSetUp = new AlarmPushHost.AppSetUp();

    @Test
    public void twoPushedAlarmsBecomeNotificationsAndRows() {
        LocalDevice device = AlarmPushHost.storeDevice("Alarm NVR", 8000, "Admin12345", 0);
        RootActivity root = AppHost.startApp().get();
        // Pushes are matched by serial, so the test waits up to 20000 ms for startup to fill in
        // the stored device's serial before pushing.
        AppHost.waitUntil(() -> NVR_SERIAL.equals(device.getSerialNo()), 20000);

        // %tF formats the calendar as year-month-day, so both alarms fall on the current day.
        String today = String.format("%tF", Calendar.getInstance());
        AlarmPushHost.push("vmd", NVR_SERIAL + "," + today + "T08:00:10+00:00,34,1");
        // The line alarm carries an extra "human" field, which appears as [Person] in its row;
        // channels are 34 for motion and 33 for line.
        AlarmPushHost.push("linedetection", NVR_SERIAL + "," + today + "T08:05:00+00:00,33,1,human");

        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        List<String> texts = new ArrayList<>();
        for (Notification notification : shadowOf(manager).getAllNotifications()) {
            texts.add(notification.extras.getString(Notification.EXTRA_TEXT));
        }
        assertTrue(texts.toString(), texts.contains("Motion detection alarm") && texts.contains("Line detection alarm"));
        // Both pushes are unread, so the badge shows 2.
        assertEquals("2", unreadBadge(root));

        root.getMenuControl().switchContent(BaseFragment.ALARM_FRAGMENT);
        AppHost.idleFor(300);
        ListView list = root.findViewById(R.id.alarm_list);
        // The later line alarm is row 0, so rows are newest first.
        assertEquals("Alarm NVR-Front door[Line detection alarm][Person]", rowText(list, 0));
        assertEquals("Alarm NVR-Garage[Motion detection alarm]", rowText(list, 1));

        // Opening a row marks it read, which drops the badge to 1 below.
        list.performItemClick(list.getChildAt(0), 0, 0);
        root.getMenuControl().switchContent(BaseFragment.ALARM_FRAGMENT);
        AppHost.idleFor(300);
        assertEquals("1", unreadBadge(root));

        // The motion alarm's linkage: its playback from 30 s before to 150 s after the alarm.
        list = root.findViewById(R.id.alarm_list);
        shadowOf(list).populateItems();
        list.getChildAt(1).findViewById(R.id.alarm_link_imageview).performClick();
        Dialog linkage = ShadowDialog.getLatestDialog();
        assertEquals("Alarm NVR-Garage[Motion detection alarm]",
                ((TextView) linkage.findViewById(R.id.alarm_linkage_describle_textview)).getText().toString());
        linkage.findViewById(R.id.alarm_linkage_playback_textview).performClick();
        AppHost.idleFor(300);
        PlaybackMemoryChannel playback = PlaybackMemoryChannelManager.getInstance().getMemoryChannelList().get(0);
        Calendar alarm = Calendar.getInstance();
        alarm.set(Calendar.HOUR_OF_DAY, 8);
        alarm.set(Calendar.MINUTE, 0);
        alarm.set(Calendar.SECOND, 10);
        // Truncates to whole seconds before comparing; an alarm at 08:00:10 gives playback from
        // 07:59:40 to 08:02:40.
        long alarmTime = alarm.getTimeInMillis() / 1000 * 1000;
        assertEquals(34, playback.getChannelNo());
        assertEquals(alarmTime - 30000, playback.getAlarmStartTime() / 1000 * 1000);
        assertEquals(alarmTime + 150000, playback.getAlarmEndTime() / 1000 * 1000);

        // The line alarm's linkage: live view of its channel.
        root.getMenuControl().switchContent(BaseFragment.ALARM_FRAGMENT);
        AppHost.idleFor(300);
        list = root.findViewById(R.id.alarm_list);
        shadowOf(list).populateItems();
        list.getChildAt(0).findViewById(R.id.alarm_link_imageview).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.alarm_linkage_liveview_textview).performClick();
        AppHost.idleFor(300);
        // Live view of the line alarm puts its channel 33 first in the memory channel list.
        assertEquals(33, MemoryChannelManager.getInstance().getAllChannelWithClone().get(0).getChannelNo());

        // Delete one (long press), then clear the rest.
        root.getMenuControl().switchContent(BaseFragment.ALARM_FRAGMENT);
        AppHost.idleFor(300);
        ListView alarms = root.findViewById(R.id.alarm_list);
        shadowOf(alarms).populateItems();
        // Calls the long-click listener directly on row 0, the line alarm; confirming the dialog
        // deletes it and leaves only the motion alarm.
        alarms.getOnItemLongClickListener().onItemLongClick(alarms, alarms.getChildAt(0), 0, 0);
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_positive_btn).performClick();
        AppHost.idleFor(300);
        assertEquals(1, alarms.getAdapter().getCount());
        assertEquals("Alarm NVR-Garage[Motion detection alarm]", rowText(alarms, 0));

        // The clear icon asks for confirmation; afterwards the list is empty, the no-info layout
        // shows and the badge is hidden.
        root.findViewById(R.id.alarm_empty_imageview).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_positive_btn).performClick();
        AppHost.idleFor(300);
        assertEquals(0, alarms.getAdapter().getCount());
        assertEquals(View.VISIBLE, root.findViewById(R.id.no_info_layout).getVisibility());
        assertEquals("", unreadBadge(root));
    }

    @Test
    public void aPushForAnUnknownDeviceIsDropped() {
        AlarmPushHost.storeDevice("Other NVR", 8000, "Admin12345", 0);
        RootActivity root = AppHost.startApp().get();

        // The serial matches no stored device, so neither a notification nor a row may appear.
        AlarmPushHost.push("vmd", "UNKNOWN0000SERIAL,2024-03-05T08:00:10Z,1,1");

        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(0, shadowOf(manager).getAllNotifications().size());
        root.getMenuControl().switchContent(BaseFragment.ALARM_FRAGMENT);
        AppHost.idleFor(300);
        assertEquals(0, ((ListView) root.findViewById(R.id.alarm_list)).getAdapter().getCount());
    }

    private static String rowText(ListView list, int position) {
        shadowOf(list).populateItems();
        return ((TextView) list.getChildAt(position).findViewById(R.id.alarm_describle_textview)).getText().toString();
    }

    /** The number on the alarm row of the side menu, "" when the badge is hidden. */
    private static String unreadBadge(RootActivity root) {
        ListView menu = root.findViewById(R.id.menu_control_list);
        shadowOf(menu).populateItems();
        // The side menu row is looked up at index BaseFragment.ALARM_FRAGMENT, so that constant
        // must match the menu's order.
        View badge = menu.getChildAt(BaseFragment.ALARM_FRAGMENT).findViewById(R.id.menu_list_show_unread_message_view);
        if (badge.getVisibility() != View.VISIBLE) {
            return "";
        }
        // The visible badge is a ViewGroup whose first child holds the count text.
        return ((TextView) ((ViewGroup) badge).getChildAt(0)).getText().toString();
    }
}
