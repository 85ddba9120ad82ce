package com.ge.iVMS.ui.control.playback;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.Resources;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.RecyclerView;

import com.ge.iVMS.AppHost;
import com.ge.iVMS.R;
import com.ge.iVMS.base.constant.DeviceConstant;
import com.ge.iVMS.business.localdevice.LocalDeviceBusiness;
import com.ge.iVMS.entity.LocalDevice;
import com.ge.iVMS.manager.localDevice.LocalDeviceManager;
import com.ge.iVMS.manager.memoryChannel.PlaybackMemoryChannelManager;
import com.ge.iVMS.ui.component.wheel.WheelView;
import com.ge.iVMS.ui.control.main.RootActivity;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/**
 * What the playback and channel list tests do as a user: start the app and accept the agreement, open a screen
 * that a fragment starts and hand its result back as Android does, tap list rows and drag picker wheels.
 */
public final class PlaybackRun {

    private PlaybackRun() {
    }

    public static ActivityController<RootActivity> startApp() {
        // A new process starts with no playback windows; this JVM keeps what an earlier test left.
        PlaybackMemoryChannelManager.getInstance().clearMemoryChannel();
        AppHost.setUpAsPhone();
        ActivityController<RootActivity> root = AppHost.startToRoot(AppHost.launcherIntent(), null);
        AppHost.idleFor(300);
        for (Fragment fragment : root.get().getSupportFragmentManager().getFragments()) {
            for (Fragment child : fragment.getChildFragmentManager().getFragments()) {
                if (child instanceof DialogFragment) {
                    Dialog dialog = ((DialogFragment) child).getDialog();
                    ((CheckBox) dialog.findViewById(R.id.checkboxEULA)).setChecked(true);
                    ((CheckBox) dialog.findViewById(R.id.checkboxPrivacy)).setChecked(true);
                    dialog.findViewById(R.id.dialog_positive_btn).performClick();
                }
            }
        }
        AppHost.idleFor(200);
        return root;
    }

    /** Adds the simulated NVR under a name of its own and logs in, as the device screens do. */
    public static LocalDevice addNvr(String name) {
        // The manager keeps the devices of earlier tests of this JVM, and one address is added once.
        for (LocalDevice old : LocalDeviceManager.getInstance().getAllDeviceWithClone()) {
            LocalDeviceManager.getInstance().deleteDevice(old.getDBId());
        }
        LocalDevice device = new LocalDevice(name, "", -1, "admin", "Admin12345",
                DeviceConstant.REG_MODE_TYPE_ENUM.IP_DOMAIN);
        device.setIpDomainAddress("127.0.0.1");
        device.setPort(8000);
        assertTrue(LocalDeviceManager.getInstance().addDevice(device));
        LocalDeviceBusiness.getInstance().login(device);
        // The channels get the names the device gives them in the background, as after any first login.
        LocalDeviceBusiness.getInstance().requestToUpdateChannelNameBG(device);
        AppHost.waitUntil(() -> "Front door".equals(device.queryChannel(33).getChannelName()), 10000);
        LocalDeviceBusiness.getInstance().logoutDelay(device);
        return device;
    }

    /**
     * The screen the root activity was just asked to start; the root goes to the background meanwhile, or only
     * pauses under a translucent screen.
     */
    public static <T extends Activity> ActivityController<T> open(ActivityController<RootActivity> root, Class<T> cls) {
        Intent intent = shadowOf(root.get()).peekNextStartedActivityForResult().intent;
        assertNotNull(intent);
        Resources.Theme theme = root.get().getResources().newTheme();
        theme.applyStyle(intent.resolveActivityInfo(root.get().getPackageManager(), 0).getThemeResource(), true);
        root.pause();
        if (!theme.obtainStyledAttributes(new int[] {android.R.attr.windowIsTranslucent}).getBoolean(0, false)) {
            root.stop();
        }
        return Robolectric.buildActivity(cls, intent).setup();
    }

    /** The screen has finished: the root comes back and gets its result. */
    public static void back(ActivityController<RootActivity> root, Activity screen) {
        Intent request = shadowOf(root.get()).getNextStartedActivityForResult().intent;
        if (!root.get().getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
            root.restart();
        }
        shadowOf(root.get()).receiveResult(request, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        root.resume();
        AppHost.idleFor(100);
    }

    /** Taps (a finger's touch) the view with the id (0: the row itself) in the list row titled so, scrolling down to it. */
    public static void tapRow(RecyclerView list, String title, int viewId) {
        AppHost.idleFor(100);
        list.scrollToPosition(0);
        AppHost.idleFor(50);
        View row = rowTitled(list, title);
        // Down until the row is all in sight, so that a finger can reach its centre.
        for (int i = 0; (row == null || row.getBottom() > list.getHeight()) && i < 20; i++) {
            list.scrollBy(0, row == null ? 150 : row.getBottom() - list.getHeight());
            AppHost.idleFor(50);
            row = rowTitled(list, title);
        }
        if (row == null) {
            throw new AssertionError("no row " + title + " among " + list.getChildCount() + " rows, list "
                    + list.getHeight() + " px, " + list.getAdapter().getItemCount() + " items");
        }
        AppHost.tap(viewId == 0 ? row : row.findViewById(viewId));
        AppHost.idleFor(100);
    }

    public static View rowTitled(ViewGroup list, String title) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            TextView text = row.findViewById(R.id.main_title);
            if (text != null && title.contentEquals(text.getText())) {
                return row;
            }
        }
        return null;
    }

    /** Drags the wheel with a finger, one way only, until it shows the index, holds still (no fling) and lets go. */
    public static void dragWheel(WheelView wheel, int index) {
        long down = SystemClock.uptimeMillis();
        float y = 200;
        wheel.onTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 20, y, 0));
        float step = wheel.getCurrentItem() < index ? -4 : 4;
        long time = down;
        while (wheel.getCurrentItem() != index) {
            y += step;
            time += 10;
            wheel.onTouchEvent(MotionEvent.obtain(down, time, MotionEvent.ACTION_MOVE, 20, y, 0));
        }
        for (int i = 0; i < 10; i++) {
            time += 50;
            wheel.onTouchEvent(MotionEvent.obtain(down, time, MotionEvent.ACTION_MOVE, 20, y, 0));
        }
        wheel.onTouchEvent(MotionEvent.obtain(down, time + 10, MotionEvent.ACTION_UP, 20, y, 0));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }
}
