/*
 * Numeric codes for local channel types and for main versus sub stream selection.
 */
package com.ge.iVMS.business.component.play.util;

public class PCDeviceConstant {
    // 本地通道定义
    public static final int LOCAL_CHANNEL_TYPE_ANALOG = 1; // 模拟通道
    public static final int LOCAL_CHANNEL_TYPE_DIGIT = 0; // 数字通道
    public static final int LOCAL_CHANNEL_TYPE_ZERO = 3; // 零通道

    public static final int MAINSTREAM = 0;// 主码流
    public static final int SUBSTREAM = 1;// 子码流
}
