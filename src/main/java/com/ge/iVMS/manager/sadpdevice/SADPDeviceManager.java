/*
 * Keeps one process-wide, lock-guarded list of SADP devices, in which a device is identified by
 * its MAC address. getInstance lazily builds the single manager. Every other method takes
 * mDeviceLock before touching the list, so adds, edits, removals and lookups from different
 * threads do not interleave. addDevice appends without a duplicate check, while modifyDevice,
 * removeDevice and isDeviceExist each act on the first entry whose MAC matches.
 */
package com.ge.iVMS.manager.sadpdevice;

import com.ge.iVMS.entity.SADPDevice;
import com.ge.iVMS.manager.interfaces.ISADPDeviceManager;

import java.util.ArrayList;

public class SADPDeviceManager implements ISADPDeviceManager{

    // 单例
    private static SADPDeviceManager MSingleton = null;
    private Object mDeviceLock = new Object();
    private final ArrayList<SADPDevice> mDeviceList = new ArrayList<SADPDevice>();

    /**
     * Synchronized on the class, so two threads making the first call at once cannot create two
     * managers; mDeviceLock guards only the list.
     */
    public static synchronized ISADPDeviceManager getInstance()
    {
        if(MSingleton == null)
        {
            MSingleton = new SADPDeviceManager();
        }
        return MSingleton;
    }

    @Override
    public void addDevice(SADPDevice device) {
        synchronized (mDeviceLock)
        {
            mDeviceList.add(device);
        }
    }

    @Override
    public boolean modifyDevice(SADPDevice device) {

        boolean result = false;
        synchronized (mDeviceLock)
        {
            // The stored object stays in place and only its network settings, activation and DHCP
            // flag are overwritten, so anyone holding it sees the change; returns false when no
            // MAC matches.
            for(SADPDevice listDevice: mDeviceList)
            {
                if(listDevice.getMacAddress().equals(device.getMacAddress()))
                {
                    listDevice.setIPV4Address(device.getIPV4Address());
                    listDevice.setPort(device.getPort());
                    listDevice.setIPV4GateWay(device.getIPV4GateWay());
                    listDevice.setIPV4SubnetMask(device.getIPV4SubnetMask());
                    listDevice.setActived(device.isActivated());
                    listDevice.setDHCPEnable(device.getDHCPEnable());
                    result = true;
                    break;
                }
            }
        }
        return result;
    }

    @Override
    public void removeDevice(SADPDevice device) {

        synchronized (mDeviceLock)
        {
            if(device != null)
            {
                for(SADPDevice listDevice: mDeviceList)
                {
                    // Removal inside the for-each is followed at once by break, so the iterator
                    // never advances over the changed list; only the first MAC match is removed.
                    if(device.getMacAddress().equals(listDevice.getMacAddress()))
                    {
                        mDeviceList.remove(listDevice);
                        break;
                    }
                }
            }
        }
    }

    @Override
    public ArrayList<SADPDevice> getSADPDeviceList() {

        ArrayList<SADPDevice> deviceList = null;
        synchronized (mDeviceLock)
        {
            // ArrayList.clone is a shallow copy: the caller can iterate without the lock, but the
            // elements are the same device objects that modifyDevice updates.
            deviceList = (ArrayList<SADPDevice>)mDeviceList.clone();
        }
        return deviceList;
    }

    @Override
    public void clearAllSADPDevices() {
        synchronized (mDeviceLock)
        {
            mDeviceList.clear();
        }
    }

    @Override
    public boolean isDeviceExist(SADPDevice device) {

        boolean isExist = false;
        synchronized (mDeviceLock)
        {
            for (SADPDevice listDevice : mDeviceList)
            {
                if (listDevice.getMacAddress().equals(device.getMacAddress()))
                {
                    isExist = true;
                    break;
                }
            }
        }
        return isExist;

    }
}
