/*
 * Abstract base for a channel's live-view and playback state: its identity (device DB id, serial,
 * name, number, type), chosen live and playback stream types, recording and audio flags, the
 * playback time window and current time, the accumulated list of searched recordings, and a
 * picture path. Live-play state is tracked with a counter, so isChannelPlaying stays true until
 * every start has been matched by a stop. Only setPlaying and isChannelPlaying are synchronized.
 * Every other field is read and written without locking.
 */
package com.ge.iVMS.entity.channel;

import com.ge.iVMS.entity.FileInfo;

import java.util.Calendar;
import java.util.LinkedList;

/**
 * 基本通道类
 */
public abstract class BaseChannel {
	
	/** 回放主码流   */
	public static final int PLAYBACK_MAINSTREAM = 0;	
	/** 回放辅码流   */
	public static final int PLAYBACK_SUBSTREAM = 1;		
	/** 回放转换的主码流 */
	public static final int PLAYBACK_MAINSTREAM_CONVERT = 2;	
	/** 回放转换的辅码流 */
	public static final int PLAYBACK_SUBSTREAM_CONVERT = 3;		

	/** 预览正在播放标识符  */
	private int mLivePlayingIndex = 0;
	/** 设备在播放库中的DB ID */
	private long mDeviceDBId = -1;
	/** 设备序列号 */
	private String mDeviceSerialNo = null;
	/** 通道名 */
	private String mChannelName = "";
	/** 通道号*/
	private int mChannelNo = -1;
	/** 通道类型*/
	private int mChannelType = 0;
	/** 直播码流类型 */
	private int mStreamType = 1;
	/** 临时的码流类型值*/
	private int mStreamTypeTemp = 0xFF;
	/** 回放码流类型*/
	private int mPlayBackStreamType = PLAYBACK_MAINSTREAM;
	/** 点击多选的类型*/
	private int mTempPlayBackStreamType = PLAYBACK_MAINSTREAM;
	/** 是否停止搜索录像文件 */
	private boolean mIsSearchFileAbort = false;
	/** 录像文件列表 */
	private final LinkedList<FileInfo> mFileList = new LinkedList<FileInfo>();
	/** 回放开始时间 */
	private final Calendar mPlayBackStartTime = Calendar.getInstance();
	/** 回放结束时间 */
	private final Calendar mPlaybackEndTime = Calendar.getInstance();
	/** 是否正在录像 */
	private boolean mIsRecording = false;
	/** 是否打开声音 */
	private boolean mIsAudioOpen = true;
	/**是否是在播放状态*/
	private boolean mIsPlaying = false;
	/** 当前播放时间 */
	private long mCurrentPlayTime = 0;
	
	/** 当前窗口数量是1的时候用于全屏切标识  */
	private boolean mIsSingleWindow = false;

	/** 如果窗口是预览，开启电子放大功能的时候，判断是否要使用硬解码器第一个打开（默认第一个打开） */
	private boolean mIsHardDecodeFirst = true;


	/**
	 * 保存图片路径
	 */
	private String mPicturePath = "";
	
	/**
	 * Leaves the defaults: DB id -1, channel number -1, empty name, live stream type 1 and
	 * main-stream playback.
	 */
	public BaseChannel() {

	}
	
	public BaseChannel(long mDeviceDBId, String mChannelName,
                       int mChannelType, int mChannelNo) {
		super();
		this.mDeviceDBId = mDeviceDBId;
		this.mChannelName = mChannelName;
		this.mChannelType = mChannelType;
		this.mChannelNo = mChannelNo;
	}
	
	/**
	 * 是否正在直播
	 *
	 */
	public synchronized void setPlaying(boolean isPlay) {
		// A true call counts one more viewer and a false call one fewer. For example, two starts
		// followed by one stop leave the count at 1, so the channel still reports playing.
		if (isPlay) {
			mLivePlayingIndex++;
		} else {
			mLivePlayingIndex--;
		}
		
		// The clamp keeps surplus stops from pushing the count negative. A stop at 0 would give
		// -1, which is reset to 0, so the next start brings it to 1 instead of 0.
		if (mLivePlayingIndex < 0) {
			mLivePlayingIndex = 0;
		}
		
		if (mLivePlayingIndex > 0) {
			mIsPlaying = true;
		} else {
			mIsPlaying = false;
		}
	}

	/**
	 * This is synchronized on the same monitor as setPlaying, so a reader sees the flag as of the
	 * last completed call.
	 */
	public synchronized boolean isChannelPlaying() {
		return mIsPlaying;
	}
	/**
	 * 设置是否正在录像
	 * @param isRecording
	 */
	public void setRecording(boolean isRecording) {
		this.mIsRecording = isRecording;
	}
	
	/**
	 * 是否正在录像
	 * @return
	 */
	public boolean isRecording() {
		return mIsRecording;
	}
	
	/**
	 * 设置是否正在播放音频
	 * @param isAudioOpen
	 */
	public void setIsAudioOpen(boolean isAudioOpen) {
		this.mIsAudioOpen = isAudioOpen;
	}
	
	/**
	 * 是否正在播放音频
	 * @return
	 */
	public boolean isAudioOpen() {
		return mIsAudioOpen;
	}

	/**
	 * 设置回放时的开始时间
	 * @param time
	 */
	public void setPlaybackStartTime(Calendar time) {
		// Only the millisecond value is copied into this channel's own Calendar, so later changes
		// to the caller's object have no effect here. A null argument throws NullPointerException.
		this.mPlayBackStartTime.setTimeInMillis(time.getTimeInMillis());
	}

	/**
	 * 得到已备份 的开始时间
	 * @return
	 */
	public long getPlaybackStartTime() {
		// Returns epoch milliseconds, not a Calendar, so callers cannot change the stored window.
		return mPlayBackStartTime.getTimeInMillis();
	}
	/**
	 * 设置回放时的结束时间
	 * @param time
	 */
	public void setPlaybackEndTime(Calendar time) {
		this.mPlaybackEndTime.setTimeInMillis(time.getTimeInMillis());
	}

	/**
	 * 得到已备份 的结束时间
	 * @return
	 */
	public long getPlaybackEndTime() {
		return mPlaybackEndTime.getTimeInMillis();
	}

	public void setDeviceDBId(long deviceDBId) {
		this.mDeviceDBId = deviceDBId;
	}
	
	public long getDeviceDBId() {
		return mDeviceDBId;
	}

	public void setDeviceSerialNo(String deviceSerialNo) {
		this.mDeviceSerialNo = deviceSerialNo;
	}
	
	public String getDeviceSerialNo() {
		return mDeviceSerialNo;
	}

	public void setChannelName(String channelName) {
		this.mChannelName = channelName;
	}
	
	public String getChannelName() {
		return mChannelName;
	}

	public void setChannelNo(int channelNo) {
		this.mChannelNo = channelNo;
	}
	
	public int getChannelNo() {
		return mChannelNo;
	}

	public void setChannelType(int channelType) {
		this.mChannelType = channelType;
	}
	
	public int getChannelType() {
		return mChannelType;
	}
	
	
	
	/**
	 * EZVIZChannel overrides both live stream accessors with its own field, so for that subclass
	 * this field keeps its default of 1.
	 */
	public void setStreamType(int streamType) {
		this.mStreamType = streamType;
	}
	
	public int getStreamType() {
		return mStreamType;
	}
	
	

	public void setPlaybackStreamType(int playbackStreamType) {
		this.mPlayBackStreamType = playbackStreamType;
	}
	
	public int getPlaybackStreamType() {
		return mPlayBackStreamType;
	}
	
	/**
	 * This selection is kept apart from the playback stream type, so changing it leaves
	 * getPlaybackStreamType unchanged.
	 */
	public void setTempPlaybackStreamType(int tempPlayBackStreamType) {
		this.mTempPlayBackStreamType = tempPlayBackStreamType;
	}
	
	public int getTempPlaybackStreamType() {
		return this.mTempPlayBackStreamType;
	}
	
	/**
	 * The flag is only stored. Nothing here resets it, so a caller must pass false to clear it
	 * before a new search.
	 */
	public void abortSearchFile(boolean isAbort) {
		mIsSearchFileAbort = isAbort;
	}
	
	/**
	 * 是否停止搜索录像列表
	 * @return
	 */
	public boolean isSearchFileAbout() {
		return mIsSearchFileAbort;
	}

	/**
	 * 添加查询到的录像列表
	 * @param fileList
	 */
	public void addRemoteFileList(LinkedList<FileInfo> fileList) {
		// Results are appended rather than replaced, so they build up across calls until
		// clearRemoteFileList runs. A null list throws NullPointerException.
		mFileList.addAll(fileList);
	}
	
	/**
	 * 得到搜索到的录像列表
	 * @return
	 */
	public LinkedList<FileInfo> getRemoteFileListWithClone() {
		// The clone is shallow: callers get their own list to reorder or trim, but the FileInfo
		// elements are shared with the channel's list.
		return (LinkedList<FileInfo>) mFileList.clone();
	}
	
	/** 清空搜索到的录像列表 */
	public void clearRemoteFileList() {
		mFileList.clear();
	}

	/**
	 * 设置 当前播放的时间
	 * @param time
	 */
	public void setCurrentPlaybackTime(long time) {
		mCurrentPlayTime = time;
	}

	/**
	 * 获取当前播放的时间
	 * @return 当前播放时间
	 */
	public long getCurrentPlaybackTime() {
		return mCurrentPlayTime;
	}
	
	
	/**
	 * Defaults to 0xFF until set, and is stored apart from the live stream type.
	 */
	public void setStreamTypeTemp(int streamTypeTemp) {
		this.mStreamTypeTemp = streamTypeTemp;
	}
	
	public int getStreamTypeTemp() {
		return mStreamTypeTemp;
	}

	public boolean isSingleWindow() {
		return mIsSingleWindow;
	}

	public void setSingleWindow(boolean isSingleWindow) {
		this.mIsSingleWindow = isSingleWindow;
	}
	
	/**
	 * 设置图片路径
	 * @param uri
	 */
	public void setPicUri(String uri) {
		mPicturePath = uri;
	}
	
	/**
	 * 获取图片路径
	 * @return 图片路径
	 */
	public String getPicUri() {
		return mPicturePath;
	}
}
