/*
 * Toggles playback audio for the fragment's current window from the toolbar's SOUND button, and
 * keeps the button's selected state in line with each channel's isAudioOpen flag. A click goes
 * through requestSoundControl to startSound or stopSound. These open or close audio on the
 * window's surface view through the playback PlayBusiness instance and record the result on the
 * last channel. changeSoundState is called with a window from outside and reapplies that window's
 * stored flag, or closes audio everywhere. Audio calls are made only for windows in PLAYING or
 * PAUSE whose last channel type is not 3.
 */
package com.ge.iVMS.ui.control.playback;

import com.ge.iVMS.business.play.invoker.PlayBusiness;
import com.ge.iVMS.ui.component.Toolbar;
import com.ge.iVMS.ui.component.Toolbar.ACTION_ENUM;
import com.ge.iVMS.ui.component.Toolbar.ActionImageButton;
import com.ge.iVMS.ui.component.Toolbar.OnItemClickListener;
import com.ge.iVMS.ui.control.liveview.WindowStruct;
import com.ge.iVMS.ui.control.liveview.WindowStruct.WindowStatusEnum;

import java.util.List;

public class PlaybackSoundControl 
{
	private Toolbar mToolbar;
	private WindowStruct mCurWindow;
	private PlaybackFragment mFragment;
	
	public PlaybackSoundControl(PlaybackFragment fragment, Toolbar toolbar)
	{
		mFragment = fragment;
		mToolbar = toolbar;
		setListeners();
	}

	private void setListeners() 
	{
		OnItemClickListener itemListener = new OnItemClickListener(){
			@Override
			public void onItemClick(ActionImageButton b) {
				// The toolbar takes several listeners, so this one ignores every action except
				// SOUND.
				if( b.getItemData().getActionID() == ACTION_ENUM.SOUND ){
					// The current window is read again on each click, so the helpers below act on
					// the window that is selected at click time.
					mCurWindow = mFragment.getCurrentWindow();
					if( mCurWindow != null && (mCurWindow.getWindowStatus() == WindowStatusEnum.PLAYING || mCurWindow.getWindowStatus() == WindowStatusEnum.PAUSE) ){
						requestSoundControl();
					}
				}
			}};
		mToolbar.addListener(itemListener);
	}
	
	private void requestSoundControl()
	{
		boolean ret = false;
		// The channel flag picks the direction. The button is flipped only when the player call
		// returns true, so a failed open or close leaves both the flag and the button as they
		// were.
		if (mCurWindow.getLastChannel().isAudioOpen()) {
			ret = stopSound(mCurWindow);
			if (ret)
				mToolbar.setActionImageButtonSelected(ACTION_ENUM.SOUND, false);
		} 
		else {
			ret = startSound(mCurWindow);
			if (ret)
				mToolbar.setActionImageButtonSelected(ACTION_ENUM.SOUND, true);
		}
	}

	private boolean startSound(WindowStruct win) 
	{
		// Windows that fail this guard return false without any player call, so
		// requestSoundControl leaves the button untouched.
		if( (win.getWindowStatus() != WindowStatusEnum.PLAYING && win.getWindowStatus() != WindowStatusEnum.PAUSE) 
				|| win.getLastChannel().getChannelType() == 3){
			return false;
		}
		
		boolean ret = PlayBusiness.getPlaybackInstance().openAudio(win.getPlayViewItemContainer().getSurfaceView());
		if( ret ){
			win.getLastChannel().setIsAudioOpen(true);
		}
		
		return ret;
	}
	
	private boolean stopSound(WindowStruct win) {
		if( (win.getWindowStatus() != WindowStatusEnum.PLAYING && win.getWindowStatus() != WindowStatusEnum.PAUSE) 
				|| win.getLastChannel().getChannelType() == 3){
			return false;
		}
		
		boolean ret = PlayBusiness.getPlaybackInstance().closeAudio(win.getPlayViewItemContainer().getSurfaceView());
		if( ret ){
			win.getLastChannel().setIsAudioOpen(false);
		}
		
		return ret;
	}
	
	private boolean getIsOpenSoundAndInitUI(WindowStruct win)
	{
		// Unlike startSound, a failed guard here also writes false into the flag. Otherwise the
		// player's reported audio state is copied into the flag, so the return value and the flag
		// always agree.
		if( (win.getWindowStatus() != WindowStatusEnum.PLAYING && win.getWindowStatus() != WindowStatusEnum.PAUSE) 
				|| win.getLastChannel().getChannelType() == 3 ){
			win.getLastChannel().setIsAudioOpen(false);
			return false;
		}
		
		boolean ret = PlayBusiness.getPlaybackInstance().getIsOpenAudio(win.getPlayViewItemContainer().getSurfaceView());
		if( ret ){
			win.getLastChannel().setIsAudioOpen(true);
		}else{
			win.getLastChannel().setIsAudioOpen(false);
		}
		return ret;
	}
	
	private void stopAllSound()
	{
		WindowStruct win = null;
		// Closes audio on each playing or paused window in the group and ignores each result. No
		// channel's isAudioOpen flag is changed, so a window whose flag is still true has its
		// audio reopened by changeSoundState when it is passed in again.
		List<WindowStruct> list = mFragment.getWindowGroupControl().getWindowStructList();
		for(int i=0; i<list.size(); i++){
			win = list.get(i);
			if( (win.getWindowStatus() != WindowStatusEnum.PLAYING && win.getWindowStatus() != WindowStatusEnum.PAUSE) 
					|| win.getLastChannel().getChannelType() == 3){
				continue;
			}
			
			PlayBusiness.getPlaybackInstance().closeAudio(win.getPlayViewItemContainer().getSurfaceView());
		}
	}
	
	public void changeSoundState(WindowStruct win)
	{
		if( win.getWindowStatus() == WindowStatusEnum.PLAYING || win.getWindowStatus() == WindowStatusEnum.PAUSE ){
			if( win.getLastChannel().isAudioOpen() ){
				// The result of startSound is ignored. The button instead follows
				// getIsOpenSoundAndInitUI, which asks the player directly, so a failed reopen
				// shows as deselected and sets the flag to false.
				startSound(win);
				mToolbar.setActionImageButtonSelected(ACTION_ENUM.SOUND, getIsOpenSoundAndInitUI(win));
			}else{
				stopAllSound();
				mToolbar.setActionImageButtonSelected(ACTION_ENUM.SOUND, false);
			}
		}else{
			stopAllSound();
			mToolbar.setActionImageButtonSelected(ACTION_ENUM.SOUND, false);
		}
	}
}
