/*
 * Background task that logs in every local device at once, one LoginThread per device, and tells a
 * listener on the UI thread when all logins have ended. doInBackground sets mLoginIndex to the
 * device count, starts the threads and polls mIsFinishLogin every 200 ms. Each thread decrements
 * the counter under mLock, and the last one sets the flag, letting onPostExecute call
 * onLoginFinishedUI. With no devices the flag is set at once and the listener still runs.
 */
package com.ge.iVMS.ui.control.channel;

import android.os.AsyncTask;

import com.ge.iVMS.business.localdevice.LocalDeviceBusiness;
import com.ge.iVMS.entity.LocalDevice;
import com.ge.iVMS.manager.localDevice.LocalDeviceManager;

/**
 * 多个设备并发启动登录，等待所有设备登录状态结束，主线程进行登录状态UI显示.
 */
public class LoginDevicesAsyncTask extends AsyncTask<Object, Object, Object>
{

    /** 设备登录完成状态监听 */
    public interface LoginDevicesFinishListener
    {
        /** 设备登录完成UI监听 */
        public void onLoginFinishedUI();
    }

    /**
     * Volatile because the login threads write it while the task's background thread polls it.
     */
    private volatile boolean mIsFinishLogin = false;

    private LoginDevicesFinishListener mLoginFinishedListener;

    /**
     * Number of logins still running; once threads exist it is only changed inside mLock.
     */
    private int mLoginIndex;

    private Object mLock;

    public LoginDevicesAsyncTask(LoginDevicesFinishListener listener)
    {
        mLoginIndex = 0;
        mLock = new Object();
        mLoginFinishedListener = listener;
    }

    @Override
    protected Object doInBackground(Object... params)
    {
        if (LocalDeviceManager.getInstance().getAllDeviceWithClone().size() <= 0)
        {
            mIsFinishLogin = true;
        }
        else
        {
            // 设备需要登录数量
            mLoginIndex = LocalDeviceManager.getInstance().getAllDeviceWithClone().size();

            // 启动设备登录线程
            for (LocalDevice device : LocalDeviceManager.getInstance().getAllDeviceWithClone())
            {
                new LoginThread(device).start();
            }
        }

        // An interrupt is only printed, and polling continues until the flag is set.
        while (mIsFinishLogin == false)
        {
            // wait all device login finish
            try
            {
                Thread.sleep(200);
            }
            catch (InterruptedException e)
            {
                e.printStackTrace();
            }
        }

        return null;
    }

    @Override
    protected void onPostExecute(Object result)
    {
        if (mLoginFinishedListener != null)
        {
            mLoginFinishedListener.onLoginFinishedUI();
        }
    }

    private class LoginThread extends Thread
    {

        /** 设备等待次数上限 */
        private static final int LOOP_COUNT_MAX = 100;

        /** 等待时间间隔 */
        private static final int SLEEP_INTERVAL = 100;

        private LocalDevice mDevice;

        public LoginThread(LocalDevice device)
        {
            mDevice = device;
        }

        @Override
        public void run()
        {
            // 如果设备已经登录则等待
            if (mDevice.getUserID() >= 0)
            {
                // A device whose user ID is 0 or more is treated as logged in. The thread waits
                // for the ID to go negative, checking every 100 ms for at most 99 sleeps (about
                // 9.9 seconds), then logs in anyway.
                int count = 0;
                while (true)
                {
                    if (++count >= LOOP_COUNT_MAX)
                    {
                        break;
                    }

                    try
                    {
                        Thread.sleep(SLEEP_INTERVAL);
                    }
                    catch (InterruptedException e)
                    {
                        e.printStackTrace();
                    }

                    // 如果设备已经登录则等待
                    if (mDevice.getUserID() < 0)
                    {
                        break;
                    }
                }
            }

            // 登录设备
            if (LocalDeviceBusiness.getInstance().login(mDevice))
            {
                // 设备登录空闲后自动注销
                LocalDeviceBusiness.getInstance().logoutDelay(mDevice);
            }

            // Runs whether or not the login succeeded, so a failed device still counts toward
            // completion.
            synchronized (mLock)
            {
                --mLoginIndex;

                // 最后的登录设备完成后，将完成状态标识设置
                if (mLoginIndex <= 0)
                {
                    mIsFinishLogin = true;
                }
            }
        }

    }

}
