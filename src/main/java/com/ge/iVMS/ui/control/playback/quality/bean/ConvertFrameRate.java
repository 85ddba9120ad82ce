/*
 * Pairs a frame-rate index with a display name, and gives the float for an index from a fixed
 * table.
 */
package com.ge.iVMS.ui.control.playback.quality.bean;

public class ConvertFrameRate {
	
	static final float g_fFrameRateArray[] = new float[] {
			25.000f, 1/16f, 1/8f, 1/4f, 1/2f, 1f, 2f, 4f, 6f, 8f, 10f, 12f, 16f, 20f,
			15f, 18f, 22f, 25f, 30f, 35f, 40f, 45f, 50f, 55f, 60f, 3f, 5f, 7f, 9f,
			100f, 120f, 24f, 48f 
	};
	
	private int mIndex;
	private String mName;
	
	public ConvertFrameRate(int iIndex, String sName) 
	{
		mIndex = iIndex;
		mName = sName;
	}
	
	public int getIndex()
	{
		return mIndex;
	}
	
	public String getName()
	{
		return mName;
	}
	
	/**
	 * Looks up the argument, not mIndex, so callers pass the index themselves; 5 gives 1f. Indices
	 * outside 0..32 throw ArrayIndexOutOfBoundsException.
	 */
	public float getValue(int iIndex)
	{
		return g_fFrameRateArray[iIndex];
	}
	
	public void setIndex(int iValue)
	{
		mIndex = iValue;
	}
	
	public void setName(String sName)
	{
		mName = sName;
	}
}
