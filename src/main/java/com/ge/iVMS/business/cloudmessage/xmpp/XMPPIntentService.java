/*
 * Keeps the XMPP push connection alive in a foreground service. Creating the service starts the
 * connection on a background task and enters the foreground. Destroying it disconnects and removes
 * the foreground notification. Callers start it with the intent from getIntent, and the service
 * does not support binding.
 */
package com.ge.iVMS.business.cloudmessage.xmpp;

import android.app.Notification;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import com.ge.iVMS.app.CustomApplication;
import com.ge.iVMS.base.TaskSubmitManager;

public class XMPPIntentService extends Service {
    private static final String TAG = "XMPPIntentService";
    public static final String ACTION = "com.ge.iVMS.business.cloudmessage.xmpp.XMPPIntentService";

    @Override
    public void onCreate() {
        super.onCreate();
        Log.i(TAG, TAG + "  " + "onCreate");
        // The connect call runs on the task manager's thread, so onCreate returns without waiting
        // for the network. startForeground below therefore runs before the connection exists.
        TaskSubmitManager.getInstance().submit(new Runnable() {
            @Override
            public void run() {
                startService();
            }
        });
        Notification notification = new Notification();
        startForeground(0, notification);
    }

    @Override
    public void onStart(Intent intent, int startId) {
        super.onStart(intent, startId);
    }

    @Override
    public void onDestroy() {
        Log.i(TAG, TAG + "  onDestroy");
        // The disconnect runs on the calling thread, not on the task manager, before the service
        // leaves the foreground.
        stopService();
        stopForeground(true);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients cannot bind, and the service is controlled only through
        // start and stop.
        return null;
    }

    public void startService() {
        Log.i(TAG, TAG + "  开启服务");
        XMPPPushServerOperator.getInstance().connectAction();
    }

    public void stopService() {
        Log.i(TAG, TAG + "  关闭服务");
        XMPPPushServerOperator.getInstance().disConnectAction();
    }

    /**
     * The intent carries the ACTION string and this app's package, which lets the service be
     * started without naming its class.
     */
    public static Intent getIntent() {
        Intent mIntent = new Intent();
        mIntent.setAction(ACTION);
        mIntent.setPackage(CustomApplication.getInstance().getPackageName());
        return mIntent;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.i(TAG, TAG + "  onStartCommand");
        // The base implementation decides the restart behaviour, so no custom restart mode is
        // requested here.
        return super.onStartCommand(intent, 0, startId);
    }

}
