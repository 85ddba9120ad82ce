/*
 * Full-screen dialog that unlocks once the typed text equals the stored app password. The password
 * must be stored through getAppPassword before input, because each text change is compared against
 * it. On a match the application's password check is turned off, the field is cleared, the
 * callback runs and the dialog dismisses itself. Confirming from the keyboard shows an animated
 * error message.
 */
package com.ge.iVMS.ui.component;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ge.iVMS.R;
import com.ge.iVMS.app.CustomApplication;

public class PasswordDialog extends Dialog implements TextWatcher {
	private Context mContext;
	private ClearEditText mPasswordEditText;
	private TextView mWrongPasswordText;
	private RelativeLayout mTitleBar;
	private String mAppPassword = null;
	private Animation mAnimation;
	private Callback mCallback;

	public PasswordDialog(Context context) {
		super(context, R.style.Dialog_Fullscreen);
		mContext = context;
		initData();
	}

	private void initData() {
		setContentView(R.layout.passsword_input_layout);
		mPasswordEditText = (ClearEditText) findViewById(R.id.password_inputtext);
		mTitleBar = (RelativeLayout) findViewById(R.id.title_bar);
		mWrongPasswordText = (TextView) findViewById(R.id.wrongpassword_textView);
		mPasswordEditText.addTextChangedListener(this);
		mAnimation = AnimationUtils.loadAnimation(mContext, R.anim.pass_error_anim);
		// Neither back nor a touch outside closes it; the dialog dismisses itself only on a match.
		setCancelable(false);
		setCanceledOnTouchOutside(false);
		// 平板上不使用全屏输入法界面
		if (isPad(getContext())) {
			mPasswordEditText.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI);
		}

	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

		// A null stored password never equals the text, so nothing unlocks until one is set.
		if (mPasswordEditText.getText().toString().equals(mAppPassword)) {
			CustomApplication.getInstance().setNeedCheckPassword(false);
			mWrongPasswordText.setVisibility(View.INVISIBLE);
			mPasswordEditText.setText("");
			if (mCallback != null) {
				mCallback.onOk();
			}

			dismiss();
		}
		// The editor listener is attached on every text change, each time replacing the previous
		// one.
		mPasswordEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent keyEvent) {

				// Done, Send, or an Enter key-down all count as a confirm.
				if ((actionId == EditorInfo.IME_ACTION_DONE) || (actionId == EditorInfo.IME_ACTION_SEND)
						|| ((keyEvent != null) && (KeyEvent.KEYCODE_ENTER == keyEvent.getKeyCode()))
						&& (keyEvent.getAction() == KeyEvent.ACTION_DOWN)) {
					mWrongPasswordText.setVisibility(View.VISIBLE);
					mWrongPasswordText.startAnimation(mAnimation);
					// Phones hide the soft keyboard after a confirm; tablets keep it open.
					if (!isPad(getContext())) {
						InputMethodManager imm = (InputMethodManager) mPasswordEditText.getContext().getSystemService(
								Context.INPUT_METHOD_SERVICE);
						// 隐藏输入法键盘
						imm.hideSoftInputFromWindow(mPasswordEditText.getWindowToken(), 0);
					}

					return true;
				}

				return false;

			}
		});
	}

	@Override
	public void afterTextChanged(Editable s) {
	}

	/**
	 * 密码验证通过回调
	 */
	public interface Callback {
		public void onOk();
	}

	public void setPasswordOk(Callback callback) {
		this.mCallback = callback;
	}

	/**
	 * Stores the given password as the one to match and returns it.
	 */
	public String getAppPassword(String mPassword) {
		this.mAppPassword = mPassword;
		return mAppPassword;
	}

	/**
	 * True for the large and extra-large screen size buckets, read through the screen layout size
	 * mask.
	 */
	public static boolean isPad(Context ctx) {
		int screenLayout = ctx.getResources().getConfiguration().screenLayout;
		int screenSize = screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
		return screenSize >= Configuration.SCREENLAYOUT_SIZE_LARGE;
	}
}
