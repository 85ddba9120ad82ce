package com.ge.iVMS.business.component.play.param.p;

/**
 * Channel number and stream type start at -1, but the only constructor always overwrites both.
 */
public class BasePCChannel {
	/*
	 * 流类型(主码流/子码流)
	 */
	private int mChannelStreamType = -1;
	/*
	 * 通道号
	 */
	private int mChannelNo = -1;
	/**
	 * 设备通道的基本参数
	 * @param channelId
	 */
	public BasePCChannel(int channelId, int streamType){
		// Both values are stored as given, with no range check, so -1 or any other int passes
		// through.
		mChannelNo = channelId;
		mChannelStreamType = streamType;
	}
	/**
	 * 设置码流类型
	 * @param streamType
	 */
	public void setStreamType(int streamType){
		mChannelStreamType = streamType;
	}
	/**
	 * 获取码流类型
	 * @return
	 */
	public int getStreamType(){
		return mChannelStreamType;
	}
	/**
	 * 获取通道号信息
	 * @return
	 */
	public int getChannelNo(){
		return mChannelNo;
	}
}
