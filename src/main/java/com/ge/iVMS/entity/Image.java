package com.ge.iVMS.entity;

/**
 * One local capture (PICTURE, a .jpg) or recording (VIDEO, a .mp4) with its thumbnail. The name
 * is the file name with its suffix; the date is the day it was made, "yyyy-MM-dd". Date and name
 * find the same file again after a reload.
 */
public class Image {
	public enum ImageType {
		PICTURE, VIDEO
	}

	private final ImageType mType;
	private final String mName;
	private final String mImagePath;
	private final String mThumbnailsPath;
	private final String mDate;
	private final long mLastModified;

	// 是否被选中（编辑状态）
	private boolean mIsSelected = false;

	public Image(ImageType type, String name, String imagePath, String thumbnailsPath, String date,
			long lastModified) {
		mType = type;
		mName = name;
		mImagePath = imagePath;
		mThumbnailsPath = thumbnailsPath;
		mDate = date;
		mLastModified = lastModified;
	}

	public ImageType getType() {
		return mType;
	}

	public String getName() {
		return mName;
	}

	public String getImagePath() {
		return mImagePath;
	}

	public String getThumbnailsPath() {
		return mThumbnailsPath;
	}

	public String getDate() {
		return mDate;
	}

	public long getLastModified() {
		return mLastModified;
	}

	public boolean isSelected() {
		return mIsSelected;
	}

	public void setSelected(boolean selected) {
		mIsSelected = selected;
	}
}
