/*
 * Callback pair marking when a wheel starts and stops scrolling.
 */
package com.ge.iVMS.ui.component.wheel;

public interface OnWheelScrollListener {
	
	void onScrollingStarted(WheelView wheel);
	
	void onScrollingFinished(WheelView wheel);
	
}
