/*
 * Looks up an EZVIZ device by serial number and adds it to the account with a verification code. A
 * query checks the local device list first, then searches the server on a worker thread. Results
 * come back through mHandler on the UI thread and set isEnabled, which decides whether Add opens
 * the code dialog or only shows the already-added toast. Confirming the code runs
 * addDeviceWithServer off the UI thread. An empty code or a failed add shows a notice dialog whose
 * confirm button reopens the code dialog.
 */
package com.ge.iVMS.ui.control.ezviz;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ge.iVMS.R;
import com.ge.iVMS.base.error.AppErrorManager;
import com.ge.iVMS.business.ezviz.EZVIZAccountDeviceBusiness;
import com.ge.iVMS.entity.EZVIZDevice;
import com.ge.iVMS.manager.ezvizDevice.EZVIZDeviceManager;
import com.ge.iVMS.ui.component.ClearEditText;
import com.ge.iVMS.ui.component.CustomDialog;
import com.ge.iVMS.ui.component.CustomToast;
import com.ge.iVMS.ui.control.main.BaseActivity;
import com.ge.iVMS.ui.control.util.Utils;
import com.ge.iVMS.ui.control.util.WidgetHelper;
import com.hikvision.shipin7sdk.bean.resp.SearchDevice;

public class EZVIZAddDeviceActivity extends BaseActivity implements View.OnClickListener {
	private ClearEditText mDeviceSerialNoEt;
	private LinearLayout mDeviceQueryResultLayout;
	private TextView mDeviceNameTv;
	private ImageView mDeviceImg;
	private Button mAddDeviceBtn;
	private Button mQueryDeviceBtn;
	private Handler mHandler = new Handler();
	
	private InputMethodManager mInputMethodManager;
	
	/**
	 * Set from the field by each query, and sent by requestAddDevice. An add therefore uses the
	 * serial from the last query, not whatever the field holds now.
	 */
	private String mDeviceSerialNo; //序列号
	private String mVerifyCode;		//验证码
	private EditText mVerifyCodeEt; 
	
	/**
	 * Set to null after each successful search, so the next Add rebuilds it with the new device
	 * name as its title.
	 */
	private CustomDialog mInputDialog;
	private CustomDialog mNoticeDialog;
	private SearchDevice mSearchDevice;
	
	/**
	 * True only after a server search found a non-civil device with a display name. It is cleared
	 * when a new query starts. While false, Add only shows the "already added"
	 * toast.
	 */
	boolean isEnabled = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.ezviz_add_device_activity);
		initViews();
		initListener();
		initData();
	}

	private void initViews() {
		mInputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		
		mLeftBtn.setBackgroundResource(R.drawable.back_selector);
		mRightBtn.setVisibility(View.GONE);
		mTitleTv.setText(R.string.kAddDevice);
		mDeviceSerialNoEt = (ClearEditText) findViewById(R.id.ce_ezviz_device_serial);
		mDeviceQueryResultLayout = (LinearLayout) findViewById(R.id.device_query_result_layout);
		mDeviceNameTv = (TextView) findViewById(R.id.ez_device_name);
		mDeviceImg = (ImageView) findViewById(R.id.ez_device_icon);
		mAddDeviceBtn = (Button) findViewById(R.id.add_ez_device);
		mQueryDeviceBtn = (Button) findViewById(R.id.ezviz_device_query_btn);
	}
	
	private void initListener() {
		mLeftBtn.setOnClickListener(this);
		mQueryDeviceBtn.setOnClickListener(this);
		mAddDeviceBtn.setOnClickListener(this);

		mDeviceSerialNoEt.addTextChangedListener(new TextWatcher() {
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				mQueryDeviceBtn.setEnabled(getBtnStatus());
				// When the filter changes the text, setText fires this watcher again. That second
				// pass finds the text unchanged and stops. Moving the selection keeps the caret at
				// the end after the replacement.
				String oldStr = mDeviceSerialNoEt.getText().toString();
				String newStr = Utils.passwordFilter(oldStr);
				if (!oldStr.equals(newStr)) {
					mDeviceSerialNoEt.setText(newStr);
				}
				mDeviceSerialNoEt.setSelection(mDeviceSerialNoEt.length());
			}

			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			public void afterTextChanged(Editable s) {
			}
		});
	}
	
	private void initData() {
		// A serial passed in under the "EZVIZ" extra fills the field and starts a query right
		// away.
		mDeviceSerialNo = getIntent().getStringExtra("EZVIZ");
		if (null != mDeviceSerialNo && mDeviceSerialNo.length() > 0) {
			mDeviceSerialNoEt.setText(mDeviceSerialNo);
			queryEZVIZDeviceBySerial();
		}
		// This runs after any setText above, so the button matches the field's final content.
		mQueryDeviceBtn.setEnabled(getBtnStatus());
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.base_left_button:
			finish();
			break;
		case R.id.ezviz_device_query_btn:// 查询按钮
			queryEZVIZDeviceBySerial();
			break;
		case R.id.add_ez_device:// 添加按钮
			if (isEnabled) {
				addEZVIZDeviceBySerial();
			} else {
				CustomToast.makeText(this, getString(R.string.kDeviceHasAdded), Toast.LENGTH_LONG)
				.show();
			}
			break;
		}
	}
	
	private boolean getBtnStatus() {
		return !TextUtils.isEmpty(mDeviceSerialNoEt.getText().toString().trim());
	}

	private Dialog createNoticeDialog(String message){
		// The dialog is built once; later calls only replace its message. Its confirm button
		// clears the code field and reopens mInputDialog, which must already exist when this is
		// shown.
		if(null == mNoticeDialog){
			mNoticeDialog = new CustomDialog.Builder(this)
			.setTitle(R.string.kPrompt)
			.setMessage(message)
			.setPositiveButton(R.string.kConfirm, new DialogInterface.OnClickListener() {					
				@Override
				public void onClick(DialogInterface dialog, int which) {					
					mVerifyCodeEt.setText("");
					mInputDialog.show();
				}
			})
			.create();
		}else{
			mNoticeDialog.setMsg(message);
		}		
		return mNoticeDialog;
	}

	private void queryEZVIZDeviceBySerial() {
		mDeviceSerialNo = mDeviceSerialNoEt.getText().toString();
		isEnabled = false;
		// A valid serial has exactly 9 digit characters. For example, 123456789 passes, while
		// 12345678A or an 8-digit value shows the invalid-serial toast.
		if (null == mDeviceSerialNo || mDeviceSerialNo.length() != 9 || !TextUtils.isDigitsOnly(mDeviceSerialNo)) {
			CustomToast.makeText(this, getString(R.string.kSerialNoInvalid), Toast.LENGTH_LONG).show();
		} else {
			// check local cache whether the device serialNo exists
			for (EZVIZDevice ezvizDevice : EZVIZDeviceManager.getInstance().getAllDeviceWithClone()) {
				if (mDeviceSerialNo.equals(ezvizDevice.getSerialNo())) {
					mDeviceQueryResultLayout.setVisibility(View.VISIBLE);
					// A single channel picks the one-channel icon; any other count uses the
					// general equipment icon.
					if (ezvizDevice.getChannelListSize() == 1) {
						mDeviceImg.setImageResource(R.mipmap.list_network_equipment_channel);
					} else {
						mDeviceImg.setImageResource(R.mipmap.list_network_equipment);
					}
					mDeviceNameTv.setText(ezvizDevice.getName());
					isEnabled = false;
					return;
				}
			}
			final android.app.AlertDialog showWaitDialog = WidgetHelper.showWaitDialog(this, false, false);
			new Thread(new Runnable() {
				private int error = 0;
				@Override
				public void run() {
					// mSearchDevice is written on this worker thread and read in the posted
					// runnable. The error is read right after the failed call, before anything
					// else can replace it.
					mSearchDevice = EZVIZAccountDeviceBusiness.getInstance().searchDeviceWithServer(mDeviceSerialNo);
					if(null == mSearchDevice){
						error = AppErrorManager.getInstance().getLastError();
					}	
					mHandler.post(new Runnable() {						
						@Override
						public void run() {	
							showWaitDialog.dismiss();
							if (null == mSearchDevice) {	
								mDeviceQueryResultLayout.setVisibility(View.GONE);
								WidgetHelper.showErrorInfoToast(EZVIZAddDeviceActivity.this, error);
							} else {
								//显示查询到的设备，并过滤民用设备．
								String nickName =  mSearchDevice.getDisplayName();
								// An empty display name leaves the result layout as it was and
								// isEnabled false.
								if (!TextUtils.isEmpty(nickName)) {
									mDeviceQueryResultLayout.setVisibility(View.VISIBLE);
									//add support filter device,check according to full serial
									if (FilterDevice.getInstance().isCivilEquipment(mSearchDevice.getFullSerial())) {
										mDeviceQueryResultLayout.setVisibility(View.GONE);
										CustomToast.toastShow(EZVIZAddDeviceActivity.this, R.string.kCannotAddDevice, Toast.LENGTH_LONG);
										return;
									}
									if (mSearchDevice.getAvailableChannelCount() == 1) {
										mDeviceImg.setImageResource(R.mipmap.list_network_equipment_channel);
									} else {
										mDeviceImg.setImageResource(R.mipmap.list_network_equipment);
									}
									mDeviceNameTv.setText(nickName);	
									mInputDialog = null;
									isEnabled = true;
								}									
							}								
						}
					});
				}
			}).start();
		}
	}
	
	private void addEZVIZDeviceBySerial() {
		// The code field is emptied every time the dialog opens. The dialog itself is created only
		// on the first call after a device is found.
		if (null != mVerifyCodeEt) {
			mVerifyCodeEt.setText("");
		}
		// mSearchDevice is non-null here, because Add reaches this method only while isEnabled is
		// true, which requires a successful search.
		String nickName =  mSearchDevice.getDisplayName();
		if(null == mInputDialog){
			LayoutInflater inflater = this.getLayoutInflater();
			LinearLayout inputLayout = (LinearLayout) inflater.inflate(R.layout.ezviz_device_verifycode_dialog, null);
			mVerifyCodeEt = (EditText) inputLayout.findViewById(R.id.sp7_device_verifycode_et);
			mInputDialog = new CustomDialog.Builder(this)
			.setTitle(nickName)
			.setView(inputLayout)
			.setPositiveButton(R.string.kConfirm, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					mVerifyCode = mVerifyCodeEt.getText().toString().trim();
					// The code is trimmed, so an entry of only spaces counts as empty and opens
					// the notice dialog instead of a request.
					if(TextUtils.isEmpty(mVerifyCode)){
						String errorMsg =  getString(R.string.kVerifyCodeError);
						Dialog noticeDialog = createNoticeDialog(errorMsg);
						noticeDialog.show();
					}else{
						requestAddDevice();
					}
				}
			})
			.setNegativeButton(R.string.kCancel, new DialogInterface.OnClickListener() {					
				@Override
				public void onClick(DialogInterface dialog, int which) {					
				}
			}).create();
		}
		mInputDialog.show();			
	}
	
	private void requestAddDevice(){
		final android.app.AlertDialog waitDialog = WidgetHelper.showWaitDialog(this, false, false);
		new Thread(new Runnable() {
			int error = 0;
			@Override
			public void run() {
				// The blocking server call runs here. On success the UI runnable shows a toast,
				// hides the keyboard, and finishes the activity.
				boolean addResult = EZVIZAccountDeviceBusiness.getInstance().addDeviceWithServer(mDeviceSerialNo, mVerifyCode);
				if(addResult){
					mHandler.post(new Runnable() {						
						@Override
						public void run() {
							waitDialog.dismiss();
							CustomToast.makeText(EZVIZAddDeviceActivity.this, R.string.kAddSucceed, 0).show();
							mInputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
	                    	finish();
						}
					});
				}else{
					// The error is read on the worker thread right after the failed call, before
					// posting to the UI.
					error = AppErrorManager.getInstance().getLastError();
					mHandler.post(new Runnable() {						
						@Override
						public void run() {
							waitDialog.dismiss();
							String errorMsg = AppErrorManager.getInstance().getErrorString(error);
							// Confirming this notice clears the code and reopens the code dialog,
							// so the user can retry with the same serial.
							Dialog noticeDialog = createNoticeDialog(errorMsg);
							noticeDialog.show();
						}
					});					
				}				
			}
		}).start();
	}

}
