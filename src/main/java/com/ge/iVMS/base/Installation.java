package com.ge.iVMS.base;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.UUID;

/**
 * An id made once per install: a random UUID kept in the file "INSTALLATION" of the app's files
 * folder. It changes only when the app data is cleared or the app is installed again.
 */
public class Installation {
    private static final String INSTALLATION = "INSTALLATION";

    private static String sID = null;

    public static synchronized String id(Context context) {
        if (null == sID) {
            File installation = new File(context.getFilesDir(), INSTALLATION);
            try {
                if (!installation.exists()) {
                    writeInstallationFile(installation);
                }
                sID = readInstallationFile(installation);
            } catch (IOException e) {
                throw new RuntimeException(e);
            }
        }
        return sID;
    }

    private static String readInstallationFile(File installation) throws IOException {
        RandomAccessFile file = new RandomAccessFile(installation, "r");
        try {
            byte[] bytes = new byte[(int) file.length()];
            file.readFully(bytes);
            return new String(bytes, "UTF-8");
        } finally {
            file.close();
        }
    }

    private static void writeInstallationFile(File installation) throws IOException {
        FileOutputStream out = new FileOutputStream(installation);
        try {
            out.write(UUID.randomUUID().toString().getBytes("UTF-8"));
        } finally {
            out.close();
        }
    }
}
