/*
 * Toggles digital zoom on the current live-view window from the enlarge button on both the
 * portrait and landscape toolbars. Opening saves the group's window mode, switches to a single
 * window and attaches a zoom listener that forwards zoom rectangles to the play engine. It also
 * turns off touch on the window group. Closing restores the saved mode, resets the display region
 * and turns touch back on. setCurrentWindow must supply a playing window and
 * setOnEnlargeControlListener a listener first, because the toggle path uses both without checks.
 */
package com.ge.iVMS.ui.control.liveview;

import android.util.Log;
import android.widget.Toast;

import com.ge.iVMS.R;
import com.ge.iVMS.business.play.CustomRect;
import com.ge.iVMS.business.play.invoker.PlayBusiness;
import com.ge.iVMS.ui.component.CustomSurfaceView;
import com.ge.iVMS.ui.component.CustomToast;
import com.ge.iVMS.ui.component.Toolbar;

public class EnlargeControl {
    private boolean mIsEnlargeOpen = false; // 电子放大是否打开
    /**
     * Window mode captured when zoom opens; closeEnlarge passes it back to doubleClick so the
     * earlier layout returns.
     */
    private int mSaveWindowMode;
    private WindowStruct mCurWindow;
    private CustomSurfaceView mSurfaceView;
    private Toolbar mToolbar;
    private Toolbar mLandToolbar;
    private LiveViewAgent mAgent;
    private OnEnlargeControlListener mListener;

    public interface OnEnlargeControlListener {
        void onOpenEnlarge();

        void onCloseEnlarge();
    }

    public EnlargeControl(LiveViewAgent tAgent) {
        mAgent = tAgent;
        mToolbar = tAgent.getToolBar();
        mLandToolbar = tAgent.getLandToolBar();
        initListeners();
    }

    private void initListeners() {
        // One listener is shared by both toolbars. It ignores every other action and toggles zoom
        // only when a window and surface are set and the window is PLAYING.
        Toolbar.OnItemClickListener tPortraitListener = new Toolbar.OnItemClickListener() {
            @Override
            public void onItemClick(Toolbar.ActionImageButton item) {
                if (item.getItemData().getActionID() == Toolbar.ACTION_ENUM.ENLARGE) {
                    if (mCurWindow == null || mSurfaceView == null) {
                        return;
                    }
                    if (WindowStruct.WindowStatusEnum.PLAYING != mCurWindow.getWindowStatus()) {
                        return;
                    }
                    enlargeButtonAction();
                }
            }
        };
        mToolbar.addListener(tPortraitListener);
        mLandToolbar.addListener(tPortraitListener);
    }


    /**
     * 更新当前窗口
     *
     * @param tWindow 窗口对象
     */
    public void setCurrentWindow(WindowStruct tWindow) {
        // The button is re-enabled even for a null window, and a null window keeps the previous
        // window and surface.
        mToolbar.setActionImageButtonEnable(Toolbar.ACTION_ENUM.ENLARGE, true);
        mLandToolbar.setActionImageButtonEnable(Toolbar.ACTION_ENUM.ENLARGE, true);
        if (tWindow == null) {
            return;
        }
        mCurWindow = tWindow;
        mSurfaceView = tWindow.getPlayViewItemContainer().getSurfaceView();
    }

    public boolean isEnlargeOpen() {
        return mIsEnlargeOpen;
    }

    public void setEnlargeOpen(boolean tOpen) {
        this.mIsEnlargeOpen = tOpen;
    }

    public int getSaveWindowMode() {
        return mSaveWindowMode;
    }

    public void setSaveWindowMode(int mSaveWindowMode) {
        this.mSaveWindowMode = mSaveWindowMode;
    }

    /**
     * Description:针对电子放大打开与关闭的操作
     */
    private void enlargeButtonAction() {
        if (isEnlargeOpen()) {
            // 电子放大打开情况下的按钮操作
            closeEnlarge();
            return;
        }
        // 开启电子百大
        if (mCurWindow != null &&
                PlayBusiness.getLiveViewInstance().isHardDecodeFirst(mCurWindow.getPlayViewItemContainer().getSurfaceView())) {
            // When the play engine reports hard decoding first for this surface, the user gets a
            // toast and zoom stays closed with no state changed.
            CustomToast.toastShow(mAgent.getContext(), R.string.kNotSupportCaptureAndEnlargeAndFisheye, Toast.LENGTH_SHORT);
            return;
        }

        // 保存当前的分割模式
        mSaveWindowMode = mAgent.getLiveViewGroup().getWindowMode();
        // The listener is notified before the layout changes, and it is called without a null
        // check.
        mListener.onOpenEnlarge();
        openEnlarge();
    }


    /**
     * Description: 电子放大打开，关闭时可以进行的操作
     */
    private void openEnlarge() {
        // Each zoom gesture passes the original and zoomed rectangles, and these are forwarded
        // with true to set the display region.
        mSurfaceView.setOnZoomListener(new CustomSurfaceView.OnZoomListener() {
            @Override
            public void onZoomChange(CustomRect mOriginRect, CustomRect mZoomRect) {
                if (mSurfaceView != null) {
                    PlayBusiness.getLiveViewInstance().setDisplayRegion(mSurfaceView, true, mOriginRect, mZoomRect);
                }
            }
        });
        // 当前是否已经是以1*1模式显示
        if (mAgent.getLiveViewGroup().getWindowMode() > 1) {
            // Only modes above 1 are switched, via doubleClick(1); a group already in mode 1 is
            // left alone.
            mAgent.getLiveViewGroup().doubleClick(1);
        }

        updateButtonStatus(true);
        // Group touch stays off until closeEnlarge turns it back on.
        mAgent.getLiveViewGroup().setIsTouchEnable(false);

        if (mSurfaceView != null) {
            mSurfaceView.DestroyLocation();
            mSurfaceView.showPopupWindowType(false);
            PlayBusiness.getLiveViewInstance().RenderPrivateExceptZoom(mSurfaceView, 0);
            mSurfaceView.invalidate();
        }
    }

    public void closeEnlarge() {
        // The saved mode is restored only while the group is still in mode 1.
        if (mAgent.getLiveViewGroup().getWindowMode() == 1) {
            mAgent.getLiveViewGroup().doubleClick(mSaveWindowMode);
        }

        Log.i("test", "test setCurrentWindow  2: " + (mSurfaceView == null));
        // The full display region (false, no rectangles) is restored only when the surface reports
        // a size change.
        if (mSurfaceView.isSizeChanged()) {
            PlayBusiness.getLiveViewInstance().setDisplayRegion(mSurfaceView, false, null, null);
        }
        updateButtonStatus(false);
        mListener.onCloseEnlarge();
        mAgent.getLiveViewGroup().setIsTouchEnable(true);

        // Removing the zoom listener stops further display-region updates from gestures once zoom
        // is closed.
        mSurfaceView.setOnZoomListener(null);
        if (mSurfaceView != null) {
            mSurfaceView.DestroyLocation();
            mSurfaceView.showPopupWindowType(true);
            PlayBusiness.getLiveViewInstance().RenderPrivateExceptZoom(mSurfaceView, 0);
        }


    }

    private void updateButtonStatus(boolean tOpen) {
        setEnlargeOpen(tOpen); // 是否开启电子放大
        mToolbar.setActionImageButtonSelected(Toolbar.ACTION_ENUM.ENLARGE, tOpen);
        mLandToolbar.setActionImageButtonSelected(Toolbar.ACTION_ENUM.ENLARGE, tOpen);
    }

    public void setOnEnlargeControlListener(OnEnlargeControlListener tListener) {
        mListener = tListener;
    }
}
