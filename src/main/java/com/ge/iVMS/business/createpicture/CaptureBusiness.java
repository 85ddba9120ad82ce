/*
 * Writes captured JPEG data to disk, either as the raw bytes or as an 88x72 thumbnail re-encoded
 * at quality 100, through one lazily created singleton. Both public methods first get the target
 * file from createNewFile. On any later failure they delete it, so a failed call leaves no file at
 * that path, even one that existed before the call.
 */
package com.ge.iVMS.business.createpicture;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.ge.iVMS.business.component.play.pc.JpegData;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class CaptureBusiness implements ICaptureBusiness{
	// 缩略图长度
	private static final int THUMBNAIL_PICTURE_WIDTH = 88;
	// 缩略图高度
	private static final int THUMBNAIL_PICTURE_HEIGHT = 72;
	// 图片的质量，范围是0-100(100表示不压缩)。
	private static final int PICTURE_QUALITY = 100;

	private static CaptureBusiness mSingleton;

	private CaptureBusiness() {

	}

	/**
	 * Synchronized so that concurrent first calls create only one instance.
	 */
	public static synchronized CaptureBusiness getInstance() {
		if (mSingleton == null) {
			mSingleton = new CaptureBusiness();
		}

		return mSingleton;
	}

	/**
	 * 创建缩略图
	 * 
	 * @return 是否创建成功
	 */
	public boolean createThumbnailsPicture(JpegData jpegData, String path) {
		// An existing file is reused here, not rejected; the FileOutputStream below truncates it
		// before the thumbnail is written.
		File file = createNewFile(path);
		if (null == file) {
			return false;
		}

		Bitmap bitmap = getThumbailBitmap(jpegData.jpegBuffer, jpegData.jpegSize, jpegData.picWidth,
				jpegData.picHeight);
		if (null == bitmap) {
			file.delete();
			return false;
		}

		FileOutputStream outputStream = null;
		try {
			outputStream = new FileOutputStream(file);

			bitmap.compress(Bitmap.CompressFormat.JPEG, PICTURE_QUALITY, outputStream);
			// 刷新此缓冲的输出流
			outputStream.flush();
		} catch (Exception e) {
			e.printStackTrace();
			file.delete();

			return false;
		} finally {
			try {
				if (null != outputStream) {
					// 关闭创建的流对象
					outputStream.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		return true;
	}

	/**
	 * 创建图片
	 * 
	 * @param jpegData 抓拍返回的数据
	 * @param fileName 名字
	 * @return 是否抓拍成功
	 */
	public boolean createPicture(JpegData jpegData, String fileName) {
		File file = createNewFile(fileName);
		if (null == file) {
			return false;
		}
		// 创建一个文件输出流对象
		FileOutputStream Outstr = null;
		try {
			Outstr = new FileOutputStream(file);
			// Only the first jpegSize bytes of jpegBuffer are written; any bytes after them in the
			// buffer are ignored.
			Outstr.write(jpegData.jpegBuffer, 0, jpegData.jpegSize);
			// 刷新此缓冲的输出流
			Outstr.flush();
			// 关闭创建的流对象
			Outstr.close();
		} catch (Exception e) {
			e.printStackTrace();
			if (null != Outstr) {
				try {
					Outstr.close();
				} catch (IOException ioe) {
					ioe.printStackTrace();
				}
			}
			// Reached when opening, writing or flushing fails; the stream is closed first, then
			// the partly written file is removed.
			file.delete();

			return false;
		}

		return true;
	}

	/**
	 * 创建文件
	 * 
	 * @param fileName 文件名
	 * @return new File 对象
	 */
	private File createNewFile(String fileName) {
		// Returns null only when creating a missing file throws IOException; a path that already
		// exists is returned unchanged.
		File file = new File(fileName);
		if (!file.exists()) {
			try {
				file.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
				return null;
			}
		}

		return file;
	}

	/**
	 * 获取缩略图
	 * 
	 * @param data 图片byte数组
	 * @param datasize 图片大小
	 * @param curPlayerWidth 原图片的长度
	 * @param curPlayerHeight 原图片的高度
	 * @return 缩略图
	 */
	private Bitmap getThumbailBitmap(byte[] data, int datasize, int curPlayerWidth, int curPlayerHeight) {
		Bitmap bitmap = null;

		// inSampleSize is the square root of the area ratio, minus 0.5, then truncated. Example:
		// 1280x720 gives 921600 / 6336 = 145 by integer division, sqrt(145) ≈ 12.04, minus 0.5
		// gives 11.54, so the sample size is 11. A source of 88x72 or smaller gives 0, which
		// BitmapFactory treats as 1.
		BitmapFactory.Options btmpFactoryOption = new BitmapFactory.Options();
		// 先读取原图片的资源，再利用inSampleSize进行缩放（inSampleSize: 缩放比例，
		// 原图是真实自己原图的平方分之一，1/2等等这种；这样做主要是提升效率，而且真实设备device所需分辨率一般都不是特别的高）
		// 这里利用了平局分辨率的概念来进行缩放
		btmpFactoryOption.inSampleSize = (int) Math.abs(
				Math.sqrt(curPlayerWidth * curPlayerHeight / (THUMBNAIL_PICTURE_WIDTH * THUMBNAIL_PICTURE_HEIGHT))
						- 0.5);

		// 利用BitMapFactory生成缩略图的Bitmap
		Bitmap inBitmap = BitmapFactory.decodeByteArray(data, 0, datasize, btmpFactoryOption);
		// Decoding returns null for data BitmapFactory cannot parse, and the caller then deletes
		// the file.
		if (inBitmap == null) {
			return null;
		}
		// The decoded bitmap is stretched to exactly 88x72, whatever the aspect ratio of the
		// source.
		bitmap = Bitmap.createScaledBitmap(inBitmap, THUMBNAIL_PICTURE_WIDTH, THUMBNAIL_PICTURE_HEIGHT, true);

		if (bitmap == null) {
			return null;
		}

		return bitmap;
	}

}
