/*
 * A LinearLayout that marks its state with a frame drawn over its content, in which the replaced
 * flag takes precedence over the selected flag and the frame is transparent when neither is set.
 * setViewSelected notifies an optional listener and redraws on every call, while setViewReplaced
 * redraws only when the flag actually changes.
 */
package com.ge.iVMS.ui.component;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.ge.iVMS.R;

public class WindowLinearLayout extends LinearLayout {

    public interface OnViewSelectedListener {
        public void onViewSelected(boolean isSelected);
    }

    /**LinearLayout的宽度*/
    private int mLayoutWidth;
    /**LinearLayout的高度*/
    private int mLayoutHeight;
    /**是否被选中*/
    private boolean mIsSelected = false;
    /**监听器*/
    private OnViewSelectedListener mSelectedListener;
    /**是否处于替换状态*/
    private boolean mIsReplaced = false;
    
    
    public WindowLinearLayout(Context context) {
        super(context);
    }
    
    public WindowLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The listener is told even when the value is unchanged; WindowGroup sets every listed
     * container on each touch down.
     */
    public void setViewSelected(boolean value) {
        mIsSelected = value;
        if (null != mSelectedListener) {
            mSelectedListener.onViewSelected(mIsSelected);
        }
        invalidate();
    }

    public boolean isViewSelected() {
        return mIsSelected;
    }
    
    
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Measured size is read on each draw, so the frame follows the current size.
        mLayoutWidth = getMeasuredWidth();
        mLayoutHeight = getMeasuredHeight();

        Paint paint = new Paint();
        // Two stroked rectangles are drawn, one on the edge and one inset by the stroke width.
        // With the 2 px stroke centred on each path, the visible frame is about three pixels wide,
        // and the zero radius gives square corners.
        if (mLayoutWidth > 0 && mLayoutHeight > 0) {
            final float strokeWidth = 2.0f;
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(strokeWidth);
            /* 替换中或当前选中的窗口，边框提醒 */
            if (mIsReplaced) {
                paint.setColor(getResources().getColor(R.color.window_frame_swaped_color));
            } else if (mIsSelected) {
                paint.setColor(getResources().getColor(R.color.window_frame_selected_color));
            }else {
                paint.setColor(Color.TRANSPARENT);
            }
            paint.setAntiAlias(true);
            RectF rect = new RectF(0, 0, mLayoutWidth, mLayoutHeight);
            canvas.drawRoundRect(rect, 0, 0, paint);
            rect = new RectF(strokeWidth, strokeWidth, mLayoutWidth - strokeWidth, mLayoutHeight - strokeWidth);
            canvas.drawRoundRect(rect, 0, 0, paint);
        }
    }
    
    /**
     * 设置选中监听器
     * @param l  OnViewSelectedListener 监听回调接口
     */
    public void setOnViewSelectedListener(OnViewSelectedListener l) {
        mSelectedListener = l;
    }
    
    
    public boolean isReplaced() {
        return mIsReplaced;
    }
    
    
    /**
     * 设置窗口替换标志
     * @param replaced 要修改标志值
     */
    public void setViewReplaced(boolean replaced) {
        // Skips the redraw when the flag is unchanged.
        if (mIsReplaced != replaced) {
            mIsReplaced = replaced;
            invalidate();
        }
    }
}
