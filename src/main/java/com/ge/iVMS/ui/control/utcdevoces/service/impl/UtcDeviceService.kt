/*
 * Authenticates a device against the relay endpoint and fetches an OTP token over Retrofit. Each
 * operation comes as a suspend function and as a plain function for Java callers, and both share
 * one private implementation. Authentication signs the request with an HMAC over the current UTC
 * date, the relay path and the sid. It converts a successful, error-free body into a
 * UtcDeviceModel and otherwise throws UTCPlatformException. Token fetching uses the V2 call only
 * when both user name and password are given, and returns the raw body text or null.
 */
package com.ge.iVMS.ui.control.utcdevoces.service.impl

import android.util.Log
import com.ge.iVMS.base.HmacSha256Util
import com.ge.iVMS.base.TimeUtil
import com.ge.iVMS.ui.control.utcdevoces.http.RetrofitManager
import com.ge.iVMS.ui.control.utcdevoces.model.UIDataConverter
import com.ge.iVMS.ui.control.utcdevoces.model.UtcDeviceModel
import com.ge.iVMS.ui.control.utcdevoces.service.IUtcDeviceService
import com.ge.iVMS.ui.control.utcdevoces.service.api.UtcDeviceApi
import com.ge.iVMS.ui.control.utcdevoces.service.exception.UTCPlatformException
import okhttp3.ResponseBody
import retrofit2.Response

class UtcDeviceService : IUtcDeviceService {

    @Throws(UTCPlatformException::class)
    override suspend fun authDevice(sid: String, sci: String): UtcDeviceModel {
        return authDeviceInternal(sid, sci)
    }


    @Throws(UTCPlatformException::class)
    override fun authDeviceForJava(sid: String, sci: String): UtcDeviceModel {
        return authDeviceInternal(sid, sci)
    }

    /**
     * Passing null credentials selects the non-V2 fetch request.
     */
    override suspend fun fetchOtpToken(sid: String, webKey: String, mac: String): String? {
        return fetchOtpTokenInternal(sid, webKey, mac, null, null);
    }

    override fun fetchOtpTokenForJava(sid: String, webKey: String, mac: String): String? {
        return fetchOtpTokenInternal(sid, webKey, mac, null, null);
    }

    override fun fetchOtpTokenV2ForJava(
        sid: String,
        webKey: String,
        mac: String,
        userName: String,
        password: String
    ): String? {
        return fetchOtpTokenInternal(sid, webKey, mac, userName, password);
    }


    @Throws(UTCPlatformException::class)
    private fun authDeviceInternal(sid: String, sci: String): UtcDeviceModel {
        // Starts at -1, the network error code, so any failure without a server error object (no
        // body, HTTP error or exception) is reported as network not reachable.
        var errorCode = -1
        var errorMessage: String? = null
        try {
            // This path goes only into the signed string, together with the date and sid; it is
            // not passed to the request call itself.
            val base = "/xquery/2.0/relay.json"
            // One clock reading is both sent with the request and signed, so the two values always
            // agree.
            val date = TimeUtil.getCurrentTimeUTC();
            Log.i("authDeviceInternal", "date:$date")
            val response = RetrofitManager.getRetrofit()
                .create(UtcDeviceApi::class.java)
                .authDevice(sid, sci, date, HmacSha256Util.getSignature(date, base, sid))
                .execute()
            if (null != response) {
                val body = response.body()
                if (response.isSuccessful && null != body) {
                    // A successful HTTP response can still carry an error object; only its absence
                    // counts as success.
                    if (body.error == null) {
                        return UIDataConverter.createUtcDeviceModelConverter().convertUIData(body)
                    }
                    // The server's code and message replace the -1 default; for example, code 1001
                    // and its text are what the thrown exception carries.
                    errorCode = body.error!!.code
                    errorMessage = body.error!!.message
                }
            }
            throw UTCPlatformException(errorCode, errorMessage)
        } catch (e: Exception) {
            e.printStackTrace()
            throw UTCPlatformException(errorCode, errorMessage)
        }
    }

    private fun fetchOtpTokenInternal(
        sid: String,
        webKey: String,
        mac: String,
        userName: String?,
        password: String?
    ): String? {
        try {
            var response: Response<ResponseBody>? = null;
            // V2 is used only when both credentials are non-null; if either is missing, the
            // original request is sent.
            if (userName != null && password != null) {
                response = RetrofitManager.getRetrofit()
                    .create(UtcDeviceApi::class.java)
                    .fetchOtpV2(sid, webKey, mac, userName, password)
                    .execute()
            } else {
                response = RetrofitManager.getRetrofit()
                    .create(UtcDeviceApi::class.java)
                    .fetchOtp(sid, webKey, mac)
                    .execute()
            }
            if (null != response) {
                val body = response.body()
                if (response.isSuccessful && null != body) {
                    // Returns the whole body as text; OkHttp's string() reads and closes the body,
                    // so it can be read only once.
                    return body.string()
                }
            }
            return null
        } catch (e: Exception) {
            e.printStackTrace()
            return null
        }
    }

}
