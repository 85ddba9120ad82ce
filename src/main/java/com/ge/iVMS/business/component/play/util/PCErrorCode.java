/*
 * Numeric error codes for the play component, set as the last error by recording and the stream
 * saver.
 */
package com.ge.iVMS.business.component.play.util;

public class PCErrorCode {
    /**
     * Base values for errors coming from the play SDK, RTSP and CAS layers.
     */
    public static final int ERROR_PLAYSDK_BASE_ERROR = 8000;
    public static final int ERROR_RTSP_BASE_ERROR = 340000;
    public static final int ERROR_CAS_BASE_ERROR = 380000;
    /**
     * Equals ERROR_RTSP_BASE_ERROR plus 403.
     */
    public static final int ERROR_RTSP_CODE_ERROR = 340403;
    public static final int ERROR_PALYSDK_NO_DISPLAY_CALLBACK_ERROR = 200;

    public static final int ERROR_CONSECUTION_ERROR = 5607;// 前置条件不满足
    public static final int ERROR_PARAMETER_ERROR = 5606;// 参数错误

    /**
     * The recording errors 5500 to 5503 are set by RecordComponent and StreamSaver when starting,
     * running out of space, opening the file, or finding the card unusable.
     */
    public static final int ERROR_RECORD_FULL = 5501;// 剩余空间不足
    public static final int ERROR_RECORD_START = 5500; // 码流开启失败
    public static final int ERROR_RECORD_SAVE_FILE = 5502;// 码流文件 open 失败
    public static final int ERROR_SDCARD_DISABLE = 5503;// sdcard 状态异常
}
