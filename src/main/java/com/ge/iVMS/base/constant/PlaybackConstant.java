/*
 * Keys, request and result codes, and timing and layout values for the playback code. The convert_
 * prefix keeps its stream-setting keys separate from the live view keys of similar meaning.
 */
package com.ge.iVMS.base.constant;

public class PlaybackConstant {
    public static final int MAX_SELECTED_COUNT = 4;

    public static final String SELECTED_SINGLE_CHANNEL_INDEX = "selected_single_channel_index";
    public static final String SELECTED_SINGLE_WINDOW_INDEX = "selected_single_window_index";

    /**
     * This has the same value, 111, as LiveViewConstant.SELECT_CHANNELS_REQUEST_CODE, while the
     * result codes 666 and 888 here differ from live view's 222 and 444.
     */
    public static final int REQUEST_SELECT_CHANNELS = 111;
    public static final int SELECT_CHANNELS_RESULT_CODE = 666;
    public static final int SELECT_SINGLE_CHANNEL_RESULT_CODE = 888;
    public static final int CONVERT_CUSTOM_QUALITY_REQUEST_CODE = 999;

    public static final String CONVERT_STREAM_CONFIG_CHANGED = "convert_stream_type_changed";

    public static final String CONVERT_DEVICE_DB_ID = "convert_device_db_id";
    public static final String CONVERT_CHANNEL_ID = "convert_channel_id";
    public static final String CONVERT_CHANNEL_TYPE = "convert_channel_type";
    public static final String CONVERT_SHOW_CHANNEL_COMPRESS= "convert_show_channel_compress";

    public static final int PLAYBACK_MOVE_BACK_TIME = 5000;
    public static final long RESUME_PLAYBACK_TIME = 5000;

    public static final float ASPECT_RATIO = 0.923f;
}
