package com.hikvision.shipin7sdk.bean.resp;

/**
 * Answer to a device status request. Filled from the server's JSON by field name.
 */
public class DevStatus {
}
