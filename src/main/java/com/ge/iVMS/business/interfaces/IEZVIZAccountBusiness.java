/*
 * Contract for a cloud video account: initialise with a Context and two app identifiers, register,
 * request and check verification codes, log in and out, change or reset the password, and read
 * user and server information. Login state is one of three LoginStatus values, and changes are
 * pushed to every registered OnLoginStatusListener.
 */
package com.ge.iVMS.business.interfaces;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.ge.iVMS.business.ezviz.CServerInfo;
import com.ge.iVMS.business.ezviz.CUserInfo;
import com.hikvision.shipin7sdk.bean.req.LoginInfo;
import com.hikvision.shipin7sdk.bean.resp.RegisterRespInfo;
import com.hikvision.shipin7sdk.bean.resp.RetrievePwdRespInfo;

public interface IEZVIZAccountBusiness {
    /**
     * Per the comments below, the three values mean logged out, logging in and logged in.
     */
    enum LoginStatus {
        /**
         * 未登录
         */
        EZVIZ_LOGOUT,
        /**
         * 登录中
         */
        EZVIZ_LOADING,
        /**
         * 已登录
         */
        EZVIZ_LOGIN
    }

    /**
     * Receives the new LoginStatus on each change; register and unregister it through the paired
     * methods below.
     */
    interface OnLoginStatusListener {
        void onLoginStatusChange(LoginStatus loginStatus);
    }


    public void init(Context context,String appId,String avIdenti);
    public LoginStatus getLoginStatus();
    public CUserInfo getUserInfo();
    public void unregisterLoginStatusListener(OnLoginStatusListener listener);
    public void registerLoginStatusListener(OnLoginStatusListener listener);
    public boolean isAccountNameVerify(String account);
    public Drawable getImageCode(String account);

    /**
     * Returns the server's response object rather than a flag, so the caller can read the
     * registration outcome from it.
     */
    public RegisterRespInfo registerAccount(boolean isRegisterForRegister, String account, String preftype,
                                            String verifyCode, String phoneCode, String nick,
                                            String password);

    public boolean requestSendVerifyCodeForRegisterAccount(String type,
			String account, String verifyCode, int length);
    public boolean requestSendVerifyCodeForAccountBind(String account,
			String password);
    public boolean checkVerifyCodeValid(String account, String verifyCode);
    
    /**
     * Returns a response object, unlike the boolean requests around it.
     */
    public RetrievePwdRespInfo requestSendVerifyCodeForResetPwd(boolean isphone,
			String customNo, String verifyCode, String phoneCode);
    public boolean modifyPassword(String oldPassword, String newPassword);
    public boolean resetPassword(String customNo, String verifyCode,
			String newPassword);
    /**
     * Takes the credentials in a LoginInfo; the first flag is passed through to the
     * implementation.
     */
    public boolean login(boolean first, LoginInfo loginInfo);
    /**
     * clearAccount chooses whether stored account data is also cleared on logout.
     */
    public void logout(boolean clearAccount);
    /**
     * The reset flag lets the caller ask for server information again instead of reusing it.
     */
    public CServerInfo getServerInfo(boolean reset);
}
