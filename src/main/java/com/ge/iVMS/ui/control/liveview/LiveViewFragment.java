/*
 * Runs the live-preview screen. onViewCreated builds one LiveViewAgent and gives it to each
 * feature control: record, capture, sound, stop/resume, PTZ, quality, alarm output, voice talk,
 * digital zoom and fisheye. setListeners then wires the controls together through this fragment.
 * Selecting a window pushes that WindowStruct into every control, and opening the PTZ, fisheye,
 * quality or zoom panel closes the others and swaps the title and page bar. Lifecycle calls,
 * screen on/off broadcasts and the flags mIsWaittingResumeStatus, mIsNeedReStart and
 * mIsLiveFragmentVisible decide when preview starts or stops. Child-screen results arrive in
 * onActivityResult, doExit tears preview down in the background, and a privacy dialog appears on
 * first run or when a remote checksum changes.
 */
package com.ge.iVMS.ui.control.liveview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.ge.iVMS.R;
import com.ge.iVMS.app.CustomApplication;
import com.ge.iVMS.base.CustomLog;
import com.ge.iVMS.base.error.AppErrorManager;
import com.ge.iVMS.business.liveview.streamconfig.StreamConfigBusiness;
import com.ge.iVMS.business.liveview.voicetalk.VoiceTalkManager;
import com.ge.iVMS.business.play.invoker.PlayBusiness;
import com.ge.iVMS.entity.MemoryChannel;
import com.ge.iVMS.entity.channel.ChannelCompress;
import com.ge.iVMS.entity.channel.LocalChannel;
import com.ge.iVMS.manager.memoryChannel.MemoryChannelManager;
import com.ge.iVMS.ui.component.CustomToast;
import com.ge.iVMS.ui.component.MyFrameLayout;
import com.ge.iVMS.ui.component.PrivacyDialogFragment;
import com.ge.iVMS.ui.component.Toolbar;
import com.ge.iVMS.ui.component.WindowGroup;
import com.ge.iVMS.ui.control.listener.OnNoDoubleClickListener;
import com.ge.iVMS.ui.control.liveview.alarmOutput.AlarmOutputControl;
import com.ge.iVMS.ui.control.liveview.quality.QualityControl;
import com.ge.iVMS.ui.control.liveview.quality.ShowChannelCompress;
import com.ge.iVMS.ui.control.liveview.voicetalk.VoiceTalkControl;
import com.ge.iVMS.ui.control.main.BaseFragment;
import com.ge.iVMS.ui.control.play.MutiChannelActivity;
import com.ge.iVMS.ui.control.util.LoginUtils;
import com.ge.iVMS.ui.control.util.Utils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

/**
 * Live preview.
 *
 */
public class LiveViewFragment extends BaseFragment {

    /**
     * Central control for the window grid. The listeners in setListeners read the window list and
     * the current window from it, and every start or stop of preview goes through it.
     */
    private LiveViewControl mLiveViewControl;

    /**
     * Log tag used when screen on/off broadcasts are received.
     */
    public static final String TAG = "LiveViewFragment";

    /**
     * Given to mLiveViewControl in setListeners, and called back when a window's preview is
     * deleted.
     */
    private LiveViewControl.DeleteLiveViewListener mDeleteLiveViewListener;

    /**
     * This and every control below are created in onViewCreated with the same LiveViewAgent, so
     * none of them exists before that callback.
     */
    private RecordControl mRecordControl;

    private LiveViewCapturePicControl mCaptureControl;

    private SoundControl mSoundControl;

    private StopResumeAllControl mStopResumeAllControl;

    private PTZControl mPTZControl;

    private QualityControl mQualityControl;

    private AlarmOutputControl mAlarmControl;

    private VoiceTalkControl mVoiceTalkControl;

    private VoiceTalkManager.VoiceTalkExceptionListener mVoiceTalkExceptionListener;

    private EnlargeControl mEnlargeControl;

    private FishEyeControl mFishEyeControl;

    /**
     * Registered with the application broadcast control in setListeners and removed again in
     * doExit.
     */
    private IScreenStatusListener mScreenListener;

    /**
     * Inflated in onCreateView without attaching to the container, because the fragment manager
     * attaches the returned view.
     */
    private RelativeLayout mRootView;

    /**
     * Built with this fragment, and shared by all controls for toolbars, title views, layout
     * reloads and the page indicator.
     */
    private LiveViewAgent mLiveViewAgent;

    /**
     * True while preview has been stopped through stop-all and waits for a resume. While it is
     * set, liveViewVisibleAction(true) does not restart preview, and doExit clears the memory
     * channels.
     */
    private boolean mIsWaittingResumeStatus = false;

    /**
     * Makes onStart take its first-start path, which opens the last preview and the privacy
     * dialog, only once per view creation.
     */
    private boolean mIsFirstOnStart = true;

    /**
     * When false, neither onStart nor a screen-on broadcast restarts preview; it is changed only
     * through setLiveFragmentVisible.
     */
    private boolean mIsLiveFragmentVisible = true;

    /**
     * One-shot request set from outside. The next visible onStart then does a full resume of all
     * windows instead of the plain visibility action, and clears the flag.
     */
    private boolean mIsNeedReStart = false;

    /**
     * Created in onViewCreated on the fragment's thread, and used to defer window re-measuring and
     * UI updates onto that thread.
     */
    private Handler mHandler;

    /**
     * Holds the most recent privacy dialog; each new dialog replaces the reference.
     */
    private PrivacyDialogFragment privacyDialogFragment;

    /**
     * Assigned only by newInstance.
     */
    private LiveViewFragment fragment = null;
    /**
     * Runs the checksum downloads from openPrivacyDialog, so the blocking network I/O stays off
     * the main thread.
     */
    final ExecutorService cachedThreadPool = Executors.newCachedThreadPool();

    /**
     * Created at field initialisation, so the no-argument Handler constructor binds it to the
     * looper of the thread that constructs the fragment. The background checksum task posts
     * message 1 to it.
     */
    private ShowPrivacyDialogHandler handler = new ShowPrivacyDialogHandler();

    /**
     * Shows the privacy dialog in its update form (isUpdate true) when message 1 arrives; any
     * other message code is ignored.
     */
    public class ShowPrivacyDialogHandler extends Handler{
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case 1:
                    privacyDialogFragment = new PrivacyDialogFragment();
                    // Cancelling the dialog tears the screen down through doExit, the same as a
                    // full exit.
                    privacyDialogFragment.setOnCancel(()-> {
                        doExit();
                    });
                    Bundle bundle = new Bundle();
                    // openPrivacyDialog passes false here for the first-run dialog; this path
                    // marks a changed policy.
                    bundle.putBoolean("isUpdate", true);
                    privacyDialogFragment.setArguments(bundle);
                    privacyDialogFragment.show(getParentFragmentManager(), "");
                    break;
            }
        }
    }

    /**
     * Creates a fresh fragment and stores it in this instance's fragment field; the field of the
     * returned fragment itself stays null.
     */
    public LiveViewFragment newInstance(){
        fragment = new LiveViewFragment();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Registers the live-view index that showLandscapebar and hideLandscapebar check before
        // acting.
        setFragmentIndex(LIVEVIEW_FRAGMENT);
        setDispatchTouchEventListener();
        mRootView = (RelativeLayout) inflater.inflate(R.layout.liveview_fragment, container, false);
        return mRootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Built before any control or listener, because the size-change and exception listeners
        // post to it.
        mHandler = new Handler();
        // The agent must exist first, because each control constructor below receives it.
        mLiveViewAgent = new LiveViewAgent(this);
        mLiveViewControl = new LiveViewControl(mLiveViewAgent);
        mRecordControl = new RecordControl(mLiveViewAgent);
        mCaptureControl = new LiveViewCapturePicControl(mLiveViewAgent);
        mSoundControl = new SoundControl(mLiveViewAgent);
        mStopResumeAllControl = new StopResumeAllControl(mLiveViewAgent);
        mPTZControl = new PTZControl(mLiveViewAgent);
        mQualityControl = new QualityControl(mLiveViewAgent);
        mAlarmControl = new AlarmOutputControl(mLiveViewAgent);
        mVoiceTalkControl = new VoiceTalkControl(mLiveViewAgent);
        mEnlargeControl = new EnlargeControl(mLiveViewAgent);
        mFishEyeControl = new FishEyeControl(mLiveViewAgent);

        // Requires every control above to be non-null, since the listeners it installs call into
        // all of them.
        setListeners();
        // Passing true also makes the main activity's left menu visible, which happens only on
        // first creation.
        reFreshUI(true);

        // Arms the first-start branch of the coming onStart.
        setIsFirstOnStart(true);
        // Highlights the initial current window and hands it to every control, so toolbar actions
        // have a target before any tap.
        windowSelectedAction(true, mLiveViewControl.getCurrentWindow());
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onStart() {
        // First start opens the last preview and may show the privacy dialog. Later starts restart
        // preview only while the fragment is visible, and take a forced full resume when
        // mIsNeedReStart is set.
        if (isFirstOnStart()) {
            openLastLive();
            setIsFirstOnStart(false);
            //Pop-up user agreement and privacy policy dialog box（弹出用户协议和隐私策略弹窗）
            openPrivacyDialog();
        } else {
            if (mIsLiveFragmentVisible) {
                if (mIsNeedReStart) {
                    // Both portrait and landscape toolbars are reset so they agree whichever
                    // orientation is shown next.
                    mLiveViewAgent.getToolBar().setActionImageButtonSelected(Toolbar.ACTION_ENUM.STOP_ALL, false);
                    mLiveViewAgent.getLandToolBar().setActionImageButtonSelected(Toolbar.ACTION_ENUM.STOP_ALL, false);

                    mStopResumeAllControl.setWaittingResumeStatus(false);
                    // Windows are re-measured with the waiting flag before preview starts again
                    // from index 0.
                    mLiveViewAgent.updatePageIndicator(mLiveViewControl.reMeasureLiveWindows(mIsWaittingResumeStatus));
                    mLiveViewControl.startLiveView(0);

                    mIsNeedReStart = false;
                } else {
                    // Goes through liveViewVisibleAction, which itself skips the restart while
                    // stop-all is waiting to resume.
                    liveViewVisibleAction(true);
                }
            }
        }
        // Guarded because the quality control is only created in onViewCreated; the automatic
        // stream-type check runs on every start.
        if (mQualityControl != null)
            mQualityControl.autoStreamTypeChanged();
        super.onStart();
    }

    @Override
    public void onStop() {
        // Stops all preview whenever the fragment leaves the screen; onStart is the matching
        // restart.
        liveViewVisibleAction(false);
        super.onStop();
    }

    private void setListeners() {
        // After a resize of the parent layout, the new size goes to LoginUtils and the window
        // re-measure is posted to mHandler, so it runs after the current callback has returned.
        MyFrameLayout fatherLayout = getMainActivity().getParentFragment();
        fatherLayout.setOnSizeChangedListener(new MyFrameLayout.OnSizeChangedListener() {
            @Override
            public void onSizeChanged(int w, int h, int oldw, int oldh) {
                LoginUtils.resetParams(w,h);

                mHandler.post(new Runnable() {

                    @Override
                    public void run() {
                        mLiveViewControl.measureWindows(mLiveViewControl.getWindowGroup(), mLiveViewControl.getWindowStructList());
                    }
                });
            }
        });

        // Recording and voice-talk clean-up runs for any deleted window. The four panels are
        // closed only when the deleted window is the current one, because they act on the current
        // window.
        mDeleteLiveViewListener = new LiveViewControl.DeleteLiveViewListener() {

            @Override
            public void onDeleteLiveView(WindowStruct ws) {
                // A null window is ignored.
                if (null == ws) {
                    return;
                }
                // A window without a last channel skips the recording check.
                if (ws.getLastChannel() != null) {
                    if (ws.getLastChannel().isRecording()) {
                        closeRecordControl(ws);
                    }
                }
                if (ws.isVoiceTalking()) {
                    mVoiceTalkControl.closeTwoWayTalkBackground();
                }
                if (ws != mLiveViewControl.getCurrentWindow()) {
                    return;
                }
                closeQualityControl();
                closePTZControl();
                closeEnlargeControl();
                closeFishEyeControl();
            }
        };

        mLiveViewControl.setDeleteLiveViewListener(mDeleteLiveViewListener);

        ArrayList<WindowStruct> structList = mLiveViewControl.getWindowStructList();
        // Every window gets its own detector on three layers: the PTZ pop frame, the surface view
        // and the background view. A confirmed single tap on any of them toggles the landscape
        // bars. onSingleTapConfirmed does not fire when a second tap follows, so double taps do
        // not toggle the bars.
        for (WindowStruct ws : structList) {
            ws.getPlayViewItemContainer().getPTZPopFrame().setGestureDetector(new GestureDetector(new GestureDetector.SimpleOnGestureListener() {

                @Override
                public boolean onSingleTapConfirmed(MotionEvent e) {
                    showOrHideLandscapeBar();
                    return super.onSingleTapConfirmed(e);
                }

            }));
        }

        structList = mLiveViewControl.getWindowStructList();
        for (WindowStruct ws : structList) {
            ws.getPlayViewItemContainer().getSurfaceView().setGestureDetector(new GestureDetector(new GestureDetector.SimpleOnGestureListener() {

                @Override
                public boolean onSingleTapConfirmed(MotionEvent e) {
                    showOrHideLandscapeBar();
                    return super.onSingleTapConfirmed(e);
                }
            }));
        }

        structList = mLiveViewControl.getWindowStructList();
        for (WindowStruct ws : structList) {
            ws.getPlayViewItemContainer().getWindowSurfaceViewBG().setGestureDetector(new GestureDetector(new GestureDetector.SimpleOnGestureListener() {

                @Override
                public boolean onSingleTapConfirmed(MotionEvent e) {
                    showOrHideLandscapeBar();
                    return super.onSingleTapConfirmed(e);
                }
            }));
        }

        // The portrait and landscape menu buttons both open the same channel list screen.
        mLiveViewAgent.getMenuRightButton().setOnClickListener(new OnNoDoubleClickListener() {

            @Override
            protected void onNoDoubleClick(View v) {
                gotoChannelListActivity();
            }
        });

        mLiveViewAgent.getLandMenuRightButton().setOnClickListener(new OnNoDoubleClickListener() {

            @Override
            protected void onNoDoubleClick(View v) {
                gotoChannelListActivity();
            }
        });

        // A tap on the already selected window toggles the landscape bars.
        mLiveViewControl.setOnCurrentSelectedWindowListener(new WindowGroup.OnSingleClickListener() {

            @Override
            public void onWindowSingleClick() {
                showOrHideLandscapeBar();
            }

        });

        // Recolours the window and updates the controls; a playing window that becomes selected
        // while the quality panel is open is also set as that panel's target.
        mLiveViewControl.setOnWindowSelectedListener(new WindowStruct.OnWindowSelectedListener() {

            @Override
            public void onWindowSelected(WindowStruct ws, boolean selected) {
                windowSelectedAction(selected, ws);

                if (selected && ws.getWindowStatus() == WindowStruct.WindowStatusEnum.PLAYING) {
                    if (mQualityControl.isQuaityOpen()) {
                        mQualityControl.setCurrentWindow(ws);
                    }
                }
            }
        });

        // Keeps the window's on-screen recording indicator in step with the record control.
        mRecordControl.setRecordListener(new RecordControl.OnRecordListener() {

            @Override
            public void onRecordStatusChanged(WindowStruct ws) {
                mLiveViewControl.setWindowRecordStatus(ws);
            }
        });

        // The sound control delegates to mLiveViewControl, and the boolean it gets back is the
        // result of opening or closing sound on that window.
        mSoundControl.setSoundControlListener(new SoundControl.OnSoundControlListener() {

            @Override
            public boolean onStopSound(WindowStruct ws) {
                return mLiveViewControl.closeSound(ws);
            }

            @Override
            public boolean onStartSound(WindowStruct ws) {
                return mLiveViewControl.openSound(ws);
            }

            @Override
            public void onStopAllSound() {
                mLiveViewControl.closeAllSound();
            }
        });

        mStopResumeAllControl.setStopResumeAllListener(new StopResumeAllControl.OnStopResumeAllListener() {

            @Override
            public void onStopAll() {
                // Does nothing when every window is idle and no memory channels are stored.
                // Otherwise it stops only when at least one channel is stored. For example, with
                // windows playing but zero channels, neither branch runs.
                if (mLiveViewControl.isAllWindowIdle()
                        && MemoryChannelManager.getInstance().channelSize() <= 0) {
                    return;
                }

                if (MemoryChannelManager.getInstance().channelSize() > 0) {

                    // The stop-all button state below is read from mIsWaittingResumeStatus after
                    // this call, not from a literal.
                    mStopResumeAllControl.setWaittingResumeStatus(true);

                    mLiveViewAgent.getToolBar().setActionImageButtonSelected(Toolbar.ACTION_ENUM.STOP_ALL, mIsWaittingResumeStatus);
                    mLiveViewAgent.getLandToolBar().setActionImageButtonSelected(Toolbar.ACTION_ENUM.STOP_ALL, mIsWaittingResumeStatus);

                    mLiveViewControl.stopAllLive();
                }
            }

            @Override
            public void onResumeAll() {
                // Clears the waiting state, re-measures the windows and restarts preview from
                // index 0, the same steps onStart takes for a forced restart.
                mStopResumeAllControl.setWaittingResumeStatus(false);

                mLiveViewAgent.getToolBar().setActionImageButtonSelected(Toolbar.ACTION_ENUM.STOP_ALL, mIsWaittingResumeStatus);
                mLiveViewAgent.getLandToolBar().setActionImageButtonSelected(Toolbar.ACTION_ENUM.STOP_ALL, mIsWaittingResumeStatus);

                mLiveViewAgent.updatePageIndicator(mLiveViewControl.reMeasureLiveWindows(mIsWaittingResumeStatus));
                mLiveViewControl.startLiveView(0);
            }
        });

        mPTZControl.setOnPTZControlListener(new PTZControl.OnPTZControlListener() {

            // Shows the PTZ overlay on the window, then closes any other open panel. When zoom or
            // fisheye is open, PTZ first takes over that panel's saved window mode and only then
            // closes it. Quality has no saved mode to pass on.
            @Override
            public void onOpenPTZ(WindowStruct ws) {
                ws.getPlayViewItemContainer().getPTZPopFrame().setVisibility(View.VISIBLE);
                ws.getPlayViewItemContainer().getAllArrowFrame().setVisibility(View.VISIBLE);

                if (mEnlargeControl.isEnlargeOpen()) {
                    mPTZControl.setSaveWindowMode(mEnlargeControl.getSaveWindowMode());
                    mEnlargeControl.closeEnlarge();
                }

                if (mQualityControl.isQuaityOpen()) {
                    mQualityControl.closeQuality();
                }

                if (mFishEyeControl.isFishEyeOpen()) {
                    mPTZControl.setSaveWindowMode(mFishEyeControl.getSaveWindowMode());
                    mFishEyeControl.closeFishEye();
                }

                // While a panel is open the split-page bar is hidden, the menu button and left
                // menu are hidden through updateTitle, and the title shows the panel's name.
                mLiveViewAgent.showOrHideSplitePageBar(false);
                updateTitle(false, R.string.kPtzControl);
            }

            @Override
            public void onClosePTZ(WindowStruct ws) {
                // Hides the PTZ overlay and restores the page bar and the live-view title.
                ws.getPlayViewItemContainer().getPTZPopFrame().setVisibility(View.GONE);
                ws.getPlayViewItemContainer().getAllArrowFrame().setVisibility(View.GONE);

                mLiveViewAgent.showOrHideSplitePageBar(true);
                updateTitle(true, R.string.kLiveView);
            }
        });


        mFishEyeControl.setOnFishEyeControListener(new FishEyeControl.OnFishEyeControlListener() {
            @Override
            public void onOpenFishEye() {
                if (mEnlargeControl.isEnlargeOpen()) {
                    mFishEyeControl.setSaveWindowMode(mEnlargeControl.getSaveWindowMode());
                    mEnlargeControl.closeEnlarge();
                }

                if (mQualityControl.isQuaityOpen()) {
                    mQualityControl.closeQuality();
                }

                if (mPTZControl.isPTZOpen()) {
                    mFishEyeControl.setSaveWindowMode(mPTZControl.getSaveWindowMode());
                    mPTZControl.closePTZ();
                }

                mLiveViewAgent.showOrHideSplitePageBar(false);
                updateTitle(false, R.string.kFishEypeExpansion);
            }

            @Override
            public void onCloseFishEye() {

                mLiveViewAgent.showOrHideSplitePageBar(true);
                updateTitle(true, R.string.kLiveView);
            }
        });


        mQualityControl.setOnQuaityControlListener(new QualityControl.OnQuaityControlListener() {

            // Opening quality closes zoom, PTZ and fisheye without taking over any saved window
            // mode.
            @Override
            public void onOpenQuaity(WindowStruct targetWs) {
                if (mEnlargeControl.isEnlargeOpen()) {
                    mEnlargeControl.closeEnlarge();
                }

                if (mPTZControl.isPTZOpen()) {
                    mPTZControl.closePTZ();
                }

                if (mFishEyeControl.isFishEyeOpen()) {
                    mFishEyeControl.closeFishEye();
                }

                mLiveViewAgent.showOrHideSplitePageBar(false);
                updateTitle(false, R.string.kImageQuality);
            }

            @Override
            public void onCloseQuaity(WindowStruct targetWs) {

                mLiveViewAgent.showOrHideSplitePageBar(true);
                updateTitle(true, R.string.kLiveView);
            }

            // A stream-type change restarts preview on the given window through
            // configurationStreamType.
            @Override
            public void onStreamTypeChanged(WindowStruct targetWs) {
                configurationStreamType(targetWs);
            }

            // Lets the quality control read the window list and the current window without holding
            // mLiveViewControl.
            @Override
            public ArrayList<WindowStruct> getWindowStructList() {
                return mLiveViewControl.getWindowStructList();
            }

            @Override
            public WindowStruct getCurrentWindow() {
                return mLiveViewControl.getCurrentWindow();
            }
        });

        mVoiceTalkControl.setVoiceTalkControlListener(new VoiceTalkControl.OnVoiceTalkControlListener() {

            // Clears the talking flag on every window, then points the sound control at the window
            // that was talking.
            @Override
            public void onStopVoiceTalk(WindowStruct voiceTalkWs) {
                ArrayList<WindowStruct> structList = mLiveViewControl.getWindowStructList();
                for (WindowStruct ws : structList) {
                    ws.setIsVoiceTalking(false);
                }
                mSoundControl.setCurrentWindow(voiceTalkWs);
            }

            // Only a successful start closes all preview sound and re-targets the sound control to
            // the current window.
            @Override
            public void onStartVoiceTalk(boolean startResult) {
                if (startResult) {
                    mLiveViewControl.closeAllSound();
                    mSoundControl.setCurrentWindow(mLiveViewControl.getCurrentWindow());
                }
            }
        });

        mVoiceTalkExceptionListener = new VoiceTalkManager.VoiceTalkExceptionListener() {

            @Override
            public void onException(final int handle, int dwType) {

                // The clean-up and the toast are posted to mHandler, so they run on its thread and
                // not on the thread that reported the exception.
                mHandler.post(new Runnable() {

                    @Override
                    public void run() {
                        ArrayList<WindowStruct> structList = mLiveViewControl.getWindowStructList();
                        // A single close call is enough, so the loop stops at the first window
                        // that is talking; the toast is shown even when none is.
                        for (WindowStruct ws : structList) {
                            if (ws != null && ws.isVoiceTalking()) {
                                mVoiceTalkControl.closeTwoWayTalkBackground();
                                break;
                            }
                        }

                        CustomToast.toastShow(mLiveViewAgent.getContext(), R.string.kErrorIntercomException, Toast.LENGTH_SHORT);
                    }
                });
            }
        };

        // Set on the shared VoiceTalkManager instance, so each call replaces the listener from any
        // earlier view creation.
        VoiceTalkManager.getInstance().setExceptionListener(mVoiceTalkExceptionListener);

        mEnlargeControl.setOnEnlargeControlListener(new EnlargeControl.OnEnlargeControlListener() {

            // Zoom takes over the saved window mode from PTZ or fisheye before closing them,
            // mirroring the PTZ and fisheye handlers.
            @Override
            public void onOpenEnlarge() {
                if (mPTZControl.isPTZOpen()) {
                    mEnlargeControl.setSaveWindowMode(mPTZControl.getSaveWindowMode());
                    mPTZControl.closePTZ();
                }

                if (mQualityControl.isQuaityOpen()) {
                    mQualityControl.closeQuality();
                }

                if (mFishEyeControl.isFishEyeOpen()) {
                    mEnlargeControl.setSaveWindowMode(mFishEyeControl.getSaveWindowMode());
                    mFishEyeControl.closeFishEye();
                }

                mLiveViewAgent.showOrHideSplitePageBar(false);
                updateTitle(false, R.string.kDigitalZooming);
            }

            @Override
            public void onCloseEnlarge() {
                mLiveViewAgent.showOrHideSplitePageBar(true);
                updateTitle(true, R.string.kLiveView);
            }
        });

        // Screen on/off broadcasts are passed to onReceiveScreenBroadcastStatus.
        mScreenListener = new IScreenStatusListener() {

            @Override
            public void onStatusReceive(Context context, Intent intent) {
                onReceiveScreenBroadcastStatus(intent);
            }
        };
        CustomApplication.getInstance().getAppBroadcastControl().addScreenBroadCastListener(mScreenListener);
    }

    /**
     * Precondition: ws is non-null, since it is dereferenced in both branches. Selecting colours
     * the window and its info text with the selected colours and makes ws the target of nine
     * controls; deselecting only restores the colours.
     */
    public void windowSelectedAction(boolean selected, WindowStruct ws) {
        if (selected) {
            int windowSelectedBgColor = getResources().getColor(R.color.window_selected_bg);
            int windowTVSelectedBgColor = getResources().getColor(R.color.window_tv_selected_bg);

            ws.getPlayViewItemContainer().getWindowSurfaceViewBG().setBackgroundColor(windowSelectedBgColor);
            ws.getPlayViewItemContainer().getWindowInfoText().setBackgroundColor(windowTVSelectedBgColor);

            mCaptureControl.setCurrentWindow(ws);
            mRecordControl.setCurrentWindow(ws);
            mSoundControl.setCurrentWindow(ws);
            mPTZControl.setCurrentWindow(ws);
            mQualityControl.setCurrentWindow(ws);
            mAlarmControl.setCurrentWindow(ws);
            mVoiceTalkControl.setCurrentWindow(ws);
            mEnlargeControl.setCurrentWindow(ws);
            mFishEyeControl.setCurrentWindow(ws);
        } else {
            int windowUnselectedBgColor = getResources().getColor(R.color.window_unselected_bg);
            int windowTVBgColor = getResources().getColor(R.color.window_tv_bg);

            ws.getPlayViewItemContainer().getWindowSurfaceViewBG().setBackgroundColor(windowUnselectedBgColor);
            ws.getPlayViewItemContainer().getWindowInfoText().setBackgroundColor(windowTVBgColor);
        }
    }

    private void gotoChannelListActivity() {
        // The request code must match the value checked in onActivityResult, or the channel
        // picker's result is ignored.
        int requestCode = 111;
        Intent intent = new Intent();
        intent.putExtra("play_type", 0);
        intent.setClass(getActivity(), MutiChannelActivity.class);
        // The slide animation is applied on the hosting activity right after the launch.
        startActivityForResult(intent, requestCode);
        ((Activity) mLiveViewAgent.getContext()).overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
    }

    private void openLastLive() {
        // Starts from index 0 only when memory channels are stored and the fragment is visible.
        if (MemoryChannelManager.getInstance().channelSize() > 0 && mIsLiveFragmentVisible) {
            mLiveViewControl.startLiveView(0);
        }
    }

    @Override
    protected void showLandscapebar() {
        // Only acts while this fragment is the active index and the screen is landscape. It stays
        // hidden while the custom quality screen or the alarm panel is open.
        if (mFragmentIndex != LIVEVIEW_FRAGMENT) {
            return;
        }

        if (CustomApplication.getInstance().getScreenInitControl().isLandScape()) {
            if (mQualityControl.isCustomOpen() || mAlarmControl.isAlarmOpen()) {
                return;
            }
            mLiveViewAgent.showLandscapeControlFrame();
            super.showLandscapebar();
        }
    }

    @Override
    protected void hideLandscapebar() {
        if (mFragmentIndex != LIVEVIEW_FRAGMENT) {
            return;
        }

        if (CustomApplication.getInstance().getScreenInitControl().isLandScape()) {

            // The landscape bars stay up while any PTZ sub-panel (aperture, zoom, focus or preset
            // point) is open, so a tap does not hide controls in use.
            if (!mPTZControl.isApertureOpen()
                    && !mPTZControl.isZoomOpen()
                    && !mPTZControl.isFocusOpen()
                    && !mPTZControl.isPresetPointOpen()) {
                mLiveViewAgent.hideLandscapeControlFrame();
                super.hideLandscapebar();
            }

        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Rotation is handled in place: layouts are reloaded and open panels restored without
        // touching the left menu.
        reFreshUI(false);
    }

    /**
     * When zoom is open, the display region on the current surface is reset first, because the
     * surface size changes with the new layout. The delete image view and fullscreen flags are
     * chosen per orientation before the windows are re-measured and the panels restored.
     */
    private void reFreshUI(boolean isFreshLeftMenu) {
        if (mEnlargeControl.isEnlargeOpen()) {
            PlayBusiness.getLiveViewInstance().setDisplayRegion(
                    mLiveViewControl.getCurrentWindow().getPlayViewItemContainer().getSurfaceView(), false, null, null);
        }

        if (CustomApplication.getInstance().getScreenInitControl().isLandScape()) {
            mLiveViewControl.setDeleteImageView(mLiveViewAgent.getLandDeleteImageView());
            // One fullscreen flag is added and the opposite one cleared, so the two are never set
            // together.
            getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
            mLiveViewAgent.reLoadLandscapeLayout();
        } else {
            mLiveViewControl.setDeleteImageView(mLiveViewAgent.getDeleteImageView());
            getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
            getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            mLiveViewAgent.reLoadPortiaitLayout();
        }

        if (isFreshLeftMenu) {
            getMainActivity().getLeftMenuLayout().setVisibility(View.VISIBLE);
        }
        // The landscape toolbar, the split mode, the page indicator and the open panel are all
        // refreshed in every orientation.
        mLiveViewAgent.showLandscapeToolBar();
        mLiveViewAgent.updateSplitePageMode();
        mLiveViewAgent.updatePageIndicator(mLiveViewControl.reMeasureLiveWindows(mIsWaittingResumeStatus));

        showConfigChangeControlViews();

        mPTZControl.updatePTZPanelMargin();
    }

    /**
     * Only one branch runs, in the priority order PTZ, fisheye, quality, zoom, none. If PTZ and
     * zoom were both flagged open, only the PTZ views come back. Each branch re-shows its own
     * buttons and hides the other bars.
     */
    private void showConfigChangeControlViews() {
        if (mPTZControl.isPTZOpen()) {
            mPTZControl.showOrHidePTZBar(true);

            mPTZControl.showAutoButton(mPTZControl.isAutoOpen());

            boolean isZoomOpen = mPTZControl.isZoomOpen();
            boolean isFocusOpen = mPTZControl.isFocusOpen();
            boolean isApertureOpen = mPTZControl.isApertureOpen();
            boolean isPresetPointOpen = mPTZControl.isPresetPointOpen();
            mPTZControl.showZoom(isZoomOpen);
            mPTZControl.showFocus(isFocusOpen);
            mPTZControl.showAperture(isApertureOpen);
            mPTZControl.showPresetPoint(isPresetPointOpen);

            // With no PTZ sub-panel open, the pop frame is hidden after rotation.
            if (!isZoomOpen && !isFocusOpen && !isApertureOpen && !isPresetPointOpen) {
                mPTZControl.hidePTZPopFrame();
            }

            mQualityControl.closeQuality();

            mLiveViewAgent.showOrHideSplitePageBar(false);
            mFishEyeControl.showOrHideFishEyeBar(false);

            updateTitle(false, R.string.kPtzControl);
        } else if (mFishEyeControl.isFishEyeOpen()) {
            mFishEyeControl.showOrHideFishEyeBar(true);
            mFishEyeControl.showFE180Button(mFishEyeControl.isFE180Open());
            mFishEyeControl.showFE360Button(mFishEyeControl.isFE360Open());
            mFishEyeControl.showFEWideAngleButton(mFishEyeControl.isFEWideAngleOpen());
            mFishEyeControl.showFEPTZButton(mFishEyeControl.isFEPTZOpen());

            mQualityControl.closeQuality();
            mPTZControl.showOrHidePTZBar(false);
            mLiveViewAgent.showOrHideSplitePageBar(false);
            updateTitle(false, R.string.kFishEypeExpansion);
        } else if (mQualityControl.isQuaityOpen()) {
            mQualityControl.openQuality();
            mPTZControl.showOrHidePTZBar(false);
            mFishEyeControl.showOrHideFishEyeBar(false);
            mLiveViewAgent.showOrHideSplitePageBar(false);

            updateTitle(false, R.string.kImageQuality);
        } else if (mEnlargeControl.isEnlargeOpen()) {
            mQualityControl.closeQuality();
            mPTZControl.showOrHidePTZBar(false);
            mLiveViewAgent.showOrHideSplitePageBar(false);
            mFishEyeControl.showOrHideFishEyeBar(false);

            updateTitle(false, R.string.kDigitalZooming);
        } else {
            mPTZControl.showOrHidePTZBar(false);
            mQualityControl.closeQuality();
            mLiveViewAgent.showOrHideSplitePageBar(true);
            mFishEyeControl.showOrHideFishEyeBar(false);

            updateTitle(true, R.string.kLiveView);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Channel-list results come back under the request code used in gotoChannelListActivity.
        int mutiChannelRequsetCode = 111;
        // This result closes every panel, clears the stop-all state, re-measures the windows and
        // restarts preview.
        if ((requestCode == mutiChannelRequsetCode) && (resultCode == 222)) {
            if (data != null) {

                closeQualityControl();
                closePTZControl();
                closeEnlargeControl();
                closeFishEyeControl();

                mStopResumeAllControl.setWaittingResumeStatus(false);
                mLiveViewAgent.getToolBar().setActionImageButtonSelected(Toolbar.ACTION_ENUM.STOP_ALL, false);
                mLiveViewAgent.getLandToolBar().setActionImageButtonSelected(Toolbar.ACTION_ENUM.STOP_ALL, false);

                mLiveViewAgent.updatePageIndicator(mLiveViewControl.reMeasureLiveWindows(mIsWaittingResumeStatus));
                // The start index is the current index divided, in integer division, by the square
                // of getLiveViewMode. For example, a mode of 2 gives a divisor of 4, so current
                // index 5 starts at 1.
                int index = mLiveViewControl.getCurrentIndex() / (mLiveViewAgent.getLiveViewMode() * mLiveViewAgent.getLiveViewMode());
                mLiveViewControl.startLiveView(index);
            }
        } else if ((requestCode == mutiChannelRequsetCode) && (resultCode == 444)) {
            if (data != null) {
                // The picked channel arrives as the "selected_channel" parcelable.
                MemoryChannel selectedChannel = data.getParcelableExtra("selected_channel");

                // While waiting for resume, the stored channels are replaced by just the picked
                // one, preview starts in the current window, and the stop-all state is cleared.
                if (mIsWaittingResumeStatus) {
                    ArrayList<MemoryChannel> channelList = new ArrayList<MemoryChannel>();
                    channelList.add(selectedChannel);
                    MemoryChannelManager.getInstance().setChannel(channelList);
                    mLiveViewControl.startUnitLive(mLiveViewControl.getCurrentWindow(), selectedChannel, false);
                    mLiveViewAgent.getToolBar().setActionImageButtonSelected(Toolbar.ACTION_ENUM.STOP_ALL, false);
                    mLiveViewAgent.getLandToolBar().setActionImageButtonSelected(Toolbar.ACTION_ENUM.STOP_ALL, false);

                    mStopResumeAllControl.setWaittingResumeStatus(false);
                } else {
                    // Otherwise, an existing preview of the same channel is deleted first so it is
                    // not shown twice, then the channel starts in the current window and is added
                    // to the stored list.
                    MemoryChannel oldMemoryChannel = MemoryChannelManager.getInstance().isMemoryChannelExist(selectedChannel);
                    if (null != oldMemoryChannel) {
                        mLiveViewControl.deleteUnitLive(oldMemoryChannel);
                    }
                    mLiveViewControl.startUnitLive(mLiveViewControl.getCurrentWindow(), selectedChannel, false);
                    MemoryChannelManager.getInstance().addChannel(selectedChannel);
                }
            }
        } else if (requestCode == 555) {
            final WindowStruct ws = mLiveViewControl.getCurrentWindow();
            if (ws == null) {
                return;
            }

            // The custom quality screen counts as closed whenever this result arrives, even
            // without data.
            mQualityControl.setCustomOpen(false);

            LocalChannel lastChannel;
            if (data != null) {
                Utils.updateWindowTextStreamConfig(ws);
                boolean isStreamTpyeChanged = data.getBooleanExtra("stream_type_changed", false);
                ShowChannelCompress showChannelCompress = (ShowChannelCompress) data.getSerializableExtra("show_channel_compress");
                if (null != showChannelCompress) {
                    // Assumes the current window's last channel is a LocalChannel.
                    lastChannel = (LocalChannel) ws.getLastChannel();

                    int orignalStreamType = lastChannel.getStreamType();

                    ChannelCompress channelCompressBackup;
                    channelCompressBackup = lastChannel.getChannelCompress();

                    // Resolution, frame rate and bitrate are written for the stream type chosen on
                    // the quality screen, then sent to the device in one call.
                    lastChannel.getChannelCompress().setResolution(showChannelCompress.getStreamType(), showChannelCompress.getResolutionIndex());

                    lastChannel.getChannelCompress().setFrameRate(showChannelCompress.getStreamType(), showChannelCompress.getFrameRateIndex());

                    lastChannel.getChannelCompress().setBitrate(showChannelCompress.getStreamType(), showChannelCompress.getBitrateIndex());
                    boolean setStreamParamterResult = StreamConfigBusiness.getInstance().setStreamParameter(lastChannel);
                    if (setStreamParamterResult) {
                        mQualityControl.updateStreamTypeUI();
                        // A stream-type change also switches the stream and restarts the current
                        // window; otherwise only the quality text is refreshed, posted to
                        // mHandler.
                        if (isStreamTpyeChanged) {
                            StreamConfigBusiness.getInstance()
                                    .switchStreamType(lastChannel, showChannelCompress.getStreamType());
                            configurationStreamType(null);
                        } else {

                            mHandler.post(new Runnable() {

                                @Override
                                public void run() {
                                    Utils.updateQualityText(ws, ws.getLastDevice(), ws.getLastChannel());
                                }
                            });
                        }
                    } else {
                        // On failure the stream type and its three parameters are set back from
                        // channelCompressBackup, and the last error is shown on the window.
                        lastChannel.setStreamType(orignalStreamType);

                        lastChannel.getChannelCompress().setResolution(orignalStreamType,
                                channelCompressBackup.getResolution(orignalStreamType)
                                        .getIndex());

                        lastChannel.getChannelCompress().setBitrate(orignalStreamType,
                                channelCompressBackup.getBitrate(orignalStreamType).getIndex());

                        lastChannel.getChannelCompress().setFrameRate(orignalStreamType,
                                channelCompressBackup.getFrameRate(orignalStreamType)
                                        .getIndex());

                        Utils.showWindowErrorInfo(ws, ws.getLastDevice().getName(), lastChannel.getChannelName(),
                                AppErrorManager.getInstance().getLastError(), true);
                    }
                }
            }
        } else if (requestCode == 777) {
            // Any result under this code closes the alarm output panel.
            mAlarmControl.closeAlarm();
        } else if (requestCode == 666) {
            if (data != null) {
                // An "is_voicetalk_via_ipc" value (default 0) is passed to the voice-talk control;
                // with no data and a current window, two-way talk is closed instead.
                int isVoiceTalkViaIPC = data.getIntExtra("is_voicetalk_via_ipc", 0);
                mVoiceTalkControl.requestVoiceTalkControlListener(isVoiceTalkViaIPC);
            } else {
                WindowStruct ws = mLiveViewControl.getCurrentWindow();
                if (ws == null) {
                    return;
                }
                mVoiceTalkControl.closeTwoWayTalkBackground();
            }
        }
    }

    /**
     * With a null argument it targets the current window and requires that window and its last
     * channel to be non-null. Recording is stopped before the restart, and the quality panel is
     * reopened afterwards. With a window given, only the restart happens.
     */
    private void configurationStreamType(WindowStruct ws) {
        WindowStruct currentWs;
        if (ws == null) {
            currentWs = mLiveViewControl.getCurrentWindow();

            if (currentWs.getLastChannel().isRecording()) {
                mLiveViewAgent.closeRecordControl(currentWs);
            }
        } else {
            currentWs = ws;
        }

        // Restarts preview in that window with no new channel and the flag set to true.
        mLiveViewControl.startUnitLive(currentWs, null, true);

        if (ws == null) {
            mQualityControl.openQuality();
        }
    }

    public void setIsFirstOnStart(boolean isFirstOnStart) {
        mIsFirstOnStart = isFirstOnStart;
    }

    public boolean isFirstOnStart() {
        return mIsFirstOnStart;
    }

    @Override
    public void doExit() {
        // Preview is stopped at once on the calling thread; waiting and releasing happen in a
        // background task.
        mLiveViewControl.stopAllLive();
         new AsyncTask<Object, Object, Object>() {

            private boolean mIsRelease = false;

            @Override
            protected Object doInBackground(Object... params) {
                // Stored memory channels are cleared only when the exit happens while stop-all is
                // waiting to resume.
                if (mIsWaittingResumeStatus) {
                    MemoryChannelManager.getInstance().clean();
                }
                boolean isAllPlayClosed = false;
                int testTime = 0;

                // Polls up to 60 times, 200 ms apart, so it waits at most about 12 seconds for all
                // play to close.
                while (!isAllPlayClosed && testTime < 60) {
                    testTime++;
                    isAllPlayClosed = mLiveViewControl.isAllPlayClosed();

                    if (!isAllPlayClosed) {
                        try {
                            Thread.sleep(200);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }

                // Resources are released on a separate thread, and this task polls every 200 ms
                // until that thread sets mIsRelease.
                new Thread(new Runnable() {

                    @Override
                    public void run() {
                        CustomApplication.getInstance().releaseResource();
                        mIsRelease = true;
                    }
                }).start();

                while (!mIsRelease) {
                    SystemClock.sleep(200);
                }

                return null;
            }

            @Override
            protected void onPostExecute(Object result) {
                // Runs on the main thread once release has finished, telling the base listener
                // that exit is done.
                mListener.onFinish();
            }

        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

        // Removed straight away, without waiting for the background release.
        CustomApplication.getInstance().getAppBroadcastControl().removeScreenBroadCastListener(mScreenListener);
    }

    public void stopAllLiveWithBG() {
        // Guarded so it can be called before onViewCreated has built the control.
        if (mLiveViewControl != null) {
            mLiveViewControl.stopAllLiveWithBG();
        }
    }

    public void liveViewVisibleAction(boolean isLiveViewVisible) {

        if (isLiveViewVisible) {
            // Returns early when the main activity or its parent layout is not available yet.
            if (getMainActivity() == null
                    || getMainActivity().getParentFragment() == null) {
                return;
            }

            // Installs the same resize handler as setListeners on the parent layout, replacing
            // whichever one is there.
            MyFrameLayout fatherLayout = getMainActivity().getParentFragment();
            fatherLayout.setOnSizeChangedListener(new MyFrameLayout.OnSizeChangedListener() {
                @Override
                public void onSizeChanged(int w, int h, int oldw, int oldh) {

                    LoginUtils.resetParams(w,h);

                    mHandler.post(new Runnable() {

                        @Override
                        public void run() {
                            mLiveViewControl.measureWindows(mLiveViewControl.getWindowGroup(),
                                    mLiveViewControl.getWindowStructList());
                        }
                    });
                }
            });

            // While stop-all is waiting to resume, the windows are left stopped. Otherwise window
            // 0 is selected, the windows re-measured and preview started from index 0.
            if (!mIsWaittingResumeStatus) {
                mLiveViewAgent.updateSplitePageMode();
                mLiveViewControl.resetSelectedWindow(0);

                mLiveViewAgent.updatePageIndicator(mLiveViewControl.reMeasureLiveWindows(mIsWaittingResumeStatus));
                mLiveViewControl.startLiveView(0);
            }
        } else {
            // Hiding stops all preview whatever the waiting state.
            mLiveViewControl.stopAllLive();
        }
    }

    private void onReceiveScreenBroadcastStatus(Intent intent) {
        String action = intent.getAction();

        // Screen-on restarts preview only while the fragment is visible; screen-off always stops
        // it; any other action is ignored.
        if (Intent.ACTION_SCREEN_ON.equals(action)) {
            CustomLog.i(TAG, "ACTION_SCREEN_ON");
            if (mIsLiveFragmentVisible) {
                liveViewVisibleAction(true);
            }
        } else if (Intent.ACTION_SCREEN_OFF.equals(action)) {
            CustomLog.i(TAG, "ACTION_SCREEN_OFF");
            liveViewVisibleAction(false);
        }
    }

    public void setIsNeedReStart(boolean isNeedReStart) {
        mIsNeedReStart = isNeedReStart;
    }

    public void setLiveFragmentVisible(boolean isLiveFragmentVisible) {
        mIsLiveFragmentVisible = isLiveFragmentVisible;
    }

    /**
     * Writes only the flag; the stop-all buttons are not touched.
     */
    public void setWaittingResumeStatus(boolean isWaittingResumeStatus) {
        mIsWaittingResumeStatus = isWaittingResumeStatus;
    }

    public boolean isWaittingResumeStatus() {
        return mIsWaittingResumeStatus;
    }

    public LiveViewControl getLiveViewControl() {
        return mLiveViewControl;
    }

    public void setOnPlayListener() {
        mLiveViewControl.setOnPlayListener();
    }

    /**
     * Each of these close helpers does nothing when its panel is already closed.
     */
    public void closeQualityControl() {
        if (mQualityControl.isQuaityOpen()) {
            mQualityControl.closeQuality();
        }
    }

    public void closePTZControl() {
        if (mPTZControl.isPTZOpen()) {
            mPTZControl.closePTZ();
        }
    }

    public void closeEnlargeControl() {
        if (mEnlargeControl.isEnlargeOpen()) {
            mEnlargeControl.closeEnlarge();
        }
    }

    public void closeFishEyeControl() {
        if (mFishEyeControl.isFishEyeOpen()) {
            mFishEyeControl.closeFishEye();
        }
    }

    /**
     * Requires ws to have a last channel. It clears that channel's recording flag, updates the
     * window indicator and deselects the record button on both toolbars.
     */
    public void closeRecordControl(WindowStruct ws) {
        ws.getLastChannel().setRecording(false);

        mLiveViewControl.setWindowRecordStatus(ws);

        mLiveViewAgent.getToolBar().setActionImageButtonSelected(Toolbar.ACTION_ENUM.RECORD, false);
        mLiveViewAgent.getLandToolBar().setActionImageButtonSelected(Toolbar.ACTION_ENUM.RECORD, false);
    }

    /**
     * Enables and deselects the sound, alarm, quality, PTZ, voice-talk and fisheye buttons on both
     * toolbars; the other buttons are left as they are.
     */
    public void updateEnableState() {
        mLiveViewAgent.getToolBar().setActionImageButtonEnable(Toolbar.ACTION_ENUM.SOUND, true);
        mLiveViewAgent.getToolBar().setActionImageButtonSelected(Toolbar.ACTION_ENUM.SOUND, false);
        mLiveViewAgent.getLandToolBar().setActionImageButtonEnable(Toolbar.ACTION_ENUM.SOUND, true);
        mLiveViewAgent.getLandToolBar().setActionImageButtonSelected(Toolbar.ACTION_ENUM.SOUND, false);

        mLiveViewAgent.getToolBar().setActionImageButtonEnable(Toolbar.ACTION_ENUM.ALARM, true);
        mLiveViewAgent.getToolBar().setActionImageButtonSelected(Toolbar.ACTION_ENUM.ALARM, false);
        mLiveViewAgent.getLandToolBar().setActionImageButtonEnable(Toolbar.ACTION_ENUM.ALARM, true);
        mLiveViewAgent.getLandToolBar().setActionImageButtonSelected(Toolbar.ACTION_ENUM.ALARM, false);

        mLiveViewAgent.getToolBar().setActionImageButtonEnable(Toolbar.ACTION_ENUM.QUALITY, true);
        mLiveViewAgent.getToolBar().setActionImageButtonSelected(Toolbar.ACTION_ENUM.QUALITY, false);
        mLiveViewAgent.getLandToolBar().setActionImageButtonEnable(Toolbar.ACTION_ENUM.QUALITY, true);
        mLiveViewAgent.getLandToolBar().setActionImageButtonSelected(Toolbar.ACTION_ENUM.QUALITY, false);

        mLiveViewAgent.getToolBar().setActionImageButtonEnable(Toolbar.ACTION_ENUM.PTZ, true);
        mLiveViewAgent.getToolBar().setActionImageButtonSelected(Toolbar.ACTION_ENUM.PTZ, false);
        mLiveViewAgent.getLandToolBar().setActionImageButtonEnable(Toolbar.ACTION_ENUM.PTZ, true);
        mLiveViewAgent.getLandToolBar().setActionImageButtonSelected(Toolbar.ACTION_ENUM.PTZ, false);

        mLiveViewAgent.getToolBar().setActionImageButtonEnable(Toolbar.ACTION_ENUM.VOICE_TALK, true);
        mLiveViewAgent.getToolBar().setActionImageButtonSelected(Toolbar.ACTION_ENUM.VOICE_TALK, false);
        mLiveViewAgent.getLandToolBar().setActionImageButtonEnable(Toolbar.ACTION_ENUM.VOICE_TALK, true);
        mLiveViewAgent.getLandToolBar().setActionImageButtonSelected(Toolbar.ACTION_ENUM.VOICE_TALK, false);

        mLiveViewAgent.getToolBar().setActionImageButtonEnable(Toolbar.ACTION_ENUM.FISHEYE, true);
        mLiveViewAgent.getToolBar().setActionImageButtonSelected(Toolbar.ACTION_ENUM.FISHEYE, false);
        mLiveViewAgent.getLandToolBar().setActionImageButtonEnable(Toolbar.ACTION_ENUM.FISHEYE, true);
        mLiveViewAgent.getLandToolBar().setActionImageButtonSelected(Toolbar.ACTION_ENUM.FISHEYE, false);

    }

    /**
     * Only deselects the stop-all buttons; the waiting flag stays as it is.
     */
    public void updateStopResumeStatus() {
        mLiveViewAgent.getToolBar().setActionImageButtonSelected(Toolbar.ACTION_ENUM.STOP_ALL, false);
        mLiveViewAgent.getLandToolBar().setActionImageButtonSelected(Toolbar.ACTION_ENUM.STOP_ALL, false);
    }

    public Handler getHandler() {
        return mHandler;
    }

    public void updateTitle(boolean show, int strId) {
        // Changes the title on the toolbar for the current orientation. INVISIBLE keeps the hidden
        // menu button's space, so the layout does not shift.
        if (CustomApplication.getInstance().getScreenInitControl().isLandScape()) {
            mLiveViewAgent.getLandTitleTextView().setText(strId);

            if (show) {
                mLiveViewAgent.getLandMenuRightButton().setVisibility(View.VISIBLE);
            } else {
                mLiveViewAgent.getLandMenuRightButton().setVisibility(View.INVISIBLE);
            }
        } else {
            mLiveViewAgent.getMenuTitleTextView().setText(strId);

            if (show) {
                mLiveViewAgent.getMenuRightButton().setVisibility(View.VISIBLE);
            } else {
                mLiveViewAgent.getMenuRightButton().setVisibility(View.INVISIBLE);
            }
        }

        // The main activity's left menu follows the same show flag in both orientations.
        if (show) {
            getMainActivity().getLeftMenuLayout().setVisibility(View.VISIBLE);
        } else {
            getMainActivity().getLeftMenuLayout().setVisibility(View.INVISIBLE);
        }
    }

    public void showMenuLayout() {
        // Shows the left menu only when none of the four panels is open, and never hides it here.
        boolean isOtherControlOpen = mQualityControl.isQuaityOpen() || mPTZControl.isPTZOpen()
                || mFishEyeControl.isFishEyeOpen() || mEnlargeControl.isEnlargeOpen();

        if (!isOtherControlOpen) {
            mLiveViewAgent.getLeftMenuLayout().setVisibility(View.VISIBLE);
        }
    }

    public void autoStreamTypeChanged() {
        // Guarded because the quality control exists only after onViewCreated.
        if (mQualityControl != null) {
            mQualityControl.autoStreamTypeChanged();
        }
    }
    public void openPrivacyDialog(){
        SharedPreferences sharedPreferences=getContext().getSharedPreferences("system_config", Context.MODE_PRIVATE);
        // A missing "privacy_notice" value defaults to true, so the first-run branch is taken
        // until the preference holds false.
        boolean isFirst=sharedPreferences.getBoolean("privacy_notice",true);
        if(isFirst){
            // The first-run dialog is shown at once; the checksum is then fetched and stored so
            // later starts can detect a changed policy.
            privacyDialogFragment = new PrivacyDialogFragment();
            privacyDialogFragment.setOnCancel(()->{
                doExit();
            });
            Bundle bundle = new Bundle();
            bundle.putBoolean("isUpdate", false);
            privacyDialogFragment.setArguments(bundle);
            privacyDialogFragment.show(getParentFragmentManager(),"");
            // Jsoup's connect(...).get() blocks on the network, so the fetch runs on the thread
            // pool.
            Runnable getCheckSumTask=new Runnable() {
                @Override
                public void run() {
                    try {
                        Document doc = Jsoup.connect("https://policy.example/mobile/privacy-en.htm").get();
                        // Scans the page's meta tags and takes the content of the first one named
                        // "checksum".
                        Elements links = doc.select("meta");
                        for (Element link : links) {
                            if(link.attr("name").equals("checksum")){
                                String checksum=link.attr("content");
                                SharedPreferences.Editor editor=sharedPreferences.edit();
                                editor.putString("mate_content",checksum);
                                // apply() commits the edit in memory and writes it to storage
                                // asynchronously.
                                editor.apply();
                                break;
                            }
                        }
                    } catch (IOException e) {
                        // Network errors are only logged, which leaves the stored checksum
                        // unchanged.
                        e.printStackTrace();
                    }
                }
            };
            cachedThreadPool.execute(getCheckSumTask);
        }else{
            // The stored checksum is read on the calling thread, and the background task compares
            // it with the page's current value.
            String old_mate=sharedPreferences.getString("mate_content","");
            Runnable getCheckSumTask=new Runnable() {
                @Override
                public void run() {
                    try {
                        Document doc = Jsoup.connect("https://policy.example/mobile/privacy-en.htm").get();
                        Elements links = doc.select("meta");
                        String checksum="";
                        for (Element link : links) {
                            if(link.attr("name").equals("checksum")){
                                checksum=link.attr("content");
                                break;
                            }
                        }
                        if(!old_mate.equals(checksum)){
                            // A differing checksum is handed to the handler, so the update dialog
                            // is shown on the handler's thread, not on the pool thread.
                            handler.sendEmptyMessage(1);
                        }
                    } catch (IOException e) {
                        // On a network error no comparison is made and no dialog appears.
                        e.printStackTrace();
                    }
                }
            };
            cachedThreadPool.execute(getCheckSumTask);
        }

    }
}
