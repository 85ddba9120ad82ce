/*
 * Stores the channels of each device; a channel is identified by its device id, channel number and
 * channel type together. The enable and name-updated flags are stored as 0 or 1 integers and the
 * stream type is kept in nReserve1, with getDeviceDbValues and queryOneDevice mapping these both
 * ways. Writes are single statements, except delete, which wraps removing all of a device's
 * channels in a transaction.
 */
package com.ge.iVMS.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import com.ge.iVMS.database.bean.DBLocalChannel;

import java.util.ArrayList;
import java.util.List;

public class LocalChannelTable {

	public static final String TABLE_NAME = "channelinfo";
	public static final String DEVICEID = "nDeviceID";
	public static final String CHANNELNO = "nChannelNo";
	public static final String CHANNELNAME = "chChannelName";
	public static final String CHANNELTYPE = "nChannelType";
	public static final String ENABLE = "nEnable";
	public static final String UPDATENAME = "nUpdateName";
	public static final String RESERVE1 = "nReserve1";
	public static final String RESERVE2 = "nReserve2";
	public static final String RESERVECHAR1 = "chReserve1";
	public static final String RESERVECHAR2 = "chReserve2";

	private final String[] mTableHeader = new String[] { DEVICEID, CHANNELNO,
			CHANNELNAME, CHANNELTYPE, ENABLE, UPDATENAME, RESERVE1, RESERVE2,
			RESERVECHAR1, RESERVECHAR2 };

	private SQLiteDatabase mDb = null;

	LocalChannelTable(SQLiteDatabase db) {
		mDb = db;
	}

	/**
	 * Stops at the first failed insert and returns false; rows already written stay, since no
	 * transaction wraps the loop. An empty list returns true, and a null list throws
	 * NullPointerException in the for-each.
	 */
	public boolean insert(List<DBLocalChannel> deviceChannels) {
		for (DBLocalChannel dbLocalChannel : deviceChannels) {
			if (!insert(dbLocalChannel)) {
				return false;
			}
		}
		return true;
	}

	/*
	 * 插入一个通道信息，需要通道的工作状态 根据DBLocalChannel对象插入
	 */
	public boolean insert(DBLocalChannel localChannel) {
		boolean success = false;
		try {
			long rc = mDb.insert(TABLE_NAME, null,
					getDeviceDbValues(localChannel));
			// SQLite signals a rejected row with -1, and an exception also leaves success false.
			if (-1 != rc) {
				success = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return success;
	}

	/*
	 * 更新通道信息
	 */
	public boolean update(DBLocalChannel localChannel) {
		ContentValues values = getDeviceDbValues(localChannel);
		int rc = -1;
		try {
			// The filter matches all three key fields, built from numbers by concatenation; the
			// result is true whenever update did not throw, so a channel with no matching row is
			// not reported.
			rc = mDb.update(TABLE_NAME, values, DEVICEID + "="
					+ localChannel.getDeviceID() + " and " + CHANNELNO + "="
					+ localChannel.getChannelNo() + " and " + CHANNELTYPE + "="
					+ localChannel.getChannelType(), null);
		} catch (Exception e) {
			e.printStackTrace();
		}

		if (rc > -1)
			return true;
		return false;
	}

	/*
	 * 删除一个设备下所有的通道
	 */
	public boolean delete(long deviceID) {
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

	/*
	 * 查询一个设备下所有的通道,返回 DBLocalChannel 的数组列表
	 */
	public ArrayList<DBLocalChannel> queryOneDevice(long deviceID) {
		Cursor cursor = null;
		try {
			cursor = mDb.query(TABLE_NAME, mTableHeader, DEVICEID + "="
					+ deviceID, null, null, null, null);
		} catch (SQLiteException e) {
			e.printStackTrace();
			return null;
		}

		ArrayList<DBLocalChannel> dbLocalChannels = null;
		// A device with no channels leaves the list null rather than empty, so callers must check
		// for null.
		if (cursor.moveToFirst()) {
			dbLocalChannels = new ArrayList<DBLocalChannel>();
			do {
				long nDeviceID = cursor.getLong(0);
				int nChannelNo = cursor.getInt(1);
				String nChannelName = cursor.getString(2);
				int nChannelType = cursor.getInt(3);
				boolean nEnable = false;
				// Any nonzero value reads as true, so only an exact 0 gives false.
				if (0 == cursor.getInt(4))
					nEnable = false;
				else
					nEnable = true;

				boolean nUpdateName = false;
				if (0 == cursor.getInt(5))
					nUpdateName = false;
				else
					nUpdateName = true;

				// Index 6 is nReserve1, which getDeviceDbValues fills with the stream type.
				int nStreamType = cursor.getInt(6);

				DBLocalChannel dbLocalChannel = new DBLocalChannel();
				dbLocalChannel.setDeviceID(nDeviceID);
				dbLocalChannel.setChannelNo(nChannelNo);
				dbLocalChannel.setName(nChannelName);
				dbLocalChannel.setChannelType(nChannelType);
				dbLocalChannel.setEnable(nEnable);
				dbLocalChannel.setIsNameUpdated(nUpdateName);
				dbLocalChannel.setStreamType(nStreamType);

				dbLocalChannels.add(dbLocalChannel);
			} while (cursor.moveToNext());
		}
		cursor.close();
		return dbLocalChannels;
	}

	private ContentValues getDeviceDbValues(DBLocalChannel dbLocalChannel) {
		ContentValues values = new ContentValues();

		values.put(DEVICEID, dbLocalChannel.getDeviceID());
		values.put(CHANNELNO, dbLocalChannel.getChannelNo());
		values.put(CHANNELNAME, dbLocalChannel.getName());
		values.put(CHANNELTYPE, dbLocalChannel.getChannelType());
		// True is stored as 1 and false as 0, matching the zero test in queryOneDevice.
		if (dbLocalChannel.isEnable())
			values.put(ENABLE, 1);
		else
			values.put(ENABLE, 0);

		if (dbLocalChannel.isNameUpdated())
			values.put(UPDATENAME, 1);
		else
			values.put(UPDATENAME, 0);

		// The stream type lives in the reserve column, so changing the column order or this
		// mapping would break queryOneDevice's index 6 read.
		values.put(RESERVE1, dbLocalChannel.getStreamType());
		values.put(RESERVE2, 0);
		values.put(RESERVECHAR1, "");
		values.put(RESERVECHAR2, "");

		return values;
	}
}
