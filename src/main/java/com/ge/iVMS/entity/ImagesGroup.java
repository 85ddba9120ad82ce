package com.ge.iVMS.entity;

import java.util.List;

/**
 * The pictures and videos of one day, as the pictures list shows them under a date header.
 */
public class ImagesGroup {
	private final String mDate;
	private final List<Image> mImageList;

	/**
	 * The list is kept as passed, not copied.
	 */
	public ImagesGroup(String date, List<Image> imageList) {
		mDate = date;
		mImageList = imageList;
	}

	public List<Image> getThumbnailList() {
		return mImageList;
	}

	public String getDateInfo() {
		return mDate;
	}

	public int getGroupSize() {
		return mImageList.size();
	}
}
