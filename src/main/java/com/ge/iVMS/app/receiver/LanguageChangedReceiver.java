package com.ge.iVMS.app.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ge.iVMS.app.CActivityManager;

/**
 * When the system language changes, every open screen is closed, so no screen keeps texts of the
 * old language; the next start shows everything in the new one.
 */
public class LanguageChangedReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (null != intent && Intent.ACTION_LOCALE_CHANGED.equals(intent.getAction())) {
            CActivityManager.getInstance().finishAllActivity();
        }
    }
}
