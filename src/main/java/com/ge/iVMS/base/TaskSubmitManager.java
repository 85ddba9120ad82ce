/*
 * Lazily creates one shared instance holding two executors. submit runs tasks one at a time, in
 * submission order, on a single thread, while multiSubmit spreads them over a fixed pool of five
 * threads that may run concurrently. Both methods drop null tasks, and tasks arriving after
 * shutdown, without notice. The constructor is public, so each extra instance starts its own
 * pools.
 */
package com.ge.iVMS.base;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class TaskSubmitManager {
	// 单例任务提交线程池对象
	private static TaskSubmitManager mTaskSubmit = null;
	private ExecutorService mExecutorService = null;
	private ExecutorService mMultiExecutorService = null;
	// 线程池最多的执行任务的线程数
	private final int POOL_SIZE = 5;

	public TaskSubmitManager() {
		mExecutorService = Executors.newSingleThreadExecutor();
		mMultiExecutorService = Executors.newFixedThreadPool(POOL_SIZE);
	}

	/**
	 * 获取对象
	 */
	public static synchronized TaskSubmitManager getInstance() {
		if (mTaskSubmit == null) {
			mTaskSubmit = new TaskSubmitManager();
		}

		return mTaskSubmit;
	}

	/**
	 * 提交任务
	 */
	public synchronized void submit(Runnable task) {

		if (mExecutorService.isTerminated() || mExecutorService.isShutdown()
				|| (null == task)) {
			return;
		}

		mExecutorService.submit(task);
	}

	/**
	 * 提交任务
	 */
	public synchronized void multiSubmit(Runnable task) {

		if (mMultiExecutorService.isTerminated()
				|| mMultiExecutorService.isShutdown() || (null == task)) {
			return;
		}

		mMultiExecutorService.submit(task);
	}
}
