/*
 * Shows alarm cloud messages as list rows, each with a description, a timestamp and, for most
 * alarm types, a linkage icon. getView reuses rows through a ViewHolder tag and passes each
 * message to bindView. bindView builds the text from the message's type index and sub type,
 * colours it by read state, and formats the time through one shared Date and SimpleDateFormat.
 * Tapping the linkage icon looks up the local device and channel for the message, then opens a
 * dialog that can jump to live view or to playback around the alarm. Either jump stores a
 * one-channel selection in a manager singleton and switches the RootActivity content. Showing the
 * dialog marks the message read and refreshes the list.
 */
package com.ge.iVMS.ui.control.alarm;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ge.iVMS.R;
import com.ge.iVMS.entity.CloudMessage;
import com.ge.iVMS.entity.LocalDevice;
import com.ge.iVMS.entity.MemoryChannel;
import com.ge.iVMS.entity.PlaybackMemoryChannel;
import com.ge.iVMS.entity.channel.LocalChannel;
import com.ge.iVMS.manager.localDevice.LocalDeviceManager;
import com.ge.iVMS.manager.memoryChannel.MemoryChannelManager;
import com.ge.iVMS.manager.memoryChannel.PlaybackMemoryChannelManager;
import com.ge.iVMS.ui.component.CustomDialog;
import com.ge.iVMS.ui.control.main.BaseFragment;
import com.ge.iVMS.ui.control.main.RootActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedList;
import java.util.Locale;

public class AlarmListAdapter extends BaseAdapter {
    
    /**
     * Caches a row's child views so recycled rows skip findViewById; getView stores it as the
     * row's tag.
     */
    class ViewHolder {
        TextView    alarmDescrible;     // 报警描述
        TextView    alarmTime;          // 报警时间
        ImageView   alarmLinkage;       // 报警联动
        View        alarmLinkDividerLine;
    }

    private SimpleDateFormat            mSimpleDateFormat;
    /**
     * One Date shared by every bind; bindView overwrites its time each call, so its value only
     * holds until the next row is bound.
     */
    private Date                        mAlarmDate;         // reuse object
    private Context                     mContext;
    /**
     * Held by reference: updateAlarmMessageList clears and refills this same object, so the
     * caller's list changes with it.
     */
    private LinkedList<CloudMessage>    mCloudMessageList;
    
    public AlarmListAdapter(Context context, LinkedList<CloudMessage> list) {
        mContext = context;
        mCloudMessageList = list;
        // Formats in the device's default locale and time zone; created once and reused for every
        // row.
        mSimpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        mAlarmDate = new Date();
    }
    
    @Override
    public int getCount() {
        return mCloudMessageList.size();
    }

    @Override
    public CloudMessage getItem(int position) {
        // LinkedList.get walks the list from an end, so the cost grows with the position.
        return mCloudMessageList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids are not stable when the list is replaced.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A null convertView means no recycled row is available, so inflate one and cache its
        // views; otherwise the tag holds the holder made when that row was first inflated.
        if (convertView == null) {
            holder = new ViewHolder();
            
            convertView = LayoutInflater.from(mContext).inflate(
                    R.layout.alarm_list_item, null);
            
            holder.alarmDescrible = (TextView) convertView
                    .findViewById(R.id.alarm_describle_textview);
            
            holder.alarmTime = (TextView) convertView
                    .findViewById(R.id.alarm_time_textview);
            
            holder.alarmLinkage = (ImageView) convertView
                    .findViewById(R.id.alarm_link_imageview);
            
            holder.alarmLinkDividerLine = convertView.findViewById(R.id.alarm_link_divider_line);
            
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        
        // bindView resets text, colour, visibility and the click listener, so a recycled row keeps
        // nothing from its previous message.
        bindView(holder, getItem(position));
        
        return convertView;
    }
    
    /**
     * 
     * function  : set data to view 
     * @param holder
     * @param cloudMessage
     */
    private void bindView(ViewHolder holder, CloudMessage cloudMessage) {
        // 描述
        String describle = getAlarmDescrible(cloudMessage);
        holder.alarmDescrible.setText(describle);
        // 报警已读、未读
        if (cloudMessage.isRead()) {
            // Read messages are grey and unread ones red; the colour is set on both branches
            // because a recycled row keeps its old colour.
            holder.alarmDescrible.setTextColor(Color.parseColor("#404040"));
        } else {
            holder.alarmDescrible.setTextColor(Color.parseColor("#CA2C32"));
        }
        
        // 时间
        mAlarmDate.setTime(cloudMessage.getMsgAppTime());
        // getMsgAppTime is passed to Date.setTime, which takes milliseconds since the epoch.
        holder.alarmTime.setText(mSimpleDateFormat.format(mAlarmDate));
        
        // 报警关联: no linkage for IO alarms and panel alarms
        boolean notIoAlarm = cloudMessage.getMsgTypeIndex() != 1;
        boolean notPanelAlarm = cloudMessage.getMsgTypeIndex() < 11 || cloudMessage.getMsgTypeIndex() > 27;
        
        if (notIoAlarm && notPanelAlarm) {
            // The divider is shown and hidden together with the icon.
            holder.alarmLinkage.setVisibility(View.VISIBLE);
            holder.alarmLinkDividerLine.setVisibility(View.VISIBLE);
        } else {
            holder.alarmLinkage.setVisibility(View.GONE);
            holder.alarmLinkDividerLine.setVisibility(View.GONE);
        }
        
        // The listener is attached even when the icon is GONE, and each bind replaces the listener
        // left by the row's previous message.
        setLinkageListenter(holder.alarmLinkage, cloudMessage);
    }
    
    /**
     * Description: set listener for alarm linkage icon
     * 
     * @param linkImageView
     * @param cloudMessage
     */
    private void setLinkageListenter(ImageView linkImageView, final CloudMessage cloudMessage) {
        // Each tap inflates and builds a new dialog; nothing is kept between taps.
        linkImageView.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                // inflate layout
                LayoutInflater inflater = LayoutInflater.from(mContext);
                View contentView = inflater.inflate(R.layout.alarm_linkage_dialog, null);
                
                // dialog title
                TextView dialogTitle = (TextView) contentView.findViewById(R.id.alarm_linkage_describle_textview);
                // The title uses the message's own names, e.g. "NVR-Cam1[type text]", so it shows
                // even if the local device has since been renamed.
                String title = String.format("%s-%s[%s]", cloudMessage.getDeviceName(), cloudMessage.getChannelName(), cloudMessage.getMsgTypeName());
                dialogTitle.setText(title);
                
                // create dialog
                CustomDialog.Builder builder = new CustomDialog.Builder(mContext);
                builder.setInverseBackgroundForced(true);
                builder.setView(contentView);
                // The dialog is created before the device lookup, so if the lookup fails it is
                // simply never shown.
                final Dialog linkageDialog = builder.createOnlyContentView();
                
                // find view and set listener
                TextView liveViewTextView = (TextView) contentView.findViewById(R.id.alarm_linkage_liveview_textview);
                TextView playbackTextView = (TextView) contentView.findViewById(R.id.alarm_linkage_playback_textview);
                TextView cancelTextView = (TextView) contentView.findViewById(R.id.alarm_linkage_cancel_textview);
                
                // 报警设备
                final LocalDevice localDevice = LocalDeviceManager.getInstance().queryDeviceWithDeviceSerialNo(cloudMessage.getDeviceSerialNo());
                // queryChannel is only called when a device with that serial number exists; either
                // miss leaves localChannel null.
                final LocalChannel localChannel = localDevice == null ? null : localDevice.queryChannel(cloudMessage.getChannelNo());
                // A device deleted or changed since the alarm came leaves nothing to jump to.
                if (localChannel == null) {
                    // Returning here skips both the show and the setRead below, so the message
                    // stays unread and the tap does nothing visible.
                    return;
                }
                
                // live view
                liveViewTextView.setOnClickListener(new View.OnClickListener() {
                    
                    @Override
                    public void onClick(View v) {
                        linkageDialog.dismiss();
                        // 选中通道
                        MemoryChannel memoryChannel = new MemoryChannel(0, localChannel.getDeviceDBId(), null, localChannel.getChannelType(), localChannel.getChannelNo(), 0);
                        ArrayList<MemoryChannel> memoryChannelList = new ArrayList<MemoryChannel>();
                        memoryChannelList.add(memoryChannel);
                        // Replaces the live view selection with a list that holds only this
                        // channel.
                        MemoryChannelManager.getInstance().setChannel(memoryChannelList);
                        
                        // 切换到实时预览界面
                        RootActivity rootActivity = (RootActivity) mContext;
                        rootActivity.getMenuControl().switchToRealplayContent();
                    }
                });
                
                // playback
                playbackTextView.setOnClickListener(new View.OnClickListener() {
                    
                    @Override
                    public void onClick(View v) {
                        linkageDialog.dismiss();
                        // 选中设备通道
                        ArrayList<PlaybackMemoryChannel> memoryChannelList = new ArrayList<PlaybackMemoryChannel>();
                        // Playback uses the device time, not the app time shown in the row.
                        long displayTime = cloudMessage.getMsgDeviceTime();
                        // The window runs from 30 s before to 150 s after the alarm. For example,
                        // a device time of 1,000,000 ms gives 970,000 to 1,150,000 ms.
                        PlaybackMemoryChannel memoryChannel = new PlaybackMemoryChannel(0, localDevice.getDBId(), localDevice.getSerialNo(),
                                localChannel.getChannelType(), localChannel.getChannelNo(), 0, displayTime - 30 * 1000, displayTime + 150 * 1000);
                        memoryChannelList.add(memoryChannel);
                        // Replaces the playback selection with this one entry before the fragment
                        // switch reads it.
                        PlaybackMemoryChannelManager.getInstance().setMemoryChannelList(memoryChannelList);
                        
                        // 切换到回放界面
                        RootActivity rootActivity = (RootActivity) mContext;
                        rootActivity.getMenuControl().switchContent(BaseFragment.PLAYBACK_FRAGMENT);
                    }
                });
                
                // cancel
                cancelTextView.setOnClickListener(new View.OnClickListener() {
                    
                    @Override
                    public void onClick(View v) {
                        linkageDialog.dismiss();
                    }
                });
                
                // show dialog
                linkageDialog.show();
                
                // set alarm message has read status
                cloudMessage.setRead(true);
                // Changes the message object held in the list, then redraws so the row turns from
                // red to grey.
                notifyDataSetChanged();
            }
        });
    }
    
    /**
     * Picks one of four formats by type index: IO alarms with the alarm output number, panel
     * alarms 11 to 27 with board and zone labels, types 0, 8, 9, 28 and 29 with an optional sub
     * type tag, and all other types as device-channel[type].
     */
    private String getAlarmDescrible(CloudMessage cloudMessage) {
        String describle = "";
        
        final int msgType = cloudMessage.getMsgTypeIndex();
        String alarmTypeDescription = getAlarmTypeDescription(msgType);
        String alarmSubTypeDescription = getAlarmSubTypeDescription(cloudMessage.getSubMsgType());
        
        if (msgType == 1) {
            // Channel 0 or below leaves the channel out. For example, device "NVR", channel 2 and
            // output 1 give "NVR-2-A1[type]"; with channel 0 they give "NVR-A1[type]".
            if (cloudMessage.getChannelNo() > 0) {
                describle = String.format(Locale.getDefault(), "%s-%s-A%d[%s]",
                        cloudMessage.getDeviceName(), cloudMessage.getChannelNo(),
                        cloudMessage.getAlarmOutPutNo(), alarmTypeDescription);
            } else {
                describle = String.format(Locale.getDefault(), "%s-A%d[%s]",
                        cloudMessage.getDeviceName(), cloudMessage.getAlarmOutPutNo(),
                        alarmTypeDescription);
            }
        } else if (msgType >= 11 && msgType <= 27) { // 防区
            String boardName = mContext.getString(R.string.kBoardName);
            String regionNumberName = mContext.getString(R.string.kRegionNumber);
            // The board and zone parts get localized label prefixes, e.g.
            // "NVR-label:P1-label:5[type]".
            describle = String.format("%s-%s-%s[%s]", cloudMessage.getDeviceName(), boardName + ":" + cloudMessage.getPanelName(),
                    regionNumberName + ":" + cloudMessage.getZoneNumber(), alarmTypeDescription);
        } else if (msgType == 0 || msgType == 8 || msgType == 9 || msgType == 28 || msgType == 29) {
            // Only sub types 0 and 1 produce text, so any other sub type drops the second bracket.
            if (TextUtils.isEmpty(alarmSubTypeDescription)) {
                describle = String.format("%s-%s[%s]", cloudMessage.getDeviceName(), cloudMessage.getChannelName(), alarmTypeDescription);
            } else {
                describle = String.format("%s-%s[%s][%s]", cloudMessage.getDeviceName(), cloudMessage.getChannelName(),
                        alarmTypeDescription, alarmSubTypeDescription);
            }
        } else {
            // Types that getAlarmTypeDescription does not know yield an empty bracket, e.g.
            // "NVR-Cam1[]".
            describle = String.format("%s-%s[%s]", cloudMessage.getDeviceName(), cloudMessage.getChannelName(), alarmTypeDescription);
        }
        
        return describle;
    }
    
    /**
     * Maps a type index to a localized string. Codes 30 and 31 share one text, as do 32 and 33.
     * Type 36 and any value outside 0 to 40 return "".
     */
    private String getAlarmTypeDescription(int type) {
        String description = "";
        final Resources res = mContext.getResources();
        switch (type) {
            case 0:
                description = res.getString(R.string.kMotionDetectionAlarm);
                break;
            case 1:
                description = res.getString(R.string.kIOAlarm);
                break;
            case 2:
                description = res.getString(R.string.kVideoLossAlarm);
                break;
            case 3:
                description = res.getString(R.string.kShelterAlarm);
                break;
            case 4:
                description = res.getString(R.string.kFaceDetectionAlarm);
                break;
            case 5:
                description = res.getString(R.string.kDefocusAlarm);
                break;
            case 6:
                description = res.getString(R.string.kAudioExceptionAlarm);
                break;
            case 7:
                description = res.getString(R.string.kSceneChangeDetectionAlarm);
                break;
            case 8:
                description = res.getString(R.string.kFieldDetectionAlarm);
                break;
            case 9:
                description = res.getString(R.string.kLineDetectionAlarm);
                break;
            case 10:
                description = res.getString(R.string.kPIRAlarm);
                break;
            case 11:
                description = res.getString(R.string.kHeartBeatAlarm);
                break;
            case 12:
                description = res.getString(R.string.kOHArming);
                break;
            case 13:
                description = res.getString(R.string.kOHAlarm);
                break;
            case 14:
                description = res.getString(R.string.kOHAlarmBA);
                break;
            case 15:
                description = res.getString(R.string.kOHAlarmEA);
                break;
            case 16:
                description = res.getString(R.string.kOHAlarmFA);
                break;
            case 17:
                description = res.getString(R.string.kOHAlarmGA);
                break;
            case 18:
                description = res.getString(R.string.kOHAlarmHA);
                break;
            case 19:
                description = res.getString(R.string.kOHAlarmJA);
                break;
            case 20:
                description = res.getString(R.string.kOHAlarmKA);
                break;
            case 21:
                description = res.getString(R.string.kOHAlarmMA);
                break;
            case 22:
                description = res.getString(R.string.kOHAlarmPA);
                break;
            case 23:
                description = res.getString(R.string.kOHAlarmQA);
                break;
            case 24:
                description = res.getString(R.string.kOHAlarmTA);
                break;
            case 25:
                description = res.getString(R.string.kOHAlarmUA);
                break;
            case 26:
                description = res.getString(R.string.kOHAlarmWA);
                break;
            case 27:
                description = res.getString(R.string.kOHAlarmZA);
                break;
            case 28:
                description = res.getString(R.string.kRegionEntranceAlarm);
                break;
            case 29:
                description = res.getString(R.string.kRegionExitingAlarm);
                break;
            case 30:
            case 31:
                description = res.getString(R.string.kObjectLeftDetection);
                break;
            case 32:
            case 33:
                description = res.getString(R.string.kObjectTakeDetection);
                break;
            case 34:
                description = res.getString(R.string.kFireDetectionAlarm);
                break;
            case 35:
                description = res.getString(R.string.face_capture);
                break;
            case 37:
                description = res.getString(R.string.kShipDetectionAlarm);
                break;
            case 38:
                description = res.getString(R.string.kTemperaturePreAlarm);
                break;
            case 39:
                description = res.getString(R.string.kTemperatureAlarm);
                break;
            case 40:
                description = res.getString(R.string.kTemperatureDifferentAlarm);
                break;
            default:
                break;
        }
        
        return description;
    }
    
    /**
     * Sub type 0 maps to person and 1 to vehicle; any other value returns "", which
     * getAlarmDescrible reads as no sub type.
     */
    private String getAlarmSubTypeDescription(int subType) {
        String subDescription = "";
        Resources res = mContext.getResources();
        switch (subType) {
            case 0:
                subDescription = res.getString(R.string.person);
                break;
            case 1:
                subDescription = res.getString(R.string.vehicle);
                break;
            default:
                break;
        }
        
        return subDescription;
    }
    
    /**
     * Copies the entries into the held list instead of swapping the reference, then redraws every
     * row.
     */
    public void updateAlarmMessageList(LinkedList<CloudMessage> list) {
        mCloudMessageList.clear();
        mCloudMessageList.addAll(list);
        
        notifyDataSetChanged();
    }
}
