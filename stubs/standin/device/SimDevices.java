// Stand-in support for the device SDK stand-ins: loads the simulated devices from devices.properties.
package standin.device;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

/**
 * The devices listed in devices.properties, read once. Each SDK stand-in finds its device here by
 * address and port, serial or DDNS name.
 */
public class SimDevices {
    private static List<SimDevice> mDevices = null;

    public static synchronized List<SimDevice> all() {
        if (mDevices == null) {
            mDevices = new ArrayList<SimDevice>();
            Properties properties = load();
            for (String id : properties.getProperty("devices", "").split(",")) {
                if (!id.trim().isEmpty()) {
                    mDevices.add(new SimDevice(id.trim(), properties));
                }
            }
        }
        return mDevices;
    }

    public static SimDevice byAddress(String address, int port) {
        for (SimDevice device : all()) {
            if (device.address.equals(address) && device.port == port) {
                return device;
            }
        }
        return null;
    }

    public static SimDevice bySerial(String serial) {
        for (SimDevice device : all()) {
            if (device.serial.equals(serial)) {
                return device;
            }
        }
        return null;
    }

    /**
     * A DDNS or IP server knows a device by its DDNS name or its serial.
     */
    public static SimDevice byName(String name) {
        for (SimDevice device : all()) {
            if (name.equalsIgnoreCase(device.ddnsName) || name.equals(device.serial)) {
                return device;
            }
        }
        return null;
    }

    private static Properties load() {
        Properties properties = new Properties();
        try {
            InputStream in = SimDevices.class.getResourceAsStream("/devices.properties");
            if (in == null) {
                in = new FileInputStream(new File("stubs", "devices.properties"));
            }
            try {
                properties.load(in);
            } finally {
                in.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return properties;
    }
}
