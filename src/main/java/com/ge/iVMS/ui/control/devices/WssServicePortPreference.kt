package com.ge.iVMS.ui.control.devices

import android.content.Context
import com.ge.iVMS.base.constant.DeviceConstant

/**
 * The last local port handed to an IP-server device. Each such device gets its own WSS proxy on
 * 127.0.0.1, on the port after the stored one, and that port is stored back. Nothing stored reads
 * as DeviceConstant.DEFAULT_PORT_IPSERVER, so the first device gets 8001.
 */
object WssServicePortPreference {

    private const val PREFERENCE_FILE_WSS_SERVICE = "wss_service"
    private const val PREFERENCE_KEY_WSS_SERVICE_PORT = "wss_service_port"

    fun getWssServicePort(context: Context): Int {
        return context.getSharedPreferences(PREFERENCE_FILE_WSS_SERVICE, Context.MODE_PRIVATE)
            .getInt(PREFERENCE_KEY_WSS_SERVICE_PORT, DeviceConstant.DEFAULT_PORT_IPSERVER)
    }

    /**
     * Written at once (commit), since callers run on worker threads and read it back for the
     * next device.
     */
    fun saveWssServicePort(port: Int, context: Context) {
        context.getSharedPreferences(PREFERENCE_FILE_WSS_SERVICE, Context.MODE_PRIVATE)
            .edit()
            .putInt(PREFERENCE_KEY_WSS_SERVICE_PORT, port)
            .commit()
    }
}
