/*
 * Searches a device's recordings for one channel through the network SDK's find-file handle.
 * searchFile copies the requested range and filters into a NET_DVR_FILECOND_V40 and opens a find
 * handle. It then polls NET_DVR_FindNextFile_V30 until there are no more files, an error occurs,
 * or abortSearchFile raises the channel's flag. The SDK times of each found file become a
 * FileInfo. The list is sorted, passed to the base-class helpers with the requested bounds, and
 * stored on the channel with the playback window. Once the handle is open, every exit path closes
 * it.
 */
package com.ge.iVMS.business.channel;

import android.util.Log;

import com.ge.iVMS.base.ByteArrayUtil;
import com.ge.iVMS.base.CustomLog;
import com.ge.iVMS.base.error.AppErrorManager;
import com.ge.iVMS.business.interfaces.ILocalChannelBusiness;
import com.ge.iVMS.entity.FileInfo;
import com.ge.iVMS.entity.channel.LocalChannel;
import com.hikvision.netsdk.HCNetSDK;
import com.hikvision.netsdk.NET_DVR_FILECOND_V40;
import com.hikvision.netsdk.NET_DVR_FINDDATA_V30;
import com.hikvision.netsdk.NET_DVR_TIME;

import java.util.Calendar;
import java.util.Collections;
import java.util.GregorianCalendar;
import java.util.LinkedList;

public class LocalChannelBusiness extends BaseChannelBusiness implements
		ILocalChannelBusiness {
	private static final String TAG = "LocalChannelBusiness";
	private static ILocalChannelBusiness mSingleton = null;

	/**
	 * Lazily creates one shared instance; synchronized so that concurrent first calls cannot
	 * create two.
	 */
	public static synchronized ILocalChannelBusiness getInstance() {
		if (mSingleton == null) {
			mSingleton = new LocalChannelBusiness();
		}
		return mSingleton;
	}

	@Override
	public boolean searchFile(int loginId, LocalChannel channel, Calendar searchStartTime,
                              Calendar searchEndTime) {
		// An invalid login or a null channel returns false without recording an error code, unlike
		// the later failures.
		if (-1 == loginId || null == channel) {
			return false;
		}

		// Resets the abort flag and the previous list before searching.
		channel.abortSearchFile(false);
		channel.clearRemoteFileList();

		LinkedList<FileInfo> files = new LinkedList<FileInfo>(); // 用于存放查询到的文件信息

		// 根据SDK的需求封装一个搜索的入参
		NET_DVR_FILECOND_V40 searchInfo = new NET_DVR_FILECOND_V40();
		searchInfo.lChannel = channel.getChannelNo();
		searchInfo.dwFileType = 0xFF; // 0xff表示查询全部
		searchInfo.dwIsLocked = 0xFF; // 0xff表示查询全部
		searchInfo.dwUseCardNo = 0;

		searchInfo.struStartTime.dwYear = searchStartTime.get(Calendar.YEAR);
		// Calendar months are 0-based while the SDK time takes 1 to 12, hence the +1 here and the
		// -1 in sdkTimeToCalendar.
		searchInfo.struStartTime.dwMonth = searchStartTime.get(Calendar.MONTH) + 1;
		searchInfo.struStartTime.dwDay = searchStartTime.get(Calendar.DAY_OF_MONTH);
		searchInfo.struStartTime.dwHour = searchStartTime.get(Calendar.HOUR_OF_DAY);
		searchInfo.struStartTime.dwMinute = searchStartTime.get(Calendar.MINUTE);
		searchInfo.struStartTime.dwSecond = searchStartTime.get(Calendar.SECOND);

		searchInfo.struStopTime.dwYear = searchEndTime.get(Calendar.YEAR);
		searchInfo.struStopTime.dwMonth = searchEndTime.get(Calendar.MONTH) + 1;
		searchInfo.struStopTime.dwDay = searchEndTime.get(Calendar.DAY_OF_MONTH);
		searchInfo.struStopTime.dwHour = searchEndTime.get(Calendar.HOUR_OF_DAY);
		searchInfo.struStopTime.dwMinute = searchEndTime.get(Calendar.MINUTE);
		searchInfo.struStopTime.dwSecond = searchEndTime.get(Calendar.SECOND);

		searchInfo.sCardNumber = ByteArrayUtil.getEmptyBytes(32);
		
		int streamType = channel.getTempPlaybackStreamType();
		// Stream types 1 and 3 set byDrawFrame to 1 and every other type sets 0; the value is
		// logged next.
		if (1 == streamType || 3 == streamType) {
			searchInfo.byDrawFrame = 1;
		} else {
			searchInfo.byDrawFrame = 0;
		}
		
		Log.i("", "dbg====回放码流类型:" + searchInfo.byDrawFrame);
		
		searchInfo.byFindType = 0;
		searchInfo.byQuickSearch = 0;
		searchInfo.bySpecialFindInfoType = 0;
		searchInfo.dwVolumeNum = 0;
		searchInfo.byWorkingDeviceGUID = ByteArrayUtil.getEmptyBytes(16);
		searchInfo.byStreamType = 0; // 0-主子码流,1-主码流,2-子码流
		// A handle of -1 means the SDK refused the search; its last error is recorded, and there
		// is no handle to close.
		int findHandle = HCNetSDK.getInstance().NET_DVR_FindFile_V40(loginId, searchInfo);
		if (-1 == findHandle) {
			AppErrorManager.getInstance().setLastError(
					HCNetSDK.getInstance().NET_DVR_GetLastError());
			return false;
		}

		// One findData object is reused for every call; its times are copied into new Calendars
		// before the next call overwrites them.
		NET_DVR_FINDDATA_V30 findData = new NET_DVR_FINDDATA_V30();
		while (!channel.isSearchFileAbout()) {
			int result = HCNetSDK.getInstance().NET_DVR_FindNextFile_V30(
					findHandle, findData);

			if (1000 == result) {
				// 查询文件成功
				Calendar start = sdkTimeToCalendar(findData.struStartTime);
				Calendar end = sdkTimeToCalendar(findData.struStopTime);
				files.add(new FileInfo(start, end));
			} else if (1001 == result) {
				// 未查找到文件
				AppErrorManager.getInstance().setLastError(5300);
				HCNetSDK.getInstance().NET_DVR_FindClose_V30(findHandle);
				return false;
			} else if (1002 == result) {
				// 正在查找，稍后再取
				try {
					// Polls every 10 ms while the device is still searching; an interrupt is
					// printed and polling continues.
					Thread.sleep(10);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			} else if (1003 == result) {
				// 没有更多的文件，查找结束
				break;
			} else {
				// 获取文件信息出错，结束查找
				AppErrorManager.getInstance().setLastError(
						HCNetSDK.getInstance().NET_DVR_GetLastError());
				HCNetSDK.getInstance().NET_DVR_FindClose_V30(findHandle);
				return false;
			}
		}
		// Reached on result 1003 or on abort; the handle must be released here because leaving the
		// loop skips the close calls above.
		HCNetSDK.getInstance().NET_DVR_FindClose_V30(findHandle);

		// An abort before any file arrives also ends here with error 5300.
		if (files.isEmpty()) {
			CustomLog.i(TAG, TAG + " 搜索录像成功，但没有录像文件，不应该走到该流程！");
			AppErrorManager.getInstance().setLastError(5300);
			return false;
		}
		// Sorted by FileInfo's natural ordering, so the first and last entries bound the whole
		// result.
		Collections.sort(files);
		correctFirstFile(files.get(0).getStartTime(), searchStartTime);
		correntLastFile(files.get(files.size() - 1).getStopTime(), searchEndTime);

		channel.addRemoteFileList(files);

		channel.setPlaybackStartTime(files.get(0).getStartTime());
		channel.setPlaybackEndTime(files.get(files.size() - 1).getStopTime());
		return true;
	}

	@Override
	public void abortSearchFile(LocalChannel channel) {
		if (null != channel) {
			channel.abortSearchFile(true);
		}
	}

	/**
	 * Builds a default-time-zone calendar from the SDK fields and undoes the month offset.
	 */
	private Calendar sdkTimeToCalendar(NET_DVR_TIME time) {
		return new GregorianCalendar(time.dwYear, time.dwMonth - 1, time.dwDay,
				time.dwHour, time.dwMinute, time.dwSecond);
	}

}
