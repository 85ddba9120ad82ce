/*
 * Runs on the decode thread's looper and turns each frame message into one decode attempt. In
 * portrait the frame is first rotated upright. It is then cropped to the scan frame scaled into
 * frame coordinates and read by one MultiFormatReader, which is reused and set up with the given
 * hints. The outcome goes to the controller's ScannerHandler, either as a success carrying the
 * Result and a JPEG thumbnail or as a failure. A quit message stops the looper and makes the
 * handler ignore anything still queued.
 */
package hik.pm.tool.qrcode;

import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.io.ByteArrayOutputStream;
import java.util.Map;

/**
 * Decodes one preview frame per R.id.tool_qrcode_decode message, inside the scan frame, and
 * posts R.id.tool_qrcode_decode_succeeded (with the Result and a grey thumbnail of the frame) or
 * R.id.tool_qrcode_decode_failed to the controller's ScannerHandler.
 */
final class DecodeHandler extends Handler {

    private final QrCodeScannerViewController mController;
    private final MultiFormatReader mMultiFormatReader;
    private final int mOrientation;
    /**
     * Cleared on quit, so messages still queued after that are dropped and not decoded.
     */
    private boolean mRunning = true;

    DecodeHandler(QrCodeScannerViewController controller, Map<DecodeHintType, Object> hints, int orientation) {
        mController = controller;
        mOrientation = orientation;
        mMultiFormatReader = new MultiFormatReader();
        mMultiFormatReader.setHints(hints);
    }

    @Override
    public void handleMessage(Message message) {
        if (!mRunning) {
            return;
        }
        if (message.what == R.id.tool_qrcode_decode) {
            decode((byte[]) message.obj, message.arg1, message.arg2);
        } else if (message.what == R.id.tool_qrcode_quit) {
            mRunning = false;
            // handleMessage runs on the decode thread, so this quits that thread's loop and lets
            // its run method return.
            Looper.myLooper().quit();
        }
    }

    private void decode(byte[] data, int width, int height) {
        // Frames come in the sensor's landscape orientation. In portrait they are turned upright
        // first, so a bar code held level in the view lies along the rows, and the scan frame maps
        // straight onto the frame.
        if (mOrientation == Configuration.ORIENTATION_PORTRAIT) {
            // The rotation is fetched for every frame, so a display turned during scanning is
            // followed.
            int rotation = mController.getRotationFromDisplayToCamera();
            data = rotate(data, width, height, rotation);
            // A quarter turn swaps the sides. For example, a 1280x720 frame turned 90 degrees is
            // 720 wide and 1280 high, and the crop below must use those values.
            if (rotation == 90 || rotation == 270) {
                int tmp = width;
                width = height;
                height = tmp;
            }
        }

        Result rawResult = null;
        PlanarYUVLuminanceSource source = null;
        // Scales the surface's scan frame onto this frame's size; it is null while the camera is
        // closed.
        Rect rect = mController.getCameraManager().getFramingRectInPreview(width, height);
        if (rect != null) {
            // Clips the scaled rectangle to the frame's bounds, so rounding cannot push the crop
            // past the data.
            rect.intersect(0, 0, width, height);
        }
        // A missing or empty crop skips decoding and is reported as a failed frame.
        if (rect != null && !rect.isEmpty()) {
            source = new PlanarYUVLuminanceSource(data, width, height, rect.left, rect.top, rect.width(),
                    rect.height(), false);
            try {
                // decodeWithState keeps the formats and hints set in the constructor instead of
                // setting them again for each frame.
                rawResult = mMultiFormatReader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
            } catch (ReaderException re) {
                // nothing found in this frame
            } finally {
                // Clears the readers' state between frames, whether or not a code was found.
                mMultiFormatReader.reset();
            }
        }

        Handler scannerHandler = mController.getScannerHandler();
        // With no ScannerHandler to answer, the frame's outcome is dropped.
        if (scannerHandler == null) {
            return;
        }
        if (rawResult != null) {
            Message message = Message.obtain(scannerHandler, R.id.tool_qrcode_decode_succeeded, rawResult);
            Bundle bundle = new Bundle();
            // source is non-null here, because a result can only come from the branch that built
            // it.
            bundleThumbnail(source, bundle);
            message.setData(bundle);
            message.sendToTarget();
        } else {
            Message.obtain(scannerHandler, R.id.tool_qrcode_decode_failed).sendToTarget();
        }
    }

    /**
     * Turns the luminance plane of an NV21 frame clockwise by 0, 90, 180 or 270 degrees; the
     * colour planes are dropped, as decoding reads only luminance.
     */
    private static byte[] rotate(byte[] data, int width, int height, int rotation) {
        // Returns the whole NV21 array with its colour planes; the luminance source reads only the
        // leading luminance plane.
        if (rotation == 0) {
            return data;
        }
        // Holds only width*height bytes, because the result keeps luminance alone.
        byte[] rotated = new byte[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                byte value = data[y * width + x];
                switch (rotation) {
                    case 90:
                        // Pixel (x, y) goes to row x, column height-1-y of an image that is height
                        // wide. For example, with width 4 and height 2, pixel (0,0) lands at index
                        // 1, the top-right corner.
                        rotated[x * height + (height - 1 - y)] = value;
                        break;
                    case 180:
                        // Half a turn keeps the sizes and reverses both axes.
                        rotated[(height - 1 - y) * width + (width - 1 - x)] = value;
                        break;
                    default:
                        // Any rotation other than 90 or 180 reaches this branch (0 returned early)
                        // and is treated as 270: pixel (x, y) goes to row width-1-x, column y.
                        rotated[(width - 1 - x) * height + y] = value;
                        break;
                }
            }
        }
        return rotated;
    }

    private static void bundleThumbnail(PlanarYUVLuminanceSource source, Bundle bundle) {
        int[] pixels = source.renderThumbnail();
        int width = source.getThumbnailWidth();
        int height = source.getThumbnailHeight();
        Bitmap bitmap = Bitmap.createBitmap(pixels, 0, width, width, height, Bitmap.Config.ARGB_8888);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // JPEG at quality 50 keeps the bundled bytes small.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 50, out);
        bundle.putByteArray("barcode_bitmap", out.toByteArray());
        // Ratio of thumbnail width to crop width; for example, a 400-pixel crop with a 200-pixel
        // thumbnail gives 0.5.
        bundle.putFloat("barcode_scaled_factor", (float) width / source.getWidth());
    }
}
