/*
 * Wraps one BaseLoopReceiver with the type, thread choice and delay that Invoker needs to schedule
 * it, and passes execute through to the receiver.
 */
package com.ge.iVMS.base.loop;

/**
 * 需要被轮询的命令
 *     mIsMain:
 *         请求命令的地点是否在主线程(一般指UI)，true为主线程，false为子线程
 *         根据地点不同，执行命令时将放于不同线程地执行
 */
public class LoopCommand {

    public enum CmdType {
        CAPTURE, PTZ, UPDATE_CLOUD_MSG, CHANNEL_ENABLE_CHANGE
    }

    private boolean mIsMain = false;
    private CmdType mCmdType = CmdType.CAPTURE;
    //命令接收者，真正执行逻辑者
    private BaseLoopReceiver mReceiver = null;
    //时间间隔
    private long mInterval = 0l;

    /**
     * This constructor leaves the interval at 0; Invoker uses the interval as both the post delay
     * and the skip threshold for cloud updates.
     */
    public LoopCommand(CmdType cmdType, boolean aIsMain, BaseLoopReceiver aReceiver) {
        mCmdType = cmdType;
        mIsMain = aIsMain;

        mReceiver = aReceiver;

    }

    public LoopCommand(CmdType cmdType, boolean aIsMain, BaseLoopReceiver aReceiver, long aInterval) {
        this(cmdType, aIsMain, aReceiver);
        mInterval = aInterval;
    }

    public boolean isMain() {
        return mIsMain;
    }

    public long getInterval() {
        return mInterval;
    }

    public CmdType getType() {
        return mCmdType;
    }

    //指令执行
    public boolean execute() {

        // A null receiver makes this and getReceiverName throw NullPointerException.
        return mReceiver.execute();
    }

    public String getReceiverName() {
        return mReceiver.getClass().getName();
    }

}
