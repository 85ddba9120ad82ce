/*
 * Runs on the looper of the thread that creates it in startDecode and turns decode messages into
 * controller calls: success messages become handleDecodeSucc with the optional bitmap and scale
 * factor unpacked from the bundle, and failure messages become handleDecodeFailed.
 */
package hik.pm.tool.qrcode;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.google.zxing.Result;

/**
 * Passes decode results from the decode thread to the controller.
 */
public class ScannerHandler extends Handler {

    private static final String TAG = ScannerHandler.class.getSimpleName();

    private QrCodeScannerViewController mController;

    public ScannerHandler(QrCodeScannerViewController controller) {
        mController = controller;
    }

    @Override
    public void handleMessage(Message message) {
        if (message.what == R.id.tool_qrcode_restart_preview) {
            // restart requests are ignored
        } else if (message.what == R.id.tool_qrcode_decode_succeeded) {
            // "barcode_bitmap" holds compressed bytes decoded into a mutable ARGB_8888 copy;
            // without a bundle the scale factor stays 1.0, but a bundle lacking
            // "barcode_scaled_factor" gives 0.0.
            Bundle bundle = message.getData();
            Bitmap barcode = null;
            float scaleFactor = 1.0f;
            if (bundle != null) {
                byte[] compressedBitmap = bundle.getByteArray("barcode_bitmap");
                if (compressedBitmap != null) {
                    barcode = BitmapFactory.decodeByteArray(compressedBitmap, 0, compressedBitmap.length, null);
                    // Mutable copy:
                    barcode = barcode.copy(Bitmap.Config.ARGB_8888, true);
                }
                scaleFactor = bundle.getFloat("barcode_scaled_factor");
            }
            // message.obj is expected to carry the ZXing Result for this message id.
            mController.handleDecodeSucc((Result) message.obj, barcode, scaleFactor);
        } else if (message.what == R.id.tool_qrcode_decode_failed) {
            mController.handleDecodeFailed();
        }
    }

    /**
     * Removes only queued success and failure messages; restart-preview messages, ignored anyway,
     * stay in the queue.
     */
    public void quitSynchronously() {
        // Drop pending decode results
        removeMessages(R.id.tool_qrcode_decode_succeeded);
        removeMessages(R.id.tool_qrcode_decode_failed);
    }
}
