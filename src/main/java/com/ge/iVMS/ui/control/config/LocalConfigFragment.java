/*
 * Builds the system settings screen: rows that open the password, statistics, help and about
 * screens, a dialog for editing server addresses, a hidden hard-decode switch, and three radio
 * buttons that pick an environment address. onCreateView calls findViews, initData and
 * setListeners in that order, because the later two use the views and the country control that
 * findViews creates. The chosen environment address is kept under one key in the "system_config"
 * shared preferences. updateEnvUI reads it back to check a radio button, and the button handlers
 * or the warning dialog's confirm button write it.
 */
package com.ge.iVMS.ui.control.config;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.ge.iVMS.R;
import com.ge.iVMS.app.preference.AppPreference;
import com.ge.iVMS.base.constant.DebugConstant;
import com.ge.iVMS.base.constant.ModuleConstant;
import com.ge.iVMS.business.cloudmessage.gcm.GCMUtils;
import com.ge.iVMS.business.hikonline.HikOnlineBusiness;
import com.ge.iVMS.business.localconfig.LocalConfigBusiness;
import com.ge.iVMS.ui.component.AlwaysMarqueeTextView;
import com.ge.iVMS.ui.component.ClearEditText;
import com.ge.iVMS.ui.component.CustomDialog;
import com.ge.iVMS.ui.component.CustomToast;
import com.ge.iVMS.ui.control.loading.country.SelectCountryControl;
import com.ge.iVMS.ui.control.loading.country.manager.UICountryManager;
import com.ge.iVMS.ui.control.loading.country.manager.UIHikContinent;
import com.ge.iVMS.ui.control.loading.country.manager.UIHikCountry;
import com.ge.iVMS.ui.control.main.BaseFragment;
import com.ge.iVMS.ui.control.main.RootActivity;

/**
 * LocalConfigFragment
 * 系统配置界面-- 密码设置+数据统计+WiFi设置二维码+帮助+关于+服务器地址+环境切换
 */

public class LocalConfigFragment extends BaseFragment{

	/**
	 * Rows that each open a separate activity through the click listeners set in setListeners.
	 */
	private LinearLayout mPasswordConfigLayout=null;
	private LinearLayout mDataStatisticsLayout=null;
	private LinearLayout mWiFiQRGenrateLayout=null;
	private LinearLayout mHelpLayout=null;
	private LinearLayout mAboutLayout=null;
	private View mHelpDividerLine=null;


	/**
	 * Country row views; findViews hides the container and its margin when the config service
	 * module is off.
	 */
	private View mCountryContainer=null;
	private View mCountryBottomMargin=null;
	private LinearLayout mCountryLayout=null;
	private AlwaysMarqueeTextView mCountryTextView=null;
	/**
	 * Built in findViews on the host activity's right pane, and given its listener in
	 * setListeners.
	 */
	private SelectCountryControl mSelectCountryControl=null;
	private SelectCountryControl.OnCountrySetListener mOnCountryChangeListener=null;

	private LinearLayout mHardDecodeLayout=null;
	private View mHardDecodeBottomMargin=null;
	private ImageView mHardDecodeImageView=null;

	/**
	 * Preference key for the environment address; the three ENV constants below are the only
	 * values written under it and the only ones updateEnvUI matches.
	 */
	private static final String DV_QA_A = "dv_qa_a";
	/**
	 * Opened in findViews before updateEnvUI reads from it.
	 */
	private SharedPreferences preference;
	private RadioButton btnDv = null;
	private RadioButton btnQa = null;
	private RadioButton btnA = null;
	private static final String ENV_A_ADDRESS ="https://auth-a.env.example/";
	private static final String ENV_DV_ADDRESS ="https://proxy-dv.env.example/";
	private static final String ENV_QA_ADDRESS = "https://auth-qa.env.example/";
	private static final String PREFERENCE_FILE_STRING = "system_config";

	/**
	 * Local copy of the hard-decode setting, loaded in initData and flipped by the switch tap;
	 * updateHardDecodeSwitch draws the image from it.
	 */
	private boolean mIsHardDecodeFirst= false;
	
	public static LocalConfigFragment newInstance() {
		return new LocalConfigFragment();
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Tags this fragment as the system page for BaseFragment before its views are built.
		setFragmentIndex(SYSTEM_FRAGMENT);

		ViewGroup rootView = (ViewGroup) inflater.inflate(
				R.layout.localconfig_fragment, container, false);

		// Order matters: initData draws the hard-decode image and setListeners attaches handlers
		// to views and the country control, and findViews must have created all of these first.
		findViews(rootView);
		initData();
		setListeners();

		return rootView;
	}
	
	private void findViews(View rootView) {
		// The country control attaches to the activity's right pane, not to this fragment's root,
		// so the host activity must be a RootActivity.
		ViewGroup parentViewGroup = (ViewGroup) ((RootActivity)getActivity()).findViewById(R.id.sliding_Pane_right_content);
		mSelectCountryControl = new SelectCountryControl(getActivity(), parentViewGroup);

		mPasswordConfigLayout = (LinearLayout) rootView
				.findViewById(R.id.password_config_layout);
		mDataStatisticsLayout = (LinearLayout) rootView
				.findViewById(R.id.data_statistics_layout);
		mWiFiQRGenrateLayout = (LinearLayout) rootView.findViewById(R.id.wifi_qr_generate_layout);
		mAboutLayout = (LinearLayout) rootView.findViewById(R.id.about_layout);


		mCountryContainer = rootView.findViewById(R.id.hik_online_country_container);
		mCountryBottomMargin = rootView.findViewById(R.id.hik_online_country_bottom_margin);
		mCountryLayout = (LinearLayout) rootView.findViewById(R.id.hik_online_country);
		mCountryTextView=(AlwaysMarqueeTextView) rootView.findViewById(R.id.country_textview);

		// Only the country row and its margin are hidden here; setListeners still attaches the
		// click listener to the hidden row.
		if(!ModuleConstant.OPEN_CONFIG_SERVICE){
			mCountryContainer.setVisibility(View.GONE);
			mCountryBottomMargin.setVisibility(View.GONE);
		}
		
		mHelpLayout = (LinearLayout) rootView.findViewById(R.id.help_layout);
		mHelpDividerLine = rootView.findViewById(R.id.local_config_help_divider_line);

		mHardDecodeLayout = (LinearLayout) rootView.findViewById(R.id.hard_decode_switch_layout);
		mHardDecodeBottomMargin = rootView.findViewById(R.id.hard_decode_switch_bottom_margin);
		mHardDecodeImageView = (ImageView) rootView.findViewById(R.id.hard_decode_switch_imageview);
		// Both branches hide the row and its margin and store false, so on every SDK level the
		// switch is hidden and hard decoding first is off before initData reads it back.
		if(Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT){
			mHardDecodeLayout.setVisibility(View.GONE);
			mHardDecodeBottomMargin.setVisibility(View.GONE);
			LocalConfigBusiness.getInstance().setHardDecodeFirst(false);
		}else{
			mHardDecodeLayout.setVisibility(View.GONE);
			mHardDecodeBottomMargin.setVisibility(View.GONE);
			LocalConfigBusiness.getInstance().setHardDecodeFirst(false);
		}

		// The WiFi QR row is always hidden, although setListeners still gives it a listener.
		mWiFiQRGenrateLayout.setVisibility(View.GONE);

		RadioGroup radioGroup = rootView.findViewById(R.id.radioGroup);
		btnDv = rootView.findViewById(R.id.btnDv);
		btnQa = rootView.findViewById(R.id.btnQa);
		btnA = rootView.findViewById(R.id.btnA);
		preference = getContext().getSharedPreferences( PREFERENCE_FILE_STRING, Context.MODE_PRIVATE);
		updateEnvUI();
		// One editor is shared by all three button handlers and the dialogs they create; each
		// write goes to the same key and is applied at once, so the latest confirmed choice wins.
		final SharedPreferences.Editor editor = preference.edit();
		// Dv and Qa are stored only after the warning dialog is confirmed, while A is stored
		// immediately with no dialog.
		btnDv.setOnClickListener(v -> createWarningDialog(editor, ENV_DV_ADDRESS).show());
		btnQa.setOnClickListener(v -> createWarningDialog(editor, ENV_QA_ADDRESS).show());
		btnA.setOnClickListener(v -> {editor.putString(DV_QA_A, ENV_A_ADDRESS); editor.apply();});

		// Under the DDNS test debug flag, the token field is shown and filled with the Firebase
		// instance id.
		if (DebugConstant.DEBUG.TEST_DDNS_ADDRESS.is()) {
			EditText tokenText = rootView.findViewById(R.id.token_tv);
			tokenText.setVisibility(View.VISIBLE);
			tokenText.setText(GCMUtils.getFirebaseInstanceId());
		}
	}

	/* 根据已保存的环境地址勾选对应的按钮 */
	private void updateEnvUI() {
		// A missing key falls back to the A address, so a fresh install shows A checked. For
		// example, a stored value equal to ENV_QA_ADDRESS checks only btnQa.
		String env = preference.getString(DV_QA_A,ENV_A_ADDRESS);
		switch(env){
			case ENV_DV_ADDRESS:
				btnDv.setChecked(true);
				btnQa.setChecked(false);
				btnA.setChecked(false);
				break;
			case ENV_QA_ADDRESS:
				btnDv.setChecked(false);
				btnQa.setChecked(true);
				btnA.setChecked(false);
				break;
			case ENV_A_ADDRESS:
				btnDv.setChecked(false);
				btnQa.setChecked(false);
				btnA.setChecked(true);
				break;
			// A stored value that matches none of the three constants leaves every button as it
			// was.
			default:
				break;
		}

	}

	private void initData(){
		// Reads back the false that findViews has just stored, so the switch is drawn in the off
		// state.
		mIsHardDecodeFirst = LocalConfigBusiness.getInstance().isHardDecodeFirst();
		updateHardDecodeSwitch();
	}
	
	private void setListeners(){
		mPasswordConfigLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				/*密码保护界面*/
				Intent intent=new Intent();
				// Each row launches its screen with an explicit intent from the main activity.
				intent.setClass(getMainActivity(), PasswordConfigActivity.class);
				startActivity(intent);
			}
		});
		
		mDataStatisticsLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				/*数据统计界面*/
				Intent intent=new Intent();
				intent.setClass(getMainActivity(), DataStatisticsActivity.class);
				startActivity(intent);
			}
		});

		mWiFiQRGenrateLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				/*WiFi二维码生成界面*/
				Intent intent=new Intent();
				intent.setClass(getMainActivity(), WiFiQRGenrateActivity.class);
				startActivity(intent);
			}
		});

		mHelpLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
			    /*帮助界面*/
				Intent intent=new Intent();
				intent.setClass(getMainActivity(), HelpActivity.class);
				startActivity(intent);
			}
		});

		mAboutLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				/*关于界面*/
				Intent intent=new Intent();
				intent.setClass(getMainActivity(), AboutActivity.class);
				startActivity(intent);
			}
		});

		// Tapping the country row opens a server address dialog, not the country selector.
		mCountryLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				CustomDialog.Builder Builder =new CustomDialog.Builder(getContext());

				View severAddressView= LinearLayout.inflate(getContext(), R.layout.set_server_address_layout, null);
				final ClearEditText ddnsServerEditText =(ClearEditText) severAddressView.findViewById(R.id.ddns_Server_edittext);
				final ClearEditText alarmServerEditText = (ClearEditText) severAddressView.findViewById(R.id.alarm_server_edittext);
				final ClearEditText pushServerEditText = (ClearEditText) severAddressView.findViewById(R.id.push_Server_edittext);
				final ClearEditText loginDDNSServerEditText = (ClearEditText) severAddressView.findViewById(R.id.ddns_login_edittext);

				// The four fields are prefilled with the stored addresses, so confirming without
				// edits writes the same values back.
				ddnsServerEditText.setText(AppPreference.getInstance().getRegionDDNSAddr());
				alarmServerEditText.setText(AppPreference.getInstance().getRegionAlarmAddr());
				pushServerEditText.setText(AppPreference.getInstance().getPushServerAddr());
				loginDDNSServerEditText.setText(AppPreference.getInstance().getLoginDDNSAddr());

				Builder.setView(severAddressView);
				Builder.setPositiveButton(R.string.kConfirm, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						String ddnsServer = ddnsServerEditText.getText().toString();
						String pushServer = pushServerEditText.getText().toString();
						String alarmServer = alarmServerEditText.getText().toString();
						String loginDDNSServer = loginDDNSServerEditText.getText().toString();
						// All four fields must be non-empty; if any one is empty, a toast is shown
						// and none of the addresses is saved.
						if (TextUtils.isEmpty(ddnsServer) || TextUtils.isEmpty(pushServer) || TextUtils.isEmpty(alarmServer) || TextUtils.isEmpty(loginDDNSServer)) {
							CustomToast.toastShow(getContext(),"Address cannot empty!",Toast.LENGTH_SHORT);
							return;
						}
						// The three region addresses are saved through HikOnlineBusiness, and the
						// login DDNS address is saved directly in AppPreference.
						HikOnlineBusiness.getInstance().setRegionDDNSAddr(ddnsServer);
						HikOnlineBusiness.getInstance().setRegionAlarmAddr(alarmServer);
						HikOnlineBusiness.getInstance().setRegionPushAddr(pushServer);
						AppPreference.getInstance().saveLoginDDNSAddr(loginDDNSServer);
					}
				});

				CustomDialog dialog=Builder.create();
				// The dialog ignores back presses and outside taps, so only its buttons can close
				// it.
				dialog.setCancelable(false);
				dialog.setCanceledOnTouchOutside(false);
				dialog.show();
			}
		});

		// UI changes are passed to changeCountry; after a save, the label is rebuilt from the
		// selected country value stored in HikOnlineBusiness.
		mOnCountryChangeListener = new SelectCountryControl.OnCountrySetListener() {
			@Override
			public void onCountryChangeInUI(int value) {
				changeCountry(value);
			}

			@Override
			public void onCountrySaveInUI() {
				int countryValue = HikOnlineBusiness.getInstance().getSelectedCountryValue();
				valuedCountryTextView(countryValue);
			}
		};
		mSelectCountryControl.setOnCountryListener(mOnCountryChangeListener);


		mHardDecodeImageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Switching on shows a toast about capture, enlarge and fisheye not being
				// supported, and switching off shows nothing; both then redraw the image and
				// persist the new value.
				if( mIsHardDecodeFirst ){
					mIsHardDecodeFirst = false;
				}else{
					CustomToast.toastShow(getMainActivity(), R.string.kNotSupportCaptureAndEnlargeAndFisheye, Toast.LENGTH_SHORT);
					mIsHardDecodeFirst = true;
				}
				updateHardDecodeSwitch();
				LocalConfigBusiness.getInstance().setHardDecodeFirst(mIsHardDecodeFirst);
			}
		});
	}

	private void updateHardDecodeSwitch(){
		if( mIsHardDecodeFirst ){
			mHardDecodeImageView.setImageResource(R.mipmap.switch_on_btn);
		}else{
			mHardDecodeImageView.setImageResource(R.mipmap.switch_off_btn);
		}
	}
	
	private void valuedCountryTextView(int country){
		// Finds the continent for the country value, then the country inside that continent, and
		// builds the label as "country,continent".
		UIHikContinent continent = UICountryManager.getInstance().queryContinent(country);
		UIHikCountry newCountry = UICountryManager.getInstance().queryCountry(continent, country);
		mCountryTextView.setText(String.format("%s,%s", newCountry.getName(), continent.getName(getMainActivity())));
	}
	
	private void changeCountry(int ddnsContinent){
		// A request for the country that is already saved returns without calling the control.
		int countryValue = HikOnlineBusiness.getInstance().getSelectedCountryValue();
		if( countryValue == ddnsContinent ){
			return;
		}
		mSelectCountryControl.changeSelectedCountry(countryValue, ddnsContinent);
	}

	/* 切换环境前的确认对话框，取消时恢复按钮选中状态 */
	private CustomDialog createWarningDialog(final SharedPreferences.Editor editor, final String env) {
		// The RadioGroup has already checked the tapped button, so cancel calls updateEnvUI to
		// recheck the stored address, while confirm writes the new address under the shared key.
		CustomDialog.Builder builder = new CustomDialog.Builder(getContext());
		builder.setTitle(getResources().getString(R.string.kWarning));
		builder.setMessage(getResources().getString(R.string.change_env_warning));
		builder.setPositiveButton(R.string.kConfirm, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				editor.putString(DV_QA_A,env);
				editor.apply();
			}
		});
		builder.setNegativeButton(R.string.kCancel, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				updateEnvUI();
			}
		});
        return builder.create();
	}

	/**
	 * Holds no resources that need releasing on exit.
	 */
	@Override
	public void doExit() {
	}

}
