/*
 * Drives the LAN online-device screens from the app's launch. One test checks that without Wi-Fi
 * the menu only shows a not-LAN toast and starts nothing. The other connects Wi-Fi and finds one
 * device by serial in the LAN list. It then activates that device with a new password and moves it
 * to port 8021, first with a wrong admin password and then with the right one. Last it adds the
 * device through LocalDeviceInfoActivity. The admin and editText helpers find the password box in
 * the dialog that saving network settings opens, and the device table is cleared around each test.
 */
package com.ge.iVMS.ui.control.devices.sadp;

import static com.ge.iVMS.ui.control.devices.DeviceJobs.lastToast;
import static com.ge.iVMS.ui.control.devices.DeviceJobs.started;
import static com.ge.iVMS.ui.control.devices.DeviceJobs.startedForResult;
import static com.ge.iVMS.ui.control.devices.DeviceJobs.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import com.ge.iVMS.AppHost;
import com.ge.iVMS.R;
import com.ge.iVMS.database.DBManager;
import com.ge.iVMS.database.bean.DBLocalDevice;
import com.ge.iVMS.entity.SADPDevice;
import com.ge.iVMS.ui.control.devices.ActivateDeviceActivity;
import com.ge.iVMS.ui.control.devices.DeviceJobs;
import com.ge.iVMS.ui.control.devices.LocalDeviceInfoActivity;
import com.ge.iVMS.ui.control.devices.LocalDeviceListFragment;
import com.ge.iVMS.ui.control.main.RootActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/** The LAN's online devices from the app's start: list, activate, network settings, add. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = AppHost.PHONE)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SADPDeviceListActivityTest {

    /**
     * The serial the row search compares by exact equality against each list item's getSerialNo.
     */
    private static final String SERIAL = "UV0101IPC20240101CCWR200000012";

    @Before
    @After
    public void noDevices() {
        DeviceJobs.clearDevices();
    }

    @Test
    public void onlineDevicesNeedTheLan() {
        // No connectWifi call here, unlike the other test, so the app sees no LAN when the menu is
        // chosen.
        ActivityController<RootActivity> root = DeviceJobs.startApp();
        LocalDeviceListFragment list = DeviceJobs.openDeviceList(root.get());
        DeviceJobs.chooseMenu(list, R.string.kOnlineDevice);
        assertEquals(list.getString(R.string.kIsNotLAN), lastToast());
        // The null check shows the menu choice started no activity, so the user stays on the
        // device list.
        assertNull(shadowOf(root.get()).getNextStartedActivity());
    }

    @Test
    public void aNewCameraOnTheLanIsActivatedMovedToAnotherPortAndAdded() {
        // Wi-Fi must be connected before launch, or the menu stops at the not-LAN toast that the
        // other test checks.
        AppHost.connectWifi();
        ActivityController<RootActivity> root = DeviceJobs.startApp();
        LocalDeviceListFragment list = DeviceJobs.openDeviceList(root.get());
        DeviceJobs.chooseMenu(list, R.string.kOnlineDevice);
        ActivityController<SADPDeviceListActivity> lan = started(root, SADPDeviceListActivity.class);
        ListView devices = lan.get().findViewById(R.id.sadp_device_listview);
        // The list fills as devices answer the search; five rows is taken as enough for the wanted
        // serial to have arrived, with up to 20000 ms allowed.
        AppHost.waitUntil(() -> devices.getAdapter().getCount() >= 5, 20000);
        int row = 0;
        // Linear search from row 0; if the serial never shows up, getItem is asked for a row past
        // the end and the test stops there.
        while (!SERIAL.equals(((SADPDevice) devices.getAdapter().getItem(row)).getSerialNo())) {
            row++;
        }
        // A null view is allowed here; the row index serves as both the position and the id passed
        // to the listener.
        devices.performItemClick(null, row, row);
        ActivityController<SADPDeviceInfoActivity> info = started(lan, SADPDeviceInfoActivity.class);
        // assertHints checks the hints of the seven address, port and identity fields on the info
        // screen.
        DeviceJobs.assertHints(info.get(), R.id.sadp_deviceedit_ipaddress_editview, R.id.sadp_deviceedit_subnetmask_editview,
                R.id.sadp_deviceedit_gateway_editview, R.id.sadp_deviceedit_port_editview,
                R.id.sadp_deviceedit_macaddress_edittext, R.id.sadp_deviceedit_serialno_edittext,
                R.id.sadp_deviceedit_softversion_edittext);

        // The newest dialog is the one the info screen opened; its positive button launches
        // ActivateDeviceActivity, which is caught on the next line.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_positive_btn).performClick();
        // The lambda fills and confirms the activation form on the started activity, and the
        // result goes back to the info screen.
        startedForResult(info.get(), ActivateDeviceActivity.class, activate -> {
            type(activate, R.id.password_edittext, "Yard2024x");
            // Both password boxes carry the same text, so the activation form accepts it.
            type(activate, R.id.confirm_password_edittext, "Yard2024x");
            activate.findViewById(R.id.confirm_button).performClick();
        });
        // The toast and the button text both confirm that the device now counts as activated.
        assertEquals(info.get().getString(R.string.kActivateSuccessful), lastToast());
        Button add = info.get().findViewById(R.id.sadp_device_add_activate_button);
        // After activation the bottom button reads Add, and the same button is tapped later to add
        // the device.
        assertEquals(info.get().getString(R.string.kAdd), add.getText().toString());

        // The right title button is tapped once before the port is typed and again after; the
        // second tap saves and opens the admin password dialog.
        AppHost.tap(info.get().findViewById(R.id.base_right_button));
        type(info.get(), R.id.sadp_deviceedit_port_editview, "8021");
        AppHost.tap(info.get().findViewById(R.id.base_right_button));
        // A wrong admin password makes the save fail with kModifyFail, and the port stays unsaved
        // until the retry below.
        admin("Wrong2024x");
        AppHost.waitUntil(() -> info.get().getString(R.string.kModifyFail).equals(lastToast()), 20000);
        AppHost.tap(info.get().findViewById(R.id.base_right_button));
        // The retry uses the password the device was just activated with, so the save succeeds.
        admin("Yard2024x");
        AppHost.waitUntil(() -> info.get().getString(R.string.kModifySucc).equals(lastToast()), 20000);
        // SADPDeviceInfoActivity keeps the shown device in a static, so the saved port can be read
        // back from it.
        assertEquals(8021, SADPDeviceInfoActivity.getDevice().getPort());

        AppHost.tap(add);
        // The form's credentials match the activation password; tapping its right button saves the
        // device and logs in.
        startedForResult(info.get(), LocalDeviceInfoActivity.class, form -> {
            type(form, R.id.deviceedit_username_editview, "admin");
            type(form, R.id.deviceedit_password_editview, "Yard2024x");
            AppHost.tap(form.findViewById(R.id.base_right_button));
        });
        // After the add, no dialog is left showing and the info screen finishes itself.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(info.get().isFinishing());
        // get(0) is the added device, because the table was emptied before the test.
        DBLocalDevice yard = DBManager.getInstance().queryAllDeviceLocal().get(0);
        assertEquals(8021, yard.getPort());
        // The device added from the LAN list brings exactly one channel into the database.
        assertEquals(1, DBManager.getInstance().queryChannelWithDeviceDBIdLocal(yard.getID()).size());
        lan.pause().stop().destroy();
    }

    /** Types the admin password into the dialog that saving the network settings asks for. */
    private static void admin(String password) {
        // Takes the newest dialog, which at this point is the password prompt the save opened.
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The password box sits somewhere inside dialog_content, so editText searches the subtree
        // for it.
        editText(dialog.findViewById(R.id.dialog_content)).setText(password);
        dialog.findViewById(R.id.dialog_positive_btn).performClick();
    }

    /**
     * Depth-first search that returns the first EditText in child order, the view itself if it is
     * one. It returns null when none is found, and also for a null view, since instanceof fails on
     * null.
     */
    private static EditText editText(View view) {
        if (view instanceof EditText) {
            return (EditText) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                EditText found = editText(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
