/*
 * Runs one start-then-stop lifecycle of a play session around a BasePCReceiver and forwards
 * playback, recording, audio, PTZ and fisheye calls straight to it. startTask starts the receiver
 * on a background thread and reports the result through OnCommandStatusListener. stopTask aborts
 * the receiver, waits on another thread for the start thread to finish, then stops it and reports
 * again. The start thread's result step and stopTask's abort step both run under
 * mCommandStatusLock, so a stop that comes first suppresses the start callback. After a successful
 * start, a listener reading the receiver's traffic is registered with PlayTrafficManager.
 */
package com.ge.iVMS.business.play.command;

import com.ge.iVMS.base.CustomLog;
import com.ge.iVMS.base.error.AppErrorManager;
import com.ge.iVMS.business.play.CustomRect;
import com.ge.iVMS.business.play.FishEyeParam;
import com.ge.iVMS.business.play.receiver.BasePCReceiver;
import com.ge.iVMS.business.play.traffic.PlayTrafficManager;
import com.ge.iVMS.ui.control.playback.quality.bean.ConvertStreamPara;

public class PCCmd {

    private CommandStatus mCommandStatus = CommandStatus.IDLE;
    private Object mCommandStatusLock = new Object();
    /**
     * Set by the first startTask and never cleared, so each instance starts at most once; stopTask
     * does nothing until it is set.
     */
    protected boolean mStartAction = false;
    protected boolean mStopAction = false;
    /**
     * Written last by the start thread whether or not start succeeded, and volatile so that the
     * stop thread's polling sees the write.
     */
    private volatile boolean mStartFinished = false;
    protected OnCommandStatusListener mOnCommandListener = null;
    /**
     * The stop thread polls up to 600 times, 50 ms apart, so it waits at most about 30 seconds.
     */
    public static int WAIT_COUNT = 600;
    public static int WAIT_SPACE = 50;

    private BasePCReceiver mReceiver = null;
    private OnTrafficListener mTrafficListener = null;

    public enum CommandStatus {
        IDLE,
        STARTING,
        STARTFAIL,
        PLAYING,
        STOPING
    }

    public interface OnCommandStatusListener {
        public void onStartCommandFinishBG(boolean _isStartSuccess, int _errorCode, BasePCReceiver _receiver);

        public void onStopCommandFinishBG(BasePCReceiver _receiver);
    }

    public interface OnTrafficListener {
        public long onTraffice();
    }

    public PCCmd(BasePCReceiver _receiver) {
        mReceiver = _receiver;
        // Held in a field so that the listener object stopTask unregisters is the same one
        // startTask registered.
        mTrafficListener = new OnTrafficListener() {
            @Override
            public long onTraffice() {
                return mReceiver.getTraffic();
            }
        };
    }

    public synchronized void startTask() {
        if (mStartAction) {
            // 正在启动视频播放
            return;
        }

        mStartAction = true;

        setCommandStatus(CommandStatus.STARTING);

        new Thread(() -> {
            boolean _isStartSuccess = false;
            // A stop that arrives before this thread runs skips the receiver start entirely.
            if (!mStopAction) {
                _isStartSuccess = mReceiver.start();
                if (_isStartSuccess) {
                    PlayTrafficManager.getInstance().registerListener(mTrafficListener);
                }
            }

            // Runs under the same lock that stopTask uses to set mStopAction, so a stop either
            // comes after this status change and callback or suppresses them.
            synchronized (getCommandStatusLock()) {
                if (!mStopAction) {
                    if (_isStartSuccess) {
                        setCommandStatus(CommandStatus.PLAYING);
                    } else {
                        setCommandStatus(CommandStatus.IDLE);
                        CustomLog.w(new Throwable("开启播放失败" + AppErrorManager.getInstance().getLastError()));
                    }

                    if (mOnCommandListener != null) {
                        // The listener receives AppErrorManager's last error even on success, so
                        // the code is only meaningful alongside the success flag.
                        int _errorCode = AppErrorManager.getInstance().getLastError();
                        mOnCommandListener.onStartCommandFinishBG(_isStartSuccess, _errorCode, getReceiver());
                    }
                }
            }
            mStartFinished = true;
        }).start();
    }

    //stop my self
    public synchronized void stopTask() {
        if (!mStartAction) {
            return;
        }

        if (mStopAction) {
            return;//meaning double stop, do nothing
        }

        // Setting mStopAction under the status lock orders it against the start thread's result
        // step, and the receiver is aborted before the status becomes STOPING.
        synchronized (getCommandStatusLock()) {
            mStopAction = true;
            mReceiver.abort();//stop receiver
            setCommandStatus(CommandStatus.STOPING);
        }

        //thread to stop real play
        new Thread() {
            @Override
            public void run() {
                // 等待启动动作产生后再停止播放
                for (int i = 0; i < WAIT_COUNT; i++) {
                    if (mStartFinished) {
                        break;
                    }

                    try {
                        Thread.sleep(WAIT_SPACE);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }

                    // On the last round, after its sleep, the loop gives up: the receiver is then
                    // not stopped, the traffic listener stays registered and no stop callback is
                    // sent.
                    if (WAIT_COUNT - 1 == i) {
                        // 不应该发生
                        CustomLog.w(new Throwable("不应该发生，开启预览阻塞!"));
                        return;
                    }
                }

                // 停止播放
                mReceiver.stop();
                PlayTrafficManager.getInstance().unregisterListener(mTrafficListener);

            if (mOnCommandListener != null) {
                mOnCommandListener.onStopCommandFinishBG(getReceiver());
            }
            }
        }.start();
    }

    /* ------------------------------control command---------------------------------------*/

    public boolean pause()
    {
        // Each control call below returns the receiver's result directly and checks no command
        // status first.
        return mReceiver.pause();
    }

    public boolean resume() {
        return mReceiver.resume();
    }

    public boolean fastForward() {
        return mReceiver.fastForward();
    }

    public boolean slowForward()
    {
        return mReceiver.slowForward();
    }

    public boolean fastForward(int ffSpeed) {
        return mReceiver.fastForward(ffSpeed);
    }

    public boolean slowForward(int slowspeed)
    {
        return mReceiver.slowForward(slowspeed);
    }

    public boolean capture()
    {
        return mReceiver.capture();
    }

    public  boolean startRecord()
    {
        return mReceiver.startRecord();
    }

    public boolean stopRecord()
    {
        return mReceiver.stopRecord();
    }

    public boolean openAudio()
    {
        return mReceiver.openAudio();
    }
    public boolean closeAudio() {return mReceiver.closeAudio();}

    public boolean getIsOpenAudio() {return  mReceiver.getIsOpenAudio();}

    public boolean setDisplayRegion(boolean isPrivate, CustomRect privateRect, CustomRect targetRect) {
        return mReceiver.setDisplayRegion(isPrivate, privateRect, targetRect);
    }

    // PTZ控制
    public boolean ptzCtrl(boolean needStop, int arg0, int arg1) {
        return mReceiver.ptzCtrl(needStop, arg0, arg1);
    }

    public boolean ptzPresetCtrl(int preset, int presetID) {
        return mReceiver.ptzPresetCtrl(preset, presetID);
    }




    /* ------------------------------property---------------------------------------*/
    public BasePCReceiver getReceiver() {
        return mReceiver;
    }

    public void setCommandStatus(CommandStatus _CommandStatus) {
        mCommandStatus = _CommandStatus;
    }

    public CommandStatus getCommandStatus() {
        return mCommandStatus;
    }

    public Object getCommandStatusLock() {
        return mCommandStatusLock;
    }

    public void setOnCommandStatusListener(OnCommandStatusListener _onCommandListener) {
        mOnCommandListener = _onCommandListener;
    }

    /**
     * Reads the status under the lock, so the caller cannot see a value set partway through the
     * start thread's result step.
     */
    public boolean isPlaying() {
        synchronized (getCommandStatusLock()) {
            return getCommandStatus() == CommandStatus.PLAYING;
        }
    }

    public boolean setPlaybackConvertConfig(ConvertStreamPara _para) {
        return mReceiver.setPlaybackConvertConfig(_para);
    }

    public boolean fisheyePTZCtrl(FishEyeParam _fishEyeParam)
    {
        return mReceiver.fisheyePTZCtrl(_fishEyeParam);
    }

    public boolean  fisheyeAdjust(int dewarpType)
    {
        // Passes the dewarp type to the receiver's fisheyeAdjusCtrl.
        return mReceiver.fisheyeAdjusCtrl(dewarpType);
    }

    public boolean isHardDecodeFirst() {
        return mReceiver.isHardDecodeFirst();
    }

    public void RenderPrivateExceptZoom( int _newZoomCtrl)
    {
        mReceiver.RenderPrivateExceptZoom(_newZoomCtrl);
    }

    public int getCurrentFrameRate() {
        return mReceiver.getCurrentFrameRate();
    }

}
