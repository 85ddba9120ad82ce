/*
 * Serializable holder for a channel's playback stream settings: a stream type, resolution, frame
 * rate and bitrate indices, and a bitrate label. It only stores values, and nothing here checks
 * the indices.
 */
package com.ge.iVMS.ui.control.playback.quality;

import java.io.Serializable;

public class PlaybackShowChannelCompress implements Serializable {
	/**
	 * Changing this id makes instances serialized under the old id fail to deserialize.
	 */
	private static final long serialVersionUID = 10L;
	
	/**
	 * Fields start at 0 and empty text, so a new instance reads as index 0 everywhere until set.
	 */
	private int mStreamType = 0;
	private int mResolutionIndex = 0;
	private int mFrameRateIndex = 0;
	private int mBitrateIndex = 0;
	private String mBitrateName = "";
	
	public int getPlaybackStreamType() {
		return mStreamType;
	}
	public void setPlaybackStreamType(int inType) {
		mStreamType = inType;
	}
	
	public int getResolutionIndex() {
		return mResolutionIndex;
	}
	public void setResolutionIndex(int inResolutionIndex) {
		mResolutionIndex = inResolutionIndex;
	}
	
	public int getFrameRateIndex() {
		return mFrameRateIndex;
	}
	public void setFrameRateIndex(int inFrameRateIndex) {
		mFrameRateIndex = inFrameRateIndex;
	}
	
	public int getBitrateIndex() {
		return mBitrateIndex;
	}
	public void setBitrateIndex(int inBitrateIndex) {
		mBitrateIndex = inBitrateIndex;
	}
	
	public String getBitrateName() {
		return mBitrateName;
	}
	public void setBitrateName(String inBitrateName) {
		mBitrateName = inBitrateName;
	}
}
