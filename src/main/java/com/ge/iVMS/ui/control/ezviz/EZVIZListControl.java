/*
 * Drives the cloud-account device list screen inside EZVIZFragment. It binds the fragment's title
 * bar, account row and ListView, fills the list from EZVIZDeviceManager, and reacts to taps. A tap
 * opens the device info screen. A long press asks for confirmation, then deletes the device on the
 * server from a worker thread and posts the list update back through mHandler. The fragment shows
 * and hides this part with showListControl and hideListControl, and showing it reloads the
 * devices.
 */
package com.ge.iVMS.ui.control.ezviz;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ge.iVMS.R;
import com.ge.iVMS.base.error.AppErrorManager;
import com.ge.iVMS.business.ezviz.EZVIZAccountDeviceBusiness;
import com.ge.iVMS.entity.EZVIZDevice;
import com.ge.iVMS.manager.ezvizDevice.EZVIZDeviceManager;
import com.ge.iVMS.ui.component.CustomDialog;
import com.ge.iVMS.ui.control.devices.qrcode.ScanActivity;
import com.ge.iVMS.ui.control.util.WidgetHelper;

import java.util.ArrayList;

public class EZVIZListControl implements View.OnClickListener {

    private EZVIZFragment mFragment;
    private View mRootView;
    private Context mContext;
    private ListView mLvEZVIZDeviceList;
    private EZVIZListAdapter mAdapter;
    /**
     * Starts empty so the adapter always gets a list. initData may swap in the manager's list, and
     * updateData later refills whichever list object was handed to the adapter, in place.
     */
    private ArrayList<EZVIZDevice> mDeviceList = new ArrayList<EZVIZDevice>();
    private TextView mTitleTv;
    private ImageView mRightBtn;
    private ImageView mLeftBtn;
    private LinearLayout mLLAccountMgr;
    /**
     * Built with the no-argument constructor, so it is bound to the looper of the thread that
     * creates this control, and runnables posted from the delete worker run back on that thread.
     */
    private Handler mHandler = new Handler();
    private RelativeLayout mRLDeviceList;

    /**
     * Order matters: views must be found before listeners are attached and before initData sets
     * the adapter on the ListView.
     */
    public EZVIZListControl(EZVIZFragment fragment) {
        mFragment = fragment;
        mRootView = mFragment.getRootView();
        mContext = mFragment.getActivity();
        findViews(mRootView);
        setListeners();
        initData();
    }

    private void initData() {
        ArrayList<EZVIZDevice> allDeviceList = EZVIZDeviceManager.getInstance()
                .getAllDeviceWithClone();
        // A null or empty result keeps the empty list from the field, so the adapter is never
        // built on null.
        if (allDeviceList != null && allDeviceList.size() > 0) {
            mDeviceList = allDeviceList;
        }
        mAdapter = new EZVIZListAdapter(mContext, mDeviceList);
        mLvEZVIZDeviceList.setAdapter(mAdapter);
    }

    private void findViews(View fragment) {
        mTitleTv = (TextView) fragment.findViewById(R.id.base_center_title);
        mTitleTv.setText(R.string.kCloudAccount);
        mLeftBtn = (ImageView) fragment.findViewById(R.id.base_left_button);
        mLeftBtn.setBackgroundResource(R.drawable.menu_selector);
        mRightBtn = (ImageView) fragment.findViewById(R.id.base_right_button);
        mLLAccountMgr = (LinearLayout) fragment
                .findViewById(R.id.ll_ezviz_devicelist_accountmgr);
        mLvEZVIZDeviceList = (ListView) fragment
                .findViewById(R.id.lv_ezviz_devicelist_list);
        mRLDeviceList = (RelativeLayout) fragment
                .findViewById(R.id.ezviz_device_list_layout);
    }

    private void setListeners() {
        mLLAccountMgr.setOnClickListener(this);
        mRightBtn.setOnClickListener(this);
        mLvEZVIZDeviceList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                    int position, long id) {
                // Passes the device's database id, name and channel count to the info screen as
                // extras; for example, a device with 4 channels sends 4 under the channel count
                // key.
                EZVIZDevice ezvizDevice = mAdapter.getItem(position);
                long deviceDBID = ezvizDevice.getDBId();
                String deviceName = ezvizDevice.getName();
                int camcount = ezvizDevice.getChannelListSize();
                Intent in = new Intent(mContext,
                        EZVIZDeviceInfoActivity.class);
                in.putExtra("device_item_device_id",
                        deviceDBID);
                in.putExtra("device_item_name", deviceName);
                in.putExtra("device_item_channal_count",
                        camcount);
                mContext.startActivity(in);
            }
        });

        mLvEZVIZDeviceList
                .setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

                    @Override
                    public boolean onItemLongClick(AdapterView<?> parent,
                            View view, final int position, long id) {
                        createDeleteDeviceDialog(position);
                        // Returning true consumes the long press, so the ordinary item click does
                        // not also open the info screen.
                        return true;
                    }
                });

    }

    private void updateData() {
        // Refills the existing list instead of assigning a new one, so the list object given to
        // the adapter holds the fresh devices before notifyDataSetChanged.
        mDeviceList.clear();
        mDeviceList.addAll(EZVIZDeviceManager.getInstance()
                .getAllDeviceWithClone());
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.base_right_button: {
            gotoTwoDimensionCapture();
            break;
        }
        case R.id.ll_ezviz_devicelist_accountmgr: {
            // Request code 10 is what the account management result carries back to the fragment.
            mFragment.IntentFromAToBforResult(mContext,
                    EZVIZAccountMgrActivity.class, 10);
            break;
        }
        default:
            break;
        }
    }
    
    private void createDeleteDeviceDialog(final int position) {
        // Deletion happens only after the user picks confirm; cancel has no listener and just
        // closes the dialog.
        new CustomDialog.Builder(mContext)
                .setTitle(R.string.kPrompt)
                .setMessage(
                        mContext.getResources().getString(R.string.kConformDelete)
                                + "?")
                .setPositiveButton(R.string.kConfirm,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int whichButton) {
                                deleteDeviceConfirm(position);
                            }
                        }).setNegativeButton(R.string.kCancel, null).show();
    }
    
    private void deleteDeviceConfirm(final int position) {
        // Shown before the worker starts and dismissed in the posted runnable on both success and
        // failure.
        final AlertDialog mWaitDialog = WidgetHelper.showWaitDialog(mContext, false, false);
        Thread thread = new Thread(new Runnable() {

            // Written on the worker thread before the runnable is posted and read inside it: the
            // last app error when the server delete fails, otherwise 0.
            private int error = 0;
            @Override
            public void run() {
                final EZVIZDevice device = mAdapter.getItem(position);
                final boolean flag = EZVIZAccountDeviceBusiness.getInstance()
                        .deleteDeviceWithServer(device.getSerialNo());
                if (!flag){
                    // Read right after the failed call so the error code belongs to this delete.
                    error = AppErrorManager.getInstance().getLastError();
                }
                // The dialog and list changes must happen on the UI thread, so they are posted to
                // mHandler rather than run here.
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        mWaitDialog.dismiss();
                        if (flag) {
                            // Removes the same index that was deleted on the server, keeping the
                            // local list in step without a full reload.
                            mDeviceList.remove(position);
                            mAdapter.notifyDataSetChanged();
                        } else {
                            WidgetHelper.showErrorInfoToast(mContext, error);
                        }
                    }
                });
            }
        });
        thread.start();
    }
    
    // jump to capture screen
    private void gotoTwoDimensionCapture() {
        Intent in = new Intent(mContext, ScanActivity.class);
        // Tells the scan screen that the QR code belongs to this device type.
        in.putExtra("scan_device_qrcode_type",
                "EZVIZ");
        mContext.startActivity(in);
    }
    
    public void showListControl() {
        
        mRightBtn.setVisibility(View.VISIBLE);
        // The right button's icon and listener are set again each time the list is shown, and the
        // devices are then reloaded from the manager.
        mRightBtn.setOnClickListener(this);
        mRightBtn.setBackgroundResource(R.drawable.device_add_selector);
        mRLDeviceList.setVisibility(View.VISIBLE);
        updateData();
    }
    
    public void hideListControl() {
        mRLDeviceList.setVisibility(View.GONE);

    }

    public boolean isShow() {
        // The visibility of the device list layout is the only state that tells whether this
        // control is on screen.
        return mRLDeviceList.getVisibility() == View.VISIBLE;
    }

}
