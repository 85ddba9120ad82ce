package com.ge.iVMS.business.play;

import com.ge.iVMS.business.component.play.param.p.PCRect;

/**
 * The play component's rectangle with a setter, so a view can keep one object and update it while
 * the user zooms. It starts as an empty rectangle at 0,0.
 */
public class CustomRect extends PCRect {

    public CustomRect() {
        super(0, 0, 0, 0);
    }

    public void setValue(float left, float top, float right, float bottom) {
        mLeft = left;
        mTop = top;
        mRight = right;
        mBottom = bottom;
    }
}
