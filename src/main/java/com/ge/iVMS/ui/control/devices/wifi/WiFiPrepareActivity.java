/*
 * A step between Wi-Fi entry and device configuration that holds no data of its own. Like the
 * entry screen, it finishes at once when the process check fails. Back closes it, and Next opens
 * WiFiConfigActivity.
 */
package com.ge.iVMS.ui.control.devices.wifi;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.ge.iVMS.R;
import com.ge.iVMS.app.CustomApplication;
import com.ge.iVMS.ui.control.main.BaseActivity;

public class WiFiPrepareActivity extends BaseActivity{
    /**
     * 准备界面下一步按钮
     */
    private Button mNextButton = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.localdevice_wifi_prepare_activity);

        // Views are looked up only after this check passes, so findViews and setListeners must
        // stay behind it in this order.
        if(!CustomApplication.getInstance().getAppInfoControl().isPorcessRunning()){
            finish();
            return;
        }
        this.init();
        this.findViews();
        this.setListeners();
    }

    /**
     * 主要任务:初始化
     */
    private void init() {

        mTitleTv.setText(R.string.kPrepare);
        this.mRightBtn.setVisibility(View.GONE);
    }

    /**
     * 主要任务:设置控件
     */
    private void findViews() {

        mNextButton = (Button)findViewById(R.id.next_button);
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


        /** 下一步 */
        mNextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                nextButtonAction();
            }
        });
    }

    /**
     * “下一步”被点击时的事件处理
     */
    private void nextButtonAction() {
        // The intent carries no extras. The SSID and password saved by the previous screen in
        // WiFiConfigDeviceManager are what remain for the next step.
        Intent intent = new Intent(this, WiFiConfigActivity.class);
        startActivity(intent);
    }
}
