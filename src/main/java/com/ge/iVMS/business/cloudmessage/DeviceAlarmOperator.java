/*
 * Registers or clears the cloud alarm-server address on a device so that the device sends its
 * alarm notifications to the regional alarm host. The public entry points first ask the device,
 * through the native SDK's XML config call, whether it supports certificate-verified notification.
 * They then pick one of three writers: an HTTPS writer for capable devices, an SDK-based HTTP
 * writer for IPSERVER-registered devices, and a direct HTTP PUT writer for the rest. Each writer
 * builds a single-host body and a host-list body, and tries the single-host endpoint before
 * falling back to the list endpoint. Clearing is only done after a query to the regional DDNS
 * service on how many alarm subscriptions still use the device.
 */
package com.ge.iVMS.business.cloudmessage;

import android.text.TextUtils;

import com.ge.iVMS.app.CustomApplication;
import com.ge.iVMS.app.preference.AppPreference;
import com.ge.iVMS.base.CustomLog;
import com.ge.iVMS.base.IpUtil;
import com.ge.iVMS.base.StringUtil;
import com.ge.iVMS.base.XmlUtils;
import com.ge.iVMS.base.constant.DeviceConstant;
import com.ge.iVMS.base.error.AppErrorManager;
import com.ge.iVMS.base.md5.BASE64Encoder;
import com.ge.iVMS.business.cloudmessage.xmpp.HttpHostNotificationCapRes;
import com.ge.iVMS.business.hikonline.HikOnlineBusiness;
import com.ge.iVMS.business.localdevice.LocalDeviceBusiness;
import com.ge.iVMS.entity.LocalDevice;
import com.ge.iVMS.ui.control.devices.config.HttpCredential;
import com.ge.iVMS.ui.control.devices.config.entity.RequestInfo;
import com.ge.iVMS.ui.control.devices.config.entity.ResponseInfo;
import com.hcnetsdk.jna.HCNetSDKByJNA;
import com.hcnetsdk.jna.HCNetSDKJNAInstance;
import com.hikvision.netsdk.HCNetSDK;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Locale;

import org.apache.http.HttpResponse;

/**
 * Holds no fields; every method reads region data from HikOnlineBusiness and device data from the
 * LocalDevice passed in.
 */
public class DeviceAlarmOperator {
    /**
     * Points the device's notification host at the regional alarm address for the device's
     * registration mode. Returns false when a prerequisite lookup fails or when every write
     * attempt of the chosen writer fails.
     */
    public boolean setAlarmAddressWithDevice(LocalDevice localDevice) {
        // GET_STD_XML returns true only when the device reports serverCertVerify; a failed or
        // unparsable probe is not an error here and simply routes to the older writers below.
        if (GET_STD_XML(localDevice)) {
            return setOrClearAlarmAddressWithNewDevice(localDevice, true);
        }
        //以下为设置旧版本设备报警服务器地址流程
        if (localDevice.getRegMode() == DeviceConstant.REG_MODE_TYPE_ENUM.IPSERVER) {
            // IPSERVER devices are written through the SDK session handle; the other branch talks
            // HTTP to the device's stored address and port.
            return setOrClearAlarmAddressWithUltraDevice(localDevice, true);
        } else {
            return setOrClearAlarmAddressWithDevice(localDevice, true);
        }
    }

    /**
     * Clears the notification host by writing an empty address and port 0, but only when
     * isOnlyOneDeviceFromAlarmAddress allows it. Branch selection matches
     * setAlarmAddressWithDevice.
     */
    public boolean resetAlarmAddressWithDevice(LocalDevice localDevice) {
        // A false result here, including a failed or unparsable DDNS query, skips the clear and
        // still returns true, so the caller sees success without the device being touched.
        if (!isOnlyOneDeviceFromAlarmAddress(localDevice)) {//最后一个设备
            return true;
        }
        if (GET_STD_XML(localDevice)) {
            return setOrClearAlarmAddressWithNewDevice(localDevice, false);
        }
        //以下为设置旧版本设备报警服务器地址流程
        if (localDevice.getRegMode() == DeviceConstant.REG_MODE_TYPE_ENUM.IPSERVER) {
            return setOrClearAlarmAddressWithUltraDevice(localDevice, false);
        } else {
            return setOrClearAlarmAddressWithDevice(localDevice, false);
        }
    }

    /**
     * Asks the regional DDNS service how many alarm events are registered for this device serial
     * and returns true when clearing is allowed. It returns true when the count is 0 or less, or
     * when it is exactly 1 and userhavealarmevent is "true". For example, totalalarmevents 1 with
     * userhavealarmevent false returns false, as does any count of 2 or more. A missing body, a
     * non-numeric field or a ret other than 0 or 2 also yields false.
     */
    private boolean isOnlyOneDeviceFromAlarmAddress(LocalDevice localDevice) {

        String reginDDNS = HikOnlineBusiness.getInstance().getRegionDDNSAddr();
        String url = String.format(Locale.getDefault(),
                "http://%s/deviceService/queryDeviceAlarmCount.do", reginDDNS);
        String name = CustomApplication.getInstance().getAppInfoControl().getAppName();
        // The user id joins the hardware code and the app name with the literal separator "@#$",
        // so it changes with either value.
        String userid = AppPreference.getInstance().getHardwareCode() + "@#$" + name;
        // The password is not stored; it is the MD5-Base64 digest of the user id with a fixed
        // suffix appended, so it is recomputed from the user id on every call.
        String password = StringUtil.md5Base64(String.format(Locale.getDefault(), "%sSALT_PLACEHOLDER", userid));
        String code = localDevice.getSerialNo();//设备序列号
        // Channel type and channel number are fixed at 1; only the serial varies per device.
        String content = String.format(Locale.getDefault(), "<?xml version=\"1.0\" encoding=\"UTF-8\"?>"
                + "<request userid =\"%s\" password=\"%s\" serial=\"%s\" chantype=\"1\" channo=\"1\"></request>", userid, password, code);
        // The Host header repeats the DDNS address already used in the URL.
        String[][] headParams = {
                {
                        "Content-type", "text/xml; charset=utf-8"
                },
                {"Host", reginDDNS}};
        CloudMsgUtil.HttpRequestResult requestResult = CloudMsgUtil.httpRequest(url, "POST", headParams, content);
        int result = requestResult.getResponseCode();
        CustomLog.i("zzzzz", "jdoe 增加的接口返回结果码：" + result);
        String string = requestResult.getResponseContent();
        CustomLog.i("zzzzz", "jdoe 增加的接口返回结果：" + string);
        // A null body means no usable reply; error 7 is recorded, the same code
        // setOrClearAlarmAddressWithDevice records when it gets no response.
        if (string == null) {
            AppErrorManager.getInstance().setLastError(7);
            return false;
        }

        try {
            // Tags are read by substring search rather than XML parsing; if a tag is absent or not
            // numeric, the resulting exception is caught below and the method ends with false.
            int retCode = Integer.valueOf(StringUtil.getSubString(string, "<ret>", "</ret>"));
            // Both 0 and 2 count as usable answers; the existing comment below documents 1 and 3
            // as parameter and password errors.
            if (0 == retCode || 2 == retCode) {
                int num = Integer.valueOf(StringUtil.getSubString(string, "<totalalarmevents>", "</totalalarmevents>"));
                // Counts of 2 or more fall through to false, leaving the address on the device.
                if (num <= 1) {
                    if (num <= 0) {
                        CustomLog.i("zzzzz", "jdoe 清除。。。" + num);
                        return true;
                    } else {
                        String userhavealarmevent = StringUtil.getSubString(string, "<userhavealarmevent>", "</userhavealarmevent>");
                        // equalsIgnoreCase also accepts "TRUE" or "True".
                        if (userhavealarmevent.equalsIgnoreCase("true")) {
                            CustomLog.i("zzzzz", "jdoe 清除。。。" + num + "  --  " + userhavealarmevent);
                            return true;
                        }
                    }
                }

            } else {
                //1表示参数错误 3表示密码错误
                CustomLog.i("zzzzzzzzzzzzzz"," 1表示参数错误 3表示密码错误 =>" + retCode);
            }
        } catch (Exception e) {
            // Parse errors are only printed; control then reaches the final return false.
            e.printStackTrace();
        }

        return false;
    }

    /**
     * Writer for IPSERVER-registered devices. It sends the notification host through the SDK's
     * ISAPI pass-through on the device's session, over plain HTTP to port 7200, or an empty host
     * and port 0 when bSet is false. Prerequisites: the regional DDNS and alarm addresses must be
     * fetched, and either the HTTP port lookup succeeds or the device already has an IP or domain
     * address.
     */
    private boolean setOrClearAlarmAddressWithUltraDevice(LocalDevice localDevice, boolean bSet) {
        // If the regional DDNS and alarm addresses cannot be fetched, the method stops before any
        // device call.
        if (!HikOnlineBusiness.getInstance().requestRegionDDNSAndAlarmAddr()) {
            return false;
        }
        // The method only gives up when both the HTTP port lookup fails and no IP or domain
        // address is stored; either one alone lets the write go on.
        if (!LocalDeviceBusiness.getInstance().requestToGetHttpPort(localDevice)
                && TextUtils.isEmpty(localDevice.getIpDomainAddress())) {
            return false;
        }
        String deviceIP = HikOnlineBusiness.getInstance().getRegionAlarmAddr(localDevice.getRegMode());
        int port = 7200;
        if (!bSet) {
            deviceIP = "";
            port = 0;
        }

        // The addressing format follows the target. An IP literal goes in ipAddress with
        // addressingFormatType ipaddress, and anything else goes in hostName with hostname. When
        // clearing, the branch is whatever IpUtil.isIp returns for the empty string.
        boolean isIP = IpUtil.isIp(deviceIP);
        // Single-entry body for PUT .../httpHost/1. intervalBetweenEvents is fixed at 30, and no
        // authentication is set on the notification host.
        String strInBuffer1;
        if (isIP) {
            strInBuffer1 = String.format(Locale.getDefault(),
                    "<?xml version=\"1.0\" encoding=\"UTF-8\"?>"
                            + "<HttpHostNotification version=\"1.0\" xmlns=\"urn:psialliance-org\">"
                            + "<id>1</id>"
                            + "<url>/</url>"
                            + "<protocolType>HTTP</protocolType>"
                            + "<parameterFormatType>XML</parameterFormatType>"
                            + "<addressingFormatType>ipaddress</addressingFormatType>"
                            + "<ipAddress>%1$s</ipAddress>"
                            + "<portNo>%2$d</portNo>"
                            + "<userName></userName>"
                            + "<httpAuthenticationMethod>none</httpAuthenticationMethod>"
                            + "<Extensions xmlns=\"urn:selfextension:psiaext-ver10-xsd\">"
                            + "<intervalBetweenEvents>%3$d</intervalBetweenEvents>"
                            + "</Extensions>"
                            + "</HttpHostNotification>",
                    deviceIP, port, 30);
        } else {
            strInBuffer1 = String.format(Locale.getDefault(),
                    "<?xml version=\"1.0\" encoding=\"UTF-8\"?>"
                            + "<HttpHostNotification version=\"1.0\" xmlns=\"urn:psialliance-org\">"
                            + "<id>1</id>"
                            + "<url>/</url>"
                            + "<protocolType>HTTP</protocolType>"
                            + "<parameterFormatType>XML</parameterFormatType>"
                            + "<addressingFormatType>hostname</addressingFormatType>"
                            + "<hostName>%1$s</hostName>"
                            + "<portNo>%2$d</portNo>"
                            + "<userName></userName>"
                            + "<httpAuthenticationMethod>none</httpAuthenticationMethod>"
                            + "<Extensions xmlns=\"urn:selfextension:psiaext-ver10-xsd\">"
                            + "<intervalBetweenEvents>%3$d</intervalBetweenEvents>"
                            + "</Extensions>"
                            + "</HttpHostNotification>",
                    deviceIP, port, 30);
        }

        // The same entry wrapped in HttpHostNotificationList, used for the fallback PUT on the
        // collection endpoint when the single-entry write fails.
        String strInBuffer2;
        if (isIP) {
            CustomLog.i("DeviceAlarmOpterator", "isIP");
            strInBuffer2 = String.format(
                    Locale.getDefault(),
                    "<?xml version=\"1.0\" encoding=\"UTF-8\"?>"
                            + "<HttpHostNotificationList version=\"1.0\" xmlns=\"urn:psialliance-org\">"
                            + "<HttpHostNotification version=\"1.0\" xmlns=\"urn:psialliance-org\">"
                            + "<id>1</id>"
                            + "<url>/</url>"
                            + "<protocolType>HTTP</protocolType>"
                            + "<parameterFormatType>XML</parameterFormatType>"
                            + "<addressingFormatType>ipaddress</addressingFormatType>"
                            + "<ipAddress>%1$s</ipAddress>"
                            + "<portNo>%2$d</portNo>"
                            + "<userName></userName>"
                            + "<httpAuthenticationMethod>none</httpAuthenticationMethod>"
                            + "<Extensions xmlns=\"urn:selfextension:psiaext-ver10-xsd\">"
                            + "<intervalBetweenEvents>%3$d</intervalBetweenEvents>"
                            + "</Extensions>"
                            + "</HttpHostNotification>"
                            + "</HttpHostNotificationList>", deviceIP, port, 30);
        } else {
            CustomLog.i("DeviceAlarmOpterator", "isNotIP");
            strInBuffer2 = String.format(
                    Locale.getDefault(),
                    "<?xml version=\"1.0\" encoding=\"UTF-8\"?>"
                            + "<HttpHostNotificationList version=\"1.0\" xmlns=\"urn:psialliance-org\">"
                            + "<HttpHostNotification version=\"1.0\" xmlns=\"urn:psialliance-org\">"
                            + "<id>1</id>"
                            + "<url>/</url>"
                            + "<protocolType>HTTP</protocolType>"
                            + "<parameterFormatType>XML</parameterFormatType>"
                            + "<addressingFormatType>hostname</addressingFormatType>"
                            + "<hostName>%1$s</hostName>"
                            + "<portNo>%2$d</portNo>"
                            + "<userName></userName>"
                            + "<httpAuthenticationMethod>none</httpAuthenticationMethod>"
                            + "<Extensions xmlns=\"urn:selfextension:psiaext-ver10-xsd\">"
                            + "<intervalBetweenEvents>%3$d</intervalBetweenEvents>"
                            + "</Extensions>"
                            + "</HttpHostNotification>"
                            + "</HttpHostNotificationList>", deviceIP, port, 30);
        }

        // bFirstRequest true makes POST_STD_XML try the /1 endpoint with the single body first,
        // then retry once on the collection with the list body.
        return POST_STD_XML(localDevice.getUserID(), "PUT /ISAPI/Event/notification/httpHost/1",
                strInBuffer1, "PUT /ISAPI/Event/notification/httpHost",
                strInBuffer2, true);
    }

    /**
     * Writer for the remaining older devices. It sends the notification host straight to the
     * device's PSIA endpoints over HTTP, using the stored IP or domain and HTTP port. It first
     * tries HttpCredential-based requests through getResponseInfo. Only if that yields a status
     * that is neither 2xx nor -1 or 0 does it repeat the pair through
     * CloudMsgUtil.httpRequestSetAlarm with an explicit Basic header.
     */
    private boolean setOrClearAlarmAddressWithDevice(LocalDevice localDevice, boolean bSet) {
        if (!HikOnlineBusiness.getInstance().requestRegionDDNSAndAlarmAddr()) {
            return false;
        }
        if (!LocalDeviceBusiness.getInstance().requestToGetHttpPort(localDevice)
                && TextUtils.isEmpty(localDevice.getIpDomainAddress())) {
            return false;
        }
        // Unlike the SDK writers, this one needs the device's own network address and HTTP port,
        // read after requestToGetHttpPort has run.
        String deviceIP = localDevice.getIpDomainAddress();
        int devicePort = localDevice.getHTTPPort();

        //设置地址
        String url = String.format(
                Locale.getDefault(),
                "http://%1$s:%2$d/PSIA/Custom/Event/notification/httpHost",
                deviceIP, devicePort);
        // url1 targets host entry 1 and url the whole collection; both request strategies below
        // receive url1 with the single-entry body and url with the list body.
        String url1 = String.format(
                Locale.getDefault(),
                "http://%1$s:%2$d/PSIA/Custom/Event/notification/httpHost/1",
                deviceIP, devicePort);
        // Basic credentials are "user:password" in Base64; for example admin:12345 becomes
        // YWRtaW46MTIzNDU=. The header is only used by the CloudMsgUtil fallback.
        String userPass = String.format("%s:%s",
                localDevice.getUserName(), localDevice.getPassword());
        String encodedUserPassword = new BASE64Encoder()
                .encode(userPass.getBytes());
        String authorization = String
                .format(Locale.getDefault(), "Basic %s",
                        encodedUserPassword);
        String[][] header = {
                {"Content-type", "text/xml; charset=utf-8"},
                {"Authorization", authorization}};

        // deviceIP1 is the alarm server to register, while deviceIP above is the device being
        // configured.
        String deviceIP1 = HikOnlineBusiness.getInstance().getRegionAlarmAddr(localDevice.getRegMode());
        int port = 7200;
        if (!bSet) {
            port = 0;
            deviceIP1 = "";
        }

        // The bodies match setOrClearAlarmAddressWithUltraDevice: HTTP, port 7200 when setting,
        // empty host and port 0 when clearing, and 30 as intervalBetweenEvents.
        String strInBuffer1;
        String strInBuffer2;
        boolean isIP = IpUtil.isIp(deviceIP1);
        if (isIP) {
            strInBuffer1 = String.format(Locale.getDefault(),
                    "<?xml version=\"1.0\" encoding=\"UTF-8\"?>"
                            + "<HttpHostNotification version=\"1.0\" xmlns=\"urn:psialliance-org\">"
                            + "<id>1</id>" + "<url>/</url>"
                            + "<protocolType>HTTP</protocolType>"
                            + "<parameterFormatType>XML</parameterFormatType>"
                            + "<addressingFormatType>ipaddress</addressingFormatType>"
                            + "<ipAddress>%1$s</ipAddress>"
                            + "<portNo>%2$d</portNo>"
                            + "<userName></userName>"
                            + "<httpAuthenticationMethod>none</httpAuthenticationMethod>"
                            + "<Extensions xmlns=\"urn:selfextension:psiaext-ver10-xsd\">"
                            + "<intervalBetweenEvents>%3$d</intervalBetweenEvents>"
                            + "</Extensions>"
                            + "</HttpHostNotification>",
                    deviceIP1, port, 30);
        } else {
            strInBuffer1 = String.format(Locale.getDefault(),
                    "<?xml version=\"1.0\" encoding=\"UTF-8\"?>"
                            + "<HttpHostNotification version=\"1.0\" xmlns=\"urn:psialliance-org\">"
                            + "<id>1</id>" + "<url>/</url>"
                            + "<protocolType>HTTP</protocolType>"
                            + "<parameterFormatType>XML</parameterFormatType>"
                            + "<addressingFormatType>hostname</addressingFormatType>"
                            + "<hostName>%1$s</hostName>"
                            + "<portNo>%2$d</portNo>"
                            + "<userName></userName>"
                            + "<httpAuthenticationMethod>none</httpAuthenticationMethod>"
                            + "<Extensions xmlns=\"urn:selfextension:psiaext-ver10-xsd\">"
                            + "<intervalBetweenEvents>%3$d</intervalBetweenEvents>"
                            + "</Extensions>"
                            + "</HttpHostNotification>",
                    deviceIP1, port, 30);
        }

        if (isIP) {
            CustomLog.i("DeviceAlarmOpterator", "isIP");
            strInBuffer2 = String.format(
                    Locale.getDefault(),
                    "<?xml version=\"1.0\" encoding=\"UTF-8\"?>"
                            + "<HttpHostNotificationList version=\"1.0\" xmlns=\"urn:psialliance-org\">"
                            + "<HttpHostNotification version=\"1.0\" xmlns=\"urn:psialliance-org\">"
                            + "<id>1</id>"
                            + "<url>/</url>"
                            + "<protocolType>HTTP</protocolType>"
                            + "<parameterFormatType>XML</parameterFormatType>"
                            + "<addressingFormatType>ipaddress</addressingFormatType>"
                            + "<ipAddress>%1$s</ipAddress>"
                            + "<portNo>%2$d</portNo>"
                            + "<userName></userName>"
                            + "<httpAuthenticationMethod>none</httpAuthenticationMethod>"
                            + "<Extensions xmlns=\"urn:selfextension:psiaext-ver10-xsd\">"
                            + "<intervalBetweenEvents>%3$d</intervalBetweenEvents>"
                            + "</Extensions>"
                            + "</HttpHostNotification>"
                            + "</HttpHostNotificationList>", deviceIP1, port, 30);
        } else {
            CustomLog.i("DeviceAlarmOpterator", "isNotIP");
            strInBuffer2 = String.format(
                    Locale.getDefault(),
                    "<?xml version=\"1.0\" encoding=\"UTF-8\"?>"
                            + "<HttpHostNotificationList version=\"1.0\" xmlns=\"urn:psialliance-org\">"
                            + "<HttpHostNotification version=\"1.0\" xmlns=\"urn:psialliance-org\">"
                            + "<id>1</id>"
                            + "<url>/</url>"
                            + "<protocolType>HTTP</protocolType>"
                            + "<parameterFormatType>XML</parameterFormatType>"
                            + "<addressingFormatType>hostname</addressingFormatType>"
                            + "<hostName>%1$s</hostName>"
                            + "<portNo>%2$d</portNo>"
                            + "<userName></userName>"
                            + "<httpAuthenticationMethod>none</httpAuthenticationMethod>"
                            + "<Extensions xmlns=\"urn:selfextension:psiaext-ver10-xsd\">"
                            + "<intervalBetweenEvents>%3$d</intervalBetweenEvents>"
                            + "</Extensions>"
                            + "</HttpHostNotification>"
                            + "</HttpHostNotificationList>", deviceIP1, port, 30);
        }
	        // The first request goes to url1 with the single-entry body, and requestInfo2 carries
	        // the list body to the collection URL. Credentials travel in the RequestInfo objects
	        // for HttpCredential to apply.
	        RequestInfo requestInfo = new RequestInfo();
	        requestInfo.setMethod("PUT");
	        requestInfo.setUrl(url1);
	        requestInfo.setData(strInBuffer1);
	        requestInfo.setRequestId("");
	        requestInfo.setUsername(localDevice.getUserName());
	        requestInfo.setPassword(localDevice.getPassword());
	
	        RequestInfo requestInfo2 = new RequestInfo();
	        requestInfo2.setMethod("PUT");
	        requestInfo2.setUrl(url);
	        requestInfo2.setData(strInBuffer2);
	        requestInfo2.setRequestId("");
	        requestInfo2.setUsername(localDevice.getUserName());
	        requestInfo2.setPassword(localDevice.getPassword());
	        
	        // With isTry true, getResponseInfo sends requestInfo and falls back to requestInfo2 by
	        // itself, so this single call covers both endpoints.
	        ResponseInfo responseInfo = getResponseInfo(requestInfo,requestInfo2,true);
	        int result = responseInfo.getStatusCode();
	         
	        CustomLog.i("4500_CLOUD_MESSAGE", "4500_CLOUD_MESSAGE  " + "向设备"
                    + (bSet ? "设置报警服务器地址" : "清除报警服务器地址")
                    + " (" + deviceIP1 + ")  返回值：" + result + " (“200-300”表示成功)");
            // A 2xx status from either attempt is success. -1 or 0 is treated as no response and
            // stops with error 7 without trying the second strategy.
            if (result >= 200 && result < 300) {
                return true;
            } else if(result == -1 || result == 0){
                AppErrorManager.getInstance().setLastError(7);
                return false;
            }
	         // Any other status, for example 401 from the credential-based attempt, leads to a
	         // second pair of PUTs: url1 and url with their bodies and the explicit Basic header
	         // are passed to CloudMsgUtil.httpRequestSetAlarm.
	         int reslut = CloudMsgUtil.httpRequestSetAlarm(url1, url, "PUT", header,
                    strInBuffer1, strInBuffer2, true).getResponseCode();
            CustomLog.i("4500_CLOUD_MESSAGE",
                    "4500_CLOUD_MESSAGE  " + "向设备"
                            + (bSet ? "设置报警服务器地址" : "清除报警服务器地址")
                            + " (" + deviceIP1 + ")  返回值：" + reslut
                            + " (“200-300”表示成功)");
            // -1 maps to error 7, and every other non-2xx code, 0 included, maps to 23.
            if (!(reslut >= 200 && reslut < 300)) {
                if (reslut == -1)
                    AppErrorManager
                            .getInstance()
                            .setLastError(7);
                else
                    AppErrorManager
                            .getInstance()
                            .setLastError(23);
                return false;
            }
		return true;
	}
    
    /**
     * Sends requestInfo when isTry is true, otherwise requestInfo2, and returns the status code
     * and body read from the response. On an IOException or a non-2xx status during the first
     * attempt, it recurses once with isTry false. At most two requests are made, and the second
     * result is returned whatever it holds. A null response only sets the status string to
     * TIMEOUT, leaving the status code as ResponseInfo starts it.
     */
    private ResponseInfo getResponseInfo(RequestInfo requestInfo,RequestInfo requestInfo2,boolean isTry) {
		
			ResponseInfo responseInfo = new ResponseInfo();
			
		try {
			HttpResponse httpResponse;
			if (isTry) {
				httpResponse = HttpCredential.httpRequestWithCredential(requestInfo);
				responseInfo.setRequestId(requestInfo.getRequestID());
			} else {
				httpResponse = HttpCredential.httpRequestWithCredential(requestInfo2);
				responseInfo.setRequestId(requestInfo2.getRequestID());
			}
			if (httpResponse != null) {
				responseInfo.setStatusCode(httpResponse.getStatusLine()
						.getStatusCode());
				// "OK" is set for any response that arrived, error statuses included; callers
				// decide by the status code.
				responseInfo.setStatusString("OK");
				StringBuilder data = new StringBuilder();

				// Lines are appended without separators, so newlines in the body are dropped; the
				// reader is closed in the finally block even if reading throws.
				BufferedReader reader = new BufferedReader(
						new InputStreamReader(httpResponse.getEntity()
								.getContent()));
				try {
					String s;
					while ((s = reader.readLine()) != null) {
						data.append(s);
					}
				} finally {
					reader.close();
				}
				responseInfo.setData(data.toString());
			} else {
				responseInfo.setStatusString("TIMEOUT");
			}
		} catch (IOException e) {
			CustomLog.d("", "   " + e.getMessage());
			if (isTry) {
				return getResponseInfo(requestInfo, requestInfo2, false);
			}
		}
		int code = responseInfo.getStatusCode();
		// A failed first attempt is retried once with the second request; the retry's result is
		// kept whatever its status.
		if ((code < 200 || code >= 300) && isTry) {
			responseInfo = getResponseInfo(requestInfo, requestInfo2, false);
		} 
		
		return responseInfo;

	}
    
    /**
     * Sends one ISAPI request through the native NET_DVR_STDXMLConfig call on the SDK session
     * nUserID. The request string carries method and path, for example "PUT
     * /ISAPI/Event/notification/httpHost/1". bFirstRequest picks requestUrl1 with strInBuffer1. If
     * that call fails, the method recurses once with bFirstRequest false to send requestUrl2 with
     * strInBuffer2. Only that second failure records the SDK error in AppErrorManager and returns
     * false.
     */
    public boolean POST_STD_XML(int nUserID, String requestUrl1, String strInBuffer1,
    			String requestUrl2, String strInBuffer2, boolean bFirstRequest) {
				CustomLog.d("POST_STD_XML", "POST_STD_XML strInBuffer1:" + strInBuffer1);
				CustomLog.d("POST_STD_XML", "POST_STD_XML strInBuffer2:" + strInBuffer2);
				String strRequestUrl = bFirstRequest ? requestUrl1 : requestUrl2;
				String strInputBuffer = bFirstRequest ? strInBuffer1 : strInBuffer2;
		        // Each SDK structure carries its own byte size in dwSize, and its fields reach
		        // native memory only after write() is called.
		        HCNetSDKByJNA.NET_DVR_XML_CONFIG_INPUT struInput = new HCNetSDKByJNA.NET_DVR_XML_CONFIG_INPUT();
		        struInput.dwSize = struInput.size();
		
		        // The request line is copied into a 1024-byte native buffer, and its length is
		        // passed separately in dwRequestUrlLen.
		        HCNetSDKByJNA.BYTE_ARRAY ptrByte0 = new HCNetSDKByJNA.BYTE_ARRAY(1024);
		        System.arraycopy(strRequestUrl.getBytes(), 0, ptrByte0.byValue, 0, strRequestUrl.length());
		        ptrByte0.write();
		        struInput.lpRequestUrl = ptrByte0.getPointer();
		        struInput.dwRequestUrlLen = strRequestUrl.length();
		
		        // The XML body is placed in its own native buffer, with its length given in
		        // dwInBufferSize.
		        HCNetSDKByJNA.BYTE_ARRAY ptrByte1 = new HCNetSDKByJNA.BYTE_ARRAY(10240);
		        ptrByte1.byValue = strInputBuffer.getBytes();
		
		        ptrByte1.write();
		        struInput.lpInBuffer = ptrByte1.getPointer();
		        struInput.dwInBufferSize = strInputBuffer.length();
		        struInput.write();
		
		        HCNetSDKByJNA.NET_DVR_XML_CONFIG_OUTPUT struOutput = new HCNetSDKByJNA.NET_DVR_XML_CONFIG_OUTPUT();
		        struOutput.dwSize = struOutput.size();
		
		        // The SDK receives a 10 MiB output buffer and a 16 KiB status buffer; this method
		        // reads neither and relies only on the call's boolean result.
		        HCNetSDKByJNA.BYTE_ARRAY ptrByte2 = new HCNetSDKByJNA.BYTE_ARRAY(10 * 1024 * 1024);
		        struOutput.lpOutBuffer = ptrByte2.getPointer();
		        struOutput.dwOutBufferSize = 10 * 1024 * 1024;
		
		        HCNetSDKByJNA.BYTE_ARRAY ptrByte = new HCNetSDKByJNA.BYTE_ARRAY(16 * 1024);
		        struOutput.lpStatusBuffer = ptrByte.getPointer();
		        struOutput.dwStatusSize = 16 * 1024;
		
		        struOutput.write();
		
		        if (!HCNetSDKJNAInstance.getInstance().NET_DVR_STDXMLConfig(nUserID, struInput, struOutput)) {
		        	CustomLog.d("POST_STD_XML", "POST_STD_XML lpRequestUrl:" + strRequestUrl);
		        	CustomLog.d("POST_STD_XML", "POST_STD_XML NET_DVR_STDXMLConfig POST failed with:" + HCNetSDKJNAInstance.getInstance().NET_DVR_GetLastError());
		        	// The first failure is logged but not recorded, so a successful second attempt
		        	// leaves no error behind.
		        	if (bFirstRequest) {
		        		return POST_STD_XML(nUserID, requestUrl1, strInBuffer1, requestUrl2, strInBuffer2, false);
		        	}
		            AppErrorManager.getInstance().setLastError(
		                    HCNetSDK.getInstance().NET_DVR_GetLastError());

		            return false;
		        }
		        CustomLog.d("POST_STD_XML", "POST_STD_XML NET_DVR_STDXMLConfig POST Succ!!!!!!!!!!!!!!!");
		
		        return true;
    		}
    /**
     * Asks the device, through the SDK session, for its HTTP host notification capabilities and
     * returns the parsed serverCertVerify flag. A true result steers the set and reset methods to
     * the HTTPS writer. A failed prerequisite, a failed SDK call or a parse error returns false,
     * so devices that cannot be queried take the older paths. Its region and HTTP-port
     * prerequisites are the same as the writers', so each set or reset runs them twice.
     */
    public boolean GET_STD_XML(LocalDevice localDevice) {
        if (!HikOnlineBusiness.getInstance().requestRegionDDNSAndAlarmAddr()) {
            return false;
        }
        if (!LocalDeviceBusiness.getInstance().requestToGetHttpPort(localDevice)
                && TextUtils.isEmpty(localDevice.getIpDomainAddress())) {
            return false;
        }
        // A GET carries no input body, so only the request URL is filled in on the input
        // structure.
        String strRequestUrl = "GET /ISAPI/Event/notification/httpHosts/capabilities";
        HCNetSDKByJNA.NET_DVR_XML_CONFIG_INPUT struInput = new HCNetSDKByJNA.NET_DVR_XML_CONFIG_INPUT();
        struInput.dwSize = struInput.size();

        HCNetSDKByJNA.BYTE_ARRAY ptrByte0 = new HCNetSDKByJNA.BYTE_ARRAY(1025);
        System.arraycopy(strRequestUrl.getBytes(), 0, ptrByte0.byValue, 0, strRequestUrl.length());
        ptrByte0.write();
        struInput.lpRequestUrl = ptrByte0.getPointer();
        struInput.dwRequestUrlLen = strRequestUrl.length();
        struInput.write();

        HCNetSDKByJNA.NET_DVR_XML_CONFIG_OUTPUT struOutput = new HCNetSDKByJNA.NET_DVR_XML_CONFIG_OUTPUT();
        struOutput.dwSize = struOutput.size();

        HCNetSDKByJNA.BYTE_ARRAY ptrByte2 = new HCNetSDKByJNA.BYTE_ARRAY(10 * 1024 * 1024);
        struOutput.lpOutBuffer = ptrByte2.getPointer();
        struOutput.dwOutBufferSize = 10 * 1024 * 1024;

        HCNetSDKByJNA.BYTE_ARRAY ptrByte = new HCNetSDKByJNA.BYTE_ARRAY(16 * 1024);
        struOutput.lpStatusBuffer = ptrByte.getPointer();
        struOutput.dwStatusSize = 16 * 1024;

        ptrByte.write();
        struOutput.write();

        if (!HCNetSDKJNAInstance.getInstance().NET_DVR_STDXMLConfig(localDevice.getUserID(), struInput, struOutput)) {
            CustomLog.d("GET_STD_XML", "xml For failure: " + HCNetSDK.getInstance().NET_DVR_GetLastError());
            return false;
        }
        CustomLog.d("GET_STD_XML", "get succ！");
        // The reply is read from offset 0 as a NUL-terminated string and mapped onto
        // HttpHostNotificationCapRes by XmlUtils.formXml.
        String s = struOutput.lpOutBuffer.getString(0L);
        HttpHostNotificationCapRes res = new HttpHostNotificationCapRes();
        try {
            res = XmlUtils.formXml(s, HttpHostNotificationCapRes.class);
        } catch (Exception e) {
            e.printStackTrace();
            // On a parse failure, the freshly built result is returned with serverCertVerify
            // forced to false.
            res.serverCertVerify = false;
        }
        return res.serverCertVerify;
    }
    
	/**
	 * Writer for devices that report serverCertVerify. It follows the same two-body SDK sequence
	 * as the IPSERVER writer, but the entries declare protocolType HTTPS, serverCertVerify true
	 * and port 7201. It repeats the region and HTTP-port prerequisites itself, so it does not
	 * depend on GET_STD_XML having run.
	 */
	public boolean setOrClearAlarmAddressWithNewDevice(LocalDevice localDevice, boolean bSet) {
        if (!HikOnlineBusiness.getInstance().requestRegionDDNSAndAlarmAddr()) {
            return false;
        }
        if (!LocalDeviceBusiness.getInstance().requestToGetHttpPort(localDevice)
                && TextUtils.isEmpty(localDevice.getIpDomainAddress())) {
            return false;
        }
        String deviceIP = HikOnlineBusiness.getInstance().getRegionAlarmAddr(localDevice.getRegMode());
        // Port 7201 is used for HTTPS, against 7200 on the HTTP writers; clearing again writes an
        // empty host and port 0.
        int port = 7201;
        if (!bSet) {
            deviceIP = "";
            port = 0;
        }

        boolean isIP = IpUtil.isIp(deviceIP);
        String strInBuffer1;
        if (isIP) {
            strInBuffer1 = String.format(Locale.getDefault(),
                    "<?xml version=\"1.0\" encoding=\"UTF-8\"?>"
                            + "<HttpHostNotification version=\"1.0\" xmlns=\"urn:psialliance-org\">"
                            + "<id>1</id>"
                            + "<serverCertVerify>true</serverCertVerify>"
                            + "<url>/</url>"
                            + "<protocolType>HTTPS</protocolType>"
                            + "<parameterFormatType>XML</parameterFormatType>"
                            + "<addressingFormatType>ipaddress</addressingFormatType>"
                            + "<ipAddress>%1$s</ipAddress>"
                            + "<portNo>%2$d</portNo>"
                            + "<userName></userName>"
                            + "<httpAuthenticationMethod>none</httpAuthenticationMethod>"
                            + "<Extensions xmlns=\"urn:selfextension:psiaext-ver10-xsd\">"
                            + "<intervalBetweenEvents>%3$d</intervalBetweenEvents>"
                            + "</Extensions>"
                            + "</HttpHostNotification>",
                    deviceIP, port, 30);
        } else {
            strInBuffer1 = String.format(Locale.getDefault(),
                    "<?xml version=\"1.0\" encoding=\"UTF-8\"?>"
                            + "<HttpHostNotification version=\"1.0\" xmlns=\"urn:psialliance-org\">"
                            + "<id>1</id>"
                            + "<serverCertVerify>true</serverCertVerify>"
                            + "<url>/</url>"
                            + "<protocolType>HTTPS</protocolType>"
                            + "<parameterFormatType>XML</parameterFormatType>"
                            + "<addressingFormatType>hostname</addressingFormatType>"
                            + "<hostName>%1$s</hostName>"
                            + "<portNo>%2$d</portNo>"
                            + "<userName></userName>"
                            + "<httpAuthenticationMethod>none</httpAuthenticationMethod>"
                            + "<Extensions xmlns=\"urn:selfextension:psiaext-ver10-xsd\">"
                            + "<intervalBetweenEvents>%3$d</intervalBetweenEvents>"
                            + "</Extensions>"
                            + "</HttpHostNotification>",
                    deviceIP, port, 30);
        }

        String strInBuffer2;
        if (isIP) {
            CustomLog.i("DeviceAlarmOpterator", "isIP");
            strInBuffer2 = String.format(
                    Locale.getDefault(),
                    "<?xml version=\"1.0\" encoding=\"UTF-8\"?>"
                            + "<HttpHostNotificationList version=\"1.0\" xmlns=\"urn:psialliance-org\">"
                            + "<HttpHostNotification version=\"1.0\" xmlns=\"urn:psialliance-org\">"
                            + "<id>1</id>"
                            + "<serverCertVerify>true</serverCertVerify>"
                            + "<url>/</url>"
                            + "<protocolType>HTTPS</protocolType>"
                            + "<parameterFormatType>XML</parameterFormatType>"
                            + "<addressingFormatType>ipaddress</addressingFormatType>"
                            + "<ipAddress>%1$s</ipAddress>"
                            + "<portNo>%2$d</portNo>"
                            + "<userName></userName>"
                            + "<httpAuthenticationMethod>none</httpAuthenticationMethod>"
                            + "<Extensions xmlns=\"urn:selfextension:psiaext-ver10-xsd\">"
                            + "<intervalBetweenEvents>%3$d</intervalBetweenEvents>"
                            + "</Extensions>"
                            + "</HttpHostNotification>"
                            + "</HttpHostNotificationList>", deviceIP, port, 30);
        } else {
            CustomLog.i("DeviceAlarmOpterator", "isNotIP");
            strInBuffer2 = String.format(
                    Locale.getDefault(),
                    "<?xml version=\"1.0\" encoding=\"UTF-8\"?>"
                            + "<HttpHostNotificationList version=\"1.0\" xmlns=\"urn:psialliance-org\">"
                            + "<HttpHostNotification version=\"1.0\" xmlns=\"urn:psialliance-org\">"
                            + "<id>1</id>"
                            + "<serverCertVerify>true</serverCertVerify>"
                            + "<url>/</url>"
                            + "<protocolType>HTTPS</protocolType>"
                            + "<parameterFormatType>XML</parameterFormatType>"
                            + "<addressingFormatType>hostname</addressingFormatType>"
                            + "<hostName>%1$s</hostName>"
                            + "<portNo>%2$d</portNo>"
                            + "<userName></userName>"
                            + "<httpAuthenticationMethod>none</httpAuthenticationMethod>"
                            + "<Extensions xmlns=\"urn:selfextension:psiaext-ver10-xsd\">"
                            + "<intervalBetweenEvents>%3$d</intervalBetweenEvents>"
                            + "</Extensions>"
                            + "</HttpHostNotification>"
                            + "</HttpHostNotificationList>", deviceIP, port, 30);
        }

        // Same order as the other SDK writer: the single entry at /1 first, then the list on the
        // collection.
        return POST_STD_XML(localDevice.getUserID(), "PUT /ISAPI/Event/notification/httpHost/1",
                strInBuffer1, "PUT /ISAPI/Event/notification/httpHost",
                strInBuffer2, true);
	}
}
