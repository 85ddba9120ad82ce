/*
 * Shared constants for cloud push messages: action strings and keys for the Firebase token and
 * registration errors, alarm type names each paired with an int code, keys for passing a
 * notification's details, and status codes, timeouts and DDNS operation codes. Nothing here runs;
 * callers compare incoming strings against these names and store or switch on the int codes, so
 * both halves of each pair must stay in step.
 */
package com.ge.iVMS.base.constant;

public class CloudMessageConstant {
    /**
     * The ACTION strings use Android's dotted intent-action form and must match exactly wherever
     * they are sent and filtered for.
     */
    public static final String FIREBASE_TOKEN_ACTION = "com.ge.iVMS.firebase.token";
    public static final String FIREBASE_TOKEN_KEY = "firebase_token_key";
    public static final String CLOUD_INFO_ERROR = "get_registerid_error";
	public static final String CLOUD_INFO_ACTION = "com.ge.iVMS.cloudmessage.ERROR_INFO";
    public static final String CLOUD_ACCOUNT_MISSING = "ACCOUNT_MISSING";
    /**
     * 云报警消息类型
     */
    public static final String ALARM_TYPE_VMD = "vmd";
    /**
     * Each alarm type string below has a matching _VALUE int, and all the ints are distinct, so a
     * type maps to one code and back; matching with equals is case-sensitive, so mixed-case names
     * such as faceCapture, accessApproval and newVersionAvailable must be kept exactly as written.
     */
    public static final int ALARM_TYPE_VMD_VALUE = 0;
    public static final String ALARM_TYPE_IO = "io";
    public static final int ALARM_TYPE_IO_VALUE = 1;
    public static final String ALARM_TYPE_VIDEOLOSS = "videoloss";
    public static final int ALARM_TYPE_VIDEOLOSS_VALUE = 2;
    public static final String ALARM_TYPE_SHELTERALARM = "shelteralarm";
    public static final int ALARM_TYPE_SHELTERALARM_VALUE = 3;
    public static final String ALARM_TYPE_FACE_DETECTION = "facedetection";
    public static final int ALARM_TYPE_FACE_DETECTION_VALUE = 4;
    public static final String ALARM_TYPE_DEFOCUS = "defocus";
    public static final int ALARM_TYPE_DEFOCUS_VALUE = 5;
    public static final String ALARM_TYPE_AUDIO_EXCEPTION = "audioexception";
    public static final int ALARM_TYPE_AUDIO_EXCEPTION_VALUIE = 6;
    public static final String ALARM_TYPE_SCENE_CHANGED = "scenechangedetection";
    public static final int ALARM_TYPE_SCENE_CHANGED_VALUE = 7;
    public static final String ALARM_TYPE_FIELD_DETECTION = "fielddetection";
    public static final int ALARM_TYPE_FIELD_DETECTION_VALUE = 8;
    public static final String ALARM_TYPE_LINE_DETECTION = "linedetection";
    public static final int ALARM_TYPE_LINE_DETECTION_VALUE = 9;
    public static final String ALARM_TYPE_TAMPERDETECTION = "tamperdetection";

    
    
    
    public static final String ALARM_TYPE_PIR = "pir";
    public static final int ALARM_TYPE_PIR_VALUE = 10;
    /**
     * Every type in this block starts with oh-, and the fourteen lettered ones also start with
     * oh-alarm, so only an exact comparison keeps oh-alarm-ba apart from oh-alarm; a prefix test
     * would merge them.
     */
    public static final String ALARM_TYPE_OH_HEARTBEAT = "oh-heartbeat";
    public static final int ALARM_TYPE_OH_HEARTBEAT_VALUE = 11;
    public static final String ALARM_TYPE_OH_ARMING = "oh-arming";
    public static final int ALARM_TYPE_OH_ARMING_VALUE = 12;
    public static final String ALARM_TYPE_OH_ALARM = "oh-alarm";
    public static final int ALARM_TYPE_OH_ALARM_VALUE = 13;
    public static final String ALARM_TYPE_OH_ALARM_BA = "oh-alarm-ba"; // 主面板被拆的报警
    public static final int ALARM_TYPE_OH_ALARM_BA_VALUE = 14;
    public static final String ALARM_TYPE_OH_ALARM_EA = "oh-alarm-ea"; // 外部有电源的报警
    public static final int ALARM_TYPE_OH_ALARM_EA_VALUE = 15;
    public static final String ALARM_TYPE_OH_ALARM_FA = "oh-alarm-fa"; //外部电源毁坏的报警（电源坏了）
    public static final int ALARM_TYPE_OH_ALARM_FA_VALUE = 16;
    public static final String ALARM_TYPE_OH_ALARM_GA = "oh-alarm-ga"; //温度变化较大
    public static final int ALARM_TYPE_OH_ALARM_GA_VALUE = 17;
    public static final String ALARM_TYPE_OH_ALARM_HA = "oh-alarm-ha"; //温度高于报警阀值
    public static final int ALARM_TYPE_OH_ALARM_HA_VALUE = 18;
    public static final String ALARM_TYPE_OH_ALARM_JA = "oh-alarm-ja";  //温度低于报警阀值
    public static final int ALARM_TYPE_OH_ALARM_JA_VALUE = 19;
    public static final String ALARM_TYPE_OH_ALARM_KA = "oh-alarm-ka"; //无线信号强度低
    public static final int ALARM_TYPE_OH_ALARM_KA_VALUE = 20;
    public static final String ALARM_TYPE_OH_ALARM_MA = "oh-alarm-ma"; //无线信号丢失
    public static final int ALARM_TYPE_OH_ALARM_MA_VALUE = 21;
    public static final String ALARM_TYPE_OH_ALARM_PA = "oh-alarm-pa";   //开锁
    public static final int ALARM_TYPE_OH_ALARM_PA_VALUE = 22;
    public static final String ALARM_TYPE_OH_ALARM_QA = "oh-alarm-qa";  //毒气气体检测器检测到浓度过高气体，警报器报警。
    public static final int ALARM_TYPE_OH_ALARM_QA_VALUE = 23;
    public static final String ALARM_TYPE_OH_ALARM_TA = "oh-alarm-ta";  //产品检测到一氧化碳含量过高，报警
    public static final int ALARM_TYPE_OH_ALARM_TA_VALUE = 24;
    public static final String ALARM_TYPE_OH_ALARM_UA = "oh-alarm-ua";  //门磁信号
    public static final int ALARM_TYPE_OH_ALARM_UA_VALUE = 25;
    public static final String ALARM_TYPE_OH_ALARM_WA = "oh-alarm-wa";  //有烟，产品发出报警，※烟雾报警器
    public static final int ALARM_TYPE_OH_ALARM_WA_VALUE = 26;
    public static final String ALARM_TYPE_OH_ALARM_ZA = "oh-alarm-za";  //  红外感应 //窗磁信号
    public static final int ALARM_TYPE_OH_ALARM_ZA_VALUE = 27;
    public static final String ALARM_TYPE_REGION_ENTRANCE = "regionentrance";
    public static final int ALARM_TYPE_REGION_ENTRANCE_VALUE = 28;
    public static final String ALARM_TYPE_REGION_EXIT = "regionexiting";
    public static final int ALARM_TYPE_REGION_EXIT_VALUE = 29;
    public static final String ALARM_TYPE_OBJECT_LEFT = "objectleftdetection";
    public static final int ALARM_TYPE_OBJECT_LEFT_VALUE = 30;
    public static final String ALARM_TYPE_OBJECT_UNATTEND_BAGGAGE = "unattendedbaggage";
    public static final int ALARM_TYPE_OBJECT_UNATTEND_BAGGAGE_VALUE = 31;
    public static final String ALARM_TYPE_OBJECT_TAKE = "objecttakedetection";
    public static final int ALARM_TYPE_OBJECT_TAKE_VALUE = 32;
    public static final String ALARM_TYPE_OBJECT_ATTEND_BAGGAGE = "attendedbaggage";
    public static final int ALARM_TYPE_OBJECT_ATTEND_BAGGAGE_VALUE = 33;
    public static final String ALARM_TYPE_FIREDETECTION = "firedetection";
    public static final int ALARM_TYPE_FIREDETECTION_VALUE = 34;
    public static final String ALARM_TYPE_FACECAPTURE = "faceCapture";
    public static final int ALARM_TYPE_FACECAPTURE_VALUE = 35;
    public static final String ALARM_TYPE_SHIPDETECTION = "shipdetection";
    public static final int ALARM_TYPE_SHIPDETECTION_VALUE = 37;
    public static final String ALARM_TYPE_PREWARNTEMPERATURE = "prewarntemperature";
    public static final int ALARM_TYPE_PREWARNTEMPERATURE_VALUE = 38;
    public static final String ALARM_TYPE_TEMPERATUREALARM = "temperaturealarm";
    public static final int ALARM_TYPE_TEMPERATUREALARM_VALUE = 39;
    public static final String ALARM_TYPE_DIFFTEMPERATUREALARM = "difftemperaturealarm"; //  温差报警
    public static final int ALARM_TYPE_DIFFTEMPERATUREALARM_VALUE = 40;

    public static final String ALARM_TYPE_ACCESSAPPROVAL = "accessApproval";
    public static final int ALARM_TYPE_ACCESSAPPROVAL_VALUE = 41;

    public static final String ALARM_TYPE_NEWFIRMWAREAVAILABLE = "newVersionAvailable"; // 有新版本需要升级
    public static final int ALARM_TYPE_NEWFIRMWAREAVAILABLE_VALUE = 42;

    /**
     * KEY_MESSAGE and KEY_EXT hold the same text as NOTIFICATION_TYPE and NOTIFICATION_EXT, so a
     * lookup through either pair reads the same entry.
     */
    public static String KEY_COLLAPSE_KEY = "collapse_key";
    public static String KEY_MESSAGE = "message";
    public static String KEY_FROM = "from";
    public static String KEY_EXT = "ext";
    public static final int MSG_COUNT_MAX = 1000;
    public static final String MSG_TIME_KEY = "msg_time_key";

    /**
     * 推送相关
     */
    public static final String IS_FROM_NOTIFICATION = "is_from_notification";
    public static final String IS_REMOTE_ACCESS = "is_remote_access";

    /**
     * These equal DeviceConstant's CLOUD_MESSAGE_CLOSE and CLOUD_MESSAGE_OPEN, 0 and 1, so a
     * stored switch value can be tested against either set.
     */
    public static final int CLOUDMESSAGE_CLOSE = 0;
    public static final int CLOUDMESSAGE_OPEN = 1;

    /**
     * NOTIFICATION_TYPE is the key "message", not a type name, and NOTIFICATION_ID is "id", which
     * differs from CLOUDMESSAGE_INFO_ID below; using one in place of the other reads a different
     * entry.
     */
    public static final String NOTIFICATION_API_KEY = "key";
    public static final String NOTIFICATION_ID = "id";
    public static final String NOTIFICATION_TYPE = "message";
    public static final String NOTIFICATION_EXT = "ext";

    public static final String NOTIFICATION_ACTION = "com.ge.iVMS.app.receiver.CloudMessageReceiver";
    public static final String SENDER_ID = "YOUR_SENDER_ID";//发送者id

    /**
     * Every CLOUDMESSAGE_INFO_ key starts with notification_ and has its own suffix, which keeps
     * them apart from the short NOTIFICATION_ keys above if both sets go into one container.
     */
    public static final String CLOUDMESSAGE_INFO_MESSAGE_TYPE = "notification_message_type";
    public static final String CLOUDMESSAGE_INFO_DEVICE_SERIAL = "notification_device_serial";
    public static final String CLOUDMESSAGE_INFO_CHANNEL_NAME = "notification_channel_name";
    public static final String CLOUDMESSAGE_INFO_CHANNEL_NUMBER = "notification_channel_number";
    public static final String CLOUDMESSAGE_INFO_MESSAGE_APP_TIME = "notification_message_app_time";
    public static final String CLOUDMESSAGE_INFO_MESSAGE_DEVICE_TIME = "notification_message_device_time";
    public static final String CLOUDMESSAGE_INFO_ID = "notification_id";
    public static final String CLOUDMESSAGE_INFO_MESSAGE_TYPE_INDEX = "notification_message_type_index";
    public static final String CLOUDMESSAGE_INFO_ZOOM = "notification_zoom";
    public static final String CLOUDMESSAGE_INFO_PANELNAME = "notification_panel_name";
    public static final String CLOUDMESSAGE_INFO_DEVICE_NAME = "notification_device_name";
    public static final String CLOUDMESSAGE_INFO_VERSION = "notification_version";
    public static final String CLOUDMESSAGE_INFO_ALARM_OUTPUT_NUMBER = "notification_alarm_output_number";


    /**
     * 报警服务端口
     */
    public static final int ALARM_SERVICE_PORT = 7200;
    /**
     * 消息子类型
     */
    public static final int MSG_SUB_TYPE_HUMAN = 0;
    public static final int MSG_SUB_TYPE_VEHICLE = 1;



    /**
     * 报警消息发送间隔
     */
    public static final int ALARM_INTERVAL = 30; //单位s

    /**
     * Both success markers are Strings, so "1" is matched with string equality and is not the int
     * EXCEPTION_VALUE_LEADER_RESPONSE_SUCCESS, which is also 1.
     */
    public static final String PUSH_VALUE_SUCCESS = "1";
    public static final String PUSH_STRING_SUCCESS = "SUCCESS";

    public static final int EXCEPTION_VALUE_LEADER_RESPONSE_SUCCESS = 1;

    /**
     * Error codes are kept as numeric text, "100" and "101", and are compared as strings rather
     * than numbers.
     */
    public static final String EXCEPTION_STRING_PARAMETER_ERROR = "100";
    public static final String EXCEPTION_STRING_INTERNAL_ERROR = "101";

    /**
     * DDNS状态值
     */
    public static final int GCM_SERVICE_CHANGE_TO_UTC = 27;
    public static final int DELETE_ALL_DEVICE_TO_DDNS = 3;
    public static final int DELETE_DEVICE_TO_DDNS = 2;
    public static final int ADD_DEVICE_TO_DDNS = 1;
    /**
     * 超时处理
     */
    public static final int TIMEOUT_PUSH = 10000;
    public static final int TIMEOUT_DDNS = 10000;

    public final static String IS_NEW_VERSION_AVAILABLE = "is_new_version_available";
    public final static String DEVICE_SERIAL_KEY = "device_serial_key";

    public static final String XMPP_RESOURCE_NAME = "HIK";
}
