package com.ge.iVMS.ui.component.wheel;

import android.content.Context;
import android.util.AttributeSet;

import com.ge.iVMS.ui.control.liveview.PTZControl;

/**
 * One digit wheel of the PTZ preset picker. It is a WheelView that also takes the PTZ screen's
 * finish listener, which only wants to know when a scroll has come to rest.
 */
public class NumberPicker extends WheelView {

	public NumberPicker(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * The listener is told after every scroll of this wheel, once it rests on an item.
	 */
	public void addScrollingListener(final PTZControl.OnPickerFinishedListener listener) {
		addScrollingListener(new OnWheelScrollListener() {
			@Override
			public void onScrollingStarted(WheelView wheel) {
			}

			@Override
			public void onScrollingFinished(WheelView wheel) {
				listener.onScrollingFinished();
			}
		});
	}
}
