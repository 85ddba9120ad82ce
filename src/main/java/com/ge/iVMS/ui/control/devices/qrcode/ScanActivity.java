/*
 * Reads a QR code from the camera or from a picked gallery image and routes the decoded text
 * according to a mode string taken from the launching intent. The scanner callback and the gallery
 * decoder both feed handleScanResult, which either opens ScanResultActivity with a device list,
 * shows a password dialog first, or hands extracted codes back to the caller with setResult and
 * finishes. The shared flag mIsInterrupt makes the camera callback drop results: it is set while
 * the password dialog is showing, during a short pause after an invalid serial, and in onPause,
 * and it is cleared again on resume, on dialog dismissal and by a delayed runnable. A second flag
 * marks that the gallery caused the next onStop, so that stop skips the app-lock check it would
 * otherwise run.
 */
package com.ge.iVMS.ui.control.devices.qrcode;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Rect;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.provider.MediaStore;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.ge.iVMS.R;
import com.ge.iVMS.app.CustomApplication;
import com.ge.iVMS.base.CustomLog;
import com.ge.iVMS.business.localdevice.ConfigDeviceWiFiBusiness;
import com.ge.iVMS.business.localdevice.QRCodeConfigBusiness;
import com.ge.iVMS.entity.LocalDeviceQRCodeInfo;
import com.ge.iVMS.ui.component.ClearEditText;
import com.ge.iVMS.ui.component.CustomDialog;
import com.ge.iVMS.ui.component.CustomToast;
import com.ge.iVMS.ui.control.main.BaseActivity;
import com.ge.iVMS.ui.control.permission.permissions.CustomPermissions;
import com.ge.iVMS.ui.control.permission.permissions.OnPermission;
import com.ge.iVMS.ui.control.permission.permissions.Permission;
import com.ge.iVMS.ui.control.util.WidgetHelper;
import com.google.zxing.Result;
import com.dalsabex.mobileutility.MobileUtility;

import hik.pm.tool.qrcode.QrCodeScannerView;

import java.io.Serializable;
import java.util.List;

/**
 * @ClassName: ScanActivity
 * @Description: 扫一扫
 */

public class ScanActivity extends BaseActivity {

    /**
     * 输入框最大长度
     */
    private final static int MAX_ENTER_LENGTH = 4;

    /**
     * title
     */
    private TextView mTitleTv;

    /**
     * 右边按钮
     */
    private ImageView mRightBtn;

    /**
     * 左边按钮
     */
    private ImageView mLeftBtn;

    /**
     * 扫描view
     */
    private QrCodeScannerView mScannerView;

    /**
     * 记录用途类型
     */
    private String mFlag = null;

    /**
     * While true, onScanResult ignores camera results; the gallery path in onActivityResult does
     * not consult it.
     */
    private boolean mIsInterrupt = false;

    /**
     * Replaced in onCreate by the launching intent; in local_device mode the serial is written
     * into this same intent and returned as the result.
     */
    private Intent mIntent = new Intent();

    /**
     * Main-thread handler that runs the delayed scanner re-enable; onPause removes everything
     * queued on it.
     */
    private Handler mHandler = new Handler();
    /**
     * 校验弹出框文本框
     */
    private ClearEditText mExitTextView;
    /**
     * 自定义校验弹出框
     */
    private CustomDialog mEditTextDialog;
    /**
     * 校验弹出框布局
     */
    private View mEditTextDialogView;

    /**
     * Last non-empty decoded text; the password dialog reads it both to check the password and to
     * decode the device list, so it must be set before showVerifyDialog runs.
     */
    private String mQRCodeInfoStr;
    /**
     * 文本校验提示框
     */
    private TextView mVerifyHintTextView;
    /**
     * 拉起系统相册时置true，onStop里复位
     */
    private boolean mIsScanQRCodeFromPhotos = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // mFlag is read before initTitleBar because the title bar uses it to decide whether the
        // right button opens the gallery; the dialog view is inflated before createVerifyDialog,
        // which configures its edit text and uses it as content.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.device_scan_activity);
        mIntent = getIntent();
        if (mIntent != null) {
            mFlag = mIntent.getStringExtra("scan_device_qrcode_type");
        }
        initTitleBar();
        initScanner();
        mEditTextDialogView = View.inflate(this, R.layout.common_dialog_verify_editview_layout, null);
        mExitTextView = (ClearEditText) mEditTextDialogView.findViewById(R.id.edit_text);
        mExitTextView.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        mVerifyHintTextView = (TextView) mEditTextDialogView.findViewById(R.id.text_view_hint);
        createVerifyDialog();
    }

    /**
     * 功能描述: 二维码密码校验弹出框
     */
    private void createVerifyDialog() {
        // Caps the password at MAX_ENTER_LENGTH (4) characters; the filter drops anything typed
        // beyond the fourth.
        mExitTextView.setFilters(new InputFilter[]{new InputFilter.LengthFilter(MAX_ENTER_LENGTH)});
        // 输入框宽度设为16个字宽
        mExitTextView.setWidth((int) (mExitTextView.getTextSize() * 16.0f));
        // dismiss is called explicitly only after the password matches; empty or wrong input
        // shakes the field and turns the hint red instead.
        mEditTextDialog = new CustomDialog.Builder(this).setTitle(R.string.kPrompt).setContentView(mEditTextDialogView)
                .setPositiveButtonNotCancel(R.string.kConfirm, new DialogInterface.OnClickListener() {
                    /**
                     * 确定按钮点击事件
                     */
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String verifyStr = mExitTextView.getText().toString();
                        if (TextUtils.isEmpty(verifyStr)) {
                            // 校验码输入不合法
                            // 提示框增加抖动
                            mExitTextView.setShakeAnimation();
                            mVerifyHintTextView.setText(R.string.kPasswordPlaceHolder);
                            mVerifyHintTextView.setTextColor(getResources().getColor(R.color.common_color_red));
                        } else {
                            // The check runs against the scanned text held in mQRCodeInfoStr; on
                            // success the same password goes to getDeviceListEx to decode the list
                            // that is passed on under "scanlist".
                            if (!QRCodeConfigBusiness.getInstance().checkQRCodePwd(mQRCodeInfoStr, verifyStr)) {
                                // 提示框增加抖动
                                mExitTextView.setShakeAnimation();
                                mVerifyHintTextView.setText(R.string.kErrorApplicationPasswordWrong);
                                mVerifyHintTextView.setTextColor(getResources().getColor(R.color.common_color_red));

                            } else {
                                Intent intent = new Intent(ScanActivity.this, ScanResultActivity.class);
                                intent.putExtra("scanlist", (Serializable)
                                        LocalDeviceQRCodeInfo.switchToLocalDeviceQRCodeInfos(MobileUtility.getInstance()
                                                .getDeviceListEx(mQRCodeInfoStr, verifyStr)));
                                startActivity(intent);
                                dialog.dismiss();
                                // Finishing means Back from the result page does not return to the
                                // scanner.
                                ScanActivity.this.finish();

                            }
                        }
                    }
                }).setNegativeButton(R.string.kCancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Only clears the field and restores the default hint; scanning resumes
                        // through the dismiss listener, not here.
                        reSet();
                    }
                }).create();
        // Every dismissal, including the one on a correct password, clears mIsInterrupt so camera
        // results are handled again.
        mEditTextDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                mIsInterrupt = false;
            }
        });
    }

    /**
     * 功能描述: 清除输入框内容 并且提示文本变成默认提示文本
     */
    private void reSet() {
        // Restores the black default hint so a red error message from an earlier attempt does not
        // carry over.
        mExitTextView.setText("");
        mVerifyHintTextView.setText(R.string.kVerifyQRCodeHint);
        mVerifyHintTextView.setTextColor(getResources().getColor(R.color.common_color_black));
    }

    private void initTitleBar() {
        // The base activity's title bar is hidden because this layout provides its own capture
        // title bar with left, centre and right views.
        mTitleBarLayout.setVisibility(View.GONE);
        mTitleTv = (TextView) findViewById(R.id.capture_center_title);
        mLeftBtn = (ImageView) findViewById(R.id.capture_left_button);
        mRightBtn = (ImageView) findViewById(R.id.capture_right_button);
        mTitleTv.setText(R.string.kSweep);
        mLeftBtn.setBackgroundResource(R.drawable.captrue_left_buttom_selector);
        mRightBtn.setBackgroundResource(R.drawable.captrue_right_buttom_selector);

        mLeftBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ScanActivity.this.finish();
            }
        });

        // local_device, UTC_DEVICE and scan_device_info give the right button a gallery action;
        // every other mode, including a null flag, hides it.
        if ("local_device".equals(mFlag) || "UTC_DEVICE".equals(mFlag)) {
            // 本地设备无线配置,提取序列号 从相册中选图识别 UTC设备添加，提取扫一扫二维码内容
            mRightBtn.setBackgroundResource(R.drawable.captrue_right_input_buttom_selector);
            mRightBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (CustomPermissions.isHasPermission(ScanActivity.this, Permission.Group.STORAGE)) {
                        gotoAmbum();
                    } else {
                        // On API 33 and above the gallery opens without requesting the storage
                        // group.
                        if (Build.VERSION.SDK_INT >= 33) {
                            gotoAmbum();
                        } else {
                            // Below API 33 the storage group is requested; a grant opens the
                            // gallery, a denial shows a toast and logs the quick value.
                            CustomPermissions.with(ScanActivity.this).permission(Permission.Group.STORAGE)
                                    .activityRequest(new OnPermission() {
                                        @Override
                                        public void hasPermission(List<String> granted, boolean isAll) {
                                            gotoAmbum();
                                        }

                                        @Override
                                        public void noPermission(List<String> denied, boolean quick) {
                                            CustomToast.toastShow(ScanActivity.this, R.string.kPermissionsNotGranted, Toast.LENGTH_SHORT);
                                            CustomLog.i("", "noPermission quick:" + quick);
                                        }
                                    });
                        }
                    }
                }
            });
            // 批量导入,从相册中选图识别
        } else if ("scan_device_info".equals(mFlag)) {
            mRightBtn.setBackgroundResource(R.drawable.captrue_right_input_buttom_selector);
            mRightBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (CustomPermissions.isHasPermission(ScanActivity.this, Permission.Group.STORAGE)) {
                        gotoAmbum();
                    } else {
                        if (Build.VERSION.SDK_INT >= 33) {
                            gotoAmbum();
                        } else {
                            CustomPermissions.with(ScanActivity.this).permission(Permission.Group.STORAGE)
                                    .activityRequest(new OnPermission() {
                                        @Override
                                        public void hasPermission(List<String> granted, boolean isAll) {
                                            gotoAmbum();
                                        }

                                        @Override
                                        public void noPermission(List<String> denied, boolean quick) {
                                            CustomToast.toastShow(ScanActivity.this, R.string.kPermissionsNotGranted, Toast.LENGTH_SHORT);
                                            CustomLog.i("", "noPermission quick:" + quick);
                                        }
                                    });
                        }
                    }
                }
            });
        } else {
            mRightBtn.setVisibility(View.GONE);
        }
    }

    /**
     * 拉起系统相册
     */
    private void gotoAmbum() {
        // Set before the chooser starts so the onStop it causes skips the app-lock check; onStop
        // and onStart both clear it.
        mIsScanQRCodeFromPhotos = true;
        Intent innerIntent = new Intent();
        innerIntent.setAction(Intent.ACTION_GET_CONTENT);
        innerIntent.setType("image/*");
        Intent wrapperIntent = Intent.createChooser(innerIntent, getString(R.string.kSelectQRCodePic));
        // Request code 404 is the one onActivityResult accepts; results for any other code are
        // ignored there.
        startActivityForResult(wrapperIntent, 404);
        CustomToast.toastShow(getApplicationContext(), R.string.kSelectQRCodePic, Toast.LENGTH_LONG);
    }

    private void initScanner() {
        mScannerView = (QrCodeScannerView) findViewById(R.id.scanner_view);
        mScannerView.setOnScanResultListener(new QrCodeScannerView.QrScannerListener() {

            @Override
            public boolean onScanResult(String s) {
                CustomLog.i("", "【QRCode scan result:】" + s);
                // Results arriving while interrupted are dropped, not queued; false is returned in
                // every case.
                if (!mIsInterrupt) {
                    handleScanResult(s);
                }
                return false;
            }

            @Override
            public void onScanException(QrCodeScannerView.ScanException e) {
                String errorStr;
                // START_CAMERA_FAILED gets the camera-failure message; every other exception gets
                // the generic scan-failure message.
                switch (e) {
                    case START_CAMERA_FAILED://启动相机失败
                        errorStr = getString(R.string.kTurnOnCameraFailed);
                        break;
                    default://扫码失败
                        errorStr = getString(R.string.kScanFailed);
                        break;
                }
                CustomToast.toastShow(ScanActivity.this, errorStr, Toast.LENGTH_LONG);
            }

            @Override
            public void onScanFrame(Rect cropRect) {

            }
        });
    }

    /**
     * Shared entry for camera and gallery results; empty or null text only shows a wrong-format
     * toast and changes no state.
     */
    protected void handleScanResult(String resultStr) {
        if (TextUtils.isEmpty(resultStr)) {
            CustomToast.toastShow(ScanActivity.this, R.string.kRescanWithWrongFormat, Toast.LENGTH_LONG);
        } else {
            mQRCodeInfoStr = resultStr;
            Log.e("SCAN_TWO_DIMENSIONS", "SCAN_TWO_DIMENSIONS : " + mQRCodeInfoStr);
            String serial = null;
            String[] serials = null;
            // 扫描二维码页面跳转时，本地设备和UTC设备的添加都有本activity统一跳转出去
            if ("scan_device_info".equals(mFlag)) {
                // "DVR/NVR" and "iVMS42" codes open the device list directly. "iVMS45" codes need
                // the password dialog first. Any other code in this mode opens the result page
                // with the devices getDeviceList finds in it.
                if (mQRCodeInfoStr.startsWith("DVR/NVR") || mQRCodeInfoStr.startsWith("iVMS42")) {
                    gotoScanResultActivity(resultStr);
                } else if (mQRCodeInfoStr.startsWith("iVMS45")) {
                    showVerifyDialog();
                } else {
                    gotoScanResultActivity(resultStr);
                }
            } else if ("UTC_DEVICE".equals(mFlag)) {
                Intent intent = new Intent();
                // Text shorter than 24 characters returns result code 1
                // (Activity.RESULT_FIRST_USER) with no extras. Longer text is split on ';':
                // "AAAA...;BBBB..." puts "AAAA..." in SID and "BBBB..." in SCI. Text without ';',
                // or ending in a single ';' (split drops trailing empties), puts the whole first
                // piece in SCI only.
                if (TextUtils.isEmpty(mQRCodeInfoStr) || mQRCodeInfoStr.length() < 24) {
                    setResult(1, intent);
                } else {
                    serials = mQRCodeInfoStr.split(";");
                    if (serials.length > 1) {
                        intent.putExtra("SCAN_UTC_DEVICE_SCI_CODE", serials[1]);
                        intent.putExtra("SCAN_UTC_DEVICE_SID_CODE", serials[0]);
                    } else {
                        intent.putExtra("SCAN_UTC_DEVICE_SCI_CODE", serials[0]);
                    }
                    setResult(RESULT_OK, intent);
                }
                finish();
            } else if ("local_device".equals(mFlag)) {//本地设备添加识别二维码
                // A serial after a carriage return wins: "HEAD\rSN123" yields "SN123". "SN123\r"
                // splits to one piece, so the serial keeps the full text including '\r'.
                if (mQRCodeInfoStr != null && !"".equals(mQRCodeInfoStr)) {
                    serial = mQRCodeInfoStr;
                    if (serial.contains("\r")) {
                        String[] serialArray = mQRCodeInfoStr.split("\r");
                        if (serialArray.length > 1) {
                            serial = serialArray[1];
                        }
                    }
                }
                // An invalid serial keeps the user on this screen. Scanning is held off with the
                // interrupt flag and starts again after 1800 ms.
                if (!ConfigDeviceWiFiBusiness.getInstance().isValidDeviceSerial(serial)) {
                    CustomToast.toastShow(this, R.string.kSerialNoInvalid, Toast.LENGTH_SHORT);
                    mIsInterrupt = true;
                    mHandler.postDelayed(new Runnable() {// 重启扫描框
                        @Override
                        public void run() {
                            mIsInterrupt = false;
                        }
                    }, 1800);
                } else {
                    // The serial goes back under two_dimension_code_key in the launching intent,
                    // with result code 0, and the screen closes.
                    mIntent.putExtra("two_dimension_code_key", serial);
                    setResult(0, mIntent);
                    finish();
                }

            } else {
                // Reached when mFlag matches no known mode, for example when the intent carried no
                // scan_device_qrcode_type extra.
                CustomToast.toastShow(ScanActivity.this, R.string.kRescanWithWrongFormat, Toast.LENGTH_LONG);
            }
        }
    }

    /**
     * 本地设备扫描结果页面生成
     *
     * @param resultStr
     */
    private void gotoScanResultActivity(String resultStr) {
        // Uses getDeviceList, which takes no password, unlike the dialog path that calls
        // getDeviceListEx; the converted list is passed under "scanlist" and the scanner finishes.
        List<LocalDeviceQRCodeInfo> scanDeviceInfos = LocalDeviceQRCodeInfo
                .switchToLocalDeviceQRCodeInfos(MobileUtility.getInstance().getDeviceList(resultStr));
        Intent intent = new Intent(ScanActivity.this, ScanResultActivity.class);
        intent.putExtra("scanlist", (Serializable) scanDeviceInfos);
        startActivity(intent);
        finish();
    }

    /**
     * 无线对码页面跳转
     *
     * @param serial
     */
    private void gotoWiFiDeviceSerialActivity(String serial) {
        Intent intent = new Intent();
        intent.putExtra("two_dimension_code_key", serial);
        setResult(RESULT_OK, intent);
        finish();
    }


    @Override
    protected void onActivityResult(final int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the gallery request is handled; a cancelled picker gives null data or a null Uri
        // and ends here without any message.
        if (requestCode != 404) {
            return;
        }
        final String[] proj = {MediaStore.Images.Media.DATA};
        if (data == null || data.getData() == null) {
            return;
        }
        // Path lookup and decoding run on the thread pool so the UI stays responsive; the wait
        // dialog covers that time and cannot be cancelled by the user.
        new AsyncTask<Object, Object, Result>() {
            Dialog waitDialog = null;

            @Override
            protected void onPreExecute() {
                waitDialog = WidgetHelper.showWaitDialog(ScanActivity.this, false, false);
            }

            @Override
            protected Result doInBackground(Object... params) {
                String img_path = "";
                // The path comes from the DATA column. A null cursor, or an empty value in that
                // column, falls back to QRCodeUtils.getPath. A cursor with no rows leaves the path
                // as "", which is passed on to scanningImage unchanged.
                Cursor cursor = ScanActivity.this.getContentResolver()
                        .query(data.getData(), proj, null, null, null);
                if (cursor == null) {
                    img_path = QRCodeUtils.getPath(getApplicationContext(), data.getData());
                } else if (cursor.moveToFirst()) {
                    int columnIndex = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                    if (columnIndex >= 0) {
                        img_path = cursor.getString(columnIndex);
                    }
                    if (TextUtils.isEmpty(img_path)) {
                        img_path = QRCodeUtils.getPath(getApplicationContext(), data.getData());
                    }
                }
                if (cursor != null) {
                    cursor.close();
                }
                return QRCodeConfigBusiness.getInstance().scanningImage(img_path);
            }

            @Override
            protected void onPostExecute(final Result result) {
                // Any exception from dismissing the wait dialog is caught and printed so the
                // decoded result is still handled.
                try {
                    waitDialog.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                cancel(true);
                // A null result means nothing was decoded and only shows a toast; otherwise the
                // text takes the same route as a camera result, regardless of mIsInterrupt.
                if (result == null) {
                    CustomToast.toastShow(ScanActivity.this, R.string.kLoadQRCodeFail, Toast.LENGTH_LONG);
                } else {
                    String resultStr = result.getText();
                    handleScanResult(resultStr);
                }
            }

        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * 功能描述: 显示校验弹出框
     */
    private void showVerifyDialog() {
        // Shows only when not already showing; the interrupt flag is set first so further camera
        // frames cannot reopen the dialog or take another route.
        if (null != mEditTextDialog && !mEditTextDialog.isShowing()) {
            mIsInterrupt = true;
            mEditTextDialog.show();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Clearing the flag on every start limits it to the single stop that follows gotoAmbum.
        mIsScanQRCodeFromPhotos = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        String[] permission = Permission.Group.SCAN_QR_CODE;
        // The permission group depends on the API level; a missing permission only produces a
        // toast, and the scanner setup is not changed.
        if (Build.VERSION.SDK_INT >= 33) {
            permission = Permission.Group.SCAN_QR_CODE_33;
        }
        if (!CustomPermissions.isHasPermission(this, permission)) {
            CustomToast.toastShow(this, R.string.kPermissionsNotGranted, Toast.LENGTH_SHORT);
        }
        // Every resume re-enables scanning, which ends the pause set in onPause.
        mIsInterrupt = false;
    }

    @Override
    public void onStop() {
        // A stop caused by opening the gallery only consumes the flag. Any other stop, with a
        // password set, requests a password check when the app is no longer in the foreground or
        // the screen is off.
        if (mIsScanQRCodeFromPhotos) {
            mIsScanQRCodeFromPhotos = false;
        } else {
            // 检查进程是否在前台
            if (!CustomApplication.getInstance().isAppOnForeground()) {
                if (CustomApplication.getInstance().getAppInfoControl().isSetPassword()) {
                    // 进入后台了
                    CustomApplication.getInstance().setNeedCheckPassword(true);
                }
            } else {
                // 屏幕锁
                PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
                if (!pm.isScreenOn()) {
                    if (CustomApplication.getInstance().getAppInfoControl().isSetPassword()) {
                        //进入屏幕锁状态
                        CustomApplication.getInstance().setNeedCheckPassword(true);
                    }
                }
            }
        }
        super.onStop();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Scanning is suspended, and the pending re-enable is removed so it cannot clear the flag
        // while the activity is paused.
        mIsInterrupt = true;
        mHandler.removeCallbacksAndMessages(null);
    }

}
