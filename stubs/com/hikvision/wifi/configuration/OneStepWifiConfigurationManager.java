// Stand-in for the Wi-Fi configuration library's OneStepWifiConfigurationManager: hands the Wi-Fi
// name and key to the simulated devices and finds them afterwards (Bonjour).
package com.hikvision.wifi.configuration;

import android.content.Context;

import standin.device.SimDevice;
import standin.device.SimDevices;

/**
 * The simulated devices sit on this machine, so the settings reach them without going on the air.
 * startConfig results: 1 already sending, 2 started, 3 bad parameters.
 */
public class OneStepWifiConfigurationManager {
    private final String mBroadcastAddress;
    private boolean mSending = false;
    private Thread mBonjourThread = null;
    private DeviceDiscoveryListener mListener = null;

    public OneStepWifiConfigurationManager(Context context, String broadcastAddress) {
        mBroadcastAddress = broadcastAddress;
    }

    /**
     * @param frontCount how many lead-in rounds go before the settings
     * @param waitMs pause between rounds
     */
    public synchronized int startConfig(String ssid, String key, int frontCount, int waitMs) {
        if (ssid == null || ssid.isEmpty() || key == null || frontCount < 0 || waitMs < 0 || mBroadcastAddress == null) {
            return 3;
        }
        if (mSending) {
            return 1;
        }
        mSending = true;
        return 2;
    }

    public synchronized void stopConfig() {
        mSending = false;
    }

    public synchronized void setDeviceDiscoveryListener(DeviceDiscoveryListener listener) {
        mListener = listener;
    }

    /**
     * Reports every simulated device as found.
     */
    public synchronized void startBonjour() {
        if (mBonjourThread != null) {
            return;
        }
        mBonjourThread = new Thread("Bonjour") {
            @Override
            public void run() {
                for (SimDevice device : SimDevices.all()) {
                    DeviceDiscoveryListener listener;
                    synchronized (OneStepWifiConfigurationManager.this) {
                        if (mBonjourThread != this) {
                            return;
                        }
                        listener = mListener;
                    }
                    if (listener != null) {
                        listener.onDeviceFound(new DeviceInfo(device.serial, device.address, device.port));
                    }
                }
            }
        };
        mBonjourThread.setDaemon(true);
        mBonjourThread.start();
    }

    public synchronized void stopBonjour() {
        mBonjourThread = null;
    }
}
