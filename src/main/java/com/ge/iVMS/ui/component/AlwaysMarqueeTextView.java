/*
 * A TextView that keeps scrolling its single line of text as a marquee even when it does not
 * actually hold focus.
 */
package com.ge.iVMS.ui.component;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 继承TextView，实现永远的跑马灯效果
 */
public class AlwaysMarqueeTextView extends TextView {

	public AlwaysMarqueeTextView(Context context) {
		super(context);
	}

	public AlwaysMarqueeTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public AlwaysMarqueeTextView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setMarquee() {
		setSingleLine(true);//设置了单行显示
		setEllipsize(TextUtils.TruncateAt.MARQUEE);//设置走马灯方式显示
		//设置一直不停的循环播放
		this.setMarqueeRepeatLimit(-1);
		requestFocus();//让TextView获取焦点
	}

	/**
	 * Always reporting focus lets the marquee set up in setMarquee keep running after real focus
	 * moves to another view.
	 */
	@Override
	public boolean isFocused() {			
		return true;
	}
	
}
