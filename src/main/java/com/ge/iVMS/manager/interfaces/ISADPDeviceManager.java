/*
 * Declares the list of devices found on the local network, with add, modify, remove, clear and an
 * existence check to use before adding.
 */
package com.ge.iVMS.manager.interfaces;

import com.ge.iVMS.entity.SADPDevice;

import java.util.ArrayList;

public interface ISADPDeviceManager {
    /**
     * 添加设备
     */
    void addDevice(final SADPDevice device);

    /**
     * 清空所有局域网设备
     */
    void clearAllSADPDevices();


    /**
     * 返回局域网设备列表
     */
    ArrayList<SADPDevice> getSADPDeviceList();


    /**
     * 判断当前设备是否已经存在于设备列表中
     */
    boolean isDeviceExist(SADPDevice newDevice);

    /**
     * 修改设备
     */
    boolean modifyDevice(final SADPDevice device);

    /**
     * Takes the device object, like isDeviceExist, rather than an id.
     */
    void removeDevice(SADPDevice dev);
}
