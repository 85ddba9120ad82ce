/*
 * Paints the scan overlay and schedules its own redraw every 80 ms, which moves the laser. The
 * frame rectangle comes from the CameraManager given through setCameraManager, and until that
 * returns one, onDraw only reschedules itself. The decode thread adds candidate points under the
 * view's lock. Each draw takes those points, shows them at full strength, and keeps them so the
 * next draw can show them again, faded.
 */
package hik.pm.tool.qrcode;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.google.zxing.ResultPoint;

import hik.pm.tool.qrcode.camera.CameraManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Drawn over the camera preview: darkens everything outside the scan frame, outlines the frame,
 * runs a laser line through it and marks the candidate points the decoder reports.
 */
public final class ViewfinderView extends View {

    private static final long ANIMATION_DELAY = 80L;
    private static final int LASER_STEP = 6;
    private static final int POINT_SIZE = 6;
    private static final int MAX_POINTS = 20;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int mMaskColor;
    private final int mFrameColor;
    private final int mLaserColor;
    private final int mPointColor;
    /**
     * Null until setCameraManager; onDraw treats that the same as a closed camera.
     */
    private CameraManager mCameraManager;
    /**
     * Distance of the laser below the frame's top; kept between draws and wrapped at the frame
     * height.
     */
    private int mLaserOffset;
    /**
     * Points reported since the last draw, guarded by this view's lock.
     */
    private List<ResultPoint> mPossibleResultPoints = new ArrayList<>();
    /**
     * The points shown in the previous draw, drawn once more, faded.
     */
    private List<ResultPoint> mLastPossibleResultPoints = new ArrayList<>();

    public ViewfinderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mMaskColor = getResources().getColor(R.color.tool_qrcode_viewfinder_mask);
        mFrameColor = getResources().getColor(R.color.viewfinder_frame);
        mLaserColor = getResources().getColor(R.color.tool_qrcode_viewfinder_laser);
        mPointColor = getResources().getColor(R.color.tool_qrcode_possible_result_points);
    }

    public void setCameraManager(CameraManager cameraManager) {
        mCameraManager = cameraManager;
    }

    /**
     * Called from the decode thread; the point is drawn on the next frame.
     */
    public void addPossibleResultPoint(ResultPoint point) {
        synchronized (this) {
            mPossibleResultPoints.add(point);
            // Caps the list so a fast decoder can't grow it without bound between draws; the 21st
            // point pushes out the first.
            if (mPossibleResultPoints.size() > MAX_POINTS) {
                mPossibleResultPoints.remove(0);
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Rect frame = mCameraManager == null ? null : mCameraManager.getFramingRect();
        if (frame == null) {
            // The camera is not open yet: look again shortly.
            postInvalidateDelayed(ANIMATION_DELAY);
            return;
        }
        int width = getWidth();
        int height = getHeight();

        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(mMaskColor);
        // Four bands cover everything outside the frame: above it, to its left, to its right and
        // below it, so the frame itself stays clear.
        canvas.drawRect(0, 0, width, frame.top, mPaint);
        canvas.drawRect(0, frame.top, frame.left, frame.bottom, mPaint);
        canvas.drawRect(frame.right, frame.top, width, frame.bottom, mPaint);
        canvas.drawRect(0, frame.bottom, width, height, mPaint);

        mPaint.setColor(mFrameColor);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(2);
        canvas.drawRect(frame, mPaint);

        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(mLaserColor);
        // The laser moves 6 pixels per draw and wraps. For example, at a frame height of 400 the
        // offset goes 6, 12, …, 396, then 402 % 400 = 2. Math.max prevents a division by zero when
        // the frame has no height.
        mLaserOffset = (mLaserOffset + LASER_STEP) % Math.max(1, frame.height());
        int laserY = frame.top + mLaserOffset;
        // The line is 3 pixels thick and inset 2 pixels from the frame's sides, so it stays inside
        // the outline.
        canvas.drawRect(frame.left + 2, laserY - 1, frame.right - 2, laserY + 2, mPaint);

        // Points are reported in the scan frame's coordinates; older ones fade.
        List<ResultPoint> current;
        List<ResultPoint> last;
        // Swapping under the lock means the decode thread adds to a new list afterwards, so the
        // loops below read lists no other thread changes.
        synchronized (this) {
            current = mPossibleResultPoints;
            last = mLastPossibleResultPoints;
            mLastPossibleResultPoints = current;
            mPossibleResultPoints = new ArrayList<>(5);
        }
        mPaint.setColor(mPointColor);
        for (ResultPoint point : current) {
            canvas.drawCircle(frame.left + point.getX(), frame.top + point.getY(), POINT_SIZE, mPaint);
        }
        // Set after setColor so the older points are faint; alpha goes back to 255 afterwards so
        // the next draw starts opaque.
        mPaint.setAlpha(80);
        for (ResultPoint point : last) {
            canvas.drawCircle(frame.left + point.getX(), frame.top + point.getY(), POINT_SIZE / 2f, mPaint);
        }
        mPaint.setAlpha(255);

        // Only the frame area is invalidated, because the mask outside it stays the same between
        // draws.
        postInvalidateDelayed(ANIMATION_DELAY, frame.left, frame.top, frame.right, frame.bottom);
    }
}
