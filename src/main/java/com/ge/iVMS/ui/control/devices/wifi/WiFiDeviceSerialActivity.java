/*
 * Collects the serial number of a device to be set up over Wi-Fi, either typed in or read by a QR
 * scan, and moves on to the Wi-Fi info screen. The Next button is enabled only while the field has
 * text. On click the serial is validated, stored in WiFiConfigDeviceManager and the next screen
 * opened. A scan result is written into the field, which triggers the same text watcher.
 */
package com.ge.iVMS.ui.control.devices.wifi;

import android.content.Intent;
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
import com.ge.iVMS.business.localdevice.ConfigDeviceWiFiBusiness;
import com.ge.iVMS.ui.component.CustomToast;
import com.ge.iVMS.ui.control.devices.qrcode.ScanActivity;
import com.ge.iVMS.ui.control.main.BaseActivity;

public class WiFiDeviceSerialActivity extends BaseActivity {

    private EditText mSerialEditText = null;
    private Button mNextButton = null;
    private String mDeviceSerial = null;

    private Button mScanButton = null;

    /**扫描二维码请求代码*/
    private final static int REQUEST_CODE_SCAN = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.localdevice_wifi_deviceserial_activity);
        // When the check fails, the screen closes before views are looked up or listeners set.
        if (!CustomApplication.getInstance().getAppInfoControl().isPorcessRunning()) {
            finish();
            return;
        }
        init();
        findViews();
        setListeners();
    }

    /**
     * Description: 初始化
     */
    private void init() {
        mTitleTv.setText(R.string.kSerialNumber);
        mRightBtn.setVisibility(View.GONE);
    }

    /**
     * Description: 查找控件
     */
    private void findViews() {
        mSerialEditText = (EditText) findViewById(R.id.device_serail_edittext);
        mNextButton = (Button) findViewById(R.id.next_button);

        //默认下一步按键不可用
        mNextButton.setEnabled(false);

        mScanButton = (Button)findViewById(R.id.goto_scan_button);
    }

    /**
     * Description: 设置监听器
     */
    private void setListeners() {
        mLeftBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // 监听设备序列号输入框
        mSerialEditText.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                // Text不为空时，"下一步"按钮可用
                if (TextUtils.isEmpty(s)) {
                    mNextButton.setEnabled(false);
                }else{
                    mNextButton.setEnabled(true);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // 下一步按键响应事件
        mNextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                nextButtonAction();
            }
        });

        //扫描按钮
        mScanButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                gotoScanActivity();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Ignores a cancelled or empty result; requestCode is not checked because the scan is the
        // only request this screen starts.
        if(data != null && resultCode == RESULT_OK){
            String barcodeStr = data.getStringExtra("two_dimension_code_key");
            // Setting the text fires the watcher, which enables Next when the scanned value is
            // non-empty.
            mSerialEditText.setText(barcodeStr);
        }

    }

    /**
     * Description: 跳转到二维码扫描界面
     */
    private void gotoScanActivity(){
        Intent intent = new Intent(this,ScanActivity.class);
        // Requests a scan of type local_device; the result comes back in onActivityResult under
        // two_dimension_code_key.
        intent.putExtra("scan_device_qrcode_type","local_device");
        startActivityForResult(intent,REQUEST_CODE_SCAN);
    }
    /**
     * Description: Wi-Fi配置设备点击下一步按键响应事件方法
     */
    private void nextButtonAction() {
        mDeviceSerial = mSerialEditText.getText().toString();
        // An invalid serial keeps the user here with a toast; only a valid one is saved, and the
        // configuration screen later matches discovered devices against it.
        if (!ConfigDeviceWiFiBusiness.getInstance().isValidDeviceSerial(
                mDeviceSerial)) {
            CustomToast.toastShow(WiFiDeviceSerialActivity.this,
                    R.string.kSerialNoInvalid, Toast.LENGTH_SHORT);
        } else {
            // 保存设备序列号
            WiFiConfigDeviceManager.getInstance().setDeviceSerial(
                    mDeviceSerial);
            gotoWiFiInfoActvity();
        }
    }

    /**
     * 跳转到Wi-Fi加密方式选择页
     */
    private void gotoWiFiInfoActvity() {
        // The serial travels to later screens through the shared manager, not through this intent.
        Intent intent = new Intent(WiFiDeviceSerialActivity.this,
                WiFiInfoActivity.class);
        startActivity(intent);
    }

}
