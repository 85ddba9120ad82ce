package com.ge.iVMS.business.localdevice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Context;

import com.ge.iVMS.app.preference.AppPreference;
import com.ge.iVMS.base.constant.DeviceConstant;
import com.ge.iVMS.base.error.AppErrorManager;
import com.ge.iVMS.entity.LocalDevice;
import com.ge.iVMS.ui.control.utcdevoces.http.RetrofitManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.server.StandInServers;

/** The IP-server platform's answer to a device it does not know by that SCI. */
@RunWith(RobolectricTestRunner.class)
public class VirtualDeviceBusinessTest {

    @Test
    public void aWrongSciIsRefusedWithThePlatformsMessage() throws Exception {
        StandInServers servers = StandInServers.start();
        System.setProperty("javax.net.ssl.trustStore", servers.getTrustStore());
        System.setProperty("javax.net.ssl.trustStorePassword", StandInServers.TRUST_STORE_PASSWORD);
        RuntimeEnvironment.getApplication().getSharedPreferences(AppPreference.PREFERENCE_FILE_STRING,
                Context.MODE_PRIVATE).edit()
                .putString(RetrofitManager.KEY_UTC_SERVER_ADDR, servers.getPlatformServer().getBaseUrl()).commit();
        LocalDevice device = new LocalDevice("Wrong SCI", "", -1, "admin", "Admin12345",
                DeviceConstant.REG_MODE_TYPE_ENUM.IPSERVER);
        device.setServerAddress("TV0202DVR20240101CCWR200000002");
        device.setDeviceMarker("TV0202DVR20240101CCWR200000003");

        assertFalse(VirtualDeviceBusiness.INSTANCE.refreshServerInfo(device));

        assertFalse(device.isOnLine());
        AppErrorManager errors = AppErrorManager.getInstance();
        assertEquals("Wrong SCI for device TV0202DVR20240101CCWR200000002", errors.getErrorString(errors.getLastError()));
    }
}
