/*
 * Shows a video surface that the user can pinch-zoom, drag and double-tap, and paints thermal text
 * overlays on top of it. Touch events go from onTouchEvent to click, which handles single-finger
 * taps and double taps, and otherwise to zoom, which drags or scales mVirtualRect. After each
 * change judge keeps that rect covering mOriginalRect, and the OnZoomListener receives both rects.
 * Fire and heat region lists arrive through setHeatDataInfos, are swapped in under mLock, and are
 * drawn by onDraw only while no zoom listener is set. showPopupWindowType hit-tests the last touch
 * point against point, line and box regions and shows a temperature popup that a Handler dismisses
 * after a delay.
 */
package com.ge.iVMS.ui.component;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ge.iVMS.R;
import com.ge.iVMS.business.play.CustomRect;
import com.ge.iVMS.business.play.receiver.BasePCReceiver;
import com.ge.iVMS.entity.LocalFireInfo;
import com.ge.iVMS.entity.LocalHeatInfo;
import com.ge.iVMS.ui.control.util.Utils;
import com.dalsabex.mobileutility.Point;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class CustomSurfaceView extends SurfaceView {

	/**
	 * Upper bound for mLastScale: pinch scaling clamps to it, and a double tap jumps to it.
	 */
	private static final int MAX_SCALE = 8;
	/**
	 * Scale change per pixel of change in finger distance, so spreading the fingers 100 px further
	 * apart adds 0.3 to the scale.
	 */
	private static final float UNIT_SCALE_RATIO = 0.003f;
	/**
	 * Largest movement in pixels on either axis between down and up for the gesture to still count
	 * as a tap in isClick.
	 */
	private static final int TOUCH_SLOP = 30;
	private static final int INVALID_POINTER = -1;
	private static final String TAG = "CustomSurfaceView";
	/**
	 * Vertical half-height in pixels of the band built around a line region for hit testing.
	 */
	private static final int LINE_TOLERANCE = 40;
	/**
	 * Delay in milliseconds before the popup is dismissed.
	 */
	private static final int TIME = 3000;
	/**
	 * Window in milliseconds after a first tap in which a second tap counts as a double tap.
	 */
	private static final int DOUBLE_CLICK_TIME = 300;
	/**
	 * Half the side, in pixels, of the square hit area around a point region in isInPoint.
	 */
	private static final int PointArea = 50;

	/**
	 * Last pointer position during a drag; move uses the difference to the new position,
	 * setOnZoomListener(null) resets it to 0, and isSizeChanged treats any non-zero value as
	 * changed.
	 */
	private float mLastMotionY = 0;

	private float mLastMotionX = 0;

	/**
	 * 上一次按下时的X方向的点占视图宽度的比例
	 */
	private float mRatioX = 1;

	/**
	 * 上一次按下时的Y方向的点占视图高度的比例
	 */
	private float mRatioY = 1;

	/**
	 * Finger distance at the previous pinch step; each ACTION_MOVE adds the change since then to
	 * the scale.
	 */
	private float mLastDis = 0;

	/**
	 * Current zoom factor, 1 when unzoomed; it is updated in scale only while a zoom listener is
	 * set.
	 */
	private float mLastScale = 1;

	/**
	 * Decides whether a move drags (one pointer) or scales (two pointers); it is set by down,
	 * pointer-down and pointer-up.
	 */
	private TouchMode mClickMode = TouchMode.NONE;

	/**
	 * Id of the pointer that drives dragging; onSecondaryPointerUp keeps it valid when that finger
	 * lifts.
	 */
	private int mActionPointerId = INVALID_POINTER;

	/**
	 * 原始矩阵
	 */
	private final CustomRect mOriginalRect = new CustomRect();

	/**
	 * 画布矩阵
	 */
	private final CustomRect mVirtualRect = new CustomRect();
	/**
	 * When null, touch events are not consumed, zoom state is reset and overlay text is drawn;
	 * when set, zooming is enabled and overlay text is suppressed.
	 */
	private OnZoomListener mZoomListener = null;

	/**
	 * True when no first tap is pending. A first tap sets it false, and the second tap or
	 * ProcessSingleClick after DOUBLE_CLICK_TIME sets it back to true.
	 */
	private boolean mWaitDouble = true;
	private BasePCReceiver.OnHeatDataListener mOnHeatDataListenerIn = null;
	/**
	 * Current overlay data, guarded by mLock. setHeatDataInfos refills these lists in place, and
	 * DestroyList replaces them with new empty lists.
	 */
	private List<LocalHeatInfo> mLocalHeatInfos = new ArrayList<LocalHeatInfo>();
	private List<LocalFireInfo> mLocalFireInfos = new ArrayList<LocalFireInfo>();
	private int mRegionId = 0;
	private float mTemprature = 0;
	private int mAlarmColor = 0;
	private int mRegionType = 0;
	private float mShowX = 0;
	private float mShowY = 0;
	private float mFireRectX = 0;
	private float mFireRectY = 0;
	private float mFireRectWidth = 0;
	private float mFireRectHeight = 0;
	private int mTempUnit = 0;
	private Point[] mPointArray = null;
	private float mMaxTemp = 0;
	private float mMinTemp = 0;
	private float mAverTemp = 0;
	private float mDisTemp = 0;
	private float mPresentTemp = 0;
	private String mRegionIdStr = "";
	private String mTempratureStr = "";
	/**
	 * Size used to turn the fractional coordinates of heat and fire info into pixels; set through
	 * setSurfacViewRect.
	 */
	private float mSurfaceViewWidth;
	private float mSurfaceViewHeight;
	/**
	 * Guards the two info lists between the thread feeding data and the drawing and hit-test code.
	 */
	private final Object mLock = new Object();
	/**
	 * Raw screen position of the last touch down, or of setClickPoint. It is used to hit-test
	 * regions and to place the popup; DestroyLocation zeroes it, which makes showPopupWindowType
	 * refuse to show.
	 */
	private float mDownX;
	private float mDownY;
	private float mLastClickX;
	private float mLastClickY;
	/**
	 * Vertical offset subtracted from mDownY before hit testing, so the raw screen y lines up with
	 * surface coordinates.
	 */
	private int mTop;
	private int mWindowMode;
	private int mFrameRate = 0;
	/**
	 * Consecutive empty data calls counted before the overlays are cleared.
	 */
	private int mDrawCount = 0;
	private int mPlayType;
	/**
	 * Vertical offset computed by setFilePlayHeight; for play type 1 in portrait, the hit tests
	 * copy it into mTop.
	 */
	private int mFileTop;
	private PopupWindow mPopWindow;
	private View mContentView;
	private TextView mTempCurrView;

	private GestureDetector mGestureDector;
	private int mFireTemp;

	/**
	 * Each constructor inflates the popup content through init.
	 */
	public CustomSurfaceView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	public CustomSurfaceView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public CustomSurfaceView(Context context) {
		super(context);
		init();
	}

	@Override
	public void setOnDragListener(OnDragListener l) {
		super.setOnDragListener(l);
	}

	public void init() {
		initPopView();
	}

	/**
	 * Setting null turns zoom off: the virtual rect snaps back to the original, and all gesture
	 * state returns to the values isSizeChanged treats as unchanged.
	 */
	public void setOnZoomListener(OnZoomListener l) {
		mZoomListener = l;
		if (mZoomListener == null) {
			mVirtualRect.setValue(mOriginalRect.getLeft(), mOriginalRect.getTop(), mOriginalRect.getRight(), mOriginalRect.getBottom());

			mLastMotionY = 0;
			mLastMotionX = 0;
			mLastDis = 0;
			mRatioX = 1;
			mRatioY = 1;
			mLastScale = 1;
		}
	}

	/**
	 * Lets a caller supply the point used by showPopupWindowType instead of the last touch down.
	 */
	public void setClickPoint(float X, float Y) {

		mDownX = X;
		mDownY = Y;
		Log.d(TAG, "setClickPoint mDownX=" + mDownX + "mDownY" + mDownY);
	}

	/**
	 * The raw down position is recorded even when zoom is off, so taps still feed the popup hit
	 * test; returning false then lets the event pass on. With zoom on, the second tap of a double
	 * tap skips zoom, everything else goes to zoom, and the event is always consumed.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {

		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			mDownX = event.getRawX();
			mDownY = event.getRawY();
		}
		if (mZoomListener == null) {
			return false;
		}
		if (click(event)) {
		} else {
			zoom(event);
		}
		return true;
	}

	/**
	 * mOriginalRect always follows the latest layout bounds, but mVirtualRect is reset only when
	 * the bounds changed, so an unchanged layout keeps the current zoom.
	 */
	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		mOriginalRect.setValue(left, top, right, bottom);

		if (changed) {
			mVirtualRect.setValue(left, top, right, bottom);
		}

	}

	/**
	 * Handles single-pointer gestures only, so pinches fall through to zoom. It returns true only
	 * for the second tap of a double tap, which toggles between scale 1 and MAX_SCALE around the
	 * tapped point.
	 */
	private boolean click(MotionEvent event) {

		if (1 != event.getPointerCount()) {
			return false;
		}
		int action = event.getAction();

		// 调用单方向手势处理
		if (null != mGestureDector) {
			mGestureDector.onTouchEvent(event);
		}

		switch (action & MotionEvent.ACTION_MASK) {
			case MotionEvent.ACTION_DOWN:
				mLastClickX = event.getX(0);
				mLastClickY = event.getY(0);
				break;

			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:

				// A tap is an up or cancel within TOUCH_SLOP of the down point on both axes. The
				// first tap sets mWaitDouble false and posts ProcessSingleClick, which sets it
				// back after DOUBLE_CLICK_TIME, so only a second tap inside that window counts as
				// a double tap.
				if (isClick(event.getX(0) - mLastClickX, event.getY(0) - mLastClickY)) {

					if (!mWaitDouble) {
						mWaitDouble = true;
						// 执行双击事件
						if (8 == mLastScale) {
							// 取得当前中点
							midPointDoubleClick(event);
							// midPointDoubleClick sets the anchor ratios first, so scale keeps the
							// tapped point in place.
							scale(1);
						}
						else
						{
							// 取得当前中点
							midPointDoubleClick(event);
							scale(MAX_SCALE);
						}
						return true;

					} else {
						mWaitDouble = false;
						postDelayed(new ProcessSingleClick(), DOUBLE_CLICK_TIME);
					}
				}
				break;

			default:
				break;
		}
		return false;
	}

	/**
	 * 缩放拖动
	 */

	private void zoom(MotionEvent event) {
		// One finger drags, a second finger switches to pinch scaling, and lifting one of two
		// fingers drops back to dragging with the remaining pointer.
		switch (event.getAction() & MotionEvent.ACTION_MASK) {
			case MotionEvent.ACTION_DOWN:
				mClickMode = TouchMode.ZOOM_DRAG;
				if (1 > event.getPointerCount()) {
					return;
				}
				mActionPointerId = event.getPointerId(0);
				if (0 > mActionPointerId) {
					return;
				}

				mLastMotionX = event.getX();
				mLastMotionY = event.getY();

				break;

			case MotionEvent.ACTION_POINTER_DOWN:
				// A pinch begins: record the starting distance and anchor the scale on the
				// midpoint.
				mLastDis = spacing(event);
				mClickMode = TouchMode.ZOOM_SCALE;
				midPoint(event);
				break;

			case MotionEvent.ACTION_MOVE:
				if (TouchMode.ZOOM_DRAG == mClickMode) {
					// The drag pointer is looked up by id because pointer indexes shift when other
					// pointers go up.
					int index = event.findPointerIndex(mActionPointerId);
					if (0 > index) {
						return;
					}
					final float x = event.getX(index);
					final float y = event.getY(index);
					move(mLastMotionX, mLastMotionY, x, y);
					mLastMotionX = x;
					mLastMotionY = y;
				} else if (TouchMode.ZOOM_SCALE == mClickMode) {
					if (2 != event.getPointerCount()) {
						return;
					}
					final float nowDis = spacing(event);

					// Example: mLastScale 2 and a distance grown from 200 to 300 px give 2 + 100 *
					// 0.003 = 2.3; the result is then clamped to 1..MAX_SCALE.
					float scale = mLastScale + (nowDis - mLastDis) * UNIT_SCALE_RATIO;
					// The distance is updated on every step, so the scale accumulates small
					// changes rather than measuring from the pinch start.
					mLastDis = nowDis;

					if (scale < 1) {
						scale = 1;
					}
					if (scale > MAX_SCALE) {
						scale = MAX_SCALE;
					}

					scale(scale);
					// Re-anchoring after each step makes the next step zoom around the fingers'
					// current midpoint within the resized rect.
					midPoint(event);
				}
				break;

			case MotionEvent.ACTION_CANCEL:
				break;
			case MotionEvent.ACTION_UP:
				break;
			case MotionEvent.ACTION_POINTER_UP:
				// After a finger lifts, the remaining one drives dragging; onSecondaryPointerUp
				// resets the last position so the view does not jump.
				onSecondaryPointerUp(event);
				mClickMode = TouchMode.ZOOM_DRAG;
				break;

			default:
				break;
		}

	}

	/**
	 * 计算两点之间距离
	 */
	private float spacing(MotionEvent event) {
		// Returns 0 when fewer than two pointers are down.
		if (event.getPointerCount() < 2) {
			return 0;
		}

		float x = event.getX(0) - event.getX(1);
		float y = event.getY(0) - event.getY(1);
		return (float) Math.sqrt(x * x + y * y);
	}

	/**
	 * 缩放
	 * 
	 * @param scale
	 *            缩放比例
	 */
	private void scale(float scale) {

		// Resizes mVirtualRect to scale times the original size while the anchor fraction
		// (mRatioX, mRatioY) stays at the same screen position. Example: original width 1000,
		// virtual left 0, width 1000, mRatioX 0.5 and scale 2 give width 2000 and left = 0 - 0.5 *
		// 1000 = -500, so x 500 stays at the centre.
		float width = scale * mOriginalRect.getWidth();
		float height = scale * mOriginalRect.getHeight();
		float left = mVirtualRect.getLeft() - mRatioX * (width - mVirtualRect.getWidth());
		float top = mVirtualRect.getTop() - mRatioY * (height - mVirtualRect.getHeight());

		mVirtualRect.setValue(left, top, left + width, top + height);

		// judge then pulls the rect back so it still covers the original bounds.
		judge(mOriginalRect, mVirtualRect);

		// Without a listener the scale is neither stored nor reported.
		if (null != mZoomListener) {
			mLastScale = scale;
			mZoomListener.onZoomChange(mOriginalRect, mVirtualRect);
		}

	}

	/**
	 * 取两个手指中间位置
	 */
	private void midPoint(MotionEvent event) {
		// 取得两个手指按下时点的坐标
		float x1 = event.getX(0);
		float y1 = event.getY(0);

		float x2 = event.getX(1);
		float y2 = event.getY(1);

		// These hold sums of both fingers' coordinates; the ratio lines below halve them to get
		// the midpoint.
		float midX = (x1 + x2);
		float midY = (y1 + y2);

		// The anchor is a fraction of the virtual rect. Example: midpoint x 300, left -200 and
		// width 2000 give (300 + 200) / 2000 = 0.25.
		mRatioX = Math.abs(midX / 2 - mVirtualRect.getLeft()) / mVirtualRect.getWidth();
		mRatioY = Math.abs(midY / 2 - mVirtualRect.getTop()) / mVirtualRect.getHeight();
	}
	private void midPointDoubleClick(MotionEvent event) {
		// 取得手指按下时点的坐标
		float x1 = event.getX(0);
		float y1 = event.getY(0);

		// Same anchor fraction as midPoint, but taken from the single tapped pointer.
		mRatioX = Math.abs(x1 - mVirtualRect.getLeft()) / mVirtualRect.getWidth();
		mRatioY = Math.abs(y1 - mVirtualRect.getTop()) / mVirtualRect.getHeight();
	}

	/**
	 * 移动
	 * 
	 * @param lastX
	 *            上一次X坐标
	 * @param lastY
	 *            上一次Y坐标
	 * @param currX
	 *            当前X坐标
	 * @param currY
	 *            当前Y坐标
	 */
	private void move(float lastX, float lastY, float currX, float currY) {

		// Shifts mVirtualRect by the pointer delta; judge then clamps it, so dragging past an edge
		// stops at that edge.
		float deltaX = (currX - lastX);
		float deltaY = (currY - lastY);

		float left = mVirtualRect.getLeft();
		float top = mVirtualRect.getTop();
		float right = mVirtualRect.getRight();
		float bottom = mVirtualRect.getBottom();

		mVirtualRect.setValue(left + deltaX, top + deltaY, right + deltaX, bottom + deltaY);

		judge(mOriginalRect, mVirtualRect);
		if (null != mZoomListener) {
			mZoomListener.onZoomChange(mOriginalRect, mVirtualRect);
		}
	}

	/**
	 * 处理多手指放在屏幕上的情况
	 */
	private void onSecondaryPointerUp(MotionEvent event) {
		// 取出抬起手指的序号
		int pointerIndex = (event.getAction() & MotionEvent.ACTION_POINTER_INDEX_MASK) >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;

		// 取出当前手指的ID号
		final int pointerId = event.getPointerId(pointerIndex);

		// With two pointers, the remaining one is index 0 unless index 0 lifted, in which case it
		// is index 1.
		int newPointerIndex = 0;

		if (pointerIndex == 0) {
			newPointerIndex = 1;
		}

		// Resetting the last position to the remaining pointer stops the next move from jumping.
		mLastMotionX = event.getX(newPointerIndex);
		mLastMotionY = event.getY(newPointerIndex);

		// The drag pointer is re-targeted only when the lifted finger was the drag pointer.
		if (pointerId == mActionPointerId) {
			mActionPointerId = event.getPointerId(newPointerIndex);
		}
	}

	/**
	 * 检查缩放和移动是否越界
	 * 
	 * @param originalRect
	 *            原始画幅
	 * @param virtualRect
	 *            虚拟画幅
	 */
	private void judge(CustomRect originalRect, CustomRect virtualRect) {
		// Keeps the virtual rect covering the original: its left and top never lie inside the
		// original's left and top, and its right and bottom never lie inside the original's right
		// and bottom. Example: original 0..1000 and virtual left 100, width 2000 give left 0;
		// virtual left -1500, width 2000 gives right 500 < 1000, so left becomes 1000 - 2000 =
		// -1000.
		final float oirginalLeft = originalRect.getLeft();
		final float oirginalTop = originalRect.getTop();
		final float oirginalRigth = originalRect.getRight();
		final float oirginalBottom = originalRect.getBottom();
		float newL = virtualRect.getLeft();
		float newT = virtualRect.getTop();
		final float newW = virtualRect.getWidth();
		final float newH = virtualRect.getHeight();

		newL = newL > oirginalLeft ? oirginalLeft : newL;
		newT = newT > oirginalTop ? oirginalTop : newT;

		float newR = newL + newW;
		float newB = newT + newH;

		newL = newR < oirginalRigth ? oirginalRigth - newW : newL;
		newR = newL + newW;

		newT = newB < oirginalBottom ? oirginalBottom - newH : newT;
		newB = newT + newH;

		Log.i("move", "scale 1 move: " + " newL: " + newL + " newT: " + newT + " newR: " + newR + " newB: " + newB);
		virtualRect.setValue(newL, newT, newR, newB);

	}

	/**
	 * 判断是否是点击事件
	 * 
	 * @param x
	 *            X变化量
	 * @param y
	 *            Y变化量
	 */
	private boolean isClick(float x, float y) {
		// True when both deltas are at most TOUCH_SLOP, so a move of exactly 30 px still counts as
		// a click.
		return !(TOUCH_SLOP < Math.abs(x)) && !(TOUCH_SLOP < Math.abs(y));
	}

	/**
	 * 设置方向手势
	 * 
	 * @param gestureDetector
	 *            手势控制侦听器
	 */
	public void setGestureDetector(GestureDetector gestureDetector) {
		mGestureDector = gestureDetector;
	}

	/**
	 * 是否已经缩放或拖动
	 */
	public boolean isSizeChanged() {
		// Compares against the defaults set by setOnZoomListener(null). Any recorded touch
		// position, pinch distance, anchor or scale other than those values makes it true.
		return 0 != mLastMotionY || 0 != mLastMotionX || 1 != mRatioX || 1 != mRatioY || 0 != mLastDis || 1 != mLastScale;
	}

	/**
	 * 触摸模式
	 */
	private enum TouchMode {
		NONE, ZOOM_DRAG, ZOOM_SCALE
	}

	/**
	 * 缩放拖动监听器
	 */
	public interface OnZoomListener {
		/**
		 * Called after every scale or move with the fixed original bounds and the zoomed, shifted
		 * virtual bounds.
		 */
		void onZoomChange(CustomRect original, CustomRect virtual);
	}

	public void setHeight(int top) {

		// In portrait the offset adds 45 dp and the status bar height to the given top; in
		// landscape the top is used as given.
		if (Utils.isScreenOriatationPortrait(getContext())) {
			mTop = top + Utils.dip2px(getContext(), 45) + Utils.getStatusbarHeight(getContext());
		} else {
			mTop = top;
		}

	}

	public void setWindowMode(int mode) {
		mWindowMode = mode;
	}

	/**
	 * 跳帧画热成像
	 * 
	 * @param framerate
	 */
	public void setCurrentFrameRate(int framerate) {
		mFrameRate = framerate;
	}

	public void setPlayType(int type) {
		mPlayType = type;

	}

	public void setFilePlayHeight(int top) {
		mFileTop = top;
		// Centres the view vertically in the space left after the status bar and 98 dp, then adds
		// back the status bar and 49 dp. getHeight() is the current view height. Example with
		// status bar 60, 98 dp = 294 px, 49 dp = 147 px, top 2000 and height 1000: (2000 - 60 -
		// 294 - 1000) / 2 + 60 + 147 = 530.
		mFileTop = (mFileTop - Utils.getStatusbarHeight(getContext()) - Utils.dip2px(getContext(), 98) - getHeight()) / 2
				+ Utils.getStatusbarHeight(getContext()) + Utils.dip2px(getContext(), (float) 49);
	}

	/**
	 * Non-empty data replaces both lists under mLock and resets the empty-call counter. Empty data
	 * clears the overlay only from the 32nd consecutive empty call at frame rates up to 30, or the
	 * 62nd above that, and on every empty call after that. Both lists must be non-null. invalidate
	 * is posted so it runs on the view's UI thread.
	 */
	public void setHeatDataInfos(List<LocalFireInfo> fireInfoList, List<LocalHeatInfo> heatInfoList) {
		if (0 == fireInfoList.size() && 0 == heatInfoList.size()) {
			if (mFrameRate <= 30) {
				if (mDrawCount <= 30) {
					mDrawCount++;
				} else {
					DestroyList();
					post(new Runnable() {
						public void run() {
							invalidate();
						}
					});
				}
			} else {
				if (mDrawCount <= 60) {
					mDrawCount++;
					Log.i(TAG, "mDrawCount2: " + mDrawCount);
				} else {
					DestroyList();
					post(new Runnable() {
						public void run() {
							invalidate();
						}
					});
				}
			}
		} else {
			mDrawCount = 0;
			synchronized (mLock) {
				mLocalFireInfos.clear();
				mLocalFireInfos.addAll(fireInfoList);
				mLocalHeatInfos.clear();
				mLocalHeatInfos.addAll(heatInfoList);
			}
			post(new Runnable() {
				public void run() {
					invalidate();
				}
			});

		}
	}

	public void DestroyLocation() {
		mDownX = 0;
		mDownY = 0;
	}

	/**
	 * After this, onDraw returns early until new data arrives.
	 */
	public void DestroyList() {
		synchronized (mLock) {
			mLocalHeatInfos = new ArrayList<LocalHeatInfo>();
			mLocalFireInfos = new ArrayList<LocalFireInfo>();
		}
	}

	/**
	 * Draws nothing when both lists are empty. Text size follows mWindowMode 1 to 4; other modes
	 * keep the paint's current size. Each fire entry gets its 1-based number centred in its rect
	 * in red and a yellow legend line on the left side. Each heat region gets an ID and
	 * temperature label near its first point. All text is drawn only while no zoom listener is
	 * set.
	 */
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		Rect bounds = new Rect();
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

		if (0 == mLocalHeatInfos.size() && 0 == mLocalFireInfos.size()) {
			return;
		}
		switch (mWindowMode) {
			case 1: {
				paint.setTextSize(60);
			}
				break;
			case 2: {
				paint.setTextSize(30);
			}
				break;
			case 3: {
				paint.setTextSize(20);
			}
				break;
			case 4: {
				paint.setTextSize(15);
			}
				break;
		}
		synchronized (mLock) {
		for (int m = 0; m < mLocalFireInfos.size(); m++) {
			LocalFireInfo locaFireInfo = mLocalFireInfos.get(m);
			mFireRectX = locaFireInfo.getX() * mSurfaceViewWidth;
			mFireRectY = locaFireInfo.getY() * mSurfaceViewHeight;
			mFireTemp = locaFireInfo.getMaxTemp();
			mFireRectWidth = locaFireInfo.getWidth() * mSurfaceViewWidth;
			mFireRectHeight = locaFireInfo.getHeight() * mSurfaceViewHeight;
			String str = String.valueOf((m + 1));
			String strfire = str + ". 最高温：" + mFireTemp + " ℃";
			paint.getTextBounds(strfire, 0, strfire.length(), bounds);
			float height = (float) bounds.height();
			paint.setColor(Color.RED);
			Rect boundstext = new Rect();
			paint.getTextBounds(str, 0, str.length(), boundstext);
			float x = mFireRectX + mFireRectWidth / 2.0f - boundstext.width() / 2;
			float y = mFireRectY + mFireRectHeight / 2.0f + boundstext.height() / 2;
			if (mZoomListener == null) {
				canvas.drawText(str, x, y, paint);
				paint.setColor(Color.YELLOW);
				// Legend lines start 1.5 text heights from the left edge and are 1.5 heights
				// apart: with a text height of 40, entry 0 sits at y 120 and entry 1 at y 180.
				canvas.drawText(strfire, height * 1.5f, m * height * 3.0f / 2.0f + height * 3.0f, paint);
			}
		}
		for (int i = 0; i < mLocalHeatInfos.size(); i++) {
			LocalHeatInfo localHeatInfo = mLocalHeatInfos.get(i);
			mRegionId = localHeatInfo.getRegionId();
			// Rounds to one decimal, so 36.66 becomes 36.7.
			mTemprature = (float) (Math.round(localHeatInfo.getHighestTmp() * 10)) / 10;
			mAlarmColor = localHeatInfo.getAlarmColor();
			mPointArray = localHeatInfo.getPointArray();
			mRegionIdStr = "ID: " + String.valueOf(mRegionId);
			mTempUnit = localHeatInfo.getTempUnit();
			mRegionType = localHeatInfo.getRegionType();
			// Unit codes 0, 1 and 2 pick the suffix; any other code keeps the string left by the
			// previous region.
			switch (mTempUnit) {
			case 0:
				mTempratureStr = String.valueOf(mTemprature) + " ℃";
				break;
			case 1:
				mTempratureStr = String.valueOf(mTemprature) + " ℉";
				break;
			case 2:
				mTempratureStr = String.valueOf(mTemprature) + " K";
				break;
			}
			// Alarm colour 0 uses a fixed parsed colour, 1 uses red, and anything else uses green.
			switch (mAlarmColor) {
			case 0:
				paint.setColor(Color.parseColor("#FFF89741"));
				break;
			case 1:
				paint.setColor(Color.RED);
				break;
			default:
				paint.setColor(Color.GREEN);
				break;
			}
			switch (mWindowMode) {
			case 1: {
				paint.setTextSize(40);
			}
				break;
			case 2: {
				paint.setTextSize(20);
			}
				break;
			case 3: {
				paint.setTextSize(13);
			}
				break;
			case 4: {
				paint.setTextSize(10);
			}
				break;
			}
			// Labels are anchored at the region's first point only.
			if (mPointArray != null && mPointArray[0] != null) {
				mShowX = mPointArray[0].x * mSurfaceViewWidth;
				mShowY = mPointArray[0].y * mSurfaceViewHeight;
				paint.getTextBounds(mTempratureStr, 0, mTempratureStr.length(), bounds);
				float height = (float) bounds.height();
				float width = (float) bounds.width();
				if (mZoomListener == null) {
					// The label is clamped inside the view: on the right by the text width, at the
					// bottom by the view height, and at the top so both lines fit. Example: text
					// height 20 and point y 10 give 40, which is below the minimum 2 * 20 * 1.5 =
					// 60, so it becomes 60, with the ID drawn at 30 and the temperature at 60.
					float mShowxTemp = mShowX + height * 0.2f;
					float mShowyTemp = mShowY + height * 1.5f;
					if (mShowxTemp > (getWidth() - width)) {
						mShowxTemp = getWidth() - width;
					}

					if (mShowyTemp > getHeight()) {
						mShowyTemp = getHeight();
					}
					if (mShowyTemp - 2 * height * 1.5f < 0) {
						mShowyTemp = 2 * height * 1.5f;
					}
					canvas.drawText(mRegionIdStr, mShowxTemp, mShowyTemp - height * 1.5f, paint);
					canvas.drawText(mTempratureStr, mShowxTemp, mShowyTemp, paint);
				}
			}

		}
		}

	}
	public void setSurfacViewRect(float width, float height) {
		mSurfaceViewWidth = width;
		mSurfaceViewHeight = height;
	}

	/**
	 * Runs DOUBLE_CLICK_TIME after a first tap and closes the double-tap window, so a later tap
	 * starts a new sequence.
	 */
	class ProcessSingleClick implements Runnable {

		@Override
		public void run() {
			if (!mWaitDouble) {
				mWaitDouble = true;
			}
		}

	}
	/**
	 * Inflated once; showPopupWindow reuses this content view and its text view.
	 */
	private void initPopView() {
		mContentView = LayoutInflater.from(getContext()).inflate(R.layout.temperature_popuplayout, null);
		mTempCurrView = (TextView) mContentView.findViewById(R.id.pop_curr);
	}
	/**
	 * Shows the popup at the touch point and (re)schedules the dismiss runnable. When the touch is
	 * in the lower half, the popup is raised by a height chosen by type: 13, 51 or 68 dp for
	 * point, line and box. In landscape, x is pulled left so the text view ends inside the surface
	 * width. The PopupWindow is created on first use and reused afterwards.
	 */
	private void showPopupWindow(int mType) {
		if (!Utils.isScreenOriatationPortrait(getContext())) {
			if (mDownX + mTempCurrView.getWidth() > mSurfaceViewWidth) {
				mDownX = mSurfaceViewWidth - mTempCurrView.getWidth();
			}
		}
		int windowPos = 0;
		switch (mType) {
		case 1:
				windowPos = Utils.dip2px(getContext(), 13);

				break;
		case 2:
				windowPos = Utils.dip2px(getContext(), 51);

				break;
		case 3:
				windowPos = Utils.dip2px(getContext(), 68);
			break;
		}
		if (mPopWindow != null) {//避免每一次都重新创建弹框布局
			if (mDownY > mSurfaceViewHeight / 2) {
				mPopWindow.showAtLocation(CustomSurfaceView.this, Gravity.NO_GRAVITY, (int) mDownX, (int) mDownY - windowPos);
			} else {
				mPopWindow.showAtLocation(CustomSurfaceView.this, Gravity.NO_GRAVITY, (int) mDownX, (int) mDownY);
			}

			if (null != runnable) {
				handler.removeCallbacks(runnable);
			}
			// Removing any pending dismiss first makes each show restart the full TIME delay.
			handler.postDelayed(runnable, TIME);
			return;
		}
		mPopWindow = new PopupWindow(mContentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		OnClickListener left = new OnClickListener() {

			@Override
			public void onClick(View v) {
				mPopWindow.dismiss();
			}
		};
		mContentView.setOnClickListener(left);

		mPopWindow.setBackgroundDrawable(new BitmapDrawable());
		mPopWindow.setOutsideTouchable(true);

		if (mDownY > mSurfaceViewHeight / 2) {
			mPopWindow.showAtLocation(CustomSurfaceView.this, Gravity.NO_GRAVITY, (int) mDownX, (int) mDownY - windowPos);
		} else {
			mPopWindow.showAtLocation(CustomSurfaceView.this, Gravity.NO_GRAVITY, (int) mDownX, (int) mDownY);
		}

		if (null != runnable) {
			handler.removeCallbacks(runnable);
		}
		handler.postDelayed(runnable, TIME);
	}
	/**
	 * Bound to the looper of the thread that constructs the view; the runnable below dismisses the
	 * popup.
	 */
	Handler handler = new Handler();
	Runnable runnable = new Runnable() {
		// 3秒后执行一次，关闭弹框
		@Override
		public void run() {

			try {
				mPopWindow.dismiss();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};
	/**
	 * Returns true and shows a popup only when the popup is enabled, the window mode is 1, the
	 * touch point is positive, and the point hits a region. Regions are checked in the order
	 * point, line, box, so a point inside a box shows the point reading. Region types 3, 2 and 1
	 * are sorted under mLock; other types are ignored.
	 */
	public boolean showPopupWindowType(boolean isOpen) {
		if(!isOpen)
		{
			return false;
		}
		if (mWindowMode != 1) {
			return false;
		}
	
		if (mDownX <= 0 || mDownY <= 0) {
			return false;
		}

		//初始化list并按照框点线进行分类存储
		List<LocalHeatInfo> pointList = new ArrayList<LocalHeatInfo>();
		List<LocalHeatInfo> lineList = new ArrayList<LocalHeatInfo>();
		List<LocalHeatInfo> rectList = new ArrayList<LocalHeatInfo>();
		synchronized (mLock) {
		for (LocalHeatInfo info : mLocalHeatInfos) {
			int type = info.getRegionType();
			switch (type) {
				case 3:
					pointList.add(info);
					break;
				case 2:
					lineList.add(info);
					break;
				case 1:
					rectList.add(info);
					break;
			}
		}
		}
		//如果在点的信息上弹出对应点的温度
		LocalHeatInfo pointInfo = isInPoint(pointList);
		if(pointInfo != null){
			mPresentTemp = (float) (Math.round(pointInfo.getHighestTmp() * 10)) / 10;
			String temp = " "+ getContext().getString(R.string.kPresentTmperature) + ": ";
			mTempCurrView.setText(temp + mPresentTemp + getUnitStr(pointInfo) + " ");
			showPopupWindow(1);
			return true;
		}
		//如果在线的信息上弹出对应线的温度
		LocalHeatInfo lineInfo = isInLine(lineList);
		//判断是否在定义的容差范围内
		if(lineInfo != null){
			mAverTemp = (float) (Math.round(lineInfo.getAverageTmp() * 10)) / 10;
			mMaxTemp = (float) (Math.round(lineInfo.getHighestTmp() * 10)) / 10;
			mMinTemp = (float) (Math.round(lineInfo.getLowestTmp() * 10)) / 10;
			String aveTemp =  " "+ getContext().getString(R.string.kAverageTmperature) + ": ";
			String maxTemp = " "+getContext().getString(R.string.kHighestTmperature)+ ": ";
			String minTemp =  " "+getContext().getString(R.string.kLowestTmperature)+ ": ";
			String lineUnit = getUnitStr(lineInfo) + " ";
			mTempCurrView.setText(aveTemp + mAverTemp + lineUnit + "\n" + maxTemp + mMaxTemp + lineUnit + "\n" + minTemp + mMinTemp + lineUnit);
			showPopupWindow(2);
			return true;
		}
		//判断是否在框的信息上
		LocalHeatInfo rectInfo = isInBox(rectList);
		if(rectInfo != null){
			mAverTemp = (float) (Math.round(rectInfo.getAverageTmp() * 10)) / 10;
			mMaxTemp = (float) (Math.round(rectInfo.getHighestTmp() * 10)) / 10;
			mMinTemp = (float) (Math.round(rectInfo.getLowestTmp() * 10)) / 10;
			mDisTemp = (float) (Math.round(rectInfo.getTmpDistance() * 10)) / 10;
			String aveTemp = " "+getContext().getString(R.string.kAverageTmperature)+ ": ";
			String maxTemp = " "+ getContext().getString(R.string.kHighestTmperature) + ": ";
			String minTemp = " "+ getContext().getString(R.string.kLowestTmperature) + ": ";
			String disTemp = " "+ getContext().getString(R.string.kDifferenceTmperature) + ": ";
			String rectUnit = getUnitStr(rectInfo) + " ";
			mTempCurrView.setText(aveTemp + mAverTemp + rectUnit + "\n" + maxTemp + mMaxTemp + rectUnit + "\n" + minTemp + mMinTemp + rectUnit + "\n" + disTemp + mDisTemp + rectUnit);
			showPopupWindow(3);
			return true;
		}
		return false;
	}
	/**
	 * A hit means the touch lies strictly within PointArea of the region's first point on both
	 * axes, after mTop is subtracted from y. Example: point (400, 300), touch (430, 360), mTop 0:
	 * 30 < 50, but 60 is not, so there is no hit. For play type 1, mTop becomes mFileTop in
	 * portrait or 0 in landscape. The first hit in list order wins.
	 */
	private LocalHeatInfo isInPoint(List<LocalHeatInfo> pointList){
		if(pointList == null){
			return null;
		}
		if(mPlayType == 1&&Utils.isScreenOriatationPortrait(getContext())){
			mTop = mFileTop;
		}else if(mPlayType == 1&&!Utils.isScreenOriatationPortrait(getContext())){
			mTop = 0;
		}
		for (LocalHeatInfo pointInfo : pointList) {
				float x1 = mSurfaceViewWidth*pointInfo.getPointArray()[0].x;
				float y1 = mSurfaceViewHeight*pointInfo.getPointArray()[0].y;
				if ((mDownX > x1-PointArea) && (mDownX < x1+PointArea))
				{
					if ((mDownY-mTop > y1-PointArea) && (mDownY-mTop < y1+PointArea))
					{
						return pointInfo;
					}
				}
		}
		return null;
	}
	/**
	 * Builds a quadrilateral from the two endpoints, each moved LINE_TOLERANCE up and down, with
	 * its corners in order around the shape. It passes that shape and the mTop-adjusted touch
	 * point to Utils.pnpoly.
	 */
	private LocalHeatInfo isInLine(List<LocalHeatInfo> lineList){
		if(lineList == null){
			return null;
		}

		// 只检查第一条线
		Iterator<LocalHeatInfo> iterator = lineList.iterator();
		if (iterator.hasNext()){
			LocalHeatInfo lineInfo = iterator.next();
			float[] xArr = new float[4];
			float[] yArr = new float[4];

			float x1 = mSurfaceViewWidth*lineInfo.getPointArray()[0].x;
			float x2 = mSurfaceViewWidth*lineInfo.getPointArray()[1].x;
			xArr[0] = x1;
			xArr[1] = x1;
			xArr[2] = x2;
			xArr[3] = x2;

			int[] viewLocation = new int[2];
			getLocationOnScreen(viewLocation);
			float yOffset = LINE_TOLERANCE;
			float y1 = mSurfaceViewHeight*lineInfo.getPointArray()[0].y - yOffset;
			float y2 = mSurfaceViewHeight*lineInfo.getPointArray()[0].y + yOffset;
			float y3 = mSurfaceViewHeight*lineInfo.getPointArray()[1].y + yOffset;
			float y4 = mSurfaceViewHeight*lineInfo.getPointArray()[1].y - yOffset;
			yArr[0] = y1;
			yArr[1] = y2;
			yArr[2] = y3;
			yArr[3] = y4;
			if(mPlayType == 1&&Utils.isScreenOriatationPortrait(getContext())){
				mTop = mFileTop;
			}else if(mPlayType == 1&&!Utils.isScreenOriatationPortrait(getContext())){
				mTop = 0;
			}
			boolean isInLine = Utils.pnpoly(4, xArr, yArr, mDownX, mDownY-mTop);

			if (isInLine) {
				return lineInfo;
			}
		}
		return null;
	}
	/**
	 * Counts the non-null points and copies that many from the start of the array, so any null
	 * entries are expected after the real ones. The scaled polygon and the mTop-adjusted touch
	 * point go to Utils.pnpoly, and the first box reported as hit wins.
	 */
	private LocalHeatInfo isInBox(List<LocalHeatInfo> rectList){
		if(rectList == null){
			return null;
		}
		for (LocalHeatInfo lineInfo : rectList) {
				Point[] lines = lineInfo.getPointArray();
				if(mPlayType == 1&&Utils.isScreenOriatationPortrait(getContext())){
					mTop = mFileTop;
				}else if(mPlayType == 1&&!Utils.isScreenOriatationPortrait(getContext())){
					mTop = 0;
				}
				if(lines == null){
					continue;
				}
				int xLength = 0;
				for (int i = 0; i < lines.length; i++) {
					if (lines[i] != null) {
						xLength++;
					}
				}
				Point[] realLines = new Point[xLength];//去除空点后的实际点
				System.arraycopy(lines, 0, realLines, 0, xLength);//重新组合点数组
				float[] xArr = new float[xLength];
				float[] yArr = new float[xLength];
				for (int i = 0; i < xLength; i++) {
					float x = mSurfaceViewWidth*realLines[i].x;
					float y = mSurfaceViewHeight*realLines[i].y;
					xArr[i] = x;
					yArr[i] = y;
				}
				boolean isInBox = Utils.pnpoly(xLength, xArr, yArr, mDownX, (mDownY-mTop));
				if (isInBox) {
					return lineInfo;
				}
			}
		return null;
	}
	/**
	 * True while zooming is enabled, which is also when onDraw suppresses overlay text.
	 */
	public boolean isZoom(){
		return null != mZoomListener;
	}
	/**
	 * Unit codes 1 and 2 give ℉ and K; any other code, including 0, falls back to ℃.
	 */
	private String getUnitStr(LocalHeatInfo info) {
		switch (info.getTempUnit()) {
		case 1:
			return "℉";
		case 2:
			return "K";
		default:
			return "℃";
		}
	}
}
