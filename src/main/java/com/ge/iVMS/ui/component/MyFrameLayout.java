package com.ge.iVMS.ui.component;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * FrameLayout that reports its own size changes, so the hosted fragments can re-measure their
 * windows after a rotation or a keyboard resize.
 */
public class MyFrameLayout extends FrameLayout {

	private OnSizeChangedListener mOnSizeChangedListener;

	public interface OnSizeChangedListener {
		void onSizeChanged(int w, int h, int oldw, int oldh);
	}

	public MyFrameLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Only one listener is kept; a new one replaces the previous one.
	 */
	public void setOnSizeChangedListener(OnSizeChangedListener listener) {
		mOnSizeChangedListener = listener;
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		if (mOnSizeChangedListener != null) {
			mOnSizeChangedListener.onSizeChanged(w, h, oldw, oldh);
		}
	}
}
