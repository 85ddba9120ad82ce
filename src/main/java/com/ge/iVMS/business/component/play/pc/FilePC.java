/*
 * Plays a local video file through the decoder: start opens a port, binds callbacks and the
 * surface, opens the file and begins software-decoded playback, while stop marks the state STOP
 * and releases the port, both under mStartStopPlayLock. Query and control methods first check that
 * a port is open and the state allows the call, failing with error 5607 otherwise. Pause and
 * resume move the state between PLAY and PAUSE, and seeking converts a time into a frame index in
 * proportion to the file's total time and frame count.
 */
package com.ge.iVMS.business.component.play.pc;

import com.ge.iVMS.business.component.play.param.BasePCParam;
import com.ge.iVMS.business.component.play.param.FilePCParam;
import com.ge.iVMS.business.component.play.record.IRecordComponent;
import com.ge.iVMS.business.component.play.util.PCConstant;

import org.MediaPlayer.PlayM4.Player;
import org.MediaPlayer.PlayM4.PlayerCallBack;

/***
 * 本地文件回放类
 *
 */
public class FilePC extends BasePC {
       
    /**
     * Created in initCP from the constructor and registered on the port before the file is opened;
     * its callback body does nothing.
     */
    private PlayerCallBack.PlayerFileRefCB mPlayerFileRefCB = null;
    
    /***
     * 构造函数
     * @param param 参数
     */
    public FilePC(BasePCParam param) {
        super(param);
        initCP();
    }

    @Override
    public boolean start() {
        // Shares mStartStopPlayLock with stop, so a start cannot interleave with a stop on another
        // thread.
        synchronized (mStartStopPlayLock) {
            return openPlayerFile();
        }
    }

    @Override
    public void stop() {
        synchronized (mStartStopPlayLock) {
            // State becomes STOP before the port is released, so status checks in other methods
            // fail with 5607 during teardown and afterwards.
            mPlayStatus = PlayStatus.STOP;
            if (mPlayPort >= 0) {
                closePlayer();
            }
            super.stop();
        }
    }

    @Override
    public boolean startRecordWithFilePath(String recordFilePath, String fileName) {
        // Recording is not offered for local files; both recording calls report false.
        return false;
    }

    @Override
    public boolean stopRecord() {
        return false;
    }

    @Override
    public boolean pause() {
        // Only a playing port can pause; a paused or starting one gets error 5607.
        if (-1 == mPlayPort
            || PlayStatus.PLAY != mPlayStatus) {
            setLastError(5607);
            return false;
        }
        // The same SDK call pauses with 1 and resumes with 0.
        boolean ret = Player.getInstance().pause(this.mPlayPort, 1);
        if (!ret) {
            setLastErrorPlaySDK(Player.getInstance().getLastError(this.mPlayPort));
            return false;
        }
        
        // State changes only after the SDK succeeds, so a failed call leaves it PLAY.
        mPlayStatus = PlayStatus.PAUSE;
        return true;
    }

    @Override
    public boolean resume() {
        // Mirror of pause: only a PAUSE state can resume, returning to PLAY on success.
        if (-1 == mPlayPort
            || PlayStatus.PAUSE != mPlayStatus) {
            setLastError(5607);
            return false;
        }
        boolean ret = Player.getInstance().pause(this.mPlayPort, 0);
        if (!ret) {
            setLastErrorPlaySDK(Player.getInstance().getLastError(this.mPlayPort));
            return false;
        }
        
        mPlayStatus = PlayStatus.PLAY;
        return true;
    }

    @Override
    public boolean setPlayTime(long timestamp) {
        if (-1 == mPlayPort
            || PlayStatus.STOP == mPlayStatus
            || PlayStatus.START == mPlayStatus) {
            setLastError(5607);
            return false;
        }
        long totalTime = this.getTotalTime();
        // A zero or -1 total time ends the seek here, leaving the last error as getTotalTime set
        // it.
        if (0 >= totalTime) {
            return false;
        }
        
        int totalFrames = getTotalFrames();
        
        // Double arithmetic keeps the ratio from truncating to zero: timestamp 30000 with total
        // 60000 and 1500 frames gives 0.5 × 1500 = frame 750.
        int frameNum = (int) ((double)timestamp / totalTime * totalFrames);
        
        boolean ret = Player.getInstance().setCurrentFrameNum(mPlayPort, frameNum);
        if (!ret) {
            setLastErrorPlaySDK(Player.getInstance().getLastError(mPlayPort));
            return false;
        }

        return true;
    }

    @Override
    public long getTotalTime() {
        if (-1 == mPlayPort
            || PlayStatus.STOP == mPlayStatus
            || PlayStatus.START == mPlayStatus) {
            setLastError(5607);
            return -1;
        }
        // On -1 the SDK error is recorded, but -1 is still returned to the caller.
        long fileTime = Player.getInstance().getFileTime(mPlayPort);
        if (-1 == fileTime) {
            setLastErrorPlaySDK(Player.getInstance().getLastError(mPlayPort));
        }

        return fileTime;
    }

    @Override
    public int getPlayTime() {
        if (-1 == mPlayPort
            || PlayStatus.STOP == mPlayStatus
            || PlayStatus.START == mPlayStatus) {
            setLastError(5607);
            return -1;
        }
        int playedTime = Player.getInstance().getPlayedTime(mPlayPort);
        if (-1 == playedTime) {
            setLastErrorPlaySDK(Player.getInstance().getLastError(mPlayPort));
        }

        return playedTime;
    }

    @Override
    public boolean ptzCtrl(boolean start, int command, int speed) {
        return false;
    }
    
    @Override
    public boolean ptzPresetCtrl(int command, int presetIndex) {
        return false;
    }
    
    @Override
    protected void initCP() {
        mPlayerFileRefCB = new PlayerCallBack.PlayerFileRefCB() {
            
            @Override
            public void onFileRefDone(int nPort) {
                
            }
        };
    }
    
    @Override
    protected FilePCParam getParam() {
        // Throws ClassCastException if the component was built with another parameter type.
        BasePCParam param = super.getParam();
        return (FilePCParam)param;
    }
    
    /**
     * Local files have no OSD time, playback-exception or record-exception reporting, so these
     * listeners are ignored.
     */
    @Override
    public void setOnOSDTimeListener(OnOSDTimePCListener onOSDTimeListener) {
        
    }
    
    @Override
    public  void setOnPlayBackExceptionListener(PlayBackExceptionPCListener listener) {

    }

    
    @Override
    public  void setOnRecordExceptionListener(IRecordComponent.IRecordStatusListener listener) {
    }
    
    /***
     * 
     * 获取帧数
     * @return 返回总帧数
     */
    private int getTotalFrames() {
        if (-1 == mPlayPort
            || PlayStatus.STOP == mPlayStatus
            || PlayStatus.START == mPlayStatus) {
            setLastError(5607);
            return -1;
        }
        // As in getTotalTime, -1 from the SDK is returned after its error is recorded.
        int time = Player.getInstance().getFileTotalFrames(mPlayPort);
        if (-1 == time) {
            setLastErrorPlaySDK(Player.getInstance().getLastError(mPlayPort));
        }
        
        return time;
    }
    
    /***
     * 打开回放文件的播放器
     * @return 返回打开播放器结果
    */
    private boolean openPlayerFile() {
        FilePCParam pcFilePCParam = getParam();

        // Refuses to open without a valid surface (error 5606) or while a port is still held
        // (error 5607), so a second start without stop fails.
        if (!isSurfaceViewValid()) {
            setLastError(5606);
            return false;
        }
        if (-1 != mPlayPort) {
            setLastError(5607);
            return false;
        }
        
        // START marks setup in progress; status queries reject it until PLAY is set at the end.
        mPlayStatus = PlayStatus.START;
        
        pcFilePCParam.getSurfaceHolder().addCallback(this);
        mPlayPort = Player.getInstance().getPort();
        if (mPlayPort == -1) {
            mPlayStatus = PlayStatus.STOP;
            setLastErrorPlaySDK(Player.getInstance().getLastError(mPlayPort));
            return false;
        }

        // Each acquired port is counted here, and every failure path below frees the port, resets
        // it to -1 and undoes the count.
        changeAllPortCount(1);
        RenderPrivateExceptZoom(0);
        Player.getInstance().setIVSDrawFunCallback(mPlayPort, mPlayerIVSDrawFunCB);

        mCurrentFrameRate = Player.getInstance().getCurrentFrameRate(mPlayPort);
        
        // Callbacks are set before openFile, so this failure frees only the port because no file
        // is open yet.
        boolean blret = Player.getInstance().setFileRefCB(mPlayPort, mPlayerFileRefCB);
        if (!blret) {
        	mPlayStatus = PlayStatus.STOP;
            setLastErrorPlaySDK(Player.getInstance().getLastError(mPlayPort));
            Player.getInstance().freePort(mPlayPort);
            mPlayPort = -1;
            changeAllPortCount(-1);
            return false;
        }
        
        boolean ret = Player.getInstance().openFile(mPlayPort, pcFilePCParam.getFilePath());
        if (!ret) {
            // 打开文件
        	mPlayStatus = PlayStatus.STOP;
            setLastErrorPlaySDK(Player.getInstance().getLastError(mPlayPort));
            Player.getInstance().freePort(mPlayPort);
            mPlayPort = -1;
            changeAllPortCount(-1);
            return false;
        }
        
        // Software decoding is selected; the result of setHardDecode is not checked.
        int decodeType = PCConstant.DECODE_TYPE.SOFT.getIndex();
        Player.getInstance().setHardDecode(mPlayPort, decodeType);
        
        ret = Player.getInstance().setDisplayCB(mPlayPort, mPlayDisplayCB);
        if(!ret) {
            mPlayStatus = PlayStatus.STOP;
            setLastErrorPlaySDK(Player.getInstance().getLastError(mPlayPort));
            // Once the file is open, each failure closes it before freeing the port, and after
            // play starts, playback is stopped first, undoing setup in reverse order.
            Player.getInstance().closeFile(mPlayPort);
            Player.getInstance().freePort(mPlayPort);
            mPlayPort = -1;
            changeAllPortCount(-1);
            return false;
        }
        ret = Player.getInstance().syncToAudio(mPlayPort, 0) ;
        if (!ret) {
            mPlayStatus = PlayStatus.STOP;
            setLastErrorPlaySDK(Player.getInstance().getLastError(mPlayPort));
            Player.getInstance().closeFile(mPlayPort);
            Player.getInstance().freePort(mPlayPort);
            mPlayPort = -1;
            changeAllPortCount(-1);
            return false;
        }
        // Decoded video is rendered onto the surface holder from the parameters.
        ret = Player.getInstance().play(mPlayPort, pcFilePCParam.getSurfaceHolder());
        if (!ret) {
            mPlayStatus = PlayStatus.STOP;
            setLastErrorPlaySDK(Player.getInstance().getLastError(mPlayPort));
            Player.getInstance().closeFile(mPlayPort);
            Player.getInstance().freePort(mPlayPort);
            mPlayPort = -1;
            changeAllPortCount(-1);
            return false;
        }
        
        ret = openAudio();
        if(!ret) {
            mPlayStatus = PlayStatus.STOP;
            setLastErrorPlaySDK(Player.getInstance().getLastError(mPlayPort));
            Player.getInstance().stop(mPlayPort);
            Player.getInstance().closeFile(mPlayPort);
            Player.getInstance().freePort(mPlayPort);
            mPlayPort = -1;
            changeAllPortCount(-1);
            return false;
        }
        
        // The end-of-file callback is attached only after playback and audio have started.
        ret = Player.getInstance().setFileEndCB(mPlayPort, mPlaybackEndCB);
        if(!ret) {
            mPlayStatus = PlayStatus.STOP;
            setLastErrorPlaySDK(Player.getInstance().getLastError(mPlayPort));
            Player.getInstance().stop(mPlayPort);
            Player.getInstance().closeFile(mPlayPort);
            Player.getInstance().freePort(mPlayPort);
            mPlayPort = -1;
            changeAllPortCount(-1);
            return false;
        }
        if(!isDisplayLocalFile()) {
            Player.getInstance().stop(mPlayPort);
            Player.getInstance().closeFile(mPlayPort);
            Player.getInstance().freePort(mPlayPort);
            mPlayPort = -1;
            changeAllPortCount(-1);
            // 优先硬解码时关闭该选项后重新打开
            if (pcFilePCParam.isHardDecodeFirst()) {
            	// Clearing the flag before calling start again allows at most one retry; start
            	// re-enters the lock this thread already holds, which Java monitors permit.
            	pcFilePCParam.setHardDecodeFirst(false);
                return start();
            } 
            setLastErrorPlaySDK(200);
        	mPlayStatus = PlayStatus.STOP;
        	return false;
        }
        // PLAY is reached only after every step above succeeded.
        mPlayStatus = PlayStatus.PLAY;
        return true;
    }
    
    /**
     * 打开声音
     * 
     * @return 返回结果
     */
    @Override
    public boolean openAudio() {
        // Audio is always marked open and true returned; a playSound failure is only recorded as
        // the last error.
        boolean ret = Player.getInstance().playSound(mPlayPort);
        if(!ret) {
            setLastErrorPlaySDK(Player.getInstance().getLastError(mPlayPort));
        }
        mIsAudioOpen = true;
        return true;
    }

    @Override
    public int getCurrentFrameRate() {
        return mCurrentFrameRate;
    }
    
}
