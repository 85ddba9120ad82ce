/*
 * Draws a horizontal 24-hour playback ruler: hour ticks and labels, recorded-file segments, and a
 * fixed orange center line whose time is held in mMiddleLineTime. Every screen position is derived
 * from mMiddleLineTime, mMiddleLineX and mCellWidth, so any change to those is followed by
 * updateScalePos and updateFileListPos, then invalidate. Dragging moves the middle time and
 * reports it through onMoveTimeCallback, and lifting the finger after a drag reports it through
 * onTimePickedCallback. A two-finger pinch changes the cell width instead. While a finger is down,
 * setCurrentTime does not move the ruler, so playback updates do not fight the drag.
 */
package com.ge.iVMS.ui.component;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import com.ge.iVMS.R;
import com.ge.iVMS.app.CustomApplication;
import com.ge.iVMS.entity.FileInfo;
import com.ge.iVMS.ui.control.util.PlayBackTimeUtil;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

public class TimeBar extends View {
    /**
     * Static, so all instances share these; each constructor recomputes them from the sp constants
     * in initView.
     */
    private static int mMiddleTimeFontSize = 0;
    private static int mScaleTimeFontSize = 0;
    private static final float mMiddleTimeFontSizeInSp = 14f;
    private static final float mScaleTimeFontSizeInSp = 11f;
    private static final int mLineWidth = 2;
    private static final int mMiddleLineColor = 0xffffaa00;
    private static final int mMiddleTimeColor = 0xff343434;


    private int mScaleLineColor = 0xffbfbfbf;
    private int mScaleTimeColor = 0xff333333;
    private int mFileInfoColor = 0xff637fec;
    private int mFileRectHeightDp; // 录象区域高度标准
    private int mFileRectHeight; // 录像区域高度
    private float mMiddleLineTimeY;
    private float mScaleLineHeight;

    /**
     * One ruler cell spans one hour (3,600,000 ms).
     */
    private static final long mCellMilliSeconds = 1000L * 3600L;
    private static final int mTotoalCellNumber = 24;
    private final SimpleDateFormat mTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
    private TimePickedCallBack mTimePickCallback;

    // 时间轴上的每个刻度的像素宽度
    private float mCellWidth = 0.0f;
    // 自身组件的大小
    private int mWidth = 0, mHeight = 0;

    // 每个像素对应的时间，单位毫秒
    private float mMilliSecondsPerPixel = 0.0f;

    // 时间轴中间线的X轴坐标
    private float mMiddleLineX = 0.0f;

    private float mMiddleLineTimeYInDp = 15; //中间时间Y坐标 ，屏幕密度单位
    private float mScaleTimeY = 45;
    private float mScaleLineY = 58;
    private float mScaleLineHeightDp = 6; // 小标签屏幕密度

    // 触屏时上次触屏的位置
    private float mLastTouchX = 0.0f;
    private boolean mTouchMoved = false;
    private float mMoveSensitive = 0.2f;//移动的灵敏度

    // 要显示的每个时间刻度, 从0点开始, 24刻度
    private List<ScaleInfo> mScaleInfoList = new LinkedList<ScaleInfo>();

    // 所有文件的范围
    private List<FileRect> mFileRectList = new LinkedList<FileRect>();

    // 时间轴中间表示的时间
    private GregorianCalendar mMiddleLineTime = new GregorianCalendar();

    // 是否是手指在TimeBar上拖动
    private boolean mTouchDownFlag = false;

    //选中的时间，点击了手指的时候
    private Calendar mPickedTime = new GregorianCalendar();

    // 当前模式下，滑动时间轴是否可用
    private boolean mIsFrozen = false;

    // 当前是否是横屏
    private boolean mIsLandscape = false;

    //当前触屏的模式，拖动或者放大缩小
    private int mTouchMode = TouchMode.NULL;//触屏模式
    private float mLastDistance;   //手指缩放的位置，上一次的距离
    private static class TouchMode {
        static final int NULL = 0;
        static final int DRAG = 1;
        static final int ZOOM = 2;
    }

    public interface TimePickedCallBack {
        void onMoveTimeCallback(long move_time);
        void onTimePickedCallback(Calendar c);
    }

    public TimeBar(Context context) {
        super(context);
        initView();
    }

    public TimeBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public void reDrawTimeBar(boolean isLandscape) {
        this.mIsLandscape = isLandscape;
        this.mTouchDownFlag = false;
        this.invalidate();
    }

    public void setTimeBarCallback(TimePickedCallBack callback) {
        this.mTimePickCallback = callback;
    }


    /**
     * Sets the cell width from the screen width, builds the 24 hour ticks, and converts the sp and
     * dp constants to pixels for drawing.
     */
    private void initView() {
        // 计算尺子上每个小刻度的宽度
        if (mIsLandscape) {
            mCellWidth = CustomApplication.getInstance().getScreenInitControl().getScreenWidth() / 6;
        } else {
            mCellWidth = CustomApplication.getInstance().getScreenInitControl().getScreenWidth() / 4;
        }
        initVectorScale();
        mMiddleTimeFontSize = sp2px(getContext(), mMiddleTimeFontSizeInSp);
        mScaleTimeFontSize = sp2px(getContext(), mScaleTimeFontSizeInSp);
        mMiddleLineTimeY = dp2px(getContext(), mMiddleLineTimeYInDp);
        mScaleLineHeight = dp2px(getContext(), mScaleLineHeightDp);
    }

    /**
     * Starts the middle time at the first default playback calendar and adds one tick per hour of
     * the day, from 0 to 23.
     */
    private void initVectorScale() {
        mMiddleLineTime.setTimeInMillis(PlayBackTimeUtil.getDefaultCalendarArray()[0].getTimeInMillis());
        // 24小时. 每一小时一个大刻度
        for (int i = 0; i < 24; i++) {
            ScaleInfo info = new ScaleInfo(-1, (int) (i * 3600));
            info.setPosRange(0.0f, 24.0f * mCellWidth);
            mScaleInfoList.add(info);
        }
    }

    /**
     * Called once the real view size is known; the center line, the orientation-dependent layout
     * and colors, and the pixel-to-time scale are all fixed here.
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mWidth = w;
        mHeight = h;
        mMiddleLineX = w / 2;
        if (mIsLandscape) {
            this.mScaleTimeY = (int) (mHeight * 0.3);
            this.mFileRectHeightDp = 12;
            this.mFileRectHeight = dp2px(getContext(), mFileRectHeightDp);
            this.mScaleLineColor = 0x80000000;
            this.mScaleTimeColor = 0x80b3b3b3;
        } else {
            this.mScaleTimeY = (int) (mHeight * 0.5);
            this.mFileRectHeightDp = 18;
            this.mFileRectHeight = dp2px(getContext(), mFileRectHeightDp);
            this.mScaleLineColor = 0xffbfbfbf;
            this.mScaleTimeColor = 0xff333333;
        }



        // Cell width is kept between width/12 and width/2 (integer division of the view width);
        // for a 1080 px view that is 90 to 540 px per hour.
        if (mCellWidth >= getWidth() / 2) {
            mCellWidth = getWidth() / 2;
        } else if (mCellWidth <= getWidth() / 12) {
            mCellWidth = getWidth() / 12;
        }

        // 每个像素对应多少毫秒
        mMilliSecondsPerPixel = mCellMilliSeconds / mCellWidth;

        // Tick lines start 3 dp below the label baseline.
        mScaleLineY = mScaleTimeY + dp2px(getContext(), 3);
        updateScalePos();
        updateFileListPos();
    }

    /**
     * Places each hour tick by its time-of-day offset from the middle time, ignoring the date. For
     * example, with the middle at 10:30:00, the 12:00 tick is 5400 s away, which is 1.5 cells;
     * with a 270 px cell and mMiddleLineX 540, it lands at 540 + 405 = 945.
     */
    private void updateScalePos() {
        for (ScaleInfo info : mScaleInfoList) {
            long diffSeconds = (info.getHour() - mMiddleLineTime.get(Calendar.HOUR_OF_DAY)) * 3600
                    + (info.getMinute() - mMiddleLineTime.get(Calendar.MINUTE)) * 60
                    + (info.getSecond() - mMiddleLineTime.get(Calendar.SECOND));
            int x = (int) mMiddleLineX;
            float w = mCellWidth;
            info.setPosRange(0.0f, 24f * w);
            int positon = x + (int) (diffSeconds * 1000 / (double) mCellMilliSeconds * w);
            info.setPos(positon);
        }
    }

    /**
     * Recomputes each recorded segment from its real start and stop in milliseconds relative to
     * the middle time, so segments on other days fall off-screen while hour ticks do not.
     */
    private void updateFileListPos() {
        // update file list's pos
        for (FileRect rect : mFileRectList) {
            long start_time = rect.getStartTimeInMillis();
            long stop_time = rect.getStopTimeInMillis();

            long diff = start_time - mMiddleLineTime.getTimeInMillis();
            float x = mMiddleLineX + (float) (diff / (double) mCellMilliSeconds * mCellWidth);
            // Segments sit at the bottom of the view, 2 dp higher in portrait.
            float y = (float) (mIsLandscape ? mHeight - mFileRectHeight : mHeight - mFileRectHeight - dp2px(getContext(), 2));
            int width = (int) ((stop_time - start_time) / (double) mCellMilliSeconds * mCellWidth);
            // A clip shorter than one pixel is still drawn 1 px wide.
            width = width == 0 ? 1 : width;
            rect.setPos(x, y, width, mFileRectHeight);
        }
    }

    /**
     * A null time is ignored; while a finger is down, the update is dropped entirely rather than
     * queued.
     */
    public void setCurrentTime(Date time) {
        if (time == null)
            return;
        if (!mTouchDownFlag) {
            mMiddleLineTime.setTime(time);
            updateScalePos();
            updateFileListPos();
            invalidate();
        }
    }

    /**
     * Replaces all segments, skipping null entries; positions use the current middle time and cell
     * width. A null list leaves the existing segments in place.
     */
    public void addFileInfoList(List<FileInfo> oFileInfoList) {
        if (oFileInfoList == null)
            return;

        mFileRectList.clear();
        for (FileInfo item : oFileInfoList) {
            if (item == null)
                continue;
            mFileRectList.add(this.createFileRectInfo(0, item.getStartTime(), item.getStopTime()));
        }
        invalidate();
    }

    /**
     * Clears all segments and recenters on the given time; with a null time, only the segments are
     * cleared.
     */
    public void reset(Date currentPlayerTime) {
        mFileRectList.clear();
        setCurrentTime(currentPlayerTime);
        invalidate();
    }

    /**
     * When frozen, drags still track the finger and end the gesture normally, but they no longer
     * move the time.
     */
    public void setFrozen(boolean flag) {
        this.mIsFrozen = flag;
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Each label is centered on its tick using the width of "00:00"; ticks hang down from
        // mScaleLineY by mScaleLineHeight.
        Paint paint = new Paint();
        paint.setTextSize(mScaleTimeFontSize);
        paint.setStrokeWidth(mLineWidth);

        for (ScaleInfo info : mScaleInfoList) {
            if (info.isInRange(0.0f, mWidth)) {
                // draw scale time and scale line
                paint.setColor(mScaleTimeColor);
                canvas.drawText(info.getTime(), info.getX() - paint.measureText("00:00") / 2f, mScaleTimeY, paint);

                paint.setColor(mScaleLineColor);
                canvas.drawLine(info.getX(), mScaleLineY, info.getX(), (mScaleLineY + mScaleLineHeight), paint);
            }
        }
        // The baseline runs along the bottom of the ticks and still uses the scale line color set
        // last.
        canvas.drawLine(0, (mScaleLineY + mScaleLineHeight), mWidth, (mScaleLineY + mScaleLineHeight), paint);

        // The segment color is read from resources on every draw, so a changed resource takes
        // effect without touching mFileInfoColor elsewhere.
        mFileInfoColor = getResources().getColor(R.color.playback_avilable_time_area);
        paint.setColor(mFileInfoColor);
        //绘画文件录像段
        for (FileRect rect : mFileRectList) {
            rect.draw(canvas, paint, 0, mWidth);
        }

        // draw the main scale line
        paint.setColor(mMiddleLineColor);
        canvas.drawLine(mMiddleLineX, 0, mMiddleLineX, mHeight, paint);
        String time = mTimeFormat.format(mMiddleLineTime.getTime());

        // draw the middle line time (portrait only)
        if (!mIsLandscape) {
            paint.setColor(mMiddleTimeColor);
            paint.setTextSize(mMiddleTimeFontSize);
            // Shifts the date-time text left by half its width plus one digit width and 3 px, so
            // it sits slightly left of the center line.
            float length = paint.measureText(time) / 2.0f + paint.measureText("0") + 3;
            canvas.drawText(time, mMiddleLineX - length, mMiddleLineTimeY, paint);
        }

    }

    /**
     * A positive position (finger moved right) moves the time earlier: at 13,333 ms/px, a 30 px
     * drag subtracts 400,000 ms. The new time is reported on every step.
     */
    private void updateMiddleLineTime(float position) {
        long diff = (long) (position * mMilliSecondsPerPixel);
        long mid_time = mMiddleLineTime.getTimeInMillis();
        mid_time -= diff;
        mMiddleLineTime.setTimeInMillis(mid_time);
        // 刻度线移动时的回调
        mTimePickCallback.onMoveTimeCallback(mid_time);
    }

    /**
     * Always returns true so this view receives the whole gesture. A second finger switches to
     * zoom only when it lands more than 10 px from the first; lifting either finger ends the mode,
     * so later moves do nothing until the next ACTION_DOWN.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                mTouchMode = TouchMode.DRAG;
                OnActionDown(event);
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                mLastDistance = distance(event);
                if (mLastDistance > 10f) {      //当两指距离大于10时，进入缩放模式
                    mTouchMode = TouchMode.ZOOM;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                OnActionMove(event);
                break;
            case MotionEvent.ACTION_POINTER_UP:
                mTouchMode = TouchMode.NULL;
                break;
            case MotionEvent.ACTION_UP:
                mTouchMode = TouchMode.NULL;
                OnActionUp(event);
                break;
            case MotionEvent.ACTION_CANCEL:
                mTouchMode = TouchMode.NULL;
                mTouchMoved = false;
                mTouchDownFlag = false;
                break;
        }
        return true;
    }


    /**
     * 得到两个手指的距离
     */
    private float distance(MotionEvent event) {
        float dx = event.getX(0) - event.getX(1);
        float dy = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(dx * dx + dy * dy);
    }

    /**
     * 得到两个手指的中点
     */
    private PointF middle(MotionEvent event) {
        float x = event.getX(0) + event.getX(1);
        float y = event.getY(0) + event.getY(1);
        return new PointF(x / 2, y / 2);
    }

    private void OnActionDown(MotionEvent event) {
        mLastTouchX = event.getX();
        mTouchDownFlag = true;
    }

    /**
     * The picked time is reported only if the gesture actually moved the ruler; a plain tap
     * reports nothing. The same mPickedTime instance is passed on every pick, so a receiver that
     * keeps it will see it change on the next pick.
     */
    private void OnActionUp(MotionEvent event) {
        if (mTouchMoved) {
            if (mTimePickCallback != null) {
                this.mPickedTime.setTime(this.mMiddleLineTime.getTime());
                mTimePickCallback.onTimePickedCallback(this.mPickedTime);
            }
        }
        mTouchMoved = false;
        mTouchDownFlag = false;
    }


    /**
     * Drag: moves smaller than mMoveSensitive are ignored. mLastTouchX is updated before the
     * frozen check, so a drag made while frozen does not build up an offset that would jump the
     * ruler once it is unfrozen.
     */
    private void OnActionMove(MotionEvent event) {

        if (mTouchMode == TouchMode.DRAG) {    //判断手势动作   拖动
            float diff = event.getX() - mLastTouchX;
            if (Math.abs(diff) < mMoveSensitive) {
                return;
            }
            mLastTouchX = event.getX();
            if (this.mIsFrozen) {
                return;
            }
            mTouchMoved = true;
            updateDataPos(diff);
            invalidate();
        } else if (mTouchMode == TouchMode.ZOOM) { //缩放处理
            // Zoom: each move that changes the finger distance by more than 5 px scales the cell
            // width by 1% (up when spreading, down when pinching), re-clamped to width/2 or
            // width/12, then the time scale and all positions are rebuilt around the unchanged
            // middle time.
            float touchNowDistance = distance(event);
            if (mLastDistance < 0) {
                mLastDistance = touchNowDistance;    //将上次的位置为当前手指的位置
            } else {
                if (touchNowDistance - mLastDistance > 5f) {
                    Log.i("", "tbz===  放大:" + (touchNowDistance - mLastDistance));
                    mLastDistance = touchNowDistance;
                    mCellWidth *= 1.01f;
                    if (mCellWidth >= getWidth() / 2) {
                        mCellWidth = getWidth() / 2;
                    }
                    mMilliSecondsPerPixel = mCellMilliSeconds / mCellWidth;
                    updateScalePos();
                    updateFileListPos();
                    invalidate();
                } else if (mLastDistance - touchNowDistance > 5f) {
                    Log.i("", "tbz===  缩小:" + (mLastDistance - touchNowDistance));
                    mLastDistance = touchNowDistance;
                    mCellWidth *= 0.99f;
                    if (mCellWidth <= getWidth() / 12) {
                        mCellWidth = getWidth() / 12;
                    }
                    mMilliSecondsPerPixel = mCellMilliSeconds / mCellWidth;
                    updateScalePos();
                    updateFileListPos();
                    invalidate();
                }
            }
        }
    }


    /**
     * The middle time must change first because both position updates are measured from it.
     */
    private void updateDataPos(float diff) {
        updateMiddleLineTime(diff);
        updateScalePos();
        updateFileListPos();
    }

    /**
     * Builds a segment from the current geometry; unlike updateFileListPos, the width here is not
     * raised to 1 px.
     */
    private FileRect createFileRectInfo(int type, Calendar start, Calendar stop) {
        long start_time = start.getTimeInMillis();
        long stop_time = stop.getTimeInMillis();
        long mid_time = mMiddleLineTime.getTimeInMillis();
        float x = mMiddleLineX + (float) ((start_time - mid_time) / (double) mCellMilliSeconds * mCellWidth);
        float y = (float) (mIsLandscape ? mHeight - mFileRectHeight : mHeight - mFileRectHeight - dp2px(getContext(), 2));
        int width = (int) ((stop_time - start_time) / (double) mCellMilliSeconds * mCellWidth);
        return new FileRect(x, y, width, mFileRectHeight, type, start, stop);
    }

    public int getFileCount() {
        return mFileRectList.size();
    }


    /**
     * Both converters truncate toward zero, so fractional pixels are dropped.
     */
    private int sp2px(Context context, float spValue) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, spValue, context.getResources().getDisplayMetrics());
    }

    private int dp2px(Context context, float dpValue) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpValue, context.getResources().getDisplayMetrics());
    }

    /**
     * True from ACTION_DOWN until ACTION_UP, ACTION_CANCEL or reDrawTimeBar.
     */
    public boolean getTouchDownFlag() {
        return this.mTouchDownFlag;
    }
}
