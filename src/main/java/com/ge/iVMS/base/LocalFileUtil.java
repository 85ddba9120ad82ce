package com.ge.iVMS.base;

import com.ge.iVMS.app.CustomApplication;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Folders and names of the files the app keeps under its external files folder:
 * <pre>
 * Pictures/yyyy-MM-dd/NAME.jpg    captures, one folder per day
 * Videos/yyyy-MM-dd/NAME.mp4      recordings, one folder per day
 * Thumbnails/NAME.jpg             one thumbnail per capture or recording, same NAME
 * ChannelPictures/SERIAL/...      channel preview pictures, one folder per device
 * QRCode/...                      generated QR code pictures
 * </pre>
 * NAME is "device_channel_time" (see getFormatedFileName). A flag createFolder asks to make the
 * folder when it is missing; false only builds the path.
 */
public class LocalFileUtil {
    public static final String PICTURE_FOLDER = "Pictures";
    public static final String VIDEO_FOLDER = "Videos";
    public static final String THUMBNAIL_FOLDER = "Thumbnails";
    private static final String CHANNEL_PICTURE_FOLDER = "ChannelPictures";
    private static final String QRCODE_FOLDER = "QRCode";

    public static final String PICTURE_SUFFIX = ".jpg";
    public static final String VIDEO_SUFFIX = ".mp4";

    /**
     * Day folders are named in this form, e.g. "2016-03-08"; the pictures list groups by it.
     */
    public static final String DATE_FORMAT = "yyyy-MM-dd";

    /**
     * Example: device "Front" and channel 3 at 2016-03-08 14:05:09.123 give
     * "Front_3_20160308140509123". Path separators in the device name become "-". The last two
     * "_" split the name back into device and channel.
     */
    public static String getFormatedFileName(String deviceName, int channelNo) {
        String time = new SimpleDateFormat("yyyyMMddHHmmssSSS", Locale.getDefault()).format(new Date());
        String name = (null == deviceName) ? "" : deviceName.replace('/', '-').replace('\\', '-');
        return name + "_" + channelNo + "_" + time;
    }

    public static String getCaptureFileFullPath(String fileName, boolean createFolder) {
        return getFolderPath(PICTURE_FOLDER + File.separator + getToday(), createFolder)
                + File.separator + fileName + PICTURE_SUFFIX;
    }

    public static String getRecordFileFullPath(String fileName, boolean createFolder) {
        return getFolderPath(VIDEO_FOLDER + File.separator + getToday(), createFolder)
                + File.separator + fileName + VIDEO_SUFFIX;
    }

    public static String getThumbnailsFileFullPath(String fileName, boolean createFolder) {
        return getFolderPath(THUMBNAIL_FOLDER, createFolder) + File.separator + fileName + PICTURE_SUFFIX;
    }

    /**
     * Today's recording folder; it is not created here.
     */
    public static String getRecordFolderPathToday() {
        return getFolderPath(VIDEO_FOLDER + File.separator + getToday(), false);
    }

    public static String getChannelPictureFolderPath() {
        return getFolderPath(CHANNEL_PICTURE_FOLDER, false);
    }

    public static String getQRCodeFolderPath() {
        return getFolderPath(QRCODE_FOLDER, false);
    }

    /**
     * Example: "QRCode_20160308140509123.jpg".
     */
    public static String getQRCodeFileName() {
        return "QRCode_" + new SimpleDateFormat("yyyyMMddHHmmssSSS", Locale.getDefault()).format(new Date())
                + PICTURE_SUFFIX;
    }

    /**
     * Path of a folder below the app's files folder, e.g. getFolderPath("Videos", false).
     */
    public static String getFolderPath(String subFolder, boolean createFolder) {
        File folder = new File(CustomApplication.getInstance().getFilePath(), subFolder);
        if (createFolder && !folder.exists()) {
            folder.mkdirs();
        }
        return folder.getPath();
    }

    private static String getToday() {
        return new SimpleDateFormat(DATE_FORMAT, Locale.getDefault()).format(new Date());
    }
}
