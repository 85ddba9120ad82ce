/*
 * Collects the Wi-Fi name and password for the next configuration step, filling the name from the
 * phone's current connection. onCreate builds the screen only while the application's process
 * check passes, and otherwise closes at once. Each onResume clears the name and refills it from
 * WifiManager, or shows a disconnect toast when Wi-Fi is off or not joined. Next is enabled only
 * while the name is non-empty. Pressing it stores both values in the WiFiConfigDeviceManager
 * singleton and opens the preparation screen.
 */
package com.ge.iVMS.ui.control.devices.wifi;

import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.ge.iVMS.R;
import com.ge.iVMS.app.CustomApplication;
import com.ge.iVMS.base.CustomLog;
import com.ge.iVMS.ui.component.CustomToast;
import com.ge.iVMS.ui.control.main.BaseActivity;
import com.hikvision.wifi.configuration.BaseUtil;

public class WiFiInfoActivity  extends BaseActivity{
    /**
     * 输入界面下一步按钮
     */
    private Button mNextButton = null;
    /**
     * wifi名称输入框
     */
    private EditText mWiFiNameEditText = null;
    /**
     * wifi密码输入框
     */
    private EditText mWiFiPasswordEditText = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.localdevice_wifi_wifiinfo_activity);

        // The check runs after setContentView but before any view is looked up. The three setup
        // calls must keep this order, because setListeners attaches to views that findViews
        // assigns.
        if(!CustomApplication.getInstance().getAppInfoControl().isPorcessRunning()){
            finish();
            return;
        }
        this.init();
        this.findViews();
        this.setListeners();
    }

    @Override
    protected void onResume() {
        super.onResume();
        //设置wifi名称界面不预留wifi名称
        mWiFiNameEditText.setText("");
        WifiManager wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        if (!wifiManager.isWifiEnabled()) {
            wifiDisconnect();
        }else {
            WifiInfo wifiInfo = wifiManager.getConnectionInfo();
            if (wifiInfo == null) {
                wifiDisconnect();
            }else {
                // A missing BSSID or an IP address of 0 counts as not connected, even when Wi-Fi
                // is on and a connection info object exists.
                if (TextUtils.isEmpty(wifiInfo.getBSSID()) || wifiInfo.getIpAddress() == 0) {
                    wifiDisconnect();
                }else{
                    wifiConnnected(wifiInfo);
                }
            }
        }
    }

    /**
     * 主要任务:初始化
     */
    private void init() {

        this.mRightBtn.setVisibility(View.GONE);
        mTitleTv.setText(R.string.kWiFiInfo);

    }

    /**
     * 主要任务:设置控件
     */
    private void findViews() {
        mNextButton = (Button)findViewById(R.id.next_button);
        // Next starts disabled; only the name watcher below turns it on.
        mNextButton.setEnabled(false);
        mWiFiNameEditText = (EditText)findViewById(R.id.wifi_name_edittext);
        mWiFiPasswordEditText = (EditText)findViewById(R.id.wifi_password_edittext);
    }

    /**
     * 主要任务:设置监听
     */
    private void setListeners() {
        /** 左上角返回按钮 */
        mLeftBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mWiFiNameEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // TextUtils.isEmpty does not trim, so a name made only of spaces still enables
                // Next.
                if (TextUtils.isEmpty(s)) {
                    mNextButton.setEnabled(false);
                }else {
                    mNextButton.setEnabled(true);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        /** 下一步 */
        mNextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                nextButtonAction();
            }
        });
    }

    /**
     * 未连接WiFi时提示
     */
    private void wifiDisconnect() {
        CustomToast.toastShow(this, R.string.kWiFiDisconnect, Toast.LENGTH_SHORT);
    }

    private void wifiConnnected(WifiInfo wifiInfo) {
        CustomLog.i("CustomLog", "CustomLog SSID: " + wifiInfo.getSSID() + " addr: " + wifiInfo.getIpAddress()
                + " BSSID: " + wifiInfo.getBSSID() + " SSID 2: " + BaseUtil.getWifiSSID(this));

        String ssid = wifiInfo.getSSID();
        // getSSID returns UTF-8 names wrapped in double quotes, so a network shown as "Home" with
        // quotes becomes Home. Every quote character is removed, including any inside the name
        // itself.
        ssid = ssid.replace("\"","");
        mWiFiNameEditText.setText(ssid);
    }

    /**
     * “下一步”被点击时的事件处理
     */
    private void nextButtonAction() {
        String ssid = mWiFiNameEditText.getText().toString();
        String password = mWiFiPasswordEditText.getText().toString();
        // This repeats the watcher's check and reuses the disconnect message for an empty name.
        // The password may be empty and is stored as typed.
        if (TextUtils.isEmpty(ssid)) {
            CustomToast.toastShow(this, R.string.kWiFiDisconnect, Toast.LENGTH_SHORT);
            return;
        }
        WiFiConfigDeviceManager.getInstance().setWiFiSSID(ssid);
        WiFiConfigDeviceManager.getInstance().setWiFiPassword(password);
        Intent intent = new Intent(this,WiFiPrepareActivity.class);
        startActivity(intent);
    }

}
