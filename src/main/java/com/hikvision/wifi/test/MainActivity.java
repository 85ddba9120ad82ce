/*
 * Demo screen that sends Wi-Fi credentials through OneStepWifiConfigurationManager and lists the
 * devices it discovers. onCreate fills in the current SSID, a default key, the wait time and the
 * front count, and creates the manager with the address from BaseUtil.getMaskIpAddress and this
 * activity as listener. Pressing Send runs startConfig on a worker thread, which then restarts
 * discovery. The worker and the discovery callbacks post text to mHandler, which appends it to the
 * log view on the UI thread. Cancel stops both sending and discovery, and onDestroy stops
 * discovery.
 */
package com.hikvision.wifi.test;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.ge.iVMS.R;
import com.hikvision.wifi.configuration.BaseUtil;
import com.hikvision.wifi.configuration.DeviceDiscoveryListener;
import com.hikvision.wifi.configuration.DeviceInfo;
import com.hikvision.wifi.configuration.OneStepWifiConfigurationManager;

/**
 * Demo Activity
 */
public class MainActivity extends Activity implements DeviceDiscoveryListener {

    private static final String TAG = "MainActivity";

    /**
     * Starting value for the key field; the user can overwrite it before sending.
     */
    private static final String DEFAULT_KEY = "1234567890";

    private Button bn;
    private Button cancelBn;

    private Button refreshBn;
    private EditText waitTime;
    private EditText frontCount;

    /**
     * Created once and reused, so a new message replaces the text of the toast already on screen
     * instead of stacking toasts.
     */
    private Toast mToast = null;

    private String maskIpAddress;
    private int maskPort = 15000;

    private OneStepWifiConfigurationManager oneStepWifiConfigurationManager;

    private EditText ssidEdit = null;
    private EditText keyEdit = null;

    private TextView contentTextView = null;
    String content = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.array.menu_icons);

        // 保持屏幕常亮
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        bn = (Button) findViewById(R.id.bnSwitchLink);
        bn.setOnClickListener(new MyClickListener());

        cancelBn = (Button) findViewById(R.id.bnCancel);
        cancelBn.setOnClickListener(new CancelClickListener());
        // Cancel starts unclickable. Send and Cancel always toggle their clickability in opposite
        // directions.
        cancelBn.setClickable(false);

        refreshBn = (Button) findViewById(R.id.bnRefresh);
        refreshBn.setOnClickListener(new RefreshClickListener());

        ssidEdit = (EditText) findViewById(R.bool.abc_action_bar_embed_tabs);
        keyEdit = (EditText) findViewById(R.bool.abc_allow_stacked_button_bar);
        waitTime = (EditText) findViewById(R.bool.abc_config_actionMenuItemAllCaps);
        String ssid = BaseUtil.getWifiSSID(getApplicationContext());
        ssidEdit.setText(ssid);
        keyEdit.setText(DEFAULT_KEY);
        // These match the fallbacks the worker uses when parsing fails: 100 for the wait time and
        // 10 for the front count.
        waitTime.setText("100");

        frontCount = (EditText) findViewById(R.bool.mtrl_btn_textappearance_all_caps);
        frontCount.setText("10");

        contentTextView = (TextView) findViewById(R.id.tvContent);

        // The address is needed to build the manager. Attaching the listener right away lets
        // results from startBonjour reach onDeviceFound and onDeviceLost.
        maskIpAddress = BaseUtil.getMaskIpAddress(getApplicationContext());
        oneStepWifiConfigurationManager = new OneStepWifiConfigurationManager(this, maskIpAddress);
        oneStepWifiConfigurationManager.setDeviceDiscoveryListener(this);

        mHandler.postDelayed(new Runnable() {

            @Override
            public void run() {
            }
        }, 1000);

    }

    private void setUp() {
        if (oneStepWifiConfigurationManager != null) {
            oneStepWifiConfigurationManager.startBonjour();
            bn.setEnabled(true);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check covers the case where onCreate never created the manager.
        if (null != oneStepWifiConfigurationManager) {
            oneStepWifiConfigurationManager.stopBonjour();
        }
    }

    /**
     * Created during field initialisation on the UI thread, so handleMessage runs there and can
     * update contentTextView. Each message carries its text in obj. A message with what = 1
     * appends, after a blank line, the text it carries.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                // Appends rather than replaces, so the view collects every event since the last
                // Send press, which clears it.
                String oldText = contentTextView.getText().toString();
                String showText = oldText + "\n\n" + msg.obj;
                contentTextView.setText(showText);
            }
            super.handleMessage(msg);
        }
    };

    class RefreshClickListener implements OnClickListener {
        @Override
        public void onClick(View v) {
            // Overwrites any SSID the user typed. An empty result still clears the field as well
            // as showing a toast.
            String ssid = BaseUtil.getWifiSSID(getApplicationContext());
            ssidEdit.setText(ssid);
            if (null == ssid || ssid.length() <= 0) {
                showToast("SSID 获取为空，请连接无线WIFI");
            }
        }
    }

    class CancelClickListener implements OnClickListener {
        @Override
        public void onClick(View v) {
            // Sending is stopped before discovery, then Send is made clickable again.
            oneStepWifiConfigurationManager.stopConfig();
            oneStepWifiConfigurationManager.stopBonjour();
            bn.setClickable(true);
            cancelBn.setClickable(false);
        }
    }

    class MyClickListener implements OnClickListener {

        @Override
        public void onClick(View v) {
            contentTextView.setText("");
            // Field values are copied into final locals on the UI thread so the worker never
            // touches the views.
            final String ssidStr = ssidEdit.getText().toString();
            final String keyStr = keyEdit.getText().toString();
            final String waitTimeStr = waitTime.getText().toString();
            final String frontCountStr = frontCount.getText().toString();
            if (null == ssidStr || ssidStr.length() == 0) {
                showToast("SSID 不能为空");
            } else {
                // Only Cancel makes Send clickable again; the worker never resets it.
                bn.setClickable(false);
                cancelBn.setClickable(true);
                Log.d(TAG, ssidStr + " " + maskIpAddress);
                new Thread(new Runnable() {

                    @Override
                    public void run() {
                        // Both values are parsed in one try block, so one bad field affects both.
                        // A wait time of "abc" with a front count of "5" gives 100 and 10, because
                        // the second parse never runs.
                        int tempWaitTime = 100;
                        int tempFrontCount = 10;
                        try {
                            tempWaitTime = Integer.parseInt(waitTimeStr);
                            tempFrontCount = Integer.parseInt(frontCountStr);
                        } catch(NumberFormatException e) {
                            e.printStackTrace();
                        }
                        // Return codes 1, 2 and 3 each post their own status text; any other value
                        // posts nothing, yet discovery still restarts afterwards.
                        int configRet = oneStepWifiConfigurationManager.startConfig(ssidStr, keyStr,
                                tempFrontCount, tempWaitTime);
                        if (configRet == 2) {
                            Message msg = new Message();
                            msg.what = 1;
                            msg.obj = content = "开始向网关地址: " + maskIpAddress + " 发送数据\nssid: "
                                    + ssidStr + "\nkey:" + keyStr + "\n间隔:" + tempWaitTime
                                    + "ms\n前导包：" + tempFrontCount + "个";
                            mHandler.sendMessage(msg);
                        } else if(configRet == 3) {
                            Message msg = new Message();
                            msg.what = 1;
                            msg.obj = content = "调用发送接口: 参数异常";
                            mHandler.sendMessage(msg);
                        } else if(configRet == 1) {
                            Message msg = new Message();
                            msg.what = 1;
                            msg.obj = content = "正在发送，请稍候...";
                            mHandler.sendMessage(msg);
                        }
                        // 发送完毕，继续接收
                        oneStepWifiConfigurationManager.startBonjour();
                    }
                }).start();
            }
        }
    }

    @Override
    public void onDeviceLost(DeviceInfo deviceInfo) {
        // Goes through mHandler so the text view is changed only on the UI thread, whatever thread
        // delivers this callback.
        Message msg = new Message();
        msg.what = 1;
        msg.obj = content = "lost device:\n" + deviceInfo.toString();
        mHandler.sendMessage(msg);
    }

    @Override
    public void onDeviceFound(DeviceInfo deviceInfo) {
        Message msg = new Message();
        msg.what = 1;
        msg.obj = content = "find device:\n" + deviceInfo.toString();
        mHandler.sendMessage(msg);
    }

    /**
     * Does nothing while the activity is finishing or when the text is null or empty. The first
     * call creates a centred, long-duration toast, and later calls reuse it.
     */
    protected void showToast(String msg) {
        if (isFinishing()) {
            return;
        }
        if (null == msg || msg.equals("")) {
            return;
        }
        if (null == mToast) {
            mToast = Toast.makeText(this, msg, Toast.LENGTH_LONG);
            mToast.setGravity(Gravity.CENTER, 0, 0);
        } else {
            mToast.setText(msg);
        }
        mToast.show();
    }
}
