/*
 * Plays back a recorded time range from a device through HCNetSDK. It decodes the stream with the
 * PlayM4 player and can optionally ask the device to transcode first. start() opens playback by
 * time, installs the data callback, applies any conversion settings and issues PLAYSTART. It then
 * either enters PLAY and registers a timer and an exception listener, or hands over to software
 * decoding. The timer polls the playback position to detect the end of the network stream and
 * reports the OSD time. pause() and resume() act on the player first and on the network stream
 * only while it is still running. start(), stop() and setPlaybackConvertConfig() share
 * mStartStopPlayLock.
 */
package com.ge.iVMS.business.component.play.pc;

import com.ge.iVMS.base.CustomLog;
import com.ge.iVMS.base.CustomLogWriterToSD;
import com.ge.iVMS.base.NETSDKExceptionManager;
import com.ge.iVMS.business.component.play.param.BasePCParam;
import com.ge.iVMS.business.component.play.param.PlayBackPCParam4500;
import com.ge.iVMS.business.component.play.param.p.LocalPCChannel;
import com.ge.iVMS.business.component.play.param.p.LocalPCDevice;
import com.ge.iVMS.business.component.play.util.CTimer;
import com.ge.iVMS.ui.control.playback.quality.bean.ConvertStreamPara;
import com.hikvision.netsdk.HCNetSDK;
import com.hikvision.netsdk.NET_DVR_COMPRESSION_INFO_V30;
import com.hikvision.netsdk.NET_DVR_STREAM_INFO;
import com.hikvision.netsdk.NET_DVR_TIME;
import com.hikvision.netsdk.NET_DVR_VOD_PARA;
import com.hikvision.netsdk.PlaybackCallBack;

import java.util.Calendar;

import org.MediaPlayer.PlayM4.Player;

public class PlayBackPC4500 extends BasePlayBackPC {
    private PlaybackCallBack mPlayDataCallBack = null;
    private NETSDKExceptionManager.SDKExceptionCallBackListener mNetSDKExceptionListener = null;

    public PlayBackPC4500(BasePCParam pcParam) {
        super(pcParam);
        initCP();
    }

    @Override
    public boolean start() {
        synchronized (mStartStopPlayLock) {
            if (!super.start()) {
                return false;
            }
            NET_DVR_VOD_PARA vod = new NET_DVR_VOD_PARA();
            NET_DVR_STREAM_INFO streamInfo = new NET_DVR_STREAM_INFO();
            PlayBackPCParam4500 pcParam = getParam();
            LocalPCDevice pcDevice = pcParam.getPCDevice();
            LocalPCChannel pcChannel = pcParam.getPCChannel();
            // The begin and end times come from the parameter's calendars through
            // CalendarToNetSDKTime(), so months are converted to 1-based values.
            NET_DVR_TIME startTime = CalendarToNetSDKTime(pcParam.getStartCalendar());
            NET_DVR_TIME stopTime = CalendarToNetSDKTime(pcParam.getEndCalendar());
            streamInfo.dwChannel = pcChannel.getChannelNo();
            vod.struIDInfo = streamInfo;
            vod.struBeginTime = startTime;
            vod.struEndTime = stopTime;
            // Stream type 0 requests the main stream, and any other value is sent as 1.
            vod.byStreamType = (byte) (pcChannel.getStreamType() == 0 ? 0 : 1);
            mNetHandle = HCNetSDK.getInstance().NET_DVR_PlayBackByTime_V40(pcDevice.getUserID(), vod);

            // A failed open records the SDK's last error; mNetHandle is already -1, so stop() will
            // not try to stop playback.
            if (-1 == mNetHandle) {
                mPlayStatus = PlayStatus.STOP;
                setLastError(HCNetSDK.getInstance().NET_DVR_GetLastError());
                return false;
            }
            // The data callback is installed before PLAYSTART, so it is in place before the device
            // is told to start sending.
            if (!HCNetSDK.getInstance().NET_DVR_SetPlayDataCallBack(mNetHandle, mPlayDataCallBack)) {
                mPlayStatus = PlayStatus.STOP;
                setLastError(HCNetSDK.getInstance().NET_DVR_GetLastError());
                return false;
            }
            CustomLog.i("CustomLog", "CustomLog  回放码流类型： " + pcChannel.getStreamType() + "  是否转码回放:" + pcParam.isPlaybackConvert());
            // A conversion flag with no parameters fails the start. Like every later failure, it
            // stops the playback it opened and resets mNetHandle to -1, so stop() does not stop it
            // again.
            if(pcParam.isPlaybackConvert()){
                ConvertStreamPara currConvertStreamPara = pcParam.getCurrConvertStreamPara();
                if(currConvertStreamPara ==  null){
                    mPlayStatus = PlayStatus.STOP;
                    setLastError(HCNetSDK.getInstance().NET_DVR_GetLastError());
                    HCNetSDK.getInstance().NET_DVR_StopPlayBack(mNetHandle);
                    mNetHandle = -1;
                    return false;
                }
                NET_DVR_COMPRESSION_INFO_V30 net_dvr_compression_info_v30 = new NET_DVR_COMPRESSION_INFO_V30();
                // The resolution, frame rate and bitrate are passed as the stored indexes; the
                // resolution index is cut to a byte, so only its low 8 bits reach the device.
                byte byResolution = Integer.valueOf(currConvertStreamPara.getResolutionIndex()).byteValue();
                int frameRateIndex = currConvertStreamPara.getFrameRateIndex();
                int bitrateIndex = currConvertStreamPara.getBitrateIndex();
                net_dvr_compression_info_v30.byResolution = byResolution;
                net_dvr_compression_info_v30.dwVideoFrameRate = frameRateIndex;
                net_dvr_compression_info_v30.dwVideoBitrate = bitrateIndex;
                // The transcoding settings are sent with control command 33 before PLAYSTART, so
                // they apply from the first data received.
                if(!HCNetSDK.getInstance().NET_DVR_PlayBackControl_V50(mNetHandle, 33, net_dvr_compression_info_v30,null)){
                    mPlayStatus = PlayStatus.STOP;
                    setLastError(HCNetSDK.getInstance().NET_DVR_GetLastError());
                    HCNetSDK.getInstance().NET_DVR_StopPlayBack(mNetHandle);
                    mNetHandle = -1;
                    return false;
                }
            }
            if (!HCNetSDK.getInstance().NET_DVR_PlayBackControl_V40(mNetHandle, HCNetSDK.NET_DVR_PLAYSTART, null, 0, null)) {
                mPlayStatus = PlayStatus.STOP;
                setLastError(HCNetSDK.getInstance().NET_DVR_GetLastError());
                HCNetSDK.getInstance().NET_DVR_StopPlayBack(mNetHandle);
                mNetHandle = -1;
                return false;
            }

            int streamType = pcChannel.getStreamType();
            // A key frame is requested on the main stream for type 0 and on the sub stream for
            // type 1; for any other type, no request is made.
            switch (streamType) {
                case 0: {
                    HCNetSDK.getInstance().NET_DVR_MakeKeyFrame(pcDevice.getUserID(), pcChannel.getChannelNo());
                    break;
                }
                case 1: {
                    HCNetSDK.getInstance().NET_DVR_MakeKeyFrameSub(pcDevice.getUserID(), pcChannel.getChannelNo());
                    break;
                }
            }

            // When remote display is not possible, playback is stopped, the handle is reset and
            // the result of switching to software decoding is returned; the timer and the
            // exception listener are never registered on this path.
            if (!isDisplayRemote()) {
                HCNetSDK.getInstance().NET_DVR_StopPlayBack(mNetHandle);
                mNetHandle = -1;
                closePlayer();
                return hardToSoftRemote(pcParam);
            }
            // The end-of-stream flag is cleared for this session before the timer, which may set
            // it through checkPlayEnd(), is registered.
            mPlaybackNetFinish = false;
            CTimer.getInstance().registerCallback(mTimerCallback);
            mPlayStatus = PlayStatus.PLAY;
            //增加异常回调
            NETSDKExceptionManager.getInstance().registerExceptionListener(mNetSDKExceptionListener);
            return true;
        }
    }

    @Override
    public void stop() {
        synchronized (mStartStopPlayLock) {
            // STOP is set before the timer is unregistered, the recording is stopped and playback
            // ends, so code that checks the status sees the stop at once.
            mPlayStatus = PlayStatus.STOP;
            if (mTimerCallback != null) {
                CTimer.getInstance().unregisterCallback(mTimerCallback);
            }

            if (mRecordComponent.isRecording()) {
                mRecordComponent.stopRecord();
            }
            // The exception listener is removed only when a handle is held, matching start(),
            // which registers it only on the path that keeps the handle.
            if (mNetHandle != -1) {
                //取消回调
                NETSDKExceptionManager.getInstance().unregisterExceptionListener(mNetSDKExceptionListener);
                HCNetSDK.getInstance().NET_DVR_StopPlayBack(mNetHandle);
                mNetHandle = -1;
            }
            closePlayer();
            super.stop();
        }
    }

    @Override
    public boolean pause() {
        // Pausing needs an open player port and PLAY status; otherwise it fails with 5607 and
        // nothing changes.
        if ((-1 == mPlayPort) || (PlayStatus.PLAY != mPlayStatus)) {
            setLastError(5607);
            return false;
        }

        boolean bool = Player.getInstance().pause(mPlayPort, 1);
        if (!bool) {
            setLastErrorPlaySDK(Player.getInstance().getLastError(mPlayPort));
            return false;
        }

        // Once the network stream has finished there is nothing to pause on the device, so only
        // the local player is paused.
        if (mPlaybackNetFinish) {
            mPlayStatus = PlayStatus.PAUSE;
            return true;
        }

        // If the device refuses to pause, the player stays paused but mPlayStatus remains PLAY,
        // and the SDK error is recorded.
        bool = HCNetSDK.getInstance().NET_DVR_PlayBackControl_V40(mNetHandle, HCNetSDK.NET_DVR_PLAYPAUSE, null, 0, null);
        if (bool) {
            mPlayStatus = PlayStatus.PAUSE;
        } else {
            setLastError(HCNetSDK.getInstance().NET_DVR_GetLastError());
        }
        return bool;
    }

    @Override
    public boolean resume() {
        // The mirror of pause(): it needs PAUSE status, resumes the player with flag 0, and sends
        // PLAYRESTART only while the network stream is still running.
        if ((-1 == mPlayPort) || (PlayStatus.PAUSE != mPlayStatus)) {
            setLastError(5607);
            return false;
        }

        boolean bool = Player.getInstance().pause(mPlayPort, 0);
        if (!bool) {
            setLastErrorPlaySDK(Player.getInstance().getLastError(mPlayPort));
            return false;
        }

        if (mPlaybackNetFinish) {
            mPlayStatus = PlayStatus.PLAY;
            return true;
        }

        bool = HCNetSDK.getInstance().NET_DVR_PlayBackControl_V40(mNetHandle, HCNetSDK.NET_DVR_PLAYRESTART, null, 0, null);
        if (bool) {
            mPlayStatus = PlayStatus.PLAY;
        } else {
            setLastError(HCNetSDK.getInstance().NET_DVR_GetLastError());
        }
        return bool;
    }

    /**
     * 设置回放转码参数
     * @param convertStreamPara 转码参数
     * @return 始终为true
     */
    public boolean setPlaybackConvertConfig(ConvertStreamPara convertStreamPara) {
        synchronized (mStartStopPlayLock) {
            // A null argument turns conversion off and a non-null one turns it on; start() reads
            // the setting, so it takes effect on the next start, and the lock keeps it from
            // changing during a start.
            getParam().setPlaybackConvertConfig(convertStreamPara == null ? false : true, convertStreamPara);
            return true;
        }
    }

    @Override
    protected PlayBackPCParam4500 getParam() {
        return (PlayBackPCParam4500) super.getParam();
    }

    @Override
    protected void initCP() {
        mPlayDataCallBack = new PlaybackCallBack() {
            @Override
            public void fPlayDataCallBack(int iPlayHandle, int iDataType, byte[] pDataBuffer, int iDataSize) {
                // Each SDK data packet is logged before and after it is handed to
                // disposeStreamData(), so a missing second entry shows a callback that did not
                // return.
                CustomLogWriterToSD.getInstance().write("++++ SDK回调： iPlayHandle: " + iPlayHandle
                        + "     iDataType: " + iDataType + "     iDataSize: " + iDataSize);
                disposeStreamData(iDataType, pDataBuffer, iDataSize);
                CustomLogWriterToSD.getInstance().write("---- SDK回调： iPlayHandle: " + iPlayHandle
                        + "     iDataType: " + iDataType + "     iDataSize: " + iDataSize);
            }
        };
        mTimerCallback = new CTimer.ITimerCallback() {
            @Override
            public void onTimerCallback() {
                // Each timer tick first checks for the end of the stream, then reports the current
                // OSD time when a listener is set.
                checkPlayEnd();
                long osdTime = getOSDTime();
                if (mOSDTimeListener != null) {
                    mOSDTimeListener.onOSDTimeBG(osdTime);
                }
            }
        };
        //“异常”回调
        mNetSDKExceptionListener = new NETSDKExceptionManager.SDKExceptionCallBackListener() {
            // The parameter object is captured once, when initCP() builds the listener, and is
            // used to match the exception's user ID.
            PlayBackPCParam4500 param = getParam();

            @Override
            public void onException(int execeptionType, int userId, int handle) {
                // Exceptions for another user ID or another handle are ignored, as is any
                // exception type other than 32784.
                CustomLog.i("CustomLog","回放失败回调execeptionType=" + execeptionType);
                CustomLogWriterToSD.getInstance().write("APP上层异常捕获：  回放失败回调execeptionType=" + execeptionType);
                //先验证是当前用户的异常消息
                if (param.getPCDevice().getUserID() != userId || mNetHandle != handle) {
                    return;
                }
                // 仅处理回放异常
                if (32784 != execeptionType) {
                    return;
                }

                // The listener is notified before stop() runs; when no listener is set, the
                // exception is logged but playback is not stopped.
                if (mExceptionListener != null) {
                    mExceptionListener.onPlayBackExceptionBG();
                    CustomLog.i("CustomLog","回放失败回调执行了mExceptionListener.onPlayBackExceptionBG()");
                    CustomLogWriterToSD.getInstance().write("APP上层异常捕获： 回放失败回调执行了mExceptionListener.onPlayBackExceptionBG()");
                    stop();
                }
            }
        };
    }

    /**
     * 检测回放线程收包线程是否已结束，回放结束时为100
     */
    private void checkPlayEnd() {
        // Called from the timer callback on every tick. At position 100, the end flag makes
        // pause() and resume() skip device control, and the player is given a null buffer with
        // size -1.
        int playbackPos = HCNetSDK.getInstance().NET_DVR_GetPlayBackPos(mNetHandle);
        if (playbackPos == 100) {
            mPlaybackNetFinish = true;
            Player.getInstance().inputData(mPlayPort, null, -1);
        }
    }

    /**
     * 将日历转化为设备SDK时间对象
     *
     * @param calendar Java日历对象
     * @return 设备SDK中的时间对象
     */
    private NET_DVR_TIME CalendarToNetSDKTime(Calendar calendar) {
        NET_DVR_TIME time = new NET_DVR_TIME();
        time.dwYear = calendar.get(Calendar.YEAR);
        // Calendar.MONTH counts from 0, so 1 is added; for example, March is 2 in Calendar and
        // becomes 3 here, and HOUR_OF_DAY gives the 24-hour value.
        time.dwMonth = calendar.get(Calendar.MONTH) + 1;
        time.dwDay = calendar.get(Calendar.DAY_OF_MONTH);
        time.dwHour = calendar.get(Calendar.HOUR_OF_DAY);
        time.dwMinute = calendar.get(Calendar.MINUTE);
        time.dwSecond = calendar.get(Calendar.SECOND);
        return time;
    }
}
