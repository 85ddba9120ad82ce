/*
 * Sends polled commands (capture, PTZ, cloud-message update) to either the main-thread Handler or
 * one background HandlerThread, chosen by each command's type and its isMain flag. execute routes
 * a whole batch by the type of its first command. Capture batches are throttled by two completion
 * flags, and PTZ commands are merged through a shared list that also serves as their lock. Cloud
 * updates are debounced by the time they were last scheduled. A single lazily created instance
 * owns both handlers, and existBGLoop stops the background thread.
 */
package com.ge.iVMS.base.loop;

import android.os.Handler;
import android.os.HandlerThread;

import com.ge.iVMS.app.CustomApplication;
import com.ge.iVMS.base.CustomLog;

import java.util.ArrayList;

/**
 * 轮询派发者
 *    
 *      Excute:
 *          抓图、云台、更新消息等轮询指令
 *          执行规则
 *          1)根据命令类型区分执行地点
 *          2)判断规则分类统一处理
 */
public class Invoker {

	private static final String TAG = "Invoker";

	private static final String BG_LOOPER_TRHEAD_ANME = "background_loop_thread";

	private Handler mUIHandler = null;
	private HandlerThread mBGThread = null;
	private Handler mBGHandler = null;

	/**
	 * This list is non-empty exactly while a PTZTask is posted or running. Its first element is
	 * the command being run, and later ones wait; exePTZ and PTZTask.run lock on it.
	 */
	private final ArrayList<LoopCommand> mPTZCmdList = new ArrayList<LoopCommand>();
	//判断抓图每个屏幕前一条命令执行结束没
	private boolean mIsCapturePreUICmdFinish = true;
	/**
	 * Both flags start true. exeCapture sends a batch only when both are true, and each
	 * CaptureTask sets its own flag back after execute returns.
	 */
	private boolean mIsCapturePreBGCmdFinish = true;
	//上次更新消息时间
	private long mUpdateMessageLastTime = 0L;

	private static Invoker mSingleton = null;

	private Invoker() {
		mUIHandler = new Handler(CustomApplication.getInstance().getMainLooper());
		mBGThread = new HandlerThread(BG_LOOPER_TRHEAD_ANME);
		mBGThread.start();
		mBGHandler = new Handler(mBGThread.getLooper());
	}

	/**
	 * The first call builds the handlers from CustomApplication.getInstance(), so that instance
	 * must already exist.
	 */
	public static Invoker getInstance() {
		if (mSingleton == null) {
			mSingleton = new Invoker();
		}
		return mSingleton;
	}

	/**
	 * Only the first command's type is checked. A capture batch runs every element, while PTZ and
	 * cloud updates use just the first element and ignore the rest.
	 */
	public void execute(ArrayList<LoopCommand> aCommands) {
		if (aCommands == null || aCommands.isEmpty()) {
			return;
		}

		if (LoopCommand.CmdType.CAPTURE == aCommands.get(0).getType()) {
			exeCapture(aCommands);
		}
		else if (LoopCommand.CmdType.PTZ == aCommands.get(0).getType()) {
			exePTZ(aCommands.get(0));
		}
		else if (LoopCommand.CmdType.CHANNEL_ENABLE_CHANGE == aCommands.get(0).getType()) {
			// 通道启用变化命令不做处理
		}
		else if (LoopCommand.CmdType.UPDATE_CLOUD_MSG == aCommands.get(0).getType()) {
			exeUpdateCloudMessage(aCommands.get(0));
		}
	}

	public void existBGLoop() {
		if (mBGThread.isAlive()) {
			mBGThread.quit();
		}
	}

	private void exePTZ(LoopCommand command) {
		synchronized (mPTZCmdList) {
			if (command.isMain()) {
				CustomLog.i(TAG, "Invoker 云台控制操作命令应该在后台线程执行");
				return;
			}

			//如果后台有云台操作，命令直接加入队列
			if (!mPTZCmdList.isEmpty()) {
				mPTZCmdList.add(command);
				return;
			}

			//派发云台命令和后台再次派发可能导致多线程错误，所以用mPTZCmdList同步
			mPTZCmdList.add(command);
			mBGHandler.post(new PTZTask(command));
		}
	}

	private void exeCapture(ArrayList<LoopCommand> aCommands) {
		//主线程和后台这两个监控画面都前一张抓好后，才允许再次发送指令
		boolean preEnd = mIsCapturePreUICmdFinish & mIsCapturePreBGCmdFinish;
		if (!preEnd) {
			CustomLog.i(TAG, "Invoker preEnd: " + preEnd + " 执行太频繁了");
			return;
		}

		//取出命令执行
		for (LoopCommand command : aCommands) {
			if (command.isMain()) {
				mIsCapturePreUICmdFinish = false;
				mUIHandler.post(new CaptureTask(command, command.isMain()));
			}
			else {
				mIsCapturePreBGCmdFinish = false;
				mBGHandler.post(new CaptureTask(command, command.isMain()));
			}
		}
	}

	private void exeUpdateCloudMessage(LoopCommand command) {
		if (!command.isMain()) {
			CustomLog.i(TAG, "Invoker 更新消息操作应该在UI线程执行");
		}
		//直接在UI执行
		mUpdateMessageLastTime = System.currentTimeMillis();
		// Each call resets mUpdateMessageLastTime, so only the latest post runs. For example, with
		// interval 5000 and calls at t=0 and t=3000, the first task fires at 5000 and sees 2000 ms
		// elapsed, so it skips. The second fires at 8000, sees 5000 ms elapsed, and runs.
		mUIHandler.postDelayed(new CloudMsgUpdateTask(command), command.getInterval());
	}

	private class CaptureTask implements Runnable {

		private LoopCommand mCmd = null;
		private boolean mIsUI = false;

		private CaptureTask(LoopCommand aCmd, boolean aIsUI) {
			mCmd = aCmd;
			mIsUI = aIsUI;
		}

		public void run() {
			mCmd.execute();

			if (mIsUI) {
				mIsCapturePreUICmdFinish = true;
			}
			else {
				mIsCapturePreBGCmdFinish = true;
			}
		}
	}

	private class PTZTask implements Runnable {

		private LoopCommand mCmd = null;

		private PTZTask(LoopCommand aCmd) {
			mCmd = aCmd;
		}

		public void run() {
			mCmd.execute();
			//执行线程跳转时，用mPTZCmdList同步
			synchronized (mPTZCmdList) {
				//没有新命令，则不再继续执行
				if (mPTZCmdList.size() <= 1) {
					mPTZCmdList.clear();
					return;
				}

				//取出最新的一条执行，其他废弃了
				LoopCommand comand = mPTZCmdList.get(mPTZCmdList.size() - 1);
				//进行再次派发
				mPTZCmdList.clear();
				mBGHandler.post(new PTZTask(comand));
			}
		}
	}

	private class CloudMsgUpdateTask implements Runnable {

		private LoopCommand mCmd = null;

		private CloudMsgUpdateTask(LoopCommand aCmd) {
			mCmd = aCmd;
		}

		public void run() {
			if ((System.currentTimeMillis() - mUpdateMessageLastTime) < mCmd.getInterval()) {
				return;
			}

			mCmd.execute();
		}
	}
}
