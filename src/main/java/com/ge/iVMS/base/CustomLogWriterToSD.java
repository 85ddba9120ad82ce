package com.ge.iVMS.base;

import com.ge.iVMS.app.CustomApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Appends debug lines to "applog/applog.txt" under the app's external cache folder, each line
 * stamped with the time it was written.
 */
public class CustomLogWriterToSD {
    private static final String LOG_FOLDER = "applog";
    private static final String LOG_FILE = "applog.txt";

    private static CustomLogWriterToSD mSingleton = null;

    private CustomLogWriterToSD() {
    }

    public static synchronized CustomLogWriterToSD getInstance() {
        if (null == mSingleton) {
            mSingleton = new CustomLogWriterToSD();
        }
        return mSingleton;
    }

    /**
     * Write failures are printed and otherwise ignored, so logging never stops the caller.
     */
    public synchronized void write(String msg) {
        File folder = new File(CustomApplication.getInstance().getCacheFilePath(), LOG_FOLDER);
        if (!folder.exists() && !folder.mkdirs()) {
            return;
        }

        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.getDefault()).format(new Date());
        FileOutputStream outputStream = null;
        try {
            outputStream = new FileOutputStream(new File(folder, LOG_FILE), true);
            outputStream.write((time + " " + msg + "\n").getBytes("UTF-8"));
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (null != outputStream) {
                try {
                    outputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
