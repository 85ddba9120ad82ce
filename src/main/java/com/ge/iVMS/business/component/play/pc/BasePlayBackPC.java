/*
 * Base for remote playback streams: a system header arriving with no open port opens a decoder
 * port, and other chunks are pushed into it, retrying while the decoder refuses input, until the
 * stream is stopped. It also turns the decoder's on-screen time into epoch milliseconds using a
 * reused calendar and system-time object. PTZ, seeking and time queries are reported as
 * unsupported by returning false or zero.
 */
package com.ge.iVMS.business.component.play.pc;

import com.ge.iVMS.business.component.play.param.BasePCParam;
import com.ge.iVMS.business.component.play.util.CTimer;

import java.util.Calendar;
import java.util.GregorianCalendar;

import org.MediaPlayer.PlayM4.Player;

/***
 * 回放播放的基类
 *
 */
public abstract class BasePlayBackPC extends BasePC {
   
    
    /***
     * 定时器回调
     */
    protected CTimer.ITimerCallback  mTimerCallback = null;
    
    /***
     * OSD时间监听器 
     */
    protected OnOSDTimePCListener mOSDTimeListener = null;
    
   protected boolean  mPlaybackNetFinish = false;
    /***
     * 回放的时间
     */
    private Calendar mOSDTime = new GregorianCalendar();
    /**
     * 获取回放时间
     */
    private Player.MPSystemTime mPlayBackSystemTime = new Player.MPSystemTime();
    
    /***
     * 构造函数
     * @param param 参数
     */
    public BasePlayBackPC(BasePCParam param) {
        super(param);
    }
    
    @Override
    public  void setOnOSDTimeListener(OnOSDTimePCListener listener) {
        this.mOSDTimeListener = listener;
    }
    
    @Override
    protected void disposeStreamData(final int type, final byte[] stream, final int size) {
        if (PlayStatus.STOP == mPlayStatus) {
            return;
        }
        super.disposeStreamData(type, stream, size);
        
        // Only a header that arrives while no port is open opens the player; a header arriving
        // after a port exists falls into the else branch and is fed as ordinary data.
        if (1 == type
                && -1 == mPlayPort) {
            if(!openPlayerRemote(stream, size)) {
                setIsDisplay(false); // 收到错误通知
                if (mCountDownLatch.getCount() > 0) {
                    mCountDownLatch.countDown(); // 总数减1
                }
                return;
            }
            
        }else {
            // Input is retried up to 2000 times with a 10 ms sleep between attempts, so one chunk
            // can block this thread for about 20 seconds while the decoder refuses data; stop ends
            // the wait early, and if every attempt fails the chunk is dropped.
            int MAXCNTTIMES = 2000;
            for(int i=0; i < MAXCNTTIMES; i++) {
                if (PlayStatus.STOP == mPlayStatus) {
                    return;
                }

                boolean sta =  Player.getInstance().inputData(mPlayPort, stream, size);
                if (!sta) {
                    try {
                        Thread.sleep(10);
                    } catch (InterruptedException e) {
                        // An interrupt is only logged, and the loop keeps retrying.
                        e.printStackTrace();
                    }
                } else {
                   // 流数据
                    break;
                }
            }
            mCurrentFrameRate = Player.getInstance().getCurrentFrameRate(mPlayPort);
        }
    }


    /**
     * 获取当前播放的OSD时间
     *
     * @return 返回播放的OSD时间
     */
    protected long getOSDTime() {
        // 如果播放已经停止播放暂停 获取不到SDK时间戳
        if (-1 == mPlayPort 
            || PlayStatus.STOP == mPlayStatus
            || PlayStatus.START == mPlayStatus) {
            setLastError(5607);
            return -1;
        }
        // Zeroing the struct first lets the year check below detect a call that succeeded without
        // filling in a time.
        mPlayBackSystemTime.year = 0;
        mPlayBackSystemTime.month = 0;
        mPlayBackSystemTime.day = 0;
        mPlayBackSystemTime.hour = 0;
        mPlayBackSystemTime.min = 0;
        mPlayBackSystemTime.sec = 0;
        boolean ret = Player.getInstance().getSystemTime(mPlayPort, mPlayBackSystemTime);
        if (!ret) {
            setLastErrorPlaySDK(Player.getInstance().getLastError(mPlayPort));
            return -1;
        }
        int year = mPlayBackSystemTime.year;
        int month = mPlayBackSystemTime.month;
        int day = mPlayBackSystemTime.day;
        int hour = mPlayBackSystemTime.hour;
        int minu = mPlayBackSystemTime.min;
        int sec = mPlayBackSystemTime.sec;
        if (0 == year) {
            setLastErrorPlaySDK(Player.getInstance().getLastError(mPlayPort));
            return -1;
        }
        // Calendar months start at zero, so the decoder's month is shifted down by one, e.g. 3
        // becomes index 2; the result is read in the default time zone.
        mOSDTime.set(year, month - 1, day, hour, minu, sec);
        mOSDTime.set(Calendar.MILLISECOND, 0);

        return mOSDTime.getTimeInMillis();
    }

    @Override
    public int getCurrentFrameRate() {
        return mCurrentFrameRate;
    }

    /**
     * Playback streams accept no PTZ or preset commands, and play time, total time and seeking
     * report zero or false.
     */
    @Override
    public boolean ptzCtrl(boolean start, int command, int speed) {
        return false;
    }
    
    @Override
    public boolean ptzPresetCtrl(int command, int presetIndex) {
        return false;
    }

    @Override
    public int getPlayTime() {
        return 0;
    }

    @Override
    public long getTotalTime() {
        return 0;
    }

    @Override
    public boolean setPlayTime(long time) {
        return false;
    }
    
}
