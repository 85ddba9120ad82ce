// Stand-in for the device SDK's PlaybackCallBack: the playback data callback (data type 1 = stream header, then stream data).
package com.hikvision.netsdk;

public interface PlaybackCallBack {
    void fPlayDataCallBack(int iPlayHandle, int iDataType, byte[] pDataBuffer, int iDataSize);
}
