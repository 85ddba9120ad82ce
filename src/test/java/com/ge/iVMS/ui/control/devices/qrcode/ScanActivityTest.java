/*
 * Drives the app from its launch to add devices from a QR code picture in the album. The helpers
 * first build the code for two devices locked with a password, draw it as a PNG and register it as
 * an album picture. The test then goes from the device list's sweep menu to ScanActivity and
 * through the password dialog, trying a wrong password before the right one. It continues to
 * ScanResultActivity, where the add runs. Finally it checks the rows and channels in the local
 * database. The device table is emptied before and after the test so the row counts start from
 * zero.
 */
package com.ge.iVMS.ui.control.devices.qrcode;

import static com.ge.iVMS.ui.control.devices.DeviceJobs.lastToast;
import static com.ge.iVMS.ui.control.devices.DeviceJobs.started;
import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.EditText;
import android.widget.TextView;

import com.ge.iVMS.AppHost;
import com.ge.iVMS.R;
import com.ge.iVMS.base.constant.DeviceConstant;
import com.ge.iVMS.business.localdevice.QRCodeConfigBusiness;
import com.ge.iVMS.database.DBManager;
import com.ge.iVMS.database.bean.DBLocalDevice;
import com.ge.iVMS.entity.LocalDevice;
import com.ge.iVMS.entity.LocalDeviceQRCodeInfo;
import com.ge.iVMS.ui.control.devices.DeviceJobs;
import com.ge.iVMS.ui.control.devices.LocalDeviceListFragment;
import com.ge.iVMS.ui.control.main.RootActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/** Adding devices from a QR code picture in the album, from the app's start. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = AppHost.PHONE)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScanActivityTest {

    @Before
    @After
    public void noDevices() {
        DeviceJobs.clearDevices();
    }

    @Test
    public void theDevicesOfALockedQrPictureAreAddedAndLoggedIn() throws Exception {
        // Set up before the picture is made, because albumPicture at the end goes through
        // DeviceJobs to hand back an album Uri for the file.
        AppHost.useMediaStore();
        // The password "4321" given here is the one that later opens the verify dialog; any other
        // text is refused.
        Uri picture = albumPicture(lockedCode("4321"));
        // The device list is reached from the real launch, so the menu and activities below run as
        // they do for a user.
        ActivityController<RootActivity> root = DeviceJobs.startApp();
        LocalDeviceListFragment list = DeviceJobs.openDeviceList(root.get());

        DeviceJobs.chooseMenu(list, R.string.kSweep);
        // started() takes the activity that the menu choice launched from the root and builds it,
        // so later steps act on the live ScanActivity.
        ActivityController<ScanActivity> scan = started(root, ScanActivity.class);
        // For a locked code, picking the picture yields the password dialog instead of a result
        // screen; the same dialog is reused for both tries below.
        Dialog verify = DeviceJobs.pickFromAlbum(scan, picture);
        ((EditText) verify.findViewById(R.id.edit_text)).setText("0000");
        // "0000" differs from "4321", so the dialog stays open and shows the wrong-password hint
        // rather than closing.
        verify.findViewById(R.id.dialog_positive_btn).performClick();
        assertEquals(scan.get().getString(R.string.kErrorApplicationPasswordWrong),
                ((TextView) verify.findViewById(R.id.text_view_hint)).getText().toString());
        ((EditText) verify.findViewById(R.id.edit_text)).setText("4321");
        // The matching password lets the scan decode the device list and start ScanResultActivity
        // from the scan screen.
        verify.findViewById(R.id.dialog_positive_btn).performClick();

        ActivityController<ScanResultActivity> result = started(scan, ScanResultActivity.class);
        AppHost.tap(result.get().findViewById(R.id.base_right_button));
        AppHost.assertControlsTouchable(result.get().getWindow().getDecorView());
        // The add has to log in to both devices, so the wait allows up to 20000 ms for the result
        // screen to finish itself.
        AppHost.tap(result.get().findViewById(R.id.ll_scan_result_add));
        AppHost.waitUntil(result.get()::isFinishing, 20000);
        assertEquals(result.get().getString(R.string.kAddFinished), lastToast());

        // Two rows, one for each LocalDeviceQRCodeInfo that lockedCode put in the code.
        assertEquals(2, DBManager.getInstance().queryAllDeviceLocal().size());
        for (DBLocalDevice device : DBManager.getInstance().queryAllDeviceLocal()) {
            // Expected channels by name: 4 for "QR NVR" on port 8000 and 3 for "QR DVR" on port
            // 8001. Any other name is also held to 3.
            int channels = "QR NVR".equals(device.getName()) ? 4 : 3;
            assertEquals(channels, DBManager.getInstance().queryChannelWithDeviceDBIdLocal(device.getID()).size());
        }
    }

    /** The code that another phone generates for two devices, locked with a password. */
    private static String lockedCode(String password) {
        // List order sets the order in which the two devices are encoded.
        List<LocalDeviceQRCodeInfo> infos = new ArrayList<>();
        infos.add(new LocalDeviceQRCodeInfo(deviceToShare("QR NVR", 8000)));
        infos.add(new LocalDeviceQRCodeInfo(deviceToShare("QR DVR", 8001)));
        // The returned text is both what createImage draws and what the scan must decode once the
        // same password is typed.
        return QRCodeConfigBusiness.getInstance().getQRCodeInfoStrFromJNI(infos, password);
    }

    private static LocalDevice deviceToShare(String name, int port) {
        // Both shared devices are built the same way and differ only in name and port.
        LocalDevice device = new LocalDevice(name, "", -1, "admin", "Admin12345",
                DeviceConstant.REG_MODE_TYPE_ENUM.IP_DOMAIN);
        device.setIpDomainAddress("127.0.0.1");
        device.setPort(port);
        return device;
    }

    /** A picture of the code in the phone's album. */
    private static Uri albumPicture(String code) throws Exception {
        // The code is drawn as a 600 by 600 bitmap, large enough for the album decode to read it
        // back.
        Bitmap bitmap = QRCodeConfigBusiness.getInstance().createImage(code, 600, 600, false);
        // The file name is fixed, so each run overwrites the same file in the app's cache folder.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "album-qr.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the code's modules keep sharp edges; the quality value 100 is
            // ignored for PNG.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // DeviceJobs turns the file into the Uri that the album pick later hands to the scan
        // screen.
        return DeviceJobs.albumPicture(file);
    }
}
