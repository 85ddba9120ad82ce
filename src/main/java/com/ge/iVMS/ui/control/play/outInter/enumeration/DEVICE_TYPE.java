package com.ge.iVMS.ui.control.play.outInter.enumeration;

/**
 * @file   DEVICE_TYPE.java
 * @brief  设备类型
 */

public enum DEVICE_TYPE {
    /**
     * 本地设备
     */
    DEVICE_LOCAL,
    /**
     * 私有cloud设备
     */
    DEVICE_ULTRA,
    /**
     * 公有cloud设备
     */
    DEVICE_CLOUD,
    /**
     * 设备下的单个的通道: 本地
     */
    DEVICE_LOCAL_SINGLE_CHANNEL,
    /**
     * 设备下的单个的通道: 公有cloud设备
     */
    DEVICE_CLOUD_SINGLE_CHANNEL,
    /**
     * 设备下的单个的通道: 私有cloud设备
     */
    DEVICE_ULTRA_SINGLE_CHANNEL,
}
