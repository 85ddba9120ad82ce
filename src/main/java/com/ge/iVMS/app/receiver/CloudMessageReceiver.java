package com.ge.iVMS.app.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ge.iVMS.app.Notifier;
import com.ge.iVMS.base.CustomLog;
import com.ge.iVMS.base.constant.CloudMessageConstant;
import com.ge.iVMS.business.cloudmessage.CloudMsgParser;
import com.ge.iVMS.entity.CloudMessage;
import com.ge.iVMS.manager.cloudMessage.CloudMessageManager;

/**
 * Receives the pushed alarms that the FCM, GCM and XMPP services broadcast (extras "message" and
 * "ext"), and the push registration errors. A valid alarm goes to the message list and becomes a
 * notification; Notifier itself files types 41 and 42 (access approval, new version) in the other
 * list.
 */
public class CloudMessageReceiver extends BroadcastReceiver {
    private static final String TAG = "CloudMessageReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {
        if (null == intent || null == intent.getAction()) {
            return;
        }

        if (CloudMessageConstant.NOTIFICATION_ACTION.equals(intent.getAction())) {
            CloudMessage message = CloudMsgParser.getInstance().parseMessage(context, intent);
            if (null == message) {
                CustomLog.i(TAG, "invalid cloud message dropped");
                return;
            }

            if (message.getMsgTypeIndex() != CloudMessageConstant.ALARM_TYPE_ACCESSAPPROVAL_VALUE
                    && message.getMsgTypeIndex() != CloudMessageConstant.ALARM_TYPE_NEWFIRMWAREAVAILABLE_VALUE) {
                CloudMessageManager.getInstance().addMessage(message);
            }
            Notifier.getInstance().nofity(message);
        } else if (CloudMessageConstant.CLOUD_INFO_ACTION.equals(intent.getAction())) {
            CustomLog.e(TAG, "push registration error: " + intent.getStringExtra(CloudMessageConstant.CLOUD_INFO_ERROR));
        }
    }
}
