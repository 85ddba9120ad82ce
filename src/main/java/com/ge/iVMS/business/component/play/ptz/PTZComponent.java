/*
 * Sends pan-tilt and preset commands either through HCNetSDK with a login handle or through
 * CASClient for EZVIZ devices, returning true on success. On failure each path stores an error
 * code that getLastError returns. Both EZVIZ entry points funnel into ptzEZVIZ, which builds
 * server, device and PTZ records from the device and channel, then picks the preset call or the
 * plain control call.
 */
package com.ge.iVMS.business.component.play.ptz;

import com.ge.iVMS.business.component.play.param.p.EZVIZPCChannel;
import com.ge.iVMS.business.component.play.param.p.EZVIZPCDevice;
import com.dalsabex.CASClient.CASClient;
import com.dalsabex.CASClient.ST_DEV_INFO;
import com.dalsabex.CASClient.ST_PTZ_INFO;
import com.dalsabex.CASClient.ST_SERVER_INFO;
import com.hikvision.netsdk.HCNetSDK;
import com.hikvision.shipin7sdk.Shipin7NetSDK;

public class PTZComponent implements IPTZComponent {
	
	/**
	 * Holds the code from the latest failed call. Successful calls leave it unchanged, so it can
	 * be stale after a later success.
	 */
	private int mLastErrorCode = 0;
	
	/**
	 * 4500通道控制 
	 * @param m_iLogID   登录句柄
	 * @param ptz_speed 云台速度
	 */
	@Override
	public boolean ptzCtrl4500(int m_iLogID, boolean blIsZoomCmd, int PTZ_Cmd, int ptz_speed){
		
		// Zoom commands pass 1 as the third SDK argument, and all other commands pass 0.
		int dwPTZLCmd = 0;
		if(blIsZoomCmd){
			dwPTZLCmd = 1;
		}
		
		boolean res = true;
		if(!HCNetSDK.getInstance().NET_DVR_PTZControlWithSpeed(m_iLogID, PTZ_Cmd, dwPTZLCmd, ptz_speed)){
			// The HCNetSDK code is stored as is, without the offset that CAS codes get.
			setLastError(HCNetSDK.getInstance().NET_DVR_GetLastError());
			res = false;
		}
		
		return res;
		
	}
	
	/**
	 * 4500预置点交互
	 * @param m_iLogID  登录句柄
	 */
	@Override
	public boolean ptzPresetCrtl4500(int m_iLogID, int enumCmd, int iIndex){
		
		boolean res = true;
		 if(!HCNetSDK.getInstance().NET_DVR_PTZPreset(m_iLogID, enumCmd, iIndex)){
			 setLastError(HCNetSDK.getInstance().NET_DVR_GetLastError());
			 res = false;
		 }			
		
		return res;
		
	}
	
	
	/**
	 * 萤石通道控制 
	 * @param deviceInfo 设备
	 * @param ezvizChn   通道
	 * @param szAction   动作
	 * @param szCommand  控制命令
	 * @param iSpeed     速度
	 */
	@Override
	public boolean ptzCtrlEZVIZ(EZVIZPCDevice deviceInfo, EZVIZPCChannel ezvizChn, String szAction, String szCommand, int iSpeed){
			
		// Plain moves use no preset, so the index passed is -1.
		return ptzEZVIZ(false, deviceInfo, ezvizChn, szAction, szCommand, iSpeed, -1);
	}

	/**
	 * EZVIZ预置点控制
	 */
	@Override
	public boolean ptzPresetCtrlEZVIZ(EZVIZPCDevice deviceInfo, EZVIZPCChannel ezvizChn, String szAction, String szCommand, int iPresetIndex){
		
		// Preset calls fix the speed at 4 and set the flag that routes them to the CAS preset
		// call.
		return ptzEZVIZ(true, deviceInfo, ezvizChn, szAction, szCommand, 4, iPresetIndex);
	}
	
	/**
	 * 获取最后一次错误
	 */
	@Override
	public int getLastError(){
		
		return mLastErrorCode;
	}
	
	
	/**
	 * When isCASinteration is true the preset call is used. iSpeed and iPresetIndex are copied
	 * into ST_PTZ_INFO unchanged.
	 */
	private boolean ptzEZVIZ(boolean isCASinteration, EZVIZPCDevice deviceInfo, EZVIZPCChannel ezvizChn, String szAction, String szCommand, int iSpeed,int iPresetIndex){
		
		// Each call reads the current Shipin7NetSDK session id fresh rather than caching it.
		String mSessionId = Shipin7NetSDK.getSessionId();
		
		ST_SERVER_INFO mServerInfo = new ST_SERVER_INFO();
		mServerInfo.szServerIP = deviceInfo.getCasIp();
		mServerInfo.nServerPort = deviceInfo.getCasPort();
		
		ST_DEV_INFO mDevInfo = new ST_DEV_INFO();
		mDevInfo.szDevSerial = deviceInfo.getSerialNo();
		mDevInfo.szOperationCode = deviceInfo.getOperationCode();
		mDevInfo.szKey = deviceInfo.getSignalEncryptKey();
		mDevInfo.enEncryptType = deviceInfo.getStreamEncryptType();
	
		ST_PTZ_INFO mPTZInfo = new ST_PTZ_INFO();
		mPTZInfo.iChannel = ezvizChn.getChannelNo();
		mPTZInfo.iSpeed = iSpeed;
		mPTZInfo.iPresetIndex = iPresetIndex;
		mPTZInfo.szAction = szAction;
		mPTZInfo.szCommand = szCommand;
	
		boolean res = true;
		if(isCASinteration) {
			if(!CASClient.getInstance().ptzPresetCtrl(mSessionId, mServerInfo,mDevInfo, mPTZInfo, true)) {
				setLastErrorCAS(CASClient.getInstance().getLastError());
				res = false;
			}	
			
		} else {
			if(!CASClient.getInstance().ptzCtrl(mSessionId, mServerInfo, mDevInfo, mPTZInfo, true)){
				setLastErrorCAS(CASClient.getInstance().getLastError());
				res = false;			
			}
		}
		
		return res;
	}
	
	private void setLastError(int errNo){ 
    	mLastErrorCode =  errNo;
    }
    
    private void setLastErrorCAS(int errNo) { 
    	// For example, CAS error 12 is stored as 380012.
    	mLastErrorCode = errNo + 380000;// CAS错误码偏移380000
    }
	
}
