/*
 * Callback reporting that a wheel's value moved from oldValue to newValue.
 */
package com.ge.iVMS.ui.component.wheel;

public interface OnWheelChangedListener {
	
	void onChanged(WheelView wheel, int oldValue, int newValue);
	
}
