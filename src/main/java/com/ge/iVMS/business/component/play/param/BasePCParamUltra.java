/*
 * Base for Ultra live-view params, adding a UtcDeviceService alongside the shared surface, device
 * and channel.
 */
package com.ge.iVMS.business.component.play.param;

import android.view.SurfaceHolder;

import com.ge.iVMS.business.component.play.param.p.UltraPCChannel;
import com.ge.iVMS.business.component.play.param.p.UltraPCDevice;
import com.ge.iVMS.ui.control.utcdevoces.service.impl.UtcDeviceService;

public class BasePCParamUltra extends BasePCParam {
	
	private UtcDeviceService mServer = null;

	public BasePCParamUltra(SurfaceHolder surfaceHolder,UltraPCDevice device, UltraPCChannel channel,UtcDeviceService server) {
		super(surfaceHolder, device, channel);
		this.mServer = server;
	}
	
	/**
	 * The constructor takes only Ultra device and channel types, so these narrowing casts always
	 * match what was stored.
	 */
	public UltraPCDevice getPCDevice(){
		return (UltraPCDevice) super.getPCDevice();
	}
	
	public UltraPCChannel getPCChannel(){
		return (UltraPCChannel) super.getPCChannel();
	}
	
	public UtcDeviceService getPCUtcServer(){
		return mServer;
	}
}
