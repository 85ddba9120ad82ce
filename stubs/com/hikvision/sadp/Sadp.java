// Stand-in for the LAN discovery (SADP) library's Sadp: announces the simulated devices of
// stubs/devices.properties as found on the LAN, and activates them.
package com.hikvision.sadp;

import java.nio.charset.Charset;
import java.util.Arrays;

import standin.device.SimDevice;
import standin.device.SimDevices;

/**
 * Error codes (SADP_GetLastError): 1 bad parameter, 2 already searching, 3 no such device,
 * 4 already activated, 5 wrong password or not activated yet.
 */
public class Sadp {
    /**
     * Plays the SADP library's role without any network traffic. A daemon thread hands the
     * callback one SADP_DEVICE_INFO for each entry of SimDevices, with iResult 1 on the first pass
     * and 4 on each later pass, whereas the real library learns of devices from their replies on
     * the LAN. Activating a device or changing its network settings only alters the SimDevice
     * object in memory, and no device is contacted.
     */
    private static final Charset UTF8 = Charset.forName("UTF-8");

    private static Sadp mInstance = null;

    private int mLastError = 0;
    private Thread mSearchThread = null;
    private volatile int mIntervalSeconds = 60;

    public static synchronized Sadp getInstance() {
        if (mInstance == null) {
            mInstance = new Sadp();
        }
        return mInstance;
    }

    /**
     * Starts searching: every device is reported at once and again every search interval.
     */
    public synchronized boolean SADP_Start_V30(final DeviceFindCallBack callBack) {
        if (callBack == null) {
            mLastError = 1;
            return false;
        }
        if (mSearchThread != null) {
            mLastError = 2;
            return false;
        }
        mSearchThread = new Thread("Sadp-search") {
            @Override
            public void run() {
                int result = 1;
                try {
                    while (!isInterrupted()) {
                        for (SimDevice device : SimDevices.all()) {
                            callBack.fDeviceFindCallBack(announce(device, result));
                        }
                        result = 4;
                        Thread.sleep(mIntervalSeconds * 1000L);
                    }
                } catch (InterruptedException e) {
                    // Stopped.
                }
            }
        };
        mSearchThread.setDaemon(true);
        mSearchThread.start();
        return true;
    }

    public void SADP_SetAutoRequestInterval(int seconds) {
        if (seconds > 0) {
            mIntervalSeconds = seconds;
        }
    }

    public synchronized void SADP_Stop() {
        if (mSearchThread != null) {
            mSearchThread.interrupt();
            mSearchThread = null;
        }
    }

    /**
     * Activates a device found on the LAN with its first password.
     */
    public synchronized boolean SADP_ActivateDevice(String serial, String password) {
        SimDevice device = serial == null ? null : SimDevices.bySerial(serial);
        if (device == null) {
            mLastError = 3;
            return false;
        }
        if (password == null || password.length() < 8) {
            mLastError = 1;
            return false;
        }
        if (device.isActivated()) {
            mLastError = 4;
            return false;
        }
        device.activate(password);
        return true;
    }

    /**
     * Writes network settings to the device with that MAC address; the admin password must match.
     */
    public synchronized boolean SADP_ModifyDeviceNetParam(String mac, String password, SADP_DEV_NET_PARAM param) {
        SimDevice device = null;
        for (SimDevice candidate : SimDevices.all()) {
            if (candidate.mac.equalsIgnoreCase(mac)) {
                device = candidate;
            }
        }
        if (device == null) {
            mLastError = 3;
            return false;
        }
        if (param == null || param.wPort < 1 || param.wPort > 65535) {
            mLastError = 1;
            return false;
        }
        if (!device.isActivated() || !device.getPassword().equals(password)) {
            mLastError = 5;
            return false;
        }
        device.address = text(param.szIPv4Address);
        device.mask = text(param.szIPv4SubNetMask);
        device.gateway = text(param.szIPv4Gateway);
        device.port = param.wPort;
        device.dhcp = param.byDhcpEnable != 0;
        return true;
    }

    public synchronized int SADP_GetLastError() {
        return mLastError;
    }

    private static SADP_DEVICE_INFO announce(SimDevice device, int result) {
        SADP_DEVICE_INFO info = new SADP_DEVICE_INFO();
        put(info.szSerialNO, device.serial);
        put(info.szDevDesc, device.type);
        put(info.szMAC, device.mac);
        put(info.szIPv4Address, device.address);
        put(info.szIPv4SubNetMask, device.mask);
        put(info.szIPv4Gateway, device.gateway);
        put(info.szDeviceSoftwareVersion, device.softwareVersion);
        info.dwPort = device.port;
        info.dwHttpPort = device.httpPort;
        info.byActivated = (byte) (device.isActivated() ? 1 : 0);
        info.byDhcpEnabled = (byte) (device.dhcp ? 1 : 0);
        info.iResult = result;
        return info;
    }

    private static String text(byte[] value) {
        int length = 0;
        while (length < value.length && value[length] != 0) {
            length++;
        }
        return new String(value, 0, length, UTF8);
    }

    private static void put(byte[] target, String value) {
        Arrays.fill(target, (byte) 0);
        byte[] bytes = value.getBytes(UTF8);
        System.arraycopy(bytes, 0, target, 0, Math.min(bytes.length, target.length - 1));
    }
}
