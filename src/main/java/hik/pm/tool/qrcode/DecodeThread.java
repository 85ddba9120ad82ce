package hik.pm.tool.qrcode;

import android.os.Handler;
import android.os.Looper;

import com.google.zxing.DecodeHintType;

import java.util.Map;
import java.util.concurrent.CountDownLatch;

/**
 * The thread that decodes preview frames, one message at a time, through a DecodeHandler on its
 * own looper. It ends when the handler gets R.id.tool_qrcode_quit.
 */
public class DecodeThread extends Thread {

    private final QrCodeScannerViewController mController;
    private final Map<DecodeHintType, Object> mHints;
    private final int mOrientation;
    private final CountDownLatch mHandlerInitLatch = new CountDownLatch(1);
    private Handler mHandler;

    public DecodeThread(QrCodeScannerViewController controller, Map<DecodeHintType, Object> hints, int orientation) {
        mController = controller;
        mHints = hints;
        mOrientation = orientation;
    }

    /**
     * Waits until the thread has made its handler.
     */
    public Handler getHandler() {
        try {
            mHandlerInitLatch.await();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        return mHandler;
    }

    @Override
    public void run() {
        Looper.prepare();
        mHandler = new DecodeHandler(mController, mHints, mOrientation);
        mHandlerInitLatch.countDown();
        Looper.loop();
    }
}
