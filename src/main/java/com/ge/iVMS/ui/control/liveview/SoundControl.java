/*
 * Controls live-view audio for the selected window through the SOUND toolbar button. A click on a
 * playing window goes to requestSoundControl. That method refuses while a voice talk is active and
 * otherwise asks the OnSoundControlListener to stop or start audio, updating both toolbars only
 * when the listener returns true. setCurrentWindow brings the button and the audio back in step
 * whenever the selection changes. getIsOpenSoundAndInitUI reads the player's real audio state back
 * into the channel's audio flag. The listener is called without null checks, so it must be set
 * before use.
 */
package com.ge.iVMS.ui.control.liveview;

import android.widget.Toast;

import com.ge.iVMS.R;
import com.ge.iVMS.business.liveview.voicetalk.VoiceTalkManager;
import com.ge.iVMS.business.play.invoker.PlayBusiness;
import com.ge.iVMS.entity.channel.BaseChannel;
import com.ge.iVMS.entity.channel.LocalChannel;
import com.ge.iVMS.ui.component.CustomToast;
import com.ge.iVMS.ui.component.Toolbar;
import com.ge.iVMS.ui.component.Toolbar.ACTION_ENUM;
import com.ge.iVMS.ui.component.Toolbar.ActionImageButton;
import com.ge.iVMS.ui.component.Toolbar.OnItemClickListener;
import com.ge.iVMS.ui.control.liveview.WindowStruct.WindowStatusEnum;

public class SoundControl {

    private LiveViewAgent mAgent;

    private Toolbar mToolbar;
    private Toolbar mLandToolbar;

    private OnSoundControlListener mListener;

    /**
     * Last non-null window passed to setCurrentWindow; a null argument does not clear it.
     */
    private WindowStruct mCurWindow;

    public interface OnSoundControlListener {
        boolean onStartSound(WindowStruct curSelectWindow);

        boolean onStopSound(WindowStruct curSelectWindow);

        void onStopAllSound();
    }

    public SoundControl(LiveViewAgent agent) {
        this.mAgent = agent;

        mToolbar = mAgent.getToolBar();
        mLandToolbar = mAgent.getLandToolBar();

        initListeners();
    }

    private void initListeners() {
        OnItemClickListener soundControlListener = new OnItemClickListener() {

            @Override
            public void onItemClick(ActionImageButton button) {
                if (button.getItemData().getActionID() == ACTION_ENUM.SOUND) {
                    if (null != mCurWindow && mCurWindow.getWindowStatus() == WindowStatusEnum.PLAYING) {
                        requestSoundControl();
                    }
                }
            }
        };

        mToolbar.addListener(soundControlListener);
        mLandToolbar.addListener(soundControlListener);
    }

    protected void requestSoundControl() {
        // While a voice talk is active the sound toggle is refused with a toast, and the audio and
        // the button stay as they are.
        if (VoiceTalkManager.getInstance().isTalking()) {
            CustomToast.toastShow(mAgent.getContext(), R.string.kCloseVoiceTalkFirst, Toast.LENGTH_SHORT);
            return;
        }

        if (mCurWindow.getLastChannel().isAudioOpen()) { // close the sound
            if (mListener.onStopSound(mCurWindow)) {
                soundImageButtonUnSelected();
            }
        } else { // open the sound
            if (mListener.onStartSound(mCurWindow)) {
                // After a successful start the selection follows what the player actually reports,
                // not just the listener's result. If the player says audio is off, the button
                // stays enabled but unselected and the channel flag is reset to false.
                soundImageButtonSelected(getIsOpenSoundAndInitUI(mCurWindow));
            }
        }
    }

    /**
     * Select a window
     *
     * @param curWindow Select the current window
     */
    public void setCurrentWindow(WindowStruct curWindow) {
        if (curWindow == null) {
            return;
        }
        this.mCurWindow = curWindow;
        if (curWindow.getWindowStatus() == WindowStatusEnum.PLAYING) { // If the current playing window
            BaseChannel channel = curWindow.getLastChannel();
            if (channel == null) { // channel is null, do not operate
                return;
            }
            if (channel instanceof LocalChannel && channel.getChannelType() == 3) { // channel type without sound
                mListener.onStopAllSound();
                disableSoundImageButton();
            } else if (mCurWindow.getLastChannel().isAudioOpen()) { // If the channel sound is on
                if (VoiceTalkManager.getInstance().isTalking()) { // speaking
                    soundImageButtonUnSelected();
                } else {
                    // The listener's result is ignored here; the button state comes from asking
                    // the player.
                    mListener.onStartSound(mCurWindow);
                    soundImageButtonSelected(getIsOpenSoundAndInitUI(mCurWindow));
                }
            } else { // If the channel sound is off
                mListener.onStopAllSound();
                soundImageButtonUnSelected();
            }
        } else { // If the current window is not playing
            mListener.onStopAllSound();
            soundImageButtonUnSelected();
        }
    }

    /**
     * Always re-enables the button, so it also undoes disableSoundImageButton when a window with
     * audio is selected later.
     */
    private void soundImageButtonSelected(boolean isOpen) {
        mToolbar.setActionImageButtonEnable(ACTION_ENUM.SOUND, true);
        mToolbar.setActionImageButtonSelected(ACTION_ENUM.SOUND, isOpen);

        mLandToolbar.setActionImageButtonEnable(ACTION_ENUM.SOUND, true);
        mLandToolbar.setActionImageButtonSelected(ACTION_ENUM.SOUND, isOpen);
    }

    private void soundImageButtonUnSelected() {
        mToolbar.setActionImageButtonEnable(ACTION_ENUM.SOUND, true);
        mToolbar.setActionImageButtonSelected(ACTION_ENUM.SOUND, false);

        mLandToolbar.setActionImageButtonEnable(ACTION_ENUM.SOUND, true);
        mLandToolbar.setActionImageButtonSelected(ACTION_ENUM.SOUND, false);
    }

    private void disableSoundImageButton() {
        mToolbar.setActionImageButtonEnable(ACTION_ENUM.SOUND, false);

        mLandToolbar.setActionImageButtonEnable(ACTION_ENUM.SOUND, false);
    }

    /**
     * Returns true only for a playing window whose last channel's type is not 3 and whose surface
     * view the player reports audio on; every other path stores false in the channel. Example: a
     * playing channel of another type with player audio on stores true and returns true, while the
     * same channel in a window that is not playing stores false.
     */
    private boolean getIsOpenSoundAndInitUI(WindowStruct curWindow) {
        if (curWindow.getWindowStatus() == WindowStatusEnum.PLAYING) {
            if (curWindow.getLastChannel().getChannelType() != 3) {
                if (PlayBusiness.getLiveViewInstance().getIsOpenAudio(
                        curWindow.getPlayViewItemContainer().getSurfaceView())) {
                    curWindow.getLastChannel().setIsAudioOpen(true);
                    return true;
                } else {
                    curWindow.getLastChannel().setIsAudioOpen(false);
                }
            } else {
                curWindow.getLastChannel().setIsAudioOpen(false);
            }
        } else {
            curWindow.getLastChannel().setIsAudioOpen(false);
        }

        return false;
    }

    public void setSoundControlListener(OnSoundControlListener listener) {
        this.mListener = listener;
    }
}
