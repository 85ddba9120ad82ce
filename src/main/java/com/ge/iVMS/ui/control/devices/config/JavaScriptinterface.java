/*
 * Exposes methods that a WebView page's JavaScript can call, each forwarding to an
 * IWebViewCallBack and doing nothing when the callback is null; the page's onFinish call maps to
 * onCallBack.
 */
package com.ge.iVMS.ui.control.devices.config;

import android.webkit.JavascriptInterface;

public class JavaScriptinterface {
	private IWebViewCallBack mCallBack;
	public JavaScriptinterface(IWebViewCallBack callback) {
		mCallBack = callback;
	}

	@JavascriptInterface
	public void getInfo() {
		if (mCallBack!=null) {
			mCallBack.getInfo();
		}
	}

	@JavascriptInterface
	public void setPassword(String pwd) {
		if (mCallBack!=null) {
			mCallBack.setPassword(pwd);
		}
	}

	@JavascriptInterface
	public void goBack(boolean bGoBack) {
		if (mCallBack!=null) {
			mCallBack.goBack(bGoBack);
		}
	}

	@JavascriptInterface
	public void sendRequest(String pRequest) {
		if (mCallBack!=null) {
			mCallBack.sendRequest(pRequest);
		}
	}

	@JavascriptInterface
	public void onFinish() {
		if (mCallBack!=null) {
			mCallBack.onCallBack();
		}
	}

	public interface IWebViewCallBack {
		void getInfo();
		void setPassword(String pwd);
		void goBack(boolean bGoBack);
		void sendRequest(String pRequest);
		void onCallBack();
	}
}
