/*
 * Declares UTC platform calls that authenticate a device by sid and sci and fetch an OTP token,
 * each as a suspend function or as a blocking variant for Java callers.
 */
package com.ge.iVMS.ui.control.utcdevoces.service

import com.ge.iVMS.ui.control.utcdevoces.model.UtcDeviceModel
import com.ge.iVMS.ui.control.utcdevoces.service.exception.UTCPlatformException
import com.ge.iVMS.ui.control.utcdevoces.service.impl.UtcDeviceService

interface IUtcDeviceService {
    suspend fun authDevice(sid: String, sci: String): UtcDeviceModel

    /**
     * Java callers see failures as a checked UTCPlatformException.
     */
    @Throws(UTCPlatformException::class)
    fun authDeviceForJava(sid: String, sci: String): UtcDeviceModel

    suspend fun fetchOtpToken(sid: String, webKey: String, mac: String): String?

    fun fetchOtpTokenForJava(sid: String, webKey: String, mac: String): String?

    fun fetchOtpTokenV2ForJava(sid: String, webKey: String, mac: String, userName: String, password: String): String?

    companion object {
        @JvmStatic
        fun create(): IUtcDeviceService {
            return UtcDeviceService()
        }
    }
}
