/*
 * Wraps one port of the shared Player decoder for a playback component configured by a
 * BasePCParam, and keeps that port's status, last error code and byte traffic. start() only checks
 * the surface and marks START. openPlayerRemote takes a stream header, acquires and configures a
 * port, and starts playing it on the param's surface; closePlayer releases the port again. Audio,
 * speed, capture, recording, display-region and fisheye calls act on the port only while it exists
 * and the status is PLAY or PAUSE; otherwise they record error 5607. The first decoded frame
 * releases a latch that isDisplayRemote and isDisplayLocalFile wait on, and a static counter
 * limits how many ports are open across all instances.
 */
package com.ge.iVMS.business.component.play.pc;

import android.os.SystemClock;
import android.view.SurfaceHolder;

import com.ge.iVMS.base.CustomLog;
import com.ge.iVMS.base.LocalFileUtil;
import com.ge.iVMS.base.constant.DebugConstant;
import com.ge.iVMS.business.component.play.fisheye.FishEyeComponent;
import com.ge.iVMS.business.component.play.param.BasePCParam;
import com.ge.iVMS.business.component.play.param.LiveViewPCParamUltra;
import com.ge.iVMS.business.component.play.param.PlayBackPCParam4500;
import com.ge.iVMS.business.component.play.param.PlayBackPCParamEZVIZ;
import com.ge.iVMS.business.component.play.param.p.BasePCDevice;
import com.ge.iVMS.business.component.play.param.p.PCFishEyeParam;
import com.ge.iVMS.business.component.play.param.p.PCRect;
import com.ge.iVMS.business.component.play.record.IRecordComponent;
import com.ge.iVMS.business.component.play.record.RecordComponent;
import com.ge.iVMS.business.component.play.record.StreamSaver;
import com.ge.iVMS.business.component.play.util.PCConstant;
import com.ge.iVMS.business.component.play.util.PCCustomLog;
import com.ge.iVMS.entity.LocalFireInfo;
import com.ge.iVMS.entity.LocalHeatInfo;
import com.dalsabex.mobileutility.MobileUtility;

import java.io.UnsupportedEncodingException;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.MediaPlayer.PlayM4.Player;
import org.MediaPlayer.PlayM4.PlayerCallBack;

/**
 * Implements SurfaceHolder.Callback so that a recreated surface is re-attached to the open port;
 * initCP is left abstract for each subclass.
 */
public abstract class BasePC implements IPlayComponent, SurfaceHolder.Callback {
	private static final String TAG = "BasePC";
	// 码流解密密钥
	private static final String KEY = "REPLACE_WITH_STREAM_KEY";
	// 原始码流的播放器打开模式下，打开播放库视频缓冲区最大空间
	private static final int PLAYBUF_SIZE = 1024 * 1024 * 2;

	// 平台 or CAS or LOGIN 暂停取流操作时，标志值
	protected static final int PLAYSDK_PAUSE_VALUE = 1;

	// 平台 or CAS or LOGIN 恢复取流操作时，标志值
	protected static final int PLAYSDK_RESUME_VALUE = 0;

	// 当前播放状态，默认是没有启动播放
	protected PlayStatus mPlayStatus = PlayStatus.STOP;

	// 回放下视频类型，默认是CAS
	protected EZVIZVideoType mVideoType = EZVIZVideoType.CAS;

	/**
	 * start() holds this lock while it registers the surface callback, checks the handle and
	 * surface, and sets START.
	 */
	protected final Object mStartStopPlayLock = new Object();

	/**
	 * Counts the ports opened by every instance together. In this class it changes only through
	 * the synchronized changeAllPortCount, and openPlayerRemote waits while it is 16 or more.
	 */
	public static volatile int mAllPortCount = 0;

	// 参数基类
	protected BasePCParam mParam = null;

	// 4500播放/回放句柄（-1表示没有句柄）
	protected int mNetHandle = -1;

	// 播放库播放端口（-1表示没有端口）
	protected int mPlayPort = -1;

	// 媒体数据头
	protected int mHeadDataSize = -1;
	/**
	 * Private copy of the stream header that last opened the port, exactly mHeadDataSize bytes
	 * long; startRecordWithFilePath hands both values to RecordComponent.startRecord.
	 */
	protected byte[] mDataHeadBuffer = null;

	// 解码后显示回调
	protected PlayerCallBack.PlayerDisplayCB mPlayDisplayCB = null;

	// 播放结束回调接口（4500回放被动完成播放）
	protected PlayerCallBack.PlayerPlayEndCB mPlaybackEndCB = null;

	// 录像处理控件
	protected final RecordComponent mRecordComponent = new RecordComponent();

	// 鱼眼处理控件
	protected FishEyeComponent mFishEyeComponent = new FishEyeComponent();

	// 设置监听
	protected OnEndPlayPCListener mOnPlayEndListener = null;
	protected PlayBackExceptionPCListener mExceptionListener = null;

	// 线程同步（播放库第一次回调时，countDown）
	protected final CountDownLatch mCountDownLatch = new CountDownLatch(1);

	// 播放库是否是成功播放远端视频
	protected boolean mIsOpenPlayerSuccess = false;

	// 播放窗口序号
	protected int mWindowSerial = 0;

	// 同步打开或关闭播放库
	private Object mOpenClosePlaySDKLock = new Object();

	// 码流flow流量（本次播放产生的流量）
	private long mTrafficSize = 0;
	/**
	 * Set to true by the display callback on the first decoded frame. isDisplayRemote and
	 * isDisplayLocalFile return it after waiting on the latch, so a timeout with no frame yields
	 * false.
	 */
	private boolean mIsDisplay = false;
	/**
	 * Guards mTrafficSize, which addTraffic adds to and getTraffic reads and clears.
	 */
	private final Object mTrafficLock = new Object();

	// 内部保存异常（主要用来显示原因）
	private int mLastErrorCode = -1;

	// 是否开启音频标志
	protected volatile boolean mIsAudioOpen = false;

	/**
	 * Replaced with the fire entries parsed from each IVS draw callback's info buffer.
	 */
	private List<LocalFireInfo> firelist;

	/**
	 * Replaced with the heat-image entries parsed from that same buffer.
	 */
	private List<LocalHeatInfo> heatList;
	// 警情信息
	protected PlayerCallBack.PlayerIVSDrawFunCB mPlayerIVSDrawFunCB = null;
	// 温度热成像信息
	protected OnHeatDataPCListener mHeatDataPCListener = null;
	// 实时帧率
	public int mCurrentFrameRate = 0;

	/**
	 * Raw-stream writer used only while the PRINT_DATA_BUF debug flag is on, by printDataBufDebug
	 * and by closePlayer.
	 */
	private StreamSaver mStreamSaver = new StreamSaver();

	/*******************************************************************************************/
	/*******************************************************************************************/

	protected enum PlayStatus {
		/**
		 * start() sets START before any port is playing. isNotWorking treats both START and STOP
		 * as not ready, so most controls need PLAY or PAUSE.
		 */
		START, PLAY, PAUSE, STOP;
	}

	protected enum EZVIZVideoType {
		CAS, RTSP
	}

	/*******************************************************************************************/
	/*******************************************************************************************/

	/**
	 * 构造函数
	 * 
	 * @param param
	 *            C端播放参数
	 */
	public BasePC(BasePCParam param) {
		// The param is stored before initBasePC, so the callbacks it builds and every later method
		// see it.
		mParam = param;
		initBasePC();
	}

	/*******************************************************************************************/
	/*******************************************************************************************/
	/*******************************************************************************************/
	/*******************************************************************************************/

	/**
	 * 播放启动（设置回调接口、SurfaceView回调）
	 * 
	 * @return 成功与否
	 */
	@Override
	public boolean start() {
		synchronized (mStartStopPlayLock) {
			// The callback is registered before the checks below, so surfaceCreated and
			// surfaceDestroyed follow the holder even when start() then fails; stop() removes it.
			mParam.getSurfaceHolder().addCallback(this);

			// 平台句柄原则上必须为非即时播放使用
			if (-1 != mNetHandle) {
				// Any handle other than -1 refuses the start and leaves mPlayStatus as it was.
				setLastError(5607);
				return false;
			}

			// 校验，启动中
			mPlayStatus = PlayStatus.START;

			// 检查视频区域
			if (!isSurfaceViewValid()) {
				// The surface stayed invalid through isSurfaceViewValid's 20 polls, so the status
				// returns to STOP before 5606 is reported.
				mPlayStatus = PlayStatus.STOP;
				setLastError(5606);
				return false;
			}

			// 具体流程在子类实现
			return true;
		}
	}

	/**
	 * 播放停止（移除回调接口）
	 */
	@Override
	public void stop() {
		// Undoes only the addCallback from start(); the port itself is released by closePlayer.
		mParam.getSurfaceHolder().removeCallback(this);
	}

	/**
	 * 开启声音
	 */
	@Override
	public boolean openAudio() {
		// isNotWorking is true with no port or with status STOP or START, so audio can be switched
		// only in PLAY or PAUSE.
		if (isNotWorking()) {
			setLastError(5607);
			return false;
		}

		// A playSound failure records 8000 plus the library code but does not change the true
		// return value.
		if (!Player.getInstance().playSound(mPlayPort)) {
			int errorCode = Player.getInstance().getLastError(mPlayPort);
			setLastErrorPlaySDK(errorCode);
		}

		// The flag is set even when playSound failed, and openPlayerRemote reads it to turn sound
		// on for a newly opened port.
		mIsAudioOpen = true;

		return true;
	}
	
	@Override
	public boolean getIsOpenAudio() {
		// Reports the requested state held in mIsAudioOpen; the player is not queried.
		return mIsAudioOpen;
	}

	/**
	 * 关闭声音
	 */
	@Override
	public boolean closeAudio() {
		if (isNotWorking()) {
			setLastError(5607);
			return false;
		}

		// stopSound takes no port argument, yet its error code is still read from mPlayPort.
		if (!Player.getInstance().stopSound()) {
			int errorCode = Player.getInstance().getLastError(mPlayPort);
			setLastErrorPlaySDK(errorCode);
		}

		// The flag is cleared whatever the result, so a later openPlayerRemote leaves the new port
		// silent.
		mIsAudioOpen = false;

		return true;
	}

	/**
	 * 快进
	 */
	@Override
	public boolean fastForward() {
		if (isNotWorking()) {
			setLastError(5607);
			return false;
		}

		// Each call asks the player for one faster step on this port; a failure stores 8000 plus
		// the library code.
		if (!Player.getInstance().fast(mPlayPort)) {
			int errorCode = Player.getInstance().getLastError(mPlayPort);
			setLastErrorPlaySDK(errorCode);
			return false;
		}

		return true;
	}

	/**
	 * 慢放
	 */
	@Override
	public boolean slowForward() {
		if (isNotWorking()) {
			setLastError(5607);
			return false;
		}

		// Same guard and error mapping as fastForward, asking for one slower step instead.
		if (!Player.getInstance().slow(mPlayPort)) {
			int errorCode = Player.getInstance().getLastError(mPlayPort);
			setLastErrorPlaySDK(errorCode);
			return false;
		}

		return true;
	}

	/**
	 * 快进（设置解码帧类型）
	 */
	@Override
	public boolean fastForward(int decodeType) {
		if (isNotWorking()) {
			setLastError(5607);
			return false;
		}

		// The speed changes first. If setDecodeFrameType then fails, the new speed stays in place
		// and false is returned.
		if (!Player.getInstance().fast(mPlayPort)) {
			int errorCode = Player.getInstance().getLastError(mPlayPort);
			setLastErrorPlaySDK(errorCode);
			return false;
		}

		if (!Player.getInstance().setDecodeFrameType(mPlayPort, decodeType)) {
			int errorCode = Player.getInstance().getLastError(mPlayPort);
			setLastErrorPlaySDK(errorCode);
			return false;
		}

		return true;
	}

	/**
	 * 慢放
	 */
	@Override
	public boolean slowForward(int decodeType) {
		if (isNotWorking()) {
			setLastError(5607);
			return false;
		}

		// Same order as fastForward(int): the slower speed stays even if the frame-type call
		// fails.
		if (!Player.getInstance().slow(mPlayPort)) {
			int errorCode = Player.getInstance().getLastError(mPlayPort);
			setLastErrorPlaySDK(errorCode);
			return false;
		}

		if (!Player.getInstance().setDecodeFrameType(mPlayPort, decodeType)) {
			int errorCode = Player.getInstance().getLastError(mPlayPort);
			setLastErrorPlaySDK(errorCode);
			return false;
		}

		return true;
	}

	/**
	 * 抓拍
	 */
	@Override
	public JpegData capture() {
		if (isNotWorking()) {
			setLastError(5607);
			return null;
		}

		// Returns null in two cases: 5607 is recorded when the port is not playing, or
		// getPictureOnJPEG fails.
		return getPictureOnJPEG(mPlayPort);
	}

	/**
	 * 获取播放过程中的flow流量
	 */
	@Override
	public long getTraffic() {
		// Read-and-reset: if disposeStreamData adds 1000 and then 500 bytes, the first call
		// returns 1500 and an immediate second call returns 0.
		synchronized (mTrafficLock) {
			long flow = mTrafficSize;
			mTrafficSize = 0;

			return flow;
		}
	}

	/**
	 * 开始录像
	 */
	@Override
	public boolean startRecordWithFilePath(String channelNo, String fullPath) {
		if (isNotWorking()) {
			setLastError(5607);
			return false;
		}

		// Passes the saved header bytes and their size with the path. A recorder failure copies
		// the recorder's own error code into mLastErrorCode.
		if (!mRecordComponent.startRecord(mPlayPort, channelNo, mDataHeadBuffer, mHeadDataSize, fullPath)) {
			setLastError(mRecordComponent.getLastError());
			return false;
		}

		return true;
	}

	/**
	 * 结束录像
	 */
	@Override
	public boolean stopRecord() {
		// 只要没有点击播放都是认为没有播放成功...
		if (-1 == mPlayPort || PlayStatus.STOP == mPlayStatus) {
			// Unlike isNotWorking, this guard allows START, so a recording can be stopped before
			// the status reaches PLAY.
			setLastError(5607);
			return false;
		}

		if (!mRecordComponent.stopRecord()) {
			setLastError(mRecordComponent.getLastError());
			return false;
		}

		return true;
	}

	/**
	 * 设置显示区域可用
	 */
	@Override
	public boolean setDisplayRegion(boolean isFullScreen, PCRect visibleRect, PCRect surfaceRect) {
		if (isNotWorking()) {
			setLastError(5607);
			return false;
		}

		if (!isFullScreen) {
			// Outside full screen, a null rectangle is passed so the whole picture is shown again.
			return Player.getInstance().setDisplayRegion(mPlayPort, 0, null, mParam.getSurfaceHolder(), 1);
		}

		// The two rectangles are needed only for full-screen cropping.
		if (null == visibleRect || null == surfaceRect) {
			setLastError(5606);
			return false;
		}

		Player.MPInteger picWidth = new Player.MPInteger();
		Player.MPInteger picHeight = new Player.MPInteger();
		if (!Player.getInstance().getPictureSize(mPlayPort, picWidth, picHeight)) {
			int errorCode = Player.getInstance().getLastError(mPlayPort);
			setLastErrorPlaySDK(errorCode);
			return false;
		}

		// Maps the visible part of the surface onto picture pixels, using one width-based ratio
		// for both dimensions. Example: picture 1920x1080, surface left 0, top 0, 2000x1000,
		// visible left 500, top 250, width 1000. That gives rateScale 0.5 and size 960x540,
		// targetLeft 1920*500/2000 = 480 and targetTop 1080*250/1000 = 270, so rect2 is (480, 270,
		// 1440, 810).
		float rateScale = (float) (visibleRect.getWidth() * 1.0 / surfaceRect.getWidth());
		float targetPicWidth = picWidth.value * rateScale;
		float targetPicHeight = picHeight.value * rateScale;

		// Math.abs makes the offset the distance between the two edges, whichever side the visible
		// rect lies on.
		float targetLeft = (float) (picWidth.value * Math.abs(surfaceRect.getLeft() - visibleRect.getLeft()) * 1.0 / surfaceRect.getWidth());
		float targetTop = (float) (picHeight.value * Math.abs(surfaceRect.getTop() - visibleRect.getTop()) * 1.0 / surfaceRect.getHeight());

		// rect1 covers the full picture and serves only as the bounds for judgeRect.
		Player.MPRect rect1 = new Player.MPRect();
		rect1.left = 0;
		rect1.top = 0;
		rect1.right = picWidth.value;
		rect1.bottom = picHeight.value;

		Player.MPRect rect2 = new Player.MPRect();
		rect2.left = (int) targetLeft;
		rect2.top = (int) targetTop;
		rect2.right = (int) (targetPicWidth + targetLeft);
		rect2.bottom = (int) (targetPicHeight + targetTop);

		// Adjusts rect2 in place so it lies inside rect1 before it is applied.
		judgeRect(rect1, rect2);

		if (!Player.getInstance().setDisplayRegion(mPlayPort, 0, rect2, mParam.getSurfaceHolder(), 1)) {
			int errorCode = Player.getInstance().getLastError(mPlayPort);
			setLastErrorPlaySDK(errorCode);
			return false;
		}

		return true;
	}

	/**
	 * 录像异常监听
	 */
	@Override
	public void setOnRecordExceptionListener(IRecordComponent.IRecordStatusListener listener) {
		mRecordComponent.setRecordExceptionListener(listener);
	}

	/**
	 * 播放结束监听
	 */
	@Override
	public void setOnEndPlayListener(OnEndPlayPCListener listener) {
		this.mOnPlayEndListener = listener;
	}

	/**
	 * 回放结束监听
	 */
	@Override
	public void setOnPlayBackExceptionListener(PlayBackExceptionPCListener listener) {
		this.mExceptionListener = listener;
	}

	/**
	 * 温度热成像监听
	 */
	@Override
	public void setOnHeatDataPCListener(OnHeatDataPCListener listener) {
		this.mHeatDataPCListener = listener;
	}

	
	/**
	 * 获取失败原因
	 */
	@Override
	public int getLastError() {
		// Holds the code from the latest failure. Successful calls never clear it, so the value
		// may come from an earlier call.
		return mLastErrorCode;
	}

	/*******************************************************************************************/
	/*******************************************************************************************/
	/*******************************************************************************************/

	/**
	 * 播放区域创建
	 */
	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		// With no port (before openPlayerRemote or after closePlayer) there is nothing to attach,
		// so a new surface is ignored here.
		if (-1 == mPlayPort) {
			return;
		}

		if (!holder.getSurface().isValid()) {
			return;
		}

		// Rebinds the port's output to the recreated surface; a failure is only logged.
		if (!Player.getInstance().setVideoWindow(mPlayPort, 0, holder)) {
			PCCustomLog.w(TAG, "BasePC", new Throwable("player set video window failed!"));
		}
	}

	/**
	 * 播放区域变化
	 */
	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	/**
	 * 播放区域销毁
	 */
	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		if (-1 == mPlayPort) {
			return;
		}

		if (!holder.getSurface().isValid()) {
			return;
		}

		// Detaches the window by passing a null holder, cast to select the SurfaceHolder overload.
		if (!Player.getInstance().setVideoWindow(mPlayPort, 0, (SurfaceHolder) null)) {
			PCCustomLog.w(TAG, "BasePC", new Throwable("player release video window failed!"));
		}
	}

	/**
	 * 是否是硬解模式
	 */
	@Override
	public boolean isHardDecodeFirst() {
		// Reports the decoder the port actually uses by comparing it with the HARD index; without
		// a port it returns false and records 5607.
		if (-1 == mPlayPort) {
			setLastError(5607);
			return false;
		}

		CustomLog.i(TAG, "当前窗口硬解状态：" + Player.getInstance().getDecoderType(mPlayPort));

		if (PCConstant.DECODE_TYPE.HARD.getIndex() == Player.getInstance().getDecoderType(mPlayPort)) {
			return true;
		}

		return false;
	}

	/**
	 * 码流监听接口
	 */
	protected void disposeStreamData(int type, byte[] buffer, int size) {
		// 统计flow
		addTraffic(size);

		// Traffic is always counted first. The raw stream is dumped only with the PRINT_DATA_BUF
		// debug flag on, and printDataBufDebug's result is ignored.
		if (DebugConstant.DEBUG.PRINT_DATA_BUF.is()) {
			printDataBufDebug(type, buffer, size);
		}
	}

	/**
	 * 打印原始码流
	 */
	private boolean printDataBufDebug(int type, byte[] buffer, int size) {
		// Type 1 starts a new dump file: any earlier save is stopped, and a path built from the
		// channel number is opened.
		if (1 == type) {
			if (!mStreamSaver.StopSave(null)) {
				setLastError(mStreamSaver.getLastError());
				return false;
			}

			String path = LocalFileUtil.getRecordFileFullPath(LocalFileUtil.getFormatedFileName("Original Code Stream", mParam.getPCChannel().getChannelNo()), true);
			if (!mStreamSaver.StartSave(path)) {
				setLastError(mStreamSaver.getLastError());
				return false;
			}
			PCCustomLog.w(TAG, "已开启原始码流录像... " + "； 路径：" + path);
		}

		// Every buffer, type 1 included, is appended to the current dump file.
		if (!mStreamSaver.InputData(buffer, size)) {
			setLastError(mStreamSaver.getLastError());
			return false;
		}

		PCCustomLog.w(TAG, "======== 正在录制原始码流录像... ");

		return true;
	}

	/*******************************************************************************************/
	/*******************************************************************************************/
	/*******************************************************************************************/

	/**
	 * 关闭PlaySDK端口
	 */
	protected void closePlayer() {
		// Shares mOpenClosePlaySDKLock with openPlayerRemote, so opening and closing a port do not
		// interleave.
		synchronized (mOpenClosePlaySDKLock) {
			// With no port, all release steps are skipped and only the debug saver step below
			// runs.
			if (-1 != mPlayPort) {
				// 解绑警情回调
				Player.getInstance().setIVSDrawFunCallback(mPlayPort, null);
				// 解绑解密回调
				Player.getInstance().setEncryptTypeCallBack(mPlayPort, 0, null);
				// The switch to soft decoding happens only while the surface is still valid, and
				// before stop, closeStream and freePort.
				if (mParam.isHardDecodeFirst() && mParam.getSurfaceHolder().getSurface().isValid()) {
					// 硬解状态，需将窗口改为软解状态再停止播放
					Player.getInstance().setHardDecode(mPlayPort, PCConstant.DECODE_TYPE.SOFT.getIndex());
				}

				// 结束播放
				Player.getInstance().stop(mPlayPort);

				// 结束流
				Player.getInstance().closeStream(mPlayPort);

				// 释放端口号
				Player.getInstance().freePort(mPlayPort);

				// 释放端口
				mPlayPort = -1;
				// mPlayPort is reset before the count drops; changeAllPortCount never takes the
				// count below 0.
				changeAllPortCount(-1);
				PCCustomLog.i(TAG, "BasePC mAllPortCount close: " + mAllPortCount);
			}

			// Runs even when no port was open, closing any raw-stream dump file.
			if (DebugConstant.DEBUG.PRINT_DATA_BUF.is()) {
				if (!mStreamSaver.StopSave(null)) {
					setLastError(mStreamSaver.getLastError());
				}

				PCCustomLog.w(TAG, "### ======== 已停止录制原始码流录像... ");
			}
		}
	}

	/**
	 * 打开播放库并开始播放远端码流
	 */
	protected boolean openPlayerRemote(byte[] buffer, int size) {
		synchronized (mOpenClosePlaySDKLock) {

			// A second open on the same instance is refused; closePlayer must first reset
			// mPlayPort to -1.
			if (-1 != mPlayPort) {
				setLastError(5607);
				return false;
			}

			// 是否播放成功
			mIsOpenPlayerSuccess = false;

			// 端口数已满时，等待空闲端口
			int nTryCont = 60;
			// Waits while 16 or more ports are counted across instances. Each pass sleeps one
			// second and probes getPort; a port it gets is freed at once and the loop ends, so the
			// request below can take it. nTryCont starts at 60 and the loop breaks once it falls
			// below 0, after the 61st sleep, and getPort is then tried anyway.
			while (mAllPortCount >= 16) {
				SystemClock.sleep(1000);
				nTryCont--;
				if (nTryCont < 0)
					break;
				int nPort = Player.getInstance().getPort();
				if (-1 != nPort) {
					Player.getInstance().freePort(nPort);
					break;
				}
			}

			// 尝试获取播放库端口号
			mPlayPort = Player.getInstance().getPort();
			if (-1 == mPlayPort) {
				// No free port records 8000, the PlaySDK base plus 0.
				setLastErrorPlaySDK(0);
				return false;
			}
			// The port is counted as soon as it is taken. Each later failure frees it, resets
			// mPlayPort to -1 and subtracts one again.
			changeAllPortCount(1);
			PCCustomLog.i(TAG, "BasePC mAllPortCount: " + mAllPortCount);
			// Applies the private-data render settings with type 0 to the new port, before any
			// stream is opened.
			RenderPrivateExceptZoom(0);

			// 开启码流加密后设置密钥
			BasePCDevice device = mParam.getPCDevice();
			// The device password is applied only when encryption is on and a password exists.
			// encryptType is always 1 inside this branch, and the length is given in bits, so an
			// 8-byte password passes 64.
			if (device.isStreamEncryptOpen() && null != device.getStreamEncryptPwd()) {
				// 流加密
				byte[] key = device.getStreamEncryptPwd().getBytes();

				int encryptType = device.isStreamEncryptOpen() ? 1 : 0;

				if (!Player.getInstance().setSecretKey(mPlayPort, encryptType, key, key.length * 8)) {
					setLastErrorPlaySDK(Player.getInstance().getLastError(mPlayPort));
					Player.getInstance().freePort(mPlayPort);
					mPlayPort = -1;
					changeAllPortCount(-1);
					return false;
				}
			}

			// LiveViewPCParamUltra gets stream open mode 0 and remote playback params get mode 1;
			// other params skip this call.
			if (isUltraRealPlay()) {
				// 超高清设置流打开模式
				if (!Player.getInstance().setStreamOpenMode(mPlayPort, 0)) {
					setLastErrorPlaySDK(Player.getInstance().getLastError(mPlayPort));
					Player.getInstance().freePort(mPlayPort);
					changeAllPortCount(-1);
					mPlayPort = -1;
					return false;
				}
			}

			if (isRemotePlayback()) {
				// 远程回放设置流打开模式
				if (!Player.getInstance().setStreamOpenMode(mPlayPort, 1)) {
					setLastErrorPlaySDK(Player.getInstance().getLastError(mPlayPort));
					Player.getInstance().freePort(mPlayPort);
					mPlayPort = -1;
					changeAllPortCount(-1);
					return false;
				}
			}

			// 设置固定密钥解密播放
			boolean isDecodeSuccess;
			try {
				// A second setSecretKey uses the class constant KEY, encoded as UTF-8, with type 1
				// and a declared length of 128 bits.
				byte[] key = KEY.getBytes("UTF-8");
				isDecodeSuccess = Player.getInstance().setSecretKey(mPlayPort, 1, key, 128);
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
				return false;
			}
			if (!isDecodeSuccess) {
				setLastErrorPlaySDK(Player.getInstance().getLastError(mPlayPort));
				Player.getInstance().freePort(mPlayPort);
				mPlayPort = -1;
				changeAllPortCount(-1);
				return false;
			}

			// 必须放在播放前
			Player.getInstance().setDisplayBuf(mPlayPort, 5);

			// Ultra live view opens through openStreamAdvanced with a SESSION_INFO giving the
			// header length and type 1; other params use openStream. Both get PLAYBUF_SIZE,
			// 2,097,152 bytes.
			if (isUltraRealPlay()) {
				// 超高清扩展接口打开播放
				Player.SESSION_INFO sessionInfo = new Player.SESSION_INFO();
				sessionInfo.nInfoLen = size;
				sessionInfo.nInfoType = 1;
				if (!Player.getInstance().openStreamAdvanced(mPlayPort, 1, sessionInfo, buffer, PLAYBUF_SIZE)) {
					Player.getInstance().freePort(mPlayPort);
					mPlayPort = -1;
					changeAllPortCount(-1);
					return false;
				}
			} else {
				if (!Player.getInstance().openStream(mPlayPort, buffer, size, PLAYBUF_SIZE)) {
					setLastErrorPlaySDK(Player.getInstance().getLastError(mPlayPort));
					Player.getInstance().freePort(mPlayPort);
					mPlayPort = -1;
					changeAllPortCount(-1);
					return false;
				}
			}

			// 注册渲染回调
			if (!Player.getInstance().setDisplayCB(mPlayPort, mPlayDisplayCB)) {
				// From this point the stream is open, so failures also call closeStream before
				// freePort.
				setLastErrorPlaySDK(Player.getInstance().getLastError(mPlayPort));
				Player.getInstance().closeStream(mPlayPort);
				Player.getInstance().freePort(mPlayPort);
				mPlayPort = -1;
				changeAllPortCount(-1);
				return false;
			}

			// 设置硬解码优先
			PCConstant.DECODE_TYPE hardDecode = PCConstant.DECODE_TYPE.SOFT;
			// The decoder comes from the param, so hardToSoftRemote can clear the flag and call
			// start() to try again with soft decoding.
			if (mParam.isHardDecodeFirst()) {
				hardDecode = PCConstant.DECODE_TYPE.HARD;
			}

			Player.getInstance().setHardDecode(mPlayPort, hardDecode.getIndex());

			// 打印原始码流
			if (DebugConstant.DEBUG.PRINT_DATA_BUF.is()) {
				// Enabled only under the same debug flag that makes disposeStreamData dump the raw
				// stream.
				Player.getInstance().switchToWriteData(mPlayPort, 1, 0);
			}

			// 开始播放
			if (!Player.getInstance().play(mPlayPort, getParam().getSurfaceHolder())) {
				// play() receives the param's surface holder; if it fails, the stream is closed
				// and the port freed.
				setLastErrorPlaySDK(Player.getInstance().getLastError(mPlayPort));
				Player.getInstance().closeStream(mPlayPort);
				Player.getInstance().freePort(mPlayPort);
				mPlayPort = -1;
				changeAllPortCount(-1);
				return false;
			}

			// 如果是远程回放，必须设置结束回调
			if (isRemotePlayback()) {
				// Only remote playback registers mPlaybackEndCB, which forwards the end to
				// mOnPlayEndListener. A failure here, after play(), also calls stop().
				if (!Player.getInstance().setFileEndCB(mPlayPort, mPlaybackEndCB)) {
					setLastErrorPlaySDK(Player.getInstance().getLastError(mPlayPort));
					Player.getInstance().stop(mPlayPort);
					Player.getInstance().closeStream(mPlayPort);
					Player.getInstance().freePort(mPlayPort);
					mPlayPort = -1;
					changeAllPortCount(-1);
					return false;
				}
			}

			// 拷贝缓存
			byte[] orignObj = buffer;
			// Keeps only the first size bytes of the caller's array in a fresh array; for example,
			// a 4096-byte array with size 40 gives a 40-byte mDataHeadBuffer. Reassigning the
			// parameter leaves the caller's array untouched.
			buffer = new byte[size];
			System.arraycopy(orignObj, 0, buffer, 0, size);
			mDataHeadBuffer = buffer;
			mHeadDataSize = size;

			// Set only after every step succeeded; hardToSoftRemote reads it to choose between a
			// soft-decode retry and a plain STOP.
			mIsOpenPlayerSuccess = true;

			// 打开声音或者关闭声音
			if (mIsAudioOpen) {
				// Applied to the port directly: openAudio refuses while the status is still START.
				// A new port is silent, so a closed flag needs nothing.
				Player.getInstance().playSound(mPlayPort);
			}
			PCCustomLog.i(TAG, "BasePC 播放库开启成功播放成功");

			return true;
		}
	}

	/*******************************************************************************************/
	/*******************************************************************************************/
	/*******************************************************************************************/

	protected BasePCParam getParam() {
		return mParam;
	}

	/**
	 * Polls up to 20 times with 100 ms sleeps, about two seconds in all; an interrupt is printed
	 * and polling continues.
	 */
	protected boolean isSurfaceViewValid() {
		// 最多尝试20次
		for (int i = 0; i < 20; i++) {
			if (mParam.getSurfaceHolder().getSurface().isValid()) {
				return true;
			}

			try {
				Thread.sleep(100);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}

		return false;
	}

	protected boolean isDisplayRemote() {
		try {
			// Waits up to 60 seconds for the first decoded frame. The latch is never reset, so
			// once released, later calls return at once with the current flag.
			mCountDownLatch.await(60L, TimeUnit.SECONDS);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}

		return mIsDisplay;
	}

	protected void setIsDisplay(boolean isDisplay) {
		this.mIsDisplay = isDisplay;
	}

	protected boolean isDisplayLocalFile() {
		try {
			// Same as isDisplayRemote, with a 3-second limit.
			mCountDownLatch.await(3L, TimeUnit.SECONDS);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}

		return mIsDisplay;
	}

	/**
	 * 硬解码启动失败切换软解码
	 */
	protected boolean hardToSoftRemote(BasePCParam param) {
		// Applies only when openPlayerRemote completed. A hard-decode-first param is switched to
		// soft and start() runs again; in every other case the status returns to STOP and false is
		// returned.
		if (mIsOpenPlayerSuccess) {
			// 如果是硬解码，软解进行尝试
			if (param.isHardDecodeFirst()) {
				// 切换到软解
				param.setHardDecodeFirst(false);

				return start();
			}

			// Records 8200 (8000 + 200) when the port opened with soft decoding already in use.
			setLastErrorPlaySDK(200);

			// 软解失败后，需要回到stop状态
			mPlayStatus = PlayStatus.STOP;
		} else {
			// 播放库打开失败后，需要回到stop状态
			mPlayStatus = PlayStatus.STOP;
		}

		return false;
	}

	/**
	 * 设置异常原因
	 */
	protected void setLastError(int errorCode) {
		// Stores the code unchanged. The three variants below add a base: setLastErrorCAS(12)
		// stores 380012, setLastErrorRTSP(12) stores 340012 and setLastErrorPlaySDK(12) stores
		// 8012.
		mLastErrorCode = errorCode;
	}

	protected void setLastErrorCAS(int errorCode) {
		mLastErrorCode = 380000 + errorCode;
	}

	protected void setLastErrorRTSP(int errorCode) {
		mLastErrorCode = 340000 + errorCode;
	}

	protected void setLastErrorPlaySDK(int errorCode) {
		mLastErrorCode = 8000 + errorCode;
	}

	/*******************************************************************************************/
	/*******************************************************************************************/
	/*******************************************************************************************/

	/**
	 * Sets up the subclass's own SDK callbacks. Each subclass calls it from its constructor.
	 */
	protected abstract void initCP();

	/**
	 * 播放库回调初始化
	 */
	private void initBasePC() {
		// 播放结束回调
		mPlaybackEndCB = new PlayerCallBack.PlayerPlayEndCB() {
			@Override
			public void onPlayEnd(int nPort) {
				// Forwards the end of a remote playback to onPlayEndBG, but only if a listener is
				// set.
				if (null != mOnPlayEndListener) {
					mOnPlayEndListener.onPlayEndBG();
				}
			}
		};

		// 解码后的显示回调
		mPlayDisplayCB = new PlayerCallBack.PlayerDisplayCB() {
			@Override
			public void onDisplay(int nPort, byte[] buffer, int nSize, int nWidth, int nHeight, int nFrameID, int nStamp, int nType) {

				// The flag is set before the countdown, so a thread released from the latch reads
				// true.
				setIsDisplay(true);

				// Only the first frame changes the latch; later frames see a count of 0.
				if (mCountDownLatch.getCount() > 0) {
					mCountDownLatch.countDown();
				}

				// 在子线程中解除显示回调
				final int port = nPort;
				// The callback removes itself from a separate thread rather than calling
				// setDisplayCB inside its own invocation; it serves only to detect the first
				// frame.
				new Thread(new Runnable() {
					@Override
					public void run() {
						Player.getInstance().setDisplayCB(port, null);
					}
				}).start();

			}
		};

		// 温度热成像回调接口
		mPlayerIVSDrawFunCB = new PlayerCallBack.PlayerIVSDrawFunCB() {
			@Override
			public void onIVSDrawFun(int nPort, int nType, int nX1, int nY1, int nX2, int nY2, int nSrcWidth, int nSrcHeight, int nInfoSize, byte[] pInfoBuf) {
				// Both lists are rebuilt from the same buffer and size on every callback,
				// replacing their previous contents.
				firelist = LocalFireInfo.switchToLocalFireinfos(MobileUtility.getInstance().getFireInfo(pInfoBuf, nInfoSize));
				heatList = LocalHeatInfo.switchToLocalHeatImageInfos(MobileUtility.getInstance().getHeatInfo(pInfoBuf, nInfoSize));

				if (mHeatDataPCListener != null) {

				}
			}
		};
	}

	private void addTraffic(int size) {
		synchronized (mTrafficLock) {
			mTrafficSize += size;
		}
	}

	protected static synchronized void changeAllPortCount(int delta) {
		// Increments always apply; a decrement applies only while the count is above 0. So at 0 a
		// delta of -1 leaves 0, and at 3 it gives 2.
		if (delta > 0 || mAllPortCount > 0) {
			mAllPortCount += delta;
		}
	}

	private boolean isRemotePlayback() {
		// Remote playback is decided only by the param's runtime class.
		if (mParam instanceof PlayBackPCParam4500 || // C端4500时代回放
				mParam instanceof PlayBackPCParamEZVIZ) {// EZVIZ回放
			return true;
		}

		return false;
	}

	private boolean isUltraRealPlay() {
		if (mParam instanceof LiveViewPCParamUltra) {// 超高清预览
			return true;
		}

		return false;
	}

	/**
	 * 获得抓拍JPEG的picWidth、picHeight、buffer、size
	 */
	private JpegData getPictureOnJPEG(int nPort) {
		Player.MPInteger picWidth = new Player.MPInteger();
		Player.MPInteger picHeight = new Player.MPInteger();
		// The reported picture size sets both the JPEG buffer size and the returned dimensions.
		Player.getInstance().getPictureSize(nPort, picWidth, picHeight);

		// NOTE：此处特殊处理，片源未录制底边
		if (704 == picWidth.value && 288 == picHeight.value) {
			// 704x288 is treated as 704x576, and 704x240 as 704x480.
			picHeight.value = 576;
		} else if (704 == picWidth.value && 240 == picHeight.value) {
			picHeight.value = 480;
		}

		// The buffer holds width*height*3/2 bytes; 704x576 gives 608256. getJPEG writes the
		// encoded length into pJpegSize, so jpegSize, not the array length, gives the byte count.
		int nJPEGSize = picWidth.value * picHeight.value * 3 / 2;
		byte[] bJPEGBuffer = new byte[nJPEGSize];
		Player.MPInteger pJpegSize = new Player.MPInteger();
		if (!Player.getInstance().getJPEG(nPort, bJPEGBuffer, nJPEGSize, pJpegSize)) {
			int errorCode = Player.getInstance().getLastError(nPort);
			setLastErrorPlaySDK(errorCode);
			return null;
		}

		JpegData data = new JpegData();
		data.jpegBuffer = bJPEGBuffer;
		data.jpegSize = pJpegSize.value;
		data.picWidth = picWidth.value;
		data.picHeight = picHeight.value;

		return data;
	}

	private JpegData getFisheyePictureOnJPEG(int nPort) {
		Player.MPInteger picWidth = new Player.MPInteger();
		Player.MPInteger picHeight = new Player.MPInteger();

		// NOTE：此处特殊处理，片源未录制底边
		if (704 == picWidth.value && 288 == picHeight.value) {
			picHeight.value = 576;
		} else if (704 == picWidth.value && 240 == picHeight.value) {
			picHeight.value = 480;
		}

		int nJPEGSize = picWidth.value * picHeight.value * 3 / 2;
		byte[] bJPEGBuffer = new byte[nJPEGSize];
		Player.MPInteger pJpegSize = new Player.MPInteger();
		if (!Player.getInstance().getJPEG(nPort, bJPEGBuffer, nJPEGSize, pJpegSize)) {
			int errorCode = Player.getInstance().getLastError(nPort);
			setLastErrorPlaySDK(errorCode);
			return null;
		}

		JpegData data = new JpegData();
		data.jpegBuffer = bJPEGBuffer;
		data.jpegSize = pJpegSize.value;
		data.picWidth = picWidth.value;
		data.picHeight = picHeight.value;

		return data;
	}

	/**
	 * 判断区域是否符合要求
	 */
	private void judgeRect(Player.MPRect rectS, Player.MPRect rectD) {
		// Keeps rectD's size and slides it inside rectS; if rectD is wider or taller than rectS,
		// it becomes rectS. Example, rectS (0,0,1920,1080): rectD (-100,270,860,810) moves to left
		// 0, right 960. Right-edge example: rectD (1500,270,2460,810) is pulled back to right
		// 1920, left 960.
		int doorWidth = rectS.right - rectS.left;
		int doorHeight = rectS.bottom - rectS.top;

		int captureWidth = rectD.right - rectD.left;
		int captureHeight = rectD.bottom - rectD.top;

		if (captureWidth > doorWidth || captureHeight > doorHeight) {
			rectD.left = rectS.left;
			rectD.right = rectS.right;
			rectD.top = rectS.top;
			rectD.bottom = rectS.bottom;
		} else {
			// 左边缘
			if (rectD.left < rectS.left) {
				rectD.left = rectS.left;
			}
			rectD.right = rectD.left + captureWidth;

			// 上边缘
			if (rectD.top < rectS.top) {
				rectD.top = rectS.top;
			}
			rectD.bottom = rectD.top + captureHeight;

			// 右边缘
			if (rectD.right > rectS.right) {
				rectD.right = rectS.right;
				rectD.left = rectD.right - captureWidth;
			}

			// 下边缘
			if (rectD.bottom > rectS.bottom) {
				rectD.bottom = rectS.bottom;
				rectD.top = rectD.bottom - captureHeight;
			}
		}
	}

	@Override
	public boolean fisheyePTZCtrl(PCFishEyeParam param) {
		// Same readiness test as isNotWorking, written inline. Passes the port and mWindowSerial,
		// and on failure copies the fisheye component's own error code.
		if (-1 == mPlayPort || PlayStatus.STOP == mPlayStatus || PlayStatus.START == mPlayStatus) {
			setLastError(5607);
			return false;
		}
		if (!mFishEyeComponent.fisheyePTZCtrl4500(mPlayPort, mWindowSerial, param)) {
			setLastError(mFishEyeComponent.getLastError());
			return false;
		}

		return true;
	}

	@Override
	public boolean fisheyeAdjustCtrl(int fishType) {
		// Same guard and error copying as fisheyePTZCtrl, for the adjust call.
		if (-1 == mPlayPort || PlayStatus.STOP == mPlayStatus || PlayStatus.START == mPlayStatus) {
			setLastError(5607);
			return false;
		}
		if (!mFishEyeComponent.fisheyeAdjust4500(mPlayPort, mWindowSerial, fishType)) {
			setLastError(mFishEyeComponent.getLastError());
			return false;
		}

		return true;
	}

	private boolean isNotWorking() {
		// 只要没有点击播放都是认为没有播放成功...
		if (-1 == mPlayPort || PlayStatus.STOP == mPlayStatus || PlayStatus.START == mPlayStatus) {
			// Ready means a port exists and the status is PLAY or PAUSE.
			return true;
		}

		return false;
	}

	@Override
	public void RenderPrivateExceptZoom(int type) {
		// 依次设置私有数据渲染，任一步失败即停止
		if (!Player.getInstance().renderPrivateData(mPlayPort, 32, type)) {
			// Stops at the first call that fails, leaving later settings unapplied. Because the
			// method returns void, openPlayerRemote cannot see which step failed.
			return;
		}

		if (!Player.getInstance().renderPrivateData(mPlayPort, 16, type)) {
			return;
		}

		if (!Player.getInstance().renderPrivateData(mPlayPort, 1, 1)) {
			return;
		}

		if (!Player.getInstance().renderPrivateData(mPlayPort, 2, 0)) {
			return;
		}

		if (!Player.getInstance().renderPrivateDataEx(mPlayPort, 32, 1, type)) {
			return;
		}
		if (!Player.getInstance().renderPrivateDataEx(mPlayPort, 32, 2, type)) {
			return;
		}
		if (!Player.getInstance().renderPrivateDataEx(mPlayPort, 32, 4, type)) {
			return;
		}
	}
}
