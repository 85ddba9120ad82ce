/*
 * Shows one stored device as a form that can be viewed, edited or filled in for a new device, and
 * saves it through a background task that stores the record and then logs in to the device.
 * mActionType picks what updateComponentsContent does and mUIState picks the title icon, the
 * live/activate row and what the right button does next, so a device cycles view, edit, save,
 * view. The chosen registration mode is kept only as the text of mRegTypeTextView, which
 * showComponents writes and queryRegMode reads back. The mode menu and the remote menu each add a
 * mask view to the root when shown and remove it when dismissed. Scan, activation and remote
 * configuration results come back through onActivityResult.
 */
package com.ge.iVMS.ui.control.devices;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.ge.iVMS.R;
import com.ge.iVMS.app.preference.DeviceManagerPreference;
import com.ge.iVMS.base.CustomLog;
import com.ge.iVMS.base.StringUtil;
import com.ge.iVMS.base.constant.DeviceConstant;
import com.ge.iVMS.base.constant.DeviceConstant.REG_MODE_TYPE_ENUM;
import com.ge.iVMS.base.constant.HikOnlineConstant;
import com.ge.iVMS.base.constant.ModuleConstant;
import com.ge.iVMS.base.error.AppErrorManager;
import com.ge.iVMS.business.hikonline.HikOnlineBusiness;
import com.ge.iVMS.business.localdevice.LocalDeviceBusiness;
import com.ge.iVMS.entity.LocalDevice;
import com.ge.iVMS.entity.MemoryChannel;
import com.ge.iVMS.entity.channel.LocalChannel;
import com.ge.iVMS.manager.localDevice.LocalDeviceManager;
import com.ge.iVMS.manager.memoryChannel.MemoryChannelManager;
import com.ge.iVMS.ui.component.ClearEditText;
import com.ge.iVMS.ui.component.CustomDialog;
import com.ge.iVMS.ui.component.SeparateEditText;
import com.ge.iVMS.ui.control.devices.config.LocalDeviceConfigActivity;
import com.ge.iVMS.ui.control.devices.qrcode.ScanActivity;
import com.ge.iVMS.ui.control.devices.remotecontrol.RemoteControlActivity;
import com.ge.iVMS.ui.control.main.BaseActivity;
import com.ge.iVMS.ui.control.main.BaseFragment;
import com.ge.iVMS.ui.control.main.RootActivity;
import com.ge.iVMS.ui.control.permission.permissions.CustomPermissions;
import com.ge.iVMS.ui.control.permission.permissions.OnPermission;
import com.ge.iVMS.ui.control.permission.permissions.Permission;
import com.ge.iVMS.ui.control.util.MaxLengthWatcher;
import com.ge.iVMS.ui.control.util.SeparateMaxLengthWatcher;
import com.ge.iVMS.ui.control.util.WidgetHelper;
import com.dalsabex.mobileutility.MobileUtility;

import java.util.ArrayList;
import java.util.List;

/**
 * Screen for adding (action 0), viewing (1) and editing (2) one local device; action 3 saves. It
 * works on the static mGlobleDevice, so setGlobleDevice must run before this activity starts:
 * onCreate closes the screen without it, and the rest reads it without null checks. In the
 * WiFi-config and SADP flows that device must already hold the address and port to prefill.
 */
public class LocalDeviceInfoActivity extends BaseActivity {
    public static final String TAG = "LocalDeviceInfoActivity";

    /**
     * Request code for the activation screen; its OK result redraws the form and a toast tells
     * whether the device was activated now or already was.
     */
    public static final int ACTIVITY_REQUEST_CODE_ACTIVATE_DEVICE = 1;

    /**
     * Request code for the QR scanner; the remote configuration screen is started with the literal
     * 2, so these codes must stay distinct from it.
     */
    public static final int ACTIVITY_REQUEST_CODE_SCI = 3;
    /**
     * <p>Description: 注册模式数组</p>
     */
    private static final DeviceConstant.REG_MODE_TYPE_ENUM[] REG_TYPE_ARRAY = new DeviceConstant.REG_MODE_TYPE_ENUM[] {
            DeviceConstant.REG_MODE_TYPE_ENUM.DDNS, DeviceConstant.REG_MODE_TYPE_ENUM.IP_DOMAIN,
            DeviceConstant.REG_MODE_TYPE_ENUM.IPSERVER };

    /**
     * <p>Description: 设备名称编辑框</p>
     */
    private ClearEditText mDeviceNameEditText;

    /**
     * <p>Description: 启动直播按钮</p>
     */
    private Button mStartLiveButton;
    /**
     * <p>Description: 更多按钮</p>
     */
    private ImageView mMoreImg;

    /**
     * <p>Description: 设备互联网信息注册模式三角形箭头图片</p>
     */
    private ImageView mRegTypeArrow;

    /**
     * Both scan buttons open the same scanner, because one scan result fills the SCI marker and
     * the SID address together.
     */
    private ImageView scanSciBtn;

    private ImageView scanSidBtn;

    private LinearLayout mActivateInfoLayout;

    private TextView mActivateInfoTextView1;

    private TextView mActivateInfoTextView2;

    private ClearEditText mChannelCountEditText;

    private TableRow mChannelCountTableRow;

    private LinearLayout mCheckDeviceInfoLayout;

    private TextView mCheckDeviceInfoTextView1;

    /**
     * Server address field for IPSERVER mode; it is read back with getTextWithoutSeparate, so the
     * separators it displays are never saved.
     */
    private SeparateEditText mDDNSAddressEditText;

    private TableRow mDDNSAddressRow;

    /**
     * Marker field shared by DDNS and IPSERVER; it is cleared when either of those modes is picked
     * and filled by scans with dashes removed.
     */
    private ClearEditText mDDNSMarkerEditText;

    private TableRow mDDNSMarkerRow;

    private TextView mDDNSMarkerTextView;

    private RelativeLayout mDeviceConfigStartLiveLayout;

    private ClearEditText mIpDomainAddressEditText;

    private TableRow mIpDomainAddressRow;

    private ClearEditText mIpDomainPortEditText;

    private TableRow mIpDomainPortRow;

    /**
     * Mask added to the root while the more menu is open; tapping it closes the menu.
     */
    private View mMoreMaskView;

    private ClearEditText mPasswordEditText;

    private ImageView mPasswordLine;

    private Button mPopCancel;

    private RelativeLayout mPopHiddnsLayout;

    private View mPopHiddnsLine;

    private ImageView mPopHiddnsTagIv;

    private RelativeLayout mPopIpdomainLayout;

    private ImageView mPopIpdomainTagIv;

    private RelativeLayout mPopIpserverLayout;

    private ImageView mPopIpserverTagIv;

    private LinearLayout mRegTypeLayout;

    /**
     * Registration mode menu; its tick marks are reset from the current label each time it opens.
     */
    private PopupWindow mRegTypePopwindow;

    private TableRow mRegTypeTableRow;

    private TextView mRegTypeTextView;

    /**
     * Mask added to the root while the mode menu is open; tapping it closes the menu.
     */
    private View mRegisterMaskView;

    private ClearEditText mUserNameEditText;

    /**
     * One listener for back, right, mode, live and more taps, told apart by comparing the tapped
     * view.
     */
    private View.OnClickListener onClickListener;

    /**
     * <p>Description: 界面状态：0 查看，1 编辑</p>
     */
    private int mUIState = 0;

    /**
     * Set from the intent for the WiFi configuration flow: the mode stays IP/domain and back asks
     * for confirmation. It is cleared once a save passes validation.
     */
    private boolean mIsFromWiFiConfig = false;

    /**
     * Set from the intent for the SADP flow: address and port are locked, mode and channel rows
     * hidden, and the outcome is returned to the caller. Cleared when the save task ends.
     */
    private boolean mIsFromSADPAdd = false;

    /**
     * Device the form shows and saves into; written through setGlobleDevice and shared by every
     * instance because it is static.
     */
    public static LocalDevice mGlobleDevice;

    // 操作类型：0 添加，1 查看，2 编辑，3 保存
    private int mActionType = 1;

    /**
     * Main-thread handler used to post pop-up dismissals and the delayed mask reveal.
     */
    private Handler mHandler = new Handler();

    private PopupWindow mMorePopwindow = null; // 更多（远程配置）界面

    private RelativeLayout mPopRemoteControlLayout; // 远程控制

    private RelativeLayout mPopRemoteConfigLayout; // 远程配置

    private Button mPopMoreCancel;

    private TextView mWebControlTextView;

    private LinearLayout enableSecureLayout; // 启用加密设置

    private ImageView enableSecureSwitch; // 启用加密开关

    /**
     * Form-side state of the secure SDK switch; it reaches the device only when
     * getDeviceInfoFromUI copies it on save.
     */
    private boolean isEnableEnsureSDK; // 是否启用安全SDK

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.localdevice_info_activity);
        if (mGlobleDevice == null) {
            finish();
            return;
        }
        // The flags must be read before findViews, which already hides rows for the WiFi and SADP
        // flows. A missing device_action_key yields 0, so an intent without it opens in add mode
        // rather than the field default of 1.
        Intent intent = this.getIntent();
        if (intent != null) {
            mActionType = intent.getIntExtra("device_action_key", 0);
            mIsFromWiFiConfig = intent.getBooleanExtra("from_wifi_config_key", false);
            mIsFromSADPAdd = intent.getBooleanExtra("from_sadp_key", false);
        }
        // Order matters: views are looked up first, listeners and both pop-ups are built on them,
        // and only then does updateComponentsContent fill and lock the form for the action type.
        findViews();
        setListener();
        initRegTypePopwindow();
        initMorePopwindow();
        updateComponentsContent();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            // The form is redrawn before the toast so the live button and activation row show the
            // new status; activate_status 0 means activated now, any other value means it already
            // was.
            case ACTIVITY_REQUEST_CODE_ACTIVATE_DEVICE:
                if (resultCode == RESULT_OK) {
                    updateComponentsContent();
                    if (data != null) {
                        int activateStatus = data.getIntExtra("activate_status", 0);
                        if (activateStatus == 0) {
                            WidgetHelper.showToast(this, getString(R.string.kActivateSuccessful));
                        } else {
                            WidgetHelper.showToast(this, getString(R.string.kAlreadyActivate));
                        }
                    }
                }
                break;

            case 2: // 从远程配置界面返回
                // The password field is reloaded from the shared device whatever the result code,
                // so the form matches what the device record now holds.
                mPasswordEditText.setText(mGlobleDevice.getPassword());
                if (resultCode == RESULT_OK) {
                    if (data != null) {
                        String code1 = data.getStringExtra("SCAN_UTC_DEVICE_SCI_CODE");
                        String code2 = data.getStringExtra("SCAN_UTC_DEVICE_SID_CODE");
                        // Dashes are stripped from the SCI code before it goes into the marker
                        // field, so AB-12-CD becomes AB12CD.
                        code1 = code1.replace("-", "");
                        mDDNSMarkerEditText.setText(code1);

                        mDDNSAddressEditText.setText(code2);
                        // setSelection puts the cursor after the code; if the field holds fewer
                        // characters than the code, it throws, and the field is cleared with a
                        // prompt to scan again.
                        try {
                            mDDNSMarkerEditText.setSelection(code1.length());
                        } catch (Exception e) {
                            mDDNSMarkerEditText.setText("");
                            WidgetHelper.showToast(this, getString(R.string.kRescanWithWrongFormat));
                        }
                    }
                } else if (resultCode == 1) {
                    WidgetHelper.showToast(this, getString(R.string.unknown_qr_code));
                }
                break;
            // Same scan handling as the configuration return, except the password field keeps what
            // the user typed.
            case ACTIVITY_REQUEST_CODE_SCI:

                if (resultCode == RESULT_OK) {
                    if (data != null) {
                        String code1 = data.getStringExtra("SCAN_UTC_DEVICE_SCI_CODE");
                        String code2 = data.getStringExtra("SCAN_UTC_DEVICE_SID_CODE");
                        code1 = code1.replace("-", "");
                        mDDNSMarkerEditText.setText(code1);

                        mDDNSAddressEditText.setText(code2);
                        try {
                            mDDNSMarkerEditText.setSelection(code1.length());
                        } catch (Exception e) {
                            mDDNSMarkerEditText.setText("");
                            WidgetHelper.showToast(this, getString(R.string.kRescanWithWrongFormat));
                        }
                    }
                } else if (resultCode == 1) {
                    WidgetHelper.showToast(this, getString(R.string.unknown_qr_code));
                }
                break;
            default:
                break;
        }
    }

    /**
     * Looks up every form view and attaches length limits: 32 for the name and user name, 16 for
     * the password, 128 for both addresses and 64 for the marker.
     */
    private void findViews() {
        // Focus goes to the back button, so no field of the form holds focus when the screen
        // opens.
        mLeftBtn.setBackgroundResource(R.drawable.back_selector);
        mLeftBtn.setFocusable(true);
        mLeftBtn.requestFocus();
        // 设备名称
        mDeviceNameEditText = (ClearEditText) findViewById(R.id.deviceedit_devicename_editview);
        mDeviceNameEditText.addTextChangedListener(new MaxLengthWatcher(32,
                mDeviceNameEditText));

        // 互联网注册信息
        // 注册模式
        mRegTypeTableRow = (TableRow) findViewById(R.id.deviceedit_deviceregtype_tablerow);
        mRegTypeLayout = (LinearLayout) findViewById(R.id.deviceedit_deviceregtype_layout);
        mRegTypeTextView = (TextView) findViewById(R.id.deviceedit_deviceregtype_textview);
        mRegTypeArrow = (ImageView) findViewById(R.id.deviceedit_deviceregtype_arrow);

        // In the WiFi flow the mode is fixed to IP/domain, so the arrow hinting at a choice is
        // hidden; setEditTextEnable keeps it hidden afterwards.
        if (mIsFromWiFiConfig) {
            mRegTypeArrow.setVisibility(View.INVISIBLE);
        }
        enableSecureLayout = (LinearLayout) findViewById(R.id.enable_secure_layout);
        enableSecureSwitch = (ImageView) findViewById(R.id.enable_secure_switch);

        // IP地址或设备域名
        mIpDomainAddressRow = (TableRow) findViewById(R.id.deviceedit_ipdomain_address_row);
        mIpDomainAddressEditText = (ClearEditText) findViewById(R.id.deviceedit_ipdomain_address_editview);
        mIpDomainAddressEditText.addTextChangedListener(new MaxLengthWatcher(128,
                mIpDomainAddressEditText));
        mDDNSAddressRow = (TableRow) findViewById(R.id.deviceedit_ddns_address_row);
        mDDNSAddressEditText = (SeparateEditText) findViewById(R.id.deviceedit_ddns_address_editview);
        mDDNSAddressEditText.addTextChangedListener(new SeparateMaxLengthWatcher(128,
                mDDNSAddressEditText));

        // DDNS标识符
        mDDNSMarkerRow = (TableRow) findViewById(R.id.deviceedit_ddns_marker_row);
        mDDNSMarkerTextView = (TextView) findViewById(R.id.deviceedit_ddns_marker_textview);
        mDDNSMarkerEditText = (ClearEditText) findViewById(R.id.deviceedit_ddns_marker_editview);
        mDDNSMarkerEditText.addTextChangedListener(new MaxLengthWatcher(64,
                mDDNSMarkerEditText));

        scanSciBtn = (ImageView) findViewById(R.id.scanner_btn);
        scanSidBtn = (ImageView) findViewById(R.id.sid_scanner_btn);
        // 端口
        mIpDomainPortRow = (TableRow) findViewById(R.id.deviceedit_ipdomain_port_row);
        mIpDomainPortEditText = (ClearEditText) findViewById(R.id.deviceedit_ipdomain_port_editview);

        // 用户名
        mUserNameEditText = (ClearEditText) findViewById(R.id.deviceedit_username_editview);
        // User name and password start empty; the view or add branch of updateComponentsContent
        // fills them.
        mUserNameEditText.setText("");
        mUserNameEditText.addTextChangedListener(new MaxLengthWatcher(32,
                mUserNameEditText));
        // 密码
        mPasswordEditText = (ClearEditText) findViewById(R.id.deviceedit_password_editview);
        mPasswordEditText.setText("");
        mPasswordEditText.addTextChangedListener(new MaxLengthWatcher(16,
                mPasswordEditText));
        mPasswordLine = (ImageView) findViewById(R.id.deviceedit_password_line);

        // 通道数量
        mChannelCountTableRow = (TableRow) findViewById(R.id.deviceedit_channel_count_tablerow);
        mChannelCountEditText = (ClearEditText) findViewById(R.id.deviceedit_channel_count_editview);

        // 启动直播按钮
        mDeviceConfigStartLiveLayout = (RelativeLayout) findViewById(R.id.deviceconfig_startlive_layout);
        mStartLiveButton = (Button) findViewById(R.id.deviceedit_startlive_button);

        // 更多按钮
        mMoreImg = (ImageView) findViewById(R.id.more_imageview);
        mMoreImg.setVisibility(View.GONE);

        // 激活信息
        mActivateInfoLayout = (LinearLayout) findViewById(R.id.info_layout);
        mActivateInfoTextView1 = (TextView) findViewById(R.id.info_textview1);
        mActivateInfoTextView2 = (TextView) findViewById(R.id.info_textview2);

        // 通过注册账户检查设备信息不正确时提示
        mCheckDeviceInfoLayout = (LinearLayout) findViewById(R.id.check_device_info_layout);
        mCheckDeviceInfoTextView1 = (TextView) findViewById(R.id.check_device_textview);

        // SADP flow hides the mode and channel rows here; setEditTextEnable later sets them GONE
        // so they take no space.
        if (mIsFromSADPAdd) {
            mRegTypeTableRow.setVisibility(View.INVISIBLE);
            mChannelCountTableRow.setVisibility(View.INVISIBLE);
            mPasswordLine.setVisibility(View.GONE);
        }
    }

    private void setListener() {
        onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The keyboard is hidden before leaving so it does not stay open over the next
                // screen.
                if (v == mLeftBtn) {
                    hideInputMethod(v);
                    backButtonAction();
                } else if (v == mRightBtn) {
                    // The right button steps the state machine: in edit state it asks for a save
                    // (3), in view state it opens editing (2), and updateComponentsContent does
                    // the work.
                    if (mUIState == 1) {
                        mActionType = 3;
                        updateComponentsContent();
                    } else if (mUIState == 0) {
                        mActionType = 2;
                        updateComponentsContent();
                    }
                } else if (v == mRegTypeLayout) {
                    // The current mode is read back from the label, so the menu opens with that
                    // mode ticked; queryRegMode throws if the label matches no known mode.
                    hideInputMethod(mRegTypeTextView);
                    String regText = mRegTypeTextView.getText().toString();
                    REG_MODE_TYPE_ENUM mode = queryRegMode(regText);
                    showRegTypePopwindow(mode);
                } else if (v == mStartLiveButton || v == mDeviceConfigStartLiveLayout) {
                    // 判断选择的动作，如果是激活则激活设备，否则直接启动直播
                    if (mGlobleDevice.getActivateStatus() == 0) {
                        // Status 0 is an inactive device: the button reads Activate and opens the
                        // activation screen, whose result returns under
                        // ACTIVITY_REQUEST_CODE_ACTIVATE_DEVICE.
                        Intent intent = new Intent();
                        intent.setClass(LocalDeviceInfoActivity.this, ActivateDeviceActivity.class);
                        startActivityForResult(intent, ACTIVITY_REQUEST_CODE_ACTIVATE_DEVICE);
                    } else {
                        // 启动直播
                        startRealplay();
                    }
                } else if (v == mMoreImg) {

                    // Remote configuration needs API level 17 or later; on older systems the tap
                    // does nothing, matching the disabled entry in the more menu.
                    if (Build.VERSION.SDK_INT < 17) {

                        return;
                    }

                    gotoDeviceConfigActivity();
                }

            }
        };
        // Scanning needs the SCAN_QR_CODE permission group, swapped for SCAN_QR_CODE_33 on API 33
        // and later. Without it the scan starts only after the user grants the request; a refusal
        // just shows a toast and logs whether it was quick.
        scanSciBtn.setOnClickListener(v -> {
            String[] permissions = Permission.Group.SCAN_QR_CODE;
            if (android.os.Build.VERSION.SDK_INT >= 33) {
                permissions = Permission.Group.SCAN_QR_CODE_33;
            }
            if (CustomPermissions.isHasPermission(LocalDeviceInfoActivity.this, permissions)) {
                gotoTwoDimensionCapture();
            } else {
                CustomPermissions.with(LocalDeviceInfoActivity.this)
                        .permission(permissions)
                        .activityRequest(new OnPermission() {
                            @Override
                            public void hasPermission(List<String> granted, boolean isAll) {
                                gotoTwoDimensionCapture();

                            }

                            @Override
                            public void noPermission(List<String> denied, boolean quick) {
                                WidgetHelper.showToast(LocalDeviceInfoActivity.this, getString(R.string.kPermissionsNotGranted));
                                CustomLog.i("","noPermission quick:" + quick);
                            }
                        });
            }
        });

        // The SID button runs the same permission check and the same scan as the SCI button.
        scanSidBtn.setOnClickListener(v -> {
            String[] permissions = Permission.Group.SCAN_QR_CODE;
            if (android.os.Build.VERSION.SDK_INT >= 33) {
                permissions = Permission.Group.SCAN_QR_CODE_33;
            }
            if (CustomPermissions.isHasPermission(LocalDeviceInfoActivity.this, permissions)) {
                gotoTwoDimensionCapture();
            } else {
                CustomPermissions.with(LocalDeviceInfoActivity.this)
                        .permission(permissions)
                        .activityRequest(new OnPermission() {
                            @Override
                            public void hasPermission(List<String> granted, boolean isAll) {
                                gotoTwoDimensionCapture();

                            }

                            @Override
                            public void noPermission(List<String> denied, boolean quick) {
                                WidgetHelper.showToast(LocalDeviceInfoActivity.this, getString(R.string.kPermissionsNotGranted));
                                CustomLog.i("","noPermission quick:" + quick);
                            }
                        });
            }
        });

        mLeftBtn.setOnClickListener(onClickListener);
        mRightBtn.setOnClickListener(onClickListener);
        // The mode chooser only reacts outside the WiFi and SADP flows, where the mode stays
        // IP/domain.
        if (!mIsFromWiFiConfig && !mIsFromSADPAdd) {
            mRegTypeLayout.setOnClickListener(onClickListener);
        }

        mStartLiveButton.setOnClickListener(onClickListener);
        mMoreImg.setOnClickListener(onClickListener);
        mDeviceConfigStartLiveLayout.setOnClickListener(onClickListener);
        // Keeps the port between 1 and 65535 by rolling back any edit that leaves it outside that
        // range.
        mIpDomainPortEditText.addTextChangedListener(new TextWatcher() {

            private String prePort;

            private boolean run = true;

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Keeps the text from before each edit so an out-of-range result can be rolled
                // back to it.
                prePort = s.toString();
            }

            @Override
            public void afterTextChanged(Editable editable) {

                // The setText below fires this callback again at once; run is false for that one
                // pass, so the restored text is not checked again and the flag goes back to true.
                if (!run) {
                    run = true;
                    return;
                }

                try {
                    // With 6553 in the field, typing 5 gives 65535 and is kept, typing 6 gives
                    // 65536 and restores 6553 with the cursor at the end; a lone 0 is rolled back
                    // too. Empty or non-numeric text throws NumberFormatException, which is
                    // swallowed, so clearing the field is allowed.
                    int port = Integer.valueOf(editable.toString());
                    if (port < 1 || port > 65535) {
                        run = false;
                        mIpDomainPortEditText.setText(prePort);
                        mIpDomainPortEditText.setSelection(mIpDomainPortEditText.length());
                    }
                } catch (Exception e) {

                }
            }
        });

        enableSecureSwitch.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The switch only flips while adding (0) or editing (2); in view mode it does
                // nothing.
                if (mActionType == 2 || mActionType == 0) {
                    isEnableEnsureSDK = !isEnableEnsureSDK;
                    updateEnsureSDKSwitch();
                }
            }
        });

    }

    /**
     * Asks the scanner for a UTC_DEVICE code; both the SCI and SID codes come back under
     * ACTIVITY_REQUEST_CODE_SCI.
     */
    final void gotoTwoDimensionCapture() {

        Intent intent = new Intent(LocalDeviceInfoActivity.this, ScanActivity.class);
        intent.putExtra("scan_device_qrcode_type", "UTC_DEVICE");

        startActivityForResult(intent, ACTIVITY_REQUEST_CODE_SCI);
    }

    /**
     * Queues at most 32 enabled channels of the device, in list order, then leaves for live view.
     * Each MemoryChannel gets the loop index 0 to 31 as its last argument, so a device with 40
     * enabled channels queues its first 32.
     */
    private void startRealplay() { // 启动直播
        ArrayList<MemoryChannel> memoryChannels = new ArrayList<MemoryChannel>();
        List<LocalChannel> enableChannels = mGlobleDevice.getEnableChannelListWithClone();
        int i = 0;
        for (LocalChannel channel : enableChannels) {
            if (i == 32) {
                break;
            }
            MemoryChannel memoryChannel = new MemoryChannel(0, channel.getDeviceDBId(), null,
                    channel.getChannelType(), channel.getChannelNo(), i);
            memoryChannels.add(memoryChannel);
            i++;
        }
        // 将channel信息缓存，关闭页面后按此顺序进行开播
        MemoryChannelManager.getInstance().setChannel(memoryChannels);
        gotoLiveViewActivity();
    }

    /**
     * <p>
     * Function: hideInputMethod
     * </p>
     * <p>
     * Description: 设置界面删除输入法
     * </p>
     * @param view
     */
    private void hideInputMethod(View view) {
        // Hiding uses the window token of the given view, so any view attached to this screen
        // works as the argument.
        InputMethodManager manager = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (manager.isActive()) {
            manager.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * The live/activate row is hidden first; only updateActivateUI in view state shows it again,
     * so edit and add modes never show it.
     */
    private void updateComponentsContent() {
        mDeviceConfigStartLiveLayout.setVisibility(View.GONE);
        switch (mActionType) {
            case 2: // 点击编辑按钮
                // Edit keeps the values view mode put in the fields and only unlocks them; the
                // scan buttons appear only when the mode is IPSERVER.
                switchUIStatus(1);
                setEditTextEnable(true);
                // 更新激活界面
                updateActivateUI();
                updateScanUI(true);
                mRegTypeLayout.setClickable(true);
                // 更新标题栏
                updateTitleBar();
                break;
            case 3: // 点击保存按钮
                // Save does not redraw here; SaveDeviceAsyncTask.onPostExecute returns to view
                // mode when the task ends, and a failed check leaves the form in edit state.
                saveDeviceAction();
                break;
            case 1: // 查看设备信息
                // View mode loads every field from mGlobleDevice, then locks them and hides the
                // scan buttons.
                switchUIStatus(0);
                // 更新设备信息
                updateViewDeviceComponents();
                setEditTextEnable(false);
                // 更新激活界面
                updateActivateUI();
                updateScanUI(false);
                mRegTypeLayout.setClickable(false);
                // 更新标题栏
                updateTitleBar();
                break;
            case 0: // 添加设备
                switchUIStatus(1);
                // 更新添加设备信息
                updateAddDeviceComponents();
                // A new device starts with the secure SDK flag off.
                isEnableEnsureSDK = false;
                setEditTextEnable(true);
                // 更新激活界面
                updateActivateUI();
                mRegTypeLayout.setClickable(true);
                // 更新标题栏
                updateTitleBar();

                break;

            default:
                break;
        }
    }

    /**
     * Builds a separate LocalDevice from the form, validates it, copies it into mGlobleDevice and
     * starts SaveDeviceAsyncTask on the thread pool. An empty port field parses to 0, which is
     * rejected only in IP/domain mode, since the other modes take their port elsewhere.
     */
    private void saveDeviceAction() {
        hideInputMethod(mRightBtn);
        LocalDevice saveDevice = new LocalDevice();
        getDeviceInfoFromUI(saveDevice);
        if (saveDevice.getPort() == 0 && saveDevice.getRegMode() == DeviceConstant.REG_MODE_TYPE_ENUM.IP_DOMAIN) {
            WidgetHelper.showToast(LocalDeviceInfoActivity.this, getString(R.string.kErrorDevicePortNull));
            return;
        }
        boolean isAddDevice = false;
        // A database id of 0 marks a device not stored yet, so this is an add; otherwise the form
        // copy carries the stored id into the manager's check.
        if (0l == mGlobleDevice.getDBId()) { // 添加新设备
            isAddDevice = true;
        } else { // 修改设备
            saveDevice.setDBId(mGlobleDevice.getDBId());
        }
        // 判断设备能否添加或修改
        if (!LocalDeviceManager.getInstance().isDeviceCanAddOrModify(saveDevice, isAddDevice)) {
            WidgetHelper.showErrorInfoToast(LocalDeviceInfoActivity.this,
                    AppErrorManager.getInstance().getLastError());
            return;
        }

        // From here the WiFi flag is off, so a later back press goes straight to the device list
        // without the cancel prompt.
        if (mIsFromWiFiConfig) {
            mIsFromWiFiConfig = false;
        }

        // The shared device is updated and the manager told before the task starts, so the task
        // works on the updated object.
        copyUIDeviceInfo(saveDevice, mGlobleDevice);
        new SaveDeviceAsyncTask(LocalDeviceInfoActivity.this, mGlobleDevice, isAddDevice)
                .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Touches the scan buttons only in IPSERVER mode; for the other modes showComponents has
     * already hidden them.
     */
    private void updateScanUI(boolean edit) {
        String regTypeText = mRegTypeTextView.getText().toString();
        if (REG_MODE_TYPE_ENUM.IPSERVER.getModeStr().equals(regTypeText)) {
            scanSciBtn.setVisibility(edit ? View.VISIBLE : View.GONE);
            scanSidBtn.setVisibility(edit ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Only the view state shows the live/activate row. Status 0 offers activation, 1 rates the
     * password, -1 means activation does not apply; any other value leaves the row's text as it
     * was.
     */
    private void updateActivateUI() {
        if (mUIState == 0) {
            mDeviceConfigStartLiveLayout.setVisibility(View.VISIBLE);
            int activateStatus = mGlobleDevice.getActivateStatus();
            switch (activateStatus) {
                case 0: // 未激活
                    mStartLiveButton.setText(R.string.kActivate);
                    mStartLiveButton.setTextColor(getResources().getColor(R.color.bg_title_color));
                    mActivateInfoLayout.setVisibility(View.VISIBLE);
                    mActivateInfoTextView1.setVisibility(View.VISIBLE);
                    mActivateInfoTextView1.setText(R.string.kNotActivate);
                    mActivateInfoTextView2.setVisibility(View.GONE);
                    break;
                case 1: // 已激活
                    // 判断密码强度
                    mStartLiveButton.setText(R.string.kStartLiveView);
                    mStartLiveButton.setTextColor(getResources().getColor(R.color.common_color_black));

                    // checkPasswordLevel rates the stored password with admin as the user name;
                    // results 0 and 1 show the level label, any other result hides the row.
                    int flag = MobileUtility.getInstance().checkPasswordLevel(
                            mGlobleDevice.getPassword(),
                            "admin");
                    if (0 == flag) {
                        // 危险
                        mActivateInfoLayout.setVisibility(View.VISIBLE);
                        mActivateInfoTextView1.setVisibility(View.VISIBLE);
                        String dangerStr = getResources().getString(R.string.kPasswordLevel) + ":";
                        mActivateInfoTextView1.setText(dangerStr);
                        mActivateInfoTextView2.setVisibility(View.VISIBLE);
                        mActivateInfoTextView2.setText(R.string.kDanger);
                    } else if (1 == flag) {
                        // 弱
                        mActivateInfoLayout.setVisibility(View.VISIBLE);
                        mActivateInfoTextView1.setVisibility(View.VISIBLE);
                        String weakStr = getResources().getString(R.string.kPasswordLevel) + ":";
                        mActivateInfoTextView1.setText(weakStr);
                        mActivateInfoTextView2.setVisibility(View.VISIBLE);
                        mActivateInfoTextView2.setText(R.string.kWeak);
                    } else {
                        // 其他情况
                        mActivateInfoLayout.setVisibility(View.GONE);
                    }
                    break;
                case -1: // 不支持激活
                    mStartLiveButton.setText(R.string.kStartLiveView);
                    mStartLiveButton.setTextColor(getResources().getColor(R.color.common_color_black));
                    mActivateInfoLayout.setVisibility(View.GONE);
                    break;
                default:
                    break;
            }
        } else {
            mDeviceConfigStartLiveLayout.setVisibility(View.GONE);
            mActivateInfoLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Copies the editable fields from the form copy into the stored device and hands it to the
     * manager. The names are compared before the overwrite so the manager learns whether the name
     * changed; curDevice's name comes from the field text and so is never null.
     */
    public void copyUIDeviceInfo(LocalDevice curDevice, LocalDevice device) {
        boolean isNameChange = false;
        if (!curDevice.getName().equals(device.getName())) {
            isNameChange = true;
        }
        device.setName(curDevice.getName());
        device.setRegMode(curDevice.getRegMode());
        device.setIpDomainAddress(curDevice.getIpDomainAddress());
        device.setServerAddress(curDevice.getServerAddress());
        device.setDeviceMarker(curDevice.getDeviceMarker());
        device.setPort(curDevice.getPort());
        device.setServerPort(curDevice.getServerPort());
        device.setUserName(curDevice.getUserName());
        device.setPassword(curDevice.getPassword());
        device.setEnableEnsureSDK(curDevice.isEnableEnsureSDK());
        LocalDeviceManager.getInstance().updateDevice(device, isNameChange);
    }

    /**
     * True only for the exact pair admin and 12345; checked after a successful save to warn about
     * that password.
     */
    private boolean isDefaultUserAndPassword(String userName, String password) {
        if ("admin".equals(userName)
                && "12345".equals(password)) {
            return true;
        }
        return false;
    }

    private void updateTitleBar() {

        updateTitle();
        updateRightBtnBg();
    }

    /**
     * Prefills the form for a new device: a free default name, the last used mode and port 8000,
     * or, in the WiFi and SADP flows, the address and port already set on mGlobleDevice with the
     * mode forced to IP/domain.
     */
    private void updateAddDeviceComponents() {
        int deviceKey = 0;
        String name = "";
        // Tries keys 1 to size+1 and stops at the first name no stored device uses. With two
        // devices named after keys 1 and 3, key 1 is taken and key 2 is free, so key 2's name is
        // used. The device list is fetched again on each pass.
        for (int i = 0; i < LocalDeviceManager.getInstance().deviceSize() + 1; i++) {
            deviceKey = i + 1;
            name = "Device " + StringUtil.formartCount(deviceKey);
            // 判断设备名是否存在
            boolean isExist = false;
            List<LocalDevice> deviceList = LocalDeviceManager.getInstance().getAllDeviceWithClone();
            for (LocalDevice localDevice : deviceList) {
                if (name.equals(localDevice.getName())) {
                    isExist = true;
                    break;
                }
            }
            if (!isExist) {
                break;
            }
            // 名称已存在，没有可用名称时为空
            name = "";
        }
        mDeviceNameEditText.setText(name);

        // Last mode picked in the mode menu, saved by its click handler; used only when neither
        // flow forces IP/domain.
        int regMode = DeviceManagerPreference.getInstance().getLastRegMode();
        // 设备域名或ip地址
        mIpDomainAddressEditText.setText("");
        // 设备标识符
        mDDNSAddressEditText.setText("");
        // ddns标识
        mDDNSMarkerEditText.setText("");
        // 端口号
        mIpDomainPortEditText.setText(String.valueOf(8000));
        // 用户名和密码
        mUserNameEditText.setText("");
        mPasswordEditText.setText("");
        // 通道数量
        mChannelCountEditText.setText(String.valueOf(0));

        if (mIsFromWiFiConfig) {

            // The WiFi flow names the new device after its address.
            mDeviceNameEditText.setText(mGlobleDevice.getIpDomainAddress());
            mIpDomainAddressEditText.setText(mGlobleDevice.getIpDomainAddress());
            // 端口号
            mIpDomainPortEditText.setText(String.valueOf(mGlobleDevice.getPort()));
            updateDeviceInfoItemUI(REG_MODE_TYPE_ENUM.IP_DOMAIN);
        } else if (mIsFromSADPAdd) {
            mDeviceNameEditText.setText(String.valueOf(mGlobleDevice.getIpDomainAddress()));
            mIpDomainAddressEditText.setText(mGlobleDevice.getIpDomainAddress());
            // 端口号
            mIpDomainPortEditText.setText(String.valueOf(mGlobleDevice.getPort()));
            updateDeviceInfoItemUI(REG_MODE_TYPE_ENUM.IP_DOMAIN);
        } else {
            updateDeviceInfoItemUI(REG_MODE_TYPE_ENUM.getMode(regMode));
        }
    }

    /**
     * Builds the remote configuration and remote control menu as a full-width pop-up shown at the
     * bottom, plus a mask view that closes it on tap.
     */
    private void initMorePopwindow() {
        View categoryview = LayoutInflater.from(this).inflate(R.layout.localdevice_more_layout, null);
        mPopRemoteConfigLayout = (RelativeLayout) categoryview.findViewById(R.id.remote_config_layout);
        mPopRemoteControlLayout = (RelativeLayout) categoryview.findViewById(R.id.remote_control_layout);
        mMoreMaskView = LayoutInflater.from(this).inflate(R.layout.empty_mask_layout, null);
        mPopMoreCancel = (Button) categoryview.findViewById(R.id.more_cancel);
        mWebControlTextView = (TextView) categoryview.findViewById(R.id.remote_config_text);

        // Below API 17 the remote configuration entry is greyed out and labelled as unsupported.
        if (Build.VERSION.SDK_INT < 17) {
            categoryview.findViewById(R.id.remote_config_text).setEnabled(false);
            categoryview.findViewById(R.id.more_web_tag).setEnabled(false);
            mWebControlTextView.setText(getString(R.string.kRemoteConfig) + "("
                    + getString(R.string.kSystemVersionNotSupport) + ")");
        }

        View.OnClickListener onClickListener = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (v == mPopRemoteConfigLayout) {
                    if (Build.VERSION.SDK_INT < 17) {

                        return;
                    }

                    gotoDeviceConfigActivity();
                }
                // Remote control first logs in to the device in the background; the remote control
                // screen opens only if that login succeeds.
                if (v == mPopRemoteControlLayout) {
                    isLoginSucc();
                }

                // Any tap in the menu, Cancel included, closes it; the dismiss is posted so it
                // runs after this click has been handled.
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        mMorePopwindow.dismiss();
                    }
                });
            }
        };

        mPopRemoteControlLayout.setOnClickListener(onClickListener);
        mPopRemoteConfigLayout.setOnClickListener(onClickListener);

        mPopMoreCancel.setOnClickListener(onClickListener);
        mMorePopwindow = new PopupWindow(categoryview, getResources().getDisplayMetrics().widthPixels,
                ViewGroup.LayoutParams.WRAP_CONTENT, false);
        // Focusable with a background drawable and outside touch on, so a tap outside the menu or
        // the back key closes it.
        mMorePopwindow.setFocusable(true);
        mMorePopwindow.setBackgroundDrawable(new BitmapDrawable());
        mMorePopwindow.setOutsideTouchable(true);
        mMorePopwindow.setAnimationStyle(R.style.PopupAnimation);
        mMoreMaskView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mMorePopwindow.dismiss();
            }
        });

        // Each show adds the mask to the root and each dismiss removes it, so the two must stay
        // paired.
        mMorePopwindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                mRootview.removeView(mMoreMaskView);
            }
        });
    }

    /**
     * Builds the three-option mode menu. Picking an unticked mode updates the rows, saves it as
     * the last mode and clears the field that mode reuses; picking the ticked one or Cancel only
     * closes the menu.
     */
    private void initRegTypePopwindow() {
        View categoryview = LayoutInflater.from(this).inflate(R.layout.localdevice_reg_type_layout, null);
        mPopHiddnsLayout = (RelativeLayout) categoryview.findViewById(R.id.reg_type_hiddns_layout);
        mPopHiddnsLine = categoryview.findViewById(R.id.reg_type_hiddns_line);
        if (ModuleConstant.DDNS_TYPE == HikOnlineConstant.DDNS_TYPE_ENUM.NO_DDNS) { // 不支持DDNS设备，隐藏设备域名注册方式
            mPopHiddnsLayout.setVisibility(View.GONE);
            mPopHiddnsLine.setVisibility(View.GONE);
        }
        mPopIpdomainLayout = (RelativeLayout) categoryview.findViewById(R.id.reg_type_ipdomain_layout);
        mPopIpserverLayout = (RelativeLayout) categoryview.findViewById(R.id.reg_type_ipserver_layout);
        mPopHiddnsTagIv = (ImageView) categoryview.findViewById(R.id.reg_type_hiddns_tag);
        mPopIpdomainTagIv = (ImageView) categoryview.findViewById(R.id.reg_type_ipdomain_tag);
        mPopIpserverTagIv = (ImageView) categoryview.findViewById(R.id.reg_type_ipserver_tag);
        mPopCancel = (Button) categoryview.findViewById(R.id.reg_type_cancel);

        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v == mPopHiddnsLayout) {
                    if (!mPopHiddnsTagIv.isSelected()) {
                        mPopHiddnsTagIv.setSelected(true);
                        mPopIpdomainTagIv.setSelected(false);
                        mPopIpserverTagIv.setSelected(false);
                        updateDeviceInfoItemUI(REG_MODE_TYPE_ENUM.DDNS);
                        DeviceManagerPreference.getInstance().saveThisRegMode(REG_MODE_TYPE_ENUM.DDNS.getModeValue());
                        // The marker is emptied because DDNS uses it for the device domain and
                        // IPSERVER for the SCI code.
                        mDDNSMarkerEditText.setText("");
                    }
                } else if (v == mPopIpdomainLayout) {
                    if (!mPopIpdomainTagIv.isSelected()) {
                        mPopHiddnsTagIv.setSelected(false);
                        mPopIpdomainTagIv.setSelected(true);
                        mPopIpserverTagIv.setSelected(false);
                        updateDeviceInfoItemUI(REG_MODE_TYPE_ENUM.IP_DOMAIN);
                        DeviceManagerPreference.getInstance().saveThisRegMode(
                                REG_MODE_TYPE_ENUM.IP_DOMAIN.getModeValue());
                        // Switching to IP/domain clears the address so no earlier value is kept.
                        mIpDomainAddressEditText.setText("");
                    }
                } else if (v == mPopIpserverLayout) {
                    if (!mPopIpserverTagIv.isSelected()) {
                        mPopHiddnsTagIv.setSelected(false);
                        mPopIpdomainTagIv.setSelected(false);
                        mPopIpserverTagIv.setSelected(true);
                        updateDeviceInfoItemUI(REG_MODE_TYPE_ENUM.IPSERVER);
                        DeviceManagerPreference.getInstance()
                                .saveThisRegMode(REG_MODE_TYPE_ENUM.IPSERVER.getModeValue());
                        // Both the server address and marker are cleared so no DDNS value carries
                        // over into the SID and SCI fields.
                        mDDNSAddressEditText.setText("");
                        mDDNSMarkerEditText.setText("");
                    }
                }
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        mRegTypePopwindow.dismiss();
                    }
                });
            }
        };
        mPopHiddnsLayout.setOnClickListener(onClickListener);
        mPopIpdomainLayout.setOnClickListener(onClickListener);
        mPopIpserverLayout.setOnClickListener(onClickListener);
        mPopCancel.setOnClickListener(onClickListener);

        mRegTypePopwindow = new PopupWindow(categoryview, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, false);
        mRegTypePopwindow.setAnimationStyle(R.style.PopupAnimation);
        mRegTypePopwindow.setFocusable(true);
        mRegTypePopwindow.setBackgroundDrawable(new BitmapDrawable());
        mRegTypePopwindow.setOutsideTouchable(true);
        // Mask view that closes the mode menu when tapped; the dismiss listener below removes it
        // from the root.
        mRegisterMaskView = LayoutInflater.from(this).inflate(R.layout.empty_mask_layout, null);
        mRegisterMaskView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mRegTypePopwindow.dismiss();
            }
        });

        mRegTypePopwindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                mRootview.removeView(mRegisterMaskView);
            }
        });
    }

    /**
     * <p>
     * Function: showRegTypePopwindow
     * </p>
     * <p>
     * Description: 显示注册模式选择菜单
     * </p>
     * @param mode
     */
    private void showRegTypePopwindow(REG_MODE_TYPE_ENUM mode) {
        // All ticks are cleared first, so exactly one option is ticked for a known mode and none
        // for any other value.
        mPopHiddnsTagIv.setSelected(false);
        mPopIpdomainTagIv.setSelected(false);
        mPopIpserverTagIv.setSelected(false);
        switch (mode) {
            case DDNS:
                mPopHiddnsTagIv.setSelected(true);
                break;
            case IP_DOMAIN:
                mPopIpdomainTagIv.setSelected(true);
                break;
            case IPSERVER:
                mPopIpserverTagIv.setSelected(true);
                break;
            default:
                break;
        }
        mRegTypePopwindow.showAtLocation(mRootview, Gravity.BOTTOM, 0, 0);
        // The mask is added to the root at once but made visible only after 200 ms.
        mRootview.addView(mRegisterMaskView);
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mRegisterMaskView.setVisibility(View.VISIBLE);
            }
        }, 200);
    }

    /**
     * 显示远程配置和远程控制菜单
     */
    private void showMorePopWindow() {

        mMorePopwindow.showAtLocation(mRootview, Gravity.BOTTOM, 0, 0);
        mRootview.addView(mMoreMaskView);
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mMoreMaskView.setVisibility(View.VISIBLE);
            }
        }, 200);
    }

    /**
     * <p>
     * Function: updateDeviceInfoItemUI
     * </p>
     * @param mode 注册模式
     */
    private void updateDeviceInfoItemUI(REG_MODE_TYPE_ENUM mode) {
        showComponents(mode);
    }

    /**
     * Loads every field from mGlobleDevice. The port field shows the stored port only for
     * IP/domain; other modes show 8000, which is where an edit that switches to IP/domain starts.
     */
    private void updateViewDeviceComponents() {
        String deviceName = mGlobleDevice.getName();
        REG_MODE_TYPE_ENUM regMode = mGlobleDevice.getRegMode();
        String deviceAddress = mGlobleDevice.getIpDomainAddress();
        String ddnsAddress = mGlobleDevice.getServerAddress();
        String ddnsMarker = mGlobleDevice.getDeviceMarker();
        int devicePort = mGlobleDevice.getPort();
        String regUserName = mGlobleDevice.getUserName();
        String regPassWord = mGlobleDevice.getPassword();
        int channelCount = mGlobleDevice.getEnableChannelListSize();

        mDeviceNameEditText.setText(deviceName);
        // 设备域名或ip地址
        mIpDomainAddressEditText.setText(deviceAddress);
        mDDNSAddressEditText.setText(ddnsAddress);
        // DDNS标识
        mDDNSMarkerEditText.setText(ddnsMarker);
        // 端口号
        if (regMode == REG_MODE_TYPE_ENUM.IP_DOMAIN) {
            mIpDomainPortEditText.setText(String.valueOf(devicePort));
        } else {
            mIpDomainPortEditText.setText(String.valueOf(8000));
        }
        // 注册信息
        mUserNameEditText.setText(regUserName);
        mPasswordEditText.setText(regPassWord);
        // 通道数量
        mChannelCountEditText.setText(String.valueOf(channelCount));

        // The switch state is loaded from the device and its image redrawn to match.
        isEnableEnsureSDK = mGlobleDevice.isEnableEnsureSDK();
        updateEnsureSDKSwitch();

        updateDeviceInfoItemUI(regMode);
    }

    /**
     * Label of the marker row: the device domain string for DDNS, SCI for IPSERVER, and empty for
     * IP/domain, where that row is hidden.
     */
    private String getServerAddressString(REG_MODE_TYPE_ENUM regMode) {
        String serverAddrReturn = "";
        switch (regMode) {
            case DDNS:
                serverAddrReturn = this.getString(R.string.kDeviceDomain);
                break;
            case IPSERVER:
                serverAddrReturn = "SCI";
                break;
            default:
                break;
        }
        return serverAddrReturn;
    }

    /**
     * <p>
     * Function: showComponents
     * </p>
     * <p>
     * Description: 更新网络注册模式UI显示
     * </p>
     * @param regMode 注册模式
     */
    protected void showComponents(REG_MODE_TYPE_ENUM regMode) {
        // Shows the rows of the given mode, then writes the mode's text into mRegTypeTextView;
        // that label is the only record of the chosen mode, read back by queryRegMode when saving
        // and when the menu opens.
        switch (regMode) {
            case DDNS:
                showDDNSMode();
                break;
            case IP_DOMAIN:
                showIPDomainMode();
                break;
            case IPSERVER:
                showIPServer();
                break;
            default:
                break;
        }
        // 更新服务器地址
        mDDNSMarkerTextView.setText(getServerAddressString(regMode));
        // 更新注册方式
        mRegTypeTextView.setText(regMode.getModeStr());
    }

    /**
     * IP/domain shows the address and port rows and the secure switch, and hides the SID, marker
     * and scan views.
     */
    private void showIPDomainMode() {
        mIpDomainAddressRow.setVisibility(View.VISIBLE);
        mIpDomainPortRow.setVisibility(View.VISIBLE);
        scanSciBtn.setVisibility(View.GONE);
        scanSidBtn.setVisibility(View.GONE);
        mDDNSAddressRow.setVisibility(View.GONE);
        mDDNSMarkerRow.setVisibility(View.GONE);
        enableSecureLayout.setVisibility(View.VISIBLE);

    }

    /**
     * DDNS shows only the marker row and the secure switch.
     */
    private void showDDNSMode() {
        mDDNSMarkerRow.setVisibility(View.VISIBLE);
        scanSciBtn.setVisibility(View.GONE);
        scanSidBtn.setVisibility(View.GONE);
        mDDNSAddressRow.setVisibility(View.GONE);
        mIpDomainAddressRow.setVisibility(View.GONE);
        mIpDomainPortRow.setVisibility(View.GONE);
        enableSecureLayout.setVisibility(View.VISIBLE);
    }

    /**
     * This is IP server registration mode.
     */
    private void showIPServer() {
        // IPSERVER shows the server address and marker rows with both scan buttons and hides the
        // secure switch.
        mDDNSAddressRow.setVisibility(View.VISIBLE);
        mDDNSMarkerRow.setVisibility(View.VISIBLE);
        scanSciBtn.setVisibility(View.VISIBLE);
        scanSidBtn.setVisibility(View.VISIBLE);
        mIpDomainAddressRow.setVisibility(View.GONE);
        mIpDomainPortRow.setVisibility(View.GONE);
        enableSecureLayout.setVisibility(View.GONE);

    }

    /**
     * Edit icon in view state, save icon in edit state, matching what the next tap does in
     * setListener.
     */
    private void updateRightBtnBg() {
        switch (mUIState) {
            case 0:
                mRightBtn.setBackgroundResource(R.drawable.device_edit_s);
                break;
            case 1:
                mRightBtn.setBackgroundResource(R.drawable.device_save_s);
                break;

            default:
                break;
        }
    }

    /**
     * Save (3) uses the device-info title, the same as view, since a save ends back in view mode.
     */
    private void updateTitle() {
        switch (mActionType) {
            case 2:
                mTitleTv.setText(R.string.kEditDevice);
                break;
            case 3:
            case 1:
                mTitleTv.setText(R.string.kDeviceInfo);
                break;
            case 0:
                mTitleTv.setText(R.string.kNewDevice);
                break;
            default:
                break;
        }
    }

    /**
     * <p>
     * Function: setEditTextEnable
     * </p>
     * @param enable
     */
    private void setEditTextEnable(boolean enable) {
        // Locks or unlocks every field of the form together, then applies the per-flow exceptions
        // below.
        mDeviceNameEditText.setEnabled(enable);
        mRegTypeTextView.setEnabled(enable);
        // 域名或ip地址
        mIpDomainAddressEditText.setEnabled(enable);
        // ddns地址
        mDDNSAddressEditText.setEnabled(enable);
        // ddns标识
        mDDNSMarkerEditText.setEnabled(enable);
        // 端口号
        mIpDomainPortEditText.setEnabled(enable);
        // 注册信息
        boolean setUserNameEnable = !(mGlobleDevice.getRegMode() == REG_MODE_TYPE_ENUM.IPSERVER && mGlobleDevice
                .getMsgPushRcvFlag() == 1);
        // The user name stays locked for a stored IPSERVER device whose message push flag is 1;
        // the rule reads mGlobleDevice, so it follows the saved mode, not the one picked in the
        // menu.
        mUserNameEditText.setEnabled(enable && setUserNameEnable);
        mPasswordEditText.setEnabled(enable);
        enableSecureSwitch.setEnabled(enable);
        if (mIsFromWiFiConfig) {
            mRegTypeArrow.setVisibility(View.INVISIBLE);
        } else {
            mRegTypeArrow.setVisibility((enable ? View.VISIBLE : View.INVISIBLE));
        }
        // In the SADP flow the address and port stay locked even in edit, and the mode and channel
        // rows are removed from the layout.
        if (mIsFromSADPAdd) {
            mRegTypeTableRow.setVisibility(View.GONE);

            mChannelCountTableRow.setVisibility(View.GONE);

            mIpDomainAddressEditText.setEnabled(false);
            mIpDomainPortEditText.setEnabled(false);
        } else {
            mRegTypeTableRow.setVisibility(View.VISIBLE);
            mChannelCountTableRow.setVisibility(View.VISIBLE);
        }
    }

    /**
     * <p>
     * Function: getDeviceInfoFromUI
     * </p>
     * <p>
     * Description: 获取手机上界面显示的设备信息
     * </p>
     * @param device
     */
    private void getDeviceInfoFromUI(LocalDevice device) {
        if (device == null) {
            return;
        }
        String deviceNameEditText = mDeviceNameEditText.getText().toString();
        // The mode comes back from the label text; queryRegMode throws if it matches no mode.
        REG_MODE_TYPE_ENUM regMode = queryRegMode(mRegTypeTextView.getText().toString());
        String deviceAddress = mIpDomainAddressEditText.getText().toString().trim();
        // The SID field is read without its display separators.
        String ddnsAddress = mDDNSAddressEditText.getTextWithoutSeparate().trim();
        String ddnsMarker = mDDNSMarkerEditText.getText().toString().trim();

        String portStr = mIpDomainPortEditText.getText().toString();
        int devicePort = 0;
        // An empty port gives 0, which saveDeviceAction rejects for IP/domain.
        if (!TextUtils.isEmpty(portStr)) {
            devicePort = Integer.valueOf(portStr);
        }
        String regUserName = mUserNameEditText.getText().toString();
        String regPassWord = mPasswordEditText.getText().toString();
        // 获取设备信息
        device.setName(deviceNameEditText);
        device.setRegMode(regMode);
        device.setIpDomainAddress(deviceAddress);
        device.setServerAddress(ddnsAddress);
        device.setDeviceMarker(ddnsMarker);
        // IPSERVER keeps the stored device's port, because SaveDeviceAsyncTask assigns that port
        // itself.
        if (device.getRegMode() != REG_MODE_TYPE_ENUM.IPSERVER) {
            device.setPort(devicePort);
        } else {
            device.setPort(mGlobleDevice.getPort());
        }
        // Server port is always written as 8000 and device type as 0; name, user name and password
        // are taken untrimmed.
        device.setServerPort(8000);
        device.setUserName(regUserName);
        device.setPassword(regPassWord);
        device.setEnableEnsureSDK(isEnableEnsureSDK);
        device.setDeviceType(0);
    }

    /**
     * <p>
     * Function: switchUIStatus
     * </p>
     * @param status 界面状态
     */
    private void switchUIStatus(int status) {
        // Changing the state also hides the device-check hint left by an earlier failed login.
        mUIState = status;
        mCheckDeviceInfoLayout.setVisibility(View.GONE);
    }

    /**
     * Matches the label against each mode in REG_TYPE_ARRAY; text that matches none throws
     * RuntimeException, so the label must only be set through showComponents.
     */
    private REG_MODE_TYPE_ENUM queryRegMode(String regType) {
        for (REG_MODE_TYPE_ENUM regMode : REG_TYPE_ARRAY) {
            if (regMode.getModeStr().equals(regType)) {
                return regMode;
            }
        }
        throw new RuntimeException("注册类型不正确");
    }

    /**
     * Confirmation before leaving the WiFi or SADP flow; confirming leaves, the negative button
     * just closes the dialog and keeps the form.
     */
    private CustomDialog createCancleConfigDialog() {
        CustomDialog.Builder builder = new CustomDialog.Builder(this);
        builder.setTitle(R.string.kPrompt);
        builder.setMessage(getResources().getString(R.string.kCancleConfig));
        builder.setPositiveButton(R.string.kConfirm, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {

                if (mIsFromSADPAdd) {
                    // The SADP caller gets RESULT_OK (-1) as device_add_status, which differs from
                    // the 0 sent after a successful save.
                    gotoSADPDeviceInfoActivity(RESULT_OK);
                } else {
                    gotoDeviceListActivity();
                }

            }

        });
        builder.setNegativeButton(R.string.kCancel, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // do nothing
                return;
            }
        });
        return builder.create();
    }

    /**
     * Returns to RootActivity on the device fragment and finishes this screen.
     */
    private void gotoDeviceListActivity() {
        Intent intent = new Intent();
        intent.setClass(LocalDeviceInfoActivity.this, RootActivity.class);
        intent.putExtra("switch_to_fragment", BaseFragment.DEVICE_FRAGMENT);
        startActivity(intent);
        finish();
    }

    /**
     * The activity result is always OK; the outcome travels in device_add_status instead.
     */
    private void gotoSADPDeviceInfoActivity(int status) {
        Intent intent = new Intent();
        intent.putExtra("device_add_status", status);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * <p>
     * Function: gotoLiveViewActivity
     * </p>
     * <p>
     * Description: 进入直播界面
     * </p>
     */
    private void gotoLiveViewActivity() {
        // RootActivity opens the live view fragment with is_need_replay_liveview set, after
        // startRealplay has queued the channels.
        Intent intent = new Intent();
        intent.setClass(LocalDeviceInfoActivity.this, RootActivity.class);
        intent.putExtra("is_need_replay_liveview", true);
        intent.putExtra("switch_to_fragment", BaseFragment.LIVEVIEW_FRAGMENT);
        startActivity(intent);
        finish();
    }

    private void backButtonAction() {
        // Only the WiFi and SADP flows ask before leaving; otherwise back goes straight to the
        // device list, even with unsaved edits.
        if (mIsFromWiFiConfig || mIsFromSADPAdd) {
            // 提示是否取消配置
            CustomDialog customDialog = createCancleConfigDialog();
            customDialog.show();
        } else {
            gotoDeviceListActivity();
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // The back key is consumed on key up so it takes the same path as the title bar back
        // button.
        if (KeyEvent.KEYCODE_BACK == keyCode) { // 点击返回键
            backButtonAction();
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    /**
     * Must be called before starting this activity; the value is static, so it stays set after
     * this screen finishes.
     */
    public static void setGlobleDevice(LocalDevice device) {
        mGlobleDevice = device;
    }

    public static LocalDevice getGlobleDevice() {
        return mGlobleDevice;
    }

    private void gotoDeviceConfigActivity() {
        Intent intent = new Intent();
        intent.setClass(LocalDeviceInfoActivity.this, LocalDeviceConfigActivity.class);
        // Request code 2 brings the result back to the configuration branch of onActivityResult.
        startActivityForResult(intent, 2);
    }

    private void gotoRemoteControlActivity() {
        Intent intent = new Intent();
        intent.setClass(LocalDeviceInfoActivity.this, RemoteControlActivity.class);
        startActivity(intent);
    }

    private void isLoginSucc() {
        // Runs on AsyncTask's default serial executor, while the save task runs on the thread
        // pool.
        new isLoginSuccAsyncTask(this).execute();
    }

    /**
     * <p>Title: isLoginSuccAsyncTask</p>
     * <p>Description: 登录设备，成功后进入远程控制界面</p>
     */
    class isLoginSuccAsyncTask extends AsyncTask<Void, Void, Boolean> {
        private Context context;

        private boolean isLogin;

        /**
         * Set only when login fails with error 96 and the region lookup succeeds; reset after
         * onPostExecute uses it.
         */
        private boolean isCheckSucc;

        private LocalDevice device;

        private Dialog waitDialog;

        /**
         * Last error after a failed login; 250 opens the activation dialog and 96 leads to the
         * region check.
         */
        private int errorCode;

        /**
         * <p>
         * Description: 构造函数
         * </p>
         * @param context
         */
        isLoginSuccAsyncTask(Context context) {
            super();
            this.context = context;
        }

        @Override
        protected void onPreExecute() {
            waitDialog = WidgetHelper.showWaitDialog(context, false, false);
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            // The device is read from the static field when the task runs, and any open session is
            // closed before logging in again.
            device = mGlobleDevice;
            LocalDeviceBusiness.getInstance().logoutImmediately(device);
            isLogin = LocalDeviceBusiness.getInstance().login(device);

            if (!isLogin) {
                errorCode = AppErrorManager.getInstance().getLastError();
                // For error 96 the device's region is looked up so onPostExecute can explain the
                // failure.
                if (96 == errorCode) {
                    isCheckSucc = HikOnlineBusiness.getInstance().requestDDNSDeviceRegion(device);
                }
                return false;
            } else {
                // On success the session is closed after a delay and the remote control screen
                // opens.
                LocalDeviceBusiness.getInstance().logoutDelay(device);

                gotoRemoteControlActivity();
            }

            return isLogin;
        }

        @Override
        protected void onPostExecute(Boolean ret) {
            waitDialog.dismiss();
            // A successful login shows nothing here. Error 250 means the device is not activated
            // and opens the activation dialog.
            if (!isLogin) {
                if (250 == errorCode) { // 设备未激活
                    ActivateDeviceDialogBuilder.createDialog(LocalDeviceInfoActivity.this).show();
                } else if (96 == errorCode) {
                    // With a region answer the check hint is shown and the status picks the
                    // message: an area mismatch replaces the hint text, an unknown device shows
                    // the hint alone, and other statuses also toast the error.
                    if (isCheckSucc) {
                        mCheckDeviceInfoLayout.setVisibility(View.VISIBLE);
                        switch (device.getDDNSDeviceServerStatus()) {
                            case NORMAL:
                                WidgetHelper.showErrorInfoToast(context, errorCode);
                                break;
                            case UN_EXIST:
                                break;
                            case OFFLINE:
                                WidgetHelper.showErrorInfoToast(context, errorCode);
                                break;
                            case NOT_IN_CURRENT_AREA:
                                mCheckDeviceInfoTextView1.setText(R.string.kAreaNotCompare);
                                break;
                            default:
                                WidgetHelper.showErrorInfoToast(context, errorCode);
                                break;
                        }
                        isCheckSucc = false;
                    } else {
                        WidgetHelper.showErrorInfoToast(context, errorCode);
                    }
                } else {
                    WidgetHelper.showErrorInfoToast(context, errorCode);
                }
            }
        }
    }

    /**
     * <p>
     * Description: 保存设备异步任务
     * </p>
     */
    class SaveDeviceAsyncTask extends AsyncTask<Void, Void, Boolean> {

        private Context ctx;

        private LocalDevice device;

        /**
         * True when mGlobleDevice had no database id; only then is the device inserted before
         * logging in.
         */
        private boolean isAdd;

        private Dialog waitDialog;

        private boolean isCheckSucc;

        private int errorCode;

        SaveDeviceAsyncTask(Context ctx, LocalDevice device, boolean isAdd) {
            super();
            this.ctx = ctx;
            this.device = device;
            this.isAdd = isAdd;
        }

        @Override
        protected void onPreExecute() {
            waitDialog = WidgetHelper.showWaitDialog(ctx, false, false);
        }

        @Override
        protected Boolean doInBackground(Void... arg0) {
            if (device.getRegMode() == REG_MODE_TYPE_ENUM.IPSERVER) {
                if (!device.getIpDomainAddress().equals("127.0.0.1")) {
                    int port = WssServicePortPreference.INSTANCE.getWssServicePort(LocalDeviceInfoActivity.this) + 1;
                    device.setPort(port);
                    device.setIpDomainAddress("127.0.0.1");
                    WssServicePortPreference.INSTANCE.saveWssServicePort(port, LocalDeviceInfoActivity.this);
                } else {
                    WssServicePortPreference.INSTANCE.saveWssServicePort(device.getPort(),
                            LocalDeviceInfoActivity.this);
                }
            }

            // An insert failure returns false at once with no login, and errorCode keeps its
            // initial 0.
            if (isAdd) { // 添加设备
                if (!LocalDeviceManager.getInstance().addDevice(device)) { // 保存到数据库
                    return false;
                }
            }

            // Any open session is closed first, so the login below starts fresh with the saved
            // settings.
            LocalDeviceBusiness.getInstance().logoutImmediately(device);
            boolean isLogin = LocalDeviceBusiness.getInstance().login(device);
            if (isLogin) {
                LocalDeviceBusiness.getInstance().logoutDelay(device);
                // After a successful login, channel names are refreshed in the background and the
                // session is closed after a delay.
                LocalDeviceBusiness.getInstance().requestToUpdateChannelNameBG(device);
            } else {
                errorCode = AppErrorManager.getInstance().getLastError();
                if (96 == errorCode) {
                    isCheckSucc = HikOnlineBusiness.getInstance().requestDDNSDeviceRegion(device);
                }
            }

            return isLogin;
        }

        @Override
        protected void onPostExecute(Boolean ret) {
            waitDialog.dismiss();
            // The SADP flow returns 0 on success or the error code to the caller and finishes
            // without showing view mode.
            if (mIsFromSADPAdd) {
                mIsFromSADPAdd = false;
                if (ret) {
                    gotoSADPDeviceInfoActivity(0);
                } else {
                    gotoSADPDeviceInfoActivity(errorCode);
                }
                return;
            }

            // Back to view state whether or not the login worked; the form reloads from
            // mGlobleDevice, which already holds the saved values.
            switchUIStatus(0);
            mActionType = 1;
            updateComponentsContent();
            if (ret) {
                // A successful login with admin and 12345 warns that the default password is in
                // use.
                if (isDefaultUserAndPassword(device.getUserName(), device.getPassword())) {
                    WidgetHelper.showToast(LocalDeviceInfoActivity.this,
                            getString(R.string.kDefaultPasswordWarning));
                }
            } else {
                // Failure handling is the same as in the remote control login task: 250 offers
                // activation, 96 uses the region answer, anything else toasts the error.
                if (250 == errorCode) { // 设备未激活
                    ActivateDeviceDialogBuilder.createDialog(LocalDeviceInfoActivity.this).show();
                } else if (96 == errorCode) {
                    if (isCheckSucc) {
                        mCheckDeviceInfoLayout.setVisibility(View.VISIBLE);
                        switch (device.getDDNSDeviceServerStatus()) {
                            case NORMAL:
                                WidgetHelper.showErrorInfoToast(ctx, errorCode);
                                break;
                            case UN_EXIST:
                                break;
                            case OFFLINE:
                                WidgetHelper.showErrorInfoToast(ctx, errorCode);
                                break;
                            case NOT_IN_CURRENT_AREA:
                                mCheckDeviceInfoTextView1.setText(R.string.kAreaNotCompare);
                                break;
                            default:
                                WidgetHelper.showErrorInfoToast(ctx, errorCode);
                                break;
                        }
                        isCheckSucc = false;
                    } else {
                        WidgetHelper.showErrorInfoToast(ctx, errorCode);
                    }
                } else {
                    WidgetHelper.showErrorInfoToast(ctx, errorCode);
                }
            }
        }
    }

    /**
     * Shows the on or off image for isEnableEnsureSDK; call it after every change of that flag.
     */
    private void updateEnsureSDKSwitch() {
        if (isEnableEnsureSDK) {
            enableSecureSwitch.setImageResource(R.mipmap.switch_on_btn);
        } else {
            enableSecureSwitch.setImageResource(R.mipmap.switch_off_btn);
        }

    }

}
