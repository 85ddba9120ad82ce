/*
 * Plays back recorded video from a device over one of two network paths, a CAS session or an RTSP
 * engine, and feeds the received stream into the player library. start() picks the path from the
 * device's video type, with CAS falling back to RTSP. It records the chosen path in mVideoType and
 * the handle in mNetHandle, and pause, resume and stop later branch on mVideoType to reach the
 * same client. A shared timer callback watches the OSD time, raising an exception when the time
 * stalls and marking the end when it nears the requested end time. Either network callback or the
 * timer can end playback by telling the player that no more input follows.
 */
package com.ge.iVMS.business.component.play.pc;

import android.text.TextUtils;

import com.ge.iVMS.business.component.play.param.BasePCParam;
import com.ge.iVMS.business.component.play.param.PlayBackPCParamEZVIZ;
import com.ge.iVMS.business.component.play.param.p.EZVIZPCChannel;
import com.ge.iVMS.business.component.play.param.p.EZVIZPCDevice;
import com.ge.iVMS.business.component.play.param.p.EZVIZPCServer;
import com.ge.iVMS.business.component.play.pc.token.TokenBusiness;
import com.ge.iVMS.business.component.play.util.CTimer;
import com.ge.iVMS.business.component.play.util.CalendarUtil;
import com.ge.iVMS.business.component.play.util.PCCustomLog;
import com.dalsabex.CASClient.CASClient;
import com.dalsabex.CASClient.CASClientCallback;
import com.dalsabex.CASClient.ST_SERVER_INFO;
import com.dalsabex.CASClient.ST_STREAM_INFO;
import com.dalsabex.RtspClient.ABS_TIME;
import com.dalsabex.RtspClient.RtspClient;
import com.dalsabex.RtspClient.RtspClientCallback;
import com.hikvision.shipin7sdk.Shipin7NetSDK;

import java.util.Calendar;

import org.MediaPlayer.PlayM4.Player;

/**
 * 萤石云回放实现类
 */
public class PlayBackPCEZVIZ extends BasePlayBackPC {

    /**
     * CAS数据回调
     */
    private CASClientCallback mCASDataCallback = null;

    /**
     * 视频数据回调
     */
    private RtspClientCallback mRTSPDataCallback = null;

    /**
     * 最后的OSD时间
     */
    private long mLastOSDTime = 0;

    /**
     * 回调停止时间
     */
    private static final int EXCEPTION_TIME = 30000;

    /**
     * 重复OSD时间计时
     */
    private int mSameOSDCount = 0;

    /**
     * 是否异常
     */
    private boolean mIsException = false;

    /**
     * Tag
     */
    private static final String TAG = "PlayBackPCEZVIZ";
    /**
     * 媒体流结束标记.
     */
    private boolean mPlaybackFinish = false;

    /**
     * The callbacks are built once per instance here, so start() can register the timer and pass
     * the data callbacks to the clients without creating new ones on each start.
     */
    public PlayBackPCEZVIZ(BasePCParam param) {
        super(param);
        initCP();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean start() {
        // Runs under mStartStopPlayLock, the same lock stop() takes, so a stop cannot close the
        // handle or the player while they are being set up.
        synchronized (mStartStopPlayLock) {
            if (!super.start()) {
                return false;
            }

            boolean startNetOK = true;
            PlayBackPCParamEZVIZ param = getParam();

            // Video type 0 or 1 tries CAS first and falls back to RTSP if the CAS setup fails.
            // Type 2 goes straight to RTSP, and any other value fails the start. Example: type 1
            // with a failing CAS setup ends with mVideoType set to RTSP and the RTSP result
            // deciding the outcome.
            int videoType = param.getPCDevice().getVideoType();
            /**
             * 根据返回的媒体数据类型来选择是进行CAS回放还是RTSP回放
             */
            switch (videoType) {
                case 0:
                case 1:
                    startNetOK = startCAS();
                    if (!startNetOK) {
                        startNetOK = startRTSP();
                    }
                    break;
                case 2:
                    startNetOK = startRTSP();
                    break;
                default:
                    startNetOK = false;
            }

            // Only the status needs resetting here, because each start helper has already stored
            // its own error code.
            if (!startNetOK) {
                mPlayStatus = PlayStatus.STOP;
                return false;
            }

            // When isDisplayRemote() is false, the stream just opened is stopped on whichever path
            // mVideoType names and the player is closed. The result of hardToSoftRemote(param) is
            // then returned, and the timer is never registered on this path.
            if (!isDisplayRemote()) {
                /**
                 * 检测是否支持硬解码,不支持则停止
                 */
                if (BasePC.EZVIZVideoType.CAS == mVideoType) {
                    stopCASNET();
                } else {
                    stopRTSPNET();
                }

                closePlayer();
                return hardToSoftRemote(param);
            }

            // Cleared before the timer is registered, or the first ticks would return early
            // because of a previous playback's end or exception.
            mPlaybackFinish = false;
            mIsException = false;
            mSameOSDCount = 0;
            mLastOSDTime = 0;

            /**
             * Timer
             */
            CTimer.getInstance().registerCallback(mTimerCallback);

            // Status becomes PLAY only after the timer is registered, and the timer skips every
            // tick that arrives before this point.
            mPlayStatus = PlayStatus.PLAY;
            return true;
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void stop() {
        // Status is set to STOP first so that a timer tick arriving during teardown returns early.
        // After that the timer is removed, any recording is stopped and the network path is
        // closed. The player is closed next and the base class is stopped last.
        synchronized (mStartStopPlayLock) {
            /**
             * 状态
             */
            mPlayStatus = PlayStatus.STOP;

            /**
             * Timer
             */
            if (null != mTimerCallback) {
                CTimer.getInstance().unregisterCallback(mTimerCallback);
            }

            /**
             * 录像
             */
            if (mRecordComponent.isRecording()) {
                mRecordComponent.stopRecord();
            }

            if (BasePC.EZVIZVideoType.CAS == mVideoType) {
                stopCASNET();
            } else {
                stopRTSPNET();
            }

            /**
             * 关闭
             */
            closePlayer();

            super.stop();
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean pause() {
        // Pause needs an open player port and PLAY state, otherwise error 5607 is set. The local
        // player is paused first, and if that fails the network stream is left running.
        if (-1 == mPlayPort || PlayStatus.PLAY != mPlayStatus) {
            setLastError(5607);
            return false;
        }

        if (!Player.getInstance().pause(mPlayPort, 1)) {
            int errorCode = Player.getInstance().getLastError(mPlayPort);
            setLastErrorPlaySDK(errorCode);
            return false;
        }

        // Once the network stream has finished there is nothing to pause remotely, so the player
        // pause alone decides the result.
        if (mPlaybackNetFinish) {
            mPlayStatus = PlayStatus.PAUSE;
            return true;
        }
        boolean pauseNetSuccess;
        if (BasePC.EZVIZVideoType.CAS == mVideoType) {
            pauseNetSuccess = CASClient.getInstance().playbackPause(mNetHandle);
            if (!pauseNetSuccess) {
                int errorCode = CASClient.getInstance().getLastError();
                setLastErrorCAS(errorCode);
                return false;
            }
        } else {
            pauseNetSuccess = RtspClient.getInstance().pause(mNetHandle);
            if (!pauseNetSuccess) {
                int errorCode = RtspClient.getInstance().getLastError();
                setLastErrorRTSP(errorCode);
                return false;
            }
        }
        mPlayStatus = PlayStatus.PAUSE;

        return true;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean resume() {
        // Mirrors pause(). It needs PAUSE state and an open port, resumes the player by passing
        // flag 0 instead of 1 before touching the network, and skips the network call once the
        // stream has finished.
        if (-1 == mPlayPort || PlayStatus.PAUSE != mPlayStatus) {
            setLastError(5607);
            return false;
        }

        if (!Player.getInstance().pause(mPlayPort, 0)) {
            int errorCode = Player.getInstance().getLastError(mPlayPort);
            setLastErrorPlaySDK(errorCode);
            return false;
        }
        if (mPlaybackNetFinish) {
            mPlayStatus = PlayStatus.PLAY;
            return true;
        }
        boolean pauseNetSuccess;
        if (BasePC.EZVIZVideoType.CAS == mVideoType) {
            pauseNetSuccess = CASClient.getInstance().playbackResume(mNetHandle);
            if (!pauseNetSuccess) {
                int errorCode = CASClient.getInstance().getLastError();
                setLastErrorCAS(errorCode);
                return false;
            }
            mPlayStatus = PlayStatus.PLAY;
        } else {
            pauseNetSuccess = RtspClient.getInstance().resume(mNetHandle);
            if (!pauseNetSuccess) {
                int errorCode = RtspClient.getInstance().getLastError();
                setLastErrorRTSP(errorCode);
                return false;
            }
            mPlayStatus = PlayStatus.PLAY;
        }

        return true;
    }

    /**
     * Builds the three callbacks shared by both paths. The clients and the timer invoke them, and
     * they share state with start and stop only through mPlaybackFinish, mIsException,
     * mSameOSDCount, mLastOSDTime and mPlayStatus.
     */
    @Override
    protected void initCP() {
        /**
         * CAS数据回调初始化
         */
        mCASDataCallback = new CASClientCallback() {

            @Override
            public void onDataCallBack(final int streamHandle, final int flag, final int dataType, final byte[] data, final int len) {
                PCCustomLog.i(TAG, "PlayBackPCEZVIZ CAS " + "  dataType: " + dataType + " len: " + len);

                // Data type 100 from the CAS client is treated as the end of the recording rather
                // than as stream data, so it never reaches disposeStreamData.
                if (100 == dataType) {
                    netPlaybackEnd();
                } else {
                    disposeStreamData(dataType, data, len);
                }
            }

            @Override
            public void onMessageCallBack(final int streamHandle, final int flag, final int type, final int para1, final int para2, final int para3) {
            }

            @Override
            public void onP2PStatus(final int status, final int tranType) {
            }
        };

        /**
         * 视频数据回调初始化
         */
        mRTSPDataCallback = new RtspClientCallback() {
            @Override
            public void onDataCallBack(final int handle, final int type, final byte[] data, final int len, final int streamID, final int width, final int height) {
                PCCustomLog.i(TAG, "PlayBackPCEZVIZ Rtsp " + "  dataType: " + type + " len: " + len);
                // The RTSP path passes every data packet on. Its end is signalled by message 0x100
                // in onMessageCallBack instead of by a data type.
                disposeStreamData(type, data, len);
            }

            @Override
            public void onMessageCallBack(final int nHandle, final int nMessage, final int nError, final int nStatus, final int userData) {
                /**
                 * 您观看的视频已经结束
                 */
                if (0x100 == nMessage) {
                    netPlaybackEnd();
                }
            }
        };

        mTimerCallback = new CTimer.ITimerCallback() {
            @Override
            public void onTimerCallback() {
                // Checks stop for this playback once an exception has been raised or the end was reached. A
                // tick is also skipped while not playing or when no OSD time is available (-1).
                if (mIsException) {
                    return;
                }

                /**
                 * 播放结束标记
                 */
                if (mPlaybackFinish) {
                    return;
                }

                /**
                 * 播放状态停止
                 */
                if (PlayStatus.PLAY != mPlayStatus) {
                    return;
                }

                long osdTime = getOSDTime();
                if (-1 == osdTime) {
                    return;
                }

                /**
                 * OSD时间长时间不变则判定为异常
                 */
                if (mLastOSDTime == osdTime) {
                    // Each tick with an unchanged OSD time adds one to the count, and any change
                    // resets it to 0. At 100 unchanged ticks in a row doException fires, and
                    // mIsException then makes every later tick return early. The first tick after
                    // start compares against 0, so any real OSD time resets the count.
                    mSameOSDCount++;
                    if (mSameOSDCount >= 100) {
                        doException();
                    }
                } else {
                    mSameOSDCount = 0;
                }

                /**
                 * 检查结束时间，判断回放是否结束
                 */
                long endTime = getParam().getEndCalendar().getTimeInMillis();
                // The previous tick's time is compared, not osdTime, against one second before the
                // end, so the end is declared one tick after the OSD time enters that window.
                // Example: an end of 10:00:00.000 gives a threshold of 09:59:59.000. A tick that
                // stores 09:59:59.200 leads the next tick to call netPlaybackEnd.
                if (mLastOSDTime >= (endTime - 1000)) {
                    netPlaybackEnd();
                }
                mLastOSDTime = osdTime;

                // The listener still receives the time on the tick that ends playback, because
                // mPlaybackFinish is only checked at the top of the next tick.
                if (null != mOSDTimeListener) {
                    mOSDTimeListener.onOSDTimeBG(osdTime);
                }
            }
        };
    }

    @Override
    protected PlayBackPCParamEZVIZ getParam() {
        // Any BasePCParam that is not a PlayBackPCParamEZVIZ makes this cast throw
        // ClassCastException.
        BasePCParam param = super.getParam();
        return (PlayBackPCParamEZVIZ) param;
    }

    /**
     * 网络操作，开启CAS传输流程
     *
     * @return true成功，false失败
     */
    private boolean startCAS() {
        // mVideoType is set before anything can fail, so a failed CAS attempt leaves it as CAS
        // until startRTSP overwrites it.
        mVideoType = BasePC.EZVIZVideoType.CAS;

        PlayBackPCParamEZVIZ param = getParam();
        EZVIZPCDevice device = param.getPCDevice();
        EZVIZPCChannel channel = param.getPCChannel();
        Calendar startTime = param.getStartCalendar();
        Calendar endTime = param.getEndCalendar();

        //
        // 服务器信息
        //
        ST_SERVER_INFO st_server_info = new ST_SERVER_INFO();
        st_server_info.szServerIP = device.getCasIp();
        st_server_info.nServerPort = device.getCasPort();

        ST_STREAM_INFO streamInfo = new ST_STREAM_INFO();
        streamInfo.iChannel = channel.getChannelNo();
        streamInfo.iStreamType = 1;
        String sessionID = Shipin7NetSDK.getSessionId();
        streamInfo.szClientSession = sessionID;
        // 视频类型为1时用设备IP，否则用局域网IP
        if (1 == device.getVideoType()) {
            streamInfo.szDevIP = device.getDeviceIp();
            streamInfo.iDevCmdPort = device.getDevicePort();
            streamInfo.iDevStreamPort = device.getStreamPort();
        } else {
            streamInfo.szDevIP = device.getLocalDeviceIp();
            streamInfo.iDevCmdPort = device.getLocalDevicePort();
            streamInfo.iDevStreamPort = device.getLocalStreamPort();
        }

        streamInfo.szDevSerial = device.getSerialNo();
        streamInfo.szPermanetkey = device.getStreamEncryptPwd();
        streamInfo.szKey = device.getSignalEncryptKey();
        streamInfo.szOperationCode = device.getOperationCode();
        streamInfo.enEncryptType = 1;
        streamInfo.szServerIP = device.getCasIp();
        streamInfo.iServerPort = device.getCasPort();


        // The data callback is bound to the session when it is created. A handle of -1 means
        // creation failed, and nothing needs releasing in that case.
        mNetHandle = CASClient.getInstance().createSession(mCASDataCallback);
        if (-1 == mNetHandle) {
            int errorCode = CASClient.getInstance().getLastError();
            setLastError(errorCode);
            return false;
        }
        // Start and end are converted with CalendarUtil.converTime, the same form the RTSP URL
        // uses. On failure the session is destroyed before false is returned, which lets start()
        // try RTSP next.
        boolean playbackStartSuccess = CASClient.getInstance().playbackStart(mNetHandle, streamInfo, CalendarUtil.converTime(startTime), CalendarUtil.converTime(endTime));
        if (!playbackStartSuccess) {
            int errorCode = CASClient.getInstance().getLastError();
            setLastErrorCAS(errorCode);
            CASClient.getInstance().destroySession(mNetHandle);
            return false;
        }
        return true;
    }

    private boolean startRTSP() {
        mVideoType = BasePC.EZVIZVideoType.RTSP;

        PlayBackPCParamEZVIZ param = getParam();
        EZVIZPCDevice device = param.getPCDevice();
        EZVIZPCChannel channel = param.getPCChannel();
        EZVIZPCServer server = param.getPCEZVIZServer();
        Calendar startTime = param.getStartCalendar();
        Calendar endTime = param.getEndCalendar();

        // Creates the RTSP engine with the shared data callback. Each later failure in this method
        // releases the engine and resets mNetHandle to -1, so stopRTSPNET will not release it a
        // second time.
        mNetHandle = RtspClient.getInstance().createRtspClientEngine(mRTSPDataCallback, 0);
        if (-1 == mNetHandle) {
            int errorCode = RtspClient.getInstance().getLastError();
            setLastError(errorCode);
            return false;
        }

        String sessionID = Shipin7NetSDK.getSessionId();
        StringBuilder temp = new StringBuilder("");
        temp.append(server.getAuthAddr()).append("/vtdutoken?").append("ssid=").append(sessionID).append("&sn=")
            .append(device.getSerialNo()).append("&cno=").append(channel.getChannelNo()).append("&key=")
            .append(device.getOperationCode()).append("_").append(1).append("_").append(device.getSignalEncryptKey());
        String sToken = TokenBusiness.getInstance().getToken();
        // An empty token aborts with 99991 before any URL is sent, and the engine created above
        // is released.
        if (TextUtils.isEmpty(sToken)) {
            PCCustomLog.w(new Throwable("获取token失败"));
            setLastError(99991);
            RtspClient.getInstance().releaseRtspClientEngineer(mNetHandle);
            mNetHandle = -1;
            return false;
        }
        // An empty stream key is written as the literal text null, so that its colon-separated
        // field in the URL is never empty.
        String streamKey = device.getStreamEncryptPwd();
        if (TextUtils.isEmpty(streamKey)) {
            streamKey = "null";
        }

        /**
         * RTSP URL组装
         */
        StringBuffer sb = new StringBuffer();
        // The path packs the serial, channel, two zero fields, start and end time and the CAS
        // address. After the question mark come the session ID, token, stream key and two fixed
        // numbers, all separated by colons.
        sb.append("rtsp://")
          .append(device.getVtmIp())
          .append(":")
          .append(device.getVtmPort())
          .append("/Cfile://")
          .append(device.getSerialNo())
          .append(":")
          .append(channel.getChannelNo())
          .append(":")
          .append("0")
          .append(":")
          .append("0")
          .append(":")
          .append(CalendarUtil.converTime(startTime))
          .append(":")
          .append(CalendarUtil.converTime(endTime))
          .append(":")
          .append(device.getCasIp())
          .append(":")
          .append(device.getCasPort())
          .append("?")
          .append(Shipin7NetSDK.getSessionId())
          .append(":")
          .append(sToken)
          .append(":")
          .append(streamKey)
          .append(":")
          .append(0)
          .append(":")
          .append(3);

        /**
         * 时间
         */
        ABS_TIME beginTime = CalendarUtil.calendarToABS(startTime);
        ABS_TIME stopTime = CalendarUtil.calendarToABS(endTime);

        /**
         * 用户名 密码
         */
        String userName = device.getUserName();
        // Credentials fall back to fixed defaults when the device supplies none. The stream
        // encryption password also serves as the login password.
        if (TextUtils.isEmpty(userName)) {
            userName = "admin";
        }
        String pwd = device.getStreamEncryptPwd();
        if (TextUtils.isEmpty(pwd)) {
            pwd = "ABCDEF";
        }

        // Begin and stop times go to the engine again as ABS_TIME values, alongside the times
        // already written into the URL.
        boolean playbackByTime = RtspClient.getInstance().playbackByTime(mNetHandle, sb.toString(), userName, pwd, beginTime, stopTime);
        if (!playbackByTime) {
            int errorCode = RtspClient.getInstance().getLastError();
            setLastErrorRTSP(errorCode);
            RtspClient.getInstance().releaseRtspClientEngineer(mNetHandle);
            mNetHandle = -1;
            return false;
        }

        return true;
    }

    /**
     * 停止网络传输流程
     */
    private void stopCASNET() {
        // The -1 guard makes a second call do nothing. Stopping comes before destroying the
        // session, and the handle is cleared afterwards.
        if (-1 != mNetHandle) {
            CASClient.getInstance().playbackStop(mNetHandle);
            CASClient.getInstance().destroySession(mNetHandle);
            mNetHandle = -1;
        }
    }

    /**
     * Same pattern as stopCASNET, applied to the RTSP engine: stop its processing, release it,
     * then clear the handle.
     */
    private void stopRTSPNET() {
        if (-1 != mNetHandle) {
            RtspClient.getInstance().stopRtspProc(mNetHandle);
            RtspClient.getInstance().releaseRtspClientEngineer(mNetHandle);
            mNetHandle = -1;
        }
    }

    /**
     * 触发异常
     */
    private void doException() {
        /**
         * 通知
         */
        if (null != mExceptionListener) {
            // This runs from the timer callback, after the OSD time has stayed unchanged for 100
            // ticks.
            mExceptionListener.onPlayBackExceptionBG();
        }

        // The flag is set after the notification and only start() clears it, so the timer
        // never raises a second exception for the same playback.
        mIsException = true;
    }

    /**
     * 网络回放结束
     */
    private void netPlaybackEnd() {
        // Setting mPlaybackFinish first stops the timer from making further end or stall checks.
        // Passing null with length -1 tells the player that no more input follows. This can be
        // reached both from the data callbacks and from the timer.
        mPlaybackFinish = true;
        /**
         * 通知播放库数据输入结束
         */
        Player.getInstance().inputData(mPlayPort, null, -1);
    }

}
