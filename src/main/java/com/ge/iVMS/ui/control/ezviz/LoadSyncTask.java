/*
 * Logs into the cloud account in the background with a user name, password, image code and SMS
 * code, and returns whether the login succeeded.
 */
package com.ge.iVMS.ui.control.ezviz;

import android.content.Context;
import android.os.AsyncTask;

import com.ge.iVMS.base.error.AppErrorManager;
import com.ge.iVMS.business.ezviz.EZVIZAccountBusiness;
import com.hikvision.shipin7sdk.bean.req.LoginInfo;

public class LoadSyncTask extends AsyncTask<Void, Void, Boolean> {

    private Context mContext;
    private String mUserName;
    private String mPassword;
    private String mImageCode;
    private String mSMSCode;
    private boolean mIsChinese;
    /**
     * Set on the worker thread to the app's last error code when login fails and left at 0 on
     * success, so subclasses can read it in onPostExecute.
     */
    protected int error = 0;

    public LoadSyncTask(Context context, String userName, String password, String imageCode, String SMSCode, boolean isChinese) {
        this.mContext = context;
        this.mUserName = userName;
        this.mPassword = password;
        this.mImageCode = imageCode;
        this.mSMSCode = SMSCode;
        this.mIsChinese = isChinese;
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        // The language flag goes to the login call, not into LoginInfo.
        final LoginInfo initLoginInfo = new LoginInfo(mContext, mUserName, mPassword, mImageCode, mSMSCode);
        boolean flag = EZVIZAccountBusiness.getInstance().login(mIsChinese, initLoginInfo);
        if (!flag){
            error = AppErrorManager.getInstance().getLastError();
        }
        return flag;
    }

    @Override
    protected void onPostExecute(Boolean result) {

    }
}
