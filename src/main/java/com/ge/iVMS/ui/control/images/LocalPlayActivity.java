/*
 * Plays one local video file full-screen or in a portrait window, with a tap-to-toggle control
 * overlay, seeking, sound, snapshot capture and digital zoom. onCreate reads the item index, item
 * count and file path from the intent extras. onResume hands the path and surface holder to
 * FilePlayBusiness. While playback runs, LocalPlayTask wakes every 200 ms and, on the UI thread,
 * refreshes the played time and seek bar and hides the controls once 10 s pass without a touch.
 * onPause and onResume pause and resume playback around backgrounding. End of file, the back
 * button and the back key all return to ImagesViewActivity and finish this screen.
 */
package com.ge.iVMS.ui.control.images;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.AssetFileDescriptor;
import android.content.res.Configuration;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.TextView;
import android.widget.Toast;

import com.ge.iVMS.R;
import com.ge.iVMS.app.CustomApplication;
import com.ge.iVMS.business.component.play.pc.IPlayComponent;
import com.ge.iVMS.business.images.FilePlayBusiness;
import com.ge.iVMS.business.play.CustomRect;
import com.ge.iVMS.business.play.invoker.PlayBusiness;
import com.ge.iVMS.entity.LocalFireInfo;
import com.ge.iVMS.entity.LocalHeatInfo;
import com.ge.iVMS.ui.component.CustomSurfaceView;
import com.ge.iVMS.ui.component.CustomToast;
import com.ge.iVMS.ui.component.VerifyPasswordActivity;

import java.io.IOException;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * The activity is its own click, seek-bar and flash-animation listener; onClick routes clicks by
 * comparing view ids.
 */
public class LocalPlayActivity extends Activity
		implements OnClickListener, OnSeekBarChangeListener, AnimationListener {
	private static final String TAG = "LocalPlayActivity";

	/**
	 * The portrait play window height is the screen width times this ratio, e.g. a 1080 px wide
	 * screen gives 810 px.
	 */
	private static final float SURFACEVIEW_RATIO = 0.75f; // 视频高宽比
	/**
	 * Period of each LocalPlayTask tick, so the progress refresh and the auto-hide check run at
	 * most five times a second.
	 */
	private static final int TASK_LOOP_INTERVAL = 200; // ms
	/**
	 * The controls hide only on a progress tick, so a hide can come up to one tick interval after
	 * the timeout passes.
	 */
	private static final int HIDE_TIMEOUT_IN_MS = 10000; // 10 s
	private static final int ANIMATION_DURATION = 300; // ms

	/**
	 * Intent extra keys read in onCreate; getExtras is used without a null check, so callers must
	 * pass a bundle.
	 */
	public static final String ALL_COUNT_KEY = "all_count";
	public static final String CURRENT_INDEX_KEY = "current_index";
	public static final String FILE_PATH_KEY = "file_path";

	/**
	 * This 1-based value is shown as "index/count" and converted to 0-based when returning to the
	 * image list.
	 */
	private int mCurrentIndex; // 当前序号，从1开始算
	private int mAllCount; // 总数
	private String mFilePath; // 文件路径

	private Handler mHandler;

	// 控件类型的元素
	private ImageView mBackButton;
	private TextView mTitleTextView;
	private TextView mPlayedTimeTextView;
	private TextView mTotalTimeTextView;
	private SeekBar mProgressBar;
	private ImageView mStartPlayButton;
	private ImageView mPauseButton;
	private ImageView mCaptureButton;
	private ImageView mSoundButton;
	private ImageView mEnlargeButton;
	private ImageView mFlashView;
	private RelativeLayout mRootLayout;
	private RelativeLayout mNavigationBarLayout; // 顶部导航栏
	private LinearLayout mProgressBarLayout; // 进度条布局
	private LinearLayout mToolbarLayout; // 底部工具栏布局
	RelativeLayout mPlayWindowLayout; // 播放窗口layout

	// SurfaceView相关
	private CustomSurfaceView mSurfaceView;
	/**
	 * Taken from the navigation bar's layout params in findViews and reapplied by layoutViews in
	 * both orientations.
	 */
	private int mTitlePortraitHeight;
	private boolean mIsViewsHidden = false; // 控件是否隐藏
	/**
	 * Set while the user drags the seek bar so progress ticks stop moving the thumb under the
	 * finger.
	 */
	private boolean mSeekbarStartTouch = false;

	private FilePlayBusiness mPlayBusiness = new FilePlayBusiness();
	/**
	 * Set only when onPause paused active playback, so onResume never resumes a pause the user
	 * made.
	 */
	private boolean mPausedInBackground = false; // 是否因为应用退到后台而暂停
	// 是否正在截图，防止重复截图
	private boolean mIsCapturing = false;
	/* 定义一个渐隐动画 */
	private final Animation mFlashAnimation = new AlphaAnimation(1.0f, 0.0f);

	/**
	 * One player is reused for the shutter sound: it is reset on each capture and released in
	 * onDestroy.
	 */
	final private MediaPlayer mMediaPlayer = new MediaPlayer();

	/**
	 * Seek bar maximum in the units of getPlayedTime; it starts at 1, so the seek fraction never
	 * divides by zero before playback sets it.
	 */
	private int mProgressBarMaxValue = 1; // 播放进度值

	private LinearLayout mToolbarBlankLayoutLeft;
	private LinearLayout mToolbarBlankLayoutRight;

	/**
	 * Wall-clock time of the last touch; the auto-hide countdown is measured from it.
	 */
	private long mStartTimeInMillis; // 开始隐藏播放控制的时间

	private LocalPlayTask mPlayTask; // asynctask

	private boolean mIsEnlargeOpen = false; // 是否开启放大操作

	/**
	 * Refreshed on each heat update and passed to the surface view.
	 */
	private int frameRate = 0;// 当前帧率

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.localplay_activity);

		// 接收参数
		Bundle extras = getIntent().getExtras();
		// Missing int extras come back as 0 and a missing path as null; nothing here validates
		// them.
		mCurrentIndex = extras.getInt(CURRENT_INDEX_KEY);
		mAllCount = extras.getInt(ALL_COUNT_KEY);
		mFilePath = extras.getString(FILE_PATH_KEY);

		mFlashAnimation.setDuration(ANIMATION_DURATION);

		mHandler = new Handler();

		findViews();
		setListeners();
		// Starts the auto-hide countdown when the screen is created.
		resetStartTime();
	}

	@Override
	public void onStart() {
		super.onStart();

		// Runs on each start so sizes match the orientation the activity comes back in.
		layoutViews();

		// Verify password if needed
		if (CustomApplication.getInstance().isNeedCheckPassword()) {
			// The password screen opens on top; this activity stays underneath and resumes
			// afterwards.
			Intent intent = new Intent(this, VerifyPasswordActivity.class);
			startActivity(intent);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Status 0 means nothing is loaded yet. The start is posted 20 ms later, and if it fails
		// the screen returns to the image list.
		if (0 == mPlayBusiness.getPlayStatus()) {
			mHandler.postDelayed(new Runnable() {
				@Override
				public void run() {
					if (!startPlay()) {
						backImageViewActivity();
					}
				}
			}, 20);
		} else {
			// Resumes only playback that onPause stopped itself; a user pause stays paused.
			if (mPausedInBackground) {
				resumePlay();
				mPausedInBackground = false;
			}
		}
	}

	@Override
	protected void onPause() {
		// Only status 1 (playing) is paused, so a paused or idle player is left as it is.
		if (1 == mPlayBusiness.getPlayStatus()) {
			pausePlay();
			mPausedInBackground = true;
		}
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		// Stops playing or paused playback, and cancels the progress task, before the sound player
		// is released.
		if (0 != mPlayBusiness.getPlayStatus()) {
			stopPlay();
			mPausedInBackground = false;
		}
		// After release the shutter-sound player cannot be used again, which is why this comes
		// last.
		mMediaPlayer.release();
		super.onDestroy();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
			// 全屏
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
			getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);

			RelativeLayout.LayoutParams params = (LayoutParams) mProgressBarLayout.getLayoutParams();
			params.addRule(RelativeLayout.BELOW, R.id.localplay_navigationbar_layout);
		} else {
			// 窗口非全屏
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
			getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

			RelativeLayout.LayoutParams params = (LayoutParams) mProgressBarLayout.getLayoutParams();
			params.addRule(RelativeLayout.BELOW, R.id.localplay_playwindow_layout);
		}

		// Recomputes sizes for the new orientation; it also reapplies the same window flags and
		// BELOW rule as the branches above.
		layoutViews();
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		// Every touch restarts the auto-hide countdown before dispatch, even touches that child
		// views consume.
		resetStartTime();
		return super.dispatchTouchEvent(event);
	}

	private void resetStartTime() {
		mStartTimeInMillis = Calendar.getInstance().getTimeInMillis();
	}

	@SuppressWarnings("deprecation")
	private void findViews() {
		mBackButton = (ImageView) findViewById(R.id.localplay_back_btn);
		mTitleTextView = (TextView) findViewById(R.id.localplay_navigationbar_title);
		mPlayedTimeTextView = (TextView) findViewById(R.id.localplay_played_time_textview);
		mTotalTimeTextView = (TextView) findViewById(R.id.localplay_total_time_textview);
		mProgressBar = (SeekBar) findViewById(R.id.localplay_progress_seekbar);
		mRootLayout = (RelativeLayout) findViewById(R.id.localplay_root_layout);
		mSurfaceView = (CustomSurfaceView) findViewById(R.id.localplay_surfaceview);
		mFlashView = (ImageView) findViewById(R.id.localplay_flash_imageview);
		mStartPlayButton = (ImageView) findViewById(R.id.localplay_startplaybtn);
		mPauseButton = (ImageView) findViewById(R.id.localplay_play_pause_btn);
		mCaptureButton = (ImageView) findViewById(R.id.localplay_capture_btn);
		mSoundButton = (ImageView) findViewById(R.id.localplay_sound_btn);
		mEnlargeButton = (ImageView) findViewById(R.id.localplay_enlarge_btn);
		mNavigationBarLayout = (RelativeLayout) findViewById(R.id.localplay_navigationbar_layout);
		mProgressBarLayout = (LinearLayout) findViewById(R.id.localplay_progress_layout);
		mToolbarLayout = (LinearLayout) findViewById(R.id.localplay_toolbar_layout);
		mPlayWindowLayout = (RelativeLayout) findViewById(R.id.localplay_playwindow_layout);
		mToolbarBlankLayoutLeft = (LinearLayout) findViewById(R.id.localplay_toolbar_blank_layout_left);
		mToolbarBlankLayoutRight = (LinearLayout) findViewById(R.id.localplay_toolbar_blank_layout_right);

		// For example, index 3 of 10 items shows "3/10".
		String title = String.format(Locale.getDefault(), "%d/%d", mCurrentIndex, mAllCount); //$NON-NLS-1$
		mTitleTextView.setText(title);

		mTitlePortraitHeight = ((RelativeLayout.LayoutParams) mNavigationBarLayout.getLayoutParams()).height;
	}

	private void setListeners() {
		mBackButton.setOnClickListener(this);
		mStartPlayButton.setOnClickListener(this);
		mPauseButton.setOnClickListener(this);
		mCaptureButton.setOnClickListener(this);
		mSoundButton.setOnClickListener(this);
		mEnlargeButton.setOnClickListener(this);
		mRootLayout.setOnClickListener(this);
		mProgressBar.setOnSeekBarChangeListener(this);
		mFlashAnimation.setAnimationListener(this);

		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(Intent.ACTION_SCREEN_OFF);
		intentFilter.addAction(Intent.ACTION_SCREEN_ON);
		
		// When the file finishes playing, the screen leaves for the image list.
		mPlayBusiness.SetFilePlayEndListener(new FilePlayBusiness.onFilePlayEndListener() {
			
			@Override
			public void onFilePlayEnd() {
				playbackFinished();
			}
		});
		
		//设置热度显示回调
		mPlayBusiness.setOnHeatDataPCListener(new IPlayComponent.OnHeatDataPCListener() {

			@Override
			public void onHeatUpdated(List<LocalFireInfo> heatDataInfos,
					List<LocalHeatInfo> localHeatInfos) {
				// Heat and fire data from the play component are forwarded to the surface view
				// together with its current size.
				handleHeatData(heatDataInfos, localHeatInfos);
			}
		});
	}

	/**
	 * 调整控件大小
	 */
	private void layoutViews() {
		// In landscape the play window fills the parent and the toolbar spacers become INVISIBLE,
		// so they keep their space. In portrait the spacers become GONE and take no space.
		if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			// 全屏
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
			getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);

			// 设置导航栏高度
			RelativeLayout.LayoutParams navilationBarParams = (LayoutParams) mNavigationBarLayout.getLayoutParams();
			navilationBarParams.height = mTitlePortraitHeight;

			// 显示返回按钮、调整进度条布局位置
			mBackButton.setVisibility(View.VISIBLE);

			RelativeLayout.LayoutParams progressBarParams = (LayoutParams) mProgressBarLayout.getLayoutParams();
			progressBarParams.addRule(RelativeLayout.BELOW, R.id.localplay_navigationbar_layout);

			// 修改播放窗口大小
			RelativeLayout.LayoutParams surfaceViewParams = (LayoutParams) mPlayWindowLayout.getLayoutParams();
			surfaceViewParams.width = LayoutParams.MATCH_PARENT;
			surfaceViewParams.height = LayoutParams.MATCH_PARENT;
			mPlayWindowLayout.setLayoutParams(surfaceViewParams);

			// 隐藏工具条左右两端占位条目
			mToolbarBlankLayoutLeft.setVisibility(View.INVISIBLE);
			mToolbarBlankLayoutRight.setVisibility(View.INVISIBLE);
		} else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
			// 窗口非全屏
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
			getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

			// 恢复导航栏高度
			RelativeLayout.LayoutParams navibarParams = (LayoutParams) mNavigationBarLayout.getLayoutParams();
			navibarParams.height = mTitlePortraitHeight;

			// 显示返回按钮、调整进度条布局位置
			mBackButton.setVisibility(View.VISIBLE);

			DisplayMetrics dm = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(dm);

			RelativeLayout.LayoutParams surfaceViewParams = (LayoutParams) mPlayWindowLayout.getLayoutParams();
			surfaceViewParams.width = LayoutParams.MATCH_PARENT;
			// The width scaled by SURFACEVIEW_RATIO, e.g. 1080 px gives 810 px.
			surfaceViewParams.height = (int) (dm.widthPixels * SURFACEVIEW_RATIO);
			mPlayWindowLayout.setLayoutParams(surfaceViewParams);

			RelativeLayout.LayoutParams progressBarParams = (LayoutParams) mProgressBarLayout.getLayoutParams();
			progressBarParams.addRule(RelativeLayout.BELOW, R.id.localplay_playwindow_layout);

			// 隐藏工具条左右两端占位条目
			mToolbarBlankLayoutLeft.setVisibility(View.GONE);
			mToolbarBlankLayoutRight.setVisibility(View.GONE);
		}
	}

	@Override
	public void onClick(View view) {
		// Dispatch is by id, so each listened view needs a distinct id.
		if (mBackButton.getId() == view.getId()) {
			onBackButtonClick();
		} else if (mStartPlayButton.getId() == view.getId()) {
			onStartPlayButtonClick();
		} else if (mPauseButton.getId() == view.getId()) {
			onPauseButtonClick();
		} else if (mCaptureButton.getId() == view.getId()) {
			onCaptureButtonClick();
		} else if (mSoundButton.getId() == view.getId()) {
			// The argument is ignored; the toggle direction comes from the button's selected
			// state.
			onSoundButtonClick(false);
		} else if (mEnlargeButton.getId() == view.getId()) {
			onEnlargeButtonClick();
		} else if (mRootLayout.getId() == view.getId()) {
			onRootLayoutClick();
		}
	}

	private void onBackButtonClick() {
		backImageViewActivity();
	}

	/**
	 * 开始播放按钮被点击
	 */
	private void onStartPlayButtonClick() {
		// Status 2 (paused) resumes; any other status starts from scratch. playbackStatusChanged
		// hides this button while status is 1.
		if (2 == mPlayBusiness.getPlayStatus()) {
			resumePlay();
		} else {
			startPlay();
		}
	}

	/**
	 * 暂停按钮点击
	 */
	private void onPauseButtonClick() {
		if (1 == mPlayBusiness.getPlayStatus()) {
			pausePlay();
		} else if (2 == mPlayBusiness.getPlayStatus()) {
			resumePlay();
		}
	}

	/**
	 * 抓拍按钮点击
	 */
	private void onCaptureButtonClick() {
		// Capture is refused with a toast when the surface uses hardware decoding.
		if (mSurfaceView != null && PlayBusiness.getLiveViewInstance().isHardDecodeFirst(mSurfaceView)) {
			CustomToast.toastShow(this, R.string.kNotSupportCaptureAndEnlargeAndFisheye, 0);
			return;
		}
		if (mPlayBusiness.getPlayStatus() == 0) {
			return;
		}
		// Blocks a second capture while a CaptureTask is still pending; onPostExecute clears the
		// flag.
		if (mIsCapturing) {
			return;
		}
		
		mIsCapturing = true;
		// The capture runs on the thread pool, while the flash and shutter sound start at once
		// whatever the result.
		new CaptureTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		mFlashView.startAnimation(mFlashAnimation);
		takePictureSound();
	}

	/**
	 * 开关声音按钮点击
	 */
	private void onSoundButtonClick(boolean isOpenSound) {
		// The selected state changes only when the sound call succeeds, so the button matches the
		// real audio state.
		if (mSoundButton.isSelected()) {
			if (mPlayBusiness.closeSound()) {
				mSoundButton.setSelected(false);
			}
		} else {
			if (mPlayBusiness.openSound()) {
				mSoundButton.setSelected(true);
			}
		}
	}

	/**
	 * 播放界面被点击
	 */
	private void onRootLayoutClick() {
		// When showPopupWindowType(true) returns false, a tap toggles the controls; otherwise the
		// tap calls DestroyLocation instead.
		if (!mSurfaceView.showPopupWindowType(true)) {
			// 切换控件显示/隐藏
			if (!mIsViewsHidden) {
				hideViews();
			} else {
				showViews();
			}
		} else {
			mSurfaceView.DestroyLocation();
		}
	}

	/**
	 * 显示播放控制控件
	 */
	private void showViews() {
		mNavigationBarLayout.setVisibility(View.VISIBLE);
		mProgressBarLayout.setVisibility(View.VISIBLE);
		mToolbarLayout.setVisibility(View.VISIBLE);
		mIsViewsHidden = false;
		// The background is white while the controls show and black while they are hidden.
		mRootLayout.setBackgroundColor(getResources().getColor(R.color.list_bg_white));
	}

	/**
	 * 隐藏播放控制控件
	 */
	private void hideViews() {
		mNavigationBarLayout.setVisibility(View.GONE);
		mProgressBarLayout.setVisibility(View.GONE);
		mToolbarLayout.setVisibility(View.GONE);
		mIsViewsHidden = true;
		mRootLayout.setBackgroundColor(getResources().getColor(R.color.black));
	}

	private boolean startPlay() {
		// On failure this shows a toast and returns false; onResume then leaves the screen, but a
		// button press keeps it open.
		if (!mPlayBusiness.startPlay(mFilePath, mSurfaceView.getHolder())) {
			Toast.makeText(this, R.string.kPlayFail, Toast.LENGTH_SHORT).show();
			return false;
		}

		if (mSoundButton != null) {
			mSoundButton.setSelected(mPlayBusiness.getIsOpenAudio());
		}
		// The file length is cast to int and used both as the seek bar maximum and as the
		// total-time label.
		mProgressBarMaxValue = (int) mPlayBusiness.getFileTime();

		// For example, 3725 shows as "01:02:05".
		mTotalTimeTextView.setText(getTimeString(mProgressBarMaxValue));
		mProgressBar.setMax(mProgressBarMaxValue);

		playbackStatusChanged();

		// Each successful start creates a new ticker task; stopPlay cancels it.
		mPlayTask = new LocalPlayTask();
		mPlayTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		return true;
	}

	private void stopPlay() {
		if (null != mPlayTask) {
			// cancel(false) only sets the flag; the loop sees it within about one 200 ms sleep and
			// exits without another tick.
			mPlayTask.cancel(false);
			mPlayTask = null;
		}
		if (mPlayBusiness.getPlayStatus() != 0) {
			mPlayBusiness.stop();
			playbackStatusChanged();
		}
	}

	private void pausePlay() {
		// The UI is refreshed only when the pause succeeds.
		if (!mPlayBusiness.pause()) {
			return;
		}
		playbackStatusChanged();
	}

	private void resumePlay() {
		if (mPlayBusiness.resume()) {
			playbackStatusChanged();
		}
	}

	/**
	 * 播放状态变化
	 */
	private void playbackStatusChanged() {
		// 0 is idle, 1 playing and 2 paused. On a pause the time labels keep their current
		// visibility, and any other value changes nothing.
		switch (mPlayBusiness.getPlayStatus()) {
		case 0:
			mStartPlayButton.setVisibility(View.VISIBLE);
			mPlayedTimeTextView.setVisibility(View.INVISIBLE);
			mTotalTimeTextView.setVisibility(View.INVISIBLE);
			mPauseButton.setSelected(false);
			break;
		case 1:
			mStartPlayButton.setVisibility(View.INVISIBLE);
			mPlayedTimeTextView.setVisibility(View.VISIBLE);
			mTotalTimeTextView.setVisibility(View.VISIBLE);
			mPauseButton.setSelected(false);
			break;
		case 2:
			mStartPlayButton.setVisibility(View.VISIBLE);
			mPauseButton.setSelected(true);
			break;
		}
	}

	/**
	 * 更新播放进度
	 */
	private void updatePlayProgress() {
		// Values update only while playing, so a paused player keeps its last time and thumb.
		if (1 == mPlayBusiness.getPlayStatus()) {
			int playedSeconds = mPlayBusiness.getPlayedTime();
			String time = getTimeString(playedSeconds);
			mPlayedTimeTextView.setText(time);
			if (!mSeekbarStartTouch) {
				mProgressBar.setProgress(playedSeconds);
			}
		}
		// 每次刷新进度顺便判断一次播放控件是否该隐藏起来
		if (!mIsViewsHidden) {
			// For example, with the last touch at time t, the first tick at or after t + 10000 ms
			// hides the controls.
			if (Calendar.getInstance().getTimeInMillis() - mStartTimeInMillis >= HIDE_TIMEOUT_IN_MS) {
				hideViews();
			}
		}
	}

	private void playbackFinished() {
		backImageViewActivity();
	}

	private void handleHeatData(List<LocalFireInfo> heatDataInfos, List<LocalHeatInfo> localHeatInfos) {

		frameRate = mPlayBusiness.getCurrentFrame();// 获取当前帧率
		float SurfaceViewWidth = mSurfaceView.getWidth();
		float SurfaceViewHeight = mSurfaceView.getHeight();
		// 获取屏幕高度
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		// Screen height in pixels, passed below as the file-play height.
		int w_screen = dm.heightPixels;
		// 设置热度数据及surfaceView宽高
		mSurfaceView.setHeatDataInfos(heatDataInfos, localHeatInfos);
		mSurfaceView.setSurfacViewRect(SurfaceViewWidth, SurfaceViewHeight);

		mSurfaceView.setWindowMode(1);
		mSurfaceView.setPlayType(1);
		mSurfaceView.setFilePlayHeight(w_screen);
		mSurfaceView.setCurrentFrameRate(frameRate);

	}

	private String getTimeString(long seconds) {
		// 3725 seconds gives 1 hour, 2 minutes and 5 seconds.
		int hours = (int) (seconds / (60 * 60));
		int minutes = (int) (seconds % (60 * 60) / 60);
		int second = (int) (seconds % 60);
		return String.format(Locale.getDefault(), "%02d:%02d:%02d", hours, minutes, second); //$NON-NLS-1$
	}

	// 进度条事件相关函数
	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
		// Stops progress ticks from moving the thumb during the drag.
		mSeekbarStartTouch = true;
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		int progress = mProgressBar.getProgress();
		// Seeks by fraction of the maximum, e.g. progress 30 of 120 gives 0.25.
		mPlayBusiness.setPlayProgress(progress * 1.0 / mProgressBarMaxValue);
		try {
			// Waits 400 ms on the UI thread before letting ticks move the thumb again; the UI
			// thread is blocked during this wait.
			Thread.sleep(400);
		} catch (InterruptedException ignored) {
		}
		mSeekbarStartTouch = false;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		// The flash overlay is visible only while the fade animation runs.
		mFlashView.setVisibility(View.INVISIBLE);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {

	}

	@Override
	public void onAnimationStart(Animation animation) {
		mFlashView.setVisibility(View.VISIBLE);
	}

	private void takePictureSound() {
		try {
			// reset puts the player back to idle so a new data source can be set on each capture.
			mMediaPlayer.reset();
			AssetFileDescriptor afd;
			afd = this.getResources().openRawResourceFd(R.raw.paizhao);

			mMediaPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
			afd.close();
			// I/O and state errors are only logged; the capture itself goes on without the sound.
			mMediaPlayer.prepare();

			mMediaPlayer.start();
		} catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	// 返回至启动ImageViewActivity
	private void backImageViewActivity() {
		Bundle bundle = new Bundle();
		// Converts the 1-based index to 0-based. The index includes any captures made here, since
		// CaptureTask increments it.
		bundle.putInt("current_image_index", mCurrentIndex - 1);
		Intent intent = new Intent(this, ImagesViewActivity.class);
		intent.putExtras(bundle);
		startActivity(intent);
		// Finishing keeps this player out of the back stack behind the image list.
		finish();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// 点击返回按键
		if (KeyEvent.KEYCODE_BACK == keyCode) {
			// The back key takes the same exit as the back button and is consumed so the default
			// finish does not also run.
			backImageViewActivity();
			return true;
		}

		return super.onKeyDown(keyCode, event);
	}

	/**
	 * 截图任务类，使用异步实现
	 */
	private class CaptureTask extends AsyncTask<Void, Void, Boolean> {

		@Override
		protected Boolean doInBackground(Void... params) {
			// Runs on a worker thread; the result drives the title update in onPostExecute.
			return mPlayBusiness.capturePictrue();
		}

		@Override
		protected void onPostExecute(Boolean result) {
			// Runs on the UI thread and clears the guard whether the capture worked or not.
			mIsCapturing = false;
			if (result) {
				// A successful capture adds one image, so "3/10" becomes "4/11".
				++mCurrentIndex;
				++mAllCount;
				String title = String.format(Locale.getDefault(), "%d/%d", mCurrentIndex, mAllCount);
				mTitleTextView.setText(title);
			}
		}
	}

	/**
	 * 播放时更新进度的任务类，使用异步实现
	 */
	private class LocalPlayTask extends AsyncTask<Void, Void, Void> {

		@Override
		protected Void doInBackground(Void... params) {
			// Sleeps one interval and checks for cancellation again before publishing, so a
			// stopped task does not run one last refresh.
			while (!isCancelled()) {
				try {
					Thread.sleep(TASK_LOOP_INTERVAL);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				if (isCancelled()) {
					break;
				}
				publishProgress();
			}
			return null;
		}

		@Override
		protected void onProgressUpdate(Void... values) {
			// publishProgress brings each tick here on the UI thread, where the views can be
			// touched.
			updatePlayProgress();
		}
	}

	/**
	 * 放大功能按钮点击
	 */
	private void onEnlargeButtonClick() {
		// A second press turns zoom off. Opening is refused only while playing with hardware
		// decoding; when idle or paused it opens without that check.
		if (mIsEnlargeOpen) {
			// 关闭电子放大
			closeEnlarge();
		} else {
			if (1 == mPlayBusiness.getPlayStatus() && mPlayBusiness.isHardDecodeFirst()) {
				CustomToast.toastShow(this, R.string.kNotSupportCaptureAndEnlargeAndFisheye, 0);
			} else {
				openEnlarge();
			}
		}
	}

	/**
	 * 开启电子放大
	 */
	private void openEnlarge() {
		// Pinch and drag changes on the surface become display-region updates in the play
		// component.
		mSurfaceView.setOnZoomListener(new CustomSurfaceView.OnZoomListener() {

			@Override
            public void onZoomChange(CustomRect startRect, CustomRect endRect) {

				if (mSurfaceView != null) {
					mPlayBusiness.setDisplayRegion(true, startRect, endRect);
				}
			}
		});
		// 放大之前销毁回显
		if (mSurfaceView != null) {
			// The location overlay is cleared and the popup turned off before zooming starts.
			mSurfaceView.DestroyLocation();
			mSurfaceView.showPopupWindowType(false);
			mPlayBusiness.renderPrivateExceptZoom();
			mSurfaceView.invalidate();
		}
		mIsEnlargeOpen = true;
		mEnlargeButton.setSelected(true);
	}

	/**
	 * 关闭电子放大
	 */
	public void closeEnlarge() {
		// The display region is reset only when the surface reports its size changed.
		if (mSurfaceView.isSizeChanged()) {
			mPlayBusiness.setDisplayRegion(false, null, null);
		}
		// Detaching the listener stops later gestures from changing the display region.
		mSurfaceView.setOnZoomListener(null);
		if (mSurfaceView != null) {
			// 关闭放大时销毁回显
			mSurfaceView.DestroyLocation();
			mSurfaceView.showPopupWindowType(true);
			mPlayBusiness.renderPrivateExceptZoom();
		}
		mIsEnlargeOpen = false;
		mEnlargeButton.setSelected(false);
	}
}
