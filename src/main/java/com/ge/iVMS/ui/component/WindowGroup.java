/*
 * Hosts grid-arranged PlayItemContainer children across horizontally adjacent screens, each one
 * screen width wide, and turns raw touch streams into page swipes, long-press drags that reorder
 * windows, and single or double taps. onTouchEvent passes each event through up to three handlers
 * in a fixed order: upDownMoveWindow, then switchScreen, then clickAction. They share mClickMode,
 * so whichever claims a gesture first blocks the other for the rest of it, and mClickMode goes
 * back to NOMAL on up or cancel. onLayout rebuilds mItemViewList, which hit testing, drag
 * replacement and click handling all read, so these depend on a prior layout pass. A single tap is
 * deferred by a posted task so that a second tap within the double-click window can claim the
 * gesture instead.
 */
package com.ge.iVMS.ui.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.SoundEffectConstants;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Scroller;

import com.ge.iVMS.R;
import com.ge.iVMS.app.CustomApplication;
import com.ge.iVMS.base.CustomLog;

import java.util.ArrayList;

/**
 * 该类用来实现直播大画面播放将多个直播窗口放置在ViewGroup中，实现多画面播窗口功能。
 * 画面组代表当前多个多路直播画面的模式：
 * 
 * 1. 画面间的左右滑动来实现多个屏之间的切换；
 * 2. 画面间的长按上下移动来实现修改多个窗口的排序。
 */
public class WindowGroup extends FrameLayout {
    public static final String TAG = "WindowGroup";
    /**一画面的时候 */
    public static final int WINDOW_MODE_ONE = 1;
    /**二画面的时候 */
    public static final int WINDOW_MODE_TWO = 2;
    /**三画面的时候 */
    public static final int WINDOW_MODE_THREE = 3;
    /**四画面的时候 */
    public static final int WINDOW_MODE_FOUR = 4;
    
    /**屏滚动时间*/
    private static final int SCROLL_SCREEN_TIME = 200;
    /**认为单击的滑动阈值*/
    private static final int TOUCH_SLOP = 20;
    /**滑动切换屏时的阈值*/
    private static final int SWITCH_PAGE_SLOP = 60;
    /**长按时间*/
    private static final long LONG_PRESSED_TIME = 300;

    /**双击时间时限*/
    private static final int DOUBLE_CLICK_TIME = 300;
    
    
    /**
     * 单击窗口回调监听接口
     */
    public interface OnSingleClickListener {
        /**
         * Reached only through singleClick, and only when the selected window's surface is zoomed
         * or its popup request returns false.
         */
        void onWindowSingleClick();
    }
    
    /**
     * 活动窗口监听回调接口
     */
    public interface OnViewGroupTouchEventListener {
        /**
         * Fired once per gesture when a vertical drag or a still hold switches the group into LONG
         * mode.
         */
        void onLongPress(PlayItemContainer containerView);
        /**
         * Fired on up or cancel of a LONG gesture, after the dragged container has been put back
         * in its grid cell.
         */
        void onLongPressEnd();
        /**
         * Fired on every move while dragging; newContainerView is null when the dragged window's
         * centre is over no other window of the current page.
         */
        void onLongPressedMoveY(PlayItemContainer oldContainerView, PlayItemContainer newContainerView);
        /**
         * screenIndex is computed by doubleClick; type is the position argument, which is -1 when
         * the double tap comes from touch handling.
         */
        void onDoubleClick(int screenIndex, PlayItemContainer containerView, int mode, int type);
    }

    /**
     * 当屏滑动回调接口
     */
    public interface OnPageChangeListener {
        /**
         * Called from snapToScreen only when the target page differs from the current one, before
         * the current page is updated.
         */
        void onPageChange(int screenIndex, int mode);
    }
    
    /**窗口列表集合*/
    private final ArrayList<PlayItemContainer> mItemViewList;
    /**记录上次的滑动的X位置*/
    private float mLastLeftRightX;
    /**屏数量*/
    private int mScreenCount = 1;
    /**用于显示滚动的动画*/
    private Scroller mScroller;
    /**当前页*/
    private int mCurrentPage;
    /**切换焦点时的初始X位置值*/
    private float mSwitchDownX;
    /**窗口布局监听*/
    private OnViewGroupTouchEventListener mOnWindowLongClickListener;
    /**当前选中窗口的容器实例*/
    private PlayItemContainer mCurrentContainer;
    /**上一次的选中的实例*/
    private PlayItemContainer mLastContainer;
    /**当前活动窗口选中监听器*/
    private OnSingleClickListener mCurrentSelectedListener;
    /**活动的窗口高度*/
    private int mLiveWindowHeight;
    /**活动的窗口宽度*/
    private int mLiveWindowWidth;
    /**上下滑动窗口时的临时X位置*/
    private float mLastUpDownRawX;
    /**上下滑动窗口时的临时Y位置*/
    private float mLastUpDownRawY;
    /**点击屏幕时的临时X位置*/
    private float mLastClickRawX;
    /**点击屏幕时的临时Y位置*/
    private float mLastClickRawY;
    /**是否等待双击的事件*/
    private boolean mWaitDouble = true;
    /**是否允许拖动的手势*/
    private boolean isAllowScorll = true;
    /**焦点切换回调监听*/
    private OnPageChangeListener mOnPageChangeListener;
    /**当前的画面模式*/
    private int mWindowMode = WINDOW_MODE_TWO;
    /**最后一次的画面模式*/
    private int mLastWindowMode = WINDOW_MODE_TWO;
    /**是否可触摸*/
    private boolean mIsTouchEnable = true;
    /**本次触摸是否已开始左右滑动*/
    private boolean mIsLandscapeCanMove;
    /**本次触摸是否已开始上下移动*/
    private boolean mIsPortraitCanMove;
    /**布局生成的帧高*/
    private int firstHeight;
    
    /**触摸的模式*/
    private TouchMode mClickMode = TouchMode.NOMAL;
    
    /**
     * 单击的延时处理任务
     */
    class ProcessSingleClick implements Runnable {
        /**
         * Runs DOUBLE_CLICK_TIME ms after the first tap was posted by clickAction.
         */
        public void run() {
            if (false == mWaitDouble) {
                /* 双击时间到期，处理单击；双击的第二次点击会将mWaitDouble置为true */
                mWaitDouble = true;
                // Both containers are the ones recorded at the latest ACTION_DOWN. The click is
                // delivered when that touch hit the window that was already selected, or when
                // nothing was selected before, or in one-window mode; a tap that only moves
                // selection to another window just changes the highlight.
                if (mLastContainer == null || mLastContainer == mCurrentContainer
                        || WINDOW_MODE_ONE == getWindowMode()) {
                    singleClick();
                }
            }
        }
    }

    /**
     * 触摸方式
     */
    private enum TouchMode {
        /**
         * NOMAL means no handler has claimed the gesture, LONG means a window is being dragged,
         * and LANDSCAPE means a page swipe is in progress.
         */
        NOMAL,
        LONG,
        LANDSCAPE;
    }
    
    /**
     * Each constructor creates the container list before init, so the list exists before any
     * layout or touch.
     */
    public WindowGroup(Context context) {
        super(context);
        mItemViewList = new ArrayList<PlayItemContainer>();
        init(context);
    }

    public WindowGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        mItemViewList = new ArrayList<PlayItemContainer>();
        init(context);
    }

    public WindowGroup(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mItemViewList = new ArrayList<PlayItemContainer>();
        init(context);
    }

    /**
     * 初始化Scroller
     * 
     * @param context
     */
    private void init(Context context) {
        // The Scroller only computes positions; computeScroll applies them frame by frame.
        mScroller = new Scroller(context);
    }

    /**
     * When false, onTouchEvent skips switchScreen entirely, so no swipe, latch or snap happens.
     */
    public void setAllowScorll(boolean isAllowScorll) {
        this.isAllowScorll = isAllowScorll;
    }
    
    
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
       
        return super.onInterceptTouchEvent(ev);
    }
    
    
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Each visible child is placed in a grid cell. The horizontal offset is screenWidth per
        // screen index plus (width - 1) per column, so neighbouring cells overlap by one pixel and
        // share a border line. Example with screenWidth 1080, mode 2 and window width 540: column
        // 1 on screen 1 starts at 1080 + 539 = 1619.
        int screenWidth = CustomApplication.getInstance().getScreenInitControl().getScreenWidth();
        int liveContainerHeight = CustomApplication.getInstance().getScreenInitControl().getAllLiveContainerHeight();
        // bottomLine is the extra height given to the last row, taken against 0.923 of the screen
        // width; rightLine is the extra width that stretches the last column to the screen edge,
        // e.g. 1080 - 540 * 2 + 1 = 1.
        int bottomLine = (int) (screenWidth * 0.923f) - mLiveWindowHeight * mWindowMode + (mWindowMode - 1);
        int rightLine = screenWidth - mLiveWindowWidth * mWindowMode + (mWindowMode - 1);
        // The list is rebuilt in child order on every layout, and bringToFront moves a child to
        // the end of that order, so list order follows drawing order.
        mItemViewList.clear();
        // firstHeight centres the grid vertically: container height 900, window height 400 and
        // mode 2 give (900 - 800 + 1) / 2 = 50.
        firstHeight = (liveContainerHeight - mLiveWindowHeight * mWindowMode + (mWindowMode - 1)) / 2;
        for (int i = 0; i < getChildCount(); i++) {
            PlayItemContainer childView = (PlayItemContainer)getChildAt(i);
            // GONE children are neither placed nor listed, so they cannot be hit, dragged onto or
            // selected by click handling.
            if (childView.getVisibility() != GONE) {
                int left = screenWidth * childView.getScreenIndex() + (mLiveWindowWidth - 1) * childView.getColumnIndex();
                int right = left + mLiveWindowWidth;
                int top = firstHeight + (mLiveWindowHeight - 1) * childView.getRowIndex();
                int bottom = top + mLiveWindowHeight;
                if ((childView.getColumnIndex() == (mWindowMode - 1))) {
                    right += rightLine;
                }
                if (childView.getRowIndex() == (mLiveWindowWidth - 1)) {
                    bottom += bottomLine;
                }
                // recoverChildView and calcRect repeat this geometry, so a change here has to be
                // made in all three places.
                childView.layout(left, top, right, bottom);
                mItemViewList.add(childView);
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        long beginTime = System.currentTimeMillis();
        for (int i = 0; i < getChildCount(); i++) {
            final View child = getChildAt(i);
            // Children are measured UNSPECIFIED so they report their own size; their final bounds
            // come from onLayout regardless.
            child.measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int width = CustomApplication.getInstance().getScreenInitControl().getScreenWidth();
        // After every measure the scroll jumps, without animation, to the left edge of the current
        // page, so a relayout lands exactly on a page boundary.
        scrollTo(getCurrentPage() * width, 0);

        long endTime = System.currentTimeMillis();

        CustomLog.i(TAG, "WindowGroup onMeasure: " + (endTime - beginTime));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isTouchEnable()) {
            // Returning false on down means the rest of the gesture is not delivered to this view.
            return false;
        }
        int action = event.getAction();
        /* 按下时，获取当前选择的Container */
        if (MotionEvent.ACTION_DOWN == action) {
            // The previous target is kept for ProcessSingleClick and for the same-window check of
            // a double tap.
            mLastContainer = mCurrentContainer;
            // Only windows on the current page are tested, using raw screen coordinates; a miss
            // leaves mCurrentContainer null, so the drag and click handlers skip this gesture and
            // the selection stays unchanged.
            mCurrentContainer = calcTouchLinearLayout(getCurrentPage(), (int) event.getRawX(),
                    (int) event.getRawY());
            /* 触摸点位于当前选择的Container中，将其带入前端 */
            if (mCurrentContainer != null) {
                // Bringing the touched window to the front makes it draw over the others while it
                // is dragged.
                mCurrentContainer.bringToFront();
                // Selection is exclusive: every other listed container is cleared before the
                // touched one is marked.
                for (PlayItemContainer container : mItemViewList) {
                    if (container != mCurrentContainer) {
                        container.getWindowLayout().setViewSelected(false);
                    }
                }
                mCurrentContainer.getWindowLayout().setViewSelected(true);
            }
        }

        // Dragging is considered unless a page swipe already claimed this gesture.
        if (null != mCurrentContainer && TouchMode.LANDSCAPE != mClickMode) {
            /* 上下移动窗口 */
            upDownMoveWindow(event);

        }
        
        // This runs after upDownMoveWindow, so on the move that enters LONG mode the swipe handler
        // is already skipped for that same event.
        if (TouchMode.LONG != mClickMode && isAllowScorll ) {
            /* 左右滑动屏幕 */
            switchScreen(event);
        } 

        
        // Runs on every event of a gesture that started on a window; its own distance and latch
        // checks reject gestures that moved.
        if (mCurrentContainer != null) {
            /* 点击窗口 */
            clickAction(event);
        }

        // The reset comes after all handlers have seen the up or cancel, because upDownMoveWindow
        // reads LONG on that event to end the drag.
        if (MotionEvent.ACTION_UP == action || MotionEvent.ACTION_CANCEL == action) {
            mClickMode = TouchMode.NOMAL;
        }

    	// Always consuming keeps the remaining events of the gesture coming to this view.
    	return true;
    }

    @Override
    public void computeScroll() {
        // While the snap animation runs, each frame applies the Scroller position and requests
        // another frame; it stops once computeScrollOffset returns false.
        if (mScroller.computeScrollOffset()) {
            scrollTo(mScroller.getCurrX(), mScroller.getCurrY());
            postInvalidate();
        }
    }

    /**
     * 根据触摸点计算触摸的视图
     *
     * @param leftRightScreenIndex 复合屏的屏幕序号
     * @param rawX 触摸点X坐标
     * @param rawY 触摸点y坐标
     * @return 计算返回的Container视图
     */
    private PlayItemContainer calcTouchLinearLayout(final int leftRightScreenIndex,
            final int rawX, final int rawY) {
        // Tests each container's info-text child, not the whole container, against the point. The
        // first match in list order wins, and null is returned when nothing on the page contains
        // the point.
        LinearLayout layout;
        PlayItemContainer returnContainer = null;
        int x, y;
        int width, height;
        for (PlayItemContainer container : mItemViewList) {
            if (container.getScreenIndex() != leftRightScreenIndex) {
                continue;
            }

            layout = (LinearLayout) container.findViewById(R.id.window_surface_infotext_layout);
            int[] position = new int[2];
            layout.getLocationInWindow(position);
            x = position[0];
            y = position[1];
            width = layout.getWidth();
            height = layout.getHeight();

            if (isPointerInSpace(rawX, rawY, x, y, width, height)) {
                returnContainer = container;
                break;
            }
        }
        return returnContainer;
    }

    /**
     * 左右滑动切换屏幕
     * 
     * @param event
     */
    private void switchScreen(MotionEvent event) {
        // Uses view-relative x, so the scroll offset does not affect the distances.
        final float x = event.getX();
        switch (event.getAction()) {
        case MotionEvent.ACTION_DOWN:
            if (!mScroller.isFinished()) {
                // Stopping a running snap lets the finger grab the page where it currently is.
                mScroller.abortAnimation();
            }
            mLastLeftRightX = x;
            mSwitchDownX = x;
            mIsLandscapeCanMove = false;
            break;
        case MotionEvent.ACTION_MOVE:
            // The distance is positive when the finger moves left, which scrolls toward higher
            // pages.
            int distance = (int) (mLastLeftRightX - x);
            // The latch is sticky for the gesture. Until it is set, mLastLeftRightX stays at the
            // down point, so the slop is measured from where the finger went down.
            if (!mIsLandscapeCanMove) {
                mIsLandscapeCanMove = isCanMove(distance);
            }
            if (mIsLandscapeCanMove) {
                if (TouchMode.NOMAL == mClickMode) {
                    mClickMode = TouchMode.LANDSCAPE;
                }
                mLastLeftRightX = x;
                scrollBy(distance, 0);
            }

            break;
        case MotionEvent.ACTION_UP:
            // On up, the target page is chosen from total finger travel and the view animates
            // there.
            snapToDestination();
            break;
        default:
            break;
        }
    }

    /**
     * 滑动到定位的屏幕
     * 
     * @param whichScreen
     */
    public void snapToScreen(int whichScreen) {
        // The target is clamped to [0, count - 1]; with 3 screens, 5 becomes 2 and -1 becomes 0.
        // If the scroll is already exactly there, nothing happens: no listener call and no page
        // update.
        whichScreen = Math.max(0, Math.min(whichScreen, getScreenCount() - 1));

        if (getScrollX() != (getWidth() * whichScreen)) {
            // Example: width 1080, target page 1 and scrollX 1300 give delta -220, animated over
            // SCROLL_SCREEN_TIME ms.
            final int delta = getWidth() * whichScreen - getScrollX();
            mScroller.startScroll(getScrollX(), 0, delta, 0, SCROLL_SCREEN_TIME);
            if (whichScreen != getCurrentPage()) {
                // The listener is called without a null check and before setCurrentPage, so it
                // must be registered, and during the call getCurrentPage still returns the old
                // page.
                mOnPageChangeListener.onPageChange(whichScreen, getWindowMode());
            }
            setCurrentPage(whichScreen);
            invalidate();
        }
    }

    public int getCurrentPage() {
        return mCurrentPage;
    }

    public void setCurrentPage(int currentPage) {
        this.mCurrentPage = currentPage;
    }

    /**
     * 滑动到下一个屏幕
     */
    private void snapToDestination() {
        final int screenWidth = getWidth();
        // Before the first layout the width is 0 and no snap is attempted.
        if (screenWidth <= 0) {
            return;
        }

        int whichScreen = getCurrentPage();
        
        // More than 60 px of rightward travel goes back one page and more than 60 px leftward goes
        // forward, both clamped at the ends; anything else snaps back to the current page.
        // Example: down at 500 and last latched x at 420 gives 80 > 60 with the finger moving
        // left, so the next page. If the swipe never latched, the last x equals the down point and
        // the page stays.
        if (Math.abs(mLastLeftRightX - mSwitchDownX) > SWITCH_PAGE_SLOP) {
            if (mLastLeftRightX > mSwitchDownX) {
                if (whichScreen > 0) {
                    whichScreen--;
                }
            } else {
                if (whichScreen < mScreenCount - 1) {
                    whichScreen++;
                }
            }
        }
        
        snapToScreen(whichScreen);
    }

    /**
     * 是否可以移动当前屏幕
     * 
     * @param distance
     * @return
     */
    private boolean isCanMove(int distance) {
        // Movement under the slop is rejected. At the left edge a pull toward lower pages is
        // rejected. Otherwise it is accepted when the scroll is short of the last page or the pull
        // is backward. Example with 2 screens of width 1080 and scrollX 1080: distance +30 gives
        // false and -30 gives true.
        if (Math.abs(distance) < TOUCH_SLOP) {
            return false;
        }
        if ((getScrollX() <= 0) && (distance < 0)) {
            return false;
        } else if ((getScrollX() < (getScreenCount() - 1) * getWidth()) || distance <= 0) {
            return true;
        } else {
            return false;
        }
    }
    
    
    private boolean isCanMove(float deltaX, float deltaY) {
        // Movement on either axis beyond 20 px counts as a move.
        return Math.abs(deltaX) > TOUCH_SLOP || Math.abs(deltaY) > TOUCH_SLOP;
    }
    
    private boolean isClick(float deltaX, float deltaY) {
        // A tap requires both axes to stay within 20 px.
        return !(Math.abs(deltaX) > TOUCH_SLOP) && !(Math.abs(deltaY) > TOUCH_SLOP);
    }
    
    private boolean isLongPressed(float deltaX, float deltaY, long downTime, long eventTime) {
        // A long press needs the finger to stay within the slop for at least 300 ms. It is only
        // evaluated when a move event arrives.
        if (isCanMove(deltaX, deltaY) || (eventTime - downTime) < LONG_PRESSED_TIME) {
           return false;
        } else {
            return true;
        }
    }
    
    
    /**
     * 上下滑动移动
     *
     * @param event MotionEvent event触发对象
     */
    private void upDownMoveWindow(MotionEvent event) {
        // Raw coordinates are used because the dragged container itself moves under the finger.
        final float rawX = event.getRawX();
        final float rawY = event.getRawY();
        final int action = event.getAction();
        switch (action) {
        case MotionEvent.ACTION_DOWN:
            mLastUpDownRawX = rawX;
            mLastUpDownRawY = rawY;
            mIsPortraitCanMove = false;
            break;
        case MotionEvent.ACTION_MOVE:
            // Before the drag starts, the deltas run from the down point. Once in LONG mode they
            // run from the previous move, so move() applies incremental offsets.
            final float deltaX = rawX - mLastUpDownRawX;
            final float deltaY = rawY - mLastUpDownRawY;
            if (!mIsPortraitCanMove) {
                mIsPortraitCanMove = isCanMove(deltaX, deltaY);
            }
            // A mostly vertical move past the slop starts the drag at once without waiting for the
            // hold, e.g. dx 5 and dy 30. A mostly horizontal one sets the latch but stays NOMAL,
            // which leaves the gesture to the page swipe and still blocks the tap.
            if (mIsPortraitCanMove && Math.abs(deltaX) < Math.abs(deltaY)) {
                if (TouchMode.NOMAL == mClickMode) {
                    mOnWindowLongClickListener.onLongPress(mCurrentContainer);
                    invalidate();
                    mClickMode = TouchMode.LONG;
                }
            }
            
            // The second way into LONG mode is holding still; both paths notify onLongPress once
            // because they check the mode first.
            if (TouchMode.LONG != mClickMode && isLongPressed(deltaX, deltaY, event.getDownTime(), event.getEventTime())) {
                
                mOnWindowLongClickListener.onLongPress(mCurrentContainer);
                invalidate();
                mClickMode = TouchMode.LONG;
                
            } 
            if (TouchMode.LONG == mClickMode) {
                
                // The returned centre of the moved window, not the finger position, decides the
                // swap target.
                int[] location = move(mCurrentContainer, (int) deltaX, (int) deltaY);
                invalidate();
                PlayItemContainer newContainerView = getReplaceContainer(mCurrentContainer, mItemViewList,
                        location);
                if (mOnWindowLongClickListener != null) {
                    // Reported on every drag move, including when no target is under the centre.
                    mOnWindowLongClickListener.onLongPressedMoveY(mCurrentContainer, newContainerView);
                }
                mLastUpDownRawX = rawX;
                mLastUpDownRawY = rawY;
            }
            break;
        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_CANCEL:
            if (TouchMode.LONG == mClickMode) {
                // The window goes back to its grid cell before onLongPressEnd, whatever the
                // listener did during the drag.
                recoverChildView(mCurrentContainer);
                mClickMode = TouchMode.NOMAL;
                mOnWindowLongClickListener.onLongPressEnd();
                invalidate();
            }
            break;
        default:
            break;
        }
    }

    /**
     * 重置容器
     *
     * @param currentContainer 待重置的容器
     */
    private void recoverChildView(PlayItemContainer currentContainer) {
        // Recomputes one container's cell with the same formulas as onLayout and also refreshes
        // firstHeight.
        int screenWidth = CustomApplication.getInstance().getScreenInitControl().getScreenWidth();
        int liveContainerHeight = CustomApplication.getInstance().getScreenInitControl().getAllLiveContainerHeight();
        firstHeight = (liveContainerHeight - mLiveWindowHeight * mWindowMode + (mWindowMode - 1)) / 2;
        int bottomLine = (int) (screenWidth * 0.923f) - mLiveWindowHeight * mWindowMode + (mWindowMode - 1);
        int rightLine = screenWidth - mLiveWindowWidth * mWindowMode + (mWindowMode - 1);
        int left = screenWidth * (currentContainer.getScreenIndex())
                + (mLiveWindowWidth - 1) * currentContainer.getColumnIndex();
        int right = left + mLiveWindowWidth;
        int top = firstHeight + (mLiveWindowHeight - 1) * currentContainer.getRowIndex();
        int bottom = top + mLiveWindowHeight;
        if (currentContainer.getColumnIndex()==(mLiveWindowWidth - 1)) {
            right += rightLine;
        }
        if (currentContainer.getRowIndex() == (mLiveWindowWidth - 1)) {
            bottom += bottomLine;

        }
        currentContainer.layout(left, top, right, bottom);
        currentContainer.invalidate();
    }

    /**
     * 判断触摸点是否存在其它实例
     *
     * @param currentContainer 当前的容器对象
     * @param callBack 其它容器对象列表
     * @param location 触摸的位置
     * @return 如果触摸点存在其它容器那么返回其它容器的实例
     */
    private PlayItemContainer getReplaceContainer(PlayItemContainer currentContainer,
            ArrayList<PlayItemContainer> callBack, int[] location) {
        // Bounds are compared strictly through getCGRect, and the first match in list order is
        // returned.
        for (PlayItemContainer container : callBack) {
            if (container == currentContainer) {
                continue;
            }
            if ((location[0] > container.getCGRect().getLeft() && location[0] < container
                    .getCGRect().getRight())
                    && ((location[1] > container.getCGRect().getTop()) && location[1] < container
                            .getCGRect().getBottom())) {
                    
                int currentCLScreen = mCurrentPage;

                /* 判断该Container是否属于当前屏上的实例 */
                if (currentCLScreen * mWindowMode*mWindowMode <= container.getWindowSerial()) {
                    // Page p in mode m holds serials p*m*m through (p+1)*m*m - 1; for page 1 in
                    // mode 2 that is 4 to 7, so windows from other pages are never swap targets.
                    if ((currentCLScreen + 1) * (mWindowMode * mWindowMode)-1 >= container.getWindowSerial()) {
                        return container;
                    }
                }
            }
        }
        return null;
    }

    /**
     * 窗口点击事件
     *
     * @param event 触发事件对象
     */
    private void clickAction(MotionEvent event) {
        // A tap is an up or cancel within 20 px of its down point, raw, during a gesture in which
        // neither the drag latch nor the swipe latch was set.
        float rawX = event.getRawX();
        float rawY = event.getRawY();
        int action = event.getAction();
        switch (action) {
        case MotionEvent.ACTION_DOWN:
            mLastClickRawX = rawX;
            mLastClickRawY = rawY;
            break;
        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_CANCEL:
            float deltaX = rawX - mLastClickRawX;
            float deltaY = rawY - mLastClickRawY;
            if (isClick(deltaX, deltaY) && !mIsPortraitCanMove && !mIsLandscapeCanMove) {
                // The click sound plays on both taps of a double tap.
                playSoundEffect(SoundEffectConstants.CLICK);
                if (mWaitDouble) { /* 判定双击 */
                    // The first tap arms the double-tap wait, stores the tap point on the surface
                    // view and posts the single-click task.
                    mWaitDouble = false;
                    ProcessSingleClick singleClick = new ProcessSingleClick();
                    mCurrentContainer.getSurfaceView().setClickPoint(rawX, rawY);
                    postDelayed(singleClick, DOUBLE_CLICK_TIME);
                } else {
                    /* 第二次点击在单击处理前到达，恢复为true以取消单击并处理此次双击 */
                    mWaitDouble = true;
                    // A double tap acts only when both touches started on the same window and that
                    // window has a playing channel; otherwise the second tap only cancels the
                    // pending single click.
                    if (mLastContainer == mCurrentContainer
                            && mCurrentContainer.isHavePlayingChannel()) {
                        doubleClick(-1);
                    }
                }
            }
            break;
        default:
            break;
        }

    }

    /**
     * 获取当前的容器；
     * 判断当前容器是否弹出菜单栏；
     * 如果没有没有弹出菜单栏栏调用回调方法；
     */
    private void singleClick() {
        // mCurrentContainer is taken again from the selection flag, since the touch target may
        // have changed or become null by the time the task runs.
        for (PlayItemContainer container : mItemViewList) {
            if (container.getWindowLayout().isViewSelected()) {
                mCurrentContainer = container;
                break;
            }
        }
        if (mCurrentContainer != null) {
            CustomSurfaceView mCustomSurfaceView = mCurrentContainer.getSurfaceView();
            // An unzoomed surface whose popup request returns true consumes the click; zoomed
            // surfaces always reach the listener, which has no null check.
            if (!mCustomSurfaceView.isZoom()) {
                if (mCustomSurfaceView.showPopupWindowType(true)) {
                    return;
                }
            }
            mCurrentSelectedListener.onWindowSingleClick();
        }
    }

    /**
     * 双击功能
     * 
     * @param position
     *            窗口在窗口显示列表中的位置，如果是一画面则未用到，使用-1
     */
    public void doubleClick(int position) {
        // Public, so a caller can trigger it with a list position; only the touch path passes -1.
        for (PlayItemContainer container : mItemViewList) {
            if (container.getWindowLayout().isViewSelected()) {
                mCurrentContainer = container;
                break;
            }
        }
        if (mOnWindowLongClickListener != null) {
            int screenIndex = 0;
            // In multi-window mode the index is the global window serial: page 1, mode 2, row 1,
            // column 0 gives 4 + 2 + 0 = 6. In one-window mode the current page is divided by the
            // cells per page of the last mode: page 6 with last mode 2 gives 1.
            if (WINDOW_MODE_ONE != getWindowMode()) {
                screenIndex = getCurrentPage() * (mWindowMode * mWindowMode)
                        + mCurrentContainer.getRowIndex() * mWindowMode + mCurrentContainer.getColumnIndex();
            } else {
                screenIndex = getCurrentPage() / (getLastWindowMode() * getLastWindowMode());
            }

            // The stored page is replaced by this index before the listener runs. Without a
            // listener, neither the page nor anything else changes.
            setCurrentPage(screenIndex);
            mOnWindowLongClickListener.onDoubleClick(screenIndex, mCurrentContainer, getWindowMode(), position);
        }
    }

    /**
     * 移动容器触发事件的对象
     * 
     * @param v
     *            容器触发事件的对象
     * @param dx
     *            左右滑动的位置
     * @param dy
     *            上下滑动的位置
     * @return 当前的位置
     */
    private int[] move(View v, int dx, int dy) {
        // Keeps the view's size and shifts it by the deltas. Example: left 0, top 50, size 540 x
        // 400, dx 10 and dy -20 give (10, 30, 550, 430) with centre (280, 230).
        int left = v.getLeft() + dx;
        int right = left + v.getWidth();
        int top = v.getTop() + dy;
        int bottom = top + v.getHeight();
        v.layout(left, top, right, bottom);
        int x = (right + left) / 2;
        int y = (top + bottom) / 2;
        v.invalidate();
        return new int[] { x, y };
    }

    /**
     * 设置窗口触摸事件监听器
     *
     * @param l OnViewGroupTouchEventListener 回调接口
     */
    public void setOnWindowLongClickListener(OnViewGroupTouchEventListener l) {
        mOnWindowLongClickListener = l;
    }

    /**
     * 屏滑动监听器
     *
     * @param l OnPageChangeListener 回调接口
     */
    public void setOnPageChangeListener(OnPageChangeListener l) {
        mOnPageChangeListener = l;
    }

    /**
     * 屏点击监听器
     *
     * @param l OnSingleClickListener 回调接口
     */
    public void setOnCurrentSelectedWindowListener(OnSingleClickListener l) {
        mCurrentSelectedListener = l;
    }

    /**
     * 设置窗口模式
     *
     * @param windowMode 窗口模式
     */
    public void setWindowMode(int windowMode) {
        // Takes effect at the next layout; the mode m also sets m*m cells per page for swap and
        // double-tap serials.
        this.mWindowMode = windowMode;
    }

    public int getWindowMode() {
        return mWindowMode;
    }

    public void setLastWindowMode(int windowMode) {
        // Read only by doubleClick in one-window mode.
        this.mLastWindowMode = windowMode;
    }

    public int getLastWindowMode() {
        return mLastWindowMode;
    }

    /**
     * These sizes feed the cell geometry in onLayout, recoverChildView and calcRect.
     */
    public void setLiveWindowWidth(int liveWindowWidth) {
        this.mLiveWindowWidth = liveWindowWidth;
    }

    public void setLiveWindowHeight(int liveWindowHeight) {
        this.mLiveWindowHeight = liveWindowHeight;
    }

    /**
     * Bounds both page snapping and swipe latching.
     */
    public void setScreenCount(int screenCount) {
        this.mScreenCount = screenCount;
    }

    public int getScreenCount() {
        return mScreenCount;
    }

    public void setIsTouchEnable(boolean isTouchEnable) {
        this.mIsTouchEnable = isTouchEnable;
    }

    /**
     * onLayout, recoverChildView and calcRect all update this value.
     */
    public int getFirstHeight() {
        return firstHeight;
    }

    public boolean isTouchEnable() {
        return mIsTouchEnable;
    }

    /**
     * 从窗口的行列索引返回一个矩形框
     * @param screenIndex  当前屏幕索引 
     * @param rawX         窗口列索引
     * @param rawY         窗口行索引
     * @return CGRect 矩形框参数
     */
    public CGRect calcRect(int screenIndex, int rawX, int rawY) {
        // Computes a cell rectangle with the onLayout geometry but without a child, and also
        // updates firstHeight as a side effect.
        int left;
        int right;
        int top;
        int bottom;
        int screenWidth = CustomApplication.getInstance().getScreenInitControl().getScreenWidth();
        int liveContainerHeight = CustomApplication.getInstance().getScreenInitControl().getAllLiveContainerHeight();
        int bottomLine = (int) (screenWidth * 0.923f) - mLiveWindowHeight * mWindowMode + (mWindowMode - 1);
        int rightLine = screenWidth - mLiveWindowWidth * mWindowMode + (mWindowMode - 1);
        firstHeight = (liveContainerHeight - mLiveWindowHeight * mWindowMode + (mWindowMode - 1)) / 2;
        left = screenWidth * screenIndex + (mLiveWindowWidth - 1) * rawX;
        right = left + mLiveWindowWidth;
        top = firstHeight + (mLiveWindowHeight - 1) * rawY;
        bottom = top + mLiveWindowHeight;
        if (rawX == (mLiveWindowWidth - 1)) {
            right += rightLine;
        }
        if (rawY == (mLiveWindowWidth - 1)) {
            bottom += bottomLine;
        }
        return new CGRect(left, top, right, bottom);
    }

    /**
     * 触摸位置是否在某个空间之间
     * @param positionX  触摸位置X坐标
     * @param positionY  触摸位置Y坐标
     * @param spaceTopX  范围点顶部X值
     * @param spaceTopY  范围点顶部Y值
     * @param spaceWidth 范围宽度
     * @param spaceHeight 范围高度
     * @return 触摸点是否在指定空间内
     */
    public boolean isPointerInSpace(int positionX, int positionY, int spaceTopX, int spaceTopY,
            int spaceWidth, int spaceHeight) {
        // All four bounds are exclusive: a space starting at x 0 with width 100 accepts x from 1
        // to 99.
        return ((positionX > spaceTopX) && positionX < spaceTopX + spaceWidth)
                && ((positionY > spaceTopY) && positionY < spaceTopY + spaceHeight);
    }

}
