/*
 * Drives fisheye dewarping for the currently selected live-view window: a toolbar item toggles the
 * mode on and off, and four buttons on the portrait and landscape bars pick a view.
 * setCurrentWindow must supply mCurWindow before any toolbar or button click has an effect; it
 * also enables or disables the toolbar item and closes fisheye when the new window cannot use it.
 * Opening reads the channel's mount type, saves the window mode, collapses the layout to one
 * window and disables touch. Closing restores the saved mode, sends adjust code 0 and clears every
 * view selection. openFishEye and closeFishEye call mListener without a null check, so
 * setOnFishEyeControListener must run before either.
 */
package com.ge.iVMS.ui.control.liveview;

import android.os.Handler;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.ge.iVMS.R;
import com.ge.iVMS.app.CustomApplication;
import com.ge.iVMS.base.error.AppErrorManager;
import com.ge.iVMS.business.liveview.fisheyemounttype.FishEyeMountBusiness;
import com.ge.iVMS.business.play.FishEyeParam;
import com.ge.iVMS.business.play.invoker.PlayBusiness;
import com.ge.iVMS.entity.LocalDevice;
import com.ge.iVMS.entity.channel.BaseChannel;
import com.ge.iVMS.entity.channel.LocalChannel;
import com.ge.iVMS.ui.component.CustomToast;
import com.ge.iVMS.ui.component.Toolbar;
import com.ge.iVMS.ui.component.fishparam.FishEyeLinearLayout;
import com.ge.iVMS.ui.component.fishparam.UIFishEyeParam;
import com.ge.iVMS.ui.control.utcdevoces.model.UIUtcDevice;
import com.ge.iVMS.ui.control.util.Utils;

/**
 * Registered as the click listener for all eight view buttons; onClick sends the portrait and
 * landscape ids of the same view to one shared branch.
 */
public class FishEyeControl implements View.OnClickListener {
	private static final String TAG = "FishEyeControl";
	private LiveViewAgent mAgent;
	
	/**
	 * Window mode captured just before fisheye opens; closeFishEye restores it through
	 * doubleClick, but only while the layout is still in single-window mode 1.
	 */
	private int mSaveWindowMode;
	private ImageView mFE180Button, mFE360Button, mFEWideAngleButton, mFEPTZButton;
	private ImageButton mLandscapeFE180Button, mLandscapeFE360Button, mLandscapeFEWideAngleButton, mLandscapeFEPTZButton;
	/**
	 * True only between a successful openFishEye and closeFishEye; the toolbar toggle reads it to
	 * decide whether to open or close.
	 */
	private boolean mFishEyeOpen = false;
	/**
	 * Window that fisheye acts on; it stays null until setCurrentWindow supplies one, and every
	 * entry point returns early while it is null.
	 */
	private WindowStruct mCurWindow;
	/**
	 * Value from FishEyeMountBusiness: 0, 1 and 2 choose which buttons are enabled and which
	 * adjust codes are sent, and 3 is treated as a failed lookup.
	 */
	private int mMountType;
	/**
	 * Background layout of mCurWindow, fetched again on each open and close; the PTZ arrow and
	 * zoom listeners are attached to it.
	 */
	private FishEyeLinearLayout mFishEyeLinearLayout;
	/**
	 * Created in initLayout on the constructing thread, so the runnables posted by
	 * showFishEyeErrorInfo run there instead of on the caller's thread.
	 */
	private Handler mHandler;
	
	private OnFishEyeControlListener mListener;
	/**
	 * The open callback fires before the fisheye bar is shown, and the close callback fires after
	 * adjust code 0 is sent.
	 */
	public static interface OnFishEyeControlListener {
		/*当打开鱼眼的时候的回调函数*/
		public void onOpenFishEye();
		/*当关闭鱼眼时的回调函数*/
		public void onCloseFishEye();
	}
	
	private LinearLayout mFishEyeControlBar;
	private LinearLayout mLandFishEyeControlBar;
	private Toolbar mToolbar, mLandToolbar;
	
	/**
	 * The agent must already provide both toolbars and both fisheye bars, because initLayout looks
	 * up the buttons in them straight away.
	 */
	public FishEyeControl(LiveViewAgent agent) {
		mAgent = agent;
		
		initLayout();
		initListeners();
	}
	
	private void initLayout() {
		mHandler = new Handler();
		
		mToolbar = mAgent.getToolBar();
		mLandToolbar = mAgent.getLandToolBar();
		
		mFishEyeControlBar = mAgent.getFishEyeControlBar();
		mFE180Button = (ImageView) mFishEyeControlBar.findViewById(R.id.fisheye_180);
		mFE180Button.setOnClickListener(this);
		mFE360Button = (ImageView) mFishEyeControlBar.findViewById(R.id.fisheye_360);
		mFE360Button.setOnClickListener(this);
		mFEWideAngleButton = (ImageView) mFishEyeControlBar.findViewById(R.id.fisheye_wideangle);
		mFEWideAngleButton.setOnClickListener(this);
		mFEPTZButton = (ImageView) mFishEyeControlBar.findViewById(R.id.fisheye_ptz);
		mFEPTZButton.setOnClickListener(this);
		
		mLandFishEyeControlBar = mAgent.getLandFishEyeControlBar();
		mLandscapeFE180Button = (ImageButton) mLandFishEyeControlBar.findViewById(R.id.landscape_fisheye_180_img);
		mLandscapeFE180Button.setOnClickListener(this);
		mLandscapeFE360Button = (ImageButton) mLandFishEyeControlBar.findViewById(R.id.landscape_fisheye_360_img);
		mLandscapeFE360Button.setOnClickListener(this);
		mLandscapeFEWideAngleButton = (ImageButton) mLandFishEyeControlBar.findViewById(R.id.landscape_fisheye_wideangle_img);
		mLandscapeFEWideAngleButton.setOnClickListener(this);
		mLandscapeFEPTZButton = (ImageButton) mLandFishEyeControlBar.findViewById(R.id.landscape_fisheye_ptz_img);
		mLandscapeFEPTZButton.setOnClickListener(this);
	}
	
	private void initListeners() {
		
		// One listener instance serves both toolbars; only the FISHEYE action is handled here and
		// every other action is ignored.
		Toolbar.OnItemClickListener listener = new Toolbar.OnItemClickListener() {

			@Override
			public void onItemClick(Toolbar.ActionImageButton button) {
				// Clicks are ignored until setCurrentWindow has supplied a window.
				if (null == mCurWindow) {
					return;
				}

				if (button.getItemData().getActionID() == Toolbar.ACTION_ENUM.FISHEYE) {
					fisheyeButtonAction();
				}
			}
			
		};

		mToolbar.addListener(listener);
		mLandToolbar.addListener(listener);
	}
	
	/* 鱼眼按钮被点击后的处理函数 */
	private void fisheyeButtonAction() {
		// Opening needs a playing window, software decoding, device type 0 and a mount type other
		// than 3; if any check fails the method returns and the state is left unchanged.
		if (isFishEyeOpen()) {
			closeFishEye();
		} else {
			if (mCurWindow == null) {
				return;
			} else if (mCurWindow.getWindowStatus() == WindowStruct.WindowStatusEnum.PLAYING) {

				/* 优先硬解码时不支持鱼眼，弹出提示 */
				if (PlayBusiness.getLiveViewInstance().isHardDecodeFirst(mCurWindow.getPlayViewItemContainer().getSurfaceView())) {
					CustomToast.toastShow(mAgent.getContext(), R.string.kNotSupportCaptureAndEnlargeAndFisheye,Toast.LENGTH_SHORT);
					return;
				}
				// Only device type 0 is cast to LocalDevice and LocalChannel below; any other type
				// returns silently.
				if (mCurWindow.getLastDevice().getDeviceType() != 0) {
					return;
				} else {
					LocalDevice localDevice = (LocalDevice) mCurWindow.getLastDevice();
					LocalChannel localChannle = (LocalChannel) mCurWindow.getLastChannel();
					mMountType = FishEyeMountBusiness.getInstance().getMountType(localDevice, localChannle);
					// A mount type of 3 shows AppErrorManager's last error inside the window and
					// leaves fisheye closed.
					if (mMountType==3) { /* 获取安装类型失败，显示错误信息 */
						Utils.showWindowErrorInfo(mCurWindow, 
								mCurWindow.getLastDevice().getName(),
								mCurWindow.getLastChannel().getChannelName(),
								AppErrorManager.getInstance().getLastError(), true);
						return;
					} 
					openFishEye();
					// Runs after openFishEye so the button states match the mount type that was
					// just read.
					disButton();
				}
			}
		}
	}

	/*
	 * 根据通道安装类型启用或禁用鱼眼按钮
	 * 0、1：禁用广角按钮
	 * 2：禁用180和360按钮
	 */
	public void disButton(){
		// All three are enabled again first, so a button disabled for the previous channel's mount
		// type does not stay disabled; the PTZ buttons are never changed here.
		mFE180Button.setEnabled(true);
		mFE360Button.setEnabled(true);
		mFEWideAngleButton.setEnabled(true);
		mLandscapeFE180Button.setEnabled(true);
		mLandscapeFE360Button.setEnabled(true);
		mLandscapeFEWideAngleButton.setEnabled(true);
		// Example: mount type 2 leaves only wide angle and PTZ enabled, while a value such as 3
		// falls to default and leaves all of them enabled.
		switch (mMountType) {
		case 0:
		case 1:
			mFEWideAngleButton.setEnabled(false);
			mLandscapeFEWideAngleButton.setEnabled(false);
			break;
		case 2:
			mFE180Button.setEnabled(false);
			mFE360Button.setEnabled(false);
			mLandscapeFE180Button.setEnabled(false);
			mLandscapeFE360Button.setEnabled(false);
			break;
		default:
			break;
		}
	}

	/* UI鱼眼参数转换为业务鱼眼参数 */
	private FishEyeParam convertUIParam2BusinessParam(UIFishEyeParam uiParam) {
		// All eight fields are copied one by one; each PTZ path in onClick converts through this
		// before calling fisheyePTZCtrl.
		FishEyeParam param = new FishEyeParam();
		param.setAngle(uiParam.getAngle());
		param.setPTZX(uiParam.getPTZX());
		param.setPTZY(uiParam.getPTZY());
		param.setRight(uiParam.getRight());
		param.setBottom(uiParam.getBottom());
		param.setTop(uiParam.getTop());
		param.setZoom(uiParam.getZoom());
		param.setLeft(uiParam.getLeft());
		return param;
	}
	
	/**
	 * The layout is flagged open with the mount type before the playing check, so on a window that
	 * is not playing the layout is marked open while mFishEyeOpen stays false.
	 */
	private void openFishEye() {
		/* 获取当前窗体的背景布局 */
		mFishEyeLinearLayout = mCurWindow.getPlayViewItemContainer().getWindowSurfaceViewBG();
		mFishEyeLinearLayout.setFishEyeOpen(true);
		mFishEyeLinearLayout.setMountType(mMountType);

		/* 如果没有处于播放状态，不允许打开鱼眼 */
		if (mCurWindow.getWindowStatus() != WindowStruct.WindowStatusEnum.PLAYING) {
			return;
		}
		/* 保存进入鱼眼前的窗体模式 */
		mSaveWindowMode = mAgent.getLiveViewGroup().getWindowMode();
		// Called before the state flag flips, so the listener still sees isFishEyeOpen() as false.
		mListener.onOpenFishEye();

		/* 打开鱼眼状态 */
		setFishEyeOpen(true);
		/* 显示鱼眼控制条 */
		showOrHideFishEyeBar(true);

		// Example: in mode 4, doubleClick(1) collapses the layout to one window, and
		// mSaveWindowMode keeps 4 for closeFishEye to restore.
		if (mAgent.getLiveViewGroup().getWindowMode() > 1) {
			// double click one window.
			mAgent.getLiveViewGroup().doubleClick(1);
		}
		/* 选中鱼眼按钮 */
		mToolbar.setActionImageButtonSelected(Toolbar.ACTION_ENUM.FISHEYE, true);
		mLandToolbar.setActionImageButtonSelected(Toolbar.ACTION_ENUM.FISHEYE, true);
		// Touch on the live-view group stays off while fisheye is open; closeFishEye turns it back
		// on.
		mAgent.getLiveViewGroup().setIsTouchEnable(false);
	}

	
	/**
	 * Runs even when fisheye is not open; callers in this class check isFishEyeOpen first.
	 */
	public void closeFishEye() {
		if (mCurWindow == null) {
			return;
		}
		/* 获取当前窗口的背景布局 */
		mFishEyeLinearLayout = mCurWindow.getPlayViewItemContainer().getWindowSurfaceViewBG();
		/* 关闭鱼眼状态 */
		mFishEyeLinearLayout.setFishEyeOpen(false);
		/* 显示之前的模式 */
		if (mAgent.getLiveViewGroup().getWindowMode() == 1) {
			mAgent.getLiveViewGroup().doubleClick(mSaveWindowMode);
		}
		/* 停止鱼眼画面调整 */
		PlayBusiness.getLiveViewInstance().fisheyeAdjustCtrl(mCurWindow.getPlayViewItemContainer().getSurfaceView(),
				0);
		mListener.onCloseFishEye();
		/* 设置为非鱼眼状态 */
		setFishEyeOpen(false);
		/* 隐藏鱼眼界面 */
		showOrHideFishEyeBar(false); 
		/* 清除所有鱼眼模式的选中状态 */
		hideAllFishEyeAction();

		mToolbar.setActionImageButtonSelected(Toolbar.ACTION_ENUM.FISHEYE, false);
		mLandToolbar.setActionImageButtonSelected(Toolbar.ACTION_ENUM.FISHEYE, false);
		mAgent.getLiveViewGroup().setIsTouchEnable(true);
	}

	/**
	 * Only the bar for the current orientation gets isPress, and the other bar is always
	 * deselected; the 360, wide-angle and PTZ methods below follow the same pattern.
	 */
	public void showFE180Button(boolean isPress) {
		if (CustomApplication.getInstance().getScreenInitControl().isLandScape()) {
			mLandscapeFE180Button.setSelected(isPress);
			mFE180Button.setSelected(false);
		} else {
			mFE180Button.setSelected(isPress);
			mLandscapeFE180Button.setSelected(false);
		}
	}

	public void showFE360Button(boolean isPress) {
		if (CustomApplication.getInstance().getScreenInitControl().isLandScape()) {
			mLandscapeFE360Button.setSelected(isPress);
			mFE360Button.setSelected(false);
		} else {
			mFE360Button.setSelected(isPress);
			mLandscapeFE360Button.setSelected(false);
		}
	}

	public void showFEWideAngleButton(boolean isPress) {
		if (CustomApplication.getInstance().getScreenInitControl().isLandScape()) {
			mLandscapeFEWideAngleButton.setSelected(isPress);
			mFEWideAngleButton.setSelected(false);
		} else {
			mFEWideAngleButton.setSelected(isPress);
			mLandscapeFEWideAngleButton.setSelected(false);
		}
	}

	public void showFEPTZButton(boolean isPress) {
		if (CustomApplication.getInstance().getScreenInitControl().isLandScape()) {
			mLandscapeFEPTZButton.setSelected(isPress);
			mFEPTZButton.setSelected(false);
		} else {
			mFEPTZButton.setSelected(isPress);
			mLandscapeFEPTZButton.setSelected(false);
		}
	}

	/* is show the fish eye bar */
	public void showOrHideFishEyeBar(boolean isShow) {
		// Orientation is read at call time and only that bar changes, so hiding after a rotation
		// leaves the other orientation's bar as it was.
		boolean isLandScape = CustomApplication.getInstance().getScreenInitControl().isLandScape();

		if (isShow) {
			/* 如果设置为打开鱼眼，则根据当前的屏幕方向显示相应的鱼眼条 */
			if (isLandScape) {
				mLandFishEyeControlBar.setVisibility(View.VISIBLE);
			} else {
				mFishEyeControlBar.setVisibility(View.VISIBLE);
			}
		} else {
			/* 如果设置为不显示鱼眼，则根据当前屏幕方向相应的隐藏鱼眼条目 */
			if (isLandScape) {
				mLandFishEyeControlBar.setVisibility(View.GONE);
			} else {
				mFishEyeControlBar.setVisibility(View.GONE);
			}
		}
	}
	
	/**
	 * For a missing or non-playing window, open fisheye is closed on the previous window before
	 * mCurWindow is replaced, and the FISHEYE item stays enabled. Otherwise mCurWindow is
	 * replaced first, so any closeFishEye call below acts on the new window.
	 */
	public void setCurrentWindow(WindowStruct currentWindow) {
		if (null == currentWindow || currentWindow.getWindowStatus() != WindowStruct.WindowStatusEnum.PLAYING) {
			mToolbar.setActionImageButtonEnable(Toolbar.ACTION_ENUM.FISHEYE, true);
			mLandToolbar.setActionImageButtonEnable(Toolbar.ACTION_ENUM.FISHEYE, true);
			if (isFishEyeOpen()) {
				closeFishEye();
			}
			mCurWindow = currentWindow;
		} else {
			mCurWindow = currentWindow;
			// Device type 1, or a UIUtcDevice, disables the FISHEYE item but does not close a
			// fisheye that is already open.
			if (currentWindow.getLastDevice().getDeviceType() == 1
					|| currentWindow.getLastDevice() instanceof UIUtcDevice) {
				// 系统不支持该功能，不显示
				mToolbar.setActionImageButtonEnable(Toolbar.ACTION_ENUM.FISHEYE, false);
				mLandToolbar.setActionImageButtonEnable(Toolbar.ACTION_ENUM.FISHEYE, false);
			} else {
				BaseChannel channel = currentWindow.getLastChannel();
				// A LocalChannel of type 3 disables the item and closes fisheye; the return skips
				// the re-enable below.
				if (channel instanceof LocalChannel && channel.getChannelType() == 3) {
					mToolbar.setActionImageButtonEnable(Toolbar.ACTION_ENUM.FISHEYE, false);
					mLandToolbar.setActionImageButtonEnable(Toolbar.ACTION_ENUM.FISHEYE, false);
					if (isFishEyeOpen()) {
						closeFishEye();
					}
					return;
				}
				mToolbar.setActionImageButtonEnable(Toolbar.ACTION_ENUM.FISHEYE, true);
				mLandToolbar.setActionImageButtonEnable(Toolbar.ACTION_ENUM.FISHEYE, true);
			}
		}
	}

	private void setFishEyeOpen(boolean isOpen) {
		mFishEyeOpen = isOpen;
	}

	public boolean isFishEyeOpen() {
		return mFishEyeOpen;
	}

	public void setOnFishEyeControListener(OnFishEyeControlListener listener) {
		mListener = listener;
	}

	@Override
	public void onClick(View v) {

		if (mCurWindow == null) {
			return;
		}
		// 窗口没有处于播放状态，直接返回
		if (mCurWindow.getWindowStatus() != WindowStruct.WindowStatusEnum.PLAYING) {
			return;
		}

		// Each view button toggles. Clicking the selected view sends code 0 and deselects it.
		// Clicking another view first runs hideAllFishEyeAction so at most one view stays
		// selected, then sends a code chosen by mMountType.
		switch (v.getId()) {
		case R.id.fisheye_180:
		case R.id.landscape_fisheye_180_img: //fish eye 180
			if (mIsFE180Open) {
				//不选择任何鱼眼模式
				PlayBusiness
						.getLiveViewInstance()
						.fisheyeAdjustCtrl(
								mCurWindow.getPlayViewItemContainer()
										.getSurfaceView(),
								0);
				showFE180Button(false);
				setFE180Open(false);
			} else {
				hideAllFishEyeAction();
				showFE180Button(true);
				setFE180Open(true);
				// The 180 view sends 5 for mount type 0 and 7 for type 1; for any other type it is
				// only marked selected and no code is sent.
				if (mMountType == 0) {
					PlayBusiness
							.getLiveViewInstance()
							.fisheyeAdjustCtrl(
									mCurWindow.getPlayViewItemContainer()
											.getSurfaceView(),
									5);
				} else if (mMountType == 1) {
					PlayBusiness
							.getLiveViewInstance()
							.fisheyeAdjustCtrl(
									mCurWindow.getPlayViewItemContainer()
											.getSurfaceView(),
									7);
				}
			}
			break;
		case R.id.fisheye_360:
		case R.id.landscape_fisheye_360_img: //fish eye 360
			if (mIsFE360Open) {
				//不选择任何鱼眼模式
				PlayBusiness
						.getLiveViewInstance()
						.fisheyeAdjustCtrl(
								mCurWindow.getPlayViewItemContainer()
										.getSurfaceView(),
								0);
				showFE360Button(false);
				setFE360Open(false);
			} else {
				hideAllFishEyeAction();
				showFE360Button(true);
				setFE360Open(true);
				// The 360 view sends 4 for mount type 0 and 6 for type 1, and nothing for any
				// other type.
				if (mMountType == 0) {
					PlayBusiness
							.getLiveViewInstance()
							.fisheyeAdjustCtrl(
									mCurWindow.getPlayViewItemContainer()
											.getSurfaceView(),
									4);
				} else if (mMountType == 1) {
					PlayBusiness
							.getLiveViewInstance()
							.fisheyeAdjustCtrl(
									mCurWindow.getPlayViewItemContainer()
											.getSurfaceView(),
									6);
				}
			}
			break;
		case R.id.fisheye_wideangle:
		case R.id.landscape_fisheye_wideangle_img:
			if (mIsFEWideAngleOpen) {
				//不选择任何鱼眼模式
				PlayBusiness
						.getLiveViewInstance()
						.fisheyeAdjustCtrl(
								mCurWindow.getPlayViewItemContainer()
										.getSurfaceView(),
								0);
				showFEWideAngleButton(false);
				setFEWideAngleOpen(false);
			} else {
				hideAllFishEyeAction();
				showFEWideAngleButton(true);
				setFEWideAngleOpen(true);
				// The wide-angle view sends code 8 only for mount type 2.
				if (mMountType == 2) {
					PlayBusiness
							.getLiveViewInstance()
							.fisheyeAdjustCtrl(
									mCurWindow.getPlayViewItemContainer()
											.getSurfaceView(),
									8);
				}
			}
			break;
		case R.id.fisheye_ptz:
		case R.id.landscape_fisheye_ptz_img:
			if (mIsFEPTZOpen) {
				//不选择任何鱼眼模式
				PlayBusiness
						.getLiveViewInstance()
						.fisheyeAdjustCtrl(
								mCurWindow.getPlayViewItemContainer()
										.getSurfaceView(),
								0);
				showFEPTZButton(false);
				setFEPTZOpen(false);
			} else {
				hideAllFishEyeAction();
				showFEPTZButton(true);
				setFEPTZOpen(true);
				
				// The arrow and zoom callbacks read mCurWindow when they fire, so PTZ commands go
				// to whichever window is current at that moment; mFishEyeLinearLayout must already
				// be set by openFishEye.
				mFishEyeLinearLayout.setOnFishEyeArrowActionListener(new FishEyeLinearLayout.OnFishEyeArrowActionListener() {

					@Override
					public void onFishEyeArrawAction(UIFishEyeParam param) {
						FishEyeParam f = convertUIParam2BusinessParam(param);
						PlayBusiness.getLiveViewInstance().fisheyePTZCtrl(mCurWindow.getPlayViewItemContainer().getSurfaceView(), f);
					}
				});
				mFishEyeLinearLayout.setOnFishEyeZoomActionListener(new FishEyeLinearLayout.OnFishEyeZoomActionListener() {

					@Override
					public void onFishEyeZoomAction(UIFishEyeParam param) {
						FishEyeParam f = convertUIParam2BusinessParam(param);
						PlayBusiness.getLiveViewInstance().fisheyePTZCtrl(mCurWindow.getPlayViewItemContainer().getSurfaceView(), f);
					}
				});
				
				
				// The PTZ view sends 1, 2 or 3 for mount types 0, 1 or 2 before the initial PTZ
				// parameters are sent.
				if (mMountType == 0) {
					PlayBusiness
							.getLiveViewInstance()
							.fisheyeAdjustCtrl(
									mCurWindow.getPlayViewItemContainer()
											.getSurfaceView(),
									1);
				} else if (mMountType == 1) {
					PlayBusiness
							.getLiveViewInstance()
							.fisheyeAdjustCtrl(
									mCurWindow.getPlayViewItemContainer()
											.getSurfaceView(),
									2);
				} else if (mMountType == 2) {
					PlayBusiness
							.getLiveViewInstance()
							.fisheyeAdjustCtrl(
									mCurWindow.getPlayViewItemContainer()
											.getSurfaceView(),
									3);
				}
				/* 以初始参数发送一次PTZ控制 */
				FishEyeParam f = convertUIParam2BusinessParam(mFishEyeLinearLayout.initParam());
				PlayBusiness.getLiveViewInstance().fisheyePTZCtrl(mCurWindow.getPlayViewItemContainer().getSurfaceView(), f);
			}
			break;
		}
	}
	
	/**
	 * hide All FishEye action
	 */
	private void hideAllFishEyeAction() {
		showFE180Button(false);
		showFE360Button(false);
		showFEPTZButton(false);
		showFEWideAngleButton(false);
		setFE180Open(false);
		setFE360Open(false);
		setFEPTZOpen(false);	
		setFEWideAngleOpen(false);
	}
	
	private void showFishEyeErrorInfo(final int errorCode) {
		// The runnable reads mCurWindow when it runs rather than when the error was reported.
		mHandler.post(new Runnable() {

			@Override
			public void run() {
				Utils.showWindowErrorInfo(mCurWindow, 
						mCurWindow.getLastDevice().getName(),
						mCurWindow.getLastChannel().getChannelName(),
						errorCode, true);
			}
			
		});
		
	}
	
	public int getSaveWindowMode() {
		return mSaveWindowMode;
	}

	public void setSaveWindowMode(int mSaveWindowMode) {
		this.mSaveWindowMode = mSaveWindowMode;
	}

	/**
	 * Per-view flags that onClick reads to choose between selecting and clearing;
	 * hideAllFishEyeAction keeps at most one of them true.
	 */
	private boolean mIsFE180Open = false;
	private boolean mIsFE360Open = false;
	private boolean mIsFEWideAngleOpen = false;
	private boolean mIsFEPTZOpen = false;
	
	public void setFE180Open(boolean isFE180Open) {
		mIsFE180Open = isFE180Open;
	}
	
	public boolean isFE180Open() {
		return mIsFE180Open;
	}

	public void setFE360Open(boolean isFE360Open) {
		mIsFE360Open = isFE360Open;
	}
	
	public boolean isFE360Open() {
		return mIsFE360Open;
	}
	
	public void setFEWideAngleOpen(boolean isFEWideAngleOpen) {
		mIsFEWideAngleOpen = isFEWideAngleOpen;
	}
	
	public boolean isFEWideAngleOpen() {
		return mIsFEWideAngleOpen;
	}
	
	public void setFEPTZOpen(boolean isFEPTZOpen) {
		mIsFEPTZOpen = isFEPTZOpen;
	}
	
	public boolean isFEPTZOpen() {
		return mIsFEPTZOpen;
	}

	/**
	 * Successes and every other paramType are ignored.
	 */
	public void onFishEyeSuccess(boolean isSuccess, int paramType, int errorCode) {
		// 失败且参数类型为3时显示错误信息
		if (false == isSuccess) {
			if (3 == paramType) {
				showFishEyeErrorInfo(errorCode);
			}
		}
	}
}
