/*
 * Scans QR codes from the live camera view or from a picked image, then routes the decoded text by
 * the mode string read from the launching intent in onCreate. Camera results arrive through the
 * scanner listener; image results come through the chooser opened with request code 404 and a
 * background decode task. Both paths end in handleDecode(String). The mIsInterrupt flag drops
 * camera results while it is set: in onPause, while the password dialog is showing, and during the
 * retry delay after an invalid serial. Depending on mode, the text becomes a serial for the EZVIZ
 * add screen, a result returned to the caller, or a device list passed to ScanResultActivity,
 * optionally behind a password check.
 */
package com.ge.iVMS.ui.control.devices.qrcode;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Rect;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.provider.MediaStore;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ge.iVMS.R;
import com.ge.iVMS.app.CustomApplication;
import com.ge.iVMS.business.localdevice.ConfigDeviceWiFiBusiness;
import com.ge.iVMS.business.localdevice.QRCodeConfigBusiness;
import com.ge.iVMS.entity.LocalDeviceQRCodeInfo;
import com.ge.iVMS.ui.component.ClearEditText;
import com.ge.iVMS.ui.component.CustomDialog;
import com.ge.iVMS.ui.component.CustomToast;
import com.ge.iVMS.ui.control.ezviz.EZVIZAddDeviceActivity;
import com.ge.iVMS.ui.control.main.BaseActivity;
import com.ge.iVMS.ui.control.util.WidgetHelper;
import com.google.zxing.Result;
import com.dalsabex.mobileutility.MobileUtility;

import hik.pm.tool.qrcode.QrCodeScannerView;

import java.io.Serializable;
import java.util.List;

public class CaptureActivity extends BaseActivity {
	// data

	private Intent mIntent = new Intent();
	/**
	 * Runs the delayed re-enable of scanning. onPause removes every pending callback, so a pending
	 * re-enable is dropped and onResume clears the flag instead.
	 */
	private Handler mHandler = new Handler();
	/**
	 * Mode checked against "EZVIZ", "local_device" and "scan_device_info"; with any other value
	 * handleDecode does nothing and no button listeners are set.
	 */
	private String mFlag = null;
	/**
	 * Set when the image chooser opens so that the following onStop skips the password-lock check
	 * exactly once.
	 */
	private boolean mIsScanQRCodeFromPhotos = false;
	/**
	 * While true, the scanner listener discards camera results.
	 */
	private boolean mIsInterrupt = false;
	/**
	 * Also serves as a gate: once created, handleDecode(Result) ignores results until this task
	 * reports cancelled.
	 */
	private AsyncTask<Object, Object, Result> mFromDCIMAsyncTask;
	private CustomDialog mEditTextDialog;
	private View mEditTextDialogView;
	private ClearEditText mExitTextView;
	private TextView mVerifyHintTextView;
	/**
	 * Last decoded text, kept so the password dialog's confirm button can decode it with the
	 * entered key.
	 */
	private String mQRCodeInfoStr;

	/**
	 * Caps the password entered in the verify dialog at 4 characters.
	 */
	private static final int MAX_ENTER_LENGTH = 4;

	// ui

	private QrCodeScannerView mScannerView;
    private LinearLayout mMaskLayout;
	private Button mBtnKnow;

	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);        
        setContentView(R.layout.capture_activity);
        mIntent = getIntent();

        mTitleBarLayout.setVisibility(View.GONE);

        mTitleTv = (TextView) this.findViewById(R.id.capture_center_title);
        mLeftBtn = (ImageView) findViewById(R.id.capture_left_button);
        mRightBtn  = (ImageView) findViewById(R.id.capture_right_button);      
        mRightBtn.setBackgroundResource(R.drawable.captrue_right_buttom_selector);
        
        // Only three mode values are handled below; each one decides which title-bar buttons are
        // shown and what the right button does.
        mFlag = mIntent.getStringExtra("scan_device_qrcode_type");
        
        if("EZVIZ".equals(mFlag)){
        	mLeftBtn.setVisibility(View.VISIBLE);
        	mLeftBtn.setOnClickListener(onClickListener);
            mRightBtn.setOnClickListener(onClickListener);
            mTitleTv.setVisibility(View.GONE);
        }else if("local_device".equals(mFlag)){
        	mLeftBtn.setOnClickListener(onClickListener);
        	mRightBtn.setVisibility(View.GONE);
        	mTitleTv.setVisibility(View.GONE);
        }else if("scan_device_info".equals(mFlag)){
            mLeftBtn.setOnClickListener(onClickListener);
            mRightBtn.setBackgroundResource(R.drawable.captrue_right_input_buttom_selector);
            // In this mode the right button picks a QR image from the gallery instead of opening
            // the EZVIZ add screen.
            mRightBtn.setOnClickListener(onRightClickListener);
            mTitleTv.setVisibility(View.GONE);

            mMaskLayout = (LinearLayout) findViewById(R.id.mask_capture_layout);
            mMaskLayout.setVisibility(View.VISIBLE);
            mBtnKnow = (Button) findViewById(R.id.btn_know_in_mask_captrue);
            mBtnKnow.setOnClickListener(onClickListener);
        }
        mScannerView = (QrCodeScannerView) findViewById(R.id.qrcode_scanner_view);
        mScannerView.setOnScanResultListener(new QrCodeScannerView.QrScannerListener() {

            @Override
            public boolean onScanResult(String result) {
                // Results arriving while scanning is interrupted are dropped rather than queued.
                if(!mIsInterrupt){
                    handleDecode(result);
                }
                return false;
            }

            @Override
            public void onScanFrame(Rect rect) {

            }

            @Override
            public void onScanException(QrCodeScannerView.ScanException exception) {
                // Scanner failures only show their text in a toast; scanning is not stopped here.
                Toast.makeText(CaptureActivity.this, exception.toString(), Toast.LENGTH_SHORT).show();
            }
        });


        // The dialog view is inflated once and reused for every verification; the input is masked
        // as a password.
        mEditTextDialogView = View.inflate(this, R.layout.common_dialog_verify_editview_layout, null);
        mExitTextView = (ClearEditText) mEditTextDialogView.findViewById(R.id.edit_text);
        mExitTextView.setInputType(InputType.TYPE_CLASS_TEXT |InputType.TYPE_TEXT_VARIATION_PASSWORD);
        mVerifyHintTextView = (TextView) mEditTextDialogView.findViewById(R.id.text_view_hint);
        createVerifyDialog();

    }

    private void createVerifyDialog() {
        mExitTextView.setFilters(new InputFilter[] {new InputFilter.LengthFilter(MAX_ENTER_LENGTH)});
        // Sizes the field at 16 times its text size, enough for the 4-character limit.
        mExitTextView.setWidth((int) (mExitTextView.getTextSize() * 16));
        mEditTextDialog = new CustomDialog.Builder(this)
                .setTitle(R.string.kPrompt)
                .setContentView(mEditTextDialogView)
                .setPositiveButtonNotCancel(R.string.kConfirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String inputKey = mExitTextView.getText().toString();
                        // An empty entry shakes the field and shows a placeholder hint instead of
                        // checking anything.
                        if(TextUtils.isEmpty(inputKey)){
                            mExitTextView.setShakeAnimation();
                            mVerifyHintTextView.setText(R.string.kPasswordPlaceHolder);
                            mVerifyHintTextView.setTextColor(getResources().getColor(R.color.common_color_red));
                        }else {
                            // On a matching key, the same text is decoded again with the key, and
                            // the device list is passed to ScanResultActivity.
                            boolean isKeyEqual = QRCodeConfigBusiness.getInstance().checkQRCodePwd(mQRCodeInfoStr, inputKey);
                            if (isKeyEqual) {
                                //密码正确
                                Intent intent = new Intent(CaptureActivity.this,ScanResultActivity.class);
                                List<LocalDeviceQRCodeInfo> infoList = LocalDeviceQRCodeInfo.switchToLocalDeviceQRCodeInfos(
                                        MobileUtility.getInstance().getDeviceListEx(mQRCodeInfoStr, inputKey));
                                intent.putExtra("scanlist", (Serializable) infoList);
                                startActivity(intent);
                                finish();
                            } else {
                                mExitTextView.setShakeAnimation();
                                mVerifyHintTextView.setText(R.string.kErrorApplicationPasswordWrong);
                                mVerifyHintTextView.setTextColor(getResources().getColor(R.color.common_color_red));
                            }
                        }
                    }
                })
                .setNegativeButton(R.string.kCancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Cancel clears the entry and restores the neutral hint, so the next
                        // dialog starts clean.
                        reSet();
                    }
                })
                .create();
        mEditTextDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Any dismissal, whether confirm, cancel or other, re-enables camera results.
                mIsInterrupt = false;
            }
        });
    }

    private void reSet(){
        mExitTextView.setText("");
        mVerifyHintTextView.setText(R.string.kVerifyQRCodeHint);
        mVerifyHintTextView.setTextColor(getResources().getColor(R.color.common_color_black));
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Clears the chooser flag when the activity becomes visible again.
        mIsScanQRCodeFromPhotos = false;
    }
    @Override
    protected void onResume(){
    	super.onResume();
        mIsInterrupt = false;
	}
	
    @Override
	public void onStop() {
		super.onStop();
        
        // Returning from onStop here keeps a gallery pick from forcing the app password prompt.
        if (mIsScanQRCodeFromPhotos) {
            mIsScanQRCodeFromPhotos = false;
            return;
        }

        // When the app has gone to the background and an app password is set, a password check is
        // requested.
        if(!CustomApplication.getInstance().isAppOnForeground()){
            if(CustomApplication.getInstance().getAppInfoControl().isSetPassword()){
                CustomApplication.getInstance().setNeedCheckPassword(true);
            }
        }else{
            // Still in the foreground: only a turned-off screen triggers the password request.
            PowerManager pm = (PowerManager) this.getSystemService(Context.POWER_SERVICE);
            boolean isScreenON = pm.isScreenOn();
            if(!isScreenON){
                if( CustomApplication.getInstance().getAppInfoControl().isSetPassword()){
                    CustomApplication.getInstance().setNeedCheckPassword(true);
                }
            }
        }
	}

    @Override
    protected void onPause() {
        super.onPause();
        // Stops camera results, and drops the pending re-enable, while the activity is not in
        // front.
        mIsInterrupt = true;
        mHandler.removeCallbacksAndMessages(null);

    }

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		
		switch (requestCode) {
		case 404:
			
			// Any picked-image result is handled in scan_device_info mode, whatever mode the
			// activity started in.
			mFlag = "scan_device_info";
			
			final String[] proj = { MediaStore.Images.Media.DATA };
			
			// With no returned image (for example the chooser was cancelled), nothing happens and
			// camera scanning continues.
			if(data != null && data.getData() != null){
			
				mFromDCIMAsyncTask = new AsyncTask<Object, Object, Result>(){
					Dialog waitDialog = null;
					
					@Override
					protected void onPreExecute() {
						waitDialog = WidgetHelper.showWaitDialog(CaptureActivity.this,false,false);
					}
					
					@Override
					protected Result doInBackground(Object... params) {
						// Resolves the picked content URI to a file path off the UI thread.
						Cursor cursor = getContentResolver().query(data.getData(), proj, null, null, null);
					    String picPath = null;
					    if (cursor != null) {
					    try {
					    if (cursor.moveToFirst()) {
					    	int dataIndex = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
					    	// A missing DATA column or a null value falls back to
					    	// QRCodeUtils.getPath for the same URI.
					    	picPath = dataIndex >= 0 ? cursor.getString(dataIndex) : null;
					    	if (picPath == null) {
								picPath = QRCodeUtils.getPath(getApplicationContext(), data.getData());
							}
					    }
					    } finally {
					    cursor.close();
					    }
					    }
						
					    // picPath stays null if the cursor was null or empty; the decode step
					    // receives it as-is.
					    return  QRCodeConfigBusiness.getInstance().scanningImage(picPath);
					}
					
					@Override
					protected void onPostExecute(Result result) {
						waitDialog.dismiss();
						// handleDecode(Result) only proceeds once this task reports cancelled, so
						// the cancel call must come before it.
						this.cancel(true);
						
						if(result != null){
							handleDecode(result);
						}else{
							CustomToast.toastShow(CaptureActivity.this, R.string.kLoadQRCodeFail, Toast.LENGTH_SHORT);
						}
							
					}
					
				}.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
				
			}
			
			break;
		default:
			break;
		}
		
	}

    View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if(v ==  mLeftBtn){
                CaptureActivity.this.finish();
            }else if(v == mRightBtn){
                IntentFromAToB(CaptureActivity.this, EZVIZAddDeviceActivity.class);
            }else if(v == mBtnKnow){
                mMaskLayout.setVisibility(View.GONE);
            }
        }
    };
    
    /**
     * Starts the target screen and finishes this one; any exception is only printed.
     */
    public void IntentFromAToB(Context context,Class<?> paramClass){
        try {
            Intent intent = new Intent();
            intent.setClass(context, paramClass);
            startActivity(intent);
            finish();
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    
    /**
     * With a null key no extra is added; otherwise key/value travel as a string extra.
     */
    public void IntentFromAToB(Context context,Class<?> paramClass,String key,String value){
        try {
            Intent intent = new Intent();
            if(key != null){
            	intent.putExtra(key, value);
            }
            intent.setClass(context, paramClass);
            startActivity(intent);
            finish();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    
    View.OnClickListener onRightClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Marks the upcoming onStop as caused by the chooser.
            mIsScanQRCodeFromPhotos = true;

            Intent innerIntent = new Intent();
            innerIntent.setAction(Intent.ACTION_GET_CONTENT);
            innerIntent.setType("image/*");
            Intent wrapperIntent = Intent.createChooser(innerIntent,
                    getString(R.string.kSelectQRCodePic));
            // Request code 404 is matched in onActivityResult.
            startActivityForResult(wrapperIntent, 404);
            CustomToast.toastShow(getApplicationContext(), R.string.kSelectQRCodePic, Toast.LENGTH_LONG);
        }
    };

    public void handleDecode(Result obj){
    	
    	// Blocks Result-based decoding while the gallery task exists and has not been cancelled.
    	if(mFromDCIMAsyncTask != null && !mFromDCIMAsyncTask.isCancelled())
    		return;
    	
    	handleDecode(obj.getText());
    	
    }

    private void handleDecode(String text) {
        mQRCodeInfoStr = text;

        Log.e("SCAN_TWO_DIMENSIONS", "SCAN_TWO_DIMENSIONS : "+mQRCodeInfoStr);
		
		if("scan_device_info".equals(mFlag)){
			// "DVR/NVR" and "iVMS42" prefixes are decoded without a key, "iVMS45" needs the
			// password dialog, and anything else is also decoded without a key.
			if(mQRCodeInfoStr.startsWith("DVR/NVR")||mQRCodeInfoStr.startsWith("iVMS42")){
				List<LocalDeviceQRCodeInfo> infoList = LocalDeviceQRCodeInfo.switchToLocalDeviceQRCodeInfos(
						MobileUtility.getInstance().getDeviceList(mQRCodeInfoStr));
				Intent i = new Intent(this, ScanResultActivity.class);
				i.putExtra("scanlist", (Serializable) infoList);
				startActivity(i);
				finish();
			}else if(mQRCodeInfoStr.startsWith("iVMS45")){
				showVerifyDialog();
			}else{
	        	List<LocalDeviceQRCodeInfo> infoList = LocalDeviceQRCodeInfo.switchToLocalDeviceQRCodeInfos(
	        			MobileUtility.getInstance().getDeviceList(mQRCodeInfoStr));
	        	Intent i = new Intent(this, ScanResultActivity.class);
	        	i.putExtra("scanlist", (Serializable) infoList);
	        	startActivity(i);
	        	finish();
	        }
		}else{
			if("EZVIZ".equals(mFlag)){
				//提取\r之间的数据，第二个为序列号
				String serialNo = "";
				if (!TextUtils.isEmpty(mQRCodeInfoStr)) {
					serialNo = mQRCodeInfoStr;
					if (mQRCodeInfoStr.contains("\r")) {
						String[] serialNums = mQRCodeInfoStr.split("\r");
						if(serialNums.length > 2){
							serialNo = serialNums[1];
						}else{
							serialNo = serialNums[0];
						}
					}
				}

				// Only a valid serial leaves the screen; otherwise a toast is shown and scanning
				// continues.
				if (isSerialValid(serialNo)) {
					IntentFromAToB(this, EZVIZAddDeviceActivity.class, "EZVIZ", serialNo);
					finish();
				}
				else {
					CustomToast.toastShow(this, getString(R.string.kSerialNoInvalid), Toast.LENGTH_SHORT);
				}
			}else if("local_device".equals(mFlag)){
			
				String qrCode = null;
				
				// Example: "A\rB" gives "B"; text with no \r is used whole; null or empty text
				// leaves qrCode null for the validity check.
				if(mQRCodeInfoStr != null && !"".equals(mQRCodeInfoStr)) {
					qrCode = mQRCodeInfoStr;
					if (mQRCodeInfoStr.contains("\r")) {
						String[] serialNums = mQRCodeInfoStr.split("\r");
						if(serialNums.length > 1){
							qrCode = serialNums[1];
						}
					}
				}
			
				        		 
				// Invalid serials show a toast and pause scanning; valid ones are returned to the
				// caller.
				boolean isValidSerial = ConfigDeviceWiFiBusiness.getInstance().isValidDeviceSerial(qrCode);
				if(!isValidSerial){
					CustomToast.toastShow(this, R.string.kSerialNoInvalid, Toast.LENGTH_SHORT);
					// Scanning is held off with mIsInterrupt and re-enabled after 1.8 s.
					mIsInterrupt = true;
					mHandler.postDelayed(new Runnable() {
						
						@Override
						public void run() {
							mIsInterrupt = false;
							
						}
					}, 1800);
					return;
				}
				// The caller receives the serial under "two_dimension_code_key" with result code
				// 0.
				mIntent.putExtra("two_dimension_code_key", qrCode);
				setResult(0,mIntent);
				finish();
			}
			
		}
        
        
    }

    /**
     * 9位字母或数字
     */
    private boolean isSerialValid(final String serialNo) {
        if (TextUtils.isEmpty(serialNo)) {
            return false;
        }
        // The whole string must match: "AB1234567" passes, while "AB12345678" (10 characters) or
        // "AB-123456" fail.
        if (!serialNo.matches("[a-zA-Z0-9]{9}")) {
            return false;
        }
        return true;
    }

    private void showVerifyDialog(){
        // Shows the dialog only if it is not already showing, and pauses camera results until it
        // is dismissed.
        if(mEditTextDialog != null && !mEditTextDialog.isShowing()){
            mIsInterrupt = true;
            mEditTextDialog.show();
        }
    }

}
