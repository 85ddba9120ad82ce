/*
 * Lists local devices, each with an icon that shows channel count and online state, and a switch
 * image that shows whether alarm push is on. A nonzero push flag counts as on. Tapping a switch
 * may first check three preference addresses, then flips the image at once and stores the device
 * and image in the mDevice and mImageView fields for setAlarmAction. The task opens or closes the
 * device's cloud messages off the UI thread, based on the current flag. On failure it restores the
 * image from the flag and shows the error text. It always ends by redrawing the list from the
 * device flags.
 */
package com.ge.iVMS.ui.control.alarm;

import android.app.Dialog;
import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.ge.iVMS.R;
import com.ge.iVMS.app.preference.AppPreference;
import com.ge.iVMS.base.constant.ModuleConstant;
import com.ge.iVMS.base.error.AppErrorManager;
import com.ge.iVMS.business.cloudmessage.CloudMsgBusiness;
import com.ge.iVMS.entity.LocalDevice;
import com.ge.iVMS.ui.component.CustomToast;
import com.ge.iVMS.ui.control.util.WidgetHelper;

import java.util.ArrayList;

public class AlarmSettingListAdapter extends BaseAdapter {
    
    /**
     * Caches a row's child views; getView stores it as the row's tag and reads it back on reuse.
     */
    class ViewHolder {
        ImageView   alarmDeviceImage;
        TextView    alarmDeviceName;
        ImageView   alarmSettingImage;
    }
    
    private Context                 mContext;
    private ArrayList<LocalDevice>  mLocalDeviceList;
    
    /**
     * Device and switch image from the most recent tap. The task reads both fields when its
     * callbacks run rather than at tap time.
     */
    private LocalDevice             mDevice;
    private ImageView               mImageView;

    public AlarmSettingListAdapter(Context context, ArrayList<LocalDevice> list) {
        mContext = context;
        mLocalDeviceList = list;
    }

    @Override
    public int getCount() {
        return mLocalDeviceList.size();
    }

    @Override
    public LocalDevice getItem(int position) {
        return mLocalDeviceList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            
            convertView = LayoutInflater.from(mContext).inflate(
                    R.layout.alarm_setting_list_item, null);
            
            holder.alarmDeviceName = (TextView) convertView
                    .findViewById(R.id.alarm_setting_device_name_textview);
            
            holder.alarmDeviceImage = (ImageView) convertView
                    .findViewById(R.id.alarm_setting_device_imageview);
            
            holder.alarmSettingImage = (ImageView) convertView
                    .findViewById(R.id.alarm_setting_imageview);
            
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        
        bindView(holder, getItem(position));
        
        return convertView;
    }

    /**
     * Description: set data to view
     * 
     * @param holder
     * @param device
     */
    private void bindView(ViewHolder holder, LocalDevice device) {
        holder.alarmDeviceName.setText(device.getName());
        
        // More than one channel uses the equipment icon, one or none the channel icon, each with a
        // "_dis" variant for offline devices.
        if (device.getChannelListSize() > 1) { // channels
            if (device.isOnLine()) {
                holder.alarmDeviceImage.setImageResource(R.mipmap.list_equipment);
            } else {
                holder.alarmDeviceImage.setImageResource(R.mipmap.list_equipment_dis);
            }
        } else { // single channel
            if (device.isOnLine()) {
                holder.alarmDeviceImage.setImageResource(R.mipmap.list_equipment_channel);
            } else {
                holder.alarmDeviceImage.setImageResource(R.mipmap.list_equipment_channel_dis);
            }
        }
        
        // A flag of 0 means push is off, and any other value means on.
        if (device.getMsgPushRcvFlag() == 0) { // off
            holder.alarmSettingImage.setImageResource(R.mipmap.switch_off_btn);
        } else {
            holder.alarmSettingImage.setImageResource(R.mipmap.switch_on_btn);
        }
        
        // set setting icon listener
        setListener(holder.alarmSettingImage, device);
    }
    
    /**
     * Description: toggle the alarm push switch of the device on click
     * 
     * @param alarmSettingImageView
     * @param device
     */
    private void setListener(final ImageView alarmSettingImageView, final LocalDevice device) {
        // Each bind installs a new listener that replaces the one left by the row's previous
        // device.
        alarmSettingImageView.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                // When the config service constant is set, all three addresses must be non-empty;
                // if any is empty, a toast is shown and the tap changes nothing. Otherwise the
                // addresses are shown in a long toast and the toggle goes ahead.
                if (ModuleConstant.OPEN_CONFIG_SERVICE) {
                    String ddnsAddr = AppPreference.getInstance().getRegionDDNSAddr();
                    String alarmAddr = AppPreference.getInstance().getRegionAlarmAddr();
                    String pushAddr = AppPreference.getInstance().getPushServerAddr();
                    
                    if (TextUtils.isEmpty(ddnsAddr) || TextUtils.isEmpty(alarmAddr) || TextUtils.isEmpty(pushAddr)) {
                        CustomToast.toastShow(mContext, "ddnsAddr or alarmAddr or pushAddr is empty!", Toast.LENGTH_SHORT);
                        return;
                    } else {
                        CustomToast.toastShow(mContext, "ddnsAddr:" + ddnsAddr + ",alarmAddr:" + alarmAddr + ",pushAddr:" + pushAddr, Toast.LENGTH_LONG);
                    }
                }
                
                // change status
                if (device.getMsgPushRcvFlag() == 0) { // on
                    // The image flips before the request is made, but the flag itself is not
                    // changed here; setAlarmAction picks open or close from this same unchanged
                    // flag.
                    alarmSettingImageView.setImageResource(R.mipmap.switch_on_btn);
                } else { // off
                    alarmSettingImageView.setImageResource(R.mipmap.switch_off_btn);
                }
                
                // set
                mDevice = device;
                mImageView = alarmSettingImageView;
                // Runs with the fields just set, so this tap's device and image are the ones the
                // task uses.
                setAlarmAction();
            }
        });
    }
    
    /**
     * Description: set alarm
     */
    private void setAlarmAction() {
        // Guards against a call made before any switch has been tapped.
        if (mDevice == null) {
            return;
        }
        
        // onPreExecute and onPostExecute run on the UI thread and doInBackground on a pool thread,
        // so the network call does not block the list.
        AsyncTask<Object, Object, Boolean> asyncTask = new AsyncTask<Object, Object, Boolean>() {
            Dialog waitDialog;
            int errorCode = 0;

            @Override
            protected void onPreExecute() {
                waitDialog = WidgetHelper.showWaitDialog(mContext, false, false);
            }
            
            @Override
            protected Boolean doInBackground(Object... params) {
                boolean success = false;
                // A flag of 0 asks to open push and any other value asks to close it. For example,
                // a device at 0 that is tapped opens push.
                int privilege = mDevice.getMsgPushRcvFlag();
                if (privilege == 0) {   // open
                    success = CloudMsgBusiness.getInstance().openDeviceCloudMessage(mDevice);
                } else { // close
                    success = CloudMsgBusiness.getInstance().closeDeviceCloudMessage(mDevice);
                }
                if (!success) {
                    // The error code is saved on the worker thread so onPostExecute can turn it
                    // into text after the call.
                    errorCode = AppErrorManager.getInstance().getLastError();
                }
                return success;
            }

            @Override
            protected void onPostExecute(Boolean result) {
                // Any exception from dismiss is swallowed, and the finally block always drops the
                // dialog reference.
                try {
                    if (waitDialog != null && waitDialog.isShowing()) {
                        waitDialog.dismiss();
                    }
                } catch (Exception e) {
                } finally {
                    waitDialog = null;
                }
                // The image is restored from the flag the tap did not change. For example, at 0
                // the tap showed the on image; a failure sets it back to off.
                if (!result) {
                    String errorString = AppErrorManager.getInstance().getErrorString(errorCode);
                    // restore status
                    if (mDevice.getMsgPushRcvFlag() == 0) { // off
                        mImageView.setImageResource(R.mipmap.switch_off_btn);
                    } else { // on
                        mImageView.setImageResource(R.mipmap.switch_on_btn);
                    }
                    CustomToast.makeText(mContext, errorString, Toast.LENGTH_SHORT).show();
                }
                // Runs on success as well, so each row is rebound from whatever flag its device
                // holds after the call.
                notifyDataSetChanged();
            }
        };
        // The thread pool executor lets tasks from separate taps run in parallel rather than one
        // after another.
        asyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }
}
