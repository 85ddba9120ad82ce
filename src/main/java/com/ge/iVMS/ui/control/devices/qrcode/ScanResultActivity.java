/*
 * Shows a checklist of devices and either adds the checked ones to the local device store or
 * deletes them, depending on the isFromBatchDelete intent flag. In add mode the entries come from
 * a serialized list passed under SCAN_LIST; in delete mode they are built from every stored
 * device. Selection state lives on each LocalDeviceQRCodeInfo in deviceInfoList, which is shared
 * with ScanResultAdapter, so taps, select-all and the add or delete action all read the same
 * flags. Adding converts the checked entries to LocalDevice objects, stores them, then submits one
 * SaveDeviceTask per stored device through TaskSubmitManager. The last task to finish posts the
 * completion toast back through mHandler, and that step also closes the screen.
 */
package com.ge.iVMS.ui.control.devices.qrcode;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ge.iVMS.R;
import com.ge.iVMS.base.CustomLog;
import com.ge.iVMS.base.TaskSubmitManager;
import com.ge.iVMS.base.constant.DeviceConstant;
import com.ge.iVMS.base.error.AppErrorManager;
import com.ge.iVMS.business.localdevice.LocalDeviceBusiness;
import com.ge.iVMS.entity.LocalDevice;
import com.ge.iVMS.entity.LocalDeviceQRCodeInfo;
import com.ge.iVMS.manager.localDevice.LocalDeviceManager;
import com.ge.iVMS.ui.component.CustomDialog;
import com.ge.iVMS.ui.component.CustomToast;
import com.ge.iVMS.ui.component.ScanRusultCheckBox;
import com.ge.iVMS.ui.control.devices.DeviceInfoComparator;
import com.ge.iVMS.ui.control.devices.WssServicePortPreference;
import com.ge.iVMS.ui.control.main.BaseActivity;
import com.ge.iVMS.ui.control.permission.permissions.CustomPermissions;
import com.ge.iVMS.ui.control.permission.permissions.OnPermission;
import com.ge.iVMS.ui.control.permission.permissions.Permission;
import com.ge.iVMS.ui.control.utcdevoces.model.UtcDeviceModel;
import com.ge.iVMS.ui.control.utcdevoces.repository.IUtcDeviceRepository;
import com.ge.iVMS.ui.control.util.WidgetHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** 扫描显示多个设备列表 */
public class ScanResultActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Intent extra key under which the caller passes the serializable list of scanned entries.
     */
    public static final String SCAN_LIST = "scanlist";
    private ScanResultAdapter mAdapter;
    private ListView mResultListView;
    /**
     * Backing list shared by reference with the adapter; its selection flags decide what is added
     * or deleted.
     */
    private List<LocalDeviceQRCodeInfo> deviceInfoList = new ArrayList<LocalDeviceQRCodeInfo>();
    /**
     * Wait dialog shown while adding, dismissed in showFinishedToast.
     */
    private Dialog waitDialog;
    private LinearLayout mLLResultAdd;
    /**
     * Number of SaveDeviceTask runs still outstanding; read and decremented only while holding
     * mLock.
     */
    private int taskCount;
    /**
     * Monitor that serializes taskCount updates across the task threads.
     */
    private final String mLock = "lock";
    /**
     * Created with the activity, so runnables posted from task threads run on the activity's
     * thread.
     */
    private Handler mHandler = new Handler();
    /**
     * Target state of the next select-all press; it flips on each press and does not follow
     * individual row taps.
     */
    private boolean mIsAllSelected = false;
    /**
     * True when opened for batch deletion; switches the title, button text, data source and the
     * action of the bottom button.
     */
    private boolean mIsFromBatchDelete = false;
    private ImageView mIVMask;
    private TextView mTVMask;
    private TextView mTVResultNum;

    /**
     * Registration type codes read from LocalDeviceQRCodeInfo.getRegType(); when adding, any code
     * other than IP_Address and HIDDNS is treated as IPSERVER.
     */
    public class LogType {
        public static final int IP_Address = 0;
        public static final int IP_Server = 2;
        public static final int HIDDNS = 3;
        public static final int UTC = 4;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.setContentView(R.layout.scan_result_list);
        if (getIntent() != null) {
            // Read before findViews, which branches on this flag to choose the data source.
            mIsFromBatchDelete = getIntent().getBooleanExtra("isFromBatchDelete", false);
        }
        findViews();
        setListener();
    }

    private void findViews() {
        mLeftBtn.setBackgroundResource(R.drawable.back_selector);
        mRightBtn.setVisibility(View.INVISIBLE);
        mRightBtn.setBackgroundResource(R.drawable.selected_selector);
        mLLResultAdd = (LinearLayout) this.findViewById(R.id.ll_scan_result_add);
        TextView TVResultAdd = (TextView) this.findViewById(R.id.tv_scan_result_add);
        mResultListView = (ListView) this.findViewById(R.id.scan_result_list);

        RelativeLayout RLMask = this.findViewById(R.id.scan_result_mask);
        mIVMask = this.findViewById(R.id.iv_scan_result_mask);
        mTVMask = this.findViewById(R.id.tv_scan_result_mask);
        mTVResultNum = this.findViewById(R.id.tv_scan_result_num);
        if (mIsFromBatchDelete) {
            mTitleTv.setText(R.string.kBatchDelete);
            TVResultAdd.setText(R.string.kDelete);
            // Delete mode: takes every stored device, sorts the cloned list with
            // DeviceInfoComparator for display order, then wraps each device for the adapter.
            ArrayList<LocalDevice> deviceslist = LocalDeviceManager.getInstance()
                    .getAllDeviceWithClone();
            Collections.sort(deviceslist, new DeviceInfoComparator());
            for (LocalDevice localDevice : deviceslist) {
                LocalDeviceQRCodeInfo localDeviceQRCodeInfo = new LocalDeviceQRCodeInfo(localDevice);
                deviceInfoList.add(localDeviceQRCodeInfo);
            }
        } else {
            mTitleTv.setText(R.string.kScanResult);
            TVResultAdd.setText(R.string.kAdd);
            // Scan mode: a missing extra leaves the list empty instead of failing.
            List<LocalDeviceQRCodeInfo> tempList = (List<LocalDeviceQRCodeInfo>) getIntent()
                    .getSerializableExtra(SCAN_LIST);

            if (tempList != null) {
                deviceInfoList.addAll(tempList);
            }
        }

        mAdapter = new ScanResultAdapter(this, deviceInfoList);
        mResultListView.setAdapter(mAdapter);

        // On an empty list the select-all button is hidden; the mask, which lets the user scan
        // again, appears only in scan mode.
        if (deviceInfoList.size() == 0) {
            mResultListView.setVisibility(View.GONE);
            if (mIsFromBatchDelete) {
                RLMask.setVisibility(View.GONE);
            } else {
                RLMask.setVisibility(View.VISIBLE);
            }
            mRightBtn.setVisibility(View.INVISIBLE);
        } else {
            mResultListView.setVisibility(View.VISIBLE);
            RLMask.setVisibility(View.GONE);
            mRightBtn.setVisibility(View.VISIBLE);
        }

    }

    private void setListener() {
        // Tapping a row toggles that entry's flag and updates the row's checkbox at once (type 0
        // checked, 1 unchecked), then recounts all flags so the header shows e.g. "(2)" when two
        // rows are checked.
        mResultListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                LocalDeviceQRCodeInfo deviceInformation = mAdapter.getItem(position);
                if (deviceInformation != null) {
                    ScanRusultCheckBox checkBox = view
                            .findViewById(R.id.scan_result_state_imageview);
                    boolean isSelected = deviceInformation.getIsSelected();
                    if (isSelected) {
                        deviceInformation.setIsSelected(false);
                        checkBox.setCheckBoxType(1);
                    } else {
                        deviceInformation.setIsSelected(true);
                        checkBox.setCheckBoxType(0);
                    }

                    int selectedDeviceCount = 0;
                    for (LocalDeviceQRCodeInfo info : deviceInfoList) {
                        if (info.getIsSelected()) {
                            selectedDeviceCount++;
                        }
                    }
                    mTVResultNum.setText(String.format("(%d)", selectedDeviceCount));

                    // Rebinds rows so recycled views reflect the new flag.
                    mAdapter.notifyDataSetChanged();
                }
            }
        });

        mTVMask.setOnClickListener(this);
        mIVMask.setOnClickListener(this);
        mLeftBtn.setOnClickListener(this);
        mLLResultAdd.setOnClickListener(this);

        mRightBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // First press checks every row, second unchecks every row, whatever rows were
                // tapped in between; the counter is then recomputed from the flags.
                mIsAllSelected = !mIsAllSelected;
                mAdapter.selectedAll(mIsAllSelected);

                int selectedDeviceCount = 0;
                for (LocalDeviceQRCodeInfo info : deviceInfoList) {
                    if (info.getIsSelected()) {
                        selectedDeviceCount++;
                    }
                }
                mTVResultNum.setText(String.format("(%d)", selectedDeviceCount));
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.base_left_button:
                this.finish();
                break;
            case R.id.tv_scan_result_mask:
            case R.id.iv_scan_result_mask:
                // Android 13 (API 33) and above use a separate permission group, so the group is
                // picked by SDK level before checking or requesting.
                String[] permissions = Permission.Group.SCAN_QR_CODE;
                if (Build.VERSION.SDK_INT >= 33) {
                    permissions = Permission.Group.SCAN_QR_CODE_33;
                }

                if (CustomPermissions.isHasPermission(this, permissions)) {
                    // Opens the scanner and closes this screen, whether permission was already
                    // held or has just been granted.
                    gotoTwoDimensionCapture();
                    finish();
                } else {
                    final String[] finalPermissions = permissions;
                    CustomPermissions.with(this).permission(finalPermissions)
                            .request(new OnPermission() {
                                @Override
                                public void hasPermission(List<String> granted, boolean isAll) {
                                    gotoTwoDimensionCapture();
                                    finish();
                                }

                                @Override
                                public void noPermission(List<String> denied, boolean quick) {
                                    // On denial only a toast is shown and the screen stays open.
                                    CustomToast.toastShow(ScanResultActivity.this,
                                            R.string.kPermissionsNotGranted, Toast.LENGTH_SHORT);
                                    CustomLog.i("", "noPermission quick:" + quick);
                                }
                            });
                }
                break;
            case R.id.ll_scan_result_add: {
                if (!mIsFromBatchDelete) {
                    // Adding is refused when the store already holds 256 or more devices.
                    if (LocalDeviceManager.getInstance().deviceSize() >= 256) {
                        CustomToast.makeText(ScanResultActivity.this,
                                getResources().getString(R.string.kDeviceCountLimit), Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // 添加设备
                    if (deviceInfoList.size() > 0) {

                        ArrayList<LocalDevice> tempDeviceList = new ArrayList<LocalDevice>();
                        // Builds fresh LocalDevice objects from the checked entries only; none
                        // checked means a prompt and no add.
                        copyTempDeviceList(tempDeviceList);

                        if (tempDeviceList.size() == 0) {
                            CustomToast.makeText(ScanResultActivity.this,
                                    getResources().getString(R.string.kSelectAtLeastOneDevice),
                                    Toast.LENGTH_SHORT).show();
                            return;
                        } else {
                            try { // 显示等待对话框
                                // A failure to show the wait dialog is only printed, so the add
                                // still proceeds; showFinishedToast guards its dismiss the same
                                // way.
                                waitDialog = WidgetHelper.showWaitDialog(this, false, false);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        // 初始化端口
                        for (final LocalDevice tempDevice : tempDeviceList) {

                            if (LocalDeviceManager.getInstance().querySameDevice(tempDevice) == null) {
                                if (tempDevice.getRegMode() == DeviceConstant.REG_MODE_TYPE_ENUM.IPSERVER) {
                                    int safeTemp = WssServicePortPreference.INSTANCE.getWssServicePort(this) + 1;
                                    tempDevice.setPort(safeTemp);
                                    tempDevice.setIpDomainAddress("127.0.0.1");
                                    WssServicePortPreference.INSTANCE.saveWssServicePort(safeTemp, this);
                                }
                            }
                        }

                        // addDevice returns the devices actually stored; when fewer come back than
                        // were passed in, the last app error is captured and given to every task
                        // so the final toast reports partial failure. Example: 3 checked and 2
                        // stored gives taskCount 2 with that error code.
                        ArrayList<LocalDevice> localDevices = LocalDeviceManager.getInstance()
                                .addDevice(tempDeviceList);

                        int errorCode = 0;
                        if (tempDeviceList.size() > localDevices.size()) {// 有添加失败的设备
                            errorCode = AppErrorManager.getInstance().getLastError();
                        }
                        // Set before any task is submitted, so every task counts against the full
                        // total.
                        taskCount = localDevices.size();

                        if (taskCount > 0) {
                            for (final LocalDevice localDevice : localDevices) {
                                TaskSubmitManager.getInstance().multiSubmit(
                                        new SaveDeviceTask(localDevice, errorCode));
                            }
                        } else {
                            // Nothing was stored, so no task will run; the completion step runs
                            // directly here.
                            showFinishedToast(errorCode);
                        }

                    }
                } else {

                    ArrayList<LocalDevice> tempDeviceList = new ArrayList<LocalDevice>();
                    copyTempDeviceList(tempDeviceList);

                    if (tempDeviceList.size() == 0) {
                        CustomToast.makeText(ScanResultActivity.this,
                                getResources().getString(R.string.kSelectAtLeastOneDevice),
                                Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // Delete mode only asks for confirmation here; the deletion happens in the
                    // dialog's confirm handler.
                    createBatchDeleteDevicesDialog();
                }
            }
        }
    }

    /**
     * Maps each checked entry by registration type: IP_Address sets the direct address and port,
     * HIDDNS sets server address, port and domain as the device marker, and any other code becomes
     * IPSERVER with the same server fields. For the first two types getByHttps() equal to 1
     * enables EnsureSDK; the IPSERVER branch does not set it. User name and password are copied
     * for every type.
     */
    private void copyTempDeviceList(ArrayList<LocalDevice> tempDevList) {
        for (LocalDeviceQRCodeInfo info : deviceInfoList) {
            if (info.getIsSelected()) {
                LocalDevice tempDev = new LocalDevice();
                tempDev.setName(info.getDeviceName());

                if (info.getRegType() == LogType.IP_Address) {
                    tempDev.setRegMode(DeviceConstant.REG_MODE_TYPE_ENUM.IP_DOMAIN);
                    tempDev.setIpDomainAddress(info.getAddress());
                    tempDev.setPort(info.getPort());
                    if (info.getByHttps() == 1) {
                        tempDev.setEnableEnsureSDK(true);
                    } else {
                        tempDev.setEnableEnsureSDK(false);
                    }
                } else if (info.getRegType() == LogType.HIDDNS) {
                    tempDev.setRegMode(DeviceConstant.REG_MODE_TYPE_ENUM.DDNS);
                    tempDev.setServerAddress(info.getAddress());
                    tempDev.setServerPort(info.getPort());
                    tempDev.setDeviceMarker(info.getDomain());
                    if (info.getByHttps() == 1) {
                        tempDev.setEnableEnsureSDK(true);
                    } else {
                        tempDev.setEnableEnsureSDK(false);
                    }
                } else {
                    tempDev.setRegMode(DeviceConstant.REG_MODE_TYPE_ENUM.IPSERVER);
                    tempDev.setServerAddress(info.getAddress());
                    tempDev.setServerPort(info.getPort());
                    tempDev.setDeviceMarker(info.getDomain());
                }
                tempDev.setUserName(info.getUser());
                tempDev.setPassword(info.getPassword());

                tempDevList.add(tempDev);
            }
        }
    }

    /**
     * Tells ScanActivity, through the scan_device_qrcode_type extra, to scan for device info.
     */
    private void gotoTwoDimensionCapture() {
        Intent intentScanner = new Intent(this, ScanActivity.class);
        intentScanner.putExtra("scan_device_qrcode_type", "scan_device_info");
        startActivity(intentScanner);
    }

    /**
     * Runs on the activity's thread, either directly when nothing was stored or posted by the last
     * SaveDeviceTask. An errCode of 0 shows the plain finished message; any other value appends
     * the partial-failure note. The screen is then closed.
     */
    private void showFinishedToast(int errCode) {

        try {// 取消等待对话框
            waitDialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (errCode == 0) {
            CustomToast.toastShow(this,
                    getResources().getString(R.string.kAddFinished), Toast.LENGTH_LONG);
        } else {
            CustomToast.toastShow(this,
                    getResources().getString(R.string.kAddFinished) + " ("
                            + getResources().getString(R.string.kAddFailForSomeDevice) + ")",
                    Toast.LENGTH_LONG);
        }

        this.finish();
    }

    /**
     * Stores one device: logs in, schedules a delayed logout only if the login succeeds, then
     * counts itself off.
     */
    public class SaveDeviceTask implements Runnable {
        private final static String TAG = "SaveDeviceTask";
        private LocalDevice mDevice;

        private int mErrorCode = 0;

        public SaveDeviceTask(LocalDevice device, int errCode) {
            mDevice = device;
            mErrorCode = errCode;
        }

        public void run() {
            if (LocalDeviceBusiness.getInstance().login(mDevice)) {
                LocalDeviceBusiness.getInstance().logoutDelay(mDevice);
            }

            synchronized (mLock) {
                // With taskCount 3, the first two tasks to finish bring it to 1 and the third
                // posts the completion step. The check and the decrement share one lock, so
                // exactly one task posts.
                if (taskCount > 1){
                    taskCount--;
                }else{
                    mHandler.post(new Runnable() {
                        public void run() {
                            // Posted so the dialog, toast and finish run on the activity's thread
                            // rather than the task thread.
                            showFinishedToast(mErrorCode);
                        }
                    });
                }
            }

            CustomLog.i(TAG, mDevice.getName() + " executed OK!");
        }
    }

    /**
     * Asks for confirmation before deleting the checked entries.
     */
    private void createBatchDeleteDevicesDialog() {
        CustomDialog.Builder builder = new CustomDialog.Builder(this);
        builder.setTitle(R.string.kPrompt);

        builder.setMessage(this.getResources().getString(R.string.kConformDelete) + "?");
        builder.setPositiveButton(R.string.kConfirm, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // Non-UTC checked entries are deleted one by one by device id. The first checked
                // UTC entry triggers a single repository call that carries the serial number of
                // every checked entry; utcDeleted stops later UTC entries from repeating it.
                boolean utcDeleted = false;
                for (LocalDeviceQRCodeInfo info : deviceInfoList) {
                    if (info.getIsSelected()) {
                        if (info.getRegType() != LogType.UTC) {
                            LocalDeviceManager.getInstance().deleteDevice(info.getDeviceId());
                        } else if (!utcDeleted) {
                            utcDeleted = true;
                            List<UtcDeviceModel> deviceList = new ArrayList<UtcDeviceModel>();
                            for (LocalDeviceQRCodeInfo infoSelected : deviceInfoList) {
                                if (infoSelected.getIsSelected()) {
                                    UtcDeviceModel device = new UtcDeviceModel();
                                    device.setId(infoSelected.getDeviceSN());
                                    deviceList.add(device);
                                }
                            }
                            IUtcDeviceRepository.create().deleteDevice(deviceList);
                            dialog.dismiss();
                            finish();
                        }
                    }
                }
                // Closes the screen after the loop, whether or not any UTC entry was checked.
                finish();
            }
        });
        builder.setNegativeButton(R.string.kCancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }
}
