/*
 * Logs a local device into its UTC server and keeps one proxy service per server, reusing it
 * across calls. refreshServerInfo authenticates through UtcDeviceService and builds the cache key
 * from the returned mac and id. It then either creates and caches a new NewWssService or reuses
 * the cached one, and calls setup on it. A per-server deletion marker in the system_config
 * preferences forces the cached service to be dropped and rebuilt. Every cache access here locks
 * mDeviceServerCache, because the connect and disconnect callbacks also write to it.
 */
package com.ge.iVMS.business.localdevice

import android.content.SharedPreferences

import com.ge.iVMS.app.CustomApplication
import com.ge.iVMS.base.CustomLog
import com.ge.iVMS.base.error.AppErrorManager
import com.ge.iVMS.entity.LocalDevice
import com.ge.iVMS.ui.control.utcdevoces.service.IUtcDeviceService
import com.ge.iVMS.ui.control.utcdevoces.service.exception.UTCPlatformException
import com.ge.iVMS.ui.control.utcdevoces.service.impl.UtcDeviceService
import com.melvodex.proxy.NewWssService

import java.util.Locale

/**
 * Caches one NewWssService per "mac-id" key. An entry is added when the service is created and
 * removed on disconnect or when a deletion marker is found.
 */
object VirtualDeviceBusiness {

    val TAG = "VirtualDeviceBusiness"
    val mDeviceServerCache = HashMap<String, NewWssService>()
    val PREFERENCE_FILE_STRING = "system_config"
    val DEL = "deleted"

    //utc login
    fun refreshServerInfo(localDevice: LocalDevice): Boolean {
        val utcDeviceService: IUtcDeviceService = UtcDeviceService()
        // Returns true only after setup has run on a service. A null auth result or any exception
        // marks the device offline with user id -1 and returns false. A UTCPlatformException also
        // records its code and message in AppErrorManager.
        return try {
            val utcDeviceModel =
                utcDeviceService.authDeviceForJava(localDevice.getServerAddress(), localDevice.getDeviceMarker())

            if (utcDeviceModel != null) {
                utcDeviceModel.setId(localDevice.getServerAddress())
                utcDeviceModel.setPasscode(localDevice.getDeviceMarker())

                val sp = CustomApplication.getNewApplicationContext().getSharedPreferences(PREFERENCE_FILE_STRING, 0)
                //Determine whether the server has been deleted
                val del = sp.getString(DEL + utcDeviceModel.id, "")

                // For example, mac "AA" and id "srv1" give the key "AA-srv1". The marker is read
                // from the key "deletedsrv1" and counts only when its value equals "srv1".
                val cacheKey = utcDeviceModel.mac + "-" + utcDeviceModel.id
                var newApplicationWssService = synchronized(mDeviceServerCache) {
                    mDeviceServerCache[cacheKey]
                }

                var isAsyncNeeded = false
                // The marker is checked only when a service is already cached; a new service is
                // created without clearing the marker.
                if (newApplicationWssService == null) {
                    isAsyncNeeded = true
                    val wssServiceBusiness = NewWssService()
                    wssServiceBusiness.registerListener(object : NewWssService.ServerConnectListener {
                        override fun onConnected() {
                            synchronized(mDeviceServerCache) {
                                mDeviceServerCache[cacheKey] = wssServiceBusiness
                            }
                        }

                        override fun onDisconnected() {
                            synchronized(mDeviceServerCache) {
                                mDeviceServerCache.remove(cacheKey)
                            }
                            wssServiceBusiness.clearListener()
                        }

                    })
                    // Cached at once, so a call before onConnected reuses it and opens no second
                    // server on the same port.
                    synchronized(mDeviceServerCache) {
                        mDeviceServerCache[cacheKey] = wssServiceBusiness
                    }
                    newApplicationWssService = wssServiceBusiness
                } else if (del == utcDeviceModel.id) {
                    // The marker is blanked before the recursive call, so that call can't take
                    // this branch again. It normally finds no cache entry and builds a fresh
                    // service.
                    synchronized(mDeviceServerCache) {
                        mDeviceServerCache.remove(cacheKey)
                    }
                    newApplicationWssService.clearListener()
                    val editor: SharedPreferences.Editor = sp.edit()
                    editor.putString(DEL + utcDeviceModel.id, "")
                    editor.apply()
                    return refreshServerInfo(localDevice)
                }

                val playUri = newApplicationWssService.setup(
                    utcDeviceModel.mac, utcDeviceModel.id,
                    utcDeviceModel.webKey, Locale.getDefault().getLanguage(), utcDeviceModel.cProxy
                )
                // Only a newly created service starts its async server on the device port, so a
                // reused service never opens the port a second time.
                if (isAsyncNeeded) {
                    newApplicationWssService.setupAsyncServer(localDevice.port)
                }
                CustomLog.d(TAG, "CustomLog  play uri:$playUri")
                return true
            } else {
                localDevice.setUserID(-1)
                localDevice.setOnline(false)
            }
            false
        } catch (e: UTCPlatformException) {
            localDevice.setUserID(-1)
            localDevice.setOnline(false)
            e.printStackTrace()
            AppErrorManager.getInstance()
                .setLastErrorUltra(e.errorCode, e.getErrorMessage(CustomApplication.getNewApplicationContext()))
            false
        } catch (e: Exception) {
            localDevice.setUserID(-1)
            localDevice.setOnline(false)
            e.printStackTrace()
            false
        }
    }


}
