/*
 * Wraps one PTZ control request as a BaseLoopReceiver task. The constructor captures the surface,
 * stop flag, command and speed. execute passes them to the live-view PlayBusiness ptzCtrl call and
 * returns its result.
 */
package com.ge.iVMS.business.liveview.ptz;

import android.view.SurfaceView;

import com.ge.iVMS.base.error.AppErrorManager;
import com.ge.iVMS.base.loop.BaseLoopReceiver;
import com.ge.iVMS.business.play.invoker.PlayBusiness;

public class PTZBGReceiver extends BaseLoopReceiver{
	private SurfaceView mSurfaceView = null;
	private boolean mIsStop = false;
	private int mCommand = -1;
	private int mSpeed = 0;
	private OnPTZListener mListener = null;
	
	public PTZBGReceiver(SurfaceView surfaceView, boolean isStop, int command, int speed, OnPTZListener listener) {
		super();
		mSurfaceView = surfaceView;
		mIsStop = isStop;
		mCommand = command;
		mSpeed = speed;
		mListener = listener;
	}

	@Override
	public boolean execute() {
		boolean result = PlayBusiness.getLiveViewInstance().ptzCtrl(mSurfaceView, mIsStop, mCommand, mSpeed);
		if (null != mListener) {
			// The listener hears the outcome whether or not the call succeeded. It gets the result
			// flag and the app's current last error.
			mListener.onPTZSuccess(mCommand, mIsStop, result, AppErrorManager.getInstance().getLastError());
		}
		
		return result;
	}
	
    public interface OnPTZListener{
    	public void onPTZSuccess(int command, boolean stop, boolean result, int errorCode);
    }
}
