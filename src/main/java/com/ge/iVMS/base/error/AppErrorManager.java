/*
 * Keeps the most recent error code for each thread and turns codes into localized messages. Each
 * setter stores its code in a ThreadLocal after adding a fixed offset that marks the code's
 * source, so one int space holds codes from several libraries. getLastError reads the code back on
 * the same thread, and getErrorString maps a code to a string resource through the application
 * context. Codes are never cleared, so a later read still returns the last failure even after
 * successful calls. The singleton is shared; the only state visible across threads is the
 * errorUltra description fallback.
 */
package com.ge.iVMS.base.error;

import android.content.Context;

import com.ge.iVMS.R;
import com.ge.iVMS.app.CustomApplication;
import com.ge.iVMS.app.preference.AppPreference;

public class AppErrorManager {
    /**
     * Created on the first getInstance call and held in a static field from then on.
     */
    private static AppErrorManager mInstance = null;

    /**
     * Each thread sees only its own value. A thread that never set one reads null, which
     * getLastError turns into 0.
     */
    private ThreadLocal<Integer> mThreadLocal = new ThreadLocal<Integer>();

    /**
     * The application context is taken once in the constructor, and every string lookup in
     * getErrorString goes through it.
     */
    private Context mContext = null;
    /**
     * Unlike the ThreadLocal below, this is one field shared by all threads. It holds the last
     * non-empty description any thread stored, and getErrorString falls back to it for code 9999.
     */
    private String errorUltra; //超高清SDK错误码描述
    private ThreadLocal<String> mErrorUltraThreadLocal = new ThreadLocal<String>();

    /**
     * synchronized so that two threads racing on the first call cannot each build an instance.
     */
    public static synchronized AppErrorManager getInstance() {
        if (mInstance == null) {
            mInstance = new AppErrorManager();
        }
        return mInstance;
    }

    /**
     * Private, so getInstance is the only way to obtain the object.
     */
    private AppErrorManager() {
        // avoid being instantiated;
        this.mContext = CustomApplication.getInstance();
    }

    /**
     * Netsdk错误码，为0时忽略
     */
    public void setLastError(int error) {
        // Zero is skipped rather than stored, so an earlier non-zero code survives a later call
        // with 0. The other setters have no such check; for example, setLastErrorRTSP(0) stores
        // 340000.
        if (error == 0) {
            return;
        }
        mThreadLocal.set(error);
    }


    /**
     * 安全认证相关错误码
     *
     * @param error
     */
    public void setLastErrorCAS(int error) {
        // Offset 380000 moves these codes into their own range. For example, 67 becomes 380067,
        // which getErrorString maps to the no-recording message.
        mThreadLocal.set(error + 380000);
    }

    /**
     * 播放库RTSP相关错误码描述
     * @param error
     */
    public void setLastErrorRTSP(int error) {
        // Offset 340000: RTSP code 410 becomes 340410, which gives the over-max-link message.
        mThreadLocal.set(error + 340000);
    }

    /**
     * 播放库SDK错误码
     * @param error
     */
    public void setLastErrorPlaySDK(int error) {
        // Offset 8000: player code 5 becomes 8005, which has no case, so it shows as the generic
        // label followed by 8005.
        mThreadLocal.set(error + 8000);
    }

    /**
     * sadp错误码描述
     *
     * @param err_val
     */
    public void setLastErrorSADP(int err_val) {
        // Offset 2500: for example, 3 becomes 2503, which has no case and so renders through the
        // default branch.
        mThreadLocal.set(err_val + 2500);
    }

    /**
     * 超高清SDK错误码描述
     *
     * @param error
     */
    public void setLastErrorUltra(int error, String errDesc) {
        // A non-empty description takes priority. It is saved both for this thread and in the
        // shared field, and the code is replaced by the fixed 9999 so that getErrorString returns
        // the text itself. The passed error number is then dropped.
        if ((errDesc != null) && !("".equals(errDesc))) {
            errorUltra = errDesc;
            mErrorUltraThreadLocal.set(errDesc);
            mThreadLocal.set(9999);
        } else {
            // Without a description, the number is shifted by 300000; for example, 12 becomes
            // 300012, which the default branch renders.
            mThreadLocal.set(error + 300000);
        }
    }


    /**
     * 获得错误码，未知错误默认为0
     *
     */
    public int getLastError() {
        Integer error = mThreadLocal.get();
        // null means this thread has stored nothing yet. 0 is reported in its place, which is the
        // same value setLastError refuses to store.
        if (error == null) {
            return 0;
        } else {
            return error;
        }
    }

    /**
     * 通过错误码获得错误描述
     *
     */
    public String getErrorString(int errWithSDK) {
        // Starts empty, but every branch below assigns it, so this initial value is never returned
        // unchanged.
        String errString = "";
        // 101013 has two messages, chosen before the switch runs. A true language state picks
        // 1010131 (user name or phone number missing); otherwise it picks 1010132 (user name or
        // email missing).
        if (101013 == errWithSDK) {
            if (AppPreference.getInstance().getLastLanguageState()) {
                errWithSDK = 1010131;
            } else {
                errWithSDK = 1010132;
            }
        }
        // default comes first but runs only when no case matches. Several codes share one message;
        // for example, 5, 426 and 340410 all give the over-max-link text.
        switch (errWithSDK) {
            default:
                // Unknown codes render as the error-code label, a colon and the number; for
                // example, 8005 gives "<label>: 8005".
                errString = mContext.getString(R.string.kErrorCode) + ": " + errWithSDK;
                break;
            case 1:
                errString = mContext.getString(R.string.kNetDvrErrorPasswordError);
                break;
            case 2:
                errString = mContext.getString(R.string.kNetDvrErrorOperNoPermit);
                break;
            case 4:
                errString = mContext.getString(R.string.kNetDvrErrorChannelError);
                break;
            case 5:
                errString = mContext.getString(R.string.kNetDvrErrorOverMaxLink);
                break;
            case 7:
                errString = mContext.getString(R.string.kNetDvrErrorNetworkConnectFail);
                break;
            case 8:
                errString = mContext.getString(R.string.kNetDvrErrorNetworkSendError);
                break;
            case 9:
                errString = mContext.getString(R.string.kNetDvrErrorNetworkRecvError);
                break;
            case 10:
                errString = mContext.getString(R.string.kNetDvrErrorNetworkRecvTimeOut);
                break;
            case 11:
                errString = mContext.getString(R.string.kNetDvrErrorNetworkErrorData);
                break;
            case 23:
                errString = mContext.getString(R.string.kNetDvrErrorNoSupport);
                break;
            case 29:
                errString = mContext.getString(R.string.kNetDvrErrorNoOperation);
                break;
            case 52:
                errString = mContext.getString(R.string.kNetDvrErrorMaxUserNum);
                break;
            // 91 repeats the message used for 23.
            case 91:
                errString = mContext.getString(R.string.kNetDvrErrorNoSupport);
                break;
            case 96:
                errString = mContext.getString(R.string.kNetDvrErrorDdnsDevOffline);
                break;
            case 153:
                errString = mContext.getString(R.string.kDeviceAdminLocked_new);
                break;
            case 426:
                errString = mContext.getString(R.string.kNetDvrErrorOverMaxLink);
                break;
            case 404:
                errString = mContext.getString(R.string.kOfflineCamera);
                break;
            case 252:
                errString = mContext.getString(R.string.kAlreadyActivate);
                break;
            // 340410 is RTSP code 410 after the offset from setLastErrorRTSP.
            case 340410: //超过最大连接数
                errString = mContext.getString(R.string.kNetDvrErrorOverMaxLink);
                break;
            case 1010131:
                errString = mContext.getString(R.string.kUserNameOrPhoneNumNotExist);
                break;
            case 1010132:
                errString = mContext.getString(R.string.kUserNameOrEmailNotExist);
                break;
            case 5108:
                errString = mContext.getString(R.string.kErrorDeviceNameNull);
                break;
            case 5109:
                errString = mContext.getString(R.string.kErrorDeviceAddrNull);
                break;
            case 5110:
                errString = mContext.getString(R.string.kErrorDevicePortNull);
                break;
            case 5111:
                errString = mContext.getString(R.string.kErrorDdnsAddrNull);
                break;
            case 5112:
                errString = mContext.getString(R.string.kErrorDdnsIdentityNull);
                break;
            case 5113:
                errString = mContext.getString(R.string.kErrorDeviceUserNameNull);
                break;
            case 5114:
                errString = mContext.getString(R.string.kErrorApplicationPasswordNull);
                break;
            case 5115:
                errString = mContext.getString(R.string.kErrorFavoriteNameNull);
                break;
            case 5100:
                errString = mContext.getString(R.string.kErrorDeviceNameExist);
                break;
            case 5101:
                errString = mContext.getString(R.string.kErrorDeviceExist);
                break;
            case 5102:
                errString = mContext.getString(R.string.kErrorDdnsIdentityExist);
                break;
            case 5103:
                errString = mContext.getString(R.string.kDeviceCountLimit);
                break;
            case 5104:
                errString = mContext.getString(R.string.kErrorFavoriteNumFull);
                break;
            case 5105:
                errString = mContext.getString(R.string.kErrorFavoriteNameExist);
                break;
            case 5600:
                errString = mContext.getString(R.string.kPleaseCheckNetwork);
                break;
            case 5602:
                errString = mContext.getString(R.string.kErrorApplicationPasswordWrong);
                break;
            case 5603:
                errString = mContext.getString(R.string.kErrorApplicationPasswordNotMatch);
                break;
            case 102000:
                errString = mContext.getString(R.string.kDeviceNotExist);
                break;
            case 102003:
                errString = mContext.getString(R.string.kErrorP2PDeviceNotOnline);
                break;
            case 102007:
                errString = mContext.getString(R.string.kSerialNoInvalid);
                break;
            case 105001:
                errString = mContext.getString(R.string.kDeviceAddedByOtherAccount);
                break;
            case 101001:
                errString = mContext.getString(R.string.kUserNameIllegal);
                break;
            case 101002:
                errString = mContext.getString(R.string.kUserNameRegistered);
                break;
            case 101003:
                errString = mContext.getString(R.string.kPasswordIllegal);
                break;
            case 101006:
                errString = mContext.getString(R.string.kPhoneNumRegisted);
                break;
            case 101032:
                errString = mContext.getString(R.string.kEmailInvalid);
                break;
            case 101008:
                errString = mContext.getString(R.string.kPhoneNumIllegal);
                break;
            case 101010:
                errString = mContext.getString(R.string.kGetVerifyCodeFail);
                break;
            case 101011:
                errString = mContext.getString(R.string.kVerifyCodeError);
                break;
            case 101012:
                errString = mContext.getString(R.string.kVerifyCodeBecomeInvalid);
                break;
            case 101014:
                // 101014 reuses the wrong-password message of 5602.
                errString = mContext.getString(R.string.kErrorApplicationPasswordWrong);
                break;
            case 101015:
                errString = mContext.getString(R.string.kImageVerifyCodePrompt);
                break;
            case 101026:
                errString = mContext.getString(R.string.kEmailRegisted);
                break;
            case 105002:
                errString = mContext.getString(R.string.kVerifyCodeError);
                break;
            case 105043:
                errString = mContext.getString(R.string.kDeviceCountLimit);
                break;
            case 101043:
                errString = mContext.getString(R.string.kVerifyCodeErrorTooManyTimesHint);
                break;

            case 5500: //开启录像失败
                errString = mContext.getString(R.string.kErrorStartRecordFail);
                break;
            case 5501: //外部存储空间不足
                errString = mContext.getString(R.string.kExternalStoragyInsufficientSpace);
                break;
            case 5300: //回放无录像
                errString = mContext.getString(R.string.kErrorPlaybackNoRecording);
                break;
            case 5301: //回放异常
                errString = mContext.getString(R.string.kErrorPlaybackException);
                break;
            case 5204: //喊话通道无效
                errString = mContext.getString(R.string.kErrorIntercomAudioNotSupport);
                break;
            case 5202:
                errString = mContext.getString(R.string.kErrorStartIntercomFail);
                break;
            case 5200: //喊话异常
                errString = mContext.getString(R.string.kErrorIntercomException);
                break;
            case 5201: //语音对讲已开启
                errString = mContext.getString(R.string.kNetDvrErrorDvrVoiceOpened);
                break;
            // Codes 5000 to 5004 map to an empty string instead of the generic label, so a caller
            // that shows the result displays no text for them.
            case 5004:
                errString = "";
                break;
            case 5003:
                errString = "";
                break;
            case 5002:
                errString = "";
                break;
            case 5001:
                errString = "";
                break;
            case 5000:
                errString = "";
                break;
            case 5400:
                errString = mContext.getString(R.string.kErrorNotificationGetToken);
                break;
            case 5401:
                errString = mContext.getString(R.string.kErrorNotificationGetPushServerAddress);
                break;
            case 5402:
                errString = mContext.getString(R.string.kErrorNotificationPushServerRegToken);
                break;
            case 5403:
                errString = mContext.getString(R.string.kErrorNotificationPushServerUnregToken);
                break;
            case 5404:
                errString = mContext.getString(R.string.kErrorNotificationPushServerResetBadge);
                break;
            case 5405:
                errString = mContext.getString(R.string.kErrorNotificationDdnsServerRegDevice);
                break;
            case 5406:
                errString = mContext.getString(R.string.kErrorNotificationDdnsServerUnregDevice);
                break;
            case 5407:
                errString = mContext.getString(R.string.kNonsupportGCM);
                break;
            // 1001 falls through to the branch for 380067; 380070 and 5300 give the same
            // no-recording text.
            case 1001:
            case 380067:
                errString = mContext.getString(R.string.kErrorPlaybackNoRecording);
                break;
            case 380070:
                errString = mContext.getString(R.string.kErrorPlaybackNoRecording);
                break;
            // 13 and 401 share the no-permission message with code 2.
            case 13:
            case 401:
                errString = mContext.getString(R.string.kNetDvrErrorOperNoPermit);
                break;

            // The braces only scope the assignment; the break after them still ends the case.
            case 5118:
            {
                errString = mContext.getString(R.string.error_device_sid_null);
            }
            break;

            case 5117:
            {
                errString = mContext.getString(R.string.error_device_sci_null);
            }
            break;
            case 5119:
            {
                errString = mContext.getString(R.string.error_ultrasync_cannot_admin_user);
            }
            break;
            case 99999://访问服务器失败
            {
                errString = mContext.getString(R.string.kServerError);
            }
            break;
            case 99991:
                errString = mContext.getString(R.string.kErrorNetworkNotReachable);
                break;
            case 9999://超高清SDK错误码描述
            {
                // Prefers this thread's description. If the thread never stored one, it uses the
                // shared errorUltra from any thread, and if that was never set either, the result
                // is null.
                errString = mErrorUltraThreadLocal.get() != null ? mErrorUltraThreadLocal.get() : errorUltra;
            }
            break;
        }
        return errString;
    }
}
