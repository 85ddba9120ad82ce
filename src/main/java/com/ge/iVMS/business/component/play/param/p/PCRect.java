package com.ge.iVMS.business.component.play.param.p;

/**
 * A rectangle in view pixels, given by its edges. Width and height are right minus left and
 * bottom minus top, e.g. (-540, 0, 1620, 1080) is 2160 wide and 1080 high. The edges may lie
 * outside the screen. business.play.CustomRect is the changeable form the views fill in.
 */
public class PCRect {
	protected float mLeft = 0;
	protected float mTop = 0;
	protected float mRight = 0;
	protected float mBottom = 0;

	public PCRect(float left, float top, float right, float bottom) {
		mLeft = left;
		mTop = top;
		mRight = right;
		mBottom = bottom;
	}

	public float getLeft() {
		return mLeft;
	}

	public float getTop() {
		return mTop;
	}

	public float getRight() {
		return mRight;
	}

	public float getBottom() {
		return mBottom;
	}

	public float getWidth() {
		return mRight - mLeft;
	}

	public float getHeight() {
		return mBottom - mTop;
	}
}
