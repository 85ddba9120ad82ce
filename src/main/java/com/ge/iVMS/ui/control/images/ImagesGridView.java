/*
 * A GridView that reports the full height of all its rows instead of scrolling, so each grid can
 * be laid out whole inside an expandable list row.
 */
package com.ge.iVMS.ui.control.images;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class ImagesGridView extends GridView {

	public ImagesGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Calculate entire height by providing a very large height hint.
		int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
				MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, expandSpec);
	}
}
