/*
 * Toggles recording of the selected playback window from the toolbar's record button. The
 * recording state lives on the window's last channel (isRecording) and is shown by the record
 * button and the window's record frame. A click acts only for a playing or paused window, and only
 * once storage access and a usable SD card are confirmed. A no-space listener on the playback
 * business stops a running recording on the affected window, but only while the playback fragment
 * is shown.
 */
package com.ge.iVMS.ui.control.playback;

import android.os.Build;
import android.widget.Toast;

import com.ge.iVMS.R;
import com.ge.iVMS.base.CustomLog;
import com.ge.iVMS.base.error.AppErrorManager;
import com.ge.iVMS.business.play.invoker.PlayBusiness;
import com.ge.iVMS.business.play.receiver.BasePCReceiver;
import com.ge.iVMS.ui.component.CustomToast;
import com.ge.iVMS.ui.component.Toolbar;
import com.ge.iVMS.ui.control.liveview.WindowStruct;
import com.ge.iVMS.ui.control.main.BaseFragment;
import com.ge.iVMS.ui.control.permission.permissions.CustomPermissions;
import com.ge.iVMS.ui.control.permission.permissions.OnPermission;
import com.ge.iVMS.ui.control.permission.permissions.Permission;
import com.ge.iVMS.ui.control.util.Utils;

import java.util.List;

/**
 * 回放界面中，录像功能以及按钮的控制
 */
public class PlaybackRecordControl {
    private PlaybackFragment mFragment;
    private Toolbar mToolbar;
    /**
     * Set on each record click, then read by requestRecordAction, which may run later from the
     * permission callback.
     */
    private WindowStruct mCurWindow;

    public PlaybackRecordControl(PlaybackFragment fragment, Toolbar toolBar) {
        this.mFragment = fragment;
        this.mToolbar = toolBar;

        initListeners();
    }

    private void initListeners() {
        Toolbar.OnItemClickListener itemClickListener = new Toolbar.OnItemClickListener() {
            @Override
            public void onItemClick(Toolbar.ActionImageButton item) {
                if (item.getItemData().getActionID() == Toolbar.ACTION_ENUM.RECORD) {
                    mCurWindow = mFragment.getCurrentWindow();
                    // Any other window state, or no window, ignores the click.
                    if ((mCurWindow != null) &&
                            ((mCurWindow.getWindowStatus() == WindowStruct.WindowStatusEnum.PLAYING)
                                    || WindowStruct.WindowStatusEnum.PAUSE == mCurWindow.getWindowStatus())) {
                        if (CustomPermissions.isHasPermission(mFragment.getActivity(), Permission.Group.STORAGE)) {
                            requestRecordAction();
                        } else {
                            //android13以上 赋予了STORAGE新权限
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                                requestRecordAction();
                            } else {
                                // Below API 33 the STORAGE group is requested, and recording is
                                // toggled only from the grant callback.
                                CustomPermissions.with(mFragment).permission(Permission.Group.STORAGE).request(new OnPermission() {
                                    @Override
                                    public void hasPermission(List<String> grantedList, boolean isAll) {
                                        requestRecordAction();
                                    }

                                    @Override
                                    public void noPermission(List<String> deniedList, boolean quick) {
                                        CustomToast.toastShow(mFragment.getActivity(), R.string.kPermissionsNotGranted, Toast.LENGTH_SHORT);
                                        CustomLog.i("", "noPermission quick:" + quick);
                                    }
                                });
                            }
                        }
                    }

                }
            }
        };
        mToolbar.addListener(itemClickListener);

        // Called by the playback business when recording runs out of space, with the receiver that
        // was recording.
        BasePCReceiver.OnRecordExceptionListener recordExceptionListener = new BasePCReceiver.OnRecordExceptionListener() {
            @Override
            public void onNoSpaceUI(BasePCReceiver receiver) {
                // The event is ignored unless the playback fragment is the one currently shown.
                if (BaseFragment.mFragmentIndex != BaseFragment.PLAYBACK_FRAGMENT){
                    return;
                }
                if (receiver.getChannel().isRecording()) {
                    // State is cleared only if stopRecord succeeds; on failure the channel still
                    // reports recording.
                    if (PlayBusiness.getPlaybackInstance().stopRecord(receiver.getSurfaceView())) {
                        // The window is found from the receiver, so a window other than the
                        // selected one can be stopped. The lookup result is used without a null
                        // check.
                        WindowStruct windowStruct = mFragment.getWindowGroupControl().getWindowStructByReceiver(receiver);
                        windowStruct.getLastChannel().setRecording(false);
                        windowStruct.getPlayViewItemContainer().setRecordFrameVisible(false);
                        // 仅当停止的是当前窗口时才取消录像按钮的选中态
                        if (windowStruct == mFragment.getCurrentWindow()) {
                            mToolbar.setActionImageButtonSelected(Toolbar.ACTION_ENUM.RECORD, false);
                        }
                    }
                }
            }
        };
        // The listener is set on the playback instance, so this control receives its no-space
        // events.
        PlayBusiness.getPlaybackInstance().setOnRecordExceptionListener(recordExceptionListener);
    }

    private void requestRecordAction() {
        // The SD card check runs first, so neither starting nor stopping happens without a usable
        // card.
        if (!Utils.isSDCardViable()) {
            CustomToast.toastShow(mFragment.getActivity(), R.string.kExternalStoragyDisable, Toast.LENGTH_SHORT);
            return;
        }

        // The channel's flag picks the action, for example true means stopRecord. A failed stop
        // shows nothing and leaves the flag true.
        if (mCurWindow.getLastChannel().isRecording()) {
            if (PlayBusiness.getPlaybackInstance().stopRecord(mCurWindow.getPlayViewItemContainer().getSurfaceView())) {
                setRecordStatus(mCurWindow, false);
            }
        } else {
            if (PlayBusiness.getPlaybackInstance().startRecord(mCurWindow.getPlayViewItemContainer().getSurfaceView())) {
                setRecordStatus(mCurWindow, true);
            } else {
                // A failed start shows the message for AppErrorManager's last error code, and the
                // state is not changed.
                CustomToast.toastShow(mFragment.getActivity(), AppErrorManager.getInstance().getErrorString(
                        AppErrorManager.getInstance().getLastError()), Toast.LENGTH_SHORT);
            }
        }
    }

    public void setRecordStatus(WindowStruct curWindow, boolean isOpen) {
        // The flag is written only when a channel exists, but the button and the record frame are
        // updated either way.
        if (curWindow.getLastChannel() != null) {
            curWindow.getLastChannel().setRecording(isOpen);
        }

        mToolbar.setActionImageButtonSelected(Toolbar.ACTION_ENUM.RECORD, isOpen);
        curWindow.getPlayViewItemContainer().setRecordFrameVisible(isOpen);
    }
}
