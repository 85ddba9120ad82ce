/*
 * Implements the UTC device repository on RealmManager, with devices and channels kept as separate
 * records linked by a channel's deviceId equal to the device's id. Lookups take the first device
 * whose id equals the sid and turn it into a UIUtcDevice through UIDataConverter. The channel and
 * credential calls build on that same lookup, and saves go through RealmManager.save.
 */
package com.ge.iVMS.ui.control.utcdevoces.repository.impl

import com.ge.iVMS.base.realm.RealmManager
import com.ge.iVMS.ui.control.utcdevoces.model.UIDataConverter
import com.ge.iVMS.ui.control.utcdevoces.model.UIUtcChannel
import com.ge.iVMS.ui.control.utcdevoces.model.UIUtcDevice
import com.ge.iVMS.ui.control.utcdevoces.model.UtcChannelModel
import com.ge.iVMS.ui.control.utcdevoces.model.UtcDeviceModel
import com.ge.iVMS.ui.control.utcdevoces.repository.IUtcDeviceRepository

class UTCDeviceRepository : IUtcDeviceRepository {
    override fun saveDevice(device: UtcDeviceModel) {
        RealmManager.save(device)
    }

    override fun saveChannel(channelModel: UtcChannelModel) {
        RealmManager.save(channelModel)
    }

    override fun deleteDevice(deviceList: List<UtcDeviceModel>) {
        // Devices with a null or empty id are skipped. For the rest, the device record is deleted
        // first, then every channel whose deviceId matches. An exception stops only the current
        // device, so the loop goes on with the next one.
        deviceList.forEach {
            it.id.let { sic ->
                if (sic.isNullOrEmpty()) return@forEach
                try {
                    RealmManager.delete("id", it.id!!, UtcDeviceModel::class.java)
                    RealmManager.delete("deviceId", it.id!!, UtcChannelModel::class.java)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    /**
     * Copies the query result into a new ArrayList, because the interface requires that mutable
     * type.
     */
    override fun getAllDeviceList(): ArrayList<UtcDeviceModel> {
        val list = ArrayList<UtcDeviceModel>()
        list.addAll(RealmManager.findAll(UtcDeviceModel::class.java))
        return list
    }

    override fun getAllUIDeviceList(): List<UIUtcDevice> {
        return getAllDeviceList().map {
            UIDataConverter.createUIUtcDeviceConverter().convertUIData(it)
        }
    }

    override fun getUIDeviceBySic(sid: String): UIUtcDevice? {
        RealmManager.findByWhere("id", sid, UtcDeviceModel::class.java).let { list ->
            if (list.isNullOrEmpty()) {
                return null
            }
            // When several devices match, only the first is converted.
            return UIDataConverter.createUIUtcDeviceConverter().convertUIData(list[0] ?: throw NullPointerException())
        }
    }

    private fun getAllChannelById(id: String): List<UtcChannelModel> {
        return RealmManager.findByWhere("deviceId", id, UtcChannelModel::class.java) as List<UtcChannelModel>
    }

    /**
     * Picks the channel whose channelNo equals srcId from the device's converted channel list. A
     * missing device or channel yields a new default UIUtcChannel, not null.
     */
    override fun getUIChannelByNo(sid: String, srcId: Int): UIUtcChannel {
        val uiDevice = getUIDeviceBySic(sid)
        val channelList = uiDevice?.mChannelList ?: emptyList()
        val channel = channelList.filter {
            it.channelNo == srcId
        }
        return if (channel.isNotEmpty()) {
            channel[0]
        } else {
            UIUtcChannel()
        }
    }


    /**
     * Does nothing when no device has this sid. Otherwise it updates the first match and saves it
     * back.
     */
    override fun saveUsernameAndPassword(sid: String, username: String, password: String) {
        RealmManager.findByWhere("id", sid, UtcDeviceModel::class.java).let {
            if (it.isNullOrEmpty()) {
                return
            }
            val model = it[0] ?: throw NullPointerException()
            model.username = username
            model.password = password
            saveDevice(model)
        }

    }
}
