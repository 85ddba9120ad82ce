package com.ge.iVMS.ui.control.devices.qrcode;

import android.graphics.Bitmap;

import com.google.zxing.LuminanceSource;

/**
 * The luminance of a Bitmap for the QR decoder. The pixels are read in the constructor, so the
 * bitmap may be recycled before decoding. The conversion itself is zxing's RGBLuminanceSource.
 */
public class RGBLuminanceSource extends LuminanceSource {

    private final com.google.zxing.RGBLuminanceSource mSource;

    public RGBLuminanceSource(Bitmap bitmap) {
        super(bitmap.getWidth(), bitmap.getHeight());
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        mSource = new com.google.zxing.RGBLuminanceSource(width, height, pixels);
    }

    @Override
    public byte[] getRow(int y, byte[] row) {
        return mSource.getRow(y, row);
    }

    @Override
    public byte[] getMatrix() {
        return mSource.getMatrix();
    }
}
