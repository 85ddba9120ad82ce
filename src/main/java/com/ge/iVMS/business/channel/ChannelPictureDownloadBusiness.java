package com.ge.iVMS.business.channel;

import android.os.Handler;

import com.ge.iVMS.app.CustomApplication;
import com.ge.iVMS.base.CustomLog;
import com.ge.iVMS.base.LocalFileUtil;
import com.ge.iVMS.business.localdevice.LocalDeviceBusiness;
import com.ge.iVMS.entity.LocalDevice;
import com.ge.iVMS.entity.channel.LocalChannel;
import com.ge.iVMS.manager.channelPicture.ChannelPictureManager;
import com.ge.iVMS.manager.localDevice.LocalDeviceManager;
import com.hikvision.netsdk.HCNetSDK;
import com.hikvision.netsdk.NET_DVR_JPEGPARA;

import java.io.File;
import java.util.ArrayList;

/**
 * Fetches a current picture of each channel from its device, for the channel lists. The picture is
 * saved as ChannelPictures/SERIAL/TYPE_NO.jpg, becomes the channel's picture and is added to
 * ChannelPictureManager; then the listeners are told on the UI thread.
 */
public class ChannelPictureDownloadBusiness {
	private static final String TAG = "ChannelPictureDownloadBusiness";

	public interface onPictureDownloadListener {
		/**
		 * fromDevice and favoriteId are passed on as given to downloadPicture.
		 */
		void onPictureDownload(LocalChannel localChannel, boolean fromDevice, long favoriteId);
	}

	private static ChannelPictureDownloadBusiness mSingleton = null;

	private final ArrayList<onPictureDownloadListener> mListenerList = new ArrayList<onPictureDownloadListener>();

	private ChannelPictureDownloadBusiness() {
	}

	public static synchronized ChannelPictureDownloadBusiness getInstance() {
		if (null == mSingleton) {
			mSingleton = new ChannelPictureDownloadBusiness();
		}
		return mSingleton;
	}

	public void registerOnPictureDownloadListener(onPictureDownloadListener listener) {
		synchronized (mListenerList) {
			if (null != listener && !mListenerList.contains(listener)) {
				mListenerList.add(listener);
			}
		}
	}

	public void unRegisterOnPictureDownLoadListener(onPictureDownloadListener listener) {
		synchronized (mListenerList) {
			mListenerList.remove(listener);
		}
	}

	/**
	 * Blocks while the devices are asked one channel after another, so it runs on a background
	 * thread. Channels without access, or whose device is unknown or does not log in, are skipped.
	 */
	public void downloadPicture(ArrayList<LocalChannel> channelList, boolean fromDevice, long favoriteId) {
		if (null == channelList) {
			return;
		}

		for (LocalChannel channel : channelList) {
			if (!channel.isEnable()) {
				continue;
			}

			LocalDevice device = LocalDeviceManager.getInstance().queryDeviceWithDeviceDBId(channel.getDeviceDBId());
			if (null == device) {
				continue;
			}

			String fileName = channel.getChannelType() + "_" + channel.getChannelNo() + LocalFileUtil.PICTURE_SUFFIX;
			File folder = new File(LocalFileUtil.getChannelPictureFolderPath(), device.getSerialNo());
			if (!folder.exists() && !folder.mkdirs()) {
				continue;
			}

			PictureParameter parameter = new PictureParameter(device, new NET_DVR_JPEGPARA(),
					new File(folder, fileName).getPath(), channel);
			if (capturePicture(parameter)) {
				channel.setPicUri(parameter.getPicturePath());
				ChannelPictureManager.getInstance().addChannelPic(device.getSerialNo(), fileName,
						parameter.getPicturePath());
				notifyListeners(channel, fromDevice, favoriteId);
			}
		}
	}

	/**
	 * Logs in, has the device write the JPEG to the picture path, and logs out after a delay.
	 */
	private boolean capturePicture(PictureParameter parameter) {
		LocalDevice device = parameter.getDevice();
		if (!LocalDeviceBusiness.getInstance().login(device)) {
			return false;
		}

		boolean result = HCNetSDK.getInstance().NET_DVR_CaptureJPEGPicture(device.getUserID(),
				parameter.getLocalChannel().getChannelNo(), parameter.getJpegPara(), parameter.getPicturePath());
		if (!result) {
			CustomLog.e(TAG, "NET_DVR_CaptureJPEGPicture fail: " + HCNetSDK.getInstance().NET_DVR_GetLastError());
		}
		LocalDeviceBusiness.getInstance().logoutDelay(device);
		return result;
	}

	private void notifyListeners(final LocalChannel channel, final boolean fromDevice, final long favoriteId) {
		final ArrayList<onPictureDownloadListener> listeners;
		synchronized (mListenerList) {
			listeners = new ArrayList<onPictureDownloadListener>(mListenerList);
		}

		Runnable notifyTask = new Runnable() {
			@Override
			public void run() {
				for (onPictureDownloadListener listener : listeners) {
					listener.onPictureDownload(channel, fromDevice, favoriteId);
				}
			}
		};

		Handler handler = CustomApplication.getInstance().getHandler();
		if (null != handler) {
			handler.post(notifyTask);
		} else {
			notifyTask.run();
		}
	}
}
