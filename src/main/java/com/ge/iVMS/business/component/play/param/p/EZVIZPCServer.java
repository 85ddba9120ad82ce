/*
 * Holds server endpoints as address and port values: one auth address, a push address with HTTP
 * and HTTPS ports, two STUN pairs, a TTS pair and a VTM pair. There is only the default
 * constructor, so every value is filled through setters in any order, and each getter returns its
 * field as stored. Addresses start as null and ports start at -1, except the VTM port, which
 * starts at 1.
 */
package com.ge.iVMS.business.component.play.param.p;

public class EZVIZPCServer {

	/*
	 * CAS地址
	 */
	private String mAuthAddr = null;
	/*
	 * PUSH地址
	 */
	private String mPushAddr = null;
	/*
	 * PUSH HTTP端口
	 */
	private int mPushHttpPort = -1;
	/*
	 * PUSH HTTPS端口
	 */
	private int mPushHttpsPort = -1;
	/*
	 * STUN地址1
	 */
	private String mStun1Addr = null;
	/*
	 * STUN端口号1
	 */
	private int mStun1Port = -1;
	/*
	 * STUN地址2
	 */
	private String mStun2Addr = null;
	/*
	 * STUN端口号2
	 */
	private int mStun2Port = -1;
	/*
	 * TTS地址
	 */
	private String mTtsAddr = null;
	/*
	 * TTS端口号
	 */
	private int mTtsPort = -1;
	/*
	 * VTM地址
	 */
	private String mVtmAddr = null;
	/*
	 * VTM端口号
	 */
	private int mVtmPort = 1;
	/**
	 * 设置CAS地址
	 */
	public void setAuthAddr(String authAddr){
		// The address is stored as given, with no check for null or empty; until this is called,
		// getAuthAddr returns null.
		mAuthAddr = authAddr;
	}
	
	/**
	 * 获取CAS地址
	 */
	public String getAuthAddr(){
		return mAuthAddr;
	}
	
	/**
	 * 设置PUSH地址
	 */
	public void setPushAddr(String pushAddr){
		mPushAddr = pushAddr;
	}
	
	/**
	 * 获取PUSH地址
	 */
	public String getPushAddr(){
		return mPushAddr;
	}
	
	/**
	 * 设置PUSH HTTP端口号
	 */
	public void setPushHttpPort(int pushHttpPort){
		// Any int is kept, including -1 or a value outside 0 to 65535, so callers must check the
		// range themselves.
		mPushHttpPort = pushHttpPort;
	}
	
	/**
	 * 获取PUSH HTTP端口号
	 */
	public int getPushHttpPort(){
		return mPushHttpPort;
	}
	
	/**
	 * 设置PUSH HTTPS端口号
	 */
	public void setPushHttpsPort(int pushHttpsPort){
		mPushHttpsPort = pushHttpsPort;
	}
	
	/**
	 * 获取PUSH HTTPS端口号
	 */
	public int getPushHttpsPort(){
		return mPushHttpsPort;
	}
	
	/**
	 * 设置STUN地址1
	 */
	public void setStun1Addr(String stun1Addr){
		// The two STUN pairs are independent fields, so setting one leaves the other at its
		// default or earlier value.
		mStun1Addr = stun1Addr;
	}
	
	/**
	 * 获取STUN地址1
	 */
	public String getStun1Addr(){
		return mStun1Addr;
	}
	
	/**
	 * 设置STUN端口号1
	 */
	public void setStun1Port(int stun1Port){
		mStun1Port = stun1Port;
	}
	
	/**
	 * 获取STUN端口号1
	 */
	public int getStun1Port(){
		return mStun1Port;
	}
	
	/**
	 * 设置STUN地址2
	 */
	public void setStun2Addr(String stun2Addr){
		mStun2Addr = stun2Addr;
	}
	
	/**
	 * 获取STUN地址2
	 */
	public String getStun2Addr(){
		return mStun2Addr;
	}
	
	/**
	 * 设置STUN端口号2
	 */
	public void setStun2Port(int stun2Port){
		mStun2Port = stun2Port;
	}
	
	/**
	 * 获取STUN端口号2
	 */
	public int getStun2Port(){
		return mStun2Port;
	}
	
	/**
	 * 设置TTS地址
	 */
	public void setTtsAddr(String ttsAddr){
		mTtsAddr = ttsAddr;
	}
	
	/**
	 * 获取TTS地址
	 */
	public String getTtsAddr(){
		return mTtsAddr;
	}
	
	/**
	 * 设置TTS端口号
	 */
	public void setTtsPort(int ttsPort){
		mTtsPort = ttsPort;
	}
	
	/**
	 * 获取TTS端口号
	 */
	public int getTtsPort(){
		return mTtsPort;
	}
	
	/**
	 * 设置VTM地址
	 */
	public void setVtmAddr(String vtmAddr){
		mVtmAddr = vtmAddr;
	}
	
	/**
	 * 获取VTM地址
	 */
	public String getVtmAddr(){
		return mVtmAddr;
	}
	
	/**
	 * 设置VTM端口号
	 */
	public void setVtmPort(int vtmPort){
		// The other ports start at -1, but this one starts at 1, so getVtmPort returns 1 before
		// any call to this setter.
		mVtmPort = vtmPort;
	}
	
	/**
	 * 获取VTM端口号
	 */
	public int getVtmPort(){
		return mVtmPort;
	}
	
	
	
}
