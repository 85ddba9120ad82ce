// Stand-in for the stream configuration library's Bitrate: a bitrate a resolution offers.
package com.mobile.streamconfig;

public class Bitrate {
    private final int mIndex;
    private final String mName;

    /**
     * @param value the bitrate in Kbps, which the name already says
     */
    public Bitrate(int index, int value, String name) {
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
