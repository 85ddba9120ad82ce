/*
 * Android list adapter that shows cloud alarm messages, one row per CloudMessage, each with a
 * description line and a formatted time. getView recycles rows through a ViewHolder stored as the
 * view tag and hands each row to bindView. bindView builds the text with getAlarmDescrible, which
 * joins the device name, the sid taken from the local device found by serial, and a type label
 * from getAlarmTypeDescription. It formats the time through one shared Date and formatter. The
 * backing LinkedList is the one given to the constructor, and updateAlarmMessageList refills that
 * same list in place before notifying the view.
 */
package com.ge.iVMS.ui.control.alarm;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ge.iVMS.R;
import com.ge.iVMS.entity.CloudMessage;
import com.ge.iVMS.entity.LocalDevice;
import com.ge.iVMS.manager.localDevice.LocalDeviceManager;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedList;
import java.util.Locale;

public class MessageListAdapter extends BaseAdapter {

    /**
     * Caches the two text views of an inflated row so that recycled rows skip findViewById.
     */
    class ViewHolder {
        TextView alarmDescrible;
        TextView alarmTime;
    }

    private Context mContext;

    private LinkedList<CloudMessage> mCloudMessageList;

    private SimpleDateFormat mSimpleDateFormat;

    /**
     * Reused by bindView for every row: its time is reset just before each format call, so no
     * per-row Date is created.
     */
    private Date mAlarmDate;

    public MessageListAdapter(Context context, LinkedList<CloudMessage> alarmMessageList) {
        this.mContext = context;
        this.mCloudMessageList = alarmMessageList;
        this.mSimpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        this.mAlarmDate = new Date();
    }

    @Override
    public int getCount() {
        return this.mCloudMessageList.size();
    }

    @Override
    public CloudMessage getItem(int position) {
        return this.mCloudMessageList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an id only stays tied to a message while the list
        // order is unchanged.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        View v;
        // A null convertView means there is no row to recycle, so one is inflated and given a new
        // holder as its tag. Otherwise the tag set here is read back, which works only because
        // every row view comes from this branch.
        if (null == convertView) {
            holder = new ViewHolder();
            v = LayoutInflater.from(mContext).inflate(R.layout.message_list_item, null);
            holder.alarmDescrible = (TextView) v.findViewById(R.id.message_describle_textview);
            holder.alarmTime = (TextView) v.findViewById(R.id.message_time_textview);
            v.setTag(holder);
        } else {
            v = convertView;
            holder = (ViewHolder) v.getTag();
        }

        CloudMessage cloudMessage = this.getItem(position);
        bindView(holder, cloudMessage);
        return v;
    }

    /**
     * @param viewHolder
     *            listview中item视图的容器
     * @param cloudMessage
     *            消息对象
     */
    private void bindView(ViewHolder viewHolder, CloudMessage cloudMessage) {
        String describle = getAlarmDescrible(cloudMessage);
        viewHolder.alarmDescrible.setText(describle);
        viewHolder.alarmDescrible.setTextColor(Color.parseColor("#404040"));

        // Date.setTime reads getMsgAppTime as epoch milliseconds.
        mAlarmDate.setTime(cloudMessage.getMsgAppTime());
        viewHolder.alarmTime.setText(mSimpleDateFormat.format(mAlarmDate));

        setLinkageListenter(cloudMessage);
    }

    private void setLinkageListenter(CloudMessage cloudMessage) {

    }

    private String getAlarmDescrible(CloudMessage cloudMessage) {
        String describle = getAlarmTypeDescription(cloudMessage.getMsgTypeIndex());// 获取报警类型描述

        // 通过告警报警设备serial号查找对应的报警设备信息
        LocalDevice localDevice = LocalDeviceManager.getInstance().queryDeviceWithUltra(cloudMessage.getDeviceSerialNo());
        String serverAddress = localDevice == null ? null : localDevice.getServerAddress();

        // 服务器地址特殊处理，每4位“-”隔开
        String serverAddressFormat = stringToSpecailString(serverAddress, 4);
        // Example: device name Lobby, server address ABCDEFGH and type index 41 give
        // Lobby(sid:ABCD-EFGH)[remote access request string].
        describle = String.format("%s(sid:%s)[%s]", cloudMessage.getDeviceName(), serverAddressFormat, describle);

        return describle;
    }

    /**
     * 每count位加一个‘-’
     */
    public String stringToSpecailString(String str, int count) {
        StringBuilder sbr = new StringBuilder();
        // A null or empty string, or a count of zero or less, returns null rather than a string.
        if (null == str || str.equals("")) {
            return null;
        }
        if (count <= 0) {
            return null;
        }
        // Ceiling division gives the group count, and dashes go only between groups. Example:
        // ABCDEFGHIJ with count 4 gives k = (10+3)/4 = 3 and ABCD-EFGH-IJ. An 8-character string
        // gives k = 2 and ABCD-EFGH, with no trailing dash.
        int k = (str.length() + count - 1) / count; // 分组数量
        for (int j = 0; j < k; j++) {
            if (j < (k - 1)) {
                sbr.append(str.substring(j * count, (j + 1) * count));
                sbr.append("-");
            } else {
                sbr.append(str.substring(j * count));
            }
        }
        return sbr.toString();
    }

    private String getAlarmTypeDescription(int alarmTypeIndex) {
        Resources resource = mContext.getResources();
        String alarmParam = "";
        // Only indexes 41 and 42 map to a string resource; any other index yields an empty label
        // inside the brackets.
        switch (alarmTypeIndex) {
        case 41:
            alarmParam = resource.getString(R.string.remote_access_request_alarm);
            break;
        case 42:
            alarmParam = resource.getString(R.string.new_firmware_available_alarm);
            break;
        default:
            break;
        }

        return alarmParam;
    }

    public void updateAlarmMessageList(LinkedList<CloudMessage> alarmMsgList) {
        // Clears and refills the list the adapter was built with, so the same object stays shared
        // with whoever passed it in. notifyDataSetChanged then makes the ListView call getView
        // again.
        mCloudMessageList.clear();
        mCloudMessageList.addAll(alarmMsgList);
        notifyDataSetChanged();
    }

}
