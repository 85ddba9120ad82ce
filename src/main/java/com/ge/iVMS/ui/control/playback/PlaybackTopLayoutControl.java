/*
 * Manages the playback screen's top bar, toggling visibility according to the playback fragment's
 * state. It looks up the portrait title, the right title button, the delete icon, the landscape
 * title bar with its time label, and the main activity's left menu. The constructor looks up the
 * views before setting listeners, because the click listener is attached to the title button found
 * there. The fragment's toolbar selection drives the bar: changeTopLayout retitles it for the
 * speed, zoom or quality panels and hides the left menu. showMenuLayout brings the menu back only
 * when none of those three toolbar actions is selected. The right title button opens the
 * multi-channel list activity.
 */
package com.ge.iVMS.ui.control.playback;

import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ge.iVMS.R;
import com.ge.iVMS.app.CustomApplication;
import com.ge.iVMS.base.constant.DeviceConstant;
import com.ge.iVMS.ui.component.Toolbar;
import com.ge.iVMS.ui.control.listener.OnNoDoubleClickListener;
import com.ge.iVMS.ui.control.play.MutiChannelActivity;

import java.util.Date;

public class PlaybackTopLayoutControl {
	private PlaybackFragment mFragment;
	private View mPlaybackTopLayout;
	private FrameLayout mTitleFrame;
	private RelativeLayout mTitleLayout;
	private TextView mTitleTv;
	private ImageView mTitleRightBtn;
	private ImageView mDeleteImageView;/**垃圾箱按钮*/
	private RelativeLayout mTitleLayoutLand;
	private TextView mMiddleTime;
	/**
	 * Left menu of the main activity rather than of this top layout; it is fetched once in
	 * findViews and the show/hide helpers check it for null.
	 */
	private FrameLayout mLeftMenuLayout;
	private View.OnClickListener onClickListener;
	
	/**
	 * The fragment's main activity must already exist, since findViews reads its left menu layout.
	 */
	public PlaybackTopLayoutControl(PlaybackFragment fragment,View playbackTopLayout){
		mFragment = fragment;
		mPlaybackTopLayout = playbackTopLayout;
		findViews();
		setListeners();
	}
	
	public View getTopLayout() {
		return mPlaybackTopLayout;
	}

	private void findViews() {
		mTitleFrame = (FrameLayout)mPlaybackTopLayout.findViewById(R.id.playback_title_frame);
		
		mTitleLayout = (RelativeLayout) mPlaybackTopLayout.findViewById(R.id.playback_title_layout);
		mTitleTv = (TextView) mPlaybackTopLayout.findViewById(R.id.playback_title);
		mTitleRightBtn = (ImageView)mPlaybackTopLayout.findViewById(R.id.playback_right_button);

		mDeleteImageView = (ImageView) mPlaybackTopLayout.findViewById(R.id.playback_delete_imageview);
		
		mTitleLayoutLand = (RelativeLayout) mPlaybackTopLayout.findViewById(R.id.playback_title_layout_landscape);
		mMiddleTime = (TextView) mPlaybackTopLayout.findViewById(R.id.playback_time_landscape);
		
		mLeftMenuLayout = mFragment.getMainActivity().getLeftMenuLayout();
	}
	
	private void setListeners() {
		// One listener serves the bar, and the identity check limits it to the right title button,
		// which opens the channel list.
		onClickListener = new OnNoDoubleClickListener() {
			@Override
			protected void onNoDoubleClick(View v) {
				if (v == mTitleRightBtn) {
					gotoChannelListActivity();
				}
			}
		};
		mTitleRightBtn.setOnClickListener(onClickListener);
	}
	
	/**
	 * Formats the date with the shared DeviceConstant.sdf formatter and shows it in the landscape
	 * time label.
	 */
	public void setMiddleTime(Date time) {
		String str = DeviceConstant.sdf.format(time);
		
		mMiddleTime.setText(str);
	}
	//isShow - true：删除时间段状态；false：正常播放状态
	public void showDeleteLayout(boolean isShow) {
		// The title frame is made visible in both states. In delete state the normal title gives
		// way to the delete icon and the left menu is hidden. Leaving delete state goes through
		// showMenuLayout, so the menu only returns if no speed, quality or zoom panel is selected.
		mTitleFrame.setVisibility(View.VISIBLE);
		if(isShow) {
			mTitleLayout.setVisibility(View.GONE);
			mDeleteImageView.setVisibility(View.VISIBLE);
			mFragment.getMainActivity().getLeftMenuLayout().setVisibility(View.INVISIBLE);
		} else {
			mTitleLayout.setVisibility(View.VISIBLE);
			mDeleteImageView.setVisibility(View.GONE);
			showMenuLayout();
		}
	}
	/**
	 * Shows the left menu only when the toolbar has none of PLAY_SPEED, QUALITY or ENLARGE
	 * selected, matching changeTopLayout, which hides the menu while one of those panels owns the
	 * title; with QUALITY selected this call does nothing.
	 */
	public void showMenuLayout() {
		if(!mFragment.getToolbarControl().getToolbar().getActionImageButtonSelected(Toolbar.ACTION_ENUM.PLAY_SPEED)
				&& !mFragment.getToolbarControl().getToolbar().getActionImageButtonSelected(Toolbar.ACTION_ENUM.QUALITY)
				&& !mFragment.getToolbarControl().getToolbar().getActionImageButtonSelected(Toolbar.ACTION_ENUM.ENLARGE))
			showLeftMenuLayout();
	}
	/**
	 * True shows both the landscape title bar and the left menu; false hides the landscape bar and
	 * makes the menu INVISIBLE so it keeps its space. The title frame is visible either way.
	 */
	public void switchTitleLayout(boolean isDeleteLayoutShowing) {
		if (isDeleteLayoutShowing) {
			mTitleFrame.setVisibility(View.VISIBLE);
			mTitleLayoutLand.setVisibility(View.VISIBLE);
			mLeftMenuLayout.setVisibility(View.VISIBLE);
		}else{
			mTitleFrame.setVisibility(View.VISIBLE);
			mTitleLayoutLand.setVisibility(View.GONE);
			mLeftMenuLayout.setVisibility(View.INVISIBLE);
		}
	}
	
	/**
	 * Hiding the title frame also hides the landscape title bar through
	 * changeTimeBarTitleVisibility, so the two stay in step.
	 */
	public void changeTitleFrameVisibility(boolean isShow) {
		if (isShow) {
			mTitleFrame.setVisibility(View.VISIBLE);
		}else{
			mTitleFrame.setVisibility(View.GONE);
		}	
		
		changeTimeBarTitleVisibility(isShow);
	}
	
	public void changeTimeBarTitleVisibility(boolean isShow) {
		if(isShow){
			mTitleLayoutLand.setVisibility(View.VISIBLE);
		}else{
			mTitleLayoutLand.setVisibility(View.GONE);
		}
	}
	/**
	 * Toggles only the delete icon, unlike showDeleteLayout, which also swaps the title layout and
	 * the left menu.
	 */
	public void showOrHideDeleteLayout(boolean isShow) {
		if (isShow) {
			mDeleteImageView.setVisibility(View.VISIBLE);
		} else {
			mDeleteImageView.setVisibility(View.GONE);
		}
		
	}
	private void gotoChannelListActivity(){
		// Returns when the fragment has no activity, since the intent needs it as context.
		if (mFragment == null || mFragment.getActivity() == null) {
			return;
		}
		Intent intent = new Intent();
		intent.putExtra("play_type", 1);
		intent.setClass(mFragment.getActivity(),MutiChannelActivity.class);
		// Started through the fragment with request code 111 so the result returns to the
		// fragment; the animation override follows the start call so it replaces the default
		// transition.
		mFragment.startActivityForResult(intent, 111);
		mFragment.setIsOpenChannelList(true);
		mFragment.getActivity().overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
	}
	/**获取删除控件*/
	public ImageView getDeleteImageView() {
		return mDeleteImageView;
	}
	//显示菜单标题，以及是否显示菜单栏
	public void changeTopLayout(Toolbar.ACTION_ENUM actionEnum) {
		CustomApplication.getInstance().getScreenInitControl().isLandScape();
		// PLAY_SPEED, ENLARGE and QUALITY each put their panel name in the title, hide the left
		// menu and make the right button INVISIBLE. Any other action, null included, restores the
		// playback title, the menu and the button.
		if(Toolbar.ACTION_ENUM.PLAY_SPEED == actionEnum) {
			hideLeftMenuLayout();
			mTitleTv.setText(R.string.kPlaybackSpeed);
			mTitleRightBtn.setVisibility(View.INVISIBLE);
		} else if(Toolbar.ACTION_ENUM.ENLARGE == actionEnum) {
			hideLeftMenuLayout();
			mTitleTv.setText(R.string.kDigitalZooming);
			mTitleRightBtn.setVisibility(View.INVISIBLE);
		} else if(Toolbar.ACTION_ENUM.QUALITY == actionEnum) {
			hideLeftMenuLayout();
			mTitleTv.setText(R.string.kPlaybackImageQuality);
			mTitleRightBtn.setVisibility(View.INVISIBLE);
		} else {
			showLeftMenuLayout();
			mTitleTv.setText(R.string.kPlayback);
			mTitleRightBtn.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * Both helpers skip the change when the left menu layout is null.
	 */
	private void showLeftMenuLayout() {
		if(mLeftMenuLayout != null)
			mLeftMenuLayout.setVisibility(View.VISIBLE);
	}
	private void hideLeftMenuLayout() {
		if(mLeftMenuLayout != null)
			mLeftMenuLayout.setVisibility(View.INVISIBLE);
	}
}
