/*
 * Declares a list of MemoryChannel entries with add, update, delete, lookup by database id and
 * cloned listing; channels tied to a local device are removed by database id, and EZVIZ ones by
 * serial number.
 */
package com.ge.iVMS.manager.interfaces;

import com.ge.iVMS.entity.MemoryChannel;

import java.util.ArrayList;

public interface IMemoryChannelManager {
    /**
     * 添加通道
     */
    boolean addChannel(MemoryChannel channel);

    int channelSize();

    boolean clean();

    /**
     * 删除指定的Channel对象
     */
    boolean deleteChannel(MemoryChannel channel);


    /**
     * 删除与指定本地设备相关的通道数据
     *
     * @param deviceDBId - 设备在本地数据库中的DB id
     */
    boolean deleteDeviceLocal(long deviceDBId);

    boolean deleteDeviceEZVIZ(String deviceSerialNo);


    boolean deleteAllEZVIZChannel();


    /**
     * 根据通道数据库ID返回对应的通道
     */
    MemoryChannel queryChannel(long channelDBId);

    ArrayList<MemoryChannel> getAllChannelWithClone();

    boolean updateChannel(MemoryChannel channel);

    /**
     * 返回和指定通道相同的已存在Channel对象
     */
    MemoryChannel isMemoryChannelExist(MemoryChannel localChannel);

    /**
     * Takes a whole channel list in one call, unlike addChannel, which takes one channel.
     */
    boolean setChannel(ArrayList<MemoryChannel> channels);

}
