/*
 * Logs a device in on whatever thread runs it. Only when login succeeds does it refresh the
 * channel names in the background and then schedule a delayed logout through LocalDeviceBusiness.
 */
package com.ge.iVMS.business.localdevice;

import com.ge.iVMS.entity.LocalDevice;

/**
 * 子线程登录设备
 * @see LoginDeviceRunnable
 */
public class LoginDeviceRunnable implements Runnable {

    LocalDevice mLocalDevice;

    public LoginDeviceRunnable(LocalDevice localDevice){
        mLocalDevice = localDevice;
    }

    @Override
    public void run() {
        boolean result = LocalDeviceBusiness.getInstance().login(mLocalDevice);
        if( result ) {
            LocalDeviceBusiness.getInstance().requestToUpdateChannelNameBG(mLocalDevice);
            LocalDeviceBusiness.getInstance().logoutDelay( mLocalDevice );
        }
    }
}
