package com.ge.iVMS.base.loop;

/**
 * loop线程中需要执行的命令接收者，真正执行逻辑者
 */
public abstract class BaseLoopReceiver {
	//轮询时执行的逻辑
	public abstract boolean execute();

}
