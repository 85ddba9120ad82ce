/*
 * Sends a single remote key press to a local device. Each call first logs in through
 * LocalDeviceBusiness, then passes the key code to the network SDK. Any failure stores the SDK's
 * last error code in AppErrorManager.
 */
package com.ge.iVMS.business.localdevice;

import com.ge.iVMS.base.error.AppErrorManager;
import com.ge.iVMS.business.interfaces.IRemoteControlBusiness;
import com.ge.iVMS.entity.LocalDevice;
import com.hikvision.netsdk.HCNetSDK;

public class RemoteControlBusiness implements IRemoteControlBusiness
{
    private static IRemoteControlBusiness mSingleton = null;

    public synchronized static IRemoteControlBusiness getInstance()
    {
        if (null == mSingleton)
        {
            mSingleton = new RemoteControlBusiness();
        }
        return mSingleton;
    }

    private RemoteControlBusiness()
    {

    }

    @Override
    public boolean Control(LocalDevice mLocalDevice, int keyCode)
    {
    	// Logging in first is needed because the click is sent with the device's user ID from that
    	// session.
    	if (!LocalDeviceBusiness.getInstance().login(mLocalDevice))
        {
            // 设置登录错误码
            int loginError = HCNetSDK.getInstance().NET_DVR_GetLastError();
            AppErrorManager.getInstance().setLastError(loginError);
            
            return false;
        }       
        
        boolean bRet = false;
        // only key codes 12 to 18 are sent to the device
        switch (keyCode)
		{
			case 12:
				bRet = HCNetSDK.getInstance().NET_DVR_ClickKey(mLocalDevice.getUserID(), keyCode);
				break;
			case 13:
				bRet = HCNetSDK.getInstance().NET_DVR_ClickKey(mLocalDevice.getUserID(), keyCode);
				break;
			case 14:
				bRet = HCNetSDK.getInstance().NET_DVR_ClickKey(mLocalDevice.getUserID(), keyCode);
				break;
			case 15:
				bRet = HCNetSDK.getInstance().NET_DVR_ClickKey(mLocalDevice.getUserID(), keyCode);
				break;
			case 16:
				bRet = HCNetSDK.getInstance().NET_DVR_ClickKey(mLocalDevice.getUserID(), keyCode);
				break;
			case 17:
				bRet = HCNetSDK.getInstance().NET_DVR_ClickKey(mLocalDevice.getUserID(), keyCode);
				break;
			case 18:
				bRet = HCNetSDK.getInstance().NET_DVR_ClickKey(mLocalDevice.getUserID(), keyCode);
				break;
			// Any other key code leaves bRet false, so the caller gets false and the SDK's current
			// last error is still recorded below.
			default:
				break;
		}
        
        // Records the SDK error for callers that read AppErrorManager after a false result.
        if (bRet == false)
        {
            int loginError = HCNetSDK.getInstance().NET_DVR_GetLastError();
            AppErrorManager.getInstance().setLastError(loginError);
        }
    
        return bRet;
    }
}
