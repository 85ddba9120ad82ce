/*
 * Stores the main- and sub-stream resolution arrays, each guarded by its own lock so the two can
 * be set and read independently. The getters return copies of the arrays. The support and
 * ability-fetched flags are plain unsynchronized booleans, defaulting to sub-stream supported and
 * ability not fetched.
 */
package com.ge.iVMS.entity.channel;

import com.mobile.streamconfig.Resolution;

/**
 * 通道能力<br/>
 *				
 */
public class ChannelAbility {
	
	/** 主码流分辨率*/
	private Resolution[] mMainResolution = null;
	/** 主码流分辨率锁 */
	private final Object mMainLock = new Object();
	/** 辅码流分辨率*/
	private Resolution[] mSubResolution = null;
	/** 辅码流分辨率锁 */
	private final Object mSubLock = new Object();
	/**是否支持辅码流*/
	private boolean mIsSupportSub = true;
	/**是否获取到能力集*/
	private boolean mIsGetAbilitySuccess = false;
	
	public void setMainResolution(Resolution[] mainResolution) {
		synchronized (mMainLock) {
			// The array reference is stored as given. Only the getter makes a copy.
			this.mMainResolution = mainResolution;
		}
	}
	
	public Resolution[] getMainResolution() {
		synchronized (mMainLock) {
			// Returns null until a list has been set, so callers must handle null before
			// iterating.
			if (mMainResolution == null) {
				return null;
			}
			
			// This is a shallow copy: callers can reorder or replace slots without affecting the
			// stored array, but the Resolution objects are shared.
			return (Resolution[]) mMainResolution.clone();
		}
	}
	
	public void setSubResolution(Resolution[] subResolution) {
		synchronized (mSubLock) {
			this.mSubResolution = subResolution;
		}
	}
	
	public Resolution[] getSubResolution() {
		synchronized (mSubLock) {
			if (mSubResolution == null) {
				return null;
			}
			return (Resolution[]) mSubResolution.clone();
		}
	}

	/**
	 * 设置是否支持辅码流
	 * @param isSupportSub
	 */
	public void setSupportSubStream(boolean isSupportSub) {
		mIsSupportSub = isSupportSub;
	}
	
	/**
	 * 是否支持辅码流
	 * @return
	 */
	public boolean isSupportSubStream() {
		return mIsSupportSub;
	}

	/**
	 * 设置获取到能力集
	 * @param isGetAbilitySuccess
	 */
	public void setGetAbilitySuccess(boolean isGetAbilitySuccess) {
		mIsGetAbilitySuccess = isGetAbilitySuccess;
	}

	/**
	 * 是否获取到能力集
	 * @return
	 */
	public boolean isGetAbilitySuccess() {
		return mIsGetAbilitySuccess;
	}

}
