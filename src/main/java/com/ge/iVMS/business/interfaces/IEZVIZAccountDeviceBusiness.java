/*
 * Server-side device list operations for the account: list all devices in pages, search by serial,
 * add with a validate code, and delete by serial.
 */
package com.ge.iVMS.business.interfaces;

import com.hikvision.shipin7sdk.bean.resp.SearchDevice;

public interface IEZVIZAccountDeviceBusiness {
    public void getAllDevicesWithServer(boolean isSearch, String pageStart);
    public SearchDevice searchDeviceWithServer(String serial);
    public boolean addDeviceWithServer(String serial, String validateCode);
    public boolean deleteDeviceWithServer(String serial);
}
