// Stand-in for the device SDK's VoiceDataCallBack: the voice-talk callback that carries the device's audio.
package com.hikvision.netsdk;

public interface VoiceDataCallBack {
    void fVoiceDataCallBack(int iVoiceComHandle, byte[] pDataBuffer, int iDataSize, int iAudioFlag);
}
