/*
 * Backs the device-configuration web page with data and a request proxy, always working on the
 * device that LocalDeviceInfoActivity holds globally. getInfo gathers app settings, device login
 * details, channels and a fixed capability map into an AppInfo and returns it as JSON.
 * getResponseInfo parses a JSON request, sends it through HttpCredential and wraps the status and
 * body into a JSON reply. setPassword changes the global device's password and persists it through
 * DBManager.
 */
package com.ge.iVMS.business.localdevice;

import com.ge.iVMS.app.CustomApplication;
import com.ge.iVMS.base.CustomLog;
import com.ge.iVMS.business.interfaces.IWebAppDeviceConfigBusiness;
import com.ge.iVMS.database.DBManager;
import com.ge.iVMS.entity.LocalDevice;
import com.ge.iVMS.entity.channel.LocalChannel;
import com.ge.iVMS.ui.control.devices.LocalDeviceInfoActivity;
import com.ge.iVMS.ui.control.devices.config.HttpCredential;
import com.ge.iVMS.ui.control.devices.config.entity.AppInfo;
import com.ge.iVMS.ui.control.devices.config.entity.RequestInfo;
import com.ge.iVMS.ui.control.devices.config.entity.ResponseInfo;
import com.ge.iVMS.ui.control.devices.config.entity.WebAppChannel;
import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;

import org.apache.http.HttpResponse;

public class WebAppDeviceConfigBusiness implements IWebAppDeviceConfigBusiness
{
    private static final String TAG = "WebAppDeviceConfigBusiness";

    /**
     * Lazily created inside the synchronized getInstance, so only one instance is ever built even
     * with concurrent callers.
     */
    private static WebAppDeviceConfigBusiness mSingleton = null;
    
    /** 设备能力级集合 **/
    private HashMap<String, Boolean> mCapabilities = null;
    
    private WebAppDeviceConfigBusiness()
    {
        
        // The capability map is built once here and the same map object is attached to every
        // AppInfo.
        initCapabilities();
    }

    public synchronized static WebAppDeviceConfigBusiness getInstance()
    {
        if (null == mSingleton)
        {
            mSingleton = new WebAppDeviceConfigBusiness();
        }

        return mSingleton;
    }
    
    /**
     * Combines app-wide settings (language, skin) with the device's address, HTTP port,
     * credentials and channel data into one object for serialisation.
     */
    private AppInfo valuedAppInfo(LocalDevice device)
    {
        AppInfo info = new AppInfo();
        
        // Only the part before "_#" is kept, so a locale string such as "zh_CN_#Hans" becomes
        // "zh_CN"; strings without that marker pass through whole.
        info.setLanguage(CustomApplication.getInstance().getAppInfoControl().getAppLocaleLanguage().split("_#")[0]);
        info.setSkin(CustomApplication.getInstance().getAppInfoControl().getAppSkin());

        info.setHostName(device.getIpDomainAddress());
        info.setDevicePort(device.getHTTPPort());
        info.setUserName(device.getUserName());
        info.setPassword(device.getPassword());

        info.setAnalogChannelNum(device.getAnalogChannelCount());
        info.setAnalogAlarmInputNum(device.getOutPutAlarmCount());
        // Uses a clone of the channel list, so filtering and renumbering below never touch the
        // device's own list.
        info.setChannelList(valuedChannelList(device.getAnalogChannelCount(),
                device.getAllChannelWithClone()));
        info.setCapabilities(mCapabilities);
        
        return info;
    }
    
    /**
     * Maps local channels to web channels: type 3 channels are dropped, type 1 channels keep their
     * own number, and every other channel is numbered in list order after the analog channels.
     */
    private ArrayList<WebAppChannel> valuedChannelList(int analogChannelNum, ArrayList<LocalChannel> localChannelList)
    {
        ArrayList<WebAppChannel> webAppachannelList = new ArrayList<WebAppChannel>();
        int serialNo = 0;
        
        for (int i = 0; i < localChannelList.size(); ++i)
        {
            LocalChannel channel = localChannelList.get(i);
            
            // channels of type 3 are not passed to the web control
            if (3 == channel.getChannelType())
            {
                continue;
            }
            
            WebAppChannel webAppChannel = new WebAppChannel();
            if(1 == channel.getChannelType())
            {
                webAppChannel.setChannelNo(channel.getChannelNo());                
            }
            else
            {
                // Numbers continue after the analog count: with 4 analog channels, the first two
                // such channels become 5 and 6.
                serialNo++;
                webAppChannel.setChannelNo(analogChannelNum + serialNo);
            }
            
            webAppChannel.setName(channel.getChannelName());
            webAppChannel.setEnable(channel.isEnable());
            
            webAppachannelList.add(webAppChannel);
        }
        
        return webAppachannelList;
    }
    
    private void initCapabilities()
    {
        // The true entries are capabilities reported as supported to the web page; the false
        // entries are reported as unsupported.
        mCapabilities = new HashMap<String, Boolean>();
        
        // 移动侦测
        mCapabilities.put("motionDetect", true);
        // 视频遮挡
        mCapabilities.put("videoTamper", true);
        // 视频丢失
        mCapabilities.put("videoLoss", true);
        // pir
        mCapabilities.put("alarmPir", true);
        // 声音侦测
        mCapabilities.put("audioDetect", true);
        // 虚焦
        mCapabilities.put("virtualFocus", true);
        // 场景变更
        mCapabilities.put("sceneChange", true);
        // 人脸侦测
        mCapabilities.put("faceDetect", true);
        // 区域入侵
        mCapabilities.put("fieldDetect", true);
        // 越界侦测
        mCapabilities.put("lineDetect", true);
        // 进入区域
        mCapabilities.put("regionEntrance", true);
        // 离开区域
        mCapabilities.put("regionExiting", true);
        // 温度
        mCapabilities.put("temperatureDetect", true);
        // 超速
        mCapabilities.put("shipDetect", true);
        // 火点
        mCapabilities.put("fireDetect", true);
        
        // 外部报警输入
        mCapabilities.put("alarmInput", false);
        // cid
        mCapabilities.put("alarmWireless", false);
        // 紧急脱机对讲
        mCapabilities.put("alarmCallHelp", false);
        // 徘徊 
        mCapabilities.put("loiterDetect", false);
        // 人员聚集
        mCapabilities.put("groupDetect", false);
        // 快速移动
        mCapabilities.put("fastMoveDetect", false);
        // 停车
        mCapabilities.put("parkDetect", false);
        // 遗留物侦测
        mCapabilities.put("legacyDetect", false);
        // 物品拿取侦测
        mCapabilities.put("packDetect", false);
    }
    
    @Override
	public String getInfo()
	{
	    // Fetches the HTTP port first so that valuedAppInfo reads the device's updated port rather
	    // than a stale one.
	    LocalDeviceBusiness.getInstance().requestToGetHttpPort(LocalDeviceInfoActivity.getGlobleDevice());
	    
	    AppInfo info = valuedAppInfo(LocalDeviceInfoActivity.getGlobleDevice());
	    
	    return new Gson().toJson(info);
	}
    
    @Override
    public void setPassword(String password)
    {
        // The in-memory device is changed first and then written to the database, so both copies
        // hold the new password.
        LocalDeviceInfoActivity.getGlobleDevice().setPassword(password);
        
        DBManager.getInstance().updateDeviceLocal(LocalDeviceInfoActivity.getGlobleDevice().getDBDevice());
    }

	/**
	 * json格式的
	 * 
	 * @param requestJson
	 * @return
	 */
	@Override
	public String getResponseInfo(String requestJson)
	{
		// Created before parsing so that a reply, with whatever fields were set, is still produced
		// if an IOException is caught below.
		ResponseInfo responseInfo = new ResponseInfo();
		Gson gson = new Gson();
		try
		{
			RequestInfo requestInfo = gson.fromJson(requestJson,
					RequestInfo.class);
			
			HttpResponse response = HttpCredential.httpRequestWithCredential(requestInfo);
			
            // The request ID is echoed back so the page can match each reply to its request.
            responseInfo.setRequestId(requestInfo.getRequestID());

            if (null != response)
            {
                responseInfo.setStatusCode(response.getStatusLine().getStatusCode());
                // "OK" is set whenever a response came back, whatever its status code; the code
                // itself is passed separately.
                responseInfo.setStatusString("OK");

                StringBuilder sb = new StringBuilder();
                BufferedReader r = new BufferedReader(new InputStreamReader(
                        response.getEntity().getContent()));
                String line;

                try
                {
                    // readLine strips line breaks, so a multi-line body is joined into one line:
                    // "a\nb" becomes "ab".
                    while (null != (line = r.readLine()))
                    {
                        sb.append(line);
                    }
                }
                finally
                {
                    r.close();
                }

                responseInfo.setData(sb.toString());
            }
            else
            {
                // A null response from HttpCredential is reported as a timeout, with no status
                // code or data.
                responseInfo.setStatusString("TIMEOUT");
            }

		} catch (IOException e)
		{
		    // Only IOException is caught and logged; the reply then keeps whatever fields were set
		    // before the failure.
		    CustomLog.d(TAG, TAG + "   " + e.getMessage());
		}
		String data = gson.toJson(responseInfo);
		return data;
	}
}
