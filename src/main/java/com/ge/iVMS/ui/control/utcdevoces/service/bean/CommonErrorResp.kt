/*
 * Error code and message nested in platform responses such as AuthDeviceResp.
 */
package com.ge.iVMS.ui.control.utcdevoces.service.bean

data class CommonErrorResp(val code:Int,val message: String)
