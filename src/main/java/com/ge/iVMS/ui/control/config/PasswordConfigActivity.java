/*
 * Shows whether a configuration password is set and lets the user turn it on, turn it off or
 * change it. Each action opens PasswordEditActivity with a password_mode extra. The state comes
 * only from AppPreference, where a stored password of length zero means off. onCreate and
 * onRestart both reload that state and redraw, so returning from the edit screen shows the stored
 * result.
 */
package com.ge.iVMS.ui.control.config;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ge.iVMS.R;
import com.ge.iVMS.app.preference.AppPreference;
import com.ge.iVMS.base.constant.LocalConfigConstant;
import com.ge.iVMS.ui.control.main.BaseActivity;

/**
 * 功能：密码保护设置界面，开启、关闭及修改密码。
 */
public class PasswordConfigActivity extends BaseActivity {

	private ImageView mPasswordSwitchImageView=null;
	private LinearLayout mPasswordModifyLayout=null;
	private TextView mPasswordModifyTextView=null;
	private ImageView mPasswordModifyImageView=null;
	/**
	 * True when the stored password is non-empty; only loadSysConfiguration sets it.
	 */
	private boolean mIsSetPassword=false;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.password_config_layout);

		findViews();
		loadSysConfiguration();
		updateComponentsContent();
		setListener();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// The switch image was flipped before the edit screen opened, so this redraw from the
		// stored password reverts it if the edit was abandoned.
		loadSysConfiguration();
		updateComponentsContent();
	}

	private void findViews(){
		mLeftBtn.setBackgroundResource(R.drawable.back_selector);
		mRightBtn.setVisibility(View.INVISIBLE);
		mTitleTv.setText(R.string.kPasswordProtection);


		mPasswordSwitchImageView=(ImageView) findViewById(R.id.password_switch_imageview);
		mPasswordModifyLayout=(LinearLayout) findViewById(R.id.password_modify_layout);
		mPasswordModifyTextView=(TextView) findViewById(R.id.password_modify_textview);
		mPasswordModifyImageView=(ImageView) findViewById(R.id.password_modify_imageview);

	}
	
	private void setListener(){
		mLeftBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				finish();
			}
		});
		
		mPasswordSwitchImageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intent=new Intent();
				intent.setClass(PasswordConfigActivity.this, PasswordEditActivity.class);
				// Off sends CREATE and on sends CLEAR; the image is flipped before the edit screen
				// reports any result.
				if(mIsSetPassword==false){
					mPasswordSwitchImageView.setImageResource(R.mipmap.switch_on_btn);
					intent.putExtra("password_mode", LocalConfigConstant.PASSWORD_MODE.CREATE);
				}else {
					mPasswordSwitchImageView.setImageResource(R.mipmap.switch_off_btn);
					intent.putExtra("password_mode", LocalConfigConstant.PASSWORD_MODE.CLEAR);
				}
				startActivity(intent);
			}
		});
		
		// This row is reachable only when a password exists, because updateComponentsContent
		// disables it otherwise.
		mPasswordModifyLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intent=new Intent();
				intent.setClass(PasswordConfigActivity.this, PasswordEditActivity.class);
				intent.putExtra("password_mode", LocalConfigConstant.PASSWORD_MODE.MODIFY);
				startActivity(intent);
			}
		});
		
	}
	
	private void loadSysConfiguration(){
		if (AppPreference.getInstance().getConfigPassword().length()==0 ){
			mIsSetPassword=false;
		}else {
			mIsSetPassword=true;
		}
	}
	
	private void updateComponentsContent(){
		
		if(mIsSetPassword==true){
			mPasswordSwitchImageView.setImageResource(R.mipmap.switch_on_btn);
			// With a password set, the modify row is enabled and drawn normally; without one, it
			// is disabled and greyed out.
			mPasswordModifyLayout.setEnabled(true);
			mPasswordModifyTextView.setTextColor(this.getResources().getColor(R.color.splite_text_color));
			mPasswordModifyImageView.setImageResource(R.mipmap.list_put_away);
		}else {
			mPasswordSwitchImageView.setImageResource(R.mipmap.switch_off_btn);
			mPasswordModifyLayout.setEnabled(false);
			mPasswordModifyTextView.setTextColor(Color.LTGRAY);
			mPasswordModifyImageView.setImageResource(R.mipmap.list_put_away_dis);
		}
		
	}

}
