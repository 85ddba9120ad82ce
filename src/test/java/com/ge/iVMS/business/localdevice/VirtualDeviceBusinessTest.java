/*
 * Checks the IP-server path for a device the platform does not recognise. It starts the servers
 * and builds a device whose server address and device marker differ. It then checks that
 * refreshServerInfo fails, leaves the device offline and records the platform's message as the
 * last error.
 */
package com.ge.iVMS.business.localdevice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.ge.iVMS.AppHost;
import com.ge.iVMS.base.constant.DeviceConstant;
import com.ge.iVMS.base.error.AppErrorManager;
import com.ge.iVMS.entity.LocalDevice;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.server.StandInServers;

/** The IP-server platform's answer to a device it does not know by that SCI. */
@RunWith(RobolectricTestRunner.class)
public class VirtualDeviceBusinessTest {

    @Test
    public void aWrongSciIsRefusedWithThePlatformsMessage() throws Exception {
        AppHost.startServers();
        LocalDevice device = new LocalDevice("Wrong SCI", "", -1, "operator", "Operator123",
                DeviceConstant.REG_MODE_TYPE_ENUM.IPSERVER);
        device.setServerAddress("TV0202NVR20240101CCWR200000021");
        // Differs from the server address set just above; the expected error message names the
        // server address.
        device.setDeviceMarker("TV0202NVR20240101CCWR200000022");

        // The finally block stops the servers even when the assertion fails, so they never outlive
        // this test.
        try {
            assertFalse(VirtualDeviceBusiness.INSTANCE.refreshServerInfo(device));
        } finally {
            StandInServers.stop();
        }

        assertFalse(device.isOnLine());
        AppErrorManager errors = AppErrorManager.getInstance();
        // getErrorString turns the last error code back into text, which here includes the
        // device's server address.
        assertEquals("Wrong SCI for device TV0202NVR20240101CCWR200000021", errors.getErrorString(errors.getLastError()));
    }
}
