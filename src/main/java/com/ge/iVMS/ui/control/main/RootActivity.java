/*
 * Hosts the main screen: it builds a MenuAgent, then a MenuControl over it, and sends each start,
 * new or restored intent to a content fragment chosen by the "switch_to_fragment" extra. The back
 * key asks for confirmation; confirming shows a logging-out progress dialog and tells MenuControl
 * to exit its fragments, and doFinish later cancels that dialog, finishes and kills the process.
 * onStop and onStart together keep a password lock: going to the background, or stopping while the
 * screen is off, flags a password check, and the next onStart while this activity is on top opens
 * VerifyPasswordActivity. The share flag lets one stop skip that flagging.
 */
package com.ge.iVMS.ui.control.main;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.PowerManager;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.ge.iVMS.R;
import com.ge.iVMS.app.CActivityManager;
import com.ge.iVMS.app.CustomApplication;
import com.ge.iVMS.ui.component.CustomDialog;
import com.ge.iVMS.ui.component.MyFrameLayout;
import com.ge.iVMS.ui.component.VerifyPasswordActivity;
import com.ge.iVMS.ui.control.util.LoginUtils;

public class RootActivity extends FragmentActivity {
	/**
	 * Bundle key under which onSaveInstanceState stores the current fragment index for onCreate to
	 * read back.
	 */
	private static final String FRAGMENT_INDEX_KEY = "fragment_index";

	private MenuControl mMenuControl;

	private MenuAgent mMenuAgent;
	
	/**
	 * Progress dialog made by doExit; kept so doFinish can cancel it, and null until the exit is
	 * confirmed.
	 */
	private CustomDialog mExitdialog;
	
	/**
	 * One-shot flag set through setShare: the next onStop clears it and skips the password-lock
	 * check, and onStart also resets it to false.
	 */
	private boolean mIsShare = false;
	
	/**
	 * Listener told on every ACTION_DOWN that reaches this activity, before normal touch dispatch;
	 * only one listener is held at a time.
	 */
	interface DispatchTouchEventListener{
		void resetTimeLand();
	}
	
	private DispatchTouchEventListener mDispatchTouchEventListener;
	
	public void setDispatchTouchEventListener(DispatchTouchEventListener dispatchListener){
		this.mDispatchTouchEventListener = dispatchListener;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
        LoginUtils.initScreenInfo(this);
		
		// mMenuAgent must be before mMenuControl
		mMenuAgent = new MenuAgent(this);

		mMenuControl = new MenuControl(mMenuAgent);

		Intent intent = this.getIntent();
		// On recreation the saved index overwrites the intent's extra, so jumpFragment restores
		// the same content instead of the default live view.
		if (savedInstanceState != null) {
			int index = savedInstanceState.getInt(FRAGMENT_INDEX_KEY);
			intent.putExtra("switch_to_fragment", index);
		}
		this.jumpFragment(intent);

		CActivityManager.getInstance().setVerifyActivity(this);
		CustomApplication.getInstance().getAppInfoControl().setProcessRunning(true);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Only the first event of each gesture triggers the reset; every event, down or not, still
		// goes to super.
		if(mDispatchTouchEventListener != null
				&& ev.getAction() == MotionEvent.ACTION_DOWN){
			mDispatchTouchEventListener.resetTimeLand();
		}
		return super.dispatchTouchEvent(ev);
	}
	
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// A reused activity receives later intents here and routes them the same way as in
		// onCreate.
		this.jumpFragment(intent);
	}

	/**
	 * get menu control
	 */
	public MenuControl getMenuControl() {
		return mMenuControl;
	}

	public FrameLayout getLeftMenuLayout() {
		return mMenuControl.getLeftMenuLayout();
	}

	public MyFrameLayout getParentFragment() {
		return mMenuControl.getParentFragment();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// The back key is always consumed here; a fresh exit dialog is built on each press
			// instead of finishing the activity.
			createExitDialog().show();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Cancels the progress dialog if doExit has made one, asks the activity to finish, then kills
	 * this process from a new thread.
	 */
	public void doFinish(){
		if(mExitdialog != null){
			mExitdialog.cancel();
		}
		finish();
		new Thread(null,new Runnable() {
			@Override
			public void run() {
				android.os.Process.killProcess(android.os.Process.myPid());  //终止当前进程
			}
		}).start();
	}
	
	private CustomDialog createExitDialog(){
		CustomDialog.Builder builder = new CustomDialog.Builder(this);
		builder.setTitle(R.string.kPrompt);
		builder.setMessage(getResources().getString(R.string.kLogoutApp) + "?");
		builder.setPositiveButton(R.string.kConfirm, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// The progress dialog is shown before the fragments are told to exit.
				doExit();
				mMenuControl.exitFragments();
			}
		});
		
		builder.setNegativeButton(R.string.kCancel, new DialogInterface.OnClickListener() {
			// Cancel does nothing extra; the app stays as it was.
			@Override
			public void onClick(DialogInterface dialog, int which) {
			}
		});
		
		return builder.create();
	}
	
	private void doExit(){
		CustomDialog.Builder builder = new CustomDialog.Builder(this);
		
		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.HORIZONTAL);
		layout.setGravity(Gravity.CENTER);
		
		ProgressBar logoutProgressbar = new ProgressBar(this);
		logoutProgressbar.setIndeterminateDrawable(getResources().getDrawable(R.drawable.my_progress_drawable));
		LinearLayout.LayoutParams logoutProgressParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		// 30 dp turned into pixels for this screen, e.g. at density 2.0 this gives 60 px; used for
		// all four progress-bar margins and three text margins.
		int margin = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 30, getResources().getDisplayMetrics());
		logoutProgressParams.setMargins(margin, margin, margin, margin);
		layout.addView(logoutProgressbar, logoutProgressParams);
		
		TextView textView = new TextView(this);
		textView.setText(getString(R.string.kLogoutting));
		textView.setTextColor(Color.BLACK);
		// getDimension already returns pixels, so the size is set in PX to avoid scaling it a
		// second time.
		textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.common_textsize_small_18sp));
		textView.setGravity(Gravity.CENTER);
		LinearLayout.LayoutParams tvParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		tvParams.setMargins(0, margin, margin, margin);
		layout.addView(textView, tvParams);
		
		builder.setView(layout);
        // Stored in the field so doFinish can cancel it.
        mExitdialog = builder.createOnlyContentView();
		mExitdialog.show();
	}

	/**
	 * A null intent changes nothing. With no extra the index defaults to LIVEVIEW_FRAGMENT; the
	 * live view with "is_need_replay_liveview" true goes to switchToRealplayContent, and any other
	 * index goes to switchContent.
	 */
	private void jumpFragment(Intent intent) {
		if (intent == null) {
			return;
		}

		int fragmentIndex = intent.getIntExtra(
				"switch_to_fragment", BaseFragment.LIVEVIEW_FRAGMENT);
		if (fragmentIndex == BaseFragment.LIVEVIEW_FRAGMENT
				&& intent.getBooleanExtra("is_need_replay_liveview", false)) {
			mMenuControl.switchToRealplayContent();
		} else {
			mMenuControl.switchContent(fragmentIndex);
		}
	}

	@Override
	protected void onDestroy() {
		// Listeners are removed before the activity is torn down by super.
		mMenuControl.unregisterListeners();
		super.onDestroy();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		// Saves the shared static BaseFragment.mFragmentIndex, which is the value onCreate puts
		// back into the intent.
		outState.putInt(FRAGMENT_INDEX_KEY, BaseFragment.mFragmentIndex);
		super.onSaveInstanceState(outState);
	}

	@Override
	public void onStop() {
		super.onStop();
		// A stop caused by sharing skips the lock once and clears the flag.
		if(mIsShare){
			mIsShare = false;
			return;
		}
		// In the background, a set password flags a check. In the foreground it is flagged only if
		// the screen is off; foreground with the screen on flags nothing.
		if (!CustomApplication.getInstance().isAppOnForeground()) {
			if(CustomApplication.getInstance().getAppInfoControl().isSetPassword()){
				CustomApplication.getInstance().setNeedCheckPassword(true);
			}
		} else {
			PowerManager powerManager = (PowerManager)this.getSystemService(Context.POWER_SERVICE);
			if(!powerManager.isScreenOn()){
				if(CustomApplication.getInstance().getAppInfoControl().isSetPassword()){
					CustomApplication.getInstance().setNeedCheckPassword(true);
				}
			}
		}
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		mIsShare = false;
		// The check runs only when a password check is flagged and this activity is the top one,
		// so VerifyPasswordActivity opens in front of it.
		if (CustomApplication.getInstance().isNeedCheckPassword()
				&& CustomApplication.getInstance().isTopActivity(this)) {
			Intent intent = new Intent(this, VerifyPasswordActivity.class);
			startActivity(intent);
		}
	}
	
	public void setShare(boolean isShare){
		mIsShare = isShare;
	}
	
	public boolean isShared(){
		return mIsShare;
	}
}
