/*
 * Singleton that reads saved device-manager settings from the private SharedPreferences file named
 * "devicemanager". init must be given a Context before any other call, since every method opens
 * the file through mContext. saveThisRegMode is the one write method in this class. It stores the
 * last chosen login mode, and getLastRegMode reads it back or falls back to a default that depends
 * on the build's DDNS setting. Every other getter reads one key and returns a fixed fallback when
 * the key is absent: an empty string, 0, -1 for the device ID, or false for the add-device flag.
 */
package com.ge.iVMS.app.preference;

import android.content.Context;
import android.content.SharedPreferences;

import com.ge.iVMS.base.constant.DeviceConstant;
import com.ge.iVMS.base.constant.HikOnlineConstant;
import com.ge.iVMS.base.constant.ModuleConstant;

public class DeviceManagerPreference {
    /**
     * The name of the preferences file that every method here opens.
     */
    public static String PREFERENCE_FILE_DEVICEMANAGER = "devicemanager";

    /*
    * 是否添加设备
    * */
    public static String PREFERENCE_KEY_IS_ADDDEVICE = "adddevice";

    /*
    * 设备序列号
    * */
    public static String PREFERENCE_KEY_DEVICE_SERIALNO = "device_serialno";


    /*
    * 设备ID
    * */
    public static String PREFERENCE_KEY_DEVICE_ID = "device_id";

    /*
    * 设备名称
    * */
    public static String PREFERENCE_KEY_DEVICE_NAME = "device_name";

    /*
    * 设备IP
    * */
    public static String PREFERENCE_KEY_DEVICE_IP = "device_ip";

    /*
    * DDNS地址
    * */
    public static String PREFERENCE_KEY_DEVICE_DDNSADDRESS = "device_ddnsaddress";

    /*
    * DDNS标识
    * */
    public static String PREFERENCE_KEY_DEVICE_DDNSMARKER = "device_ddnsmarker";

    /*
    * 设备端口
    * */
    public static String PREFERENCE_KEY_DEVICE_PORT = "device_port";

    /*
    * 设备DDNS端口
    * */
    public static String PREFERENCE_KEY_DEVICE_DDNSPORT = "device_ddnsport";

    /*
    * 设备用户名
    * */
    public static String PREFERENCE_KEY_DEVICE_SUERNAME = "device_username";

    /*
    * 设备密码
    * */
    public static String PREFERENCE_KEY_DEVICE_PASSWORD = "device_password";

    /*
    * 设备通道总数
    * */
    public static String PREFERENCE_KEY_DEVICE_CHANNELCOUNT = "device_channelcount";

    /*
    * 设备IP通道总数
    * */
    public static String PREFERENCE_KEY_DEVICE_IPCHANNELCOUNT = "device_ipchannelcount";

    /**
     * 设备零通道数
     */
    public static String PREFERENCE_KEY_DEVICE_ZEROCHANNELCOUNT = "device_zerochannelcount";

    /**
     * 登录设备方式
     */
    public static String PREFERENCE_KEY_DEVICE_REGMODE = "device_regmode";

    /**
     * 最近一次登录设备方式
     */
    public static String PREFERENCE_KEY_DEVICE_LASTREGMODE = "device_lastregmode";


    /**
     * Stays null until init runs, and any preference call made before then throws a
     * NullPointerException.
     */
    private Context mContext = null;

    private static DeviceManagerPreference mInstance = null;

    private DeviceManagerPreference() {
    }

    /**
     * Synchronized lazy creation, so threads racing on the first call still share one instance.
     */
    public synchronized static DeviceManagerPreference getInstance() {
        if (mInstance == null) {
            mInstance = new DeviceManagerPreference();
        }
        return mInstance;
    }

    /**
     * Replaces the Context on each call, and later reads and writes use the newest one.
     */
    public void init(Context context) {
        mContext = context;
    }


    /**
     * 保存本次选择的方式
     *
     * @param mode 方式,参照DeviceConstant
     */
    public void saveThisRegMode(int mode) {
        SharedPreferences preferences = mContext.getSharedPreferences(
                PREFERENCE_FILE_DEVICEMANAGER, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt(PREFERENCE_KEY_DEVICE_LASTREGMODE, mode);
        // apply updates the in-memory copy at once and writes to disk in the background, so an
        // immediate getLastRegMode already sees the new mode.
        editor.apply();
    }

    /**
     * 获得上一次选择的方式
     *
     * @return 最后选择的方式值
     */
    public int getLastRegMode() {
        SharedPreferences preferences = mContext.getSharedPreferences(
                PREFERENCE_FILE_DEVICEMANAGER, Context.MODE_PRIVATE);
        // The default is the module's configured mode, unless the build has no DDNS.
        int defaultValue = ModuleConstant.DEVICES_DEFAULT_MODE_TYPE.getModeValue();

        // With NO_DDNS the default becomes IP_DOMAIN, so a fresh install never starts on a
        // DDNS-based mode.
        if (ModuleConstant.DDNS_TYPE == HikOnlineConstant.DDNS_TYPE_ENUM.NO_DDNS) {
            defaultValue = DeviceConstant.REG_MODE_TYPE_ENUM.IP_DOMAIN.getModeValue();
        }

        // A stored mode always wins over the computed default, and the default only applies when
        // nothing has been saved.
        if (preferences.contains(PREFERENCE_KEY_DEVICE_LASTREGMODE)) {
            return preferences.getInt(PREFERENCE_KEY_DEVICE_LASTREGMODE, defaultValue);
        }

        return defaultValue;
    }

    public boolean isAddDevice() {
        SharedPreferences preferences = mContext.getSharedPreferences(PREFERENCE_FILE_DEVICEMANAGER, Context.MODE_PRIVATE);
        // False until some other code sets the add-device flag in this file.
        return preferences.getBoolean(PREFERENCE_KEY_IS_ADDDEVICE, false);
    }

    /**
     * 得到设备序列号
     *
     */
    public String getDeviceSerialNo() {
        SharedPreferences preferences = mContext.getSharedPreferences(PREFERENCE_FILE_DEVICEMANAGER, Context.MODE_PRIVATE);

        // An empty string means no serial number has been stored.
        return preferences.getString(PREFERENCE_KEY_DEVICE_SERIALNO, "");
    }

    public long getDeviceID() {
        SharedPreferences preferences = mContext.getSharedPreferences(PREFERENCE_FILE_DEVICEMANAGER, Context.MODE_PRIVATE);
        // -1 marks a missing device ID, keeping it apart from any stored ID of 0 or more.
        return preferences.getLong(PREFERENCE_KEY_DEVICE_ID, -1);
    }

    public String getDeviceName() {
        SharedPreferences preferences = mContext.getSharedPreferences(PREFERENCE_FILE_DEVICEMANAGER, Context.MODE_PRIVATE);
        return preferences.getString(PREFERENCE_KEY_DEVICE_NAME, "");
    }

    public String getDeviceIP() {
        SharedPreferences preferences = mContext.getSharedPreferences(PREFERENCE_FILE_DEVICEMANAGER, Context.MODE_PRIVATE);
        return preferences.getString(PREFERENCE_KEY_DEVICE_IP, "");
    }

    public String getDDNSAddress() {
        SharedPreferences preferences = mContext.getSharedPreferences(PREFERENCE_FILE_DEVICEMANAGER, Context.MODE_PRIVATE);
        return preferences.getString(PREFERENCE_KEY_DEVICE_DDNSADDRESS, "");
    }

    public String getDDNSMarker() {
        SharedPreferences preferences = mContext.getSharedPreferences(PREFERENCE_FILE_DEVICEMANAGER, Context.MODE_PRIVATE);
        return preferences.getString(PREFERENCE_KEY_DEVICE_DDNSMARKER, "");
    }

    public int getDevicePort() {
        SharedPreferences preferences = mContext.getSharedPreferences(PREFERENCE_FILE_DEVICEMANAGER, Context.MODE_PRIVATE);
        // Missing port values come back as 0, for both the device port and the DDNS port.
        return preferences.getInt(PREFERENCE_KEY_DEVICE_PORT, 0);
    }

    public int getDDNSPort() {
        SharedPreferences preferences = mContext.getSharedPreferences(PREFERENCE_FILE_DEVICEMANAGER, Context.MODE_PRIVATE);
        return preferences.getInt(PREFERENCE_KEY_DEVICE_DDNSPORT, 0);
    }

    public String getDeviceUsername() {
        SharedPreferences preferences = mContext.getSharedPreferences(PREFERENCE_FILE_DEVICEMANAGER, Context.MODE_PRIVATE);
        return preferences.getString(PREFERENCE_KEY_DEVICE_SUERNAME, "");
    }

    public String getDevicePassword() {
        SharedPreferences preferences = mContext.getSharedPreferences(PREFERENCE_FILE_DEVICEMANAGER, Context.MODE_PRIVATE);
        // The password is returned exactly as stored in the preferences file.
        return preferences.getString(PREFERENCE_KEY_DEVICE_PASSWORD, "");
    }

    public int getChannelCount() {
        SharedPreferences preferences = mContext.getSharedPreferences(PREFERENCE_FILE_DEVICEMANAGER, Context.MODE_PRIVATE);
        // The channel counts read 0 when unset, the same as a device with no channels of that
        // kind.
        return preferences.getInt(PREFERENCE_KEY_DEVICE_CHANNELCOUNT, 0);
    }

    public int getIPChannelCount() {
        SharedPreferences preferences = mContext.getSharedPreferences(PREFERENCE_FILE_DEVICEMANAGER, Context.MODE_PRIVATE);
        return preferences.getInt(PREFERENCE_KEY_DEVICE_IPCHANNELCOUNT, 0);
    }

    public int getZeroChannelCount() {
        SharedPreferences preferences = mContext.getSharedPreferences(PREFERENCE_FILE_DEVICEMANAGER, Context.MODE_PRIVATE);
        return preferences.getInt(PREFERENCE_KEY_DEVICE_ZEROCHANNELCOUNT, 0);
    }
}
