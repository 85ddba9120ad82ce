/*
 * Builds a horizontally scrolling row of image buttons, one per ItemData, inside a single inner
 * LinearLayout, and passes every button click on to the registered OnItemClickListener objects.
 * createToolbar stores the item list and its parallel sync list. It must run before refreshToolbar
 * or the enable and select setters, which read those lists. The setters change the live button
 * found by action ID and the matching entries in both lists, so a later rebuild shows the same
 * state. Scroll, layout and becoming visible each report the position to one ScrollCallBack.
 */
package com.ge.iVMS.ui.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.ge.iVMS.app.CustomApplication;

import java.util.ArrayList;
import java.util.Iterator;

public class Toolbar extends HorizontalScrollView {
	// 操作按钮枚举变量，可以通过设置从该枚举变量取值，设置每个Item 的动作，区分
	public enum ACTION_ENUM {
		CAPTURE_PIC, // 截屏
		RECORD, // 播放录像或者本地录像
		PTZ, // PTZ
		QUALITY, // 选择质量
		STOP_ALL, // 停止播放
		VOICE_TALK, // 对讲
		ALARM, // 开启或停止报警
		PLAY_PAUSE, // 暂停播放
		PLAY_SPEED, // 倍速播放
		SOUND, // 设置声音
		ENLARGE, // 放大播放
		DELETE_IMAGE, // 删除图片
		SHARE_IMAGE, // 共享图片
		FISHEYE // 启动或禁止鱼眼
	};

	public Toolbar(Context loContext, AttributeSet loAttrs, int loDefStyle) {
		super(loContext, loAttrs, loDefStyle);
		init(loContext);
	}

	public Toolbar(Context loContext, AttributeSet loAttrs) {
		super(loContext, loAttrs);
		init(loContext);
	}

	public Toolbar(Context loContext) {
		super(loContext);
		init(loContext);
	}

	/**
	 * Clears the old buttons and adds one ItemLayout per entry of mItemDataList at the given fixed
	 * width. mSyncItemDataList is only kept so the setters can mirror state into it, and they
	 * index it by the same position as mItemDataList.
	 */
	public void createToolbar(ArrayList<ItemData> mItemDataList,
			ArrayList<ItemData> mSyncItemDataList, int loItemWidth) {
		mContentLinearLayout.removeAllViews();
		mItemWidth = loItemWidth;
		this.mItemDataList = mItemDataList;
		this.mSyncItemDataList = mSyncItemDataList;
		for (ItemData aItemData : mItemDataList) {
			ItemLayout mItemLayout = new ItemLayout(getContext());
			mItemLayout.initContent(aItemData);
			LinearLayout.LayoutParams loParams = new LinearLayout.LayoutParams(mItemWidth,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			loParams.gravity = Gravity.CENTER_HORIZONTAL;
			mContentLinearLayout.addView(mItemLayout, loParams);
			// All buttons share one listener, which reads the action from the button's ItemData
			// rather than from its position in the row.
			mItemLayout.getActionImageButton().setOnClickListener(
					mToolbarItemClickListener);
		}
	}

	/**
	 * Recomputes the item width from the screen width, then rebuilds every button from the stored
	 * items, carrying over their saved selected and enabled flags.
	 */
	public void refreshToolbar() {
		if (CustomApplication.getInstance().getScreenInitControl()
				.isLandScape()) {
			// Landscape divides by item count plus two. For example, 1920 px with 6 items gives
			// 1920 / 8 = 240 px each, so the whole row fits with room to spare.
			mItemWidth = getResources().getDisplayMetrics().widthPixels
					/ (mItemDataList.size() + 2);
		} else {
			// Portrait fits at most MAX_ITEMCOUNT_ONE_SHEET items per screen width and leaves the
			// rest to scrolling. For example, 7 items on 1080 px gives min(7, 5) = 5, so each item
			// is 216 px.
			int itemNums = mItemDataList.size() <= MAX_ITEMCOUNT_ONE_SHEET ? mItemDataList
					.size() : MAX_ITEMCOUNT_ONE_SHEET;
			mItemWidth = getResources().getDisplayMetrics().widthPixels
					/ itemNums;
		}
		mContentLinearLayout.removeAllViews();
		for (ItemData aItemData : mItemDataList) {
			ItemLayout mItemLayout = new ItemLayout(getContext());
			mItemLayout.initContent(aItemData);
			LinearLayout.LayoutParams loParams = new LinearLayout.LayoutParams(mItemWidth,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			loParams.gravity = Gravity.CENTER_HORIZONTAL;
			mContentLinearLayout.addView(mItemLayout, loParams);
			mItemLayout.getActionImageButton().setOnClickListener(
					mToolbarItemClickListener);
		}
	}

	public void setActionImageButtonSelected(ACTION_ENUM loACTIONENUM,
			boolean isSelected) {
		ActionImageButton loActionImageButton = null;
		// The search does not stop at a match, so if two buttons share an action the last one
		// wins; the lookups below behave the same way.
		for (int i = 0; i < mContentLinearLayout.getChildCount(); i++) {
			ItemLayout loItemLayout = (ItemLayout) mContentLinearLayout
					.getChildAt(i);
			if (loItemLayout.getActionImageButton().getItemData().getActionID() == loACTIONENUM) {
				loActionImageButton = loItemLayout.getActionImageButton();
			}
		}
		// When no button has that action the views are left alone, but the data lists below are
		// still updated.
		if (loActionImageButton != null) {
			loActionImageButton.setSelected(isSelected);
		}
		// The flag goes into both lists at the same index, so a later rebuild from either list
		// shows the new state.
		for (int i = 0; i < mItemDataList.size(); i++) {
			ItemData loItemData = mItemDataList.get(i);
			ItemData loSyncItemData = mSyncItemDataList.get(i);
			if (loItemData.getActionID() == loACTIONENUM) {
				loItemData.setSelected(isSelected);
				loSyncItemData.setSelected(isSelected);
			}

		}
	}

	public boolean getActionImageButtonSelected(ACTION_ENUM loACTIONENUM) {
		ActionImageButton loActionImageButton = null;
		for (int i = 0; i < mContentLinearLayout.getChildCount(); i++) {
			ItemLayout loItemLayout = (ItemLayout) mContentLinearLayout
					.getChildAt(i);
			if (loItemLayout.getActionImageButton().getItemData().getActionID() == loACTIONENUM) {
				loActionImageButton = loItemLayout.getActionImageButton();
			}
		}
		if (loActionImageButton != null) {
			return loActionImageButton.isSelected();
		}
		// Returns false both when the button is unselected and when no button has that action.
		return false;

	}

	public ActionImageButton getActionImageButton(ACTION_ENUM loACTIONENUM) {
		ActionImageButton loActionImageButton = null;
		for (int i = 0; i < mContentLinearLayout.getChildCount(); i++) {
			ItemLayout loItemLayout = (ItemLayout) mContentLinearLayout
					.getChildAt(i);
			if (loItemLayout.getActionImageButton().getItemData().getActionID() == loACTIONENUM) {
				loActionImageButton = loItemLayout.getActionImageButton();
			}
		}
		if (loActionImageButton != null) {
			return loActionImageButton;
		}
		return null;
	}

	public void setActionImageButtonEnable(ACTION_ENUM loACTIONENUM,
			boolean isEnable) {
		ActionImageButton loActionImageButton = null;
		for (int i = 0; i < mContentLinearLayout.getChildCount(); i++) {
			ItemLayout loItemLayout = (ItemLayout) mContentLinearLayout
					.getChildAt(i);
			if (loItemLayout.getActionImageButton().getItemData().getActionID() == loACTIONENUM) {
				loActionImageButton = loItemLayout.getActionImageButton();
			}
		}
		if (loActionImageButton != null) {
			loActionImageButton.setEnabled(isEnable);
		}
		for (int i = 0; i < mItemDataList.size(); i++) {
			ItemData loItemData = mItemDataList.get(i);
			ItemData loSyncItemData = mSyncItemDataList.get(i);
			if (loItemData.getActionID() == loACTIONENUM) {
				loItemData.setEnableed(isEnable);
				loSyncItemData.setEnableed(isEnable);
			}
		}
	}

	/**
	 * HorizontalScrollView hosts a single direct child, so all item views go into this one
	 * LinearLayout. It wraps its content, so it can grow wider than the screen and be scrolled.
	 */
	private void init(Context loContext) {
		super.removeAllViews();
		mContentLinearLayout = new LinearLayout(getContext());
		mContentLinearLayout.setOrientation(LinearLayout.HORIZONTAL);
		mContentLinearLayout.setGravity(Gravity.CENTER);
		super.addView(mContentLinearLayout, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
	}

	/**
	 * Holds the state of one button: its action, its background drawable resource, and the
	 * selected and enabled flags. This state outlives the button views and is copied into each new
	 * button by initContent.
	 */
	public static class ItemData {



		/**
		 * New items start unselected and enabled.
		 */
		private boolean mIsSelected = false;
		private boolean mIsEnableed = true;

		public ItemData(ACTION_ENUM loActionID, int loResID) {
			this.mActionID = loActionID;
			this.mResID = loResID;
		}

		public ACTION_ENUM getActionID() {
			return mActionID;
		}

		public int getResID() {
			return mResID;
		}

		public void setResID(int loResID) {
			this.mResID = loResID;
		}

		public boolean isSelected() {
			return mIsSelected;
		}

		public void setSelected(boolean isSelected) {
			this.mIsSelected = isSelected;
		}

		public boolean isEnableed() {
			return mIsEnableed;
		}

		public void setEnableed(boolean isEnableed) {
			this.mIsEnableed = isEnableed;
		}

		ACTION_ENUM mActionID;
		private int mResID;
	}

	public static class ActionImageButton extends ImageButton {
		private ItemData mItemData;
		private int mItemID;

		public ActionImageButton(Context loContext, AttributeSet loAttrs,
				int loDefStyle) {
			super(loContext, loAttrs, loDefStyle);
		}

		public ActionImageButton(Context loContext, AttributeSet loAttrs) {
			super(loContext, loAttrs);
		}

		public ActionImageButton(Context loContext) {
			super(loContext);
		}

		public void setItemData(ItemData loItemData) {
			this.mItemData = loItemData;
		}

		public ItemData getItemData() {
			return mItemData;
		}

		public int getItemID() {
			return this.mItemID;
		}

		public void setItemID(int loItemID) {
			this.mItemID = loItemID;
		}
	}

	/**
	 * An inner class, so it is created through a Toolbar instance; it holds one ActionImageButton
	 * centred in a vertical layout.
	 */
	public class ItemLayout extends LinearLayout {

		private ActionImageButton button;

		public ItemLayout(Context loContext, AttributeSet loAttrs) {
			super(loContext, loAttrs);
			initLayout();
		}

		public ItemLayout(Context loContext) {
			super(loContext);
			initLayout();
		}

		/**
		 * Call this once after construction; getActionImageButton returns null until then. The
		 * button takes its look from the resource ID and its selected and enabled state from the
		 * item.
		 */
		public void initContent(ItemData loItemData) {
			this.button = new ActionImageButton(getContext());
			button.setBackgroundResource(loItemData.getResID());
			button.setItemData(loItemData);
			button.setSelected(loItemData.isSelected());
			button.setEnabled(loItemData.isEnableed());
			LayoutParams loParams = new LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			loParams.gravity = Gravity.CENTER_HORIZONTAL;
			super.addView(button, loParams);
		}

		public ActionImageButton getActionImageButton() {
			return this.button;
		}

		private void initLayout() {
			super.setGravity(Gravity.CENTER_HORIZONTAL);
			super.setPadding(0, 0, 0, 0);
			super.setOrientation(LinearLayout.VERTICAL);
		}
	}

	/**
	 * Receives every toolbar button click along with the button, whose ItemData tells which action
	 * was pressed.
	 */
	public interface OnItemClickListener {
		public void onItemClick(ActionImageButton loActionImageButton);
	}

	private OnClickListener mToolbarItemClickListener = new OnClickListener() {
		@Override
		public void onClick(View loView) {

			ActionImageButton loActionImageButton = (ActionImageButton) loView;
			ItemData loItemData = loActionImageButton.getItemData();
			// Every action value is listed, so each click reaches all listeners in the order they
			// were added.
			switch (loItemData.getActionID()) {
			case CAPTURE_PIC:
			case RECORD:
			case PTZ:
			case QUALITY:
			case STOP_ALL:
			case VOICE_TALK:
			case ALARM:
			case PLAY_PAUSE:
			case SOUND:
			case ENLARGE:
			case DELETE_IMAGE:
			case SHARE_IMAGE:
			case PLAY_SPEED:
			case FISHEYE:
				for (Iterator<OnItemClickListener> iterator = mItemListenerList
						.iterator(); iterator.hasNext();) {
					OnItemClickListener mOnItemClickListener = iterator.next();
					mOnItemClickListener
							.onItemClick(loActionImageButton);
				}
				break;
			default:
				break;
			}
		}
	};

	/**
	 * loX is the reported scroll offset and loRange the number of pixels the content can scroll,
	 * which is content width minus visible width.
	 */
	public interface ScrollCallBack {
		public void onScroll(int loX, int loY, int loRange);
	};

	@Override
	protected void onScrollChanged(int loX, int loY, int loOldX, int loOldY) {
		super.onScrollChanged(loX, loY, loOldX, loOldY);
		// The callback is called with no null check, so setOnScrollCallBack must run before the
		// toolbar is laid out or scrolled. The offset passed is twice getScrollX().
		mScrollCallBack.onScroll(getScrollX() * 2, 0,
				mContentLinearLayout.getMeasuredWidth() - getMeasuredWidth());
	}

	@Override
	protected void onLayout(boolean b, int l, int t, int r, int bm) {
		super.onLayout(b, l, t, r, bm);
		// Reporting after layout gives the listener a first position once measured widths are
		// known, before any scroll happens.
		mScrollCallBack.onScroll(getScrollX() * 2, 0,
				mContentLinearLayout.getMeasuredWidth() - getMeasuredWidth());

	}

	@Override
	protected void onVisibilityChanged(View changedView, int visibility) {
		super.onVisibilityChanged(changedView, visibility);
		// Only becoming visible triggers a report, so the listener is refreshed when the toolbar
		// reappears.
		if (visibility == View.VISIBLE) {
			mScrollCallBack.onScroll(getScrollX() * 2, 0,
					mContentLinearLayout.getMeasuredWidth() - getMeasuredWidth());
		}
	}

	public void setOnScrollCallBack(ScrollCallBack loScrollCallBack) {
		this.mScrollCallBack = loScrollCallBack;
	}

	public LinearLayout getContentLinearLayout() {
		return mContentLinearLayout;
	}

	public void addListener(OnItemClickListener loOnItemClickListener) {
		mItemListenerList.add(loOnItemClickListener);
	}

	public void removeListener(OnItemClickListener loOnItemClickListener) {
		this.mItemListenerList.remove(loOnItemClickListener);
	}

	/**
	 * A portrait-only limit on how many items share one screen width in refreshToolbar.
	 */
	public static int MAX_ITEMCOUNT_ONE_SHEET = 5;
	private ScrollCallBack mScrollCallBack;
	private LinearLayout mContentLinearLayout;
	private int mItemWidth;
	private ArrayList<ItemData> mItemDataList;
	private ArrayList<ItemData> mSyncItemDataList;
	/**
	 * Filled through addListener and removeListener; removing a listener that was never added
	 * changes nothing.
	 */
	private final ArrayList<OnItemClickListener> mItemListenerList = new ArrayList<OnItemClickListener>();
}
