// Stand-in for the mobile utility library's MobileUtility: AES encryption of stored strings, the
// old 3DES key, password grading, device QR strings and the parsing of thermal picture data.
package com.dalsabex.mobileutility;

import android.util.Base64;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * QR strings: "iVMS42" + device list for codes without a password; "iVMS45" + the password
 * (encrypted with the library's key) + ":" + the device list encrypted with the password. A device
 * list is devices separated by ';', each the Base64 of name, registration type, address, port,
 * domain, user, password and https flag separated by ','.
 */
public class MobileUtility {
    private static final Charset UTF8 = Charset.forName("UTF-8");
    private static final String QR_PLAIN = "iVMS42";
    private static final String QR_LOCKED = "iVMS45";
    // The library's own keys: the 3DES key of old stored data and the key that hides a QR code's
    // password inside the code.
    private static final String OLD_3DES_KEY = "StandInOldVersion3DESKey";
    private static final String QR_PASSWORD_KEY = "StandInQRCodePasswordKey";

    private static MobileUtility mInstance = null;

    private final SecureRandom mRandom = new SecureRandom();

    public static synchronized MobileUtility getInstance() {
        if (mInstance == null) {
            mInstance = new MobileUtility();
        }
        return mInstance;
    }

    /**
     * AES-256-CBC with the SHA-256 of key; the result is the Base64 of a random IV and the cipher
     * text. Empty when it fails.
     */
    public String AES_CBC_Encrypt(String plain, String key) {
        try {
            byte[] iv = new byte[16];
            mRandom.nextBytes(iv);
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, aesKey(key), new IvParameterSpec(iv));
            byte[] encrypted = cipher.doFinal(plain.getBytes(UTF8));
            byte[] out = new byte[iv.length + encrypted.length];
            System.arraycopy(iv, 0, out, 0, iv.length);
            System.arraycopy(encrypted, 0, out, iv.length, encrypted.length);
            return Base64.encodeToString(out, Base64.NO_WRAP);
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Reverses AES_CBC_Encrypt; empty when the text or the key does not fit.
     */
    public String AES_CBC_Decrypt(String encrypted, String key) {
        try {
            byte[] in = Base64.decode(encrypted, Base64.NO_WRAP);
            if (in.length < 32) {
                return "";
            }
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, aesKey(key), new IvParameterSpec(in, 0, 16));
            return new String(cipher.doFinal(in, 16, in.length - 16), UTF8);
        } catch (Exception e) {
            return "";
        }
    }

    public String getOldVersion3DESKey() {
        return OLD_3DES_KEY;
    }

    /**
     * 0 risky (shorter than 8, longer than 16, the user name or its reverse, or one kind of
     * character), 1 weak (two kinds), 2 medium (three kinds), 3 strong (letters of both cases,
     * digits and signs).
     */
    public int checkPasswordLevel(String password, String user) {
        if (password == null || password.length() < 8 || password.length() > 16) {
            return 0;
        }
        if (user != null && (password.equals(user) || password.equals(new StringBuilder(user).reverse().toString()))) {
            return 0;
        }
        boolean lower = false;
        boolean upper = false;
        boolean digit = false;
        boolean sign = false;
        for (char c : password.toCharArray()) {
            if (c >= 'a' && c <= 'z') {
                lower = true;
            } else if (c >= 'A' && c <= 'Z') {
                upper = true;
            } else if (c >= '0' && c <= '9') {
                digit = true;
            } else {
                sign = true;
            }
        }
        int kinds = (lower ? 1 : 0) + (upper ? 1 : 0) + (digit ? 1 : 0) + (sign ? 1 : 0);
        return kinds - 1;
    }

    /**
     * @param password empty for a code anyone can read
     */
    public String getDeviceQRStringEx(QrDeviceInfo[] devices, String password) {
        StringBuilder list = new StringBuilder();
        for (QrDeviceInfo device : devices) {
            if (list.length() > 0) {
                list.append(';');
            }
            list.append(field(device.getDeviceName())).append(',').append(field("" + device.getRegType())).append(',')
                    .append(field(device.getaddress())).append(',').append(field("" + device.getport())).append(',')
                    .append(field(device.getDomainName())).append(',').append(field(device.getUserName())).append(',')
                    .append(field(device.getPassword())).append(',').append(field("" + device.getmByhttps()));
        }
        if (password == null || password.isEmpty()) {
            return QR_PLAIN + list;
        }
        return QR_LOCKED + AES_CBC_Encrypt(password, QR_PASSWORD_KEY) + ":" + AES_CBC_Encrypt(list.toString(), password);
    }

    /**
     * The devices of a code without a password; none for other codes.
     */
    public QrDeviceInfo[] getDeviceList(String qrString) {
        if (qrString == null || !qrString.startsWith(QR_PLAIN)) {
            return new QrDeviceInfo[0];
        }
        return parseDevices(qrString.substring(QR_PLAIN.length()));
    }

    /**
     * The devices of a code, opened with its password when it has one.
     */
    public QrDeviceInfo[] getDeviceListEx(String qrString, String password) {
        if (qrString == null || !qrString.startsWith(QR_LOCKED)) {
            return getDeviceList(qrString);
        }
        int separator = qrString.indexOf(':');
        if (separator < 0) {
            return new QrDeviceInfo[0];
        }
        return parseDevices(AES_CBC_Decrypt(qrString.substring(separator + 1), password));
    }

    /**
     * The password a code was made with; empty for a code without one.
     */
    public String findQRPassword(String qrString) {
        if (qrString == null || !qrString.startsWith(QR_LOCKED)) {
            return "";
        }
        int separator = qrString.indexOf(':');
        if (separator < 0) {
            return "";
        }
        return AES_CBC_Decrypt(qrString.substring(QR_LOCKED.length(), separator), QR_PASSWORD_KEY);
    }

    /**
     * Fire spots in intelligent data: a count, then per spot the highest temperature (int) and
     * x, y, width, height (floats), little-endian.
     */
    public FireDetectInfo[] getFireInfo(byte[] data, int size) {
        List<FireDetectInfo> spots = new ArrayList<FireDetectInfo>();
        ByteBuffer in = wrap(data, size);
        int count = in.remaining() >= 4 ? in.getInt() : 0;
        for (int i = 0; i < count && in.remaining() >= 20; i++) {
            spots.add(new FireDetectInfo(in.getInt(), in.getFloat(), in.getFloat(), in.getFloat(), in.getFloat()));
        }
        return spots.toArray(new FireDetectInfo[0]);
    }

    /**
     * Thermal regions in intelligent data: a count, then per region its id, type, temperature
     * unit, alarm colour and number of points (ints), the points (x, y floats) and the point,
     * highest, lowest and average temperatures and the distance (floats), little-endian.
     */
    public HeatImageInfo[] getHeatInfo(byte[] data, int size) {
        List<HeatImageInfo> regions = new ArrayList<HeatImageInfo>();
        ByteBuffer in = wrap(data, size);
        int count = in.remaining() >= 4 ? in.getInt() : 0;
        for (int i = 0; i < count && in.remaining() >= 20; i++) {
            int regionId = in.getInt();
            int regionType = in.getInt();
            int tempUnit = in.getInt();
            int alarmColor = in.getInt();
            int pointCount = in.getInt();
            if (pointCount < 0 || in.remaining() < pointCount * 8 + 20) {
                break;
            }
            Point[] points = new Point[pointCount];
            for (int p = 0; p < pointCount; p++) {
                points[p] = new Point();
                points[p].x = in.getFloat();
                points[p].y = in.getFloat();
            }
            regions.add(new HeatImageInfo(regionId, regionType, tempUnit, alarmColor, points, in.getFloat(),
                    in.getFloat(), in.getFloat(), in.getFloat(), in.getFloat()));
        }
        return regions.toArray(new HeatImageInfo[0]);
    }

    private static ByteBuffer wrap(byte[] data, int size) {
        if (data == null || size <= 0) {
            return ByteBuffer.allocate(0);
        }
        return ByteBuffer.wrap(data, 0, Math.min(size, data.length)).order(ByteOrder.LITTLE_ENDIAN);
    }

    private static SecretKeySpec aesKey(String key) throws Exception {
        return new SecretKeySpec(MessageDigest.getInstance("SHA-256").digest(key.getBytes(UTF8)), "AES");
    }

    private static String field(String value) {
        return Base64.encodeToString((value == null ? "" : value).getBytes(UTF8), Base64.NO_WRAP);
    }

    private static String text(String field) {
        return new String(Base64.decode(field, Base64.NO_WRAP), UTF8);
    }

    private static QrDeviceInfo[] parseDevices(String list) {
        List<QrDeviceInfo> devices = new ArrayList<QrDeviceInfo>();
        for (String device : list.split(";")) {
            String[] fields = device.split(",", -1);
            if (fields.length != 8) {
                continue;
            }
            try {
                devices.add(new QrDeviceInfo(text(fields[0]), Integer.parseInt(text(fields[1])), text(fields[2]),
                        Integer.parseInt(text(fields[3])), text(fields[4]), text(fields[5]), text(fields[6]),
                        Integer.parseInt(text(fields[7]))));
            } catch (IllegalArgumentException e) {
                // Not a device record.
            }
        }
        return devices.toArray(new QrDeviceInfo[0]);
    }
}
