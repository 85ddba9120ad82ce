/*
 * Holds a Toolbar between left and right arrow images and fades the arrows as the toolbar scrolls.
 * findViews must run after the children are inflated, since the getters return null until then. It
 * also installs the scroll callback that the toolbar calls on layout.
 */
package com.ge.iVMS.ui.component;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.ge.iVMS.R;

public class ToolbarContainer extends RelativeLayout {

	private ImageView mToolBarLeftControler;
	private ImageView mToolBaRightControler;
	private Toolbar mToolbar = null;

	public ToolbarContainer(Context loContext, AttributeSet loAttrs) {
		super(loContext, loAttrs);
	}

	public ToolbarContainer(Context loContext) {
		super(loContext);
	}

	public ToolbarContainer(Context loContext, AttributeSet loAttrs, int loDefStyle) {
		super(loContext, loAttrs, loDefStyle);
	}

	public void findViews() {
		mToolBarLeftControler = (ImageView) ToolbarContainer.this
				.findViewById(R.id.base_toolbar_container_arrowleft);
		mToolBaRightControler = (ImageView) ToolbarContainer.this
				.findViewById(R.id.base_toolbar_container_arrowright);
		mToolbar = (Toolbar) ToolbarContainer.this.findViewById(R.id.base_toolbar);
		mToolbar.setOnScrollCallBack(new Toolbar.ScrollCallBack() {
			@Override
			public void onScroll(int loX, int loY, int loRange) {
				Drawable mLeftDrawable = mToolBarLeftControler.getBackground();
				// Left alpha rises and right alpha falls with loX / loRange. With range 300 and
				// loX 150, both become (int) 127.5 = 127.
				mLeftDrawable.setAlpha((int) (255 * ((double) (loX * 1.0) / loRange)));
				Drawable mRightDrawable = mToolBaRightControler.getBackground();
				mRightDrawable.setAlpha((int) (255 * (1 - (double) (loX * 1.0) / loRange)));
			}
		});
	}

	public Toolbar getToolbar()
	{
		return mToolbar;
	}
	public ImageView getToolBarLeftControler() {
		return this.mToolBarLeftControler;
	}

	public ImageView getToolBarRightControler() {
		return this.mToolBaRightControler;
	}
}
