package com.hikvision.shipin7sdk.bean.resp;

/**
 * Answer to adding a device. Filled from the server's JSON by field name.
 */
public class AddData {
}
