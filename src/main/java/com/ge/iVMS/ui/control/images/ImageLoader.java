package com.ge.iVMS.ui.control.images;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;
import android.widget.ImageView;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Loads local pictures off the UI thread and hands them back on it. Thumbnails are kept in a
 * memory cache; full pictures are decoded no larger than the screen.
 */
public class ImageLoader {

	/** Longest side a thumbnail is decoded to */
	private static final int THUMBNAIL_MAX_SIZE = 256;
	/** The cache takes an eighth of the memory the app may use */
	private static final int CACHE_SIZE = (int) (Runtime.getRuntime().maxMemory() / 8);
	private static final int THREAD_COUNT = 2;

	private static ImageLoader mInstance = null;

	private final Handler mMainHandler = new Handler(Looper.getMainLooper());
	private final LruCache<String, Bitmap> mCache = new LruCache<String, Bitmap>(CACHE_SIZE) {
		@Override
		protected int sizeOf(String key, Bitmap bitmap) {
			return bitmap.getByteCount();
		}
	};
	private ExecutorService mExecutor;

	/**
	 * Receives the decoded picture on the UI thread, with the view it was asked for. The view may
	 * show another picture by then; callers check its tag.
	 */
	public interface ImgCallback {
		void refresh(Bitmap bitmap, ImageView imageView);
	}

	private ImageLoader() {
	}

	public static synchronized ImageLoader getInstance() {
		if (mInstance == null) {
			mInstance = new ImageLoader();
		}
		return mInstance;
	}

	/**
	 * Decodes the file at path on a worker thread and passes it to callback. A cached picture is
	 * passed at once. A file that cannot be decoded calls nothing.
	 *
	 * @param isUseCache  read and keep the picture in the memory cache
	 * @param isThumbnail decode it at thumbnail size instead of screen size
	 */
	public void loadImages(final String path, final ImageView imageView, final boolean isUseCache,
			final boolean isThumbnail, final ImgCallback callback) {
		if (path == null || callback == null) {
			return;
		}
		if (isUseCache) {
			Bitmap cached = mCache.get(path);
			if (cached != null) {
				callback.refresh(cached, imageView);
				return;
			}
		}
		final int maxSize;
		if (isThumbnail) {
			maxSize = THUMBNAIL_MAX_SIZE;
		} else {
			maxSize = Math.max(imageView.getResources().getDisplayMetrics().widthPixels,
					imageView.getResources().getDisplayMetrics().heightPixels);
		}
		getExecutor().execute(new Runnable() {
			@Override
			public void run() {
				final Bitmap bitmap = decodeFile(path, maxSize);
				if (bitmap == null) {
					return;
				}
				if (isUseCache) {
					mCache.put(path, bitmap);
				}
				mMainHandler.post(new Runnable() {
					@Override
					public void run() {
						callback.refresh(bitmap, imageView);
					}
				});
			}
		});
	}

	/**
	 * Drops the cache and the loads not yet run; a load already running still calls back.
	 */
	public synchronized void release() {
		if (mExecutor != null) {
			mExecutor.shutdownNow();
			mExecutor = null;
		}
		mCache.evictAll();
	}

	private synchronized ExecutorService getExecutor() {
		if (mExecutor == null) {
			mExecutor = Executors.newFixedThreadPool(THREAD_COUNT);
		}
		return mExecutor;
	}

	/**
	 * Decodes with the largest power-of-two sample size that keeps both sides at least maxSize,
	 * or the whole picture when it is smaller.
	 */
	private static Bitmap decodeFile(String path, int maxSize) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		if (options.outWidth <= 0 || options.outHeight <= 0) {
			return null;
		}
		int sampleSize = 1;
		while (options.outWidth / (sampleSize * 2) >= maxSize && options.outHeight / (sampleSize * 2) >= maxSize) {
			sampleSize *= 2;
		}
		options.inJustDecodeBounds = false;
		options.inSampleSize = sampleSize;
		return BitmapFactory.decodeFile(path, options);
	}
}
