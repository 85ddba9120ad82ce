/*
 * Holds capability results fetched for one device: playback transcoding resolutions guarded by
 * their own lock and returned as copies, plus success and timing-support flags kept as plain
 * fields with no locking.
 */
package com.ge.iVMS.entity;

import com.ge.iVMS.ui.control.playback.quality.bean.ConvertResolution;

/**
 * 本地设备能力
 */
public class LocalDeviceAbility
{
	// 是否获取回放转码编码能力成功
	private boolean                     mIsGetPlaybackAbilitySuccess = false;
	// 存放回放能力中的转码能力
	private ConvertResolution[]         mPlaybackConvertResolution   = null;
	// 转码锁
	private final Object                mConvertLock                 = new Object();
	
	/** 软件能力 */
	// 是否获取软件能力成功
	private boolean                     mIsGetSoftWareAbilitySuccess = false;
	
	// 是否支持对时
	private boolean                     mIsSupportTiming           = false;

	/**
	 * [存入本地设备的能力]
	 */
	public void setPlaybackConvertResolution(ConvertResolution[] aResolutions)
	{
		// Stores the caller's array reference itself; only the getter copies.
		synchronized (mConvertLock)
		{
			mPlaybackConvertResolution = aResolutions;
		}
	}
	
	/**
	 * [获取本地设备的能力]
	 */
	public ConvertResolution[] getPlaybackConvertResolution()
	{
		synchronized (mConvertLock)
		{
			// Null means no resolutions have been stored yet; callers must check before use.
			if (mPlaybackConvertResolution == null)
			{
				return null;
			}
			
			// Shallow array copy: callers can reorder or replace slots without touching the stored
			// array, but the ConvertResolution objects are shared.
			return mPlaybackConvertResolution.clone();
		}
	}
	
	/**
	 * [设置是否获取本地设备能力成功]
	 */
	public void setGetPlaybackAbilitySuccess(boolean aIsGetPlaybackAbilitySuccess)
	{
		// Set independently of setPlaybackConvertResolution and outside mConvertLock.
		mIsGetPlaybackAbilitySuccess = aIsGetPlaybackAbilitySuccess;
	}
	
	/**
	 * [是否获取本地设备能力成功]
	 */
	public boolean isGetPlaybackAbilitySuccess()
	{
		return mIsGetPlaybackAbilitySuccess;
	}
	
	/**
	 * [设置是否获取软件能力成功]
	 */
	public void setGetSoftWareAbilitySuccess(boolean aIsGetSoftWareAbilitySuccess)
	{
	    this.mIsGetSoftWareAbilitySuccess = aIsGetSoftWareAbilitySuccess;
	}
	
	/**
	 * [是否获取软件能力成功]
	 */
	public boolean isGetSoftWareAbilitySuccess()
	{
	    return mIsGetSoftWareAbilitySuccess;
	}
	
	/**
	 * [设置是否支持对时]
	 */
	public void setIsSupportTiming(boolean aIsSupportTiming)
	{
	    this.mIsSupportTiming = aIsSupportTiming;
	}
	/**
	 * [是否支持对时]
	 */
	public boolean isSupportTiming()
	{
	    return this.mIsSupportTiming;
	}
}
