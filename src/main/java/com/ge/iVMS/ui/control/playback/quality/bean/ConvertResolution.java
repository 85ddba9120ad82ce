/*
 * Describes one resolution option: its index and name, the frame rates and bitrates offered with
 * it, and a max and min bitrate. It only stores what it is given, and the setters replace fields
 * one at a time with no check that they agree.
 */
package com.ge.iVMS.ui.control.playback.quality.bean;

public class ConvertResolution {
	private int mIndex;
	private String mName;
	private ConvertFrameRate[] mFrameRates;
	private ConvertBitrate[] mBitrates;
	private int mMaxBitrate;
	private int mMinBitrate;
	
	/**
	 * Leaves both arrays null and the numbers at 0, so getFrameRates and getBitrates return null
	 * until the setters run.
	 */
	public ConvertResolution()
	{
		
	}
	
	public ConvertResolution(int iIndex, String sName, ConvertFrameRate[] oFrameRates, ConvertBitrate[] oBitrates, int iMaxBitrate, int iMinBitrate) 
	{
		mIndex = iIndex;
		mName = sName;
		// The arrays are kept as passed, so later edits by the caller show through the getters.
		mFrameRates = oFrameRates;
		mBitrates = oBitrates;
		// Max and min are stored as given and are not checked against each other or against
		// mBitrates.
		mMaxBitrate = iMaxBitrate;
		mMinBitrate = iMinBitrate;
	}
	
	public String getName()
	{
		return mName;
	}
	
	public int getIndex()
	{
		return mIndex;
	}
	
	public ConvertFrameRate[] getFrameRates()
	{
		return mFrameRates;
	}
	
	public ConvertBitrate[] getBitrates()
	{
		return mBitrates;
	}
	
	public int getMaxBitrate()
	{
		return mMaxBitrate;
	}
	
	public int getMinBitrate()
	{
		return mMinBitrate;
	}
	
	public void setIndex(int iIndex)
	{
		mIndex = iIndex;
	}
	
	public void setName(String sName)
	{
		mName = sName;
	}
	
	public void setFrameRates(ConvertFrameRate[] oRates)
	{
		mFrameRates = oRates;
	}
	
	public void setBitrates(ConvertBitrate[] oRates)
	{
		mBitrates = oRates;
	}
	
	public void setMaxBitrate(int iValue)
	{
		mMaxBitrate = iValue;
	}
	
	public void setMinBitrate(int iValue)
	{
		mMinBitrate = iValue;
	}
}
