/*
 * Adds nothing to BasePCChannel; the constructor passes both values through unchanged.
 */
package com.ge.iVMS.business.component.play.param.p;

public class EZVIZPCChannel extends BasePCChannel {

	public EZVIZPCChannel(int channelNo, int streamType) {
		super(channelNo, streamType);
	}

}
