package com.ge.iVMS.ui.control.main;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.ge.iVMS.R;
import com.ge.iVMS.app.CustomApplication;
import com.ge.iVMS.business.ezviz.EZVIZAccountBusiness;
import com.ge.iVMS.business.interfaces.IEZVIZAccountBusiness;
import com.ge.iVMS.manager.cloudMessage.CloudMessageManager;
import com.ge.iVMS.manager.interfaces.ICloudMessageManager;
import com.ge.iVMS.manager.memoryChannel.PlaybackMemoryChannelManager;
import com.ge.iVMS.ui.component.MyFrameLayout;
import com.ge.iVMS.ui.component.NumberIndicatorsView;
import com.ge.iVMS.ui.component.SlidingPaneLayout;
import com.ge.iVMS.ui.control.alarm.AlarmFragment;
import com.ge.iVMS.ui.control.alarm.PushMessageFragment;
import com.ge.iVMS.ui.control.config.LocalConfigFragment;
import com.ge.iVMS.ui.control.devices.LocalDeviceListFragment;
import com.ge.iVMS.ui.control.images.PictureVideoFragment;
import com.ge.iVMS.ui.control.liveview.LiveViewFragment;
import com.ge.iVMS.ui.control.playback.PlaybackFragment;

import java.util.ArrayList;

public class MenuControl implements OnFinishListener{
	public interface OnSlidingChangeListener {
		public void onChanged(boolean NeedStopLoop);
	}

	private InputMethodManager mInputMethodManager;
	private MenuAgent mMenuAgent;
	private SlidingPaneLayout mPaneLayout;
	public static FrameLayout mMaskLayout;

	private FragmentManager mFragmentManager;
	private FragmentTransaction mTransaction;
	private FrameLayout mLeftFrameLayout;
	private ImageView mMenuLeftButton;
	private FrameLayout mLeftMenuLayout;
	private MyFrameLayout mParentFragment;
	private Fragment mOldOtherFragment;
	private Fragment mNewOtherFragment;
	private boolean mIsNeedReStart = false;
	private Fragment mLiveViewFragment;
	private ListView mMenuList;
	private MenuListAdapter mAdapter;
	private int mCurrentIndex = BaseFragment.mFragmentIndex;
	private int mLastIndex = BaseFragment.mFragmentIndex;
	private Handler mHandle = null;

	private NumberIndicatorsView mShowMessageView;
	private String[] mMenuTitles;
	private TypedArray mMenuIcons;
	private ArrayList<MenuItemData> mMenuItems;
	private OnSlidingChangeListener mSlidingChangeListener;
	private ICloudMessageManager.OnUnreadMessageCountChangedListener mUnreadListener;
	private IEZVIZAccountBusiness.OnLoginStatusListener mLoginStatusListener;
	public MenuControl(final MenuAgent menuAgent) {
		mMenuAgent = menuAgent;
		initView();
		setListeners();
		mHandle=new Handler();
		mOldOtherFragment = mFragmentManager.findFragmentByTag("other_fragment");
		mLiveViewFragment = mFragmentManager.findFragmentByTag("liveview_fragment");
		if (mLiveViewFragment!=null){//碎片管理器中已保存实况Fragment时直接复用，否则新建并add
			((LiveViewFragment) mLiveViewFragment).setLiveFragmentVisible(true);
			if (mOldOtherFragment!=null) {
				((LiveViewFragment) mLiveViewFragment).setLiveFragmentVisible(false);
			}
			setOnSlidingChangeListener((BaseFragment) mLiveViewFragment);
			((LiveViewFragment) mLiveViewFragment).setOnFinishListener(this);
		}else {
			mTransaction = mFragmentManager.beginTransaction();
			mLiveViewFragment = new LiveViewFragment();
			mTransaction.add(R.id.content_layout,mLiveViewFragment, "liveview_fragment").commit();
			setOnSlidingChangeListener((BaseFragment) mLiveViewFragment);
			((LiveViewFragment) mLiveViewFragment).setOnFinishListener(this);
		}
	}

	private void initView(){
		mFragmentManager = mMenuAgent.getFragmentManager();
		mPaneLayout = (SlidingPaneLayout) mMenuAgent.findViewById(R.id.sliding_pane_layout);
		mPaneLayout.setSliderFadeColor(0);
		mLeftFrameLayout = (FrameLayout) mMenuAgent.findViewById(R.id.menu_list_layout);
		mParentFragment = (MyFrameLayout)mMenuAgent.findViewById(R.id.content_layout);
		//设置左边菜单的宽，宽度为屏幕宽度的3/4
		int screenWidth = 0;
		if (CustomApplication.getInstance().getScreenInitControl().isLandScape()) {//横屏的宽是高
			screenWidth = mMenuAgent.getContext().getResources().getDisplayMetrics().heightPixels;
		}else {
			screenWidth = mMenuAgent.getContext().getResources().getDisplayMetrics().widthPixels;
		}
		mLeftFrameLayout.setLayoutParams(new SlidingPaneLayout.LayoutParams(screenWidth*3/4, ViewGroup.LayoutParams.MATCH_PARENT));

		mMenuLeftButton = (ImageView)mMenuAgent.findViewById(R.id.sliding_left_button);
		mShowMessageView = (NumberIndicatorsView)mMenuAgent.findViewById(R.id.show_unread_message_view);	
		mShowMessageView.setStyle(0);
		setShowMessageView();
		mLeftMenuLayout = (FrameLayout)mMenuAgent.findViewById(R.id.wrap_layout);	
		mMenuList = (ListView)mMenuAgent.findViewById(R.id.menu_control_list);
		mMaskLayout =  (FrameLayout)mMenuAgent.findViewById(R.id.mask_layout);

		mMenuList.setEnabled(false);
		mInputMethodManager = (InputMethodManager) mMenuAgent.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		initMenuList();
	}

	private void updateMemuSelected(int index){
		MenuItemData itemData;
		for (int i = 0; i < mMenuItems.size(); i++) {
			itemData = mMenuItems.get(i);
			if(i != index)  itemData.setIsSelected(false);
			else itemData.setIsSelected(true);

		}
	}

	private void initMenuList(){
		mMenuTitles = mMenuAgent.getContext().getResources().getStringArray(R.array.menu_titles);	
		mMenuIcons = mMenuAgent.getContext().getResources().obtainTypedArray(R.array.menu_icons);
		mMenuItems = new ArrayList<MenuItemData>();	
		for (int i = 0; i < mMenuTitles.length; i++) {
			if (i != 6) {//跳过索引为6的菜单项
				mMenuItems.add(new MenuItemData(mMenuTitles[i], mMenuIcons.getResourceId(i, -1), false));
			}
		}

		mMenuIcons.recycle();
		mAdapter = new MenuListAdapter(mMenuAgent.getContext(), mMenuItems);
		mMenuList.setAdapter(mAdapter);
		mAdapter.notifyDataSetChanged();
	}

	private void setListeners(){
		mMenuLeftButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				if (mPaneLayout.isOpen()) {
					mMenuLeftButton.setImageResource(R.drawable.menu_selector);
					mPaneLayout.closePane();
					mMaskLayout.setVisibility(View.GONE);
				} else {
					mInputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
					mMenuLeftButton.setImageResource(R.mipmap.liveview_menu_btn_stay);
					mPaneLayout.openPane();
					mMaskLayout.setBackgroundColor(mMenuAgent.getContext().getResources().getColor(R.color.transparent));
					mMaskLayout.setVisibility(View.VISIBLE);
				}
			}
		});

		mMenuList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				switchContent(position);
			}
		});

		mPaneLayout.setPanelSlideListener(new SlidingPaneLayout.PanelSlideListener() {
			@Override
			public void onPanelOpened(View panel) {
				mMenuList.setEnabled(true);
				if (mSlidingChangeListener!=null){
					mSlidingChangeListener.onChanged(true);
				}
			}

			@Override
			public void onPanelClosed(View panel) {
				mMenuList.setEnabled(false);
				if (mSlidingChangeListener!=null){
					mSlidingChangeListener.onChanged(false);
				}
			}

			@Override
			public void onPanelSlide(View panel, float slideOffset) {

			}
		});

		mMaskLayout.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (mPaneLayout.isOpen()) {
					mPaneLayout.closePane();
					mMaskLayout.setVisibility(View.GONE);
					mMenuLeftButton.setImageResource(R.drawable.menu_selector);
				}
				return true;
			}
		});

		mUnreadListener = new ICloudMessageManager.OnUnreadMessageCountChangedListener()
		{
			@Override
			public void onUnreadMessageCountChanged() {
				mHandle.post(new Runnable() {
					@Override
					public void run() {
						setShowMessageView();
					}
				});

			}
		};
		CloudMessageManager.getInstance().registerUnreadMessageCountChangedListener(mUnreadListener);

		mLoginStatusListener = new IEZVIZAccountBusiness.OnLoginStatusListener() {
			@Override
			public void onLoginStatusChange(IEZVIZAccountBusiness.LoginStatus status) {
				if (status == IEZVIZAccountBusiness.LoginStatus.EZVIZ_LOADING) {
					return;
				}

				MenuItemData ezviz = mMenuItems.get(BaseFragment.EZVIZ_FRAGMENT);

				if (status == IEZVIZAccountBusiness.LoginStatus.EZVIZ_LOGIN) {
					ezviz.setIcon(R.mipmap.menu_cloud);
				} else if (status == IEZVIZAccountBusiness.LoginStatus.EZVIZ_LOGOUT) {
					ezviz.setIcon(R.mipmap.menu_cloud_unlogin);
				}
				mHandle.post(new Runnable() {
					@Override
					public void run() {
						mAdapter.notifyDataSetChanged();
					}
				});
			}
		};

		EZVIZAccountBusiness.getInstance().registerLoginStatusListener(mLoginStatusListener);

	}

	private void setShowMessageView(){
		int unreadMessageCount = CloudMessageManager.getInstance().getUnreadMessageCount();
		if (unreadMessageCount==0){
			mShowMessageView.setVisibility(View.GONE);
		}else {
			mShowMessageView.setNum(unreadMessageCount);
			mShowMessageView.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 切换到实况界面并重新开始播放
	 */
	public void switchToRealplayContent() {
		mIsNeedReStart = true;
		switchContent(BaseFragment.LIVEVIEW_FRAGMENT);
	}

	/**
	 *@Function:	在侧滑菜单选择条目后切换界面
	 *@param position 	在菜单中点击的条目索引值
	 */
	public void switchContent(int position) {
		setLastIndex(getCurrentIndex());
		setCurrentIndex(position);
		updateMemuSelected(position);
		mAdapter.notifyDataSetChanged();
		mPaneLayout.closePane();
		mMaskLayout.setVisibility(View.GONE);
		mMenuLeftButton.setImageResource(R.drawable.menu_selector);
		switchContentTransaction(position);
	}

	/**
	 *@FunctionName:switchContentTransaction
	 *@Description: 左侧菜单切换界面的事务管理方法，即先停掉当前的页面，移除之前的Fragment，然后显示实况或添加另一个Fragment
	 */
	public void switchContentTransaction(int position) {
		if(getLastIndex() == position){
			return;
		}
		mTransaction = mFragmentManager.beginTransaction();
		if(getLastIndex() == BaseFragment.LIVEVIEW_FRAGMENT){
			if (mLiveViewFragment!=null) {
				((LiveViewFragment)mLiveViewFragment).stopAllLiveWithBG();
				((LiveViewFragment)mLiveViewFragment).setLiveFragmentVisible(false);
				((LiveViewFragment)mLiveViewFragment).autoStreamTypeChanged();
			}
		}//if

		//如果mOldOtherFragment已经被添加（显示）到碎片中，则在切换界面的时候，都要先移除，然后下一步再添加，以显示新的Fragment
		if(mOldOtherFragment != null){
			if(getLastIndex() == BaseFragment.PLAYBACK_FRAGMENT) {//如果上一个界面是回放，清空回放文件列表和回放内存通道
				((PlaybackFragment)mOldOtherFragment).getWindowGroupControl().clearAllFileList();
				PlaybackMemoryChannelManager.getInstance().clearMemoryChannel();
			}
			mTransaction.hide(mOldOtherFragment);
			mTransaction.remove(mOldOtherFragment);
		}

		if(BaseFragment.LIVEVIEW_FRAGMENT == position){
			if (mLiveViewFragment==null) {
				mLiveViewFragment = new LiveViewFragment();		
				mTransaction.add(R.id.content_layout, mLiveViewFragment, "liveview_fragment").commit();
			}else {
				mTransaction.show(mLiveViewFragment).commit();
			}
			if (mIsNeedReStart){
				((LiveViewFragment)mLiveViewFragment).setIsNeedReStart(true);
				((LiveViewFragment)mLiveViewFragment).setWaittingResumeStatus(false);
				((LiveViewFragment)mLiveViewFragment).updateStopResumeStatus();
			}
			((LiveViewFragment)mLiveViewFragment).liveViewVisibleAction(true);
			((LiveViewFragment)mLiveViewFragment).setLiveFragmentVisible(true);
			((LiveViewFragment)mLiveViewFragment).setDispatchTouchEventListener();
			((LiveViewFragment)mLiveViewFragment).setOnPlayListener();
			((LiveViewFragment)mLiveViewFragment).setFragmentIndex(BaseFragment.LIVEVIEW_FRAGMENT);
			((LiveViewFragment)mLiveViewFragment).setOnFinishListener(this);
			setOnSlidingChangeListener((BaseFragment)mLiveViewFragment);
		}else if(BaseFragment.PLAYBACK_FRAGMENT == position){
			mNewOtherFragment = new PlaybackFragment();
			mTransaction.hide(mLiveViewFragment).add(R.id.content_layout, mNewOtherFragment, "other_fragment").commit();
		}else if(BaseFragment.DEVICE_FRAGMENT == position){
			mNewOtherFragment = new LocalDeviceListFragment();
			mTransaction.hide(mLiveViewFragment).add(R.id.content_layout, mNewOtherFragment, "other_fragment").commit();
		}else if(BaseFragment.ALARM_FRAGMENT == position){
			mNewOtherFragment = new AlarmFragment();
			mTransaction.hide(mLiveViewFragment).add(R.id.content_layout, mNewOtherFragment, "other_fragment").commit();
		}else if(BaseFragment.NEW_ALARM_FRAGMENT == position){
			mNewOtherFragment = new PushMessageFragment();
			mTransaction.hide(mLiveViewFragment).add(R.id.content_layout, mNewOtherFragment, "other_fragment").commit();
		}else if(BaseFragment.PICTURE_FRAGMENT == position){
			mNewOtherFragment = new PictureVideoFragment();
			mTransaction.hide(mLiveViewFragment).add(R.id.content_layout, mNewOtherFragment, "other_fragment").commit();
		}else if(BaseFragment.SYSTEM_FRAGMENT == position){
			mNewOtherFragment = new LocalConfigFragment();
			mTransaction.hide(mLiveViewFragment).add(R.id.content_layout, mNewOtherFragment, "other_fragment").commit();
		}
		mOldOtherFragment = mNewOtherFragment;
		if (mOldOtherFragment!=null) {
			((BaseFragment)mOldOtherFragment).setOnFinishListener(this);
			setOnSlidingChangeListener((BaseFragment)mOldOtherFragment);
		}
		mNewOtherFragment = null;
		mIsNeedReStart = false;
	}

	/**
	 * @return the currentIndex
	 */
	public int getCurrentIndex() {
		return mCurrentIndex;
	}

	/**
	 * @param currentIndex the currentIndex to set
	 */
	public void setCurrentIndex(int currentIndex) {
		mCurrentIndex = currentIndex;
	}

	/**
	 * @return the lastIndex
	 */
	public int getLastIndex() {
		return mLastIndex;
	}

	/**
	 * @param lastIndex the lastIndex to set
	 */
	public void setLastIndex(int lastIndex) {
		mLastIndex = lastIndex;
	}
	
	//获取当前界面的菜单列表布局资源对象
	public FrameLayout getLeftMenuLayout(){
		return mLeftMenuLayout;
	}
	
	//调用当前各Fragment的退出函数
	public void exitFragments(){
		if(null != mOldOtherFragment){
			((BaseFragment) mOldOtherFragment).doExit();
		}
		if(null != mLiveViewFragment){
			((BaseFragment)mLiveViewFragment).doExit();
		}
	}


	public void setOnSlidingChangeListener(OnSlidingChangeListener slidingChangeListener){
		mSlidingChangeListener=slidingChangeListener;
	}
	/**
	 * @Function:获取MenuControl这个类的内容布局对象
	 * @return MyFrameLayout对象
	 */
	public MyFrameLayout getParentFragment() {
		return mParentFragment;
	}

	/**
	 * Removes the listeners that this control and its menu list left on the singletons, so a
	 * destroyed activity is not kept by them.
	 */
	public void unregisterListeners() {
		CloudMessageManager.getInstance().unregisterUnreadMessageCountChangedListener(mUnreadListener);
		EZVIZAccountBusiness.getInstance().unregisterLoginStatusListener(mLoginStatusListener);
		mAdapter.unregisterListener();
	}

	@Override
	public void onFinish() {
		mMenuAgent.doFinish();
	}
}
