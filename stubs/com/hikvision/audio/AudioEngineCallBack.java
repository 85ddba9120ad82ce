// Stand-in for the audio library's AudioEngineCallBack: where recorded, encoded audio goes.
package com.hikvision.audio;

public class AudioEngineCallBack {
    public interface RecordDataCallBack {
        void onRecordDataCallBack(byte[] data, int size);
    }
}
