package com.ge.iVMS.business.playback.streamconfig;

import com.ge.iVMS.base.ByteArrayUtil;
import com.ge.iVMS.base.NetStatusUtil;
import com.ge.iVMS.base.error.AppErrorManager;
import com.ge.iVMS.business.interfaces.IConvertStreamBusiness;
import com.ge.iVMS.business.localdevice.LocalDeviceBusiness;
import com.ge.iVMS.entity.LocalDevice;
import com.ge.iVMS.entity.LocalDeviceAbility;
import com.ge.iVMS.entity.channel.LocalChannel;
import com.ge.iVMS.manager.localDevice.LocalDeviceManager;
import com.ge.iVMS.ui.control.playback.quality.PlaybackShowChannelCompress;
import com.ge.iVMS.ui.control.playback.quality.bean.ConvertResolution;
import com.ge.iVMS.ui.control.playback.quality.bean.ConvertStreamPara;
import com.ge.iVMS.ui.control.playback.quality.util.PlaybackConvertAbilityXMLAnalysis;
import com.hikvision.netsdk.HCNetSDK;
import com.hikvision.netsdk.INT_PTR;
import com.hikvision.netsdk.NET_DVR_COMPRESSIONCFG_V30;
import com.hikvision.netsdk.NET_DVR_COMPRESSION_INFO_V30;

/**
 * Transcoded playback of a local device (the playback twin of StreamConfigBusiness). The device's
 * playback ability tells which resolutions, frame rates and bitrates it can transcode to; the
 * channel's recording and network compression become its main (2) and sub (3) stream parameters
 * the first time; the user's choice is kept in the channel's parameter of the chosen stream type.
 * Whenever a boolean call returns false, the reason is left as the last error.
 */
public class ConvertStreamBusiness implements IConvertStreamBusiness {

    /**
     * Ability type of the playback ability query; the answer holds a PlayConvert element.
     */
    private static final int PLAYBACK_ABILITY = 9;

    private static IConvertStreamBusiness mSingleton = null;

    public static synchronized IConvertStreamBusiness getInstance() {
        if (mSingleton == null) {
            mSingleton = new ConvertStreamBusiness();
        }

        return mSingleton;
    }

    private ConvertStreamBusiness() {

    }

    /**
     * Reads the playback ability into the device's LocalDeviceAbility, then the channel's stream
     * parameters (once per channel) and the device compress the quality screen starts from.
     */
    @Override
    public boolean getAbility(LocalDevice device, LocalChannel channel) {
        if (!NetStatusUtil.isNetConnectivity()) {
            AppErrorManager.getInstance().setLastError(5600);
            return false;
        }

        if ((device == null) || (channel == null)) {
            AppErrorManager.getInstance().setLastError(5606);
            return false;
        }

        LocalDeviceAbility ability = device.getLocalDeviceAbility();
        String abilityXml = getPlaybackAbility(device, channel);
        if (abilityXml == null) {
            ability.setGetPlaybackAbilitySuccess(false);
            return false;
        }

        ConvertResolution[] resolutions = PlaybackConvertAbilityXMLAnalysis.getInstance().ParsePlayConvertXmlString(abilityXml);
        if (resolutions == null) {
            // 设备不支持回放转码
            ability.setGetPlaybackAbilitySuccess(false);
            AppErrorManager.getInstance().setLastError(5608);
            return false;
        }
        ability.setPlaybackConvertResolution(resolutions);
        ability.setGetPlaybackAbilitySuccess(true);

        if (!channel.isConvertParamInit()) {
            return initStreamParameter(device, channel);
        }

        device.getConvertDeviceCompress().valued(ability, channel);
        device.getConvertDeviceCompress().setGetCompressSucc(true);
        return true;
    }

    /**
     * Takes the channel's recording compression as its main stream parameter and the network
     * compression as its sub stream parameter. With the ability already read, the device compress
     * is valued from them as well.
     */
    @Override
    public boolean initStreamParameter(LocalDevice device, LocalChannel channel) {
        if (!NetStatusUtil.isNetConnectivity()) {
            AppErrorManager.getInstance().setLastError(5600);
            return false;
        }

        if ((device == null) || (channel == null)) {
            AppErrorManager.getInstance().setLastError(5606);
            return false;
        }

        if (!LocalDeviceBusiness.getInstance().login(device)) {
            return false;
        }

        NET_DVR_COMPRESSIONCFG_V30 compressionCfg = new NET_DVR_COMPRESSIONCFG_V30();
        if (!HCNetSDK.getInstance().NET_DVR_GetDVRConfig(device.getUserID(), 1040, channel.getChannelNo(), compressionCfg)) {
            AppErrorManager.getInstance().setLastError(HCNetSDK.getInstance().NET_DVR_GetLastError());
            LocalDeviceBusiness.getInstance().logoutDelay(device);
            return false;
        }
        LocalDeviceBusiness.getInstance().logoutDelay(device);

        NET_DVR_COMPRESSION_INFO_V30 mainInfo = compressionCfg.struNormHighRecordPara;
        channel.valuedMainConvertParam(mainInfo.byResolution & 0xFF, mainInfo.dwVideoFrameRate, mainInfo.dwVideoBitrate);
        NET_DVR_COMPRESSION_INFO_V30 subInfo = compressionCfg.struNetPara;
        channel.valuedSubConvertParam(subInfo.byResolution & 0xFF, subInfo.dwVideoFrameRate, subInfo.dwVideoBitrate);
        channel.setConvertParamInit(true);

        if (device.getLocalDeviceAbility().isGetPlaybackAbilitySuccess()) {
            device.getConvertDeviceCompress().valued(device.getLocalDeviceAbility(), channel);
            device.getConvertDeviceCompress().setGetCompressSucc(true);
        }
        return true;
    }

    /**
     * Ready when both the playback ability and the device compress have been read.
     */
    @Override
    public boolean isConvertAllReady(LocalDevice device, LocalChannel channel) {
        if ((device == null) || (channel == null)) {
            AppErrorManager.getInstance().setLastError(5606);
            return false;
        }

        if (!device.getLocalDeviceAbility().isGetPlaybackAbilitySuccess()
                || !device.getConvertDeviceCompress().isGetCompressSucc()) {
            AppErrorManager.getInstance().setLastError(5607);
            return false;
        }
        return true;
    }

    /**
     * Stores the chosen resolution, frame rate and bitrate in the channel's parameter of the chosen
     * stream type and saves the channel. Null turns transcoding off: the channel then has no
     * current parameter.
     */
    @Override
    public boolean setConvertStreamConfig(LocalChannel channel, PlaybackShowChannelCompress channelConfig) {
        if (channel == null) {
            AppErrorManager.getInstance().setLastError(5606);
            return false;
        }

        if (channelConfig == null) {
            channel.setCurStreamParam(null);
        } else {
            ConvertStreamPara param = channel.getParam(channelConfig.getPlaybackStreamType());
            if (param == null) {
                AppErrorManager.getInstance().setLastError(5606);
                return false;
            }
            param.setResolution(channelConfig.getResolutionIndex());
            param.setFrameRate(channelConfig.getFrameRateIndex());
            param.setBitrate(channelConfig.getBitrateIndex());
            channel.setCurStreamParam(param);
        }

        return LocalDeviceManager.getInstance().updateChannel(channel);
    }

    /**
     * Logs in for the query and schedules a delayed logout after it; returns null on any failure.
     * A 64 KiB answer buffer is tried first, 128 KiB once more on error 1001 (buffer too small).
     */
    private String getPlaybackAbility(LocalDevice device, LocalChannel channel) {
        if (!LocalDeviceBusiness.getInstance().login(device)) {
            return null;
        }

        byte[] inputData = ("<PlayBackAbility><VideoChannelNumber>" + channel.getChannelNo() + "</VideoChannelNumber></PlayBackAbility>").getBytes();
        byte[] xmlData = new byte[65536];
        if (!HCNetSDK.getInstance().NET_DVR_GetXMLAbility(device.getUserID(), PLAYBACK_ABILITY, inputData, inputData.length, xmlData, xmlData.length, new INT_PTR())) {
            if (1001 != HCNetSDK.getInstance().NET_DVR_GetLastError()) {
                AppErrorManager.getInstance().setLastError(HCNetSDK.getInstance().NET_DVR_GetLastError());
                LocalDeviceBusiness.getInstance().logoutDelay(device);
                return null;
            }

            xmlData = new byte[131072];
            if (!HCNetSDK.getInstance().NET_DVR_GetXMLAbility(device.getUserID(), PLAYBACK_ABILITY, inputData, inputData.length, xmlData, xmlData.length, new INT_PTR())) {
                AppErrorManager.getInstance().setLastError(HCNetSDK.getInstance().NET_DVR_GetLastError());
                LocalDeviceBusiness.getInstance().logoutDelay(device);
                return null;
            }
        }

        LocalDeviceBusiness.getInstance().logoutDelay(device);
        return new String(ByteArrayUtil.getValidByte(xmlData));
    }
}
