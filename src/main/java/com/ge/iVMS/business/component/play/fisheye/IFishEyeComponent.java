/*
 * Contract for fisheye PTZ control and correction on a play port's window, with getLastError
 * reporting the code left by the most recent failed call.
 */
package com.ge.iVMS.business.component.play.fisheye;

import com.ge.iVMS.business.component.play.param.p.PCFishEyeParam;

public interface IFishEyeComponent {
	/**
     * 鱼眼PTZ控制
     * @see com.ge.iVMS.business.component.play.param.p.PCFishEyeParam
     */
	public boolean fisheyePTZCtrl4500(int playPort, int winIndex, PCFishEyeParam pcParam);

	/**
     * 	鱼眼矫正
     */
	public boolean fisheyeAdjust4500(int playPort, int winIndex, int mode);

	/**
	 * 错误码
	 */
    public int getLastError();
}
