package com.ge.iVMS.base;

import com.hikvision.netsdk.ExceptionCallBack;
import com.hikvision.netsdk.HCNetSDK;

import java.util.ArrayList;

/**
 * The network SDK takes one exception callback for the whole process. This class installs it on
 * first use and hands every exception (type, login id, handle) to each registered listener, which
 * checks whether the login and handle are its own. For example, type 32784 is a playback
 * exception and 32769 a voice talk exception.
 */
public class NETSDKExceptionManager {

    public interface SDKExceptionCallBackListener {
        void onException(int type, int userId, int handle);
    }

    private static NETSDKExceptionManager mSingleton = null;

    private final ArrayList<SDKExceptionCallBackListener> mListenerList = new ArrayList<SDKExceptionCallBackListener>();

    /**
     * Kept in a field so the callback object lives as long as the SDK may call it.
     */
    private final ExceptionCallBack mExceptionCallBack;

    private NETSDKExceptionManager() {
        mExceptionCallBack = new ExceptionCallBack() {
            @Override
            public void fExceptionCallBack(int type, int userId, int handle) {
                dispatchException(type, userId, handle);
            }
        };

        if (!HCNetSDK.getInstance().NET_DVR_SetExceptionCallBack(mExceptionCallBack)) {
            CustomLog.e("NETSDKExceptionManager", "NET_DVR_SetExceptionCallBack fail: "
                    + HCNetSDK.getInstance().NET_DVR_GetLastError());
        }
    }

    public static synchronized NETSDKExceptionManager getInstance() {
        if (null == mSingleton) {
            mSingleton = new NETSDKExceptionManager();
        }
        return mSingleton;
    }

    public void registerExceptionListener(SDKExceptionCallBackListener listener) {
        if (null == listener) {
            return;
        }

        synchronized (mListenerList) {
            if (!mListenerList.contains(listener)) {
                mListenerList.add(listener);
            }
        }
    }

    public void unregisterExceptionListener(SDKExceptionCallBackListener listener) {
        synchronized (mListenerList) {
            mListenerList.remove(listener);
        }
    }

    /**
     * Listeners are called on the SDK's callback thread, outside the lock, so a listener may
     * unregister itself while it handles the exception.
     */
    private void dispatchException(int type, int userId, int handle) {
        ArrayList<SDKExceptionCallBackListener> listeners;
        synchronized (mListenerList) {
            listeners = new ArrayList<SDKExceptionCallBackListener>(mListenerList);
        }

        for (SDKExceptionCallBackListener listener : listeners) {
            listener.onException(type, userId, handle);
        }
    }
}
