/*
 * Shows a device's configuration page in a WebView after logging in to the device in the
 * background. In onCreate, JavaScript callbacks are wired to WebAppDeviceConfigBusiness: getInfo
 * and sendRequest fetch strings to hand back through executeJs, and setPassword stores a password.
 * goBack and onFinish decide how the back key closes the screen. LoginSyncTask logs the global
 * device out and in again off the UI thread; on failure it shows an error toast and finishes.
 */
package com.ge.iVMS.ui.control.devices.config;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.ge.iVMS.R;
import com.ge.iVMS.base.error.AppErrorManager;
import com.ge.iVMS.business.localdevice.LocalDeviceBusiness;
import com.ge.iVMS.business.localdevice.WebAppDeviceConfigBusiness;
import com.ge.iVMS.entity.LocalDevice;
import com.ge.iVMS.ui.control.devices.LocalDeviceInfoActivity;
import com.ge.iVMS.ui.control.util.WidgetHelper;

public class LocalDeviceConfigActivity extends Activity {

	private WebView mWebView;
	private JavaScriptinterface mjsInterface;
	private LinearLayout mWaitDialog;
	private RelativeLayout mTitleLayout;
	/**
	 * Set by the page through goBack; while it is true, the key listener installed by onCallBack
	 * closes the screen. It is reset in onDestroy.
	 */
	private boolean mIsPhoneBackKey = false;
	
	/**
	 * Names of page functions passed to executeJs along with the result string.
	 */
	private static final String WEB_REQUEST_METHOD = "webRequest";
	private static final String WEB_SET_INFO_METHOD = "webSetInfo";

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.local_device_config);

		mWebView = (WebView) findViewById(R.id.local_device_config_webview);
		mWaitDialog = (LinearLayout) findViewById(R.id.device_config_wait_progress_bar);
		mTitleLayout = (RelativeLayout) findViewById(R.id.title_bar);
		initWebViewSettings();
		
		mjsInterface = new JavaScriptinterface(new JavaScriptinterface.IWebViewCallBack() {
			@Override
			public void getInfo() {
				String info = WebAppDeviceConfigBusiness.getInstance().getInfo();
				executeJs(WEB_SET_INFO_METHOD,info);
			}

			@Override
			public void setPassword(String pwd) {
				WebAppDeviceConfigBusiness.getInstance().setPassword(pwd);
			}

			@Override
			public void goBack(boolean bGoBack) {
				// goBack(false) closes the screen at once; goBack(true) leaves closing to the key
				// listener installed by onCallBack.
				mIsPhoneBackKey = bGoBack;
				if (!bGoBack) {
					finish();
				}
			}

			@Override
			public void sendRequest(String pRequest) {
				String responseInfo  = WebAppDeviceConfigBusiness.getInstance().getResponseInfo(pRequest);
				executeJs(WEB_REQUEST_METHOD,responseInfo);
			}

			@Override
			public void onCallBack() {
				// Replaces the listener from onPreExecute. A back-key press (ACTION_DOWN) is
				// consumed, but the following release and any other key event reach the flag
				// check. For example, pressing back with the flag set returns true on DOWN, then
				// finishes on UP.
				mWebView.setOnKeyListener(new View.OnKeyListener() {
					 @Override
		  			 public boolean onKey(View v, int keyCode, KeyEvent event) {
						if ( event.getAction() == KeyEvent.ACTION_DOWN ){
				    	      switch(keyCode)
				              {
				                  case KeyEvent.KEYCODE_BACK:
				                      return true;
				              }
				          }
					      if (mIsPhoneBackKey) {
							finish();
					      }
						  return false;
					 }
				});
				// Posted to the view because this callback runs on the JavaScript bridge thread,
				// and views may only be changed on the UI thread.
				mWaitDialog.post(new Runnable() {
					
					@Override
					public void run() {
						mWaitDialog.setVisibility(View.GONE);
						mTitleLayout.setVisibility(View.INVISIBLE);
					}
				});
			}
		});


         /* login after start thread **/
		new LoginSyncTask().execute();

	
	}
	
    private class LoginSyncTask extends AsyncTask<Void, Void, Boolean> {
		
		LocalDevice localDevice = null;
		/**
		 * Captures AppErrorManager's last error in the background so onPostExecute can show it on
		 * the UI thread.
		 */
		protected int error = 0;

		@Override
		protected void onPreExecute() {
			mWaitDialog.setVisibility(View.VISIBLE);
			// Swallows back-key presses while the login is in progress, so the screen cannot be
			// left mid-login.
			mWebView.setOnKeyListener(new View.OnKeyListener() {

				@Override
				public boolean onKey(View v, int keyCode, KeyEvent event) {
					if (event.getAction() == KeyEvent.ACTION_DOWN) {
						switch (keyCode) {
						case KeyEvent.KEYCODE_BACK:
							return true;
						}
					}
					return false;
				}
			});
		}
		
		@Override
		protected Boolean doInBackground(Void... params) {

			// Logging out first and then logging in gives this screen a new session for the global
			// device.
			localDevice = LocalDeviceInfoActivity.getGlobleDevice();
			LocalDeviceBusiness.getInstance().logoutImmediately(localDevice);
			boolean isLogin = LocalDeviceBusiness.getInstance().login(localDevice);
			if (!isLogin) {
				error = AppErrorManager.getInstance().getLastError();
			}
            return isLogin;
		}
		
		@Override
		protected void onPostExecute(Boolean login) {
			
			if (login) {	
				 // On success the wait dialog stays visible; it is hidden only when the page calls
				 // onFinish.
				 LocalDeviceBusiness.getInstance().logoutDelay(localDevice);
			}else {
				mWaitDialog.setVisibility(View.GONE);
				WidgetHelper.showErrorInfoToast(LocalDeviceConfigActivity.this,error);
				finish();
			}	
		}

	}

	private void executeJs(String jsFuncName,String jsParam){
		if(mWebView == null){

		}
	}

	@Override
	public void onDestroy() {
		setResult(RESULT_OK);
		mIsPhoneBackKey = false;
		// The field is cleared on a later UI-thread pass, after onDestroy has returned.
		mWebView.post(new Runnable() {
			
			@Override
			public void run() {
				mWebView = null;
				
				
			}
		});

		super.onDestroy();
	}
	
	@SuppressLint("NewApi")
	private void initWebViewSettings() {
	}
	
    /**
     * setAllowUniversalAccessFromFileURLs was added in API level 16; keeping the call in its own
     * nested class keeps that reference out of the activity's own methods.
     */
    private static final class Level16Apis {
        static void enableUniversalAccess(WebSettings settings) {
           settings.setAllowUniversalAccessFromFileURLs(true);
        }
    }
}
