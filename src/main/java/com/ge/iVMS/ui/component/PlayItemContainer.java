/*
 * Holds one playback window cell and caches its child views so a controller can reach them through
 * getters. After inflation, findSubViews looks up the surface, text, progress, icon, record and
 * PTZ overlay views by id. The class also stores per-window state that callers set: a serial, grid
 * placement, a playing flag, a double-click flag and a copied rectangle. The two animation methods
 * drive the PTZ overlays. They start the frame animation of the chosen arrow or zoom group and
 * stop and hide the others.
 */
package com.ge.iVMS.ui.component;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ge.iVMS.R;
import com.ge.iVMS.ui.component.fishparam.FishEyeLinearLayout;

public class PlayItemContainer extends LinearLayout {
	public static String TAG = "LiveViewItemContainer";
	private ImageView mAddChannelImageView;// addChannel_ImageView//
	private TextView mWindowInfoText;// bottom_TextView//

	private ImageView mFlashImageView;// flash_ImageView//
	private ImageView mRefreshImageView;// refresh_ImageView//

	private ProgressBar mProgressBar;// ProgressBar//
	private CustomSurfaceView mSurfaceView;// SurfaceView//

	private WindowLinearLayout mWindowLayout;// LinearLayout//
	private LinearLayout mRecordFrame;// LinearLayout//

	private FishEyeLinearLayout mFishEyeLinearLayout;

	private RelativeLayout mAllArrowContainer;
	private PTZPopFrame mPTZPopFrame;
	private RelativeLayout mArrowAddFocalLength;
	private RelativeLayout mArrowSubFocalLength;
	/**
	 * Holds eight direction arrows, filled by findSubViews in the order up, down, left, right,
	 * left-up, left-down, right-up, right-down. showArrowAnimation indexes this array by direction
	 * minus one.
	 */
	private ImageView[] mImageViewArray = new ImageView[8];
	/**
	 * Holds four corner arrows per zoom group, and each group is started, stopped and hidden as a
	 * whole.
	 */
	private ImageView[] mAddFocalLengthArray = new ImageView[4];
	private ImageView[] mSubFocalLengthArray = new ImageView[4];

	/**
	 * Stays -1 until setWindowSerial is called.
	 */
	private int mWindowSerial = -1;
	private boolean mIsHavePlayingChannel = false;
	private int mScreenIndex = 0;
	private int mRowIndex = 0;
	private int mColumnIndex = 0;

	/**
	 * This instance is owned by the window; setCGRect copies values into it rather than keeping
	 * the caller's object.
	 */
	private final CGRect mRect = new CGRect();

	private boolean mIsFromMultiToOneByDoubleClick;

	public PlayItemContainer(Context context) {
		super(context);
	}

	public PlayItemContainer(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Must be called once the layout children exist. Until then every view field and array slot is
	 * null, so the getters return null and the animation and record methods throw
	 * NullPointerException.
	 */
	public void findSubViews() {
		mWindowInfoText = (TextView) findViewById(R.id.window_bottom_textview);

		mSurfaceView = (CustomSurfaceView) findViewById(R.id.window_surfaceview);

		mProgressBar = (ProgressBar) findViewById(R.id.window_progressbar);

		mFlashImageView = (ImageView) findViewById(R.id.window_flash_imageview);

		mRefreshImageView = (ImageView) findViewById(R.id.window_refresh_imageview);

		mAddChannelImageView = (ImageView) findViewById(R.id.window_addchannel_imageview);

		mWindowLayout = (WindowLinearLayout) findViewById(R.id.window_surface_infotext_layout);

		mFishEyeLinearLayout = (FishEyeLinearLayout) findViewById(R.id.window_surfaceview_bg);
		mRecordFrame = (LinearLayout) findViewById(R.id.window_record_frame);

		mAllArrowContainer = (RelativeLayout) findViewById(R.id.liveview_arrow_all_container);
		mPTZPopFrame = (PTZPopFrame) findViewById(R.id.liveview_ptz_control_frame);
		mArrowAddFocalLength = (RelativeLayout) findViewById(R.id.arrow_add_frame);
		mArrowSubFocalLength = (RelativeLayout) findViewById(R.id.arrow_sub_frame);
		mImageViewArray[0] = (ImageView) findViewById(R.id.arrow_up);
		mImageViewArray[1] = (ImageView) findViewById(R.id.arrow_down);
		mImageViewArray[2] = (ImageView) findViewById(R.id.arrow_left);
		mImageViewArray[3] = (ImageView) findViewById(R.id.arrow_right);
		mImageViewArray[4] = (ImageView) findViewById(R.id.arrow_left_up);
		mImageViewArray[5] = (ImageView) findViewById(R.id.arrow_left_down);
		mImageViewArray[6] = (ImageView) findViewById(R.id.arrow_right_up);
		mImageViewArray[7] = (ImageView) findViewById(R.id.arrow_right_down);

		mAddFocalLengthArray[0] = (ImageView) findViewById(R.id.arrow_add_left_down);
		mAddFocalLengthArray[1] = (ImageView) findViewById(R.id.arrow_add_left_up);
		mAddFocalLengthArray[2] = (ImageView) findViewById(R.id.arrow_add_right_down);
		mAddFocalLengthArray[3] = (ImageView) findViewById(R.id.arrow_add_right_up);

		mSubFocalLengthArray[0] = (ImageView) findViewById(R.id.arrow_sub_left_down);
		mSubFocalLengthArray[1] = (ImageView) findViewById(R.id.arrow_sub_left_up);
		mSubFocalLengthArray[2] = (ImageView) findViewById(R.id.arrow_sub_right_down);
		mSubFocalLengthArray[3] = (ImageView) findViewById(R.id.arrow_sub_right_up);
	}

	/**
	 * The flag is only stored here; nothing else in this class reads it besides the getter.
	 */
	public void setIsFromMultiToOneByDoubleClick(boolean isFromMultiToOneByDoubleClick) {
		mIsFromMultiToOneByDoubleClick = isFromMultiToOneByDoubleClick;
	}

	public boolean isFromMultiToOneByDoubleClick() {
		return mIsFromMultiToOneByDoubleClick;
	}

	public FishEyeLinearLayout getWindowSurfaceViewBG() {
		return mFishEyeLinearLayout;
	}

	// getter,setter

	/**
	 * @return the windowLayout
	 */
	public WindowLinearLayout getWindowLayout() {
		return mWindowLayout;
	}

	/**
	 * @return the windowInfoText
	 */
	public TextView getWindowInfoText() {
		return mWindowInfoText;
	}

	/**
	 * @return the surfaceView
	 */
	public CustomSurfaceView getSurfaceView() {
		return mSurfaceView;
	}

	/**
	 * @return the mProgressBar
	 */
	public ProgressBar getProgressBar() {
		return mProgressBar;
	}

	/**
	 * @return the flashImageView
	 */
	public ImageView getFlashImageView() {
		return mFlashImageView;
	}// getFlashImageView//

	/**
	 * @return the refreshImageView
	 */
	public ImageView getRefreshImageView() {
		return mRefreshImageView;
	}// getRefreshImageView//

	/**
	 * @return the addChannelImageView
	 */
	public ImageView getAddChannelImageView() {
		return mAddChannelImageView;
	}// getAddChannelImageView//

	/**
	 * Placement values are stored as given, with no range check, and default to 0.
	 */
	public void setScreenIndex(int screenIndex) {
		mScreenIndex = screenIndex;
	}

	public int getScreenIndex() {
		return mScreenIndex;
	}

	public void setRowIndex(int rowIndex) {
		mRowIndex = rowIndex;
	}

	public int getRowIndex() {
		return mRowIndex;
	}

	public void setColumnIndex(int columnIndex) {
		mColumnIndex = columnIndex;
	}

	public int getColumnIndex() {
		return mColumnIndex;
	}

	public boolean isHavePlayingChannel() {
		return mIsHavePlayingChannel;
	}

	public void setHavePlayingChannel(boolean isHavePlayingChannel) {
		mIsHavePlayingChannel = isHavePlayingChannel;
	}

	public int getWindowSerial() {
		return mWindowSerial;
	}

	public void setWindowSerial(int windowSerial) {
		mWindowSerial = windowSerial;
	}

	/**
	 * The direction is one-based: direction 3 starts index 2, the left arrow, and stops and hides
	 * the other seven. A direction outside 1 to 8 matches no index, so all arrows end up stopped
	 * and hidden, the same as passing true for isHide. Every arrow background must be an
	 * AnimationDrawable or the cast throws.
	 */
	public void showArrowAnimation(boolean isHide, int mDirection) {
		if (!isHide) {
			for (int i = 0; i <= 7; i++) {
				if (i == (mDirection - 1)) {
					mImageViewArray[i].setVisibility(View.VISIBLE);
					AnimationDrawable ad = (AnimationDrawable) mImageViewArray[i].getBackground();
					ad.start();
				} else {
					((AnimationDrawable) mImageViewArray[i].getBackground()).stop();
					mImageViewArray[i].setVisibility(View.INVISIBLE);
				}
			}
		} else {
			for (int i = 0; i <= 7; i++) {
				((AnimationDrawable) mImageViewArray[i].getBackground()).stop();
				mImageViewArray[i].setVisibility(View.INVISIBLE);
			}
		}
	}

	/**
	 * Showing one zoom group first stops and hides the other group and its frame, so at most one
	 * group animates at a time. Every background in both arrays must be an AnimationDrawable or
	 * the cast throws.
	 */
	public void showFocalLengthAnimation(boolean ishide, int mZoomDirection) {
		if (!ishide) {
			// direction 9 zooms in (add), anything else zooms out (sub)
			if (9 == mZoomDirection) {
				// add
				for (int i = 0; i < mSubFocalLengthArray.length; i++) {
					((AnimationDrawable) mSubFocalLengthArray[i].getBackground()).stop();
					mSubFocalLengthArray[i].setVisibility(View.INVISIBLE);
				}
				mArrowSubFocalLength.setVisibility(View.INVISIBLE);
				mArrowAddFocalLength.setVisibility(View.VISIBLE);
				for (int i = 0; i < mAddFocalLengthArray.length; i++) {
					mAddFocalLengthArray[i].setVisibility(View.VISIBLE);
					AnimationDrawable ad = (AnimationDrawable) mAddFocalLengthArray[i].getBackground();
					ad.start();
				}
			} else {
				// sub
				for (int i = 0; i < mAddFocalLengthArray.length; i++) {
					((AnimationDrawable) mAddFocalLengthArray[i].getBackground()).stop();
					mAddFocalLengthArray[i].setVisibility(View.INVISIBLE);
				}
				mArrowAddFocalLength.setVisibility(View.INVISIBLE);
				mArrowSubFocalLength.setVisibility(View.VISIBLE);
				for (int i = 0; i < mSubFocalLengthArray.length; i++) {
					mSubFocalLengthArray[i].setVisibility(View.VISIBLE);
					AnimationDrawable ad = (AnimationDrawable) mSubFocalLengthArray[i].getBackground();
					ad.start();
				}
			}
		} else {
			// When hiding, the direction picks which group to hide: 9 hides only the add group and
			// any other value hides only the sub group. The other group keeps its current state.
			if (9 == mZoomDirection) {
				for (int i = 0; i < mAddFocalLengthArray.length; i++) {
					((AnimationDrawable) mAddFocalLengthArray[i].getBackground()).stop();
					mAddFocalLengthArray[i].setVisibility(View.INVISIBLE);
				}
				mArrowAddFocalLength.setVisibility(View.INVISIBLE);
			} else {
				for (int i = 0; i < mSubFocalLengthArray.length; i++) {
					((AnimationDrawable) mSubFocalLengthArray[i].getBackground()).stop();
					mSubFocalLengthArray[i].setVisibility(View.INVISIBLE);
				}
				mArrowSubFocalLength.setVisibility(View.INVISIBLE);
			}
		}
	}

	public PTZPopFrame getPTZPopFrame() {
		return mPTZPopFrame;
	}

	public RelativeLayout getAllArrowFrame() {
		return mAllArrowContainer;
	}

	/**
	 * INVISIBLE rather than GONE keeps the frame's space, so toggling it does not change the
	 * layout of the other children.
	 */
	public void setRecordFrameVisible(boolean isVisible) {
		if (isVisible) {
			mRecordFrame.setVisibility(View.VISIBLE);
		} else {
			mRecordFrame.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * Copies the four edges one by one, so later changes to the passed rectangle do not reach this
	 * window.
	 */
	public void setCGRect(CGRect cgRect) {
		mRect.setLeft(cgRect.getLeft());
		mRect.setRight(cgRect.getRight());
		mRect.setTop(cgRect.getTop());
		mRect.setBottom(cgRect.getBottom());
	}

	/**
	 * Returns the internal instance, so changes made through the result alter this window's stored
	 * rectangle.
	 */
	public CGRect getCGRect() {
		return mRect;
	}
}
