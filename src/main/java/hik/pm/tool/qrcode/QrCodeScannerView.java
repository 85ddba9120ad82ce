package hik.pm.tool.qrcode;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Camera scanner view: the preview and the viewfinder, driven by a QrCodeScannerViewController.
 * Scanning starts when the preview surface is created and stops when it is destroyed.
 */
public class QrCodeScannerView extends FrameLayout {

    private QrCodeScannerViewController mController;

    public QrCodeScannerView(Context context) {
        this(context, null);
    }

    public QrCodeScannerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public QrCodeScannerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mController = new QrCodeScannerViewController(context, this);
        // Before the surface exists, as the controller requires.
        mController.initView();
    }

    public void setOnScanResultListener(QrScannerListener listener) {
        mController.setScannerListener(listener);
    }

    public interface QrScannerListener {
        /**
         * @return true to stop scanning, false to scan again after QrCodeConfig.mRescanInterval
         */
        boolean onScanResult(String result);

        /**
         * The scan frame, in the preview's coordinates, once the camera runs.
         */
        void onScanFrame(Rect rect);

        void onScanException(ScanException exception);
    }

    public enum ScanException {
        SURFACE_INVALID,
        START_CAMERA_FAILED
    }
}
