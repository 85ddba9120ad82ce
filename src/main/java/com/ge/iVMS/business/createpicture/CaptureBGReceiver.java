/*
 * Runs a capture on the given SurfaceView through either the live-view or the playback
 * PlayBusiness instance, chosen once in the constructor. execute performs the capture and always
 * returns false.
 */
package com.ge.iVMS.business.createpicture;

import android.view.SurfaceView;

import com.ge.iVMS.base.loop.BaseLoopReceiver;
import com.ge.iVMS.business.play.invoker.PlayBusiness;

public class CaptureBGReceiver extends BaseLoopReceiver {
	private SurfaceView mSurfaceView = null;
	private boolean mIsLiveView = false;

	public CaptureBGReceiver(SurfaceView surfaceView, boolean isLiveView) {
		mSurfaceView = surfaceView;
		mIsLiveView = isLiveView;
	}

	@Override
	public boolean execute() {
		if (mIsLiveView) {
			PlayBusiness.getLiveViewInstance().capture(mSurfaceView);
		} else {
			PlayBusiness.getPlaybackInstance().capture(mSurfaceView);
		}

		return false;
	}

}
