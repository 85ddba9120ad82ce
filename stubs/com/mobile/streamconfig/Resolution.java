// Stand-in for the stream configuration library's Resolution: a resolution a stream offers, with its frame rates and bitrates.
package com.mobile.streamconfig;

public class Resolution {
    private final int mIndex;
    private final String mName;
    private final FrameRate[] mFrameRates;
    private final Bitrate[] mBitrates;

    Resolution(int index, String name, FrameRate[] frameRates, Bitrate[] bitrates) {
        mIndex = index;
        mName = name;
        mFrameRates = frameRates;
        mBitrates = bitrates;
    }

    public int getIndex() {
        return mIndex;
    }

    public String getName() {
        return mName;
    }

    public FrameRate[] getFrameRates() {
        return mFrameRates.clone();
    }

    public Bitrate[] getBitrates() {
        return mBitrates.clone();
    }
}
