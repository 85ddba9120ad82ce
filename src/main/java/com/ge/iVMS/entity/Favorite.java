/*
 * Keeps a named favorite with its database id and its list of favorite items, and converts to and
 * from DBFavorite, which carries only the id and the name. setDBId stamps the id onto every item
 * already held. addFavoriteItem rejects null and any item that matches one already held, and the
 * remove methods pick items by device type and device key.
 */
package com.ge.iVMS.entity;

import com.ge.iVMS.database.bean.DBFavorite;

import java.util.ArrayList;
import java.util.Vector;

public class Favorite {
	/**
	 * Stays -1 until a database id is assigned by the constructor, setDBId or valuedFavorite.
	 */
	private long mDBId = -1;
	private String mFavoriteName = "";
	private ArrayList<FavoriteItem> mFavoriteItemList = new ArrayList<FavoriteItem>();

	public Favorite(DBFavorite dbFavorite) {
		valuedFavorite(dbFavorite);
	}

	public Favorite(String name, long dbId) {

		mFavoriteName = name;
		mDBId = dbId;
	}

	public void setDBId(long dbId) {
		mDBId = dbId;

		// Only items held right now get the new id; an item added later keeps whatever favorite id
		// it was built with.
		for (FavoriteItem item : mFavoriteItemList) {
			item.setFavoriteID(mDBId);
		}
	}

	public long getDBId() {
		return mDBId;
	}

	public void setName(String name) {

		mFavoriteName = name;
	}

	public String getName() {
		return mFavoriteName;
	}

	public ArrayList<FavoriteItem> getFavoriteItemList() {
		// Callers get a shallow copy, so adding to or removing from it leaves this favorite's list
		// unchanged, though the item objects are shared.
		return (ArrayList<FavoriteItem>) mFavoriteItemList.clone();
	}

	public boolean addFavoriteItem(FavoriteItem favoriteItem) {

		if (null == favoriteItem) {
			return false;
		}

		for (FavoriteItem item : mFavoriteItemList) {
			// The held item is the argument here, so its device type decides which fields count
			// for the duplicate check.
			if (favoriteItem.isSameFavoriteItem(item)) {
				return false;
			}
		}

		mFavoriteItemList.add(favoriteItem);

		return true;
	}

	public boolean removeFavoriteItem(final int deviceType,
			final long deviceDBId, final int channelType, final int channelNo,
			final String deviceSerial) {

		FavoriteItem favoriteItem = null;
		for (FavoriteItem item : mFavoriteItemList) {
			if (item.isSameFavoriteItem(deviceType, deviceDBId, channelType,
					channelNo, deviceSerial)) {
				// Only the first matching item is removed, even if more than one would match.
				favoriteItem = item;
				break;
			}
		}

		if (null != favoriteItem) {
			return mFavoriteItemList.remove(favoriteItem);
		}

		return false;
	}

	// device type 0: local device
	public void removeFavoriteWithDeleteLocalDevice(final long deviceDBId) {
		// Matches are collected first and removed after the loop, because removing from the list
		// while iterating it would throw ConcurrentModificationException.
		Vector<FavoriteItem> itemList = new Vector<FavoriteItem>();
		for (FavoriteItem item : mFavoriteItemList) {
			if (item.getDeviceType() == 0
					&& item.getDeviceDBId() == deviceDBId) {
				itemList.add(item);
			}
		}

		mFavoriteItemList.removeAll(itemList);
	}

	// device type 1: EZVIZ device
	public void removeFavoriteWithDeleteEZVIZDevice(final String deviceSerial) {
		Vector<FavoriteItem> itemList = new Vector<FavoriteItem>();
		for (FavoriteItem item : mFavoriteItemList) {
			if (item.getDeviceType() == 1
					&& item.getDeviceSerial().equals(deviceSerial)) {
				itemList.add(item);
			}
		}

		mFavoriteItemList.removeAll(itemList);
	}

	public void removeAllEZVIZFavoriteItem() {
		Vector<FavoriteItem> itemList = new Vector<FavoriteItem>();
		for (FavoriteItem item : mFavoriteItemList) {
			if (item.getDeviceType() == 1) {
				itemList.add(item);
			}
		}

		mFavoriteItemList.removeAll(itemList);
	}

	public DBFavorite getDBFavorite() {
		DBFavorite dbFavorite = new DBFavorite();
		dbFavorite.setDBId(getDBId());
		dbFavorite.setName(getName());

		return dbFavorite;
	}

	public void valuedFavorite(DBFavorite dbFavorite) {
		// Going through setDBId also restamps any items already held with the loaded id.
		setDBId(dbFavorite.getDBId());
		setName(dbFavorite.getName());
	}
}
