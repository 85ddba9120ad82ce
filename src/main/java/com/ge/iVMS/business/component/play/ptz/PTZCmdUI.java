/*
 * Integer ids for pan-tilt actions: eight directions, zoom, focus, iris, light, wiper, auto, fan,
 * heater and three preset operations. Across all entries the values 0 through 21 are each used
 * exactly once.
 */
package com.ge.iVMS.business.component.play.ptz;

/**
 * 云台操作常量
 */
public class PTZCmdUI {

    public static final int CUSTOM_CMD_UP               =  1;           // 云台向上
    public static final int CUSTOM_CMD_DOWN             =  2;           // 云台向下
    public static final int CUSTOM_CMD_LEFT             =  3;           // 云台向左
    public static final int CUSTOM_CMD_RIGHT            =  4;           // 云台向右
    public static final int CUSTOM_CMD_UP_LEFT          =  5;           // 云台左上
    public static final int CUSTOM_CMD_DOWN_LEFT        =  6;           // 云台左下
    public static final int CUSTOM_CMD_UP_RIGHT         =  7;           // 云台右上
    public static final int CUSTOM_CMD_DOWN_RIGHT       =  8;           // 云台右下
    public static final int CUSTOM_CMD_ZOOM_IN          =  9;           // 镜头放大
    public static final int CUSTOM_CMD_ZOOM_OUT         =  10;      // 镜头缩小
    public static final int CUSTOM_CMD_FOCUS_NEAR       =  11;    // 镜头聚焦近
    public static final int CUSTOM_CMD_FOCUS_FAR        =  12;     // 镜头聚焦远
    public static final int CUSTOM_CMD_IRIS_UP          =  13;   // 光圈放大
    public static final int CUSTOM_CMD_IRIS_DOWN        =  14;  // 光圈缩小
    public static final int CUSTOM_CMD_LIGHT_POWER      =  15;         // 灯光控制
    public static final int CUSTOM_CMD_WIPER_POWER      =  16;         // 雨刷控制

    /**
     * AUTO is 0, below the 1–16 movement and lens range, so a zero or unset id reads as auto.
     */
    public static final int CUSTOM_CMD_AUTO             =  0;           // 自动
    /**
     * The ids from 17 to 21 are declared out of numeric order, fan and heater taking 17–18 and the
     * presets 19–21. Any new id must avoid 0–21 to stay unique.
     */
    public static final int CUSTOM_CMD_CLE_PRESET       =  20;				// 清除预置点
    public static final int CUSTOM_CMD_GOTO_PRESET      =  21;				    // 回到指定预置点
    public static final int CUSTOM_CMD_FAN_POWER        =  17;					// 风扇
    public static final int CUSTOM_CMD_HEATER_POWER     =  18;				// 加热器
    public static final int CUSTOM_CMD_SET_PRESET       =  19;		// 设置预置点
}
