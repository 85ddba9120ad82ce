/*
 * Drives pan-tilt-zoom control for the selected live-view window. A toolbar click toggles PTZ
 * mode, control-bar buttons open one pop-up panel at a time, and touches, arrow gestures, zoom
 * gestures and preset buttons are turned into numeric command IDs. Movement commands go through
 * ptzAction, which wraps each in a LoopCommand for the shared Invoker and gets results back
 * through onPTZSuccess. Preset commands run on a new thread through PlayBusiness. Every command
 * path acts on mCurWindow, and UI updates from callbacks and worker threads are posted through
 * mHandler.
 */
package com.ge.iVMS.ui.control.liveview;

import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.ge.iVMS.R;
import com.ge.iVMS.app.CustomApplication;
import com.ge.iVMS.base.error.AppErrorManager;
import com.ge.iVMS.base.loop.Invoker;
import com.ge.iVMS.base.loop.LoopCommand;
import com.ge.iVMS.business.liveview.ptz.PTZBGReceiver;
import com.ge.iVMS.business.play.invoker.PlayBusiness;
import com.ge.iVMS.entity.channel.BaseChannel;
import com.ge.iVMS.entity.channel.LocalChannel;
import com.ge.iVMS.ui.component.CustomToast;
import com.ge.iVMS.ui.component.PTZPopFrame;
import com.ge.iVMS.ui.component.Toolbar;
import com.ge.iVMS.ui.component.wheel.NumberPicker;
import com.ge.iVMS.ui.component.wheel.NumericWheelAdapter;
import com.ge.iVMS.ui.control.utcdevoces.model.UIUtcDevice;
import com.ge.iVMS.ui.control.util.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * Listens to its own buttons, to the window's pop frame for arrow and zoom gestures, and to
 * PTZBGReceiver for command results. Portrait and landscape views are kept in parallel, and the
 * orientation reported by the screen control picks which one is updated.
 */
public class PTZControl implements View.OnClickListener, PTZPopFrame.OnArrowActionListener,
		PTZPopFrame.OnZoomActionListener, PTZBGReceiver.OnPTZListener {
	
	public interface OnPTZControlListener{
		public void onOpenPTZ(WindowStruct wnd);
		public void onClosePTZ(WindowStruct wnd);
	}
	
	public interface OnPickerFinishedListener{
		public void onScrollingFinished();
	}
	
	/**
	 * Upper bound for a preset index. The valid range is 1 to 256 inclusive, checked both when the
	 * wheels stop scrolling and when a preset button is pressed.
	 */
	private static final int MAX_PRESET_COUNT = 256;
	/**
	 * Speed passed with every command except arrow commands, which carry the speed given by the
	 * pop frame.
	 */
	private static final int DEFAULT_PTZ_SPEED = 3;
	
	private LiveViewAgent mAgent;
	private Toolbar mToolbar;
	private Toolbar mLandToolbar;
	
	private LinearLayout mPTZControlBar;
	private LinearLayout mLandPTZControlBar;
	private ImageView mAutoButton;
	private ImageView mFocalLengthButton;
	private ImageView mFocusButton;
	private ImageView mApertureButton;
	private ImageView mPresetPointButton;
	private ImageButton mLandscapeAutoButton;
	private ImageButton mLandscapeFocalLengthButton;
	private ImageButton mLandscapeFocusButton;
	private ImageButton mLandscapeApertureButton;
	private ImageButton mLandscapePresetPointButton;
	
	private RelativeLayout mPTZPopFrame;
	private LinearLayout mPTZPopPanel;
	private LinearLayout mPTZPopFocalLengthFrame;
	private ImageButton mActionFocalLengthAdd;
	private ImageButton mActionFocalLengthSubtract;
	private LinearLayout mPTZPopFocusFrame;
	private ImageButton mActionFocusAdd;
	private ImageButton mActionFocusSubtract;
	private LinearLayout mPTZPopApertureFrame;
	private ImageButton mActionApertureAdd;
	private ImageButton mActionApertureSubtract;
	private LinearLayout mPTZPopPresetPointFrame;
	private NumberPicker mHundredWheelView;
	private NumberPicker mTenWheelView;
	private NumberPicker mOneWheelView;
	private Button mActionPresetPointGet;
	private Button mActionPresetPointSet;
	private Button mActionPresetPointDel;
	
	/**
	 * Whether PTZ mode is on; the toolbar PTZ button toggles it through openPTZ and closePTZ.
	 */
	private boolean mPTZOpen = false;
	/**
	 * Set only after a successful start or stop of command 0 is reported, so it lags the request
	 * until the result arrives.
	 */
	private boolean mIsAutoOpen = false;
	/**
	 * After onClick, at most one of these four panel flags is true, because each opening path
	 * first clears all of them through hideAllPTZAction.
	 */
	private boolean mIsZoomOpen = false;
	private boolean mFocusOpen = false;
	private boolean mApertureOpen = false;
	private boolean mPresetPointOpen = false;
	
	/**
	 * Window mode in effect before openPTZ forced single-window view; closePTZ restores it.
	 */
	private int mSaveWindowMode;
	
	private WindowStruct mCurWindow;
	
	/**
	 * Created in initLayout, so it is bound to the looper of the thread that constructs this
	 * control; all posted UI work runs there.
	 */
	private Handler mHandler;
	private OnPickerFinishedListener mPickerFinishedListener;
	
	private OnPTZControlListener mListener;
	
	private Toolbar.OnItemClickListener mToolBarListener;
	
	private View.OnTouchListener mOnPTZTouchListener; 
	
	public PTZControl(LiveViewAgent agent) {
		this.mAgent = agent;
		
		// Listeners must exist before initLayout registers them on views, or the registrations
		// would pass null fields.
		this.initListeners();
		this.initLayout();
	}
	
	private void initLayout() {
		mHandler = new Handler();
		
		mToolbar = this.mAgent.getToolBar();
		mLandToolbar = this.mAgent.getLandToolBar();
		
		// The same listener is on both toolbars, so the PTZ action works in either orientation.
		mToolbar.addListener(mToolBarListener);
		mLandToolbar.addListener(mToolBarListener);
		
		mPTZControlBar = this.mAgent.getPTZControlBar();
		mAutoButton = (ImageView) mPTZControlBar.findViewById(R.id.ptz_auto);
		mAutoButton.setOnClickListener(this);
		mFocalLengthButton = (ImageView) mPTZControlBar.findViewById(R.id.ptz_focal_length);
		mFocalLengthButton.setOnClickListener(this);
		mFocusButton = (ImageView) mPTZControlBar.findViewById(R.id.ptz_focus);
		mFocusButton.setOnClickListener(this);
		mApertureButton = (ImageView) mPTZControlBar.findViewById(R.id.ptz_aperture);
		mApertureButton.setOnClickListener(this);
		mPresetPointButton = (ImageView) mPTZControlBar.findViewById(R.id.ptz_preset_point);
		mPresetPointButton.setOnClickListener(this);
		
		mLandPTZControlBar = this.mAgent.getLandPTZControlBar();
		mLandscapeAutoButton = (ImageButton) mLandPTZControlBar.findViewById(R.id.landscape_ptz_auto_img);
		mLandscapeAutoButton.setOnClickListener(this);
		mLandscapeFocalLengthButton = (ImageButton) mLandPTZControlBar.findViewById(R.id.landscape_ptz_focal_length_img);
		mLandscapeFocalLengthButton.setOnClickListener(this);
		mLandscapeFocusButton = (ImageButton) mLandPTZControlBar.findViewById(R.id.landscape_ptz_focus_img);
		mLandscapeFocusButton.setOnClickListener(this);
		mLandscapeApertureButton = (ImageButton) mLandPTZControlBar.findViewById(R.id.landscape_ptz_aperture_img);
		mLandscapeApertureButton.setOnClickListener(this);
		mLandscapePresetPointButton = (ImageButton) mLandPTZControlBar.findViewById(R.id.landscape_ptz_preset_point_img);
		mLandscapePresetPointButton.setOnClickListener(this);
		
		mPTZPopFrame = this.mAgent.getPTZPopFrame();
		// Clicks on the frame outside a panel close every panel (see the ptz_pop_frame case in
		// onClick).
		mPTZPopFrame.setOnClickListener(this);
		mPTZPopPanel = (LinearLayout) mPTZPopFrame.findViewById(R.id.ptz_pop_panel);
		
		// focal length
		mPTZPopFocalLengthFrame = (LinearLayout) mPTZPopFrame.findViewById(R.id.ptz_pop_focal_length_frame);
		
		mActionFocalLengthAdd = (ImageButton) mPTZPopFrame.findViewById(R.id.ptz_pop_focal_length_add);
		mActionFocalLengthSubtract = (ImageButton) mPTZPopFrame.findViewById(R.id.ptz_pop_focal_length_subtract);
		// Add and subtract buttons use touch rather than click, so a command can start on press
		// and stop on release.
		mActionFocalLengthAdd.setOnTouchListener(mOnPTZTouchListener);
		mActionFocalLengthSubtract.setOnTouchListener(mOnPTZTouchListener);
		
		// focus
		mPTZPopFocusFrame = (LinearLayout) mPTZPopFrame.findViewById(R.id.ptz_pop_focus_frame);
		
		mActionFocusAdd = (ImageButton) mPTZPopFrame.findViewById(R.id.ptz_pop_focus_add);
		mActionFocusSubtract = (ImageButton) mPTZPopFrame.findViewById(R.id.ptz_pop_focus_subtract);
		mActionFocusAdd.setOnTouchListener(mOnPTZTouchListener);
		mActionFocusSubtract.setOnTouchListener(mOnPTZTouchListener);
		
		// aperture
		mPTZPopApertureFrame = (LinearLayout) mPTZPopFrame.findViewById(R.id.ptz_pop_aperture_frame);
		
		mActionApertureAdd = (ImageButton) mPTZPopFrame.findViewById(R.id.ptz_pop_aperture_add);
		mActionApertureSubtract = (ImageButton) mPTZPopFrame.findViewById(R.id.ptz_pop_aperture_subtract);
		mActionApertureAdd.setOnTouchListener(mOnPTZTouchListener);
		mActionApertureSubtract.setOnTouchListener(mOnPTZTouchListener);
		
		// preset point
		mPTZPopPresetPointFrame = (LinearLayout) mPTZPopFrame.findViewById(R.id.ptz_pop_preset_frame);
		mHundredWheelView = (NumberPicker) mPTZPopFrame.findViewById(R.id.hundred_picker_view);
		// The three wheels form a three-digit preset number. Hundreds only run 0 to 2, so the
		// wheels can show up to 299, and the scroll listener clamps anything above 256.
		mHundredWheelView.setAdapter(new NumericWheelAdapter(0, 2, "%d"));
		mHundredWheelView.setCyclic(true);
		mHundredWheelView.addScrollingListener(mPickerFinishedListener);
		
		mTenWheelView = (NumberPicker) mPTZPopFrame.findViewById(R.id.ten_picker_view);
		mTenWheelView.setAdapter(new NumericWheelAdapter(0, 9, "%d"));
		mTenWheelView.setCyclic(true);
		mTenWheelView.addScrollingListener(mPickerFinishedListener);
		
		mOneWheelView = (NumberPicker) mPTZPopFrame.findViewById(R.id.one_picker_view);
		mOneWheelView.setAdapter(new NumericWheelAdapter(0, 9, "%d"));
		mOneWheelView.setCyclic(true);
		mOneWheelView.addScrollingListener(mPickerFinishedListener);
		
		mActionPresetPointGet = (Button) mPTZPopFrame.findViewById(R.id.ptz_pop_preset_get);
		mActionPresetPointGet.setOnClickListener(this);
		mActionPresetPointSet = (Button) mPTZPopFrame.findViewById(R.id.ptz_pop_preset_set);
		mActionPresetPointSet.setOnClickListener(this);
		mActionPresetPointDel = (Button) mPTZPopFrame.findViewById(R.id.ptz_pop_preset_del);
		mActionPresetPointDel.setOnClickListener(this);
	}
	
	private void initListeners() {
		mToolBarListener = new Toolbar.OnItemClickListener() {
			
			@Override
			public void onItemClick(Toolbar.ActionImageButton view) {
				// Ignored until setCurrentWindow has supplied a window, since openPTZ and closePTZ
				// dereference it.
				if(mCurWindow == null) {
					return;
				}
				
				if(view.getItemData().getActionID() == Toolbar.ACTION_ENUM.PTZ){
					ptzButtonAction();
				}
			}
		};
		
		mOnPTZTouchListener = new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				
				// 如果处于自动模拟，则现暂停自动模拟
				if(isAutoOpen()) {
					// While the auto flag is set, a stop for command 0 is sent on every touch
					// event (down, move or up) until the success callback clears the flag.
					ptzAction(0, true, DEFAULT_PTZ_SPEED, mCurWindow);
				}
				
				int actionID = getActionIDByViewID(v.getId());
				
				// A press sends the start command and a release or cancel sends the stop. Other
				// actions, including moves, send nothing. Returning false leaves the
				// event unconsumed, so the button's own touch handling still runs.
				if(event.getAction() == MotionEvent.ACTION_DOWN) {
					ptzAction(actionID, false, DEFAULT_PTZ_SPEED, mCurWindow);
				} else if(event.getAction() == MotionEvent.ACTION_UP
						|| event.getAction() == MotionEvent.ACTION_CANCEL) {
					ptzAction(actionID, true, DEFAULT_PTZ_SPEED, mCurWindow);
				}
				
				return false;
			}
		};
		
		mPickerFinishedListener = new OnPickerFinishedListener() {
			
			@Override
			public void onScrollingFinished() {
				// Digits are combined as hundreds, tens and ones; with the wheels at 2, 7, 3 the
				// index is 273.
				int presetIndex = mHundredWheelView.getCurrentItem() * 100 + 
						mTenWheelView.getCurrentItem() * 10 + mOneWheelView.getCurrentItem();
				
				// Out-of-range values snap to the nearest bound: 273 becomes 2, 5, 6 (256), and
				// 000 becomes 0, 0, 1.
				if(presetIndex > MAX_PRESET_COUNT) {
					mHundredWheelView.setCurrentItem(2, true);
					mTenWheelView.setCurrentItem(5, true);
					mOneWheelView.setCurrentItem(6, true);
				}
				if(presetIndex < 1 ) {
					mHundredWheelView.setCurrentItem(0, true);
					mTenWheelView.setCurrentItem(0, true);
					mOneWheelView.setCurrentItem(1, true);
				}
			}
		};
	}
	
	/**
	 * Toggle for the toolbar PTZ action; it is only reached with mCurWindow non-null.
	 */
	private void ptzButtonAction() {
		if(this.isPTZOpen()) {
			this.closePTZ();
		} else {
			this.openPTZ();
		}
	}
	
	/**
	 * 打开PTZ方法
	 */
	private void openPTZ() {

		// Only a playing window can enter PTZ mode; otherwise nothing changes and no flag is set.
		// mListener must have been set through setOnPTZControlListener before this point.
		if(WindowStruct.WindowStatusEnum.PLAYING != this.mCurWindow.getWindowStatus()) {
			return;
		}
		
		//1.记录当前的窗口模式
		mSaveWindowMode = this.mAgent.getLiveViewGroup().getWindowMode();
		//2.绑定当前的窗口
		mListener.onOpenPTZ(mCurWindow);
		//3.设置当前PTZ为已开启
		this.setPTZOpen(true);
		// Shows the control bar for the current orientation only; the other orientation's bar is
		// left as it was.
		this.showOrHidePTZBar(true);
		//4.切换到单屏模式
		if(this.mAgent.getLiveViewGroup().getWindowMode() > 1) {
			// A mode above 1 means several windows are shown. doubleClick(1) switches to single
			// view, while mSaveWindowMode keeps the earlier mode for closePTZ.
			this.mAgent.getLiveViewGroup().doubleClick(1);
		}
		//5.设置ToolBar中PTZ按钮状态为高亮
		this.mToolbar.setActionImageButtonSelected(Toolbar.ACTION_ENUM.PTZ, true);	
		this.mLandToolbar.setActionImageButtonSelected(Toolbar.ACTION_ENUM.PTZ, true);
		//6.禁用Gallery的操作Touch事件
		this.mAgent.getLiveViewGroup().setIsTouchEnable(false);
	}
	
	/**
	 * 关闭PTZ方法
	 */
	public void closePTZ() {
		// Public entry, so it can be called before any window is chosen; in that case it does
		// nothing.
		if(mCurWindow == null) {
			return;
		}
		
		// Stops any running auto command before leaving PTZ mode. The auto flag and button are
		// cleared just below without waiting for the result.
		if(this.isAutoOpen()) {
			ptzAction(0, true, DEFAULT_PTZ_SPEED, mCurWindow);
		}
		
		//1.1重新设置窗口模式为关闭之前的模式
		if(this.mAgent.getLiveViewGroup().getWindowMode() == 1) {
			// Restores the saved mode only if the view is still single-window, so any layout
			// chosen in the meantime is left alone.
			this.mAgent.getLiveViewGroup().doubleClick(mSaveWindowMode);
		}
		//2.解除绑定当前的窗口
		mListener.onClosePTZ(mCurWindow);
		//3.设置当前PTZ为false
		this.setPTZOpen(false);
		this.showOrHidePTZBar(false);
		this.setAutoOpen(false);
		this.showAutoButton(false);
		this.hideAllPTZAction();
		//4.设置ToolBar中PTZ按钮状态为正常
		this.mToolbar.setActionImageButtonSelected(Toolbar.ACTION_ENUM.PTZ, false);
		this.mLandToolbar.setActionImageButtonSelected(Toolbar.ACTION_ENUM.PTZ, false);
		
		//5.申请Gallery的操作Touch事件
		this.mAgent.getLiveViewGroup().setIsTouchEnable(true);
	}

	/**
	 * Hides only the shared container; callers that close a panel also clear its flag and inner
	 * frame.
	 */
	public void hidePTZPopFrame() {
		this.mPTZPopFrame.setVisibility(View.GONE);
	}
	
	/**
	 * Selected state marks auto as running; only the button of the current orientation changes.
	 */
	public void showAutoButton(boolean isShow) {
		
		if (CustomApplication.getInstance().getScreenInitControl().isLandScape()) {
			this.mLandscapeAutoButton.setSelected(isShow);
		} else {
			this.mAutoButton.setSelected(isShow);
		}
	}
	
	/**
	 * Showing also makes the shared pop frame visible. Hiding only hides the inner frame, so
	 * callers hide the container separately.
	 */
	public void showZoom(boolean isShow) {
		if(isShow) {
			this.mPTZPopFrame.setVisibility(View.VISIBLE);
			this.mPTZPopFocalLengthFrame.setVisibility(View.VISIBLE);
		} else {
			this.mPTZPopFocalLengthFrame.setVisibility(View.GONE);
		}
		
		if (CustomApplication.getInstance().getScreenInitControl().isLandScape()) {
			this.mLandscapeFocalLengthButton.setSelected(isShow);
		} else {
			this.mFocalLengthButton.setSelected(isShow);
		}
	}
	
	public void showFocus(boolean isShow) {
		if(isShow) {
			this.mPTZPopFrame.setVisibility(View.VISIBLE);
			this.mPTZPopFocusFrame.setVisibility(View.VISIBLE);
		} else {
			this.mPTZPopFocusFrame.setVisibility(View.GONE);
		}
		
		if (CustomApplication.getInstance().getScreenInitControl().isLandScape()) {
			this.mLandscapeFocusButton.setSelected(isShow);
		} else {
			this.mFocusButton.setSelected(isShow);
		}
	}
	
	public void showAperture(boolean isShow) {
		if(isShow) {
			this.mPTZPopFrame.setVisibility(View.VISIBLE);
			this.mPTZPopApertureFrame.setVisibility(View.VISIBLE);
		} else {
			this.mPTZPopApertureFrame.setVisibility(View.GONE);
		}
		
		if (CustomApplication.getInstance().getScreenInitControl().isLandScape()) {
			this.mLandscapeApertureButton.setSelected(isShow);
		} else {
			this.mApertureButton.setSelected(isShow);
		}
	}
	
	public void showPresetPoint(boolean isShow) {
		if(isShow) {
			// reset data
			mHundredWheelView.setCurrentItem(0, false);
			mTenWheelView.setCurrentItem(0, false);
			mOneWheelView.setCurrentItem(1, false);
			
			this.mPTZPopFrame.setVisibility(View.VISIBLE);
			this.mPTZPopPresetPointFrame.setVisibility(View.VISIBLE);
		} else {
			this.mPTZPopPresetPointFrame.setVisibility(View.GONE);
		}
		
		
		if (CustomApplication.getInstance().getScreenInitControl().isLandScape()) {
			this.mLandscapePresetPointButton.setSelected(isShow);
		} else {
			this.mPresetPointButton.setSelected(isShow);
		}
	}
	
	/**
	 * Changes the visibility of only the bar that matches the current orientation.
	 */
	public void showOrHidePTZBar(boolean isShow) {
		boolean isLandScape = CustomApplication.getInstance().getScreenInitControl().isLandScape();
		
		if(isShow) {
			if (isLandScape) {
				this.mLandPTZControlBar.setVisibility(View.VISIBLE);
			} else {
				this.mPTZControlBar.setVisibility(View.VISIBLE);
			}
		} else {
			if (isLandScape) {
				this.mLandPTZControlBar.setVisibility(View.GONE);
			} else {
				this.mPTZControlBar.setVisibility(View.GONE);
			}
		}
	}
	
	/**
	 * Decides whether the PTZ toolbar action is enabled for the new window and, for eligible
	 * playing windows, subscribes this control to that window's arrow and zoom gestures. A null or
	 * non-playing window leaves the action enabled but binds nothing.
	 */
	public void setCurrentWindow(WindowStruct wnd) {
		this.mCurWindow = wnd;
		
		if(wnd == null) {
			this.mToolbar.setActionImageButtonEnable(Toolbar.ACTION_ENUM.PTZ, true);
			this.mLandToolbar.setActionImageButtonEnable(Toolbar.ACTION_ENUM.PTZ, true);
			return;
		}
		
		if(WindowStruct.WindowStatusEnum.PLAYING != wnd.getWindowStatus()) {
			this.mToolbar.setActionImageButtonEnable(Toolbar.ACTION_ENUM.PTZ, true);
			this.mLandToolbar.setActionImageButtonEnable(Toolbar.ACTION_ENUM.PTZ, true);
			return;
		}
		
		BaseChannel channel = wnd.getLastChannel();
		
		// Local channels of type 3 and UIUtcDevice devices get the action disabled and no gesture
		// listeners.
		if((channel instanceof LocalChannel && channel.getChannelType() == 3) ||
				wnd.getLastDevice() instanceof UIUtcDevice) {
			this.mToolbar.setActionImageButtonEnable(Toolbar.ACTION_ENUM.PTZ, false);
			this.mLandToolbar.setActionImageButtonEnable(Toolbar.ACTION_ENUM.PTZ, false);	
			return;
		} else {
			this.mToolbar.setActionImageButtonEnable(Toolbar.ACTION_ENUM.PTZ, true);
			this.mLandToolbar.setActionImageButtonEnable(Toolbar.ACTION_ENUM.PTZ, true);
		}
		
		PTZPopFrame ptzPopFrame = this.mCurWindow.getPlayViewItemContainer().getPTZPopFrame();
		ptzPopFrame.setOnArrowActionListener(this);
		ptzPopFrame.setOnZoomActionListener(this);
	}
	
	public void setOnPTZControlListener(OnPTZControlListener listener) {
		this.mListener = listener;
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()) {
		// Auto toggles on the confirmed flag: it sends a start when the flag is off and a stop
		// when it is on. The flag itself flips only in onPTZSuccess.
		case R.id.ptz_auto:
		case R.id.landscape_ptz_auto_img:
			if(this.isAutoOpen()) {
				ptzAction(0, true, DEFAULT_PTZ_SPEED, mCurWindow);
			} else {
				ptzAction(0, false, DEFAULT_PTZ_SPEED, mCurWindow);
			}
			break;
		case R.id.ptz_focal_length:
		case R.id.landscape_ptz_focal_length_img:
			if(this.isZoomOpen()) {
				this.showZoom(false);
				this.setZoomOpen(false);
				this.hidePTZPopFrame();
			} else {
				// Clears every panel first so only the chosen one is shown.
				this.hideAllPTZAction();
				this.showZoom(true);
				this.setZoomOpen(true);
			}
			break;
		case R.id.ptz_focus:
		case R.id.landscape_ptz_focus_img:
			if(this.isFocusOpen()) {
				this.showFocus(false);
				this.setFocusOpen(false);
				this.hidePTZPopFrame();
			} else {
				this.hideAllPTZAction();
				this.showFocus(true);
				this.setFocusOpen(true);
			}
			break;
		case R.id.ptz_aperture:
		case R.id.landscape_ptz_aperture_img:
			if(this.isApertureOpen()) {
				this.showAperture(false);
				this.setApertureOpen(false);
				this.hidePTZPopFrame();
			} else {
				this.hideAllPTZAction();
				this.showAperture(true);
				this.setApertureOpen(true);
			}
			break;
		case R.id.ptz_preset_point:
		case R.id.landscape_ptz_preset_point_img:
			if(this.isPresetPointOpen()) {
				this.showPresetPoint(false);
				this.setPresetPointOpen(false);
				this.hidePTZPopFrame();
			} else {
				this.hideAllPTZAction();
				this.showPresetPoint(true);
				this.setPresetPointOpen(true);
			}
			break;
			//预置属性的管理
		case R.id.ptz_pop_preset_get:
		case R.id.ptz_pop_preset_set:
		case R.id.ptz_pop_preset_del:
			// Uses the same three-digit index as the wheel listener. It is checked again here
			// because the clamp runs only when scrolling finishes.
			int presetIndex = mHundredWheelView.getCurrentItem() * 100 + 
				mTenWheelView.getCurrentItem() * 10 + mOneWheelView.getCurrentItem();
			
			// Out-of-range values show a toast and send nothing.
			if (presetIndex < 1  || presetIndex > MAX_PRESET_COUNT) {
				CustomToast.toastShow(mAgent.getContext(), R.string.kPresetPositionRange,
						Toast.LENGTH_SHORT);
				return;
			}

			// 如果处于自动模拟，则现暂停自动模拟
			if(isAutoOpen()) {
				ptzAction(0, true, DEFAULT_PTZ_SPEED, mCurWindow);
			}
			
			// View IDs map to set 19, get 21 and delete 20 in getActionIDByViewID.
			this.ptzPresetAction(getActionIDByViewID(v.getId()), presetIndex);
			break;
		// A tap on the frame background.
		case R.id.ptz_pop_frame:
			this.hideAllPTZAction();
			break;
		}
	}

	/**
	 * Hides all four panels, clears their flags and hides the shared frame, leaving the wheel
	 * values untouched.
	 */
	private void hideAllPTZAction() {
		this.showZoom(false);
		this.showFocus(false);
		this.showAperture(false);
		this.showPresetPoint(false);
		
		this.setZoomOpen(false);
		this.setFocusOpen(false);
		this.setApertureOpen(false);
		this.setPresetPointOpen(false);
		
		this.hidePTZPopFrame();
	}
	
	/**
	 * Positions the pop panel above the bottom edge. In portrait it adds half the space left under
	 * the windows: a container of 1000, windows of 300 and mode 3 give (1000 - 900 + 2) / 2 = 51
	 * pixels added to the portrait margin.
	 */
	public void updatePTZPanelMargin() {
		int margin;
		
		if (CustomApplication.getInstance().getScreenInitControl().isLandScape()) {
			margin = (int) this.mAgent.getContext().getResources().getDimension(R.dimen.landscape_pop_frame_bottom_margin);
		} else {
			int offset = (CustomApplication.getInstance().getScreenInitControl().getAllLiveContainerHeight()
					- CustomApplication.getInstance().getScreenInitControl().getLiveWindowHeight() * mAgent.getLiveViewMode() +
					(mAgent.getLiveViewMode() - 1)) / 2;
			margin = (int) this.mAgent.getContext().getResources().getDimension(R.dimen.portrait_pop_frame_bottom_margin) + offset;
			// When the windows overflow the container, the offset is negative and the landscape
			// margin is used instead.
			if(offset < 0) {
				margin = (int) this.mAgent.getContext().getResources().getDimension(R.dimen.landscape_pop_frame_bottom_margin);
			}
		}
		
		// Changes the existing layout params object in place; no new params object is set on the
		// view.
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mPTZPopPanel.getLayoutParams();
		
		params.bottomMargin = margin;
	}
	
	/**
	 * Maps a control's view ID to the command ID sent to the device; unknown IDs give -1.
	 */
	private int getActionIDByViewID(int viewID) {
		int actionID = -1;
		switch(viewID) {
		case R.id.ptz_auto:
			actionID = 0;
			break;
		case R.id.ptz_pop_focal_length_add:
			actionID = 9;
			break;
		case R.id.ptz_pop_focal_length_subtract:
			actionID = 10;
			break;
		case R.id.ptz_pop_focus_add:
			actionID = 11;
			break;
		case R.id.ptz_pop_focus_subtract:
			actionID = 12;
			break;
		case R.id.ptz_pop_aperture_add:
			actionID = 13;
			break;
		case R.id.ptz_pop_aperture_subtract:
			actionID = 14;
			break;
		case R.id.ptz_pop_preset_set:
			actionID = 19;
			break;
		case R.id.ptz_pop_preset_get:
			actionID = 21;
			break;
		case R.id.ptz_pop_preset_del:
			actionID = 20;
			break;
		}
		return actionID;
	}
	
	/**
	 * 将箭头的位置转换成命令的id
	 * @param position
	 */
	private static int getCommandIDByPosition(int position) {
		
		// Arrow positions 0 to 7 map to direction commands 1 to 8 in the order the switch lists.
		// Any other position gives -1, which ptzAction still sends but without an animation.
		int cmdID = -1;
		
		switch (position) {
		case 0:
			cmdID = 4;
			break;
		case 1:
			cmdID = 8;
			break;
		case 2:
			cmdID = 2;
			break;
		case 3:
			cmdID = 6;
			break;
		case 4:
			cmdID = 3;
			break;
		case 5:
			cmdID = 5;
			break;
		case 6:
			cmdID = 1;
			break;
		case 7:
			cmdID = 7;
			break;
		default:
			cmdID = -1;
			break;
		}
		return cmdID;
	}
	
	/**
	 * Static, so these counts are shared by every PTZControl instance. They count delayed
	 * runnables still pending in the handler.
	 */
	private static int mDirectionCount = 0;
	private static int mZoomCount = 0;
	
	/**
	 * Sends one command without waiting: the receiver is queued on the Invoker and reports back
	 * through onPTZSuccess. Nothing is sent when the given window is not playing.
	 */
	private void ptzAction(int cmdID, boolean stopFlag, int speed, WindowStruct wnd) {
		if(WindowStruct.WindowStatusEnum.PLAYING != wnd.getWindowStatus()) {
			return;
		}
		
		// The receiver carries the stop flag, command and speed, with this control as its result
		// listener.
		PTZBGReceiver receiver = new PTZBGReceiver(mCurWindow.getPlayViewItemContainer().getSurfaceView(),
			stopFlag, cmdID, speed, this);
		
		LoopCommand cmd = new LoopCommand(LoopCommand.CmdType.PTZ, false, receiver);
		ArrayList<LoopCommand> commands = new ArrayList<LoopCommand>();
		commands.add(cmd);
		
		Invoker.getInstance().execute(commands);
		
		// Direction and zoom commands also start or stop the on-screen arrow or focal-length
		// animation using the same stop flag; other commands have no animation.
		switch(cmdID) {
		// direction commands
		case 1:
		case 2:
		case 3:
		case 4:
		case 5:
		case 6:
		case 7:
		case 8:
			mCurWindow.getPlayViewItemContainer().showArrowAnimation(stopFlag, cmdID);
			break;
		// zoom commands
		case 9:
		case 10:
			mCurWindow.getPlayViewItemContainer().showFocalLengthAnimation(stopFlag, cmdID);
			break;
		default:
			break;
		}
	}

	/**
	 * Runs the blocking preset call on a new thread, which returns only a success flag. On failure
	 * the last recorded app error is shown through the handler.
	 */
	private void ptzPresetAction(final int cmdID, final int value){
		if(WindowStruct.WindowStatusEnum.PLAYING != mCurWindow.getWindowStatus()) {
			return;
		}
		
		new Thread(new Runnable() {
			@Override
			public void run() {
				if(!PlayBusiness.getLiveViewInstance().ptzPresetCtrl
						(mCurWindow.getPlayViewItemContainer().getSurfaceView(), cmdID, value)) {
					showPTZErrorInfo(AppErrorManager.getInstance().getLastError());
				}
			}
		}).start();
	}
	
	/**
	 * 延时执行PTZ操作任务
	 */
	public class DelayPTZDirectionRunnable implements Runnable{
		/**
		 * Holds one delayed direction command until the handler runs it.
		 */
		private int mCommandID = -1;
		private boolean mStopFlag = false;
		private int mSpeed = -1;
		private WindowStruct mWindow;
		
		public DelayPTZDirectionRunnable(int cmdId, boolean stopFlag, int speed, WindowStruct wnd) {
			// Counted at construction, which is post time, so a whole burst is counted before any
			// of its runnables runs.
			mDirectionCount++;
			this.mCommandID = cmdId;
			this.mStopFlag = stopFlag;
			this.mSpeed = speed;
			this.mWindow = wnd;
		}
		
		@Override
		public void run() {
			// only the last pending delayed action is executed
			if(mDirectionCount == 1) {
				mDirectionCount--;
				ptzAction(mCommandID, mStopFlag, mSpeed, mWindow);
			} else {
				mDirectionCount--;
			}
		}
	}
	
	/**
	 * 延时执行PTZ操作任务
	 */
	public class DealyPTZZoomRunnable implements Runnable{
		private int mCommandID = -1;
		private boolean mStopFlag = false;
		private int mSpeed = -1;
		private WindowStruct mWindow;
		
		public DealyPTZZoomRunnable(int cmdId, boolean stopFlag, int speed, WindowStruct wnd) {
			// Same counting as the direction runnable, but with its own counter.
			mZoomCount++;
			this.mCommandID = cmdId;
			this.mStopFlag = stopFlag;
			this.mSpeed = speed;
			this.mWindow = wnd;
		}
		
		@Override
		public void run() {
			// only the last pending delayed action is executed
			if(mZoomCount == 1) {
				mZoomCount--;
				ptzAction(mCommandID, mStopFlag, mSpeed, mWindow);
			} else {
				mZoomCount--;
			}
		}
	}
	
	/**
	 * Arrow gestures from the window's pop frame; useDelay routes the command through the 300 ms
	 * debounce.
	 */
	@Override
	public void onArrawAction(int position, int speed, boolean stopFlag, boolean useDelay) {
		// 如果处于自动模拟，则现暂停自动模拟
		if(isAutoOpen()) {
			ptzAction(0, true, speed, mCurWindow);
		}
		
		int cmdID = getCommandIDByPosition(position);
	
		if(useDelay) {
			// 延时器
			delayDirectionAction(cmdID, stopFlag, speed, mCurWindow);
		} else {
			ptzAction(cmdID, stopFlag, speed, mCurWindow);
		}
	}

	@Override
	public void onZoomAction(boolean isAdd) {
		// 如果处于自动模拟，则现暂停自动模拟
		if(isAutoOpen()) {
			ptzAction(0, true, DEFAULT_PTZ_SPEED, mCurWindow);
		}
		
		// Each tap starts zoom at once and schedules a stop 300 ms later. Taps at 0 and 100 ms
		// schedule stops at 300 and 400 ms; the first stop finds a count of 2 and is dropped, so
		// zooming runs until 400 ms.
		if(isAdd) {
			ptzAction(9, false, DEFAULT_PTZ_SPEED, mCurWindow);
			delayZoomAction(9, true, DEFAULT_PTZ_SPEED, mCurWindow);
		} else {
			ptzAction(10, false, DEFAULT_PTZ_SPEED, mCurWindow);
			delayZoomAction(10, true, DEFAULT_PTZ_SPEED, mCurWindow);
		}
	}
	
	/**
	 * Waits 300 ms before the command runs; see DelayPTZDirectionRunnable for how overlapping
	 * posts collapse.
	 */
	public void delayDirectionAction(int cmdId, boolean stopFlag, int speed, WindowStruct wnd) {
		mHandler.postDelayed(new DelayPTZDirectionRunnable(cmdId, stopFlag, speed, wnd), 300);
	}
	
	public void delayZoomAction(int cmdId, boolean stopFlag, int speed, WindowStruct wnd) {
		mHandler.postDelayed(new DealyPTZZoomRunnable(cmdId, true, DEFAULT_PTZ_SPEED, wnd), 300);
	}
	
	/**
	 * Button and flag changes are posted to mHandler, so they run on its thread whatever thread
	 * reports the result.
	 */
	private void updateAutoButtonStatus(boolean stopFlag) {
		if(!stopFlag) {
			mHandler.post(new Runnable() {
				@Override
				public void run() {
					showAutoButton(true);
					setAutoOpen(true);
				}
			});
		} else {
			mHandler.post(new Runnable() {
				@Override
				public void run() {
					showAutoButton(false);
					setAutoOpen(false);
				}
			});
		}
	}

	@Override
	public void onPTZSuccess(int cmdID, boolean stopFlag, boolean isSuccess, int errorID) {
		// Failures of stop commands are not shown; failures of start commands report errorID.
		if(!isSuccess && !stopFlag) {
			this.showPTZErrorInfo(errorID);
		}
		
		// Only a successful auto command changes the auto state: a start turns it on and a stop
		// turns it off.
		if(cmdID == 0 && isSuccess) {
			this.updateAutoButtonStatus(stopFlag);
		}
	}
	
	/**
	 * Posts the error display, which reads the current window's device and channel names when it
	 * runs rather than when it is posted.
	 */
	private void showPTZErrorInfo(final int errorID) {
		this.mHandler.post(new Runnable(){
			public void run() {
				Utils.showWindowErrorInfo(mCurWindow, mCurWindow.getLastDevice().getName(),
						mCurWindow.getLastChannel().getChannelName(), errorID, true);
			}
		});
	}
	
	public int getSaveWindowMode() {
		return mSaveWindowMode;
	}

	/**
	 * Overrides the mode that closePTZ restores.
	 */
	public void setSaveWindowMode(int mSaveWindowMode) {
		this.mSaveWindowMode = mSaveWindowMode;
	}

	public void setPTZOpen(boolean isOpen) {
		this.mPTZOpen = isOpen;
	}
	
	public boolean isPTZOpen() {
		return this.mPTZOpen;
	}

	public boolean isAutoOpen() {
		return mIsAutoOpen;
	}

	public void setAutoOpen(boolean isAutoOpened) {
		this.mIsAutoOpen = isAutoOpened;
	}

	public boolean isZoomOpen() {
		return mIsZoomOpen;
	}

	public void setZoomOpen(boolean isZoomOpen) {
		this.mIsZoomOpen = isZoomOpen;
	}

	public boolean isFocusOpen() {
		return mFocusOpen;
	}

	public void setFocusOpen(boolean isFocusOpen) {
		this.mFocusOpen = isFocusOpen;
	}

	public boolean isApertureOpen() {
		return mApertureOpen;
	}

	public void setApertureOpen(boolean isApertureOpen) {
		this.mApertureOpen = isApertureOpen;
	}

	public boolean isPresetPointOpen() {
		return mPresetPointOpen;
	}

	public void setPresetPointOpen(boolean isPresetPointOpen) {
		this.mPresetPointOpen = isPresetPointOpen;
	}
}
