package com.ge.iVMS.ui.control.utcdevoces.model

import com.ge.iVMS.base.realm.RealmManager
import com.ge.iVMS.ui.control.utcdevoces.service.bean.AuthDeviceResp

/**
 * Converts between the platform's reply, the stored models and the UI objects.
 */
object UIDataConverter {

    interface Converter<S, T> {
        fun convertUIData(source: S): T
    }

    /**
     * Stored device to UI device, with the cameras stored for it. The device gets a DB id made
     * from its SID, so that different devices get different ids in the pickers.
     */
    fun createUIUtcDeviceConverter(): Converter<UtcDeviceModel, UIUtcDevice> = object : Converter<UtcDeviceModel, UIUtcDevice> {
        override fun convertUIData(source: UtcDeviceModel): UIUtcDevice {
            val sid = source.id ?: ""
            val device = UIUtcDevice()
            device.serialNo = sid
            // The pickers sort by name, which must not be null.
            device.name = source.deviceName ?: sid
            device.userName = source.username ?: ""
            device.password = source.password
            device.dbId = sid.hashCode().toLong()
            device.setOnline(true)
            if (sid.isNotEmpty()) {
                RealmManager.findByWhere("deviceId", sid, UtcChannelModel::class.java).forEach { model ->
                    val channel = UIUtcChannel()
                    channel.channelNo = model.srcId
                    channel.channelName = model.name ?: ""
                    channel.liveMedPath = model.liveMedPath
                    channel.liveHighPath = model.liveHighPath
                    channel.deviceSerialNo = sid
                    channel.deviceDBId = device.dbId
                    device.addChannel(channel)
                }
            }
            return device
        }
    }

    /**
     * Authentication reply to a device model: cproxy, webkey, MAC and product. The caller sets
     * the id and passcode.
     */
    fun createUtcDeviceModelConverter(): Converter<AuthDeviceResp, UtcDeviceModel> = object : Converter<AuthDeviceResp, UtcDeviceModel> {
        override fun convertUIData(source: AuthDeviceResp): UtcDeviceModel {
            val model = UtcDeviceModel()
            model.cProxy = source.cproxy
            model.webKey = source.webkey
            model.mac = source.MAC
            model.deviceName = source.product
            return model
        }
    }
}
