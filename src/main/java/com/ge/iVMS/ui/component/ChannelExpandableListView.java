/*
 * Adds pull-down-to-refresh to an expandable list: a header row is inflated, measured and hidden
 * above the list by a negative top padding equal to its height. dispatchTouchEvent follows a drag
 * that starts while the first item is at the top and moves a four-state machine (DONE,
 * PULL_REFRESH, RELEASE_REFRESH, REFRESHING). changeHeaderViewByStatus then redraws the header for
 * the current state and drag distance. Releasing far enough calls the registered
 * ChannelListViewCallback and leaves the header in REFRESHING until the owner calls
 * resetHeaderStatus.
 */
package com.ge.iVMS.ui.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.AbsListView;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ge.iVMS.R;
import com.ge.iVMS.base.NetStatusUtil;

public class ChannelExpandableListView extends ExpandableListView implements
        AbsListView.OnScrollListener {
  
	/**RATIO值越高，越难拉出头部布局 */
	private static final float RATIO = 3;
	/**
	 * Duration in milliseconds of the arrow flip between pointing down and pointing up.
	 */
	private static final int ANIMATION_DURATION = 300;
	private static final float ANIMATION_REVERSE_DEGREES = 180F;
	
	private enum HEADER_VIEW_STATUS{
		PULL_REFRESH,
		RELEASE_REFRESH,
		REFRESHING,
		DONE
	};
	/**
	 * Current state and the state at the previous redraw; comparing them lets the arrow flip and
	 * the spinner start only on a change of state, not on every move event.
	 */
	private HEADER_VIEW_STATUS mHeaderViewStatus= HEADER_VIEW_STATUS.DONE;
	private HEADER_VIEW_STATUS mHeaderViewLastStatus = HEADER_VIEW_STATUS.DONE;

	/** ChannelExpandableListView头部分 */
	private LinearLayout mHeaderView;
	/** 头部的高度（即自定义头部布局的高度）. */
	private int mHeaderViewHeight;
	/** 箭头 */
	private ImageView mHeaderArrowImage;
	private ImageView mHeaderLoadingImg;
	private TextView mHeaderTip1TextView;

	/**
	 * Y of the touch where the pull was first recorded; every pull distance is measured from it.
	 */
	private int mLastY;
	private int mFirstVisibleItemIndex = 0;

	/**
	 * True once a drag has begun with the list at its top; move events change no state until then,
	 * and up or cancel clears it.
	 */
	private boolean mIsRecord = false;

	private ChannelListViewCallback mCallback;
	
	private RotateAnimation mDownToUpAnimation;
	private RotateAnimation mUpToDownAnimation;
	private RotateAnimation mRotateAnimation;
	
	public ChannelExpandableListView(Context context) {
		super(context);
		init();
	}

	public ChannelExpandableListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public ChannelExpandableListView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		init();
	}
	
	public void setOnRefreshCallback(ChannelListViewCallback callback){
		mCallback = callback;
	}
	
	/**
	 * The only way out of REFRESHING, since touch handling ignores that state; the owner calls it
	 * when its refresh work ends, which hides the header and stops the spinner.
	 */
	public void resetHeaderStatus() {
		mHeaderViewStatus = HEADER_VIEW_STATUS.DONE;
		changeHeaderViewByStatus(0);
	}
	
	private void init() {
		createAnimation();
		setScrollListener();
		setUpHeaderView();
	}
	
	private void createAnimation() {
		mDownToUpAnimation = new RotateAnimation(0,
				ANIMATION_REVERSE_DEGREES,
				Animation.RELATIVE_TO_SELF, 0.5f,
				Animation.RELATIVE_TO_SELF, 0.5f);
		mDownToUpAnimation.setDuration(ANIMATION_DURATION);
		mDownToUpAnimation.setFillAfter(true);
		
		mUpToDownAnimation = new RotateAnimation(
				ANIMATION_REVERSE_DEGREES, 0,
				Animation.RELATIVE_TO_SELF, 0.5f,
				Animation.RELATIVE_TO_SELF, 0.5f);
		mUpToDownAnimation.setDuration(ANIMATION_DURATION);
		mUpToDownAnimation.setFillAfter(true);
		
		// Spinner for the REFRESHING state: one linear full turn per second, repeating until the
		// DONE redraw clears it.
		mRotateAnimation = new RotateAnimation(0, 359,
				Animation.RELATIVE_TO_SELF, 0.5f,
				Animation.RELATIVE_TO_SELF, 0.5f);
		mRotateAnimation.setDuration(1000);
		mRotateAnimation.setInterpolator(new LinearInterpolator());
		mRotateAnimation.setRepeatCount(Animation.INFINITE);
		mRotateAnimation.setFillAfter(true);
		mRotateAnimation.setFillBefore(true);
		
	}
	
	private void setScrollListener() {
		setOnScrollListener(this);
	}

	private void setUpHeaderView() {
		mHeaderView = (LinearLayout) LayoutInflater.from(getContext()).inflate(
				R.layout.camera_list_header, null);
		mHeaderArrowImage = (ImageView) mHeaderView.findViewById(
				R.id.channel_header_arrow_imageview);
		mHeaderLoadingImg = (ImageView) mHeaderView.findViewById(
				R.id.channel_header_progressbar);
		mHeaderTip1TextView = (TextView) mHeaderView.findViewById(
				R.id.channel_header_info1_textview);
		// Measured before layout so its height is known; a top padding of minus that height pushes
		// the header fully out of view.
		measureView(mHeaderView);
		mHeaderViewHeight = mHeaderView.getMeasuredHeight();
		mHeaderView.setPadding(0, -1 * mHeaderViewHeight, 0, 0);
		addHeaderView(mHeaderView);
	}

	// ======================================================
	// ListView的OnScrollListener实现
	// ======================================================
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// Only the first visible index is kept; a pull is recorded only while it is 0, so dragging
		// in the middle of the list does not open the header.
		mFirstVisibleItemIndex = firstVisibleItem;
	}

	/**
	 * 处于顶部。 按下oldy,移动时获取newY,由oldy，newy计算变化量，利用最新的paddingtop值来决定下拉多少。
	 * 当paddingtop大于头布局高度时，改变头布局状态
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		try {
			int newY = (int) ev.getY();
			switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
				// The start point is taken on down, or on the first move if the list reached its
				// top during the drag.
				if (mFirstVisibleItemIndex == 0 && !mIsRecord) {
					mIsRecord = true;
					mLastY = newY;
				}
				break;
			case MotionEvent.ACTION_MOVE:
				if (mFirstVisibleItemIndex == 0 && !mIsRecord) {
					mIsRecord = true;
					mLastY = newY;
				}
				// With RATIO 3 and a 60 px header, a 180 px downward drag gives 180 / 3 = 60 and
				// switches to RELEASE_REFRESH; dropping back under 180 px returns to PULL_REFRESH,
				// and moving above the start point closes to DONE.
				int deltaY = newY - mLastY;
				if (mHeaderViewStatus != HEADER_VIEW_STATUS.REFRESHING
						&& mIsRecord) {
					switch (mHeaderViewStatus) {
					case PULL_REFRESH:
						if (deltaY < 0) {
							mHeaderViewStatus = HEADER_VIEW_STATUS.DONE;
						} else if (deltaY / RATIO >= mHeaderViewHeight) {
							mHeaderViewStatus = HEADER_VIEW_STATUS.RELEASE_REFRESH;
						}
						break;
					case RELEASE_REFRESH:
						if (deltaY < 0) {
							mHeaderViewStatus = HEADER_VIEW_STATUS.DONE;
						} else if (deltaY / RATIO < mHeaderViewHeight) {
							mHeaderViewStatus = HEADER_VIEW_STATUS.PULL_REFRESH;
						}
						break;
					case DONE:
						if (deltaY > 0) {
							mHeaderViewStatus = HEADER_VIEW_STATUS.PULL_REFRESH;
						}
						break;
					default:
						break;
					}
				}
				break;
			case MotionEvent.ACTION_UP:
				if (mHeaderViewStatus != HEADER_VIEW_STATUS.REFRESHING) {
					switch (mHeaderViewStatus) {
					case PULL_REFRESH:
						mHeaderViewStatus = HEADER_VIEW_STATUS.DONE;
						break;
					case RELEASE_REFRESH:
						if (mCallback != null) {
							// Without a network connection the refresh is not started and the
							// header simply closes.
							if(!NetStatusUtil.isNetConnectivity()) {
								mHeaderViewStatus = HEADER_VIEW_STATUS.DONE;
								break;
							}
							
							mHeaderViewStatus = HEADER_VIEW_STATUS.REFRESHING;
							mCallback.onRefreshAction();
						} else{
							// The header is reset here because the throw skips the redraw after
							// the switch; the exception is caught below and only printed.
							mHeaderViewStatus = HEADER_VIEW_STATUS.DONE;
							mIsRecord = false;
							changeHeaderViewByStatus(0);
							throw new Exception("没有设置回调  (ChannelListViewCallback is NULL)");
						}
						break;
					default:
						break;
					}
				}
				mIsRecord = false;
				break;
			case MotionEvent.ACTION_CANCEL:
				if (mHeaderViewStatus != HEADER_VIEW_STATUS.REFRESHING) {
					mHeaderViewStatus = HEADER_VIEW_STATUS.DONE;
				}
				mIsRecord = false;
				break;
			}
			// Runs for every event, using the same distance as the state checks to set the header
			// padding.
			changeHeaderViewByStatus(newY - mLastY);
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Events are always passed on, so the list still scrolls and takes clicks while the header
		// is pulled.
		return super.dispatchTouchEvent(ev);
	}

	/**
	 * 根据移动的状态进行对应的背景动画处理
	 * @param deltaY
	 */
	private synchronized void changeHeaderViewByStatus(int deltaY) {
		mHeaderView.setVisibility(View.VISIBLE);
		switch (mHeaderViewStatus) {
		case PULL_REFRESH:
			mHeaderArrowImage.setVisibility(View.VISIBLE);
			mHeaderLoadingImg.setVisibility(View.INVISIBLE);
			mHeaderTip1TextView.setText(R.string.kPullDownRefresh);
			// Padding grows from minus the header height toward 0 as the drag lengthens: for a 60
			// px header and a 90 px drag, -60 + 90 / 3 = -30, so half the header shows.
			int paddingTop = (int) (-1 * mHeaderViewHeight + deltaY / RATIO);
			mHeaderView.setPadding(0, paddingTop, 0, 0);
			// The arrow flips back down only when coming from RELEASE_REFRESH, so repeated move
			// events do not restart the animation.
			if(HEADER_VIEW_STATUS.RELEASE_REFRESH == mHeaderViewLastStatus) {
				mHeaderArrowImage.clearAnimation();
				mHeaderArrowImage.startAnimation(mUpToDownAnimation);
			}
			break;
		case RELEASE_REFRESH:
			mHeaderArrowImage.setVisibility(View.VISIBLE);
			mHeaderLoadingImg.setVisibility(View.INVISIBLE);
			mHeaderTip1TextView.setText(R.string.kReleaseRefresh);
			paddingTop = (int) (-1 * mHeaderViewHeight + deltaY / RATIO);
			mHeaderView.setPadding(0, paddingTop, 0, 0);
			if(HEADER_VIEW_STATUS.PULL_REFRESH == mHeaderViewLastStatus) {
				mHeaderArrowImage.clearAnimation();
				mHeaderArrowImage.startAnimation(mDownToUpAnimation);
			}
			break;
		case DONE:
			mHeaderArrowImage.setVisibility(View.VISIBLE);
			mHeaderLoadingImg.setVisibility(View.INVISIBLE);
			mHeaderLoadingImg.clearAnimation();
			mHeaderArrowImage.clearAnimation();
			mHeaderView.setPadding(0, -1 * mHeaderViewHeight, 0, 0);
			// Hidden after the padding reset; each redraw first makes the header visible again.
			mHeaderView.setVisibility(View.GONE);
			break;
		case REFRESHING:
			mHeaderArrowImage.setVisibility(View.INVISIBLE);
			mHeaderLoadingImg.setVisibility(View.VISIBLE);
			mHeaderTip1TextView.setText(R.string.kRefreshing);
			mHeaderArrowImage.clearAnimation();
			mHeaderView.setPadding(0, 0, 0, 0);
			// The spinner starts once on entering REFRESHING, and later redraws leave it running.
			if (HEADER_VIEW_STATUS.REFRESHING != mHeaderViewLastStatus) {
				mHeaderLoadingImg.clearAnimation();
				mHeaderLoadingImg.startAnimation(mRotateAnimation);
			}
			break;
		default:
			break;
		}
		mHeaderViewLastStatus = mHeaderViewStatus;
	}

	/**
	 * Measures a view that has not been laid out: a positive fixed height is used exactly, while
	 * wrap_content or match_parent heights are measured unconstrained so the content decides.
	 */
	private void measureView(View child) {
		ViewGroup.LayoutParams p = child.getLayoutParams();
		if (p == null) {
			p = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
		}

		int childWidthSpec = ViewGroup.getChildMeasureSpec(0, 0 + 0, p.width);
		int lpHeight = p.height;
		int childHeightSpec;
		if (lpHeight > 0) {
			childHeightSpec = View.MeasureSpec.makeMeasureSpec(lpHeight,
					View.MeasureSpec.EXACTLY);
		} else {
			childHeightSpec = View.MeasureSpec.makeMeasureSpec(0,
					View.MeasureSpec.UNSPECIFIED);
		}
		child.measure(childWidthSpec, childHeightSpec);
	}

	public interface ChannelListViewCallback {
        /**
         * 下拉刷新回调函数
         */
		void onRefreshAction();
		
	}
}
