/*
 * Wraps a REST backend for an Android video client: account sign-up and password flows, login and
 * logout, SMS and image codes, device and camera management, token batches and server info. Each
 * request method fills a request bean and turns it into name-value pairs with a Req builder's
 * buidParams. It then posts them to a fixed path through the PureRestfulUtils singleton, together
 * with the matching Resp object, and casts what postData returns. Static fields hold client
 * settings filled by init and the session id that login sets and logout clears. init has to run
 * before any request, because it is what configures PureRestfulUtils with the context and server
 * address.
 */
package com.hikvision.shipin7sdk;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;

import com.hikvision.shipin7sdk.bean.BaseInfo;
import com.hikvision.shipin7sdk.bean.req.AddDev;
import com.hikvision.shipin7sdk.bean.req.BatchGetTokens;
import com.hikvision.shipin7sdk.bean.req.CheckSmsCode;
import com.hikvision.shipin7sdk.bean.req.DelDev;
import com.hikvision.shipin7sdk.bean.req.GetDevStatus;
import com.hikvision.shipin7sdk.bean.req.GetImageCode;
import com.hikvision.shipin7sdk.bean.req.GetSmsBind;
import com.hikvision.shipin7sdk.bean.req.GetSmsRegister;
import com.hikvision.shipin7sdk.bean.req.GetSmsResetPwd;
import com.hikvision.shipin7sdk.bean.req.LoginInfo;
import com.hikvision.shipin7sdk.bean.req.ModifyPwdInfo;
import com.hikvision.shipin7sdk.bean.req.ModifyUserInfo;
import com.hikvision.shipin7sdk.bean.req.ResetPwdInfo;
import com.hikvision.shipin7sdk.bean.req.RestRegistInfo;
import com.hikvision.shipin7sdk.bean.req.SearchInfo;
import com.hikvision.shipin7sdk.bean.req.UserNameEableInfo;
import com.hikvision.shipin7sdk.bean.resp.AddData;
import com.hikvision.shipin7sdk.bean.resp.CameraItem;
import com.hikvision.shipin7sdk.bean.resp.DevStatus;
import com.hikvision.shipin7sdk.bean.resp.DeviceItem;
import com.hikvision.shipin7sdk.bean.resp.LoginRespData;
import com.hikvision.shipin7sdk.bean.resp.RegisterRespInfo;
import com.hikvision.shipin7sdk.bean.resp.RetrievePwdRespInfo;
import com.hikvision.shipin7sdk.bean.resp.SearchDevice;
import com.hikvision.shipin7sdk.bean.resp.ServerInfo;
import com.hikvision.shipin7sdk.bean.resp.UserDto;
import com.hikvision.shipin7sdk.exception.VideoGoNetSDKException;
import com.hikvision.shipin7sdk.model.accountmgr.BatchGetTokensReq;
import com.hikvision.shipin7sdk.model.accountmgr.BatchGetTokensResp;
import com.hikvision.shipin7sdk.model.accountmgr.GetUserInfoReq;
import com.hikvision.shipin7sdk.model.accountmgr.GetUserInfoResp;
import com.hikvision.shipin7sdk.model.accountmgr.LoginReq;
import com.hikvision.shipin7sdk.model.accountmgr.LoginResp;
import com.hikvision.shipin7sdk.model.accountmgr.LogoutReq;
import com.hikvision.shipin7sdk.model.accountmgr.LogoutResp;
import com.hikvision.shipin7sdk.model.accountmgr.ModifyPwdReq;
import com.hikvision.shipin7sdk.model.accountmgr.ModifyPwdResp;
import com.hikvision.shipin7sdk.model.accountmgr.ModifyUserInfoReq;
import com.hikvision.shipin7sdk.model.accountmgr.ModifyUserInfoResp;
import com.hikvision.shipin7sdk.model.accountmgr.RegisterReq;
import com.hikvision.shipin7sdk.model.accountmgr.RegisterResp;
import com.hikvision.shipin7sdk.model.accountmgr.ResetPwdReq;
import com.hikvision.shipin7sdk.model.accountmgr.ResetPwdResp;
import com.hikvision.shipin7sdk.model.accountmgr.VerifySmsCodeReq;
import com.hikvision.shipin7sdk.model.accountmgr.VerifySmsCodeResp;
import com.hikvision.shipin7sdk.model.accountmgr.VerifyUserNameEnableReq;
import com.hikvision.shipin7sdk.model.accountmgr.VerifyUserNameEnableResp;
import com.hikvision.shipin7sdk.model.cameramgr.GetCameraListReq;
import com.hikvision.shipin7sdk.model.cameramgr.GetCameraListResp;
import com.hikvision.shipin7sdk.model.cameramgr.GetDeviceListReq;
import com.hikvision.shipin7sdk.model.cameramgr.GetDeviceListResp;
import com.hikvision.shipin7sdk.model.devicemgr.AddDevReq;
import com.hikvision.shipin7sdk.model.devicemgr.AddDevResp;
import com.hikvision.shipin7sdk.model.devicemgr.DelDevReq;
import com.hikvision.shipin7sdk.model.devicemgr.DelDevResp;
import com.hikvision.shipin7sdk.model.devicemgr.GetDevStatusReq;
import com.hikvision.shipin7sdk.model.devicemgr.GetDevStatusResp;
import com.hikvision.shipin7sdk.model.devicemgr.SearchBySerialReq;
import com.hikvision.shipin7sdk.model.devicemgr.SearchBySerialResp;
import com.hikvision.shipin7sdk.model.other.GetImageCodeReq;
import com.hikvision.shipin7sdk.model.other.GetImageCodeResp;
import com.hikvision.shipin7sdk.model.other.GetSmsCodeForBindReq;
import com.hikvision.shipin7sdk.model.other.GetSmsCodeForBindResp;
import com.hikvision.shipin7sdk.model.other.GetSmsCodeForRegisterReq;
import com.hikvision.shipin7sdk.model.other.GetSmsCodeForRegisterResp;
import com.hikvision.shipin7sdk.model.other.GetSmsCodeForResetPwdReq;
import com.hikvision.shipin7sdk.model.other.GetSmsCodeForResetPwdResp;
import com.hikvision.shipin7sdk.model.servermgr.GetServersInfoReq;
import com.hikvision.shipin7sdk.model.servermgr.GetServersInfoResp;
import com.hikvision.shipin7sdk.utils.MD5Util;
import com.hikvision.shipin7sdk.utils.PureRestfulUtils;
import com.hikvision.shipin7sdk.utils.Utils;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import org.apache.http.NameValuePair;

/**
 * Instance methods do the network calls; client settings and the session id are static, so every
 * instance, and every caller of the static getters, sees the same values.
 */
public class Shipin7NetSDK {

	public static boolean DEBUG = false;

	/**
	 * Holds the address passed to init; getServerAddr returns it, while the request paths below
	 * are relative and are resolved by PureRestfulUtils.
	 */
	private static String mServerAddr = "https://api.example";
	/**
	 * Starts empty, takes the session id from a successful login and goes back to empty after
	 * logout, so an empty value means no session is held.
	 */
	private static String mSessionId = "";
	/**
	 * Null until init stores the caller's client number.
	 */
	private static String clientNoStr;
	// 3--android
	private static String mClientType = "3";
	private static String mOsVersion;// 系统版本号
	private static String mClientVersion;// 客户端版本号
	private static String mNetType;// 网络类型 eg wifi

	/**
	 * Kept from init so that getBatchTokens can pass it into BatchGetTokens; it stays null if init
	 * was never called.
	 */
	private static Context mContext;

	/**
	 * Lazily created instance, handed out by getInstace.
	 */
	private static Shipin7NetSDK shipin7NetSDK;

	/**
	 * Creates the instance on the first call and returns that same object afterwards; the check
	 * and the assignment are not synchronized.
	 */
	public static Shipin7NetSDK getInstace() {
		if (null == shipin7NetSDK) {
			shipin7NetSDK = new Shipin7NetSDK();
		}
		return shipin7NetSDK;

	}

	/**
	 * sdk初始化
	 * 
	 * @param context
	 * @param serverAddr
	 * @param clientNo
	 */
	public static void init(Context context, String serverAddr, String clientNo) {
		// Every field below is overwritten on each call, so a second init replaces the earlier
		// context, address and client number.
		mContext = context;
		// Resets the client type to the Android value even if another value was set before.
		mClientType = "3";
		// Reads the OS release, app version and network type once; they are not refreshed if the
		// network changes later.
		mOsVersion = Build.VERSION.RELEASE;
		mClientVersion = Utils.getVersionName(context);
		mNetType = Utils.getTypeName(context);

		mServerAddr = serverAddr;
		clientNoStr = clientNo;
		// Configures the PureRestfulUtils singleton with the same context and address; the request
		// methods use its no-argument getInstance, so they depend on this step having run.
		PureRestfulUtils.getInstace(mContext, serverAddr);
	}

	/***** 以下为get方法 ***/

	public static String getClientNo() {
		return clientNoStr;
	}

	public static String getServerAddr() {
		return mServerAddr;
	}

	public static String getSessionId() {
		// Returns the empty string, not null, while no login has succeeded.
		return mSessionId;
	}

	public static String getClientType() {
		return mClientType;
	}

	public static String getOsVersion() {
		return mOsVersion;
	}

	public static String getClientVersion() {
		return mClientVersion;
	}

	public static String getNetType() {
		return mNetType;
	}

	/**
	 * Reads the value fresh from Utils on each call with the given context; it does not depend on
	 * init.
	 */
	public static String getHarewareCode(Context context) {
		return Utils.getHardwareCode(context);
	}

	/************************** 以下为接口信息 **********************/

	/**************** 用户模块相关 ******************/

	/**
	 * 验证用户名可用性
	 * 
	 * @param userName
	 *            用户名
	 * @return
	 * @throws VideoGoNetSDKException
	 */
	public boolean verifyUserName(String userName)
			throws VideoGoNetSDKException {
		// The username goes into a bean, and the builder turns the bean into POST parameters,
		// which is the pattern every request method below follows.
		UserNameEableInfo userNameEableInfo = new UserNameEableInfo();
		userNameEableInfo.setUserName(userName);
		PureRestfulUtils.getInstance().postData(
				new VerifyUserNameEnableReq().buidParams(userNameEableInfo),
				"/api/user/verify", new VerifyUserNameEnableResp());
		// True only means postData returned without throwing; a rejected name is expected to come
		// back as VideoGoNetSDKException, and false is never returned.
		return true;
	}

	/**
	 * 获取短信验证码(注册)
	 * 
	 * @param pincodeCode
	 *            校验码
	 * @param phone
	 *            手机号码
	 * @param vcode
	 *            图形验证码
	 * @return
	 * @throws VideoGoNetSDKException
	 */
	public boolean getVerifyCodeExt(String pincodeCode, String phone,
			String vcode) throws VideoGoNetSDKException {
		// The pin code, the phone number and the image code that the user typed from getImageCode
		// are all sent in one request.
		GetSmsRegister getSmsRegister = new GetSmsRegister();
		getSmsRegister.setIdentyCode(pincodeCode);
		getSmsRegister.setPhoneNumber(phone);
		getSmsRegister.setImageCode(vcode);

		// The parsed result is thrown away; as with the other boolean methods, success is
		// returning true without an exception.
		PureRestfulUtils.getInstance().postData(
				new GetSmsCodeForRegisterReq().buidParams(getSmsRegister),
				"/api/other/smsCode/regist", new GetSmsCodeForRegisterResp());
		return true;
	}

	/**
	 * 验证短信验证码
	 * 
	 * @param account
	 *            账号
	 * @param smsCode
	 *            短信验证码
	 * @return
	 * @throws VideoGoNetSDKException
	 */
	public boolean verifySmsCode(String account, String smsCode)
			throws VideoGoNetSDKException {
		// Checks an SMS code for an account against the server; it also returns true or throws.
		CheckSmsCode checkSmsCode = new CheckSmsCode();
		checkSmsCode.setAccount(account);
		checkSmsCode.setSmsCode(smsCode);
		PureRestfulUtils.getInstance().postData(
				new VerifySmsCodeReq().buidParams(checkSmsCode),
				"/api/user/sms/check", new VerifySmsCodeResp());
		return true;
	}

	/**
	 * 注册
	 * 
	 * @return
	 * @throws VideoGoNetSDKException
	 */
	public RegisterRespInfo registUser(SDKRegistInfo sdkRegistInfo)
			throws VideoGoNetSDKException {
		// Copies the caller's SDKRegistInfo field by field into the wire bean; a field left out
		// here is not sent at all.
		RestRegistInfo registInfo = new RestRegistInfo();
		registInfo.setCompanyAddress(sdkRegistInfo.getmCompanyAddress());
		registInfo.setContact(sdkRegistInfo.getContact());
		registInfo.setCuName(sdkRegistInfo.getCuName());
		registInfo.setDomicile(sdkRegistInfo.getDomicile());
		registInfo.setEmail(sdkRegistInfo.getEmail());
		registInfo.setEnableFeatureCode(sdkRegistInfo.getEnableFeatureCode());
		registInfo.setFeatureCode(sdkRegistInfo.getFeatureCode());
		registInfo.setFixedPhone(sdkRegistInfo.getmFixedPhone());
		// The password is sent as an MD5 digest from MD5Util and never in plain form;
		// modifyPassword, resetPassword and getSMSCodeForBind hash the same way, so all of them
		// reach the server in one format.
		registInfo
				.setPassword(MD5Util.md5Crypto(sdkRegistInfo.getPassword()));
		registInfo.setPhoneNumber(sdkRegistInfo.getPhoneNum());
		// The code kept as vcode on SDKRegistInfo travels as the SMS code of the registration.
		registInfo.setSmsCode(sdkRegistInfo.getVcode());
		registInfo.setUserName(sdkRegistInfo.getUserName());
		registInfo.setUserType(sdkRegistInfo.getUserType());
		// postData returns Object, and the RegisterResp passed in decides what it holds; the cast
		// here assumes that handler yields RegisterRespInfo.
		return (RegisterRespInfo) PureRestfulUtils.getInstance().postData(
				new RegisterReq().buidParams(registInfo), "/api/user/regist",
				new RegisterResp());
	}

	/**
	 * 获取用户信息
	 * 
	 * @return
	 * @throws VideoGoNetSDKException
	 */
	public UserDto getUserInfo() throws VideoGoNetSDKException {
		// Sends an empty BaseInfo, so the request carries no fields of its own and relies on
		// whatever the builder adds for the current user.
		return (UserDto) PureRestfulUtils.getInstance().postData(
				new GetUserInfoReq().buidParams(new BaseInfo()),
				"/api/user/get", new GetUserInfoResp());
	}

	/**
	 * 更新用户信息
	 * 
	 * @param userDto
	 * @throws VideoGoNetSDKException
	 */
	public void updateUserInfo(UserDto userDto) throws VideoGoNetSDKException {
		// Only the fields copied below are sent, so changes to other UserDto fields are not saved
		// by this call.
		ModifyUserInfo modifyUserInfo = new ModifyUserInfo();
		modifyUserInfo.setCategory(userDto.getCategory());
		modifyUserInfo.setCompanyAddress(userDto.getCompanyAddress());
		modifyUserInfo.setContact(userDto.getContact());
		modifyUserInfo.setEmail(userDto.getEmail());
		modifyUserInfo.setFixedPhone(userDto.getFixedPhone());
		modifyUserInfo.setLocation(userDto.getLocation());
		modifyUserInfo.setPhone(userDto.getPhone());
		// The home title of the UserDto is sent as the nickname.
		modifyUserInfo.setNickName(userDto.getHomeTitle());
		PureRestfulUtils.getInstance().postData(
				new ModifyUserInfoReq().buidParams(modifyUserInfo),
				"/api/user/update", new ModifyUserInfoResp());
	}

	/**
	 * 修改密码
	 * 
	 * @param oldPwd
	 *            现有密码
	 * @param curPwd
	 *            新密码
	 */
	public boolean modifyPassword(String oldPwd, String curPwd)
			throws VideoGoNetSDKException {
		// Both the old and the new password are hashed before sending, so the server compares MD5
		// digests.
		ModifyPwdInfo modifyPwdInfo = new ModifyPwdInfo();
		modifyPwdInfo.setOldPassword(MD5Util.md5Crypto(oldPwd));
		modifyPwdInfo.setNewPassword(MD5Util.md5Crypto(curPwd));
		PureRestfulUtils.getInstance().postData(
				new ModifyPwdReq().buidParams(modifyPwdInfo),
				"/api/user/password/modify", new ModifyPwdResp());
		return true;
	}

	/**
	 * 获取短信验证码 (重置密码)
	 * 
	 * @param account
	 *            手机号或邮箱
	 * @param pinCode
	 *            校验码
	 * @param vCode
	 *            图形验证码
	 * @return
	 * @throws VideoGoNetSDKException
	 */
	public RetrievePwdRespInfo getSmsForResetPwd(String account, String pinCode,
			String vCode) throws VideoGoNetSDKException {
		// Account may be a phone number or an email address; together with the pin code and image
		// code it asks the server to send a reset SMS.
		GetSmsResetPwd info = new GetSmsResetPwd();
		info.setAccount(account);
		info.setIdentyCode(pinCode);
		info.setImageCode(vCode);
		// Unlike the other SMS requests, this one returns the parsed RetrievePwdRespInfo instead
		// of a boolean.
		return (RetrievePwdRespInfo) PureRestfulUtils.getInstance().postData(
				new GetSmsCodeForResetPwdReq().buidParams(info),
				"/api/other/smsCode/reset", new GetSmsCodeForResetPwdResp());
	}

	/**
	 * 重置密码 - 通过短信验证码重设密码
	 * 
	 * @param account
	 *            手机号或邮箱
	 * @param smsCode
	 *            短信验证码码
	 * @param newPassword
	 *            新密码
	 */
	public void resetPassword(String account, String smsCode,
			String newPassword) throws VideoGoNetSDKException {
		// Second step of a reset: it uses the SMS code obtained through getSmsForResetPwd.
		ResetPwdInfo resetPwdInfo = new ResetPwdInfo();
		resetPwdInfo.setAccount(account);
		resetPwdInfo.setSmsCode(smsCode);
		// The new password is hashed the same way as at registration, so the new hash matches what
		// login later sends, assuming the caller hashes for login too.
		resetPwdInfo.setNewPassword(MD5Util.md5Crypto(newPassword));

		PureRestfulUtils.getInstance().postData(
				new ResetPwdReq().buidParams(resetPwdInfo), "/api/user/password/reset",
				new ResetPwdResp());
	}

	/**************** 设备管理相关 ******************/

	/**
	 * 查询设备信息
	 * 
	 * @param search
	 *            查询信息
	 * @return
	 * @throws VideoGoNetSDKException
	 */
	public SearchDevice searchBySerial(SearchInfo search)
			throws VideoGoNetSDKException {
		// The caller's SearchInfo goes straight to the builder without being copied into another
		// bean.
		return (SearchDevice) PureRestfulUtils.getInstance().postData(
				new SearchBySerialReq().buidParams(search),
				"/api/device/search", new SearchBySerialResp());
	}

	/**
	 * 添加设备
	 * 
	 * @param deviceSerial
	 *            序列号
	 * @param validationCode
	 *            验证码
	 * @throws VideoGoNetSDKException
	 */
	public AddData addCamera(String deviceSerial, String validationCode)
			throws VideoGoNetSDKException {
		// The serial number and validation code are posted; the returned AddData comes from the
		// AddDevResp handler.
		AddDev addDev = new AddDev();
		addDev.setDeviceSerial(deviceSerial);
		addDev.setValidateCode(validationCode);
		return (AddData) PureRestfulUtils.getInstance().postData(
				new AddDevReq().buidParams(addDev), "/api/device/add",
				new AddDevResp());
	}

	/**
	 * 删除设备
	 * 
	 * @param serialNo
	 *            序列号
	 * @param featurnCode
	 *            特征码
	 * @throws VideoGoNetSDKException
	 */
	public void deleteDevice(String serialNo, String featurnCode)
			throws VideoGoNetSDKException {
		// Removes a device by serial number, sending the feature code along with it.
		DelDev delDev = new DelDev();
		delDev.setDeviceSerial(serialNo);
		delDev.setFeatureCode(featurnCode);
		PureRestfulUtils.getInstance().postData(
				new DelDevReq().buidParams(delDev), "/api/device/delete",
				new DelDevResp());
	}

	/**************** 登录模块相关 ******************/

	/**
	 * 登录
	 * 
	 * @param loginInfo
	 * @throws VideoGoNetSDKException
	 */

	public LoginRespData login(LoginInfo loginInfo)
			throws VideoGoNetSDKException {
		// The LoginInfo bean is passed through as is, so any password hashing for login has to be
		// done by the caller.
		LoginRespData loginRespData = (LoginRespData) PureRestfulUtils
				.getInstance().postData(
						new LoginReq().buidParams(loginInfo), "/api/user/login",
						new LoginResp());

		// Stored only after postData has returned; a failed login throws before this line, so an
		// earlier session id stays unchanged.
		mSessionId = loginRespData.getSessionId();
		return loginRespData;
	}

	/**
	 * 登出
	 * 
	 * @throws VideoGoNetSDKException
	 */
	public void logout() throws VideoGoNetSDKException {
		// Logs out on the server first, so the session id can still go along with the request.
		PureRestfulUtils.getInstance().postData(
				new LogoutReq().buidParams(new BaseInfo()), "/api/user/logout",
				new LogoutResp());
		// Cleared only when the logout request did not throw; if it fails, the old session id is
		// kept.
		mSessionId = "";
	}

	/**
	 * 绑定设备通知时的获取短信验证码
	 * 
	 * @param account
	 *            用户名（手机）
	 * @param pwd
	 *            密码
	 * @throws VideoGoNetSDKException
	 */
	public boolean getSMSCodeForBind(String account, String pwd)
			throws VideoGoNetSDKException {
		// Asks for an SMS code for binding using account and hashed password, without a prior
		// login.
		GetSmsBind getSmsBind = new GetSmsBind();
		getSmsBind.setAccount(account);
		getSmsBind.setPassword(MD5Util.md5Crypto(pwd));
		// The parameters are built first and kept in a local variable, but the request is posted
		// the same way as elsewhere.
		List<NameValuePair> parems = new GetSmsCodeForBindReq()
				.buidParams(getSmsBind);

		GetSmsCodeForBindResp getSmsCodeForBindResp = new GetSmsCodeForBindResp();
		PureRestfulUtils.getInstance().postData(parems,
				"/api/other/smsCode/bind", getSmsCodeForBindResp);

		return true;
	}

	/**
	 * 获取动态token
	 * 
	 * @param count
	 * 
	 * @throws VideoGoNetSDKException
	 */
	public List<String> getBatchTokens(int count)
			throws VideoGoNetSDKException, IllegalArgumentException {
		// Allowed counts are 1 to 10; for example 0 or 11 throws IllegalArgumentException with no
		// message, before any network call.
		if (count <= 0 || count > 10) {
			throw new IllegalArgumentException();
		}

		// BatchGetTokens takes the context saved by init together with the count.
		BatchGetTokens batchGetTokens = new BatchGetTokens(mContext, count);
		// The list comes from BatchGetTokensResp through an unchecked cast; the list size isn't
		// compared with count here.
		return (List<String>) PureRestfulUtils.getInstance().postData(
				new BatchGetTokensReq().buidParams(batchGetTokens),
				"/api/user/token/get", new BatchGetTokensResp());
	}

	/************************** 监控点信息相关 *************************/
	/**
	 * 获取监控点列表
	 * 
	 * @throws VideoGoNetSDKException
	 */
	public List<CameraItem> getCameraList() throws VideoGoNetSDKException {
		// Lists cameras for the current account; the request carries only an empty BaseInfo.
		return (List<CameraItem>) PureRestfulUtils.getInstance().postData(
				new GetCameraListReq().buidParams(new BaseInfo()),
				"/api/camera/list", new GetCameraListResp());
	}

	/************************** 设备信息相关 *************************/
	/**
	 * 获取设备列表
	 * 
	 * @throws VideoGoNetSDKException
	 */
	public List<DeviceItem> getDeviceList() throws VideoGoNetSDKException {
		// Lists devices the same way; the unchecked cast assumes GetDeviceListResp yields a list
		// of DeviceItem.
		return (List<DeviceItem>) PureRestfulUtils.getInstance().postData(
				new GetDeviceListReq().buidParams(new BaseInfo()),
				"/api/device/list", new GetDeviceListResp());
	}

	/**
	 * 获取设备在网状态
	 * 
	 * @param getDevStatus
	 * @return
	 */
	public DevStatus getDeviceStatus(GetDevStatus getDevStatus)
			throws VideoGoNetSDKException {
		// The online status of one device, chosen by the caller's GetDevStatus bean.
		return (DevStatus) PureRestfulUtils.getInstance().postData(
				new GetDevStatusReq().buidParams(getDevStatus),
				"/api/device/getStatus", new GetDevStatusResp());
	}

	/*
	 * 获取服务器信息
	 */

	public ServerInfo getServerInfo() throws VideoGoNetSDKException {
		// Gets server details with an empty BaseInfo request.
		return (ServerInfo) PureRestfulUtils.getInstance().postData(
				new GetServersInfoReq().buidParams(new BaseInfo()),
				"/api/server/info/get", new GetServersInfoResp());
	}

	public Drawable getImageCode(String deviceId) {

		// The device id is sent as the index code of the image-code request.
		GetImageCode getImageCode = new GetImageCode();
		getImageCode.setIndexCode(deviceId);
		Drawable drawable = null;
		InputStream is = null;
		// For this path postData is expected to return a raw InputStream of image bytes and not a
		// parsed bean.
		try {
			is = (InputStream) PureRestfulUtils.getInstance().postData(
					new GetImageCodeReq().buidParams(getImageCode),
					"/checkcodeServlet", new GetImageCodeResp());
			// Android's Drawable.createFromStream decodes the bytes, and the name only labels the
			// source; if decoding fails, the drawable ends up null.
			drawable = Drawable.createFromStream(is, "image.png");
		} catch (VideoGoNetSDKException e) {
			e.printStackTrace();
		} finally {
			// The stream is closed whether or not decoding succeeded; a failing close is only
			// printed.
			if (is != null) {
				try {
					is.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

		// Null when the request failed or when the image could not be decoded.
		return drawable;
	}

	public List<String> getToken(int count) throws VideoGoNetSDKException {
		return null;
	}

}
