/*
 * Runs the live-view grid of play windows. It wraps each PlayItemContainer child of the agent's
 * WindowGroup in a WindowStruct. Window serials and the page count come from the channels saved in
 * MemoryChannelManager. Playback is started and stopped per page through the shared PlayBusiness
 * live-view instance, and window UI is updated from its play, record-exception and heat-data
 * callbacks. Windows are matched to callbacks by surface-view identity, and mWindowStructList,
 * mWindowGroup and mWindowViewMode are shared with WindowGroupControl. setDeleteLiveViewListener
 * must be called before any stop, because every stop path calls that listener without a null
 * check.
 */
package com.ge.iVMS.ui.control.liveview;

import android.app.Activity;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.util.Log;
import android.view.View;

import com.ge.iVMS.R;
import com.ge.iVMS.app.CustomApplication;
import com.ge.iVMS.app.preference.AppPreference;
import com.ge.iVMS.base.CustomLog;
import com.ge.iVMS.business.ezviz.EZVIZAccountBusiness;
import com.ge.iVMS.business.interfaces.IEZVIZAccountBusiness;
import com.ge.iVMS.business.interfaces.IPlayBusiness;
import com.ge.iVMS.business.play.invoker.PlayBusiness;
import com.ge.iVMS.business.play.receiver.BasePCReceiver;
import com.ge.iVMS.entity.BaseDevice;
import com.ge.iVMS.entity.EZVIZDevice;
import com.ge.iVMS.entity.LocalDevice;
import com.ge.iVMS.entity.LocalFireInfo;
import com.ge.iVMS.entity.LocalHeatInfo;
import com.ge.iVMS.entity.MemoryChannel;
import com.ge.iVMS.entity.channel.BaseChannel;
import com.ge.iVMS.entity.channel.EZVIZChannel;
import com.ge.iVMS.entity.channel.LocalChannel;
import com.ge.iVMS.manager.ezvizDevice.EZVIZDeviceManager;
import com.ge.iVMS.manager.localDevice.LocalDeviceManager;
import com.ge.iVMS.manager.memoryChannel.MemoryChannelManager;
import com.ge.iVMS.ui.component.CustomSurfaceView;
import com.ge.iVMS.ui.component.PlayItemContainer;
import com.ge.iVMS.ui.component.Toolbar;
import com.ge.iVMS.ui.component.WindowGroup;
import com.ge.iVMS.ui.control.main.BaseFragment;
import com.ge.iVMS.ui.control.play.SingleChannelActivity;
import com.ge.iVMS.ui.control.play.WindowGroupControl;
import com.ge.iVMS.ui.control.utcdevoces.repository.IUtcDeviceRepository;
import com.ge.iVMS.ui.control.util.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * Each window moves through REQUEST_PLAYING, PLAYING or PLAY_FAIL, then REQUEST_STOPING and back
 * to IDLE. startLiveView reads these states to decide which windows to start or stop on the
 * current page.
 */
public class LiveViewControl extends WindowGroupControl {

    public static final String TAG = "LiveViewControl";

    /**
     * Host view layer that supplies the WindowGroup, the delete icon, the toolbar, page indicators
     * and context; every UI side effect goes through it.
     */
    private LiveViewAgent mLiveViewAgent;
    /**
     * Built in initListeners and registered with the shared live-view instance by
     * setOnPlayListener; it stays null until then.
     */
    private IPlayBusiness.OnPlayStatusListener mOnWindowListener;
    private DeleteLiveViewListener mDeleteLiveViewListener;
    private BasePCReceiver.OnRecordExceptionListener mOnRecordExceptionListener;
    private IPlayBusiness.OnHeatDataUpdateListener mOnHeatDataUpdateListener;

    /**
     * Set by reCreateWindowSerial: true when the pages in use differ from the group's screen
     * count. onLongPressEnd reads it after a delete to decide whether the current page must be
     * restarted.
     */
    private boolean isReStart = true;

    /**
     * initLayout must run first because it assigns mWindowGroup, which the mode calls below use.
     * The saved window mode is applied as both the current and last mode, so a first double-click
     * has a mode to return to.
     */
    public LiveViewControl(LiveViewAgent liveViewAgent) {
        super(true);
        mLiveViewAgent=liveViewAgent;
        liveViewAgent.getHandler();
        initLayout();
        mWindowGroup.setWindowMode(AppPreference.getInstance().getWindowMode());
        mWindowGroup.setLastWindowMode(AppPreference.getInstance().getWindowMode());
        mLiveViewAgent.setLiveViewMode(AppPreference.getInstance().getWindowMode());
        // While the agent is waiting to resume, saved channels are ignored during the re-measure,
        // so the grid is laid out as if nothing were playing.
        mLiveViewAgent.updatePageIndicator(reMeasureLiveWindows(mLiveViewAgent.isWaittingResumeStatus()));
        initListeners();
    }

    /**
     * Copies the group's mode into mWindowViewMode before renumbering, because
     * reCreateWindowSerial does its page arithmetic on that field. The measureWindows result is
     * what callers pass to updatePageIndicator.
     */
    public int reMeasureLiveWindows(boolean recordCancle) {
        mWindowViewMode= mWindowGroup.getWindowMode();
        reCreateWindowSerial(recordCancle);
        return  measureWindows(mWindowGroup, mWindowStructList);
    }

    /**
     * Runs once from the constructor. Only the first window is selected and given serial 0. The
     * others get -1 until reCreateWindowSerial numbers the pages in use, and every window starts
     * with no playing channel.
     */
    private void initLayout() {

        mWindowGroup = mLiveViewAgent.getLiveViewGroup();
        mDeleteImageView = mLiveViewAgent.getDeleteImageView();

        mWindowStructList.clear();
        for (int serial = 0; serial < mWindowGroup.getChildCount(); serial++) {
            // Every child of the live-view group is assumed to be a PlayItemContainer;
            // findSubViews has to run before WindowStruct wraps it.
            PlayItemContainer plc = (PlayItemContainer) mWindowGroup.getChildAt(serial);
            plc.findSubViews();
            WindowStruct windowStruct = new WindowStruct(plc);
            windowStruct.getPlayViewItemContainer().setVisibility(View.VISIBLE);
            mWindowStructList.add(windowStruct);
            if (serial == 0) {
                plc.getWindowLayout().setViewSelected(true);
                windowStruct.getPlayViewItemContainer().setWindowSerial(0);
            } else {
                windowStruct.getPlayViewItemContainer().setWindowSerial(-1);
            }

            windowStruct.getPlayViewItemContainer().setHavePlayingChannel(false);
        }
    }

    /**
     * Works out how many pages the saved channels cover and gives serials only to windows inside
     * those pages. With recordCancle true, the saved list is cleared on a clone, so the layout
     * collapses to one empty page and the manager keeps its channels.
     */
    private void reCreateWindowSerial(boolean recordCancle) {
        int pages = mWindowGroup.getScreenCount();
        ArrayList<MemoryChannel> memoryChannels = MemoryChannelManager.getInstance().getAllChannelWithClone();
        if(recordCancle) memoryChannels.clear();

        ArrayList<Integer> livingWindows = new ArrayList<>();

        // largestSerial stays -1 when nothing is saved, which makes the check below treat every
        // window index as beyond the last playing one.
        int largestSerial = -1 ;
        int currentUsingPages = 1 ;
        for (MemoryChannel memoryChannel:memoryChannels){
            livingWindows.add(memoryChannel.getWindowIndex());
        }
        if(livingWindows.size()>0) {
             largestSerial = calLargestWindowIndex(livingWindows) ;
            // Ceiling of (largest index + 1) over windows per page. In mode 2 (four per page),
            // largest index 5 gives 6 % 4 = 2, so 6 / 4 + 1 = 2 pages. Largest index 7 gives 8 % 4
            // = 0, so 8 / 4 = 2 pages.
            if( (largestSerial+1)%(mWindowViewMode*mWindowViewMode)==0){
                currentUsingPages = (largestSerial+1) / (mWindowViewMode*mWindowViewMode ) ;
            }else{
                currentUsingPages = (largestSerial+1) / (mWindowViewMode*mWindowViewMode ) + 1 ;
            }
        }

        if(currentUsingPages == pages){
            isReStart =false;
        }else {
            isReStart = true;
        }
        // When the selected window is past the last saved channel and the layout shrank, jump to
        // page 0. Example: mode 2, selection 5, nothing saved gives largestSerial -1, so 5 >= 0
        // and one page is in use. The page resets to 0, and since 5 >= 4 the selection moves to
        // window 0. Otherwise the page is selection / windows per page.
        if(getCurrentIndex() >= largestSerial + 1  //当前没有播放
                &&(   currentUsingPages == 1 						//当前占用页小于可用页（被压缩了）
                || currentUsingPages != pages )   ) {
            mWindowGroup.setCurrentPage(0);
            if(getCurrentIndex() >=  mWindowViewMode *  mWindowViewMode){
                resetSelectedWindow(0);
            }
        }else{
            mWindowGroup.setCurrentPage(getCurrentIndex() / (mWindowViewMode * mWindowViewMode));
        }
        for (int serial = 0 ; serial < mWindowStructList.size() ; serial++) {
             WindowStruct windowStruct = mWindowStructList.get(serial);
            // Windows inside the used pages keep their own index as serial, and only those holding
            // a saved channel are flagged as playing. Windows beyond get serial -1 and no channel,
            // which keeps them off the usable pages.
            if (serial < mWindowViewMode * mWindowViewMode* currentUsingPages ){
            	if (livingWindows.contains(serial)) {
    				windowStruct.getPlayViewItemContainer().setHavePlayingChannel(true);
    				windowStruct.getPlayViewItemContainer().setWindowSerial(serial);
    			} else {
                    windowStruct.getPlayViewItemContainer().setHavePlayingChannel(false);
    				windowStruct.getPlayViewItemContainer().setWindowSerial(serial);
    			}
            }else{
                windowStruct.getPlayViewItemContainer().setHavePlayingChannel(false);
                windowStruct.getPlayViewItemContainer().setWindowSerial(-1);
            }
        }
    }

    private void initListeners() {
        mWindowGroup.setOnPageChangeListener(new WindowGroup.OnPageChangeListener() {

            @Override
            public void onPageChange(int currentPageIndex, int totalPageCount) {
                mLiveViewAgent.updatePageChangedView(currentPageIndex);
                int serial = startLiveView(currentPageIndex);
                resetSelectedWindow(serial);
                mLiveViewAgent.autoStreamTypeChanged();
            }

        });

        mWindowGroup.setOnWindowLongClickListener(new WindowGroup.OnViewGroupTouchEventListener() {
            @Override
            public void onLongPress(PlayItemContainer pic) {
                // The delete layout and the hidden left menu appear only for windows that hold a
                // channel, so long-pressing an empty window cannot offer deletion.
                longPressedStart();

                if (pic.isHavePlayingChannel()) {
                    mLiveViewAgent.showDeleteLayout(true);
                    mDeleteImageView.setBackgroundResource(R.mipmap.delete_dis);
                    mLiveViewAgent.getLeftMenuLayout().setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void onLongPressEnd() {
                mLiveViewAgent.showMenuLayout();
                mLiveViewAgent.showDeleteLayout(false);
                // mIsShouldDelete comes from the base class drag handling. On delete, the current
                // window's channel is removed and serials are rebuilt with saved channels counted.
                // The page is restarted only when the used page count now differs from the group's
                // pages. The early return skips longPressedEnd.
                if (mIsShouldDelete){
                    deleteUnitLive();
                    mLiveViewAgent.updatePageIndicator(reMeasureLiveWindows(false));
                    if(isReStart == true){
                        startLiveView(mWindowGroup.getCurrentPage());
                    }
                    return;
                }

                longPressedEnd(mLiveViewAgent.isWaittingResumeStatus());

            }

            @Override
            public void onDoubleClick(int windowSerial, final PlayItemContainer pic, int currentMode, int lastMode) {
                // A lastMode of -1 means a plain toggle: any multi-window mode saves itself as
                // last mode and switches to one window, while single-window mode returns to the
                // saved last mode. Example: mode 2 goes to 1 with last mode 2, and a second
                // double-click goes back to 2. Only this toggle path saves the new mode to
                // preferences.
                if (lastMode == -1) {
                    if (1 != currentMode) {
                        mWindowGroup.setLastWindowMode(currentMode);
                        mWindowGroup.setWindowMode(1);
                        mLiveViewAgent.setLiveViewMode(1);
                    } else {
                        mWindowGroup.setWindowMode(mWindowGroup.getLastWindowMode());
                        mLiveViewAgent.setLiveViewMode(mWindowGroup.getLastWindowMode());
                    }
                    AppPreference.getInstance().saveLastWindow(mWindowGroup.getWindowMode());
                } else {
                    mWindowGroup.setWindowMode(lastMode);
                    mLiveViewAgent.setLiveViewMode(lastMode);
                }

                mLiveViewAgent.updateSplitePageMode();
                mLiveViewAgent.updatePageIndicator(reMeasureLiveWindows(mLiveViewAgent.isWaittingResumeStatus()));
                // The page to start is recomputed from the selected index under the new mode.
                // Example: selection 5 after returning to mode 2 gives page 5 / 4 = 1.
                int currentIndex = getCurrentIndex();
                int currentPageIndex = currentIndex / (mWindowGroup.getWindowMode() * mWindowGroup.getWindowMode());
                startLiveView(currentPageIndex);
                mLiveViewAgent.autoStreamTypeChanged();
            }

            @Override
            public void onLongPressedMoveY(PlayItemContainer pic, PlayItemContainer safePlaceTouchedView) {
                longPressedMoveAction(pic , safePlaceTouchedView);
            }
        });

        mOnWindowListener = new IPlayBusiness.OnPlayStatusListener() {
            // Scratch field shared by both callbacks below. Each callback resets it to null and
            // searches again, so a value left from an earlier event is never reused.
            WindowStruct windowStruct=null;

            @Override
            public void onStartFinishUI(boolean isSucceed, int errNo, BasePCReceiver basePCReceiver) {
                CustomSurfaceView csv= (CustomSurfaceView) basePCReceiver.getSurfaceView();
                // DestroyList and invalidate run before the window lookup, so the surface is reset
                // even when no window owns it.
                csv.DestroyList();
                csv.invalidate();
                windowStruct = null;
                for (WindowStruct ws : mWindowStructList) {
                    if (ws.getPlayViewItemContainer().getSurfaceView() == basePCReceiver.getSurfaceView()) {
                        windowStruct = ws;
                        break;
                    }
                }
                if (windowStruct == null) {
                    return;
                }
                windowStruct.getPlayViewItemContainer().getProgressBar().setVisibility(View.GONE);
                windowStruct.getPlayViewItemContainer().getAddChannelImageView().setVisibility(View.GONE);
                // The window is flagged as holding a channel on failure too, so a failed window
                // can still be long-pressed for deletion and refreshed from its refresh icon.
                windowStruct.getPlayViewItemContainer().setHavePlayingChannel(true);
                if (isSucceed) {
                	
                    mLiveViewAgent.keepScreenOn();
                    mLiveViewAgent.cancelLockScreen();
                    windowStruct.setWindowStatus(WindowStruct.WindowStatusEnum.PLAYING);
                    windowStruct.getPlayViewItemContainer().getRefreshImageView().setVisibility(View.GONE);
                    Utils.updateQualityText(windowStruct,basePCReceiver.getDevice(),basePCReceiver.getChannel()) ;
                    // Screen-on and lock cancel are applied only on success. The agent then
                    // refreshes its state for the currently selected window, which may differ from
                    // the window that just started.
                    mLiveViewAgent.windowSelectedAction( true , getCurrentWindow());
                } else {
                    windowStruct.setWindowStatus(WindowStruct.WindowStatusEnum.PLAY_FAIL);
                    // On failure the surface is hidden and the refresh icon shown. Tapping refresh
                    // goes to onRefresh, which replays the window's last device and channel.
                    Utils.showWindowErrorInfo(windowStruct, basePCReceiver.getDevice().getName(), basePCReceiver.getChannel().getChannelName(),errNo,false);
                    windowStruct.getPlayViewItemContainer().getSurfaceView().setVisibility(View.INVISIBLE);
                    windowStruct.getPlayViewItemContainer().getRefreshImageView().setVisibility(View.VISIBLE);
                }
                CustomLog.i(TAG, "LiveViewControl" + " onStartFinishBG end");
            }

            @Override
            public void onStopFinishUI(BasePCReceiver basePCReceiver) {
                CustomSurfaceView csv= (CustomSurfaceView) basePCReceiver.getSurfaceView();
                csv.DestroyList();
                csv.invalidate();
                // Keep-screen-on is released only when isHaveWindowPlaying reports that no window
                // plays any more. This runs before the stopped window is looked up and set to
                // IDLE.
                if(!isHaveWindowPlaying())  mLiveViewAgent.cancleKeepScreenOn();
                windowStruct = null;
                for (WindowStruct ws : mWindowStructList) {
                    if (ws.getPlayViewItemContainer().getSurfaceView() == basePCReceiver.getSurfaceView()) {
                        windowStruct = ws;
                        break;
                    }
                }

                if(windowStruct == null){
                    return;
                }
                // This is the only place in this class where a window returns to IDLE.
                // stopLivePlay only sets REQUEST_STOPING, and this callback completes the
                // transition.
                windowStruct.setWindowStatus(WindowStruct.WindowStatusEnum.IDLE);
                windowStruct.getPlayViewItemContainer().getProgressBar().setVisibility(View.GONE);
                windowStruct.getPlayViewItemContainer().getAddChannelImageView().setVisibility(View.VISIBLE);
                windowStruct.getPlayViewItemContainer().getRefreshImageView().setVisibility(View.GONE);
                windowStruct.getPlayViewItemContainer().getSurfaceView().setVisibility(View.INVISIBLE);
                windowStruct.getPlayViewItemContainer().getWindowInfoText().setText("");
                windowStruct.getPlayViewItemContainer().setHavePlayingChannel(false);
                // the stopped window is the selected one: refresh the toolbar
                if(windowStruct == getCurrentWindow()) {
                    mLiveViewAgent.updateToolBarEnableState();
                }

                CustomLog.i(TAG, "LiveViewControl" + " onStopFinishBG end");
            }

            @Override
            public void onPlayExceptionUI(BasePCReceiver basePCReceiver) {
            }

            @Override
            public void onReStartUI(BasePCReceiver basePCReceiver) {
            }

            @Override
            public void onPlayFinishedUI(BasePCReceiver basePCReceiver) {

            }
        };

        setOnPlayListener();
        for (WindowStruct windowStruct : mWindowStructList) {
            windowStruct.setOnWindowClickListener(new OnWindowClickListener() {
                @Override
                public void onRefresh(WindowStruct windowStruct) {
                    resetSelectedWindow(windowStruct.getPlayViewItemContainer().getWindowSerial());
                    startUnitLive(windowStruct, null ,false);
                }

                @Override
                public void openSingleChannel(WindowStruct windowStruct) {
                    Intent intent = new Intent();
                    intent.putExtra("play_type", 1);
                    intent.putExtra("selected_window_serial",windowStruct.getPlayViewItemContainer().getWindowSerial());
                    intent.setClass(mLiveViewAgent.getContext(), SingleChannelActivity.class);
                    resetSelectedWindow(windowStruct.getPlayViewItemContainer().getWindowSerial());
                    mLiveViewAgent.getFragmentContext().startActivityForResult(intent, 111);
                    if(CustomApplication.getInstance().getScreenInitControl().isLandScape()) {
                        ((Activity)mLiveViewAgent.getContext()).overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                    }else{
                        ((Activity)mLiveViewAgent.getContext()).overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
                    }
                }
            });
        }

        // Recording is stopped only while the live-view fragment is showing and the channel
        // reports it is recording. After stopRecord succeeds, the channel's record flag, the red
        // frame and, for the selected window, the toolbar record button are cleared.
        mOnRecordExceptionListener = new BasePCReceiver.OnRecordExceptionListener() {
            @Override
            public void onNoSpaceUI(BasePCReceiver basePCReceiver) {

                if (BaseFragment.mFragmentIndex != BaseFragment.LIVEVIEW_FRAGMENT) {
                    return;
                }

                if(! basePCReceiver.getChannel().isRecording()){
                    return ;
                }
                if(PlayBusiness.getLiveViewInstance().stopRecord(basePCReceiver.getSurfaceView())){
                    WindowStruct windowStruct = null;
                    for (WindowStruct ws : mWindowStructList){
                        if(ws.getPlayViewItemContainer().getSurfaceView() == basePCReceiver.getSurfaceView()){
                            windowStruct = ws ;
                            break;
                        }
                    }
                    windowStruct.getLastChannel().setRecording(false);
                    windowStruct.getPlayViewItemContainer().setRecordFrameVisible(false);

                    if(windowStruct == getCurrentWindow()){
                        mLiveViewAgent.getToolBar().setActionImageButtonSelected(Toolbar.ACTION_ENUM.RECORD,false);
                    }
                }
            }
        };
        PlayBusiness.getLiveViewInstance().setOnRecordExceptionListener(mOnRecordExceptionListener);
        // Heat and fire data are ignored unless the live-view fragment is showing and the surface
        // belongs to one of these windows. The surface then gets the data together with its size,
        // the group's first height, the window mode and the current frame rate.
        mOnHeatDataUpdateListener = new IPlayBusiness.OnHeatDataUpdateListener() {
            @Override
            public void onHeatDataUpdateUI(BasePCReceiver basePCReceiver, List<LocalFireInfo> fireInfos, List<LocalHeatInfo> heatInfos) {


                if (BaseFragment.mFragmentIndex != BaseFragment.LIVEVIEW_FRAGMENT) {
                    Log.d(TAG, "onHeatDataUpdateUI: 不是预览界面");
                    return;
                }

                WindowStruct windowStruct = null;
                for (WindowStruct ws : mWindowStructList) {
                    if (ws.getPlayViewItemContainer().getSurfaceView() == basePCReceiver.getSurfaceView()) {
                        windowStruct = ws;
                        break;
                    }
                }
                if(windowStruct == null){
                    return;
                }

                CustomSurfaceView csv= (CustomSurfaceView) basePCReceiver.getSurfaceView();

                int frameRate = PlayBusiness.getLiveViewInstance().getCurrentFrameRate(csv);

                final float surfaceViewWidth  = basePCReceiver.getSurfaceView().getWidth();
                final float surfaceViewHeight  = basePCReceiver.getSurfaceView().getHeight();

                csv.setHeatDataInfos(fireInfos,heatInfos);
                csv.setSurfacViewRect(surfaceViewWidth,surfaceViewHeight);
                int mode= mWindowGroup.getWindowMode();
                csv.setHeight(mWindowGroup.getFirstHeight());
                csv.setWindowMode(mode);
                csv.setCurrentFrameRate(frameRate);
            }
        };

        PlayBusiness.getLiveViewInstance().setOnHeatDataUpdateListener(mOnHeatDataUpdateListener);
    }

    /**
     * With a saved channel, the device and channel are resolved from the managers and stored as
     * the window's last pair. With null, as from onRefresh, the stored pair is replayed. Playback
     * opens only when both resolve.
     */
    public void startUnitLive(WindowStruct windowStruct, MemoryChannel selectedChannel , boolean displayChange) {
        CustomSurfaceView csv=windowStruct.getPlayViewItemContainer().getSurfaceView();
        csv.DestroyList();
        csv.invalidate();
        BaseChannel playChannel = null;
        BaseDevice playDevice = null;
        if (selectedChannel != null) {
            if (selectedChannel.getDeviceType() == 0) {
                playDevice = LocalDeviceManager.getInstance().queryDeviceWithDeviceDBId(selectedChannel.getDeviceID());
                playChannel = playDevice == null ? null : ((LocalDevice) playDevice).queryChannel(selectedChannel.getChannelType(), selectedChannel.getChannelNo());
            } else if (IEZVIZAccountBusiness.LoginStatus.EZVIZ_LOGIN == EZVIZAccountBusiness.getInstance().getLoginStatus() && selectedChannel.getDeviceType() == 1) {
                playDevice = EZVIZDeviceManager.getInstance().queryDeviceWithDeviceSerialNo(selectedChannel.getDeviceSerialNo());
                playChannel = playDevice == null ? null : ((EZVIZDevice) playDevice).queryChannel(selectedChannel.getChannelNo());
            } else if (selectedChannel.getDeviceType() == 3) {
                // Type 3 serials are split on ';' and the first part is the key for both the
                // device and channel lookup. For "A;B" the key is "A".
                String[] serialParts = selectedChannel.getDeviceSerialNo().split(";");
                if (serialParts.length > 0) {
                    playDevice = IUtcDeviceRepository.create().getUIDeviceBySic(serialParts[0]);
                    playChannel = IUtcDeviceRepository.create().getUIChannelByNo(serialParts[0], selectedChannel.getChannelNo());
                }
            }
            // Stored even when the lookup returned null, so a later refresh replays whatever was
            // last resolved.
            windowStruct.setLastDevice(playDevice);
            windowStruct.setLastChannel(playChannel);
        } else {
            playDevice = windowStruct.getLastDevice();
            playChannel = windowStruct.getLastChannel();
        }
        if (playDevice != null && playChannel != null) {
            openLivePlay(windowStruct, playDevice, playChannel,displayChange);
        }

        // Stream type is re-evaluated for every resolved device except type 3.
        if (playDevice != null && playDevice.getDeviceType() != 3) {
            mLiveViewAgent.autoStreamTypeChanged();
        }
    }

    /**
     * Removes the selected window's saved channel: it finds the matching memory entry, stops
     * playback, then deletes the entry so the rebuild in onLongPressEnd no longer counts it.
     */
    private void deleteUnitLive() {

        WindowStruct currentWindow = getCurrentWindow();
        MemoryChannel currentChannel=queryWindowChannel(currentWindow);
        stopLivePlay(currentWindow);
        MemoryChannelManager.getInstance().deleteChannel(currentChannel);
        CustomSurfaceView csv= currentWindow.getPlayViewItemContainer().getSurfaceView();
        csv.DestroyList();
        csv.invalidate();
    }

    /**
     * Maps a window back to its saved entry through the channel the live-view instance reports for
     * its surface. Local entries (type 0) match on database id, channel number and channel type,
     * EZVIZ entries (type 1) on serial number and channel number. Any other type, or no match,
     * gives null.
     */
    public MemoryChannel queryWindowChannel(WindowStruct windowStruct) {

        BaseChannel channel = PlayBusiness.getLiveViewInstance().getChannel(windowStruct.getPlayViewItemContainer().getSurfaceView());
        for (MemoryChannel memoryChannel : MemoryChannelManager.getInstance().getAllChannelWithClone()) {
            if (memoryChannel.getDeviceType() == 0) {
                if (memoryChannel.getDeviceID() == channel.getDeviceDBId() &&
                        memoryChannel.getChannelNo() == channel.getChannelNo() &&
                        memoryChannel.getChannelType() == channel.getChannelType()) {
                    return memoryChannel ;
                }
            } else if (memoryChannel.getDeviceType() == 1) {
                if (memoryChannel.getDeviceSerialNo().equals(channel.getDeviceSerialNo()) &&
                        memoryChannel.getChannelNo() == channel.getChannelNo()) {
                    return memoryChannel;
                }
            }
        }
        return null;
    }

    /**
     * Setting REQUEST_PLAYING first keeps startLiveView from starting the same window again while
     * the request is pending. The progress bar stays up until onStartFinishUI.
     */
    private void openLivePlay(WindowStruct windowStruct, BaseDevice device, BaseChannel channel , boolean isChannelDisplayChanged) {

        windowStruct.setWindowStatus(WindowStruct.WindowStatusEnum.REQUEST_PLAYING);
        PlayItemContainer pic = windowStruct.getPlayViewItemContainer();
        pic.getProgressBar().setVisibility(View.VISIBLE);
        pic.getAddChannelImageView().setVisibility(View.GONE);
        pic.getRefreshImageView().setVisibility(View.GONE);
        pic.getSurfaceView().setVisibility(View.VISIBLE);
        pic.getSurfaceView().getHolder().setFormat(PixelFormat.TRANSPARENT);

        // A display change keeps the window's stream-config text. A fresh start marks audio as
        // open and shows the starting message with device and channel names.
        if(isChannelDisplayChanged){
            Utils.updateWindowTextStreamConfig(windowStruct);
        }else {
            channel.setIsAudioOpen(true);
            Utils.updateOSD(windowStruct, device.getName(), channel.getChannelName(), R.string.kStartingLiveView, false);
        }

        // Playback dispatches on the device's concrete class; a device that is neither LocalDevice
        // nor EZVIZDevice starts nothing here.
        if (device instanceof LocalDevice) {
            PlayBusiness.getLiveViewInstance().startLiveView4500(windowStruct.getPlayViewItemContainer().getSurfaceView(), (LocalDevice) device, (LocalChannel) channel);
        } else if (device instanceof EZVIZDevice) {
            PlayBusiness.getLiveViewInstance().startLiveViewEZVIZ(windowStruct.getPlayViewItemContainer().getSurfaceView(), (EZVIZDevice) device, (EZVIZChannel) channel);
        }
    }

    /**
     * The delete listener is told before the stop request is sent. The window shows progress and a
     * stopping message until onStopFinishUI sets it IDLE. The OSD reads the window's last device
     * and channel names.
     */
    public void stopLivePlay(WindowStruct windowStruct) {
        windowStruct.setWindowStatus(WindowStruct.WindowStatusEnum.REQUEST_STOPING);
        mDeleteLiveViewListener.onDeleteLiveView(windowStruct);
        windowStruct.getPlayViewItemContainer().getAddChannelImageView().setVisibility(View.GONE);
        windowStruct.getPlayViewItemContainer().getRefreshImageView().setVisibility(View.GONE);
        windowStruct.getPlayViewItemContainer().getProgressBar().setVisibility(View.VISIBLE);
        windowStruct.getPlayViewItemContainer().getSurfaceView().setVisibility(View.VISIBLE);
        windowStruct.getPlayViewItemContainer().getSurfaceView().getHolder().setFormat(PixelFormat.TRANSPARENT);
        PlayBusiness.getLiveViewInstance().stop(windowStruct.getPlayViewItemContainer().getSurfaceView(), true);
        Utils.updateOSD(windowStruct,  windowStruct.getLastDevice().getName(), windowStruct.getLastChannel().getChannelName(), R.string.kStopping, false);
    }

    /**
     * Returns 0 without any work while waiting to resume. Otherwise the return value is the page's
     * first window index, which onPageChange uses as the new selection.
     */
    public int startLiveView(int pageIndex) {
        if (mLiveViewAgent.isWaittingResumeStatus()) {
            return 0;
        }

        // First pass: any non-idle window whose index has no saved channel is stopped. Type 3
        // windows that are still saved are started again from their saved entry.
        for  (int windowSerial = 0 ; windowSerial <  mWindowStructList.size() ; windowSerial++){
            if (mWindowStructList.get(windowSerial).getWindowStatus()!= WindowStruct.WindowStatusEnum.IDLE) {
                MemoryChannel isMemoryChannel = isChannelExistInMemory(windowSerial);
                if (isMemoryChannel == null) {
                    stopLivePlay(mWindowStructList.get(windowSerial));
                }
                else if (isMemoryChannel.getDeviceType() == 0) {
                    ((LocalDevice) LocalDeviceManager.getInstance().queryDeviceWithDeviceDBId(isMemoryChannel.getDeviceID()))
                            .queryChannel(isMemoryChannel.getChannelType(), isMemoryChannel.getChannelNo());

                } else if (IEZVIZAccountBusiness.LoginStatus.EZVIZ_LOGIN == EZVIZAccountBusiness.getInstance().getLoginStatus() && isMemoryChannel.getDeviceType() == 1) {
                    ((EZVIZDevice) EZVIZDeviceManager.getInstance().queryDeviceWithDeviceSerialNo(isMemoryChannel.getDeviceSerialNo()))
                            .queryChannel(isMemoryChannel.getChannelNo());

                } else if (isMemoryChannel.getDeviceType() == 3) {
                    startUnitLive(mWindowStructList.get(windowSerial), isMemoryChannel, false);
                }
            }
        }

        // Page window range in mode m is [m*m*page, m*m*(page+1) - 1]. Example: mode 3, page 1
        // gives windows 9 to 17.
        int startIndex = mWindowGroup.getWindowMode() * pageIndex * mWindowGroup.getWindowMode();
        int endIndex = (pageIndex + 1) * mWindowGroup.getWindowMode() * mWindowGroup.getWindowMode() - 1;

        CustomLog.i(TAG, " page:" + pageIndex + ",startIndex:" + startIndex + ",endIndex:" + endIndex);

        // Second pass over saved channels: inside the page, windows that are neither playing nor
        // requesting are started. Outside, windows that are neither idle nor stopping are stopped,
        // so only the visible page plays.
        for (int windowSerial = 0; windowSerial < MemoryChannelManager.getInstance().channelSize(); windowSerial++) {
            MemoryChannel memoryChannel = MemoryChannelManager.getInstance().getAllChannelWithClone().get(windowSerial);
            WindowStruct windowStruct= mWindowStructList.get(memoryChannel.getWindowIndex());
            if (startIndex <= memoryChannel.getWindowIndex() && memoryChannel.getWindowIndex() <= endIndex) {
                if (windowStruct.getWindowStatus() != WindowStruct.WindowStatusEnum.PLAYING && windowStruct.getWindowStatus() != WindowStruct.WindowStatusEnum.REQUEST_PLAYING) {
                    CustomLog.i(TAG, "LiveViewControl" + " start windowIndex:" + memoryChannel.getWindowIndex());
                    startUnitLive(windowStruct, memoryChannel ,false);
                }
            } else {
                if (windowStruct.getWindowStatus() != WindowStruct.WindowStatusEnum.IDLE && windowStruct.getWindowStatus() != WindowStruct.WindowStatusEnum.REQUEST_STOPING) {
                    CustomLog.i(TAG, "LiveViewControl" + " stop windowIndex:" + memoryChannel.getWindowIndex());
                    stopLivePlay(windowStruct);
                }
            }
        }
        return startIndex;
    }

    /**
     * Gives every window the same selection listener; null is ignored rather than clearing the
     * existing listeners.
     */
    public void setOnWindowSelectedListener(WindowStruct.OnWindowSelectedListener onWindowSelectedListener) {
        if (onWindowSelectedListener != null) {
            for (WindowStruct windowStruct : mWindowStructList) {
                windowStruct.setWindowSelectedListener(onWindowSelectedListener);
            }
        }
    }

    /**
     * Passed straight to the live-view group; null is ignored.
     */
    public void setOnCurrentSelectedWindowListener(WindowGroup.OnSingleClickListener onSingleClickListener) {
        if (onSingleClickListener != null) {
            mLiveViewAgent.getLiveViewGroup().setOnCurrentSelectedWindowListener(onSingleClickListener);
        }
    }

    /**
     * Resolves the saved channel's device and channel the same way startUnitLive does for types 0
     * and 1. It then stops the first non-idle window whose last device and channel are those same
     * objects, compared by identity, and stops searching there.
     */
    public void deleteUnitLive(MemoryChannel memoryChannel) {
        BaseDevice baseDevice = null;
        BaseChannel baseChannel = null;
        for (int windowSerial = 0; windowSerial < mWindowStructList.size(); windowSerial++) {
            WindowStruct tempWindowStruct = mWindowStructList.get(windowSerial);
            if (memoryChannel.getDeviceType() == 0) {
                baseDevice = LocalDeviceManager.getInstance().queryDeviceWithDeviceDBId(memoryChannel.getDeviceID());
                baseChannel = baseDevice == null ? null : ((LocalDevice) baseDevice).queryChannel(memoryChannel.getChannelType(), memoryChannel.getChannelNo());
            } else if (memoryChannel.getDeviceType() == 1) {
                baseDevice = EZVIZDeviceManager.getInstance().queryDeviceWithDeviceSerialNo(memoryChannel.getDeviceSerialNo());
                baseChannel = baseDevice == null ? null : ((EZVIZDevice) baseDevice).queryChannel(memoryChannel.getChannelNo());
            }
            if (baseDevice != null && baseChannel != null) {
                // The saved entry is deleted whenever the pair resolves, whether or not a window
                // is showing it.
                MemoryChannelManager.getInstance().deleteChannel(memoryChannel);
                if (tempWindowStruct.getWindowStatus() != WindowStruct.WindowStatusEnum.IDLE && tempWindowStruct.getLastDevice() == baseDevice && tempWindowStruct.getLastChannel() == baseChannel) {
                    stopLivePlay(tempWindowStruct);
                    break;
                }
            }
        }
    }

    /**
     * A window still in REQUEST_STOPING counts as not idle, so this is true only after every stop
     * callback has finished.
     */
    public boolean isAllWindowIdle() {
        for (WindowStruct tempWindowStruct:mWindowStructList){
            if(tempWindowStruct.getWindowStatus() != WindowStruct.WindowStatusEnum.IDLE){
                return  false;
            }
        }
        return  true;
    }

    /**
     * Requests a stop for every active window, then rebuilds serials and the page indicator and
     * returns the selection and page to 0.
     */
    public void stopAllLive() {
        for (WindowStruct windowStruct : mWindowStructList) {
            if (windowStruct.getWindowStatus() != WindowStruct.WindowStatusEnum.IDLE) {
                stopLivePlay(windowStruct);
            }
        }
        mLiveViewAgent.updatePageIndicator(reMeasureLiveWindows(mLiveViewAgent.isWaittingResumeStatus()));
        resetSelectedWindow(0);
        mWindowGroup.setCurrentPage(0);
    }

    /**
     * Sends the delete notice and the stop request only. Window status, OSD and page layout are
     * left unchanged, so those windows reach IDLE only when onStopFinishUI arrives.
     */
    public void stopAllLiveWithBG(){
        for(WindowStruct windowStruct:mWindowStructList){
            if(windowStruct.getWindowStatus() != WindowStruct.WindowStatusEnum.IDLE){
                mDeleteLiveViewListener.onDeleteLiveView(windowStruct);
                PlayBusiness.getLiveViewInstance().stop(windowStruct.getPlayViewItemContainer().getSurfaceView(), true);
            }
        }
    }

    /**
     * True only when every window is IDLE.
     */
    public boolean isAllPlayClosed() {
        for (WindowStruct windowStruct:mWindowStructList){
            if (windowStruct.getWindowStatus() != WindowStruct.WindowStatusEnum.IDLE){
                return  false;
            }
        }
        return  true;
    }

    /**
     * Shows the record frame from the last channel's record flag. The window must have a last
     * channel.
     */
    public void setWindowRecordStatus(WindowStruct windowStruct){
        windowStruct.getPlayViewItemContainer().setRecordFrameVisible(windowStruct.getLastChannel().isRecording());
    }

    /**
     * Closes audio on playing windows whose last channel type is not 3, without changing the
     * channel's audio flag, unlike closeSound.
     */
    public void closeAllSound(){
        for(WindowStruct windowStruct:mWindowStructList) {
            if(windowStruct.getWindowStatus() == WindowStruct.WindowStatusEnum.PLAYING && windowStruct.getLastChannel().getChannelType() != 3) {
                PlayBusiness.getLiveViewInstance().closeAudio(windowStruct.getPlayViewItemContainer().getSurfaceView());
            }
        }
    }
    
    /**
     * Returns true only when the window is playing, its channel type is not 3 and the live-view
     * instance closes audio; only then is the audio-open flag cleared.
     */
    public boolean closeSound(WindowStruct windowStruct){
        if (windowStruct.getWindowStatus() == WindowStruct.WindowStatusEnum.PLAYING && windowStruct.getLastChannel().getChannelType() != 3 && PlayBusiness.getLiveViewInstance().closeAudio(windowStruct.getPlayViewItemContainer().getSurfaceView())) {
            windowStruct.getLastChannel().setIsAudioOpen(false);
            return true;
        }
        return false;
    }

    /**
     * Same checks as closeSound. The audio-open flag is set only when openAudio succeeds.
     */
    public boolean openSound(WindowStruct windowStruct){
        if (windowStruct.getWindowStatus() == WindowStruct.WindowStatusEnum.PLAYING && windowStruct.getLastChannel().getChannelType() != 3 && PlayBusiness.getLiveViewInstance().openAudio(windowStruct.getPlayViewItemContainer().getSurfaceView())) {
            windowStruct.getLastChannel().setIsAudioOpen(true);
            return true;
        }
        return false;
    }

    /**
     * Needs a non-empty list because it seeds with element 0; reCreateWindowSerial checks the size
     * first. Example: [2, 7, 3] gives 7.
     */
    private int calLargestWindowIndex(ArrayList<Integer> livingWindows) {
        int result = livingWindows.get(0) ;
        for (int value : livingWindows){
            if(result < value) result = value ;
        }
        return result;
    }

    @Override
    public ArrayList<WindowStruct> getWindowStructList() {
        return mWindowStructList;
    }

    public void setDeleteLiveViewListener(DeleteLiveViewListener deleteLiveViewListener) {
        mDeleteLiveViewListener = deleteLiveViewListener;
    }

    public interface DeleteLiveViewListener {
        void onDeleteLiveView(WindowStruct windowStruct);
    }

    /**
     * Returns the first saved channel assigned to the given window index, or null if none is.
     */
    public MemoryChannel isChannelExistInMemory(int windowSerial) {
        for (MemoryChannel memoryChannel : MemoryChannelManager.getInstance().getAllChannelWithClone()) {
            if (memoryChannel.getWindowIndex() == windowSerial){
                return memoryChannel;
            }
        }
        return null;
    }

    /**
     * Registering replaces the listener held by the shared live-view instance. Before
     * initListeners builds mOnWindowListener, the call does nothing.
     */
    public void setOnPlayListener(){
        if(mOnWindowListener != null){
            PlayBusiness.getLiveViewInstance().setOnPlayStatusListener(mOnWindowListener);
        }
    }

}
