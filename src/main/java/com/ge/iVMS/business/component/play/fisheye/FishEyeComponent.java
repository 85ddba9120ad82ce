/*
 * Wraps fisheye display calls on the shared Player singleton for a given play port and window.
 * Each call returns false on failure and stores the player's error code for that port in
 * mLastErrorCode, which getLastError returns. A successful call leaves the previous code in place,
 * so the code only describes the latest call right after a false return.
 */
package com.ge.iVMS.business.component.play.fisheye;

import com.ge.iVMS.business.component.play.param.p.PCFishEyeParam;

import org.MediaPlayer.PlayM4.Player;

public class FishEyeComponent implements IFishEyeComponent {
	
	private int mLastErrorCode = 0;
	
	/**
     * 鱼眼PTZ控制
     * @see com.ge.iVMS.business.component.play.param.p.PCFishEyeParam
     */
	@Override
	public boolean fisheyePTZCtrl4500(int playPort, int winIndex, PCFishEyeParam fishEyeParam) {
		
		Player.MPVR_FISH_PARAM param = convertPCParam2Param(fishEyeParam);
		if (!Player.getInstance().setFECDisplayParam(playPort, winIndex, param)) {
			setLastError(Player.getInstance().getLastError(playPort));
			return false;
		}
		return true;
	}

	/**
     * 	鱼眼矫正
     */
	@Override
	public boolean fisheyeAdjust4500(int playPort, int winIndex, int mode) {
		
		if (!Player.getInstance().setFECDisplayEffect(playPort, winIndex, mode)) {
			this.setLastError(Player.getInstance().getLastError(playPort));
			return false;
		}
		return true;
	}

	/**
	 * 错误码
	 */
    @Override
	public int getLastError() {
		return mLastErrorCode;
	}
    
    private void setLastError(int code){
    	this.mLastErrorCode = code;
    }
    
    /**
     * Copies the eight fields of PCFishEyeParam one-to-one into a new MPVR_FISH_PARAM for the
     * player; a null pcParam throws NullPointerException here.
     */
    private Player.MPVR_FISH_PARAM convertPCParam2Param(PCFishEyeParam pcParam){
    	Player.MPVR_FISH_PARAM param = new Player.MPVR_FISH_PARAM();
    	param.xLeft = pcParam.getLeft();
    	param.xRight = pcParam.getRight();
    	param.yBottom = pcParam.getBottom();
    	param.yTop = pcParam.getTop();
    	param.angle = pcParam.getAngle();
    	param.zoom = pcParam.getZoom();
    	param.PTZX = pcParam.getPTZX();
    	param.PTZY = pcParam.getPTZY();
    	return param;
    }
}
