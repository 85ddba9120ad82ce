/*
 * Registers a password provider with EZVIZDeviceOperationBusiness that lets a background thread
 * ask the user for a device's stream password and wait for the answer. requestPwd posts the verify
 * dialog to the main looper, then blocks on a semaphore that starts with zero permits. Confirming
 * a valid code or cancelling releases one permit, which wakes the waiting thread; requestPwd then
 * returns the device's password. requestPwd must be called off the main thread, because blocking
 * the main thread would stop the posted dialog from ever showing.
 */
package com.ge.iVMS.app.init.uicomponent;

import android.os.Handler;
import android.os.Looper;

import com.ge.iVMS.app.CActivityManager;
import com.ge.iVMS.business.ezviz.EZVIZDeviceOperationBusiness;
import com.ge.iVMS.business.interfaces.IEZVIZDeviceOperateBusiness;
import com.ge.iVMS.entity.EZVIZDevice;

import java.util.concurrent.Semaphore;

public class UIComponentInitControl {
    private Handler mHandler = null;
    private Semaphore mSemaphore;
    private IEZVIZDeviceOperateBusiness.IRequestDeviceStreamPwdListener mPwdListener;

    public UIComponentInitControl() {
        initEZVIZPwdDialog();
    }

    public void initEZVIZPwdDialog() {
        // Zero permits makes acquire block until one of the dialog callbacks releases a permit.
        mSemaphore = new Semaphore(0);
        mHandler = new Handler(Looper.getMainLooper());
        mPwdListener = new IEZVIZDeviceOperateBusiness.IRequestDeviceStreamPwdListener() {
            /**
             * 用户输入流媒体服务器密码的方法
             */
            @Override
            public synchronized String requestPwd(final EZVIZDevice device) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        EZVIZVerifyDialogBuilder.createEZVIZVerifyDialog(CActivityManager.getInstance().getVerifyActivity(), new EZVIZVerifyDialogBuilder.OnVerifyListener() {
                            @Override
                            public void onValidPassword(EZVIZDevice device) {
                                mSemaphore.release();
                            }

                            @Override
                            public void onCancel(EZVIZDevice device) {
                                // The cancel time is reset on the device before the waiting thread
                                // resumes.
                                device.resetCancelPasswordTime();
                                mSemaphore.release();
                            }
                        }, device).show();
                    }
                });

                try {
                    mSemaphore.acquire();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    // After an interrupt the thread still waits for the permit so the semaphore
                    // ends back at zero, then re-sets the interrupt flag for the caller.
                    mSemaphore.acquireUninterruptibly();
                    Thread.currentThread().interrupt();
                }
                // After a cancel this returns whatever password the device already held.
                return device.getPassword();
            }

        };
        // Calling initEZVIZPwdDialog again builds a new semaphore and listener and registers the
        // new one.
        EZVIZDeviceOperationBusiness.getInstance().setRequestPwdListener(mPwdListener);

    }
}
