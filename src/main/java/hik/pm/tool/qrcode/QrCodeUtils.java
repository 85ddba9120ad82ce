/*
 * Static helpers that decode a barcode from a Bitmap and render a QR code Bitmap with an optional
 * centered logo. decodeFromImage copies the pixels into a luminance source, binarizes them and
 * decodes with the same product, industrial and QR format set the live scanner uses.
 * generateQrCodeImage encodes with ZXing's QRCodeWriter, paints each module black or white into
 * ARGB pixels and then draws the logo over the center. Both return null rather than throwing when
 * input is null or encoding or decoding fails.
 */
package hik.pm.tool.qrcode;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.Collection;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

public final class QrCodeUtils {

    private QrCodeUtils() {
    }

    /**
     * 识别图片包含的二维码
     *
     * @param bmp 待识别的Bitmap
     * @return 处理结果，识别失败返回null
     */
    public static String decodeFromImage(Bitmap bmp) {
        // A null bitmap yields null.
        if (bmp == null) {
            return null;
        }

        MultiFormatReader multiFormatReader = new MultiFormatReader();
        // One int per pixel in row-major order with stride equal to the width; a 200x100 bitmap
        // gives 20000 entries.
        int[] pixels = new int[bmp.getWidth() * bmp.getHeight()];
        bmp.getPixels(pixels, 0, bmp.getWidth(), 0, 0, bmp.getWidth(), bmp.getHeight());
        RGBLuminanceSource source = new RGBLuminanceSource(bmp.getWidth(), bmp.getHeight(), pixels);
        BinaryBitmap bitmap = new BinaryBitmap(new HybridBinarizer(source));//将图片转换成二进制图片

        Result rawResult = null;
        try {
            // NotFoundException leaves rawResult null, so null is returned; reset runs in every
            // case.
            rawResult = multiFormatReader.decode(bitmap, getDecodeFormats());
        } catch (NotFoundException e) {
            e.printStackTrace();
        } finally {
            multiFormatReader.reset();
        }

        if (rawResult != null) {
            return rawResult.getText();
        }
        return null;
    }

    /**
     * 生成二维码图片，中间带可选的logo图
     *
     * @param content     二维码对应的字符串
     * @param qrCodeWidth 二维码尺寸
     * @param logo        需要插入Qr code中间的图标
     * @return 生成的QrCode图片
     */
    public static Bitmap generateQrCodeImage(String content, int qrCodeWidth, int qrCodeHeight, Bitmap logo) {
        // Null content yields null instead of an encoder exception.
        if (content == null) {
            return null;
        }

        //生成二维矩阵
        QRCodeWriter writer = new QRCodeWriter();
        BitMatrix matrix = null;
        try {
            Map<EncodeHintType, Object> hints = new HashMap<>();
            hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
            // A logo hides the center modules, so level H, which can recover about 30% damage, is
            // used with one, and level L, about 7%, without.
            if (logo == null) {
                hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.L);
            } else {
                hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
            }

            // The requested size is a minimum; the bitmap takes its dimensions from the returned
            // matrix, not from these arguments.
            matrix = writer.encode(content, BarcodeFormat.QR_CODE, qrCodeWidth, qrCodeHeight, hints);
        } catch (WriterException e) {
            e.printStackTrace();
        }

        if (matrix == null) {
            return null;
        }

        //二维矩阵转为一维像素数组（一直横着排）
        int width = matrix.getWidth();
        int height = matrix.getHeight();
        int[] pixels = new int[width * height];

        for (int y = 0; y < matrix.getHeight(); y++) {
            for (int x = 0; x < matrix.getWidth(); x++) {
                // Set modules become opaque black and the rest opaque white; in a 300-wide matrix,
                // x=5, y=2 lands at index 605.
                if (matrix.get(x, y)) {
                    pixels[y * matrix.getWidth() + x] = 0xff000000;
                } else {
                    pixels[y * matrix.getWidth() + x] = 0xffffffff;
                }
            }
        }

        //生成二维码图片的格式
        Bitmap bitmap = Bitmap.createBitmap(matrix.getWidth(), matrix.getHeight(), Bitmap
                .Config.ARGB_8888);

        if (bitmap == null) {
            return null;
        }

        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        if (logo != null) {
            addLogoImage(bitmap, logo);
        }

        return bitmap;
    }

    /**
     * Builds a fresh hint map on each call, so no state is shared between decodes.
     */
    private static Map<DecodeHintType, Object> getDecodeFormats() {
        Map<DecodeHintType, Object> mDecodeHints = new EnumMap<>(DecodeHintType.class);
        Collection<BarcodeFormat> formats = EnumSet.noneOf(BarcodeFormat.class);
        formats.addAll(DecodeFormatManager.PRODUCT_FORMATS);
        formats.addAll(DecodeFormatManager.INDUSTRIAL_FORMATS);
        formats.addAll(DecodeFormatManager.QR_CODE_FORMATS);
        mDecodeHints.put(DecodeHintType.POSSIBLE_FORMATS, formats);
        return mDecodeHints;
    }

    private static void addLogoImage(Bitmap qrCode, Bitmap logo) {
        if (qrCode == null || logo == null) {
            return;
        }

        //缩略图大小为原图大小的1/5
        float scaleFactor = qrCode.getWidth() * 1.0f / 5 / logo.getWidth();
        Canvas canvas = new Canvas(qrCode);

        // Scaling about the bitmap center keeps the centered logo centered; with 0.5 on a 500-wide
        // code, a logo drawn from x=150 to 350 lands from 200 to 300. A factor of 1 or more leaves
        // the logo at its own size, so it is never enlarged.
        if (scaleFactor < 1) {
            canvas.scale(scaleFactor, scaleFactor, qrCode.getWidth() / 2, qrCode.getHeight() / 2);
        }

        canvas.drawBitmap(logo, (qrCode.getWidth() - logo.getWidth()) / 2,
                (qrCode.getHeight() - logo.getHeight()) / 2, null);

        canvas.save(Canvas.ALL_SAVE_FLAG);
        canvas.restore();
    }
}
