package com.ge.iVMS.manager.interfaces;

import com.ge.iVMS.entity.EZVIZDevice;
import com.ge.iVMS.entity.channel.EZVIZChannel;

import java.util.ArrayList;

/**
 * Description:萤石云相关设备信息管理接口
 */
public interface IEZVIZDeviceManager {

    /**
     * 添加萤石云设备
     */
    boolean addDevice(EZVIZDevice device);

    /**
     * 批量添加萤石云设备
     */
    boolean addDevice(ArrayList<EZVIZDevice> deviceList);

    /**
     * 删除所有萤石云设备
     */
    boolean deleteAllDevice();

    /**
     * 根据萤石云设备序列号删除萤石云设备
     */
    boolean deleteDevice(String deviceSerialNo);

    /**
     * 获取萤石云设备数目
     */
    public int deviceSize();

    /**
     * 获取所有设备的克隆列表
     */
    ArrayList<EZVIZDevice> getAllDeviceWithClone();

    /**
     * 根据萤石云设备的序列号返回对应的设备对象
     */
    EZVIZDevice queryDeviceWithDeviceSerialNo(String deviceSerialNo);

    /**
     * 修改萤石云设备通道
     */
    boolean updateChannel(EZVIZChannel channel);

    /**
     * 修改萤石云设备
     */
    boolean updateDevice(EZVIZDevice device);

}
