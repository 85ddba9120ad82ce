/*
 * Base for live-view playback: each system header from the stream opens a fresh decoder port, and
 * every later chunk is pushed straight into that port while the current frame rate is re-read.
 * Pausing, speed changes, seeking, time queries and the end-of-play and OSD listeners do nothing
 * here and report false or zero, and a PTZ component is created at construction for subclasses to
 * drive.
 */
package com.ge.iVMS.business.component.play.pc;

import com.ge.iVMS.business.component.play.param.BasePCParam;
import com.ge.iVMS.business.component.play.ptz.IPTZComponent;
import com.ge.iVMS.business.component.play.ptz.PTZComponent;

import org.MediaPlayer.PlayM4.Player;

/***
 * 预览的基类
 *
 */
public abstract class BaseLiveViewPC extends BasePC {

    /***
     * ptz组件
     */
    protected IPTZComponent mPTZCompoent = null;


    /***
     * 构造函数，
     * @param param 参数
     */
    public BaseLiveViewPC(BasePCParam param) {
        super(param);
        // 初始化云台
        mPTZCompoent = new PTZComponent();
    }

    @Override
    public synchronized boolean pause() {
        return false;
    }

    @Override
    public synchronized boolean resume() {
        return false;
    }

    @Override
    public synchronized boolean fastForward() {
        return false;
    }

    @Override
    public synchronized boolean slowForward() {
        return false;
    }

    @Override
    public synchronized long getTotalTime() {
        return 0;
    }

    @Override
    public synchronized boolean setPlayTime(long time) {
        return false;
    }

    @Override
    public synchronized int getPlayTime() {
        return 0;
    }

    @Override
    public synchronized void setOnEndPlayListener(OnEndPlayPCListener onEndPlayListener) {
    }

    @Override
    public synchronized void setOnOSDTimeListener(OnOSDTimePCListener onOSDTimeListener) {
    }

    @Override
    protected void disposeStreamData(int type, byte[] stream, int size) {
        // Chunks that arrive after stop are dropped before the base class sees them.
        if (PlayStatus.STOP == mPlayStatus) {
            return;
        }
        super.disposeStreamData(type, stream, size);

        if (1 == type) {	//系统头
            // A new header replaces any open port, so the decoder always matches the latest
            // header.
            if (-1 != mPlayPort) {
                closePlayer();

            }
            if(!openPlayerRemote(stream, size)) {
                setIsDisplay(false); // 收到错误通知
                // The latch is counted down at most once on open failure, so waiters on it are
                // released when its count reaches zero instead of waiting for a port that never
                // opened.
                if (mCountDownLatch.getCount() > 0) {
                    mCountDownLatch.countDown(); // 总数减1
                }
                return;
            }
        }else {
            // 流数据
            Player.getInstance().inputData(mPlayPort, stream, size);
            // Data is pushed once with no retry, the input result is ignored, and the frame rate
            // is refreshed after every chunk.
            mCurrentFrameRate = Player.getInstance().getCurrentFrameRate(mPlayPort);
        }
    }

    @Override
    public int getCurrentFrameRate() {
        return mCurrentFrameRate;
    }

    @Override
    public  void setOnPlayBackExceptionListener(PlayBackExceptionPCListener listener) {

    }

}
