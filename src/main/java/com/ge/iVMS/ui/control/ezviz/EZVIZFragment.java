/*
 * Hosts the EZVIZ tab, switching between a login view (EZVIZLoginControl) and a device list
 * (EZVIZListControl) by the account's login status. The status is read from EZVIZAccountBusiness
 * when the view is created and again on every onStart, and onStateChanged applies the same switch
 * to a status passed in by its caller. The IntentFromAToB helpers launch other screens, optionally
 * with up to two string extras. onActivityResult handles request codes 10 to 13 by updating the
 * login view or showing a toast.
 */
package com.ge.iVMS.ui.control.ezviz;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.ge.iVMS.R;
import com.ge.iVMS.business.ezviz.EZVIZAccountBusiness;
import com.ge.iVMS.business.interfaces.IEZVIZAccountBusiness;
import com.ge.iVMS.ui.component.CustomToast;
import com.ge.iVMS.ui.control.main.BaseFragment;

public class EZVIZFragment extends BaseFragment {
	private View mRootView;
	private EZVIZLoginControl mLoginControl;
	private EZVIZListControl mListControl;

	public static EZVIZFragment newInstance() {
		EZVIZFragment fragmentFirst = new EZVIZFragment();
		return fragmentFirst;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		setFragmentIndex(BaseFragment.EZVIZ_FRAGMENT);
		// Inflated before initData, so getRootView already returns the layout when the two
		// controls are constructed with this fragment.
		mRootView = inflater.inflate(R.layout.icloud_fragment, container, false);
		initData();
        return mRootView;
	}
	
	private void initData() {
		mLoginControl = new EZVIZLoginControl(this);
		mListControl = new EZVIZListControl(this);
		
		checkState();
	}

	/**
	 * Only EZVIZ_LOGIN shows the list; every other status shows the login view.
	 */
	public void checkState() {
		IEZVIZAccountBusiness.LoginStatus status = EZVIZAccountBusiness.getInstance().getLoginStatus();
		if(IEZVIZAccountBusiness.LoginStatus.EZVIZ_LOGIN == status) {			
			mLoginControl.hide();
			mListControl.showListControl();
		}else {
			mLoginControl.show();
			mListControl.hideListControl();
		}
	}
	
	public View getRootView() {
		return mRootView;
	}
	
	@Override
	public void onStart() {
		super.onStart();
		// Checked again on each start, so a status change made while the fragment was stopped is
		// shown.
		checkState();
	}
	
	@Override
	public void onStop() {
		super.onStop();
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		mLoginControl.unregisterLoginStatusListener();
	}
	
	public void onStateChanged(IEZVIZAccountBusiness.LoginStatus status) {	
		if(IEZVIZAccountBusiness.LoginStatus.EZVIZ_LOGIN == status) {			
			mLoginControl.hide();
			mListControl.showListControl();
		}else {
			mLoginControl.show();
			mListControl.hideListControl();
		}
	}
	
	/**
	 * Any exception while starting the activity is printed and swallowed, so callers get no signal
	 * that nothing opened.
	 */
	public void IntentFromAToB(Context mContext, Class<?> clz) {
		try {
			android.content.Intent intent = new android.content.Intent();
			intent.setClass(mContext, clz);
			startActivity(intent);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public void IntentFromAToBforResult(Context mContext, Class<?> clz,
			int requestCode) {
		try {
			android.content.Intent intent = new android.content.Intent();
			intent.setClass(mContext, clz);
			startActivityForResult(intent, requestCode);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public void IntentFromAToBforResult(Context mContext, Class<?> clz,
			String strKey1, String strValue, int requestCode) {
		try {
			android.content.Intent intent = new android.content.Intent();
			// A null key skips that extra, while a non-null key with a null value still adds the
			// extra.
			if (null != strKey1) {
				intent.putExtra(strKey1, strValue);
			}
			intent.setClass(mContext, clz);
			startActivityForResult(intent, requestCode);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public void IntentFromAToBforResult(Context mContext, Class<?> clz,
			String strKey1, String strValue1, String strKey2, String strValue2,
			int requestCode) {
		try {
			android.content.Intent intent = new android.content.Intent();
			if (null != strKey1) {
				intent.putExtra(strKey1, strValue1);
			}
			if (null != strKey2) {
				intent.putExtra(strKey2, strValue2);
			}
			intent.setClass(mContext, clz);
			startActivityForResult(intent, requestCode);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Result code 2 is the handled case for requests 10, 11 and 12. Request 11 shows the
		// registration toast, and 12 clears the login password field if the login view is shown,
		// then shows the reset toast. Request 10 clears that field and hides the login control's
		// right button without a toast.
		if (requestCode == 11 && resultCode == 2) {
			CustomToast.makeText(this.getActivity(), R.string.kRegistSucceed, Toast.LENGTH_SHORT).show();
		} else if (requestCode == 12 && resultCode == 2) {
			if (mLoginControl.isShow()) {
				mLoginControl.getPwdCE().setText("");
			}
			CustomToast.makeText(this.getActivity(), R.string.kResetPasswordSucceed, Toast.LENGTH_SHORT).show();
		} else if (requestCode == 10 && resultCode == 2) {
			if (mLoginControl.isShow()) {
				mLoginControl.getPwdCE().setText("");
				mLoginControl.getRightBtn().setVisibility(View.INVISIBLE);
			}
		} else if (requestCode == 13 && mLoginControl.isShow()) {
			if (resultCode != 0) {
				mLoginControl.handleErrorCode(resultCode);
			}else {
				checkState();
			}
		}
	}

	/**
	 * Left empty, so exiting does nothing in this fragment.
	 */
	@Override
	public void doExit() {
	}
}
