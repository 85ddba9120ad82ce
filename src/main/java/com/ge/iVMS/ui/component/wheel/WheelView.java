package com.ge.iVMS.ui.component.wheel;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import java.util.LinkedList;
import java.util.List;

/**
 * A vertical wheel of text items with the current item in the middle. Dragging moves the items
 * one by one: every item passing the middle fires the changing listeners with the old and new
 * index, so a cyclic wheel reports its wrap (59 to 0) as one step. A cyclic wheel runs on past
 * its ends; a plain one stops at the first and last item.
 * A scroll, whether dragged, flung or animated by setCurrentItem(int, true), fires
 * onScrollingStarted once at its start and onScrollingFinished once the wheel rests on an item.
 */
public class WheelView extends View {

	/** Items shown at once; the current one is the middle one */
	private static final int VISIBLE_ITEMS = 5;
	private static final float TEXT_SIZE_SP = 18f;
	private static final float ITEM_PADDING_DP = 8f;
	private static final int CURRENT_TEXT_COLOR = 0xFF000000;
	private static final int ITEM_TEXT_COLOR = 0xFF888888;
	private static final int CENTER_LINE_COLOR = 0xFFCCCCCC;
	/** Duration of a fling or an animated move */
	private static final long SCROLL_DURATION = 400;
	/** Seconds of fling velocity turned into distance */
	private static final float FLING_FACTOR = 0.25f;

	private WheelAdapter mAdapter;
	private boolean mIsCyclic = false;
	private int mCurrentItem = 0;

	/** Pixels the items are moved from their rest position, within half an item either way */
	private float mScrollingOffset = 0f;
	private boolean mIsScrollingPerformed = false;
	private ValueAnimator mAnimator;

	private final Paint mTextPaint;
	private final Paint mLinePaint;
	private final int mItemHeight;
	private final GestureDetector mGestureDetector;

	private final List<OnWheelChangedListener> mChangingListeners = new LinkedList<OnWheelChangedListener>();
	private final List<OnWheelScrollListener> mScrollingListeners = new LinkedList<OnWheelScrollListener>();

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		mTextPaint.setTextAlign(Paint.Align.CENTER);
		mTextPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, TEXT_SIZE_SP,
				getResources().getDisplayMetrics()));
		mLinePaint = new Paint();
		mLinePaint.setColor(CENTER_LINE_COLOR);
		Paint.FontMetrics metrics = mTextPaint.getFontMetrics();
		float padding = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, ITEM_PADDING_DP,
				getResources().getDisplayMetrics());
		// The item height comes from the font, so it is known before the first layout.
		mItemHeight = Math.max(1, (int) Math.ceil(metrics.descent - metrics.ascent + 2 * padding));
		mGestureDetector = new GestureDetector(context, mGestureListener);
	}

	/**
	 * Sets the items; the current item stays as it is.
	 */
	public void setAdapter(WheelAdapter adapter) {
		mAdapter = adapter;
		requestLayout();
		invalidate();
	}

	public void setCyclic(boolean isCyclic) {
		mIsCyclic = isCyclic;
		invalidate();
	}

	public int getCurrentItem() {
		return mCurrentItem;
	}

	/**
	 * Moves to the item at once and fires the changing listeners. A cyclic wheel wraps the index
	 * (31 on 31 items is 0, -3 is 28); a plain wheel ignores an index outside its items.
	 */
	public void setCurrentItem(int index) {
		int target = validIndex(index);
		if (target < 0) {
			return;
		}
		boolean wasAnimating = stopAnimation();
		mScrollingOffset = 0f;
		changeCurrentItem(target);
		invalidate();
		// A move that was running ends here, at the new item.
		if (wasAnimating) {
			finishScrolling();
		}
	}

	/**
	 * With animated false this is setCurrentItem(index). With animated true the items scroll to
	 * the index; getCurrentItem still returns the old index when this returns and follows the
	 * items as they pass the middle. A cyclic wheel takes the shorter way round.
	 */
	public void setCurrentItem(int index, boolean animated) {
		if (!animated) {
			setCurrentItem(index);
			return;
		}
		int target = validIndex(index);
		if (target < 0) {
			return;
		}
		int steps = target - mCurrentItem;
		if (mIsCyclic) {
			int count = mAdapter.getItemsCount();
			if (steps > count / 2) {
				steps -= count;
			} else if (steps < -count / 2) {
				steps += count;
			}
		}
		// A wheel already resting on the index does not move and fires nothing, so a finish
		// listener may ask for the item it already shows without starting over.
		if (steps == 0 && mScrollingOffset == 0f && mAnimator == null) {
			return;
		}
		// A larger index lies below, so the items move up.
		scroll(-steps * mItemHeight - mScrollingOffset, SCROLL_DURATION);
	}

	public void addChangingListener(OnWheelChangedListener listener) {
		mChangingListeners.add(listener);
	}

	public void addScrollingListener(OnWheelScrollListener listener) {
		mScrollingListeners.add(listener);
	}

	/**
	 * Returns the index to show for the wish, or -1 when there is none.
	 */
	private int validIndex(int index) {
		if (mAdapter == null || mAdapter.getItemsCount() == 0) {
			return -1;
		}
		int count = mAdapter.getItemsCount();
		if (mIsCyclic) {
			return ((index % count) + count) % count;
		}
		return (index >= 0 && index < count) ? index : -1;
	}

	private void changeCurrentItem(int index) {
		if (index == mCurrentItem) {
			return;
		}
		int old = mCurrentItem;
		mCurrentItem = index;
		for (OnWheelChangedListener listener : mChangingListeners) {
			listener.onChanged(this, old, index);
		}
	}

	/**
	 * Moves the items by delta pixels, down when positive. Each time the offset passes half an
	 * item the neighbouring item becomes current. A plain wheel holds at its ends.
	 */
	private void doScroll(float delta) {
		mScrollingOffset += delta;
		float half = mItemHeight / 2f;
		while (mScrollingOffset > half) {
			int previous = validIndex(mCurrentItem - 1);
			if (previous < 0) {
				mScrollingOffset = half;
				break;
			}
			mScrollingOffset -= mItemHeight;
			changeCurrentItem(previous);
		}
		while (mScrollingOffset < -half) {
			int next = validIndex(mCurrentItem + 1);
			if (next < 0) {
				mScrollingOffset = -half;
				break;
			}
			mScrollingOffset += mItemHeight;
			changeCurrentItem(next);
		}
		invalidate();
	}

	private void startScrolling() {
		if (!mIsScrollingPerformed) {
			mIsScrollingPerformed = true;
			for (OnWheelScrollListener listener : mScrollingListeners) {
				listener.onScrollingStarted(this);
			}
		}
	}

	/**
	 * Ends the scroll at rest. The flag is cleared first, so a listener may start a new scroll.
	 */
	private void finishScrolling() {
		mScrollingOffset = 0f;
		invalidate();
		if (mIsScrollingPerformed) {
			mIsScrollingPerformed = false;
			for (OnWheelScrollListener listener : mScrollingListeners) {
				listener.onScrollingFinished(this);
			}
		}
	}

	/**
	 * Animates a move by distance pixels, then finishes the scroll.
	 */
	private void scroll(float distance, long duration) {
		stopAnimation();
		startScrolling();
		if (distance == 0f) {
			finishScrolling();
			return;
		}
		final ValueAnimator animator = ValueAnimator.ofFloat(0f, distance);
		animator.setDuration(duration);
		animator.setInterpolator(new DecelerateInterpolator());
		animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			private float mDone = 0f;

			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				float value = (Float) animation.getAnimatedValue();
				doScroll(value - mDone);
				mDone = value;
			}
		});
		animator.addListener(new AnimatorListenerAdapter() {
			private boolean mCanceled = false;

			@Override
			public void onAnimationCancel(Animator animation) {
				mCanceled = true;
			}

			@Override
			public void onAnimationEnd(Animator animation) {
				// A canceled move is taken over by whoever canceled it.
				if (mCanceled || mAnimator != animator) {
					return;
				}
				mAnimator = null;
				finishScrolling();
			}
		});
		mAnimator = animator;
		animator.start();
	}

	/**
	 * Returns whether a move was running.
	 */
	private boolean stopAnimation() {
		if (mAnimator == null) {
			return false;
		}
		ValueAnimator animator = mAnimator;
		mAnimator = null;
		animator.cancel();
		return true;
	}

	/**
	 * Brings the nearest item to rest in the middle.
	 */
	private void justify() {
		if (mScrollingOffset == 0f) {
			finishScrolling();
		} else {
			scroll(-mScrollingOffset, SCROLL_DURATION);
		}
	}

	private final GestureDetector.SimpleOnGestureListener mGestureListener = new GestureDetector.SimpleOnGestureListener() {
		@Override
		public boolean onDown(MotionEvent e) {
			return true;
		}

		@Override
		public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
			startScrolling();
			// distanceY is the previous minus the current position.
			doScroll(-distanceY);
			return true;
		}

		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
			if (mAdapter == null || mAdapter.getItemsCount() == 0) {
				return false;
			}
			// The fling ends on a whole item; a plain wheel stops at its ends.
			int steps = Math.round((mScrollingOffset + velocityY * FLING_FACTOR) / mItemHeight);
			if (!mIsCyclic) {
				int target = Math.max(0, Math.min(mAdapter.getItemsCount() - 1, mCurrentItem - steps));
				steps = mCurrentItem - target;
			}
			scroll(steps * mItemHeight - mScrollingOffset, SCROLL_DURATION);
			return true;
		}
	};

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!isEnabled() || mAdapter == null) {
			return true;
		}
		int action = event.getActionMasked();
		if (action == MotionEvent.ACTION_DOWN) {
			// The wheel keeps the gesture from scrolling parents; a running move stops under the
			// finger and the scroll goes on from there.
			if (getParent() != null) {
				getParent().requestDisallowInterceptTouchEvent(true);
			}
			stopAnimation();
		}
		mGestureDetector.onTouchEvent(event);
		if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && mAnimator == null) {
			if (mIsScrollingPerformed || mScrollingOffset != 0f) {
				startScrolling();
				justify();
			}
		}
		return true;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int maxLength = (mAdapter != null) ? Math.max(1, mAdapter.getMaximumLength()) : 1;
		int width = (int) Math.ceil(mTextPaint.measureText("0") * (maxLength + 2)) + getPaddingLeft() + getPaddingRight();
		int height = mItemHeight * VISIBLE_ITEMS + getPaddingTop() + getPaddingBottom();
		setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float centerX = getWidth() / 2f;
		float centerY = getHeight() / 2f;

		canvas.drawLine(0, centerY - mItemHeight / 2f, getWidth(), centerY - mItemHeight / 2f, mLinePaint);
		canvas.drawLine(0, centerY + mItemHeight / 2f, getWidth(), centerY + mItemHeight / 2f, mLinePaint);

		if (mAdapter == null || mAdapter.getItemsCount() == 0) {
			return;
		}
		Paint.FontMetrics metrics = mTextPaint.getFontMetrics();
		float baseline = -(metrics.ascent + metrics.descent) / 2f;
		int range = VISIBLE_ITEMS / 2 + 1;
		for (int i = -range; i <= range; i++) {
			int index = mCurrentItem + i;
			if (mIsCyclic) {
				index = validIndex(index);
			} else if (index < 0 || index >= mAdapter.getItemsCount()) {
				continue;
			}
			String text = mAdapter.getItem(index);
			if (text == null) {
				continue;
			}
			mTextPaint.setColor(i == 0 ? CURRENT_TEXT_COLOR : ITEM_TEXT_COLOR);
			canvas.drawText(text, centerX, centerY + i * mItemHeight + mScrollingOffset + baseline, mTextPaint);
		}
	}
}
