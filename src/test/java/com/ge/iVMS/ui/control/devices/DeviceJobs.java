package com.ge.iVMS.ui.control.devices;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.ge.iVMS.AppHost;
import com.ge.iVMS.R;
import com.ge.iVMS.base.constant.DeviceConstant;
import com.ge.iVMS.business.localdevice.LocalDeviceBusiness;
import com.ge.iVMS.entity.LocalDevice;
import com.ge.iVMS.manager.localDevice.LocalDeviceManager;
import com.ge.iVMS.ui.control.devices.qrcode.ScanActivity;
import com.ge.iVMS.ui.control.main.BaseFragment;
import com.ge.iVMS.ui.control.main.RootActivity;

import org.junit.Assert;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.function.Consumer;

/**
 * The device jobs' way through the app: start it, open the device list and its "+" menu, follow the screens it
 * starts, and read what the app shows.
 */
public final class DeviceJobs {

    private DeviceJobs() {
    }

    /** Drops the devices that other tests of this JVM left, through the app's own manager. */
    public static void clearDevices() {
        for (LocalDevice device : LocalDeviceManager.getInstance().getAllDeviceWithClone()) {
            LocalDeviceManager.getInstance().deleteDevice(device.getDBId());
        }
    }

    /** Sets Robolectric up as a phone, starts the app from its launcher and accepts the agreement. */
    public static ActivityController<RootActivity> startApp() {
        AppHost.setUpAsPhone();
        return AppHost.startApp();
    }

    /** A device the user added, never logged in. */
    public static LocalDevice device(String name, int port) {
        LocalDevice device = new LocalDevice(name, "", -1, "admin", "Admin12345",
                DeviceConstant.REG_MODE_TYPE_ENUM.IP_DOMAIN);
        device.setIpDomainAddress("127.0.0.1");
        device.setPort(port);
        Assert.assertTrue(LocalDeviceManager.getInstance().addDevice(device));
        return device;
    }

    /** A device the user added before, logged in once so that its channels are stored. */
    public static LocalDevice storedDevice(String name, int port) {
        LocalDevice device = device(name, port);
        Assert.assertTrue(LocalDeviceBusiness.getInstance().login(device));
        LocalDeviceBusiness.getInstance().logoutImmediately(device);
        return device;
    }

    public static LocalDeviceListFragment openDeviceList(RootActivity root) {
        root.getMenuControl().switchContent(BaseFragment.DEVICE_FRAGMENT);
        AppHost.idleFor(200);
        for (Fragment fragment : root.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof LocalDeviceListFragment) {
                return (LocalDeviceListFragment) fragment;
            }
        }
        throw new AssertionError("no device list");
    }

    /** Taps "+" in the device list's title and the menu row with that text. */
    public static void chooseMenu(LocalDeviceListFragment list, int textId) {
        list.getView().findViewById(R.id.device_right_button).performClick();
        ListView menu = list.getView().findViewById(R.id.lv_scanlist);
        String text = list.getString(textId);
        for (int i = 0; i < menu.getAdapter().getCount(); i++) {
            if (((LocalDeviceListFragment.ScanMethod) menu.getAdapter().getItem(i)).getMethodname().equals(text)) {
                menu.performItemClick(null, i, i);
                AppHost.idleFor(100);
                return;
            }
        }
        throw new AssertionError("no menu row " + text);
    }

    /** The names shown by the device list's rows. */
    public static String rows(LocalDeviceListFragment list) {
        ListView listView = list.getView().findViewById(R.id.local_device_listview);
        StringBuilder names = new StringBuilder();
        for (int i = 0; i < listView.getAdapter().getCount(); i++) {
            TextView name = listView.getAdapter().getView(i, null, listView).findViewById(R.id.devicemanager_device_name);
            names.append(i == 0 ? "" : ",").append(name.getText());
        }
        return names.toString();
    }

    /** Builds the activity that {@code from} started, which then goes to the background, as Android does. */
    public static <T extends Activity> ActivityController<T> started(ActivityController<? extends Activity> from,
            Class<T> type) {
        Intent intent = AppHost.waitForStart(from.get());
        assertEquals(type.getName(), intent.getComponent().getClassName());
        from.pause();
        ActivityController<T> started = Robolectric.buildActivity(type, intent).setup();
        from.stop();
        return started;
    }

    /** The top screen has finished (or brought {@code below} forward with that intent): {@code below} comes back. */
    public static void back(ActivityController<? extends Activity> top, ActivityController<? extends Activity> below,
            Intent intent) {
        top.pause();
        if (intent != null) {
            below.newIntent(intent);
        }
        below.restart().resume();
        top.stop().destroy();
        AppHost.idleFor(100);
    }

    /** Runs the activity that {@code from} started for a result and hands the result back when it has finished. */
    public static <T extends Activity> ActivityController<T> startedForResult(Activity from, Class<T> type,
            Consumer<T> user) {
        ShadowActivity.IntentForResult request = shadowOf(from).getNextStartedActivityForResult();
        assertEquals(type.getName(), request.intent.getComponent().getClassName());
        ActivityController<T> started = Robolectric.buildActivity(type, request.intent).setup();
        user.accept(started.get());
        AppHost.waitUntil(started.get()::isFinishing, 20000);
        shadowOf(from).receiveResult(request.intent, shadowOf(started.get()).getResultCode(),
                shadowOf(started.get()).getResultIntent());
        AppHost.idleFor(100);
        return started;
    }

    public static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Each of these inputs tells the user what goes in: it shows a hint while empty. */
    public static void assertHints(Activity activity, int... ids) {
        for (int id : ids) {
            CharSequence hint = ((EditText) activity.findViewById(id)).getHint();
            assertTrue(activity.getResources().getResourceEntryName(id), hint != null && hint.length() > 0);
        }
    }

    /** A picture file put in the phone's album, as the album's content Uri. */
    public static Uri albumPicture(File file) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DATA, file.getPath());
        Uri uri = RuntimeEnvironment.getApplication().getContentResolver()
                .insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        assertNotNull(uri);
        return uri;
    }

    /** Picks the picture through the scan screen's album button; returns the password dialog of a locked code. */
    public static Dialog pickFromAlbum(ActivityController<ScanActivity> scan, Uri picture) {
        scan.get().findViewById(R.id.capture_right_button).performClick();
        ShadowActivity.IntentForResult album = shadowOf(scan.get()).getNextStartedActivityForResult();
        Intent pick = album.intent.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        shadowOf(scan.get()).receiveResult(album.intent, Activity.RESULT_OK, new Intent().setData(picture));
        AppHost.waitUntil(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.edit_text) != null, 20000);
        return ShadowDialog.getLatestDialog();
    }

    /** The text of the last toast, plain or with the app's own text view. */
    public static String lastToast() {
        Toast toast = ShadowToast.getLatestToast();
        if (toast != null && toast.getView() instanceof TextView) {
            return ((TextView) toast.getView()).getText().toString();
        }
        return ShadowToast.getTextOfLatestToast();
    }
}
