/*
 * Shows a password prompt and checks the typed text against the application password on every
 * change, with no submit step. A match hides the keyboard, clears the application's check-password
 * flag and closes the screen. Before closing, it starts LoadingActivity again when the intent said
 * the screen was opened from loading. The two intent flags are read once in onCreate, and the
 * keyboard is opened shortly after each onStart.
 */
package com.ge.iVMS.ui.component;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.ge.iVMS.R;
import com.ge.iVMS.app.CustomApplication;
import com.ge.iVMS.base.CustomLog;
import com.ge.iVMS.ui.control.liveview.IScreenStatusListener;
import com.ge.iVMS.ui.control.loading.LoadingActivity;

public class VerifyPasswordActivity extends Activity implements TextWatcher{
	private static final String TAG = "VerifyPasswordActivity";
	
	/**
	 * Both flags come from intent extras in onCreate and stay false when the extra or the intent
	 * is absent.
	 */
	private boolean mIsFromLoading;
	private boolean mIsFromNotification;
	private ClearEditText mPasswordEdit;
	private IScreenStatusListener mScreenListener;
	public VerifyPasswordActivity() {
		this.mIsFromLoading = false;
		this.mIsFromNotification = false;
		
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initWindowFlags();
		setContentView(R.layout.activity_verify_password);
		mIsFromLoading = isFromLoading(getIntent());
		mIsFromNotification = isFromNotify(getIntent());
		((ImageView)findViewById(R.id.base_left_button)).setVisibility(View.INVISIBLE);
		((ImageView)findViewById(R.id.base_right_button)).setVisibility(View.INVISIBLE);
		((TextView)findViewById(R.id.base_center_title)).setText(R.string.kEnterPassword);
		
		mPasswordEdit = (ClearEditText)findViewById(R.id.password);
		mPasswordEdit.addTextChangedListener(this);
		// On large screens the full-screen extract editor is turned off, so the layout stays
		// visible while typing.
		if (isPad()) {
			mPasswordEdit.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI);
		}
	}
	
	
	private void initWindowFlags()
	{
        // Each branch sets one fullscreen flag and clears the opposite one so the two never both
        // apply; this runs before setContentView.
        if (CustomApplication.getInstance().getScreenInitControl().isLandScape())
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
	
	
	private boolean isFromLoading(Intent loIntent)
	{
		if (loIntent == null) return false;
		return loIntent.getBooleanExtra("IS_FROM_LOADING_ACTIVITY", false);
	}
	
	private boolean isFromNotify(Intent loIntent)
	{
		if (loIntent == null) return false;
		return loIntent.getBooleanExtra("is_from_notification", false);
	}

	@Override
	public void onBackPressed() {
		this.finish();
	}


	@Override
	protected void onStart() {
		super.onStart();
		CustomLog.i(TAG, TAG + " onStart");
		showSoftKeyboard();
	}

	@Override
	public void afterTextChanged(Editable s) {
		
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// The whole text is compared on each change, so the match fires at the keystroke that
		// makes the text equal. With password 1234, typing 123 does nothing and the fourth digit
		// closes the screen.
		if (mPasswordEdit.getText().toString().equals(CustomApplication.getInstance().getAppInfoControl().getAppPassword()))
		{
			hideSoftKeyboard();
			CustomApplication.getInstance().setNeedCheckPassword(false);
			// When opened from loading, LoadingActivity is started again with the extras it passed
			// on (a notification's message among them), IS_FROM_VERIFY and the notification flag.
			// Otherwise finish() just returns to the screen underneath.
			if (mIsFromLoading )
			{
			    Intent loIntent = new Intent(VerifyPasswordActivity.this, LoadingActivity.class);
			    loIntent.putExtras(getIntent());
			    loIntent.putExtra("IS_FROM_VERIFY", true);
			    loIntent.putExtra("is_from_notification", mIsFromNotification);
			    startActivity(loIntent);
			}
			finish();
		}
	}
	
	private void showSoftKeyboard()
	{
		// The 200 ms delay lets the view attach and the window gain focus before focus and the
		// keyboard are requested. The show call is skipped if the input service is unavailable.
		mPasswordEdit.postDelayed(new Runnable(){
			@Override
			public void run()  
            {
				mPasswordEdit.requestFocus();
                InputMethodManager loInputManager = (InputMethodManager) VerifyPasswordActivity.this.getSystemService(Context.INPUT_METHOD_SERVICE);
                if (loInputManager != null)
                {
                	loInputManager.showSoftInput(mPasswordEdit, 0);  
                }
            } 
		}, 200);
	}
	
	private void hideSoftKeyboard()
	{
		InputMethodManager loInputManager = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
		if (loInputManager != null)
		{
			// The edit field's window token tells the input service which window's keyboard to
			// hide.
			loInputManager.hideSoftInputFromWindow(mPasswordEdit.getWindowToken(), 0);
		}
	}
	
	private boolean isPad()
	{
		// Masks the size bits of screenLayout, so both LARGE and XLARGE count as a pad.
		return ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE);
	}
}
