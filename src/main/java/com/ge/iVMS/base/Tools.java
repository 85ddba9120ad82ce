/*
 * Decides whether the calling process is the app's main process. It finds its own pid among the
 * running processes and checks that this process's name equals the package name. Any other process
 * of the app, such as one with a suffixed name, gets false.
 */
package com.ge.iVMS.base;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.content.Context;

import java.util.List;

public class Tools {

	private final static String TAG = "Tools";

	/**
	 * 检查该进程是否有GetuiPush初始化实例
	 */
	public static boolean shouldUserInit(Context context) {
		ActivityManager am = ((ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE));
		List<RunningAppProcessInfo> processInfos = am.getRunningAppProcesses();
		String mainProcessName = context.getPackageName();
		int myPid = android.os.Process.myPid();
		for (RunningAppProcessInfo info : processInfos) {
			if (info.pid == myPid && mainProcessName.equals(info.processName)) {
				CustomLog.e(TAG, "userPid init");
				return true;
			}
		}
		CustomLog.e(TAG, "getuipushpid init");
		return false;
	}
}
