/*
 * Stores the channel entries of each favorite group, one row per entry tied to a favorite id and a
 * device id. The reserve columns carry real data: nReserve1 holds the device type and chReserve1
 * the device serial, and two delete methods match on them. Inserts run row by row with no
 * transaction, while each delete runs inside its own transaction on the shared handle.
 * queryOneFavorite reads rows back using the positions fixed by mTableHeader.
 */
package com.ge.iVMS.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import com.ge.iVMS.database.bean.DBFavoriteItem;

import java.util.ArrayList;

public class FavoriteItemTable {
	public static final String TABLE_NAME = "favoriteiteminfo";

	public static final String FAVORITEID = "nFavoriteID";
	public static final String DEVICEID = "nDeviceID";
	public static final String CHANNELTYPE = "nChannelType";
	public static final String CHANNELNO = "nChannelNo";
	public static final String STREAMTYPE = "nStreamType";
	public static final String RESERVE1 = "nReserve1";
	public static final String RESERVE2 = "nReserve2";
	public static final String RESERVECHAR1 = "chReserve1";
	public static final String RESERVECHAR2 = "chReserve2";

	/**
	 * Cursor indexes in queryOneFavorite follow this order: 5 is nReserve1, holding the device
	 * type, and 7 is chReserve1, holding the serial.
	 */
	private final String[] mTableHeader = new String[] { FAVORITEID, DEVICEID,
			CHANNELTYPE, CHANNELNO, STREAMTYPE, RESERVE1, RESERVE2,
			RESERVECHAR1, RESERVECHAR2 };

	private SQLiteDatabase mDb = null;

	FavoriteItemTable(SQLiteDatabase db) {
		mDb = db;
	}

	/*
	 * 插入一个收藏夹对应的收藏夹实体
	 */
	public boolean insert(ArrayList<DBFavoriteItem> dbFavoriteItem) {
		// Only a null list returns false; the single-row results are not checked, so an empty list
		// or a list whose rows all fail still returns true.
		if (null != dbFavoriteItem && dbFavoriteItem.size() >= 0) {
			for (DBFavoriteItem item : dbFavoriteItem) {
				insert(item);
			}
		} else {
			return false;
		}
		return true;
	}

	/**
	 * True when SQLite returned a row id, false when it returned -1 or the insert threw.
	 */
	private boolean insert(DBFavoriteItem dbFavoriteItem) {
		ContentValues values = createFavoriteItemDbValues(dbFavoriteItem);

		long rc = -1;
		try {
			rc = mDb.insert(TABLE_NAME, null, values);
		} catch (Exception e) {
			e.printStackTrace();
		}

		if (rc > -1)
			return true;
		return false;
	}

	private ContentValues createFavoriteItemDbValues(
			DBFavoriteItem dbFavoriteItem) {
		ContentValues values = new ContentValues();

		// Both ids are copied from the item, so the caller must already hold them, for example the
		// row id that FavoriteTable.insert writes into its DBFavorite.
		values.put(FAVORITEID, dbFavoriteItem.getFavoriteID());
		values.put(DEVICEID, dbFavoriteItem.getDeviceID());
		values.put(CHANNELTYPE, dbFavoriteItem.getChannelType());
		values.put(CHANNELNO, dbFavoriteItem.getChannelNo());
		values.put(STREAMTYPE, dbFavoriteItem.getStreamType());
		// Storing the device type in nReserve1 is what lets deleteAllSP7 find rows whose type is
		// 1.
		values.put(RESERVE1, dbFavoriteItem.getDeviceType());
		values.put(RESERVE2, 0);
		// The serial goes into chReserve1, the column deleteOneDeviceSP7 matches on.
		values.put(RESERVECHAR1, dbFavoriteItem.getDeviceSerial());
		values.put(RESERVECHAR2, "");

		return values;
	}

	/*
	 * 查询一个收藏夹下的所有收藏夹实体
	 */
	public ArrayList<DBFavoriteItem> queryOneFavorite(long favoriteID) {
		Cursor cursor = null;
		try {
			// The id is a long concatenated into the filter, so no quoting is needed; a favorite
			// with no items gives an empty list rather than null.
			cursor = mDb.query(TABLE_NAME, mTableHeader, FAVORITEID + "="
					+ favoriteID, null, null, null, null);
		} catch (SQLiteException e) {
			e.printStackTrace();
			return null;
		}

		if (null == cursor) {
			return null;
		}

		ArrayList<DBFavoriteItem> dbFavoriteItems = new ArrayList<DBFavoriteItem>();
		if (cursor.moveToFirst()) {
			do {

				DBFavoriteItem dbFavoriteItem = new DBFavoriteItem();

				dbFavoriteItem.setFavoriteID(cursor.getLong(0));
				dbFavoriteItem.setDeviceID(cursor.getLong(1));
				dbFavoriteItem.setChannelType(cursor.getInt(2));
				dbFavoriteItem.setChannelNo(cursor.getInt(3));
				dbFavoriteItem.setStreamType(cursor.getInt(4));
				dbFavoriteItem.setDeviceType(cursor.getInt(5));
				// Index 7 is chReserve1, where the serial is stored; index 6, nReserve2, is not
				// read.
				dbFavoriteItem.setDeviceSerial(cursor.getString(7));

				dbFavoriteItems.add(dbFavoriteItem);
			} while (cursor.moveToNext());
		}

		cursor.close();

		return dbFavoriteItems;
	}

	/**
	 * 删除一个分组下的通道
	 */
	public boolean deleteOneFavorite(long favoriteID) {
		// The delete commits only if it completes; otherwise endTransaction in finally rolls it
		// back and bRet stays false, while zero matching rows still count as success.
		mDb.beginTransaction();

		boolean bRet = false;
		try {
			mDb.delete(TABLE_NAME, FAVORITEID + "=?",
					new String[] { String.valueOf(favoriteID) });
			mDb.setTransactionSuccessful();
			bRet = true;
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			mDb.endTransaction();
		}
		return bRet;
	}

	/**
	 * 删除一个 4500 设备下的通道
	 */
	public boolean deleteOneDevice4500(long deviceID) {
		// Removes this device's entries from every favorite, not from just one.
		mDb.beginTransaction();

		boolean bRet = false;
		try {
			mDb.delete(TABLE_NAME, DEVICEID + "=?",
					new String[] { String.valueOf(deviceID) });
			mDb.setTransactionSuccessful();
			bRet = true;
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			mDb.endTransaction();
		}
		return bRet;
	}

	/**
	 * 按序列号删除一个 SP7 设备下的通道
	 */
	public boolean deleteOneDeviceSP7(String chChannelSerial) {
		// Matches the serial stored in chReserve1, across all favorites.
		mDb.beginTransaction();

		boolean bRet = false;
		try {
			mDb.delete(TABLE_NAME, RESERVECHAR1 + "=?",
					new String[] { chChannelSerial });
			mDb.setTransactionSuccessful();
			bRet = true;
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			mDb.endTransaction();
		}
		return bRet;
	}

	// 删除所有 SP7 设备下的通道
	public boolean deleteAllSP7() {

		// Removes every row whose nReserve1 device type equals 1, across all favorites.
		mDb.beginTransaction();

		boolean bRet = false;
		try {
			mDb.delete(TABLE_NAME, RESERVE1 + "=?",
					new String[] { String.valueOf(1) });
			mDb.setTransactionSuccessful();
			bRet = true;
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			mDb.endTransaction();
		}
		return bRet;
	}
}
