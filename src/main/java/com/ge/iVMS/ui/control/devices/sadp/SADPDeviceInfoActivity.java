/*
 * Shows one network-discovered device's details and lets the user edit its IPv4 settings, activate
 * it, or add it as a local device. The device is handed over through the static setDevice before
 * launch. The screen switches between a read-only info state and an edit state through mActionType
 * and mUIState, and updateComponentsContent redraws every view from those two values. Saving
 * checks the form, asks for the admin password, and sends an edited copy of the device to
 * SADPBusiness on a background task. On success that task replaces the static device, and the
 * screen returns to info mode.
 */
package com.ge.iVMS.ui.control.devices.sadp;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.ge.iVMS.R;
import com.ge.iVMS.base.error.AppErrorManager;
import com.ge.iVMS.business.sadpdevice.SADPBusiness;
import com.ge.iVMS.entity.LocalDevice;
import com.ge.iVMS.entity.SADPDevice;
import com.ge.iVMS.manager.localDevice.LocalDeviceManager;
import com.ge.iVMS.ui.component.ClearEditText;
import com.ge.iVMS.ui.component.CustomDialog;
import com.ge.iVMS.ui.component.CustomToast;
import com.ge.iVMS.ui.control.devices.ActivateDeviceActivity;
import com.ge.iVMS.ui.control.devices.LocalDeviceInfoActivity;
import com.ge.iVMS.ui.control.main.BaseActivity;
import com.ge.iVMS.ui.control.util.Utils;
import com.ge.iVMS.ui.control.util.WidgetHelper;

/**
 * Activity for one device. Every refresh reads from the static mDevice, and the edit state drives
 * which fields are editable and which rows are shown.
 */
public class SADPDeviceInfoActivity extends BaseActivity {
    private LinearLayout mRemarkInfoLinearLayout;
    private TextView mDeviceInfoTextView;
    private ImageView mDeviceInfoTopLine;
    private ImageView mDeviceInfoUnderLine;
    private ClearEditText mMACAddressEditText;
    private TableRow mMACAddressTableRow;
    private ClearEditText mSoftVersionEditText;
    private TableRow mSoftVersionTableRow;
    private ClearEditText mSerialNoEditText;
    private TableRow mSerialNoTableRow;
    private ClearEditText mIPAddressEditText;
    private ClearEditText mSubnetMaskEditText;
    private ClearEditText mGatewayEditText;
    private ClearEditText mPortEditText;
    private Button mAddActivateButton;
    private ImageView mDHCPSwitchImageView;
    private LinearLayout mDHCPSwitchLayout;
    private ImageView mDHCPSwitchTopLine;
    private ImageView mDHCPSwitchBottomLine;
    private View mDHCPSwitchMargin;

    /**
     * Request codes that let onActivityResult tell a return from the add-device screen apart from
     * a return from the activate screen.
     */
    private static final int ACTIVITY_REQUEST_CODE_ADD_DEVICE = 0;
    private static final int ACTIVITY_REQUEST_CODE_ACTIVATE_DEVICE = 1;

    private int mUIState = 0; // 0:normal; 1:edit
    private int mActionType = 1; // 1:info; 2:edit; 3:save
    /**
     * Password dialog, built on the first save and shown again on later saves and after the
     * empty-password error.
     */
    private CustomDialog mAdminDialog = null;

    /**
     * Static and shared with callers. setDevice must run before this activity starts: onCreate
     * closes the screen without it, and every update method dereferences it without a null check.
     */
    private static SADPDevice mDevice;

    /**
     * Compared against SADPDevice.getDHCPEnable(), so these must match the device's own encoding
     * of the DHCP flag.
     */
    private final int DEVICE_DHCP_ENABLE = 1;
    private final int DEVICE_DHCP_UNABLE = 0;
    /**
     * Working copy of the DHCP flag. Info mode reloads it from the device, the switch toggles it
     * in edit mode, and getTempDeviceInfo writes it into the copy that is saved.
     */
    private int mDHCPEnable = DEVICE_DHCP_ENABLE;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before the null check, so the views exist even on the path that closes
        // at once.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sadp_device_info_activity);
        if (mDevice == null) {
            finish();
            return;
        }

        Intent intent = getIntent();
        if (intent != null) {
            // Any value other than 1, 2 or 3 makes updateComponentsContent draw nothing. A missing
            // extra defaults to the info view.
            mActionType = intent.getIntExtra("device_action_key", 1);
        }

        // Views must be found before listeners are attached and before the first refresh, because
        // both use the fields.
        initViews();
        setListener();
        updateComponentsContent();

        if (!mDevice.isActivated()) {
            // Prompts at once for a device that is not yet activated; the Activate button also
            // offers this later.
            showActivateDialog();
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            // Status -1 means no status was returned, and the screen stays open. Status 0 closes
            // the screen quietly, and any other value shows its error toast and then closes.
            case ACTIVITY_REQUEST_CODE_ADD_DEVICE:
                if (resultCode != RESULT_OK) {
                    break;
                }
                updateComponentsContent();

                if (data == null) {
                    break;
                }
                int addStatus = data.getIntExtra("device_add_status", -1);
                if (addStatus == -1) {
                    break;
                } else if (addStatus != 0) {
                    WidgetHelper.showErrorInfoToast(SADPDeviceInfoActivity.this, addStatus);
                }
                finish();
                break;

            case ACTIVITY_REQUEST_CODE_ACTIVATE_DEVICE:
                // Refreshes before checking the result, so the views are redrawn even when
                // activation was cancelled.
                updateComponentsContent();

                if (resultCode != RESULT_OK) {
                    break;
                }

                if (data == null) {
                    break;
                }
                // Status 0 means the device has just been activated. Any other status is reported
                // as already activated.
                int activateStatus = data.getIntExtra("activate_status", 0);
                if (activateStatus == 0) {
                    CustomToast.toastShow(SADPDeviceInfoActivity.this, R.string.kActivateSuccessful, 0);
                } else {
                    CustomToast.toastShow(SADPDeviceInfoActivity.this, R.string.kAlreadyActivate, 0);
                }

                break;

            default:
                break;
        }
    }

    private void initViews() {
        // mLeftBtn, mRightBtn and mTitleTv come from BaseActivity. Focus goes to the back button
        // so that no edit text grabs it on entry.
        mLeftBtn.setBackgroundResource(R.drawable.back_selector);
        mLeftBtn.setFocusable(true);
        mLeftBtn.requestFocus();

        mDeviceInfoTextView = (TextView) findViewById(R.id.sadp_device_info_textview);
        mDeviceInfoTopLine = (ImageView) findViewById(R.id.sadp_device_info_top_line);
        mDeviceInfoUnderLine = (ImageView) findViewById(R.id.sadp_device_info_under_line);
        mMACAddressEditText = (ClearEditText) findViewById(R.id.sadp_deviceedit_macaddress_edittext);
        mMACAddressTableRow = (TableRow) findViewById(R.id.sadp_device_info_macaddress_tablerow);
        mSoftVersionEditText = (ClearEditText) findViewById(R.id.sadp_deviceedit_softversion_edittext);
        mSoftVersionTableRow = (TableRow) findViewById(R.id.sadp_device_info_softversion_tablerow);
        mSerialNoEditText = (ClearEditText) findViewById(R.id.sadp_deviceedit_serialno_edittext);
        mSerialNoTableRow = (TableRow) findViewById(R.id.sadp_device_info_serialno_tablerow);

        mDHCPSwitchMargin = (View) findViewById(R.id.sadp_dhcp_switch_top_margin);
        mDHCPSwitchTopLine = (ImageView) findViewById(R.id.sadp_dhcp_switch_top_line);
        mDHCPSwitchLayout = (LinearLayout) findViewById(R.id.sadp_dhcp_switch_layout);
        mDHCPSwitchImageView = (ImageView) findViewById(R.id.sadp_dhcp_switch_imageview);
        mDHCPSwitchBottomLine = (ImageView) findViewById(R.id.sadp_dhcp_switch_bottom_line);

        mIPAddressEditText = (ClearEditText) findViewById(R.id.sadp_deviceedit_ipaddress_editview);
        mSubnetMaskEditText = (ClearEditText) findViewById(R.id.sadp_deviceedit_subnetmask_editview);
        mGatewayEditText = (ClearEditText) findViewById(R.id.sadp_deviceedit_gateway_editview);
        mPortEditText = (ClearEditText) findViewById(R.id.sadp_deviceedit_port_editview);

        mRemarkInfoLinearLayout = (LinearLayout) findViewById(R.id.remark_layout);
        mAddActivateButton = (Button) findViewById(R.id.sadp_device_add_activate_button);
    }

    private void setListener() {
        mLeftBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The one title-bar button drives the state machine: in the info state it asks for edit
        // mode (2), and in the edit state it asks for save (3).
        mRightBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mUIState == 0) {
                    mActionType = 2;
                } else if (mUIState == 1) {
                    mActionType = 3;
                }
                updateComponentsContent();
            }
        });

        mAddActivateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An activated device is offered for adding only if no local device already
                // matches it. An inactive device goes to activation.
                if (mDevice.isActivated()) {
                    if (LocalDeviceManager.getInstance().isDeviceExistForSADP(mDevice)) {
                        CustomToast.toastShow(SADPDeviceInfoActivity.this, getResources().getString(R.string.kErrorDeviceExist),
                                0);
                    } else {
                        gotoLocalDeviceInfoActivity();
                    }
                } else {
                    gotoActivateDeviceActivity();
                }
            }
        });

        // Toggles the flag in memory only. Nothing is sent to the device until save.
        mDHCPSwitchImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mDHCPEnable == DEVICE_DHCP_ENABLE) {
                    mDHCPEnable = DEVICE_DHCP_UNABLE;
                } else {
                    mDHCPEnable = DEVICE_DHCP_ENABLE;
                }
                updateDHCPSwitch();
            }
        });

        // Undoes, while typing, a port of 0 or above 65535. The stricter 2000–65535 range is
        // checked only in isNetworkInfoCorrect at save time.
        mPortEditText.addTextChangedListener(new TextWatcher() {
            // Guards against the recursion caused by setText below. When that call runs
            // afterTextChanged again, run is false, so the call only resets the flag.
            private boolean run = true; // whether trigger or not
            private String prePort;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                prePort = s.toString();// store old data
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (run) {
                    try {
                        // Empty or non-numeric text throws here and is ignored by the catch below.
                        // This lets the field be cleared while typing.
                        int port = Integer.valueOf(s.toString());
                        // Example: with "7000" shown, typing a zero gives "70000", which is above
                        // 65535, so a toast appears and the text goes back to "7000" with the
                        // cursor at the end.
                        if (port == 0 || port > 65535) {
                            CustomToast.toastShow(SADPDeviceInfoActivity.this, R.string.kErrorSADPDevicePortRange, 0);
                            run = false;
                            mPortEditText.setText(prePort);
                            mPortEditText.setSelection(mPortEditText.length());
                        }

                    } catch (Exception e) {
                    }
                } else {
                    run = true;
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        });
    }

    private void gotoActivateDeviceActivity() {
        Intent intent = new Intent();
        intent.setClass(SADPDeviceInfoActivity.this, ActivateDeviceActivity.class);
        // Tells the activation screen it was opened from this flow.
        intent.putExtra("from_sadp_key", true);
        startActivityForResult(intent, ACTIVITY_REQUEST_CODE_ACTIVATE_DEVICE);
    }

    /**
     * Opens the local device info screen to add this device.
     */
    private void gotoLocalDeviceInfoActivity() {
        LocalDevice localDevice = new LocalDevice();
        localDevice.setIpDomainAddress(mDevice.getIPV4Address());
        localDevice.setPort(mDevice.getPort());
        // The new local device is passed through a static setter before the start, the same way
        // this activity gets its own device.
        LocalDeviceInfoActivity.setGlobleDevice(localDevice);

        Intent intent = new Intent();
        intent.putExtra("device_action_key", 0);
        intent.putExtra("from_sadp_key", true);
        intent.setClass(SADPDeviceInfoActivity.this, LocalDeviceInfoActivity.class);
        startActivityForResult(intent, ACTIVITY_REQUEST_CODE_ADD_DEVICE);
    }

    /**
     * Redraws the screen for mActionType. Info (1) reloads the DHCP flag and every field from the
     * device, which discards any unsaved edits. Edit (2) keeps the current field contents and only
     * changes which fields are enabled and shown. Save (3) validates the form and, if it passes,
     * opens the password prompt. It leaves mUIState at 1 until the task succeeds.
     */
    private void updateComponentsContent() {
        switch (mActionType) {
            case 1: // info
                mDHCPEnable = mDevice.getDHCPEnable();
                mUIState = 0;
                updateUIDeviceInfo();
                updateDHCPSwitch();
                updateAddActivateButton();
                updateTitleBar();
                setViewVisibility();
                break;
            case 2: // edit
                mUIState = 1;
                updateDHCPSwitch();
                updateAddActivateButton();
                updateTitleBar();
                setViewVisibility();
                break;
            case 3: // save
                if (isNetworkInfoCorrect()) {
                    saveDeviceAction();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Checks the fields in screen order and stops at the first failure, showing that field's
     * toast. Address and gateway use Utils.isIPAddressValid, and the mask uses
     * Utils.isSubnetMaskValid.
     */
    private boolean isNetworkInfoCorrect() {
        String ipAddress = mIPAddressEditText.getText().toString();
        String subnetMask = mSubnetMaskEditText.getText().toString();
        String gateway = mGatewayEditText.getText().toString();
        String port = mPortEditText.getText().toString();

        if (TextUtils.isEmpty(ipAddress)) {
            CustomToast.toastShow(SADPDeviceInfoActivity.this, getResources().getString(R.string.kErrorIpAddressNull), 0);
            return false;
        }

        if (!Utils.isIPAddressValid(ipAddress)) {
            CustomToast.toastShow(SADPDeviceInfoActivity.this, getResources().getString(R.string.kErrorIpAddressInvalid), 0);
            return false;
        }

        if (TextUtils.isEmpty(subnetMask)) {
            CustomToast.toastShow(SADPDeviceInfoActivity.this, getResources().getString(R.string.kErrorSubnetMaskNull), 0);
            return false;
        }

        if (!Utils.isSubnetMaskValid(subnetMask)) {
            CustomToast.toastShow(SADPDeviceInfoActivity.this, getResources().getString(R.string.kErrorSubnetMaskInvalid),
                    0);
            return false;
        }

        if (TextUtils.isEmpty(gateway)) {
            CustomToast.toastShow(SADPDeviceInfoActivity.this, getResources().getString(R.string.kErrorGatewayNull), 0);
            return false;
        }

        if (!Utils.isIPAddressValid(gateway)) {
            CustomToast.toastShow(SADPDeviceInfoActivity.this, getResources().getString(R.string.kErrorGatewayInvalid), 0);
            return false;
        }

        if (TextUtils.isEmpty(port)) {
            CustomToast.toastShow(SADPDeviceInfoActivity.this, getResources().getString(R.string.kErrorDevicePortNull), 0);
            return false;
        }

        // Accepts 2000 to 65535 inclusive. For example, "1999" is rejected and "2000" passes.
        if ((Integer.valueOf(port).intValue() < 2000)
                || (Integer.valueOf(port).intValue() > 65535)) {
            CustomToast.toastShow(SADPDeviceInfoActivity.this, getResources().getString(R.string.kErrorSADPDevicePortRange),
                    0);
            return false;
        }

        return true;
    }

    private void saveDeviceAction() {
        TextView deviceName = new TextView(this);
        deviceName.setText(getResources().getString(R.string.kInputAdminPassword));
        // A new input row is built on every call, but the dialog is only built while mAdminDialog
        // is null.
        final EditText mAdminPwdEditText = new EditText(this);
        mAdminPwdEditText.setHint(R.string.kAdminPasswordPlaceHolder);
        mAdminPwdEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);

        // max input 16 character
        mAdminPwdEditText.setFilters(new InputFilter[] { new InputFilter.LengthFilter(16) });


        LinearLayout inputLayout = new LinearLayout(this);
        inputLayout.setOrientation(LinearLayout.VERTICAL);
        inputLayout.addView(deviceName);
        inputLayout.addView(mAdminPwdEditText);
        if (mAdminDialog == null) {
            CustomDialog.Builder editDeviceBuilder = new CustomDialog.Builder(SADPDeviceInfoActivity.this);
            editDeviceBuilder.setTitle(R.string.kPassword);
            editDeviceBuilder.setView(inputLayout);
            editDeviceBuilder.setPositiveButton(R.string.kConfirm, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    hideInputMethod(mAdminPwdEditText);
                    String password = mAdminPwdEditText.getText().toString();
                    if (TextUtils.isEmpty(password)) {
                        // The error dialog's confirm button shows the password dialog again, so
                        // the user stays in the prompt.
                        showErrorInfoDialog(getResources().getString(R.string.kErrorDevicePasswordNull));
                    } else {
                        SADPDevice sadpDevice = new SADPDevice();
                        // Edits a fresh copy, so mDevice stays unchanged unless the device accepts
                        // the new settings.
                        getTempDeviceInfo(sadpDevice);
                        Object[] params = { password, sadpDevice };
                        // The task takes Object[]... varargs. Wrapping the pair in an outer array
                        // makes args[0] the {password, device} pair read in doInBackground.
                        new SaveDeviceAsynTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Object[][] { params });
                        // Clears the field so the password is empty the next time the reused
                        // dialog opens.
                        mAdminPwdEditText.setText("");
                    }
                }
            });

            editDeviceBuilder.setNegativeButton(R.string.kCancel, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    hideInputMethod(mAdminPwdEditText);
                    mAdminPwdEditText.setText("");
                }
            });

            mAdminDialog = editDeviceBuilder.create();
        }
        mAdminDialog.show();
    }

    /**
     * Shows a message whose confirm button reopens the password dialog. It assumes mAdminDialog
     * has already been built by saveDeviceAction.
     */
    private void showErrorInfoDialog(String errorInfo) {
        CustomDialog.Builder errorInfoBuilder = new CustomDialog.Builder(SADPDeviceInfoActivity.this);
        errorInfoBuilder.setTitle(R.string.kPrompt);
        errorInfoBuilder.setMessage(errorInfo);
        errorInfoBuilder.setPositiveButton(R.string.kConfirm, new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int which) {
                mAdminDialog.show();
            }
        });
        CustomDialog errorInfoDialog = errorInfoBuilder.create();
        errorInfoDialog.show();
    }

    /**
     * Fills the given device from two sources. Identity, IPv6 and HTTP port come from the current
     * mDevice, and DHCP, IPv4 address, mask, gateway and port come from the form.
     */
    private void getTempDeviceInfo(SADPDevice device) {
        device.setMacAddress(mDevice.getMacAddress());
        device.setSoftwareVersion(mDevice.getSoftwareVersion());
        device.setSerialNo(mDevice.getSerialNo());

        device.setActived(mDevice.isActivated());
        device.setIPV6Address(mDevice.getIPV6Address());

        device.setIPV6GateWay(mDevice.getIPV6GateWay());
        device.setIPV6MaskLen(mDevice.getIPV6MaskLen());
        device.setHttpPort(mDevice.getHttpPort());

        device.setDHCPEnable(mDHCPEnable);
        device.setIPV4Address(mIPAddressEditText.getText().toString());
        device.setIPV4SubnetMask(mSubnetMaskEditText.getText().toString());
        device.setIPV4GateWay(mGatewayEditText.getText().toString());
        // The port text has already passed isNetworkInfoCorrect on the save path, so it holds a
        // number from 2000 to 65535.
        device.setPort(Integer.valueOf(mPortEditText.getText().toString()));
    }

    private void showActivateDialog() {
        CustomDialog.Builder activateDialogBuilder = new CustomDialog.Builder(SADPDeviceInfoActivity.this);
        activateDialogBuilder.setTitle(R.string.kPrompt);
        activateDialogBuilder.setMessage(getResources().getString(R.string.kNotActivateAndActivate));
        activateDialogBuilder.setPositiveButton(R.string.kConfirm, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                gotoActivateDeviceActivity();
            }
        });
        activateDialogBuilder.setNegativeButton(R.string.kCancel, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {

            }
        });

        CustomDialog activateDialog = activateDialogBuilder.create();
        // The user must pick Confirm or Cancel. Cancel just closes the prompt and leaves the
        // Activate button available.
        activateDialog.setCancelable(false);
        activateDialog.setCanceledOnTouchOutside(false);
        activateDialog.show();
    }

    /**
     * The info state shows the read-only identity rows (MAC, software version, serial number) and
     * hides the DHCP switch. The edit state does the reverse. Any other mUIState leaves visibility
     * unchanged.
     */
    private void setViewVisibility() {
        if (mUIState == 0) {
            mDeviceInfoTextView.setVisibility(View.VISIBLE);
            mDeviceInfoTopLine.setVisibility(View.VISIBLE);
            mDeviceInfoUnderLine.setVisibility(View.VISIBLE);
            mMACAddressTableRow.setVisibility(View.VISIBLE);
            mSoftVersionTableRow.setVisibility(View.VISIBLE);
            mSerialNoTableRow.setVisibility(View.VISIBLE);
            mDHCPSwitchLayout.setVisibility(View.GONE);
            mDHCPSwitchBottomLine.setVisibility(View.GONE);
            mDHCPSwitchMargin.setVisibility(View.GONE);
            mDHCPSwitchTopLine.setVisibility(View.GONE);
        } else if (mUIState == 1) {
            mDeviceInfoTextView.setVisibility(View.GONE);
            mDeviceInfoTopLine.setVisibility(View.GONE);
            mDeviceInfoUnderLine.setVisibility(View.GONE);
            mMACAddressTableRow.setVisibility(View.GONE);
            mSoftVersionTableRow.setVisibility(View.GONE);
            mSerialNoTableRow.setVisibility(View.GONE);
            mDHCPSwitchLayout.setVisibility(View.VISIBLE);
            mDHCPSwitchBottomLine.setVisibility(View.VISIBLE);
            mDHCPSwitchMargin.setVisibility(View.VISIBLE);
            mDHCPSwitchTopLine.setVisibility(View.VISIBLE);
        }
    }

    /**
     * In the info state one button serves both actions: Add for an activated device, and Activate,
     * with the remark panel, for one that is not. The edit state hides both.
     */
    private void updateAddActivateButton() {
        if (mUIState == 0) {
            mAddActivateButton.setVisibility(View.VISIBLE);
            if (mDevice.isActivated()) {
                mAddActivateButton.setText(R.string.kAdd);
                mAddActivateButton.setTextColor(getResources().getColor(R.color.common_color_black));
                mRemarkInfoLinearLayout.setVisibility(View.GONE);
            } else {
                mAddActivateButton.setText(R.string.kActivate); 
                mAddActivateButton.setTextColor(getResources().getColor(R.color.bg_title_color));
                mRemarkInfoLinearLayout.setVisibility(View.VISIBLE);
            }
        } else {
            mAddActivateButton.setVisibility(View.GONE);
            mRemarkInfoLinearLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Overwrites every field with the values stored in mDevice. Setting the port text also runs
     * the port watcher, which accepts any value from 1 to 65535.
     */
    private void updateUIDeviceInfo() {
        mMACAddressEditText.setText(mDevice.getMacAddress());
        mSoftVersionEditText.setText(mDevice.getSoftwareVersion());
        mSerialNoEditText.setText(mDevice.getSerialNo());
        mIPAddressEditText.setText(mDevice.getIPV4Address());
        mSubnetMaskEditText.setText(mDevice.getIPV4SubnetMask());
        mGatewayEditText.setText(mDevice.getIPV4GateWay());
        mPortEditText.setText(String.valueOf(mDevice.getPort()));
    }

    private void updateTitleBar() {
        updateTitle();
        updateRightBtnBg();
    }

    /**
     * In the info state the edit button is shown only for activated devices, so inactive devices
     * cannot be edited. The edit state only swaps the icon to save.
     */
    private void updateRightBtnBg() {
        switch (mUIState) {
            case 0: // normal
                mRightBtn.setBackgroundResource(R.drawable.device_edit_s);
                if (mDevice.isActivated()) {
                    mRightBtn.setVisibility(View.VISIBLE);
                } else {
                    mRightBtn.setVisibility(View.GONE);
                }
                break;
            case 1: // edit
                mRightBtn.setBackgroundResource(R.drawable.device_save_s);
                break;
            default:
                break;
        }
    }

    /**
     * Save (3) matches no case, so the title stays "Edit" while validation and saving run.
     */
    private void updateTitle() {
        switch (mActionType) {
            case 1: // info
                mTitleTv.setText(R.string.kOnlineDeviceDetail);
                break;
            case 2: // edit
                mTitleTv.setText(R.string.kEdit);
                break;
            default:
                break;
        }
    }

    /**
     * Switching DHCP on reloads the device's stored address fields, so any hand-typed static
     * values are lost. Switching it off keeps what is on screen and enables editing.
     */
    private void updateDHCPSwitch() {
        setEditTextEnable();
        if (mDHCPEnable == DEVICE_DHCP_ENABLE) {
            mDHCPSwitchImageView.setImageResource(R.mipmap.switch_on_btn);
            updateUIDeviceInfo();
        } else {
            mDHCPSwitchImageView.setImageResource(R.mipmap.switch_off_btn);
        }
    }

    /**
     * In the edit state the port is always editable. Address, mask and gateway are editable only
     * while DHCP is off. In the info state all four are read-only.
     */
    private void setEditTextEnable() {
        if (mUIState == 1) {
            if (mDHCPEnable == DEVICE_DHCP_ENABLE) {
                mIPAddressEditText.setEnabled(false);
                mSubnetMaskEditText.setEnabled(false);
                mGatewayEditText.setEnabled(false);
            } else {
                mIPAddressEditText.setEnabled(true);
                mSubnetMaskEditText.setEnabled(true);
                mGatewayEditText.setEnabled(true);
            }
            mPortEditText.setEnabled(true);
        } else if (mUIState == 0) {
            mIPAddressEditText.setEnabled(false);
            mSubnetMaskEditText.setEnabled(false);
            mGatewayEditText.setEnabled(false);
            mPortEditText.setEnabled(false);
        }
    }

    /**
     * Sends the new network settings with the admin password off the main thread. It reports
     * success as a Boolean to onPostExecute.
     */
    private class SaveDeviceAsynTask extends AsyncTask<Object[], Void, Boolean> {
        private Dialog waitDialog;

        @Override
        protected void onPreExecute() {
            waitDialog = WidgetHelper.showWaitDialog(SADPDeviceInfoActivity.this, false, false);
        }

        @Override
        protected Boolean doInBackground(Object[]... args) {
            String password = args[0][0].toString();
            SADPDevice deviceInfo = (SADPDevice) args[0][1];
            // modify network param
            if (!SADPBusiness.getInstance().modifyDeviceNetParam(password, deviceInfo)) {
                AppErrorManager.getInstance().getLastError();
                return false;
            }
            // if modify network param successful, update the current device's
            // network param
            setDevice(deviceInfo);

            return true;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            waitDialog.dismiss();
            if (result) {
                CustomToast.toastShow(SADPDeviceInfoActivity.this, SADPDeviceInfoActivity.this.getString(R.string.kModifySucc),
                        0);
                // Returns to info mode. updateComponentsContent then reloads the DHCP flag and
                // fields from the device that was just stored.
                mUIState = 0;
                mActionType = 1;
                updateComponentsContent();
            } else {
                CustomToast.toastShow(SADPDeviceInfoActivity.this, SADPDeviceInfoActivity.this.getString(R.string.kModifyFail),
                        0);
            }
            super.onPostExecute(result);
        }
    }

    /**
     * Hides the keyboard using the window token of the given view.
     */
    private void hideInputMethod(View view) {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if (imm.isActive()) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Must be called before the activity starts; the save task also calls it after a successful
     * change.
     */
    public static void setDevice(SADPDevice device) {
        mDevice = device;
    }

    /**
     * Returns the same static device shared by every instance, including updates made by a
     * successful save.
     */
    public static SADPDevice getDevice() {
        return mDevice;
    }
}
