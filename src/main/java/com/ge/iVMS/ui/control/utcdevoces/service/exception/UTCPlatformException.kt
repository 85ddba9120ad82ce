/*
 * Carries a platform error code and an optional server message, and turns them into display text
 * using the app's string resources.
 */
package com.ge.iVMS.ui.control.utcdevoces.service.exception

import android.content.Context
import com.ge.iVMS.R

class UTCPlatformException(var errorCode: Int,
                           private val errorMessage: String?) : Exception() {

    /**
     * Code -1 always gives the not-reachable text, even when a message exists. Otherwise the
     * message wins; without one, code 401 gives the kErrorCode string, a space and 401.
     */
    fun getErrorMessage(context: Context): String {
        if (errorCode == UTCPlatformErrorCode.ERROR_CODE_NETWORK_ERROR) {
            return context.getString(R.string.kErrorNetworkNotReachable)
        }
        return errorMessage ?: context.getString(R.string.kErrorCode) + " " + errorCode
    }


}
