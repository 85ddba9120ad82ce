/*
 * Adds nothing to its EZVIZ base; its own type is what makes the factory build a LiveViewPCEZVIZ
 * component for live view.
 */
package com.ge.iVMS.business.component.play.param;

import android.view.SurfaceHolder;

import com.ge.iVMS.business.component.play.param.p.EZVIZPCChannel;
import com.ge.iVMS.business.component.play.param.p.EZVIZPCDevice;
import com.ge.iVMS.business.component.play.param.p.EZVIZPCServer;

public class LiveViewPCParamEZVIZ extends BasePCParamEZVIZ {

	public LiveViewPCParamEZVIZ(SurfaceHolder surfaceHolder, EZVIZPCDevice device,EZVIZPCChannel channel, EZVIZPCServer server) {
		super(surfaceHolder, device, channel, server);
	}
}
