package com.ge.iVMS.ui.control.images;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Picture page of the viewer. The picture is first fitted into the view (the base matrix, whose
 * scale is mBaseZoom); zoom and pan are kept apart in a second matrix, so getScale() is 1 for the
 * fitted picture. The activity turns gestures into the calls below.
 */
public class ImageViewTouch extends ImageView {

	/** Duration of the spring back after a pinch beyond the zoom limits */
	private static final long ZOOM_BACK_DURATION = 300;
	/** The picture can be enlarged until one of its pixels covers this many screen pixels */
	private static final float MAX_PIXEL_ZOOM = 4f;

	/** The picture shown; its bitmap is null until one is set */
	public final DisplayedBitmap mBitmapDisplayed = new DisplayedBitmap();
	/** Scale that fits the picture into the view */
	public float mBaseZoom = 1f;
	/** Smallest and largest zoom on top of the fitted picture */
	public float mMinZoom = 1f;
	public float mMaxZoom = MAX_PIXEL_ZOOM;

	private final Matrix mBaseMatrix = new Matrix();
	private final Matrix mSuppMatrix = new Matrix();
	private final float[] mMatrixValues = new float[9];
	private boolean mIsBaseSetPending = false;
	private ValueAnimator mZoomAnimator;

	/**
	 * Holds the picture shown by the view.
	 */
	public static class DisplayedBitmap {
		private Bitmap mBitmap;

		public Bitmap getBitmap() {
			return mBitmap;
		}
	}

	public ImageViewTouch(Context context, AttributeSet attrs) {
		super(context, attrs);
		setScaleType(ScaleType.MATRIX);
	}

	/**
	 * Shows the bitmap fitted into the view; with resetSupp the zoom and pan go back to the
	 * fitted picture as well. Before the first layout the fitting waits for the view's size.
	 */
	public void setImageBitmapResetBase(Bitmap bitmap, boolean resetSupp) {
		mBitmapDisplayed.mBitmap = bitmap;
		super.setImageBitmap(bitmap);
		if (resetSupp) {
			mSuppMatrix.reset();
		}
		if (getWidth() <= 0 || getHeight() <= 0) {
			mIsBaseSetPending = true;
			return;
		}
		setBaseMatrix();
		setImageMatrix(getImageViewMatrix());
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		if (mIsBaseSetPending || changed) {
			mIsBaseSetPending = false;
			setBaseMatrix();
			center(true, true);
		}
	}

	/**
	 * Fits the picture into the view, centred, and derives the zoom limits from that fit.
	 */
	private void setBaseMatrix() {
		mBaseMatrix.reset();
		Bitmap bitmap = mBitmapDisplayed.mBitmap;
		if (bitmap == null || getWidth() <= 0 || getHeight() <= 0) {
			return;
		}
		float viewWidth = getWidth();
		float viewHeight = getHeight();
		float scale = Math.min(viewWidth / bitmap.getWidth(), viewHeight / bitmap.getHeight());
		mBaseMatrix.postScale(scale, scale);
		mBaseMatrix.postTranslate((viewWidth - bitmap.getWidth() * scale) / 2f,
				(viewHeight - bitmap.getHeight() * scale) / 2f);
		mBaseZoom = scale;
		mMinZoom = 1f;
		mMaxZoom = Math.max(MAX_PIXEL_ZOOM, MAX_PIXEL_ZOOM / scale);
	}

	/**
	 * The matrix from picture to view: the fit, then zoom and pan. A new object on every call.
	 */
	public Matrix getImageViewMatrix() {
		Matrix matrix = new Matrix(mBaseMatrix);
		matrix.postConcat(mSuppMatrix);
		return matrix;
	}

	/**
	 * The zoom on top of the fitted picture; 1 shows it fitted.
	 */
	public float getScale() {
		mSuppMatrix.getValues(mMatrixValues);
		return mMatrixValues[Matrix.MSCALE_X];
	}

	public void panBy(float dx, float dy) {
		mSuppMatrix.postTranslate(dx, dy);
		setImageMatrix(getImageViewMatrix());
	}

	/**
	 * Keeps the picture on screen along the chosen axes: a picture smaller than the view is
	 * centred, a larger one is moved so that no gap shows at its edges.
	 */
	public void center(boolean horizontal, boolean vertical) {
		Bitmap bitmap = mBitmapDisplayed.mBitmap;
		if (bitmap == null) {
			return;
		}
		RectF rect = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
		getImageViewMatrix().mapRect(rect);
		float deltaX = 0;
		float deltaY = 0;
		if (horizontal) {
			deltaX = centerDelta(rect.left, rect.right, getWidth());
		}
		if (vertical) {
			deltaY = centerDelta(rect.top, rect.bottom, getHeight());
		}
		mSuppMatrix.postTranslate(deltaX, deltaY);
		setImageMatrix(getImageViewMatrix());
	}

	private static float centerDelta(float start, float end, int viewSize) {
		float size = end - start;
		if (size < viewSize) {
			return (viewSize - size) / 2f - start;
		}
		if (start > 0) {
			return -start;
		}
		if (end < viewSize) {
			return viewSize - end;
		}
		return 0;
	}

	/**
	 * Zooms about the middle of the view and keeps the picture on screen.
	 */
	public void zoomTo(float scale) {
		zoomToNoCenter(scale, getWidth() / 2f, getHeight() / 2f);
		center(true, true);
	}

	/**
	 * Zooms so that the point (x, y) of the view comes to its middle.
	 */
	public void zoomToPoint(float scale, float x, float y) {
		mSuppMatrix.postTranslate(getWidth() / 2f - x, getHeight() / 2f - y);
		zoomTo(scale);
	}

	/**
	 * Zooms about (centerX, centerY), which stays where it is on screen.
	 */
	public void zoomToNoCenter(float scale, float centerX, float centerY) {
		zoomToNoCenterValue(scale, centerX, centerY);
		setImageMatrix(getImageViewMatrix());
	}

	/**
	 * Sets the zoom about (centerX, centerY) without redrawing, for a running
	 * zoomToNoCenterWithAni to end on.
	 */
	public void zoomToNoCenterValue(float scale, float centerX, float centerY) {
		float oldScale = getScale();
		if (oldScale <= 0) {
			return;
		}
		float delta = scale / oldScale;
		mSuppMatrix.postScale(delta, delta, centerX, centerY);
	}

	/**
	 * Draws the picture at fromRatio times its zoom about (centerX, centerY) and animates that
	 * factor to toRatio; with toRatio 1 it ends on the zoom set by zoomToNoCenterValue. For a pinch
	 * to 6 with a limit of 4: zoomToNoCenterWithAni(1.5, 1, ...) then zoomToNoCenterValue(4, ...).
	 */
	public void zoomToNoCenterWithAni(float fromRatio, float toRatio, final float centerX, final float centerY) {
		if (mZoomAnimator != null) {
			mZoomAnimator.cancel();
		}
		mZoomAnimator = ValueAnimator.ofFloat(fromRatio, toRatio);
		mZoomAnimator.setDuration(ZOOM_BACK_DURATION);
		mZoomAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				float ratio = (Float) animation.getAnimatedValue();
				Matrix matrix = getImageViewMatrix();
				matrix.postScale(ratio, ratio, centerX, centerY);
				setImageMatrix(matrix);
			}
		});
		mZoomAnimator.start();
	}
}
