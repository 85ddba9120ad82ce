package com.ge.iVMS.business.component.play.pc;

import com.ge.iVMS.business.component.play.param.p.PCFishEyeParam;
import com.ge.iVMS.business.component.play.param.p.PCRect;
import com.ge.iVMS.business.component.play.record.IRecordComponent;
import com.ge.iVMS.entity.LocalFireInfo;
import com.ge.iVMS.entity.LocalHeatInfo;

import java.util.List;

/***
 * 
 * 播放的接口类
 */
public interface IPlayComponent {
    
    /***
     * 获取错误码
     * @return 返回错误码
     */
    public abstract int getLastError();
    
    /**
     * 获取流量值
     */
    public abstract long getTraffic();

	/**
	 * 云台操作
	 * 
	 * @param start
	 *            开始或停止操作
	 * @param command
	 *            方向
	 * @param speed
	 *            速度
	 * @return 执行云台操作结果
	 */
	public abstract boolean ptzCtrl(boolean start, int command, int speed);

	/**
	 * This is the preset counterpart of ptzCtrl. Playback and file players return false.
	 */
	public boolean ptzPresetCtrl(int command, int presetIndex);

	/**
	 * This says whether hard decoding is tried first. FilePC clears the flag and retries once when
	 * a file does not display.
	 */
	public abstract boolean isHardDecodeFirst();
    
    /***
     * 开始播放
     * @return 开始播放的结果
     */
    public abstract boolean start();
    
    /***
     * 暂停播放
     * @return 返回暂停的结果
     */
    public abstract boolean pause();
    
    /***
     * 继续播放
     * @return 返回播放的结果
     */
    public abstract boolean resume();
    
    /***
     * 停止播放
     */
    public abstract void stop();
    
    /**
     * This records to the given folder and file name. FilePC returns false for both this method
     * and stopRecord.
     */
    public abstract boolean startRecordWithFilePath(String recordFilePath,String fileName);
    /**
     * This stops a recording started with startRecordWithFilePath and returns the result.
     */
    public abstract boolean stopRecord();
    
    /***
     * 打开声音
     * @return 返回播放的结果
     */
    public abstract boolean openAudio();
    
    /**
     * 关闭声音
     * 
     * @return 返回关闭声音的结果
     */
    public abstract boolean closeAudio();
    
    /***
     * 获取是否打开声音的状态
     * @return 返回之前是否打开声音
     */
    public abstract boolean getIsOpenAudio();
    
    /***
     * 快进播放
     * @return 返回快进的结果
     */
    public abstract boolean fastForward();
    
    /***
     * 指定倍速快进
     * @param scope 快进的倍数
     * @return 返回快进的结果
     */
    public abstract boolean fastForward(int scope);
    
    /***
     * 后退播放
     * @return 返回后退播放的结果
     */
    public abstract boolean slowForward();
    
    /***
     * 指定倍速后退
     * @param scope 后退的倍数
     * @return 返回后退的结果
     */
    public abstract boolean slowForward(int scope);
    
    /***
     * 截图
     * @return 截图后的数据
     */
    public abstract JpegData capture();
    
    /***
     * 设置播放时间
     * @param timestamp 设置时间
     * @return 返回设置时间的结果
     */
    public abstract boolean setPlayTime(long timestamp);

    /**
     * 获取播放的总时间
     *
     * @return 返回播放的总时间
     */
    public abstract long getTotalTime();

    /**
     * 获取播放时间
     * 
     * @return 返回播放的时间戳
     */
    public abstract int getPlayTime();
    
    /***
     * 获取当前帧率
     * @return 返回当前帧率
     */
    public abstract int getCurrentFrameRate();
    
    /***
     * 设置播放停止监听器
     * @param listener 停止后的监听器
     */
    public abstract void setOnEndPlayListener(OnEndPlayPCListener listener);

    /***
     * 设置热图、火警数据监听器
     * @param listener 热图、火警数据监听器
     */
    public abstract void setOnHeatDataPCListener(OnHeatDataPCListener listener);

    /***
     * 设置回放时间监听器
     * @param listener 回放时间监听器
     */
    public abstract void setOnOSDTimeListener(OnOSDTimePCListener listener);

    /*** 设置录像异常消息监听器
     * @param listener  录像异常通知监听器
     */
    public abstract void setOnRecordExceptionListener(IRecordComponent.IRecordStatusListener listener);

    /***
     * 设置回放异常消息监听器
     * @param listener  回放异常通知监听器
     */
    public abstract  void setOnPlayBackExceptionListener(PlayBackExceptionPCListener listener);

    /***
     * 播放结束的接口
     *
     */
    public interface OnEndPlayPCListener {
        
        /***
         * 播放停止后的通知
         */
        void onPlayEndBG();
    }

    /***
     * 回放异常的接口
     *
     */
    public interface PlayBackExceptionPCListener {

        /***
         * 回放异常的通知
         */
        void onPlayBackExceptionBG();
    }

    /***
    * 回放时间的监听器
     *
    */
    public interface OnOSDTimePCListener {
        
        /***
         * 回放时间更新的时候的通知
         * @param time 时间戳
         */
        void onOSDTimeBG(long time);
    }

    /**
     * 热图、火警信息监听器
     */
    public interface OnHeatDataPCListener {

        /**
         * 热图、火警数据更新的时候的通知
         * @param fireInfos 火警信息
         * @param heatInfos 热图信息
         */
        void onHeatUpdated(List<LocalFireInfo> fireInfos, List<LocalHeatInfo> heatInfos);
    }

    /**
     * 设置鱼眼视角
     */
    boolean setDisplayRegion(boolean pbKeyState,  PCRect srcRect, PCRect dstRect);

    /**分屏切换显示规则
     */
    public void RenderPrivateExceptZoom(int  windowCount);

    /**
     * 鱼眼云台控制参数PTZParam
     */
    boolean fisheyePTZCtrl(PCFishEyeParam param);


    /**
     * 鱼眼手动调焦、调光圈
     */
    boolean fisheyeAdjustCtrl(int ctrlType);
}
