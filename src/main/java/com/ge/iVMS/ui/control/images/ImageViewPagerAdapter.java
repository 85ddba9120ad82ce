/*
 * Supplies the pages of an image viewer pager. Each page is inflated from a layout and shows
 * either a picture, loaded asynchronously into a zoomable view, or a video placeholder with a play
 * button that reports the file path and position to a listener. The views created for each
 * position are kept in three sparse arrays, so later calls to setBackgroundColor and
 * setOrientation can restyle pages already on screen. destroyItem drops those entries again. The
 * screen width given at construction sets the placeholder height in portrait.
 */
package com.ge.iVMS.ui.control.images;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.PagerAdapter;

import com.ge.iVMS.R;
import com.ge.iVMS.base.CustomLog;
import com.ge.iVMS.entity.Image;

import java.util.List;

public class ImageViewPagerAdapter extends PagerAdapter {
	private final static String TAG = "ImageViewPagerAdapter";

	private List<Image> mImageList = null;
	private LayoutInflater mLayoutInflater;
	/**
	 * Overwritten by the constructor, so this initial value is never seen by pages.
	 */
	private int mBackgroundColor = 0xFFFFFF;
	/**
	 * These three maps are keyed by page position and hold only pages currently instantiated by
	 * the pager.
	 */
	private SparseArray<ImageViewTouch> mPicImageViewTouchMap;
	private SparseArray<RelativeLayout> mRootLayoutMap;
	private OnVideoPlayButtonClickedListener mVideoPlayButtonClickedListener;
	private SparseArray<ImageView> mVideoImageViewMap;
	private boolean mIsLandscape = false;
	/**
	 * Used only for the portrait placeholder height in layoutVideoImageView.
	 */
	private int mScreenWidth;

	public static interface OnVideoPlayButtonClickedListener {
		public void OnVideoPlayButtonClicked(String filePath, int position);
	}

	public ImageViewPagerAdapter(Activity activity, List<Image> list,
			int backgroundColor, boolean orientation, int screenWidth) {
		mImageList = list;
		mBackgroundColor = backgroundColor;
		mPicImageViewTouchMap = new SparseArray<ImageViewTouch>();
		mVideoImageViewMap = new SparseArray<ImageView>();
		mRootLayoutMap = new SparseArray<RelativeLayout>();
		mLayoutInflater = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mIsLandscape = orientation;
		mScreenWidth = screenWidth;
	}

	public void setVideoPlayButtonClickedListener(
			OnVideoPlayButtonClickedListener listener) {
		mVideoPlayButtonClickedListener = listener;
	}

	/**
	 * 旋转屏幕后调整view尺寸
	 * @param isLandscape
	 */
	public void setOrientation(boolean isLandscape) {
		mIsLandscape = isLandscape;
		adjustAllVideoImageViewSize();
	}

	@Override
	public int getCount() {
		return mImageList.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == (View) object;
	}

	@Override
	public int getItemPosition(Object object) {
		CustomLog.i(TAG, "getItemPosition");
		// Returning POSITION_NONE makes ViewPager destroy and recreate every page on
		// notifyDataSetChanged, so each page reflects the current list contents and the maps are
		// rebuilt.
		return PagerAdapter.POSITION_NONE;
	}

	@Override
	public Object instantiateItem(ViewGroup container, final int position) {
		CustomLog.i(TAG, "instantiateItem, position: " + position);

		// Inflated without a parent and attached to the container explicitly below, as
		// PagerAdapter requires of instantiateItem.
		RelativeLayout view = (RelativeLayout) mLayoutInflater.inflate(R.layout.images_view_item_layout,
				null);

		final Image image = mImageList.get(position);
		ImageViewTouch imgView = (ImageViewTouch) view
				.findViewById(R.id.images_view_imageview);
		Button playBtn = (Button) view.findViewById(R.id.images_view_play_btn);
		ImageView videoImgVeiw = (ImageView) view
				.findViewById(R.id.image_preview_video_bg);

		// 设置背景
		imgView.setBackgroundColor(mBackgroundColor);
		view.setBackgroundColor(mBackgroundColor);

		// 显示图片
		if (Image.ImageType.PICTURE == image.getType()) {
			playBtn.setVisibility(View.GONE);
			videoImgVeiw.setVisibility(View.GONE);
			// The bitmap arrives through the callback and is set with a base reset, so zoom state
			// starts fresh for the new image.
			ImageLoader.getInstance().loadImages(image.getImagePath(), imgView,
					false, false, new ImageLoader.ImgCallback() {
						public void refresh(Bitmap mBitmap,
								final ImageView iamgeView) {
							if (null != iamgeView) {		
								((ImageViewTouch) iamgeView).setImageBitmapResetBase(mBitmap, true);
							}
						}
					});
		} else {
			// 显示视频背景图片
			layoutVideoImageView(videoImgVeiw, mIsLandscape);
			playBtn.setVisibility(View.VISIBLE);
			videoImgVeiw.setVisibility(View.VISIBLE);
			playBtn.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					if (null != mVideoPlayButtonClickedListener) {
						mVideoPlayButtonClickedListener
								.OnVideoPlayButtonClicked(
										image.getImagePath(), position);
					}
				}
			});
		}

		container.addView(view);
		// Entries are stored for both page types, so picture pages also have a hidden placeholder
		// view in the video map.
		mPicImageViewTouchMap.put(position, imgView);

		mVideoImageViewMap.put(position, videoImgVeiw);

		mRootLayoutMap.put(position, view);
		return view;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		CustomLog.i(TAG, "destroyItem, position: " + position);
		container.removeView((View) object);
		mPicImageViewTouchMap.remove(position);
		mVideoImageViewMap.remove(position);
		mRootLayoutMap.remove(position);
	}

	/**
	 * Returns null when the page at this position is not currently instantiated.
	 */
	public ImageViewTouch getPicImageView(int position) {
		return mPicImageViewTouchMap.get(position);
	}

	/**
	 * Stores the color for pages created later and repaints both the image view and the root
	 * layout of every live page.
	 */
	public void setBackgroundColor(int color) {
		mBackgroundColor = color;

		int size1 = mPicImageViewTouchMap.size();
		for (int i = 0; i < size1; i++) {
			int index = mPicImageViewTouchMap.keyAt(i);
			ImageViewTouch imageViewTouch = mPicImageViewTouchMap
					.get(index);
			if (null != imageViewTouch) {
				imageViewTouch.setBackgroundColor(mBackgroundColor);
			}
		}

		int size2 = mRootLayoutMap.size();
		for (int i = 0; i < size2; i++) {
			int index = mRootLayoutMap.keyAt(i);
			RelativeLayout relativeLayout = mRootLayoutMap
					.get(index);
			if (null != relativeLayout) {
				relativeLayout.setBackgroundColor(mBackgroundColor);
			}
		}
	}

	/**
	 * Applies the stored orientation to every live placeholder; setOrientation calls this after a
	 * rotation.
	 */
	public void adjustAllVideoImageViewSize() {
		int size = mVideoImageViewMap.size();
		for (int i = 0; i < size; i++) {
			int index = mVideoImageViewMap.keyAt(i);
			ImageView imageView = mVideoImageViewMap.get(index);
			if (null != imageView) {
				layoutVideoImageView(imageView, mIsLandscape);
			}
		}
	}

	/**
	 * The image view's layout params must be RelativeLayout.LayoutParams, or the cast throws. In
	 * portrait, a screen width of 1080 gives a height of 1080 * 3 / 4 = 810, a 4:3 box. Landscape
	 * fills the parent's height. Integer division truncates, so 1081 also yields 810.
	 */
	public void layoutVideoImageView(ImageView imageView, boolean isLandscape) {
		if (isLandscape) {
			((RelativeLayout.LayoutParams) imageView.getLayoutParams()).height = RelativeLayout.LayoutParams.MATCH_PARENT;
		} else {
			((RelativeLayout.LayoutParams) imageView.getLayoutParams()).height = mScreenWidth * 3 / 4;
		}
	}
}
