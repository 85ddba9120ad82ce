/*
 * Drives the live-view picture-quality bar, whose clear, fluent and custom buttons map to a
 * channel's main, sub and third stream, in both portrait and landscape layouts. The constructor
 * takes the toolbars and bars from the agent and wires the buttons and a shared toolbar listener
 * that opens or closes the bar. setCurrentWindow chooses the window and channel the bar acts on.
 * updateStreamTypeUI and updateMainORSubStream then set which buttons are lit and enabled. onClick
 * and autoStreamTypeChanged switch streams through StreamConfigBusiness, and the latter keeps a
 * channel's earlier stream in its temp field, with 0xFF meaning nothing is saved. The listener has
 * to be set before the bar is opened, closed or clicked, because those paths call it without a
 * null check.
 */
package com.ge.iVMS.ui.control.liveview.quality;

import android.view.View;
import android.widget.LinearLayout;

import com.ge.iVMS.R;
import com.ge.iVMS.app.CustomApplication;
import com.ge.iVMS.base.CustomLog;
import com.ge.iVMS.business.liveview.streamconfig.StreamConfigBusiness;
import com.ge.iVMS.entity.LocalDevice;
import com.ge.iVMS.entity.channel.BaseChannel;
import com.ge.iVMS.entity.channel.EZVIZChannel;
import com.ge.iVMS.entity.channel.LocalChannel;
import com.ge.iVMS.ui.component.AlwaysMarqueeTextView;
import com.ge.iVMS.ui.component.Toolbar;
import com.ge.iVMS.ui.control.liveview.LiveViewAgent;
import com.ge.iVMS.ui.control.liveview.WindowStruct;
import com.ge.iVMS.ui.control.utcdevoces.model.UIUtcChannel;
import com.ge.iVMS.ui.control.utcdevoces.model.UIUtcDevice;
import com.ge.iVMS.ui.control.util.Utils;

import java.util.ArrayList;

/**
 * View功能区：清晰、流畅、自定义的控件操作区
 */
public class QualityControl implements View.OnClickListener {
    /**
     * Log tag used by autoStreamTypeChanged.
     */
    private static final String TAG = "QualityControl";

    /**
     * Fixed stream value sent for the custom button and compared with getStreamType, while the
     * main and sub values are looked up per channel from StreamConfigBusiness.
     */
    public static final int THIRD_STREAM = 2;

    // 画质控制栏
    private LinearLayout mQualityControlBar;
    /**
     * Landscape counterpart of mQualityControlBar; only the bar matching the current orientation
     * is shown or hidden.
     */
    private LinearLayout mLandQualityControlBar;

    /**
     * Set only by setCurrentWindow; onClick and updateStreamTypeUI dereference it without a null
     * check, while updateMainORSubStream returns early when it is null.
     */
    private BaseChannel mCurChannel;
    /**
     * Left null when setCurrentWindow rejects the window; the toolbar listener uses null to ignore
     * taps on the quality action.
     */
    private WindowStruct mCurWindow;
    /**
     * Assigned only for local channels and read only in the LocalChannel branch of
     * updateStreamTypeUI.
     */
    private LocalDevice mCurLocalDevice;
    // 窗口当前码流
    private int mCurChannelStreamType;
    // 是否支持子码流
    private boolean mIsSupportSubStream = false;
    // 自定义码流是否开启
    private boolean mIsCustomOpen;

    /**
     * Source of both toolbars and both quality bars, and of the live-view mode, where 1 is treated
     * as single-window view.
     */
    private LiveViewAgent mAgent;
    /**
     * Assigned through setOnQuaityControlListener; autoStreamTypeChanged is the only method here
     * that checks it for null.
     */
    private OnQuaityControlListener mListener;
    private Toolbar mToolbar;
    private Toolbar mLandToolbar;

    // 竖屏画质-清晰、流畅、自定义
    private AlwaysMarqueeTextView mClearButton;
    private AlwaysMarqueeTextView mFluentButton;
    private AlwaysMarqueeTextView mCustomButton;

    // 横屏画质-清晰、流畅、自定义
    private AlwaysMarqueeTextView mLandClearButton;
    private AlwaysMarqueeTextView mLandFluentButton;
    private AlwaysMarqueeTextView mLandCustomButton;

    // 画质控制栏是否显示
    private boolean mIsQualityOpen = false;

    /**
     * initLayout must run first, because initListeners attaches to the views it looks up.
     */
    public QualityControl(LiveViewAgent agent) {
        this.mAgent = agent;
        initLayout();

        initListeners();
    }

    /**
     * Each button is looked up inside its own bar, so the portrait ids are searched only in the
     * portrait bar and the landscape ids only in the landscape bar.
     */
    private void initLayout() {
        mToolbar = mAgent.getToolBar();
        mLandToolbar = mAgent.getLandToolBar();
        mQualityControlBar = mAgent.getQualityControlBar();
        mLandQualityControlBar = mAgent.getLandQualityControlBar();

        mClearButton = (AlwaysMarqueeTextView) mQualityControlBar.findViewById(R.id.quality_clear);
        mFluentButton = (AlwaysMarqueeTextView) mQualityControlBar.findViewById(R.id.quality_fluent);
        mCustomButton = (AlwaysMarqueeTextView) mQualityControlBar.findViewById(R.id.quality_custom);

        mLandQualityControlBar = mAgent.getLandQualityControlBar();
        mLandClearButton = (AlwaysMarqueeTextView) mLandQualityControlBar.findViewById(R.id.landscape_quality_clear_tv);
        mLandFluentButton = (AlwaysMarqueeTextView) mLandQualityControlBar.findViewById(R.id.landscape_quality_fluent_tv);
        mLandCustomButton = (AlwaysMarqueeTextView) mLandQualityControlBar.findViewById(R.id.landscape_quality_custom_tv);
    }

    /**
     * All six buttons share this instance as click listener, and onClick treats each portrait and
     * landscape id pair the same way.
     */
    private void initListeners() {
        // 清晰流畅自定义
        mClearButton.setOnClickListener(this);
        mFluentButton.setOnClickListener(this);
        mCustomButton.setOnClickListener(this);

        mLandClearButton.setOnClickListener(this);
        mLandFluentButton.setOnClickListener(this);
        mLandCustomButton.setOnClickListener(this);

        // 横竖屏工具栏共用同一个监听
        Toolbar.OnItemClickListener itemClickListener = new Toolbar.OnItemClickListener() {
            @Override
            public void onItemClick(Toolbar.ActionImageButton actionImageButton) {
                // Any action other than QUALITY is ignored by this listener.
                if (actionImageButton.getItemData().getActionID() == Toolbar.ACTION_ENUM.QUALITY) {
                    // Taps are dropped unless setCurrentWindow accepted a window and that window
                    // is still playing.
                    if (mCurWindow == null || mCurWindow.getWindowStatus() != WindowStruct.WindowStatusEnum.PLAYING) {
                        return;
                    }
                    qualityButtonAction();
                }
            }
        };
        mToolbar.addListener(itemClickListener);
        mLandToolbar.addListener(itemClickListener);
    }

    /**
     * The listener is notified before the flag is set and the bar is shown; the toolbar button is
     * then marked selected in both toolbars, and the stream buttons are refreshed for single view
     * when the mode is 1 and for multi view otherwise.
     */
    public void openQuality() {
        mListener.onOpenQuaity(mCurWindow);
        setQualityOpen(true);
        showOrHideQualityBar(true);

        mToolbar.setActionImageButtonSelected(Toolbar.ACTION_ENUM.QUALITY, true);
        mLandToolbar.setActionImageButtonSelected(Toolbar.ACTION_ENUM.QUALITY, true);

        // 设置各操作按钮的可操作性
        updateMainORSubStream(mAgent.getLiveViewMode() == 1);
    }

    /**
     * Unlike openQuality, the listener is told only after the flag is cleared and the bar is
     * hidden.
     */
    public void closeQuality() {
        setQualityOpen(false);
        showOrHideQualityBar(false);
        mListener.onCloseQuaity(mCurWindow);

        mToolbar.setActionImageButtonSelected(Toolbar.ACTION_ENUM.QUALITY, false);
        mLandToolbar.setActionImageButtonSelected(Toolbar.ACTION_ENUM.QUALITY, false);

    }

    /**
     * Toggles on the open flag, so the flag must track the bar through setQualityOpen for the
     * toggle to stay in step.
     */
    private void qualityButtonAction() {
        if (isQuaityOpen()) {
            closeQuality();
        } else {
            openQuality();
        }
    }

    /**
     * Checks the orientation on every call and changes only that orientation's bar; the other
     * bar's visibility is left as it was.
     */
    private void showOrHideQualityBar(boolean flag) {
        boolean isLandScape = CustomApplication.getInstance().getScreenInitControl().isLandScape();
        if (!flag) {
            if (isLandScape) {
                mLandQualityControlBar.setVisibility(View.GONE);
            } else {
                mQualityControlBar.setVisibility(View.GONE);
            }
        } else {
            if (isLandScape) {
                mLandQualityControlBar.setVisibility(View.VISIBLE);
            } else {
                mQualityControlBar.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Starts by clearing mCurWindow, so any window that fails the checks below leaves it null. A
     * null or non-playing window re-enables the quality action and closes an open bar. A playing
     * LocalChannel of type 3 disables the action in both toolbars and closes the bar. Any other
     * playing window becomes current only for a local channel on a LocalDevice or a UTC channel on
     * a UTC device.
     */
    public void setCurrentWindow(WindowStruct window) {
        mCurWindow = null;
        if (null != window && window.getWindowStatus() == WindowStruct.WindowStatusEnum.PLAYING) {
            BaseChannel channel = window.getLastChannel();
            // 录像回放,禁用画质按钮
            if (channel instanceof LocalChannel && ((LocalChannel) channel).getChannelType() == 3) {
                mToolbar.setActionImageButtonEnable(Toolbar.ACTION_ENUM.QUALITY, false);
                mLandToolbar.setActionImageButtonEnable(Toolbar.ACTION_ENUM.QUALITY, false);
                // 清晰、流畅按钮隐藏
                if (isQuaityOpen()) {
                    closeQuality();
                }
            } else {
                mToolbar.setActionImageButtonEnable(Toolbar.ACTION_ENUM.QUALITY, true);
                mLandToolbar.setActionImageButtonEnable(Toolbar.ACTION_ENUM.QUALITY, true);
                // Only the local pair records mCurLocalDevice, which updateStreamTypeUI needs for
                // the third-stream check.
                if (window.getLastChannel() instanceof LocalChannel && window.getLastDevice() instanceof LocalDevice) {
                    mCurWindow = window;
                    mCurLocalDevice = (LocalDevice) window.getLastDevice();
                    mCurChannel = window.getLastChannel();
                    if (isQuaityOpen()) {
                        // Button states are refreshed right away only while the bar is open;
                        // otherwise openQuality refreshes them later.
                        updateStreamTypeUI();
                    }
                }
                // UTC channels leave mCurLocalDevice alone, since updateStreamTypeUI does not use
                // it for non-local channels.
                if (window.getLastChannel() instanceof UIUtcChannel && window.getLastDevice() instanceof UIUtcDevice) {
                    mCurWindow = window;
                    mCurChannel = (UIUtcChannel) window.getLastChannel();
                    if (isQuaityOpen()) {
                        updateStreamTypeUI();
                    }
                }
                // A playing window of any other channel or device type cannot drive the bar, so an
                // open bar is closed.
                if (mCurWindow == null && isQuaityOpen()) {
                    closeQuality();
                }
                // Runs whether or not the bar is open, so the channel's single-window flag and the
                // enabled states follow the current view mode.
                updateMainORSubStream(mAgent.getLiveViewMode() == 1 ? true : false);
            }
        } else {
            mToolbar.setActionImageButtonEnable(Toolbar.ACTION_ENUM.QUALITY, true);
            mLandToolbar.setActionImageButtonEnable(Toolbar.ACTION_ENUM.QUALITY, true);
            if (isQuaityOpen()) {
                closeQuality();
            }
        }
    }

    /**
     * Each button does nothing when the channel is already on its target stream. On a successful
     * switch the listener is notified with a null window and only the matching button is lit; on
     * failure a quality-change error is drawn on the current window's OSD with its device and
     * channel names.
     */
    @Override
    public void onClick(View v) {
        final int vId = v.getId();
        switch (vId) {
        case R.id.quality_clear:
        case R.id.landscape_quality_clear_tv:
            // 清晰--主码流
            if (mCurChannel.getStreamType() == StreamConfigBusiness.getInstance().getMainStreamValue(mCurChannel)) {
                break;
            }
            if (StreamConfigBusiness.getInstance().switchStreamType(mCurChannel, StreamConfigBusiness.getInstance().getMainStreamValue(mCurChannel))) {
                // 码流变更成功
                mListener.onStreamTypeChanged(null);
                subStreamSelected(false);
                mainStreamSelected(true);
                thirdStreamSelected(false);
            } else {
                // 码流变更失败
                Utils.updateOSD(mCurWindow, mCurWindow.getLastDevice().getName(), mCurWindow.getLastChannel().getChannelName(), R.string.kModifyQualityFail, true);
            }
            break;
        case R.id.quality_custom:
        case R.id.landscape_quality_custom_tv:
            // 自定义--第三码流
            if (mCurChannel.getStreamType() == THIRD_STREAM) {
                break;
            }
            if (StreamConfigBusiness.getInstance().switchStreamType(mCurChannel, THIRD_STREAM)) {
                // 码流变更成功
                mListener.onStreamTypeChanged(null);
                subStreamSelected(false);
                mainStreamSelected(false);
                thirdStreamSelected(true);
            } else {
                // 码流变更失败
                Utils.updateOSD(mCurWindow, mCurWindow.getLastDevice().getName(), mCurWindow.getLastChannel().getChannelName(), R.string.kModifyQualityFail, true);
            }
            break;

        case R.id.landscape_quality_fluent_tv:
        case R.id.quality_fluent:
            // 流畅--子码流
            if (mCurChannel.getStreamType() == StreamConfigBusiness.getInstance().getSubStreamValue(mCurChannel)) {
                break;
            }
            if (StreamConfigBusiness.getInstance().switchStreamType(mCurChannel, StreamConfigBusiness.getInstance().getSubStreamValue(mCurChannel))) {
                // 码流变更成功
                mListener.onStreamTypeChanged(null);
                subStreamSelected(true);
                mainStreamSelected(false);
                thirdStreamSelected(false);
            } else {
                // 码流变更失败
                Utils.updateOSD(mCurWindow, mCurWindow.getLastDevice().getName(), mCurWindow.getLastChannel().getChannelName(), R.string.kModifyQualityFail, true);
            }
            break;
        default:
            break;
        }

    }

    /**
     * Changes only the flag; the bar's visibility is handled separately by showOrHideQualityBar.
     */
    public void setQualityOpen(boolean mIsQualityOpen) {
        this.mIsQualityOpen = mIsQualityOpen;
    }

    /**
     * 画质栏是否开启
     * 
     * @return true 打开
     */
    public boolean isQuaityOpen() {
        return this.mIsQualityOpen;
    }

    public void setOnQuaityControlListener(OnQuaityControlListener listener) {
        this.mListener = listener;
    }

    /**
     * Reads the channel's current stream and sets which buttons are lit and enabled. It leaves the
     * clear button's enabled state unchanged, and updateMainORSubStream sets that afterwards.
     */
    public void updateStreamTypeUI() {
        // 窗口当前码流
        mCurChannelStreamType = mCurChannel.getStreamType();
        if (mCurChannel instanceof LocalChannel) {
            // Stored in the field because updateMainORSubStream reads it right after this method
            // returns.
            mIsSupportSubStream = ((LocalChannel) mCurChannel).getChannelAbility().isSupportSubStream();

            // Example: a local channel on its main stream, with no sub-stream ability, on a device
            // with third-stream support, ends with clear lit, fluent disabled, and custom enabled
            // but unlit.
            if (mCurChannelStreamType == StreamConfigBusiness.getInstance().getMainStreamValue(mCurChannel)) {
                // 当前码流是主码流
                mainStreamSelected(true);
                if (mIsSupportSubStream) {
                    subStreamEnabled(true);
                    subStreamSelected(false);
                } else {
                    subStreamEnabled(false);
                }
                if (mCurLocalDevice.isSupportThirdStream()) {
                    thirdStreamEnabled(true);
                    thirdStreamSelected(false);
                } else {
                    thirdStreamEnabled(false);
                }
            } else if (mCurChannelStreamType == StreamConfigBusiness.getInstance().getSubStreamValue(mCurChannel)) {
                // 当前码流是子码流
                mainStreamSelected(false);
                subStreamEnabled(true);
                subStreamSelected(true);
                if (mCurLocalDevice.isSupportThirdStream()) {
                    thirdStreamEnabled(true);
                    thirdStreamSelected(false);
                } else {
                    thirdStreamEnabled(false);
                }
            } else {
                // 当前码流是第三码流
                mainStreamSelected(false);
                thirdStreamEnabled(true);
                thirdStreamSelected(true);

                if (mIsSupportSubStream) {
                    subStreamEnabled(true);
                    subStreamSelected(false);
                } else {
                    subStreamEnabled(false);
                }
            }
        } else {
            // 非本地通道码流
            mIsSupportSubStream = true;
            thirdStreamEnabled(false);
            if (mCurChannelStreamType == 0) {
                // 当前码流是主码流
                mainStreamSelected(true);
                subStreamSelected(false);
            } else {
                // 当前码流是子码流
                mainStreamSelected(false);
                subStreamSelected(true);
            }
        }
    }

    /** 主码流按钮点亮 */
    private void mainStreamSelected(boolean select) {
        // Only the button in the current orientation changes, and the matching button in the other
        // bar keeps its old state; the five helpers below follow the same rule.
        if (CustomApplication.getInstance().getScreenInitControl().isLandScape()) {
            mLandClearButton.setSelected(select);
        } else {
            mClearButton.setSelected(select);
        }
    }

    /** 子码流按钮点亮 */
    private void subStreamSelected(boolean select) {
        if (CustomApplication.getInstance().getScreenInitControl().isLandScape()) {
            mLandFluentButton.setSelected(select);
        } else {
            mFluentButton.setSelected(select);
        }
    }

    /** 第三码流按钮点亮 */
    private void thirdStreamSelected(boolean select) {
        if (CustomApplication.getInstance().getScreenInitControl().isLandScape()) {
            mLandCustomButton.setSelected(select);
        } else {
            mCustomButton.setSelected(select);
        }
    }

    /** 主码流按钮使能 */
    private void mainStreamEnabled(boolean select) {
        // Enabling differs from lighting: a disabled button can still show as selected.
        if (CustomApplication.getInstance().getScreenInitControl().isLandScape()) {
            mLandClearButton.setEnabled(select);
        } else {
            mClearButton.setEnabled(select);
        }
    }

    /** 子码流按钮使能 */
    private void subStreamEnabled(boolean select) {
        if (CustomApplication.getInstance().getScreenInitControl().isLandScape()) {
            mLandFluentButton.setEnabled(select);
        } else {
            mFluentButton.setEnabled(select);
        }
    }

    /** 第三码流按钮使能 */
    private void thirdStreamEnabled(boolean select) {
        if (CustomApplication.getInstance().getScreenInitControl().isLandScape()) {
            mLandCustomButton.setEnabled(select);
        } else {
            mCustomButton.setEnabled(select);
        }
    }

    public boolean isCustomOpen() {
        return mIsCustomOpen;
    }

    /**
     * Only stores the flag; isCustomOpen reads it back.
     */
    public void setCustomOpen(boolean mIsCustomOpen) {
        this.mIsCustomOpen = mIsCustomOpen;
    }

    /**
     * 自动流畅切换，处理切换码流的回调
     */
    public synchronized void autoStreamTypeChanged() {
        if (mListener == null) {
            return;
        }
        CustomLog.i(TAG, "自动切换子码流");
        if (mAgent.getLiveViewMode() == 1) {
            // 单画面改变码流状态，则设置对应的码流UI，但是不处理码流转换逻辑，只需要转换成原有状态
            updateMainORSubStream(true);
            CustomLog.i(TAG, "单画面不进行自动转换子码流，切换回原码流");
            
            // 切换回原码流
            WindowStruct window = mListener.getCurrentWindow();
            if (window == null) {
                return;
            }
            
            if (window.getLastChannel() == null) {
                return;
            }
            if (window.getLastChannel() instanceof EZVIZChannel) {
                //萤石云码流不更改
                return;
            } else if (window.getLastChannel() instanceof UIUtcChannel) {
                //UTC平台码流不更改
                return;
                
            } else {
                // The cast expects every channel that is not EZVIZ or UTC to be a LocalChannel;
                // any other BaseChannel subclass would throw ClassCastException here.
                LocalChannel channel = (LocalChannel) window.getLastChannel();
                if (channel.getChannelType() == 3) {
                    //回放通道不更改
                    return;
                } 
                if (channel.isRecording()) {
                    // 正在录像不允许切换
                    return;
                }
                // 0xFF marks that no earlier stream was saved, so there is nothing to restore.
                if (channel.getStreamTypeTemp() == 0xFF ) {
                    //没有切换码流记录
                    return;
                }
                
                if (channel.getStreamType() == channel.getStreamTypeTemp()) {//当前码流和保存的码流一致
                    return;
                }
                // The literal 1 is compared here rather than getSubStreamValue; restoring to 1 is
                // skipped when the channel cannot stream a sub stream.
                if (channel.getStreamTypeTemp() == 1 && !channel.getChannelAbility().isSupportSubStream()) {
                    //没子码流
                    return;
                }
                
                // The restore runs only while the window is playing or about to play; otherwise
                // the saved value is kept for a later call.
                if (window.getWindowStatus() == WindowStruct.WindowStatusEnum.PLAYING 
                        || window.getWindowStatus() == WindowStruct.WindowStatusEnum.REQUEST_PLAYING) {
                    // 切换码流
                    if (StreamConfigBusiness.getInstance().switchStreamTypeTemp(channel, channel.getStreamTypeTemp())) {
                        // 码流变更成功，清除码流记录
                        int restoredType = channel.getStreamTypeTemp();
                        boolean isMain = restoredType == StreamConfigBusiness.getInstance().getMainStreamValue(channel);
                        boolean isSub = restoredType == StreamConfigBusiness.getInstance().getSubStreamValue(channel);
                        channel.setStreamTypeTemp(0xFF);
                        mListener.onStreamTypeChanged(window);
                        subStreamSelected(isSub);
                        mainStreamSelected(isMain);
                        // The custom button is lit when the restored type matches neither the main
                        // nor the sub value, for example 2.
                        thirdStreamSelected(!isMain && !isSub);
                    } else {
                        // 码流变更失败
                        Utils.updateOSD(window, window.getLastDevice().getName(), channel.getChannelName(), R.string.kModifyQualityFail, true);
                    }
                }
            }
        } else {
            // 多画面状态下，需要进行原码流转子码流，子码流转原码流
            updateMainORSubStream(false);
            CustomLog.i(TAG, "多画面状态下");

            // 获取窗口队列
            ArrayList<WindowStruct> arrayList = mListener.getWindowStructList();
            // A null or empty window list leaves every channel untouched.
            if (arrayList == null) {
                return;
            }
            
            if (arrayList.isEmpty()) {
                return;
            }
            
            // Windows are handled one by one, and a failure on one window only skips to the next.
            for (WindowStruct window : arrayList) {
                // 如果没有播放，或者不在播放状态中，不做处理。
                if (window.getWindowStatus() != WindowStruct.WindowStatusEnum.PLAYING 
                        && window.getWindowStatus() != WindowStruct.WindowStatusEnum.REQUEST_PLAYING) {
                    continue;
                }
                
                // 如果没有通道，不做处理
                if (window.getLastChannel() == null) {
                    continue;
                }
                
                if (window.getLastChannel() instanceof EZVIZChannel) {
                    continue;//萤石云码流不更改
                } else if (window.getLastChannel() instanceof UIUtcChannel) {
                    continue;//UTC平台码流，不进行处理
                } 
                
                LocalChannel channelPlayDelegate = (LocalChannel) window.getLastChannel();
                if (channelPlayDelegate.getChannelType() == 3) {
                    // 回放通道不更改
                    continue;
                } 
                
                if (channelPlayDelegate.isRecording()) {
                    // 正在录像不允许切换
                    continue;
                }
                
                // The current stream is saved only when nothing is saved yet, so repeated calls
                // keep the first stream seen for the later restore in single view. It is saved
                // even when no switch follows, for example when the channel is already on its sub
                // stream.
                if (channelPlayDelegate.getStreamTypeTemp() == 0xFF) {
                    //如果是0xFF,表示没有被切走过码流。
                    channelPlayDelegate.setStreamTypeTemp(channelPlayDelegate.getStreamType());
                }
                
                /****************************@ 处理原码流切换**************************************/
                if (channelPlayDelegate.getStreamType() == 0) { 
                    CustomLog.i(TAG, "当前通道是主码流");
                    // A channel without sub-stream ability stays on its current stream.
                    if (channelPlayDelegate.getChannelAbility().isSupportSubStream()) {
                        // 切换码流为子码流
                        boolean isSuc = StreamConfigBusiness.getInstance().switchStreamTypeTemp(channelPlayDelegate, StreamConfigBusiness.getInstance().getSubStreamValue(channelPlayDelegate));
                        CustomLog.i(TAG, channelPlayDelegate.getChannelName() + "; 类型：" + channelPlayDelegate.getChannelType() + ";  强制子码流是否成功： "+isSuc);
                        if (isSuc) {
                            mListener.onStreamTypeChanged(window);
                            subStreamSelected(false);
                            mainStreamSelected(true);
                        } else {
                            // 码流变更失败
                            Utils.updateOSD(window, window.getLastDevice().getName(), channelPlayDelegate.getChannelName(), R.string.kModifyQualityFail, true);
                            continue;
                        }
                    } else {
                        continue;
                    }
                } else if (channelPlayDelegate.getStreamType() == THIRD_STREAM) { //第三码流
                    CustomLog.i(TAG, "当前通道是三码流");
                    if (channelPlayDelegate.getChannelAbility().isSupportSubStream()) {
                        // 切换码流为子码流
                        boolean isSuc = StreamConfigBusiness.getInstance().switchStreamTypeTemp(channelPlayDelegate, StreamConfigBusiness.getInstance().getSubStreamValue(channelPlayDelegate));
                        CustomLog.i(TAG, channelPlayDelegate.getChannelName() + "; 类型：" + channelPlayDelegate.getChannelType() + ";  强制子码流是否成功： "+isSuc);
                        if (isSuc) {
                            mListener.onStreamTypeChanged(window);
                            subStreamSelected(false);
                            mainStreamSelected(false);
                            thirdStreamSelected(true);
                        } else {
                            // 码流变更失败
                            Utils.updateOSD(window, window.getLastDevice().getName(), channelPlayDelegate.getChannelName(), R.string.kModifyQualityFail, true);
                            continue;
                        }
                    } else {
                        continue;
                    }
                }
                
            }
        }
        
        
    }

    /**
     * 设置单、多画面状态下，各按钮的状态
     * 
     * @param isSingleWindow 是否单画面
     */
    private synchronized void updateMainORSubStream(boolean isSingleWindow) {
        if (mCurChannel == null) {
            return;
        }
        // 更改码流UI
        updateStreamTypeUI();
        if (isSingleWindow) {
            // 单画面状态
            mCurChannel.setSingleWindow(true);
            mainStreamEnabled(true);
            if (mIsSupportSubStream) {
                subStreamEnabled(true);
            } else {
                subStreamEnabled(false);
            }
        } else {
            // 多画面状态
            mCurChannel.setSingleWindow(false);
            // Example in multi view: with sub-stream support only fluent stays enabled. Without
            // it, clear and custom are enabled and fluent is disabled.
            if (mIsSupportSubStream) {
                // 主码流不可选，按钮灰色显示
                mainStreamEnabled(false);
                subStreamEnabled(true);
                thirdStreamEnabled(false);
            } else {
                // 子码流不可选，按钮灰色显示，第三码流可用
                mainStreamEnabled(true);
                subStreamEnabled(false);
                thirdStreamEnabled(true);
            }
        }
    }

    /***
     * 功能描述：清晰、流畅、自定义切换接口
     */
    public interface OnQuaityControlListener {
        /** 获取当前有效窗口 */
        WindowStruct getCurrentWindow();

        /** 获取当前窗口队列 */
        ArrayList<WindowStruct> getWindowStructList();

        /** 码流改变时,操作view同步、及对应码流的点亮 */
        void onStreamTypeChanged(WindowStruct window);

        /** 画质栏关闭回调 */
        void onCloseQuaity(WindowStruct window);

        /** 画质栏打开回调 */
        void onOpenQuaity(WindowStruct window);

    }
}
