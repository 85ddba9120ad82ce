/*
 * Row of page indicator items, each a PageItemLayout, held in a list that mirrors the child views.
 * Attributes read in the constructor set the item count, item background, selected index and
 * selection mode. Single mode uses setSelectIndex and can show the page number on the selected
 * item; multi mode uses setSelected per item. Calling the method of the other mode throws
 * IllegalStateException, and switching modes clears all selections.
 */
package com.ge.iVMS.ui.component;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ge.iVMS.R;

import java.util.ArrayList;
import java.util.List;

public class PageIndicatorsView extends LinearLayout {
	/**
	 * Item background resource, or -1 when none; it is kept so that items created later get it
	 * too.
	 */
	private int mItemDrawableRes = -1;
	private boolean mMultiSelectable;
	private int mSelectIndex = -1; // -1 -> not selected.
	private boolean mIsShowPageNumber = false;
	private List<PageItemLayout> mItems = new ArrayList<PageItemLayout>();

	public PageIndicatorsView(Context context) {
		this(context, null);
	}

	public PageIndicatorsView(Context context, AttributeSet attrs) {
		// Wraps the context with the indicator style and also passes that style as the default, so
		// attributes resolve against it.
		this(new ContextThemeWrapper(context, R.style.pageindicators_style), attrs, R.style.pageindicators_style);
	}

	public PageIndicatorsView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs);
		context.getTheme().applyStyle(R.style.pageindicators_style, true);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.PageIndicator, defStyle, 0);

		// Attributes are read by index in the PageIndicator styleable; missing values give index
		// 0, single mode, no items and no drawable.
		int selectIndex = a.getInteger(0, 0);
		boolean multiSelectable = a.getBoolean(1, false);
		int itemCount = a.getInteger(3, 0);
		int itemDrawableRes = a.getResourceId(2, -1);
		a.recycle();

		// Items are created first because the drawable and the selection act only on existing
		// items. setSelectIndex runs while still in single mode, so it cannot throw; enabling
		// multi mode afterwards clears that selection.
		setItemCount(itemCount);
		if (-1 != itemDrawableRes) {
			setItemDrawable(itemDrawableRes);
		}
		setSelectIndex(selectIndex);
		setMultiSelectable(multiSelectable);
	}

	public void setItemDrawable(int resId) {
		mItemDrawableRes = resId;
		for (PageItemLayout item : mItems) {
			RelativeLayout layout = (RelativeLayout) item.findViewById(R.id.liveview_pageindicator_item_layout);
			layout.setBackgroundResource(resId);
		}
	}

	private void setItemDrawable(Drawable drawable) {
		for (PageItemLayout item : mItems) {
			RelativeLayout layout = (RelativeLayout) item.findViewById(R.id.liveview_pageindicator_item_layout);
			layout.setBackgroundDrawable(drawable);
		}
	}

	public boolean isMultiSelectable() {
		return mMultiSelectable;
	}

	/**
	 * 切换多选模式时清除所有选中状态
	 */
	public void setMultiSelectable(boolean selectable) {
		// Passing the current mode again returns early and keeps the selection.
		if (this.mMultiSelectable == selectable) {
			return;
		}

		for (PageItemLayout item : mItems)
			item.setSelected(false);

		mSelectIndex = -1;
		this.mMultiSelectable = selectable;
	}

	public int getTotalPage() {
		return mItems.size();
	}

	public void setItemCount(int count) throws IllegalArgumentException {

		if (count < 0) {
			throw new IllegalArgumentException("count cannot be smaller than zero");
		}

		int currentItemCount = mItems.size();

		// Growing appends items at the end, and shrinking removes them from the end. Example: with
		// 5 items and index 4 selected, a count of 3 removes indices 4 and 3 and resets the
		// selection to -1; a selection at index 1 would remain.
		if (count > currentItemCount) {
			int i = currentItemCount;
			for (; i < count; i++) {
				PageItemLayout item = createItem();
				mItems.add(item);
				addView(item);
			}
		} else if (count < currentItemCount) {
			int i = currentItemCount - 1;
			for (; i >= count; i--) {
				PageItemLayout item = mItems.get(i);
				mItems.remove(i);
				removeView(item);
			}
			if (mSelectIndex >= count) {
				mSelectIndex = -1;
			}
		}
	}

	public int getSelectIndex() {
		return mSelectIndex;
	}

	/**
	 * 设置选中页，超出范围时取消选中
	 */
	public void setSelectIndex(int index) throws IllegalStateException {

		if (mMultiSelectable) {
			throw new IllegalStateException("cannot get select index under multi-select mode");
		}

		int currentItemCount = mItems.size();

		// Out-of-range indices, including -1, clear the selection instead of failing.
		if ((index < 0) || (index >= currentItemCount)) {
			index = -1;
		}

		// Every item is deselected and its number hidden first, so at most one item appears
		// selected.
		for (PageItemLayout item : mItems) {
			item.setSelected(false);
			TextView text = (TextView) item.findViewById(R.id.liveview_pageindicator_item_text);
			text.setVisibility(View.GONE);
		}

		if (index >= 0) {
			PageItemLayout item = mItems.get(index);
			item.setSelected(true);

			if (isShowPageNumber()) {
				TextView text = (TextView) item.findViewById(R.id.liveview_pageindicator_item_text);
				text.setVisibility(View.VISIBLE);
				// Shows the 1-based page number: index 2 displays 3.
				text.setText(String.format("%d", (index + 1)));
			}
		}
		this.mSelectIndex = index;
	}

	public boolean isSelected(int index) {
		int currentItemCount = mItems.size();

		if ((index >= 0) && (index < currentItemCount)) {
			return mItems.get(index).isSelected();
		}

		return false;
	}

	public void setSelected(int index, boolean selected) throws IllegalStateException {

		if (!mMultiSelectable) {
			throw new IllegalStateException(
					"cannot invoke setSelect(int, boolean) under multi-select mode, use setSelectIndex(int) instead");
		}

		int currentItemCount = mItems.size();

		// Indices outside the item range are ignored.
		if ((index >= 0) && (index < currentItemCount)) {
			mItems.get(index).setSelected(selected);
		}
	}

	public void clear() {
		// Deselects every item but leaves mSelectIndex and any visible page number as they are.
		for (int i = 0; i < mItems.size(); i++) {
			mItems.get(i).setSelected(false);
		}
	}

	private PageItemLayout createItem() {
		PageItemLayout item = new PageItemLayout(super.getContext());

		RelativeLayout layout = (RelativeLayout) item.findViewById(R.id.liveview_pageindicator_item_layout);
		if (-1 != mItemDrawableRes) {
			layout.setBackgroundResource(mItemDrawableRes);
		}

		return item;
	}

	/**
	 * 是否设置显示页码
	 * 
	 * @param isShowPageNumber 是否设置显示页码
	 */
	public void setIsShowPageNumber(boolean isShowPageNumber) {
		mIsShowPageNumber = isShowPageNumber;
	}

	/**
	 * 判断是否设置显示页码
	 * 
	 * @return
	 */
	public boolean isShowPageNumber() {
		return mIsShowPageNumber;
	}
}
