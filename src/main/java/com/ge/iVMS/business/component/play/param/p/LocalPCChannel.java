/*
 * Adds a channel type to BasePCChannel; the number and stream type go to the parent. The type is
 * fixed at construction, since there is no setter.
 */
package com.ge.iVMS.business.component.play.param.p;

public class LocalPCChannel extends BasePCChannel {
	/*
	 * 通道类型(视频或者抓拍通道)
	 */
	private int mChannelType = -1;
	
	/**
	 * 硬盘回看的通道参数
	 * @param channelId
	 */
	public LocalPCChannel(int channelType, int channelId, int streamType){
		super(channelId, streamType);
		// This is set after super(), because Java requires the super call first.
		mChannelType = channelType;
	}
	
	/**
	 * 获取通道类型
	 * int 视频或者抓拍通道
	 * @return
	 */
	public int getChannelType(){
		return mChannelType;
	}
}
