package com.ge.iVMS.base.md5;

import android.util.Base64;

/**
 * Standard Base64 (RFC 4648) on one line, e.g. "admin:12345" gives "YWRtaW46MTIzNDU=".
 */
public class BASE64Encoder {

    public String encode(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }
}
