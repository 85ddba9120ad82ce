/*
 * A TextView that paints a filled oval stretched to its measured width and height.
 */
package com.ge.iVMS.ui.component;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.util.AttributeSet;
import android.widget.TextView;

public class CirCle extends TextView { 

	private ShapeDrawable ovalDrawable;

	public CirCle(Context context) {
		super(context);
		init();
	}

	public CirCle(Context context, AttributeSet attrs) {
		super(context, attrs); 
		init();
	}

	public CirCle(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle); 
		init();
	}
	
	private void init() {
		//创建一个椭圆   
	    OvalShape localOvalShape = new OvalShape();     
	    ovalDrawable = new ShapeDrawable(localOvalShape); 
	}

	/**
	 * super.onDraw is not called, so the view's text is not drawn; only the oval appears.
	 */
	protected void onDraw(Canvas canvas) {
		
		//使用getMeasuredWidth()来获取View的测量宽度   
	    //getMeasuredHeight()来获取View的测量高度 
		ovalDrawable.setBounds(0, 0, this.getMeasuredWidth(), this.getMeasuredHeight());
		//设置要绘制的椭圆的颜色        
		Paint paint = ovalDrawable.getPaint();        
		// Opaque red in ARGB, set on every draw and so replacing any earlier paint color.
		paint.setColor(0xffff0000);
		ovalDrawable.draw(canvas);        
	}
}
