/*
 * Turns the shared list of SADP devices into rows that show the IP address, device type,
 * activation state and an icon telling whether the device already exists locally. getView reuses
 * row views through a ViewHolder kept in the view tag and hands each row to bindView. The list is
 * held by reference, so the owning screen changes its contents and then calls
 * notifyDataSetChanged.
 */
package com.ge.iVMS.ui.control.devices.sadp;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ge.iVMS.R;
import com.ge.iVMS.entity.SADPDevice;
import com.ge.iVMS.manager.localDevice.LocalDeviceManager;

import java.util.List;

/**
 * Description: SADP设备列表适配器
 */
public class SADPDeviceListAdapter extends BaseAdapter {
    /**上下文*/
    private Context mContext;
    /**数据*/
    private List<SADPDevice> mData;

    public SADPDeviceListAdapter(Context context,List<SADPDevice> data) {
        this.mContext = context;
        mData = data;
    }

    @Override
    public int getCount() {
        // Reads the live size of the caller's list, so the count always follows whatever the owner
        // last put in it.
        return mData.size();
    }

    @Override
    public SADPDevice getItem(int position) {
        return mData.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder = null;
        // A null convertView means there is no recycled row, so a new one is inflated and its
        // child views are looked up once; recycled rows reuse the holder from their tag.
        if (convertView == null) {
            holder = new ViewHolder();
            // Passing parent with false gives the row the parent's layout params without attaching
            // it, since the ListView attaches it itself.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.sadp_device_list_item, parent, false);

            holder.deviceIcon = (ImageView) convertView.findViewById(R.id.devicemanager_device_icon);
            holder.deviceIPTv = (TextView) convertView.findViewById(R.id.devicemanager_device_ip);
            holder.deviceTypeTv = (TextView)convertView.findViewById(R.id.devicemanager_device_type);
            holder.activateStateTv = (TextView) convertView.findViewById(R.id.devicemanager_activate_state);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        bindView(holder, getItem(position));
        return convertView;
    }

    class ViewHolder {

        ImageView deviceIcon;
        TextView deviceIPTv;
        TextView deviceTypeTv;
        TextView activateStateTv;
    }

    /**
     * Description: 绑定数据到控件上
     * @param holder ViewHolder
     * @param device 设备
     */
    private void bindView(ViewHolder holder,SADPDevice device){

        holder.deviceIPTv.setText(device.getIPV4Address());
        // Produces text of the form "<device type label>: <type>", with the label taken from
        // resources.
        holder.deviceTypeTv.setText(String.format("%s: %s",mContext.getResources().getString(R.string.kDeviceType),device.getDeviceType()));
        if(device.isActivated()) {
            holder.activateStateTv.setText(mContext.getResources().getString(R.string.kActivated));
            holder.activateStateTv.setTextColor(mContext.getResources().getColor(R.color.acivated_text_color));
        } else {
            holder.activateStateTv.setText(mContext.getResources().getString(R.string.kNonactivated));
            holder.activateStateTv.setTextColor(mContext.getResources().getColor(R.color.nonacivate_text_color));
        }

        // Checked on every bind, so the icon reflects the local devices as they are when the row
        // is drawn.
        if(LocalDeviceManager.getInstance().isDeviceExistForSADP(device)){
            //本地设备中已经有相应设备，显示已选图标
            holder.deviceIcon.setImageResource(R.mipmap.list_checkbox_btn_sel);
        }else{
            holder.deviceIcon.setImageResource(R.mipmap.list_add_btn_sel);
        }
    }

    @Override
    public long getItemId(int position) {
        // Position doubles as the id, so ids change when the list is refilled in a different
        // order.
        return position;
    }
}
