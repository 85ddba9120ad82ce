/*
 * Holds one favorite entry: the favorite it belongs to, a device found either by database id (type
 * 0) or by serial (type 1), and a channel number, channel type and stream type. It copies all
 * seven fields to and from DBFavoriteItem. Favorite uses the two isSameFavoriteItem overloads for
 * duplicate checks and removal, and they compare different fields depending on the device type.
 */
package com.ge.iVMS.entity;

import android.text.TextUtils;

import com.ge.iVMS.database.bean.DBFavoriteItem;

public class FavoriteItem {
	/**
	 * Stays -1 until the owning favorite's id is set, for example through Favorite.setDBId.
	 */
	private long mFavoriteID = -1;
	private long mDeviceDBId = 0;

	private int mChannelType = 0;
	private int mChannelNo = 0;
	private int mStreamType = 0;
	private int mDeviceType = -1;

	private String mDeviceSerial = null;

	public FavoriteItem(long favoriteID, String deviceSerial, int deviceType,
			long deviceDBId, int channelType, int channelNo) {
		mFavoriteID = favoriteID;
		mDeviceSerial = deviceSerial;
		mDeviceType = deviceType;
		mDeviceDBId = deviceDBId;
		mChannelType = channelType;
		mChannelNo = channelNo;
	}

	public FavoriteItem(DBFavoriteItem dbFavoriteItem) {
		valuedFavoriteItem(dbFavoriteItem);
	}

	public void setFavoriteID(long favoriteID) {
		mFavoriteID = favoriteID;
	}

	public long getFavoriteID() {
		return mFavoriteID;
	}

	public void setDeviceDBId(long deviceDBId) {
		mDeviceDBId = deviceDBId;
	}

	public long getDeviceDBId() {
		return mDeviceDBId;
	}

	public void setDeviceType(int deviceType) {
		mDeviceType = deviceType;
	}

	public int getDeviceType() {
		return mDeviceType;
	}

	public void setDeviceSerial(String deviceSerial) {
		mDeviceSerial = deviceSerial;
	}

	public String getDeviceSerial() {
		return mDeviceSerial;
	}

	public void setChannelNo(int channelNo) {
		mChannelNo = channelNo;
	}

	public int getChannelNo() {
		return mChannelNo;
	}

	public void setChannelType(int channelType) {
		mChannelType = channelType;
	}

	public int getChannelType() {
		return mChannelType;
	}

	public void setStreamType(int streamType) {
		mStreamType = streamType;
	}

	public int getStreamType() {
		return mStreamType;
	}

	// device type 0: local device, 1: EZVIZ device
	public boolean isSameFavoriteItem(FavoriteItem item) {
		// Branches on the argument's device type. Type 0 compares the database id, channel type
		// and channel number. Type 1 compares the serial and the channel number but not the
		// channel type. Stream type is not compared in either case. Example: two type 1 items with
		// the same serial and channel 2 but channel types 0 and 1 count as the same.
		if (item.getDeviceType() == 0) {
			if (item.getDeviceType() == getDeviceType()
					&& item.getDeviceDBId() == getDeviceDBId()
					&& item.getChannelType() == getChannelType()
					&& item.getChannelNo() == getChannelNo()) {
				return true;
			}
		} else if (1 == item.getDeviceType()) {
			if (item.getDeviceType() == getDeviceType()
					&& item.getDeviceSerial().equals(getDeviceSerial())
					&& item.getChannelNo() == getChannelNo()) {
				return true;
			}
		}

		return false;
	}

	public boolean isSameFavoriteItem(final int deviceType,
			final long deviceDBId, final int channelType, final int channelNo,
			final String deviceSerial) {
		if (deviceType == 0) {
			if (deviceType == getDeviceType() && deviceDBId == getDeviceDBId()
					&& channelType == getChannelType()
					&& channelNo == getChannelNo()) {
				return true;
			}
		} else if (1 == deviceType) {
			// Only the serial is compared here. This item's own device type, channel type and
			// channel number are not checked, so every channel with that serial matches. A null or
			// empty serial never matches.
			if (!TextUtils.isEmpty(deviceSerial)
					&& deviceSerial.equals(getDeviceSerial())) {
				return true;
			}
		}

		return false;
	}

	/**
	 * All seven fields, stream type included, are copied, so a round trip through
	 * valuedFavoriteItem keeps every value.
	 */
	public DBFavoriteItem getDBFavoriteItem() {
		DBFavoriteItem dbFavoriteItem = new DBFavoriteItem();
		dbFavoriteItem.setChannelNo(getChannelNo());
		dbFavoriteItem.setChannelType(getChannelType());
		dbFavoriteItem.setDeviceID(getDeviceDBId());
		dbFavoriteItem.setDeviceSerial(getDeviceSerial());
		dbFavoriteItem.setDeviceType(getDeviceType());
		dbFavoriteItem.setFavoriteID(getFavoriteID());
		dbFavoriteItem.setStreamType(getStreamType());

		return dbFavoriteItem;
	}

	public void valuedFavoriteItem(DBFavoriteItem dbFavoriteItem) {
		setChannelNo(dbFavoriteItem.getChannelNo());
		setChannelType(dbFavoriteItem.getChannelType());
		setDeviceDBId(dbFavoriteItem.getDeviceID());
		setDeviceSerial(dbFavoriteItem.getDeviceSerial());
		setDeviceType(dbFavoriteItem.getDeviceType());
		setFavoriteID(dbFavoriteItem.getFavoriteID());
		setStreamType(dbFavoriteItem.getStreamType());
	}
}
