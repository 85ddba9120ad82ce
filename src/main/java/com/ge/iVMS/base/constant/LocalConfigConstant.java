/*
 * Constants for the local settings screens: port bounds, flag keys, password modes and Wi-Fi
 * encryption labels. The order of the label array is tied to an enum.
 */
package com.ge.iVMS.base.constant;

public class LocalConfigConstant {
    /**
     * 65535 is the largest 16-bit port number.
     */
    public static final int MAX_PORT = 65535;
    public static final int MIN_PORT = 1;
    public static final int SADP_MIN_PORT = 2000;
    public static final int MIN_DELAY_TIME = 1000;

    public static final String IS_FROM_LOADING_ACTIVITY = "IS_FROM_LOADING_ACTIVITY";

    public static final String IS_FROM_VERIFY = "IS_FROM_VERIFY";

    public static final String IS_FROM_ABOUT = "IS_FROM_ABOUT";

    /**
     * 密码加密方式
     */
    public static final String[] PASSWORD_ENCRYPTION_TYPE = new String[]{"WEP", "WPA/WPA2", "NONE"};

    /**
     * The declaration order matches PASSWORD_ENCRYPTION_TYPE, so ordinal() indexes that array:
     * WPA.ordinal() is 1, which gives "WPA/WPA2". Both must stay in the same order.
     */
    public enum PASSWORD_ENCRYPTION_TYPE_INDEX {
        WEP,
        WPA,
        NONE
    }

    public static final String PROTOCOL_TYPE_WEP = "WEP";
    public static final String PROTOCOL_TYPE_WPA = "WPA/WPA2";
    public static final String PROTOCOL_TYPE_NONE = "NONE";
    /**
     * The build-date constant is joined in at compile time, and the single %s takes the version.
     * For example, formatting with "2.0" gives "Version 2.0(Build" followed by the date and ")".
     */
    public static final String VERSION_FORMAT = "Version %s(Build" + ModuleConstant.SYSTEMCONFIG_BUILD_DATE + ")";

    // 判断是修改密码 创建密码还是清除密码
    public enum PASSWORD_MODE {
        CREATE, MODIFY, CLEAR
    }

    public static final String PASSWORD_CONFIG_ACTIVITY_ITENT_KEY = "password_mode";
    public static final String EMAIL_SUPPORT = "appfeedback@mail.example";
    public static final String EMAIL_400 = "appfeedback@mail.example";

}
