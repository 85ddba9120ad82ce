/*
 * Starts a live view of one channel of an EZVIZDevice. start() gathers the account's server info,
 * the device's stream password, its operation code and its LAN state, then copies device, channel
 * and server fields into parameter objects. It hands those to PlayComponentFactory and starts the
 * resulting component on the SurfaceView's holder. That component is kept in mBasePC, where the
 * PTZ methods forward to it and stop() releases it. pause, resume, fastForward and slowForward are
 * not supported.
 */
package com.ge.iVMS.business.play.receiver;

import android.os.Handler;
import android.text.TextUtils;
import android.view.SurfaceView;

import com.ge.iVMS.base.error.AppErrorManager;
import com.ge.iVMS.business.component.play.PlayComponentFactory;
import com.ge.iVMS.business.component.play.param.LiveViewPCParamEZVIZ;
import com.ge.iVMS.business.component.play.param.p.EZVIZPCChannel;
import com.ge.iVMS.business.component.play.param.p.EZVIZPCDevice;
import com.ge.iVMS.business.component.play.param.p.EZVIZPCServer;
import com.ge.iVMS.business.ezviz.CServerInfo;
import com.ge.iVMS.business.ezviz.EZVIZAccountBusiness;
import com.ge.iVMS.business.ezviz.EZVIZDeviceOperationBusiness;
import com.ge.iVMS.business.localconfig.LocalConfigBusiness;
import com.ge.iVMS.entity.EZVIZDevice;
import com.ge.iVMS.entity.channel.EZVIZChannel;

/**
 * @desc Live View data receiver
 *
 */
public class LiveViewReceiverEZVIZ extends BasePCReceiver {

	/**
	 * All arguments go to the base class; the device and channel must really be an EZVIZDevice and
	 * an EZVIZChannel, because the private getters cast mBaseDevice and mBaseChannel to those
	 * types.
	 */
	public LiveViewReceiverEZVIZ(SurfaceView sv,
			EZVIZDevice mBaseDevice, EZVIZChannel mBaseChannel,
			Handler mplayHandler) {
		super(sv, mBaseDevice, mBaseChannel, mplayHandler);
	}

	@Override
	public synchronized boolean start() {
		if (!super.start()) {
			return false;
		}
		// An abort requested before any network work records 0 as the last error, so a stale code
		// from an earlier failure is not reported for this start.
		if (isAbort()) {
			AppErrorManager.getInstance().setLastError(0);
			return false;
		}
		// A null server info returns false without setting an error code, so the last error keeps
		// whatever value it held before.
		CServerInfo cServerInfo = EZVIZAccountBusiness.getInstance().getServerInfo(false);
		if (cServerInfo == null) {
			return false;
		}
		EZVIZDevice mEZVIZDevice = getEZVIZDevice();
		EZVIZChannel mEZVIZChannel = getEZVIZChannel();

		// The stream password has to be fetched first, because the EZVIZPCDevice built below reads
		// getPassword(); if fetching it fails, the start stops with error 105002.
		boolean bRet = EZVIZDeviceOperationBusiness.getInstance().getDeviceStreamPwd(mEZVIZDevice);
		if (!bRet) {
			AppErrorManager.getInstance().setLastError(105002);
			return false ;
		}
		
		// The results of these two calls are not checked here; the only gate is the operation-code
		// test below, and it fails without setting an error code.
		EZVIZDeviceOperationBusiness.getInstance().getOperationCode(
				mEZVIZDevice);
		EZVIZDeviceOperationBusiness.getInstance().checkLan(
				mEZVIZDevice);
		if (TextUtils.isEmpty(mEZVIZDevice.getOperationCode())) {
			return false;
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
		mPCDevice.setStreamEncryptOpen(mEZVIZDevice.isStreamEncryptOpen());
		mPCDevice.setStreamEncryptPwd(mEZVIZDevice.getPassword());
		mPCDevice.setStreamPort(mEZVIZDevice.getStreamPort());
		mPCDevice.setUpnpValue(mEZVIZDevice.getUpnpValue());
		mPCDevice.setVideoType(mEZVIZDevice.getVideoType());
		mPCDevice.setVtmIp(mEZVIZDevice.getVtmIp());
		mPCDevice.setVtmPort(mEZVIZDevice.getVtmPort());
		
		// Live view takes the channel's own stream type, while playback receivers take the
		// playback stream type.
		EZVIZPCChannel mPCChannel = new EZVIZPCChannel(
				mEZVIZChannel.getChannelNo(), mEZVIZChannel.getStreamType());
		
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

		// The surface view's holder must already be available here, because it is captured into
		// the parameter object.
		LiveViewPCParamEZVIZ mPCParam = new LiveViewPCParamEZVIZ(this.getSurfaceView().getHolder(),
				mPCDevice,
				mPCChannel, mPCServer);
		// The hard-decode preference is read from local config on each start, so a changed setting
		// applies to the next start.
		mPCParam.setHardDecodeFirst(LocalConfigBusiness.getInstance()
				.isHardDecodeFirst());
		// mBasePC is assigned before it is started, so a later stop() can still stop and release a
		// component whose start failed.
		mBasePC = PlayComponentFactory.createPlayComponent(mPCParam);
		if (!mBasePC.start()) {
			AppErrorManager.getInstance().setLastError(mBasePC.getLastError());
			return false;
		}
		return true;
	}

	@Override
	public synchronized void stop() {
		// Order matters: after abort() is set, a PTZ call that fails mid-stop returns false
		// without overwriting the last error, and nulling mBasePC makes later PTZ calls fail with
		// 5607.
		super.stop();
		abort();
		if (mBasePC != null) {
			mBasePC.stop();
			mBasePC = null;
		}
	}



	@Override
	public synchronized boolean ptzCtrl(boolean start, int PTZCommand, int speed) {
		// With no running component (never started, or already stopped) the call fails with 5607.
		if (mBasePC == null) {
			AppErrorManager.getInstance().setLastError(5607);
			return false;
		}
		boolean ret = mBasePC.ptzCtrl(start, PTZCommand, speed);
		if (!ret) {
			// A failure that happens while aborting keeps the current last error instead of taking
			// the component's error.
			if (isAbort()) {
				return false;
			}
			AppErrorManager.getInstance().setLastError(mBasePC.getLastError());
			return false;
		}
		return true;
	}

	/**
	 * PTZ preset control
	 * 
	 * @return false if fail, so {getLastError}.<br/>
	 *         true if  success <br/>
	 */
	@Override
	public synchronized boolean ptzPresetCtrl(int PTZPresetCommand, int PresetID) {
		// The same rule as ptzCtrl applies: 5607 when there is no component, and the component's
		// error only when not aborting.
		if (mBasePC == null) {
			
			AppErrorManager.getInstance().setLastError(5607);
			return false;
		}
		boolean ret = mBasePC.ptzPresetCtrl(PTZPresetCommand, PresetID);
		if (!ret) {
			if (isAbort()) {
				return false;
			}
			AppErrorManager.getInstance().setLastError(mBasePC.getLastError());
			return false;
		}
		return true;
	}

	/**
	 * These playback controls do not apply to live view; each returns false and sets no error
	 * code.
	 */
	@Override
	public boolean pause() {
		//NA
		return false;
	}

	@Override
	public boolean resume() {
		//NA
		return false;
	}

	@Override
	public boolean fastForward() {
		//NA
		return false;
	}

	@Override
	public boolean slowForward() {
		//NA
		return false;
	}



	/**
	 * The casts assume the constructor was given EZVIZ types; any other type throws
	 * ClassCastException here.
	 */
	private EZVIZDevice getEZVIZDevice() {
		return (EZVIZDevice) mBaseDevice;
	}

	private EZVIZChannel getEZVIZChannel() {
		return (EZVIZChannel) mBaseChannel;
	}
}
