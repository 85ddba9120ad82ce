/*
 * Hosts the account-entry step of registration or password reset and hands its views to a helper
 * that does the work. initData picks EZVIZChinaRegister when the stored language flag is true and
 * EZVIZInterRegister otherwise. The helper reads the title and root views through the getters and
 * starts the next screen through the IntentFromAToB overloads, so results come back here. When
 * that screen ends with result 2 for request 11 or 12, this activity sets result 2 and closes.
 */
package com.ge.iVMS.ui.control.ezviz.register;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.ge.iVMS.R;
import com.ge.iVMS.app.preference.AppPreference;
import com.ge.iVMS.ui.control.main.BaseActivity;

/**
 * 类说明：输入手机号码
 */
public class EZVIZInputPhone extends BaseActivity implements View.OnClickListener {
	
	private View mRootView;
	private EZVIZChinaRegister mChinaRegister = null;
	private EZVIZInterRegister mInterRegister = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ezviz_input_phone_nember);
		// The order matters: setContentView and findViews must come before initData, because the
		// helper built there looks up this activity's widgets and calls getRootView.
		findViews();
		initData();
		setListener();
	}
	
	private void initData() {
		if (AppPreference.getInstance().getLastLanguageState()) {
			mChinaRegister = new EZVIZChinaRegister(EZVIZInputPhone.this);	
		}else {
			mInterRegister = new EZVIZInterRegister(EZVIZInputPhone.this);	
		}
	}

	private void setListener() {
		mLeftBtn.setOnClickListener(this);
	}

	private void findViews() {
		mLeftBtn.setBackgroundResource(R.drawable.back_selector);
		mRightBtn.setVisibility(View.GONE);
		LayoutInflater inflater = LayoutInflater.from(EZVIZInputPhone.this);
		// This is a separate copy of the layout that is not attached to the screen; widgets found
		// through findViewById come from the content view set in onCreate, not from this copy.
		mRootView = inflater.inflate(R.layout.ezviz_input_phone_nember, null, false);
	}
	
	public TextView getTvTitle() {
		return mTitleTv;
	}
	
	public View getRootView(){
		return mRootView;
	}


	@Override
	public void onClick(View v) {
		if(v.getId() == R.id.base_left_button) {
			EZVIZInputPhone.this.finish();
		}
	}
	
	
	/**
	 * Variant with two extras: a null key drops its pair, and any failure to start is printed and
	 * ignored, with the result routed back to onActivityResult below.
	 */
	public void IntentFromAToB(Context context,
			Class<?> cls, String key1, String value1,
			String key2, String value2, int requestCode) {
		try {
			Intent intent = new Intent();
			if (key1 != null) {
				intent.putExtra(key1, value1);
			}
			if (key2 != null) {
				intent.putExtra(key2, value2);
			}
			intent.setClass(context, cls);
			this.startActivityForResult(intent,requestCode);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}
	
	public void IntentFromAToB(Context context,
			Class<?> cls, String key1, String value1,
			String key2, String value2,String key3, String value3, int requestCode) {
		try {
			Intent intent = new Intent();
			if (key1 != null) {
				intent.putExtra(key1, value1);
			}
			if (key2 != null) {
				intent.putExtra(key2, value2);
			}
			if (key3 != null) {
				intent.putExtra(key3, value3);
			}
			intent.setClass(context, cls);
			this.startActivityForResult(intent,requestCode);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode==11&&resultCode==2) {
			setResult(2);
			finish();
		}else if (requestCode==12&&resultCode==2) {
			setResult(2);
			finish();
		}
	}

}
