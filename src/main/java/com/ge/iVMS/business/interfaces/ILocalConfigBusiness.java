package com.ge.iVMS.business.interfaces;

/**
 * Decode preference; FilePlayBusiness.startPlay reads it through LocalConfigBusiness when it
 * creates a player.
 */
public interface ILocalConfigBusiness {
	
	/**
	 * 是否优先采用硬解
	 * @return 
	 * 		true:优先采用硬解
	 * 		false:优先采用软解
	 */
	public boolean isHardDecodeFirst();
	
	/**
	 * 设置是否优先采用硬解
	 * @param hardDecodeFirst
	 * 		true: 设置优先采用硬解
	 * 		false:设置优先采用软解
	 */
	public void setHardDecodeFirst(boolean hardDecodeFirst);
}
