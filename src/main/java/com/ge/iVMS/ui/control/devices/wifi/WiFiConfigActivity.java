/*
 * Runs a 60-second Wi-Fi configuration attempt for a device and opens the local device detail
 * screen if that device is discovered. startConfigUI resets the views, stops any earlier attempt,
 * submits StartConfigRunnable to pass the stored SSID and password to ConfigDeviceWiFiBusiness,
 * and starts a countdown AsyncTask. After a successful start a discovery listener is registered. A
 * discovery whose serial contains the stored serial builds mFounddevice and ends the countdown
 * early. When the countdown ends, configFinishUI stops configuration in the background and either
 * shows the retry frame or opens the detail screen; mIsActivityFinish marks that the user left and
 * suppresses late results.
 */
package com.ge.iVMS.ui.control.devices.wifi;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ge.iVMS.R;
import com.ge.iVMS.app.CustomApplication;
import com.ge.iVMS.base.TaskSubmitManager;
import com.ge.iVMS.base.constant.DeviceConstant;
import com.ge.iVMS.business.interfaces.IConfigDeviceWiFiBusiness;
import com.ge.iVMS.business.localdevice.ConfigDeviceWiFiBusiness;
import com.ge.iVMS.entity.LocalDevice;
import com.ge.iVMS.ui.control.devices.LocalDeviceInfoActivity;
import com.ge.iVMS.ui.control.main.BaseActivity;

/**
 * Description:设备WiFi配置
 */
public class WiFiConfigActivity extends BaseActivity {

    private TextView mNumberIndicator = null; // 配置计时显示器
    private Button mTryAgainButton = null; // 重新配置按钮
    private ImageView mConnectingImageView = null;
    private ImageView mConnectFailImageView = null;
    private LinearLayout mConnectFrame = null;
    private LinearLayout mTryAgainFrame = null;

    private View.OnClickListener mLeftButtonClickListener = null; // 返回键点击事件
    private View.OnClickListener mTryAgainButtonClickListener = null; // 重新配置按钮事件
    private IConfigDeviceWiFiBusiness.DeviceDiscoveryListenerOut mDeviceDisCoveryListener = null; // 找到设备的监听器
    private LocalDevice mFounddevice = null;
    /**
     * The current countdown; each attempt replaces it, and null means none is running.
     */
    private TimerTask mTimerTask = null;
    /**
     * Countdown length in ticks; with INTERVAL at 1000 ms one attempt lasts about 60 seconds.
     */
    private static final int MAX_TIMER = 60; // 倒计时的最大值
    private static final int INTERVAL = 1000; // 计时的间隔单位为毫秒

    /**
     * Set when the user leaves by the title button, the Back key or destruction; checked before
     * showing results and before registering the discovery listener.
     */
    private boolean mIsActivityFinish = false;

   /**
    * Created in initData on the main thread, so runnables posted to it run there and may touch
    * views.
    */
   private Handler mHandler = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.localdevice_wifi_config_activity);
        // When the check fails, the screen closes before any configuration or countdown starts.
        if(!CustomApplication.getInstance().getAppInfoControl().isPorcessRunning()){
            finish();
            return;
        }
        initData();
        initView();
        initListener();
        startConfigUI();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Skips the stop when the title button or Back key has already set the flag and stopped
        // the attempt.
        if (!mIsActivityFinish) {
            mIsActivityFinish = true;
            stopConfigUI();
        }
    }

    private void initData() {
        mHandler = new Handler();
    }

    /**
     * 注册监听器
     */
    private void initListener() {

        // 返回上级页面
        mLeftButtonClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is set before stopping, so the countdown's finishing callback returns
                // without changing views or opening a screen.
                mIsActivityFinish = true;
                stopConfigUI();
                finish();
            }
        };

        // 重新配置按钮响应事件
        mTryAgainButtonClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startConfigUI();
            }
        };

        // 设备发现
        mDeviceDisCoveryListener = new IConfigDeviceWiFiBusiness.DeviceDiscoveryListenerOut() {

            @Override
            public void onDeviceDiscoveryBG(
                    final IConfigDeviceWiFiBusiness.DiscoveryDeviceInfo deviceInfo) {
                // Discovery is reported on a background thread; posting keeps the serial check and
                // the writes to mFounddevice on the main thread.
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        discoveryDeviceUI(deviceInfo);
                    }
                });
            }
        };

        mLeftBtn.setOnClickListener(mLeftButtonClickListener);
        mTryAgainButton.setOnClickListener(mTryAgainButtonClickListener);
    }

    /**
     * 初始化View
     */
    private void initView() {
        // 显示标题
        mTitleTv.setText(R.string.kWifiAddConfig);
        mRightBtn.setVisibility(View.GONE);
        // 显示计时指示
        mNumberIndicator = (TextView) findViewById(R.id.number_indicator);
        // Shows 60 before any tick has been published.
        mNumberIndicator.setText(String.valueOf(MAX_TIMER));

        // 显示配置效果的图标
        mConnectingImageView = (ImageView) findViewById(R.id.connecting_image);
        mConnectFailImageView = (ImageView) findViewById(R.id.connect_fail_image);
        mConnectFrame = (LinearLayout) findViewById(R.id.connect_frame);
        mTryAgainFrame = (LinearLayout) findViewById(R.id.tryagain_frame);

        // 重新配置按钮
        mTryAgainButton = (Button) findViewById(R.id.try_again);
    }

    /**
     * 启动配置界面效果及配置线程
     */
    private void startConfigUI() {
        // 显示效果图
        mConnectFailImageView.setVisibility(View.INVISIBLE);
        mConnectingImageView.setVisibility(View.VISIBLE);
        mTryAgainFrame.setVisibility(View.INVISIBLE);
        mConnectFrame.setVisibility(View.VISIBLE);
        mNumberIndicator.setText(String.valueOf(MAX_TIMER));
        // The connecting image's background must be an AnimationDrawable, or this cast throws.
        AnimationDrawable animation = (AnimationDrawable) mConnectingImageView
                .getBackground();
        animation.start();
        // 停止之前的相关操作
        stopConfigUI();
        // Clears the previous result, so a retry that finds nothing shows the failure view.
        mFounddevice = null;
        TaskSubmitManager.getInstance().submit(
                new StartConfigRunnable());
        mTimerTask = new TimerTask();
        // Runs on the thread pool so the countdown does not queue behind other AsyncTasks on the
        // serial executor.
        mTimerTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * 停止计时器和取消监听器
     */
    private void stopConfigUI() {
        // 取消监听器
        ConfigDeviceWiFiBusiness.getInstance().setOnDeviceDiscoveryListener(
                null);
        if (mTimerTask != null) {
            // Only flags the loop, which exits after its current sleep; onPostExecute still runs
            // and calls configFinishUI, which is how a discovery or a failed start ends the
            // attempt early.
            mTimerTask.finishTask();
            mTimerTask = null;
        }
    }

    /**
     * 找到设备的界面业务处理
     *
     * @param info
     *            发现的设备信息
     */
    private void discoveryDeviceUI(
            IConfigDeviceWiFiBusiness.DiscoveryDeviceInfo info) {
        // Matches when the reported serial contains the entered one; an entered "ABC" matches a
        // reported "XABC1".
        if (info != null && !TextUtils.isEmpty(info.mDeviceSerial)
                && info.mDeviceSerial.contains(WiFiConfigDeviceManager
                .getInstance().getDeviceSerial())) {

            mFounddevice = new LocalDevice();
            mFounddevice.setRegMode(DeviceConstant.REG_MODE_TYPE_ENUM.IP_DOMAIN);
            // Device type 0 and the IP/domain registration mode are fixed for every device found
            // this way.
            mFounddevice.setDeviceType(0);
            mFounddevice.setIpDomainAddress(info.mDeviceIp);
            mFounddevice.setPort(info.mPort);
            mFounddevice.setSerialNo(info.mDeviceSerial);
            // Ends the countdown early; the detail screen opens when the countdown task finishes,
            // within about one INTERVAL.
            stopConfigUI();
        }
    }

    /**
     * 配置结束时的界面业务处理
     */
    private void configFinishUI() {

        // Submitted before the flag check, so configuration is stopped even when the user has
        // already left.
        TaskSubmitManager.getInstance().submit(new StopConfigRunnable());

        if (mIsActivityFinish) {
            return;
        }
        // No matching discovery before the countdown ended, so the failure image and retry frame
        // replace the connecting view.
        if (null == mFounddevice) {
            mConnectFailImageView.setVisibility(View.VISIBLE);
            mConnectingImageView.setVisibility(View.INVISIBLE);
            mTryAgainFrame.setVisibility(View.VISIBLE);
            mConnectFrame.setVisibility(View.INVISIBLE);
        } else {
            // The device is handed over through a static setter; the extras carry the action key
            // and mark that the screen was opened from Wi-Fi setup.
            LocalDeviceInfoActivity.setGlobleDevice(mFounddevice);
            Intent intent = new Intent();
            intent.putExtra("device_action_key", 0);
            // 加入来自WiFi配置的标识信息
            intent.putExtra("from_wifi_config_key", true);
            intent.setClass(this, LocalDeviceInfoActivity.class);
            startActivity(intent);
        }
    }

    /**
     * 倒计时器类
     */
    private class TimerTask extends AsyncTask<Void, Integer, Void> {

        private boolean mCancel = false;

        public void finishTask() {
            mCancel = true;
        }

        @Override
        protected Void doInBackground(Void... params) {
            int i = 0;
            // Each pass sleeps INTERVAL ms and then publishes the elapsed count, so the loop stops
            // after MAX_TIMER ticks or at the first check after finishTask.
            while (!mCancel && i < MAX_TIMER) {
                try {
                    Thread.sleep(INTERVAL);
                } catch (InterruptedException e) {
                    // An interrupted sleep still counts as a tick.
                    e.printStackTrace();
                }
                i++;
                publishProgress(i);
            }
            return null;
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            int j = values[0];
            // Shows the remaining seconds; after 15 ticks it shows 60 - 15 = 45.
            mNumberIndicator.setText(String.valueOf(MAX_TIMER - j));
        }

        @Override
        protected void onPostExecute(Void result) {
            // Runs whether the countdown ran out or was finished early.
            configFinishUI();
        }

    }

    /**
     * Description:启动配置Thread
     */
    private class StartConfigRunnable implements Runnable {
        @Override
        public void run() {
            // startConfig is called on this worker thread, so a slow start does not block the main
            // thread.
            String ssid = WiFiConfigDeviceManager.getInstance().getSSID();
            String password = WiFiConfigDeviceManager.getInstance().getPassword();
            boolean flag = ConfigDeviceWiFiBusiness.getInstance().startConfig(ssid,password);
            // On failure only the countdown and listener are stopped; the countdown's finishing
            // callback then shows the retry view.
            if (!flag) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        stopConfigUI();
                    }
                });
            } else {
                // Discovery is listened for only after a successful start, and only while the
                // screen is still in use.
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The user left while startConfig was running, so the configuration that
                        // just started is stopped instead of being listened to.
                        if (mIsActivityFinish) {
                            TaskSubmitManager.getInstance().submit(new StopConfigRunnable());
                            return;
                        }
                        ConfigDeviceWiFiBusiness.getInstance()
                                .setOnDeviceDiscoveryListener(mDeviceDisCoveryListener);
                    }
                });
            }
        }
    }

    /**
     * <p>Description: 停止配置Runnable</p>
     */
        private class StopConfigRunnable implements Runnable {
            @Override
            public void run() {
                // Executed on a worker thread from configFinishUI or StartConfigRunnable.
                ConfigDeviceWiFiBusiness.getInstance().stopConfig();
            }
        }

    /**
     * Description:监听对Back键的处理
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            // Sets the flag and stops the countdown before the default handling closes the screen.
            mIsActivityFinish = true;
            stopConfigUI();
        }
        return super.onKeyDown(keyCode, event);
    }
}
