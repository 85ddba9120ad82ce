/*
 * Draws the pull-to-refresh header for a swipe layout: an arrow that flips once the pull passes
 * the header's height, a spinner while refreshing, and matching tip text. The trigger callbacks
 * drive a small state machine in mHeaderViewStatus. onPrepare arms it, onMove flips between the
 * pull and release states, onRefresh starts the spinner and onReset restores the idle look.
 */
package com.ge.iVMS.ui.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.SwipeRefreshTrigger;
import com.aspsine.swipetoloadlayout.SwipeTrigger;
import com.ge.iVMS.R;

public class RefreshHeaderView extends LinearLayout implements SwipeRefreshTrigger, SwipeTrigger
{
    private final static int ANIMATION_DURATION = 300;
    private final static float ANIMATION_REVERSE_DEGREES = 180.0f;


	/**
	 * States of the header. onMove only switches between PULL_REFRESH and RELEASE_REFRESH, so in
	 * DONE or REFRESHING a drag leaves the arrow and text alone.
	 */
	private enum HEADER_VIEW_STATUS
    {
        PULL_REFRESH,
        RELEASE_REFRESH,
        REFRESHING,
        DONE
    }

    private HEADER_VIEW_STATUS mHeaderViewStatus = HEADER_VIEW_STATUS.DONE;

    private ImageView mArrowImage;
    private ImageView mRefreshImage;
    private TextView mRefreshTips;
    private RotateAnimation mDownToUpAnimation;
    private RotateAnimation mUpToDownAnimation;
    private RotateAnimation mRotateAnimation;

	public RefreshHeaderView(Context context)
	{
		this(context, null);
	}

	public RefreshHeaderView(Context context, AttributeSet attrs)
	{
		this(context, attrs, 0);
	}

	public RefreshHeaderView(Context context, AttributeSet attrs, int defStyleAttr)
	{
		super(context, attrs, defStyleAttr);
		// Attaches the layout's children to this view itself, so the lookups below can find the
		// arrow, spinner image and tip text.
		LayoutInflater.from(getContext()).inflate(R.layout.refresh_header_layout, this, true);
		mArrowImage =  (ImageView)this.findViewById(R.id.header_arrow_imageview);
		mRefreshImage = (ImageView)this.findViewById(R.id.header_progressbar);
		mRefreshTips = (TextView)this.findViewById(R.id.header_info_textview);
		this.createAnimation();
	}

	/**
	 * Builds the three animations once, so each state change reuses them. Both arrow flips pivot
	 * on the image centre and keep their end angle, so the arrow stays up or down after 300 ms
	 * until the next flip.
	 */
	private void createAnimation()
	{
		// 箭头向上动画
		mDownToUpAnimation = new RotateAnimation(0, ANIMATION_REVERSE_DEGREES,
				Animation.RELATIVE_TO_SELF, 0.5f,
				Animation.RELATIVE_TO_SELF, 0.5f);
		mDownToUpAnimation.setDuration(ANIMATION_DURATION);
		mDownToUpAnimation.setFillAfter(true);
		// 箭头向下动画
		mUpToDownAnimation = new RotateAnimation(ANIMATION_REVERSE_DEGREES, 0, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f);
		mUpToDownAnimation.setDuration(ANIMATION_DURATION);
		mUpToDownAnimation.setFillAfter(true);

		// 旋转图标
		mRotateAnimation = new RotateAnimation(0, 359, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f);
		// One full turn per second at constant speed, repeated until onReset clears it.
		mRotateAnimation.setDuration(1000);
		mRotateAnimation.setInterpolator(new LinearInterpolator());
		mRotateAnimation.setRepeatCount(Animation.INFINITE);
		mRotateAnimation.setFillAfter(true);
		mRotateAnimation.setFillBefore(true);
	}

	@Override
	public void onMove(int y, boolean isComplete, boolean automatic)
    {
		// Moves reported after completion leave the state and the arrow untouched.
		if(true == isComplete)
        {
			return;
		}
		// The pull distance is compared with the header's own height. With a 120 px header, y =
		// 150 turns PULL_REFRESH into RELEASE_REFRESH and flips the arrow up, and y = 100 flips it
		// back. A flip fires only on a state change, not on every move.
		if (y <= this.getHeight())
        {
			if(HEADER_VIEW_STATUS.RELEASE_REFRESH == mHeaderViewStatus)
            {
				mHeaderViewStatus = HEADER_VIEW_STATUS.PULL_REFRESH;
				mRefreshTips.setText(R.string.kPullDownRefresh);
				mArrowImage.clearAnimation();
				mArrowImage.startAnimation(mUpToDownAnimation);
			}
		}
        else
        {
			if(HEADER_VIEW_STATUS.PULL_REFRESH == mHeaderViewStatus)
            {
				mHeaderViewStatus = HEADER_VIEW_STATUS.RELEASE_REFRESH;
				mRefreshTips.setText(R.string.kReleaseRefresh);
				mArrowImage.clearAnimation();
				mArrowImage.startAnimation(mDownToUpAnimation);

			}

		}
	}

	@Override
	public void onRefresh() {
		// Clears the arrow's animation, so its kept flip angle is dropped before the next pull.
		mHeaderViewStatus = HEADER_VIEW_STATUS.REFRESHING;
		mArrowImage.setVisibility(View.INVISIBLE);
		mRefreshImage.setVisibility(View.VISIBLE);
		mRefreshTips.setText(R.string.kRefreshing);
		mArrowImage.clearAnimation();
		mRefreshImage.clearAnimation();
		mRefreshImage.startAnimation(mRotateAnimation); //设置旋转动画
	}

	@Override
	public void onPrepare() {
		// Arms the state machine for a new pull. Without this, status stays DONE and onMove
		// changes nothing.
		mHeaderViewStatus  = HEADER_VIEW_STATUS.PULL_REFRESH;
		mArrowImage.setVisibility(View.VISIBLE);
		mRefreshImage.setVisibility(View.INVISIBLE);
		mRefreshTips.setText(R.string.kPullDownRefresh);
	}

	@Override
	public void onRelease() {
	}

	@Override
	public void onComplete() {
	}

	@Override
	public void onReset() {
		// Stops both animations, including the endless spinner. DONE keeps onMove inert until the
		// next onPrepare.
		mHeaderViewStatus = HEADER_VIEW_STATUS.DONE;
		mArrowImage.clearAnimation();
		mRefreshImage.clearAnimation();
		mArrowImage.setVisibility(View.VISIBLE);
		mRefreshImage.setVisibility(View.INVISIBLE);
		mRefreshTips.setText(R.string.kPullDownRefresh);
	}

}
