/*
 * Base for the main screen's fragments, attached to a RootActivity. onCreate creates a wake lock
 * and registers a screen on/off listener, and onDestroy removes it. In landscape, the live view
 * and playback fragments track whether a menu bar is shown and run a LandscapeBarHideTask timer
 * that hides it. The timer starts and stops with resume, pause, configuration changes and
 * sliding-menu changes. A static page index shared by all fragments decides which fragment reacts
 * to rotation. Other helpers hide the soft keyboard on touch, keep the screen awake and disable
 * the keyguard.
 */
package com.ge.iVMS.ui.control.main;

import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.PowerManager;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import androidx.fragment.app.Fragment;

import com.ge.iVMS.app.CustomApplication;
import com.ge.iVMS.ui.control.liveview.IScreenStatusListener;
import com.ge.iVMS.ui.control.liveview.LandscapeBarHideTask;
import com.ge.iVMS.ui.control.liveview.LiveViewFragment;
import com.ge.iVMS.ui.control.playback.PlaybackFragment;

public abstract class BaseFragment extends Fragment implements View.OnTouchListener, MenuControl.OnSlidingChangeListener
{

	protected OnFinishListener mListener;

	/**
	 * -1 lies outside the 0-based range of the page constants below, so it cannot collide with
	 * them.
	 */
	public static final int EZVIZ_FRAGMENT = -1;
	private static final String TAG = "BaseFragment";
	/**
	 * Only records whether the bar is considered visible; subclasses read it through
	 * isLandscapeShow.
	 */
	protected boolean mIsLandscapeShow = false;

	/**
	 * Created in onCreate but only reaches the activity when setDispatchTouchEventListener is
	 * called, after which touches reset the hide countdown.
	 */
	private RootActivity.DispatchTouchEventListener mDispatchTouchEventListener;

	/* 当前所在页的索引 */
	public static int mFragmentIndex = 0;
	/**
	 * Static initialisers run in text order, so each constant takes the current count and then
	 * increments it: LIVEVIEW 0, PLAYBACK 1, DEVICE 2, NEW_ALARM 3, ALARM 4, PICTURE 5, SYSTEM 6.
	 * The count ends at 7, and the initial index 0 means live view.
	 */
	public static int mFragmentCount = 0;
	/* 与mFragmentIndex对应 */
	public static final int LIVEVIEW_FRAGMENT = mFragmentCount++;
	public static final int PLAYBACK_FRAGMENT = mFragmentCount++;
	public static final int DEVICE_FRAGMENT = mFragmentCount++;
	public static final int NEW_ALARM_FRAGMENT = mFragmentCount++;
	public static final int ALARM_FRAGMENT = mFragmentCount++;
	public static final int PICTURE_FRAGMENT = mFragmentCount++;
	public static final int SYSTEM_FRAGMENT = mFragmentCount++;

	public static final String IS_NEED_REPLAY_LIVEVIEW_KEY = "is_need_replay_liveview";
	public static final String SWITCH_TO_FRAGMENT_KEY = "switch_to_fragment";

	/**
	 * Non-null only while a countdown is running; start and stop use the null check to avoid
	 * running two timers.
	 */
	private LandscapeBarHideTask mLandscapebarControlTask;

	protected int mOrientationType = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;

	/* 添加锁屏功能 */
	private PowerManager.WakeLock wakeLock;
	/**
	 * wakeLock is created in onCreate, so keepScreenOn and cancleKeepScreenOn must not be called
	 * before it.
	 */
	private PowerManager powerManager;
	protected IScreenStatusListener mScreenListener;
	/**
	 * Set after the first cancelLockScreen call so that this fragment disables the keyguard only
	 * once.
	 */
	private boolean mIsUnLockScreen = false;

	/**
	 * The cast means the fragment must be hosted by a RootActivity. The method returns null before
	 * attach and after detach.
	 */
	public RootActivity getMainActivity()
	{
		return (RootActivity) getActivity();
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		// 添加锁屏功能
		powerManager = (PowerManager) getMainActivity().getSystemService(Context.POWER_SERVICE);
		// These flags keep the screen fully bright while the lock is held and turn the screen on
		// when it is acquired. The class name serves as the lock tag.
		wakeLock = powerManager.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK | PowerManager.FULL_WAKE_LOCK
				| PowerManager.ACQUIRE_CAUSES_WAKEUP, this.getClass().getName());
		
		// Lets user touches on the activity postpone the bar's auto-hide.
		mDispatchTouchEventListener = new RootActivity.DispatchTouchEventListener()
		{
			@Override
			public void resetTimeLand()
			{
				resetActionTimeLand();
			}
		};

		mScreenListener = new IScreenStatusListener()
		{
			@Override
			public void onStatusReceive(Context context, Intent intent)
			{
				onScreenStatusChange(Intent.ACTION_SCREEN_ON.equals(intent.getAction()));
			}
		};
		// Registered with the application-wide broadcast control until onDestroy.
		// onScreenStatusChange gets true for screen-on and false for any other screen action.
		CustomApplication.getInstance().getAppBroadcastControl().addScreenBroadCastListener(mScreenListener);
		// The superclass onCreate runs last, after the wake lock and listeners exist.
		super.onCreate(savedInstanceState);
	}
	
	/**
	 * Empty by default; subclasses override it to react to screen on/off.
	 */
	protected void onScreenStatusChange(boolean isScreenOn){
	}

	/**
	 * Ignored when the fragment is detached, avoiding a null activity.
	 */
	protected void setRequestedOrientation(int nOrientation)
	{
		if (getActivity() != null)
			getActivity().setRequestedOrientation(nOrientation);
	}

	public abstract void doExit();

	/**
	 * Hides the soft keyboard on a press anywhere this listener is set. Returning false lets the
	 * touch continue to the view's normal handling.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event)
	{
		InputMethodManager imm = (InputMethodManager) getMainActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
		if (event.getAction() == MotionEvent.ACTION_DOWN)
		{
			if (getMainActivity().getCurrentFocus() != null && getMainActivity().getCurrentFocus().getWindowToken() != null)
			{
				imm.hideSoftInputFromWindow(getMainActivity().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
			}
		}
		return false;
	}

	protected WindowManager getWindowManager()
	{
		return getMainActivity().getWindowManager();
	}

	/**
	 * 当手机的横竖屏切换时，会调用该方法，在对应的fragment中显示或隐藏菜单栏
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig)
	{
		// Reacts only when this fragment is the page the shared static index marks as current, so
		// a hidden live view or playback fragment does not start its timer.
		if ((mFragmentIndex == LIVEVIEW_FRAGMENT && this instanceof LiveViewFragment)
				|| (mFragmentIndex == PLAYBACK_FRAGMENT && this instanceof PlaybackFragment))
		{

			if (CustomApplication.getInstance().getScreenInitControl().isLandScape())
			{
				startLandbarHideTask();
				showLandscapebar();
			}
			else
			{
				stopLandbarHideTask();
				hideLandscapebar();
			}
		}

		super.onConfigurationChanged(newConfig);
	}

	@Override
	public void onResume()
	{
		// Resume and pause are paired, so a landscape fragment runs the timer only while it is in
		// the foreground.
		if (CustomApplication.getInstance().getScreenInitControl().isLandScape())
		{
			startLandbarHideTask();
		}
		super.onResume();
	}

	@Override
	public void onPause()
	{
		if (CustomApplication.getInstance().getScreenInitControl().isLandScape())
		{
			stopLandbarHideTask();
		}
		super.onPause();
	}

	/** 显示/隐藏菜单栏 */
	public void showOrHideLandscapeBar()
	{
		// Toggles from the recorded flag, not from any view's actual visibility.
		if (mIsLandscapeShow)
		{
			hideLandscapebar();
		}
		else
		{
			showLandscapebar();
		}
	}

	/** 显示菜单栏,在菜单栏消失的情况下需要显示时可以调用该方法 */
	protected void showLandscapebar()
	{
		// Does nothing when no timer exists, as in portrait. Otherwise it marks the bar visible
		// and restarts the countdown.
		if (mLandscapebarControlTask != null)
		{
			mIsLandscapeShow = true;
			mLandscapebarControlTask.resetActionTime();
		}
	}

	/** 重置菜单栏消失计时 */
	private void resetActionTimeLand()
	{
		if (mLandscapebarControlTask != null)
		{
			mLandscapebarControlTask.resetActionTime();
		}
	}

	protected void setDispatchTouchEventListener()
	{
		if (mDispatchTouchEventListener != null)
		{
			getMainActivity().setDispatchTouchEventListener(mDispatchTouchEventListener);
		}
	}

	/** 隐藏菜单栏,在菜单栏显示的情况下需要隐藏时可以调用该方法 */
	protected void hideLandscapebar()
	{
		// In this class only the flag changes.
		mIsLandscapeShow = false;
	}

	/** 开始菜单栏消失计时 */
	private void startLandbarHideTask()
	{
		// Repeated calls while a timer runs do not start a second one.
		if (mLandscapebarControlTask == null)
		{
			mLandscapebarControlTask = new LandscapeBarHideTask(new LandscapeBarHideTask.IPostExecuteListener()
			{
				@Override
				public void onUpdate()
				{
					// The countdown can finish after the fragment has left its activity; in that
					// case the bar is not touched.
					if (getActivity() == null)
					{
						Log.e("界面异常", "界面异常");
						return;
					}
					hideLandscapebar();
				}
			});
			// Uses the thread pool so the countdown is not queued behind other AsyncTasks on the
			// default serial executor.
			mLandscapebarControlTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		}
	}

	/** 停止菜单栏消失计时 */
	private void stopLandbarHideTask()
	{
		if (mLandscapebarControlTask != null)
		{
			// cancel(false) does not interrupt a running task. The field is cleared so the next
			// start builds a new task, because an AsyncTask can run only once.
			mLandscapebarControlTask.cancel(false);
			mLandscapebarControlTask = null;
		}
	}

	public void keepScreenOn()
	{
		// The isHeld checks keep acquire and release paired, since the default wake lock is
		// reference-counted.
		if (!wakeLock.isHeld())
		{
			wakeLock.acquire();
		}
	}

	public void cancleKeepScreenOn()
	{
		if (wakeLock.isHeld())
		{
			wakeLock.release();
		}
	}

	/** 禁用锁屏 */
	@SuppressWarnings("deprecation")
	public void cancelLockScreen()
	{
		if (mIsUnLockScreen)
		{
			return;
		}
		// Uses the deprecated keyguard API; the KeyguardLock is not kept after this method
		// returns.
		KeyguardManager km = (KeyguardManager) getActivity().getSystemService(Context.KEYGUARD_SERVICE);
		KeyguardManager.KeyguardLock kl = km.newKeyguardLock("BaseFragment");
		kl.disableKeyguard();
		mIsUnLockScreen = true;
	}

	/**
	 * A sliding-menu change with isInit true stops the landscape countdown; otherwise the
	 * countdown starts. Requested orientation is always reset to unspecified, in any orientation.
	 */
	@Override
	public void onChanged(boolean isInit)
	{
		if (CustomApplication.getInstance().getScreenInitControl().isLandScape()
				&& (this instanceof LiveViewFragment || this instanceof PlaybackFragment))
		{
			if (isInit)
			{
				stopLandbarHideTask();
			}
			else
			{
				startLandbarHideTask();
			}
		}
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
	}

	public void setOnFinishListener(OnFinishListener listener)
	{
		mListener = listener;
	}

	/**
	 * Writes the static field, so the value is shared by every fragment's rotation check.
	 */
	public void setFragmentIndex(int pageIndex)
	{
		mFragmentIndex = pageIndex;
	}

	public boolean isLandscapeShow()
	{
		return mIsLandscapeShow;
	}

	@Override
	public void onDestroy()
	{
		// Matches the registration in onCreate, so a destroyed fragment stops receiving screen
		// events.
		CustomApplication.getInstance().getAppBroadcastControl().removeScreenBroadCastListener(mScreenListener);
		super.onDestroy();
	}

}
