/*
 * Builds and posts one system notification per incoming CloudMessage through a lazily created
 * singleton that holds the application context and the NotificationManager. nofity registers the
 * notification channel on Android O and later and fills a NotificationCompat builder with the app
 * name and the message type name. It then picks the tap target: types 41 and 42 are also handed to
 * CloudMessageManager and open AlarmDetailActivity, while every other type goes to LoadingActivity
 * with the message fields copied into extras. An id from NotifyIDManager serves as both the
 * PendingIntent request code and the notification id.
 */
package com.ge.iVMS.app;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.ge.iVMS.R;
import com.ge.iVMS.entity.CloudMessage;
import com.ge.iVMS.manager.cloudMessage.CloudMessageManager;
import com.ge.iVMS.manager.cloudMessage.NotifyIDManager;
import com.ge.iVMS.ui.control.alarm.AlarmDetailActivity;
import com.ge.iVMS.ui.control.loading.LoadingActivity;

public class Notifier {

    //region 成员变量
    private Context mContext;
    /**
     * The same id is given to NotificationChannel and to the builder; they must match for the
     * notification to land in the channel created on Android O and later.
     */
    private String NOTIFICATION_ID = "ivms4500_notification_id";

    private NotificationManager mNotificationManager;

    private static Notifier mSingleton;

    /**
     * Holds the id last taken from NotifyIDManager; it is overwritten on each call, never
     * incremented here.
     */
    private int mNotifyCount = 0;

    /**
     * Private, so instances come only from getInstance; CustomApplication must already exist when
     * the first call happens.
     */
    private Notifier()
    {
        mContext = CustomApplication.getInstance().getApplicationContext();
        mNotificationManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    public static synchronized Notifier getInstance()
    {
        if(mSingleton == null)
            mSingleton = new Notifier();
        return mSingleton;
    }
    //endregion

    public void nofity(CloudMessage message)
    {

        String appName = CustomApplication.getInstance().getAppInfoControl().getAppName();
        Notification notification;
        // Channels exist only from API 26; on older versions the channel id given to the builder
        // is ignored, and the sound and vibration defaults set below apply instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel = new NotificationChannel(NOTIFICATION_ID, appName, NotificationManager.IMPORTANCE_DEFAULT); //建立通知渠道
            notificationChannel.enableVibration(true);
            notificationChannel.setVibrationPattern(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400});
            mNotificationManager.createNotificationChannel(notificationChannel);
        }
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(mContext,NOTIFICATION_ID);
        mBuilder.setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE);
        mBuilder.setSmallIcon(R.mipmap.ic_notification);
        mBuilder.setAutoCancel(true);
        mBuilder.setWhen(System.currentTimeMillis());
        mBuilder.setTicker(message.getMsgTypeName());
        mBuilder.setContentTitle(appName);
        mBuilder.setContentText(message.getMsgTypeName());

        // The intent carries no action; its target class and extras are chosen by message type
        // below.
        Intent intent = new Intent();
        // 类型 41、42 的消息直接跳转到告警详情
        if(message.getMsgTypeIndex() == 42 || message.getMsgTypeIndex() == 41)
        {
            CloudMessageManager.getInstance().addOtherMessage(message);
            intent.setClass(mContext,AlarmDetailActivity.class);
            intent.putExtra("device_serial_key",message.getDeviceSerialNo());
            intent.putExtra("msg_time_key",message.getMsgAppTime());
            intent.putExtra("is_remote_access", message.isRemoteAccessMessage());
            intent.putExtra("is_new_version_available",message.isNewVersionAvailableMessage());
        }
        else
        {
            // LoadingActivity gets the message under notification_* keys plus is_from_notification
            // so it can route after loading; the zone number is stored under the key
            // "notification_zoom".
            intent.setClass(mContext,LoadingActivity.class);
            intent.putExtra("is_from_notification",true);
            intent.putExtra("notification_device_serial",message.getDeviceSerialNo());
            intent.putExtra("notification_device_name",message.getDeviceName());
            intent.putExtra("notification_channel_number",message.getChannelNo());
            intent.putExtra("notification_alarm_output_number",message.getAlarmOutPutNo());
            intent.putExtra("notification_channel_name",message.getChannelName());
            intent.putExtra("notification_message_type",message.getMsgTypeName());
            intent.putExtra("notification_message_type_index",message.getMsgTypeIndex());
            intent.putExtra("notification_message_app_time",message.getMsgAppTime());
            intent.putExtra("notification_message_device_time",message.getMsgDeviceTime());
            intent.putExtra("notification_version",message.getVersion());
            intent.putExtra("notification_panel_name",message.getPanelName());
            intent.putExtra("notification_zoom",message.getZoneNumber());

        }

        // With FLAG_UPDATE_CURRENT, PendingIntents with the same request code and an equal intent
        // share one slot, and later extras overwrite earlier ones; differing ids keep each
        // notification's extras apart. Posting with an id already in use replaces that
        // notification.
        mNotifyCount = NotifyIDManager.getInstance().getID();
        PendingIntent pendingIntent = PendingIntent.getActivity(mContext, mNotifyCount,
                intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        mBuilder.setContentIntent(pendingIntent);
        notification = mBuilder.build();

        mNotificationManager.notify(mNotifyCount, notification);
    }

}
