/*
 * Shows the locally stored devices as a sorted list and lets the user open, add, delete or share
 * them. A title-bar button toggles a popup of add methods (manual, QR scan, batch delete, LAN
 * search, QR generation), and each method is matched by its display name. The field mCurrListState
 * switches between NORMAL and SELECT_DEVICE through switchCurrentListState, and the list adapter
 * reads that field back through a callback. In selection mode the ticked devices feed a two-stage
 * QR dialog: it first shows a faded, unlocked code with a password field and "Next", then a locked
 * or unlocked code with "Save", which writes an image to the gallery. Deleting a device removes it
 * from the backing list and records its server address in preferences.
 */
package com.ge.iVMS.ui.control.devices;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.SpannedString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.ge.iVMS.R;
import com.ge.iVMS.app.CustomApplication;
import com.ge.iVMS.app.preference.DeviceManagerPreference;
import com.ge.iVMS.base.CustomLog;
import com.ge.iVMS.base.NetStatusUtil;
import com.ge.iVMS.base.constant.DeviceConstant;
import com.ge.iVMS.base.error.AppErrorManager;
import com.ge.iVMS.business.localdevice.LocalDeviceBusiness;
import com.ge.iVMS.business.localdevice.QRCodeConfigBusiness;
import com.ge.iVMS.entity.LocalDevice;
import com.ge.iVMS.entity.LocalDeviceQRCodeInfo;
import com.ge.iVMS.manager.localDevice.LocalDeviceManager;
import com.ge.iVMS.ui.component.AlwaysMarqueeTextView;
import com.ge.iVMS.ui.component.ClearEditText;
import com.ge.iVMS.ui.component.CustomDialog;
import com.ge.iVMS.ui.component.CustomToast;
import com.ge.iVMS.ui.component.ScanRusultCheckBox;
import com.ge.iVMS.ui.control.devices.qrcode.ScanActivity;
import com.ge.iVMS.ui.control.devices.qrcode.ScanResultActivity;
import com.ge.iVMS.ui.control.devices.sadp.SADPDeviceListActivity;
import com.ge.iVMS.ui.control.devices.wifi.WiFiDeviceSerialActivity;
import com.ge.iVMS.ui.control.main.BaseFragment;
import com.ge.iVMS.ui.control.permission.permissions.CustomPermissions;
import com.ge.iVMS.ui.control.permission.permissions.OnPermission;
import com.ge.iVMS.ui.control.permission.permissions.Permission;
import com.ge.iVMS.ui.control.util.WidgetHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class LocalDeviceListFragment extends BaseFragment {
    public static final String TAG = "LocalDeviceListFragment";

    private FrameLayout mBGLayout;
    private LinearLayout mScanLayout;
    private ListView mScanListView;
    private ListView mDeviceListView;
    /**
     * Backing list handed to LocalDeviceListAdapter in onCreateView; updateDeviceData and
     * deletedDevice change this same object in place and then notify the adapter, instead of
     * assigning a new list.
     */
    private List<LocalDevice> mListData = new ArrayList();
    /**
     * Popup entries built from R.array.scan_list; click handling compares each entry's name with
     * localized strings, so the array text decides which action runs.
     */
    private List<ScanMethod> mMethodList = new ArrayList();
    private ScanSelectorAdapter mScanSelectorAdapter;
    private LocalDeviceListAdapter mDeviceListAdapter;
    private TextView mTVResultNum;
    /**
     * Starts as NORMAL; SELECT_DEVICE while devices are being ticked for a QR code. Click handlers
     * branch on it, and the adapter reads it through the callback set in switchCurrentListState.
     */
    private LocalDeviceListState mCurrListState = LocalDeviceListState.NORMAL;
    private ImageView mRightButton;
    private TextView mTitleTV;
    private LinearLayout mGenerateQRCodeBtn;
    /**
     * Snapshot of the ticked devices taken when the generate button is pressed; createQRCodeDialog
     * and the Next handler both build their payloads from it.
     */
    private List<LocalDeviceQRCodeInfo> mSelectedGenerateQRCodeList = new ArrayList();
    /**
     * Built on the first createQRCodeDialog call and reused afterwards; its content view is the
     * layout inflated once in onCreateView.
     */
    private CustomDialog mQRCodeDialog;
    private LinearLayout mShowQRCodeDialog;
    private ImageView mQRCodeIv;
    private ClearEditText mInputLockPwdEditText;
    /**
     * Logo drawable id passed to the QR renderer: about_bg for the unlocked code, qrcode_lock_icon
     * once a password is applied. saveDeviceQRCode reuses whichever value was set last.
     */
    private int mQRCodeIcon;
    private AlwaysMarqueeTextView mUnLockTextView;
    private LinearLayout mQRCodeLockedHintLayout;
    private AlwaysMarqueeTextView mAddQRCodeHintTextView;
    private FrameLayout mMenuButton;
    private WidgetHelper.OnDeleteDeviceListener mDeleteDeviceListener;
    private Dialog mProgressDialog;
    private final String PREFERENCE_FILE_STRING = "system_config";
    private final String DEL = "deleted";

    public LocalDeviceListFragment() {
    }

    public static LocalDeviceListFragment newInstance() {
        LocalDeviceListFragment fragment = new LocalDeviceListFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Given to the delete confirmation dialog built on long-press; the dialog calls back with
        // the device's database id.
        this.mDeleteDeviceListener = new WidgetHelper.OnDeleteDeviceListener() {
            @Override
            public void onSingleDelete(long deviceDBId) {
                // Reloads the stored device so that its push flag can choose the delete path.
                final LocalDevice device = LocalDeviceManager.getInstance().queryDeviceWithDeviceDBId(deviceDBId);
                // A flag of 1 sends the delete through
                // LocalDeviceBusiness.deleteDeviceWithCloseGCM on a pool thread, behind a wait
                // dialog; any other value deletes directly through the manager on the UI thread.
                if (device.getMsgPushRcvFlag() == 1) {
                    (new AsyncTask<Object, Object, Boolean>() {
                        // Filled on the worker thread right after a failed delete and turned into
                        // a message in onPostExecute.
                        private int lastError = 0;

                        @Override
                        protected void onPreExecute() {
                            // Stored in a field so that onPostExecute can dismiss it once the
                            // background delete finishes.
                            LocalDeviceListFragment.this.mProgressDialog = WidgetHelper.showWaitDialog(LocalDeviceListFragment.this.getActivity(), false, false);
                        }

                        @Override
                        protected Boolean doInBackground(Object... params) {
                            // Only a true result leads to removing the row and recording the
                            // address; on false the list and preferences stay unchanged.
                            if (LocalDeviceBusiness.getInstance().deleteDeviceWithCloseGCM(device)) {
                                return true;
                            } else {
                                this.lastError = AppErrorManager.getInstance().getLastError();
                                return false;
                            }
                        }

                        @Override
                        protected void onPostExecute(Boolean result) {
                            LocalDeviceListFragment.this.mProgressDialog.dismiss();
                            if (!result) {
                                String errorString = AppErrorManager.getInstance().getErrorString(this.lastError);
                                CustomToast.makeText(LocalDeviceListFragment.this.getActivity(), errorString, 0).show();
                            } else {
                                // Runs on the UI thread, which is required because it changes the
                                // adapter's backing list and notifies the adapter.
                                LocalDeviceListFragment.this.deletedDevice(device.getDBId());
                                LocalDeviceListFragment.this.rememberDeletedAddress(device);
                            }

                        }
                    }).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                } else {
                    // Database delete first, then the same list and preference steps as the
                    // successful async branch.
                    LocalDeviceManager.getInstance().deleteDevice(deviceDBId);
                    LocalDeviceListFragment.this.deletedDevice(deviceDBId);
                    LocalDeviceListFragment.this.rememberDeletedAddress(device);
                }
            }
        };
    }

    /**
     * Stores an address A under the key "deleted" + A with value A. Deleting two devices that
     * share an address therefore overwrites one entry instead of adding a second.
     */
    private void rememberDeletedAddress(LocalDevice device) {
        // Remember the deleted device's server address
        Context objContext = CustomApplication.getNewApplicationContext();
        // Mode 0 is Context.MODE_PRIVATE.
        SharedPreferences deletedIpSp = objContext.getSharedPreferences("system_config", 0);
        SharedPreferences.Editor editor = deletedIpSp.edit();
        editor.putString("deleted" + device.getServerAddress(), device.getServerAddress());
        // commit writes synchronously on the calling thread, unlike apply.
        editor.commit();
    }

    /**
     * Reloads on every start, so devices added or edited in the activities launched from here
     * appear when the user comes back.
     */
    @Override
    public void onStart() {
        super.onStart();
        this.updateDeviceData();
    }

    /**
     * Refills mListData from the manager's device list, sorted with DeviceInfoComparator, and
     * redraws. It depends on mDeviceListAdapter, which onCreateView creates before onStart runs.
     */
    private void updateDeviceData() {
        this.mListData.clear();
        List<LocalDevice> list = LocalDeviceManager.getInstance().getAllDeviceWithClone();
        Collections.sort(list, new DeviceInfoComparator());
        this.mListData.addAll(list);
        this.mDeviceListAdapter.notifyDataSetChanged();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Tells BaseFragment which main tab this fragment stands for.
        this.setFragmentIndex(BaseFragment.DEVICE_FRAGMENT);
        View rootView = inflater.inflate(R.layout.local_devices_fragment, container, false);
        this.mBGLayout = (FrameLayout)rootView.findViewById(R.id.local_device_layout);
        // Inflated with no parent because the view is later attached as the QR dialog's content.
        this.mShowQRCodeDialog = (LinearLayout)inflater.inflate(R.layout.localdevice_show_qrcode_dialog, (ViewGroup)null);
        this.mQRCodeIv = (ImageView)this.mShowQRCodeDialog.findViewById(R.id.qrcode_iv);
        this.mInputLockPwdEditText = (ClearEditText)this.mShowQRCodeDialog.findViewById(R.id.qrcode_password_edittext);
        // The hint is copied into a SpannableString so that only its size changes; typed text
        // keeps the field's normal size.
        SpannableString ss = new SpannableString(this.mInputLockPwdEditText.getHint());
        // 12 with dip=true means 12 density-independent pixels.
        AbsoluteSizeSpan ass = new AbsoluteSizeSpan(12, true);
        // The span covers the whole hint, and flag 33 is Spanned.SPAN_EXCLUSIVE_EXCLUSIVE.
        ss.setSpan(ass, 0, ss.length(), 33);
        this.mInputLockPwdEditText.setHint(new SpannedString(ss));
        this.mUnLockTextView = (AlwaysMarqueeTextView)this.mShowQRCodeDialog.findViewById(R.id.qrcode_nolock_textview);
        // Flag 8 is Paint.UNDERLINE_TEXT_FLAG, so the text looks like a link. setFlags replaces
        // all paint flags, which is why anti-aliasing is turned back on in the next line.
        this.mUnLockTextView.getPaint().setFlags(8);
        this.mUnLockTextView.getPaint().setAntiAlias(true);
        this.mQRCodeLockedHintLayout = (LinearLayout)this.mShowQRCodeDialog.findViewById(R.id.qrcode_locked_hint_layout);
        this.mAddQRCodeHintTextView = (AlwaysMarqueeTextView)this.mShowQRCodeDialog.findViewById(R.id.add_qrcode_hint_textview);
        // The menu button belongs to the host activity. It is made visible here and hidden
        // (INVISIBLE) while in selection mode.
        this.mMenuButton = this.getMainActivity().getLeftMenuLayout();
        this.mMenuButton.setVisibility(0);
        this.mTitleTV = (TextView)rootView.findViewById(R.id.device_title_textview);
        this.mTitleTV.setText(this.getString(R.string.kDeviceManage));
        this.mRightButton = (ImageView)rootView.findViewById(R.id.device_right_button);
        this.mGenerateQRCodeBtn = (LinearLayout)rootView.findViewById(R.id.device_generateQR_ll);
        // 8 is View.GONE; the generate button appears only in SELECT_DEVICE.
        this.mGenerateQRCodeBtn.setVisibility(8);
        this.mTVResultNum = (TextView)rootView.findViewById(R.id.tv_scan_result_num);
        this.mDeviceListView = (ListView)rootView.findViewById(R.id.local_device_listview);
        // The adapter is built over the still-empty mListData; onStart fills it.
        this.mDeviceListAdapter = new LocalDeviceListAdapter(this.getMainActivity(), this.mListData);
        this.mDeviceListView.setAdapter(this.mDeviceListAdapter);
        this.mScanLayout = (LinearLayout)rootView.findViewById(R.id.ll_scan);
        this.mScanListView = (ListView)rootView.findViewById(R.id.lv_scanlist);
        // Fills mMethodList before the popup adapter is built over it.
        this.initScanList();
        this.mScanSelectorAdapter = new ScanSelectorAdapter(this.getMainActivity(), this.mMethodList);
        this.mScanListView.setAdapter(this.mScanSelectorAdapter);
        this.initTitleBar();
        this.setListener();
        return rootView;
    }

    /**
     * Creates one ScanMethod per string in R.array.scan_list, in array order. It clears the list
     * first, so a second onCreateView does not duplicate the entries.
     */
    private void initScanList() {
        this.mMethodList.clear();
        String[] scanNameList = this.getActivity().getResources().getStringArray(R.array.scan_list);
        String[] names = scanNameList;
        int count = scanNameList.length;

        for(int index = 0; index < count; ++index) {
            String scanListID = names[index];
            LocalDeviceListFragment.ScanMethod scanmethod = new LocalDeviceListFragment.ScanMethod();
            scanmethod.setMethodname(scanListID);
            this.mMethodList.add(scanmethod);
        }

    }

    /**
     * Applies mCurrListState to the title bar and the list, so callers set the field before
     * calling. SELECT_DEVICE shows the cancel icon, the generate button and the "select" title and
     * hides the menu; any other state restores the add icon and the device-management title.
     */
    private void switchCurrentListState() {
        switch(this.mCurrListState) {
            case SELECT_DEVICE:
                this.mRightButton.setBackgroundResource(R.drawable.images_cancel_btn_selector);
                this.mGenerateQRCodeBtn.setVisibility(0);
                this.mTitleTV.setText(this.getString(R.string.kSelectChannel));
                this.mMenuButton.setVisibility(4);
                break;
            case NORMAL:
            default:
                this.mRightButton.setBackgroundResource(R.drawable.device_add_selector);
                this.mGenerateQRCodeBtn.setVisibility(8);
                this.mTitleTV.setText(this.getString(R.string.kDeviceManage));
                this.mMenuButton.setVisibility(0);
        }

        // The callback returns the field's value when it is called, not a copy taken now, so later
        // state changes reach the adapter.
        this.mDeviceListAdapter.switchCurrState(new LocalDeviceListAdapter.OnCallBack() {
            @Override
            public LocalDeviceListState getCurrState() {
                return LocalDeviceListFragment.this.mCurrListState;
            }
        });
        // Each switch, in either direction, calls initSelectedResult, redraws, and resets the
        // counter to "(0)".
        this.mDeviceListAdapter.initSelectedResult();
        this.mDeviceListAdapter.notifyDataSetChanged();
        this.mTVResultNum.setText("(0)");
    }

    /**
     * In selection mode the right button acts as cancel and returns to NORMAL; otherwise it opens
     * or closes the add-method popup.
     */
    private void initTitleBar() {
        this.mRightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switch(LocalDeviceListFragment.this.mCurrListState) {
                    case SELECT_DEVICE:
                        LocalDeviceListFragment.this.mCurrListState = LocalDeviceListFragment.LocalDeviceListState.NORMAL;
                        LocalDeviceListFragment.this.switchCurrentListState();
                        break;
                    case NORMAL:
                    default:
                        LocalDeviceListFragment.this.showOrHideScanlayout();
                }

            }
        });
    }

    private void setListener() {
        this.mBGLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 0 is View.VISIBLE; a tap on the background only closes an open popup.
                if (LocalDeviceListFragment.this.mScanLayout.getVisibility() == 0) {
                    LocalDeviceListFragment.this.hideScanlayout();
                }

            }
        });
        this.mDeviceListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // While the popup is open, tapping a row only closes it and does not select or
                // open the device.
                if (LocalDeviceListFragment.this.mScanLayout.getVisibility() == 0) {
                    LocalDeviceListFragment.this.hideScanlayout();
                } else {
                    LocalDevice device = (LocalDevice)LocalDeviceListFragment.this.mListData.get(position);
                    switch(LocalDeviceListFragment.this.mCurrListState) {
                        case SELECT_DEVICE:
                            // In selection mode a tap toggles the row's tick and updates the
                            // counter.
                            LocalDeviceListFragment.this.enterSelectDeviceState(view, position);
                            break;
                        case NORMAL:
                        default:
                            if (device != null) {
                                LocalDeviceListFragment.this.gotoDeviceInfoActivity(device);
                            }
                    }

                }
            }
        });
        this.mScanListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // The popup is closed before any choice is acted on.
                LocalDeviceListFragment.this.hideScanlayout();
                LocalDeviceListFragment.ScanMethod method = (LocalDeviceListFragment.ScanMethod)LocalDeviceListFragment.this.mScanSelectorAdapter.getItem(position);
                if (method != null) {
                    // The chosen action is found by comparing the entry text with localized
                    // strings. An entry that matches none of them does nothing.
                    if (method.getMethodname().equals(LocalDeviceListFragment.this.getString(R.string.kManuallyAdd))) {
                        LocalDeviceListFragment.this.gotoAddDeviceActivity();
                    } else if (method.getMethodname().equals(LocalDeviceListFragment.this.getActivity().getResources().getString(R.string.kSweep))) {
                        String[] permissionsList = Permission.Group.SCAN_QR_CODE;
                        // API level 33 and above uses a separate permission group for the scanner.
                        if (Build.VERSION.SDK_INT >= 33) {
                            permissionsList = Permission.Group.SCAN_QR_CODE_33;
                        }

                        if (CustomPermissions.isHasPermission(LocalDeviceListFragment.this.getActivity(), permissionsList)) {
                            LocalDeviceListFragment.this.gotoTwoDimensionCapture();
                        } else {
                            // If permission is granted the scanner opens; if it is denied a toast
                            // is shown and nothing else happens.
                            CustomPermissions.with(LocalDeviceListFragment.this).permission(permissionsList).request(new OnPermission() {
                                @Override
                                public void hasPermission(List<String> granted, boolean all) {
                                    LocalDeviceListFragment.this.gotoTwoDimensionCapture();
                                }

                                @Override
                                public void noPermission(List<String> denied, boolean quick) {
                                    CustomToast.toastShow(LocalDeviceListFragment.this.getActivity(), R.string.kPermissionsNotGranted, 0);
                                    CustomLog.i("", "noPermission quick:" + quick);
                                }
                            });
                        }
                    } else if (method.getMethodname().equals(LocalDeviceListFragment.this.getString(R.string.kBatchDelete))) {
                        LocalDeviceListFragment.this.gotoScanResultActivity();
                    } else if (method.getMethodname().equals(LocalDeviceListFragment.this.getString(R.string.kOnlineDevice))) {
                        LocalDeviceListFragment.this.gotoSADPDeviceListActivity();
                    } else if (method.getMethodname().equals(LocalDeviceListFragment.this.getString(R.string.kGenerateQRCode))) {
                        LocalDeviceListFragment.this.gotoGenerateQRCode();
                    }
                }

            }
        });
        this.mDeviceListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> adapterView, View view, int position, long id) {
                // Long-press closes the popup, does nothing in selection mode, and returns true so
                // that no click follows.
                LocalDeviceListFragment.this.hideScanlayout();
                switch(LocalDeviceListFragment.this.mCurrListState) {
                    case SELECT_DEVICE:
                        break;
                    case NORMAL:
                    default:
                        LocalDevice device = (LocalDevice)LocalDeviceListFragment.this.mListData.get(position);
                        if (device != null) {
                            // The dialog gets the shared delete listener, the user name to
                            // display, and the database id that it passes back to onSingleDelete.
                            Dialog dlg = WidgetHelper.buildDeleteDeviceDialog(LocalDeviceListFragment.this.mDeleteDeviceListener, LocalDeviceListFragment.this.getMainActivity(), device.getUserName(), device.getDBId());
                            dlg.show();
                        }
                }

                return true;
            }
        });
        this.mGenerateQRCodeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rebuilds the selection on each press from the adapter's QR infos, keeping only
                // the ticked ones.
                LocalDeviceListFragment.this.mSelectedGenerateQRCodeList.clear();
                List<LocalDeviceQRCodeInfo> qrCodeInfoList = LocalDeviceListFragment.this.mDeviceListAdapter.getSelectedQRCodeResult();
                Iterator iterator = qrCodeInfoList.iterator();

                while(iterator.hasNext()) {
                    LocalDeviceQRCodeInfo info = (LocalDeviceQRCodeInfo)iterator.next();
                    if (info.getIsSelected()) {
                        LocalDeviceListFragment.this.mSelectedGenerateQRCodeList.add(info);
                    }
                }

                // The selection is copied before switching back to NORMAL, and the dialog is then
                // built from that copy. With nothing ticked the mode stays unchanged and a toast
                // asks for at least one device.
                if (LocalDeviceListFragment.this.mSelectedGenerateQRCodeList.size() > 0) {
                    LocalDeviceListFragment.this.mCurrListState = LocalDeviceListFragment.LocalDeviceListState.NORMAL;
                    LocalDeviceListFragment.this.switchCurrentListState();
                    LocalDeviceListFragment.this.createQRCodeDialog();
                } else {
                    CustomToast.toastShow(LocalDeviceListFragment.this.getMainActivity(), R.string.kSelectAtLeastOneDevice, 0);
                }

            }
        });
    }

    /**
     * First stage: builds the payload with an empty password and the about_bg logo at on-screen
     * size. The positive button gets no listener from the builder; its behavior is set directly on
     * the button below, replacing the previous listener on each call.
     */
    private void createQRCodeDialog() {
        this.mQRCodeIcon = R.mipmap.about_bg;
        String sb = QRCodeConfigBusiness.getInstance().getQRCodeInfoStrFromJNI(this.mSelectedGenerateQRCodeList, "");
        Bitmap qrBitmap = this.createBitmap(sb, this.mQRCodeIcon, true);
        if (this.mQRCodeDialog == null) {
            CustomDialog.Builder builder = new CustomDialog.Builder(this.getMainActivity());
            builder.setView(this.mShowQRCodeDialog);
            builder.setPositiveButton(R.string.kNext, null).setNegativeButton(R.string.kCancel, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Cancel recycles the bitmap currently shown in the image view if it has not
                    // been recycled already.
                    if (((BitmapDrawable)LocalDeviceListFragment.this.mQRCodeIv.getDrawable()).getBitmap() != null && !((BitmapDrawable)LocalDeviceListFragment.this.mQRCodeIv.getDrawable()).getBitmap().isRecycled()) {
                        ((BitmapDrawable)LocalDeviceListFragment.this.mQRCodeIv.getDrawable()).getBitmap().recycle();
                    }

                }
            });
            this.mQRCodeDialog = builder.create();
        }

        // A null bitmap (empty payload or failed render) ends the flow with a toast. Otherwise the
        // code is shown in the locked-hint stage.
        if (qrBitmap == null) {
            CustomToast.toastShow(this.getContext(), R.string.kGenerateQRCodeFail, 1);
            this.mQRCodeDialog.cancel();
        } else {
            this.mQRCodeIv.setImageBitmap(qrBitmap);
            this.initLockView();
        }

        this.mQRCodeDialog.getPositiveButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The stage is read from the button label: initLockView sets "Next" and
                // initSaveView sets "Save".
                if (LocalDeviceListFragment.this.mQRCodeDialog.getPositiveButton().getText().toString().equals(LocalDeviceListFragment.this.getContext().getString(R.string.kNext))) {
                    String strPassword = LocalDeviceListFragment.this.mInputLockPwdEditText.getText().toString();
                    // An empty password keeps the dialog in the Next stage with a prompt.
                    if (TextUtils.isEmpty(strPassword)) {
                        CustomToast.toastShow(LocalDeviceListFragment.this.getContext(), R.string.kPasswordPlaceHolder, 1);
                        return;
                    }

                    // The lock icon stays in the field, so a later Save renders with it too.
                    LocalDeviceListFragment.this.mQRCodeIcon = R.mipmap.qrcode_lock_icon;
                    // The code is regenerated from the same selection, this time with the typed
                    // password.
                    String qrCodeInfo = QRCodeConfigBusiness.getInstance().getQRCodeInfoStrFromJNI(LocalDeviceListFragment.this.mSelectedGenerateQRCodeList, strPassword);
                    Bitmap qrBitmap = LocalDeviceListFragment.this.createBitmap(qrCodeInfo, LocalDeviceListFragment.this.mQRCodeIcon, true);
                    if (qrBitmap == null) {
                        CustomToast.toastShow(LocalDeviceListFragment.this.getContext(), R.string.kGenerateQRCodeFail, 1);
                        LocalDeviceListFragment.this.mQRCodeDialog.cancel();
                    } else {
                        LocalDeviceListFragment.this.mQRCodeIv.setImageBitmap(qrBitmap);
                        LocalDeviceListFragment.this.initSaveView();
                    }
                } else if (LocalDeviceListFragment.this.mQRCodeDialog.getPositiveButton().getText().toString().equals(LocalDeviceListFragment.this.getContext().getString(R.string.kSave))) {
                    // Saves right away if storage permission is held or on API level 33 and above;
                    // otherwise asks first and saves only if permission is granted.
                    if (CustomPermissions.isHasPermission(LocalDeviceListFragment.this.getActivity(), Permission.Group.STORAGE)) {
                        LocalDeviceListFragment.this.saveDeviceQRCode();
                    } else if (Build.VERSION.SDK_INT >= 33) {
                        LocalDeviceListFragment.this.saveDeviceQRCode();
                    } else {
                        CustomPermissions.with(LocalDeviceListFragment.this).permission(Permission.Group.STORAGE).request(new OnPermission() {
                            @Override
                            public void hasPermission(List<String> granted, boolean all) {
                                LocalDeviceListFragment.this.saveDeviceQRCode();
                            }

                            @Override
                            public void noPermission(List<String> denied, boolean quick) {
                                CustomToast.toastShow(LocalDeviceListFragment.this.getActivity(), R.string.kPermissionsNotGranted, 0);
                                CustomLog.i("", "noPermission quick:" + quick);
                            }
                        });
                    }
                }

            }
        });
        // The skip-lock link moves to the Save stage without a password, keeping the unlocked code
        // and the about_bg logo.
        this.mUnLockTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // "input_method" is Context.INPUT_METHOD_SERVICE; flag 2 is
                // InputMethodManager.HIDE_NOT_ALWAYS.
                InputMethodManager imm = (InputMethodManager)LocalDeviceListFragment.this.getContext().getSystemService("input_method");
                if (imm.isActive()) {
                    imm.hideSoftInputFromWindow(LocalDeviceListFragment.this.mInputLockPwdEditText.getWindowToken(), 2);
                }

                LocalDeviceListFragment.this.initSaveView();
            }
        });
    }

    /**
     * Gets the payload through getQRCodeInfoString rather than rebuilding it from the selection,
     * renders it at save size with the current logo, saves it to the gallery, reports the returned
     * path or a failure, and closes the dialog.
     */
    private void saveDeviceQRCode() {
        String qrCodeInfo = QRCodeConfigBusiness.getInstance().getQRCodeInfoString();
        Bitmap bitmap = this.createBitmap(qrCodeInfo, this.mQRCodeIcon, false);
        String imagePath = QRCodeConfigBusiness.getInstance().saveImageToGallery(bitmap);
        if (imagePath != null) {
            String promptMsg = this.getString(R.string.kSaveSucess) + imagePath;
            CustomToast.toastShow(this.getContext(), promptMsg, 1);
        } else {
            CustomToast.toastShow(this.getContext(), R.string.kSaveFail, 1);
        }

        if (this.mQRCodeDialog != null && this.mQRCodeDialog.isShowing()) {
            this.mQRCodeDialog.cancel();
        }

    }

    /**
     * Returns null for a null or empty payload without calling the renderer. Otherwise it renders
     * a square code whose side is getQRWidth(isView), so the on-screen and saved sizes can differ.
     */
    private Bitmap createBitmap(String sb, int iconFlag, boolean isView) {
        Bitmap bitmap = null;
        if (sb != null && !sb.isEmpty()) {
            int codeWidth = QRCodeConfigBusiness.getInstance().getQRWidth(isView);
            bitmap = QRCodeConfigBusiness.getInstance().createImageAddLogo(sb, codeWidth, codeWidth, iconFlag, isView);
        }

        return bitmap;
    }

    /**
     * Toggles one row's QR info and its checkbox (type 0 when ticked, 1 when not), then counts the
     * ticked infos. Example: with 30 ticked, ticking a 31st gives 31, which is undone back to 30
     * with a toast; unticking one of the 30 gives 29 and no toast.
     */
    private void enterSelectDeviceState(View view, int position) {
        LocalDeviceQRCodeInfo qrCodeInfo = this.mDeviceListAdapter.getQRCodeItem(position);
        if (qrCodeInfo != null) {
            ScanRusultCheckBox ivSelectState = (ScanRusultCheckBox)view.findViewById(R.id.scan_result_state_imageview);
            if (qrCodeInfo.getIsSelected()) {
                qrCodeInfo.setIsSelected(false);
                ivSelectState.setCheckBoxType(1);
            } else {
                qrCodeInfo.setIsSelected(true);
                ivSelectState.setCheckBoxType(0);
            }

            List<LocalDeviceQRCodeInfo> qrCodeInfoList = this.mDeviceListAdapter.getSelectedQRCodeResult();
            List selectedList = new ArrayList();
            int countSelected = 0;

            for(Iterator iterator = qrCodeInfoList.iterator(); iterator.hasNext(); ) {
                LocalDeviceQRCodeInfo info = (LocalDeviceQRCodeInfo)iterator.next();
                if (info.getIsSelected()) {
                    selectedList.add(info);
                    ++countSelected;
                }
            }

            // At most 30 devices may be selected at once
            if (countSelected > 30) {
                // Only the row just tapped is reverted, so earlier choices are kept.
                if (qrCodeInfo.getIsSelected()) {
                    qrCodeInfo.setIsSelected(false);
                    ivSelectState.setCheckBoxType(1);
                    --countSelected;
                }

                CustomToast.toastShow(this.getMainActivity(), R.string.kSelectDeviceMaxCount, 1);
            }

            // Shows the count in parentheses, for example "(12)".
            this.mTVResultNum.setText(String.format("(%d)", countSelected));
            this.mDeviceListAdapter.notifyDataSetChanged();
        }

    }

    private void gotoGenerateQRCode() {
        // Enters selection mode; the QR dialog opens later from the generate button.
        this.mCurrListState = LocalDeviceListFragment.LocalDeviceListState.SELECT_DEVICE;
        this.switchCurrentListState();
    }

    private void gotoAddDeviceActivity() {
        LocalDevice device = new LocalDevice();
        // The new device is prefilled with the last used registration mode and passed through a
        // static setter, not intent extras. Action key 0 opens the info screen for adding;
        // gotoDeviceInfoActivity uses 1.
        device.setRegMode(DeviceConstant.REG_MODE_TYPE_ENUM.getMode(DeviceManagerPreference.getInstance().getLastRegMode()));
        LocalDeviceInfoActivity.setGlobleDevice(device);
        Intent intent = new Intent();
        intent.putExtra("device_action_key", 0);
        intent.setClass(this.getActivity(), LocalDeviceInfoActivity.class);
        this.startActivity(intent);
    }

    private void gotoDeviceInfoActivity(LocalDevice device) {
        LocalDeviceInfoActivity.setGlobleDevice(device);
        Intent intent = new Intent();
        intent.putExtra("device_action_key", 1);
        intent.setClass(this.getActivity(), LocalDeviceInfoActivity.class);
        this.startActivity(intent);
    }

    /**
     * Removes the first row whose database id matches, then redraws. The break right after
     * list.remove is needed because calling next() on this iterator after a structural change
     * would throw ConcurrentModificationException.
     */
    private void deletedDevice(long dbId) {
        Iterator iterator = this.mListData.iterator();

        while(iterator.hasNext()) {
            LocalDevice listDevice = (LocalDevice)iterator.next();
            if (listDevice.getDBId() == dbId) {
                this.mListData.remove(listDevice);
                break;
            }
        }

        this.mDeviceListAdapter.notifyDataSetChanged();
    }

    private void gotoTwoDimensionCapture() {
        Intent intentQRCode = new Intent(this.getMainActivity(), ScanActivity.class);
        String type = "scan_device_info";
        // Tells ScanActivity which kind of QR content to expect.
        intentQRCode.putExtra("scan_device_qrcode_type", type);
        this.startActivity(intentQRCode);
    }

    private void gotoDeviceSerialActivity() {
        Intent intentQRCode = new Intent(this.getMainActivity(), WiFiDeviceSerialActivity.class);
        this.startActivity(intentQRCode);
    }

    private void gotoScanResultActivity() {
        Intent intentQRCode = new Intent(this.getMainActivity(), ScanResultActivity.class);
        // Opens ScanResultActivity in its batch-delete form.
        intentQRCode.putExtra("isFromBatchDelete", true);
        this.startActivity(intentQRCode);
    }

    private void gotoSADPDeviceListActivity() {
        // LAN device search opens only over Wi-Fi; otherwise a toast explains it needs a LAN.
        if (NetStatusUtil.isWifiConnect()) {
            Intent activity = new Intent(this.getMainActivity(), SADPDeviceListActivity.class);
            this.startActivity(activity);
        } else {
            CustomToast.toastShow(this.getActivity(), R.string.kIsNotLAN, 0);
        }

    }

    @Override
    public void doExit() {
    }

    /**
     * Password stage: empty field shown, button labelled Next, code faded to 20% opacity, locked
     * hint visible. The dialog is shown here.
     */
    private void initLockView() {
        this.mInputLockPwdEditText.setVisibility(View.VISIBLE);
        this.mInputLockPwdEditText.setText("");
        this.mQRCodeDialog.getPositiveButton().setText(R.string.kNext);
        this.mQRCodeIv.setAlpha(0.2F);
        this.mQRCodeDialog.show();
        this.mQRCodeLockedHintLayout.setVisibility(View.VISIBLE);
        this.mAddQRCodeHintTextView.setVisibility(View.GONE);
    }

    /**
     * Save stage: button labelled Save, add hint shown, password field hidden and cleared, code at
     * full opacity.
     */
    private void initSaveView() {
        this.mQRCodeDialog.getPositiveButton().setText(R.string.kSave);
        this.mQRCodeLockedHintLayout.setVisibility(View.GONE);
        this.mAddQRCodeHintTextView.setVisibility(View.VISIBLE);
        this.mInputLockPwdEditText.setVisibility(View.GONE);
        this.mInputLockPwdEditText.setText("");
        this.mQRCodeIv.setAlpha(1.0F);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null) {
            String strResult = data.getStringExtra("two_dimension_code_key");
            TextUtils.isEmpty(strResult);
        }

    }

    private void showScanlayout() {
        this.mScanLayout.setVisibility(View.VISIBLE);
    }

    private void hideScanlayout() {
        this.mScanLayout.setVisibility(View.GONE);
    }

    /**
     * Toggles the add-method popup between VISIBLE and GONE.
     */
    private void showOrHideScanlayout() {
        if (this.mScanLayout.getVisibility() == 0) {
            this.hideScanlayout();
        } else {
            this.showScanlayout();
        }

    }

    /**
     * Holds only the display name of a popup entry; the click handler matches that name to choose
     * the action.
     */
    public class ScanMethod {
        String methodname;

        public ScanMethod() {
        }

        public String getMethodname() {
            return this.methodname;
        }

        public void setMethodname(String methodname) {
            this.methodname = methodname;
        }
    }

    /**
     * Modes of the device list: NORMAL opens or deletes devices, SELECT_DEVICE ticks devices for a
     * QR code.
     */
    public static enum LocalDeviceListState {
        NORMAL,
        SELECT_DEVICE;
    }
}
