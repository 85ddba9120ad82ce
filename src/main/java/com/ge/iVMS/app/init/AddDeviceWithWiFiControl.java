/*
 * Constructing this initialises the ConfigDeviceWiFiBusiness singleton with the given context; it
 * keeps no state of its own.
 */
package com.ge.iVMS.app.init;

import android.content.Context;

import com.ge.iVMS.business.localdevice.ConfigDeviceWiFiBusiness;

public class AddDeviceWithWiFiControl {

    public  AddDeviceWithWiFiControl(Context context)
    {
        init(context);
    }
    private void init(Context context)
    {
        ConfigDeviceWiFiBusiness.getInstance().init(context);
    }

}
