package com.hikvision.shipin7sdk.bean.resp;

/**
 * Answer to a registration. Filled from the server's JSON by field name.
 */
public class RegisterRespInfo {
}
