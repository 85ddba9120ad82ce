/*
 * Handles plays on one SurfaceView in order through a command list. Index 0 is the command
 * currently playing or stopping, and the last entry is the next one to start. startPlay stops the
 * current command and queues the new one. When the stop callback arrives, onStopFinishUI starts
 * the last queued command and drops any in between, or reports the window stopped if nothing is
 * queued. Command callbacks from background threads are posted to the handler and forwarded to the
 * single OnWindowListener.
 */
package com.ge.iVMS.business.play.invoker;

import android.os.Handler;
import android.view.SurfaceView;

import com.ge.iVMS.base.CustomLog;
import com.ge.iVMS.business.play.command.PCCmd;
import com.ge.iVMS.business.play.receiver.BasePCReceiver;

import java.util.ArrayList;

public class PlayWindow {

    /**
     * 该播放窗口上的执行命令
     */
    private final ArrayList<PCCmd> mPlayActionList = new ArrayList<>();

    /**
     * 播放窗口对命令状态的监听器
     */
    private PCCmd.OnCommandStatusListener mOnActionListenerIn;

    private SurfaceView mSurfaceView;
    private Handler mMainHandler;

    /**
     * 对窗口操作的监听器
     * 窗口最终的结果，也是由这个东西来返回
     */
    private OnWindowListener mOnWindowListenerOut;

    public PlayWindow(SurfaceView surfaceView, Handler mainHandler) {
        mSurfaceView = surfaceView;
        mMainHandler = mainHandler;
        init();
    }

    /**
     * 在播放窗口上，发起一个播放请求。如果已经有播放在进行，就停了这个播放，再把新的播放串进来
     */
    public void startPlay(PCCmd action) {
        synchronized(mPlayActionList) {
            // 设置监听器
            action.setOnCommandStatusListener(mOnActionListenerIn);

            // Example: the list is [A] with A playing, and starting B clears the list, re-adds A,
            // stops it and appends B, giving [A, B]. If C is started before A's stop finishes, A
            // is STOPING, so it is re-added without a second stop and C is appended, giving [A,
            // C]; B is discarded without ever starting.
            if (mPlayActionList.size() > 0) {
                PCCmd previousAction = mPlayActionList.get(0);
                mPlayActionList.clear();

                CustomLog.i("CustomLog", "CustomLog startPlay1 A status: " + previousAction.getCommandStatus());
                switch (previousAction.getCommandStatus()) {
                    // A failed start is IDLE too: it is stopped like a playing one, so its login
                    // is released before the new start.
                    case IDLE:
                    case STARTING:
                    case PLAYING:
                        // 先停前一个播放，停止完成后再启动新的播放
                        mPlayActionList.add(previousAction);
                        stopAction(previousAction);
                        break;
                    case STOPING:
                        // 前一个正在停止，等停止完成后再启动新的播放
                        mPlayActionList.add(previousAction);
                        break;
                    // Any other status leaves the previous command out of the list.
                    default:
                        break;
                }
            } else {
                CustomLog.i("CustomLog", "CustomLog startPlay1 B size: " + mPlayActionList.size());
                // An empty list means there is nothing to wait for, so the new command starts at
                // once.
                action.startTask();
            }

            // 新的动作总是加到列表末尾
            mPlayActionList.add(action);
        }
    }

    /**
     * 停止该窗口上的播放动作
     * @return 返回停止播放的的动作对象
     */
    public PCCmd stopPlay() {
        // Dropping queued entries makes the list size 1, so when the stop finishes, onStopFinishUI
        // reports a plain stop instead of starting a queued play. stopTask is called even if index
        // 0 is already stopping.
        synchronized (mPlayActionList) {
            if (mPlayActionList.size() <= 0) {
                return null;
            }

            // 只保留第一个动作并停止它
            PCCmd action = mPlayActionList.get(0);
            mPlayActionList.clear();
            mPlayActionList.add(action);

            stopAction(action);

            return action;
        }
    }

    /**
     * 获取这个播放窗口中动作列表的长度
     * @return 动作列表的长度
     */
    public int getActionListSize() {
        synchronized (mPlayActionList) {
            return mPlayActionList.size();
        }
    }

    /**
     * Index 0 is the current command, which may be one that is still stopping.
     */
    public PCCmd getFirstAction() {
        synchronized (mPlayActionList) {
            if (mPlayActionList.size() > 0) {
                return mPlayActionList.get(0);
            } else {
                return null;
            }
        }
    }

    public void setOnWindowListener(OnWindowListener l) {
        mOnWindowListenerOut = l;
    }

    public SurfaceView getSurfaceView() {
        return mSurfaceView;
    }

    private void onStartFinishUI(boolean succ, int errorCode, BasePCReceiver receiver) {
        if (null != mOnWindowListenerOut) {
            mOnWindowListenerOut.onStartFinishUI(succ, errorCode, receiver);
        }
    }

    /**
     * Runs on the handler's thread. With one entry, the stopped command is removed and the outer
     * listener is told, which lets PlayBusiness unregister the now-empty window. With two entries,
     * the last one wins: [A, B] becomes [B] and B is started.
     */
    private void onStopFinishUI(BasePCReceiver receiver) {
        synchronized (mPlayActionList) {
            if (mPlayActionList.size() > 0) {
                if (mPlayActionList.size() == 1) {
                    // 没有排队的播放，窗口停止
                    mPlayActionList.clear();

                    if (null != mOnWindowListenerOut) {
                        mOnWindowListenerOut.onStopFinishUI(receiver);
                    }
                }
                else {
                    // 启动最后一个排队的播放
                    PCCmd command = mPlayActionList.get(mPlayActionList.size() - 1);
                    mPlayActionList.clear();
                    mPlayActionList.add(command);
                    // Started while the list lock is held, so a concurrent startPlay sees the new
                    // command at index 0 and stops it instead.
                    command.startTask();

                    if (null != mOnWindowListenerOut) {
                        mOnWindowListenerOut.onReStartUI(command.getReceiver());
                    }
                }
            }
        }
    }

    /**
     * The BG callbacks may arrive on any thread. Posting through the handler makes onStartFinishUI
     * and onStopFinishUI run in order on the handler's thread, where onStopFinishUI locks the list
     * again.
     */
    private void init() {
        mOnActionListenerIn = new PCCmd.OnCommandStatusListener() {
            @Override
            public void onStartCommandFinishBG(final boolean succ, final int lastErrorCode, final BasePCReceiver receiver) {
                // 后台线程的回调抛到UI线程处理
                mMainHandler.post( new Runnable() {
                    @Override
                    public void run() {
                        onStartFinishUI(succ, lastErrorCode, receiver);
                    }
                });
            }

            @Override
            public void onStopCommandFinishBG(final BasePCReceiver receiver) {
                // 后台线程的回调抛到UI线程处理
                mMainHandler.post( new Runnable() {
                    @Override
                    public void run() {
                        onStopFinishUI(receiver);
                    }
                });
            }
        };
    }

    /**
     * This is the one place a stop is requested; the matching completion comes back through
     * onStopCommandFinishBG.
     */
    private void stopAction(PCCmd action) {
        action.stopTask();
    }

    /**
     * onStopFinishUI means the window is now empty; onReStartUI means a queued play replaced the
     * stopped one.
     */
    public interface OnWindowListener {
        void onStartFinishUI(boolean isPlaySucc, int errorCode, BasePCReceiver receiver);
        void onStopFinishUI(BasePCReceiver receiver);

        /**
         * 前一个播放停止完成后，启动了排队的新播放
         * @param receiver 新播放的接收者
         */
        void onReStartUI(BasePCReceiver receiver);
    }

}
