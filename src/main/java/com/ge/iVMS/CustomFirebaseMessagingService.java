/*
 * Receives Firebase data messages and relays their message and ext fields as a broadcast to the
 * app's cloud-message receiver action, limited to this package. Messages whose data map is empty
 * produce no broadcast. test builds a fixed sample payload and sends it down the same path through
 * the application context.
 */
package com.ge.iVMS;

import android.content.Intent;

import com.ge.iVMS.app.CustomApplication;
import com.ge.iVMS.base.CustomLog;
import com.ge.iVMS.base.constant.CloudMessageConstant;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.HashMap;
import java.util.Map;

public class CustomFirebaseMessagingService extends FirebaseMessagingService {

    private static final String TAG = "CustomFirebaseMessagingService";

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        CustomLog.i(TAG, "From: " + remoteMessage.getFrom());

        Map<String, String> data = remoteMessage.getData();
        // Check if message contains a data payload.
        if (remoteMessage.getData().size() > 0) {

            CustomLog.i(TAG, " onMessage: " + data + " 消息类型: " + data.get(CloudMessageConstant.KEY_MESSAGE)
                    + " ext: " + data.get(CloudMessageConstant.KEY_EXT) + " from: "
                    + data.get(CloudMessageConstant.KEY_FROM) + " COLLAPSE_KEY: "
                    + data.get(CloudMessageConstant.KEY_COLLAPSE_KEY));

            String message = data.get(CloudMessageConstant.KEY_MESSAGE);
            String ext = data.get(CloudMessageConstant.KEY_EXT);
            Intent intent = new Intent();
            intent.setAction("com.ge.iVMS.app.receiver.CloudMessageReceiver");
            // The package name comes from the application singleton, so CustomApplication.onCreate
            // must already have run; setting it makes the broadcast reach only receivers inside
            // this app.
            intent.setPackage(CustomApplication.getInstance().getPackageName());
            intent.putExtra(CloudMessageConstant.KEY_MESSAGE, message);
            intent.putExtra(CloudMessageConstant.KEY_EXT, ext);

            sendBroadcast(intent);

        }
    }

    /**
     * Builds a hard-coded two-entry payload, so the from and collapse key values logged below are
     * null, then broadcasts it just as onMessageReceived would.
     */
    public void test() {
        Map<String, String> data = new HashMap<>();
        data.put("message", "oh-alarm-ka");
        data.put("ext", "TVN70011620150310CCRR506161332WCVU,2018-01-01T17:20:20+08:00,1,1,2,2");
        if (data.size() > 0) {

            CustomLog.i(TAG, " onMessage: " + data + " 消息类型: " + data.get(CloudMessageConstant.KEY_MESSAGE)
                    + " ext: " + data.get(CloudMessageConstant.KEY_EXT) + " from: "
                    + data.get(CloudMessageConstant.KEY_FROM) + " COLLAPSE_KEY: "
                    + data.get(CloudMessageConstant.KEY_COLLAPSE_KEY));

            String message = data.get(CloudMessageConstant.KEY_MESSAGE);
            String ext = data.get(CloudMessageConstant.KEY_EXT);
            Intent intent = new Intent();
            intent.setAction("com.ge.iVMS.app.receiver.CloudMessageReceiver");
            intent.setPackage(CustomApplication.getInstance().getPackageName());
            intent.putExtra(CloudMessageConstant.KEY_MESSAGE, message);
            intent.putExtra(CloudMessageConstant.KEY_EXT, ext);

            CustomApplication.getInstance().getApplicationContext().sendBroadcast(intent);

        }
    }
}
