package com.ge.iVMS.base;

import java.io.UnsupportedEncodingException;
import java.util.Arrays;

/**
 * Helpers for the fixed-size, zero-padded byte fields of the network SDK structures.
 */
public class ByteArrayUtil {

    /**
     * Returns the bytes before the first 0, e.g. {'1', '0', 0, 0} gives {'1', '0'}. A field that
     * starts with 0 gives an empty array; only a null field gives null.
     */
    public static byte[] getValidByte(byte[] data) {
        if (null == data) {
            return null;
        }

        int length = 0;
        while (length < data.length && data[length] != 0) {
            length++;
        }
        return Arrays.copyOf(data, length);
    }

    /**
     * Decodes the bytes before the first 0 as UTF-8; null gives "".
     */
    public static String convertNetSDKByteToString(byte[] data) {
        byte[] validByte = getValidByte(data);
        if (null == validByte) {
            return "";
        }

        try {
            return new String(validByte, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return new String(validByte);
        }
    }

    /**
     * A zero-filled field of the given length.
     */
    public static byte[] getEmptyBytes(int length) {
        return new byte[length];
    }
}
