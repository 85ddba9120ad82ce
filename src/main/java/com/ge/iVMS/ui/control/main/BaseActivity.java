/*
 * Wraps every subclass screen in a shared shell layout with a title bar and a content frame. The
 * overridden setContentView methods put the subclass layout into that frame instead of replacing
 * the whole window. Window fullscreen flags follow the application's landscape state on creation
 * and on each configuration change. Each activity is registered with CActivityManager. Every start
 * opens VerifyPasswordActivity whenever the application says a password check is needed.
 */
package com.ge.iVMS.ui.control.main;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ge.iVMS.R;
import com.ge.iVMS.app.CActivityManager;
import com.ge.iVMS.app.CustomApplication;
import com.ge.iVMS.ui.component.VerifyPasswordActivity;

public abstract class BaseActivity extends Activity
{
	protected ImageView mLeftBtn;

	protected TextView mTitleTv;

	protected ImageView mRightBtn;

	protected ViewGroup mTitleBarLayout;

	protected FrameLayout mContentView;

	protected RelativeLayout mRootview;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Must call the superclass version, because this class's own setContentView writes into
		// mContentView, which is not looked up until after this line.
		super.setContentView(R.layout.base_activity);
		// Applies the flags before any subclass content is added, so the first layout pass already
		// uses the right fullscreen mode.
		initWindowFlags();
		mRootview = (RelativeLayout) findViewById(R.id.rootview);
		mTitleBarLayout = (ViewGroup) findViewById(R.id.base_titlebar);
		mContentView = (FrameLayout) findViewById(R.id.base_content);
		mTitleTv = (TextView) findViewById(R.id.base_center_title);
		mLeftBtn = (ImageView) findViewById(R.id.base_left_button);
		mRightBtn = (ImageView) findViewById(R.id.base_right_button);
		CActivityManager.getInstance().addActivity(this);
	}

	@Override
	public void setContentView(int layoutResID)
	{
		// Subclasses must call this after super.onCreate, since mContentView is null before then.
		// Clearing the frame first means a second call replaces the layout instead of stacking it.
		mContentView.removeAllViews();
		// Inflating with attachToRoot true lets the frame's layout params apply to the subclass
		// root.
		LayoutInflater.from(this).inflate(layoutResID, mContentView, true);
	}

	@Override
	public void setContentView(View view)
	{
		mContentView.removeAllViews();
		mContentView.addView(view);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig)
	{
		// Runs before the superclass call so the window mode is already updated when views react
		// to the new configuration.
		initWindowFlags();
		super.onConfigurationChanged(newConfig);
	}

	/** 根据横竖屏重新设置标志位 */
	protected void initWindowFlags()
	{
		// Each branch also clears the opposite flag, because window flags accumulate and leaving
		// both set would make the mode depend on earlier calls.
		if (CustomApplication.getInstance().getScreenInitControl().isLandScape()) // 横屏
		{
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
			getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
		}
		else
		{
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
			getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		}
	}

	@Override
	protected void onStart()
	{
		super.onStart();
		// Checked on every start, including returning from another activity, so the verify screen
		// opens each time the flag is set.
		if(CustomApplication.getInstance().isNeedCheckPassword()){
			Intent intent = new Intent(BaseActivity.this, VerifyPasswordActivity.class);
			startActivity(intent);
		}
	}
}
