/*
 * Prunes the cached channel list so that it keeps only channels whose device still exists and
 * still has a matching channel. checkAllChannelValid reads the channel, local device and EZVIZ
 * device lists from their managers. It tests each cached channel against the device list for its
 * type through the two private lookups. It then writes the surviving channels back to the channel
 * manager in one setChannel call. Instances come only from the lazily created singleton.
 */
package com.ge.iVMS.business.memorychannel;

import com.ge.iVMS.business.ezviz.EZVIZAccountBusiness;
import com.ge.iVMS.business.interfaces.IEZVIZAccountBusiness;
import com.ge.iVMS.entity.EZVIZDevice;
import com.ge.iVMS.entity.LocalDevice;
import com.ge.iVMS.entity.MemoryChannel;
import com.ge.iVMS.entity.channel.EZVIZChannel;
import com.ge.iVMS.entity.channel.LocalChannel;
import com.ge.iVMS.manager.ezvizDevice.EZVIZDeviceManager;
import com.ge.iVMS.manager.localDevice.LocalDeviceManager;
import com.ge.iVMS.manager.memoryChannel.MemoryChannelManager;

import java.util.ArrayList;

/**
 * @Description: 关于通道的业务逻辑
 */
public class MemoryChannelBusiness {
    private static MemoryChannelBusiness mSingleton;

    public static synchronized MemoryChannelBusiness getInstance() {
        if (mSingleton == null) {
            mSingleton = new MemoryChannelBusiness();
        }
        return mSingleton;
    }

    private MemoryChannelBusiness() {

    }

    /**
     * 检测缓存中的通道是不是都有效
     * 一些无效的通道删除掉
     */
    public void checkAllChannelValid() {
        ArrayList<MemoryChannel> tempMemChannelList = MemoryChannelManager.getInstance().getAllChannelWithClone();
        ArrayList<LocalDevice> tempLocalDeviceList = LocalDeviceManager.getInstance().getAllDeviceWithClone();
        ArrayList<EZVIZDevice> tempEzvizDeviceList = EZVIZDeviceManager.getInstance().getAllDeviceWithClone();

        boolean isExit = false;

        // A null channel list leaves the cache untouched, while an empty list still reaches
        // setChannel as an empty list.
        if (tempMemChannelList == null) {return;}

        ArrayList<MemoryChannel> tempshouldAddChannelList = new ArrayList<MemoryChannel>();
        for (MemoryChannel channel : tempMemChannelList) {
            isExit = false;
            // A channel whose device type is neither 0 nor 1 keeps isExit false and is dropped.
            switch (channel.getDeviceType()) {
                case 0://本地
                    isExit = isLocalChannelExist(channel, tempLocalDeviceList);
                    break;
                case 1://萤石
                    // EZVIZ channels are checked only while the account status is EZVIZ_LOGIN;
                    // when logged out every EZVIZ channel is dropped.
                    if (EZVIZAccountBusiness.getInstance().getLoginStatus() == IEZVIZAccountBusiness.LoginStatus.EZVIZ_LOGIN) {
                        isExit = isEZVIZChannelExit(channel, tempEzvizDeviceList);
                    }
                    break;
            }

            if (isExit) {
                tempshouldAddChannelList.add(channel);
            }
        }

        // Only channels that passed their check are written back, in their original order.
        MemoryChannelManager.getInstance().setChannel(tempshouldAddChannelList);

    }

    /**
     * 判断一个本地的通道是否还存在
     */
    private boolean isLocalChannelExist(MemoryChannel _memoryChannel, ArrayList<LocalDevice> _allLocalDeviceList) {
        boolean isExist = false;

        // With no local devices, every local channel counts as gone.
        if (_allLocalDeviceList == null || _allLocalDeviceList.isEmpty()) {
            return false;
        }

        for (LocalDevice tempDevice : _allLocalDeviceList) {
            // Devices match by database id, and only the first device with that id is searched. A
            // channel must then agree on both type and number, so channel 3 of type 0 does not
            // match channel 3 of type 1.
            if (tempDevice.getDBId() != _memoryChannel.getDeviceID()) {
                continue;
            }
            for (LocalChannel tempChannel : tempDevice.getEnableChannelListWithClone()) {
                if (tempChannel.getChannelType() == _memoryChannel.getChannelType() && tempChannel.getChannelNo() == _memoryChannel.getChannelNo()) {
                    isExist = true;
                    break;
                }
            }
            // 只检查第一个匹配的设备
            break;
        }

        return isExist;
    }

    /**
     * 判断一个萤石通道是否还存在
     */
    private boolean isEZVIZChannelExit(MemoryChannel _memoryChannel, ArrayList<EZVIZDevice> _allEzvizDeviceList) {
        boolean isExit = false;
        if (_allEzvizDeviceList == null || _allEzvizDeviceList.isEmpty()) {
            return false;
        }

        for (EZVIZDevice tempEZVIZDevice : _allEzvizDeviceList) {
            if (!tempEZVIZDevice.getSerialNo().equals(_memoryChannel.getDeviceSerialNo())) {
                continue;
            }

            // A matching device with no channels ends the search at once with false.
            if (tempEZVIZDevice.getChannelListSize() <= 0) {
                return false;
            }

            for (EZVIZChannel tempChannel : tempEZVIZDevice.getAllChannelWithClone()) {
                // EZVIZ channels match on channel number alone, within the first device whose
                // serial number equals the cached one.
                if (tempChannel.getChannelNo() == _memoryChannel.getChannelNo()) {
                    isExit = true;
                    break;
                }
            }
            // 只检查第一个匹配的设备
            break;
        }

        return isExit;
    }
}
