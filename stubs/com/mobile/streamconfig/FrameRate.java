// Stand-in for the stream configuration library's FrameRate: a frame rate a resolution offers.
package com.mobile.streamconfig;

public class FrameRate {
    private final int mIndex;
    private final String mName;

    FrameRate(int index, String name) {
        mIndex = index;
        mName = name;
    }

    public int getIndex() {
        return mIndex;
    }

    public String getName() {
        return mName;
    }
}
