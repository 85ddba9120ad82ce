/*
 * Logs in to simulated devices through LocalDeviceBusiness, the same path the device list uses.
 * addDevice stores an IP/domain device with the given port and password and fails the test if
 * storing is refused. One test checks the channels kept in memory and in the database after a good
 * login; the other checks the recorded error after a refused one.
 */
package com.ge.iVMS.business.localdevice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ge.iVMS.base.constant.DeviceConstant;
import com.ge.iVMS.base.error.AppErrorManager;
import com.ge.iVMS.database.DBManager;
import com.ge.iVMS.entity.LocalDevice;
import com.ge.iVMS.manager.localDevice.LocalDeviceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Login to a simulated device through the app's own business class, as the device list does it. */
@RunWith(RobolectricTestRunner.class)
public class LocalDeviceBusinessTest {

    private static LocalDevice addDevice(String name, int port, String password) {
        // The empty string and -1 are passed as they stand; only name, user, password and
        // registration mode vary between tests.
        LocalDevice device = new LocalDevice(name, "", -1, "admin", password,
                DeviceConstant.REG_MODE_TYPE_ENUM.IP_DOMAIN);
        device.setIpDomainAddress("127.0.0.1");
        device.setPort(port);
        assertTrue(LocalDeviceManager.getInstance().addDevice(device));
        return device;
    }

    @Test
    public void loginWithTheRightPasswordSavesTheChannels() {
        LocalDevice device = addDevice("NVR", 8000, "Admin12345");

        assertTrue(LocalDeviceBusiness.getInstance().login(device));

        // Four channels both on the device object and in the rows stored under its database id, so
        // login also persists what it fetched.
        assertEquals(4, device.getAllChannelWithClone().size());
        assertEquals(4, DBManager.getInstance().queryChannelWithDeviceDBIdLocal(device.getDBId()).size());
    }

    @Test
    public void loginWithAWrongPasswordGivesTheAppsError() {
        LocalDevice device = addDevice("DVR", 8001, "wrong");

        assertFalse(LocalDeviceBusiness.getInstance().login(device));

        // Read right after the failed login, before any other call can replace the last error.
        assertEquals(1, AppErrorManager.getInstance().getLastError());
    }
}
