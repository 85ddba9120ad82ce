/*
 * Toggles live-view recording from the RECORD toolbar button. A click on either toolbar for a
 * selected playing window passes a storage-permission check and then reaches requestRecordAction.
 * That method stops or starts recording through the live-view PlayBusiness instance, based on the
 * recording flag of the window's last channel. On success, recordStatusChange writes the flag back
 * to the channel, updates the RECORD button on both toolbars and notifies the OnRecordListener.
 * setCurrentWindow chooses the window, and setRecordListener must be called before any successful
 * toggle.
 */
package com.ge.iVMS.ui.control.liveview;

import android.os.Build;
import android.widget.Toast;

import com.ge.iVMS.R;
import com.ge.iVMS.base.CustomLog;
import com.ge.iVMS.base.error.AppErrorManager;
import com.ge.iVMS.business.play.invoker.PlayBusiness;
import com.ge.iVMS.ui.component.CustomToast;
import com.ge.iVMS.ui.component.Toolbar;
import com.ge.iVMS.ui.component.Toolbar.ACTION_ENUM;
import com.ge.iVMS.ui.component.Toolbar.ActionImageButton;
import com.ge.iVMS.ui.component.Toolbar.OnItemClickListener;
import com.ge.iVMS.ui.control.liveview.WindowStruct.WindowStatusEnum;
import com.ge.iVMS.ui.control.permission.permissions.CustomPermissions;
import com.ge.iVMS.ui.control.permission.permissions.OnPermission;
import com.ge.iVMS.ui.control.permission.permissions.Permission;
import com.ge.iVMS.ui.control.util.Utils;

import java.util.List;

/**
 * Real-time preview recording control
 */
public class RecordControl {

    private Toolbar mToolbar;
    private Toolbar mLandToolbar;
    /**
     * Window that record actions apply to. It stays null until setCurrentWindow is called, and
     * while it is null clicks do nothing.
     */
    private WindowStruct mCurWindow;

    /**
     * Called after every successful start or stop without a null check, so it must be set through
     * setRecordListener first.
     */
    private OnRecordListener mListener;

    public interface OnRecordListener {
        /**
         * record button change status
         *
         * @param curSelectedWindow current window
         */
        void onRecordStatusChanged(WindowStruct curSelectedWindow);
    }

    private LiveViewAgent mAgent;

    public RecordControl(LiveViewAgent agent) {
        this.mAgent = agent;
        mToolbar = mAgent.getToolBar();
        mLandToolbar = mAgent.getLandToolBar();

        initListeners();
    }

    private void initListeners() {
        // Shared by both toolbars; it reacts only to RECORD clicks on a non-null PLAYING window.
        OnItemClickListener sendAdviceListener = new OnItemClickListener() {

            @Override
            public void onItemClick(ActionImageButton button) {
                if (button.getItemData().getActionID() == ACTION_ENUM.RECORD) {
                    if ((null != mCurWindow) && (mCurWindow.getWindowStatus() == WindowStruct.WindowStatusEnum.PLAYING)) {
                        if (CustomPermissions.isHasPermission(mAgent.getContext(),
                                Permission.Group.STORAGE)) {
                            requestRecordAction();
                        } else {
                            // On API level 33 and later a missing storage permission is not
                            // requested, and recording is tried directly. Below that, recording
                            // waits for the permission callback, and a denial shows a toast
                            // instead.
                            if (Build.VERSION.SDK_INT >= 33) {
                                requestRecordAction();
                            } else {
                                CustomPermissions.with(mAgent.getFragmentContext())
                                        .permission(Permission.Group.STORAGE)
                                        .request(new OnPermission() {

                                            @Override
                                            public void hasPermission(List<String> granted, boolean isAll) {
                                                requestRecordAction();
                                            }

                                            @Override
                                            public void noPermission(List<String> denied, boolean quick) {
                                                // Permissions not granted
                                                CustomToast.toastShow(mAgent.getContext(),
                                                        R.string.kPermissionsNotGranted, Toast.LENGTH_SHORT);
                                                CustomLog.i("", "noPermission quick:" + quick);
                                            }
                                        });
                            }
                        }
                    }

                }
            }
        };

        mToolbar.addListener(sendAdviceListener);
        mLandToolbar.addListener(sendAdviceListener);
    }

    /**
     * Public and without its own window check, so callers must make sure mCurWindow is non-null,
     * as the click listener does.
     */
    public void requestRecordAction() {

        // Check that external storage is usable
        if (!Utils.isSDCardViable()) {

            // When storage is unusable a toast is shown and the recording state is left untouched.
            CustomToast.toastShow(mAgent.getContext(), R.string.kExternalStoragyDisable, Toast.LENGTH_SHORT);

            return;
        }

        // The channel's own recording flag, not the button state, decides whether this call stops
        // or starts.
        if (mCurWindow.getLastChannel().isRecording()) {

            // Stop recording
            boolean result = PlayBusiness.getLiveViewInstance().stopRecord(
                    mCurWindow.getPlayViewItemContainer().getSurfaceView());

            // A failed stop leaves the flag and the button unchanged and shows nothing, so the
            // next click tries to stop again.
            if (result) {// if this time is successful
                recordStatusChange(false);

            }
        } else {
            // Start recording
            boolean result = PlayBusiness.getLiveViewInstance().startRecord(
                    mCurWindow.getPlayViewItemContainer().getSurfaceView());

            // A failed start shows the text of the last error kept by AppErrorManager and leaves
            // the flag and the button unchanged.
            if (!result) {// If this failure

                CustomToast.toastShow(mAgent.getContext(),
                        AppErrorManager.getInstance().getErrorString(AppErrorManager.getInstance().getLastError()),
                        Toast.LENGTH_SHORT);
                return;
            }

            recordStatusChange(true);

        }
    }

    /**
     * Keeps the channel flag, both RECORD buttons and the listener in step. For example, a
     * successful start sets the flag true, selects both buttons, then passes the current window to
     * the listener.
     */
    private void recordStatusChange(boolean isRecording) {
        mCurWindow.getLastChannel().setRecording(isRecording);
        mToolbar.setActionImageButtonSelected(ACTION_ENUM.RECORD, isRecording);
        mLandToolbar.setActionImageButtonSelected(ACTION_ENUM.RECORD, isRecording);

        // Notify the listener of the record status change
        mListener.onRecordStatusChanged(mCurWindow);
    }

    /**
     * Select a window
     *
     * @param curWindow Select the current window
     */
    public void setCurrentWindow(WindowStruct curWindow) {
        this.mCurWindow = curWindow;
        // For a null or non-playing window both buttons are deselected, but the channel's
        // recording flag is not touched. A playing window shows its last channel's flag.
        if (curWindow != null && (curWindow.getWindowStatus() == WindowStatusEnum.PLAYING)) {
            mToolbar.setActionImageButtonSelected(ACTION_ENUM.RECORD, curWindow.getLastChannel().isRecording());
            mLandToolbar.setActionImageButtonSelected(ACTION_ENUM.RECORD, curWindow.getLastChannel().isRecording());
        } else {
            mToolbar.setActionImageButtonSelected(ACTION_ENUM.RECORD, false);
            mLandToolbar.setActionImageButtonSelected(ACTION_ENUM.RECORD, false);
        }

    }

    public void setRecordListener(OnRecordListener listener) {
        this.mListener = listener;
    }
}
