package hik.pm.tool.qrcode.camera;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.WindowManager;

import java.io.IOException;
import java.util.List;

/**
 * Opens the back camera, shows its preview on the scanner's surface and hands single preview
 * frames to the decoder. The scan frame is a centred square on that surface.
 */
@SuppressWarnings("deprecation")
public class CameraManager {

    private static final float FRAME_SCALE = 5f / 8f;
    private static final int MIN_FRAME_SIZE = 240;

    private final Context mContext;
    private Camera mCamera;
    private Camera.CameraInfo mCameraInfo;
    private Point mSurfaceSize;
    private Rect mFramingRect;
    private boolean mPreviewing;

    public CameraManager(Context context) {
        mContext = context;
    }

    public synchronized boolean isOpen() {
        return mCamera != null;
    }

    /**
     * Opens the back camera (or the first one) and binds its preview to the holder.
     *
     * @throws IOException when there is no camera or it can't show the preview
     */
    public synchronized void openDriver(SurfaceHolder holder) throws IOException {
        int cameraId = 0;
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                cameraId = i;
                break;
            }
        }
        Camera camera;
        try {
            camera = Camera.open(cameraId);
        } catch (RuntimeException e) {
            throw new IOException("Camera " + cameraId + " can't be opened", e);
        }
        if (camera == null) {
            throw new IOException("No camera");
        }
        mCameraInfo = new Camera.CameraInfo();
        if (cameraId < Camera.getNumberOfCameras()) {
            Camera.getCameraInfo(cameraId, mCameraInfo);
        }
        try {
            camera.setPreviewDisplay(holder);
            camera.setDisplayOrientation(getRotationFromDisplayToCamera());
            setPreviewSize(camera);
        } catch (IOException | RuntimeException e) {
            camera.release();
            throw e instanceof IOException ? (IOException) e : new IOException(e);
        }
        mCamera = camera;

        Rect frame = holder.getSurfaceFrame();
        if (frame == null || frame.isEmpty()) {
            DisplayMetrics metrics = mContext.getResources().getDisplayMetrics();
            mSurfaceSize = new Point(metrics.widthPixels, metrics.heightPixels);
        } else {
            mSurfaceSize = new Point(frame.width(), frame.height());
        }
        mFramingRect = null;
    }

    public synchronized void closeDriver() {
        if (mCamera != null) {
            mCamera.release();
            mCamera = null;
            mFramingRect = null;
            mSurfaceSize = null;
        }
    }

    public synchronized void startPreview() {
        if (mCamera != null && !mPreviewing) {
            mCamera.startPreview();
            mPreviewing = true;
        }
    }

    public synchronized void stopPreview() {
        if (mCamera != null && mPreviewing) {
            mCamera.setOneShotPreviewCallback(null);
            mCamera.stopPreview();
            mPreviewing = false;
        }
    }

    /**
     * @throws RuntimeException when the camera is closed or has no torch
     */
    public synchronized void setTorch(boolean on) {
        if (mCamera == null) {
            throw new IllegalStateException("Camera is not open");
        }
        Camera.Parameters parameters = mCamera.getParameters();
        String mode = on ? Camera.Parameters.FLASH_MODE_TORCH : Camera.Parameters.FLASH_MODE_OFF;
        List<String> modes = parameters.getSupportedFlashModes();
        if (modes == null || !modes.contains(mode)) {
            throw new UnsupportedOperationException("No torch");
        }
        parameters.setFlashMode(mode);
        mCamera.setParameters(parameters);
    }

    /**
     * The scan frame in the surface's coordinates, or null while the camera is closed.
     */
    public synchronized Rect getFramingRect() {
        if (mFramingRect == null && mSurfaceSize != null) {
            int size = (int) (Math.min(mSurfaceSize.x, mSurfaceSize.y) * FRAME_SCALE);
            size = Math.min(Math.max(size, MIN_FRAME_SIZE), Math.min(mSurfaceSize.x, mSurfaceSize.y));
            int left = (mSurfaceSize.x - size) / 2;
            int top = (mSurfaceSize.y - size) / 2;
            mFramingRect = new Rect(left, top, left + size, top + size);
        }
        return mFramingRect;
    }

    /**
     * The scan frame scaled onto a preview frame that is already turned upright and has the given
     * size; null while the camera is closed.
     */
    public synchronized Rect getFramingRectInPreview(int frameWidth, int frameHeight) {
        Rect rect = getFramingRect();
        if (rect == null) {
            return null;
        }
        float scaleX = (float) frameWidth / mSurfaceSize.x;
        float scaleY = (float) frameHeight / mSurfaceSize.y;
        return new Rect((int) (rect.left * scaleX), (int) (rect.top * scaleY), (int) (rect.right * scaleX),
                (int) (rect.bottom * scaleY));
    }

    /**
     * Degrees clockwise that the camera's image must turn to show upright on the display.
     */
    public synchronized int getRotationFromDisplayToCamera() {
        int displayDegrees = 0;
        WindowManager windowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        switch (windowManager.getDefaultDisplay().getRotation()) {
            case Surface.ROTATION_90:
                displayDegrees = 90;
                break;
            case Surface.ROTATION_180:
                displayDegrees = 180;
                break;
            case Surface.ROTATION_270:
                displayDegrees = 270;
                break;
            default:
                break;
        }
        Camera.CameraInfo info = mCameraInfo != null ? mCameraInfo : new Camera.CameraInfo();
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            // The front camera's image is mirrored.
            return (360 - (info.orientation + displayDegrees) % 360) % 360;
        }
        return (info.orientation - displayDegrees + 360) % 360;
    }

    /**
     * The next preview frame goes to the handler as a message: what, arg1 = width, arg2 = height,
     * obj = the NV21 bytes in the camera's orientation.
     */
    public synchronized void requestPreviewFrame(final Handler handler, final int what) {
        if (mCamera == null || !mPreviewing) {
            return;
        }
        mCamera.setOneShotPreviewCallback(new Camera.PreviewCallback() {
            @Override
            public void onPreviewFrame(byte[] data, Camera camera) {
                Camera.Size size = camera.getParameters().getPreviewSize();
                if (handler != null && data != null && size != null) {
                    handler.obtainMessage(what, size.width, size.height, data).sendToTarget();
                }
            }
        });
    }

    /**
     * Picks the preview size whose shape is closest to the surface's, the larger one on a tie.
     */
    private void setPreviewSize(Camera camera) {
        Camera.Parameters parameters = camera.getParameters();
        List<Camera.Size> sizes = parameters.getSupportedPreviewSizes();
        if (sizes == null || sizes.isEmpty()) {
            return;
        }
        DisplayMetrics metrics = mContext.getResources().getDisplayMetrics();
        float wanted = (float) Math.max(metrics.widthPixels, metrics.heightPixels)
                / Math.max(1, Math.min(metrics.widthPixels, metrics.heightPixels));
        Camera.Size best = null;
        float bestDiff = Float.MAX_VALUE;
        for (Camera.Size size : sizes) {
            float ratio = (float) Math.max(size.width, size.height) / Math.max(1, Math.min(size.width, size.height));
            float diff = Math.abs(ratio - wanted);
            if (best == null || diff < bestDiff - 0.01f
                    || (Math.abs(diff - bestDiff) <= 0.01f && size.width * size.height > best.width * best.height)) {
                best = size;
                bestDiff = diff;
            }
        }
        parameters.setPreviewSize(best.width, best.height);
        camera.setParameters(parameters);
    }
}
