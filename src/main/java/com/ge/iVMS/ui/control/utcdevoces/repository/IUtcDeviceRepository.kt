/*
 * Declares storage operations for UTC devices and their channels: saving and deleting models,
 * listing them, looking up UI views by sid, and storing a device's login credentials.
 */
package com.ge.iVMS.ui.control.utcdevoces.repository

import com.ge.iVMS.ui.control.utcdevoces.model.UIUtcChannel
import com.ge.iVMS.ui.control.utcdevoces.model.UIUtcDevice
import com.ge.iVMS.ui.control.utcdevoces.model.UtcChannelModel
import com.ge.iVMS.ui.control.utcdevoces.model.UtcDeviceModel
import com.ge.iVMS.ui.control.utcdevoces.repository.impl.UTCDeviceRepository

interface IUtcDeviceRepository {

    fun saveDevice(deviceModel: UtcDeviceModel)

    fun saveChannel(channelModel: UtcChannelModel)

    fun deleteDevice(deviceList: List<UtcDeviceModel>)

    fun getAllDeviceList(): ArrayList<UtcDeviceModel>

    fun getAllUIDeviceList(): List<UIUtcDevice>

    /**
     * Returns null when no stored device has the given id.
     */
    fun getUIDeviceBySic(sid: String): UIUtcDevice?

    fun getUIChannelByNo(sid: String, srcId: Int): UIUtcChannel

    fun saveUsernameAndPassword(sid: String, username: String, password: String)

    companion object {
        // @JvmStatic lets Java call create() directly, and every call builds a new
        // UTCDeviceRepository.
        @JvmStatic
        fun create(): UTCDeviceRepository {
            return UTCDeviceRepository()
        }
    }
}
