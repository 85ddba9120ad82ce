/*
 * Wires the playback toolbar's capture button to the inherited snapshot request for the selected
 * window. The constructor takes the context and window group from the fragment, registers the
 * click listener, then enables the button. A click first stores the fragment's current window in
 * the inherited mCurWindow and checks that it is playing or paused. It then checks storage access,
 * and takes the picture only once access is available.
 */
package com.ge.iVMS.ui.control.playback;

import android.os.Build;
import android.widget.Toast;

import com.ge.iVMS.R;
import com.ge.iVMS.base.CustomLog;
import com.ge.iVMS.ui.component.CustomToast;
import com.ge.iVMS.ui.component.Toolbar;
import com.ge.iVMS.ui.control.liveview.WindowStruct;
import com.ge.iVMS.ui.control.permission.permissions.CustomPermissions;
import com.ge.iVMS.ui.control.permission.permissions.OnPermission;
import com.ge.iVMS.ui.control.permission.permissions.Permission;
import com.ge.iVMS.ui.control.play.BaseCapturePicControl;

import java.util.List;

/**
 * 用户在回放界面对抓拍功能的操作流程控制, 关联UI和业务
 */
public class PlaybackCapturePicControl extends BaseCapturePicControl {

    private PlaybackFragment mFragment;
    private Toolbar mToolbar;

    /**
     * The fragment's activity and window group control must already exist, because mCtx and
     * mWindowGroup are read from them before any listener is set.
     */
    public PlaybackCapturePicControl(PlaybackFragment fragment, Toolbar toolBar) {
        this.mFragment = fragment;
        mCtx = mFragment.getActivity();
        this.mToolbar = toolBar;
        this.mWindowGroup = mFragment.getWindowGroupControl().getWindowGroup();

        setListeners();

        // The capture button is enabled only after its listener is registered, so no click can
        // arrive before it is handled.
        mToolbar.setActionImageButtonEnable(Toolbar.ACTION_ENUM.CAPTURE_PIC, true);
    }

    private void setListeners() {
        // The base class sets up its own listener first; the toolbar listener below is added after
        // it.
        super.setListener();
        /**
         * 点击toolBar图标触发的点击事件
         */
        Toolbar.OnItemClickListener itemClickListener = new Toolbar.OnItemClickListener() {
            @Override
            public void onItemClick(Toolbar.ActionImageButton item) {
                // Clicks on other toolbar actions fail this ID check and are ignored here.
                if (item.getItemData().getActionID() == Toolbar.ACTION_ENUM.CAPTURE_PIC) {

                    // requestLiveShotPicture takes no window argument, so the window is stored in
                    // the inherited field before it is called.
                    mCurWindow = mFragment.getCurrentWindow();
                    // A missing window, or one in any state other than PLAYING or PAUSE, makes the
                    // click do nothing and shows no message.
                    if ((mCurWindow == null) ||
                            !((mCurWindow.getWindowStatus() == WindowStruct.WindowStatusEnum.PLAYING) ||
                                    (WindowStruct.WindowStatusEnum.PAUSE == mCurWindow.getWindowStatus()))) {
                        return;
                    }
                    if (CustomPermissions.isHasPermission(mCtx, Permission.Group.STORAGE)) {
                        requestLiveShotPicture(false);
                    } else {
                        //android13以上 赋予了STORAGE新权限
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                            requestLiveShotPicture(false);
                        } else {
                            //不需要 WRITE_EXTERNAL_STORAGE  STORAGE 是这个权限组  只要申请这个权限组的一个，就可以拥有权限
                            CustomPermissions.with(mFragment).permission(Permission.Group.STORAGE).request(new OnPermission() {
                                @Override
                                public void hasPermission(List<String> grantedList, boolean isAll) {
                                    requestLiveShotPicture(false);
                                }

                                @Override
                                public void noPermission(List<String> deniedList, boolean quick) {
                                    // On denial the user sees a short toast and the capture is
                                    // skipped; the quick flag is only logged.
                                    CustomToast.toastShow(mCtx, R.string.kPermissionsNotGranted, Toast.LENGTH_SHORT);
                                    CustomLog.i("", "noPermission quick:" + quick);
                                }
                            });
                        }
                    }
                }
            }
        };
        mToolbar.addListener(itemClickListener);
    }


}
