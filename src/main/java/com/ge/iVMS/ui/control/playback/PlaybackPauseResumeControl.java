/*
 * Switches the selected playback window between PLAYING and PAUSE from the toolbar's play/pause
 * button. A click stores the current window and acts only if that window is playing or paused. The
 * playback business is asked to pause or resume, and only on success are the window status, the
 * button, the speed controls and the time OSD updated. On failure the last app error is shown
 * inside the window. setPauseResumeStatus is public, so the button can be synced from a window's
 * status.
 */
package com.ge.iVMS.ui.control.playback;

import com.ge.iVMS.R;
import com.ge.iVMS.base.error.AppErrorManager;
import com.ge.iVMS.business.play.invoker.PlayBusiness;
import com.ge.iVMS.ui.component.Toolbar;
import com.ge.iVMS.ui.control.liveview.WindowStruct;
import com.ge.iVMS.ui.control.util.Utils;

/**
 * 用户在回放界面对暂停、恢复功能的操作流程控制, 关联UI和业务
 */
public class PlaybackPauseResumeControl {

    private PlaybackFragment mFragment;
    private Toolbar mToolbar;
    /**
     * Set on each click; requestAction and showWindowErrorText both read it without a null check.
     */
    private WindowStruct mCurWindow;

    public PlaybackPauseResumeControl(PlaybackFragment fragment, Toolbar toolBar) {
        this.mFragment = fragment;
        this.mToolbar = toolBar;

        initListeners();
    }

    private void initListeners() {
        Toolbar.OnItemClickListener itemClickListener = new Toolbar.OnItemClickListener() {
            @Override
            public void onItemClick(Toolbar.ActionImageButton item) {
                if (item.getItemData().getActionID() == Toolbar.ACTION_ENUM.PLAY_PAUSE) {
                    mCurWindow = mFragment.getCurrentWindow();
                    // Windows in other states, or no window at all, leave the click with no
                    // effect.
                    if ((mCurWindow != null) &&
                            ((mCurWindow.getWindowStatus() == WindowStruct.WindowStatusEnum.PLAYING) ||
                                    (mCurWindow.getWindowStatus() == WindowStruct.WindowStatusEnum.PAUSE))) {
                        requestAction();
                    }
                }
            }
        };

        mToolbar.addListener(itemClickListener);
    }

    //根据当前窗口状态执行暂停或恢复
    private void requestAction() {
        // The window status changes only when pause or resume returns true; on false it stays as
        // it was.
        if (mCurWindow.getWindowStatus() == WindowStruct.WindowStatusEnum.PLAYING) {
            // 播放中：暂停
            if (PlayBusiness.getPlaybackInstance().pause(mCurWindow.getPlayViewItemContainer().getSurfaceView())) {

                // The status must be set before setPauseResumeStatus and the speed control calls,
                // because they read it from the window.
                mCurWindow.setWindowStatus(WindowStruct.WindowStatusEnum.PAUSE);
                setPauseResumeStatus(mCurWindow);
                // In pause the speed bar is hidden and the speed icon is re-evaluated, so the
                // speed bar cannot be opened while paused.
                mFragment.getToolbarControl().getSpeedControl().checkHideSpeedBar(mCurWindow);
                //阻止暂停状态下点击速度显示速度条
                mFragment.getToolbarControl().getSpeedControl().enableSpeedIcon(mCurWindow);
                mFragment.getToolbarControl().getSpeedControl().checkCurrSpeedOSDShow(mCurWindow);
                // The OSD shows the kPausing text; the resume branch passes -1 instead of a string
                // id.
                Utils.updateUTCPlaybackOSD(mCurWindow, mCurWindow.getLastDevice(), mCurWindow.getLastChannel(), R.string.kPausing, false);
            } else {
                showWindowErrorText();
            }
        } else if (mCurWindow.getWindowStatus() == WindowStruct.WindowStatusEnum.PAUSE) {
            // 暂停中：恢复
            if (PlayBusiness.getPlaybackInstance().resume(mCurWindow.getPlayViewItemContainer().getSurfaceView())) {
                mCurWindow.setWindowStatus(WindowStruct.WindowStatusEnum.PLAYING);
                setPauseResumeStatus(mCurWindow);

                mFragment.getToolbarControl().getSpeedControl().enableSpeedIcon(mCurWindow);
                mFragment.getToolbarControl().getSpeedControl().checkCurrSpeedOSDShow(mCurWindow);

                Utils.updateUTCPlaybackOSD(mCurWindow, mCurWindow.getLastDevice(), mCurWindow.getLastChannel(), -1, false);

            } else {
                showWindowErrorText();
            }
        }
    }

    private void showWindowErrorText()
    {
        // The device and channel names come from the window's last device and channel, together
        // with AppErrorManager's last error code.
        Utils.showWindowErrorInfo(mCurWindow, mCurWindow.getLastDevice().getName(), mCurWindow.getLastChannel().getChannelName(), AppErrorManager.getInstance().getLastError(), false);
    }

    public void setPauseResumeStatus(WindowStruct curWindow) {
        // PAUSE selects the button; every other status deselects it.
        if (curWindow.getWindowStatus() == WindowStruct.WindowStatusEnum.PAUSE) {
            mToolbar.setActionImageButtonSelected(Toolbar.ACTION_ENUM.PLAY_PAUSE, true);
        } else {
            mToolbar.setActionImageButtonSelected(Toolbar.ACTION_ENUM.PLAY_PAUSE, false);
        }

    }
}
