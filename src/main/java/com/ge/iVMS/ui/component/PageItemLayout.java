/*
 * Frame layout whose content is inflated from the page item layout resource and attached directly
 * to this view. Because of that, the child views can be found by id on the instance, as
 * PageIndicatorsView does. Each constructor stores the context and then inflates.
 */
package com.ge.iVMS.ui.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.ge.iVMS.R;

public class PageItemLayout extends FrameLayout {
	private Context mContext;

	public PageItemLayout(Context context) {
		super(context);
		mContext = context;
		buildSubComponent();
	}

	public PageItemLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		buildSubComponent();
	}

	public PageItemLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mContext = context;
		buildSubComponent();
	}

	/**
	 * 构建组成组件
	 */
	private void buildSubComponent() {
		// 创建系统布局扩展
		LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// 装载子布局
		inflater.inflate(R.layout.pageitem_layout, this, true);
	}
}
