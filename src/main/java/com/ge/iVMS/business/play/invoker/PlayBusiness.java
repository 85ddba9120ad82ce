/*
 * Routes play requests from the UI to per-SurfaceView play windows, with one shared instance for
 * live view and one for playback. Each start method builds a device-specific receiver, attaches
 * this instance's internal listeners to it, wraps it in a PCCmd and hands it to the PlayWindow
 * found for that SurfaceView, creating and registering one when absent. Control methods look the
 * window up again and delegate to its first command, returning false, null or 0 when no window
 * exists. Window and receiver events come back through the internal listeners and are forwarded to
 * whichever outer listeners the UI has set. A window is unregistered once its stop completes and
 * it holds no commands.
 */
package com.ge.iVMS.business.play.invoker;

import android.os.Handler;
import android.view.SurfaceView;

import com.ge.iVMS.app.CustomApplication;
import com.ge.iVMS.business.interfaces.IPlayBusiness;
import com.ge.iVMS.business.play.CustomRect;
import com.ge.iVMS.business.play.FishEyeParam;
import com.ge.iVMS.business.play.command.PCCmd;
import com.ge.iVMS.business.play.receiver.BasePCReceiver;
import com.ge.iVMS.business.play.receiver.LiveViewReceiver4500;
import com.ge.iVMS.business.play.receiver.LiveViewReceiverEZVIZ;
import com.ge.iVMS.business.play.receiver.PlaybackReceiver4500;
import com.ge.iVMS.business.play.receiver.PlaybackReceiverEZVIZ;
import com.ge.iVMS.entity.BaseDevice;
import com.ge.iVMS.entity.EZVIZDevice;
import com.ge.iVMS.entity.LocalDevice;
import com.ge.iVMS.entity.LocalFireInfo;
import com.ge.iVMS.entity.LocalHeatInfo;
import com.ge.iVMS.entity.channel.BaseChannel;
import com.ge.iVMS.entity.channel.EZVIZChannel;
import com.ge.iVMS.entity.channel.LocalChannel;
import com.ge.iVMS.ui.control.playback.quality.bean.ConvertStreamPara;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 该调用者同时负责创建接收者和命令，并指挥命令执行。预览和回放各有一个单例
 * 创建者就是调用者
 * 关于异常的说明：
 * 本层没有异常处理
 */
public class PlayBusiness implements IPlayBusiness {

    /**
     * Each getter creates its own instance on first use, so live view and playback keep separate
     * window lists and separate outer listeners even though they share this class.
     */
    private static PlayBusiness mLiveviewSingleton;
    private static PlayBusiness mPlaybackSingleton;

    /**
     * 该界面上所有播放窗口的列表
     */
    private final ArrayList<PlayWindow> mPlayWindowList = new ArrayList<>();

    /**
     * 对录像异常事件的监听器
     */
    private BasePCReceiver.OnRecordExceptionListener mOnRecordExceptionListenerOut = null;

    /**
     * 对启动播放停止播放状态的监听器
     */
    private OnPlayStatusListener mOnPlayStatusListenerOut = null;

    /**
     * 对OSD播放时间戳的监听器
     */
    private BasePCReceiver.OnOSDTimeListener mOnOSDTimeListenerOut = null;

    /**
     * 对PlayWindow的监听器
     */
    private PlayWindow.OnWindowListener mOnWindowListenerIn = null;

    /**
     * 对PlayEnd的监听器
     */
    private BasePCReceiver.OnPlayEndListener mOnPlayEndListenerIn = null;

    /**
     * 对PlayOSDTimer的监听器
     */
    private BasePCReceiver.OnOSDTimeListener mOnOSDTimerListenerIn = null;

    /**
     * 对播放异常
     */
    private BasePCReceiver.OnPlayExceptionListener mPlayExceptionListenerIn = null;

    /**
     * 由于磁盘或者SD卡满，内部停止录像的监听器
     */
    private BasePCReceiver.OnRecordExceptionListener mOnRecordExceptionListenerIn = null;

    /**
     * 热辐射数据更新的监听器
     */
    private BasePCReceiver.OnHeatDataListener mOnHeatDataListenerIn = null;
    /**
     * Outer listener for fire and heat lists; while it is null, heat updates from receivers are
     * dropped by the internal listener.
     */
    private OnHeatDataUpdateListener mOnHeatDataListenerOut= null;

    /**
     * UI handle
     */
    private Handler mMainHandler = null;

    /**
     * Builds every internal listener once, and all receivers and windows created by this instance
     * share these objects. Each listener reads its outer field at event time and does nothing when
     * that field is null, so the UI may set or replace outer listeners after playback has started.
     */
    private PlayBusiness() {
        // The same handler is passed to every receiver and window, which post their background
        // callbacks through it.
        mMainHandler = CustomApplication.getInstance().getHandler();

        mOnWindowListenerIn = new PlayWindow.OnWindowListener() {
            @Override
            public void onStartFinishUI(boolean isPlaySucc, int errorCode, BasePCReceiver receiver) {
                if (mOnPlayStatusListenerOut != null) {
                    mOnPlayStatusListenerOut.onStartFinishUI(isPlaySucc, errorCode, receiver);
                }
            }

            @Override
            public void onStopFinishUI(BasePCReceiver receiver) {
                // 窗口上已没有动作时，从列表中移除这个窗口
                PlayWindow window = searchWindow(receiver.getSurfaceView());
                // The window is dropped only when its command list is empty, meaning the stop
                // finished with no start queued behind it; a later start on the same SurfaceView
                // then registers a fresh window in startPlay.
                if (window != null && 0 == window.getActionListSize()) {
                    synchronized(mPlayWindowList) {
                        mPlayWindowList.remove(window);
                    }
                }

                if (mOnPlayStatusListenerOut != null) {
                    mOnPlayStatusListenerOut.onStopFinishUI(receiver);
                }
            }

            @Override
            public void onReStartUI(BasePCReceiver receiver) {
                if (mOnPlayStatusListenerOut != null) {
                    mOnPlayStatusListenerOut.onReStartUI(receiver);
                }
            }
        };

        // Playback end is reported to the status listener as onPlayFinishedUI; only playback
        // receivers are given this listener.
        mOnPlayEndListenerIn = new BasePCReceiver.OnPlayEndListener() {
            @Override
            public void onPlayEndUI(BasePCReceiver receiver) {
                if (mOnPlayStatusListenerOut != null) {
                    mOnPlayStatusListenerOut.onPlayFinishedUI(receiver);
                }
            }
        };

        mOnOSDTimerListenerIn = new BasePCReceiver.OnOSDTimeListener() {
            @Override
            public void onOSDTimerUI(BasePCReceiver receiver) {
                if (mOnOSDTimeListenerOut != null) {
                    mOnOSDTimeListenerOut.onOSDTimerUI(receiver);
                }
            }
        };

        // Heat data is attached only to 4500 receivers, for both live view and playback; EZVIZ
        // receivers never report it through this instance.
        mOnHeatDataListenerIn = new BasePCReceiver.OnHeatDataListener() {
            @Override
            public void onHeatDataUpdatedUI(BasePCReceiver receiver, List<LocalFireInfo> fireInfos, List<LocalHeatInfo> heatInfos) {
                if (mOnHeatDataListenerOut != null) {
                    mOnHeatDataListenerOut.onHeatDataUpdateUI(receiver, fireInfos, heatInfos);
                }
            }
        };

        // Play exceptions also go to the status listener; only playback receivers are given this
        // listener.
        mPlayExceptionListenerIn = new BasePCReceiver.OnPlayExceptionListener() {

            @Override
            public void onPlayExceptionUI(BasePCReceiver receiver) {
                if (mOnPlayStatusListenerOut != null) {
                    mOnPlayStatusListenerOut.onPlayExceptionUI(receiver);
                }
            }
        };

        // Reports recording stopped for lack of space; it is attached to all four receiver types.
        mOnRecordExceptionListenerIn = new BasePCReceiver.OnRecordExceptionListener() {
            @Override
            public void onNoSpaceUI(BasePCReceiver receiver) {
                if (mOnRecordExceptionListenerOut != null) {
                    mOnRecordExceptionListenerOut.onNoSpaceUI(receiver);
                }
            }
        };
    }

    /**
     * The class-level lock makes the null check and the creation atomic, so concurrent first calls
     * still share one live view instance.
     */
    public synchronized static IPlayBusiness getLiveViewInstance() {
        if (null == mLiveviewSingleton) {
            mLiveviewSingleton = new PlayBusiness();
        }
        return mLiveviewSingleton;
    }

    /**
     * This instance is separate from the live view instance; each getter returns its own object.
     */
    public synchronized static IPlayBusiness getPlaybackInstance() {
        if (null == mPlaybackSingleton) {
            mPlaybackSingleton = new PlayBusiness();
        }
        return mPlaybackSingleton;
    }

    /**
     * Only the record-exception and heat listeners are attached, so 4500 live view never raises
     * play-end, OSD-time or play-exception events through this instance.
     */
    @Override
    public void startLiveView4500(SurfaceView surfaceView, LocalDevice localDevice, LocalChannel localChannel) {
        LiveViewReceiver4500 receiver = new LiveViewReceiver4500(surfaceView, localDevice, localChannel, mMainHandler);
        receiver.setOnRecordExceptionListener(mOnRecordExceptionListenerIn);
        receiver.setHeatDataListener(mOnHeatDataListenerIn);

        PCCmd action = new PCCmd(receiver);
        startPlay(action);
    }

    /**
     * EZVIZ live view gets only the record-exception listener.
     */
    @Override
    public void startLiveViewEZVIZ(SurfaceView surfaceView, EZVIZDevice ezvizDevice, EZVIZChannel ezvizChannel) {
        LiveViewReceiverEZVIZ receiver = new LiveViewReceiverEZVIZ(surfaceView, ezvizDevice, ezvizChannel, mMainHandler);
        receiver.setOnRecordExceptionListener(mOnRecordExceptionListenerIn);

        PCCmd action = new PCCmd(receiver);
        startPlay(action);
    }

    /**
     * All five internal listeners are attached before the receiver is wrapped and started, so
     * events from the first start onward are routed.
     */
    @Override
    public void startPlayback4500(SurfaceView surfaceView, LocalDevice localDevice, LocalChannel localChannel, Calendar startTime, Calendar endTime, boolean isCloud, boolean isAudioOpen) {
        PlaybackReceiver4500 receiver = new PlaybackReceiver4500(surfaceView, localDevice, localChannel, startTime, endTime, isCloud, isAudioOpen, mMainHandler);
        receiver.setOnPlayEndListener(mOnPlayEndListenerIn);
        receiver.setOSDTimerListener(mOnOSDTimerListenerIn);
        receiver.setPlayExceptionListener(mPlayExceptionListenerIn);
        receiver.setOnRecordExceptionListener(mOnRecordExceptionListenerIn);
        receiver.setHeatDataListener(mOnHeatDataListenerIn);

        PCCmd action = new PCCmd(receiver);
        startPlay(action);
    }

    /**
     * Same wiring as 4500 playback, except that heat data is not attached.
     */
    @Override
    public void startPlaybackEZVIZ(SurfaceView surfaceView, EZVIZDevice ezvizDevice, EZVIZChannel ezvizChannel, Calendar startTime, Calendar endTime, boolean isAudioOpen) {
        PlaybackReceiverEZVIZ receiver = new PlaybackReceiverEZVIZ(surfaceView, ezvizDevice, ezvizChannel, startTime, endTime, isAudioOpen, mMainHandler);
        receiver.setOnPlayEndListener(mOnPlayEndListenerIn);
        receiver.setOSDTimerListener(mOnOSDTimerListenerIn);
        receiver.setPlayExceptionListener(mPlayExceptionListenerIn);
        receiver.setOnRecordExceptionListener(mOnRecordExceptionListenerIn);

        PCCmd action = new PCCmd(receiver);
        startPlay(action);
    }

    @Override
    public void stop(BaseDevice baseDevice, boolean isLiveview) {
    }

    /**
     * Returns the command being stopped, or null when no window is registered for this
     * SurfaceView; stop completion arrives later through onStopFinishUI.
     */
    @Override
    public PCCmd stop(SurfaceView surfaceView, boolean isLiveview) {
        return stopPlay(surfaceView);
    }

    @Override
    public boolean capture(SurfaceView surfaceView) {
        // Each control call acts on the window's first command. While a previous play is still
        // stopping, that is the old command and not the newly queued one, so a capture made before
        // the restart completes goes to the old command.
        PCCmd action = getWorkingAction(surfaceView);
        if (action != null) {
            return action.capture();
        }
        else {
            return false;
        }
    }

    @Override
    public boolean startRecord(SurfaceView surfaceView) {
        PCCmd action = getWorkingAction(surfaceView);
        if (action != null) {
            return action.startRecord();
        }
        else {
            return false;
        }
    }

    @Override
    public boolean stopRecord(SurfaceView surfaceView) {
        PCCmd action = getWorkingAction(surfaceView);
        if (action != null) {
            return action.stopRecord();
        }
        else {
            return false;
        }
    }

    @Override
    public boolean openAudio(SurfaceView surfaceView) {
        PCCmd action = getWorkingAction(surfaceView);
        if (action != null) {
            return action.openAudio();
        }
        else {
            return false;
        }
    }

    @Override
    public boolean closeAudio(SurfaceView surfaceView) {
        PCCmd action = getWorkingAction(surfaceView);
        if (action != null) {
            return action.closeAudio();
        }
        else {
            return false;
        }
    }

    @Override
    public boolean getIsOpenAudio(SurfaceView surfaceView) {
        PCCmd action = getWorkingAction(surfaceView);
        if (action != null) {
            return action.getIsOpenAudio();
        }
        else {
            return false;
        }
    }

    @Override
    public boolean pause(SurfaceView surfaceView) {
        PCCmd action = getWorkingAction(surfaceView);
        if (action != null) {
            return action.pause();
        }
        else {
            return false;
        }
    }

    @Override
    public boolean resume(SurfaceView surfaceView) {
        PCCmd action = getWorkingAction(surfaceView);
        if (action != null) {
            return action.resume();
        }
        else {
            return false;
        }
    }

    @Override
    public boolean fastForward(SurfaceView surfaceView) {
        PCCmd action = getWorkingAction(surfaceView);
        if (action != null) {
            return action.fastForward();
        }
        else {
            return false;
        }
    }

    @Override
    public boolean slowForward(SurfaceView surfaceView) {
        PCCmd action = getWorkingAction(surfaceView);
        if (action != null) {
            return action.slowForward();
        }
        else {
            return false;
        }
    }

    /**
     * The speed count is passed through unchanged; no range is checked here.
     */
    @Override
    public boolean fastForward(SurfaceView surfaceView, int times) {
        PCCmd action = getWorkingAction(surfaceView);
        if (action != null) {
            return action.fastForward(times);
        }
        else {
            return false;
        }
    }

    @Override
    public boolean slowForward(SurfaceView surfaceView, int times) {
        PCCmd action = getWorkingAction(surfaceView);
        if (action != null) {
            return action.slowForward(times);
        }
        else {
            return false;
        }
    }

    @Override
    public boolean setDisplayRegion(SurfaceView surfaceView, boolean isFullScreen, CustomRect rect, CustomRect zoomRect) {
        PCCmd action = getWorkingAction(surfaceView);
        if (action != null) {
            return action.setDisplayRegion(isFullScreen, rect, zoomRect);
        }
        else {
            return false;
        }
    }

    @Override
    public boolean ptzCtrl(SurfaceView surfaceView, boolean isLoginCtrlType, int ptzComamnd, int speed) {
        PCCmd action = getWorkingAction(surfaceView);
        if (action != null) {
            return action.ptzCtrl(isLoginCtrlType, ptzComamnd, speed);
        }
        else {
            return false;
        }
    }

    @Override
    public boolean ptzPresetCtrl(SurfaceView surfaceView, int ptzCommand, int presetID) {
        PCCmd action = getWorkingAction(surfaceView);
        if (action != null) {
            return action.ptzPresetCtrl(ptzCommand, presetID);
        }
        else {
            return false;
        }
    }

    /**
     * Device and channel come from the receiver of the first command, which is the command being
     * stopped while a restart is pending.
     */
    @Override
    public BaseDevice getDevice(SurfaceView surfaceView) {
        PCCmd action = getWorkingAction(surfaceView);
        if (action != null) {
            return action.getReceiver().getDevice();
        }
        else {
            return null;
        }
    }

    @Override
    public BaseChannel getChannel(SurfaceView surfaceView) {
        PCCmd action = getWorkingAction(surfaceView);
        if (action != null) {
            return action.getReceiver().getChannel();
        }
        else {
            return null;
        }
    }

    /**
     * Each setter keeps one listener per kind and replaces any earlier one; setting null stops
     * forwarding of that kind.
     */
    @Override
    public void setOnRecordExceptionListener(BasePCReceiver.OnRecordExceptionListener l) {
        mOnRecordExceptionListenerOut = l;
    }

    @Override
    public void setOnPlayStatusListener(OnPlayStatusListener l) {
        mOnPlayStatusListenerOut = l;
    }

    @Override
    public void setOnOSDTimeListener(BasePCReceiver.OnOSDTimeListener l) {
        mOnOSDTimeListenerOut = l;
    }

    @Override
    public void setOnHeatDataUpdateListener(OnHeatDataUpdateListener l) {
        mOnHeatDataListenerOut = l;
    }

    /**
     * Lookup, creation and start all run under the list lock, so two starts on one SurfaceView
     * cannot register two windows; searchWindow takes the same lock again, which Java monitors
     * allow because they are reentrant. Example: the first start on view V creates window W and
     * starts at once, and a second start on V reuses W, which queues the new command behind a stop
     * of the first.
     */
    private PlayWindow startPlay(PCCmd action) {
        synchronized (mPlayWindowList) {
            // 同一个SurfaceView只对应一个窗口，没有才创建
            PlayWindow window = searchWindow(action.getReceiver().getSurfaceView());
            if (window == null) {
                window = new PlayWindow(action.getReceiver().getSurfaceView(), mMainHandler);
                window.setOnWindowListener(mOnWindowListenerIn);
                // The window is registered before its first start, so later lookups by SurfaceView
                // find it.
                mPlayWindowList.add(window);
            }
            window.startPlay(action);
            return window;
        }
    }

    /**
     * Stops only what the window holds; the window stays registered until its stop callback finds
     * an empty list.
     */
    private PCCmd stopPlay(SurfaceView surfaceView) {
        synchronized (mPlayWindowList) {
            // 用surfaceView找当前播放的窗口，停止其上的播放
            PlayWindow window = searchWindow(surfaceView);
            if (window != null) {
                return window.stopPlay();
            }
            else {
                return null;
            }
        }
    }

    /**
     * No lock is held across the two calls, but searchWindow and getFirstAction each lock their
     * own list.
     */
    private PCCmd getWorkingAction(SurfaceView surfaceView) {
        PlayWindow window = searchWindow(surfaceView);
        if (window != null) {
            return window.getFirstAction();
        }
        else {
            return null;
        }
    }

    /**
     * Matches by reference equality, so only the same SurfaceView object used at start finds its
     * window. The scan is linear over the registered windows and returns null when none matches.
     */
    private PlayWindow searchWindow(SurfaceView surfaceView) {
        synchronized (mPlayWindowList) {
            for (PlayWindow window : mPlayWindowList) {
                if (window.getSurfaceView() == surfaceView) {
                    return window;
                }
            }
            return null;
        }
    }

    /**
     * Stream conversion settings go to the current command; returns false when the view has no
     * window.
     */
    @Override
    public boolean setPlaybackConvertConfig(SurfaceView surfaceView, ConvertStreamPara param) {
        PCCmd action = getWorkingAction(surfaceView);
        if (action != null) {
            return action.setPlaybackConvertConfig(param);
        }
        else {
            return false;
        }
    }

    @Override
    public boolean fisheyePTZCtrl(SurfaceView surfaceView, FishEyeParam param) {
        PCCmd action = getWorkingAction(surfaceView);
        if (action != null) {
            return action.fisheyePTZCtrl(param);
        }
        else {
            return false;
        }
    }

    @Override
    public boolean fisheyeAdjustCtrl(SurfaceView surfaceView, int pos) {
        PCCmd action = getWorkingAction(surfaceView);
        if (action != null) {
            return action.fisheyeAdjust(pos);
        }
        else {
            return false;
        }
    }

    @Override
    public boolean isHardDecodeFirst(SurfaceView surfaceView) {
        PCCmd action = getWorkingAction(surfaceView);
        if (action != null) {
            return action.isHardDecodeFirst();
        }
        else {
            return false;
        }
    }

    /**
     * Returns nothing; when no command is found the call is skipped.
     */
    @Override
    public void RenderPrivateExceptZoom(SurfaceView surfaceView, int streamType) {
        PCCmd action = getWorkingAction(surfaceView);
        if (action != null) {
            action.RenderPrivateExceptZoom(streamType);
        }
    }

    /**
     * 0 is also the value returned for a view with no command.
     */
    @Override
    public int getCurrentFrameRate(SurfaceView surfaceView) {
        PCCmd action = getWorkingAction(surfaceView);
        if (action != null) {
            return action.getCurrentFrameRate();
        }
        else {
            return 0;
        }
    }
}
