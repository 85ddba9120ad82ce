/*
 * Declares the stream-configuration operations for a channel: creating and destroying its
 * StreamConfig, fetching its abilities, switching the stream type permanently or temporarily,
 * reading and writing stream parameters, and mapping a channel to its main and sub stream values.
 */
package com.ge.iVMS.business.interfaces;

import com.ge.iVMS.entity.LocalDevice;
import com.ge.iVMS.entity.channel.BaseChannel;
import com.ge.iVMS.entity.channel.LocalChannel;

public interface IStreamConfigBusiness {
	public void createChannelStreamConfig(LocalDevice localDevice, LocalChannel localChannel);
	public void destroyChannelStreamConfig(LocalChannel localChannel);
	public void destroyAllChannelStreamConfig();
	public boolean getAbility(LocalDevice localDevice, LocalChannel localChannel);
	public boolean switchStreamType(BaseChannel channel, int streamType);
	public boolean switchStreamTypeTemp(BaseChannel channel, int streamType);
	public boolean setStreamParameter(LocalChannel channel);
	public boolean getStreamParameter(LocalChannel channel);
	public void setNotSupportSubStream(LocalChannel channel);
	// HikVision:1, EZViz:2
	public int getSubStreamValue(BaseChannel channel);
	// HikVision:0, EZViz:1
	public int getMainStreamValue(BaseChannel channel);
}
