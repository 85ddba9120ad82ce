/*
 * Full-screen viewer that pages through the pictures and videos the images manager holds,
 * flattened across its date groups in the order the dates come back. A pager adapter builds the
 * pages. A touch listener on the pager sends video touches to a tap detector and picture touches
 * to scroll, double-tap and pinch detectors, and passes events to the pager only when the picture
 * is not overflowing both edges. The current index is shared state that the title, the gestures,
 * sharing and deletion all read. A background loop ticks every half second and hides the
 * navigation and tool bars after ten seconds without a touch; a single tap toggles the bars.
 */
package com.ge.iVMS.ui.control.images;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.ge.iVMS.R;
import com.ge.iVMS.app.CustomApplication;
import com.ge.iVMS.base.CustomLog;
import com.ge.iVMS.entity.Image;
import com.ge.iVMS.manager.images.ImagesManager;
import com.ge.iVMS.ui.component.CustomDialog;
import com.ge.iVMS.ui.component.VerifyPasswordActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

public class ImagesViewActivity extends Activity implements View.OnClickListener {
    /**
     * Intent extra holding the zero-based index to open. Negative values are clamped to 0 in
     * initViews.
     */
    public static final String CURRENT_IMG_INDEX_KEY = "current_image_index";
    /**
     * Idle time before the bars hide: 10 * 1000 = 10000 ms. It is checked every TASK_LOOP_INTERVAL
     * (500 ms), so the bars go between 10.0 and about 10.5 s after the last touch.
     */
    private static final int HIDE_TIMEOUT_IN_MS = 10 * 1000;
    private static final String TAG = "ImagesViewActivity";
    private static final int TASK_LOOP_INTERVAL = 500;

    /**
     * Index in mImageList of the page on screen. Set at start and on page selection; read by the
     * gestures, sharing, deletion and the title.
     */
    private int mCurrentPosition = 0;

    /**
     * The same list object is handed to the pager adapter in initViews, and onDeleteButtonClick
     * removes from it before notifying the adapter.
     */
    private List<Image> mImageList;

    private ImageView mBackButton;
    private ImageView mShareButton;
    private ImageView mDeleteButton;
    private TextView mTitleView;
    private ImageViewPager mImageViewPager;
    private RelativeLayout mNavigationBarLayout;
    private LinearLayout mToolbarLayout;
    private LinearLayout mToolbarBlankLayoutLeft;
    private LinearLayout mToolbarBlankLayoutRight;

    private ImageViewPagerAdapter mPagerAdapter;

    private Uri mShareUri;

    private GestureDetector mGestureDetector;
    private GestureDetector mVideoGestureDetector;
    private ScaleGestureDetector mScaleGestureDetector;

    /**
     * True from pinch start until 300 ms after pinch end. While set, single-finger gesture
     * detection and paging are skipped.
     */
    private boolean mOnScale = false;
    /**
     * True only while the pager reports dragging. It keeps a page swipe from also being read as a
     * pan or a pinch.
     */
    private boolean mOnPagerScoll = false;

    /**
     * Wall-clock ms of the last touch, reset by dispatchTouchEvent and onStart. The idle-hide
     * check measures from it.
     */
    private long mStartTimeInMillis;
    private boolean mIsViewsHidden = false;
    private ImageViewTask mImageViewTask;
    private CustomDialog mDeleteDialog;
    /**
     * Navigation bar height from the layout, read once before any change so layoutViews can put it
     * back in portrait.
     */
    private int mTitlePortraitHeight;

    /**
     * Time of the previous share click, compared by isFastClick.
     */
    private long mLastClickTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.images_view_activity);

        // Order matters: views must be found first, and initViews creates mPagerAdapter, which
        // setListeners then uses.
        findViews();
        initViews();
        setListeners();
    }

    @Override
    protected void onStart() {
        super.onStart();

        // Applies window flags for the current orientation each time the activity becomes visible.
        layoutViews();

        resetStartTime();
        // A new ticker starts on every start and is cancelled in onStop. The thread pool executor
        // keeps this endless loop off the serial AsyncTask executor, which it would otherwise
        // block for other tasks.
        mImageViewTask = new ImageViewTask();
        mImageViewTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

        // Asks for the app password over this viewer whenever the application says a check is
        // needed.
        if (CustomApplication.getInstance().isNeedCheckPassword()) {
            Intent intent = new Intent(this, VerifyPasswordActivity.class);
            startActivity(intent);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();

        // cancel(false) does not interrupt the sleep, so the loop ends after at most one more 500
        // ms interval, when it sees isCancelled.
        mImageViewTask.cancel(false);
        mImageViewTask = null;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Reapplies the full-screen flags and the adapter orientation for the new orientation.
        layoutViews();
    }

    private void findViews() {
        mImageViewPager = (ImageViewPager) findViewById(R.id.images_viewpager);
        mTitleView = (TextView) findViewById(R.id.image_view_title);
        mBackButton = (ImageView) findViewById(R.id.image_view_back_btn);
        mShareButton = (ImageView) findViewById(R.id.image_view_share_btn);
        mDeleteButton = (ImageView) findViewById(R.id.image_view_delete_btn);
        mNavigationBarLayout = (RelativeLayout) findViewById(R.id.image_navigationbar_layout);
        mToolbarLayout = (LinearLayout) findViewById(R.id.image_view_toolbar_layout);
        mToolbarBlankLayoutLeft = (LinearLayout) findViewById(R.id.image_view_toolbar_blank_layout_left);
        mToolbarBlankLayoutRight = (LinearLayout) findViewById(R.id.image_view_toolbar_blank_layout_right);
        // Captured here, before layoutViews can change it.
        mTitlePortraitHeight = ((RelativeLayout.LayoutParams) mNavigationBarLayout.getLayoutParams()).height;
    }

    private void setListeners() {
        mImageViewPager.setOnPageChangeListener(mPageChangeListener);
        mBackButton.setOnClickListener(this);
        mShareButton.setOnClickListener(this);
        mDeleteButton.setOnClickListener(this);
        mGestureDetector = new GestureDetector(this, new PictureGestureListener());
        mScaleGestureDetector = new ScaleGestureDetector(this, new PictureScaleGestureListener());
        mVideoGestureDetector = new GestureDetector(this, new VideoGestureListener());
        // The pager's own touch handling is fed only through this listener for pictures.
        mImageViewPager.setOnTouchListener(mViewPagerOnTouchListener);
        mPagerAdapter.setVideoPlayButtonClickedListener(new ImageViewPagerAdapter.OnVideoPlayButtonClickedListener() {
            @Override
            public void OnVideoPlayButtonClicked(String path, int currentPosition) {
                onVideoPlayButtonClicked(path, currentPosition);
            }
        });
    }

    /**
     * Landscape turns on full screen and tells the adapter it is landscape. Portrait forces a
     * normal window and restores the bar height, the back button and the hidden toolbar spacers.
     */
    private void layoutViews() {
        Configuration config = getResources().getConfiguration();
        if (config.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
            mPagerAdapter.setOrientation(true);
        } else {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mNavigationBarLayout.getLayoutParams();
        layoutParams.height = mTitlePortraitHeight;
        mBackButton.setVisibility(View.VISIBLE);
        mToolbarBlankLayoutLeft.setVisibility(View.GONE);
        mToolbarBlankLayoutRight.setVisibility(View.GONE);
        mPagerAdapter.setOrientation(false);
        }
    }

    /**
     * Passes the video path, a one-based index and the total count to LocalPlayActivity; for
     * example, position 0 of 5 sends current_index 1 and all_count 5. Finishing afterwards means
     * this viewer is not left on the back stack.
     */
    private void onVideoPlayButtonClicked(String videoPath, int currentPosition) {
        Bundle bundle = new Bundle();
        bundle.putString("file_path", videoPath);
        bundle.putInt("current_index", currentPosition + 1);
        bundle.putInt("all_count", mImageList.size());

        Intent i = new Intent(this, LocalPlayActivity.class);
        i.putExtras(bundle);
        startActivity(i);

        finish();
    }

    /**
     * Returns true for pictures, so the pager sees only the events forwarded below. Returns false
     * for videos, so the pager handles them itself.
     */
    private View.OnTouchListener mViewPagerOnTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            Image image = mImageList.get(mCurrentPosition);
            if (Image.ImageType.VIDEO == image.getType()) {
                mVideoGestureDetector.onTouchEvent(event);
                return false;
            }

            // Tap, double-tap and pan are ignored while pinching or swiping pages.
            if (!mOnScale && !mOnPagerScoll) {
                mGestureDetector.onTouchEvent(event);
            }

            // The pinch detector still gets events during a pinch, so a pinch can continue and
            // end.
            if (!mOnPagerScoll) {
                mScaleGestureDetector.onTouchEvent(event);
            }

            ImageViewTouch imageView = getCurrentPicImageView();
            // No picture view for this index yet; the event is consumed without paging.
            if (imageView == null) {
                return true;
            }

            // During a pinch nothing reaches the pager, so two fingers never turn the page.
            if (!mOnScale) {
                Matrix m = imageView.getImageViewMatrix();
                // Maps the bitmap bounds through the view matrix to get the picture's on-screen
                // rectangle. Example: view 1080 wide, picture zoomed to 2000 wide and centred
                // gives left -460 and right 1540, so the pager is not fed and the scroll detector
                // pans instead. Once panned so that left is 0, the pager gets the events and can
                // page.
                RectF rect = new RectF(0, 0,
                        imageView.mBitmapDisplayed.getBitmap().getWidth(),
                        imageView.mBitmapDisplayed.getBitmap().getHeight());

                m.mapRect(rect);

                // Only let the pager page when the image does not overflow on both sides
                if (rect.right > imageView.getWidth() + 0.1 && rect.left < -0.1) {
                } else {
                    // Exceptions from the pager's own touch handling are printed and dropped, so
                    // the touch stream carries on.
                    try {
                        mImageViewPager.onTouchEvent(event);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            return true;
        }
    };

    private ViewPager.OnPageChangeListener mPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        /**
         * 页面停留在当前位置
         *
         * @param position 位置
         */
        @Override
        public void onPageSelected(int position) {
            // Takes the view of the page being left before the index moves. That page, not the new
            // one, is then given its displayed bitmap again through setImageBitmapResetBase with
            // true.
            ImageViewTouch picImageView = mPagerAdapter.getPicImageView(mCurrentPosition);
            mCurrentPosition = position;
            updateTitleText();
            if (picImageView != null) {
                picImageView.setImageBitmapResetBase(picImageView.mBitmapDisplayed.getBitmap(), true);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            // Settling clears the flag as well as idle, so the gesture detectors resume as soon as
            // the finger lifts.
            switch (state) {
                case ViewPager.SCROLL_STATE_DRAGGING:
                    mOnPagerScoll = true;
                    break;
                case ViewPager.SCROLL_STATE_SETTLING:
                    mOnPagerScoll = false;
                    break;
                case ViewPager.SCROLL_STATE_IDLE:
                    mOnPagerScoll = false;
                    break;
                default:
                    break;
            }
        }
    };

    private void initViews() {
        mImageList = getImageList();

        int screenWidth = CustomApplication.getInstance().getScreenInitControl().getScreenWidth();
        boolean isLandScreen = CustomApplication.getInstance().getScreenInitControl().isLandScape();
        mPagerAdapter = new ImageViewPagerAdapter(this, mImageList, getResources().getColor(R.color.list_bg_white),
                isLandScreen, screenWidth);
        mImageViewPager.setAdapter(mPagerAdapter);
        mPagerAdapter.notifyDataSetChanged();

        // Index to open from the intent extras; a negative value becomes 0.
        int currentItem = getIntent().getExtras().getInt(CURRENT_IMG_INDEX_KEY);
        if (currentItem < 0) {
            currentItem = 0;
        }
        mImageViewPager.setCurrentItem(currentItem);
        // Set directly because the page-change listener is attached only later, in setListeners,
        // so this first selection is never reported to it.
        mCurrentPosition = currentItem;
        updateTitleText();
        // Confirming the dialog runs onDeleteButtonClick.
        mDeleteDialog = BuildDeleteImageDialog.buildDeleteImageDialog(this, new OnDeleteImageListener() {
            @Override
            public void onDeleteImage() {
                onDeleteButtonClick();
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Back and delete act at once. Share is ignored when it follows the previous share click
        // within a second.
        if (mBackButton.getId() == v.getId()) {
            onBackButtonClick();
        } else if (mDeleteButton.getId() == v.getId()) {
            mDeleteDialog.show();
        } else if (v == mShareButton && !isFastClick()) {
            shareImage();
        }
    }

    private void shareImage() {
        // Before Android 7 a plain file URI is shared. From Android 7 file URIs may not leave the
        // app, so a content URI is looked up in the media store by type.
        Image image = mImageList.get(mCurrentPosition);
        boolean isVideo = false;
        mShareUri = null;
        if (image != null && !TextUtils.isEmpty(image.getImagePath())) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                if (image.getType() == Image.ImageType.VIDEO) {
                    mShareUri = getVideoContentUri(this, new File(image.getImagePath()));
                } else if (image.getType() == Image.ImageType.PICTURE) {
                    mShareUri = getImageContentUri(this, new File(image.getImagePath()));
                } else {
                    mShareUri = getFileContentUri(this, new File(image.getImagePath()));
                }
            } else {
                mShareUri = Uri.fromFile(new File(image.getImagePath()));
            }
        }

        // If no URI could be found or made, nothing is shared. Any type other than PICTURE is sent
        // as a video.
        if (mShareUri != null) {
            if (image.getType() == Image.ImageType.PICTURE) {
                isVideo = false;
            } else {
                isVideo = true;
            }
            sharePictureVideo(isVideo);
        }
    }

    private void sharePictureVideo(boolean isVideo) {
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        if (!isVideo) {
            shareIntent.setType("image/*");
        } else {
            shareIntent.setType("application/octet-stream");
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            shareIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        } else {
            shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        shareIntent.putExtra(Intent.EXTRA_STREAM, mShareUri);
        startActivity(Intent.createChooser(shareIntent, ""));
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        resetStartTime();
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Builds a new list each call: the dates in the order getDateList gives, then each date's
     * images in manager order. Example: dates A with 2 images and B with 3 give 5 entries, with
     * B's first image at index 2.
     */
    public List<Image> getImageList() {
        List<Image> result = new ArrayList<Image>();

        Iterator iterator = ImagesManager.getInstance().getDateList().iterator();
        String date;
        while (iterator.hasNext()) {
            date = (String) iterator.next();
            result.addAll(ImagesManager.getInstance().getImageListForDate(date));
        }

        return result;
    }

    private void onBackButtonClick() {
        finish();
    }

    /**
     * Removes the image from both the local list and the manager. An empty list closes the viewer.
     */
    private void onDeleteButtonClick() {
        if (mCurrentPosition < 0 || mCurrentPosition >= mImageList.size()) {
            return;
        }
        Image currentImage = mImageList.get(mCurrentPosition);
        mImageList.remove(currentImage);
        ImagesManager.getInstance().deleteImage(currentImage);
        // The index is left unchanged, so the title is rebuilt from it against the shorter list.
        // Example: deleting position 2 of 5 shows "3/4".
        if (!mImageList.isEmpty()) {
            mPagerAdapter.notifyDataSetChanged();
            updateTitleText();
        } else {
            mPagerAdapter.notifyDataSetChanged();
            finish();
        }
    }

    /**
     * The index is one-based for display: position 0 of 7 shows "1/7".
     */
    private void updateTitleText() {
        String showText = String.format(Locale.getDefault(), "%d/%d", mCurrentPosition + 1, mImageList.size());
        mTitleView.setText(showText);
    }

    private ImageViewTouch getCurrentPicImageView() {
        return mPagerAdapter.getPicImageView(mCurrentPosition);
    }

    /**
     * Videos only react to a confirmed single tap, which toggles the bars.
     */
    private class VideoGestureListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            CustomLog.d(TAG, "Video gesture onSingleTapConfirmed");
            showOrHideViews();
            return true;
        }
    }

    private class PictureGestureListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            CustomLog.d(TAG, "Picture gesture onScroll");
            if (mOnScale) {
                return true;
            }

            ImageViewTouch imageView = getCurrentPicImageView();
            if (imageView == null) {
                return true;
            }
            imageView.panBy(-distanceX, -distanceY);
            imageView.center(true, true);
            return true;
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            CustomLog.d(TAG, "Picture gesture onSingleTapUp");
            return super.onSingleTapUp(e);
        }

        /**
         * Confirmed only once no double tap follows, so a double tap zooms without also toggling
         * the bars.
         */
        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            CustomLog.d(TAG, "Picture gesture onSingleTapConfirmed");
            showOrHideViews();
            return true;
        }

        @Override
        public boolean onDoubleTap(MotionEvent e) {
            CustomLog.d(TAG, "Picture gesture onDoubleTap");
            ImageViewTouch imageView = getCurrentPicImageView();
            if (imageView == null) {
                return true;
            }

            // With base zoom below 1: above scale 2 go back to 1, otherwise zoom to 3 at the tap
            // point. Example: base 0.5 and scale 1.2 zooms to 3; scale 2.5 returns to 1.
            if (imageView.mBaseZoom < 1f) {
                if (imageView.getScale() > 2f) {
                    imageView.zoomTo(1f);
                } else {
                    imageView.zoomToPoint(3f, e.getX(), e.getY());
                }
            } else {
                // Otherwise the midpoint of min and max decides. Example: min 1 and max 4 give
                // 2.5, so scale 3 returns to 1 and scale 1 zooms to 4 at the tap point.
                if (imageView.getScale() > (imageView.mMinZoom + imageView.mMaxZoom) / 2) {
                    imageView.zoomTo(1f);
                } else {
                    imageView.zoomToPoint(imageView.mMaxZoom, e.getX(), e.getY());
                }
            }
            return true;
        }
    }

    /**
     * Holds the last scale and focus computed in onScale, so onScaleEnd can settle on them.
     */
    private class PictureScaleGestureListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
        private float currentScale;
        private float currentMiddleX;
        private float currentMiddleY;

        @Override
        public boolean onScaleBegin(ScaleGestureDetector detector) {
            CustomLog.d(TAG, "Picture Scale gesture onScaleStart");
            // Set before any scaling, so the touch listener stops forwarding to the pager and the
            // single-finger detector.
            mOnScale = true;
            return true;
        }

        @Override
        public void onScaleEnd(ScaleGestureDetector detector) {
            CustomLog.d(TAG, "Picture Scale gesture onScaleEnd");
            final ImageViewTouch imageView = getCurrentPicImageView();
            if (imageView == null) {
                return;
            }
            CustomLog.d(TAG, "currentScale: " + currentScale + ", maxZoom: " + imageView.mMaxZoom);

            // Clamps on release. Example with max 4 and an end scale of 5: it animates with 5 / 4
            // = 1.25 and 1 around the focus, then sets 4. With min 1 and an end scale of 0.6: it
            // animates with 0.6 and 1, then sets 1.
            if (currentScale > imageView.mMaxZoom) {
                imageView.zoomToNoCenterWithAni(currentScale / imageView.mMaxZoom, 1f, currentMiddleX, currentMiddleY);
                currentScale = imageView.mMaxZoom;
                imageView.zoomToNoCenterValue(currentScale, currentMiddleX, currentMiddleY);
            } else if (currentScale < imageView.mMinZoom) {
                imageView.zoomToNoCenterWithAni(currentScale, imageView.mMinZoom, currentMiddleX, currentMiddleY);
                currentScale = imageView.mMinZoom;
                imageView.zoomToNoCenterValue(currentScale, currentMiddleX, currentMiddleY);
            } else {
                imageView.zoomToNoCenter(currentScale, currentMiddleX, currentMiddleY);
            }
            imageView.center(true, true);
            // The flag is cleared 300 ms later, so the last single-finger events of a pinch are
            // not taken as a scroll or tap.
            imageView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mOnScale = false;
                }
            }, 300l);
        }

        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            CustomLog.d(TAG, "Picture Scale gesture onScale");
            float focusX = detector.getFocusX();
            float focusY = detector.getFocusY();
            ImageViewTouch imageView = getCurrentPicImageView();
            if (imageView == null) {
                return true;
            }
            // The target is the current scale times this event's factor, e.g. 2.0 * 1.05 = 2.1. It
            // is not clamped here; onScaleEnd does that.
            float tempCurrentScale = imageView.getScale() * detector.getScaleFactor();
            currentScale = tempCurrentScale;
            currentMiddleX = focusX;
            currentMiddleY = focusY;
            if (detector.isInProgress()) {
                imageView.zoomToNoCenter(tempCurrentScale, focusX, focusY);
            }
            return true;
        }
    }

    private void showViews() {
        mNavigationBarLayout.setVisibility(View.VISIBLE);
        mToolbarLayout.setVisibility(View.VISIBLE);
        mIsViewsHidden = false;

        // A white background with the bars shown, black with them hidden.
        mPagerAdapter.setBackgroundColor(getResources().getColor(R.color.list_bg_white));
    }

    private void hideViews() {
        mNavigationBarLayout.setVisibility(View.GONE);
        mToolbarLayout.setVisibility(View.GONE);
        mIsViewsHidden = true;

        mPagerAdapter.setBackgroundColor(getResources().getColor(R.color.black));
    }

    private void showOrHideViews() {
        if (!mIsViewsHidden) {
            hideViews();
        } else {
            showViews();
        }
    }

    /**
     * Looks up the video row whose DATA column equals the absolute path and builds a URI from its
     * id. If no row is found, it inserts one with that path and returns the insert result.
     */
    private static Uri getVideoContentUri(Context context, File videoFile) {
        String filePath = videoFile.getAbsolutePath();
        Cursor cursor = context.getContentResolver().query(
                MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Video.Media._ID},
                MediaStore.Video.Media.DATA + "=? ",
                new String[]{filePath}, null);
        Uri videoUri = null;
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
                Uri baseUri = Uri.parse("content://media/external/video/media");
                videoUri = Uri.withAppendedPath(baseUri, "" + id);
            }
            cursor.close();
        }

        if (videoUri == null) {
            ContentValues values = new ContentValues();
            values.put(MediaStore.Video.Media.DATA, filePath);
            videoUri = context.getContentResolver().insert(
                    MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
        }
        return videoUri;
    }


    /**
     * Same lookup in the files table, but with no insert. A file the media store has not indexed
     * gives null, so it is not shared.
     */
    private static Uri getFileContentUri(Context context, File imageFile) {
        String filePath = imageFile.getAbsolutePath();
        Cursor cursor = context.getContentResolver().query(
                MediaStore.Files.getContentUri("external"),
                new String[]{MediaStore.Files.FileColumns._ID},
                MediaStore.Files.FileColumns.DATA + "=? ",
                new String[]{filePath}, null);
        Uri videoUri = null;
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
                videoUri = MediaStore.Files.getContentUri("external", id);
            }
            cursor.close();
        }

        return videoUri;
    }

    /**
     * Image variant. A row is inserted only when the file exists on disk; otherwise null is
     * returned.
     */
    public static Uri getImageContentUri(Context context, File imageFile) {
        String filePath = imageFile.getAbsolutePath();
        Cursor cursor = context.getContentResolver().query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media._ID},
                MediaStore.Images.Media.DATA + "=? ",
                new String[]{filePath}, null);

        if (cursor != null && cursor.moveToFirst()) {
            int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
            cursor.close();
            Uri baseUri = Uri.parse("content://media/external/images/media");
            return Uri.withAppendedPath(baseUri, "" + id);
        } else {
            if (cursor != null) {
                cursor.close();
            }
            if (imageFile.exists()) {
                ContentValues values = new ContentValues();
                values.put(MediaStore.Images.Media.DATA, filePath);
                return context.getContentResolver().insert(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            } else {
                return null;
            }
        }
    }

    private void resetStartTime() {
        mStartTimeInMillis = Calendar.getInstance().getTimeInMillis();
    }

    /**
     * Runs on the UI thread through onProgressUpdate, and only while the bars are shown, so
     * hideViews is not called again once they are hidden.
     */
    private void processTaskUpdate() {
        if (!mIsViewsHidden) {
            long currentTime = Calendar.getInstance().getTimeInMillis();
            long value = currentTime - mStartTimeInMillis;
            if (value >= HIDE_TIMEOUT_IN_MS) {
                hideViews();
            }
        }
    }

    /**
     * Has no work of its own: it only paces idle checks on the UI thread until cancelled.
     */
    private class ImageViewTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... params) {
            while (!isCancelled()) {
                try {
                    // An interrupted sleep is ignored; the loop goes on to check for cancellation.
                    Thread.sleep(TASK_LOOP_INTERVAL);
                } catch (InterruptedException e) {
                }
                // Checked again after waking, so no update is published once onStop has cancelled
                // the task.
                if (isCancelled()) {
                    break;
                }
                // publishProgress hands off to onProgressUpdate on the UI thread, where views may
                // be changed.
                publishProgress();
            }

            return null;
        }

        @Override
        protected void onProgressUpdate(Void... values) {
            processTaskUpdate();
        }
    }

    /**
     * A click under 1000 ms after the previous one counts as fast. The time is stored even for
     * fast clicks. Example: clicks at 0, 600 and 1700 ms: 600 is fast, and 1700 is 1100 ms after
     * 600, so it is not. The first click is compared with 0, so it is never fast.
     */
    private boolean isFastClick() {
        long time = System.currentTimeMillis();
        long tempDistance = time - mLastClickTime;
        boolean isFast = false;
        if (tempDistance < 1000) {
            isFast = true;
        }
        mLastClickTime = time;
        return isFast;
    }
}
