/*
 * Contract for live view and playback, keyed by the SurfaceView each stream draws on. The start
 * methods bind a device and channel to a view, and later calls such as pause, audio, capture,
 * record, speed, PTZ, fisheye, display region and conversion find the stream by that view. The
 * start methods return void, so success or failure arrives through onStartFinishUI with an error
 * code. Callbacks carry the BasePCReceiver of the stream they concern. The two stop overloads free
 * either one view or every stream of a device.
 */
package com.ge.iVMS.business.interfaces;

import android.view.SurfaceView;

import com.ge.iVMS.business.play.CustomRect;
import com.ge.iVMS.business.play.FishEyeParam;
import com.ge.iVMS.business.play.command.PCCmd;
import com.ge.iVMS.business.play.receiver.BasePCReceiver;
import com.ge.iVMS.entity.BaseDevice;
import com.ge.iVMS.entity.EZVIZDevice;
import com.ge.iVMS.entity.LocalDevice;
import com.ge.iVMS.entity.LocalFireInfo;
import com.ge.iVMS.entity.LocalHeatInfo;
import com.ge.iVMS.entity.channel.BaseChannel;
import com.ge.iVMS.entity.channel.EZVIZChannel;
import com.ge.iVMS.entity.channel.LocalChannel;
import com.ge.iVMS.ui.control.playback.quality.bean.ConvertStreamPara;

import java.util.Calendar;
import java.util.List;

public interface IPlayBusiness {
    /**
     * 播放监听器
     */
    interface OnPlayStatusListener {
        /**
         * 启动后调用(主线程回调)
         *
         * @param isSuccess 是否启动成功 ture:成功，false:失败
         * @param errorCode 错误码
         */
        public void onStartFinishUI(boolean isSuccess, int errorCode, BasePCReceiver pcReceiver);

        /**
         * 停止播放完成后调用(主线程回调)
         */
        public void onStopFinishUI(BasePCReceiver pcReceiver);

        /**
         * 回放播放完成监听(主线程回调)
         */
        public void onPlayFinishedUI(BasePCReceiver pcReceiver);

        /**
         * 回放过程中异常监听(主线程回调)
         */
        public void onPlayExceptionUI(BasePCReceiver pcReceiver);

        /**
         * Receives the stream's receiver when that stream restarts.
         */
        public void onReStartUI(BasePCReceiver pcReceiver);
    }

    /**
     * 热度数据更新监听
     */
    interface OnHeatDataUpdateListener {
        /**
         * Delivers the fire list and the warning list together for one stream.
         */
        public void onHeatDataUpdateUI(BasePCReceiver pcReceiver, List<LocalFireInfo> fires, List<LocalHeatInfo> warnings);
    }

    /**
     * 释放接口
     */
    PCCmd stop(SurfaceView surfaceView, boolean releaseDecoder);

    /**
     * 通过设备释放所有连接
     */
    void stop(BaseDevice device, boolean releaseDecoder);

    /**
     * 设置播放监听
     */
    void setOnPlayStatusListener(OnPlayStatusListener l);

    /**
     * 设置热度数据更新监听
     */
    void setOnHeatDataUpdateListener(OnHeatDataUpdateListener l);

    /**
     * One listener set for OSD time reports from the streams.
     */
    void setOnOSDTimeListener(BasePCReceiver.OnOSDTimeListener OSDTimeListener);

    /**
     * Looks up what is bound to a view. These lookups have no start call of their own, so they
     * depend on an earlier start on that view.
     */
    BaseChannel getChannel(SurfaceView surfaceView);

    BaseDevice getDevice(SurfaceView surfaceView);

    /**
     * Playback covers the span from beginTime to endTime. openAudio chooses whether sound starts
     * with it.
     */
    void startPlaybackEZVIZ(SurfaceView surfaceView,
                            EZVIZDevice device,
                            EZVIZChannel channel,
                            Calendar beginTime,
                            Calendar endTime,
                            boolean openAudio);

    /**
     * Adds decodeFirst, which the cloud playback variant does not take.
     */
    void startPlayback4500(SurfaceView surfaceView,
                           LocalDevice device,
                           LocalChannel channel,
                           Calendar beginTime,
                           Calendar endTime,
                           boolean openAudio,
                           boolean decodeFirst);

    void startLiveViewEZVIZ(SurfaceView surfaceView,
                            EZVIZDevice device,
                            EZVIZChannel channel);

    /**
     * Live view takes no time range, unlike the playback starts.
     */
    void startLiveView4500(SurfaceView surfaceView,
                           LocalDevice device,
                           LocalChannel channel);

    boolean pause(SurfaceView surfaceView);

    boolean resume(SurfaceView surfaceView);

    boolean openAudio(SurfaceView surfaceView);

    boolean closeAudio(SurfaceView surfaceView);

    boolean getIsOpenAudio(SurfaceView surfaceView);

    boolean capture(SurfaceView surfaceView);

    boolean startRecord(SurfaceView surfaceView);

    boolean stopRecord(SurfaceView surfaceView);

    /**
     * One overload steps the speed with no argument; the other passes an explicit speed value.
     */
    boolean fastForward(SurfaceView surfaceView);

    boolean fastForward(SurfaceView surfaceView, int speed);

    boolean slowForward(SurfaceView surfaceView);

    boolean slowForward(SurfaceView surfaceView, int speed);

    /**
     * start chooses whether a PTZ command begins or ends; command and speed pass through as ints.
     */
    boolean ptzCtrl(SurfaceView surfaceView, boolean start, int command, int speed);

    boolean ptzPresetCtrl(SurfaceView surfaceView, int presetCtrlType, int presetNo);

    boolean fisheyePTZCtrl(SurfaceView surfaceView, FishEyeParam param);

    boolean fisheyeAdjustCtrl(SurfaceView surfaceView, int command);

    void setOnRecordExceptionListener(BasePCReceiver.OnRecordExceptionListener l);

    /**
     * displayNormal selects between the normal view and the given source and display rects.
     */
    boolean setDisplayRegion(SurfaceView surfaceView, boolean displayNormal,
                             CustomRect srcRect, CustomRect dispRect);

    boolean setPlaybackConvertConfig(SurfaceView surfaceView, ConvertStreamPara mChannelPara);

    boolean isHardDecodeFirst(SurfaceView surfaceView);

    int getCurrentFrameRate(SurfaceView surfaceView);

    /**
     * Passes a camera type int through for rendering.
     */
    void RenderPrivateExceptZoom(SurfaceView surfaceView, int mCameraType);
}
