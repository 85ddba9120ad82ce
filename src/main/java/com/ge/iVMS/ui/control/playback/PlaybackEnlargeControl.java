/*
 * Toggles digital zoom on the surface view of the selected playback window. A toolbar click opens
 * or closes zoom depending on mIsEnlargeOpen, and only for a window that is playing or paused.
 * Opening hides the speed and quality bars and resets the view's rendering. It also saves the
 * window view mode and sends each zoom change to PlayBusiness.setDisplayRegion. closeEnlarge
 * undoes these steps using the saved mode. While zoom is on, the window group ignores touches and
 * the top layout shows the zoom controls.
 */
package com.ge.iVMS.ui.control.playback;

import android.widget.Toast;

import com.ge.iVMS.R;
import com.ge.iVMS.business.play.CustomRect;
import com.ge.iVMS.business.play.invoker.PlayBusiness;
import com.ge.iVMS.ui.component.CustomSurfaceView;
import com.ge.iVMS.ui.component.CustomToast;
import com.ge.iVMS.ui.component.Toolbar;
import com.ge.iVMS.ui.control.liveview.WindowStruct;

/**
 * 用户在回放界面对数字放大功能的操作流程控制, 关联UI和业务
 */
public class PlaybackEnlargeControl {
    private PlaybackFragment mFragment;
    private Toolbar mToolbar;
    /**
     * Set only by updateEnlargeBtnState; it decides whether the next click opens or closes zoom.
     */
    private boolean mIsEnlargeOpen = false;

    /**
     * Holds the window view mode saved when zoom opened; it is -1 until the first open.
     * closeEnlarge restores the layout only when this is 2.
     */
    private int lastWindowMode = -1;

    /**
     * Set on each click; openEnlarge passes it to the speed control to refresh the speed OSD.
     */
    private WindowStruct mCurWindow;


    public PlaybackEnlargeControl(PlaybackFragment fragment, Toolbar toolBar) {
        this.mFragment = fragment;
        this.mToolbar = toolBar;

        setListeners();

        mToolbar.setActionImageButtonEnable(Toolbar.ACTION_ENUM.ENLARGE, true);
    }

    private void setListeners() {
        /**
         * 点击toolBar图标触发的点击事件
         */
        Toolbar.OnItemClickListener itemClickListener = new Toolbar.OnItemClickListener() {
            @Override
            public void onItemClick(Toolbar.ActionImageButton item) {
                // view stays null unless the current window is playing or paused, and in that case
                // the click has no effect.
                CustomSurfaceView view = null;
                if (item.getItemData().getActionID() == Toolbar.ACTION_ENUM.ENLARGE) {
                    mCurWindow = mFragment.getCurrentWindow();
                    if ((mCurWindow != null) &&
                            ((mCurWindow.getWindowStatus() == WindowStruct.WindowStatusEnum.PLAYING) ||
                                    (mCurWindow.getWindowStatus() == WindowStruct.WindowStatusEnum.PAUSE))) {
                        view = mCurWindow.getPlayViewItemContainer().getSurfaceView();
                    }
                    if(null != view)
                    {
                        clickEnlargeBtnAction(view);
                    }
                }
            }
        };
        mToolbar.addListener(itemClickListener);
    }

    /**
     * 处理点击数字放大按钮的触发事件
     */
    private void clickEnlargeBtnAction(CustomSurfaceView view) {
        // A click while zoom is on always closes it, so closing is never blocked by the
        // hard-decode check below.
        if (mIsEnlargeOpen) {
            closeEnlarge(view);
        } else {
            //若当前那个正建立为硬解则弹屏提示不支持电子放大（硬解解码对接口有限制）
            if(PlayBusiness.getPlaybackInstance().isHardDecodeFirst(view))
            {
                // The zoom request is refused and mIsEnlargeOpen stays false, so the button is not
                // selected.
                CustomToast.toastShow(mFragment.getActivity(), R.string.kNotSupportCaptureAndEnlargeAndFisheye, Toast.LENGTH_SHORT);
                return;
            }
            openEnlarge(view);
        }
    }

    /**
     * 打开数字器放大模式
     */
    private void openEnlarge(final CustomSurfaceView surfaceView) {
        // The speed and quality bars are closed and their buttons deselected before zooming. The
        // speed OSD is then checked again for the current window.
        if (mFragment.isSpeedbarVisiable()) {
            mToolbar.setActionImageButtonSelected(Toolbar.ACTION_ENUM.PLAY_SPEED, false);
            mFragment.setSpeedbarVisiable(false);
            mFragment.getToolbarControl().getSpeedControl().checkCurrSpeedOSDShow(mCurWindow);
        }
        if (mFragment.isQualitybarVisiable()) {
            mToolbar.setActionImageButtonSelected(Toolbar.ACTION_ENUM.QUALITY, false);
            mFragment.setQualitybarVisiable(false);
        }

        if (null != surfaceView) {
            // The view's location is cleared, its popup hidden and its rendering reset with 0,
            // then invalidate forces a redraw at the new state.
            surfaceView.DestroyLocation();
            surfaceView.showPopupWindowType(false);
            PlayBusiness.getPlaybackInstance().RenderPrivateExceptZoom(surfaceView, 0);
            surfaceView.invalidate();
        }

        // The mode is saved before it may change. When it is 2, doubleClick(1) is called on the
        // window group, and closeEnlarge later calls doubleClick(2) to reverse it.
        lastWindowMode = mFragment.getWindowGroupControl().getWindowViewMode();
        if (mFragment.getWindowGroupControl().getWindowViewMode() == 2) {
            mFragment.getWindowGroupControl().getWindowGroup().doubleClick(1);
        }

        //打开回显回调
        surfaceView.setOnZoomListener(new CustomSurfaceView.OnZoomListener() {
            @Override
            public void onZoomChange(CustomRect seeRegion, CustomRect playRegion) {
                if (null != surfaceView) {
                    // Each zoom change sends the visible region and the play region to the
                    // playback business with the flag true.
                    PlayBusiness.getPlaybackInstance().setDisplayRegion(surfaceView, true, seeRegion, playRegion);
                }
            }
        });

        // This marks the button selected and switches the top layout to the ENLARGE controls.
        updateEnlargeBtnState(true);

        // 置窗口不可以被点击
        mFragment.getWindowGroupControl().getWindowGroup().setIsTouchEnable(false);

    }

    /**
     * 关闭数字放大模式
     */
    public void closeEnlarge(CustomSurfaceView view) {
        // doubleClick(2) runs only if the mode saved at open was 2.
        if (lastWindowMode == 2) {
            mFragment.getWindowGroupControl().getWindowGroup().doubleClick(2);
        }

        // The listener is removed before the region is reset with false and nulls, so no later
        // zoom event can set a region again.
        view.setOnZoomListener(null);
        PlayBusiness.getPlaybackInstance().setDisplayRegion(view, false, null, null);

        updateEnlargeBtnState(false);
        // 恢复可以被点击
        mFragment.getWindowGroupControl().getWindowGroup().setIsTouchEnable(true);

        if (null != view) {
            // The rendering reset and the cleared location mirror openEnlarge, but here the popup
            // is shown again.
            PlayBusiness.getPlaybackInstance().RenderPrivateExceptZoom(view,0);
            view.DestroyLocation();
            view.showPopupWindowType(true);
        }
    }

    /**
     * 更新工具条的数字放大按钮的状态，同时同步顶部栏的图标和文字
     * true - 打开了数字放大模式，显示顶部栏的按钮以及文字
     * false - 关闭了数字放大模式，隐藏顶部栏的按钮以及文字
     */
    private void updateEnlargeBtnState(boolean isOpenEnlarge) {
        // The flag is updated here, so the next click takes the opposite branch.
        mIsEnlargeOpen = isOpenEnlarge;
        mToolbar.setActionImageButtonSelected(Toolbar.ACTION_ENUM.ENLARGE, isOpenEnlarge);

        if (isOpenEnlarge) {
                mFragment.getTopLayoutControl().changeTopLayout(Toolbar.ACTION_ENUM.ENLARGE);
        } else {
            // null returns the top layout to its normal state.
            mFragment.getTopLayoutControl().changeTopLayout(null);
        }
    }

    /**
     * Called when the screen turns: while zoom is on, the current window's display region is reset
     * with false and nulls. The zoom flag, the button state and the zoom listener stay as they
     * were.
     */
    public void enlargeScreenOrientationChanged()
    {
        if(mIsEnlargeOpen)
        {
            PlayBusiness.getPlaybackInstance().setDisplayRegion(mFragment.getCurrentWindow().getPlayViewItemContainer().getSurfaceView(), false, null, null);
        }
    }
}
