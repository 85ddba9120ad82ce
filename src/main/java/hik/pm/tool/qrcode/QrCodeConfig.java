package hik.pm.tool.qrcode;

/**
 * Scanner settings.
 */
public class QrCodeConfig {
    /** Milliseconds before scanning resumes after a result the listener did not accept. */
    public static long mRescanInterval = 2000;
}
