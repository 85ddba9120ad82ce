/*
 * Base for the 4500 live-view and playback params. It expects LocalPCDevice and LocalPCChannel
 * objects and carries an optional heat-data listener.
 */
package com.ge.iVMS.business.component.play.param;

import android.view.SurfaceHolder;

import com.ge.iVMS.business.component.play.param.p.BasePCChannel;
import com.ge.iVMS.business.component.play.param.p.BasePCDevice;
import com.ge.iVMS.business.component.play.param.p.LocalPCChannel;
import com.ge.iVMS.business.component.play.param.p.LocalPCDevice;
import com.ge.iVMS.business.component.play.pc.IPlayComponent;

public class BasePCParam4500 extends BasePCParam {
	
	/**
	 * 回调接口
	 */
	private IPlayComponent.OnHeatDataPCListener callback = null;

	public BasePCParam4500(SurfaceHolder surfaceHolder, BasePCDevice device,
			BasePCChannel channel) {
		super(surfaceHolder, device, channel);
	}
	
	/**
	 * The constructor accepts any BasePCDevice, but this cast throws ClassCastException if a
	 * non-local device was stored; the channel getter below behaves the same way.
	 */
	public LocalPCDevice getPCDevice(){
		return (LocalPCDevice) super.getPCDevice();
	}
	
	public LocalPCChannel getPCChannel(){
		return (LocalPCChannel) super.getPCChannel();
	}

	public IPlayComponent.OnHeatDataPCListener getCallback() {
		return callback;
	}

	public void setCallback(IPlayComponent.OnHeatDataPCListener callback) {
		this.callback = callback;
	}
}
