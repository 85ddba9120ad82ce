/*
 * Starts a record-file search on a local channel between two times for a remote main type, or
 * aborts one.
 */
package com.ge.iVMS.business.interfaces;

import com.ge.iVMS.entity.channel.LocalChannel;

import java.util.Calendar;

public interface ILocalChannelBusiness {
	// 查找文件
	// true: 开始查找
	// false: 查找失败
	public boolean searchFile(int remoteMainType, LocalChannel localChannel,
			Calendar startTime, Calendar stopTime);

	// 停止查找（如果正在查找）
	public void abortSearchFile(LocalChannel localChannel);
}
