/*
 * Passes a capture success to a UI listener. execute calls onCaptureSucess when a listener was
 * given, does nothing when it is null, and always returns false.
 */
package com.ge.iVMS.business.createpicture;

import com.ge.iVMS.base.loop.BaseLoopReceiver;

public class CaptureUIReceiver extends BaseLoopReceiver {
	private OnCaptureListener mListener = null;

	public CaptureUIReceiver(OnCaptureListener listener) {
		mListener = listener;
	}

	@Override
	public boolean execute() {
		if (null != mListener) {
			mListener.onCaptureSucess();
		}

		return false;
	}

	/**
	 * 抓拍监听
	 * 
	 */
	public interface OnCaptureListener {
		public void onCaptureSucess();
	}
}
