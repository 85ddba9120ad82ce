/*
 * Manages a StreamConfig object per channel and routes its device queries to HCNetSDK.
 * createChannelStreamConfig builds a StreamConfig whose three callbacks lead to getVideoAbility,
 * getCompressInfo and setCompressInfo. Each of those logs in to the device, makes one SDK call and
 * schedules a delayed logout. getAbility and getStreamParameter first set a success flag on the
 * channel to false, let StreamConfig run, and then read the flag, which those callbacks set to
 * true on success. A per-channel count decides when a StreamConfig is created and destroyed, and
 * failures are recorded as AppErrorManager's last error.
 */
package com.ge.iVMS.business.liveview.streamconfig;

import com.ge.iVMS.base.ByteArrayUtil;
import com.ge.iVMS.base.CustomLog;
import com.ge.iVMS.base.NetStatusUtil;
import com.ge.iVMS.base.error.AppErrorManager;
import com.ge.iVMS.business.interfaces.IStreamConfigBusiness;
import com.ge.iVMS.business.localdevice.LocalDeviceBusiness;
import com.ge.iVMS.entity.LocalDevice;
import com.ge.iVMS.entity.channel.BaseChannel;
import com.ge.iVMS.entity.channel.ChannelAbility;
import com.ge.iVMS.entity.channel.EZVIZChannel;
import com.ge.iVMS.entity.channel.LocalChannel;
import com.ge.iVMS.manager.localDevice.LocalDeviceManager;
import com.hikvision.netsdk.HCNetSDK;
import com.hikvision.netsdk.INT_PTR;
import com.hikvision.netsdk.NET_DVR_COMPRESSIONCFG_V30;
import com.mobile.streamconfig.IGetCompressInfo;
import com.mobile.streamconfig.IGetVideoAbility;
import com.mobile.streamconfig.ISetCompressInfo;
import com.mobile.streamconfig.Resolution;
import com.mobile.streamconfig.StreamConfig;
import com.mobile.streamconfig.StreamPara;

import java.io.StringWriter;
import java.util.ArrayList;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class StreamConfigBusiness implements IStreamConfigBusiness {
	
	private static IStreamConfigBusiness mSingleton = null;
	
	/**
	 * Synchronized so two threads cannot each build an instance.
	 */
	public static synchronized IStreamConfigBusiness getInstance() {
		if (mSingleton == null) {
			mSingleton = new StreamConfigBusiness();
		}
		
		return mSingleton;
	}
	
	private StreamConfigBusiness() {
		
	}
	
	@Override
	public void createChannelStreamConfig(final LocalDevice localDevice, final LocalChannel localChannel) {
		if ((localDevice == null) || (localChannel == null)) {
			return ;
		}
		
		// 已有，则直接返回
		if (localChannel.getStreamConfig() != null) {
			return ;
		}
		
		// The count is raised only while the channel has no StreamConfig, and the object is built
		// only when that raise returns 1. If it returned 2, nothing would be created here.
		if (1 == localChannel.addConfigCount()) {
			// 首次创建
			CustomLog.i("CustomLog", "CustomLog 创建StreamConfig");
			localChannel.setStreamConfig(StreamConfig.createStreamConfigInstance(
					localChannel.getChannelNo(), new IGetVideoAbility() {
						@Override
						public String GetVideoAbilityImpl(int channelNO) {
							return getVideoAbility(localDevice, localChannel);
						}
					}, new IGetCompressInfo() {
						@Override
						public int GetCompressInfoImpl(int channelNO,
								NET_DVR_COMPRESSIONCFG_V30 net_compressioncfg_v30) {
							return getCompressInfo(localDevice, localChannel, net_compressioncfg_v30);
						}
					}, new ISetCompressInfo() {
						@Override
						public int SetCompressInfoImpl(int channelNO,
								NET_DVR_COMPRESSIONCFG_V30 net_compressioncfg_v30) {
							return setCompressInfo(localDevice, localChannel, net_compressioncfg_v30);
						}
					}));
		}
	}
	
	@Override
	public void destroyChannelStreamConfig(LocalChannel localChannel) {
		if (localChannel == null) {
			return ;
		}
		
		if (localChannel.getStreamConfig() == null) {
			return ;
		}
		
		// 只有当订阅数为0时，才能销毁
		if (0 == localChannel.subConfigCount()) {
			CustomLog.i("CustomLog", "CustomLog 销毁StreamConfig");
			// Example: with a count of 2, one call leaves 1 and the config stays. A second call
			// reaches 0, destroys the instance and clears the channel's reference so a later
			// create can rebuild it.
			StreamConfig.destroyStreamConfigInstance(localChannel.getStreamConfig());
			localChannel.setStreamConfig(null);
		}
	}

	@Override
	public void destroyAllChannelStreamConfig() {
		// Calls destroyChannelStreamConfig once per channel that has a config. A channel whose
		// count is above 1 only has the count lowered and keeps its config.
		ArrayList<LocalDevice> devices = LocalDeviceManager.getInstance().getAllDeviceWithClone();
		if ((devices == null) || devices.isEmpty()) {
			return ;
		}
		
		for (LocalDevice localDevice : devices) {
			ArrayList<LocalChannel> channels = localDevice.getAllChannelWithClone();
			if ((channels == null) || channels.isEmpty()) {
				continue ;
			}
			
			for (LocalChannel localChannel : channels) {
				if (localChannel.getStreamConfig() == null) {
					continue ;
				}
				
				this.destroyChannelStreamConfig(localChannel);
			}
		}
	}
	
	@Override
	public boolean getAbility(LocalDevice localDevice, LocalChannel localChannel) {
		// Network is checked before arguments, so with no connectivity the error is 5600 even for
		// null input.
		if (!NetStatusUtil.isNetConnectivity()) {
			AppErrorManager.getInstance().setLastError(5600);
			return false;
		}
		
		if ((localDevice == null) || (localChannel == null) || (localChannel.getStreamConfig() == null)) {
			AppErrorManager.getInstance().setLastError(5606);
			return false;
		}
		
		StreamConfig streamConfig = localChannel.getStreamConfig();
		ChannelAbility channelAbility = localChannel.getChannelAbility();
		// The flag is reset so an earlier result cannot count. The value isSupportSubStream
		// returns here is discarded, and success is judged only by the flag, which getVideoAbility
		// sets when the device answers.
		channelAbility.setGetAbilitySuccess(false);
		streamConfig.setNeedtoUpdateAbility();
		streamConfig.isSupportSubStream();
		if (!localChannel.getChannelAbility().isGetAbilitySuccess()) {
			AppErrorManager.getInstance().setLastError(streamConfig.getLastError());
			return false;
		}
		
		// Index 0 is read as the main stream and 1 as the sub stream, the values
		// getMainStreamValue and getSubStreamValue give non-EZVIZ channels.
		Resolution[] mainAbility = streamConfig.getSupportedResolutions(0);
		channelAbility.setMainResolution(mainAbility);
		Resolution[] subAbility = streamConfig.getSupportedResolutions(1);
		channelAbility.setSubResolution(subAbility);
		channelAbility.setSupportSubStream(streamConfig.isSupportSubStream());
		
		return true;
	}
	
	@Override
	public boolean switchStreamType(BaseChannel channel, int streamType) {
		if (!NetStatusUtil.isNetConnectivity()) {
			AppErrorManager.getInstance().setLastError(5600);
			return false;
		}
		
		if (channel == null) {
			AppErrorManager.getInstance().setLastError(5606);
			return false;
		}
		
		// Asking for the current type counts as an error. With type 0 and a request for 0, it
		// returns false with 5606 and saves nothing.
		if (channel.getStreamType() == streamType) {
			AppErrorManager.getInstance().setLastError(5606);
			return false;
		}
		
		// Only a LocalChannel whose ability lacks a sub stream is checked, and only for type 1.
		// Other channel types are not limited here.
		if ((channel instanceof LocalChannel) && !((LocalChannel)channel).getChannelAbility().isSupportSubStream() && (1 == streamType)) {
			AppErrorManager.getInstance().setLastError(5606);
			return false;
		}
		
		// 修改为新的码流类型
		channel.setStreamType(streamType);
		// Both the current and the temporary type change, and the channel is saved when it is a
		// LocalChannel.
		channel.setStreamTypeTemp(streamType);
		
		// 如果是UTC设备，则不需要保存
		if (channel instanceof LocalChannel) {
			// 更新通道码流类型
			LocalDeviceManager.getInstance().updateChannel(((LocalChannel)channel));
		}
		
		return true;
	}
	
	/**
	 * Unlike switchStreamType, this accepts a request for the current type and changes only the
	 * stream type, not the temp value. It saves nothing through LocalDeviceManager.
	 */
	@Override
	public boolean switchStreamTypeTemp(BaseChannel channel, int streamType) {
		if (!NetStatusUtil.isNetConnectivity()) {
			AppErrorManager.getInstance().setLastError(5600);
			return false;
		}
		
		if (channel == null) {
			AppErrorManager.getInstance().setLastError(5606);
			return false;
		}
		
		if ((channel instanceof LocalChannel) && !((LocalChannel)channel).getChannelAbility().isSupportSubStream() && (1 == streamType)) {
			AppErrorManager.getInstance().setLastError(5606);
			return false;
		}
		
		// 修改为新的码流类型
		channel.setStreamType(streamType);
		
		if (channel instanceof EZVIZChannel) {
		}
		
		return true;
	}
	
	@Override
	public boolean setStreamParameter(LocalChannel channel) {
		if (!NetStatusUtil.isNetConnectivity()) {
			AppErrorManager.getInstance().setLastError(5600);
			return false;
		}
		
		if ((channel == null) || (channel.getStreamConfig() == null)) {
			AppErrorManager.getInstance().setLastError(5606);
			return false;
		}
		
		// Parameters can be written only after getAbility has succeeded for this channel;
		// otherwise the error is 5607.
		if (!channel.getChannelAbility().isGetAbilitySuccess()) {
			AppErrorManager.getInstance().setLastError(5607);
			return false;
		}
		
		// The values come from the channel's compress object. On failure the StreamConfig's own
		// last error becomes the app error.
		if (!channel.getStreamConfig().setStreamParameter(channel.getChannelCompress().getParam())) {
			AppErrorManager.getInstance().setLastError(channel.getStreamConfig().getLastError());
			return false;
		}
		
		return true;
	}
	
	@Override
	public boolean getStreamParameter(LocalChannel channel) {
		if (!NetStatusUtil.isNetConnectivity()) {
			AppErrorManager.getInstance().setLastError(5600);
			return false;
		}
		
		if ((channel == null) || (channel.getStreamConfig() == null)) {
			AppErrorManager.getInstance().setLastError(5606);
			return false;
		}
		
		if (!channel.getChannelAbility().isGetAbilitySuccess()) {
			AppErrorManager.getInstance().setLastError(5607);
			return false;
		}
		
		// Cleared so only a fresh read counts. getCompressInfo sets it to true when the SDK read
		// succeeds.
		channel.getChannelCompress().setGetCompressSucc(false);
		CustomLog.i("CustomLog", "CustomLog streamConfig 1 : " + channel.getChannelCompress().isGetCompressSucc());
		
		StreamPara streamPara = channel.getStreamConfig().getStreamParameter();
		CustomLog.i("CustomLog", "CustomLog streamConfig 3 : " + channel.getChannelCompress().isGetCompressSucc());
		// Success needs both the flag and a non-null StreamPara. The result is then copied into
		// the channel's compress object together with its ability.
		if (channel.getChannelCompress().isGetCompressSucc() && (streamPara != null)) {
			channel.getChannelCompress().valued(streamPara, channel.getChannelAbility());
			return true;
		} else {
			AppErrorManager.getInstance().setLastError(channel.getStreamConfig().getLastError());
			return false;
		}
	}
	
	@Override
	public void setNotSupportSubStream(LocalChannel channel) {
		// Returns quietly, with no error set, when there is no config or the ability was never
		// fetched.
		if ((channel == null) || (channel.getStreamConfig() == null)) {
			return ;
		}
		
		if (!channel.getChannelAbility().isGetAbilitySuccess()) {
			return ;
		}
		
		// Both the StreamConfig and the channel ability are updated, so later checks against
		// either agree.
		channel.getStreamConfig().setNotSupportSubStream();
		channel.getChannelAbility().setSupportSubStream(false);
	}

	@Override
	public int getMainStreamValue(BaseChannel channel) {
		// Any channel that is not an EZVIZChannel gets 0, including null, since instanceof is
		// false for null.
		int mainstreamValue = 0;
		
		if (channel instanceof EZVIZChannel) {
			mainstreamValue = 1;
		}
		
		return mainstreamValue;
	}
	
	@Override
	public int getSubStreamValue(BaseChannel channel) {
		// Null and non-EZVIZ channels get 1.
		int substreamValue = 1;
		
		if (channel instanceof EZVIZChannel) {
			substreamValue = 2;
		}
		
		return substreamValue;
	}
	
	private String getVideoAbility(LocalDevice localDevice, LocalChannel localChannel) {
		// Logs in for this one query. A failed login returns null without a logout.
		if (!LocalDeviceBusiness.getInstance().login(localDevice)) {
			return null;
		}
		
		byte[] inputData = null;
		try {
			String inputXml = createRequestXml(localChannel.getChannelNo());
			if (inputXml == null) {
				return null;
			}
			
			// An exception here schedules a delayed logout and returns null.
			inputData = inputXml.getBytes("UTF-8");
		} catch (Exception e) {
			e.printStackTrace();
			LocalDeviceBusiness.getInstance().logoutDelay(localDevice);
			return null;
		}
		
		// The reply buffer starts at 64 KB. remoteSize is not read afterwards.
		byte[] xmlData = new byte[65536];
		INT_PTR remoteSize = new INT_PTR(); 
		if (!HCNetSDK.getInstance().NET_DVR_GetXMLAbility(localDevice.getUserID(), 8, inputData, inputData.length, xmlData, xmlData.length, remoteSize)) {
			// 缓冲区不足时，用更大的缓冲区重试
			if (1001 == HCNetSDK.getInstance().NET_DVR_GetLastError()) {
				// The retry doubles the buffer to 128 KB. Any other SDK error, or a second
				// failure, schedules a delayed logout and returns null.
				xmlData = new byte[131072];
				INT_PTR retrySize = new INT_PTR();
				if (!HCNetSDK.getInstance().NET_DVR_GetXMLAbility(localDevice.getUserID(), 8, inputData, inputData.length, xmlData, xmlData.length, retrySize)) {
					LocalDeviceBusiness.getInstance().logoutDelay(localDevice);
					return null;
				}
			} else {
				LocalDeviceBusiness.getInstance().logoutDelay(localDevice);
				return null;
			}
		}
		
		// getAbility reads this flag to decide success.
		localChannel.getChannelAbility().setGetAbilitySuccess(true);
		LocalDeviceBusiness.getInstance().logoutDelay(localDevice);
		// The reply passes through ByteArrayUtil.getValidByte and is decoded with the platform
		// default charset.
		return new String(ByteArrayUtil.getValidByte(xmlData));
	}

	/**
	 * Builds the request without an XML declaration. For channel 3 the text is
	 * <AudioVideoCompressInfo><VideoChannelNumber>3</VideoChannelNumber></AudioVideoCompressInfo>,
	 * and any exception yields null.
	 */
	private String createRequestXml(int channelNo) {
		try {
			DocumentBuilderFactory documentBuilderFactory = null;
			DocumentBuilder documentBuilder = null;
			Document document = null;
			
			documentBuilderFactory = DocumentBuilderFactory.newInstance();
			documentBuilder = documentBuilderFactory.newDocumentBuilder();
			document = documentBuilder.newDocument();
			
			Element rootElement = document.createElement("AudioVideoCompressInfo");
			Element channelNoE = document.createElement("VideoChannelNumber");
			channelNoE.setTextContent("" + channelNo);
			rootElement.appendChild(channelNoE);
			document.appendChild(rootElement);
			
			TransformerFactory transformerFactory = null;
			Transformer transformer = null;
			transformerFactory = TransformerFactory.newInstance();
			transformer = transformerFactory.newTransformer();
			transformer.setOutputProperty(OutputKeys.ENCODING,"UTF-8");
			transformer.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
			
			StringWriter stringWriter = new StringWriter();
			StreamResult streamResult = new StreamResult(stringWriter);
			DOMSource domSource = new DOMSource(document);
			transformer.transform(domSource, streamResult);
			
			return stringWriter.toString();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return null;
	}
	
	/**
	 * Returns 0 on success and a nonzero code otherwise. StreamConfig receives this code through
	 * the IGetCompressInfo callback.
	 */
	private int getCompressInfo(LocalDevice localDevice, LocalChannel localChannel, NET_DVR_COMPRESSIONCFG_V30 net_compressioncfg) {
		if (!LocalDeviceBusiness.getInstance().login(localDevice)) {
			// 原因代码不为空，则返回原因代码；否则当作其它失败的原因处理
			int errorCode = AppErrorManager.getInstance().getLastError();
			if (errorCode != 0) {
				return errorCode;
			} else {
				// -1 is returned when login failed without recording a code, so a failed login is
				// never reported as 0.
				return -1;
			}
		}
		
		if (!HCNetSDK.getInstance().NET_DVR_GetDVRConfig(localDevice.getUserID(),
				1040, localChannel.getChannelNo(),
				net_compressioncfg)) {
			LocalDeviceBusiness.getInstance().logoutDelay(localDevice);
			return HCNetSDK.getInstance().NET_DVR_GetLastError();
		}
		
		LocalDeviceBusiness.getInstance().logoutDelay(localDevice);
		// Set only after a successful SDK read; getStreamParameter checks it.
		localChannel.getChannelCompress().setGetCompressSucc(true);
		return 0;
	}
	
	/**
	 * Uses the same login and return-code rules as getCompressInfo, but writes the configuration
	 * and sets no success flag.
	 */
	private int setCompressInfo(LocalDevice localDevice, LocalChannel localChannel, NET_DVR_COMPRESSIONCFG_V30 net_compressioncfg) {
		if (!LocalDeviceBusiness.getInstance().login(localDevice)) {
			// 原因代码不为空，则返回原因代码；否则当作其它失败的原因处理
			int errorCode = AppErrorManager.getInstance().getLastError();
			if (errorCode != 0) {
				return errorCode;
			} else {
				return -1;
			}
		}
		
		if (!HCNetSDK.getInstance().NET_DVR_SetDVRConfig(localDevice.getUserID(),
				1041, localChannel.getChannelNo(),
				net_compressioncfg)) {
			LocalDeviceBusiness.getInstance().logoutDelay(localDevice);
			return HCNetSDK.getInstance().NET_DVR_GetLastError();
		}
		
		LocalDeviceBusiness.getInstance().logoutDelay(localDevice);
		return 0;
	}
}
