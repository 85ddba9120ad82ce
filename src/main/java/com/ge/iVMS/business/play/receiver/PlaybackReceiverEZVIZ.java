/*
 * Plays back recordings from an EZVIZDevice channel over a clipped time range. When the device
 * belongs to another device, the search and connection use the parent device, with the belong
 * number as the channel. The stream-encryption flag and password still come from the original
 * device. The end time passed to the component is the earlier of the channel's playback end time
 * and the requested end, and listeners are attached only after the component starts.
 */
package com.ge.iVMS.business.play.receiver;

import android.os.Handler;
import android.text.TextUtils;
import android.view.SurfaceView;

import com.ge.iVMS.base.CustomLog;
import com.ge.iVMS.base.error.AppErrorManager;
import com.ge.iVMS.business.channel.EZVIZChannelBusiness;
import com.ge.iVMS.business.component.play.PlayComponentFactory;
import com.ge.iVMS.business.component.play.param.PlayBackPCParamEZVIZ;
import com.ge.iVMS.business.component.play.param.p.EZVIZPCChannel;
import com.ge.iVMS.business.component.play.param.p.EZVIZPCDevice;
import com.ge.iVMS.business.component.play.param.p.EZVIZPCServer;
import com.ge.iVMS.business.ezviz.CServerInfo;
import com.ge.iVMS.business.ezviz.EZVIZAccountBusiness;
import com.ge.iVMS.business.ezviz.EZVIZDeviceOperationBusiness;
import com.ge.iVMS.business.localconfig.LocalConfigBusiness;
import com.ge.iVMS.entity.EZVIZDevice;
import com.ge.iVMS.entity.channel.EZVIZChannel;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * @desc Playback data receiver
 * 
 */
public class PlaybackReceiverEZVIZ extends BasePCReceiver {

	/**
	 * Only the times are copied from the given calendars, and the range is logged using the
	 * device's default-locale format.
	 */
	public PlaybackReceiverEZVIZ(SurfaceView sv, EZVIZDevice mBaseDevice,
			EZVIZChannel mBaseChannel, Calendar mStartCalendar,
			Calendar mEndCalendar, boolean bIsSearchFile,
			Handler mplayHandler) {
		super(sv, mBaseDevice, mBaseChannel, mplayHandler);
		this.mStartCalendar.setTimeInMillis(mStartCalendar.getTimeInMillis());
		this.mEndCalendar.setTimeInMillis(mEndCalendar.getTimeInMillis());
		this.mIsSearchFile = bIsSearchFile;
		
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss",Locale.getDefault());
		CustomLog.i("CustomLog", "CustomLog A EZVIZ回放开始时间: " + sdf.format(this.mStartCalendar.getTimeInMillis()) + " 结束时间： " +sdf.format(this.mEndCalendar.getTimeInMillis()));
	} 

	@Override
	public synchronized boolean start() {
		if (!super.start()) {
			return false;
		}
		// As in live view, an abort before work records 0 so no stale error code is reported.
		if (isAbort()) {
			AppErrorManager.getInstance().setLastError(0);
			return false;
		}
		// A null server info returns false without setting an error code.
		CServerInfo cServerInfo = EZVIZAccountBusiness.getInstance().getServerInfo(false);
		if (cServerInfo == null) {
			return false;
		}

		EZVIZDevice mEZVIZDevice = getEZVIZDevice();
		
		// The stream password is fetched on the original device, before any switch to a parent
		// device.
		boolean bRet = EZVIZDeviceOperationBusiness.getInstance().getDeviceStreamPwd(mEZVIZDevice);
		if (!bRet) {
			AppErrorManager.getInstance().setLastError(105002);
			return false ;
		}
		
		// A device that belongs to another one is played through that device
		boolean bBelong = mEZVIZDevice.isHaveBelongDevice();
		// channelNo stays -1 unless the device belongs to another; that value is passed to
		// searchFile and, in the belong case, is also used as the played channel.
		int channelNo = -1;
		// The encrypt flag and password are captured before the swap below, so the original
		// device's values survive it.
		boolean isStreamEncryptOpen = mEZVIZDevice.isStreamEncryptOpen();
		String streamEncyptPwd = mEZVIZDevice.getPassword();
		if(bBelong){
			channelNo = mEZVIZDevice.getBelongNo();
			// From here on, mEZVIZDevice is the parent device, so the operation code, LAN check,
			// file search and connection fields all come from it.
			mEZVIZDevice = mEZVIZDevice.getBelongDevice();
		}
		
		EZVIZChannel mEZVIZChannel = getEZVIZChannel();

		EZVIZDeviceOperationBusiness.getInstance().getOperationCode(
				mEZVIZDevice);
		EZVIZDeviceOperationBusiness.getInstance().checkLan(
				mEZVIZDevice);
		// An empty operation code ends start without setting an error code.
		if (TextUtils.isEmpty(mEZVIZDevice.getOperationCode())) {
			return false;
		}
		if (mIsSearchFile) {
			// The search is given the device, possibly the parent, together with channelNo, so a
			// belonging device is searched through its parent.
			bRet = EZVIZChannelBusiness.getInstance().searchFile(
					mEZVIZDevice, mEZVIZChannel, mStartCalendar, mEndCalendar,channelNo);
			if (!bRet) {
				return false;
			}
		}

		EZVIZPCDevice mPCDevice = new EZVIZPCDevice(
				mEZVIZDevice.isStreamEncryptOpen(), mEZVIZDevice.getPassword());
		mPCDevice.setCasIp(mEZVIZDevice.getCasIp());
		mPCDevice.setCasPort(mEZVIZDevice.getCasPort());
		mPCDevice.setDeviceIp(mEZVIZDevice.getDeviceIp());
		mPCDevice.setDevicePort(mEZVIZDevice.getDevicePort());
		mPCDevice.setIsLan(mEZVIZDevice.isLan());
		mPCDevice.setLocalDeviceIp(mEZVIZDevice.getLocalDeviceIp());
		mPCDevice.setLocalDevicePort(mEZVIZDevice.getLocalDevicePort());
		mPCDevice.setLocalStreamPort(mEZVIZDevice.getLocalStreamPort());
		mPCDevice.setOperationCode(mEZVIZDevice.getOperationCode());
		mPCDevice.setSerialNo(mEZVIZDevice.getSerialNo());
		mPCDevice.setUserName(mEZVIZDevice.getUserName());
		mPCDevice.setSignalEncryptKey(mEZVIZDevice.getSignalEncryptKey());
		mPCDevice.setSignalEncryptType(mEZVIZDevice.getSignalEncryptType());
		// These calls override the constructor's values with the encryption settings captured from
		// the original device, so a belonging device keeps its own flag and password.
		mPCDevice.setStreamEncryptOpen(isStreamEncryptOpen);
		mPCDevice.setStreamEncryptPwd(streamEncyptPwd);
		mPCDevice.setStreamPort(mEZVIZDevice.getStreamPort());
		mPCDevice.setUpnpValue(mEZVIZDevice.getUpnpValue());
		mPCDevice.setVideoType(mEZVIZDevice.getVideoType());
		mPCDevice.setVtmIp(mEZVIZDevice.getVtmIp());
		mPCDevice.setVtmPort(mEZVIZDevice.getVtmPort());
		
		// The channel's own number is used normally; for a belonging device, the belong number
		// replaces it.
		int dwChannelNo = 0;
		if(!bBelong)
			dwChannelNo = mEZVIZChannel.getChannelNo();
		else
			dwChannelNo = channelNo;
		// Playback uses the channel's playback stream type, not its live stream type.
		EZVIZPCChannel mPCChannel = new EZVIZPCChannel(
				dwChannelNo, mEZVIZChannel.getPlaybackStreamType());
		
		EZVIZPCServer mPCServer = new EZVIZPCServer();
		mPCServer.setAuthAddr(cServerInfo.getAuthAddr());
		mPCServer.setPushAddr(cServerInfo.getPushAddr());
		mPCServer.setPushHttpPort(cServerInfo.getPushHttpPort());
		mPCServer.setPushHttpsPort(cServerInfo.getPushHttpsPort());
		mPCServer.setStun1Addr(cServerInfo.getStun1Addr());
		mPCServer.setStun1Port(cServerInfo.getStun1Port());
		mPCServer.setStun2Addr(cServerInfo.getStun2Addr());
		mPCServer.setStun2Port(cServerInfo.getStun2Port());
		mPCServer.setTtsAddr(cServerInfo.getTtsAddr());
		mPCServer.setTtsPort(cServerInfo.getTtsPort());
		mPCServer.setVtmAddr(cServerInfo.getVtmAddr());
		mPCServer.setVtmPort(cServerInfo.getVtmPort());

		// Playback ends at the earlier of the channel's playback end time and the requested end
		Calendar tmpCalendar = Calendar.getInstance();  
		// For example, with a requested end of 10:00 and a channel playback end time of 09:45,
		// playback ends at 09:45; with a channel end of 10:30, it ends at 10:00.
		if (mEZVIZChannel.getPlaybackEndTime() < mEndCalendar.getTimeInMillis()) {
			tmpCalendar.setTimeInMillis(mEZVIZChannel.getPlaybackEndTime());
		} else {
			tmpCalendar.setTimeInMillis(mEndCalendar.getTimeInMillis());
		}
		
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss",Locale.getDefault());
		CustomLog.i("CustomLog", "CustomLog B EZVIZ回放开始时间: " + sdf.format(this.mStartCalendar.getTimeInMillis()) + " 结束时间： " +sdf.format(this.mEndCalendar.getTimeInMillis())+" 调整后的结束时间： "+sdf.format(tmpCalendar.getTimeInMillis()));
		
		// Playback starts at mStartCalendar and ends at the clipped time, not at mEndCalendar.
		PlayBackPCParamEZVIZ mPCParam = new PlayBackPCParamEZVIZ(this.getSurfaceView()
				.getHolder(), mPCDevice, mPCChannel, mPCServer, mStartCalendar, tmpCalendar);
		mPCParam.setHardDecodeFirst(LocalConfigBusiness.getInstance().isHardDecodeFirst());
		mBasePC = PlayComponentFactory.createPlayComponent(mPCParam);
		if (!mBasePC.start()) {
			AppErrorManager.getInstance().setLastError(mBasePC.getLastError());
			return false;
		}

		// Listeners are attached only after a successful start, so a component that failed to
		// start has none.
		mBasePC.setOnEndPlayListener(mInPlayEndListener);
		mBasePC.setOnOSDTimeListener(mInOSDTimerPCListener);
		mBasePC.setOnPlayBackExceptionListener(mInPlayBackExceptionListener);
		return true;
	}

	@Override
	public synchronized void stop() {
		// Unlike the local-device receiver, stop does no logout or flag reset; it only aborts and
		// releases the component.
		super.stop();
		abort();
		if (mBasePC != null) {
			mBasePC.stop();
			mBasePC = null;
		}
	}


	/**
	 * PTZ is not available during playback; both PTZ methods return false and set no error code.
	 */
	@Override
	public boolean ptzCtrl(boolean start, int PTZCommand, int speed) {
		return false;
	}

	@Override
	public boolean ptzPresetCtrl(int PTZPresetCommand, int PresetID) {
		return false;
	}

	/**
	 * These casts require the constructor to have been given an EZVIZDevice and an EZVIZChannel.
	 */
	private EZVIZDevice getEZVIZDevice() {
		return (EZVIZDevice) mBaseDevice;
	}

	private EZVIZChannel getEZVIZChannel() {
		return (EZVIZChannel) mBaseChannel;
	}
}
