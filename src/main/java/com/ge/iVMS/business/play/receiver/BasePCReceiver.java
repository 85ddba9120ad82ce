/*
 * Wraps a play component (mBasePC, built by subclasses) behind a receiver tied to one surface,
 * device and channel. Most public operations first check that the component exists and set error
 * 5607 if not. They then delegate to it and, on failure, copy the component's last error into
 * AppErrorManager, so a caller reads one global error after a false return. The constructor builds
 * inner listeners that the component calls from background threads. Each one forwards through the
 * main-thread Handler to an outer listener set by a public setter, passing this receiver. Capture
 * and recording build file names from the device name and channel number, and write thumbnails
 * through CaptureBusiness.
 */
package com.ge.iVMS.business.play.receiver;

import android.os.Handler;
import android.view.SurfaceView;

import com.ge.iVMS.base.LocalFileUtil;
import com.ge.iVMS.base.NetStatusUtil;
import com.ge.iVMS.base.error.AppErrorManager;
import com.ge.iVMS.business.component.play.param.p.PCFishEyeParam;
import com.ge.iVMS.business.component.play.param.p.PCRect;
import com.ge.iVMS.business.component.play.pc.IPlayComponent;
import com.ge.iVMS.business.component.play.pc.IPlayComponent.OnEndPlayPCListener;
import com.ge.iVMS.business.component.play.pc.IPlayComponent.OnHeatDataPCListener;
import com.ge.iVMS.business.component.play.pc.IPlayComponent.OnOSDTimePCListener;
import com.ge.iVMS.business.component.play.pc.IPlayComponent.PlayBackExceptionPCListener;
import com.ge.iVMS.business.component.play.pc.JpegData;
import com.ge.iVMS.business.component.play.pc.PlayBackPC4500;
import com.ge.iVMS.business.component.play.record.IRecordComponent.IRecordStatusListener;
import com.ge.iVMS.business.createpicture.CaptureBusiness;
import com.ge.iVMS.business.play.CustomRect;
import com.ge.iVMS.business.play.FishEyeParam;
import com.ge.iVMS.entity.BaseDevice;
import com.ge.iVMS.entity.LocalFireInfo;
import com.ge.iVMS.entity.LocalHeatInfo;
import com.ge.iVMS.entity.channel.BaseChannel;
import com.ge.iVMS.ui.control.playback.quality.bean.ConvertStreamPara;

import java.util.Calendar;
import java.util.List;

/**
 * 封装播放相关的操作，内部封装PlayComponent
 *
 */
public abstract class BasePCReceiver {

    // 数据成员
    private SurfaceView mSurfaceView = null;
    /**
     * Protected so that subclasses can cast them to their concrete device and channel types.
     */
    protected BaseDevice mBaseDevice = null;
    protected BaseChannel mBaseChannel = null;

    // 组件
    protected IPlayComponent mBasePC = null;

    // 内部监听
    protected IRecordStatusListener mRecordExceptionListener = null;
    /**
     * Set only by abort() and never cleared in this class. Subclasses poll it between the steps of
     * a start so that a stop can cut the start short.
     */
    protected boolean mIsAbort = false;
    /**
     * The inner listeners below are created in init() and are protected so that a subclass can
     * register them on the component it builds. Each one pairs with a private outer listener that
     * a public setter assigns.
     */
    protected OnEndPlayPCListener mInPlayEndListener = null;
    private OnPlayEndListener mOutPlayEndListener = null;

    protected OnOSDTimePCListener mInOSDTimerPCListener = null;

    protected PlayBackExceptionPCListener mInPlayBackExceptionListener = null;
    private OnPlayExceptionListener mOutPlayExceptionListener = null;

    /**
     * Outer target of mRecordExceptionListener's no-space callback.
     */
    private OnRecordExceptionListener mOnRecordExceptionListener = null;
    private OnOSDTimeListener mOutOSDTimerListener = null;

    /**
     * Final, so subclasses change the fields of these calendars instead of replacing the objects.
     */
    protected final Calendar mStartCalendar = Calendar.getInstance();
    protected final Calendar mEndCalendar = Calendar.getInstance();

    /**
     * Starts true and is not changed anywhere in this class; isSearchFile() reports it.
     */
    protected boolean mIsSearchFile = true; // 默认为true

    /**
     * Every outer callback is posted to this handler. If it is null, the first forwarded callback
     * with an outer listener set throws a NullPointerException.
     */
    protected Handler mMainHandler = null;

    // 内部监听
    protected OnHeatDataPCListener mInHeatDataListener = null;

    // 外部监听
    private OnHeatDataListener mOutHeatDataListener = null;

    /**
     * 构造函数
     *
     * @param surfaceView
     *            SurfaceView
     * @param baseDevice
     *            BaseDevice
     * @param baseChannel
     *            BaseChannel
     */
    public BasePCReceiver(final SurfaceView surfaceView, final BaseDevice baseDevice,
            final BaseChannel baseChannel, final Handler mainHandler) {
        // init() runs last so the fields are set first. The listeners it creates read the outer
        // listener fields only when a callback fires, so the setters may be called later.
        mSurfaceView = surfaceView;
        mBaseDevice = baseDevice;
        mBaseChannel = baseChannel;
        mMainHandler = mainHandler;
        init();
    }

    /**
     * 布局相关接口（业务接口）
     */
    public SurfaceView getSurfaceView() {
        return mSurfaceView;
    }

    public BaseDevice getDevice() {
        return mBaseDevice;
    }

    public BaseChannel getChannel() {
        return mBaseChannel;
    }

    /**
     * 抓拍
     *
     * @return true or false
     */
    public boolean capture() {
        // Without a component, capture fails with 5607 before any file path is built.
        if (null == mBasePC) {
            AppErrorManager.getInstance().setLastError(5607);
            return false;
        }
        // One formatted name is shared by the full picture and its thumbnail so that the two files
        // pair up.
        String captureFileName = LocalFileUtil.getFormatedFileName(mBaseDevice.getName(),
                mBaseChannel.getChannelNo());
        String captureFilePath = LocalFileUtil.getCaptureFileFullPath(captureFileName, true);
        String thumbnailsPath = LocalFileUtil.getThumbnailsFileFullPath(
                captureFileName, true);
        // The thumbnail is written first, and the full picture only if that succeeds. A null frame
        // leaves result false without setting any error.
        JpegData data = mBasePC.capture();
        boolean result = false;
        if (data != null) {
            result = CaptureBusiness.getInstance().createThumbnailsPicture(
                    data, thumbnailsPath);
            if (result) {
                result = CaptureBusiness.getInstance().createPicture(data,
                        captureFilePath);
            }
        }
        return result;
    }

    /**
     * 开始录像
     *
     * @return true or false
     */
    public boolean startRecord() {
        // Recording needs a live component; the recording, thumbnail and capture paths all derive
        // from one formatted name.
        if (null == mBasePC) {
            AppErrorManager.getInstance().setLastError(5607);
            return false;
        }

        // 获取录像文件路径
        String recordFileName = LocalFileUtil.getFormatedFileName(
                mBaseDevice.getName(), mBaseChannel.getChannelNo());
        String recordFilePath = LocalFileUtil.getRecordFileFullPath(
                recordFileName, true);
        String thumbnailsPath = LocalFileUtil.getThumbnailsFileFullPath(
                recordFileName, true);
        // The device password is handed to the component together with the target path.
        boolean result = mBasePC.startRecordWithFilePath(
                recordFilePath, mBaseDevice.getPassword());
        if (!result) {
            AppErrorManager.getInstance().setLastError(
                    mBasePC.getLastError());
            return false;
        }

        // 设置录像异常监听
        mBasePC.setOnRecordExceptionListener(mRecordExceptionListener);
        // 非硬解码优先时，抓拍一张图片作为预览图
        if (!mBasePC.isHardDecodeFirst()) {
            // On a failed capture or thumbnail write, the recording just started is stopped again,
            // so a false return never leaves a recording running. When hard decoding is preferred,
            // no thumbnail is taken at all.
            JpegData data = mBasePC.capture();
            if (null == data) {
                AppErrorManager.getInstance().setLastError(
                        mBasePC.getLastError());
                mBasePC.stopRecord();
                return false;
            } else {
                result = CaptureBusiness.getInstance()
                        .createThumbnailsPicture(data,
                                thumbnailsPath);
                if (!result) {
                    // The failure is in writing the thumbnail, not in the component, so 5501 is
                    // set instead of the component's error.
                    AppErrorManager.getInstance()
                            .setLastError(5501);
                    mBasePC.stopRecord();
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * 停止录像
     *
     * @return true or false
     */
    public boolean stopRecord() {
        // Same pattern as the other delegating calls: 5607 without a component, otherwise the
        // component's error on failure.
        if (null == mBasePC) {
            AppErrorManager.getInstance().setLastError(5607);
            return false;
        }
        boolean result = mBasePC.stopRecord();
        if (!result) {
            AppErrorManager.getInstance().setLastError(
                    mBasePC.getLastError());
            return false;
        }
        return true;
    }

    /**
     * 开始播放，检查网络连接
     *
     * @return true or false
     */
    public boolean start() {
        // The base start only checks the network. Subclasses call super.start() first and create
        // the component afterwards.
        if (false == NetStatusUtil.isNetConnectivity()) {
            AppErrorManager.getInstance().setLastError(5600);
            return false;
        }

        return true;
    }

    /**
     * 停止播放
     */
    public void stop() {
        // Only clears the channel's playing and recording flags. Releasing the component is left
        // to subclasses.
        mBaseChannel.setPlaying(false);
        mBaseChannel.setRecording(false);
    }

    /**
     * 暂停播放
     *
     * @return true or false
     */
    public boolean pause() {
        if (null == mBasePC) {
            AppErrorManager.getInstance().setLastError(5607);
            return false;
        }

        // Pause, resume and the speed controls below share one pattern: they check for a
        // component, delegate, and copy the component's error on failure.
        boolean result = mBasePC.pause();
        if (!result) {
            AppErrorManager.getInstance().setLastError(
                    mBasePC.getLastError());
            return false;
        }
        return true;
    }

    /**
     * 恢复播放
     *
     * @return true or false
     */
    public boolean resume() {
        if (null == mBasePC) {
            AppErrorManager.getInstance().setLastError(5607);
            return false;
        }

        boolean result = mBasePC.resume();
        if (!result) {
            AppErrorManager.getInstance().setLastError(
                    mBasePC.getLastError());
            return false;
        }
        return true;
    }

    /**
     * 支持播放速度等级重设的快进功能
     *
     * @return true or false
     */
    public boolean fastForward() {
        if (null == mBasePC) {
            AppErrorManager.getInstance().setLastError(5607);
            return false;
        }

        // The no-argument variant steps the component's speed level, while the int overloads pass
        // speed straight through with no range check here.
        boolean result = mBasePC.fastForward();
        if (!result) {
            AppErrorManager.getInstance().setLastError(
                    mBasePC.getLastError());
            return false;
        }

        return true;
    }

    /**
     * 支持播放速度等级重设的慢进功能
     *
     * @return true or false
     */
    public boolean slowForward() {
        if (null == mBasePC) {
            AppErrorManager.getInstance().setLastError(5607);
            return false;
        }

        boolean result = mBasePC.slowForward();
        if (!result) {
            AppErrorManager.getInstance().setLastError(
                    mBasePC.getLastError());
            return false;
        }
        return true;
    }

    /**
     * 支持播放速度的快进功能
     *
     * @return true or false
     */
    public boolean fastForward(final int speed) {
        if (null == mBasePC) {
            AppErrorManager.getInstance().setLastError(5607);
            return false;
        }

        boolean result = mBasePC.fastForward(speed);
        if (!result) {
            AppErrorManager.getInstance().setLastError(
                    mBasePC.getLastError());
            return false;
        }
        return true;
    }

    /**
     * 支持播放速度的慢进功能
     *
     * @return true or false
     */
    public boolean slowForward(final int speed) {
        if (null == mBasePC) {
            AppErrorManager.getInstance().setLastError(5607);
            return false;
        }

        boolean result = mBasePC.slowForward(speed);
        if (!result) {
            AppErrorManager.getInstance().setLastError(
                    mBasePC.getLastError());
            return false;
        }
        return true;
    }

    public long getTraffic() {
        // Unlike most methods, a missing component yields 0 without setting any error.
        if (null != mBasePC) {
            return mBasePC.getTraffic();
        }
        return 0;
    }

    /**
     * 打开音频
     *
     * @return true or false
     */
    public boolean openAudio() {
        if (null == mBasePC) {
            AppErrorManager.getInstance().setLastError(5607);
            return false;
        }

        boolean result = mBasePC.openAudio();
        if (!result) {
            AppErrorManager.getInstance().setLastError(
                    mBasePC.getLastError());
            return false;
        }

        return true;
    }

    /**
     * 音频是否已打开
     * @return true or false
     */
    public boolean getIsOpenAudio() {
        // False means either that there is no component (error 5607 is set) or that audio is
        // closed (no error is set).
        if (null == mBasePC) {
            AppErrorManager.getInstance().setLastError(
                    5607);
            return false;
        }

        boolean result = mBasePC.getIsOpenAudio();
        return result;
    }

    /**
     * 关闭音频
     * @return true or false
     */
    public boolean closeAudio() {
        if (null == mBasePC) {
            AppErrorManager.getInstance().setLastError(
                    5607);
            return false;
        }

        boolean result = mBasePC.closeAudio();
        if (!result) {
            AppErrorManager.getInstance().setLastError(
                    mBasePC.getLastError());
            return false;
        }
        return true;
    }

    /**
     * 更新显示区域
     *
     * @param regionHadParam
     *            boolean
     * @param updateRegion
     *            CustomRect
     * @param screenRegion
     *            CustomRect
     * @return boolean
     */
    public boolean setDisplayRegion(final boolean regionHadParam,
            final CustomRect updateRegion, CustomRect screenRegion) {
        // A missing component returns false without setting an error, unlike the other delegating
        // methods.
        if (null != mBasePC) {
            PCRect pcUpdateRegion = null;
            PCRect pcParentRegion = null;
            // When regionHadParam is false, both rectangles are passed as null and the arguments
            // are not read. When it is true, both must be non-null. For example, updateRegion
            // (0,0,100,50) becomes PCRect(0,0,100,50) field for field.
            if (regionHadParam) {
                pcUpdateRegion = new PCRect(updateRegion.getLeft(),
                        updateRegion.getTop(), updateRegion.getRight(),
                        updateRegion.getBottom());
                pcParentRegion = new PCRect(
                        screenRegion.getLeft(), screenRegion.getTop(),
                        screenRegion.getRight(), screenRegion.getBottom());
            }
            return mBasePC.setDisplayRegion(regionHadParam, pcUpdateRegion, pcParentRegion);
        }
        return false;
    }

    /**
     * 中止
     */
    public void abort() {
        // One-way flag: LiveViewReceiver4500.stop() calls it and start() checks it.
        mIsAbort = true;
    }

    /**
     * abort read-only
     *
     * @return boolean
     */
    public boolean isAbort() {
        return mIsAbort;
    }

    /**
     * 正在搜索录像文件read-only
     *
     * @return boolean
     */
    public boolean isSearchFile() {
        return mIsSearchFile;
    }

    /**
     * 设置录像异常Listener
     *
     * @param onRecordExceptionListener
     *            OnRecordExceptionListener
     */
    public void setOnRecordExceptionListener(
            final OnRecordExceptionListener onRecordExceptionListener) {
        // Stored only; the inner record listener reads this field when the no-space callback
        // fires.
        mOnRecordExceptionListener = onRecordExceptionListener;
    }

    /**
     * 设置OSD时间Listener
     *
     * @param OSDTimerListener
     *            OnOSDTimeListener
     */
    public void setOSDTimerListener(final OnOSDTimeListener OSDTimerListener) {
        mOutOSDTimerListener = OSDTimerListener;
    }

    /**
     * 设置播放结束Listener
     *
     * @param playEndListener
     *            OnPlayEndListener
     */
    public void setOnPlayEndListener(final OnPlayEndListener playEndListener) {
        mOutPlayEndListener = playEndListener;
    }

    /**
     * 可设置播放中异常 OnPlayExceptionListener
     *
     * @param playExceptionListener
     *            OnPlayExceptionListener
     */
    public void setPlayExceptionListener(final OnPlayExceptionListener playExceptionListener) {
        mOutPlayExceptionListener = playExceptionListener;
    }

    /**
     * OnOSDTimerListener
     */
    public interface OnOSDTimeListener {
        /**
         * @param baseP
         *            BasePCReceiver
         */
        void onOSDTimerUI(final BasePCReceiver baseP);
    }

    /**
     * 硬盘满的回调接口
     */
    public interface OnRecordExceptionListener {
        /**
         * @param baseP
         *            BasePCReceiver
         */
        void onNoSpaceUI(final BasePCReceiver baseP);
    }

    /**
     * 播放异常的回调接口
     */
    public interface OnPlayExceptionListener {
        /**
         * @param baseP
         *            baseP
         */
        void onPlayExceptionUI(final BasePCReceiver baseP);
    }

    /**
     * OnPlayEndListener
     */
    public interface OnPlayEndListener {
        /**
         * @param baseP
         *            BasePCReceiver
         */
        void onPlayEndUI(final BasePCReceiver baseP);
    }

    /**
     * 初始化内部监听，回调在主线程转发给外部监听
     */
    private void init() {

        // Each inner listener below runs on the component's thread. It only checks that an outer
        // listener exists, then posts a Runnable to mMainHandler so the outer UI callback runs on
        // the main thread. The Runnable reads the outer field again when it runs.
        mInPlayEndListener = new OnEndPlayPCListener() {
            @Override
            public void onPlayEndBG() {
                if (null != mOutPlayEndListener) {
                    Runnable r = new Runnable() {
                        @Override
                        public void run() {
                            mOutPlayEndListener.onPlayEndUI(BasePCReceiver.this);
                        }
                    };
                    mMainHandler.post(r);
                }
            }
        };

        mInOSDTimerPCListener = new OnOSDTimePCListener() {
            @Override
            public void onOSDTimeBG(final long timeSec) {
                if (null != mOutOSDTimerListener) {
                    // The playback time is stored on the channel before posting, and only when an
                    // outer OSD listener is set. Without one, the channel's current playback time
                    // is not updated.
                    getChannel().setCurrentPlaybackTime(timeSec);
                    Runnable r = new Runnable() {
                        @Override
                        public void run() {
                            mOutOSDTimerListener
                                    .onOSDTimerUI(BasePCReceiver.this);
                        }
                    };
                    mMainHandler.post(r);
                }
            }
        };

        mInHeatDataListener = new OnHeatDataPCListener() {
            @Override
            public void onHeatUpdated(final List<LocalFireInfo> listFire, final List<LocalHeatInfo> listHeat) {
                if (null != mOutHeatDataListener) {
                    Runnable r = new Runnable() {
                        @Override
                        public void run() {
                            // The fire and heat lists are handed to the UI as the same references
                            // the component delivered.
                            mOutHeatDataListener.onHeatDataUpdatedUI(
                                    BasePCReceiver.this, listFire, listHeat);
                        }
                    };
                    mMainHandler.post(r);
                }
            }
        };

        mRecordExceptionListener = new IRecordStatusListener() {
            @Override
            public String filePathOfSwitchingRecordForPlayComponent() {
                String recordFileName = LocalFileUtil.getFormatedFileName(
                        mBaseDevice.getName(), mBaseChannel.getChannelNo());
                String recordFilePath = LocalFileUtil.getRecordFileFullPath(
                        recordFileName, true);
                String thumbnailsPath = LocalFileUtil.getThumbnailsFileFullPath(
                        recordFileName, true);

                boolean result = false;
                JpegData data = mBasePC.capture();
                if (data != null) {
                    result = CaptureBusiness.getInstance()
                            .createThumbnailsPicture(data, thumbnailsPath);
                }
                if (result) {
                    return recordFilePath;
                }

                return null;
            }

            @Override
            public void onNoSapce() {
                if (null != mOnRecordExceptionListener) {
                    Runnable r = new Runnable() {
                        @Override
                        public void run() {
                            mOnRecordExceptionListener
                                    .onNoSpaceUI(BasePCReceiver.this);
                        }
                    };
                    mMainHandler.post(r);
                }
            }
        };
        mInPlayBackExceptionListener = new PlayBackExceptionPCListener() {
            @Override
            public void onPlayBackExceptionBG() {
                if (null != mOutPlayExceptionListener) {
                    Runnable r = new Runnable() {
                        @Override
                        public void run() {
                            mOutPlayExceptionListener
                                    .onPlayExceptionUI(BasePCReceiver.this);
                        }
                    };
                    mMainHandler.post(r);
                }
            }
        };
    }

    /**
     * 设置回放转码输出格式
     *
     * @return boolean
     */
    public boolean setPlaybackConvertConfig(ConvertStreamPara convertPara) {
        if (null == mBasePC) {
            AppErrorManager.getInstance().setLastError(
                    5607);
            return false;
        }

        // Assumes the component is a PlayBackPC4500; any other component type makes this cast
        // throw ClassCastException.
        boolean result = ((PlayBackPC4500)mBasePC).setPlaybackConvertConfig(convertPara);
        if (!result) {
            AppErrorManager.getInstance().setLastError(
                    mBasePC.getLastError());
            return false;
        }

        return true;
    }

    /**
     * 云台控制
     *
     * @return boolean
     */
    public abstract boolean ptzCtrl(boolean start, int command, int speed);

    /**
     * 预置点控制
     *
     * @return boolean
     */
    public abstract boolean ptzPresetCtrl(final int command, final int presetId);

    /**
     * 鱼眼电子PTZ控制
     *
     * @return boolean
     */
    public boolean fisheyePTZCtrl(FishEyeParam para) {
        // The parameter is checked before the component, so 5606 is set when both are missing.
        if (null == para) {
            AppErrorManager.getInstance().setLastError(
                    5606);
            return false;
        }

        if (null == mBasePC) {
            AppErrorManager.getInstance().setLastError(
                    5607);
            return false;
        }

        // Copies the region, angle, zoom and PTZ coordinates field for field. The component's
        // result is returned directly, without copying its error on failure.
        PCFishEyeParam pcParam = new PCFishEyeParam(para.getLeft(),
                para.getTop(), para.getRight(), para.getBottom(),
                para.getAngle(), para.getZoom(), para.getPTZX(),
                para.getPTZY());
        return mBasePC.fisheyePTZCtrl(pcParam);
    }

    /**
     * 鱼眼调整模式
     *
     * @return boolean
     */
    public boolean fisheyeAdjusCtrl(int mountMode) {
        if (null == mBasePC) {
            AppErrorManager.getInstance().setLastError(
                    5607);
            return false;
        }

        // The mount mode is passed through unchanged; a failure copies the component's error.
        boolean result = mBasePC.fisheyeAdjustCtrl(mountMode);
        if (!result) {
            AppErrorManager.getInstance().setLastError(
                    mBasePC.getLastError());
            return false;
        }

        return true;
    }

    /**
     * 开启/关闭窗口除电子放大以外的私有显示增强内容
     *
     * @param privateInfo int
     */
    public void RenderPrivateExceptZoom(int privateInfo) {
        // No result is reported. Only a missing component records an error.
        if (null == mBasePC) {
            AppErrorManager.getInstance().setLastError(
                    5607);
            return;
        }

        mBasePC.RenderPrivateExceptZoom(privateInfo);
    }

    /**
     * 获取当前播放窗口的帧率
     *
     * @return int
     */
    public int getCurrentFrameRate() {
        // Returns 0 and sets 5607 when there is no component.
        if (null == mBasePC) {
            AppErrorManager.getInstance().setLastError(
                    5607);
            return 0;
        }

        return mBasePC.getCurrentFrameRate();
    }

    /**
     * Reports the decode preference of the current component, not the local configuration.
     */
    public boolean isHardDecodeFirst() {
        if (null == mBasePC) {
            AppErrorManager.getInstance().setLastError(
                    5607);
            return false;
        }

        return mBasePC.isHardDecodeFirst();
    }

    /**
     * 设置热成像监听
     *
     * @param listener
     *            OnHeatDataListener
     */
    public void setHeatDataListener(OnHeatDataListener listener) {
        // Stored only; the inner heat listener forwards to it on the main thread.
        mOutHeatDataListener = listener;
    }

    /**
     * 热成像数据的回调接口
     *
     */
    public interface OnHeatDataListener {
        void onHeatDataUpdatedUI(BasePCReceiver basePC, List<LocalFireInfo> listFire, List<LocalHeatInfo> listHeat);
    }

}
