/*
 * Live-view receiver. start() logs the device in, builds a live-view play component from the
 * channel's stream type and the hard-decode preference, and starts it. If a sub-stream start fails
 * with certain errors, it retries once on the main stream. stop() stops and drops the component
 * and schedules a delayed logout. PTZ and preset commands are forwarded to the component, while
 * the no-argument playback controls return false. start, stop and the PTZ methods are synchronized
 * on this instance.
 */
package com.ge.iVMS.business.play.receiver;

import android.os.Handler;
import android.view.SurfaceView;

import com.ge.iVMS.base.CustomLog;
import com.ge.iVMS.base.error.AppErrorManager;
import com.ge.iVMS.business.component.play.PlayComponentFactory;
import com.ge.iVMS.business.component.play.param.LiveViewPCParam4500;
import com.ge.iVMS.business.component.play.param.p.LocalPCChannel;
import com.ge.iVMS.business.component.play.param.p.LocalPCDevice;
import com.ge.iVMS.business.liveview.streamconfig.StreamConfigBusiness;
import com.ge.iVMS.business.localconfig.LocalConfigBusiness;
import com.ge.iVMS.business.localdevice.LocalDeviceBusiness;
import com.ge.iVMS.entity.LocalDevice;
import com.ge.iVMS.entity.channel.LocalChannel;

/**
 * 继承BasePCReceiver并实现预览播放、云台控制和预置点控制
 * 
 * 
 */
public class LiveViewReceiver4500 extends BasePCReceiver {
    /**
     * Set by openSucc() after a successful start and cleared by closeSucc() during stop.
     */
    private boolean isOpenLiveViewSucc = false;

    /**
     * 构造函数
     * 
     * @param surfaceView
     *            SurfaceView
     * @param baseDevice
     *            LocalDevice
     * @param baseChannel
     *            LocalChannel
     */
    public LiveViewReceiver4500(final SurfaceView surfaceView,
            final LocalDevice baseDevice, final LocalChannel baseChannel,
            final Handler mainHandler) {
        super(surfaceView, baseDevice, baseChannel, mainHandler);
    }

    @Override
    public synchronized boolean start() {
        // The network check comes first, so nothing is logged in when there is no connectivity.
        if (!super.start()) {
            return false;
        }

        // 错误处理
        if (isAbort()) {
            // An abort before login returns false with the last error set to 0 rather than a
            // failure code.
            AppErrorManager.getInstance().setLastError(0);
            return false;
        }

        CustomLog.i("CustomLog", "CustomLog play getUserID: "
                + getLocalDevice().getUserID());
        if (!LocalDeviceBusiness.getInstance().login(getLocalDevice())) {
            return false;
        }

        // 第一次登录时
        if (getLocalDevice().getLoginCount() == 1) {
            // 登录后，更新通道信息
            LocalDeviceBusiness.getInstance().requestToUpdateChannelNameBG(getLocalDevice());
        }

        // 错误处理
        if (isAbort()) {
            // Aborted after a successful login, so the login is undone with a delayed logout
            // before returning.
            LocalDeviceBusiness.getInstance().logoutDelay(getLocalDevice());
            AppErrorManager.getInstance().setLastError(0);
            return false;
        }

        LocalDevice localDevice = getLocalDevice();
        LocalChannel localChannel = getLocalChannel();

        // Read from local configuration on every start, so a changed preference applies at the
        // next start.
        boolean bIsHardDecode = LocalConfigBusiness.getInstance()
                .isHardDecodeFirst();

        // Uses the user ID set by the login above.
        LocalPCDevice pcDevice = new LocalPCDevice(localDevice.getUserID(),
                false, null);
        LocalPCChannel pcChannel = new LocalPCChannel(
                localChannel.getChannelType(), localChannel.getChannelNo(),
                localChannel.getStreamType());

        LiveViewPCParam4500 param = new LiveViewPCParam4500(getSurfaceView()
                .getHolder(), pcDevice, pcChannel);
        param.setHardDecodeFirst(bIsHardDecode);

        // If the factory returns null, the login is undone before returning false.
        mBasePC = PlayComponentFactory.createPlayComponent(param);
        if (null == mBasePC) {
            LocalDeviceBusiness.getInstance().logoutDelay(getLocalDevice());
            return false;
        }

        // Of the inner listeners, only the heat-data one is attached to the component here.
        mBasePC.setOnHeatDataPCListener(mInHeatDataListener);

        CustomLog.i("CustomLog", "CustomLog play start play getUserID: "
                + pcDevice.getUserID() + ",channelNo: "
                + localChannel.getChannelNo());
        if (mBasePC.start()) {
            CustomLog.i("CustomLog", "CustomLog play start sucess getUserID: "
                    + pcDevice.getUserID() + ",channelNo: "
                    + localChannel.getChannelNo());
            // On success, the channel's stream configuration is created and its ability is
            // requested.
            openSucc(localDevice, localChannel);
            return true;
        }
        // 子码流播放失败时，对以下错误码改用主码流重新播放
        if (localChannel.getStreamType() == 1) {
            // Only these component error values trigger the main-stream retry; any other error
            // falls through to the error handling below.
            int errorValue = mBasePC.getLastError();
            boolean processSubError = (23 == errorValue ||
                                                28 == errorValue ||
                                                29 == errorValue ||
                                                404 == errorValue ||
                                                410 == errorValue ||
                                                416 == errorValue ||
                                                91 == errorValue);
            if (processSubError) {
                // The channel is marked as lacking a sub-stream, and stream type 0 is stored both
                // on the channel and on pcChannel. A new component is then built and started once.
                // Because the channel keeps type 0, later starts go straight to that stream.
                StreamConfigBusiness.getInstance().setNotSupportSubStream(localChannel);
                StreamConfigBusiness.getInstance().getAbility(localDevice, localChannel);
                localChannel.setStreamType(0);
                pcChannel.setStreamType(0);
                LiveViewPCParam4500 tmpParam = new LiveViewPCParam4500(getSurfaceView().getHolder(), pcDevice, pcChannel);
                tmpParam.setHardDecodeFirst(bIsHardDecode);
                mBasePC = PlayComponentFactory.createPlayComponent(tmpParam);
                mBasePC.setOnHeatDataPCListener(mInHeatDataListener);
                boolean bRestartPlay = mBasePC.start();
                if (bRestartPlay) {
                    openSucc(localDevice, localChannel);
                    return true;
                }
            }
        }

        // An offline channel reports 102003 instead of the component's error.
        if (localChannel.isOnLine()) {
            AppErrorManager.getInstance().setLastError(
                    mBasePC.getLastError());
        } else {
            AppErrorManager.getInstance().setLastError(
                    102003);
        }
        return false;
    }

    @Override
    public synchronized void stop() {
        // Since mIsAbort is never reset, any later start() on this receiver returns false. Logout
        // and closeSucc run only when a component existed.
        super.stop();
        abort();
        if (null != mBasePC) {
            mBasePC.stop();
            // Nulling the component makes later base-class calls fail with 5607.
            mBasePC = null;
            closeSucc(getLocalChannel());
            // 退登录
            LocalDeviceBusiness.getInstance().logoutDelay(getLocalDevice());
        }
    }

    /**
     * 云台控制
     * 
     * @param start
     *            true or false
     * @param Command
     *            值
     * @param speed
     *            值
     */
    @Override
    public synchronized boolean ptzCtrl(boolean start, final int Command, final int speed) {
        if (null == mBasePC) {
            AppErrorManager.getInstance().setLastError(
                    5607);
            return false;
        }

        boolean result = mBasePC.ptzCtrl(start, Command, speed);
        if (!result) {
            // 错误处理
            if (isAbort()) {
                return false;
            }
            AppErrorManager.getInstance().setLastError(
                    mBasePC.getLastError());
            return false;
        }
        return true;
    }

    /**
     * ptz预置点控制
     * 
     * @param dwPTZPresetCmd
     *            int
     * @param dwPresetIndex
     *            int
     * @return boolean
     */
    @Override
    public synchronized boolean ptzPresetCtrl(final int dwPTZPresetCmd,
            final int dwPresetIndex) {

        if (null == mBasePC) {
            AppErrorManager.getInstance().setLastError(
                    5607);
            return false;
        }

        boolean result = mBasePC.ptzPresetCtrl(dwPTZPresetCmd, dwPresetIndex);
        if (!result) {
            // 错误处理
            if (isAbort()) {
                return false;
            }
            AppErrorManager.getInstance().setLastError(
                    mBasePC.getLastError());
            return false;
        }

        return true;
    }

    /**
     * These casts rely on the constructor accepting only LocalDevice and LocalChannel.
     */
    private LocalDevice getLocalDevice() {
        return (LocalDevice) mBaseDevice;
    }

    private LocalChannel getLocalChannel() {
        return ((LocalChannel) mBaseChannel);
    }

    private void openSucc(LocalDevice localDevice, LocalChannel localChannel) {
        isOpenLiveViewSucc = true;
        StreamConfigBusiness.getInstance().createChannelStreamConfig(localDevice, localChannel);
        StreamConfigBusiness.getInstance().getAbility(localDevice, localChannel);
    }

    private void closeSucc(LocalChannel localChannel) {
        if (isOpenLiveViewSucc) {
            isOpenLiveViewSucc = false;
        }
    }


    /**
     * The no-argument playback controls return false without setting an error. The int overloads
     * of fastForward and slowForward are not overridden and still delegate to the component.
     */
    @Override
    public boolean fastForward() {
        return false;
    }


    @Override
    public boolean pause() {
        return false;
    }


    @Override
    public boolean resume() {
        return false;
    }


    @Override
    public boolean slowForward() {
        return false;
    }

}
