/*
 * Keeps the app's persistent settings in one private SharedPreferences file named by
 * PREFERENCE_FILE_STRING, through a lazily created singleton that needs init(Context) before any
 * instance method touches mContext. Getters read one key with a fixed default, and setters write
 * through an editor finished with apply, so writes reach disk asynchronously. The account
 * credentials and the configuration password pass through StringEncryptBusiness: AES-256 on save
 * and on read, with the update methods re-saving values found in their earlier stored form. It
 * also builds a device hardware code by MD5-hashing the serial, a device id and the CPU serial,
 * rejecting codes found in a fixed table and caching the result. Region, alarm and login address
 * methods substitute fixed hosts whenever ModuleConstant.OPEN_CONFIG_SERVICE is false.
 */
package com.ge.iVMS.app.preference;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.ge.iVMS.app.CustomApplication;
import com.ge.iVMS.base.CustomLog;
import com.ge.iVMS.base.Installation;
import com.ge.iVMS.base.StringUtil;
import com.ge.iVMS.base.constant.ModuleConstant;
import com.ge.iVMS.database.business.StringEncryptBusiness;
import com.ge.iVMS.entity.NotifyID;
import com.google.gson.Gson;
import com.hikvision.shipin7sdk.utils.MD5Util;
import com.hikvision.shipin7sdk.utils.Utils;

import hik.pm.tool.qrcode.util.LogUtil;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.util.ArrayList;

import org.apache.commons.lang3.StringUtils;

/**
 * One shared instance holds the Context given to init; the static members (key names, the code
 * table and the two static helpers) work without it.
 */
public class AppPreference {
    /**
     * Key under which getHardwareCode caches the code it computed, so the hashing work runs again
     * only when the cache is empty or matches the table.
     */
    private static final String HARDWARE_CODE = "hardware_code";

    private static String TAG = "AppPreference";
    /**
     * Every getter and setter in this class opens this same file in private mode, so all keys
     * below share one namespace and must stay distinct.
     */
    public static final String PREFERENCE_FILE_STRING = "system_config";

    // Version information
    public static final String PREFERENCE_CURRENT_VERSION_CODE = "current_version_code";
    /**
     * The three update keys are written together by saveVersionInfo, and the cancel flag is
     * written by saveUpdateCancelState and cleared by removeUpdateCancel.
     */
    public static final String PREFERENCE_UPDATE_VERSION_CODE = "update_version_code";
    public static final String PREFERENCE_UPDATE_VERSION = "update_version";
    public static final String PREFERENCE_UPDATE_RECENT_CHANGES = "update_recent_changes";
    public static final String PREFERENCE_UPDATE_CANCEL = "update_set_cancel";

    // Related configurations(previously saved)
    public static final String PREFERENCE_PASSWORD = "password";
    /**
     * After saveAccountInfo these two keys hold AES-256 ciphertext; before updateEZVIZAccount runs
     * they may hold the older form read by the getOld methods.
     */
    public static final String SP7_ACCOUNT_USENAME = "sp7_account_username";
    public static final String SP7_ACCOUNT_PASSWORD = "sp7_account_password";
    public static final String IS_SP7_ACCOUNT_AUTO_LOGIN = "is_sp7_account_auto_login";
    /**
     * Besides the language flag, whether this key exists at init decides isFirstRunningApp.
     */
    public static final String IS_LAST_LANGUAGE_CHINESE = "is_last_language_chinese";

    // Traffic statistics
    public static final String PREFERENCE_CURRENT_TIME = "current_time";
    /**
     * The six traffic counters and the time string are always written in one batch by
     * saveTrafficData and read back individually with a default of 0.
     */
    public static final String PREFERENCE_MOBILE_TODAY_TRAFFIC = "mobile_today_traffic";
    public static final String PREFERENCE_MOBILE_MONTH_TRAFFIC = "mobile_month_traffic";
    public static final String PREFERENCE_MOBILE_HISTORY_TRAFFIC = "mobile_history_traffic";
    public static final String PREFERENCE_WIFI_TODAY_TRAFFIC = "wifi_today_traffic";
    public static final String PREFERENCE_WIFI_MONTH_TRAFFIC = "wifi_month_traffic";
    public static final String PREFERENCE_WIFI_HISTORY_TRAFFIC = "wifi_history_traffic";

    /**
     * Read by getWindowMode with a default of 2 when nothing has been saved.
     */
    public static final String PREFERENCE_WINDOW_MODE = "window_mode";
    /**
     * The three guide keys default to true on read until a save method stores false.
     */
    public static final String PREFERENCE_GUIDE_CHECK_CHANNEL_FIRST = "check_channel";
    public static final String PREFERENCE_GUIDE_REALPLAY_FIRST = "real_play";
    public static final String PREFERENCE_GUIDE_START_LIVE_FIRST = "start_live";
    /**
     * Written only when non-empty, see saveGCMRegisterID.
     */
    public static final String GCM_REGISTER_ID = "gcmRegisterID";
    public static final String KEY_COUNTRY_VALUE = "country_value";
    public static final String KEY_REGION_DDNS_ADDR = "region_ddns_addr";
    public static final String KEY_REGION_ALARM_ADDR = "region_alarm_addr";
    public static final String KEY_LOGIN_DDNS_ADDR = "login_ddns_addr";
    public static final String KEY_NOTIFICATION_ID = "notification_id";
    /**
     * Holds the expiration timestamp given to saveGCMRegisterTime; reads return -1 when absent.
     */
    private static final String GCM_PROPERTY_ON_SERVER_EXPIRATION_TIME =
            "onServerExpirationTimeMs";
    /**
     * 1000 * 3600 * 24 * 6 = 518,400,000, which fits in an int, so the int multiplication
     * completes before widening to long without overflow.
     */
    public static final long GCM_REGISTRATION_EXPIRY_TIME_MS = 1000 * 3600 * 24 * 6; // 6 day
    /**
     * Flag written by saveCorrentAlarmSetStatus and read by isAlarmSetCorrent with a default of
     * false.
     */
    public static final String EKY_CORRECT_ALARM_SET_ABOUT_HIK_ONLINE = "corrent_alarm_set_about_hik_online";

    /**
     * Read by isHardDecodeFirst with a default of false.
     */
    public static final String PREFERENCE_HARD_DECODE = "hard_decode";

    /**
     * Captured once in init and not recomputed, so it keeps its value for the life of the instance
     * even after the language key is saved.
     */
    private boolean isFirstRunningApp = false;
    /**
     * Created on first getInstance call and reused afterwards.
     */
    private static AppPreference mInstance;
    /**
     * Null until init runs; every instance method that opens the preferences file dereferences it.
     */
    private Context mContext;

    /**
     * Key for the random string created once in init and read by getRandomStr.
     */
    private static final String RANDOM_STR = "random_str";

    /**
     * Holds the value generated in init only long enough for saveRandomStr to write it;
     * getRandomStr reads the stored copy, not this field.
     */
    private String mRandomStr;

    /**
     * Returns the shared instance, creating it on the first call; the caller still has to run init
     * before using preference methods.
     */
    public static AppPreference getInstance() {
        if (mInstance == null) {
            mInstance = new AppPreference();
        }

        return mInstance;
    }

    /**
     * Old Configuration Password
     */
    private String getOldConfigPassword() {
        // Returns the stored configuration password exactly as stored, with no decryption, or an
        // empty string when the key is absent.
        String enpassword = mContext.getSharedPreferences(PREFERENCE_FILE_STRING, Activity.MODE_PRIVATE).getString(
                PREFERENCE_PASSWORD, "");

        return enpassword;
    }

    /**
     * Historical account username
     */
    private String getOldLoginUsername() {
        // Returns the stored username as stored, without any decryption step, or an empty string
        // when the key is absent.
        String enpassword = mContext.getSharedPreferences(PREFERENCE_FILE_STRING, Activity.MODE_PRIVATE).getString(
                SP7_ACCOUNT_USENAME, "");

        return enpassword;
    }

    /**
     * Historical Password
     */
    private String getOldLoginPassword() {
        // Reads the stored password and decrypts it with 3DES, the form this key held before
        // saveAccountInfo switched it to AES-256.
        String enpassword = mContext.getSharedPreferences(PREFERENCE_FILE_STRING, Activity.MODE_PRIVATE).getString(
                SP7_ACCOUNT_PASSWORD, "");

        return StringEncryptBusiness.getInstance().decrypt3DES(enpassword);
    }

    /**
     * Have EZVIZ Account Saved
     */
    private boolean isSavedEZVIZAccount() {
        SharedPreferences sharedPreferences = mContext.getSharedPreferences(PREFERENCE_FILE_STRING, Activity
                .MODE_PRIVATE);

        // True if either credential key exists, so a lone username or lone password still triggers
        // the account update.
        if (sharedPreferences.contains(SP7_ACCOUNT_PASSWORD) || sharedPreferences.contains(SP7_ACCOUNT_USENAME)) {
            return true;
        }

        return false;
    }

    /**
     * Have Saved Configuration Password
     */
    private boolean isSavedConfigPassword() {
        SharedPreferences sharedPreferences = mContext.getSharedPreferences(PREFERENCE_FILE_STRING, Activity
                .MODE_PRIVATE);

        // Presence alone counts; an empty stored value still returns true.
        if (sharedPreferences.contains(PREFERENCE_PASSWORD)) {
            return true;
        }

        return false;
    }

    /**
     * Called only from init right after mRandomStr is generated, so it writes a freshly created
     * value.
     */
    private void saveRandomStr() {

        SharedPreferences myPreference = mContext.getSharedPreferences(PREFERENCE_FILE_STRING, Activity.MODE_PRIVATE);
        SharedPreferences.Editor myEditor = myPreference.edit();

        myEditor.putString(RANDOM_STR, mRandomStr);

        myEditor.apply();
    }

    /**
     * Must run before any other instance method, because they all open the preferences file
     * through mContext.
     */
    public void init(Context context) {
        this.mContext = context;
        SharedPreferences mySharePreferences = mContext.getSharedPreferences(PREFERENCE_FILE_STRING, Context.MODE_PRIVATE);

        // A missing language key means saveCurLanguageState has not yet run in this install, which
        // is taken as the first launch.
        isFirstRunningApp = !mySharePreferences.contains(IS_LAST_LANGUAGE_CHINESE);

        // The random string is generated only when none is stored, so later launches keep the same
        // value.
        if (!mySharePreferences.contains(RANDOM_STR)) {
            mRandomStr = StringUtil.randomStr();
            saveRandomStr();
        }
    }

    /**
     * First Start Guide
     */
    public void saveFirstCheckChannelState(boolean isfristCheckChannel) {
        // Stores the flag under the check-channel guide key; getFirstCheckChannelState returns
        // true until this stores false.
        SharedPreferences myPreference = mContext.getSharedPreferences(PREFERENCE_FILE_STRING, Activity.MODE_PRIVATE);
        SharedPreferences.Editor myEditor = myPreference.edit();

        myEditor.putBoolean(PREFERENCE_GUIDE_CHECK_CHANNEL_FIRST, isfristCheckChannel);
        myEditor.apply();
    }

    /**
     * Defaults to true when nothing has been saved.
     */
    public boolean getFirstCheckChannelState() {
        return mContext.getSharedPreferences(PREFERENCE_FILE_STRING, Activity.MODE_PRIVATE).getBoolean(
                PREFERENCE_GUIDE_CHECK_CHANNEL_FIRST, true);
    }

    /**
     * Defaults to true when nothing has been saved.
     */
    public boolean getFirstStartLiveState() {
        return mContext.getSharedPreferences(PREFERENCE_FILE_STRING, Activity.MODE_PRIVATE).getBoolean(
                PREFERENCE_GUIDE_START_LIVE_FIRST, true);
    }

    public void saveFirstStartLiveState(boolean isfristCheckChannel) {
        SharedPreferences myPreference = mContext.getSharedPreferences(PREFERENCE_FILE_STRING, Activity.MODE_PRIVATE);
        SharedPreferences.Editor myEditor = myPreference.edit();

        myEditor.putBoolean(PREFERENCE_GUIDE_START_LIVE_FIRST, isfristCheckChannel);
        myEditor.apply();
    }

    /**
     * Defaults to true when nothing has been saved.
     */
    public boolean getFirstRealPlayState() {
        return mContext.getSharedPreferences(PREFERENCE_FILE_STRING, Activity.MODE_PRIVATE).getBoolean(
                PREFERENCE_GUIDE_REALPLAY_FIRST, true);
    }

    public void saveFirstRealPlayState(boolean isfristCheckChannel) {
        SharedPreferences myPreference = mContext.getSharedPreferences(PREFERENCE_FILE_STRING, Activity.MODE_PRIVATE);
        SharedPreferences.Editor myEditor = myPreference.edit();

        myEditor.putBoolean(PREFERENCE_GUIDE_REALPLAY_FIRST, isfristCheckChannel);
        myEditor.apply();
    }

    /**
     * Configuration Password
     */
    public String getConfigPassword() {
        // When the key is absent the empty default is what gets handed to decryptAES256.
        String enpassword = mContext.getSharedPreferences(PREFERENCE_FILE_STRING, Activity.MODE_PRIVATE).getString(
                PREFERENCE_PASSWORD, "");

        return StringEncryptBusiness.getInstance().decryptAES256(enpassword);
    }

    public void saveConfigPassword(String password) {
        SharedPreferences myPreference = mContext.getSharedPreferences(PREFERENCE_FILE_STRING, Activity.MODE_PRIVATE);
        SharedPreferences.Editor myEditor = myPreference.edit();
        // Only the AES-256 result of the password is written; getConfigPassword reverses it.
        myEditor.putString(PREFERENCE_PASSWORD, StringEncryptBusiness.getInstance().encryptAES256(password));
        myEditor.apply();
    }

    /**
     * After removal isSavedConfigPassword returns false and getConfigPassword falls back to
     * decrypting the empty default.
     */
    public void removeConfigPassword() {
        SharedPreferences myPreference = mContext.getSharedPreferences(PREFERENCE_FILE_STRING, Activity.MODE_PRIVATE);
        SharedPreferences.Editor myEditor = myPreference.edit();
        myEditor.remove(PREFERENCE_PASSWORD);
        myEditor.apply();
    }

    /**
     * Auto-login state
     */
    public void saveAutoLoginState(boolean isAutoLogin) {
        SharedPreferences myPreference = mContext.getSharedPreferences(PREFERENCE_FILE_STRING, Activity.MODE_PRIVATE);
        SharedPreferences.Editor myEditor = myPreference.edit();

        myEditor.putBoolean(IS_SP7_ACCOUNT_AUTO_LOGIN, isAutoLogin);
        myEditor.apply();
    }

    /**
     * Defaults to false, so auto login stays off until saveAutoLoginState stores true.
     */
    public boolean getAutoLoginState() {
        return mContext.getSharedPreferences(PREFERENCE_FILE_STRING, Activity.MODE_PRIVATE).getBoolean(
                IS_SP7_ACCOUNT_AUTO_LOGIN, false);
    }

    public void saveAccountInfo(String account, String password) {
        // Both values are encrypted before storage and written in one editor, so a single apply
        // stores username and password together.
        password = StringEncryptBusiness.getInstance().encryptAES256(password);
        account = StringEncryptBusiness.getInstance().encryptAES256(account);

        SharedPreferences myPreference = mContext.getSharedPreferences(PREFERENCE_FILE_STRING, Activity.MODE_PRIVATE);
        SharedPreferences.Editor myEditor = myPreference.edit();

        myEditor.putString(SP7_ACCOUNT_USENAME, account);
        myEditor.putString(SP7_ACCOUNT_PASSWORD, password);

        myEditor.apply();
    }

    /**
     * Log in username
     */
    public String getLoginUsername() {
        // Decrypts the AES-256 username written by saveAccountInfo; an absent key passes the empty
        // default to decryptAES256.
        String enpassword = mContext.getSharedPreferences(PREFERENCE_FILE_STRING, Activity.MODE_PRIVATE).getString(
                SP7_ACCOUNT_USENAME, "");

        return StringEncryptBusiness.getInstance().decryptAES256(enpassword);
    }

    /**
     * Log in password
     */
    public String getLoginPassword() {
        // Decrypts the AES-256 password written by saveAccountInfo; an absent key passes the empty
        // default to decryptAES256.
        String enpassword = mContext.getSharedPreferences(PREFERENCE_FILE_STRING, Activity.MODE_PRIVATE).getString(
                SP7_ACCOUNT_PASSWORD, "");

        return StringEncryptBusiness.getInstance().decryptAES256(enpassword);
    }

    /**
     * Update Configuration Password
     */
    public void updateConfigPassword() {
        // Reads the stored value unchanged and saves it through saveConfigPassword, which wraps it
        // in AES-256; a value already saved by saveConfigPassword would be encrypted a second
        // time.
        if (isSavedConfigPassword()) {
            saveConfigPassword(getOldConfigPassword());
        }
    }

    /**
     * Updated Log In Account Information
     */
    public void updateEZVIZAccount() {
        // The username is taken as stored and the password after 3DES decryption, then
        // saveAccountInfo encrypts both with AES-256 and overwrites the keys.
        if (isSavedEZVIZAccount()) {
            saveAccountInfo(getOldLoginUsername(), getOldLoginPassword());
        }
    }

    /**
     * Writing this key also makes a later init in a new process report that the app is not running
     * for the first time.
     */
    public void saveCurLanguageState(Boolean isChina) {
        SharedPreferences myPreference = mContext.getSharedPreferences(PREFERENCE_FILE_STRING, Activity.MODE_PRIVATE);
        SharedPreferences.Editor myEditor = myPreference.edit();
        myEditor.putBoolean(IS_LAST_LANGUAGE_CHINESE, isChina);
        myEditor.apply();
    }

    public boolean getLastLanguageState() {
        // Defaults to true when no language state has been saved.
        return mContext.getSharedPreferences(PREFERENCE_FILE_STRING, Activity.MODE_PRIVATE).getBoolean(IS_LAST_LANGUAGE_CHINESE, true);
    }


    /**
     * Returns the cached code when it is non-empty and not in the table; otherwise computes a new
     * one with getHardwareCodeStr and caches it with apply.
     */
    public String getHardwareCode() {
        SharedPreferences sharedPreferences = mContext.getSharedPreferences(PREFERENCE_FILE_STRING, Activity.MODE_PRIVATE);

        String hardwareCode = sharedPreferences.getString(HARDWARE_CODE, "");
        // The null test covers a stored null value; the empty test covers the missing-key default.
        if (hardwareCode == null
                || "".equals(hardwareCode)
                || !isHardwareCodeUnique(hardwareCode)) {
            hardwareCode = getHardwareCodeStr();

            SharedPreferences.Editor configEditor = sharedPreferences.edit();
            configEditor.putString(HARDWARE_CODE, hardwareCode);
            configEditor.apply();
        }

        return hardwareCode;
    }

    /**
     * Hashes each of three device values with MD5, joins the hashes in the order serial, Android
     * ID, CPU serial, and hashes the joined string; changing that order changes the code for every
     * device.
     */
    public String getHardwareCodeStr() {
        // Build.SERIAL
        String serialCode = Build.SERIAL;
        // A null, empty, "unknown" or "UNKNOWN" serial is replaced by sixteen zeros so hashing
        // always has input.
        if (serialCode == null || serialCode.equals("") || serialCode.equals("unknown") || serialCode.equals("UNKNOWN")) {
            serialCode = "0000000000000000";
        }
        // Logs the serial before and after hashing.
        LogUtil.debugLog(TAG, "android.os.Build.SERIAL:" + serialCode);
        serialCode = MD5Util.md5Crypto(serialCode);
        LogUtil.debugLog(TAG, "android.os.Build.SERIAL:" + serialCode);

         // Settings.Secure.ANDROID_ID
        String deviceId = "";

        // Reads ANDROID_ID through the application's content resolver rather than mContext; any
        // exception is logged and leaves the id empty, which the check below replaces.
        try {
            deviceId = Settings.System.getString(CustomApplication.getInstance().getContentResolver(), Settings
                    .Secure
                    .ANDROID_ID);
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.errorLog(TAG, "deviceId error");
        }
        // Same placeholder rule as the serial: missing or unknown ids become sixteen zeros before
        // hashing.
        if (deviceId == null || deviceId.equals("") || deviceId.equals("unknown") || deviceId.equals("UNKNOWN")) {
            deviceId = "0000000000000000";
        }
        LogUtil.debugLog(TAG, "deviceId:" + deviceId);
        deviceId = MD5Util.md5Crypto(deviceId);
        LogUtil.debugLog(TAG, "deviceId:" + deviceId);

        // CPU
        String cpuSerial = Utils.getCPUSerial();
        // Same placeholder rule as the serial and device id.
        if (cpuSerial == null || cpuSerial.equals("") || cpuSerial.equals("unknown") || cpuSerial.equals("UNKNOWN")) {
            cpuSerial = "0000000000000000";
        }
        LogUtil.debugLog(TAG, cpuSerial);
        cpuSerial = MD5Util.md5Crypto(cpuSerial);
        LogUtil.debugLog(TAG, cpuSerial);

        // Join the three into one string, then md5 it to obtain the phone code
        StringBuffer hardwareCodeStr = new StringBuffer();
        hardwareCodeStr.append(serialCode);
        hardwareCodeStr.append(deviceId);
        hardwareCodeStr.append(cpuSerial);
        // md5 to get the phone code (append the installation id if the code is a known duplicate)
        String hardwareCode = MD5Util.md5Crypto(hardwareCodeStr.toString());
        // If the hash equals a table entry, the installation id from Installation.id is appended
        // to the joined string and the result hashed again, so devices that hash to a listed code
        // get a code that depends on the installation.
        if (!isHardwareCodeUnique(hardwareCode)) {
            // append changes hardwareCodeStr itself before toString, so the rehash covers serial,
            // device id, CPU serial and installation id in that order.
            hardwareCode = MD5Util.md5Crypto(hardwareCodeStr.append(Installation.id(mContext)).toString());
        }

        return hardwareCode;
    }

    /**
     * Fixed list read only by isHardwareCodeUnique; a code equal to any entry, ignoring case, is
     * replaced by getHardwareCode and getHardwareCodeStr.
     */
    private static String[] sHardwareCodes = {
            "70b3ef8c687401763eb3701d13551da3",
            "a0af25ea9cca2a78f6f09770668713f8",
            "2ed20c5439a3537b36dbc3f65fb40bb1",
            "309aaacc676cab57e08edff202997b85",
            "b99834bc19bbad24580b3adfa04fb947",
            "5c16c5a981d50f754a7a290c0c950a52",
            "3c113b58e26a6dc708c50bb57bff9c31",
            "8edf4128562283e898efca2facfc0349",
            "463c2de3ce74b3b4bb9e337284a5dc95",
            "018848aeb64e6fb8c461fb0be79cf867",
            "7f9e2c84e821090db5447c273e84a494",
            "c8b832d2677d523d5948f7a5b3787023",
            "d5d7dff982f9dd70304a87f75c04c97f",
            "34cbeec7a5552b1de3265cdeec5922ed",
            "7f79739cc33e61100f859aec53d099ed",
            "597cf3a8d6ae739637914fe50fb5ce85",
            "f70749ce6121c08c0b0e30a8c2d2768f",
            "48a35b921d66c35d825c333cc4b751a1",
            "fc27b2cc9e466500af88471652b6d326",
            "7e7b35c6e953bd340bca0d90c6f71a11",
            "7947ea7a35a022b653811785309b0648",
            "00f12a2b198426dfbce7db9eb50250df",
            "7ba2a06d685ceb4e19a4c71681680d73",
            "4f9c52e31b14c2e75b262847966e8e9b",
            "70d661ec9623ade8ffc628685230f949",
            "fa5abbea8c88acd7363a0ccad8b433c7",
            "7adf2a86059a18f58c17569f7f90a1e8",
            "38fd17539b34a7a29354d0961a3ae02a",
            "f6c506ad4310d4f8582322d0ce5ddac0",
            "78fec5337f8e78b89f0d2d71115e1b89",
            "d054da329fecbbe7a73804829c713eca",
            "929ec8cc6e6a01997bf40f030eaf9129",
            "f625470d6f99d0b3dd4f3393a7f44115",
            "462efd8ae68132b4c85fa8a808c529b9",
            "ce5bba832ab751ed8e828f19ecf0a9e5",
            "2cdba23e6fa884d24783884fa287d9aa",
            "89ddc560a74b88ecf6b33fa4c635d3fb",
            "07c77f26ed1b7656e45ff57ad179e02d",
            "8e5e996d58070d61d7267f24f78e72b8",
            "cbd0d21e1a918d1fdcced310918314e7",
            "780218f32d62642edc4f7fc6ed5ee79b",
            "c8bc3e5de87aba24951f9fefd95a1372",
            "2985a37b5f27500606ad67ca7e8bf1e8",
            "bbbf25ffd0c1a3ad711bbae93c32adc4",
            "18a7a7b04575dd84998f44ee3fded048",
            "c4528a667c1a25baabf39208ff0e3fee",
            "2fed41e53ef4033e2c6c5c7ae995d1ef",
            "ad9212edb08271509c5679b79b52db2a",
            "0efaf840111b6d61e00fd1f00e744003",
            "c5e89e9227767c3923fcacaf47080677",
            "74b45bec67843f6b0adcfabacca29b25",
            "becb3c43c2943a0bde3e9d9c0dda7077",
            "996b232e5eab9ac38f0a047c2641e5fd",
            "af46dd8747ccda93c690926effcc3356",
            "2b02afeaa641ebb7a50cc4f1b1aac0bb",
            "8d8537e22b1661739d23c92ea8b386d6",
            "05f2f8346271f70411895f5041f37261",
            "ae81a10d3731a3d33f07b2c18b444623",
            "4ae709fc86158d1ad050bce254776611",
            "225578fe3a755052bba0c84e220792d3",
            "7a2196392d6c838503f05dc4fe3a3642",
            "33b1601a8d81cabd199404e623770106",
            "6520c74c4af26e108b869fa004e75332",
            "ccd2aa7a37e597597b964c4643dcef1c",
            "77dbe49b80b50ac7b6d1caa1821fcb2d",
            "c98bc838d39fc357ea706531feb4686b",
            "08c9b3b457d8514e49082bc5b3789153",
            "9abe2cd5be3505c2d280bb984d984a1f",
            "ad6c982f0405fd7ba128a96355e8910e",
            "e69e30050989b30b5b1561e451dc6a21"
    };

    /**
     * Scans the whole table in order and returns false on the first case-insensitive match, true
     * when nothing matches.
     */
    private static boolean isHardwareCodeUnique(String hardwareCode) {
        for (int i = 0; i < sHardwareCodes.length; i++) {
            if (sHardwareCodes[i].equalsIgnoreCase(hardwareCode)) {
                return false;
            }
        }

        return true;
    }

    /**
     * Builds a code from the serial, the telephony device id and this class's own getCPUSerial;
     * unlike the instance getHardwareCode it skips the table check, the installation id and the
     * cache, so the two methods can return different codes on one device.
     */
    public static String getHardwareCode(Context context) {
        // Build.SERIAL
        String serialCode = Build.SERIAL;
        if (serialCode == null || serialCode.equals("") || serialCode.equals("unknown") || serialCode.equals("UNKNOWN")) {
            serialCode = "0000000000000000";
        }
        serialCode = MD5Util.md5Crypto(serialCode);

        // Telephony.deviceId
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String deviceId = "";
        // Without the phone permission getDeviceId throws SecurityException; it is ignored and the
        // empty id falls to the placeholder below.
        try {
            deviceId = tm.getDeviceId();
        } catch (SecurityException e) {

        }
        // Missing or unknown ids become sixteen zeros, as in the other two inputs.
        if (deviceId == null || deviceId.equals("") || deviceId.equals("unknown") || deviceId.equals("UNKNOWN")) {
            deviceId = "0000000000000000";
        }
        deviceId = MD5Util.md5Crypto(deviceId);

        // CPUID
        String cpuSerial = getCPUSerial();
        // The private reader already returns sixteen zeros when no Serial line is found; this
        // check also catches an empty value after the colon.
        if (cpuSerial == null || cpuSerial.equals("") || cpuSerial.equals("unknown") || cpuSerial.equals("UNKNOWN")) {
            cpuSerial = "0000000000000000";
        }
        cpuSerial = MD5Util.md5Crypto(cpuSerial);

        // Stitching the three into a 96-character string and md5 to generate phone code
        StringBuffer hardwareCodeStr = new StringBuffer();
        hardwareCodeStr.append(serialCode);
        hardwareCodeStr.append(deviceId);
        hardwareCodeStr.append(cpuSerial);
        // md5 to generate phone code
        String hardwareCode = MD5Util.md5Crypto(hardwareCodeStr.toString());

        return hardwareCode;
    }

    // Get the CPUSerial
    private static String getCPUSerial() {
        String str = "", strCPU = "", cpuAddress = "0000000000000000";
        Process pp = null;
        InputStreamReader ir = null;
        LineNumberReader input = null;
        //Read CPU serial number information
        try {
            pp = Runtime.getRuntime().exec("cat /proc/cpuinfo");
            ir = new InputStreamReader(pp.getInputStream());
            input = new LineNumberReader(ir);

            // Reads at most 99 lines, i from 1 to 99, so a Serial line after that is not seen.
            for (int i = 1; i < 100; i++) {
                try {
                    str = input.readLine();
                    // A null line means the stream has ended; it is skipped and the loop runs on
                    // until the cap.
                    if (str != null) {
                        if (str.indexOf("Serial") > -1) {
                            // With no colon in the line indexOf gives -1, so the substring starts
                            // at 0 and the whole line is trimmed and used.
                            strCPU = StringUtils.substring(str, (str.indexOf(":") + 1), str.length()).trim();
                            cpuAddress = strCPU;
                            break;
                        }
                    }
                } catch (IOException ex) {
                    ex.printStackTrace();
                    break;
                }
            }
        } catch (IOException ex) {
            ex.printStackTrace();
        } finally {
            if (input != null) {
                try {
                    input.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (ir != null) {
                try {
                    ir.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (pp != null) {
                pp.destroy();
            }
        }

        return cpuAddress;
    }

    /**
     * save version information
     */
    public void saveVersionInfo(int versionCode, String versionName, String recentChanges) {
        // Stores the version code, name and change text of an available update in one apply;
        // getUpdateVersionCode, getUpdateVersion and getUpdateRecentChanges read them back.
        SharedPreferences myPreference = mContext.getSharedPreferences(PREFERENCE_FILE_STRING, Activity.MODE_PRIVATE);
        SharedPreferences.Editor myEditor = myPreference.edit();

        myEditor.putInt(PREFERENCE_UPDATE_VERSION_CODE, versionCode);
        myEditor.putString(PREFERENCE_UPDATE_VERSION, versionName);
        myEditor.putString(PREFERENCE_UPDATE_RECENT_CHANGES, recentChanges);
        myEditor.apply();
    }

    public int getLastVersionCode() {
        // Defaults to 0 when saveCurVersionCode has not run yet.
        return mContext.getSharedPreferences(PREFERENCE_FILE_STRING, Activity.MODE_PRIVATE).getInt(PREFERENCE_CURRENT_VERSION_CODE, 0);
    }

    public void saveCurVersionCode(int versionCode) {
        SharedPreferences myPreference = mContext.getSharedPreferences(PREFERENCE_FILE_STRING, Activity.MODE_PRIVATE);
        SharedPreferences.Editor myEditor = myPreference.edit();

        myEditor.putInt(PREFERENCE_CURRENT_VERSION_CODE, versionCode);
        myEditor.apply();
    }

    public int getUpdateVersionCode() {
        // Defaults to 1 when saveVersionInfo has not run yet.
        return mContext.getSharedPreferences(PREFERENCE_FILE_STRING, Activity.MODE_PRIVATE).getInt(PREFERENCE_UPDATE_VERSION_CODE, 1);
    }

    public String getUpdateVersion() {
        // Defaults to an empty string when no update was saved.
        return mContext.getSharedPreferences(PREFERENCE_FILE_STRING, Activity.MODE_PRIVATE).getString(PREFERENCE_UPDATE_VERSION, "");
    }

    public String getUpdateRecentChanges() {
        return mContext.getSharedPreferences(PREFERENCE_FILE_STRING, Activity.MODE_PRIVATE).getString(PREFERENCE_UPDATE_RECENT_CHANGES, "");
    }

    /**
     * Whether the update was cancelled
     */
    public boolean isUpdateCancel() {
        // Defaults to false, which is also the value after removeUpdateCancel.
        return mContext.getSharedPreferences(PREFERENCE_FILE_STRING, Activity.MODE_PRIVATE).getBoolean(PREFERENCE_UPDATE_CANCEL, false);
    }

    /**
     * save update cancel status
     */
    public void saveUpdateCancelState(boolean isUpdateCancel) {
        SharedPreferences myPreference = mContext.getSharedPreferences(PREFERENCE_FILE_STRING, Activity.MODE_PRIVATE);
        SharedPreferences.Editor myEditor = myPreference.edit();

        myEditor.putBoolean(PREFERENCE_UPDATE_CANCEL, isUpdateCancel);
        myEditor.apply();
    }

    /**
     * Removing the key makes isUpdateCancel fall back to false.
     */
    public void removeUpdateCancel() {
        SharedPreferences myPreference = mContext.getSharedPreferences(PREFERENCE_FILE_STRING, Activity.MODE_PRIVATE);
        SharedPreferences.Editor myEditor = myPreference.edit();
        myEditor.remove(PREFERENCE_UPDATE_CANCEL);
        myEditor.apply();
    }

    /**
     * Returns the time string last passed to saveTrafficData, or an empty string.
     */
    public String getLastTime() {
        return mContext.getSharedPreferences(PREFERENCE_FILE_STRING, Activity.MODE_PRIVATE).getString(PREFERENCE_CURRENT_TIME, "");
    }

    /**
     * Each traffic getter returns the long stored by saveTrafficData, 0 when never saved.
     */
    public long getMobileTodayTraffic() {
        return mContext.getSharedPreferences(PREFERENCE_FILE_STRING, Activity.MODE_PRIVATE).getLong(PREFERENCE_MOBILE_TODAY_TRAFFIC, 0);
    }

    public long getMobileMonthTraffic() {
        return mContext.getSharedPreferences(PREFERENCE_FILE_STRING, Activity.MODE_PRIVATE).getLong(PREFERENCE_MOBILE_MONTH_TRAFFIC, 0);
    }

    public long getMobileHistoryTraffic() {
        return mContext.getSharedPreferences(PREFERENCE_FILE_STRING, Activity.MODE_PRIVATE).getLong(PREFERENCE_MOBILE_HISTORY_TRAFFIC, 0);
    }

    public long getWifiTodayTraffic() {
        return mContext.getSharedPreferences(PREFERENCE_FILE_STRING, Activity.MODE_PRIVATE).getLong(PREFERENCE_WIFI_TODAY_TRAFFIC, 0);
    }

    public long getWifiMonthTraffic() {
        return mContext.getSharedPreferences(PREFERENCE_FILE_STRING, Activity.MODE_PRIVATE).getLong(PREFERENCE_WIFI_MONTH_TRAFFIC, 0);
    }

    public long getWifiHistoryTraffic() {
        return mContext.getSharedPreferences(PREFERENCE_FILE_STRING, Activity.MODE_PRIVATE).getLong(PREFERENCE_WIFI_HISTORY_TRAFFIC, 0);
    }

    /**
     * All seven values are put on one editor and applied once, so a reader after apply sees them
     * as one set.
     */
    public void saveTrafficData(long mobileTodayTraffic, long mobileMonthTraffic, long mobileHistoryTraffic,
                                long wifiTodayTraffic, long wifiMonthTraffic, long wifiHistoryTraffic, String currentTime) {
        SharedPreferences myPreference = mContext.getSharedPreferences(PREFERENCE_FILE_STRING, Activity.MODE_PRIVATE);
        SharedPreferences.Editor myEditor = myPreference.edit();

        myEditor.putLong(PREFERENCE_MOBILE_TODAY_TRAFFIC, mobileTodayTraffic);
        myEditor.putLong(PREFERENCE_MOBILE_MONTH_TRAFFIC, mobileMonthTraffic);
        myEditor.putLong(PREFERENCE_MOBILE_HISTORY_TRAFFIC, mobileHistoryTraffic);
        myEditor.putLong(PREFERENCE_WIFI_TODAY_TRAFFIC, wifiTodayTraffic);
        myEditor.putLong(PREFERENCE_WIFI_MONTH_TRAFFIC, wifiMonthTraffic);
        myEditor.putLong(PREFERENCE_WIFI_HISTORY_TRAFFIC, wifiHistoryTraffic);
        myEditor.putString(PREFERENCE_CURRENT_TIME, currentTime);
        myEditor.apply();
    }

    /**
     * Reflects the state captured by init, not the current contents of the file.
     */
    public boolean isFirstRunning() {
        return isFirstRunningApp;
    }

    /**
     * @param serverExpirationTimeMs GCM registration service expiration time
     */
    public void saveGCMRegisterTime(long serverExpirationTimeMs) {
        // Stores the given expiration time as passed; getGCMExpirationTime returns it.
        SharedPreferences myPreference = mContext.getSharedPreferences(PREFERENCE_FILE_STRING, Activity.MODE_PRIVATE);
        SharedPreferences.Editor myEditor = myPreference.edit();
        myEditor.putLong(GCM_PROPERTY_ON_SERVER_EXPIRATION_TIME, serverExpirationTimeMs);
        myEditor.apply();
    }

    /**
     * @return GCM registration service expiration time
     */
    public long getGCMExpirationTime() {
        // Returns -1 when no expiration time has been saved.
        return mContext.getSharedPreferences(PREFERENCE_FILE_STRING, Activity.MODE_PRIVATE).getLong(
                GCM_PROPERTY_ON_SERVER_EXPIRATION_TIME, -1);
    }

    public void saveLastWindow(int windowMode) {
        SharedPreferences myPreference = mContext.getSharedPreferences(PREFERENCE_FILE_STRING, Activity.MODE_PRIVATE);
        SharedPreferences.Editor edit = myPreference.edit();
        edit.putInt(PREFERENCE_WINDOW_MODE, windowMode);
        edit.apply();
    }

    public int getWindowMode() {
        // Defaults to 2 when no window mode has been saved.
        return mContext.getSharedPreferences(PREFERENCE_FILE_STRING, Activity.MODE_PRIVATE).getInt(PREFERENCE_WINDOW_MODE, 2);
    }

    public void saveGCMRegisterID(String registerId) {
        // A null or empty id is ignored, so the previously stored id stays in place.
        if (TextUtils.isEmpty(registerId)) {
            return;
        }
        SharedPreferences myPreference = mContext.getSharedPreferences(PREFERENCE_FILE_STRING, Activity.MODE_PRIVATE);
        SharedPreferences.Editor myEditor = myPreference.edit();
        myEditor.putString(GCM_REGISTER_ID, registerId);
        myEditor.apply();
    }

    public String getGCMRegisterID() {
        String registerId = mContext.getSharedPreferences(PREFERENCE_FILE_STRING, Activity.MODE_PRIVATE).getString(GCM_REGISTER_ID, "");
        // Logs the id on every read, including the empty default.
        CustomLog.i("4500_CLOUD_MESSAGE", "4500_CLOUD_MESSAGE registerID " + registerId);
        return registerId;
    }

    public void saveSelectedCountryValue(int countryValue) {
        SharedPreferences myPreference = mContext.getSharedPreferences(PREFERENCE_FILE_STRING, Activity.MODE_PRIVATE);
        SharedPreferences.Editor myEditor = myPreference.edit();
        myEditor.putInt(KEY_COUNTRY_VALUE, countryValue);
        myEditor.apply();
    }

    public int getSelectedCountryValue() {
        // Defaults to 314 when no country has been saved.
        return mContext.getSharedPreferences(PREFERENCE_FILE_STRING, Activity.MODE_PRIVATE).getInt(KEY_COUNTRY_VALUE, 314);
    }


    public void saveRegionDDNSAddr(String addr) {
        SharedPreferences myPreference = mContext.getSharedPreferences(PREFERENCE_FILE_STRING, Activity.MODE_PRIVATE);
        SharedPreferences.Editor myEditor = myPreference.edit();
        // With the config service flag off, the given address is discarded and the fixed host is
        // stored instead.
        if (ModuleConstant.OPEN_CONFIG_SERVICE) {
            myEditor.putString(KEY_REGION_DDNS_ADDR, addr);
        } 
        else {
            myEditor.putString(KEY_REGION_DDNS_ADDR, "region-push.example");
        }
        myEditor.apply();
    }

    public String getRegionDDNSAddr() {
        SharedPreferences sharedPreferences = mContext.getSharedPreferences(PREFERENCE_FILE_STRING, Activity.MODE_PRIVATE);
        // With the flag off the stored value is not read at all and the fixed host is returned.
        if (ModuleConstant.OPEN_CONFIG_SERVICE) {
            return sharedPreferences.getString(KEY_REGION_DDNS_ADDR, "region-push.example");
        } 
        else {
            return "region-push.example";
        }
    }

    public void saveRegionAlarmAddr(String addr) {
        SharedPreferences myPreference = mContext.getSharedPreferences(PREFERENCE_FILE_STRING, Activity.MODE_PRIVATE);
        SharedPreferences.Editor myEditor = myPreference.edit();
        // Same rule as saveRegionDDNSAddr: the argument is stored only when the config service
        // flag is on.
        if (ModuleConstant.OPEN_CONFIG_SERVICE) {
            myEditor.putString(KEY_REGION_ALARM_ADDR, addr);
        } 
        else {
            myEditor.putString(KEY_REGION_ALARM_ADDR, "region-push.example");
        }
        myEditor.apply();
    }

    public String getLoginDDNSAddr() {
        SharedPreferences sharedPreferences = mContext.getSharedPreferences(PREFERENCE_FILE_STRING, Activity.MODE_PRIVATE);
        // With the flag on, the fixed host is also the default when nothing is stored.
        if (ModuleConstant.OPEN_CONFIG_SERVICE) {
            return sharedPreferences.getString(KEY_LOGIN_DDNS_ADDR, "www.dyn-host.example");
        } 
        else {
            return "www.dyn-host.example";
        }
    }

    public void saveLoginDDNSAddr(String addr) {
        SharedPreferences myPreference = mContext.getSharedPreferences(PREFERENCE_FILE_STRING, Activity.MODE_PRIVATE);
        SharedPreferences.Editor myEditor = myPreference.edit();
        // Same rule as saveRegionDDNSAddr, applied to the login address key.
        if (ModuleConstant.OPEN_CONFIG_SERVICE) {
            myEditor.putString(KEY_LOGIN_DDNS_ADDR, addr);
        } 
        else {
            myEditor.putString(KEY_LOGIN_DDNS_ADDR, "www.dyn-host.example");
        }
        myEditor.apply();
    }

    public String getRegionAlarmAddr() {
        SharedPreferences sharedPreferences = mContext.getSharedPreferences(PREFERENCE_FILE_STRING, Activity.MODE_PRIVATE);
        // Returns the stored alarm address only when the flag is on, the fixed host otherwise.
        if (ModuleConstant.OPEN_CONFIG_SERVICE) {
            return sharedPreferences.getString(KEY_REGION_ALARM_ADDR, "region-push.example");
        } 
        else {
            return "region-push.example";
        }
    }

    public void savePushServerAddr(String addr) {
        SharedPreferences myPreference = mContext.getSharedPreferences(PREFERENCE_FILE_STRING, Activity.MODE_PRIVATE);
        SharedPreferences.Editor myEditor = myPreference.edit();
        // Uses a literal key with no constant and no config-service check, so the argument is
        // always stored.
        myEditor.putString("push_server_addr", addr);
        myEditor.apply();
    }

    public String getPushServerAddr() {
        // Defaults to the fixed host when no push address has been saved.
        return mContext.getSharedPreferences(PREFERENCE_FILE_STRING, Activity.MODE_PRIVATE).getString("push_server_addr", "region-push.example");
    }

    public void saveCorrentAlarmSetStatus(boolean iscorrent) {
        SharedPreferences myPreference = mContext.getSharedPreferences(PREFERENCE_FILE_STRING, Activity.MODE_PRIVATE);
        SharedPreferences.Editor myEditor = myPreference.edit();
        myEditor.putBoolean(EKY_CORRECT_ALARM_SET_ABOUT_HIK_ONLINE, iscorrent);
        myEditor.apply();
    }

    public boolean isAlarmSetCorrent() {
        // Defaults to false when nothing has been saved.
        return mContext.getSharedPreferences(PREFERENCE_FILE_STRING, Activity.MODE_PRIVATE).getBoolean(EKY_CORRECT_ALARM_SET_ABOUT_HIK_ONLINE, false);
    }

    /**
     * Hard Decoding
     */
    public void saveHardDecodeFirst(boolean isFirstHardDecode) {
        SharedPreferences myPreference = mContext.getSharedPreferences(PREFERENCE_FILE_STRING, Activity.MODE_PRIVATE);
        SharedPreferences.Editor myEditor = myPreference.edit();

        myEditor.putBoolean(PREFERENCE_HARD_DECODE, isFirstHardDecode);
        myEditor.apply();
    }

    /**
     * Hard Decoding
     */
    public boolean isHardDecodeFirst() {
        // Defaults to false, matching the default of saveHardDecodeFirst's key.
        return mContext.getSharedPreferences(PREFERENCE_FILE_STRING, Activity.MODE_PRIVATE).getBoolean(
                PREFERENCE_HARD_DECODE, false);
    }

    public String getNotifyList() {
        // Returns the JSON written by saveNotifyList, or an empty string after a logout or before
        // any save.
        return mContext.getSharedPreferences(PREFERENCE_FILE_STRING, Activity.MODE_PRIVATE).getString(
                KEY_NOTIFICATION_ID, "");
    }

    /**
     * On logout the stored list is cleared to an empty string; otherwise a non-empty list is
     * serialized by Gson into a JSON array and stored, and an empty list leaves the stored value
     * unchanged.
     */
    public void saveNotifyList(boolean isLogout, ArrayList<NotifyID> notifyList) {
        SharedPreferences myPreference = mContext.getSharedPreferences(PREFERENCE_FILE_STRING, Activity.MODE_PRIVATE);
        SharedPreferences.Editor myEditor = myPreference.edit();

        if (isLogout) {
            myEditor.putString(KEY_NOTIFICATION_ID, "");
        } else if (notifyList.size() > 0) {
            Gson gson = new Gson();
            String notifyIDList = gson.toJson(notifyList);

            myEditor.putString(KEY_NOTIFICATION_ID, notifyIDList);
        } else {
            // No put was made in this branch, so apply writes nothing new and the method returns
            // early.
            myEditor.apply();
            return;
        }
        myEditor.apply();
    }

    public String getRandomStr() {
        // Returns the string saved by init, or "10000000" if init has not stored one.
        return mContext.getSharedPreferences(PREFERENCE_FILE_STRING, Activity.MODE_PRIVATE).getString(RANDOM_STR, "10000000");
    }
}
