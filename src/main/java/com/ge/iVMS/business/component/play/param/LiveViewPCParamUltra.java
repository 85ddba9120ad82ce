/*
 * Adds nothing to its Ultra base; the factory matches this exact type to build a LiveViewPCUltra,
 * while a bare BasePCParamUltra gets null.
 */
package com.ge.iVMS.business.component.play.param;

import android.view.SurfaceHolder;

import com.ge.iVMS.business.component.play.param.p.UltraPCChannel;
import com.ge.iVMS.business.component.play.param.p.UltraPCDevice;
import com.ge.iVMS.ui.control.utcdevoces.service.impl.UtcDeviceService;

public class LiveViewPCParamUltra extends BasePCParamUltra {
				
	public LiveViewPCParamUltra(SurfaceHolder surfaceHolder, UltraPCDevice device,
			UltraPCChannel channel, UtcDeviceService server) {
		super(surfaceHolder, device, channel, server);
	}
}
