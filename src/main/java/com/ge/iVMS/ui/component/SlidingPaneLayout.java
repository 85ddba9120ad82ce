package com.ge.iVMS.ui.component;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Root of the main screen: the side menu is the left pane, the content slides over it. The
 * library layout does the sliding; isOpen, openPane, closePane, setSliderFadeColor,
 * setPanelSlideListener and the nested PanelSlideListener and LayoutParams are its own.
 */
public class SlidingPaneLayout extends androidx.slidingpanelayout.widget.SlidingPaneLayout {

	public SlidingPaneLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
