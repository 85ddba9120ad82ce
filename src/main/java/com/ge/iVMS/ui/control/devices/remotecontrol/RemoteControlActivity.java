/*
 * Shows a remote-control screen for a local device: it logs the device in on creation and logs it
 * out in onDestroy, and turns button taps and touch gestures into integer key codes. Each key code
 * is sent by a new RemoteControl AsyncTask, which calls RemoteControlBusiness.Control off the UI
 * thread and shows a toast with the error text when the call fails. Every task uses the one device
 * object read from LocalDeviceInfoActivity.mGlobleDevice.
 */
package com.ge.iVMS.ui.control.devices.remotecontrol;

import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.ge.iVMS.R;
import com.ge.iVMS.base.CustomLog;
import com.ge.iVMS.base.error.AppErrorManager;
import com.ge.iVMS.business.localdevice.LocalDeviceBusiness;
import com.ge.iVMS.business.localdevice.RemoteControlBusiness;
import com.ge.iVMS.entity.LocalDevice;
import com.ge.iVMS.ui.component.CustomToast;
import com.ge.iVMS.ui.control.devices.LocalDeviceInfoActivity;
import com.ge.iVMS.ui.control.main.BaseActivity;

public class RemoteControlActivity extends BaseActivity implements
		View.OnTouchListener {
	private static String TAG = "RemoteControlActivity";
	private Button mMenuButton;
	private Button mCancleButton;
	private LocalDevice device;
	private GestureDetector mDetector;
	private LinearLayout mGestureLayout;
	/**
	 * Minimum travel in pixels along the dominant axis, measured from the down event to the up
	 * event, for a fling to count as a swipe; shorter flings send nothing.
	 */
	private final int FLIP_DISTANCE = 40; // 滑动手势识别的灵敏度

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.local_device_remote);
		// The detector is built before setListener runs, so onTouch never sees a null mDetector.
		this.mDetector = new GestureDetector(this, new GestureListener());

		this.findViews();
		this.setListener();
		// Read from a static field of another activity, so that field must be set before this
		// screen starts; it is then used for login here, for every command and for logout.
		device = LocalDeviceInfoActivity.mGlobleDevice;
		LocalDeviceBusiness.getInstance().login(device);
	}

	private void findViews() {

		mMenuButton = (Button) findViewById(R.id.btn_menu);
		mCancleButton = (Button) findViewById(R.id.btn_cancle);
		mGestureLayout = (LinearLayout) findViewById(R.id.gesture_detector_content);

		// mLeftBtn, mRightBtn and mTitleTv are not declared here, so they come from BaseActivity
		// and are used only after setContentView.
		mLeftBtn.setBackgroundResource(R.drawable.back_selector);

		mRightBtn.setVisibility(View.INVISIBLE);
		mTitleTv.setText(R.string.kRemoteControl);

	}

	private void setListener() {

		mLeftBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View target) {
				// Logout happens in onDestroy, pairing with the login done in onCreate.
				finish();
			}
		});

		mMenuButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View target) {

				// The menu button sends key code 12; a new task is made per tap because an
				// AsyncTask instance can execute only once.
				new RemoteControl(device, 12).execute();
			}
		});

		mCancleButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View target) {
				new RemoteControl(device, 14).execute();
			}
		});

		mGestureLayout.setOnTouchListener(this);
		// onTouch returns false for the down event because onDown returns false, so being
		// clickable is what makes the layout consume the down and keep receiving the move and up
		// events the detector needs to see a fling.
		mGestureLayout.setClickable(true);
	}

	@Override
	protected void onDestroy() {
		// Runs before super.onDestroy and pairs with the login in onCreate, on the same device
		// reference.
		LocalDeviceBusiness.getInstance().logoutImmediately(device);
		super.onDestroy();
	}

	/**
	 * 重写onTouch方法，返回手势识别器的处理结果
	 */
	@Override
	public boolean onTouch(View view, MotionEvent event) {
		return mDetector.onTouchEvent(event);
	}

	/**
	 * 私有内部类，实现滑屏手势监听接口
	 */
	private class GestureListener implements GestureDetector.OnGestureListener {
		/**
		 * 用户轻触触摸屏，由1个MotionEvent ACTION_DOWN触发
		 */
		@Override
		public boolean onDown(MotionEvent e) {
			Log.i("MyGesture", "onDown");
			return false;
		}

		/**
		 * 用户按下触摸屏、快速移动后松开即由1个MotionEvent ACTION_DOWN
		 * 多个MotionEvent ACTION_MOVE, 1个MotionEvent ACTION_UP触发
		 */
		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
				float velocityY) {
			Log.i("MyGesture", "onFling");
			float fromXValue = e1.getX();
			float fromYValue = e1.getY();
			float toXValue = e2.getX();
			float toYValue = e2.getY();
			float distanceX = fromXValue - toXValue;
			float distanceY = fromYValue - toYValue;

			// Example: a down at (100,300) and an up at (110,200) give distanceX -10 and distanceY
			// 100; the vertical branch wins, and because distanceY is positive the swipe is upward
			// and sends 15.
			if (Math.abs(distanceX) < Math.abs(distanceY)
					&& Math.abs(distanceY) > FLIP_DISTANCE) {
				if (distanceY > 0) {
					/* 向上滑动 */
					CustomLog.i(TAG, "上滑");
					new RemoteControl(device, 15).execute();
					return true;
				} else {
					/* 向下滑动 */
					CustomLog.i(TAG, "下滑");
					new RemoteControl(device, 16).execute();
					return true;
				}

			} else if (Math.abs(distanceX) >= Math.abs(distanceY)
					&& Math.abs(distanceX) > FLIP_DISTANCE) {
				if (distanceX > 0) {
					/* 向左滑动 */
					CustomLog.i(TAG, "左滑");
					new RemoteControl(device, 17).execute();
					return true;
				} else {
					/* 向右滑动 */
					CustomLog.i(TAG, "右滑");
					new RemoteControl(device, 18)
							.execute();
					return true;
				}
			}
			return false;
		}

		/**
		 * 用户长按触摸屏，由多个MotionEvent ACTION_DOWN触发
		 */
		@Override
		public void onLongPress(MotionEvent e) {
			Log.i("MyGesture", "onLongPress");

		}

		/**
		 * 用户按下触摸屏，并拖动，由1个MotionEvent ACTION_DOWN,
		 * 多个ACTION_MOVE触发
		 */
		@Override
		public boolean onScroll(MotionEvent e1, MotionEvent e2,
				float distanceX, float distanceY) {
			return false;
		}

		/**
		 * 用户轻触触摸屏，尚未松开或拖动，由一个1个MotionEvent ACTION_DOWN触发
		 * 注意和onDown()的区别，强调的是没有松开或者拖动的状态
		 */
		@Override
		public void onShowPress(MotionEvent e) {
			Log.i("MyGesture", "onShowPress");

		}

		/**
		 * 用户（轻触触摸屏后）松开，由一个1个MotionEvent ACTION_UP触发
		 * 
		 * 注意和onDown()的区别，强调的是没有滑动
		 */
		@Override
		public boolean onSingleTapUp(MotionEvent e) {

			Log.i("MyGesture", "onSingleTapUp");
			// A single tap sends 13; returning false reports the tap as not handled by the
			// detector.
			new RemoteControl(device, 13)
					.execute();
			return false;
		}
	}

	/**
	 * Sends one key code in the background; only a failure reaches the user, as a toast.
	 */
	private class RemoteControl extends AsyncTask<Void, Void, Boolean> {

		private LocalDevice device = null;
		private int keycode = 0x00;
		private int lastError = 0x00;
		private boolean operateResult = false;

		RemoteControl(LocalDevice device, int keycode) {

			this.device = device;
			this.keycode = keycode;
		}

		@Override
		protected Boolean doInBackground(Void... params) {
			operateResult = RemoteControlBusiness.getInstance().Control(device,
					keycode);
			// The error code is captured right after Control on the worker thread and stored in
			// the task, so onPostExecute can turn it into text on the UI thread.
			lastError = AppErrorManager.getInstance().getLastError();
			return operateResult;
		}

		@Override
		protected void onPostExecute(Boolean result) {
			String msg = null;
			if (operateResult == false) {
				msg = AppErrorManager.getInstance().getErrorString(lastError);
				CustomToast.makeText(RemoteControlActivity.this, msg,
						0).show();
			}
		}
	}

	/**
	 * Does the same work as RemoteControl but on the calling thread, which stays blocked for as
	 * long as Control takes.
	 */
	private void remoteControl(LocalDevice device, int keycode) {
		String errorInfo = null;
		int lastError = 0x00;
		boolean ControlResult = RemoteControlBusiness.getInstance().Control(
				device, keycode);

		if (ControlResult == false) {
			lastError = AppErrorManager.getInstance().getLastError();
			errorInfo = AppErrorManager.getInstance().getErrorString(lastError);
			CustomToast.makeText(RemoteControlActivity.this, errorInfo,
					0).show();

		}

	}
}
