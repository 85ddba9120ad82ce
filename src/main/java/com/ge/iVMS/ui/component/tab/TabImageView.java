/*
 * An image tab that shows one of two image resources by its selected flag and, when it has no
 * background drawable, draws a coloured underline while selected. The owner sets the index and
 * both resources, then calls setSelected; onSizeChanged caches the size onDraw uses to place the
 * line.
 */
package com.ge.iVMS.ui.component.tab;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.ImageView;

import com.ge.iVMS.R;

public class TabImageView extends ImageView {
    
    private int index;
    
    private Paint mPaint;

    private boolean selected;

    private int normalBgRes;

    private int selectedBgRes;
    
    /**
     * Replaced in init by the bg_title_stroke_color resource; the height is the stroke width in
     * pixels.
     */
    private int mBackgroundLineColor = 0xcc2d32;
    private int mBackgroundLineHeight = 4;
    
    private int width;
    
    private int height;
    
    public TabImageView(Context context) {
        this(context, null);
    }
    
    public TabImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }
    
    public TabImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }
    
    private void init() {
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mBackgroundLineColor = getResources().getColor(R.color.bg_title_stroke_color);
        
        // Converts 5 dp to pixels for padding on every side, for example 10 px at a display
        // density of 2.
        int padding  = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, getResources().getDisplayMetrics());
        setPadding(padding, padding, padding, padding);
    }
    
    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    @Override
    public void setSelected(boolean selected) {
        // The flag is kept here for onDraw; the image switches to selectedBgRes or normalBgRes, so
        // both must be set before the first call to show the right image.
        this.selected = selected;

        if (selected) {
            setImageResource(selectedBgRes);
        } else {
            setImageResource(normalBgRes);
        }

    }
    
    public void setNormalBgRes(int res) {
        this.normalBgRes = res;
    }

    public void setSelectedBgRes(int res) {
        this.selectedBgRes = res;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        
        super.onSizeChanged(w, h, oldw, oldh);
        
        width = w;
        height = h;
    }
    
    @Override
    protected void onDraw(Canvas canvas) {
        
        super.onDraw(canvas);
        
        if(getBackground() == null){
            // 绘制背景线
            mPaint.setColor(mBackgroundLineColor);
            mPaint.setStrokeWidth(mBackgroundLineHeight);
            
            if (selected) {                
                // A 4 px stroke centred at height - 2 covers the bottom 4 px of the view.
                canvas.drawLine(0, height - mBackgroundLineHeight / 2, width,
                        height - mBackgroundLineHeight / 2, mPaint);
            }
        }        
    }    
}
