// Stand-in for the RTSP client's RtspClientCallback: stream data (type 1 = header) and messages
// (0x100 = the playback ended).
package com.dalsabex.RtspClient;

public interface RtspClientCallback {
    void onDataCallBack(int iSessionId, int iDataType, byte[] pDataBuffer, int iDataSize, int iCmdSerrialType,
            int iCmdNumber, int iWindowIndex);

    void onMessageCallBack(int iSessionId, int iMessageType, int iErrorCode, int iCmdSerrialType, int iCmdNumber);
}
