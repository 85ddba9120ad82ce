/*
 * Plays back recordings from a LocalDevice channel. The constructor fixes the start-of-play time,
 * the search range and whether to search for files. start() logs in and optionally searches for
 * recordings, falling back from the sub stream to a main stream when none are found. It then maps
 * the playback stream type to a 0/1 stream value, builds and starts a play component with any
 * convert-stream settings, and attaches listeners. stop() releases the component, clears the open
 * flag and requests a delayed logout, which pairs with the login done in start().
 */
package com.ge.iVMS.business.play.receiver;

import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceView;

import com.ge.iVMS.R;
import com.ge.iVMS.app.CustomApplication;
import com.ge.iVMS.base.error.AppErrorManager;
import com.ge.iVMS.business.channel.LocalChannelBusiness;
import com.ge.iVMS.business.component.play.PlayComponentFactory;
import com.ge.iVMS.business.component.play.param.PlayBackPCParam4500;
import com.ge.iVMS.business.component.play.param.p.LocalPCChannel;
import com.ge.iVMS.business.component.play.param.p.LocalPCDevice;
import com.ge.iVMS.business.localconfig.LocalConfigBusiness;
import com.ge.iVMS.business.localdevice.LocalDeviceBusiness;
import com.ge.iVMS.business.playback.streamconfig.ConvertStreamBusiness;
import com.ge.iVMS.entity.LocalDevice;
import com.ge.iVMS.entity.channel.LocalChannel;
import com.ge.iVMS.ui.component.CustomToast;
import com.ge.iVMS.ui.control.playback.quality.bean.ConvertStreamPara;

import java.util.Calendar;

/**
 * @desc Playback data receiver
 * 
 *
 */
public class PlaybackReceiver4500 extends BasePCReceiver {
    /**
     * Set by openSucc once the component has started, and cleared by closeSucc during stop().
     */
    private boolean isOpenPlaybackSucc = false;
    /**
     * The play position is kept apart from mStartCalendar: the file search covers mStartCalendar
     * to mEndCalendar, but playback begins at this time.
     */
    private Calendar mStartPlayCalendar = Calendar.getInstance();

    public PlaybackReceiver4500(SurfaceView sv, LocalDevice mLocalDevice,
                                LocalChannel mLocalChannel, Calendar mStartCalendar,
                                Calendar mEndCalendar, boolean bIsSearchFile,
                                boolean fromCurrentPlaybackTime, Handler mPlayHandler) {
        super(sv, mLocalDevice, mLocalChannel, mPlayHandler);
        if (fromCurrentPlaybackTime) {
            // A saved current playback time of 0 means there is no position to resume from, so
            // playback starts at the range start. For example, with a range of 08:00–09:00 and a
            // saved time of 08:30, play starts at 08:30; with a saved time of 0, it starts at
            // 08:00.
            mStartPlayCalendar.setTimeInMillis(mLocalChannel
                    .getCurrentPlaybackTime() == 0 ? mStartCalendar.getTimeInMillis() : mLocalChannel
                    .getCurrentPlaybackTime());
        } else {
            mStartPlayCalendar.setTimeInMillis(mStartCalendar.getTimeInMillis());
        }
        // Only the millisecond values are copied into the inherited calendars, so later changes to
        // the caller's Calendar objects do not move this receiver's range.
        this.mStartCalendar.setTimeInMillis(mStartCalendar.getTimeInMillis());
        this.mEndCalendar.setTimeInMillis(mEndCalendar.getTimeInMillis());
        this.mIsSearchFile = bIsSearchFile;
    }

    @Override
    public synchronized boolean start() {
        if (!super.start()) {
            return false;
        }
        if (isAbort()) {
            return false;
        }

        LocalDevice mLocalDevice = getLocalDevice();
        // If login fails, start returns false without setting an error code here.
        boolean bRet = LocalDeviceBusiness.getInstance().login(mLocalDevice);
        if (!bRet) {
            return false;
        }

        // A login count of 1 means this was the device's first login, and only then is a
        // channel-name update requested.
        if (mLocalDevice.getLoginCount() == 1) {
            LocalDeviceBusiness.getInstance()
                    .requestToUpdateChannelNameBG(mLocalDevice);
        }

        // Login has already succeeded at this point, so an abort must hand the device back through
        // logoutDelay before returning.
        if (isAbort()) {
            LocalDeviceBusiness.getInstance().logoutDelay(mLocalDevice);
            return false;
        }

        LocalChannel mLocalChannel = getLocalChannel();
        if (mIsSearchFile) {
            bRet = LocalChannelBusiness.getInstance().searchFile(
                    mLocalDevice.getUserID(), mLocalChannel, mStartCalendar,
                    mEndCalendar);
            if (!bRet) {
                // No sub stream recording: notify and retry with the main stream
                if (mLocalChannel.getTempPlaybackStreamType() == 1
                        || mLocalChannel.getTempPlaybackStreamType() == 3) {
                    // The toast is posted through a Handler on the main looper, so it is shown on
                    // the UI thread whatever thread start() runs on.
                    Handler handler = new Handler(Looper.getMainLooper());
                    handler.post(new Runnable() {
                        @Override
                        public void run() {

                            String str = CustomApplication.getInstance().getApplicationContext().getString(R.string.kSubStream);
                            String strTemp = CustomApplication.getInstance().getApplicationContext().getString(R.string.kErrorPlaybackNoRecording);

                            CustomToast.toastShow(
                                    CustomApplication.getInstance().getApplicationContext(),
                                    str + ", " + strTemp, 0);
                        }
                    });

                    // The retry uses the saved playback type when it is already a main type (0 or
                    // 2), and 0 otherwise. For example, temp 1 with saved 2 retries with 2; temp 3
                    // with saved 3 retries with 0.
                    if (mLocalChannel.getPlaybackStreamType() == 0
                            || mLocalChannel.getPlaybackStreamType() == 2) {
                        mLocalChannel
                                .setTempPlaybackStreamType(mLocalChannel
                                        .getPlaybackStreamType());
                    } else {
                        mLocalChannel.setTempPlaybackStreamType(0);
                    }

                    bRet = LocalChannelBusiness.getInstance().searchFile(
                            mLocalDevice.getUserID(), mLocalChannel,
                            mStartCalendar, mEndCalendar);
                    if (!bRet) {
                        return false;
                    }
                    // Only after a search succeeds does the type that was tried become the
                    // channel's playback stream type.
                    mLocalChannel.setPlaybackStreamType(mLocalChannel
                            .getTempPlaybackStreamType());
                } else {
                    return false;
                }
            } else {
                mLocalChannel.setPlaybackStreamType(mLocalChannel
                        .getTempPlaybackStreamType());
            }
        }
        // Playback stream types 1 and 3 use the sub stream
        int dwStreamType = 0;
        // Types 0 and 2 map to stream 0 and types 1 and 3 map to stream 1; any other value keeps
        // the default 0.
        switch (mLocalChannel.getPlaybackStreamType()) {
            case 0:
                dwStreamType = 0;
                break;
            case 1:
                dwStreamType = 1;
                break;
            case 2:
                dwStreamType = 0;
                break;
            case 3:
                dwStreamType = 1;
                break;
        }

        LocalPCDevice mPCDevice = new LocalPCDevice(mLocalDevice.getUserID(),
                false, null);

        LocalPCChannel mPCChannel = new LocalPCChannel(
                mLocalChannel.getChannelType(), mLocalChannel.getChannelNo(),
                dwStreamType);
        // Playback starts at mStartPlayCalendar, which may be later than the searched start.
        PlayBackPCParam4500 mPCParam = new PlayBackPCParam4500(this.getSurfaceView()
                .getHolder(), mPCDevice, mPCChannel, mStartPlayCalendar,
                mEndCalendar);
        mPCParam.setHardDecodeFirst(LocalConfigBusiness.getInstance()
                .isHardDecodeFirst());
        // Convert-stream settings are passed on only when the channel holds a ConvertStreamPara.
        ConvertStreamPara mConvertStreamPara = mLocalChannel.getParam();
        if (mConvertStreamPara != null) {
            mPCParam.setPlaybackConvertConfig(
                    true, mConvertStreamPara);
        }
        mBasePC = PlayComponentFactory.createPlayComponent(mPCParam);
        // The heat-data listener is attached before start, while the end, OSD-time and exception
        // listeners are attached only after a successful start.
        mBasePC.setOnHeatDataPCListener(mInHeatDataListener);
        if (!mBasePC.start()) {
            AppErrorManager.getInstance().setLastError(mBasePC.getLastError());
            return false;
        }
        // Convert-stream ability is queried only after the component has started.
        openSucc(mLocalDevice, mLocalChannel);

        mBasePC.setOnEndPlayListener(mInPlayEndListener);
        mBasePC.setOnOSDTimeListener(mInOSDTimerPCListener);
        mBasePC.setOnPlayBackExceptionListener(mInPlayBackExceptionListener);
        return true;
    }

    @Override
    public synchronized void stop() {
        // After the component is stopped, the open flag is cleared and a delayed logout is
        // requested on every stop.
        super.stop();
        abort();
        if (mBasePC != null) {
            mBasePC.stop();
            mBasePC = null;
        }
        closeSucc(getLocalChannel());
        LocalDeviceBusiness.getInstance().logoutDelay(getLocalDevice());
    }

    /**
     * PTZ is not available during playback; both PTZ methods return false and set no error code.
     */
    @Override
    public boolean ptzCtrl(boolean start, int PTZCommand, int speed) {
        return false;
    }

    @Override
    public boolean ptzPresetCtrl(int PTZPresetCommand, int PresetID) {
        return false;
    }

    /**
     * These casts require the constructor to have been given a LocalDevice and a LocalChannel.
     */
    private LocalDevice getLocalDevice() {
        return (LocalDevice) mBaseDevice;
    }

    private LocalChannel getLocalChannel() {
        return (LocalChannel) mBaseChannel;
    }

    /**
     * Queries the device's convert-stream ability for this channel, then marks playback as opened.
     */
    private void openSucc(LocalDevice mLocalDevice, LocalChannel mLocalChannel) {
        ConvertStreamBusiness.getInstance().getAbility(mLocalDevice,
                mLocalChannel);
        isOpenPlaybackSucc = true;
    }

    /**
     * Resets the open flag; the channel argument is not read.
     */
    private void closeSucc(LocalChannel mLocalChannel) {
        if (isOpenPlaybackSucc) {
            isOpenPlaybackSucc = false;
        }
    }

}
