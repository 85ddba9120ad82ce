/*
 * Handles the capture-picture toolbar action for live view. The constructor takes the context,
 * both toolbars and the window group from the LiveViewAgent, then adds one click listener to the
 * portrait and landscape toolbars. A capture starts only when the inherited current window is set
 * and playing, and it passes a storage-permission check first. setCurrentWindow records which
 * window a later click captures from.
 */
package com.ge.iVMS.ui.control.liveview;

import android.os.Build;
import android.widget.Toast;

import com.ge.iVMS.R;
import com.ge.iVMS.base.CustomLog;
import com.ge.iVMS.ui.component.CustomToast;
import com.ge.iVMS.ui.component.Toolbar;
import com.ge.iVMS.ui.component.Toolbar.ACTION_ENUM;
import com.ge.iVMS.ui.component.Toolbar.ActionImageButton;
import com.ge.iVMS.ui.component.Toolbar.OnItemClickListener;
import com.ge.iVMS.ui.control.liveview.WindowStruct.WindowStatusEnum;
import com.ge.iVMS.ui.control.permission.permissions.CustomPermissions;
import com.ge.iVMS.ui.control.permission.permissions.OnPermission;
import com.ge.iVMS.ui.control.permission.permissions.Permission;
import com.ge.iVMS.ui.control.play.BaseCapturePicControl;

import java.util.List;

/**
 * Realplay capture pic control
 */
public class LiveViewCapturePicControl extends BaseCapturePicControl {
    private LiveViewAgent mAgent;
    private Toolbar mToolbar;
    private Toolbar mLandToolbar;

    /**
     * mCtx and mWindowGroup are inherited from BaseCapturePicControl and are assigned before
     * initListeners, so they are ready before any click can reach requestLiveShotPicture.
     */
    public LiveViewCapturePicControl(LiveViewAgent agent) {
        this.mAgent = agent;
        mCtx = mAgent.getContext();
        mToolbar = mAgent.getToolBar();
        mLandToolbar = mAgent.getLandToolBar();
        mWindowGroup = mAgent.getLiveViewGroup();

        initListeners();
    }

    private void initListeners() {
        super.setListener();
        // One listener instance goes on both toolbars, so the portrait and landscape capture
        // buttons behave the same; it ignores every action except CAPTURE_PIC.
        OnItemClickListener giveUpListener = new OnItemClickListener() {
            @Override
            public void onItemClick(ActionImageButton button) {
                if (button.getItemData().getActionID() == ACTION_ENUM.CAPTURE_PIC) {
                    // The click is dropped silently, with no toast, when no window is selected or
                    // the window is not PLAYING.
                    if ((mCurWindow != null) && (WindowStatusEnum.PLAYING == mCurWindow.getWindowStatus())) {
                        /*
                         * Add permission judgment before capture function
                         * Based on SD card write permission
                         */
                        if (CustomPermissions.isHasPermission(mCtx, Permission.Group.STORAGE)) {
                            requestLiveShotPicture(true);
                        } else {
                            // Without the storage group, API level 33 and later capture directly
                            // with no prompt. Older levels ask the user first and capture only
                            // from the granted callback.
                            if (Build.VERSION.SDK_INT >= 33) {
                                requestLiveShotPicture(true);
                            } else {
                                // hasPermission captures whatever isAll is. noPermission shows a
                                // toast and logs the quick flag, and no capture happens.
                                CustomPermissions.with(mAgent.getFragmentContext()).permission(Permission.Group.STORAGE)
                                        .request(new OnPermission() {

                                            @Override
                                            public void hasPermission(List<String> granted, boolean isAll) {
                                                requestLiveShotPicture(true);
                                            }

                                            @Override
                                            public void noPermission(List<String> denied, boolean quick) {
                                                // Permissions not granted
                                                CustomToast.toastShow(mCtx, R.string.kPermissionsNotGranted, Toast.LENGTH_SHORT);
                                                CustomLog.i("", "noPermission quick:" + quick);
                                            }
                                        });
                            }
                        }
                    }
                }
            }
        };

        mToolbar.addListener(giveUpListener);
        mLandToolbar.addListener(giveUpListener);
    }

    /**
     * Enables the capture button on both toolbars for any window, including null; the playing
     * check happens at click time instead.
     */
    public void setCurrentWindow(WindowStruct curWindow) {
        mToolbar.setActionImageButtonEnable(ACTION_ENUM.CAPTURE_PIC, true);
        mLandToolbar.setActionImageButtonEnable(ACTION_ENUM.CAPTURE_PIC, true);
        this.mCurWindow = curWindow;
    }
}
