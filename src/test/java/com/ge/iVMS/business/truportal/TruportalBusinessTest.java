/*
 * Stores one IP/domain device, then passes parseJsonStr a live-view JSON array naming the same
 * host, port and user but a new password and a mixed camera list. It then checks three results: no
 * device is added, the stored device now carries the new password, and one memory channel exists
 * for camera 2.
 */
package com.ge.iVMS.business.truportal;

import static org.junit.Assert.assertEquals;

import com.ge.iVMS.base.constant.DeviceConstant;
import com.ge.iVMS.entity.LocalDevice;
import com.ge.iVMS.manager.localDevice.LocalDeviceManager;
import com.ge.iVMS.manager.memoryChannel.MemoryChannelManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The rules under a start from another app: what the "params" JSON does to the stored devices. */
@RunWith(RobolectricTestRunner.class)
public class TruportalBusinessTest {

    @Test
    public void aStoredDeviceIsReusedWithTheNewPasswordAndBadCamerasAreSkipped() {
        LocalDevice stored = new LocalDevice("DVR at home", "", -1, "admin", "old-password",
                DeviceConstant.REG_MODE_TYPE_ENUM.IP_DOMAIN);
        stored.setIpDomainAddress("127.0.0.1");
        stored.setPort(8001);
        LocalDeviceManager.getInstance().addDevice(stored);
        // Counted before parsing, so the equality below shows the entry reused the stored device
        // instead of adding a second one.
        int devices = LocalDeviceManager.getInstance().deviceSize();

        // The camera list "2,0,x,9" mixes a usable number with 0, a non-number and 9; the asserts
        // below expect only channel 2 to reach the memory channel list.
        TruportalBusiness.getInstance().parseJsonStr(TruportalBusiness.PLAYFLAG_LIVEVIEW,
                "[{\"DVR\":\"127.0.0.1\",\"port\":8001,\"user\":\"admin\",\"pwd\":\"Admin12345\",\"camera\":\"2,0,x,9\"}]");

        assertEquals(devices, LocalDeviceManager.getInstance().deviceSize());
        // Read back from the manager by database id, so the password checked is the stored one,
        // not the local object's.
        assertEquals("Admin12345", LocalDeviceManager.getInstance().queryDeviceWithDeviceDBId(stored.getDBId())
                .getPassword());
        assertEquals(1, MemoryChannelManager.getInstance().channelSize());
        assertEquals(2, MemoryChannelManager.getInstance().getAllChannelWithClone().get(0).getChannelNo());
    }
}
