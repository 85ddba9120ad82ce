// Stand-in for the stream configuration library's StreamPara: resolution, frame rate and bitrate indexes of the main (0) and sub (1) stream.
package com.mobile.streamconfig;

public class StreamPara {
    private final int[] mResolution = new int[2];
    private final int[] mFrameRate = new int[2];
    private final int[] mBitrate = new int[2];

    public int GetResolution(int streamType) {
        return mResolution[streamType];
    }

    public void SetResolution(int streamType, int index) {
        mResolution[streamType] = index;
    }

    public int GetFrameRate(int streamType) {
        return mFrameRate[streamType];
    }

    public void SetFrameRate(int streamType, int index) {
        mFrameRate[streamType] = index;
    }

    public int GetBitrate(int streamType) {
        return mBitrate[streamType];
    }

    public void SetBitrate(int streamType, int index) {
        mBitrate[streamType] = index;
    }
}
