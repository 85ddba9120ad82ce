/*
 * Drives two-way audio for the live-view window that is currently selected. setCurrentWindow uses
 * the window's status and device type to decide whether the VOICE_TALK button in the portrait and
 * landscape toolbars is enabled and selected, and records the window and its LocalDevice. A click
 * on that button checks the record-audio permission and then either stops the running talk or
 * starts a new one. Starting computes the talk channel, logs in when needed and reports the
 * outcome through OnVoiceTalkControlListener. The talk itself runs in the VoiceTalkManager
 * singleton, so there is one session shared across windows, and the listener must be set before
 * any talk starts or stops.
 */
package com.ge.iVMS.ui.control.liveview.voicetalk;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

import com.ge.iVMS.R;
import com.ge.iVMS.app.CustomApplication;
import com.ge.iVMS.base.CustomLog;
import com.ge.iVMS.base.constant.DeviceConstant;
import com.ge.iVMS.base.error.AppErrorManager;
import com.ge.iVMS.business.liveview.voicetalk.VoiceTalkManager;
import com.ge.iVMS.business.localdevice.LocalDeviceBusiness;
import com.ge.iVMS.entity.EZVIZDevice;
import com.ge.iVMS.entity.LocalDevice;
import com.ge.iVMS.ui.component.CustomToast;
import com.ge.iVMS.ui.component.Toolbar;
import com.ge.iVMS.ui.control.liveview.LiveViewAgent;
import com.ge.iVMS.ui.control.liveview.WindowStruct;
import com.ge.iVMS.ui.control.permission.permissions.CustomPermissions;
import com.ge.iVMS.ui.control.permission.permissions.OnPermission;
import com.ge.iVMS.ui.control.utcdevoces.model.UIUtcDevice;
import com.ge.iVMS.ui.control.util.Utils;

import java.util.List;

/**
 * 描述：语音对讲功能控制类<br/>
 *
 */
public class VoiceTalkControl
{
    public VoiceTalkControl(LiveViewAgent liveViewAgent)
    {
        mAgent = liveViewAgent;
        // Both toolbars are fetched once and get the same listener, so the portrait and landscape
        // buttons stay in step.
        mToolbar = mAgent.getToolBar();
        mLandToolbar = mAgent.getLandToolBar();

        initListeners();
    }

    /**
     * 描述：初始化回调方法监听事件<br/>
     * 
     */
    private void initListeners()
    {
        Toolbar.OnItemClickListener onItemClickListener = new Toolbar.OnItemClickListener()
        {
            @Override
            public void onItemClick(Toolbar.ActionImageButton item)
            {
                // Other toolbar actions are ignored. mCurWindow is null after setCurrentWindow
                // rejects a window, so a click then does nothing.
                if (item.getItemData().getActionID() == Toolbar.ACTION_ENUM.VOICE_TALK)
                {
                    // 当前窗口正在播放时才执行对讲操作
                    if (mCurWindow != null)
                    {
                        if (mCurWindow.getWindowStatus() == WindowStruct.WindowStatusEnum.PLAYING)
                        {
                            // 判断录音权限
                            if (!CustomPermissions.isHasPermission(mAgent.getContext(), Manifest.permission.RECORD_AUDIO)) {
                                // The permission request is asynchronous; its callback checks
                                // again that a window is current and still playing, since the
                                // window may have changed while the dialog was open.
                                CustomPermissions.with(mAgent.getFragmentContext())
                                        .permission(Manifest.permission.RECORD_AUDIO)
                                        .request(new OnPermission() {
                                            @Override
                                            public void hasPermission(List<String> permissions, boolean isAll) {
                                                if (mCurWindow != null && mCurWindow.getWindowStatus() == WindowStruct.WindowStatusEnum.PLAYING) {
                                                    voiceTalkAction();
                                                }
                                            }

                                            @Override
                                            public void noPermission(List<String> permissions, boolean quick) {
                                                // A refusal only shows a toast and writes a log
                                                // line; no talk is attempted.
                                                CustomToast.toastShow(mAgent.getContext(), R.string.kPermissionsNotGranted, Toast.LENGTH_SHORT);
                                                CustomLog.i("", "noPermission quick:" + quick);
                                            }
                                        });
                            } else {
                                // 对讲操作
                                voiceTalkAction();
                            }
                        }
                    }
                }
            }
        };
        mToolbar.addListener(onItemClickListener);
        mLandToolbar.addListener(onItemClickListener);
    }

    private void voiceTalkAction() {
        // Acts as a toggle: it stops the talk only when a session is running and this window is
        // the one talking; otherwise it starts with type 0, which replaces any session running on
        // another window.
        if (VoiceTalkManager.getInstance().isTalking() && mCurWindow.isVoiceTalking())
        {
            closeTwoWayTalkBackground();
        }
        else
        {
            requestVoiceTalkControlListener(0);
        }
    }
    
    private void showVoiceTalkActivity()
    {
        // Opens VoiceTalkActivity for a result with request code 666. The activity's
        // is_voicetalk_via_ipc answer of 0 or 1 has the same meaning as the voiceTalkType taken by
        // requestVoiceTalkControlListener.
        Intent i = new Intent();
        i.setClass(mAgent.getContext(), VoiceTalkActivity.class);
        i.putExtra("device_db_id", mDevice.getDBId());
        mAgent.getFragmentContext().startActivityForResult(i, 666);
        // The enter animation follows the orientation and pairs with the exit animation in
        // VoiceTalkActivity.finish.
        if (CustomApplication.getInstance().getScreenInitControl().isLandScape())
        {
            ((Activity) mAgent.getContext()).overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
        }
        else
        {
            ((Activity) mAgent.getContext()).overridePendingTransition(R.anim.popup_show, R.anim.popup_dismiss);
        }
    }

    /**
     * 描述：计算语音对讲的通道号<br/>
     * <pre>
     * 如果选择的语音对讲类型为IPC,
     * 对讲的通道号 = 设备起始对讲通道 + 最后播放的通道号 - IP起始通道
     * 否则对讲的通道设置为1
     * </pre>
     * 
     * @param voiceTalkType<br/>
     *          0为设备,1为IPC
     */
    private void calChannelNo(int voiceTalkType)
    {
        mVoiceTalkType = voiceTalkType;
        if (1 == voiceTalkType)
        {
            // Example: a talk start channel of 1, a played channel of 35 and an IP start channel
            // of 33 give 1 + 35 - 33 = 3.
            mVoiceChannelNo = mDevice.getStartDTalkChan() + mCurWindow.getLastChannel().getChannelNo()
                    - mDevice.getIPStartChan();
        }
        else // 选择的语音对讲类型为设备，则对讲的通道设置为1
        {
            mVoiceChannelNo = 1;
        }
    }

    /**
     * 描述：请求对讲功能<br/>
     * 
     */
    private boolean requestVoiceTalkControl(int voiceTalkType)
    {
        calChannelNo(voiceTalkType);

        // Any running session is stopped first, so the manager never holds two sessions, and the
        // listener gets onStopVoiceTalk before the new start is reported.
        closeTwoWayTalkBackground();

        boolean isSuccess = startTwoWayTalkBackground(mCurWindow);
        if (isSuccess)
        {
            // 更新Toolbar上的VOICE_TALK按钮状态为按下状态
            mToolbar.setActionImageButtonSelected(Toolbar.ACTION_ENUM.VOICE_TALK, true);
            mLandToolbar.setActionImageButtonSelected(Toolbar.ACTION_ENUM.VOICE_TALK, true);
        }
        else
        {
            // On failure the window shows the manager's last recorded error along with the device
            // and channel names. The toolbar is left alone here because closeTwoWayTalkBackground
            // has already deselected it.
            Utils.showWindowErrorInfo(mCurWindow, mCurWindow.getLastDevice().getName(),
                    mCurWindow.getLastChannel().getChannelName(), AppErrorManager.getInstance().getLastError(),
                    true);
        }

        return isSuccess;
    }
    
    /**
     * 描述：开启窗口对讲功能<br/>
     * 
     * @param window 对讲窗口
     */
    private boolean startTwoWayTalkBackground(WindowStruct window)
    {
        // 语音对讲窗口不为空，且为正在播放窗口
        if (window == null || (WindowStruct.WindowStatusEnum.PLAYING != window.getWindowStatus()))
        {
            return false;
        }
        // 设备类型不为0时不执行对讲操作
        if (mDevice.getDeviceType() != 0)
        {
            return false;
        }
        int lUserID = mDevice.getUserID();
        boolean isSuccess = false;
        // Devices registered through IPSERVER start with the stored user ID and no login step; all
        // other devices log in first.
        if (mDevice.getRegMode() == DeviceConstant.REG_MODE_TYPE_ENUM.IPSERVER)
        {
            isSuccess = VoiceTalkManager.getInstance().start(lUserID, mVoiceChannelNo, mVoiceTalkType);
            window.setIsVoiceTalking(isSuccess);
        }
        else
        {
            // If login fails, nothing is started, the window's talking flag is left unchanged and
            // the method returns false.
            if (LocalDeviceBusiness.getInstance().login(mDevice))
            {
                // The user ID is read again after login rather than reusing lUserID, so the ID
                // from this login is passed to start.
                isSuccess = VoiceTalkManager.getInstance().start(mDevice.getUserID(), mVoiceChannelNo, mVoiceTalkType);
                if (!isSuccess)
                {
                    // After a failed start, logoutDelay is called on the device that was just
                    // logged in.
                    LocalDeviceBusiness.getInstance().logoutDelay(mDevice);
                }
                window.setIsVoiceTalking(isSuccess);
            }
        }
        return isSuccess;
    }
    
    /**
     * 描述：关闭当前的对讲功能<br/>
     * <pre>
     * 正在对讲时停止对讲并通知监听器，然后更新Toolbar上的VOICE_TALK按钮状态
     * </pre>
     */
    public void closeTwoWayTalkBackground()
    {
        // 当正在对讲时，关闭语音对讲功能
        if (VoiceTalkManager.getInstance().isTalking())
        {
            // The listener receives mCurWindow, which can be null if setCurrentWindow has rejected
            // a window since the talk began.
            VoiceTalkManager.getInstance().stop();
            mListener.onStopVoiceTalk(mCurWindow);
        }

        // 更新Toolbar上的VOICE_TALK按钮状态为未选中状态
        mToolbar.setActionImageButtonSelected(Toolbar.ACTION_ENUM.VOICE_TALK, false);
        mLandToolbar.setActionImageButtonSelected(Toolbar.ACTION_ENUM.VOICE_TALK, false);
    }

    /**
     * 描述：请求对讲，并通过监听器返回结果<br/>
     */
    public void requestVoiceTalkControlListener(int voiceTalkType)
    {
        // The listener must already be set; it receives true only when the start succeeded.
        mListener.onStartVoiceTalk(requestVoiceTalkControl(voiceTalkType));
    }

    /**
     * 描述：设置当前窗口<br/>
     * 
     */
    public void setCurrentWindow(WindowStruct window)
    {
        // 重置内容
        mCurWindow = null;
        // Both fields are cleared first, so every early return below leaves no window or device
        // current.
        mDevice = null;

        if (window == null || (WindowStruct.WindowStatusEnum.PLAYING != window.getWindowStatus()))
        {
            // 更新Toolbar上的VOICE_TALK按钮状态为未选中状态
            mToolbar.setActionImageButtonSelected(Toolbar.ACTION_ENUM.VOICE_TALK, false);
            mLandToolbar.setActionImageButtonSelected(Toolbar.ACTION_ENUM.VOICE_TALK, false);

            // A window that is not playing leaves the button enabled but unselected; a click then
            // does nothing because no window is current.
            mToolbar.setActionImageButtonEnable(Toolbar.ACTION_ENUM.VOICE_TALK, true);
            mLandToolbar.setActionImageButtonEnable(Toolbar.ACTION_ENUM.VOICE_TALK, true);

            return;
        }

        // EZVIZ设备和UTC设备不支持对讲，禁用按钮；否则设置当前窗口为window
        if ((window.getLastDevice() instanceof EZVIZDevice)
                || (window.getLastDevice() instanceof UIUtcDevice))
        {
            mToolbar.setActionImageButtonEnable(Toolbar.ACTION_ENUM.VOICE_TALK, false);
            mLandToolbar.setActionImageButtonEnable(Toolbar.ACTION_ENUM.VOICE_TALK, false);
        }
        else
        {
            mCurWindow = window;
            // Any device other than EZVIZDevice or UIUtcDevice is cast to LocalDevice, so a device
            // of another type would throw ClassCastException here.
            mDevice = (LocalDevice) mCurWindow.getLastDevice();

            // 更新Toolbar上的VOICE_TALK按钮状态为当前窗口的对讲状态
            mToolbar.setActionImageButtonEnable(Toolbar.ACTION_ENUM.VOICE_TALK, true);
            // The selected state comes from the window's own talking flag, so switching windows
            // shows each window's own state.
            mToolbar.setActionImageButtonSelected(Toolbar.ACTION_ENUM.VOICE_TALK, window.isVoiceTalking());
            mLandToolbar.setActionImageButtonEnable(Toolbar.ACTION_ENUM.VOICE_TALK, true);
            mLandToolbar.setActionImageButtonSelected(Toolbar.ACTION_ENUM.VOICE_TALK, window.isVoiceTalking());
        }
    }

    /**
     * 描述：设置对讲事件监听器<br/>
     * <pre>
     * 监听对讲事件结果
     * </pre>
     * 
     * @param listener
     *            对讲监听器
     */
    public void setVoiceTalkControlListener(OnVoiceTalkControlListener listener)
    {
        mListener = listener;
    }

    public interface OnVoiceTalkControlListener
    {
        /**
         * 描述：启动对讲事件
         * 
         * @param result
         *            结果反馈
         */
        public void onStartVoiceTalk(boolean result);
        
        /**
         * 描述：取消对讲事件
         * 
         * @param window
         *            对讲窗口
         */
        public void onStopVoiceTalk(WindowStruct window);
    }
    
    /**
     * Must be set through setVoiceTalkControlListener before a talk starts or stops, because both
     * paths call it with no null check.
     */
    private OnVoiceTalkControlListener mListener = null;
    /** 当前功能所属的菜单父界面 */
    private LiveViewAgent mAgent = null;
    /** 当前控制的窗口 */
    private WindowStruct mCurWindow = null;
    /** 当前控制窗口的设备 */
    private LocalDevice mDevice = null;
    private Toolbar mToolbar = null;
    private Toolbar mLandToolbar = null;

    /** 语音对讲的通道号 */
    private int mVoiceChannelNo = 1;
    /** 语音对讲类型,包括:设备(0)和IPC(1) */
    private int mVoiceTalkType = 0;
}
