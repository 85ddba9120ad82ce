/*
 * Pushes Wi-Fi credentials to nearby devices through OneStepWifiConfigurationManager while an SADP
 * search runs, and reports each found device to a single registered listener. init must run before
 * startConfig, because init builds both the manager and the SADP callback that startConfig hands
 * to Sadp. startConfig and stopConfig share the mIsConfigOpened flag under the instance lock, so a
 * second start does nothing until a stop. The listener is guarded by its own lock, which lets a
 * caller swap or clear it without racing a callback that is already delivering.
 */
package com.ge.iVMS.business.localdevice;

import android.content.Context;
import android.text.TextUtils;

import com.ge.iVMS.base.ByteArrayUtil;
import com.ge.iVMS.base.StringUtil;
import com.ge.iVMS.business.interfaces.IConfigDeviceWiFiBusiness;
import com.hikvision.sadp.DeviceFindCallBack;
import com.hikvision.sadp.SADP_DEVICE_INFO;
import com.hikvision.sadp.Sadp;
import com.hikvision.wifi.configuration.BaseUtil;
import com.hikvision.wifi.configuration.OneStepWifiConfigurationManager;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 设备无线配置业务
 * @see IConfigDeviceWiFiBusiness
 */
public class ConfigDeviceWiFiBusiness implements IConfigDeviceWiFiBusiness {

    private static ConfigDeviceWiFiBusiness mInstance;
    private DeviceDiscoveryListenerOut mDeviceDiscoveryListenerOut;

    /**
     * isDeviceAddressValid drops any address that matches one of these patterns. matches() needs
     * the whole string to match, so mPattern2 rejects only an address that is exactly 0.0.0.0.
     */
    private final Pattern mPattern1 = Pattern.compile("^169.254.*");
    private final Pattern mPattern2 = Pattern.compile("0.0.0.0");
    private final Pattern mPattern3 = Pattern.compile("255.255.255.*");

    private OneStepWifiConfigurationManager mConfigManager = null;
    private DeviceFindCallBack mDeviceCallBackIn = null;
    private final Object mDeviceDiscoveryListenerOutLock = new Object();
    /**
     * Becomes true only after both the Wi-Fi configuration and the SADP search have started, and
     * stopConfig resets it.
     */
    private boolean mIsConfigOpened = false;

    public synchronized static IConfigDeviceWiFiBusiness getInstance(){

        if( mInstance == null ){
            mInstance = new ConfigDeviceWiFiBusiness();
        }

        return mInstance;
    }

    private ConfigDeviceWiFiBusiness(){

    }

    @Override
    public void init( Context context ){

        String  maskAddress = BaseUtil.getMaskIpAddress( context );
        mConfigManager = new OneStepWifiConfigurationManager( context, maskAddress );

        mDeviceCallBackIn = new DeviceFindCallBack() {
            @Override
            public void fDeviceFindCallBack(SADP_DEVICE_INFO device) {

                byte[] deviceSerialBytes = ByteArrayUtil.getValidByte(device.szSerialNO);
                byte[] deviceIpAddressBytes = ByteArrayUtil.getValidByte(device.szIPv4Address);
                int port = device.dwPort;
                int result = device.iResult;

                // A null from getValidByte for the serial or the address drops the device without
                // any report. A port outside 1..65535 does the same.
                if( deviceSerialBytes == null || deviceIpAddressBytes == null || port < 1 || port > 65535  ){
                    return;
                }

                // Only result codes 1, 2 and 4 reach the listener. Any other code is ignored.
                if( 1 == result || 2 == result || 4 == result ) {
                    String deviceSerial = new String(deviceSerialBytes);
                    String deviceIpAddress = new String(deviceIpAddressBytes);
                    if( !isDeviceAddressValid( deviceIpAddress) ){
                        return;
                    }

                    DiscoveryDeviceInfo discoveryDeviceInfo = new DiscoveryDeviceInfo();
                    discoveryDeviceInfo.mDeviceIp = deviceIpAddress;
                    discoveryDeviceInfo.mDeviceSerial = deviceSerial;
                    discoveryDeviceInfo.mPort = port;

                    // The listener is called while this lock is held, so
                    // setOnDeviceDiscoveryListener blocks until a callback in progress returns.
                    synchronized (mDeviceDiscoveryListenerOutLock){

                        if( mDeviceDiscoveryListenerOut != null ){
                            mDeviceDiscoveryListenerOut.onDeviceDiscoveryBG(discoveryDeviceInfo);
                        }
                    }

                }

            }
        };

    }

    @Override
    public void setOnDeviceDiscoveryListener(DeviceDiscoveryListenerOut listener) {
       synchronized ( mDeviceDiscoveryListenerOutLock ){
           mDeviceDiscoveryListenerOut = listener;
       }
    }

    @Override
    public boolean isValidDeviceSerial( String serial ){

        if( TextUtils.isEmpty( serial ) ){
            return false;
        }

        // Both checks must pass. An eight-character serial fails on length alone, whatever
        // isStrNumeric says about it.
        return StringUtil.isStrNumeric( serial ) && serial.length() == 9;
    }

    @Override
    public synchronized boolean startConfig( String ssid, String password ){
        // When a configuration is already running, this returns true without using the new ssid
        // and password.
        if( mIsConfigOpened ){
            return true;
        }

        int result = mConfigManager.startConfig(ssid, password, 10, 200);
        // Only a return of 2 from the manager counts as success. Any other value returns false
        // before SADP is started.
        if(result != 2){
            return false;
        }

        boolean sadpResult = Sadp.getInstance().SADP_Start_V30(mDeviceCallBackIn);
        if( !sadpResult ){
            return false;
        }

        // The request interval is set only after SADP_Start_V30 has succeeded.
        Sadp.getInstance().SADP_SetAutoRequestInterval( 10 );

        mIsConfigOpened = true;

        return true;
    }

    @Override
    public synchronized void stopConfig(){
        // This does nothing when no configuration is open. Otherwise it stops SADP first and then
        // the Wi-Fi manager, and clears the flag.
        if( mIsConfigOpened ){
            Sadp.getInstance().SADP_Stop();
            mConfigManager.stopConfig();
            mIsConfigOpened = false;
        }

    }

    private boolean isDeviceAddressValid( String address ){

        Matcher matchAddress;
        matchAddress = mPattern1.matcher(address);
        if (matchAddress.matches()) {
            return false;
        }

        matchAddress = mPattern2.matcher(address);
        if (matchAddress.matches()) {
            return false;
        }

        matchAddress = mPattern3.matcher(address);
        if (matchAddress.matches()) {
            return false;
        }

        return true;
    }

}
