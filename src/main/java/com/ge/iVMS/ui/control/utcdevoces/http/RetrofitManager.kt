package com.ge.iVMS.ui.control.utcdevoces.http

import android.content.Context
import com.ge.iVMS.app.CustomApplication
import com.ge.iVMS.app.preference.AppPreference
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Retrofit for the UTC platform API. The platform address is a setting: key
 * KEY_UTC_SERVER_ADDR in "system_config", a URL such as "https://host:port/". Replies are JSON
 * read by Gson. The instance is rebuilt when the address changes.
 */
object RetrofitManager {

    const val KEY_UTC_SERVER_ADDR = "utc_server_addr"
    private const val DEFAULT_UTC_SERVER_ADDR = "https://127.0.0.1/"

    private var mRetrofit: Retrofit? = null
    private var mBaseUrl: String? = null

    @Synchronized
    fun getRetrofit(): Retrofit {
        var baseUrl = CustomApplication.getNewApplicationContext()
            .getSharedPreferences(AppPreference.PREFERENCE_FILE_STRING, Context.MODE_PRIVATE)
            .getString(KEY_UTC_SERVER_ADDR, null)
        if (baseUrl.isNullOrEmpty()) {
            baseUrl = DEFAULT_UTC_SERVER_ADDR
        }
        // Retrofit wants the base URL to end with a slash.
        if (!baseUrl.endsWith("/")) {
            baseUrl += "/"
        }
        val retrofit = mRetrofit
        if (retrofit != null && baseUrl == mBaseUrl) {
            return retrofit
        }
        return Retrofit.Builder()
            .baseUrl(baseUrl)
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .also {
                mRetrofit = it
                mBaseUrl = baseUrl
            }
    }
}
