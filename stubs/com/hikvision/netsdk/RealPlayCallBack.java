// Stand-in for the device SDK's RealPlayCallBack: the live-view data callback (data type 1 = stream header, then stream data).
package com.hikvision.netsdk;

public interface RealPlayCallBack {
    void fRealDataCallBack(int iRealHandle, int iDataType, byte[] pDataBuffer, int iDataSize);
}
