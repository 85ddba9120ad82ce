/*
 * Adds no fields to its base; the factory picks LiveViewPC4500 because of this exact type.
 */
package com.ge.iVMS.business.component.play.param;

import android.view.SurfaceHolder;

import com.ge.iVMS.business.component.play.param.p.LocalPCChannel;
import com.ge.iVMS.business.component.play.param.p.LocalPCDevice;

public class LiveViewPCParam4500 extends BasePCParam4500 {

	public LiveViewPCParam4500(SurfaceHolder surfaceHolder, LocalPCDevice device, LocalPCChannel channel) {
		super(surfaceHolder, device, channel);
	}
}
