// Stand-in for the SwipeToLoadLayout library's layout: a pull-to-refresh ViewGroup. Its children
// are the header (id swipe_refresh_header, else child 0) and the list (id swipe_target, else
// child 1). Pulling the list down past the header's height and letting go starts a refresh: the
// header's SwipeTrigger/SwipeRefreshTrigger calls follow the drag, and the listener is called.
package com.aspsine.swipetoloadlayout;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

/**
 * Only pull-to-refresh is imitated here, while the library's layout also has a load-more footer
 * (swipe_load_more_footer) with its own listener and setLoadingMore, none of which this stub has.
 */
public class SwipeToLoadLayout extends ViewGroup {
    /**
     * The drag ratio is fixed at 0.5 in this stub, while the library's layout lets setDragRatio
     * change it.
     */
    private static final float DRAG_RATIO = 0.5f;
    private static final int SCROLL_DURATION = 200;

    private View mHeaderView;
    private View mTargetView;
    private OnRefreshListener mRefreshListener;

    private boolean mRefreshEnabled = true;
    private boolean mRefreshing;
    /** How far the list is pulled down; the header's bottom edge sits there. */
    private int mOffset;

    private final int mTouchSlop;
    private float mDownY;
    private boolean mDragging;
    private ValueAnimator mScroller;

    public SwipeToLoadLayout(Context context) {
        this(context, null);
    }

    public SwipeToLoadLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeToLoadLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mHeaderView = findChild("swipe_refresh_header", 0);
        mTargetView = findChild("swipe_target", 1);
        if (mHeaderView != null) {
            // The list is drawn over the header, which shows only in the pulled gap.
            mHeaderView.bringToFront();
            if (mTargetView != null) {
                mTargetView.bringToFront();
            }
        }
    }

    /**
     * The layout lives outside the app's package, so the id is looked up by name.
     */
    private View findChild(String idName, int index) {
        int id = getResources().getIdentifier(idName, "id", getContext().getPackageName());
        View child = id != 0 ? findViewById(id) : null;
        if (child == null && index < getChildCount()) {
            child = getChildAt(index);
        }
        return child;
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        mRefreshListener = listener;
    }

    public void setRefreshEnabled(boolean enabled) {
        mRefreshEnabled = enabled;
    }

    public boolean isRefreshing() {
        return mRefreshing;
    }

    /**
     * True shows the header and starts a refresh as a pull would; false ends the refresh and
     * scrolls the header away.
     */
    public void setRefreshing(boolean refreshing) {
        if (refreshing == mRefreshing) {
            return;
        }
        if (refreshing) {
            if (!mRefreshEnabled || !(mHeaderView instanceof SwipeTrigger)) {
                return;
            }
            headerTrigger().onPrepare();
            startRefresh();
        } else {
            mRefreshing = false;
            if (mHeaderView instanceof SwipeTrigger) {
                ((SwipeTrigger) mHeaderView).onComplete();
            }
            scrollTo(0, true);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
        int height = getMeasuredHeight() - getPaddingTop() - getPaddingBottom();
        if (mHeaderView != null) {
            measureChild(mHeaderView, widthMeasureSpec, heightMeasureSpec);
        }
        if (mTargetView != null) {
            mTargetView.measure(MeasureSpec.makeMeasureSpec(Math.max(width, 0), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(Math.max(height, 0), MeasureSpec.EXACTLY));
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        int top = getPaddingTop();
        if (mHeaderView != null) {
            int headerBottom = top + mOffset;
            mHeaderView.layout(left, headerBottom - mHeaderView.getMeasuredHeight(),
                    left + mHeaderView.getMeasuredWidth(), headerBottom);
        }
        if (mTargetView != null) {
            mTargetView.layout(left, top + mOffset, left + mTargetView.getMeasuredWidth(),
                    top + mOffset + mTargetView.getMeasuredHeight());
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (!canPull()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = event.getY();
                mDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Only a downward pull while the list is at its top becomes a drag.
                if (event.getY() - mDownY > mTouchSlop && !mTargetView.canScrollVertically(-1)) {
                    startDrag(event.getY());
                }
                break;
            default:
                mDragging = false;
                break;
        }
        return mDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!canPull()) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = event.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!mDragging) {
                    if (event.getY() - mDownY <= mTouchSlop) {
                        return true;
                    }
                    startDrag(event.getY());
                }
                setOffset(Math.max(0, (int) ((event.getY() - mDownY) * DRAG_RATIO)));
                headerTrigger().onMove(mOffset, false, false);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mDragging) {
                    mDragging = false;
                    headerTrigger().onRelease();
                    if (event.getActionMasked() == MotionEvent.ACTION_UP
                            && mOffset > mHeaderView.getHeight()) {
                        startRefresh();
                    } else {
                        scrollTo(0, false);
                    }
                }
                return true;
            default:
                return true;
        }
    }

    private boolean canPull() {
        return mRefreshEnabled && !mRefreshing && mHeaderView instanceof SwipeTrigger && mTargetView != null
                && (mScroller == null || !mScroller.isRunning());
    }

    private void startDrag(float y) {
        mDragging = true;
        // The drag distance counts from where the finger passed the slop.
        mDownY = y - mTouchSlop;
        headerTrigger().onPrepare();
    }

    private SwipeTrigger headerTrigger() {
        return (SwipeTrigger) mHeaderView;
    }

    private void startRefresh() {
        mRefreshing = true;
        scrollTo(mHeaderView.getMeasuredHeight(), false);
        if (mHeaderView instanceof SwipeRefreshTrigger) {
            ((SwipeRefreshTrigger) mHeaderView).onRefresh();
        }
        if (mRefreshListener != null) {
            mRefreshListener.onRefresh();
        }
    }

    /**
     * Moves the header to the given offset; reaching 0 resets the header.
     */
    private void scrollTo(final int target, final boolean isComplete) {
        if (mScroller != null) {
            mScroller.cancel();
        }
        if (mOffset == target) {
            moveHeader(target, isComplete);
            return;
        }
        mScroller = ValueAnimator.ofInt(mOffset, target);
        mScroller.setDuration(SCROLL_DURATION);
        mScroller.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                moveHeader((Integer) animation.getAnimatedValue(), isComplete);
            }
        });
        mScroller.start();
    }

    private void moveHeader(int offset, boolean isComplete) {
        setOffset(offset);
        if (mHeaderView instanceof SwipeTrigger) {
            SwipeTrigger trigger = (SwipeTrigger) mHeaderView;
            trigger.onMove(offset, isComplete, true);
            if (offset == 0 && !mRefreshing) {
                trigger.onReset();
            }
        }
    }

    private void setOffset(int offset) {
        if (offset != mOffset) {
            mOffset = offset;
            requestLayout();
        }
    }
}
