/*
 * Drives the playback speed feature: a toolbar speed button, a portrait and a landscape speed bar
 * with fixed-speed buttons (1/4 to 4x) and slow/fast step buttons, and a speed overlay on each
 * playing window. Toolbar and bar clicks update the current window's stored speed, send one
 * slow-forward or fast-forward call per level of change to the playback business layer, and then
 * refresh the selected icons and overlays. The fragment supplies the current window, the window
 * list, the bar containers and the toolbar control, and mCurWindow is the state shared between
 * listeners and helpers. Other code can call updateSpeedUI to resync everything after a window's
 * status or speed changes.
 */
package com.ge.iVMS.ui.control.playback;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ge.iVMS.R;
import com.ge.iVMS.business.play.invoker.PlayBusiness;
import com.ge.iVMS.entity.channel.EZVIZChannel;
import com.ge.iVMS.ui.component.Toolbar;
import com.ge.iVMS.ui.component.Toolbar.ItemData;
import com.ge.iVMS.ui.control.liveview.WindowStruct;
import com.ge.iVMS.ui.control.liveview.WindowStruct.PLAYBACK_SPEED;
import com.ge.iVMS.ui.control.liveview.WindowStruct.WindowStatusEnum;
import com.ge.iVMS.ui.control.util.Utils;

/**
 * Playback Page Speed Control
 * Control Toolbar-Speed,PlaySpeed LAB
 */
public class PlaybackSpeedControl {
	private PlaybackFragment mFragment;
	private Toolbar mToolbar;
	/**
	 * Window the last click acted on, re-read from the fragment at the start of each toolbar or
	 * bar click; clickToolbarSpeedAction and both clickSpeedBarBtnAction overloads use it after
	 * that.
	 */
	private WindowStruct mCurWindow;
	private LinearLayout mSpeedNewBarLayout;
	private LinearLayout mSpeedOldBarLayout;
	private LinearLayout mSpeedQuarterLayout;
	private ImageView mSpeedQuarterIv;
	private LinearLayout mSpeedHalfLayout;
	private ImageView mSpeedHalfIv;
	private LinearLayout mSpeedOneLayout;
	private ImageView mSpeedOneIv;
	private LinearLayout mSpeedDoubleLayout;
	private ImageView mSpeedDoubleIv;
    private LinearLayout mSpeedFourfoldLayout;
	private ImageView mSpeedFourfoldIv;

	private LinearLayout mSpeedQuarterLayoutLand;
	private ImageView mSpeedQuarterIvLand;
	private LinearLayout mSpeedHalfLayoutLand;
	private ImageView mSpeedHalfIvLand;
	private LinearLayout mSpeedOneLayoutLand;
	private ImageView mSpeedOneIvLand;
	private LinearLayout mSpeedDoubleLayoutLand;
	private ImageView mSpeedDoubleIvLand;
    private LinearLayout mSpeedFourfoldLayoutLand;
	private ImageView mSpeedFourfoldIvLand;

	private LinearLayout mSpeedSwitchOldBarLayout;
	private LinearLayout mSpeedSlowLayout;
	private LinearLayout mSpeedFastLayout;

	private LinearLayout mSpeedSwitchOldBarLayoutLand;
	private LinearLayout mSpeedSlowLayoutLand;
	private LinearLayout mSpeedFastLayoutLand;
	private boolean isLongClicked;

	/**
	 * The portrait and landscape containers use the same child view ids, so each lookup in
	 * findViews must run against its own container.
	 */
	private LinearLayout mSpeedLayout; // /portrait
	private LinearLayout mSpeedLayoutLand; // / landscape
	/**
	 * construct
	 * 
	 * @param fragment
	 * @param toolbar
	 */
	public PlaybackSpeedControl(PlaybackFragment fragment, Toolbar toolbar) {
		// findViews runs at once and dereferences both speed bar containers, so the fragment must
		// have them in place before this constructor is called.
		this.mFragment = fragment;
		this.mToolbar = toolbar;
		mSpeedLayout = fragment.getmSpeedBarLayout();
		mSpeedLayoutLand = fragment.getSpeedBarLayoutLand();
		findViews();
		setListeners();
	}

	private void findViews() {
		mSpeedNewBarLayout = (LinearLayout) mSpeedLayout.findViewById(R.id.playback_speed_new_bar);
		// The new bar (fixed speed buttons) starts shown and the old bar (slow/fast steps) hidden;
		// clickSwitchOldOrNewBar keeps exactly one of the two visible.
		mSpeedNewBarLayout.setVisibility(View.VISIBLE);

		mSpeedOldBarLayout = (LinearLayout) mSpeedLayout.findViewById(R.id.playback_speed_old_bar);
		mSpeedOldBarLayout.setVisibility(View.GONE);

		mSpeedQuarterLayout = (LinearLayout) mSpeedLayout.findViewById(R.id.playback_speed_quarter);
		mSpeedQuarterIv = (ImageView) mSpeedLayout.findViewById(R.id.playback_speed_quarter_img);

		mSpeedHalfLayout = (LinearLayout) mSpeedLayout.findViewById(R.id.playback_speed_half);
		mSpeedHalfIv = (ImageView) mSpeedLayout.findViewById(R.id.playback_speed_half_img);

		mSpeedOneLayout = (LinearLayout) mSpeedLayout.findViewById(R.id.playback_speed_one);
		mSpeedOneIv = (ImageView) mSpeedLayout.findViewById(R.id.playback_speed_one_img);

		mSpeedDoubleLayout = (LinearLayout) mSpeedLayout.findViewById(R.id.playback_speed_double);
		mSpeedDoubleIv = (ImageView) mSpeedLayout.findViewById(R.id.playback_speed_double_img);

        mSpeedFourfoldLayout = (LinearLayout) mSpeedLayout.findViewById(R.id.playback_speed_fourfold);
		mSpeedFourfoldIv = (ImageView) mSpeedLayout.findViewById(R.id.playback_speed_fourfold_img);

		mSpeedSlowLayout = (LinearLayout) mSpeedLayout.findViewById(R.id.playback_speed_slow_layout);
		mSpeedFastLayout = (LinearLayout) mSpeedLayout.findViewById(R.id.playback_speed_fast_layout);

		mSpeedSwitchOldBarLayout = (LinearLayout) mSpeedLayout.findViewById(R.id.playback_speed_switch_old_bar);

		// ////////land////////////////////////////
		mSpeedQuarterLayoutLand = (LinearLayout) mSpeedLayoutLand.findViewById(R.id.playback_speed_quarter);
		mSpeedQuarterIvLand = (ImageView) mSpeedLayoutLand.findViewById(R.id.playback_speed_quarter_img);

		mSpeedHalfLayoutLand = (LinearLayout) mSpeedLayoutLand.findViewById(R.id.playback_speed_half);
		mSpeedHalfIvLand = (ImageView) mSpeedLayoutLand.findViewById(R.id.playback_speed_half_img);

		mSpeedOneLayoutLand = (LinearLayout) mSpeedLayoutLand.findViewById(R.id.playback_speed_one);
		mSpeedOneIvLand = (ImageView) mSpeedLayoutLand.findViewById(R.id.playback_speed_one_img);

		mSpeedDoubleLayoutLand = (LinearLayout) mSpeedLayoutLand.findViewById(R.id.playback_speed_double);
		mSpeedDoubleIvLand = (ImageView) mSpeedLayoutLand.findViewById(R.id.playback_speed_double_img);

        mSpeedFourfoldLayoutLand = (LinearLayout) mSpeedLayoutLand.findViewById(R.id.playback_speed_fourfold);
		mSpeedFourfoldIvLand = (ImageView) mSpeedLayoutLand.findViewById(R.id.playback_speed_fourfold_img);

		mSpeedSlowLayoutLand = (LinearLayout) mSpeedLayoutLand.findViewById(R.id.playback_speed_slow_layout);
		mSpeedFastLayoutLand = (LinearLayout) mSpeedLayoutLand.findViewById(R.id.playback_speed_fast_layout);
	}

	private void setListeners() {
		// 1 toolbar item click listener
		Toolbar.OnItemClickListener mToolbarItemClickListener = new Toolbar.OnItemClickListener() {
			@Override
			public void onItemClick(Toolbar.ActionImageButton actionImageButton) {
				// Every toolbar click reaches this listener, so only the speed action is handled.
				// It is ignored unless the current window is playing a channel that is not an
				// EZVIZChannel.
				if (actionImageButton.getItemData().getActionID() == Toolbar.ACTION_ENUM.PLAY_SPEED) {
					mCurWindow = mFragment.getCurrentWindow();
					if (mCurWindow != null && mCurWindow.getWindowStatus() == WindowStruct.WindowStatusEnum.PLAYING
							&& !(mCurWindow.getLastChannel() instanceof EZVIZChannel)) {
						// The speed button works as a toggle: if it is already selected the bar is
						// hidden, otherwise it is shown.
						if (mToolbar.getActionImageButtonSelected(Toolbar.ACTION_ENUM.PLAY_SPEED)) {
							clickToolbarSpeedAction(false);
						} else {
							// Enlarge is closed before the speed bar opens, so the two modes are
							// never active together.
							if (mToolbar.getActionImageButtonSelected(Toolbar.ACTION_ENUM.ENLARGE)) {
								// if click toolbar-speed and when enlarged
								// then close immediately
								mFragment.getToolbarControl().getEnlageControl()
										.closeEnlarge(mCurWindow.getPlayViewItemContainer().getSurfaceView());
							}
							clickToolbarSpeedAction(true);
						}
					}
				}
			}
		};
		mToolbar.addListener(mToolbarItemClickListener);

		// 2. create event
		OnClickListener onClickListener = new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Refreshed on every bar click, because the helpers called below read mCurWindow
				// and the user may have moved to another window since the toolbar opened the bar.
				mCurWindow = mFragment.getCurrentWindow();

				if (v == mSpeedQuarterLayout || v == mSpeedQuarterLayoutLand) { // click
																				// 1/4
																				// speed
																				// button
					clickSpeedBarBtnAction(PLAYBACK_SPEED.QUARTER);
				} else if (v == mSpeedHalfLayout || v == mSpeedHalfLayoutLand) {
					clickSpeedBarBtnAction(PLAYBACK_SPEED.HALF);
				} else if (v == mSpeedOneLayout || v == mSpeedOneLayoutLand) {
					clickSpeedBarBtnAction(PLAYBACK_SPEED.ONE);
				} else if (v == mSpeedDoubleLayout || v == mSpeedDoubleLayoutLand) {
					clickSpeedBarBtnAction(PLAYBACK_SPEED.DOUBLE);
                }else if (v == mSpeedFourfoldLayout || v == mSpeedFourfoldLayoutLand) {
					clickSpeedBarBtnAction(PLAYBACK_SPEED.FOURFOLD);
				} else if (v == mSpeedSwitchOldBarLayout || v == mSpeedSwitchOldBarLayoutLand) {
					clickSwitchOldOrNewBar(false);
				} else if (v == mSpeedFastLayout || v == mSpeedFastLayoutLand) {
					// Fast and slow step one index up or down the speed scale, not to a fixed
					// speed; the int overload does the range checks.
					clickSpeedBarBtnAction(1);
				} else if (v == mSpeedSlowLayout || v == mSpeedSlowLayoutLand) {
					clickSpeedBarBtnAction(-1);
				}
			}
		};

		// speed bar buttons click event
		mSpeedQuarterLayout.setOnClickListener(onClickListener);
		mSpeedHalfLayout.setOnClickListener(onClickListener);
		mSpeedOneLayout.setOnClickListener(onClickListener);
		mSpeedDoubleLayout.setOnClickListener(onClickListener);
        mSpeedFourfoldLayout.setOnClickListener(onClickListener);
		// listen landscape-bar images
		mSpeedQuarterLayoutLand.setOnClickListener(onClickListener);
		mSpeedHalfLayoutLand.setOnClickListener(onClickListener);
		mSpeedOneLayoutLand.setOnClickListener(onClickListener);
		mSpeedDoubleLayoutLand.setOnClickListener(onClickListener);
        mSpeedFourfoldLayoutLand.setOnClickListener(onClickListener);

		mSpeedSlowLayout.setOnClickListener(onClickListener);
		mSpeedFastLayout.setOnClickListener(onClickListener);
		mSpeedSlowLayoutLand.setOnClickListener(onClickListener);
		mSpeedFastLayoutLand.setOnClickListener(onClickListener);
	}

	// show or hide the speed bar, hiding the quality bar first
	public void clickToolbarSpeedAction(boolean isShowSpeedBar) {
		// The quality bar is closed first so that the quality and speed bars are never open at the
		// same time.
		if (mFragment.isQualitybarVisiable()) {
			mToolbar.setActionImageButtonSelected(Toolbar.ACTION_ENUM.QUALITY, false);
			mFragment.setQualitybarVisiable(false);
		}

		// The selected state must be set before checkCurrSpeedOSDShow, because that method decides
		// between showing and clearing the overlay text by reading this flag.
		mToolbar.setActionImageButtonSelected(Toolbar.ACTION_ENUM.PLAY_SPEED, isShowSpeedBar);
		mFragment.setSpeedbarVisiable(isShowSpeedBar);

		checkCurrSpeedOSDShow(mCurWindow);

		// Each time the bar is toggled it comes back on the fixed-speed layout, whichever layout
		// was last in use.
		clickSwitchOldOrNewBar(true);
	}

	// click btn_time speed
	private void clickSpeedBarBtnAction(PLAYBACK_SPEED newPlaySpeed) {
		// The old speed is read before setPlaySpeed overwrites it; chanageSpeedAction needs both
		// to work out how many steps to send, and reading it afterwards would give a difference of
		// zero and no playback call.
		PLAYBACK_SPEED mLastPlaySpeed = mCurWindow.getPlaySpeed();
		// set new speed
		mCurWindow.setPlaySpeed(newPlaySpeed);
		// change speed operation
		chanageSpeedAction(mCurWindow, mLastPlaySpeed, newPlaySpeed);
		// update speed menu icon have chosen
		updateSpeedIconState(mCurWindow, newPlaySpeed);
		// check current speed osd show
		checkCurrSpeedOSDShow(mCurWindow);
	}

	// click + -
	private void clickSpeedBarBtnAction(int change) {
		// Works with enum indices. For example, a speed with index 4 and change +1 gives 4 + 1 =
		// 5, and the constant whose index is 5 becomes the new speed.
		PLAYBACK_SPEED mLastPlaySpeed = mCurWindow.getPlaySpeed();
		int newPlaySpeed = mLastPlaySpeed.index + change;
		// Stepping below SIXTEENTH or above SIXTEENFOLD changes nothing: the button pointing past
		// the limit is disabled on both bars and the method returns with the speed unchanged.
		if (newPlaySpeed < PLAYBACK_SPEED.SIXTEENTH.index) { // slow to minimum
			mSpeedSlowLayoutLand.setEnabled(false);
			mSpeedSlowLayout.setEnabled(false);
			isLongClicked = false;
			return;
		} else if (newPlaySpeed > PLAYBACK_SPEED.SIXTEENFOLD.index) { // fast
																		// to
																		// maximum
			mSpeedFastLayout.setEnabled(false);
			mSpeedFastLayoutLand.setEnabled(false);
			isLongClicked = false;
			return;
		} else {
			// Any step inside the range re-enables all four step buttons, which undoes a disable
			// left by an earlier click at a limit.
			mSpeedSlowLayoutLand.setEnabled(true);
			mSpeedSlowLayout.setEnabled(true);
			mSpeedFastLayout.setEnabled(true);
			mSpeedFastLayoutLand.setEnabled(true);
		}

		// Linear search for the constant with the wanted index; if no constant has it, the result
		// stays null and the window's speed and playback are left as they were.
		PLAYBACK_SPEED newPlaybackSpeed = null;
		for (int i = 0; i < PLAYBACK_SPEED.values().length; i++) {
			if (PLAYBACK_SPEED.values()[i].index == newPlaySpeed) {
				newPlaybackSpeed = PLAYBACK_SPEED.values()[i];
				break;
			}
		}
		if (newPlaybackSpeed != null) {

			mCurWindow.setPlaySpeed(newPlaybackSpeed);
			// change speed operations
			chanageSpeedAction(mCurWindow, mLastPlaySpeed, newPlaybackSpeed);
			// update speed menu icon have chosen
			updateSpeedIconState(mCurWindow, newPlaybackSpeed);
			// check current speed osd show
			checkCurrSpeedOSDShow(mCurWindow);
		}
	}

	// switch old or new toolbar-speed-bar
	private void clickSwitchOldOrNewBar(boolean isNew) {
		if (isNew) {
			mSpeedNewBarLayout.setVisibility(View.VISIBLE);
			mSpeedOldBarLayout.setVisibility(View.GONE);
		} else {
			mSpeedNewBarLayout.setVisibility(View.GONE);
			mSpeedOldBarLayout.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Change speed operations: compare the speed before and after; if it
	 * is slower, slow forward, if faster, fast forward, one step per level
	 * 
	 * @param win
	 * @param lastPlaySpeed
	 * @param currentPlaySpeed
	 */
	public void chanageSpeedAction(WindowStruct win, PLAYBACK_SPEED lastPlaySpeed, PLAYBACK_SPEED currentPlaySpeed) {
		// The number of levels between the two speeds sets the number of playback calls. For
		// example, going from index 2 to index 5 gives changeLevel 3 and three fastForward calls;
		// going from 5 to 2 gives three slowForward calls; equal speeds send nothing.
		int changeLevel = currentPlaySpeed.index - lastPlaySpeed.index;
		if (changeLevel < 0) {
			// turn slow forward
			for (int i = 0; i < -changeLevel; i++) {
				// The second argument is 1 when the target speed is at or above FOURFOLD and 0
				// below it, and the same value is passed on every step of the loop.
				PlayBusiness.getPlaybackInstance().slowForward(win.getPlayViewItemContainer().getSurfaceView(),
						currentPlaySpeed.index >= PLAYBACK_SPEED.FOURFOLD.index ? 1 : 0);
			}
		} else if (changeLevel > 0) {
			// turn FastForward
			for (int i = 0; i < changeLevel; i++) {
				PlayBusiness.getPlaybackInstance().fastForward(win.getPlayViewItemContainer().getSurfaceView(),
						currentPlaySpeed.index >= PLAYBACK_SPEED.FOURFOLD.index ? 1 : 0);
			}
		}
	}

	/**
	 * update speed menu icon have chosen
	 * 
	 * @param window
	 * @param currentPlaySpeed
	 */
	public void updateSpeedIconState(WindowStruct window, PLAYBACK_SPEED currentPlaySpeed) {
		// Icons are only updated for a window that is playing or paused; a null window or any
		// other status sends control to the reset branch below.
		if (window != null
				&& (window.getWindowStatus() == WindowStruct.WindowStatusEnum.PLAYING || window.getWindowStatus() == WindowStruct.WindowStatusEnum.PAUSE)) {

			// All ten bar icons are cleared first so that at most one speed is marked in each bar
			// after the switch.
			mSpeedQuarterIv.setSelected(false);
			mSpeedQuarterIvLand.setSelected(false);

			mSpeedHalfIv.setSelected(false);
			mSpeedHalfIvLand.setSelected(false);

			mSpeedOneIv.setSelected(false);
			mSpeedOneIvLand.setSelected(false);

			mSpeedDoubleIv.setSelected(false);
			mSpeedDoubleIvLand.setSelected(false);

            mSpeedFourfoldIv.setSelected(false);
			mSpeedFourfoldIvLand.setSelected(false);

			PLAYBACK_SPEED tempPlaySpeed;
			// Passing null for currentPlaySpeed means "use the speed already stored on the
			// window".
			if (currentPlaySpeed == null) {
				tempPlaySpeed = window.getPlaySpeed();
			} else {
				tempPlaySpeed = currentPlaySpeed;
			}

			switch (tempPlaySpeed) {
			// SIXTEENTH, OKTA, EIGHTFOLD and SIXTEENFOLD have no button on the fixed-speed bar, so
			// for them only the toolbar icon changes and no bar icon is left selected.
			case SIXTEENTH:
				((ItemData) mFragment.getToolbarControl().getItemDataList().get(3)).setResID(R.drawable.playback_speed_sixteenth_s);
				((ItemData) mFragment.getToolbarControl().getItemDataListLand().get(3)).setResID(R.drawable.fullscreen_playback_speed_sixteenth_s);
				break;
			case OKTA:
				((ItemData) mFragment.getToolbarControl().getItemDataList().get(3)).setResID(R.drawable.playback_speed_okta_s);
				((ItemData) mFragment.getToolbarControl().getItemDataListLand().get(3)).setResID(R.drawable.fullscreen_playback_speed_okta_s);
				break;
			case QUARTER:
				mSpeedQuarterIv.setSelected(true);
				mSpeedQuarterIvLand.setSelected(true);
				((ItemData) mFragment.getToolbarControl().getItemDataList().get(3)).setResID(R.drawable.playback_speed_quarter_s);
				((ItemData) mFragment.getToolbarControl().getItemDataListLand().get(3)).setResID(R.drawable.fullscreen_playback_speed_quarter_s);
				break;
			case HALF:
				mSpeedHalfIv.setSelected(true);
				mSpeedHalfIvLand.setSelected(true);
				((ItemData) mFragment.getToolbarControl().getItemDataList().get(3)).setResID(R.drawable.playback_speed_half_s);
				((ItemData) mFragment.getToolbarControl().getItemDataListLand().get(3)).setResID(R.drawable.fullscreen_playback_speed_half_s);
				break;
			case ONE:
				mSpeedOneIv.setSelected(true);
				mSpeedOneIvLand.setSelected(true);
				((ItemData) mFragment.getToolbarControl().getItemDataList().get(3)).setResID(R.drawable.playback_speed_one_s);
				((ItemData) mFragment.getToolbarControl().getItemDataListLand().get(3)).setResID(R.drawable.fullscreen_playback_speed_one_s);
				break;
			case DOUBLE:
				mSpeedDoubleIv.setSelected(true);
				mSpeedDoubleIvLand.setSelected(true);
				((ItemData) mFragment.getToolbarControl().getItemDataList().get(3)).setResID(R.drawable.playback_speed_double_s);
				((ItemData) mFragment.getToolbarControl().getItemDataListLand().get(3)).setResID(R.drawable.fullscreen_playback_speed_double_s);
				break;
			case FOURFOLD:
                mSpeedFourfoldIv.setSelected(true);
				mSpeedFourfoldIvLand.setSelected(true);
				((ItemData) mFragment.getToolbarControl().getItemDataList().get(3)).setResID(R.drawable.playback_speed_fourfold_s);
				((ItemData) mFragment.getToolbarControl().getItemDataListLand().get(3)).setResID(R.drawable.fullscreen_playback_speed_fourfold_s);
                break;
			case EIGHTFOLD:
				((ItemData) mFragment.getToolbarControl().getItemDataList().get(3)).setResID(R.drawable.playback_speed_eightfold_s);
                ((ItemData) mFragment.getToolbarControl().getItemDataListLand().get(3)).setResID(R.drawable.fullscreen_playback_speed_eightfold_s);
                break;
			case SIXTEENFOLD:
				((ItemData) mFragment.getToolbarControl().getItemDataList().get(3)).setResID(R.drawable.playback_speed_sixteenfold_s);
                ((ItemData) mFragment.getToolbarControl().getItemDataListLand().get(3)).setResID(R.drawable.fullscreen_playback_speed_sixteenfold_s);
				break;
			}
		} else {
			// For a window with no playback to control, the speed bar is hidden and the toolbar
			// icon goes back to the 1x image, deselected.
			mFragment.setSpeedbarVisiable(false);
			((ItemData) mFragment.getToolbarControl().getItemDataList().get(3)).setResID(R.drawable.playback_speed_one_s);
			((ItemData) mFragment.getToolbarControl().getItemDataListLand().get(3)).setResID(R.drawable.fullscreen_playback_speed_one_s);
			mToolbar.setActionImageButtonSelected(Toolbar.ACTION_ENUM.PLAY_SPEED, false);
		}
		// Runs on both branches, so item data resource changes made above always reach the visible
		// toolbar.
		mToolbar.refreshToolbar();
	}

	/**
	 * hide the speed bar when this window is not WindowStatusEnum.PLAYING or is ezviz
	 * 
	 * @param struct
	 */
	public void checkHideSpeedBar(WindowStruct struct) {
		// Only hides the bar; the selected icon and enabled state are handled by
		// updateSpeedIconState and enableSpeedIcon.
		if ((struct.getWindowStatus() != WindowStatusEnum.PLAYING || struct.getLastChannel() instanceof EZVIZChannel)) {

			// not show speed-bar
			mToolbar.setActionImageButtonSelected(Toolbar.ACTION_ENUM.PLAY_SPEED, false);
			mFragment.setSpeedbarVisiable(false);
		}
	}

	/***
	 * enable the toolbar-speed icon unless paused or playing an ezviz channel
	 * 
	 * @param struct
	 */
	public void enableSpeedIcon(WindowStruct struct) {
		// Enabled when the window is not paused and either the channel is not an EZVIZChannel or
		// the window is idle; so an idle window is enabled even for an EZVIZ channel, and a paused
		// window is always disabled.
		if (struct.getWindowStatus() != WindowStatusEnum.PAUSE && (!(struct.getLastChannel() instanceof EZVIZChannel) || struct.getWindowStatus() == WindowStatusEnum.IDLE)) {
			// Alpha is on the standard 0 to 255 scale: 255 draws the icon fully opaque, and 127
			// dims it to about half to show that it is disabled.
			mToolbar.getActionImageButton(Toolbar.ACTION_ENUM.PLAY_SPEED).getBackground().setAlpha(255);
			mToolbar.setActionImageButtonEnable(Toolbar.ACTION_ENUM.PLAY_SPEED, true);
		} else {
			mToolbar.getActionImageButton(Toolbar.ACTION_ENUM.PLAY_SPEED).getBackground().setAlpha(127);
			mToolbar.setActionImageButtonEnable(Toolbar.ACTION_ENUM.PLAY_SPEED, false);
		}
	}

	/**
	 * update speed bar, toolbar-speed icon, its enabled state and the speed osd
	 * 
	 * @param window
	 * @param currentPlaySpeed
	 */
	public void updateSpeedUI(WindowStruct window, PLAYBACK_SPEED currentPlaySpeed) {
		// update toolbar-->speed-bar
		checkHideSpeedBar(window);
		// updateSpeedIcon
		updateSpeedIconState(window, currentPlaySpeed);
		// enable speed bar
		enableSpeedIcon(window);

		// check current speed osd show
		checkCurrSpeedOSDShow(window);
	}

	/**
	 * check current speed osd show
	 * 
	 * @param mPassCurWindow
	 */
	public void checkCurrSpeedOSDShow(WindowStruct mPassCurWindow) {
		// Covers every window in the group, not only the passed one, so overlays on the other
		// playing windows follow the toolbar state too; windows that are not playing are skipped
		// and their overlay is left as it is.
		for (WindowStruct windowStruct : mFragment.getWindowGroupControl().getWindowStructList()) {
			if (windowStruct != null && windowStruct.getWindowStatus() == WindowStruct.WindowStatusEnum.PLAYING) {
				// show the speed osd only while toolbar-speed is selected
				if (mToolbar.getActionImageButtonSelected(Toolbar.ACTION_ENUM.PLAY_SPEED)) {
					// The overlay text is the speed's value field in parentheses, and passing null
					// instead clears the speed part of the overlay.
					Utils.updatePlaybackSpeedOSD(windowStruct, windowStruct.getLastDevice(), windowStruct.getLastChannel(), "(" + windowStruct.getPlaySpeed().value + ")");
					// check current speed value is max or min
					if (mPassCurWindow != null && windowStruct.equals(mPassCurWindow)) {
						checkCurrSpeedValueMaxOrMinForUI(mPassCurWindow);
					}
				} else {
					Utils.updatePlaybackSpeedOSD(windowStruct, windowStruct.getLastDevice(), windowStruct.getLastChannel(), null);
				}
			}
		}
	}

	private void checkCurrSpeedValueMaxOrMinForUI(WindowStruct currentWindow) {
		// Boundary checks use <= and >=, so sitting exactly at SIXTEENTH greys the slow button and
		// sitting at SIXTEENFOLD greys the fast button, in both orientations.
		if (currentWindow.getPlaySpeed().index <= PLAYBACK_SPEED.SIXTEENTH.index) { // is
																					// slow
			// to
			// minimum
			// slow button gray, fast button enabled
			setCurrSpeedValueBtnEnabled(mSpeedSlowLayout, false);
			setCurrSpeedValueBtnEnabled(mSpeedSlowLayoutLand, false);
			setCurrSpeedValueBtnEnabled(mSpeedFastLayout, true);
			setCurrSpeedValueBtnEnabled(mSpeedFastLayoutLand, true);
		} else if (currentWindow.getPlaySpeed().index >= PLAYBACK_SPEED.SIXTEENFOLD.index) { // is
																								// fast
																								// to
																								// maximum
			// fast button gray, slow button enabled
			setCurrSpeedValueBtnEnabled(mSpeedFastLayout, false);
			setCurrSpeedValueBtnEnabled(mSpeedFastLayoutLand, false);
			setCurrSpeedValueBtnEnabled(mSpeedSlowLayoutLand, true);
			setCurrSpeedValueBtnEnabled(mSpeedSlowLayout, true);
		} else {
			setCurrSpeedValueBtnEnabled(mSpeedSlowLayoutLand, true);
			setCurrSpeedValueBtnEnabled(mSpeedSlowLayout, true);
			setCurrSpeedValueBtnEnabled(mSpeedFastLayout, true);
			setCurrSpeedValueBtnEnabled(mSpeedFastLayoutLand, true);
		}
	}

	/**
	 * A null layout is skipped. Besides the layout's enabled flag, the drawable of its first child
	 * is dimmed to alpha 127 or restored to 255 when that child is an ImageView; any other child
	 * keeps its look.
	 */
	private void setCurrSpeedValueBtnEnabled(LinearLayout mLayout, boolean isEnabled) {
		if (mLayout != null) {
			mLayout.setEnabled(isEnabled);
			View mImageView = mLayout.getChildAt(0);
			if (mImageView != null) {
				if (mImageView instanceof ImageView) {
					((ImageView) mImageView).getDrawable().setAlpha(isEnabled ? 255 : 127);
				}
			}
		}
	}
}
