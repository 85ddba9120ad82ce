/*
 * Base for the EZVIZ live-view and playback params, adding an EZVIZPCServer to the shared surface,
 * device and channel.
 */
package com.ge.iVMS.business.component.play.param;

import android.view.SurfaceHolder;

import com.ge.iVMS.business.component.play.param.p.EZVIZPCChannel;
import com.ge.iVMS.business.component.play.param.p.EZVIZPCDevice;
import com.ge.iVMS.business.component.play.param.p.EZVIZPCServer;

public class BasePCParamEZVIZ extends BasePCParam {
	
	private EZVIZPCServer mServer = null;

	public BasePCParamEZVIZ(SurfaceHolder surfaceHolder,EZVIZPCDevice device, EZVIZPCChannel channel,EZVIZPCServer server) {
		super(surfaceHolder, device, channel);
		this.mServer = server;
	}
	
	/**
	 * The cast matches what was stored, because this class's constructor only accepts EZVIZ device
	 * and channel types.
	 */
	public EZVIZPCDevice getPCDevice(){
		return (EZVIZPCDevice) super.getPCDevice();
	}
	
	public EZVIZPCChannel getPCChannel(){
		return (EZVIZPCChannel) super.getPCChannel();
	}
	
	public EZVIZPCServer getPCEZVIZServer(){
		return mServer;
	}
}
