/*
 * Collects device and network facts: the active network's name, a hashed hardware fingerprint, the
 * Base64-encoded device model and a fixed version string. getHardwareCode reads the build serial,
 * the telephony device id and the CPU serial from getCPUSerial. It replaces each missing value
 * with a fixed fallback, hashes each part with MD5Util, then hashes the three hashes joined
 * together. inputStreamToString is a separate helper that drains a stream into one string, and the
 * methods share no state beyond the log tag.
 */
package com.hikvision.shipin7sdk.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.Base64;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.io.UnsupportedEncodingException;

import org.apache.commons.lang3.StringUtils;

/**
 * Util class. contains type(like wifi), network state<br/>
 * hardware code, version number etc.
 */
public class Utils {

    private static final String TAG = "Utils";

    /**
     * Returns the transport name for Wi-Fi and the subtype name for mobile networks. It returns
     * "UNKNOWN" when there is no connectivity service, no active network, or any other network
     * type.
     */
    public static String getTypeName(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        if (manager != null) {
            NetworkInfo info = manager.getActiveNetworkInfo();

            if (null == info) {
                return "UNKNOWN";
            }

            if (info.getType() == ConnectivityManager.TYPE_WIFI) {
                return info.getTypeName();
            } else if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
                return info.getSubtypeName();
            }
        }

        return "UNKNOWN";
    }

    /**
     * Lines are appended with no separator, so line breaks are dropped: "a\nb" becomes "ab".
     * Decoding uses the platform default charset. After an IOException or OutOfMemoryError it
     * returns whatever was read so far, and the reader, and with it the given stream, is closed in
     * every case.
     */
    public static String inputStreamToString(InputStream in) {
        BufferedReader reader = new BufferedReader(new InputStreamReader(in));
        StringBuffer content = new StringBuffer();

        try {
            String line;
            while ((line = reader.readLine()) != null) {
                content.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        } finally {
            try {
                reader.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return content.toString();
    }

    /**
     * A value counts as missing when it is null, empty, or "unknown" in either case. Every part is
     * replaced rather than left null, so the final hash is always reached. The order serial,
     * device id, CPU id is part of the result, so reordering the concatenation changes every
     * fingerprint.
     */
    public static String getHardwareCode(Context context) {

        String serial = Build.SERIAL;
        if (null == serial
            || serial.equals("")
            || serial.equals("unknown")
            || serial.equals("UNKNOWN")) {
            serial = "0000000000000000";
        }
        LogUtils.debugLog(TAG, "android.os.Build.SERIAL:" + serial);
        serial = MD5Util.md5Crypto(serial);
        LogUtils.debugLog(TAG, "android.os.Build.SERIAL:" + serial);
        TelephonyManager tm = (TelephonyManager) context
            .getSystemService(Context.TELEPHONY_SERVICE);
        String deviceid = tm.getDeviceId();
        if (null == deviceid
            || deviceid.equals("")
            || deviceid.equals("unknown")
            || deviceid.equals("UNKNOWN")) {
            deviceid = "0000000000000000";
        }
        LogUtils.debugLog(TAG, "deviceId:" + deviceid);
        deviceid = MD5Util.md5Crypto(deviceid);
        LogUtils.debugLog(TAG, "deviceId:" + deviceid);
        String cpuId = getCPUSerial();
        if (null == cpuId
            || cpuId.equals("")
            || cpuId.equals("unknown")
            || cpuId.equals("UNKNOWN")) {
            cpuId = "0000000000000000";
        }
        LogUtils.debugLog(TAG, cpuId);
        cpuId = MD5Util.md5Crypto(cpuId);
        LogUtils.debugLog(TAG, cpuId);
        return MD5Util.md5Crypto(serial + deviceid + cpuId);
    }

    /**
     * Runs cat on /proc/cpuinfo and returns the trimmed text after the first colon on the first
     * line containing "Serial". It returns the fallback when no such line appears within 99 lines,
     * when the output ends first, or when reading fails. For example, "Serial\t\t: abc123" yields
     * "abc123".
     */
    public static String getCPUSerial() {
        String str = "", strCPU = "", cpuAddress = "0000000000000000";
        int i = 0;
        Process pp = null;
        InputStreamReader ir = null;
        LineNumberReader input = null;
        try {
            pp = Runtime.getRuntime().exec("cat /proc/cpuinfo");
            ir = new InputStreamReader(pp.getInputStream());
            input = new LineNumberReader(ir);

            // scan at most 99 lines for the "Serial" entry
            for (i = 1; i < 100; i++) {
                str = input.readLine();

                if (str != null) {
                    int index = str.indexOf("Serial");
                    if (index > -1) {
                        // If the matched line has no colon, indexOf gives -1, the start becomes 0
                        // and the whole line is kept.
                        strCPU = StringUtils.substring(str, str.indexOf(":") + 1, str.length());
                        strCPU = strCPU.trim();
                        cpuAddress = strCPU;
                        break;
                    }

                } else {
                    break;
                }
            }

        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Both readers are closed and the process destroyed even when the loop stopped early,
            // which releases the pipe and the child process.
            if (input != null) {
                try {
                    input.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (ir != null) {
                try {
                    ir.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            if (pp != null) {
                pp.destroy();
            }
        }

        return cpuAddress;

    }

    /**
     * Blank or empty models are replaced by the literal "unknow" before encoding. NO_WRAP keeps
     * line breaks out of the result. The fallback branch uses the default charset and runs only if
     * UTF-8 is reported unsupported.
     */
    public static String getHardwareName() {
        String hardWare = Build.MODEL;
        if (StringUtils.isEmpty(hardWare) || StringUtils.isBlank(hardWare)) {
            hardWare = "unknow";
        }
        LogUtils.debugLog(TAG, "" + "getHardwareName:" + hardWare);
        String hardWareChinese = "";
        try {
            hardWareChinese =
                Base64.encodeToString(hardWare.getBytes("utf-8"),
                    Base64.NO_WRAP);
        } catch (UnsupportedEncodingException ex) {
            ex.printStackTrace();
            return Base64.encodeToString(hardWare.getBytes(),
                Base64.NO_WRAP);
        }
        return hardWareChinese;
    }

    /**
     * Always returns the same fixed string; the context is not used.
     */
    public static String getVersionName(Context context) {
        return "1.8.8";
    }
}
