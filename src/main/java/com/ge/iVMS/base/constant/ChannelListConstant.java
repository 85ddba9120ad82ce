/*
 * Limits, string keys and enums for the channel list screens: caps on selected channels for live
 * view and playback, keys for the play type and selected window, and the kinds of groups and rows
 * the list shows.
 */
package com.ge.iVMS.base.constant;

public class ChannelListConstant {

    /** 每个页面最多能选取的通道数量 */
    public static final int MAX_SELECTED_COUNT = 32;
    /** 回放模式下，能选中的最多通道数量 */
    public static final int MAX_SELECTED_PLAYBACK_COUNT = 4;
    /** 最多添加的收藏项 */
    public static final int MAX_FAVORITE_COUNT = 32;
    /** 播放类型 根据播放类型去判断三个页面的显示或隐藏 */
    public static final String PLAY_TYPE = "play_type";
    /** 选中窗口的索引 */
    public static final String SELECTED_WINDOW_SERIAL = "selected_window_serial";

    public enum GROUPTYPE
    {
        FAVORITE,
        DEVICE_LOCAL,
        DEVICE_EZVIZ,
        PLAY_BACK_START_TIME,
        PLAY_BACK_END_TIME,
    }
    
    /** adapter中的item类型 */
    public enum ITEM_ENUM
    {
        /**
         * ITEM_ENUM holds every GROUPTYPE name plus channel and favourite-entry rows, but as
         * separate enums their ordinals differ, e.g. DEVICE_LOCAL is 1 in GROUPTYPE and 4 here.
         */
        PLAY_BACK_START_TIME,PLAY_BACK_END_TIME,
        DEVICE_EZVIZ,CHANNEL_EZVIZ, // 此部分用于EZVIZ相关
        DEVICE_LOCAL,FAVORITE,CHANNEL_LOCAL,FAVORITE_ITEM // 此部分用于本地或者UTC相关，FAVORITE_ITEM为最下部的选项列表
    }
}
