/*
 * Manages one EZVIZ cloud account session through Shipin7NetSDK: SDK setup, login and logout,
 * cached server and user info, and the SMS, password and registration requests. Every SDK call
 * runs under mSDKLock, so calls from different threads run one at a time. init must succeed before
 * login, which otherwise fails with error 5607. Most failures log the exception, store its error
 * code in AppErrorManager and return false or null. Login status changes are pushed to registered
 * listeners, and a successful login also starts a device fetch through EZVIZAccountDeviceBusiness.
 */
package com.ge.iVMS.business.ezviz;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.ge.iVMS.app.preference.AppPreference;
import com.ge.iVMS.base.error.AppErrorManager;
import com.ge.iVMS.business.interfaces.IEZVIZAccountBusiness;
import com.ge.iVMS.manager.memoryChannel.MemoryChannelManager;
import com.dalsabex.CASClient.CASClient;
import com.dalsabex.RtspClient.RtspClient;
import com.hikvision.shipin7sdk.SDKRegistInfo;
import com.hikvision.shipin7sdk.Shipin7NetSDK;
import com.hikvision.shipin7sdk.bean.req.LoginInfo;
import com.hikvision.shipin7sdk.bean.resp.RegisterRespInfo;
import com.hikvision.shipin7sdk.bean.resp.RetrievePwdRespInfo;
import com.hikvision.shipin7sdk.bean.resp.ServerInfo;
import com.hikvision.shipin7sdk.bean.resp.UserDto;
import com.hikvision.shipin7sdk.exception.VideoGoNetSDKException;

import java.util.ArrayList;
import java.util.Locale;

public class EZVIZAccountBusiness implements IEZVIZAccountBusiness {
	private static EZVIZAccountBusiness mSingleton = null;

	/**
	 * Set only by init, after all three libraries are started; login refuses to run while it is
	 * false.
	 */
	private boolean mIsSDKInit = false;
	/**
	 * Guards the SDK calls and session fields. The listener list has its own lock, so listeners
	 * can be added or removed while an SDK call is running.
	 */
	private final Object mSDKLock = new Object();

	private final ArrayList<OnLoginStatusListener> mListenerList = new ArrayList<OnLoginStatusListener>();
	/**
	 * Written while mSDKLock is held, but getLoginStatus reads it without the lock.
	 */
	private LoginStatus mLoginStatus = LoginStatus.EZVIZ_LOGOUT;

	private CUserInfo mUserInfo = null;
	/**
	 * Set only after a successful login and cleared by logout. login treats a non-null value as
	 * already logged in and returns true without contacting the server.
	 */
	private LoginInfo mLoginInfo = null;
	private CServerInfo mCServerInfo = null;

	public static synchronized IEZVIZAccountBusiness getInstance() {
		if (mSingleton == null) {
			mSingleton = new EZVIZAccountBusiness();
		}

		return mSingleton;
	}

	@Override
	public void init(Context context, String appKey, String appSecret) {
		synchronized (mSDKLock) {
			// Invalid arguments return silently and leave mIsSDKInit false, so a later login fails
			// with 5607.
			if (null == context || TextUtils.isEmpty(appKey) || TextUtils.isEmpty(appSecret)) {
				return;
			}

			Shipin7NetSDK.init(context, appKey, appSecret);

			// 初始化CASClient模块
			CASClient.getInstance().initLib(context);

			// 初始化RTSP(播放模块)
			RtspClient.initLib(context);

			mIsSDKInit = true;
		}
	}

	/**
	 * 登录操作
	 * 
	 * @param info 登录信息
	 * @return 是否成功
	 */
	@Override
	public boolean login(boolean isPhoneAccount, LoginInfo info) {
		synchronized (mSDKLock) {
			if (!mIsSDKInit) {
				AppErrorManager.getInstance().setLastError(5607);
				return false;
			}

			// A repeated login returns true even if info names another account, so logout must run
			// first to switch accounts.
			if (null != mLoginInfo) {
				return true;
			}

			if (null == info) {
				AppErrorManager.getInstance().setLastError(5606);
				return false;
			}

			try {
				// Listeners receive EZVIZ_LOADING before the network call. They run on this thread
				// while mSDKLock is held.
				setLoginStatus(LoginStatus.EZVIZ_LOADING);

				UserDto userInfo = Shipin7NetSDK.getInstace().login(info).getUserInfo();
				mUserInfo = new CUserInfo(userInfo);

				boolean isNewAccount = isNewAccount(mUserInfo);
				// The device fetch runs before mLoginInfo is set, so the session counts as logged
				// in only after the fetch returns.
				EZVIZAccountDeviceBusiness.getInstance().getAllDevicesWithServer(isNewAccount, mUserInfo.getUserName());

				mLoginInfo = info;

				setLoginStatus(LoginStatus.EZVIZ_LOGIN);
			} catch (VideoGoNetSDKException e) {
				e.printStackTrace();
				int errorCode = e.getErrorCode();
				// SDK code 101013 is changed to 1010131 for phone accounts and to 1010132 for
				// other accounts; requestSendVerifyCodeForResetPwd applies the same mapping.
				if (101013 == errorCode) {
					if (isPhoneAccount) {
						errorCode = 1010131;
					} else {
						errorCode = 1010132;
					}
				}

				AppErrorManager.getInstance().setLastError(errorCode);

				setLoginStatus(LoginStatus.EZVIZ_LOGOUT);

				return false;
			}

			return true;
		}
	}

	/**
	 * 登出
	 * 
	 * @param deleteAllEZVIZ 是否删除所有的萤石通道
	 */
	@Override
	public void logout(boolean deleteAllEZVIZ) {
		synchronized (mSDKLock) {
			try {
				// A failed SDK logout is only logged; the local state is still reset below.
				Shipin7NetSDK.getInstace().logout();
			} catch (VideoGoNetSDKException e) {
				e.printStackTrace();
			}

			setLoginStatus(LoginStatus.EZVIZ_LOGOUT);
			// mUserInfo and mCServerInfo are kept, so getUserInfo still returns the last user
			// after logout.
			mLoginInfo = null;

			if (deleteAllEZVIZ) {
				MemoryChannelManager.getInstance().deleteAllEZVIZChannel();
			}
		}
	}

	@Override
	public LoginStatus getLoginStatus() {
		return mLoginStatus;
	}

	@Override
	public CServerInfo getServerInfo(boolean isForce) {
		synchronized (mSDKLock) {
			try {
				ServerInfo info = null;

				// The first call always fetches; later calls reuse the cached wrapper unless
				// isForce is set. A forced fetch that returns null keeps the old wrapper. On an
				// SDK exception the error code is recorded and the previous cache, which may be
				// null, is returned.
				if (null == mCServerInfo) {
					info = Shipin7NetSDK.getInstace().getServerInfo();
					mCServerInfo = new CServerInfo(info);
				} else if (isForce) {
					info = Shipin7NetSDK.getInstace().getServerInfo();
					if (null != info) {
						mCServerInfo = new CServerInfo(info);
					}
				}
			} catch (VideoGoNetSDKException e) {
				e.printStackTrace();
				AppErrorManager.getInstance().setLastError(e.getErrorCode());
			}
			return mCServerInfo;
		}
	}

	@Override
	public CUserInfo getUserInfo() {
		synchronized (mSDKLock) {
			return mUserInfo;
		}
	}

	@Override
	public Drawable getImageCode(String url) {
		synchronized (mSDKLock) {
			return Shipin7NetSDK.getInstace().getImageCode(url);
		}
	}

	@Override
	public boolean requestSendVerifyCodeForAccountBind(String phone, String areaNo) {
		synchronized (mSDKLock) {
			boolean ret = false;
			try {
				ret = Shipin7NetSDK.getInstace().getSMSCodeForBind(phone, areaNo);
			} catch (VideoGoNetSDKException e) {
				ret = false;

				e.printStackTrace();

				AppErrorManager.getInstance().setLastError(e.getErrorCode());
			}

			return ret;
		}
	}

	@Override
	public RetrievePwdRespInfo requestSendVerifyCodeForResetPwd(boolean isPhoneAccount, String account, String picCode,
			String areaNo) {
		synchronized (mSDKLock) {
			RetrievePwdRespInfo info = null;
			try {
				info = Shipin7NetSDK.getInstace().getSmsForResetPwd(account, picCode, areaNo);
			} catch (VideoGoNetSDKException e) {
				e.printStackTrace();
				int errorCode = e.getErrorCode();
				if (101013 == errorCode) {
					if (isPhoneAccount) {
						errorCode = 1010131;
					} else {
						errorCode = 1010132;
					}
				}

				AppErrorManager.getInstance().setLastError(errorCode);

				return null;
			}

			return info;
		}
	}

	@Override
	public boolean checkVerifyCodeValid(String account, String verifyCode) {
		synchronized (mSDKLock) {
			boolean ret = false;
			try {
				ret = Shipin7NetSDK.getInstace().verifySmsCode(account, verifyCode);
			} catch (VideoGoNetSDKException e) {
				ret = false;

				e.printStackTrace();

				AppErrorManager.getInstance().setLastError(e.getErrorCode());
			}

			return ret;
		}
	}

	@Override
	public boolean resetPassword(String account, String newPwd, String verifyCode) {
		synchronized (mSDKLock) {
			try {
				Shipin7NetSDK.getInstace().resetPassword(account, newPwd, verifyCode);
			} catch (VideoGoNetSDKException e) {
				e.printStackTrace();
				AppErrorManager.getInstance().setLastError(e.getErrorCode());

				return false;
			}

			return true;
		}
	}

	@Override
	public boolean requestSendVerifyCodeForRegisterAccount(String account, String mobileNo, String picCode,
			int accountType) {
		synchronized (mSDKLock) {
			boolean ret = false;
			try {
				// 获取验证码
				ret = Shipin7NetSDK.getInstace().getVerifyCodeExt(account, mobileNo, picCode);
			} catch (VideoGoNetSDKException e) {
				ret = false;

				e.printStackTrace();

				AppErrorManager.getInstance().setLastError(e.getErrorCode());
			}

			return ret;
		}
	}

	@Override
	public RegisterRespInfo registerAccount(boolean isEmailAccount, String account, String password, String email,
			String registerVerifyCode, String locationNo, String mobileNo) {
		synchronized (mSDKLock) {
			SDKRegistInfo registerInfo = null;
			// Both layouts pass the password twice, a 0, the stored hardware code and the account
			// as the last argument. Email accounts put email and registerVerifyCode in slots seven
			// and eight. Other accounts leave slot seven empty, put mobileNo in slot eight and
			// locationNo in slot eleven, and do not pass registerVerifyCode.
			if (isEmailAccount) {
				registerInfo = new SDKRegistInfo(account, password, password, 0, "", "", email, registerVerifyCode, "",
						"", "", AppPreference.getInstance().getHardwareCode(), account);
			} else {
				registerInfo = new SDKRegistInfo(account, password, password, 0, "", "", "", mobileNo, "", "", locationNo,
						AppPreference.getInstance().getHardwareCode(), account);
			}

			RegisterRespInfo info = null;
			try {
				info = Shipin7NetSDK.getInstace().registUser(registerInfo);
			} catch (VideoGoNetSDKException e) {
				e.printStackTrace();
				AppErrorManager.getInstance().setLastError(e.getErrorCode());

				return null;
			}

			return info;
		}
	}

	@Override
	public boolean modifyPassword(String oldPassword, String newPassword) {
		synchronized (mSDKLock) {
			boolean ret = false;

			try {
				// When no exception occurs, the SDK's own boolean result is returned unchanged.
				ret = Shipin7NetSDK.getInstace().modifyPassword(oldPassword, newPassword);
			} catch (VideoGoNetSDKException e) {
				e.printStackTrace();
				AppErrorManager.getInstance().setLastError(e.getErrorCode());

				return false;
			}

			return ret;
		}
	}

	@Override
	public void registerLoginStatusListener(OnLoginStatusListener listener) {
		// Duplicates are allowed, so a listener registered twice is notified twice; unregister
		// removes one occurrence per call.
		synchronized (mListenerList) {
			mListenerList.add(listener);
		}
	}

	@Override
	public void unregisterLoginStatusListener(OnLoginStatusListener listener) {
		synchronized (mListenerList) {
			mListenerList.remove(listener);
		}
	}

	@Override
	public boolean isAccountNameVerify(String name) {
		synchronized (mSDKLock) {
			boolean ret = false;
			try {
				// 判断用户名是否存在、合法,
				ret = Shipin7NetSDK.getInstace().verifyUserName(name);
			} catch (VideoGoNetSDKException e) {
				ret = false;

				e.printStackTrace();

				AppErrorManager.getInstance().setLastError(e.getErrorCode());
			}

			return ret;
		}
	}

	/**
	 * The status is stored before anyone is notified. Listeners are called on a copy of the list,
	 * so one may register or unregister from inside its callback without a
	 * ConcurrentModificationException.
	 */
	private void setLoginStatus(LoginStatus status) {
		mLoginStatus = status;
		ArrayList<OnLoginStatusListener> listeners;
		synchronized (mListenerList) {
			listeners = new ArrayList<OnLoginStatusListener>(mListenerList);
		}
		for (OnLoginStatusListener listener : listeners) {
			listener.onLoginStatusChange(status);
		}
	}

	/**
	 * 判断是否是新登录的账号
	 * 
	 * @return 是否是新账号
	 */
	private boolean isNewAccount(CUserInfo userInfo) {
		// Returns false when no username is stored. Otherwise the account is new unless the stored
		// name matches the user name ignoring case (default locale), or exactly matches the email
		// or the phone. Example: stored "abc" against index code "ABC" is not new; stored "abc"
		// against a different name, email and phone is new.
		boolean ret = true;

		String lastLoginAccount = AppPreference.getInstance().getLoginUsername();
		if (TextUtils.isEmpty(lastLoginAccount)) {
			return false;
		}

		// 忽略大写
		if (lastLoginAccount.toUpperCase(Locale.getDefault())
				.equals(userInfo.getUserName().toUpperCase(Locale.getDefault()))) {
			ret = false;
		} else if (lastLoginAccount.equals(userInfo.getEmail())) {
			ret = false;
		} else if (lastLoginAccount.equals(userInfo.getPhone())) {
			ret = false;
		}

		return ret;
	}
}
