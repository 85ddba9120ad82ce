/*
 * Holds the error code that marks the platform as not reachable.
 */
package com.ge.iVMS.ui.control.utcdevoces.service.exception

object UTCPlatformErrorCode {
    const val ERROR_CODE_NETWORK_ERROR = -1
}
