/*
 * Holds the state of one local channel on top of BaseChannel: its access flag, online flag,
 * name-updated flag, dynamic stream config, ability and compression objects, and the main and sub
 * stream conversion parameters. valuedChannel fills the object from a DBLocalChannel row and
 * getDBChannel builds a new row from it, so the two must list the same fields. Conversion
 * parameters travel to and from the database as one "resolution,frameRate,bitrate" index string.
 * getParam chooses the main or sub parameter object from the playback stream type.
 */
package com.ge.iVMS.entity.channel;

import com.ge.iVMS.base.CustomLog;
import com.ge.iVMS.database.bean.DBLocalChannel;
import com.ge.iVMS.ui.control.playback.quality.bean.ConvertStreamPara;
import com.mobile.streamconfig.StreamConfig;

public class LocalChannel extends BaseChannel {
    private static final String TAG = "LocalChannel";
	/*是否已更新名字*/
	private boolean mIsNameUpdated = false;
	/*通道的访问权限*/
	private boolean mEnable = true;
	/*通道是否在线*/
	private boolean mIsOnLine = false;
	
	private boolean mIsConvertParamInit = false;//为了实现程序关闭时，仅保存一次码流参数的标志
	
	/*一路通道的动态码流配置信息*/
	private StreamConfig mStreamConfig = null;
	
	/*通道的能力集*/
	private final ChannelAbility mChannelAbility = new ChannelAbility();
	
	/**
	 * Like the ability object above, this is created once per instance and is final, so its getter
	 * never returns null and every caller receives this same object.
	 */
	private final ChannelCompress mChannelCompress = new ChannelCompress();
	
	/**
	 * 当前正在使用码流的参数
	 */
	private ConvertStreamPara mCurStreamParam = null;
	/**
	 * 当前用户的子码流配置
	 */
	private final ConvertStreamPara mSubStreamParam = new ConvertStreamPara();
	/**
	 * 当前用户的主码流配置
	 */
	private final ConvertStreamPara mMainStreamParam = new ConvertStreamPara();
	
	/**
	 * 默认码流参数
	 */
	private ConvertStreamPara mDefultStreamParam = null;
	
	/*用来记录当前通道中的码流配置*/
	private int mStreamConfigCount = 0;
	
	/**
	 * Name, type, number and device id are passed to BaseChannel; only the access flag is kept
	 * here.
	 */
	public LocalChannel(long deviceDBId, String chlName, int chlType, int channelNo, boolean enable) {
		super(deviceDBId, chlName, chlType,  channelNo);
		mEnable = enable;
	}
	
	/**
	 * Leaves every field at its default (enabled, offline, name not updated, config count 0), so
	 * valuedChannel can fill it from a database row afterwards.
	 */
	public LocalChannel(){
		
	}
	
	public boolean isConvertParamInit() {
		return mIsConvertParamInit;
	}

	public void setConvertParamInit(boolean isInit) {
		this.mIsConvertParamInit = isInit;
	}

	/**
	 * 设置通道的数据库访问权限
	 * @param enable
	 */
	public void setEnable(boolean enable){
		this.mEnable = enable;
	}
	
	/**
	 * 返回当前是否可以连接此通道
	 * @return
	 */
	public boolean isEnable(){
		return this.mEnable;
	}
	
	/**
	 * 通道是否在线
	 * @return
	 */
	public boolean isOnLine() {
		return mIsOnLine;
	}

	/**
	 * 设置通道是否在线
	 * @param isOnLine
	 */
	public void setOnLine(boolean isOnLine) {
		this.mIsOnLine = isOnLine;
	}

	/**
	 * 设置是否更新过当前通道的名字
	 * @param isUpdated
	 */
	public void setIsNameUpdated(boolean isUpdated){
		mIsNameUpdated = isUpdated;
	}
	
	/**
	 * 返回当前通道是否被更新过名字了
	 * @return
	 */
	public boolean isNameUpdated(){
		return mIsNameUpdated;
	}
	
	public void setStreamConfig(StreamConfig streamConfig){
		this.mStreamConfig = streamConfig;
	}
	
	public StreamConfig getStreamConfig(){
		return this.mStreamConfig;
	}
	
	/**
	 * 从数据库通道对象赋值到当前通道
	 * @param DBChannel
	 */
	public void valuedChannel(DBLocalChannel DBChannel){
		setDeviceDBId(DBChannel.getDeviceID());
		setChannelType(DBChannel.getChannelType());
		setChannelNo(DBChannel.getChannelNo());
		setChannelName(DBChannel.getName());
		setStreamType(DBChannel.getStreamType());
		setEnable(DBChannel.isEnable());
		setIsNameUpdated(DBChannel.isNameUpdated());
		// Runs last and changes the current parameter only when the string parses into three
		// parts; an empty or malformed value leaves the earlier parameter in place.
		setConvertStreamConfig(DBChannel.getConvertStreamConfig());
	}
	
	/**
	 * 把当前的通道转换成数据库需要的通道对象
	 * @return
	 */
	public DBLocalChannel getDBChannel(){
		// A new row object is built on each call, and the stored config string is empty whenever
		// getParam returns null.
		DBLocalChannel DBChannel = new DBLocalChannel();
		
		DBChannel.setChannelNo(getChannelNo());
		DBChannel.setChannelType(getChannelType());
		DBChannel.setStreamType(getStreamType());
		DBChannel.setDeviceID(getDeviceDBId());
		DBChannel.setName(getChannelName());
		DBChannel.setEnable(isEnable());
		DBChannel.setIsNameUpdated(isNameUpdated());
		DBChannel.setConvertStreamConfig(getConvertStreamConfig());
		
		return DBChannel;
	}
	
	public ChannelAbility getChannelAbility() {
		return this.mChannelAbility;
	}
	
	public ChannelCompress getChannelCompress() {
		return this.mChannelCompress;
	}
	
	/**
	 * 增加动态码流配置信息的数量
	 */
	public int addConfigCount(){
		// Pre-increment returns the new count, so the first call returns 1; there is no upper
		// bound.
		return ++mStreamConfigCount;
	}
	
	/**
	 * 减少动态码流配置的数量
	 * @return
	 */
	public int subConfigCount(){
		// The count never drops below zero: a call at zero logs an error and returns 0 without
		// changing anything.
		if(mStreamConfigCount > 0){
			--mStreamConfigCount;
			return mStreamConfigCount;
		}else{
			CustomLog.e(TAG,"LocalChannel StreamConfigCount 计数不正确");
			return 0;
		}
	}
	
	
	/**
	 * 返回动态码流的信息，用来保存到数据库使用
	 * @return
	 */
	public String getConvertStreamConfig(){
		
		// Example: for a main stream parameter with indices 4, 2 and 7, the saved string is
		// "4,2,7"; any playback type other than 2 or 3 saves "".
		if(getParam() == null){
			return "";
		}
		
		ConvertStreamPara param = getParam();

		return param.getResolutionIndex() + "," + param.getFrameRateIndex() + "," + param.getBitrateIndex();
	}
	
	/**
	 * 设置动态码流的信息，用来从数据库获取动态码流的配置使用
	 * @param config
	 */
	public void setConvertStreamConfig(String config){
		// Null or empty input is ignored, and so is any string that does not split into exactly
		// three comma parts. A non-numeric part makes Integer.parseInt throw
		// NumberFormatException, which is not caught here. Example: "4,2,7" becomes new
		// ConvertStreamPara(4, 2, 7), passed to setCurStreamParam.
		if((config != null) && (!config.isEmpty())){
			
			String[] configStr = config.split(",");
			if(configStr.length == 3){
				int resolutionIndex = Integer.parseInt(configStr[0]);
				int frameRateIndex = Integer.parseInt(configStr[1]);
				int bitrate = Integer.parseInt(configStr[2]);
				
				CustomLog.i(TAG,resolutionIndex + "," + frameRateIndex + "," + bitrate);
				setCurStreamParam(new ConvertStreamPara(resolutionIndex, frameRateIndex, bitrate));
			}
		}
	}
	
	/**
	 * 返回当前的动态码流参数
	 * @return
	 */
	public ConvertStreamPara getParam() {
		// A playback stream type of 2 selects the main stream object and 3 selects the sub stream
		// object; every other value gives null.
		switch (getPlaybackStreamType()) {
		case 2:		// 主码流
			return mMainStreamParam;
		case 3:		// 子码流
			return mSubStreamParam;
		default:
			return null;
		}
	}
	
	/**
	 * 返回指定码流类型的动态码流参数
	 * @return
	 */
	public ConvertStreamPara getParam(int type) {
		// Uses the same mapping as getParam() but with the type given by the caller.
		switch (type) {
		case 2:		// 主码流
			return mMainStreamParam;
		case 3:		// 子码流
			return mSubStreamParam;
		default:
			return null;
		}
	}
	
	/**
	 * Overwrites the fields of the existing sub stream object, so any reference already taken from
	 * getSubConvertParam sees the new values.
	 */
	public void valuedSubConvertParam(int resolution,int frameRate,int bitrate){
		mSubStreamParam.setResolution(resolution);
		mSubStreamParam.setFrameRate(frameRate);
		mSubStreamParam.setBitrate(bitrate);
	}
	
	public ConvertStreamPara getSubConvertParam() {
		return mSubStreamParam;
	}
	
	/**
	 * Overwrites the main stream object in place, in the same way as the sub stream setter.
	 */
	public void valuedMainConvertParam(int resolution,int frameRate,int bitrate){
		mMainStreamParam.setResolution(resolution);
		mMainStreamParam.setFrameRate(frameRate);
		mMainStreamParam.setBitrate(bitrate);
	}
	
	public ConvertStreamPara getMainConvertParam() {
		return mMainStreamParam;
	}
	
	/**
	 * 设置当前的默认动态码流参数
	 * @param para
	 */
	public void setDefultStreamParam(ConvertStreamPara para) {
		// The object is kept by reference, and null is accepted.
		this.mDefultStreamParam = para;
	}
	
	/**
	 * 返回当前通道的默认码流参数
	 * @return
	 */
	public ConvertStreamPara getDefultStreamParam() {
		return mDefultStreamParam;
	}
	
	
	/**
	 * 设置当前的动态码流参数
	 * @param para
	 */
	public void setCurStreamParam(ConvertStreamPara para) {
		this.mCurStreamParam = para;
	}
}
