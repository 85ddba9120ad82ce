/*
 * Pairs a bitrate index with its value from a fixed table and a display name. The String
 * constructor parses the index and derives both the value and the name from the table.
 */
package com.ge.iVMS.ui.control.playback.quality.bean;

public class ConvertBitrate {
	
	/**
	 * Shared table indexed by position; it holds the same numbers as the table in
	 * ConvertStreamPara.
	 */
	static final int g_iBitrateArray[] = new int[] {
			0, 16, 32, 48, 64, 80, 96, 128, 160, 192, 224, 256, 320, 384, 448, 512, 640, 768, 896,
			1024, 1280, 1536, 1792, 2048, 3072, 4096, 8192, 16384, 6144, 10240, 12288
	};
	
	private int mIndex;
	private int mValue;
	private String mName;
	
	public ConvertBitrate()
	{
		
	}
	
	public ConvertBitrate(int iIndex, int iValue, String sName)
	{
		mIndex = iIndex;
		mValue = iValue;
		mName = sName;
	}
	
	public ConvertBitrate(String sValue)
	{
		// For "7", the index is 7, the value is 128 and the name is "128K". Text that is not a
		// number throws NumberFormatException, and an index outside 0..30 throws
		// ArrayIndexOutOfBoundsException.
		mIndex = Integer.valueOf(sValue);
		mValue = GetBitrateValue(Integer.valueOf(sValue));
		mName = GetBitrateValue(Integer.valueOf(sValue)) + "K";
	}
	
	public int getIndex()
	{
		return mIndex;
	}
	
	public int getValue()
	{
		return mValue;
	}
	
	public String getName()
	{
		return mName;
	}
	
	public void setIndex(int iValue)
	{
		mIndex = iValue;
	}
	
	public void setValue(int iValue) 
	{
		mValue = iValue;
	}
	
	public void setName(String sName)
	{
		mName =sName;
	}
	
	private int GetBitrateValue(int iIndex)
	{
		return g_iBitrateArray[iIndex];
	}
}
