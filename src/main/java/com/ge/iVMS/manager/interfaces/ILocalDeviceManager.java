/*
 * Declares the store of local devices and their channels; per the method comments, updates change
 * both the in-memory list and the database. Devices are found by database id, serial number, ultra
 * string, or by matching against another device, and a SADP device can be checked against the
 * stored list. Three listener types report channel enable changes, channel name changes and device
 * name changes, and observers unregister with the same instance they registered.
 */
package com.ge.iVMS.manager.interfaces;

import com.ge.iVMS.entity.LocalDevice;
import com.ge.iVMS.entity.SADPDevice;
import com.ge.iVMS.entity.channel.LocalChannel;

import java.util.ArrayList;

/**
 * 设备信息管理接口
 */

public interface ILocalDeviceManager {
    /**
     * 通道启用回调监听接口
     */
    interface OnChannelEnableListener {
        /**
         * Receives the changed channel object itself, so the listener reads the new enabled state
         * from it.
         */
        void onChannelEnableChange(LocalChannel channel);
    }

    /**
     * 通道名称修改回调接口
     */
    interface OnChannelNameListener {
        /**
         * Receives the whole channel, so the listener reads the new name from that object.
         */
        void onChannelNameChange(LocalChannel channel);
    }

    /**
     * 设备名称修改回调接口
     */
    interface OnDeviceNameListener {
        /**
         * Receives the whole LocalDevice, so the listener reads the new device name from it.
         */
        void onDeviceNameChange(LocalDevice device);
    }


    /**
     * 修改对象列表中对应的设备信息，同时修改数据库中的相关信息
     * 成功返回true，失败则返回false
     *
     * @param device - 被修改的设备对象
     * @param name   - 是否是名称的修改
     */
    boolean updateDevice(LocalDevice device, boolean name);

    /**
     * 修改设备通道信息，修改成功返回true，否则返回false。
     */
    boolean updateChannel(LocalChannel channel);

    /**
     * 修改设备指定通道的名称和更新数据库
     */
    boolean updateChannelWithName(LocalChannel channel);

    /**
     * 修改设备指定通道的启用和禁用和更新数据库
     */
    boolean updateChannelWithEnable(LocalChannel channel);

    /**
     * 判断设备是否可以添加或修改
     *
     * @param modify - 说明调用该方法是修改方法
     */
    boolean isDeviceCanAddOrModify(LocalDevice device, boolean modify);

    /**
     * 添加设备信息
     */
    boolean addDevice(LocalDevice device);

    /**
     * 批量添加设备，返回添加成功的设备数据列表
     */
    ArrayList<LocalDevice> addDevice(ArrayList<LocalDevice> deviceList);

    /**
     * 添加新的通道信息
     */
    boolean addChannel(LocalChannel channel);

    /**
     * 删除本地设备
     */
    boolean deleteDevice(long deviceDBId);

    /**
     * 返回设备数目
     */
    int deviceSize();

    /**
     * 克隆设备信息列表
     */
    ArrayList<LocalDevice> getAllDeviceWithClone();

    /**
     * 根据设备数据库ID获取设备对象
     */
    LocalDevice queryDeviceWithDeviceDBId(long deviceDBId);

    /**
     * 根据设备序列号获取设备对象
     */
    LocalDevice queryDeviceWithDeviceSerialNo(String deviceSerialNo);

    /**
     * 根据Ultra信息返回设备对象
     */
    LocalDevice queryDeviceWithUltra(String ultra);

    /**
     * Compares a SADPDevice, an entity type separate from LocalDevice, against the stored local
     * devices.
     */
    boolean isDeviceExistForSADP(SADPDevice device);

    /**
     * 返回与被检测的设备相同的设备对象
     */
    LocalDevice querySameDevice(LocalDevice device);

    /**
     * 判断设备列表中是否存在设备开启了云消息服务
     * 有，则返回true，否则返回false
     */
    boolean isExistDeviceOpenCloudMessage();

    /**
     * 注册监听通道启用和禁用的Listener接口
     *
     * @param listener - 通道启用监听对象
     */
    void registerOnChannelEnableListener(OnChannelEnableListener listener);

    /**
     * 注册监听通道名称更改的Listener接口
     *
     * @param listener - 通道名称监听对象
     */
    void registerOnChannelNameListener(OnChannelNameListener listener);

    /**
     * 注册监听设备名称更改的Listener接口
     *
     * @param listener - 设备名称监听对象
     */
    void registerOnDeviceNameListener(OnDeviceNameListener listener);

    /**
     * 从通道启用观察者列表中删除参数指定的对象
     *
     * @param listener - 它将被删除的对象
     */
    void unregisterOnChannelEnableListener(OnChannelEnableListener listener);

    /**
     * 从通道名称观察者列表中删除参数指定的对象
     *
     * @param listener - 它所删除的侦听器对象
     */
    void unregisterOnChannelNameListener(OnChannelNameListener listener);

    /**
     * 从设备名称更改观察器列表中删除参数指定的对象
     *
     * @param listener - 它所删除的侦听器对象
     */
    void unregisterOnDeviceNameListener(OnDeviceNameListener listener);
}
