/*
 * Builds the playback screen from separately inflated sections (top title, video window group,
 * time bar, speed bar, quality bar, toolbar) and attaches a controller object to each. On first
 * display and on every orientation change, reFreshUI removes and re-adds these sections under one
 * RelativeLayout, then redraws the controllers. Two flags for the speed and quality bars decide
 * which bottom bar is visible. Lifecycle and screen on/off callbacks show or hide playback through
 * the window group controller, guarded so a repeated pause does nothing. Activity results from the
 * channel list and the custom quality screen update the current window's stream settings and can
 * restart its playback; the static Instance and flags are shared process-wide.
 */
package com.ge.iVMS.ui.control.playback;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.ge.iVMS.R;
import com.ge.iVMS.app.CustomApplication;
import com.ge.iVMS.base.CustomLog;
import com.ge.iVMS.base.error.AppErrorManager;
import com.ge.iVMS.business.play.invoker.PlayBusiness;
import com.ge.iVMS.business.playback.streamconfig.ConvertStreamBusiness;
import com.ge.iVMS.entity.LocalDevice;
import com.ge.iVMS.entity.channel.LocalChannel;
import com.ge.iVMS.ui.component.MyFrameLayout;
import com.ge.iVMS.ui.component.Toolbar.ACTION_ENUM;
import com.ge.iVMS.ui.component.ToolbarContainer;
import com.ge.iVMS.ui.control.liveview.IScreenStatusListener;
import com.ge.iVMS.ui.control.liveview.WindowStruct;
import com.ge.iVMS.ui.control.liveview.WindowStruct.WindowStatusEnum;
import com.ge.iVMS.ui.control.main.BaseFragment;
import com.ge.iVMS.ui.control.playback.quality.PlaybackConvertDeviceCompress;
import com.ge.iVMS.ui.control.playback.quality.PlaybackShowChannelCompress;
import com.ge.iVMS.ui.control.playback.quality.bean.ConvertStreamPara;
import com.ge.iVMS.ui.control.util.LoginUtils;
import com.ge.iVMS.ui.control.util.Utils;

/**
 * Description: 回放操作
 */
public class PlaybackFragment extends BaseFragment {


    /**
     * Public and static, so shared across the process; configurationStreamType sets it true only
     * around its startOrStopPlayback call and sets it back to false right after.
     */
    public static boolean mIsKeepCurrentTime = false;// 是否需要保存当前时间

    /**
     * Set true by configurationStreamType before playback restarts; nothing in this class sets it
     * back to false.
     */
    public static boolean mIsSearchFile = false;// 是否构造文件

    /**
     * Tag passed to CustomLog for the screen on/off messages.
     */
    public static String TAG = "PlaybackFragment";

    /**
     * Created with no explicit looper, so it is bound to the looper of the thread that constructs
     * the fragment; listener callbacks post window measuring, error display and text updates
     * through it.
     */
    private Handler mHandler = new Handler();

    // 回放实例
    public static PlaybackFragment Instance = null;

    /**
     * Set true in onResume and false in onPause, but only on a pause that is not a repeat; read
     * through isFragmentVisiable.
     */
    private boolean isFragmentVisiable = false;

    // 屏幕状态监听
    private IScreenStatusListener mScreenListener;

    /**
     * Returns a fresh fragment; Instance is assigned only later, when onCreateView runs.
     */
    public static PlaybackFragment newInstance() {
        return new PlaybackFragment();
    }

    /**
     * Parent of every section inflated in initUI; the reLoad layout methods add, remove and re-add
     * sections here on each orientation change.
     */
    private RelativeLayout mRootView = null;
    /**
     * 窗口区域
     */
    private PlaybackWindowGroupControl mWindowGroupControl;
    /**
     * 顶部区域
     */
    private PlaybackTopLayoutControl mTopLayoutControl;
    /**
     * 底部工具栏布局
     */
    private ToolbarContainer mToolbarLayout;

    /**
     * 顶部区域
     */
    private RelativeLayout mTopLayout;
    /**
     * 回放窗口
     */
    private FrameLayout mWindowGroupLayout;
    /**
     * 速度控制栏
     */
    private LinearLayout mSpeedBarLayout;
    /**
     * 码率控制栏
     */
    private LinearLayout mQualityBarLayout;
    /**
     * 时间标尺
     */
    private FrameLayout mTimeBarLayout;
    /**
     * 底部工具栏
     */
    private PlaybackToolbarControl mToolbarControl;
    /**
     * 回放时间轴控制
     */
    private PlaybackTimeBarControl mTimeBarControl;
    /**
     * 码流类型是否变更
     */
    private boolean mIsStreamTypeChanged = true;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Set here and cleared in onDestroy, so static access sees null before the view exists and
        // after destruction.
        Instance = this;
        setFragmentIndex(BaseFragment.PLAYBACK_FRAGMENT);
        setDispatchTouchEventListener();
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        mRootView = (RelativeLayout) inflater
                .inflate(R.layout.playback_fragment, container, false);
        // initUI only inflates the sections; none is attached to mRootView until reFreshUI runs
        // from onViewCreated.
        initUI(inflater);
        return mRootView;
    }

    @Override
    public void onViewCreated( View view,  Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The controllers wrap the layouts inflated in initUI, so they are built here after
        // onCreateView; reFreshUI uses all four, so updateUI must come after them.
        mTopLayoutControl = new PlaybackTopLayoutControl(this, mTopLayout);
        mWindowGroupControl = new PlaybackWindowGroupControl(this, mWindowGroupLayout);
        mTimeBarControl = new PlaybackTimeBarControl(this, mTimeBarLayout);
        mToolbarControl = new PlaybackToolbarControl(this, mToolbarLayout);
        // true marks the first display, so reFreshUI skips updateAllBarShowState this time.
        updateUI(true);
    }

    private void initUI(LayoutInflater inflater) {
        // Each section is inflated with a null parent so it stays detached; speed and quality bars
        // have separate portrait and landscape layouts, and the reLoad methods attach only the
        // variant for the current orientation.
        mTopLayout = (RelativeLayout) inflater.inflate(R.layout.playback_top_layout, null);
        mWindowGroupLayout = (FrameLayout) inflater.inflate(
                R.layout.playback_window_group_layout, null);
        mSpeedBarLayout = (LinearLayout) inflater.inflate(R.layout.playback_speed_layout, null);
        mQualityBarLayout = (LinearLayout) inflater.inflate(R.layout.playback_quality_layout, null);
        mTimeBarLayout = (FrameLayout) inflater.inflate(R.layout.playback_timebar_layout, null);
        mToolbarLayout = (ToolbarContainer) inflater.inflate(R.layout.toolbar_container, null);
        mSpeedBarLayoutLandScape = (LinearLayout)inflater.inflate(R.layout.playback_speed_layout_landscape,null);
        mQualityBarLayoutLandScape = (FrameLayout) inflater.inflate(R.layout.landscape_control_bar, null) ;

        // 防止设置监听的控件穿透,使得下层控件没有收到事件
        View.OnTouchListener listener = new View.OnTouchListener() {

            @Override
            public boolean onTouch(View view, MotionEvent event) {
                return true;
            }
        };
        mTopLayout.setOnTouchListener(listener);
        mSpeedBarLayout.setOnTouchListener(listener);
        mQualityBarLayout.setOnTouchListener(listener);
        mTimeBarLayout.setOnTouchListener(listener);
        mToolbarLayout.setOnTouchListener(listener);
    }
    /**
     * Screen-on goes through onResumePlay; screen-off calls onPause only when this is the current
     * fragment and onPause has not already run since the last onResume.
     */
    @Override
    protected void onScreenStatusChange(boolean isOpenScreen){
        super.onScreenStatusChange(isOpenScreen);
            if (isOpenScreen) {
                onResumePlay();
            } else {
                CustomLog.i(TAG, "ACTION_SCREEN_OFF");
                // True once onPause has run, so a screen-off after a normal pause does nothing
                // more.
                if (!mIsRePauseScreenListener) {
                    if (mFragmentIndex == BaseFragment.PLAYBACK_FRAGMENT){
                        onPause();
                    }
                }
            }
    }

        /**
         * 亮屏恢复播放
         */
        private void onResumePlay ()
        {
        	  CustomLog.i(TAG, "ACTION_SCREEN_ON");
            // onPause resets this flag to false and this class never sets it true, so the
            // screen-on path resumes whenever this is the current fragment.
            if(!mIsReResumeScreenListener)
            {
                if (mFragmentIndex == BaseFragment.PLAYBACK_FRAGMENT){
                    onResume();
                }
            }
        }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Window playback is paused before the base class handles the new configuration and the
        // sections are reattached, and resumed only after updateUI has finished.
        mWindowGroupControl.pauseOrResumeByScreenOrientaionChanged(true);
        super.onConfigurationChanged(newConfig);
        // false means not the first display, so the bar visibility is reapplied after the sections
        // move.
        updateUI(false);
        mWindowGroupControl.pauseOrResumeByScreenOrientaionChanged(false);
    }


    private void updateUI(boolean isFirstUIShow) {
        reFreshUI(isFirstUIShow);
    }

    /**
     * Orientation comes from the application's screen control rather than from newConfig. Order:
     * enlarge control first, then window flags and section placement, then the title, time bar and
     * toolbar redraw, then the window group, and last the top layout mode.
     */
    private void reFreshUI(boolean isFirstUIShow) {
        boolean isLandScape = CustomApplication.getInstance()
                .getScreenInitControl().isLandScape();
        mToolbarControl.getEnlageControl().enlargeScreenOrientationChanged();
        if (isLandScape) {
            // Landscape adds FLAG_FULLSCREEN and clears FLAG_FORCE_NOT_FULLSCREEN and portrait
            // does the reverse; each branch sets both flags so neither is left over from the
            // previous orientation.
            getActivity().getWindow().addFlags(
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getActivity().getWindow().clearFlags(
                    WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
            reLoadLandscapeLayout();
        } else {
            getActivity().getWindow().addFlags(
                    WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
            getActivity().getWindow().clearFlags(
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
            reLoadPortiaitLayout();
        }
        //重新刷新标题栏文字
        mTopLayoutControl.switchTitleLayout(isLandScape);
        //重新刷新时间栏和工具栏
        mTimeBarControl.reDrawTimeBar(isLandScape);
        mToolbarControl.updateToolbar(isLandScape);
        mToolbarControl.updateToolbarState(getCurrentWindow());
        //重新刷新当前选中的Bar效果
        if (!isFirstUIShow) {
            updateAllBarShowState();
        }
        // 重画窗口
        mWindowGroupControl.setWindowGroupBg(isLandScape);
        mWindowGroupControl.reMeasureWindows();
        // 重置顶部标题栏控制显示状态
        if(mToolbarControl.getToolbar().getActionImageButtonSelected(ACTION_ENUM.ENLARGE)){
            mTopLayoutControl.changeTopLayout(ACTION_ENUM.ENLARGE);
        } else if(mToolbarControl.getToolbar().getActionImageButtonSelected(ACTION_ENUM.PLAY_SPEED)){
            mTopLayoutControl.changeTopLayout(ACTION_ENUM.PLAY_SPEED);
        } else  if(mToolbarControl.getToolbar().getActionImageButtonSelected(ACTION_ENUM.QUALITY)){
            mTopLayoutControl.changeTopLayout(ACTION_ENUM.QUALITY);
        }
        else{
            mTopLayoutControl.changeTopLayout(null);
        }
    }

    /**
     * 竖屏布局样式
     */
    public void reLoadPortiaitLayout() {
        // mTopLayout
        mRootView.removeView(mTopLayout);
        // Portrait: top bar at the top, toolbar at the bottom, and the speed, time and quality
        // bars all in the same slot directly above the toolbar; updateAllBarShowState makes only
        // one of them visible. Each section is removed before it is added, because addView throws
        // if the child already has a parent, and removeView does nothing for a view that is not a
        // child.
        RelativeLayout.LayoutParams topLayoutRlp = new RelativeLayout.LayoutParams(
                LayoutParams.MATCH_PARENT,
                (int) getActivity().getResources().getDimension(R.dimen.content_title_height));
        topLayoutRlp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        mRootView.addView(mTopLayout, topLayoutRlp);

        // mToolbarLayout
        mRootView.removeView(mToolbarLayout);
        RelativeLayout.LayoutParams toolbarLayoutRlp = new RelativeLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        toolbarLayoutRlp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        mRootView.addView(mToolbarLayout, toolbarLayoutRlp);

        // mSpeedBarLayout
        mRootView.removeView(mSpeedBarLayout);
        // The landscape variant is removed so only one speed bar is attached in each orientation.
        mRootView.removeView(mSpeedBarLayoutLandScape);
        RelativeLayout.LayoutParams speedBarLayoutRlp = new RelativeLayout.LayoutParams(
                LayoutParams.MATCH_PARENT,
               (int) (getActivity().getResources().getDimension(R.dimen.playback_timebar_height)));
        // RelativeLayout rules anchor by view id, so the toolbar section's root view needs an id
        // for this rule to place the bar above it.
        speedBarLayoutRlp.addRule(RelativeLayout.ABOVE, mToolbarLayout.getId());
        mRootView.addView(mSpeedBarLayout, speedBarLayoutRlp);

        // mTimeBarLayout
        mRootView.removeView(mTimeBarLayout);
        RelativeLayout.LayoutParams timeBarLayoutRlp = new RelativeLayout.LayoutParams(
                LayoutParams.MATCH_PARENT,
                (int) (getActivity().getResources().getDimension(R.dimen.playback_timebar_height)));
        timeBarLayoutRlp.addRule(RelativeLayout.ABOVE, mToolbarLayout.getId());
        mRootView.addView(mTimeBarLayout, timeBarLayoutRlp);

        // mQualityBarLayout
        mRootView.removeView(mQualityBarLayout);
        mRootView.removeView(mQualityBarLayoutLandScape);

        RelativeLayout.LayoutParams qualityBarLayoutRlp = new RelativeLayout.LayoutParams(
                LayoutParams.MATCH_PARENT,
                (int) (getActivity().getResources().getDimension(R.dimen.playback_timebar_height)));
        qualityBarLayoutRlp.addRule(RelativeLayout.ABOVE, mToolbarLayout.getId());
        mRootView.addView(mQualityBarLayout, qualityBarLayoutRlp);



        // The window group fills the space between the top bar and the time bar; the time bar
        // stays INVISIBLE rather than GONE when hidden, so this space does not change when the
        // other bars show.
        RelativeLayout.LayoutParams windowGroupLayoutRlp = new RelativeLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        windowGroupLayoutRlp.addRule(RelativeLayout.BELOW, mTopLayout.getId());
        windowGroupLayoutRlp.addRule(RelativeLayout.ABOVE, mTimeBarLayout.getId());
        // 尚未添加到RootView时为true
        boolean hasAdded = true;
        // Linear scan of the children: hasAdded ends true only when the group is not found. On the
        // first portrait pass nothing matches, so the group is added; on later passes it is found
        // and only its params are replaced, so it never leaves the hierarchy.
        for (int i = 0; i < mRootView.getChildCount(); i++) {
            if (mRootView.getChildAt(i).equals(mWindowGroupLayout)) {
                hasAdded = false;
                break;
            }
        }
        if (hasAdded) {
            mRootView.addView(mWindowGroupLayout, windowGroupLayoutRlp);
        } else {
            mWindowGroupLayout.setLayoutParams(windowGroupLayoutRlp);
        }
    }

    /**
     * 横屏布局样式
     */
    public void reLoadLandscapeLayout() {
        // mWindowGroupLayout
        RelativeLayout.LayoutParams windowGroupLayoutRlp = new RelativeLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

        // 尚未添加到RootView时为true
        boolean hasAdded = true;
        // Landscape: the window group fills the whole root. It is never removed, and every bar is
        // removed and re-added after it, so the bars come later in the child order and draw on top
        // of the video.
        for (int i = 0; i < mRootView.getChildCount(); i++) {
            if (mRootView.getChildAt(i).equals(mWindowGroupLayout)) {
                hasAdded = false;
                break;
            }
        }
        if (hasAdded) {
            mRootView.addView(mWindowGroupLayout, windowGroupLayoutRlp);
        } else {
            mWindowGroupLayout.setLayoutParams(windowGroupLayoutRlp);
        }

        // mTopLayout
        mRootView.removeView(mTopLayout);

        // The top bar uses a landscape-specific height and is re-added before the time bar, whose
        // rule places it directly below the top bar, over the video.
        RelativeLayout.LayoutParams topLayoutRlp = new RelativeLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, (int) getContext().getResources().getDimension(R.dimen.playback_topbar_height_landscape));
        topLayoutRlp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        mRootView.addView(mTopLayout, topLayoutRlp);

        // mTimeBarLayout
        mRootView.removeView(mTimeBarLayout);
        RelativeLayout.LayoutParams timeBarLayoutRlp = new RelativeLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, (int) getContext().getResources().getDimension(R.dimen.playback_timebar_height_landscape));
        timeBarLayoutRlp.addRule(RelativeLayout.BELOW, mTopLayout.getId());
        mRootView.addView(mTimeBarLayout, timeBarLayoutRlp);

        // mToolbarLayout
        mRootView.removeView(mToolbarLayout);
        // The toolbar uses a fixed height from resources here, where portrait uses WRAP_CONTENT.
        RelativeLayout.LayoutParams toolbarLayoutRlp = new RelativeLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, (int) getContext().getResources().getDimension(R.dimen.toolbar_height));
        toolbarLayoutRlp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        mRootView.addView(mToolbarLayout, toolbarLayoutRlp);






        // mQualityBarLayout
        mRootView.removeView(mQualityBarLayout);
        // Both quality variants are removed and only the landscape one is added, in a fixed-width
        // right-hand column between the top bar and the toolbar.
        mRootView.removeView(mQualityBarLayoutLandScape);
  RelativeLayout.LayoutParams qualityBarLayoutRlp = new RelativeLayout.LayoutParams(
          (int)getContext().getResources().getDimension(R.dimen.playback_speedbar_width_landscape), LayoutParams.WRAP_CONTENT);
    qualityBarLayoutRlp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
    qualityBarLayoutRlp.addRule(RelativeLayout.BELOW, mTopLayout.getId());
    qualityBarLayoutRlp.addRule(RelativeLayout.ABOVE, mToolbarLayout.getId());

    mRootView.addView(mQualityBarLayoutLandScape, qualityBarLayoutRlp);

        // mSpeedBarLayout
        mRootView.removeView(mSpeedBarLayout);
        mRootView.removeView(mSpeedBarLayoutLandScape);
        // The landscape speed bar takes the same right-hand column as the landscape quality bar;
        // updateAllBarShowState keeps at most one of the two visible.
        RelativeLayout.LayoutParams speedBarLayoutRlp = new RelativeLayout.LayoutParams(
                (int)getContext().getResources().getDimension(R.dimen.playback_speedbar_width_landscape),
               LayoutParams.WRAP_CONTENT);
        speedBarLayoutRlp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        speedBarLayoutRlp.addRule(RelativeLayout.BELOW, mTopLayout.getId());
        speedBarLayoutRlp.addRule(RelativeLayout.ABOVE, mToolbarLayout.getId());

        mRootView.addView(mSpeedBarLayoutLandScape, speedBarLayoutRlp);





    }

    /**
     * Shows the title frame and toolbar, sets the left menu, then shows exactly one of speed bar,
     * quality bar or time bar; the speed flag is checked first, so with both flags true the speed
     * bar wins. Portrait and landscape variants are set together even though only one of each is
     * attached.
     */
    private void updateAllBarShowState() {
        mTopLayoutControl.changeTitleFrameVisibility(true);
        mToolbarLayout.setVisibility(View.VISIBLE);
        showLeftMenuLayout();
        if (mIsSpeedBarShow) {
            // INVISIBLE keeps the time bar's space, so in portrait the window group anchored above
            // it keeps its size.
            mTimeBarLayout.setVisibility(View.INVISIBLE);
            mTopLayoutControl.changeTimeBarTitleVisibility(false);
            mSpeedBarLayout.setVisibility(View.VISIBLE);
            mSpeedBarLayoutLandScape.setVisibility(View.VISIBLE);


            mQualityBarLayout.setVisibility(View.INVISIBLE);
            mQualityBarLayoutLandScape.setVisibility(View.INVISIBLE);
        } else if (mIsQualityBarShow) {
            mTimeBarLayout.setVisibility(View.INVISIBLE);
            mTopLayoutControl.changeTimeBarTitleVisibility(false);
            mQualityBarLayout.setVisibility(View.VISIBLE);
            mQualityBarLayoutLandScape.setVisibility(View.VISIBLE);


            mSpeedBarLayout.setVisibility(View.INVISIBLE);
            mSpeedBarLayoutLandScape.setVisibility(View.INVISIBLE);
        } else {
            mTimeBarLayout.setVisibility(View.VISIBLE);
            // The time bar title in the top layout is shown only in landscape, where the time bar
            // sits under the top bar.
            boolean isLandScape = CustomApplication.getInstance()
                    .getScreenInitControl().isLandScape();
            if (isLandScape) {
                mTopLayoutControl.changeTimeBarTitleVisibility(true);
            } else {
                mTopLayoutControl.changeTimeBarTitleVisibility(false);
            }
            mSpeedBarLayout.setVisibility(View.INVISIBLE);
            mSpeedBarLayoutLandScape.setVisibility(View.INVISIBLE);
            mQualityBarLayout.setVisibility(View.INVISIBLE);
            mQualityBarLayoutLandScape.setVisibility(View.INVISIBLE);
        }

    }

    private boolean mIsSpeedBarShow = false;

    /**
     * 设置速度控制栏可见
     *
     * @param isVisiable
     */
    public void setSpeedbarVisiable(boolean isVisiable) {
        // Only this flag changes; the quality flag is left as it is, and updateAllBarShowState
        // gives the speed bar priority if both are true.
        mIsSpeedBarShow = isVisiable;
        updateAllBarShowState();

        if(isVisiable){
            mTopLayoutControl.changeTopLayout(ACTION_ENUM.PLAY_SPEED);
        }
        else {
            // On hide, the top layout goes to ENLARGE if that toolbar button is selected,
            // otherwise to null.
            if(mToolbarControl.getToolbar().getActionImageButtonSelected(ACTION_ENUM.ENLARGE)){
                mTopLayoutControl.changeTopLayout(ACTION_ENUM.ENLARGE);
            }
            else{
                mTopLayoutControl.changeTopLayout(null);
            }
        }
    }

    /**
     * 速度控制栏是否可见
     */
    public boolean isSpeedbarVisiable() {
        return mIsSpeedBarShow;
    }

    private boolean mIsQualityBarShow = false;

    /**
     * 设置码率控制栏可见
     *
     * @param isVisiable
     */
    public void setQualitybarVisiable(boolean isVisiable) {
        // Only this flag changes; if the speed flag is also true, updateAllBarShowState still
        // shows the speed bar instead.
        mIsQualityBarShow = isVisiable;
        updateAllBarShowState();
        if(isVisiable){
            mTopLayoutControl.changeTopLayout(ACTION_ENUM.QUALITY);
        }
       else {
            if(mToolbarControl.getToolbar().getActionImageButtonSelected(ACTION_ENUM.ENLARGE)){
                mTopLayoutControl.changeTopLayout(ACTION_ENUM.ENLARGE);
            }
            else{
                mTopLayoutControl.changeTopLayout(null);
            }
        }
    }

    /**
     * 码率控制栏是否可见
     */
    public boolean isQualitybarVisiable() {
        return mIsQualityBarShow;
    }

    @Override
    protected void showLandscapebar() {
        // Acts only when this is the current fragment and the screen is landscape; bar visibility
        // is rebuilt from the flags before the base class runs.
        if (mFragmentIndex == BaseFragment.PLAYBACK_FRAGMENT){
            if (!CustomApplication.getInstance().getScreenInitControl().isLandScape()) {
                return;
            }
            updateAllBarShowState();
            super.showLandscapebar();
        }
    }

    @Override
    protected void hideLandscapebar() {
        // Same guards as showLandscapebar; hides the title frame, left menu, time bar, landscape
        // speed and quality bars and toolbar, leaving only the video. Portrait variants are not
        // touched because they are detached in landscape.
        if (mFragmentIndex == BaseFragment.PLAYBACK_FRAGMENT) {
            if (!CustomApplication.getInstance().getScreenInitControl().isLandScape()) {
                return;
            }
            mTopLayoutControl.changeTitleFrameVisibility(false);
            hideLeftMenuLayout();
            mTimeBarLayout.setVisibility(View.INVISIBLE);
            mSpeedBarLayoutLandScape.setVisibility(View.INVISIBLE);
            mQualityBarLayoutLandScape.setVisibility(View.INVISIBLE);
            mToolbarLayout.setVisibility(View.INVISIBLE);
            super.hideLandscapebar();
        }
    }

    /**
     * 获取当前正在操作的窗口
     *
     * @return
     */
    public WindowStruct getCurrentWindow() {
        // Delegates to the window group controller, which exists only after onViewCreated.
        return mWindowGroupControl.getCurrentWindow();
    }

    /**
     * 获取UI线程Handler
     */
    public Handler getHandler() {
        return mHandler;
    }

    /**
     * 获取顶部标题拦操作类
     */
    public PlaybackTopLayoutControl getTopLayoutControl() {
        return mTopLayoutControl;
    }

    /**
     * 获取窗口区域操作类
     */
    public PlaybackWindowGroupControl getWindowGroupControl() {
        return mWindowGroupControl;
    }

    /**
     * 获取时间轴操作类
     */
    public PlaybackTimeBarControl getTimeBarControl() {
        return mTimeBarControl;
    }

    /**
     * 获取工具栏操作类
     */
    public PlaybackToolbarControl getToolbarControl() {
        return mToolbarControl;
    }

    /**
     * 获取速度条布局器
     */
    public LinearLayout getmSpeedBarLayout() {
        // Portrait speed bar; getSpeedBarLayoutLand returns the landscape variant, and only one of
        // the two is attached at a time.
        return mSpeedBarLayout;
    }
    public LinearLayout getSpeedBarLayoutLand(){
        return mSpeedBarLayoutLandScape;
    }
    /**
     * 获取码率条布局器
     */
    public LinearLayout getmQualityBarLayout() {
        // Portrait quality bar; the landscape variant is a FrameLayout, returned by
        // getQualityBarLayoutLand.
        return mQualityBarLayout;
    }

    public FrameLayout getQualityBarLayoutLand(){
        return  mQualityBarLayoutLandScape;
    }
    // 是否打开通道列表
    private boolean mIsOpenChannelList = false;

    /**
     * While true, onPause does not hide playback; onActivityResult with request code 111 sets it
     * back to false.
     */
    public void setIsOpenChannelList(boolean isOpenChannelList) {
        mIsOpenChannelList = isOpenChannelList;
    }

    /**
     * 退出
     */
    @Override
    public void doExit() {
        // 停止回放并注销播放回调监听
        if (mWindowGroupControl != null) {
            // Playback is stopped and the playback callbacks cleared only if the controllers were
            // created; the screen listener is removed in either case.
            mWindowGroupControl.stopAllPlayback(true);
            PlayBusiness.getPlaybackInstance().setOnPlayStatusListener(null);
            PlayBusiness.getPlaybackInstance().setOnOSDTimeListener(null);
        }
        CustomApplication.getInstance().getAppBroadcastControl()
                .removeScreenBroadCastListener(mScreenListener);
    }

    @Override
    public void onResume() {
        // The size listener is set only when the main activity and its parent fragment exist.
        mIsRePauseScreenListener = false;
        isFragmentVisiable = true;
        if (getMainActivity() != null && getMainActivity().getParentFragment() !=null) {
            // A new size listener is registered on each resume, replacing the earlier one. On a
            // size change, LoginUtils.resetParams gets the new size first, and re-measuring is
            // posted to mHandler so it runs in a later message instead of inside the size
            // callback.
            getMainActivity().getParentFragment().setOnSizeChangedListener(new MyFrameLayout.OnSizeChangedListener() {
                @Override
                public void onSizeChanged(int w, int h, int oldw, int oldh) {
                    Log.i("", "dev=====PlaybackFragment oldwidth:"+oldw+",oldheight:"+oldh);
                    Log.i("", "dev=====PlaybackFragment width:"+w+",height:"+h);
                    LoginUtils.resetParams(w, h);
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            getWindowGroupControl().measureWindows(getWindowGroupControl().getWindowGroup(),
                                                                   getWindowGroupControl().getWindowStructList());
                        }
                    });
                }
            });
        }
        super.onResume();
    }
/**
 * Set by onPause so a repeated onPause, for example from a screen-off broadcast after the fragment
 * has already paused, does not stop playback a second time. onResume clears it.
 */
private   volatile  boolean   mIsRePauseScreenListener=false;
/**
 * Checked by onResumePlay before a screen-on resume; onPause sets it to false.
 */
private   volatile  boolean  mIsReResumeScreenListener=false;
    @Override
    public void onPause() {
        //onPause被多次调用时不重复操作
        if(!mIsRePauseScreenListener)
        {
            isFragmentVisiable = false;
            // 过滤Activity切换
            if (!mIsOpenChannelList
                    && !mToolbarControl.getConvertControl().isCustomOpen()) {
                mWindowGroupControl.playbackVisiableAction(false);
            }
        }


        super.onPause();

        // The guards are set after super.onPause, so a screen-off arriving later sees that the
        // pause already happened.
        mIsReResumeScreenListener=false;
        mIsRePauseScreenListener=true;
        }

    @Override
    public void onDestroy() {
        // Clears the playback callbacks even when doExit was not called, and nulls Instance so the
        // static field does not hold the destroyed fragment.
        PlayBusiness.getPlaybackInstance().setOnPlayStatusListener(null);
        PlayBusiness.getPlaybackInstance().setOnOSDTimeListener(null);
        Instance = null;
        super.onDestroy();
    }

    @Override
    public void onStart() {
        // Playback is shown on every start and hidden on every stop; onStop does not check the
        // channel-list flag that onPause checks.
        mWindowGroupControl.playbackVisiableAction(true);
        super.onStart();
    }

    @Override
    public void onStop() {
        mWindowGroupControl.playbackVisiableAction(false);
        super.onStop();
    }

    public boolean isFragmentVisiable() {
        return isFragmentVisiable;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request 111 clears the channel-list flag; playback is shown again only when the result
        // code is 888.
        if (requestCode == 111) {
            // 通道列表已关闭
            setIsOpenChannelList(false);
            if (resultCode == 888) {
                mWindowGroupControl.playbackVisiableAction(true);
            }
        }
        // The quality UI is refreshed for every result, whatever the request code.
        mToolbarControl.getConvertControl().updateConvertUI(
                mWindowGroupControl.getCurrentWindow());
        // Request 999 goes on only if there is a current window in PLAYING or PAUSE state and data
        // is not null; each failed check returns with no stream change.
        if (requestCode == 999) {
            mToolbarControl.getConvertControl().setCustomIsOpen(false);
            final WindowStruct window = mWindowGroupControl.getCurrentWindow();
            if (window == null) {
                return;
            }
            mToolbarControl.getConvertControl().setCustomIsOpen(false);
            if (window.getWindowStatus() != WindowStatusEnum.PLAYING
                    && window.getWindowStatus() != WindowStatusEnum.PAUSE) {
                return;
            }
            // The casts throw ClassCastException if the window holds a channel or device of
            // another type.
            final LocalChannel channel = (LocalChannel) window.getLastChannel();
            final LocalDevice device = (LocalDevice) window.getLastDevice();

            if (data == null) {
                return;
            }
            // 先更新文字
            Utils.updateWindowTextStreamConfig(window);

            // 更新码流
            mIsStreamTypeChanged = data.getBooleanExtra(
                    "convert_stream_type_changed", false);
            if (mIsStreamTypeChanged) {
                PlaybackShowChannelCompress compress = (PlaybackShowChannelCompress) data
                        .getSerializableExtra("convert_show_channel_compress");
                // Read before the branches: its resolution, bitrate and frame rate indexes restore
                // the channel on failure and build the current param when no compress comes back.
                final PlaybackConvertDeviceCompress deviceCompress = device
                        .getConvertDeviceCompress();

                // With a compress: save it locally; if the device and channel report all ready,
                // apply it to the window, stop that window and restart through
                // configurationStreamType. If the apply fails, post an error; if not all ready,
                // restore the params and show kModifyQualityFail.
                if (compress != null) {
                    // 储存本地数据
                    ConvertStreamBusiness.getInstance().setConvertStreamConfig(channel, compress);
                    // 全部就绪
                    if (ConvertStreamBusiness.getInstance()
                            .isConvertAllReady(device, channel)) {
                        // 重新开启回放
                        // The config goes to the window's command while it still plays: a stop
                        // finishing on its own thread drops the command's player.
                        if (mWindowGroupControl.setPlaybackConvertConfig(window,
                                channel, compress)) {
                            // The window is stopped only after the window accepted the new config.
                            mWindowGroupControl.stopUnitPlayback(window, false);

                            // 更改临时回放码流
                            channel.setTempPlaybackStreamType(compress
                                    .getPlaybackStreamType());

                            configurationStreamType();
                        } else {
                            // The error text is built when the Runnable runs, so the error code
                            // comes from AppErrorManager at that time, not at the moment the apply
                            // failed.
                            mHandler.post(new Runnable() {

                                @Override
                                public void run() {
                                    Utils.showConvertWindowErrorInfo(
                                            window,
                                            window.getLastDevice().getName(),
                                            channel.getChannelName(),
                                            String.valueOf(AppErrorManager.getInstance()
                                                    .getLastError()), true);
                                }
                            });
                        }
                    } else {
                        // 恢复码流配置
                        channel.getParam(compress.getPlaybackStreamType()).setResolution(
                                deviceCompress.getResolution().getIndex());
                        channel.getParam(compress.getPlaybackStreamType()).setBitrate(
                                deviceCompress.getBitrate().getIndex());
                        channel.getParam(compress.getPlaybackStreamType()).setFrameRate(
                                deviceCompress.getFrameRate().getIndex());

                        Utils.showConvertWindowErrorInfo(window,
                                window.getLastDevice().getName(),
                                channel.getChannelName(), R.string.kModifyQualityFail, true);

                    }

                } else {
                    // No compress came back: the channel's current param is built from the device
                    // values, passed as resolution, frame rate, bitrate in that order.
                    channel.setCurStreamParam(new ConvertStreamPara(deviceCompress
                            .getResolution().getIndex(), deviceCompress.getFrameRate()
                            .getIndex(), deviceCompress.getBitrate().getIndex()));

                }
            } else {
                // 更新码率文字
                mHandler.post(new Runnable() {

                    @Override
                    public void run() {
                        Utils.updateConvertText(window, window.getLastDevice(),
                                window.getLastChannel());
                    }
                });
            }
        }
    }

    /**
     * 码流类型变更
     */
    public void configurationStreamType() {
        // The current window and its last channel must be non-null here; both are used without
        // checks.
        final WindowStruct window = mWindowGroupControl.getCurrentWindow();
        // 录像记录
        if (window.getLastChannel().isRecording()) {
            // Recording on the channel is stopped before playback is restarted.
            mToolbarControl.getRecordControl().setRecordStatus(window, false);
        }
        // 需要重新获取文件记录
        PlaybackFragment.mIsSearchFile = true;
        // 需要记录时间
        PlaybackFragment.mIsKeepCurrentTime = true;
        // mIsKeepCurrentTime is true only for this call; mIsSearchFile stays true afterwards.
        mWindowGroupControl.startOrStopPlayback();
        PlaybackFragment.mIsKeepCurrentTime = false;
        // The quality toolbar action runs with true after the restart has been started.
        mToolbarControl.getConvertControl().clickToolbarQualityAction(true);
    }

    /**
     * Attached only in landscape; reLoadPortiaitLayout removes it.
     */
    private LinearLayout mSpeedBarLayoutLandScape;

    /**
     * Attached only in landscape; a FrameLayout, unlike the portrait LinearLayout.
     */
    private FrameLayout mQualityBarLayoutLandScape;

    private void showLeftMenuLayout(){
        // The left menu is hidden while the quality bar, speed bar or ENLARGE button is active,
        // and shown otherwise; getMainActivity must be non-null here.
        if(isQualitybarVisiable() || isSpeedbarVisiable() || getToolbarControl().getToolbar().getActionImageButtonSelected(ACTION_ENUM.ENLARGE)){
            getMainActivity().getLeftMenuLayout().setVisibility(View.INVISIBLE);
        }
        else {
            getMainActivity().getLeftMenuLayout().setVisibility(View.VISIBLE);
        }
    }

    private void hideLeftMenuLayout(){
        // Used only by hideLandscapebar, which hides it whatever the bar flags are.
        getMainActivity().getLeftMenuLayout().setVisibility(View.INVISIBLE);
    }
}
