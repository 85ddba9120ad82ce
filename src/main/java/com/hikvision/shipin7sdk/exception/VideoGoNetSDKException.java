package com.hikvision.shipin7sdk.exception;

/**
 * A failed cloud request. The error code is the server's resultCode, or one of the two codes
 * below when no usable answer came back.
 */
public class VideoGoNetSDKException extends Exception {

    /** The server could not be reached. */
    public static final int ERROR_NET_EXCEPTION = 99991;
    /** The server answered, but not with a readable result. */
    public static final int ERROR_SERVER_EXCEPTION = 99999;

    private final int mErrorCode;

    public VideoGoNetSDKException(String message, int errorCode) {
        super(message + " (" + errorCode + ")");
        mErrorCode = errorCode;
    }

    public int getErrorCode() {
        return mErrorCode;
    }
}
