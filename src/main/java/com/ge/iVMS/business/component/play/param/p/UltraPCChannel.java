/*
 * Adds a camera type and two path strings to BasePCChannel. Unlike the parent's values, these are
 * set after construction through setters. Until then, the type is -1 and both paths are empty
 * strings, not null.
 */
package com.ge.iVMS.business.component.play.param.p;

public class UltraPCChannel extends BasePCChannel{
	// 设备具体的摄像机类型
	private int channelType = -1;
	private String liveMedPath = "";
	private String liveHighPath = "";
		
	public UltraPCChannel(int channelId, int streamType){
		super(channelId, streamType);
	}
	
	public int getChannelType() {
		return channelType;
	}

	public void setChannelType(int channelType) {
		this.channelType = channelType;
	}

	public String getLiveMedPath() {
		return liveMedPath;
	}

	public void setLiveMedPath(String liveMedPath) {
		this.liveMedPath = liveMedPath;
	}

	public String getLiveHighPath() {
		return liveHighPath;
	}

	public void setLiveHighPath(String liveHighPath) {
		this.liveHighPath = liveHighPath;
	}


}
