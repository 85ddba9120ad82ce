/*
 * Codes, keys and web addresses for the account screens: region selectors, request codes 10 to 13
 * for login, register, forgotten password and SMS check, a result code, user types and encryption
 * flags.
 */
package com.ge.iVMS.base.constant;

public class EZVIZConstant {
    public static final int EZVIZ_CHINA = 0;
    public static final int EZVIZ_INTER = 1;
    public static final String EZVIZ_WEB_ADDRESS = "https://i.ys7.com";
    public static final String EZVIZ_ADROAD_WEB_ADDRESS = "https://i.ezviz7.com";
    public static final String EZVIZ_TYPE = "TYPE";
    public static final String EZ_FORFET_PWD = "EZVIZ_FORFET_PWD";
    public static final String EZ_REGISTER = "EZVIZ_REGISTER";
    public static final String EZVIZ_ACCOUNT = "Account";
    public static final int CANCLE_PASSWORD_TIME = 500;// 点击忘记密码到加载h5页面的延迟时间

    public static final int EZVIZ_REGISTER = 11;
    public static final int EZVIZ_LOGIN = 10;
    public static final int EZVIZ_FORFET_PWD = 12;
    public static final int EZVIZ_VERIFY_SMS = 13;

    public static final int EZVIZ_RESULT_OK = 2;

    /**
     * The only mutable field here: a static boolean shared across the process, false until some
     * code assigns it.
     */
    public static boolean isFirst;

    public static final int USER_TYPE_MAIN = 0;
    public static final int USER_TYPE_ENTERPRISE = 1;    // 团队
    public static final int USER_TYPE_SUB = 2;

    public static final int DEFAULT_ERROR_CODE = -1;


    public static final int EZVIZ_ENCRYPT_DISABLE = 0;
    public static final int EZVIZ_ENCRYPT_ENABLE  = 1;


}
