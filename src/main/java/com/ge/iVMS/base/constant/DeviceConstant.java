/*
 * Constants for adding, viewing and editing devices: a date format, scan request codes, field
 * length limits, device and action codes, activation status scales, demo settings and registration
 * modes. REG_MODE_TYPE_ENUM ties each private registration-mode int to its display string, and
 * getMode turns a stored int back into the enum.
 */
package com.ge.iVMS.base.constant;

import android.annotation.SuppressLint;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class DeviceConstant {
    /**
     * One formatter shared by all callers, pattern year-month-day with a 0-23 hour; its locale is
     * read once from Locale.getDefault() when the class loads, so a later locale change does not
     * affect it.
     */
    @SuppressLint("SimpleDateFormat")
    public static final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss",Locale.getDefault());
    /**
     * In decimal, 0x01 is 1 and 0x194 is 404.
     */
    public static final int REQUEST_CODE_SCAN_RESULT = 0x01;
    public static final int SCAN_DEVICE_QRCODE_FROM_DCIM = 0x194;
    public static final String SCAN_TWO_DIMENSIONS = "scan_device_info";
    public static final String SCAN_DEVICE_QRCODE_TYPE = "scan_device_qrcode_type";
    public static final String SCAN_UTC_DEVICE_SID_CODE = "SCAN_UTC_DEVICE_SID_CODE";
    public static final String SCAN_UTC_DEVICE_SCI_CODE = "SCAN_UTC_DEVICE_SCI_CODE";

    /**
     * Separate from ChannelListConstant.MAX_FAVORITE_COUNT, which holds the same 32; changing one
     * does not change the other.
     */
    public static final int MAX_FAVORITE_COUNT = 32;
    /** 最多添加的本地设备数量 */
    public static final int MAX_LOCAL_DEVICE_COUNT = 256;
    
    public static final int DEFAULT_CHANNEL_NUMBER = 1;
    /**
     * 非本地设备的收藏夹名字
     */
    public static final String EMPTY_STRING = " ";
    public static final int FAVORITE_NAME_MAX = 32;
    
    /** 设备工作模式 */
    public static final int STATE_VIEW = 0;
    public static final int STATE_EDIT = 1;
    
    /** 布局XML中控件的Tag */
    public static final String DEVICE_ITEM_NAME = "device_item_name";
    public static final String DEVICE_ITEM_DEVICE_ID = "device_item_device_id";
    public static final String DEVICE_ITEM_CHANNAL_COUNT = "device_item_channal_count";
    
    public static final String DEVICE_ACTION_KEY = "device_action_key"; // 设备操作的类型，添加（保存并取流）、编辑、查看
    
    /** 定时器的超时时间 */
    public static final long DEVICE_TIMING_TIMEOUT= 10*60*1000;
    
    /** 设备操作选择 */
    public static final int DEVICE_ACTION_ADD = 0;
    public static final int DEVICE_ACTION_VIEW = 1;
    public static final int DEVICE_ACTION_EDIT = 2;
    public static final int DEVICE_ACTION_SAVE = 3;





    /** 根据设备编号添加设备时，需设置的设备用户名的最大长度 */
    public static final int DEVICE_USERNAME_MAX = 32;
    /** 根据设备编号添加设备时，需设置的设备密码最大长度 */
    public static final int DEVICE_PASSWORD_MAX = 16;
    public static final int DDNS_IDENTIFY_MAX = 64;
    public static final int DDNS_ADDR_MAX = 128;
    public static final int DEVICE_NAME_MAX = 32;
    public static final int DEVICE_ADDR_MAX = 128;

    public static final String DEFAULT_USERNAME = "";
    public static final String DEFAULT_USERNAME_NOTICE = "admin";
    public static final String DEFAULT_PASSWORD = "";
    public static final String DEFAULT_PASSWORD_NOTICE = "12345";
    public static final int DEFAULT_PORT_IP_DOMAIN = 8000;
    public static final int DEFAULT_PORT_IPSERVER = 8000;


    /** 设备添加的状态：0表示添加成功,-1表示添加失败 */
    public static final int DEVICE_ADD_STATUS_SUCC = 0;
    public static final int DEVICE_ADD_STATUS_FAIL = -1;

    public enum DDNS_DEVICE_SERVER_STATUS
    {
        NORMAL, UN_EXIST, OFFLINE, NOT_IN_CURRENT_AREA
    }

    public static final String DEVICE_ADD_RESULT_KEY_STATUS = "device_add_status";
    public static final String ACTIVITY_RESULT_KEY_ACTIVATE_STATUS = "activate_status";

    /** 设备激活的状态：0表示激活成功,1表示已激活,其他表示激活失败 */
    public static final int ACTIVATE_STATUS_SUCC = 0;
    public static final int ACTIVATE_STATUS_ALREADY = 1;

    /** 设备激活的状态：-1表示未知,0表示未激活,1表示已经激活 */
    public static final int ACTIVATE_STATUS_TYPE_UNKNOW = -1;
    public static final int ACTIVITY_REQUEST_CODE_MODIFY_PWD = 2;
    public static final int ACTIVATE_STATUS_TYPE_NOT = 0;
    public static final int ACTIVATE_STATUS_TYPE_ACTIVATED = 1;
    public static final int CHANGE_DEMO_VERSION = 11;

    public static final String IS_FROM_WIFI_CONFIG_KEY = "from_wifi_config_key";
    public static final String IS_FROM_SADP_KEY = "from_sadp_key";

    /** 设备类型 */
    public static final int DEVICE_TYPE_LOCAL = 0;
    public static final int DEVICE_TYPE_EZVIZ = 1;
    public static final int DEVICE_TYPE_5200 = 2;
    public static final int DEVICE_TYPE_UTC = 3;
    
    public static final String DEMO_IP = "203.0.113.5";
    public static final int DEMO_PORT = 8800;
    public static final String DEMO_NAME = "Hangzhou, China";
    public static final String DEMO_USERNAME = "guest";
    public static final String DEMO_PASSWORD = "DEMO_PASSWORD_PLACEHOLDER";

    public static final String OLD_DEMO_IP = "203.0.113.18";
    public static final int OLD_DEMO_PORT = 8800;
    public static final String OLD_HiDDNS_ADDRESS = "www.hik-online.com";

    /** 码率单位及括号 */
    public static final String BITRATE_UNIT = "K";
    public static final String BRACKETS_LEFT = "(";
    public static final String BRACKETS_RIGHT = ")";
    
    /** EZVIZ和IP Channel的字符串代替 */
    public static final String EZVIZ = "EZVIZ";
    public static final String IP_CHANNEL = "IP";
    /** 当取不到设备名称时使用 */
    public static final String DEMO = "Device";
    /** 当设备名为"Device"精确匹配时区别于Local Device */
    public static final String LOCAL_DEVICE = "local_device";
    public static final String UTC_DEVICE = "UTC_DEVICE";

    /** 云消息中开启关闭 */
    public static final int CLOUD_MESSAGE_CLOSE = 0;
    public static final int CLOUD_MESSAGE_OPEN = 1;
    
    /** 通道未启用 */
    public static final int CHANNEL_UNENABLE = 0;
    /** 开始添加通道的值 */
    public static final int DEFAULT_CHANNEL_COUNT = 0;

    /** 注册模式：0表示ezDDNS,1表示IP/Domain,2表示IPServer,3表示UTC */
    private static final int REG_MODE_EASY_DDNS = 0;
    private static final String REG_EASY_DDNS = "ezDDNS";
    private static final int REG_MODE_IPSERVER = 2;
    private static final String REG_IPSERVER = "UltraSync";
    private static final int REG_MODE_IP_DOMAIN = 1;
    private static final String REG_IP_DOMAIN = "IP/Domain";
    private static final int REG_MODE_UTC = 3;
    private static final String REG_UTC = "Mac";

    public static final String IS_LOCAL_DELETE_LIST = "isLocalDeleteList";
    public static final String IS_FROM_BATCH_DELETE_FLAG = "isFromBatchDelete";

    public enum REG_MODE_TYPE_ENUM {
        DDNS(REG_MODE_EASY_DDNS, REG_EASY_DDNS),
        IP_DOMAIN(REG_MODE_IP_DOMAIN,REG_IP_DOMAIN),
        IPSERVER(REG_MODE_IPSERVER,REG_IPSERVER),
        UTC(REG_MODE_UTC,REG_UTC);
        
        private REG_MODE_TYPE_ENUM(int modeValue, String modeStr) {
            this.mModeValue = modeValue;
            this.mModeStr = modeStr;
        }
        
        private int mModeValue = 0;
        private String mModeStr = "";
        
        public int getModeValue() {
            return this.mModeValue;
        }
        
        public String getModeStr() {
            return this.mModeStr;
        }
        
        /**
         * Maps a stored int back to its mode, e.g. 2 gives IPSERVER with its display string;
         * values outside 0-3, such as -1 or 4, fall to default and return null, so callers must
         * check for null.
         */
        public static REG_MODE_TYPE_ENUM getMode(int value) {
            switch (value) {
                case REG_MODE_EASY_DDNS:
                    return DDNS;
                case REG_MODE_IP_DOMAIN:
                    return IP_DOMAIN;
                case REG_MODE_IPSERVER:
                    return IPSERVER;
                case REG_MODE_UTC:
                    return UTC;
                default:
                    break;
            }
            return null;
        }
    }
}
