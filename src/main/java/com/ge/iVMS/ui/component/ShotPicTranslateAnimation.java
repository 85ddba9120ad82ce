/*
 * Flash effect for a captured picture: an image view given a solid background fades out as the
 * animation runs, then is hidden and the live view group is redrawn.
 */
package com.ge.iVMS.ui.component;

import android.graphics.Color;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.ImageView;

/**
 * 全屏闪白动画
 */
public class ShotPicTranslateAnimation extends Animation
{
    private ImageView mFlashImageView = null;
    private WindowGroup mLiveViewGroup = null;

    public ShotPicTranslateAnimation(ImageView flashImageView, WindowGroup liveViewGroup)
    {
        mFlashImageView = flashImageView;
        mLiveViewGroup = liveViewGroup;

        mFlashImageView.setBackgroundColor(Color.parseColor("#fffffffe"));
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t)
    {
        if (mFlashImageView == null)
        {
            return;
        }

        // Alpha falls linearly with progress. At interpolatedTime 0.25 it is (int)(255 * 0.75) =
        // 191, and it reaches 0 at the end.
        mFlashImageView.getBackground().setAlpha((int)(255 * (1 - interpolatedTime)));

        // Only the final frame, where progress is exactly 1, hides the flash view and asks the
        // live view group to redraw.
        if (interpolatedTime == 1.0f)
        {
            mFlashImageView.setVisibility(View.GONE);

            if (null != mLiveViewGroup)
            {
                mLiveViewGroup.invalidate();
            }
        }
    }
}
