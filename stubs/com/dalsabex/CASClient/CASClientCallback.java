// Stand-in for the cloud access (CAS) client's CASClientCallback: the callbacks of a CAS session (stream data type 1 = header, 100 = end of a playback).
package com.dalsabex.CASClient;

public interface CASClientCallback {
    void onDataCallBack(int iSessionId, int iCmdType, int iDataType, byte[] pDataBuffer, int iDataSize);

    void onMessageCallBack(int iSessionId, int iMessageType, int iErrorCode, int iCmdSerrialType, int iCmdNumber,
            int iWindowIndex);

    void onP2PStatus(int iSessionId, int iStatus);
}
