package com.ge.iVMS.base;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Request signature for the relay platform: HMAC-SHA256 keyed with the device id (sid) over the
 * request date followed by the request path, Base64 on one line. The platform computes the same
 * value from the date, path and id it receives; null when HMAC-SHA256 is unavailable.
 */
public class HmacSha256Util {

    public static String getSignature(String date, String path, String sid) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(sid.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
            byte[] signature = mac.doFinal((date + path).getBytes(StandardCharsets.UTF_8));
            return Base64.encodeToString(signature, Base64.NO_WRAP);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
