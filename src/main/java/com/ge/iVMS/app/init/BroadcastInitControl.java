/*
 * Registers three broadcast receivers on the given context when constructed, for screen on/off,
 * locale change and cloud-message actions, and unregisters all three in unregisterBroadcast.
 * Screen events are passed on to a list of IScreenStatusListener objects that callers add and
 * remove. The list is guarded by its own monitor, so an add or remove from another thread waits
 * until a dispatch finishes.
 */
package com.ge.iVMS.app.init;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.widget.Toast;

import com.ge.iVMS.R;
import com.ge.iVMS.app.receiver.CloudMessageReceiver;
import com.ge.iVMS.app.receiver.LanguageChangedReceiver;
import com.ge.iVMS.base.NetStatusUtil;
import com.ge.iVMS.ui.component.CustomToast;
import com.ge.iVMS.ui.control.liveview.IScreenStatusListener;

import java.util.ArrayList;

public class BroadcastInitControl {

    private Context mContext = null;
    private CloudMessageReceiver mCloudMessageReceiver;
    private BroadcastReceiver mScreenBroadcastReceiver;
    /**
     * Final so it can serve as the single lock shared by dispatch, add and remove.
     */
    private final ArrayList<IScreenStatusListener> mScreenStatusListenerList = new ArrayList<IScreenStatusListener>();
    private LanguageChangedReceiver mLanguageChangedReceiver;

    public BroadcastInitControl(Context context) {
        mContext = context;
        registerScreenReceiver();
        registerLanguageChangedReceiver();
        registerCloudMessageReceiver();
    }

    public void registerScreenReceiver() {
        //屏幕监控监听子系统
        mScreenBroadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // When the screen turns on with no network, a short toast warns the user before
                // listeners run; screen-off events never show it.
                if (!NetStatusUtil.isNetConnectivity() && Intent.ACTION_SCREEN_ON.equals(intent.getAction()))
                {
                    CustomToast.makeText(context, R.string.kErrorNetworkNotReachable, Toast.LENGTH_SHORT).show();
                }
                // Listeners are called in the order they were added, while the lock is held.
                synchronized (mScreenStatusListenerList) {
                    for (final IScreenStatusListener listener : mScreenStatusListenerList) {
                        listener.onStatusReceive(context, intent);
                    }
                }
            }
        };
        //动态注册BroadcastReceiver接收屏幕action的广播事件
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        mContext.registerReceiver(mScreenBroadcastReceiver, filter);
    }

    public void addScreenBroadCastListener(final IScreenStatusListener listener) {
        synchronized (mScreenStatusListenerList) {
            // Null is ignored. A listener added twice is stored twice and gets each event twice,
            // and one remove drops only one copy.
            if (null != listener) {
                mScreenStatusListenerList.add(listener);
            }
        }
    }

    private void registerCloudMessageReceiver()
    {
        mCloudMessageReceiver = new CloudMessageReceiver();
        IntentFilter filter = new IntentFilter();
        // CloudMessageReceiver hears only these two custom actions; senders must use exactly these
        // strings.
        filter.addAction("com.ge.iVMS.app.receiver.CloudMessageReceiver");
        filter.addAction("com.ge.iVMS.cloudmessage.ERROR_INFO");
        mContext.registerReceiver(mCloudMessageReceiver,filter);

    }

    private void registerLanguageChangedReceiver()
    {
        mLanguageChangedReceiver = new LanguageChangedReceiver();
        IntentFilter intentFilter = new IntentFilter(Intent.ACTION_LOCALE_CHANGED);
        mContext.registerReceiver(mLanguageChangedReceiver,intentFilter);
    }

    public void unregisterBroadcast()
    {
        // Each receiver is unregistered only if it was created; the constructor creates all three,
        // so on a constructed instance every check passes.
        if(mScreenBroadcastReceiver != null)
            mContext.unregisterReceiver(mScreenBroadcastReceiver);
        if(mCloudMessageReceiver != null)
            mContext.unregisterReceiver(mCloudMessageReceiver);
        if(mLanguageChangedReceiver != null)
            mContext.unregisterReceiver(mLanguageChangedReceiver);
    }

    public void removeScreenBroadCastListener(final IScreenStatusListener listener) {
        synchronized (mScreenStatusListenerList) {
            if (null != listener) {
                mScreenStatusListenerList.remove(listener);
            }
        }
    }
}
