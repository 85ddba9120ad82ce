/*
 * Embeds a live barcode scanner in a QrCodeScannerView by wiring a SurfaceView preview, a
 * CameraManager and a background DecodeThread together. initView inflates the layout, creates the
 * camera manager and registers this object as the surface callback, so nothing starts until
 * surfaceCreated opens the camera, starts decoding and requests one preview frame. Decode outcomes
 * come back through ScannerHandler as calls to handleDecodeFailed, which asks for the next frame
 * at once, or handleDecodeSucc, which beeps and rescans after a delay unless the listener accepts
 * the result. surfaceDestroyed closes the camera and then tears down the decode thread, handler
 * and pending rescans.
 */
package hik.pm.tool.qrcode;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.DecodeHintType;
import com.google.zxing.Result;

import hik.pm.tool.qrcode.camera.CameraManager;

import java.util.Collection;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.Map;

/**
 * Acts as the SurfaceHolder callback, so the surface lifecycle alone drives camera start and stop.
 */
public class QrCodeScannerViewController implements SurfaceHolder.Callback {
    private static final String TAG = "cannerViewController";

    private Context mContext;
    private QrCodeScannerView mScannerView;
    private QrCodeScannerView.QrScannerListener mScannerListener;

    private SurfaceView mSurfaceView;
    private ViewfinderView mViewfinderView;

    private CameraManager mCameraManager;
    private DecodeThread mDecodeThread;
    private ScannerHandler mScannerHandler;
    /**
     * Created in startDecode and cleared in stopDecode; handleDecodeSucc uses it to post the
     * rescan runnable after QrCodeConfig.mRescanInterval.
     */
    private Handler mDelayDecodeHandler;
    private Runnable mDelayDecodeRunnable;
    /**
     * Rebuilt by initDecodeFormats on every startDecode and handed to the DecodeThread
     * constructor.
     */
    private Map<DecodeHintType, Object> mDecodeHints;

    private BeepManager beepManager;

    private boolean mHasSurface;

    private boolean mIsScanning;


    /**
     * Only stores references; initView must run before any surface, torch or rotation call,
     * because mCameraManager stays null until then.
     */
    public QrCodeScannerViewController(Context context, QrCodeScannerView scannerView) {
        mContext = context;
        mScannerView = scannerView;
    }

    public void initView() {
        // Because mScannerView is passed as the root, the inflated layout is attached under it and
        // the returned view is that root, so the lookups below search the scanner view.
        View view = View.inflate(mContext, R.layout.tool_qrcode_scanner_view, mScannerView);
        mSurfaceView = view.findViewById(R.id.preview_view);
        mViewfinderView = view.findViewById(R.id.viewfinder_view);
        mCameraManager = new CameraManager(mContext);
        mViewfinderView.setCameraManager(mCameraManager);
        // Registering here is what later triggers surfaceCreated and surfaceDestroyed.
        mSurfaceView.getHolder().addCallback(this);
        beepManager = new BeepManager(mContext);
        beepManager.setBeepAndVibrate(true, true);
    }

    /***************************对外使用的接口*********************************/

    public void openAlbum() {
    }

    public void setScannerListener(QrCodeScannerView.QrScannerListener listener) {
        mScannerListener = listener;
    }


    /***************************提供给Handler使用的接口*********************************/

    public boolean openFlashLight() {
        // Any exception from the camera manager is caught and reported as false instead of
        // propagating; closeFlashLight follows the same pattern.
        try {
            mCameraManager.setTorch(true);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public boolean closeFlashLight() {
        try {
            mCameraManager.setTorch(false);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 获取相机与屏幕之间的旋转
     */
    int getRotationFromDisplayToCamera() {
        return mCameraManager.getRotationFromDisplayToCamera();
    }


    /***************************处理SurfaceView回调*********************************/

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // A null holder is only logged, so neither the camera nor decoding starts.
        if (holder == null) {
            Log.e(TAG, "*** WARNING *** surfaceCreated() gave us a null surface!");
            return;
        }
        // On failure startCamera has already notified the listener, so decoding is skipped without
        // a second report.
        if (!startCamera(holder)) {
            return;
        }

        startDecode();
        // The framing rect is reported only after decoding has started, letting the listener align
        // its UI with the scan area.
        if (null != mScannerListener) {
            mScannerListener.onScanFrame(mCameraManager.getFramingRect());
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // stopDecode null-checks each part, so this is harmless when startDecode never ran, for
        // example after a failed camera open.
        stopCamera();
        stopDecode();
    }


    /**
     * Opens the camera driver and starts the preview.
     */
    private boolean startCamera(SurfaceHolder surfaceHolder) {
        if (surfaceHolder == null) {
            if (mScannerListener != null) {
                mScannerListener.onScanException(QrCodeScannerView.ScanException.SURFACE_INVALID);
            }
            return false;
        }

        // An already open camera returns true without reopening it or restarting the preview.
        if (mCameraManager.isOpen()) {
            return true;
        }

        try {
            // Any exception is reported as START_CAMERA_FAILED and returns false before
            // startPreview is reached.
            mCameraManager.openDriver(surfaceHolder);
        } catch (Exception ioe) {
            Log.w(TAG, ioe);
            if (mScannerListener != null) {
                mScannerListener.onScanException(QrCodeScannerView.ScanException.START_CAMERA_FAILED);
            }
            return false;
        }
        mCameraManager.startPreview();
        return true;
    }

    private void stopCamera() {
        // The guard makes closing a never-opened or already closed camera a no-op.
        if (mCameraManager.isOpen()) {
            mCameraManager.stopPreview();
            mCameraManager.closeDriver();
        }
    }


    /**********************************以下是扫码相关*******************************************/
    private void startDecode() {
        // Hints must exist before the DecodeThread is constructed, since its constructor receives
        // them.
        initDecodeFormats();

        // A Handler built with no arguments binds to the looper of the thread running startDecode,
        // which is where the delayed rescan will run.
        mDelayDecodeHandler = new Handler();
        mDelayDecodeRunnable = new Runnable() {
            @Override
            public void run() {
                requestPreviewFrame();
            }
        };

        // Created before the decode thread starts, so getScannerHandler returns it while decoding
        // runs and null after stopDecode.
        mScannerHandler = new ScannerHandler(this);

        mDecodeThread = new DecodeThread(this, mDecodeHints, mContext.getResources().getConfiguration().orientation);
        mDecodeThread.start();

        // Only this first frame is requested here; scanning continues because each failed result
        // requests another and each unaccepted success schedules one.
        requestPreviewFrame();
    }

    private void stopDecode() {
        // Quit the scan thread
        if (mDecodeThread != null) {
            // Wait at most one second for the decode thread to finish
            Message.obtain(mDecodeThread.getHandler(), R.id.tool_qrcode_quit).sendToTarget();
            try {
                mDecodeThread.join(1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            mDecodeThread = null;
        }

        if(mScannerHandler != null) {
            // Discards decode results already queued so they are not delivered to the controller
            // after teardown.
            mScannerHandler.quitSynchronously();
            mScannerHandler = null;
        }

        if(mDelayDecodeHandler != null) {
            // A null token removes every pending callback and message, including a scheduled
            // rescan.
            mDelayDecodeHandler.removeCallbacksAndMessages(null);
            mDelayDecodeHandler = null;
        }
    }


    private void requestPreviewFrame() {
        // The field is read once, so the check and the call use the same thread instance.
        DecodeThread decodeThread = mDecodeThread;
        if (decodeThread != null) {
            // The camera manager delivers the next preview frame to the decode thread's handler
            // under the tool_qrcode_decode message id.
            mCameraManager.requestPreviewFrame(decodeThread.getHandler(), R.id.tool_qrcode_decode);
        } else {
            throw new RuntimeException();
        }
    }


    /***************************Handler处理解码结果*********************************/
    public void handleDecodeSucc(Result rawResult, Bitmap barcode, float scaleFactor) {
        // The beep plays before the listener is consulted, even if it later rejects the result.
        beepManager.playBeepSoundAndVibrate();
        boolean success = false;
        if(mScannerListener != null) {
            // True from the listener means the result was consumed and scanning stops; with no
            // listener success stays false, so a new frame is requested after
            // QrCodeConfig.mRescanInterval.
            success = mScannerListener.onScanResult(rawResult.toString());
        }
        if(!success) {
            mDelayDecodeHandler.postDelayed(mDelayDecodeRunnable, QrCodeConfig.mRescanInterval);
        }
    }

    public void handleDecodeFailed() {
        // Failures retry immediately, with no delay, unlike a rejected success.
        requestPreviewFrame();
    }

    public Rect getScanRect() {
        //TODO 缩放处理
        return null;
    }


    /***************************内部实现逻辑*********************************/

    //decode product, industrial and QR code formats
    private void initDecodeFormats() {
        // POSSIBLE_FORMATS limits decoding to the union of product, industrial and QR formats, and
        // the result point callback forwards candidate points to the viewfinder for drawing.
        mDecodeHints = new EnumMap<>(DecodeHintType.class);
        Collection<BarcodeFormat> formats = EnumSet.noneOf(BarcodeFormat.class);
        formats.addAll(DecodeFormatManager.PRODUCT_FORMATS);
        formats.addAll(DecodeFormatManager.INDUSTRIAL_FORMATS);
        formats.addAll(DecodeFormatManager.QR_CODE_FORMATS);
        mDecodeHints.put(DecodeHintType.POSSIBLE_FORMATS, formats);
        mDecodeHints.put(DecodeHintType.NEED_RESULT_POINT_CALLBACK, new ViewfinderResultPointCallback(mViewfinderView));
    }

    public CameraManager getCameraManager() {
        return mCameraManager;
    }

    public ScannerHandler getScannerHandler() {
        return mScannerHandler;
    }
}
