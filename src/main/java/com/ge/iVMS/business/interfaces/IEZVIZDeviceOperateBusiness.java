/*
 * Device operations for cloud devices: fetch an operation code or the stream password, check the
 * LAN, and supply a password on request through a listener.
 */
package com.ge.iVMS.business.interfaces;

import com.ge.iVMS.entity.EZVIZDevice;

public interface IEZVIZDeviceOperateBusiness {
    interface IRequestDeviceStreamPwdListener {
        String requestPwd(EZVIZDevice mDevice);
    }
	void setRequestPwdListener(IRequestDeviceStreamPwdListener listener);

    boolean getOperationCode(EZVIZDevice mDevice);
	boolean getDeviceStreamPwd(EZVIZDevice mDevice);
	void checkLan(EZVIZDevice mDevice);

}
