/*
 * Searches a cloud-connected device's recordings through the CAS client in repeated rounds and
 * turns each returned record's time strings into FileInfo ranges. searchFile resets the channel's
 * abort flag and file list and builds the server, device and search structures. It then loops
 * until the CAS reports completion, reports an error, or abort() raises the channel's flag from
 * another caller. On success the collected files go through the base-class helpers and are stored
 * on the channel together with the playback window. calendarToString and stringToCalender convert
 * between Calendar and the compact time string the CAS uses.
 */
package com.ge.iVMS.business.channel;

import com.ge.iVMS.base.error.AppErrorManager;
import com.ge.iVMS.entity.EZVIZDevice;
import com.ge.iVMS.entity.FileInfo;
import com.ge.iVMS.entity.channel.EZVIZChannel;
import com.dalsabex.CASClient.CASClient;
import com.dalsabex.CASClient.ST_DEV_INFO;
import com.dalsabex.CASClient.ST_FINDFILE_V17;
import com.dalsabex.CASClient.ST_SEARCH_RECORD_INFO;
import com.dalsabex.CASClient.ST_SERVER_INFO;
import com.hikvision.shipin7sdk.Shipin7NetSDK;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

public class EZVIZChannelBusiness extends BaseChannelBusiness
{

	private static EZVIZChannelBusiness mSingleton = null;

	/**
	 * Lazily creates one shared instance; synchronized so that concurrent first calls cannot
	 * create two.
	 */
	public static synchronized EZVIZChannelBusiness getInstance()
	{
		if (mSingleton == null)
		{
			mSingleton = new EZVIZChannelBusiness();
		}
		return mSingleton;
	}

	public boolean searchFile(EZVIZDevice device, EZVIZChannel channel,
	        Calendar searchStartTime, Calendar searchEndTime, int channelNo)
	{
		if (device == null || channel == null || device.getOperationCode() == null)
		{
			AppErrorManager.getInstance().setLastError(5606);
			return false;
		}
		// Clears any earlier abort request and old results first, so a stale abort does not end
		// this search at once.
		channel.abortSearchFile(false);
		channel.clearRemoteFileList();
		// The SDK session id is what the CAS search call receives as its second argument.
		String devID = Shipin7NetSDK.getSessionId();
		
		ST_SERVER_INFO ServerInfo = new ST_SERVER_INFO();  // 服务器信息
		ServerInfo.szServerIP = device.getCasIp();
		ServerInfo.nServerPort = device.getCasPort();
		
		ST_DEV_INFO DevInfo = new ST_DEV_INFO();   // 设备信息
		DevInfo.szDevSerial = device.getSerialNo();
		
		ST_SEARCH_RECORD_INFO SearchRecordInfo = new ST_SEARCH_RECORD_INFO();
		if(channelNo < 0)//未传入通道号时使用通道自身的通道号
		{
			SearchRecordInfo.iChannelNo = channel.getChannelNo();
		}else 
		{
			SearchRecordInfo.iChannelNo = channelNo;
		}
		SearchRecordInfo.szDevSerial = device.getSerialNo();
		SearchRecordInfo.iRecordType = 255;
		SearchRecordInfo.szRes = "";
		SearchRecordInfo.iSearchType = 1;          // 按时间查询
		
		String starttime = calendarToString(searchStartTime);// 起始时间，格式如 "20150722T120721Z"
		String endtime = calendarToString(searchEndTime);// 结束时间
		SearchRecordInfo.szStartTime = starttime;
		SearchRecordInfo.szStopTime = endtime;

		LinkedList<FileInfo> files = new LinkedList<FileInfo>();
		List<ST_FINDFILE_V17> findInfos = new ArrayList<ST_FINDFILE_V17>();
		// The abort flag is checked before each round; if abort() comes after some rounds, the
		// files found so far are still stored on the channel below.
		while (!channel.isSearchFileAbout())
		{
			// Credentials are read from the device again on each round, so a change made between
			// rounds is used by the next request.
			DevInfo.szOperationCode = device.getOperationCode();
			DevInfo.szKey = device.getSignalEncryptKey();
			DevInfo.enEncryptType = device.getSignalEncryptType();
			
			List<ST_FINDFILE_V17> files_sz = new ArrayList<ST_FINDFILE_V17>();

			// 分段查询：从上次找到的最后一个文件的结束时间继续
			if(findInfos.size() != 0)
			{
				SearchRecordInfo.szStartTime = findInfos.get(findInfos.size() - 1).szStopTime;
			}
			
			int resultNum = CASClient.getInstance().serchRecordFileEx(ServerInfo, devID,
							DevInfo, SearchRecordInfo, 100, files_sz, true);
			
			if (1 != resultNum)
			{
				if (0 == resultNum)
				{
					//resultNum为0表示还有文件没有查询到，需要继续搜索；已找到的部分文件先保存
					if (files_sz.size() > 0)
					{
						findInfos.addAll(files_sz);
						addFiles(files_sz, files);//解析文件信息并保存
					}
					// A result of 0 with no new files leaves the start time unchanged, so the next
					// round repeats the same request.
					continue;
				}
				
				//其他返回值表示查询出错
				AppErrorManager.getInstance().setLastErrorCAS(CASClient.getInstance().getLastError());
				return false;
			}
			//resultNum为1，表示文件查询完毕。（包括了查询不到文件的情况）
			if (files_sz.size() > 0)
			{
				findInfos.addAll(files_sz);
				addFiles(files_sz, files);
			}
			break;
		}
		// Both the error path and this empty path return false, leaving the channel's list empty
		// after the clear at the start.
		if (files.isEmpty())
		{
			AppErrorManager.getInstance().setLastError(5300);
			return false;
		}
		// The files stay in the order the CAS returned them, so the first and last entries are
		// taken as the earliest and latest when passed with the requested bounds.
		correctFirstFile(files.get(0).getStartTime(), searchStartTime);
		correntLastFile(files.get(files.size() - 1).getStopTime(), searchEndTime);
		channel.addRemoteFileList(files);
		channel.setPlaybackStartTime(files.get(0).getStartTime());
		channel.setPlaybackEndTime(files.get(files.size() - 1).getStopTime());
		return true;
	}

	/**
	 * Only raises the channel's flag; a running searchFile sees it at its next round check.
	 */
	public void abort(EZVIZChannel channel)
	{
		if (channel != null)
		{
			channel.abortSearchFile(true);
		}
	}

	/**
	 * A time string that is not 16 characters long yields a null Calendar inside the FileInfo.
	 */
	private void addFiles(List<ST_FINDFILE_V17> files_sz, LinkedList<FileInfo> files)
	{
		for (int i = 0; i < files_sz.size(); i++)
		{
			ST_FINDFILE_V17 file = files_sz.get(i);
			Calendar start = stringToCalender(file.szStartTime);
			Calendar end = stringToCalender(file.szStopTime);
			files.add(new FileInfo(start, end));
		}
	}

	private String calendarToString(Calendar now)
	{
		// The pattern uses ',' and '.' as placeholders for the literal T and Z and then swaps
		// them, e.g. a time of 13:05:09 gives ",130509." and then "T130509Z"; Locale.US keeps the
		// digits ASCII.
		return new SimpleDateFormat("yyyyMMdd,HHmmss.", Locale.US).format(now
		        .getTime()).replace(',', 'T').replace('.', 'Z');
	}

	private Calendar stringToCalender(String str)
	{
		// The substrings skip index 8 (T) and index 15 (Z); a non-digit field makes
		// Integer.valueOf throw NumberFormatException.
		if (str == null || str.length() != 16)
		{
			return null;
		}
		//yyyyMMddTHHmmssZ
		String year = str.substring(0, 4);
		String month = str.substring(4, 6);
		String day = str.substring(6, 8);
		String hour = str.substring(9, 11);
		String minute = str.substring(11, 13);
		String second = str.substring(13, 15);
		// Month minus one because Calendar months start at 0; both conversions use the default
		// time zone.
		return new GregorianCalendar(Integer.valueOf(year),
		        Integer.valueOf(month) - 1, Integer.valueOf(day),
		        Integer.valueOf(hour), Integer.valueOf(minute),
		        Integer.valueOf(second));
	}

}
