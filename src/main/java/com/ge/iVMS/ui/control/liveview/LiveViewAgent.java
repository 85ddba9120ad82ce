/*
 * Builds and drives the live-view screen's chrome: it finds the views in the fragment's activity,
 * then keeps a portrait set and a landscape set of title bar, toolbar, control bar and page
 * indicator, and shows one set or the other according to the application's landscape flag. The
 * constructor fills both toolbar item lists before building the toolbars, because each toolbar's
 * item width is derived from its list's size. The split mode in mLiveViewMode (1 to 4, the number
 * of panes per grid edge) is shared by the split buttons, updateSplitePageMode and the
 * WindowGroup. A changed mode is pushed to the window group, saved, and followed by re-measuring
 * the windows, refreshing the page indicator and restarting live view. The remaining methods are
 * accessors for the found views or forward calls to the owning fragment.
 */
package com.ge.iVMS.ui.control.liveview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ge.iVMS.R;
import com.ge.iVMS.app.CustomApplication;
import com.ge.iVMS.app.preference.AppPreference;
import com.ge.iVMS.ui.component.AlwaysMarqueeTextView;
import com.ge.iVMS.ui.component.PageIndicatorsView;
import com.ge.iVMS.ui.component.Toolbar;
import com.ge.iVMS.ui.component.ToolbarContainer;
import com.ge.iVMS.ui.component.WindowGroup;

import java.util.ArrayList;

/**
 * Implements the Fragment Agent of {@code LiveViewFragment}
 * 
 */
public class LiveViewAgent implements View.OnClickListener, View.OnTouchListener {

    /**
     * Owning fragment; every view lookup and Context comes from its activity, so the agent may
     * only be used while the fragment is attached.
     */
    private LiveViewFragment mFragment;

	private FrameLayout mTitleFrameLayout;

	
	private ToolbarContainer mToolbarContainer = null;//竖屏工具栏布局
	private ToolbarContainer mLandToolbarContainer = null;//横屏工具栏布局
	
	private TextView mPageIndicatorNum;
	private PageIndicatorsView mPageIndicator;
	private PageIndicatorsView mLandPageIndicator;
	/**
	 * Portrait toolbar actions, filled once by loadToolBarData; the portrait toolbar's item width
	 * is computed from this list's size.
	 */
	public ArrayList<Toolbar.ItemData> mItemDataList = new ArrayList<Toolbar.ItemData>();
	/**
	 * Landscape toolbar actions: the same ten actions in the same order as mItemDataList,
	 * differing only in drawables.
	 */
	public ArrayList<Toolbar.ItemData> mLandItemDataList = new ArrayList<Toolbar.ItemData>();

	private RelativeLayout mTitleBar;
	private RelativeLayout mLandTitleBar;

	private FrameLayout mControlBar;//竖屏底部控制栏
	private ImageView mLiveviewPageOneImg;
	private ImageView mLiveviewPageFourImg;
	private ImageView mLiveviewPageNineImg;
	private ImageView mLiveviewPageSixteenImg;
	private LinearLayout mSplitePageControlBar;//竖屏分屏控制栏
	private LinearLayout mPTZControlBar;//竖屏云台控制栏
	private RelativeLayout mPTZPopFrame;
	private LinearLayout mQualityControlBar;//竖屏清晰度调节控制栏
	private LinearLayout mFishEyeControlBar;//竖屏鱼眼控制栏
	
	private FrameLayout mLandscapeControlBar;//横屏底部控制栏
	private ImageView mLandLiveviewPageOneImg;
	private LinearLayout mLandLiveviewPageOne;
	private ImageView mLandLiveviewPageFourImg;
	private LinearLayout mLandLiveviewPageFour;
	private ImageView mLandLiveviewPageNineImg;
	private LinearLayout mLandLiveviewPageNine;
	private ImageView mLandLiveviewPageSixteenImg;
	private LinearLayout mLandLiveviewPageSixteen;
	private LinearLayout mLandPageSpliteFrame;//横屏分屏控制栏
	private LinearLayout mLandPTZControlBar;//横屏云台控制栏
	private LinearLayout mLandQualityControlBar;//横屏清晰度调节控制栏
	private LinearLayout mLandFishEyeControlBar;//横屏鱼眼控制栏

	private LinearLayout mLandscapeTitleLayout;//横屏标题栏

	private AlwaysMarqueeTextView mTitleTextView;//竖屏标题文字
	private AlwaysMarqueeTextView mLandTitleTextView;//横屏标题文字
	
	private ImageView mMenuRightButton;//竖屏菜单图标
	private ImageView mDeleteImageView;//竖屏删除图标
	private ImageView mLandMenuRightButton;//横屏菜单图标
	private ImageView mLandDeleteImageView;//横屏删除图标
	
	private LinearLayout mFishEyeLinearLayout;//鱼眼模式选择布局
	
	private FrameLayout mLiveViewGroupContainer = null;//窗格布局容器
	
	private WindowGroup mLiveViewGroup;//窗格布局
	/**
	 * Holds 1, 2, 3 or 4, the number of panes along each grid edge (1, 4, 9 or 16 windows); 0
	 * until set, and values outside 1..4 leave every split button unselected.
	 */
	private int mLiveViewMode;//窗格布局模式

	/**
	 * Constructor
	 * 
	 * @param fragment {@code LiveViewFragment}
	 */
    public LiveViewAgent(LiveViewFragment fragment) {
        // Stored before initData because every findViewById and getContext call goes through this
        // fragment's activity.
        this.mFragment = fragment;
		initData();
	}
	
	/**
	 * InitData
	 */
	private void initData(){
		// Must run before the two toolbar initialisers, which divide the screen width by the item
		// list sizes; with an empty portrait list that division would be by zero.
		loadToolBarData();
		initTitleBar();
		initLandTitleBar();
		initPortiaitToolBar();
		initLandscapeToolBar();
		initPortiaitControlBar();
		initLandControlBar();
		
		// At construction mLiveViewMode is still 0, so this hits the default branch and no split
		// button is selected until the mode is set and this is called again.
		updateSplitePageMode();
		
		// Landscape bars get the consuming touch listener, so touches that no child button handles
		// stop at the bar.
		mLandscapeTitleLayout.setOnTouchListener(this);
		mLandToolbarContainer.setOnTouchListener(this);
        mLandscapeControlBar.setOnTouchListener(this);

		
	}
	
	/**
	 * Init portrait mode ControlBar
	 */
	private void initPortiaitControlBar(){
		// The window group and the PTZ pop frame are looked up inside the play container, while
		// the other portrait controls come from the control bar.
		mLiveViewGroupContainer = (FrameLayout) findViewById(R.id.liveview_play_container);
		mLiveViewGroup = (WindowGroup)mLiveViewGroupContainer.findViewById(R.id.liveview_liveviewgroup);
		mControlBar = (FrameLayout) findViewById(R.id.liveview_controlbar);
		mPageIndicator = (PageIndicatorsView) mControlBar.findViewById(R.id.liveview_pageindicator);
		mPageIndicatorNum = (TextView) mControlBar.findViewById(R.id.liveview_pageindicator_num);
		
		mLiveviewPageOneImg = (ImageView) mControlBar.findViewById(R.id.liveview_page_one_img);
		// Portrait split buttons register the image itself as the click target; onClick matches
		// these image ids.
		mLiveviewPageOneImg.setOnClickListener(this);
		mLiveviewPageFourImg = (ImageView) mControlBar.findViewById(R.id.liveview_page_four_img);
		mLiveviewPageFourImg.setOnClickListener(this);
		mLiveviewPageNineImg = (ImageView) mControlBar.findViewById(R.id.liveview_page_nine_img);
		mLiveviewPageNineImg.setOnClickListener(this);
		mLiveviewPageSixteenImg = (ImageView) mControlBar.findViewById(R.id.liveview_page_sixteen_img);
		mLiveviewPageSixteenImg.setOnClickListener(this);
		mSplitePageControlBar = (LinearLayout) mControlBar.findViewById(R.id.liveview_splite_page_frame);
		mPTZControlBar = (LinearLayout) mControlBar.findViewById(R.id.liveview_ptz_frame);
		// Searched in the play container rather than the control bar, so it belongs to the area
		// that shows the video windows.
		mPTZPopFrame = (RelativeLayout) mLiveViewGroupContainer.findViewById(R.id.ptz_pop_frame);
		mQualityControlBar = (LinearLayout) mControlBar.findViewById(R.id.liveview_quality_frame);
		mFishEyeControlBar = (LinearLayout) mControlBar.findViewById(R.id.liveview_fisheye_frame);

	}
	
	/**
	 * Init portrait mode titlebar
	 */
	private void initTitleBar(){
		mTitleFrameLayout = (FrameLayout) findViewById(R.id.liveview_title_framelayout);
		mTitleBar = (RelativeLayout) mTitleFrameLayout.findViewById(R.id.content_title_layout);
		mTitleTextView = (AlwaysMarqueeTextView) mTitleFrameLayout
				.findViewById(R.id.content_title);
		mMenuRightButton = (ImageView) mTitleFrameLayout
				.findViewById(R.id.content_right_button);
		mDeleteImageView = (ImageView) mTitleFrameLayout.findViewById(R.id.liveview_delete_imageview);
	}
	
	/**
	 * Init land scape mode titlebar
	 */
	private void initLandTitleBar(){
		mLandscapeTitleLayout = (LinearLayout) findViewById(R.id.landscape_title_layout);
		mLandTitleBar = (RelativeLayout) mLandscapeTitleLayout.findViewById(R.id.content_title_layout);
		mLandTitleTextView = (AlwaysMarqueeTextView) mLandscapeTitleLayout
				.findViewById(R.id.content_title);
		mLandMenuRightButton = (ImageView) mLandscapeTitleLayout
				.findViewById(R.id.content_right_button);
		mLandDeleteImageView = (ImageView) mLandscapeTitleLayout.findViewById(R.id.liveview_delete_imageview);
		mLandPageIndicator = (PageIndicatorsView) mLandscapeTitleLayout.findViewById(R.id.landscape_liveview_pageindicator);
	}
	
	/**
	 * Init land scape mode ControlBar
	 */
	private void initLandControlBar(){
		mLandscapeControlBar = (FrameLayout) findViewById(R.id.landscape_control_bar);
		mLandPageSpliteFrame = (LinearLayout) mLandscapeControlBar.findViewById(R.id.landscape_page_splite_frame);
		
		// In landscape the click listener sits on each LinearLayout, not the image inside it, so
		// onClick receives the landscape_page_* ids; the image is kept only to show the selected
		// state.
		mLandLiveviewPageOne = (LinearLayout) mLandscapeControlBar.findViewById(R.id.landscape_page_one);
		mLandLiveviewPageOneImg = (ImageView) mLandscapeControlBar.findViewById(R.id.landscape_page_one_img);
		mLandLiveviewPageOne.setOnClickListener(this);
		
		mLandLiveviewPageFour = (LinearLayout)mLandscapeControlBar.findViewById(R.id.landscape_page_four);
		mLandLiveviewPageFourImg = (ImageView) mLandscapeControlBar.findViewById(R.id.landscape_page_four_img);
		mLandLiveviewPageFour.setOnClickListener(this);
		
		mLandLiveviewPageNine = (LinearLayout)mLandscapeControlBar.findViewById(R.id.landscape_page_nine);
		mLandLiveviewPageNineImg = (ImageView) mLandscapeControlBar.findViewById(R.id.landscape_page_nine_img);
		mLandLiveviewPageNine.setOnClickListener(this);
		
		mLandLiveviewPageSixteen = (LinearLayout)mLandscapeControlBar.findViewById(R.id.landscape_page_sixteen);
		mLandLiveviewPageSixteenImg = (ImageView) mLandscapeControlBar.findViewById(R.id.landscape_page_sixteen_img);
		mLandLiveviewPageSixteen.setOnClickListener(this);
		
		mLandPTZControlBar = (LinearLayout) mLandscapeControlBar.findViewById(R.id.landscape_ptz_control_frame);
		
		mLandQualityControlBar = (LinearLayout) mLandscapeControlBar.findViewById(R.id.landscape_quality_control_frame);
		mLandFishEyeControlBar = (LinearLayout) mLandscapeControlBar.findViewById(R.id.landscape_fisheye_control_frame);
		
	}
	
	/**
	 * Init portait mode Toolbar
	 */
	private void initPortiaitToolBar(){
		mToolbarContainer = (ToolbarContainer)findViewById(R.id.toolbar_container);
		Drawable toolBg = getContext().getResources().getDrawable(R.drawable.toolbar_bg); 
		mToolbarContainer.setBackgroundDrawable(toolBg);
		// findViews must run before getToolbar, as the toolbar comes from the views it looks up.
		mToolbarContainer.findViews();
		
		// Caps the count at one sheet so the width is shared only among items on the first sheet;
		// with ten items the cap decides how many fit on it.
		int itemCount = mItemDataList.size() > Toolbar.MAX_ITEMCOUNT_ONE_SHEET ? Toolbar.MAX_ITEMCOUNT_ONE_SHEET : mItemDataList.size();
		// Portrait width is the short side of the screen: heightPixels when the device currently
		// reports landscape, otherwise widthPixels, so the result does not depend on the
		// orientation at creation.
		int screenWidth = CustomApplication.getInstance().getScreenInitControl().isLandScape() ? CustomApplication.getInstance().getResources().getDisplayMetrics().heightPixels : CustomApplication.getInstance().getResources().getDisplayMetrics().widthPixels;
		
		// Integer division drops the remainder; for example a 1080 px width shared by five items
		// gives 216 px each.
		final int itemWidth = screenWidth / itemCount;
		
		Toolbar toolbar = mToolbarContainer.getToolbar();
		// The same list is passed as both arguments.
		toolbar.createToolbar(mItemDataList, mItemDataList, itemWidth);
	}

	/**
	 * Init landscape mode Toolbar
	 */
	private void initLandscapeToolBar(){
		mLandToolbarContainer = (ToolbarContainer)findViewById(R.id.land_toolbar_container);
		Drawable toolBg = getContext().getResources().getDrawable(R.drawable.toolbar_landscape_bg); 
		mLandToolbarContainer.setBackgroundDrawable(toolBg);
		mLandToolbarContainer.findViews();
		
		int itemCount = mLandItemDataList.size() ;
		// Landscape width is the long side of the screen, chosen the opposite way from the
		// portrait toolbar.
		int screenWidth = CustomApplication.getInstance().getScreenInitControl().isLandScape() ? CustomApplication.getInstance().getResources().getDisplayMetrics().widthPixels : CustomApplication.getInstance().getResources().getDisplayMetrics().heightPixels;
		
		// Divides among all items plus two spare slots, so the divisor is never zero; with ten
		// items and 1920 px each item gets 1920 / 12 = 160 px.
		final int itemWidth = screenWidth / (itemCount + 2);//动态计算宽度
		
		Toolbar toolbar = mLandToolbarContainer.getToolbar();
		toolbar.createToolbar(mLandItemDataList, mLandItemDataList, itemWidth);
	}

	/**
	 * Update ControlBar when page changed
	 * 
	 * @param index {@code int} page index
	 */
	public void updatePageChangedView(int index){
		// In landscape only the dot indicator exists; in portrait either the dots or the "n/total"
		// text is visible (see updatePageIndicator), and only the visible one is updated.
		if (CustomApplication.getInstance().getScreenInitControl().isLandScape()) {
			mLandPageIndicator.setSelectIndex(index);
		}else {
			if (mPageIndicator.getVisibility() == View.VISIBLE) {
				mPageIndicator.setSelectIndex(index);
			}
			if (mPageIndicatorNum.getVisibility() == View.VISIBLE) {
				// Index is zero based, so index 2 with 5 screens shows "3/5".
				mPageIndicatorNum.setText(String.format("%d/%d", index+1,mLiveViewGroup.getScreenCount()));
			}
		}
	}
	
	/**
	 * Update PageIndicator
	 * 
	 * @param pageCount {@code int} page count
	 */
	public void updatePageIndicator(int pageCount){
		// More than four pages in portrait switches from dots to a text counter; for 6 pages on
		// the first page it shows "1/6". Landscape always uses dots, whatever the page count.
		if (pageCount > 4 && !CustomApplication.getInstance().getScreenInitControl().isLandScape()) {
			mPageIndicator.setVisibility(View.GONE);
			mPageIndicatorNum.setVisibility(View.VISIBLE);
			mPageIndicatorNum.setText(String.format("%d/%d", mLiveViewGroup.getCurrentPage() + 1 , pageCount));
		}else if(CustomApplication.getInstance().getScreenInitControl().isLandScape()) {
			updateLandPageView(pageCount, mLiveViewGroup.getCurrentPage());
		}else {
			mPageIndicatorNum.setVisibility(View.GONE);
			mPageIndicator.setVisibility(View.VISIBLE);
			updatePageView(pageCount, mLiveViewGroup.getCurrentPage());
		}
	}
	
	/**
	 * To update the pageindicator
	 * 
	 * @param itemCount
	 *            The count of the pageindicator
	 * @param selectIndex
	 *            The selected index
	 */
	private void updatePageView(int itemCount, int selectIndex) {
		// Single selection, so exactly one dot shows the current page.
		this.mPageIndicator.setMultiSelectable(false);
		this.mPageIndicator.setItemCount(itemCount);
		this.mPageIndicator.setSelectIndex(selectIndex);
		// Requested because a changed item count can change the indicator's size.
		this.mPageIndicator.requestLayout();
	}
	
	/**
	 * To update the pageindicator
	 * 
	 * @param itemCount
	 *            The count of the pageindicator
	 * @param selectIndex
	 *            The selected index
	 */
	private void updateLandPageView(int itemCount, int selectIndex) {
		// Same steps as updatePageView, applied to the landscape indicator in the title layout.
		this.mLandPageIndicator.setMultiSelectable(false);
		this.mLandPageIndicator.setItemCount(itemCount);
		this.mLandPageIndicator.setSelectIndex(selectIndex);
		this.mLandPageIndicator.requestLayout();
	}
	
	/**
	 * load the actions
	 */
	private void loadToolBarData() {
		
		// Ten actions in a fixed order; this is called only from initData, and calling it again
		// would append duplicates to both lists.
		mItemDataList.add(new Toolbar.ItemData(Toolbar.ACTION_ENUM.CAPTURE_PIC,
				R.drawable.liveview_capturepic_selector));
		mItemDataList.add(new Toolbar.ItemData(Toolbar.ACTION_ENUM.RECORD,
				R.drawable.liveview_record_selector));
		mItemDataList.add(new Toolbar.ItemData(Toolbar.ACTION_ENUM.PTZ,
				R.drawable.liveview_ptz_selector));
		mItemDataList.add(new Toolbar.ItemData(Toolbar.ACTION_ENUM.QUALITY,
				R.drawable.liveview_quality_selector));
		mItemDataList.add(new Toolbar.ItemData(Toolbar.ACTION_ENUM.STOP_ALL,
				R.drawable.liveview_stop_selector));
		mItemDataList.add(new Toolbar.ItemData(Toolbar.ACTION_ENUM.SOUND,
				R.drawable.liveview_sound_selector));
		mItemDataList.add(new Toolbar.ItemData(Toolbar.ACTION_ENUM.VOICE_TALK,
				R.drawable.liveview_voicetalk_selector));
		mItemDataList.add(new Toolbar.ItemData(Toolbar.ACTION_ENUM.ALARM,
				R.drawable.liveview_alarm_selector));
		mItemDataList.add(new Toolbar.ItemData(Toolbar.ACTION_ENUM.ENLARGE,
				R.drawable.liveview_enlarge_selector));
		mItemDataList.add(new Toolbar.ItemData(Toolbar.ACTION_ENUM.FISHEYE,
				R.drawable.liveview_fisheye_selector));
		


		
		mLandItemDataList.add(new Toolbar.ItemData(Toolbar.ACTION_ENUM.CAPTURE_PIC,
				R.drawable.landscape_capturepic_selector));
		mLandItemDataList.add(new Toolbar.ItemData(Toolbar.ACTION_ENUM.RECORD,
				R.drawable.landscape_record_selector));
		mLandItemDataList.add(new Toolbar.ItemData(Toolbar.ACTION_ENUM.PTZ,
				R.drawable.landscape_ptz_selector));
		mLandItemDataList.add(new Toolbar.ItemData(Toolbar.ACTION_ENUM.QUALITY,
				R.drawable.landscape_quality_selector));
		mLandItemDataList.add(new Toolbar.ItemData(Toolbar.ACTION_ENUM.STOP_ALL,
				R.drawable.landscape_stop_selector));
		mLandItemDataList.add(new Toolbar.ItemData(Toolbar.ACTION_ENUM.SOUND,
				R.drawable.landscape_sound_selector));
		mLandItemDataList.add(new Toolbar.ItemData(Toolbar.ACTION_ENUM.VOICE_TALK,
				R.drawable.landscape_voicetalk_selector));
		mLandItemDataList.add(new Toolbar.ItemData(Toolbar.ACTION_ENUM.ALARM,
				R.drawable.landscape_alarm_selector));
		mLandItemDataList.add(new Toolbar.ItemData(Toolbar.ACTION_ENUM.ENLARGE,
				R.drawable.landscape_enlarge_selector));
		mLandItemDataList.add(new Toolbar.ItemData(Toolbar.ACTION_ENUM.FISHEYE,
				R.drawable.landscape_fisheye_selector));
		
		
	}
	
	/**
	 * Update portrait mode SpliteMode selected state
	 */
	private void spliteOneSelected(){
		// Each of the splite* helpers selects one portrait split button and clears the other
		// three, so at most one is selected.
		mLiveviewPageOneImg.setSelected(true);
		mLiveviewPageFourImg.setSelected(false);
		mLiveviewPageNineImg.setSelected(false);
		mLiveviewPageSixteenImg.setSelected(false);
	}
	
	/**
	 * Update portrait mode SpliteMode selected state
	 */
	private void spliteFourSelected(){
		mLiveviewPageFourImg.setSelected(true);
		mLiveviewPageOneImg.setSelected(false);
		mLiveviewPageNineImg.setSelected(false);
		mLiveviewPageSixteenImg.setSelected(false);
	}
	
	/**
	 * Update portrait mode SpliteMode selected state
	 */
	private void spliteNineSelected(){
		mLiveviewPageNineImg.setSelected(true);
		mLiveviewPageOneImg.setSelected(false);
		mLiveviewPageFourImg.setSelected(false);
		mLiveviewPageSixteenImg.setSelected(false);
	}
	
	/**
	 * Update portrait mode SpliteMode selected state
	 */
	private void spliteSixteenSelected(){
		mLiveviewPageSixteenImg.setSelected(true);
		mLiveviewPageNineImg.setSelected(false);
		mLiveviewPageOneImg.setSelected(false);
		mLiveviewPageFourImg.setSelected(false);
	}
	
	/**
	 * Update land scape mode spliteMode selected state
	 */
	private void landSpliteOneSelected(){
		// Landscape counterparts of the portrait helpers, selecting one of the four landscape
		// split images and clearing the rest.
		mLandLiveviewPageOneImg.setSelected(true);
		mLandLiveviewPageFourImg.setSelected(false);
		mLandLiveviewPageNineImg.setSelected(false);
		mLandLiveviewPageSixteenImg.setSelected(false);
	}
	
	/**
	 * Update land scape mode spliteMode selected state
	 */
	private void landSpliteFourSelected(){
		mLandLiveviewPageFourImg.setSelected(true);
		mLandLiveviewPageOneImg.setSelected(false);
		mLandLiveviewPageNineImg.setSelected(false);
		mLandLiveviewPageSixteenImg.setSelected(false);
	}
	
	/**
	 * Update land scape mode spliteMode selected state
	 */
	private void landSpliteNineSelected(){
		mLandLiveviewPageNineImg.setSelected(true);
		mLandLiveviewPageOneImg.setSelected(false);
		mLandLiveviewPageFourImg.setSelected(false);
		mLandLiveviewPageSixteenImg.setSelected(false);
	}
	
	/**
	 * Update land scape mode spliteMode selected state
	 */
	private void landSpliteSixteenSelected(){
		mLandLiveviewPageSixteenImg.setSelected(true);
		mLandLiveviewPageNineImg.setSelected(false);
		mLandLiveviewPageOneImg.setSelected(false);
		mLandLiveviewPageFourImg.setSelected(false);
	}
	
	/**
	 * Hide landscape ControlBar
	 */
	public void hideLandscapeControlFrame(){
		// INVISIBLE rather than GONE, so the bars keep their layout space; the activity's left
		// menu is hidden with them.
		mLandToolbarContainer.setVisibility(View.INVISIBLE);
		mLandscapeControlBar.setVisibility(View.INVISIBLE);
		mLandscapeTitleLayout.setVisibility(View.INVISIBLE);
		this.getLeftMenuLayout().setVisibility(View.INVISIBLE);
	}
	
	/**
	 * Show landscape ControlBar
	 */
	public void showLandscapeControlFrame(){
		mLandToolbarContainer.setVisibility(View.VISIBLE);
		mLandscapeControlBar.setVisibility(View.VISIBLE);
		mLandscapeTitleLayout.setVisibility(View.VISIBLE);
		// Resets the landscape dot drawable each time the bars are shown, then lets the fragment
		// show its menu layout.
		this.mLandPageIndicator.setItemDrawable(R.drawable.landscape_pageindicators_selector);
		this.showMenuLayout();
	}
	
	/**
	 * Show landscape bar
	 */
	public void showLandscapeToolBar(){
		// Despite the name, the toolbar containers are not touched; only the control bar, title
		// layout and indicator drawable are switched for the current orientation.
		if (CustomApplication.getInstance().getScreenInitControl().isLandScape()) {
			mLandscapeControlBar.setVisibility(View.VISIBLE);
			mLandscapeTitleLayout.setVisibility(View.VISIBLE);
			this.mLandPageIndicator.setItemDrawable(R.drawable.landscape_pageindicators_selector);
			mControlBar.setVisibility(View.GONE);
		} else {
			mControlBar.setVisibility(View.VISIBLE);
			this.mPageIndicator.setItemDrawable(R.drawable.pageindicators_selector);
			// The landscape control bar is made INVISIBLE, but the landscape title layout is made
			// GONE.
			mLandscapeControlBar.setVisibility(View.INVISIBLE);
			mLandscapeTitleLayout.setVisibility(View.GONE);
		}
	}
	
	/**
	 * When display the delete button
	 * @param needDelete {@code boolean}
	 */
	public void showDeleteLayout(boolean needDelete){
		// In either orientation the other orientation's title is hidden, and the current one shows
		// either its title bar or its delete icon, never both.
		if (CustomApplication.getInstance().getScreenInitControl().isLandScape()) {
			mTitleBar.setVisibility(View.GONE);
			mLandscapeTitleLayout.setVisibility(View.VISIBLE);
			if (needDelete) {
				mLandTitleBar.setVisibility(View.GONE);
				mLandDeleteImageView.setVisibility(View.VISIBLE);
			}else {
				mLandTitleBar.setVisibility(View.VISIBLE);
				mLandDeleteImageView.setVisibility(View.GONE);
			}
			
		} else {
			mLandTitleBar.setVisibility(View.GONE);
			mLandscapeTitleLayout.setVisibility(View.GONE);
			if (needDelete) {
				mTitleBar.setVisibility(View.GONE);
				mDeleteImageView.setVisibility(View.VISIBLE);
			} else {
				mTitleBar.setVisibility(View.VISIBLE);
				mDeleteImageView.setVisibility(View.GONE);
			}
		}
	}
	
	/**
	 * Reload portrait mode layout
	 */
	public void reLoadPortiaitLayout(){
		// Portrait uses the common background colour, while landscape uses black behind the
		// windows.
		int bgColor = getContext().getResources().getColor(R.color.bg_common_color);
		mLiveViewGroupContainer.setBackgroundColor(bgColor);
		mLandscapeTitleLayout.setVisibility(View.GONE);
		mLandToolbarContainer.setVisibility(View.GONE);
		mLandscapeControlBar.setVisibility(View.GONE);
		mTitleFrameLayout.setVisibility(View.VISIBLE);
		mToolbarContainer.setVisibility(View.VISIBLE);
		mControlBar.setVisibility(View.VISIBLE);
		// showDeleteLayout reads the landscape flag, so the portrait title bar returns only if
		// that flag already reports portrait.
		this.showDeleteLayout(false);
	}
	
	/**
	 * Reload landscape mode layout
	 */
	public void reLoadLandscapeLayout(){
		mLiveViewGroupContainer.setBackgroundColor(Color.BLACK);
		mTitleFrameLayout.setVisibility(View.GONE);
		mToolbarContainer.setVisibility(View.GONE);
		mControlBar.setVisibility(View.GONE);
		mLandscapeTitleLayout.setVisibility(View.VISIBLE);
		mLandToolbarContainer.setVisibility(View.VISIBLE);
		mLandscapeControlBar.setVisibility(View.VISIBLE);
		// Same flag dependency as in reLoadPortiaitLayout, here restoring the landscape title bar.
		this.showDeleteLayout(false);
	}
	
	/**
	 * Update SpliteMode state
	 */
	public void updateSplitePageMode(){
		// Only the current orientation's buttons are refreshed; the other set keeps its old
		// selection until this runs again in that orientation.
		if (CustomApplication.getInstance().getScreenInitControl().isLandScape()) {
			switch (mLiveViewMode) {
			case 1:
				landSpliteOneSelected();
				break;
			case 2:
				landSpliteFourSelected();
				break;
			case 3:
				landSpliteNineSelected();
				break;
			case 4:
				landSpliteSixteenSelected();
				break;
			default:
				break;
			}
		}else {
			switch (mLiveViewMode) {
			case 1:
				spliteOneSelected();
				break;
			case 2:
				spliteFourSelected();
				break;
			case 3:
				spliteNineSelected();
				break;
			case 4:
				spliteSixteenSelected();
				break;
			default:
				break;
			}
		}
		
	}
	
	/**
	 * Searches the whole activity's hierarchy, not only the fragment's view; getActivity() returns
	 * null once the fragment is detached.
	 */
	public View findViewById(int id){
		return this.mFragment.getActivity().findViewById(id);
	}
	
	public Context getContext(){
		return this.mFragment.getActivity();
	}
	
	public LiveViewFragment getFragmentContext(){
		return this.mFragment;
	}
	
	public void setWaittingResumeStatus(boolean status){
		this.mFragment.setWaittingResumeStatus(status);
	}
	
	public boolean isWaittingResumeStatus(){
		return this.mFragment.isWaittingResumeStatus();
	}
	
	public int getLiveViewMode() {
		return mLiveViewMode;
	}

	/**
	 * Does not refresh the split buttons or the window group; call updateSplitePageMode afterwards
	 * to show the new mode.
	 */
	public void setLiveViewMode(int LiveViewMode) {
		this.mLiveViewMode = LiveViewMode;
	}
	
	public WindowGroup getLiveViewGroup() {
		return mLiveViewGroup;
	}

	public LinearLayout getLandPageSpliteFrame(){
		return mLandPageSpliteFrame;
	}
	
	public LinearLayout getLandQualityControlBar(){
		return mLandQualityControlBar;
	}
	
	public LinearLayout getLandPTZControlBar(){
		return mLandPTZControlBar;
	}
	
	public LinearLayout getPTZControlBar(){
		return mPTZControlBar;
	}

	public RelativeLayout getPTZPopFrame() {
		return mPTZPopFrame;
	}

	public LinearLayout getFishEyeLinearLayout(){
		return mFishEyeLinearLayout;
	}
	
	public LinearLayout getQualityControlBar(){
		return mQualityControlBar;
	}
	
	public LinearLayout getFishEyeControlBar(){
		return mFishEyeControlBar;
	}

	public LinearLayout getLandFishEyeControlBar(){
		return mLandFishEyeControlBar;
	}
	public ImageView getLandDeleteImageView(){
		return mLandDeleteImageView;
	}
	
	public ImageView getDeleteImageView(){
		return mDeleteImageView;
	}
	
	public Toolbar getToolBar(){
		return mToolbarContainer.getToolbar();
	}
	
	public Toolbar getLandToolBar(){
		return mLandToolbarContainer.getToolbar();
	}
	
	public ImageView getMenuRightButton(){
		return mMenuRightButton;
	}
	
	public ImageView getLandMenuRightButton() {
		return mLandMenuRightButton;
	}
	public void keepScreenOn(){
		this.mFragment.keepScreenOn();
	}
	
	public void cancleKeepScreenOn(){
		this.mFragment.cancleKeepScreenOn();
	}
	
	public void cancelLockScreen(){
		this.mFragment.cancelLockScreen();
	}

	/**
	 * Only the current orientation's split frame is shown or hidden; the other one keeps its
	 * visibility.
	 */
	public void showOrHideSplitePageBar(boolean isShow){
		boolean isLand = CustomApplication.getInstance().getScreenInitControl().isLandScape();
		if (isShow) {
			
			if (isLand) {
				mLandPageSpliteFrame.setVisibility(View.VISIBLE);
			} else {
				mSplitePageControlBar.setVisibility(View.VISIBLE);
			}
		} else {

			if (isLand) {
				mLandPageSpliteFrame.setVisibility(View.GONE);
			} else {
				mSplitePageControlBar.setVisibility(View.GONE);
			}
		}
	}
	
	
	/**
	 * View Click event process 
	 */
	@Override
	public void onClick(View view) {
		// Portrait and landscape buttons set the same mode values; an unknown id leaves
		// mLiveViewMode unchanged, and then the check below usually does nothing.
		switch (view.getId()) {
		case R.id.liveview_page_one_img:
			mLiveViewMode = 1;
			spliteOneSelected();
			break;
		case R.id.liveview_page_four_img:
			mLiveViewMode = 2;
			spliteFourSelected();
			break;
		case R.id.liveview_page_nine_img:
			mLiveViewMode = 3;
			spliteNineSelected();
			break;
		case R.id.liveview_page_sixteen_img:
			mLiveViewMode = 4;
			spliteSixteenSelected();
			break;
		case R.id.landscape_page_one:
			mLiveViewMode = 1;
			landSpliteOneSelected();
			break;
		case R.id.landscape_page_four:
			mLiveViewMode = 2;
			landSpliteFourSelected();
			break;
		case R.id.landscape_page_nine:
			mLiveViewMode = 3;
			landSpliteNineSelected();
			break;
		case R.id.landscape_page_sixteen:
			mLiveViewMode = 4;
			landSpliteSixteenSelected();
			break;
		default:
			break;
		}
		
		// Work is done only when the mode differs from the window group's, so tapping the already
		// active split button changes nothing.
		if (mLiveViewMode != mLiveViewGroup.getWindowMode()) {
			// The previous mode is recorded before it is overwritten.
			mLiveViewGroup.setLastWindowMode(mLiveViewGroup.getWindowMode());
			mLiveViewGroup.setWindowMode(mLiveViewMode);
			
			// Persists the mode so it can be restored as the last window layout.
			AppPreference.getInstance().saveLastWindow(mLiveViewMode);
			
			// Re-measuring returns the new page count, which drives the page indicator.
			int totalPage = mFragment.getLiveViewControl().reMeasureLiveWindows(isWaittingResumeStatus());
			updatePageIndicator(totalPage);
			// While the fragment waits to resume, live view is not restarted here.
			if (!isWaittingResumeStatus()) {
				int index = mFragment.getLiveViewControl().getCurrentIndex();
				// Divides the current window index by the windows per page; in 9-pane mode (3 × 3)
				// index 20 gives 20 / 9 = 2, the third group of nine windows.
				int startIndex = index/ (mLiveViewMode * mLiveViewMode);
				mFragment.getLiveViewControl().startLiveView( startIndex);
			}
			
			// Runs after every mode change, including while waiting to resume.
			mFragment.autoStreamTypeChanged();
		}
	}
	
	/**
	 * TouchEvent process
	 */
	@Override
	public boolean onTouch(View view, MotionEvent event) {
		// Returning true consumes the event for the three landscape bars, so it goes no further
		// than the bar; any other view returns false and keeps its normal handling.
		if (view == mLandscapeTitleLayout || view == mLandToolbarContainer|| view == mLandscapeControlBar) {
			return true;
		}
		return false;
	}
	
	/**
	 * When user selected the window
	 * @param isNoramlMode {@code boolean}
	 * @param select {@code WindowStruct}
	 */
	public void windowSelectedAction(boolean isNoramlMode, WindowStruct select){
		// This method and the ones below forward to the fragment or return the agent's views, so
		// other controllers can work through the agent alone.
		mFragment.windowSelectedAction(isNoramlMode, select);
	}
	
	/**
	 * Show titlebar,toolbar and controlbar in landscape mode
	 */
	public void showMenuLayout(){
		mFragment.showMenuLayout();
	}
	/**
	 * Hide landscape mode toolbar and controlbar
	 */
	public void hideLandscapeBar(){
		mFragment.hideLandscapebar();
	}
	
	/**
	 * Get the left menu layout
	 */
	public FrameLayout getLeftMenuLayout(){
		// Comes from the fragment's main activity, not from the live-view layout.
		return  mFragment.getMainActivity().getLeftMenuLayout();
	}
	
	public TextView getMenuTitleTextView(){
		return mTitleTextView;
	}
	
	public TextView getLandTitleTextView(){
		return mLandTitleTextView;
	}
	
	public void updateToolBarEnableState(){
		mFragment.updateEnableState();
	}
	
	public Handler getHandler(){
		return mFragment.getHandler();
	}
	
	public void closeRecordControl(WindowStruct select){
		mFragment.closeRecordControl(select);
	}
	
	public void autoStreamTypeChanged(){
		mFragment.autoStreamTypeChanged();
	}
	
}
