package com.ge.iVMS.base;

import com.ge.iVMS.base.md5.BASE64Encoder;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.Locale;

/**
 * String helpers shared by the preference, cloud-message and device code.
 */
public class StringUtil {
    private static final String RANDOM_CHARS = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";

    /**
     * 32 random letters and digits: the AES-256 key kept in the preferences, made once per install.
     */
    public static String randomStr() {
        SecureRandom random = new SecureRandom();
        StringBuilder builder = new StringBuilder(32);
        for (int i = 0; i < 32; i++) {
            builder.append(RANDOM_CHARS.charAt(random.nextInt(RANDOM_CHARS.length())));
        }
        return builder.toString();
    }

    /**
     * Text between the first startTag and the endTag after it, e.g. ("&lt;ret&gt;0&lt;/ret&gt;",
     * "&lt;ret&gt;", "&lt;/ret&gt;") gives "0"; null when src is null or a tag is missing.
     */
    public static String getSubString(String src, String startTag, String endTag) {
        if (null == src) {
            return null;
        }

        int start = src.indexOf(startTag);
        if (start < 0) {
            return null;
        }
        start += startTag.length();

        int end = src.indexOf(endTag, start);
        if (end < 0) {
            return null;
        }
        return src.substring(start, end);
    }

    /**
     * Reads the stream to its end as UTF-8. The stream is not closed.
     */
    public static String inputStreamToString(InputStream inputStream) throws IOException {
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int length;
        while ((length = inputStream.read(buffer)) != -1) {
            outputStream.write(buffer, 0, length);
        }
        return outputStream.toString("UTF-8");
    }

    /**
     * At least two digits, e.g. 1 gives "01" and 12 gives "12".
     */
    public static String formartCount(int count) {
        return String.format(Locale.getDefault(), "%02d", count);
    }

    /**
     * True when the string is not empty and holds only the digits 0-9.
     */
    public static boolean isStrNumeric(String str) {
        if (null == str || str.isEmpty()) {
            return false;
        }

        for (int i = 0; i < str.length(); i++) {
            char c = str.charAt(i);
            if (c < '0' || c > '9') {
                return false;
            }
        }
        return true;
    }

    /**
     * Base64 of the MD5 digest of the UTF-8 bytes; null if MD5 is unavailable.
     */
    public static String md5Base64(String str) {
        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            return new BASE64Encoder().encode(md5.digest(str.getBytes("UTF-8")));
        } catch (NoSuchAlgorithmException | IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}
