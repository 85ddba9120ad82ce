/*
 * Runs each device-list job from a freshly started app through DeviceJobs and checks both what the
 * screens show and what DBManager stored. noDevices runs before and after every test, so each
 * starts empty; tests that need devices add them through DeviceJobs before starting the app, so
 * the list loads them at start. Screens the list opens are built from their captured intents with
 * started and left with back, which keeps the root activity's lifecycle in Android's order. The
 * private helpers pick a registration mode, fill the form, save, and look stored rows up by name.
 */
package com.ge.iVMS.ui.control.devices;

import static com.ge.iVMS.ui.control.devices.DeviceJobs.back;
import static com.ge.iVMS.ui.control.devices.DeviceJobs.chooseMenu;
import static com.ge.iVMS.ui.control.devices.DeviceJobs.lastToast;
import static com.ge.iVMS.ui.control.devices.DeviceJobs.openDeviceList;
import static com.ge.iVMS.ui.control.devices.DeviceJobs.rows;
import static com.ge.iVMS.ui.control.devices.DeviceJobs.started;
import static com.ge.iVMS.ui.control.devices.DeviceJobs.startedForResult;
import static com.ge.iVMS.ui.control.devices.DeviceJobs.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.ge.iVMS.AppHost;
import com.ge.iVMS.R;
import com.ge.iVMS.base.error.AppErrorManager;
import com.ge.iVMS.business.localdevice.QRCodeConfigBusiness;
import com.ge.iVMS.database.DBManager;
import com.ge.iVMS.database.bean.DBLocalDevice;
import com.ge.iVMS.entity.MemoryChannel;
import com.ge.iVMS.manager.memoryChannel.MemoryChannelManager;
import com.ge.iVMS.ui.control.devices.qrcode.ScanActivity;
import com.ge.iVMS.ui.control.devices.qrcode.ScanResultActivity;
import com.ge.iVMS.ui.control.main.BaseFragment;
import com.ge.iVMS.ui.control.main.RootActivity;
import com.dalsabex.mobileutility.MobileUtility;
import com.dalsabex.mobileutility.QrDeviceInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.List;

/** The device list's jobs from the app's start: add by hand, view and edit, live view, delete, activate, QR code. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = AppHost.PHONE)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LocalDeviceListFragmentTest {

    /**
     * Runs on both sides of each test, because devices go through the app's manager and outlive a
     * single test in the same JVM.
     */
    @Before
    @After
    public void noDevices() {
        DeviceJobs.clearDevices();
    }

    @Test
    public void addByIpAddressAndByDdnsLogsInAndSavesTheChannels() {
        ActivityController<RootActivity> root = DeviceJobs.startApp();
        LocalDeviceListFragment list = openDeviceList(root.get());

        chooseMenu(list, R.string.kManuallyAdd);
        ActivityController<LocalDeviceInfoActivity> add = started(root, LocalDeviceInfoActivity.class);
        pickMode(add.get(), R.id.reg_type_ipdomain_layout);
        DeviceJobs.assertHints(add.get(), R.id.deviceedit_devicename_editview, R.id.deviceedit_ipdomain_address_editview,
                R.id.deviceedit_ipdomain_port_editview, R.id.deviceedit_ddns_address_editview,
                R.id.deviceedit_ddns_marker_editview, R.id.deviceedit_username_editview,
                R.id.deviceedit_password_editview, R.id.deviceedit_channel_count_editview);
        // The name is cleared first to check that saving without one is refused; the toast must
        // equal AppErrorManager's text for code 5108.
        type(add.get(), R.id.deviceedit_devicename_editview, "");
        fill(add.get(), R.id.deviceedit_ipdomain_address_editview, "127.0.0.1", "Admin12345");
        save(add.get());
        assertEquals(AppErrorManager.getInstance().getErrorString(5108), lastToast());
        type(add.get(), R.id.deviceedit_devicename_editview, "Home NVR");
        // With a name the save goes through to the login; saveAndWait returns once the form is in
        // view mode.
        saveAndWait(add.get());
        AppHost.tap(add.get().findViewById(R.id.base_left_button));
        // Leaving the form starts the root activity again; back delivers that intent to the root
        // controller and destroys the form.
        back(add, root, AppHost.waitForStart(add.get()));

        chooseMenu(list, R.string.kManuallyAdd);
        add = started(root, LocalDeviceInfoActivity.class);
        // In this DDNS mode the device is reached by its marker, so no IP address is typed.
        pickMode(add.get(), R.id.reg_type_hiddns_layout);
        type(add.get(), R.id.deviceedit_devicename_editview, "Shop DVR");
        fill(add.get(), R.id.deviceedit_ddns_marker_editview, "dvr-shop", "Admin12345");
        saveAndWait(add.get());
        AppHost.tap(add.get().findViewById(R.id.base_left_button));
        back(add, root, AppHost.waitForStart(add.get()));

        // Rows appear in the order the devices were added.
        assertEquals("Home NVR,Shop DVR", rows(list));
        DBLocalDevice nvr = row("Home NVR");
        assertEquals("127.0.0.1", nvr.getAddress());
        // No port was typed, so the form is expected to save 8000.
        assertEquals(8000, nvr.getPort());
        assertEquals(4, DBManager.getInstance().queryChannelWithDeviceDBIdLocal(nvr.getID()).size());
        DBLocalDevice dvr = row("Shop DVR");
        assertEquals("dvr-shop", dvr.getDDNSMarker());
        // Channels are stored per device DB id: four for the NVR, three for the DVR, as reported
        // at login.
        assertEquals(3, DBManager.getInstance().queryChannelWithDeviceDBIdLocal(dvr.getID()).size());
    }

    @Test
    public void cuttingTheStartOfAnIpServerSidRegroupsIt() {
        ActivityController<RootActivity> root = DeviceJobs.startApp();
        chooseMenu(openDeviceList(root.get()), R.string.kManuallyAdd);
        LocalDeviceInfoActivity add = started(root, LocalDeviceInfoActivity.class).get();
        pickMode(add, R.id.reg_type_ipserver_layout);
        type(add, R.id.deviceedit_ddns_address_editview, "abcdefghij");
        EditText address = add.findViewById(R.id.deviceedit_ddns_address_editview);
        // The IP-server address groups characters in fours with dashes: the ten letters abcdefghij
        // become abcd-efgh-ij.
        assertEquals("abcd-efgh-ij", address.getText().toString());

        // Deleting the first three characters leaves d-efgh-ij; the field must regroup the
        // remaining seven letters into defg-hij.
        address.getText().delete(0, 3);

        assertEquals("defg-hij", address.getText().toString());
    }

    @Test
    public void editADeviceAndStartItsLiveView() {
        // storedDevice logs in once so channels are stored; the two devices differ by port so they
        // are separate devices.
        DeviceJobs.storedDevice("Hall NVR", 8000);
        DeviceJobs.storedDevice("Shop DVR", 8001);
        ActivityController<RootActivity> root = DeviceJobs.startApp();
        LocalDeviceListFragment list = openDeviceList(root.get());

        ListView devices = list.getView().findViewById(R.id.local_device_listview);
        devices.performItemClick(null, 0, 0);
        ActivityController<LocalDeviceInfoActivity> info = started(root, LocalDeviceInfoActivity.class);
        // A tapped row opens the form in view mode; the right title button switches it to edit.
        AppHost.tap(info.get().findViewById(R.id.base_right_button));
        type(info.get(), R.id.deviceedit_devicename_editview, "Hall NVR 2");
        // Clearing the port checks that the save is refused with kErrorDevicePortNull before any
        // login.
        type(info.get(), R.id.deviceedit_ipdomain_port_editview, "");
        save(info.get());
        assertEquals(info.get().getString(R.string.kErrorDevicePortNull), lastToast());
        type(info.get(), R.id.deviceedit_ipdomain_port_editview, "8000");
        saveAndWait(info.get());
        // The renamed row keeps the port typed back in.
        assertEquals(8000, row("Hall NVR 2").getPort());

        AppHost.assertControlsTouchable(info.get().getWindow().getDecorView());
        AppHost.tap(info.get().findViewById(R.id.deviceedit_startlive_button));
        long id = row("Hall NVR 2").getID();
        // Starting live view fills the memory channels with only this device's four channels, each
        // tagged with its DB id.
        assertEquals(4, MemoryChannelManager.getInstance().channelSize());
        for (MemoryChannel channel : MemoryChannelManager.getInstance().getAllChannelWithClone()) {
            assertEquals(id, channel.getDeviceID());
        }
        back(info, root, AppHost.waitForStart(info.get()));
        // The live-view intent reaches the root activity, which must switch to the live-view
        // fragment; the index is a static field.
        assertEquals(BaseFragment.LIVEVIEW_FRAGMENT, BaseFragment.mFragmentIndex);
    }

    @Test
    public void deleteOneDeviceAndThenABatch() {
        // The DB id is kept so the channels can be checked after its row is gone.
        long hall = DeviceJobs.storedDevice("Hall NVR", 8000).getDBId();
        DeviceJobs.storedDevice("Shop DVR", 8001);
        // This device never logged in, so it has no stored channels.
        DeviceJobs.device("Yard camera", 8002);
        ActivityController<RootActivity> root = DeviceJobs.startApp();
        LocalDeviceListFragment list = openDeviceList(root.get());

        ListView devices = list.getView().findViewById(R.id.local_device_listview);
        // The long-click listener is called directly with no row view; it opens a confirmation
        // dialog whose positive button deletes the first row.
        devices.getOnItemLongClickListener().onItemLongClick(devices, null, 0, 0);
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_positive_btn).performClick();
        assertEquals("Shop DVR,Yard camera", rows(list));
        assertNull(row("Hall NVR"));
        // The channel query returns null, not an empty list, once the device's channels are
        // deleted.
        assertNull(DBManager.getInstance().queryChannelWithDeviceDBIdLocal(hall));

        chooseMenu(list, R.string.kBatchDelete);
        ActivityController<ScanResultActivity> batch = started(root, ScanResultActivity.class);
        // Deleting with nothing selected is refused with a toast and leaves the screen open.
        AppHost.tap(batch.get().findViewById(R.id.ll_scan_result_add));
        assertEquals(batch.get().getString(R.string.kSelectAtLeastOneDevice), lastToast());
        // After the right title button the same tap reaches the confirmation, and the empty list
        // afterwards shows every device was selected.
        AppHost.tap(batch.get().findViewById(R.id.base_right_button));
        AppHost.tap(batch.get().findViewById(R.id.ll_scan_result_add));
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_positive_btn).performClick();
        assertTrue(batch.get().isFinishing());
        // The batch screen finishes without starting the root activity, so no intent is delivered
        // on the way back.
        back(batch, root, null);

        assertEquals("", rows(list));
        // With no devices left, the device query returns null.
        assertNull(DBManager.getInstance().queryAllDeviceLocal());
    }

    @Test
    public void aNewDeviceIsActivatedWithAStrongEnoughPassword() {
        ActivityController<RootActivity> root = DeviceJobs.startApp();
        LocalDeviceListFragment list = openDeviceList(root.get());
        chooseMenu(list, R.string.kManuallyAdd);
        ActivityController<LocalDeviceInfoActivity> add = started(root, LocalDeviceInfoActivity.class);
        pickMode(add.get(), R.id.reg_type_ipdomain_layout);
        type(add.get(), R.id.deviceedit_devicename_editview, "Porch camera");
        // An empty password and port 8010 make the login find a device that is not yet activated,
        // which the save answers with the activation prompt.
        fill(add.get(), R.id.deviceedit_ipdomain_address_editview, "127.0.0.1", "");
        type(add.get(), R.id.deviceedit_ipdomain_port_editview, "8010");
        saveAndWait(add.get());

        Dialog prompt = ShadowDialog.getLatestDialog();
        assertEquals(add.get().getString(R.string.kNotActivateAndActivate),
                ((TextView) prompt.findViewById(R.id.dialog_message)).getText().toString());
        prompt.findViewById(R.id.dialog_positive_btn).performClick();
        // The activation screen runs for a result; the lambda works it until it finishes, and its
        // result code and intent go back to the form.
        startedForResult(add.get(), ActivateDeviceActivity.class, activate -> {
            // A weak password is refused on the screen itself: the risk message is shown and the
            // activity stays open.
            type(activate, R.id.password_edittext, "abc");
            AppHost.tap(activate.findViewById(R.id.confirm_button));
            TextView refused = activate.findViewById(R.id.password_invalid_textview);
            assertTrue(refused.isShown());
            assertEquals(activate.getString(R.string.kPasswordRisky), refused.getText().toString());
            type(activate, R.id.password_edittext, "Porch2024");
            type(activate, R.id.confirm_password_edittext, "Porch2024");
            // A matching strong password in both fields finishes the activation screen.
            AppHost.tap(activate.findViewById(R.id.confirm_button));
        });

        assertEquals(add.get().getString(R.string.kActivateSuccessful), lastToast());
        DBLocalDevice porch = row("Porch camera");
        assertEquals("admin", porch.getUserName());
        // The stored login is admin with the password just set during activation.
        assertEquals("Porch2024", porch.getPassword());
        assertEquals(1, DBManager.getInstance().queryChannelWithDeviceDBIdLocal(porch.getID()).size());
    }

    @Test
    public void aQrCodeOfTheSelectedDevicesIsLockedAndSaved() {
        // The QR image is saved to and read back from the media store, so the test prepares it
        // first.
        AppHost.useMediaStore();
        DeviceJobs.storedDevice("Hall NVR", 8000);
        DeviceJobs.storedDevice("Shop DVR", 8001);
        ActivityController<RootActivity> root = DeviceJobs.startApp();
        LocalDeviceListFragment list = openDeviceList(root.get());

        chooseMenu(list, R.string.kGenerateQRCode);
        ListView devices = list.getView().findViewById(R.id.local_device_listview);
        for (int i = 0; i < 2; i++) {
            // In QR mode a row click toggles selection; the row's view is passed because the click
            // handler uses it.
            devices.performItemClick(devices.getAdapter().getView(i, null, devices), i, i);
        }
        list.getView().findViewById(R.id.device_generateQR_ll).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Confirming with no password is refused with a toast holding the placeholder text.
        dialog.findViewById(R.id.dialog_positive_btn).performClick();
        assertEquals(list.getString(R.string.kPasswordPlaceHolder), lastToast());
        EditText password = dialog.findViewById(R.id.qrcode_password_edittext);
        password.setText("12345");
        // The password field keeps at most four characters: typing 12345 leaves 1234.
        assertEquals("1234", password.getText().toString());
        dialog.findViewById(R.id.dialog_positive_btn).performClick();
        dialog.findViewById(R.id.dialog_positive_btn).performClick();

        String saved = list.getString(R.string.kSaveSucess);
        // The save toast is kSaveSucess followed directly by the image path, so the path is the
        // text after that prefix.
        assertTrue(lastToast(), lastToast().startsWith(saved));
        File image = new File(lastToast().substring(saved.length()));
        assertTrue(image.length() > 0);
        String code = QRCodeConfigBusiness.getInstance().scanningImage(image.getPath()).getText();
        // Without the password the code yields no devices; with 1234 it yields both, in selection
        // order: Hall NVR first, the 8001 device second.
        assertEquals(0, MobileUtility.getInstance().getDeviceList(code).length);
        QrDeviceInfo[] read = MobileUtility.getInstance().getDeviceListEx(code, "1234");
        assertEquals("Hall NVR", read[0].getDeviceName());
        assertEquals(8001, read[1].getport());

        chooseMenu(list, R.string.kSweep);
        ActivityController<ScanActivity> scan = started(root, ScanActivity.class);
        // The saved image goes into the album and is picked through the scan screen, which asks
        // for the code's password.
        Dialog verify = DeviceJobs.pickFromAlbum(scan, DeviceJobs.albumPicture(image));
        ((EditText) verify.findViewById(R.id.edit_text)).setText("1234");
        verify.findViewById(R.id.dialog_positive_btn).performClick();
        Intent opened = AppHost.waitForStart(scan.get());
        assertEquals(ScanResultActivity.class.getName(), opened.getComponent().getClassName());
        // The right password opens the result screen with both devices in its scanlist extra.
        assertEquals(2, ((List<?>) opened.getSerializableExtra("scanlist")).size());
    }

    /**
     * Opens the registration-type popup, clicks the given row, then idles so the form shows that
     * mode's fields.
     */
    private static void pickMode(Activity info, int rowId) {
        info.findViewById(R.id.deviceedit_deviceregtype_layout).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(rowId).performClick();
        AppHost.idleFor(100);
    }

    /**
     * Only the address field differs between modes; the user name is always admin.
     */
    private static void fill(Activity info, int addressId, String address, String password) {
        type(info, addressId, address);
        type(info, R.id.deviceedit_username_editview, "admin");
        type(info, R.id.deviceedit_password_editview, password);
    }

    /**
     * Taps save and idles long enough for a refusal toast, without waiting for a login.
     */
    private static void save(Activity info) {
        AppHost.tap(info.findViewById(R.id.base_right_button));
        AppHost.idleFor(100);
    }

    /** Saves and waits until the form is back in view mode after the login. */
    private static void saveAndWait(Activity info) {
        // View mode is detected by the start-live row becoming visible, which happens only after
        // the login finishes.
        save(info);
        AppHost.waitUntil(() -> info.findViewById(R.id.deviceconfig_startlive_layout).getVisibility() == View.VISIBLE,
                20000);
    }

    /**
     * Looks a stored row up by name in the database, not the manager, and returns null when no row
     * has that name.
     */
    private static DBLocalDevice row(String name) {
        for (DBLocalDevice device : DBManager.getInstance().queryAllDeviceLocal()) {
            if (name.equals(device.getName())) {
                return device;
            }
        }
        return null;
    }
}
