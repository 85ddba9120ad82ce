// Stand-in for the key protection library's KeyProtect: derives the SDK's protect key from a seed.
package com.hikvision.keyprotect;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class KeyProtect {
    private static KeyProtect mInstance = null;

    public static synchronized KeyProtect getInstance() {
        if (mInstance == null) {
            mInstance = new KeyProtect();
        }
        return mInstance;
    }

    /**
     * Fills out[0..outLength) with a SHA-256 chain over the seed in[0..inLength).
     *
     * @return 0, or -1 for bad buffers
     */
    public int ENCRYPT_GetKey(byte[] in, int inLength, byte[] out, int outLength) {
        if (in == null || out == null || inLength < 0 || inLength > in.length || outLength < 0
                || outLength > out.length) {
            return -1;
        }
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            digest.update(in, 0, inLength);
            byte[] block = digest.digest();
            for (int offset = 0; offset < outLength; offset += block.length) {
                System.arraycopy(block, 0, out, offset, Math.min(block.length, outLength - offset));
                block = digest.digest(block);
            }
            return 0;
        } catch (NoSuchAlgorithmException e) {
            return -1;
        }
    }
}
