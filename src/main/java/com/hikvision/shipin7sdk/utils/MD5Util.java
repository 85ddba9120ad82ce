package com.hikvision.shipin7sdk.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 digests of UTF-8 text, as 32 lower-case hex digits.
 */
public class MD5Util {

    public static String md5Crypto(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder(digest.length * 2);
            for (byte b : digest) {
                hex.append(Character.forDigit((b >> 4) & 0xf, 16));
                hex.append(Character.forDigit(b & 0xf, 16));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform has MD5.
            throw new IllegalStateException(e);
        }
    }

    /**
     * Like md5Crypto, but null (a password never entered) gives null, which matches no digest.
     */
    public static String getMD5String(String text) {
        if (text == null) {
            return null;
        }
        return md5Crypto(text);
    }
}
