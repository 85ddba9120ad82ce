/*
 * Generates QR code bitmaps with ZXing, optionally with a logo centred on a rounded white backing,
 * saves them as JPEGs into the media store, and decodes codes from image files by retrying at ever
 * larger sample sizes. One shared instance holds two pieces of state: the width last computed by
 * getQRWidth and the device-info string last produced by getQRCodeInfoStrFromJNI, which
 * getQRCodeInfoString hands back later. createImageAddLogo builds on createImage and addLogo.
 * saveImageToGallery recycles the bitmap it is given, so callers must not draw it afterwards.
 * Password checks compare against the password MobileUtility finds for a device ID.
 */
package com.ge.iVMS.business.localdevice;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.TypedValue;

import com.ge.iVMS.app.CustomApplication;
import com.ge.iVMS.base.CustomLog;
import com.ge.iVMS.base.LocalFileUtil;
import com.ge.iVMS.business.interfaces.IQRCodeConfigBusiness;
import com.ge.iVMS.entity.LocalDeviceQRCodeInfo;
import com.ge.iVMS.ui.control.devices.qrcode.RGBLuminanceSource;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.Result;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeWriter;
import com.dalsabex.mobileutility.MobileUtility;

import java.io.File;
import java.io.OutputStream;
import java.util.Hashtable;
import java.util.List;

/**
 * 二维码业务类
 */
public class QRCodeConfigBusiness implements IQRCodeConfigBusiness
{

    /** TAG **/
    private static final String TAG = "QRCodeConfigBusiness";

    /**
     * Declared volatile so the double-checked lock in getInstance never lets another thread see a
     * reference to a half-built instance.
     */
    private static volatile IQRCodeConfigBusiness mSingleton = null;

    /**
     * Overwritten on every getQRWidth call, so it only reflects the most recent request.
     */
    private int mQRWidth = 0;

    /**
     * Stays null until getQRCodeInfoStrFromJNI receives a non-empty list; later calls with an
     * empty list leave the previous value in place.
     */
    private String mQRCodeInfoStrFromJNI = null;

    private QRCodeConfigBusiness()
    {

    }

    /**
     * The first null check avoids taking the lock once the instance exists; the second, inside the
     * lock, stops two threads that both saw null from creating two instances.
     */
    public static IQRCodeConfigBusiness getInstance()
    {
        if (null == mSingleton)
        {
            synchronized (QRCodeConfigBusiness.class)
            {
                if (null == mSingleton)
                {
                    mSingleton = new QRCodeConfigBusiness();
                }
            }
        }
        return mSingleton;
    }

    /**
     * Create QR code image
     * 
     * @param content
     *            content to be used in the QR code
     * @param width
     *            picture width
     * @param height
     *            picture height
     * @param areBackgroundTransparent
     *            background transparency
     * @return QR code bitmap
     */
    @Override
    public Bitmap createImage(String content, int width, int height, boolean areBackgroundTransparent)
    {

        // Only an exact zero is rejected here; the caller gets null instead of a bitmap.
        if (0 == width || 0 == height)
        {
            return null;
        }

        try
        {
            // 需要设置字符编码，避免出现乱码
            Hashtable<EncodeHintType, String> hints = new Hashtable<EncodeHintType, String>();
            // Without an explicit UTF-8 character set, non-ASCII content could be encoded in
            // ZXing's default charset and read back garbled.
            hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
            BitMatrix matrix = new QRCodeWriter()
                    .encode(content.toString(), BarcodeFormat.QR_CODE, width, height, hints);
            // Row-major buffer: pixel (x, y) lives at y * width + x, so for width 200 the pixel
            // (3, 2) is index 403.
            int[] pixels = new int[width * height];
            for (int y = 0; y < height; y++)
            {
                for (int x = 0; x < width; x++)
                {
                    if (matrix.get(x, y))
                    {
                        pixels[y * width + x] = 0xff000000;
                    }
                    else
                    {
                        // Light modules become fully transparent or opaque white depending on the
                        // flag; dark modules are always opaque black.
                        if (true == areBackgroundTransparent)
                        {
                            // 透明
                            pixels[y * width + x] = 0x00000000;
                        }
                        else
                        {
                            // 背景白色
                            pixels[y * width + x] = 0xffffffff;
                        }

                    }

                }
            }

            Bitmap bitmap = null;

            // A transparent background needs ARGB_8888 because RGB_565 has no alpha channel and
            // would turn the transparent pixels black.
            if (true == areBackgroundTransparent)
            {
                bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            }
            else
            {
                bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
            }

            // The stride passed is width, matching how the pixels array was filled row by row.
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height);

            return bitmap;
        }
        catch (WriterException e)
        {
            e.printStackTrace();
        }
        // Reached only when ZXing fails to encode the content; content must also be non-null,
        // since toString is called on it.
        return null;

    }

    /**
     * Builds the plain code first, then overlays the logo resource; if createImage returns null,
     * addLogo also returns null and the method returns null.
     */
    @Override
    public Bitmap createImageAddLogo(String content, int width, int height, int mRscLogoId, boolean areBackgroundTransparent)
    {
        Bitmap baseBitmap = createImage(content, width, height, areBackgroundTransparent);
        Bitmap logo = null;
        logo = BitmapFactory.decodeResource(CustomApplication.getInstance().getResources(),
                mRscLogoId);

        Bitmap resultBitmap = null;
        resultBitmap = addLogo(baseBitmap, logo);
        // addLogo returns the base bitmap itself when there is no logo or the backing could not be
        // drawn, so the base must not be recycled in those cases.
        if (null == resultBitmap || resultBitmap == baseBitmap)
        {
            return baseBitmap;
        }
        else
        {
            // A new composited copy was returned, so the plain code bitmap is no longer needed and
            // its memory is released.
            if (!baseBitmap.isRecycled())
            {
                baseBitmap.recycle();
            }
            return resultBitmap;
        }

    }

    /**
     * 给图片添加边框
     * 
     * @param baseBitmap
     * @param logo
     * @return
     */
    private Bitmap addLogo(Bitmap baseBitmap, Bitmap logo)
    {
        // Puts the logo on a white rounded-rectangle backing, then draws that backing, scaled
        // down, into the centre of a mutable copy of the base code; the base bitmap itself is
        // never modified.
        float drawableSize = 0;
        if (baseBitmap == null)
        {
            return null;
        }

        if (logo == null)
        {
            return baseBitmap;
        }

        // A 10dp margin converted to pixels, e.g. 20px at density 2, used both as the padding
        // around the logo and, doubled, as the corner radius.
        drawableSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, CustomApplication.getInstance()
                .getResources().getDisplayMetrics());

        // The backing is the logo grown by the margin on every side: a 100x100 logo at density 2
        // gives a 140x140 backing.
        Bitmap bitmapBackground = Bitmap.createBitmap(logo.getWidth() + (int) drawableSize * 2,
                logo.getHeight() + (int) drawableSize * 2, Bitmap.Config.ARGB_8888);

        try
        {
            Canvas canvas = new Canvas(bitmapBackground);

            Rect mRing = canvas.getClipBounds();

            // 创建画笔
            Paint paint = new Paint();

            // 设置背景框白色
            paint.setColor(Color.WHITE);
            paint.setStyle(Paint.Style.FILL);
            // 设置画笔的锯齿效果
            paint.setAntiAlias(true);

            RectF rectf_ring = new RectF(0, 0, mRing.right, mRing.bottom);
            // 绘制圆角矩形，第二个参数是x半径，第三个参数是y半径
            canvas.drawRoundRect(rectf_ring, drawableSize * 2, drawableSize * 2, paint);

            // Drawing at (margin, margin) leaves an equal white border around the logo.
            canvas.drawBitmap(logo, drawableSize, drawableSize, null);
            canvas.save();
            canvas.restore();
        }
        catch (Exception e)
        {
            e.getStackTrace();
            bitmapBackground = null;
        }

        // If drawing the backing threw, the code falls back to the plain code without a logo.
        if (bitmapBackground == null)
        {
            return baseBitmap;
        }
        else
        {
            int w = baseBitmap.getWidth();
            int h = baseBitmap.getHeight();
            int w2 = bitmapBackground.getWidth();
            int h2 = bitmapBackground.getHeight();
            // An empty base yields null; an empty backing yields the base unchanged.
            if (w == 0 || h == 0)
            {
                return null;
            }
            else if (w2 == 0 || h2 == 0)
            {
                return baseBitmap;
            }
            else
            {
                // logo大小为二维码整体大小的1/7
                float scaleSize = 1.0f * w / 7 / w2;
                Bitmap bitmap = baseBitmap.copy(baseBitmap.getConfig(), true);

                try
                {
                    Canvas canvas = new Canvas(bitmap);
                    // Scaling about the centre shrinks the backing to one seventh of the code's
                    // width: for w = 700 and w2 = 200, scaleSize = 700 / 7 / 200 = 0.5, so the
                    // 200px backing appears as 100px.
                    canvas.scale(scaleSize, scaleSize, w / 2, h / 2);
                    // The backing is positioned centred in unscaled coordinates; because the scale
                    // pivots on the centre, it stays centred after shrinking.
                    canvas.drawBitmap(bitmapBackground, (w - w2) / 2, (h - h2) / 2, null);

                    canvas.save();
                    canvas.restore();
                }
                catch (Exception e)
                {
                    e.getStackTrace();
                    bitmap = null;
                }
                finally
                {
                    // The backing is only an intermediate image and is released whether or not
                    // drawing the copy succeeded.
                    if (bitmapBackground != null && !bitmapBackground.isRecycled())
                    {
                        bitmapBackground.recycle();
                    }
                }
                return bitmap;
            }
        }
    }

    /**
     * get the width of QR code
     * 
     * @param isFullScreen
     * @return mQRWidth
     */
    @Override
    public int getQRWidth(boolean isFullScreen)
    {
        // Full screen gives 256dp and otherwise 512dp, converted to pixels: at density 3 that is
        // 768 or 1536.
        if (true == isFullScreen)
        {
            mQRWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 256, CustomApplication.getInstance()
                    .getResources().getDisplayMetrics());
        }
        else
        {
            mQRWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 512, CustomApplication.getInstance()
                    .getResources().getDisplayMetrics());
        }
        CustomLog.w(TAG, "mQRWidth --> " + mQRWidth);
        return mQRWidth;
    }

    /**
     * save QR code image
     * 
     * @param bitmap
     * @return bitmap path
     */
    @Override
    public String saveImageToGallery(Bitmap bitmap)
    {
        // Nothing is saved and no folder is created for a null bitmap.
        if (null == bitmap)
        {
            return null;
        }

        // The folder is created up front so the absolute path stored in the media row points into
        // an existing directory.
        File saveFolder = new File(LocalFileUtil.getQRCodeFolderPath());
        if (!saveFolder.exists())
        {
            // 创建相册目录
            saveFolder.mkdirs();
        }

        // LocalFileUtil supplies the file name, which is used for the file path, the title and the
        // display name alike.
        String newImageName = LocalFileUtil.getQRCodeFileName();

        File newImage = new File(saveFolder, newImageName);

        long dateTaken = System.currentTimeMillis();
        try
        {

            long sec = dateTaken / 1000;

            ContentValues values = new ContentValues();
            ContentResolver localContentResolver = CustomApplication.getInstance().getContentResolver();

            // The DATA column fixes the file location, so the later size lookup can read the same
            // path back.
            values.put(MediaStore.Images.Media.DATA, newImage.getAbsolutePath());
            values.put(MediaStore.MediaColumns.TITLE, newImageName);
            values.put(MediaStore.MediaColumns.DISPLAY_NAME, newImageName);
            values.put(MediaStore.Images.ImageColumns.DATE_TAKEN, dateTaken);
            // DATE_TAKEN is in milliseconds while DATE_ADDED and DATE_MODIFIED are in seconds:
            // 12345678 ms becomes 12345 s.
            values.put(MediaStore.Images.ImageColumns.DATE_ADDED, sec);
            values.put(MediaStore.Images.ImageColumns.DATE_MODIFIED, sec);
            values.put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg");
            if (Build.VERSION.SDK_INT >= 16)
            {
                values.put(MediaStore.Images.ImageColumns.WIDTH, bitmap.getWidth()); // 添加图片的宽度
                values.put(MediaStore.Images.ImageColumns.HEIGHT, bitmap.getHeight()); // 添加图片的高度
            }

            // The image is written through the content resolver's stream for the inserted row, not
            // through a FileOutputStream.
            Uri insertedUri = localContentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            OutputStream outputStream = localContentResolver.openOutputStream(insertedUri);
            try
            {
                // Quality 100 keeps JPEG loss to a minimum; a transparent background is not kept,
                // since JPEG has no alpha.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
                outputStream.flush();
            }
            finally
            {
                // Closed in finally so the stream is released even if compressing or flushing
                // throws.
                outputStream.close();
            }
            values.clear();
            // The size is only known once the data is written, so it is set by a second update on
            // the same row.
            values.put(MediaStore.Images.Media.SIZE, new File(newImage.getAbsolutePath()).length());
            localContentResolver.update(insertedUri, values, null, null);
        }
        catch (Exception e)
        {
            e.printStackTrace();
            return null;
        }
        finally
        {
            // The bitmap is recycled in every path, success or failure, so the caller gives up
            // ownership on calling this method.
            if (bitmap != null && !bitmap.isRecycled())
            {
                bitmap.recycle();
            }
        }
        // On success the absolute file path is returned; any exception above returns null instead.
        return newImage.toString();
    }

    /**
     * Get the JNI information QR code
     * 
     * @param qrCodeInfos
     * @param folderName
     */
    @Override
    public String getQRCodeInfoStrFromJNI(List<LocalDeviceQRCodeInfo> qrCodeInfos, String folderName)
    {
        // A null or empty list returns null without calling MobileUtility.
        if (qrCodeInfos != null && !qrCodeInfos.isEmpty())
        {
            String temp = MobileUtility.getInstance().getDeviceQRStringEx(
                    LocalDeviceQRCodeInfo.switchToQrDeviceInfos(qrCodeInfos), folderName);

            // Cached so getQRCodeInfoString can return it later without recomputing.
            setQRCodeInfoStrFromJNI(temp);

            return temp;
        }
        else
        {
            return null;
        }
    }

    /**
     * scanningImage
     */
    @Override
    public Result scanningImage(String path)
    {
        // An empty or null path returns null before any file access.
        if (TextUtils.isEmpty(path))
        {
            return null;
        }
        Hashtable<DecodeHintType, String> hints = new Hashtable<DecodeHintType, String>();
        hints.put(DecodeHintType.CHARACTER_SET, "UTF-8"); // 设置二维码内容的编码
        // 对图像文件被解码需要分配内存，为了避免多次分配对内存，要给bitmap的大小进行初始化
        BitmapFactory.Options bitmapOptions = new BitmapFactory.Options();
        // 这个isjustdecodebounds设置true可以只解码图片的
        bitmapOptions.inJustDecodeBounds = true;
        // With inJustDecodeBounds set, this call only fills outWidth and outHeight; no pixel
        // memory is allocated.
        BitmapFactory.decodeFile(path, bitmapOptions); // 加载这个bitmap
        bitmapOptions.inJustDecodeBounds = false;

        // 512dp is the target height; at density 2 that is 1024px.
        float dis = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 512, CustomApplication.getInstance()
                .getResources().getDisplayMetrics());
        // 获得要缩放的倍数,真实的长度和宽度/希望要的长度和宽度
        int zoomMagnification = (int) (bitmapOptions.outHeight / dis);
        // The ratio is truncated: an image 3000px tall at density 2 gives 3000 / 1024 = 2;
        // anything shorter than the target gives 0, which is raised to 1.
        zoomMagnification = zoomMagnification > 0 ? zoomMagnification : 1;
        return scanningImage(path, bitmapOptions, zoomMagnification);
    }

    private Result scanningImage(String path, BitmapFactory.Options bitmapOptions, int zoomMagnification)
    {
        // Tries to decode a code from the image at the given sample size and, on failure, calls
        // itself with the sample size one larger, shrinking the decoded image each time.
        if (!TextUtils.isEmpty(path) && null != bitmapOptions)
        {
            bitmapOptions.inSampleSize = zoomMagnification; // 是否是图片的缩放倍数
            Bitmap bitmap = BitmapFactory.decodeFile(path, bitmapOptions);
            // The recursion ends when the image can no longer be decoded or has shrunk to 64px
            // wide or less; both return null.
            if (bitmap == null || bitmap.getWidth() <= 64)
            {
                return null;
            }
            else
            {
                // 将bitmap转换为可读取的二进制图像数据
                RGBLuminanceSource source = new RGBLuminanceSource(bitmap);
                // HybridBinarizer turns the luminance values into the black and white bitmap that
                // the reader works on.
                BinaryBitmap binaryBitmap = new BinaryBitmap(new HybridBinarizer(source));
                Hashtable<DecodeHintType, String> hints = new Hashtable<DecodeHintType, String>();
                hints.put(DecodeHintType.CHARACTER_SET, "UTF-8"); // 设置二维码内容的编码
                MultiFormatReader multiFormatReader = new MultiFormatReader();
                multiFormatReader.setHints(hints);
                Result result = null;

                // The bitmap is recycled once the luminance source has been built from it and
                // before decoding starts.
                if (bitmap != null && !bitmap.isRecycled())
                {
                    bitmap.recycle();
                }
                try
                {
                    // decodeWithState keeps the reader's hints between calls; a failed decode
                    // throws, is caught here and leaves result null.
                    result = multiFormatReader.decodeWithState(binaryBitmap);
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
                finally
                {
                    // Resetting in finally clears reader state whether the decode succeeded or
                    // failed.
                    multiFormatReader.reset();
                }

                if (null == result)
                {
                    // Each retry samples one step coarser, e.g. 1, then 2, then 3, until a decode
                    // succeeds or the stop condition above is reached.
                    return scanningImage(path, bitmapOptions, zoomMagnification + 1);
                }
                else
                {
                    return result;
                }

            }
        }
        else
        {
            return null;
        }
    }

    @Override
    public String getQRCodeInfoString()
    {
        // Returns whatever getQRCodeInfoStrFromJNI last cached, or null if it has not yet produced
        // a value.
        return mQRCodeInfoStrFromJNI;
    }

    private void setQRCodeInfoStrFromJNI(String QRCodeInfoStrFromJNI)
    {
        mQRCodeInfoStrFromJNI = QRCodeInfoStrFromJNI;
    }

    /**
     * Verify QR is corresponding password
     * 
     * @param deviceID
     *            device ID
     * @param pwd
     *            password
     * @return true : Verify sucessful, false : Verify failed
     */
    @Override
    public boolean checkQRCodePwd(String deviceID, String pwd)
    {
        // The stored password must exactly match, case included, for the check to pass; equals is
        // called on the looked-up value, so that value must be non-null.
        String qrCodePwd = MobileUtility.getInstance().findQRPassword(deviceID);

        if (qrCodePwd.equals(pwd))
        {
            return true;
        }
        else
        {
            return false;
        }
    }

}
