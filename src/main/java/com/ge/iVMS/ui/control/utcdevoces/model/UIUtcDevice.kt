package com.ge.iVMS.ui.control.utcdevoces.model

import com.ge.iVMS.base.constant.DeviceConstant
import com.ge.iVMS.entity.BaseDevice
import com.ge.iVMS.entity.channel.BaseChannel

/**
 * A UTC device as the channel pickers and live view see it: device type DEVICE_TYPE_UTC, the
 * platform SID as serial number, and its cameras.
 */
open class UIUtcDevice : BaseDevice() {

    val mChannelList: MutableList<UIUtcChannel> = ArrayList()

    init {
        deviceType = DeviceConstant.DEVICE_TYPE_UTC
    }

    override fun getChannelListSize(): Int = mChannelList.size

    /**
     * Takes only UIUtcChannel; anything else is refused.
     */
    override fun addChannel(channel: BaseChannel?): Boolean {
        if (channel !is UIUtcChannel) {
            return false
        }
        mChannelList.add(channel)
        return true
    }

    /**
     * The same device has the same serial number (SID).
     */
    override fun isSameDevice(device: BaseDevice?): Boolean {
        return device != null && !device.serialNo.isNullOrEmpty() && device.serialNo == serialNo
    }
}
