/*
 * Lets a horizontally scrolling container report every scroll offset change to one registered
 * listener. The listener is called with the new and old offsets before the base class handles the
 * change, and nothing is called while none is set. The touch listener installed by every
 * constructor returns false, so touches fall through to the normal HorizontalScrollView scrolling.
 */
package com.ge.iVMS.ui.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HorizontalScrollView;

public class TimeBarHorizontalScrollView extends HorizontalScrollView {


    public interface TimeScrollBarScrollListener {
        void onScrollChange(int left, int top, int oldLeft, int oldTop);
    }

    /**
     * Single listener; setting a new one replaces the old, and passing null stops notifications.
     */
    private TimeScrollBarScrollListener m_oTimeScrollBarScrollListener;

    public TimeBarHorizontalScrollView(Context context) {
        super(context);
        init();
    }

    public TimeBarHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TimeBarHorizontalScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public void setTimeScrollBarScrollListener(
            TimeScrollBarScrollListener oTimeScrollBarScrollListener) {
        this.m_oTimeScrollBarScrollListener = oTimeScrollBarScrollListener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        if (this.m_oTimeScrollBarScrollListener != null) {
            this.m_oTimeScrollBarScrollListener.onScrollChange(l, t, oldl, oldt);
        }
        super.onScrollChanged(l, t, oldl, oldt);
    }

    /**
     * Returning false from the listener does not consume the event, so the scroll view's own touch
     * handling still runs.
     */
    private void init() {
        this.setOnTouchListener(new OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() != MotionEvent.ACTION_DOWN
                        && event.getAction() != MotionEvent.ACTION_UP)
                    event.getAction();
                return false;
            }
        });
    }

}
