// Stand-in for the device SDK's ExceptionCallBack: the callback that reports a broken session (type, user id, handle).
package com.hikvision.netsdk;

public interface ExceptionCallBack {
    void fExceptionCallBack(int iType, int iUserID, int iHandle);
}
