/*
 * Drives the country picker, made of a bottom popup holding an expandable continent and country
 * list plus a dimming mask laid over the activity's root view. showCountryList opens the popup
 * with a given value marked, and a child tap flags that country and dismisses the popup. On
 * dismissal the mask is removed and any positive value held is reported through
 * onCountryChangeInUI. saveSelectedCountryValue stores that value and requests region server
 * addresses off the UI thread. changeSelectedCountry asks for confirmation first, then switches
 * countries and clears push and DDNS state when the region server changes. A successful task ends
 * in onCountrySaveInUI, so the listener must be set before either task finishes.
 */
package com.ge.iVMS.ui.control.loading.country;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.ge.iVMS.R;
import com.ge.iVMS.app.CustomApplication;
import com.ge.iVMS.base.constant.DeviceConstant;
import com.ge.iVMS.base.constant.ModuleConstant;
import com.ge.iVMS.base.error.AppErrorManager;
import com.ge.iVMS.business.cloudmessage.CloudMsgBusiness;
import com.ge.iVMS.business.cloudmessage.gcm.GCMUtils;
import com.ge.iVMS.business.cloudmessage.xmpp.XMPPIntentService;
import com.ge.iVMS.business.hikonline.HikOnlineBusiness;
import com.ge.iVMS.business.interfaces.IHikOnlineBusiness;
import com.ge.iVMS.business.localdevice.LocalDeviceBusiness;
import com.ge.iVMS.entity.LocalDevice;
import com.ge.iVMS.manager.localDevice.LocalDeviceManager;
import com.ge.iVMS.ui.component.CustomDialog;
import com.ge.iVMS.ui.component.CustomToast;
import com.ge.iVMS.ui.control.loading.country.manager.UICountryManager;
import com.ge.iVMS.ui.control.loading.country.manager.UIHikContinent;
import com.ge.iVMS.ui.control.loading.country.manager.UIHikCountry;
import com.ge.iVMS.ui.control.util.WidgetHelper;

public class SelectCountryControl {
    private Context mContext = null;
    private ExpandableListView mCountryListView = null;
    private CountryExpandableListAdapter mCountryAdapter = null;
    /**
     * -1 means no group is open; the group click handler keeps at most one group expanded and
     * updates this on each tap.
     */
    private int mExpandedGroupPosition = -1;
    //activity 的根视图
    private ViewGroup mActivityRootView = null;
    private PopupWindow mPopupWindow = null;
    //蒙版
    private View mMaskView = null;
    private Handler mHandler = null;
    //取消按钮
    private Button mCancleBtn = null;
    /**
     * -1 until showCountryList or a child tap sets it; only values above 0 are reported on
     * dismissal.
     */
    private int mSelectedCountryValue = -1;
    private OnCountrySetListener mCountrySetListenerOut = null;

    /**
     * Order matters here: initData builds the list data before findViews hands it to the adapter,
     * and setListener attaches to views that findViews creates.
     */
    public SelectCountryControl(Activity activity, ViewGroup activityRootView) {
        mContext = activity;
        mActivityRootView = activityRootView;
        mHandler = new Handler();
        initData();
        findViews();
        setListener();
    }

    public void showCountryList(int selectedCountryValue) {

        mPopupWindow.showAtLocation(mActivityRootView, Gravity.BOTTOM, 0, 0);
        mSelectedCountryValue = selectedCountryValue;
        UICountryManager.getInstance().setSelectedCountry(selectedCountryValue);

        // Every group is collapsed each time the popup opens, and the tracked position is reset to
        // match, so the group click logic starts from "none open".
        for (int i = 0; i < mCountryAdapter.getGroupCount(); i++) {
            mCountryListView.collapseGroup(i);
        }
        mExpandedGroupPosition = -1;

        // Redraws the rows so the check images reflect the country just passed in.
        mCountryAdapter.notifyDataSetChanged();

        //显示遮罩
        mActivityRootView.addView(mMaskView);
        // The mask is attached at once but made visible 150 ms later by a Runnable posted to this
        // handler on the UI thread.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mMaskView.setVisibility(View.VISIBLE);
            }
        }, 150L);
    }

    public void setOnCountryListener(OnCountrySetListener countrySetListenerOut) {
        mCountrySetListenerOut = countrySetListenerOut;
    }

    public void saveSelectedCountryValue() {
        // Using the thread pool executor lets this task run alongside other AsyncTasks instead of
        // queueing behind them serially.
        new SaveCountryTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Public entry point for switching countries later; nothing changes until the user confirms
     * the dialog.
     */
    public void changeSelectedCountry(int oldCountryValue, int newCountryValue) {
        confirmChangeCountry(oldCountryValue, newCountryValue);
    }

    private void initData() {
        //生成列表数据源
        UICountryManager.getInstance().createListData(mContext);
    }

    private void findViews() {

        View popWindowView = LayoutInflater.from(mContext).inflate(R.layout.config_country_selected_popwindow, null);
        mCountryListView = (ExpandableListView) popWindowView.findViewById(R.id.country_expandablelistview);

        mCountryAdapter = new CountryExpandableListAdapter(mContext,
                UICountryManager.getInstance().getContinentList());
        mCountryListView.setAdapter(mCountryAdapter);

        // Focusable, together with a non-null background and outside-touchable, lets a touch
        // outside the popup or the back key dismiss it, which in turn runs the dismiss listener.
        mPopupWindow = new PopupWindow(popWindowView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, false);
        mPopupWindow.setFocusable(true);
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setAnimationStyle(R.style.PopupAnimation);

        mMaskView = LayoutInflater.from(mContext).inflate(R.layout.empty_mask_layout, null);

        mCancleBtn = (Button) popWindowView.findViewById(R.id.country_cancel);
    }

    private void setListener() {
        mCountryListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                // For example, with group 1 open, tapping group 3 collapses 1, expands and scrolls
                // to 3 and stores 3, while tapping group 1 again only collapses it and stores -1.
                // Returning true stops the list's own toggle, which would fall out of step with
                // the stored position.
                if(-1 == mExpandedGroupPosition){
                    mCountryListView.expandGroup(groupPosition);
                    mCountryListView.setSelectedGroup(groupPosition);
                    mExpandedGroupPosition = groupPosition;
                }else if (groupPosition == mExpandedGroupPosition){
                    mCountryListView.collapseGroup(mExpandedGroupPosition);
                    mExpandedGroupPosition = -1;
                }else {
                    mCountryListView.collapseGroup(mExpandedGroupPosition);
                    mCountryListView.expandGroup(groupPosition);
                    mCountryListView.setSelectedGroup(groupPosition);
                    mExpandedGroupPosition = groupPosition;
                }
                return true;
            }
        });

        mCountryListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                // All flags are cleared first, so only one country across every continent is
                // flagged at any time.
                for (UIHikContinent continent : UICountryManager.getInstance().getContinentList())
                    for (UIHikCountry country : continent.getCountryList()){
                        country.setSelected(false);
                    }

                UIHikCountry country = UICountryManager.getInstance()
                        .getContinentList().get(groupPosition)
                        .getCountryList().get(childPosition);
                country.setSelected(true);
                // The value is held for the dismiss listener, which reports it to the activity.
                mSelectedCountryValue = country.getValue();

                mCountryAdapter.notifyDataSetChanged();
                // Dismissing triggers onDismiss below, which removes the mask and reports the
                // pick.
                mPopupWindow.dismiss();
                return true;
            }
        });


        // A tap on the mask closes the popup the same way as the cancel button.
        mMaskView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopupWindow.dismiss();
            }
        });

        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                //移除遮罩
                mActivityRootView.removeView(mMaskView);
                // Every dismissal runs this, including cancel and outside taps, so closing without
                // a new pick re-reports whatever positive value is already held.
                if (null != mCountrySetListenerOut && mSelectedCountryValue > 0)
                    mCountrySetListenerOut.onCountryChangeInUI(mSelectedCountryValue);
            }
        });


        mCancleBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopupWindow.dismiss();
            }
        });

    }

    private void confirmChangeCountry(final int oldCountryValue, final int newCountryValue) {
        // Confirm dismisses the dialog and starts ChangeCountryTask with both values, while cancel
        // only dismisses it.
        CustomDialog.Builder builder = new CustomDialog.Builder(mContext);
        builder.setTitle(R.string.kPrompt);
        builder.setMessage(R.string.kChangeCountryConfirm);
        builder.setPositiveButton(R.string.kConfirm, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                new ChangeCountryTask(oldCountryValue, newCountryValue).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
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

    /**
     * Reports a change when no address is stored yet or the stored one differs from the new one;
     * for example, an empty stored address returns true even when the new address is also empty.
     */
    private boolean isRegionServerAddrChanged(IHikOnlineBusiness.RegionServerBean newRegionServerBean) {
        String oldRegionDDNSAddr = HikOnlineBusiness.getInstance().getRegionDDNSAddr();
        String newRegionDDNSAddr =  newRegionServerBean.mRegionDDNSAddr;
        if (TextUtils.isEmpty(oldRegionDDNSAddr) || !oldRegionDDNSAddr.equals(newRegionDDNSAddr)) {
            return true;
        }

        return false;
    }

    /**
     * AsyncTask to request region server info
     */
    private class SaveCountryTask extends AsyncTask<Void, Void, Void> {
        private AlertDialog mDialog = null;

        @Override
        protected void onPreExecute() {
            mDialog = WidgetHelper.showWaitDialog(mContext, false, false);
        }

        @Override
        protected Void doInBackground(Void... params) {
            // The value is stored before the request, so it is kept even if the request fails.
            // onPostExecute still calls onCountrySaveInUI whether or not the request succeeded.
            HikOnlineBusiness.getInstance().setSelectedCountryValue(mSelectedCountryValue);

            // Background login of the DDNS devices runs only when the address request reports
            // success.
            if (HikOnlineBusiness.getInstance().requestRegionDDNSAndAlarmAddr()) {
                LocalDeviceBusiness.getInstance().loginAllDDNSDeviceBG();
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            mDialog.dismiss();
            // Needs the listener set via setOnCountryListener before the task finishes.
            mCountrySetListenerOut.onCountrySaveInUI();
        }
    }

    private class ChangeCountryTask extends AsyncTask<Void, Void, Boolean> {
        private AlertDialog mDialog = null;
        private int mNewCountryValue = -1;
        private int mOldCountryValue = -1;
        /**
         * Filled by the request with the new country's DDNS and alarm addresses, and written to
         * storage only on success.
         */
        private IHikOnlineBusiness.RegionServerBean mRegionServerBean = new IHikOnlineBusiness.RegionServerBean();
        /**
         * Set only on failure, from the last recorded app error, and turned into a toast message
         * in onPostExecute.
         */
        private int mErrorCode = -1;

        public ChangeCountryTask(int oldCountryValue, int newCountryValue) {
            mOldCountryValue = oldCountryValue;
            mNewCountryValue = newCountryValue;
        }

        @Override
        protected void onPreExecute() {
            mDialog = WidgetHelper.showWaitDialog(mContext, false, false);
        }

        @Override
        protected Boolean doInBackground(Void... params) {

            // Fetches the new country's addresses without saving them, so the old address is still
            // readable below for cleanup.
            if (HikOnlineBusiness.getInstance().requestRegionDDNSAndAlarmAddrNotSaveAddr(mNewCountryValue, mRegionServerBean)) {
                if (isRegionServerAddrChanged(mRegionServerBean)) {
                    // clean DDNS&alarm server for all mobile device
                    String oldDDNSServer = HikOnlineBusiness.getInstance().getRegionDDNSAddr();
                    // With no stored address, cleanup falls back to the center DDNS server.
                    if (TextUtils.isEmpty(oldDDNSServer)) {
                        // old DDNS server is empty, try clean with center DDNS
                        oldDDNSServer = ModuleConstant.DDNS_TYPE.getCenterDDNSServer();
                    }
                    // Devices are cleared on both the old and the new server, so the mobile device
                    // is registered on neither.
                    CloudMsgBusiness.getInstance().cleanAllDeviceFromMobileDeviceWithDDNSServer(oldDDNSServer);
                    String newDDNSServer = mRegionServerBean.mRegionDDNSAddr;
                    CloudMsgBusiness.getInstance().cleanAllDeviceFromMobileDeviceWithDDNSServer(newDDNSServer);
                    CloudMsgBusiness.getInstance().cleanAllOpenedGCMDeviceAlarmAddr();
                    // clear push flag for all local devices and the domain address of DDNS devices
                    for (LocalDevice devItem : LocalDeviceManager.getInstance().getAllDeviceWithClone()) {
                        devItem.setMsgPushRcvFlag(0);
                        if (DeviceConstant.REG_MODE_TYPE_ENUM.DDNS == devItem.getRegMode()) {
                            devItem.setIpDomainAddress("");
                        }
                        LocalDeviceManager.getInstance().updateDevice(devItem, false);
                    }

                    // change region tcp&push if necessary
                    if (248 == mOldCountryValue) {
                        // stop xmpp
                        CustomApplication.getInstance().stopService(XMPPIntentService.getIntent());
                    } else {
                        // For any old value other than 248, push is unregistered with the token,
                        // but only when a token is available.
                        String token = GCMUtils.getFirebaseInstanceId();
                        if (!TextUtils.isEmpty(token)) {
                            CloudMsgBusiness.getInstance().unregisterMobileDeviceWithPushServer(token);
                        }
                    }
                    // The push address is reset whenever the region server changed.
                    HikOnlineBusiness.getInstance().setRegionPushAddr(null);
                }

                if (248 != mNewCountryValue) {
                    // Called only for its side effect; the returned token is ignored.
                    GCMUtils.getFirebaseInstanceId();
                }

                // The new values are saved only after the cleanup, since the cleanup above must
                // still read the old DDNS address.
                HikOnlineBusiness.getInstance().setSelectedCountryValue(mNewCountryValue);
                HikOnlineBusiness.getInstance().setRegionDDNSAddr(mRegionServerBean.mRegionDDNSAddr);
                HikOnlineBusiness.getInstance().setRegionAlarmAddr(mRegionServerBean.mRegionAlarmAddr);
            } else {
                // The error is captured on the background thread, and the toast is shown later on
                // the UI thread.
                mErrorCode = AppErrorManager.getInstance().getLastError();
                return false;
            }

            return true;
        }

        @Override
        protected void onPostExecute(Boolean isOK) {
            mDialog.dismiss();

            // On success the listener continues to login; on failure a long toast shows the error
            // and the screen stays open.
            if (isOK) {
                mCountrySetListenerOut.onCountrySaveInUI();
            } else {
                String strErrorCode = AppErrorManager.getInstance().getErrorString(mErrorCode);
                CustomToast.toastShow(mContext, strErrorCode, Toast.LENGTH_LONG);
            }
        }
    }

    /**
     * onCountryChangeInUI fires on popup dismissal when the held value is positive.
     * onCountrySaveInUI fires after a save, and after a country change only when it succeeds.
     */
    public interface OnCountrySetListener {
        void onCountryChangeInUI(int countryValue);

        void onCountrySaveInUI();
    }
}
