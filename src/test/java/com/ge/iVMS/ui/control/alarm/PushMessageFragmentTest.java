/*
 * Pushes two messages for an IP-server device through AlarmPushHost.push: a firmware notice and a
 * remote access request dated an hour back. It checks the text of both rows in the message list,
 * then the detail screen of the request, which is offered as expired. It also finds the firmware
 * notification, opens its detail and closes it. storeIpServerDevice saves the device before the
 * app starts, utc builds the alarm time in the device's format, and rowText reads the text of one
 * list row.
 */
package com.ge.iVMS.ui.control.alarm;

import static com.ge.iVMS.ui.control.alarm.AlarmPushHost.NVR_SERIAL;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.ge.iVMS.AppHost;
import com.ge.iVMS.R;
import com.ge.iVMS.base.constant.DeviceConstant;
import com.ge.iVMS.entity.LocalDevice;
import com.ge.iVMS.manager.localDevice.LocalDeviceManager;
import com.ge.iVMS.ui.control.main.BaseFragment;
import com.ge.iVMS.ui.control.main.RootActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/** Pushed messages of an IP-server device (firmware, remote access request) in the message list and their detail. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = AppHost.PHONE)
public class PushMessageFragmentTest {

    /**
     * Shared set-up from AlarmPushHost, wrapping each test.
     */
    @Rule
    public final AlarmPushHost.AppSetUp mAppSetUp = new AlarmPushHost.AppSetUp();

    @Test
    public void messagesShowAndOpenTheirDetail() {
        // Stored before startApp, so the device is already in the manager when the pushes name its
        // serial.
        storeIpServerDevice("Site NVR");
        RootActivity root = AppHost.startApp().get();

        // The payload is comma-separated: the serial, the alarm time from utc, then the other
        // fields.
        AlarmPushHost.push("newVersionAvailable", NVR_SERIAL + "," + utc(0) + ",1,V5.0");
        // A request the user opens an hour late: the code offers no approval any more.
        AlarmPushHost.push("accessApproval", NVR_SERIAL + "," + utc(-3600000) + ",1,V4.1");

        // Opens the message list from the side menu and waits 300 ms for it to show.
        root.getMenuControl().switchContent(BaseFragment.NEW_ALARM_FRAGMENT);
        AppHost.idleFor(300);
        ListView list = root.findViewById(R.id.message_list);
        // Creates the list's child rows, which rowText and performItemClick read.
        shadowOf(list).populateItems();
        // Two messages, listed in push order: the firmware notice first, then the request.
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("Site NVR(sid:DVSR-0404-NVR2-0240-101C-CWR2-0000-0001)[New firmware available alarm]", rowText(list, 0));
        assertEquals("Site NVR(sid:DVSR-0404-NVR2-0240-101C-CWR2-0000-0001)[Remote access request alarm]", rowText(list, 1));

        // Position 1 and id 1 select the second row, the access request.
        list.performItemClick(list.getChildAt(1), 1, 1);
        Intent detail = shadowOf(root).getNextStartedActivity();
        AlarmDetailActivity request = Robolectric.buildActivity(AlarmDetailActivity.class, detail).setup().get();
        assertEquals("Remote access request alarm", ((TextView) request.findViewById(R.id.base_center_title)).getText().toString());
        // The request's time is an hour in the past, so its button reads Expired instead of
        // offering approval.
        assertEquals("Expired", ((TextView) request.findViewById(R.id.btn_tv)).getText().toString());

        // The firmware notification opens its detail directly; Close ends it.
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // The notification's PendingIntent is looked up through its saved intent; the one with the
        // extra set to true is the firmware notice, and if several match, the last one is used.
        Intent tap = null;
        for (Notification notification : shadowOf(manager).getAllNotifications()) {
            Intent saved = shadowOf(notification.contentIntent).getSavedIntent();
            if (saved.getBooleanExtra("is_new_version_available", false)) {
                tap = saved;
            }
        }
        // Built straight from the notification's intent, as a tap on the notification would start
        // it.
        AlarmDetailActivity firmware = Robolectric.buildActivity(AlarmDetailActivity.class, tap).setup().get();
        assertEquals("New firmware available alarm", ((TextView) firmware.findViewById(R.id.base_center_title)).getText().toString());
        // Clicking the button on the firmware detail finishes the activity.
        firmware.findViewById(R.id.btn_tv).performClick();
        assertTrue(firmware.isFinishing());
    }

    /** An IP-server device as the device screen stores it (the app refuses "admin" there): SID and SCI are the serial. */
    private static LocalDevice storeIpServerDevice(String name) {
        // The constructor gets an empty address and port -1, and the setters below fill in the
        // real values.
        LocalDevice device = new LocalDevice(name, "", -1, "operator", "Admin12345", DeviceConstant.REG_MODE_TYPE_ENUM.IPSERVER);
        device.setServerAddress(NVR_SERIAL);
        device.setDeviceMarker(NVR_SERIAL);
        device.setSerialNo(NVR_SERIAL);
        device.setIpDomainAddress("127.0.0.1");
        device.setPort(18000);
        // Saved through the manager, so the app's screens and the push handling find the device.
        LocalDeviceManager.getInstance().addDevice(device);
        return device;
    }

    /** Now plus the offset, as the device writes its alarm time (UTC, "Z"). */
    private static String utc(long offsetMs) {
        // Locale.US keeps the digits ASCII whatever the default locale is. The UTC zone matches
        // the trailing Z; for example, at 12:00:00 UTC an offset of -3600000 gives a string ending
        // "T11:00:00Z".
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(new Date(System.currentTimeMillis() + offsetMs));
    }

    private static String rowText(ListView list, int position) {
        // Reads the laid-out child at that position, so the position has to be among the rows the
        // list has populated.
        return ((TextView) list.getChildAt(position).findViewById(R.id.message_describle_textview)).getText().toString();
    }
}
