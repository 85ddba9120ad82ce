/*
 * Toggles stopping and resuming all live-view windows from the STOP_ALL toolbar button. The
 * waiting-for-resume flag is kept on the LiveViewAgent rather than in this class. Each click reads
 * that flag and calls onResumeAll when it is set, otherwise onStopAll.
 */
package com.ge.iVMS.ui.control.liveview;

import com.ge.iVMS.ui.component.Toolbar;
import com.ge.iVMS.ui.component.Toolbar.ACTION_ENUM;
import com.ge.iVMS.ui.component.Toolbar.ActionImageButton;
import com.ge.iVMS.ui.component.Toolbar.OnItemClickListener;

public class StopResumeAllControl {

    private LiveViewAgent mAgent;

    private Toolbar mToolbar;
    private Toolbar mLandToolbar;

    private OnStopResumeAllListener mListener;

    public interface OnStopResumeAllListener {
        void onStopAll();

        void onResumeAll();
    }

    public StopResumeAllControl(LiveViewAgent agent) {
        this.mAgent = agent;
        mToolbar = agent.getToolBar();
        mLandToolbar = agent.getLandToolBar();

        initListeners();
    }

    private void initListeners() {
        OnItemClickListener stopAllListener = new OnItemClickListener() {

            @Override
            public void onItemClick(ActionImageButton button) {
                if (button.getItemData().getActionID() == ACTION_ENUM.STOP_ALL) {
                    requestStopResumeAll();
                }
            }
        };

        mToolbar.addListener(stopAllListener);
        mLandToolbar.addListener(stopAllListener);
    }

    /**
     * A click never changes the flag here, so the button alternates only if
     * setWaittingResumeStatus is called. The listener must be set before the first click.
     */
    private void requestStopResumeAll() {
        if (isWaittingResumeStatus()) {
            mListener.onResumeAll();
        } else {
            mListener.onStopAll();
        }
    }

    /**
     * Writes through to the agent, so anything else holding the same agent sees the new value.
     */
    public void setWaittingResumeStatus(boolean b) {
        mAgent.setWaittingResumeStatus(b);
    }

    public boolean isWaittingResumeStatus() {
        return mAgent.isWaittingResumeStatus();
    }

    public void setStopResumeAllListener(OnStopResumeAllListener listener) {
        this.mListener = listener;
    }

}
