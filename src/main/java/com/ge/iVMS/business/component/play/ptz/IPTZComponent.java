package com.ge.iVMS.business.component.play.ptz;

import com.ge.iVMS.business.component.play.param.p.EZVIZPCChannel;
import com.ge.iVMS.business.component.play.param.p.EZVIZPCDevice;

/**
 * Every control method returns false on failure, and the reason can then be read through
 * getLastError.
 */
public interface IPTZComponent {
   
	/**
	 * 萤石通道控制 
	 * @param device 设备
	 * @param ezvizChn  通道
	 * @param action 动作
	 * @param command 控制命令
	 * @param speed 速度
	 */
	abstract public boolean ptzCtrlEZVIZ(EZVIZPCDevice device, EZVIZPCChannel ezvizChn, String action, String command, int speed);
	
	/**
	 * 4500预置点控制
	 */
	abstract public boolean ptzPresetCrtl4500(int m_iLogID, int commnad, int index);
	
	/**
	 * EZVIZ预置点控制
	 */
	abstract public boolean ptzPresetCtrlEZVIZ(EZVIZPCDevice deviceInfo, EZVIZPCChannel ezvizChn, String action, String command, int index);
	
	abstract public boolean ptzCtrl4500(int m_iLogID, boolean blIsZoomCmd, int PTZ_Cmd, int ptz_speed);
	
	/**
	 * Read this only after a false return. A successful call does not reset the code.
	 */
	abstract public int getLastError();
}
