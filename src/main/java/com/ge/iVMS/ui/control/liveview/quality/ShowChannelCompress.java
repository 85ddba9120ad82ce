/*
 * Serializable holder for a window's compression choices: a stream type, indices for resolution,
 * frame rate and bitrate, and a bitrate display name, with plain getters and setters and no checks
 * on the values.
 */
package com.ge.iVMS.ui.control.liveview.quality;

import java.io.Serializable;

/**
 * 描述：子窗口压缩对象<br/>
 *
 */
public class ShowChannelCompress implements Serializable
{
    /**
     * Fixed explicitly so the serialized form does not depend on an ID computed from the class.
     */
    private static final long serialVersionUID = 1L;
    /**
     * Every int field starts at 0 and the name starts empty, so a new object carries these values
     * until its setters are called.
     */
    private int mStreamType = 0; // 码流类型
    private int mResolutionIndex = 0; // 分辨率索引
    private int mFrameRateIndex = 0; // 帧率索引
    private int mBitrateIndex = 0; // 码率索引
    private String mBitrateName = ""; // 码率名称值

    public int getStreamType()
    {
        return mStreamType;
    }

    public void setStreamType(int streamType)
    {
        mStreamType = streamType;
    }

    public int getResolutionIndex()
    {
        return mResolutionIndex;
    }

    public void setResolutionIndex(int resolutionIndex)
    {
        mResolutionIndex = resolutionIndex;
    }

    public int getFrameRateIndex()
    {
        return mFrameRateIndex;
    }

    public void setFrameRateIndex(int frameRateIndex)
    {
        mFrameRateIndex = frameRateIndex;
    }

    public int getBitrateIndex()
    {
        return mBitrateIndex;
    }
    
    public void setBitrateIndex(int bitrateIndex)
    {
        mBitrateIndex = bitrateIndex;
    }
    
    public String getBitrateName()
    {
        return mBitrateName;
    }

    public void setBitrateName(String bitrateName)
    {
        this.mBitrateName = bitrateName;
    }
}
