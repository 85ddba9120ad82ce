/*
 * Holds the resolution, frame rate and bitrate chosen for a stream as ints. The bitrate int is
 * either an index into a fixed table or, with its top bit set, a custom value. setBitrateValue
 * encodes a plain bitrate this way, and getBitrateValue decodes it.
 */
package com.ge.iVMS.ui.control.playback.quality.bean;

public class ConvertStreamPara {
	private int mConvertResolution;
	private int mConvertFrameRate;
	private int mConvertBitrate;
	private static final int[] mBitrateArray = new int[]{
		    0, 16, 32, 48, 64, 80, 96, 128, 160, 192, 224, 256, 320, 384, 448, 512, 640, 768, 896,
		    1024, 1280, 1536, 1792, 2048, 3072, 4096, 8192, 16384, 6144, 10240, 12288
		};
	
	
	public ConvertStreamPara()
	{
		
	}
	
	public ConvertStreamPara(int iResolution, int iFrameRate, int iBitrate)
	{
		mConvertResolution = iResolution;
		mConvertFrameRate = iFrameRate;
		mConvertBitrate = iBitrate;
	}
	
	public int getResolutionIndex()
	{
		return mConvertResolution;
	}
	
	public void setResolution(int index)
	{
		mConvertResolution = index;
	}
	
	public int getFrameRateIndex()
	{
		return mConvertFrameRate;
	}
	
	public void setFrameRate(int index)
	{
		mConvertFrameRate = index;
	}
	
	public int getBitrateIndex()
	{
		return mConvertBitrate;
	}
	
	public void setBitrate(int index)
	{
		mConvertBitrate = index;
	}
	
	public int getBitrateValue()
	{
		int bitrateIndex = getBitrateIndex();
		// A set high bit marks a custom bitrate stored as value * 1024
		if ((bitrateIndex & 0x80000000) != 0)
		{
			bitrateIndex &= 0x7fffffff;
			return bitrateIndex/1024;
		}
		else
		{
			// An index past the end of the table gives 0 instead of throwing.
			if (bitrateIndex >= 0 && bitrateIndex < mBitrateArray.length)
			{
				return mBitrateArray[bitrateIndex];
			}
			else
			{
				return 0;
			}
		}
		
	}
	
	public void setBitrateValue(int iBitrate)
	{
		// Starts from the custom encoding and replaces it only if the value is found in the table.
		// For example, 128 becomes index 7, while 100 becomes 0x80000000 | 102400, which
		// getBitrateValue turns back into 100.
		int i = 0x80000000;
		i |= (iBitrate * 1024);
		// The first match wins, so 0 is stored as index 0.
		for (int j = 0; j < mBitrateArray.length; j++)
		{
			if (mBitrateArray[j] == iBitrate)
			{
				i = j;
				break;
			}
		}
		setBitrate(i);
	}
}
