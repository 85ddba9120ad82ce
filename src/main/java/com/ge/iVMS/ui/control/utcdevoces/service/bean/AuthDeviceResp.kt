/*
 * Body of the authentication reply, including its nested error code and message.
 */
package com.ge.iVMS.ui.control.utcdevoces.service.bean

data class AuthDeviceResp(
        val cproxy: String,
        val webkey: String,
        val product: String,
        val ip: String,
        val MAC: String,
        val error: CommonErrorResp
)
