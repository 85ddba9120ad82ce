/*
 * Robolectric tests start LoadingActivity the way another app would, with an int "playflay" extra
 * and a JSON "params" extra, and then check the stored channels and the windows that play. Helpers
 * build the intent and the JSON, find a fragment of a given type in RootActivity and count PLAYING
 * windows. The tests poll that count with AppHost.waitUntil because playback starts
 * asynchronously. One test swaps the default uncaught exception handler and restores it in a
 * finally block, so later code runs with the previous handler again.
 */
package com.ge.iVMS.ui.control.loading;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.ge.iVMS.AppHost;
import com.ge.iVMS.PhoneSurfaceView;
import com.ge.iVMS.entity.LocalDevice;
import com.ge.iVMS.entity.MemoryChannel;
import com.ge.iVMS.entity.PlaybackMemoryChannel;
import com.ge.iVMS.manager.localDevice.LocalDeviceManager;
import com.ge.iVMS.manager.memoryChannel.MemoryChannelManager;
import com.ge.iVMS.manager.memoryChannel.PlaybackMemoryChannelManager;
import com.ge.iVMS.ui.control.liveview.LiveViewFragment;
import com.ge.iVMS.ui.control.liveview.WindowStruct;
import com.ge.iVMS.ui.control.main.RootActivity;
import com.ge.iVMS.ui.control.playback.PlaybackFragment;
import com.ge.iVMS.ui.control.util.PlayBackTimeUtil;
import com.google.gson.JsonSyntaxException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Another app starts the launcher with "playflay" (0 live view, 1 playback) and "params", a JSON list of devices and
 * cameras: the simulated NVR (channels 33-36), cameras 1 and 3.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = AppHost.PHONE, shadows = PhoneSurfaceView.class)
public class OtherAppStartTest {

    /**
     * The device stored after import must carry this serial, as the live view test checks through
     * LocalDeviceManager.
     */
    private static final String NVR_SERIAL = "DVSR0404NVR20240101CCWR200000001";

    private static Intent fromAnotherApp(int playflay, String params) {
        return new Intent(RuntimeEnvironment.getApplication(), LoadingActivity.class)
                .putExtra("playflay", playflay).putExtra("params", params);
    }

    /**
     * The extra text is spliced in just before the closing brace, so a non-empty value must start
     * with a comma, as the playback test's time field does; passing "" gives a single device
     * object with cameras "1,3".
     */
    private static String nvrJson(String extra) {
        return "[{\"DVR\":\"127.0.0.1\",\"port\":8000,\"user\":\"admin\",\"pwd\":\"Admin12345\",\"camera\":\"1,3\""
                + extra + "}]";
    }

    /**
     * Matches with isInstance, so subclasses count, and returns the first match; it fails with an
     * AssertionError naming the type instead of returning null.
     */
    public static <T extends Fragment> T fragment(RootActivity activity, Class<T> type) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** The live view's windows, as its fragment keeps them. */
    public static List<WindowStruct> liveWindows(RootActivity activity) {
        return fragment(activity, LiveViewFragment.class).getLiveViewControl().getWindowStructList();
    }

    /**
     * An empty list gives 0; callers pass a list they keep and re-read it on each poll, as window
     * status changes while streams start.
     */
    public static int playing(List<WindowStruct> windows) {
        int count = 0;
        for (WindowStruct window : windows) {
            if (window.getWindowStatus() == WindowStruct.WindowStatusEnum.PLAYING) {
                count++;
            }
        }
        return count;
    }

    @Test
    public void liveViewPlaysTheNamedChannels() {
        AppHost.setUpAsPhone();
        // playflay 0 selects live view.
        RootActivity root = AppHost.startToRoot(fromAnotherApp(0, nvrJson("")), null).get();
        AppHost.acceptAgreement(root);

        ArrayList<MemoryChannel> channels = MemoryChannelManager.getInstance().getAllChannelWithClone();
        // Cameras 1 and 3 become channels 33 and 35 on the NVR, kept in that order.
        assertEquals(2, channels.size());
        assertEquals(33, channels.get(0).getChannelNo());
        assertEquals(35, channels.get(1).getChannelNo());
        LocalDevice device = LocalDeviceManager.getInstance().queryDeviceWithDeviceDBId(channels.get(0).getDeviceID());
        assertEquals(NVR_SERIAL, device.getSerialNo());
        List<WindowStruct> windows = liveWindows(root);
        // Both named channels must reach PLAYING within the 20000 limit, or waitUntil ends the
        // test.
        AppHost.waitUntil(() -> playing(windows) == 2, 20000);
    }

    /** The parse error leaves the start's background work uncaught (a phone stops the app): nothing opens. */
    @Test
    public void aMalformedJsonEndsTheStart() {
        AppHost.setUpAsPhone();
        // The device count taken before the start is compared at the end, so a failed start must
        // store nothing.
        int devices = LocalDeviceManager.getInstance().deviceSize();
        Throwable[] uncaught = new Throwable[1];
        Thread.UncaughtExceptionHandler phone = Thread.getDefaultUncaughtExceptionHandler();
        // A one-element array lets the lambda record the exception from the background thread,
        // because lambdas can only capture effectively final locals.
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> uncaught[0] = e);
        try {
            LoadingActivity loading = Robolectric.buildActivity(LoadingActivity.class,
                    fromAnotherApp(0, "[{\"DVR\":")).setup().get();
            AppHost.waitUntil(() -> uncaught[0] != null, 10000);
            // The JsonSyntaxException arrives as the cause, wrapped in the exception that reaches
            // the handler.
            assertTrue(uncaught[0].getCause() instanceof JsonSyntaxException);
            // Idling first gives any late navigation time to happen before asserting no activity
            // was started.
            AppHost.idleFor(500);
            assertNull(shadowOf(loading).getNextStartedActivity());
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(phone);
        }
        assertEquals(devices, LocalDeviceManager.getInstance().deviceSize());
    }

    @Test
    public void playbackSearchesAndPlaysFromTheGivenTime() {
        AppHost.setUpAsPhone();
        // Yesterday at 12:30, formatted as fourteen digits; seconds keep the current value, and
        // only day, hour and minute are asserted below.
        Calendar yesterdayNoon = Calendar.getInstance();
        yesterdayNoon.add(Calendar.DAY_OF_MONTH, -1);
        yesterdayNoon.set(Calendar.HOUR_OF_DAY, 12);
        yesterdayNoon.set(Calendar.MINUTE, 30);
        String time = new SimpleDateFormat("yyyyMMddHHmmss").format(yesterdayNoon.getTime());
        // playflay 1 selects playback, and the time field is appended to the device object.
        RootActivity root = AppHost.startToRoot(fromAnotherApp(1, nvrJson(",\"time\":\"" + time + "\"")), null).get();

        ArrayList<PlaybackMemoryChannel> channels = PlaybackMemoryChannelManager.getInstance().getMemoryChannelList();
        assertEquals(2, channels.size());
        assertEquals(33, channels.get(0).getChannelNo());
        assertEquals(35, channels.get(1).getChannelNo());
        // Element 0 of the default calendar array is the search start, which must carry the given
        // day and time.
        Calendar start = PlayBackTimeUtil.getDefaultCalendarArray()[0];
        assertEquals(yesterdayNoon.get(Calendar.DAY_OF_MONTH), start.get(Calendar.DAY_OF_MONTH));
        assertEquals(12, start.get(Calendar.HOUR_OF_DAY));
        assertEquals(30, start.get(Calendar.MINUTE));
        // The app gives only the first channel a window: it plays there.
        List<WindowStruct> windows = fragment(root, PlaybackFragment.class).getWindowGroupControl()
                .getWindowStructList();
        AppHost.waitUntil(() -> playing(windows) == 1, 20000);
        // The playing window is the first one, bound to channel 33.
        assertEquals(33, windows.get(0).getLastChannel().getChannelNo());
    }
}
