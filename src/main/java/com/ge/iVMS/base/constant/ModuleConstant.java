/*
 * Build-time switches and defaults that turn app modules on or off and pick fixed modes. The
 * static final primitive and String fields are compile-time constants that Java inlines into the
 * code that uses them, so changing one means recompiling those users. OPEN_CONFIG_SERVICE and
 * RUNTIME_CHECK_PERMISSION are not final and can be reassigned at runtime.
 * EZVIZ_HAS_CHINESE_SERVER is ANDed with false, so it is false whatever EZVIZ_CLOUD holds.
 * LocalConfigConstant.VERSION_FORMAT embeds SYSTEMCONFIG_BUILD_DATE.
 */
package com.ge.iVMS.base.constant;

/**
 * 加载各个模块的常量：主要定义模块的开关类参数，如是否使用硬解码
 */
public class ModuleConstant {

    //--- System Configuration
    /**
     * 是否开启新功能
     */
    public static final boolean SYSTEMCONFIG_NEW_FUNCTION = false;
    /**
     * 是否开启帮助功能
     */
    public static final boolean SYSTEMCONFIG_HELP = true;
    /**
     * 是否开启反馈功能
     */
    public static final boolean SYSTEMCONFIG_FEEDBACK = true;
    /**
     * 是否开启硬解码
     */
    public static final boolean SYSTEMCONFIG_HARDDECODE = false;
    /**
     * 构建日期
     */
    public static final String SYSTEMCONFIG_BUILD_DATE = "20240603";


    //------ Devices:

    /**
     * 默认设备的注册方式：DDNS
     */
    public static final DeviceConstant.REG_MODE_TYPE_ENUM DEVICES_DEFAULT_MODE_TYPE = DeviceConstant.REG_MODE_TYPE_ENUM.DDNS;
    /**
     * 默认设备信息：
     */
    public static final boolean DEVICES_DEFAULT_DEMO = false;
    /**
     * 是否扫描WiFi信息
     */
    public static final boolean DEVICES_SCAN_WIFI = true;


    //----- Live View:

    public static final boolean LIVEVIEW_AUTO_QUALITY_CHANGED = true;
    /**
     * 是否开启配置服务
     */
    public static boolean OPEN_CONFIG_SERVICE = false;

    //----- Ezviz云平台：
    /**
     * 是否使用Ezviz云平台
     */
    public static final boolean EZVIZ_CLOUD = false;
    // 该开关为true的前提是EZVIZ_CLOUD = true
    public static final boolean EZVIZ_HAS_CHINESE_SERVER = EZVIZ_CLOUD && false;


    //------ Cloud Message：
    /**
     * 是否启用云消息推送
     */
    public static final boolean CLOUDMESSAGE = true;

    /**
     * 运行时检查系统权限
     */
    public static boolean RUNTIME_CHECK_PERMISSION = true;

    /**
     * 加载新功能相关：
     */
    public static final boolean LOADING_NEW_FUNCTION = false;

    //------ Key protect
    public enum KeyProtectEnum {
        /**
         * Nine variants; KEY_PROTECT_ENUM below is the only field that picks one.
         */
        DEFAULT, NORMAL, BULE, GREEN, OEM3, BULE_AND_NORMAL, GREEN_AND_NORMAL, BLUE_BLACK_AND_NORMAL, OEM3_AND_NORMAL
    }

    /**
     * Fixed at NORMAL and final, so the choice is made at build time.
     */
    public static final KeyProtectEnum KEY_PROTECT_ENUM = KeyProtectEnum.NORMAL;

    //------ DDNS server type
    public static final HikOnlineConstant.DDNS_TYPE_ENUM DDNS_TYPE = HikOnlineConstant.DDNS_TYPE_ENUM.HIK_ONLINE_DDNS;
}
