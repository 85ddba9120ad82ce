/*
 * Resolves the raw indexes held in a StreamPara into the matching Resolution, FrameRate and
 * Bitrate objects from a ChannelAbility, for both main and sub stream. valued must run first.
 * Until then the set methods do nothing and the get methods return null. The set methods write new
 * indexes into the stored StreamPara, but the cached objects are refreshed only by the next call
 * to valued.
 */
package com.ge.iVMS.entity.channel;

import com.mobile.streamconfig.Bitrate;
import com.mobile.streamconfig.FrameRate;
import com.mobile.streamconfig.Resolution;
import com.mobile.streamconfig.StreamPara;

/**
 * 通道压缩类<br/>
 *				
 */
public class ChannelCompress {
	
	/**码流参数*/
	private StreamPara mCurStreamParam = null;
	/** 辅分辨率 */
	private Resolution mSubResolution = null;
	/** 主分辨率 */
	private Resolution mMainResolution = null;
	/** 辅帧率 */
	private FrameRate mSubFrameRate = null;
	/** 主帧率 */
	private FrameRate mMainFrameRate = null;
	/** 辅码率 */
	private Bitrate mSubBitrate = null;
	/** 主码率 */
	private Bitrate mMainBitrate = null;
	/** 是否获取到压缩参数*/
	private boolean mGetCompressSucc = false;
	
	
	/**
	 * Passes the index straight to the stored StreamPara. getResolution keeps returning the old
	 * object until valued runs again.
	 */
	public void setResolution(int streamType, int index) {
		if (mCurStreamParam == null) {
			return;
		}
		mCurStreamParam.SetResolution(streamType, index);
	}
	
	/**
	 * Only type 1 (PLAYBACK_SUBSTREAM) selects the sub value; any other type, such as 0 or 2,
	 * returns the main one.
	 */
	public Resolution getResolution(int streamType) {
		if (1 == streamType) {
			return mSubResolution;
		} else {
			return mMainResolution;
		}
	}
	
	public void setFrameRate(int streamType, int index) {
		if (mCurStreamParam == null) {
			return;
		}
		mCurStreamParam.SetFrameRate(streamType, index);
	}
	
	public FrameRate getFrameRate(int streamType) {
		if (1 == streamType) {
			return mSubFrameRate;
		} else {
			return mMainFrameRate;
		}
	}
	
	public void setBitrate(int streamType, int index) {
		if (mCurStreamParam == null) {
			return;
		}
		mCurStreamParam.SetBitrate(streamType, index);
	}
	
	public Bitrate getBitrate(int streamType) {
		if (1 == streamType) {
			return mSubBitrate;
		} else {
			return mMainBitrate;
		}
	}
	
	public StreamPara getParam() {
		return mCurStreamParam;
	}
	
	/**
	 * 输入值
	 * @param streamPara
	 * @param channelAbility
	 */
	public void valued(StreamPara streamPara, ChannelAbility channelAbility) {
		
		// Keeps the StreamPara reference itself, so the later set calls change this same object.
		this.mCurStreamParam = streamPara;
		
		// 对应分辨率值域
		int subResolutionIndex = -1;
		int mainResolutionIndex = -1;
		
		// When the sub stream is unsupported, every sub field keeps whatever an earlier call left
		// in it.
		if (channelAbility.isSupportSubStream()) {
			subResolutionIndex = streamPara.GetResolution(BaseChannel.PLAYBACK_SUBSTREAM);
			// Requires the ability's sub list to be set, because iterating a null array throws
			// NullPointerException. Entries match on getIndex, and when none matches the previous
			// resolution stays.
			for(Resolution resolution : channelAbility.getSubResolution()) {
				if (resolution.getIndex() == subResolutionIndex) {
					mSubResolution = resolution;
					break;
				}
			}
		}
		
		mainResolutionIndex = streamPara.GetResolution(BaseChannel.PLAYBACK_MAINSTREAM);
		// Same lookup for the main stream, with no support check, so the main resolution list must
		// always be set.
		for (Resolution resolution : channelAbility.getMainResolution()) {
			if (resolution.getIndex() == mainResolutionIndex) {
				mMainResolution = resolution;
				break;
			}
		}
		
		int subFrameRateIndex = -1;
		int mainFrameRateIndex = -1;
		
		// 对应主辅帧率值域
		if (channelAbility.isSupportSubStream()) { 
			subFrameRateIndex = streamPara.GetFrameRate(BaseChannel.PLAYBACK_SUBSTREAM);
			
			// Frame rates are searched only inside the matched resolution. With no match, or no
			// rate list, the lookup is skipped.
			if (mSubResolution != null && mSubResolution.getFrameRates() != null) {
				for (FrameRate frameRate : mSubResolution.getFrameRates()) {
					if (frameRate.getIndex() == subFrameRateIndex) {
						mSubFrameRate = frameRate;
						break;
					}
				}
			}
		}
		
		mainFrameRateIndex = streamPara.GetFrameRate(BaseChannel.PLAYBACK_MAINSTREAM);
		if (mMainResolution != null && mMainResolution.getFrameRates() != null) {
			for (FrameRate frameRate : mMainResolution.getFrameRates()) {
				if (frameRate.getIndex() == mainFrameRateIndex) {
					mMainFrameRate = frameRate;
					break;
				}
			}
		}
		
		int subBitrateValue = -1;
		int mainBitrateValue = -1;
		
		// 对应主辅码率值域
		if (channelAbility.isSupportSubStream()) {
			// Unlike resolutions and frame rates, the bitrate is reset first, so a failed lookup
			// always reaches the fallback below.
			mSubBitrate = null;
			subBitrateValue = streamPara.GetBitrate(BaseChannel.PLAYBACK_SUBSTREAM);
			if (mSubResolution != null && mSubResolution.getBitrates() != null) {
				for (Bitrate bitrate : mSubResolution.getBitrates()) {
					if (bitrate.getIndex() == subBitrateValue) {
						mSubBitrate = bitrate;
						break;
					}
				}
			}
			
			if (mSubBitrate == null) {
				// The fallback clears the sign bit and divides by 1024 with truncation. For
				// example, 5120 gives 5 and "5K", 1500 gives 1 and "1K", and 0x80000800 gives
				// 2048/1024 = 2 and "2K". The raw value is kept as the new Bitrate's index.
				int rateValue = (subBitrateValue & 0x7fffffff) / 1024;
				String rateName = rateValue +"K";
				mSubBitrate = new Bitrate(subBitrateValue, rateValue, rateName);
			}
		}
		
		// 当当前码率不存在时新建一个
		mMainBitrate = null;
		// Main bitrates are resolved whether or not the sub stream is supported.
		mainBitrateValue = streamPara.GetBitrate(BaseChannel.PLAYBACK_MAINSTREAM);
		if (mMainResolution != null && mMainResolution.getBitrates() != null) {
			for (Bitrate bitrate : mMainResolution.getBitrates()) {
				if (bitrate.getIndex() == mainBitrateValue) {
					mMainBitrate = bitrate;
					break;
				}
			}
		}

		// Because of this fallback, the main bitrate is never null after valued returns.
		if (mMainBitrate == null) {
			int rateValue = (mainBitrateValue & 0x7fffffff) / 1024;
			String rateName = rateValue +"K";
			mMainBitrate = new Bitrate(mainBitrateValue, rateValue, rateName);
		}
	}

	/**
	 * 设置是否已获取到压缩参数
	 * @param isGetCompressSucc
	 */
	public void setGetCompressSucc(boolean isGetCompressSucc) {
		// The flag is only stored and read back. Nothing in this class sets it.
		mGetCompressSucc = isGetCompressSucc;
	}

	/**
	 * 判断是否已获取到压缩参数
	 * @return
	 */
	public boolean isGetCompressSucc() {
		return mGetCompressSucc;
	}

}
