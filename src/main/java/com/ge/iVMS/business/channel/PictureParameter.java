/*
 * Holds the inputs for capturing a JPEG picture from a local channel; fields are set only in the
 * constructor and read through getters, with no checks, so null arguments pass through as given.
 */
package com.ge.iVMS.business.channel;

import com.ge.iVMS.entity.LocalDevice;
import com.ge.iVMS.entity.channel.LocalChannel;
import com.hikvision.netsdk.NET_DVR_JPEGPARA;

/**
 * 本地通道抓图所需的参数：设备、JPEG参数、图片路径和通道
 */
public class PictureParameter {
	private LocalDevice mLocalDevice;
	private NET_DVR_JPEGPARA mJpegPara;
	private String mPicturePath;
	private LocalChannel mLocalChannel;
	
	/**
	 * The picture path is stored as given; nothing here checks that it exists or is writable.
	 */
	public PictureParameter(LocalDevice device, NET_DVR_JPEGPARA jpegPara,
			String picturePath, LocalChannel localChannel) {
		this.mLocalDevice = device;
		this.mJpegPara = jpegPara;
		this.mPicturePath = picturePath;
		this.mLocalChannel = localChannel;
	}

	public LocalDevice getDevice() {
		return mLocalDevice;
	}

	public NET_DVR_JPEGPARA getJpegPara() {
		return mJpegPara;
	}

	public LocalChannel getLocalChannel() {
		return mLocalChannel;
	}

	public String getPicturePath() {
		return mPicturePath;
	}
}
