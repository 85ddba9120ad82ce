/*
 * A ViewPager subclass that adds no behavior, only the two standard constructors for code and
 * layout inflation.
 */
package com.ge.iVMS.ui.control.images;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

/**
 * image viewpager
 */
public class ImageViewPager extends ViewPager {

	public ImageViewPager(Context context) {
		super(context);
	}

	public ImageViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
