package com.ge.iVMS.entity.channel;

import android.text.TextUtils;

/**
 * Keeps its stream type in its own field, mSteamType, using 1 for main and 2 for sub.
 * BaseChannel's stream type field is bypassed by the overrides below.
 */
public class EZVIZChannel extends BaseChannel {

	/**
	 * Most numeric fields start at -1 and strings at null until filled in.
	 */
	private int mAlarmCount = 0;
	/** 大缩略图URL*/
	private String mBigThumbnailUrl = null;
	/** 摄像头唯一标识 */
	private String mCameraID = null;
	/** 摄像头设备能力 */
	private String mCapability = null;
	/** 是否布防 */
	private int mDefence = -1;
	/** 布防时间*/
	private String mPeriod = null;
	/** 定时布防使能标志 */
	private int mDefencePlanEnable = 0;
	/** 定时布防开始时间 */
	private String mDefenceStartTime = null;
	/** 定时布防结束时间*/
	private String mDefenceStopTime = null;
	/** 全型号 */
	private String mFullModel = null;
	/** Gps布防 */
	private int mGPSDefence = -1;
	/** 纬度 */
	private double mLatitude = -1;
	/** 经度 */
	private double mLongitude = -1;
	/** 中等缩略图URL */
	private String mMidThumbnailUrl = null;
	/** 权限*/
	private int mPermission = -1;
	/** 半径*/
	private int mRadius = -1;
	/** 小缩略图URL */
	private String mSmallThumbnailUrl = null;
	/** 设备是否启用 0关闭 1开启*/
	private int mStatus = -1;
	/** 扩展名*/
	private String mSupportExt = null;
	/** 视频质量等级 */
	private int mVideoLevel = -1;
	/** 0表示流畅，1表示均衡，2表示清晰 */
	private static final int EZVIZ_QUALITY_FLUENT = 0;
	/**
	 * Video quality levels as handled by initSteamType; a level outside 0 to 2 leaves the stream
	 * type unchanged.
	 */
	private static final int EZVIZ_QUALITY_BALANCE = 1;
	private static final int EZVIZ_QUALITY_CLEAR = 2;

	/** 默认码流类型 1=main，2=sub*/
    private int mSteamType = 2;
    /**
     * These values differ from BaseChannel's PLAYBACK_MAINSTREAM (0) and PLAYBACK_SUBSTREAM (1),
     * so the two sets must not be mixed.
     */
    public static final int EZVIZ_STREAM_MAIN = 1;
    public static final int EZVIZ_STREAM_SUB = 2;
    
	/**
	 * set alarm count
	 * @param count
	 */
	public void setAlarmCount(int count) {
		mAlarmCount = count;
	}

	/**
	 * get alarm count
	 * @return
	 */
	public int getAlarmCount() {
		return mAlarmCount;
	}

	/**
	 * Set big thumbnail URL
	 * @param bigThumbnailUrl big thumbnail URL
	 */
	public void setBigThumbnailUrl(String bigThumbnailUrl) {
		mBigThumbnailUrl = bigThumbnailUrl;
	}

	/**
	 * get big thumbnail URL
	 * @return big thumbnail URL
	 */
	public String getBigThumbnailUrl() {
		return this.mBigThumbnailUrl;
	}

	/**
	 * set channel serial no
	 * @param cameraID
	 */
	public void setChannelSerialNo(String cameraID) {
		mCameraID = cameraID;
	}

	/**
	 * get channel serial no
	 * @return the channel serial no
	 */
	public String getChannelSerialNo() {
		return this.mCameraID;
	}


	/**
	 * set capability
	 * @param capability
	 */
	public void setCapability(String capability) {
		mCapability = capability;
	}

	/**
	 * get capability
	 * @return capability
	 */
	public String getCapability() {
		return this.mCapability;
	}
	
	/**
	 * set channel defence
	 * @param defence
	 */
	public void setDefence(int defence) {
		mDefence = defence;
	}

	/**
	 * get defence
	 * @return defence
	 */
	public int getDefence() {
		return this.mDefence;
	}

	/**
	 * set defence period 
	 * @param period
	 */
	public void setDefencePeriod(String period) {
		mPeriod = period;
	}

	/**
	 * get defence period
	 * @return the defence period
	 */
	public String getDefencePeriod() {
		return this.mPeriod;
	}
	
	/**
	 * set defence plan enable
	 * @param enable the defence plan enable
	 */
	public void setDefencePlanEnable(int enable) {
		mDefencePlanEnable = enable;
	}

	/**
	 * get DefencePlanEnable
	 * @return the defence plan enable
	 */
	public int getDefencePlanEnable() {
		return this.mDefencePlanEnable;
	}

	/**
	 * set channel defence start time
	 * @param startTime
	 */
	public void setDefenceStartTime(String startTime) {
		mDefenceStartTime = startTime;
	}

	/**
	 * get device defence start time
	 * @return defence start time
	 */
	public String getDefenceStartTime() {
		return this.mDefenceStartTime;
	}

	/**
	 * set defence stop time
	 * @param stopTime
	 */
	public void setDefenceStopTime(String stopTime) {
		mDefenceStopTime = stopTime;
	}

	/**
	 * get device defence stop time
	 * @return defence stop time
	 */
	public String getDefenceStopTime() {
		return this.mDefenceStopTime;
	}

	/**
	 * set full mode
	 * @param fullMode
	 */
	public void setFullModel(String fullMode) {
		mFullModel = fullMode;
	}

	/**
	 * get full mode
	 * @return fullMode
	 */
	public String getFullMode() {
		return this.mFullModel;
	}
	
	/**
	 * set GPS defence
	 * @param defence the GPS defence
	 */
	public void setGpsDefence(int defence) {
		mGPSDefence = defence;
	}

	/**
	 * get GPS defence
	 * @return the GPS defence
	 */
	public int getGpsDefence() {
		return this.mGPSDefence;
	}

	/**
	 * set latitude
	 * @param latitude
	 */
	public void setLatitude(double latitude) {
		mLatitude = latitude;
	}

	/**
	 * get latitude
	 * @return latitude
	 */
	public double getLatitude() {
		return this.mLatitude;
	}
	
	/**
	 * set longitude
	 * @param longitude
	 */
	public void setLongitude(double longitude) {
		mLongitude = longitude;
	}

	/**
	 * get longitude
	 * @return longitude
	 */
	public double getLongitude() {
		return this.mLongitude;
	}

	/**
	 * set mide thumbnail URL
	 * @param midThumbnailUrl the mide thumbnail URL
	 */
	public void setMidThumbnailUrl(String midThumbnailUrl) {
		mMidThumbnailUrl = midThumbnailUrl;
	}

	/**
	 * get the mide thumbnail URL
	 * @return the mide thumbnail URL
	 */
	public String getMideThumbnailUrl() {
		return this.mMidThumbnailUrl;
	}
	
	/**
	 * set permission level
	 * @param permission the permission level
	 */
	public void setPermission(int permission) {
		mPermission = permission;
	}

	/**
	 * get permission level
	 * @return the permission level
	 */
	public int getPermission() {
		return this.mPermission;
	}

	/**
	 * set radius
	 * @param radius radius
	 */
	public void setRadius(int radius) {
		mRadius = radius;
	}

	/**
	 * get radius
	 * @return radius
	 */
	public int getRadius() {
		return this.mRadius;
	}

	/**
	 * set small thumbnail URL
	 * @param smallThumbnailUrl small thumbnail URL
	 */
	public void setSmallThumbnailUrl(String smallThumbnailUrl) {
		mSmallThumbnailUrl = smallThumbnailUrl;
	}

	/**
	 * get small thumbnail URL
	 * @return small thumbnail URL
	 */
	public String getSmallThumbnailUrl() {
		return this.mSmallThumbnailUrl;
	}

	/**
	 * set channel status
	 * @param status channel status
	 */
	public void setStatus(int status) {
		mStatus = status;
	}

	/**
	 * get channel status
	 * @return channel status
	 */
	public int getStatus() {
		return this.mStatus;
	}

	/**
	 * set support extract
	 * @param supportExt the support extract
	 */
	public void setSupportExt(String supportExt) {
		mSupportExt = supportExt;
	}

	/**
	 * get support extract
	 * @return the support extract
	 */
	public String getSupportExt() {
		return this.mSupportExt;
	}

	/**
	 * set Video level
	 * @param videLevel Video level
	 */
	public void setVideLevel(int videLevel) {
		mVideoLevel = videLevel;
	}

	/**
	 * get video level
	 * @return video level
	 */
	public int getVideoLevel() {
		return this.mVideoLevel;
	}
	/**
	 * set the steam type
	 * @param steamType
	 */
	@Override
	public void setStreamType(int steamType) {
		// Overrides the base setter, so callers holding a BaseChannel reference also read and
		// write mSteamType, never the base field.
		mSteamType = steamType;
	}

	/**
	 * get the stream type
	 * @return the stream type
	 */
	@Override
	public int getStreamType() {
		return this.mSteamType;
	}
	
	/**
	 * init the stream type By device capability
	 */
	public void initSteamType() {
		// Picks a stream type from the capability string split on "-" and from the video level.
		// For example, with "0-2-1", level 1 reads part "2" and picks sub, and level 2 reads part
		// "1" and picks main.
		String capability = getCapability();
		int videoLevel = getVideoLevel();		
		// TextUtils.isEmpty is true for null and for "", so an unknown capability or a negative
		// level falls back to sub.
		if (!TextUtils.isEmpty(capability) && videoLevel >= 0) {
			String[] capStrings = capability.split("-");
			switch (videoLevel) {
			case EZVIZ_QUALITY_FLUENT:
				mSteamType = EZVIZ_STREAM_SUB;
				break;
			// Needs at least two parts. Fewer throw ArrayIndexOutOfBoundsException, and a
			// non-numeric part throws NumberFormatException. A part other than 1 or 2 keeps the
			// current type.
			case EZVIZ_QUALITY_BALANCE:
				// 如果均衡暂不支持，使用流畅
				if (Integer.parseInt(capStrings[1]) == EZVIZ_STREAM_SUB) {
					mSteamType = EZVIZ_STREAM_SUB;
				} else if (Integer.parseInt(capStrings[1]) == EZVIZ_STREAM_MAIN) {
					mSteamType = EZVIZ_STREAM_MAIN;
				}
				break;
			// Needs at least three parts; the type switches only when that part is 1 and otherwise
			// stays as it was.
			case EZVIZ_QUALITY_CLEAR:
				//支持清晰，直接使用main
				if (Integer.parseInt(capStrings[2]) == EZVIZ_STREAM_MAIN) {
					mSteamType = EZVIZ_STREAM_MAIN;
				}
				break;
			}
		} else {
			mSteamType = EZVIZ_STREAM_SUB;
		}
	}

	/**
	 * update channel value
	 * @param channel
	 */
	public void updateValue(EZVIZChannel channel) {
		// Copies the listed fields from channel. The camera ID, device IDs, channel number and
		// playback state are not copied. A null channel throws NullPointerException.
		setAlarmCount(channel.getAlarmCount());
		setBigThumbnailUrl(channel.getBigThumbnailUrl()); 
		setCapability(channel.getCapability());      
		setChannelName(channel.getChannelName());
		setChannelType(channel.getChannelType());
		setDefence(channel.getDefence());
		setDefencePeriod(channel.getDefencePeriod());
		setDefencePlanEnable(channel.getDefencePlanEnable());
		setDefenceStartTime(channel.getDefenceStartTime());
		setDefenceStopTime(channel.getDefenceStopTime());
		setFullModel(channel.getFullMode());
		setGpsDefence(channel.getGpsDefence());
		setLatitude(channel.getLatitude());        
		setLongitude(channel.getLongitude());
		setMidThumbnailUrl(channel.getMideThumbnailUrl());
		setPermission(channel.getPermission());
        setRadius(channel.getRadius());
        setSmallThumbnailUrl(channel.getSmallThumbnailUrl()); 
        setStatus(channel.getStatus());
		// Copied directly; initSteamType is not rerun, so the value follows the source channel
		// rather than the newly copied capability and level.
		setStreamType(channel.getStreamType());
		setSupportExt(channel.getSupportExt());
        setVideLevel(channel.getVideoLevel());
	}
}
