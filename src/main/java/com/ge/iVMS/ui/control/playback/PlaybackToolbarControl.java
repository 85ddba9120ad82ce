/*
 * Builds the playback toolbar and owns the per-button controls that act on it. The constructor
 * runs in a fixed order. It fills the portrait and landscape item lists, resolves the Toolbar from
 * the container, lays out the portrait bar and attaches the STOP_ALL listener. It then creates the
 * capture, record, pause/resume, speed, sound, enlarge and convert controls, each given the same
 * Toolbar. updateToolbar rebuilds the bar for an orientation. updateToolbarState pushes one
 * window's state into the record, sound, pause/resume, speed and convert controls.
 */
package com.ge.iVMS.ui.control.playback;

import static com.ge.iVMS.ui.component.Toolbar.MAX_ITEMCOUNT_ONE_SHEET;

import android.graphics.Color;
import android.view.View;

import com.ge.iVMS.R;
import com.ge.iVMS.ui.component.Toolbar;
import com.ge.iVMS.ui.component.Toolbar.ACTION_ENUM;
import com.ge.iVMS.ui.component.Toolbar.ActionImageButton;
import com.ge.iVMS.ui.component.Toolbar.ItemData;
import com.ge.iVMS.ui.component.Toolbar.OnItemClickListener;
import com.ge.iVMS.ui.component.ToolbarContainer;
import com.ge.iVMS.ui.control.liveview.WindowStruct;
import com.ge.iVMS.ui.control.liveview.WindowStruct.WindowStatusEnum;
import com.ge.iVMS.ui.control.playback.quality.PlaybackConvertControl;

import java.util.ArrayList;

public class PlaybackToolbarControl 
{
	private Toolbar mToolbar;
	private PlaybackFragment mFragment;
	private ToolbarContainer mToolbarContainer;
	private PlaybackCapturePicControl mCaptureControl;
	private PlaybackRecordControl mRecordControl;
	private PlaybackEnlargeControl mEnlageControl;
	private PlaybackPauseResumeControl mPauseResumeControl;
	private PlaybackSpeedControl mSpeedControl;
	private PlaybackSoundControl mSoundControl;
	private PlaybackConvertControl mConvertControl;
	/**
	 * Portrait and landscape item lists. They hold the same actions in the same order and differ
	 * only in drawables. Both are public and are handed together to createToolbar, with the active
	 * one first.
	 */
	public ArrayList<ItemData> mItemDataList = new ArrayList<>();
	public ArrayList<ItemData> mLandItemDataList = new ArrayList<>();
	
	public PlaybackToolbarControl(PlaybackFragment fragment, ToolbarContainer toolbar)
	{
		mFragment = fragment;
		mToolbarContainer = toolbar;		
		
		loadToolBarData();
		findViews();
		createToolbar();
		setListeners();
		initToolbarBtnControl();
	}
	
	private void loadToolBarData()
	{
		// The order of these adds is the order in which the lists reach createToolbar. An action
		// added to one list is not added to the other automatically.
		mItemDataList.add(new ItemData(ACTION_ENUM.CAPTURE_PIC, R.drawable.liveview_capturepic_selector));
		mItemDataList.add(new ItemData(ACTION_ENUM.RECORD, R.drawable.liveview_record_selector));
		mItemDataList.add(new ItemData(ACTION_ENUM.PLAY_PAUSE, R.drawable.playback_playpause_s));
		mItemDataList.add(new ItemData(ACTION_ENUM.PLAY_SPEED, R.drawable.playback_speed_s));
	    mItemDataList.add(new ItemData(ACTION_ENUM.STOP_ALL, R.drawable.liveview_stop_selector));
		mItemDataList.add(new ItemData(ACTION_ENUM.SOUND, R.drawable.liveview_sound_selector));
		mItemDataList.add(new ItemData(ACTION_ENUM.QUALITY, R.drawable.liveview_quality_selector));
		mItemDataList.add(new ItemData(ACTION_ENUM.ENLARGE, R.drawable.liveview_enlarge_selector));
		
		mLandItemDataList.add(new ItemData(ACTION_ENUM.CAPTURE_PIC, R.drawable.landscape_capturepic_selector));
		mLandItemDataList.add(new ItemData(ACTION_ENUM.RECORD, R.drawable.landscape_record_selector));
		mLandItemDataList.add(new ItemData(ACTION_ENUM.PLAY_PAUSE, R.drawable.fullscreen_playback_playpause_s));
		mLandItemDataList.add(new ItemData(ACTION_ENUM.PLAY_SPEED, R.drawable.fullscreen_playback_speed_s));
		mLandItemDataList.add(new ItemData(ACTION_ENUM.STOP_ALL, R.drawable.landscape_stop_selector));
		mLandItemDataList.add(new ItemData(ACTION_ENUM.SOUND, R.drawable.landscape_sound_selector));
		mLandItemDataList.add(new ItemData(ACTION_ENUM.QUALITY, R.drawable.landscape_quality_selector));
		mLandItemDataList.add(new ItemData(ACTION_ENUM.ENLARGE, R.drawable.landscape_enlarge_selector));
	}
	
	private void findViews() 
	{
		// The container looks up its views before anything asks for its toolbar. The mToolbar kept
		// here is the instance that initToolbarBtnControl gives to every control.
		mToolbarContainer.findViews();		
		mToolbar = mToolbarContainer.getToolbar();
	}
	
	/**
	 * Each orientation change rebuilds the whole bar from the item lists rather than editing the
	 * existing buttons.
	 */
	public void updateToolbar( boolean isLand )
	{
		if( isLand ){
			createLandScapeToolbar();
		}else{
			createToolbar();
		}
	}
	
	private void createToolbar() 
	{
		mToolbarContainer.getToolBarRightControler().setVisibility(View.VISIBLE);
		mToolbarContainer.getToolBarLeftControler().setVisibility(View.VISIBLE);
		mToolbarContainer.setBackgroundResource(R.drawable.toolbar_bg);
		
		// Portrait width divides the screen width by the item count, capped at
		// MAX_ITEMCOUNT_ONE_SHEET. With eight items and a cap of at least eight, a 1080 px wide
		// screen gives 135 px per item. loadToolBarData has added eight items before the
		// constructor gets here, so the divisor is not zero then.
		int itemCount = 0;
		if( mItemDataList.size() > MAX_ITEMCOUNT_ONE_SHEET ){
			itemCount = MAX_ITEMCOUNT_ONE_SHEET;
		}else{
			itemCount = mItemDataList.size();
		}
		int itemWidth = mFragment.getResources().getDisplayMetrics().widthPixels / itemCount;
		mToolbarContainer.getToolbar().createToolbar(mItemDataList, mLandItemDataList, itemWidth);
	}
	
	private void createLandScapeToolbar() 
	{
		// Landscape hides the side controls, makes the container's root background transparent and
		// uses the landscape toolbar background.
		mToolbarContainer.getToolBarRightControler().setVisibility(View.INVISIBLE);
		mToolbarContainer.getToolBarLeftControler().setVisibility(View.INVISIBLE);
		mToolbarContainer.getRootView().getRootView().getRootView().getRootView().setBackgroundColor(Color.TRANSPARENT);
		mToolbarContainer.getRootView().getRootView().getRootView().setBackgroundColor(Color.TRANSPARENT);
		mToolbarContainer.getRootView().getRootView().setBackgroundColor(Color.TRANSPARENT);
		mToolbarContainer.getRootView().setBackgroundColor(Color.TRANSPARENT);
		mToolbarContainer.setBackgroundResource(R.drawable.toolbar_landscape_bg);
		
		// Landscape adds no cap and divides by the item count plus two. Eight items on a 1920 px
		// wide screen give 192 px each, which leaves two slots' width unused.
		int itemWidth = mFragment.getResources().getDisplayMetrics().widthPixels / (mLandItemDataList.size()+2);
		mToolbarContainer.getToolbar().createToolbar(mLandItemDataList, mItemDataList, itemWidth );
	}
	
	private void setListeners() {	
		
		OnItemClickListener listener = new OnItemClickListener(){
			@Override
			public void onItemClick(ActionImageButton b) 
			{
				// Only STOP_ALL is handled here. It stops playback on every window through the
				// window group control, and the other actions are left to their own controls.
				switch(b.getItemData().getActionID())
				{
					case STOP_ALL:
						mFragment.getWindowGroupControl().stopAllPlayback(true);
						break;
				}
				
			}};
		mToolbarContainer.getToolbar().addListener(listener);		
	}
	
	private void initToolbarBtnControl()
	{
		// Each control gets the same Toolbar. PlaybackSoundControl adds its own click listener in
		// its constructor, so one click reaches both that listener and the one above.
		mCaptureControl = new PlaybackCapturePicControl(mFragment, mToolbar);
		mRecordControl = new PlaybackRecordControl(mFragment, mToolbar);
		mPauseResumeControl = new PlaybackPauseResumeControl(mFragment, mToolbar);
		mSpeedControl = new PlaybackSpeedControl(mFragment, mToolbar);
		mSoundControl = new PlaybackSoundControl(mFragment, mToolbar);
		mEnlageControl = new PlaybackEnlargeControl(mFragment, mToolbar);
		mConvertControl = new PlaybackConvertControl(mFragment, mToolbar);
	
	}
	
	public Toolbar getToolbar(){
		return mToolbar;
	}
	
	public PlaybackCapturePicControl getCaptureControl()
	{
		return mCaptureControl;
	}
	
	public PlaybackRecordControl getRecordControl(){
		return mRecordControl;
	}
	
	public PlaybackEnlargeControl getEnlageControl(){
		return mEnlageControl;
	}
	
	public ArrayList<ItemData> getItemDataList(){
		return mItemDataList;
	}
	
	public ArrayList<ItemData> getItemDataListLand(){
		return mLandItemDataList;
	}
	
	public PlaybackSpeedControl getSpeedControl(){
		return mSpeedControl;
	}
	public PlaybackConvertControl getConvertControl()
	{
		return mConvertControl;
	}
	
	public void updateToolbarState(WindowStruct win)
	{
		// Record is shown active only for a playing or paused window whose last channel is
		// recording. Any other status clears it.
		if( win.getWindowStatus() == WindowStatusEnum.PLAYING || win.getWindowStatus() == WindowStatusEnum.PAUSE ){
			if( win.getLastChannel().isRecording() ){
				mRecordControl.setRecordStatus(win, true);
			}else{
				mRecordControl.setRecordStatus(win, false);
			}
		}else{
			mRecordControl.setRecordStatus(win, false);
		}
		
		// The sound step can close audio on every window when this window's flag is off, before
		// the remaining controls are refreshed. The speed control gets null as its second
		// argument.
		mSoundControl.changeSoundState(win);
		mPauseResumeControl.setPauseResumeStatus(win);
		mSpeedControl.updateSpeedUI(win, null);
		mConvertControl.updateConvertUI(win);
	}
}
