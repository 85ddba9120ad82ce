/*
 * Lazily caches the application's ConnectivityManager and PackageManager behind a synchronized
 * singleton, and tells whether an Intent was relaunched from the recent-tasks list.
 */
package com.ge.iVMS.app;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;

public class SystemManager {
    private static SystemManager mSingleton;
    private ConnectivityManager mConnectivityManager;
    private PackageManager mPackageManager;


    public static synchronized SystemManager getInstance()
    {
        if(mSingleton == null)
            mSingleton = new SystemManager();

        return mSingleton;
    }

    /**
     * Fetched from CustomApplication on the first call and reused after that; synchronized so two
     * threads can't both see null and fetch at once.
     */
    public synchronized ConnectivityManager getConnectivityManager() {
        if (mConnectivityManager == null)
        {
            mConnectivityManager = (ConnectivityManager) CustomApplication.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
        }
        return mConnectivityManager;
    }

    public synchronized PackageManager getPackageManager() {
        if(mPackageManager == null)
        {

            mPackageManager = CustomApplication.getInstance().getPackageManager();
        }

        return mPackageManager;
    }

    /**
     * True only when FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY is set, meaning the activity was started
     * from recents; a null intent gives false.
     */
    public boolean isFromHistory(Intent intent)
    {
        if (intent == null)
        {
            return false;
        }

        if ((intent.getFlags() & Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY) > 0)
        {
            return true;
        }
        return false;
    }
}
