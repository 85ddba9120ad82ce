/*
 * Keeps the list of selected channels in the SQLite table "selectedchannel", mapping
 * DBMemoryChannel objects to rows through getDBValues and back again in queryAll. Generic reserve
 * columns carry extra fields: nReserve1 holds the device type, nReserve2 the window index and
 * chReserve1 the device serial number. Because of this, the delete by device serial and the delete
 * by device type filter on those reserve columns. The single-row, per-device and per-type deletes
 * each run inside their own transaction, while deleteAll does not.
 */
package com.ge.iVMS.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import com.ge.iVMS.database.bean.DBMemoryChannel;

import java.util.ArrayList;

public class MemoryChannelTable {

	public final static String TAG = "SelectedChannelAdapter";

	public final static String TABLE_NAME = "selectedchannel";

	public final static String SELECTEDID = "nSelectedID";
	public final static String DEVICEID = "nDeviceID";
	public final static String CHANNELTYPE = "nChannelType";
	public final static String CHANNELNO = "nChannelNo";
	public final static String RESERVE1 = "nReserve1";
	public final static String RESERVE2 = "nReserve2";
	public final static String RESERVECHAR1 = "chReserve1";
	public final static String RESERVECHAR2 = "chReserve2";

	/**
	 * queryAll reads the cursor by position in this order, so column 4 is the device type, 5 the
	 * window index and 6 the serial number. Changing the order shifts those reads.
	 */
	private final String mTableHeader[] = 
		{ 
			SELECTEDID, DEVICEID, CHANNELTYPE, CHANNELNO, RESERVE1, RESERVE2, RESERVECHAR1, RESERVECHAR2 
		};

	private SQLiteDatabase mDb = null;

	MemoryChannelTable(SQLiteDatabase mDb) {
		this.mDb = mDb;
	}

	/**
	 * The returned row id, which is -1 when SQLiteDatabase.insert reports failure, is also stored
	 * on the record through setMemoryDBId. update locates its row by getMemoryDBId().
	 */
	public long insert(DBMemoryChannel record) {
		ContentValues values = getDBValues(record);
		long id = -1;
		try {
			id = mDb.insert(TABLE_NAME, null, values);
			record.setMemoryDBId(id);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return id;
	}

	/**
	 * SQLiteDatabase.update returns the number of rows affected, so the result is true whenever no
	 * exception is thrown, even if no row had that nSelectedID.
	 */
	public boolean update(DBMemoryChannel record) {
		ContentValues values = getDBValues(record);
		long id = -1;

		try {
			id = mDb.update(TABLE_NAME, values,	SELECTEDID + "=" + record.getMemoryDBId(), null);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return id > -1 ? true : false;
	}

	public boolean deleteMemoryChannel(long channelid) {
		// endTransaction in the finally block commits only when setTransactionSuccessful was
		// reached. A throwing delete therefore rolls back and returns false, while a delete that
		// matches nothing still returns true.
		mDb.beginTransaction();
		boolean ret = false;

		try {
			mDb.delete(TABLE_NAME, SELECTEDID + "=?",	new String[] { String.valueOf(channelid) });
			mDb.setTransactionSuccessful();
			ret = true;

		} catch (Exception e) {
			e.printStackTrace();
			ret = false;
		} finally {
			mDb.endTransaction();
		}

		return ret;
	}

	/**
	 * @function 删除所有4500设备的通道号
	 * @param deviceid
	 */
	public boolean deleteDevice4500(long deviceid) {
		mDb.beginTransaction();
		boolean ret = false;
		try {
			mDb.delete(TABLE_NAME, DEVICEID + "=?",
					   new String[] { String.valueOf(deviceid) });
			mDb.setTransactionSuccessful();
			ret = true;
		} catch (Exception e) {
			e.printStackTrace();
			ret = false;
		} finally {
			mDb.endTransaction();
		}
		return ret;
	}

	/**
	 * @function 删除所有萤石设备的通道号
	 * @param deviceserial
	 */
	public boolean deleteDeviceEZVIZ(String deviceserial) {
		mDb.beginTransaction();
		boolean ret = false;

		try {
			
			// Selects rows by chReserve1, the column getDBValues fills from getDeviceSerialNo().
			mDb.delete(TABLE_NAME, RESERVECHAR1 + "=?",	new String[] { deviceserial });
			mDb.setTransactionSuccessful();
			ret = true;

		} catch (Exception e) {
			e.printStackTrace();
			ret = false;
		} finally {
			mDb.endTransaction();
		}
		return ret;
	}

	public boolean deleteAllEZVIAChannel() {
		mDb.beginTransaction();
		boolean ret = false;
		try {
			// Removes every row whose nReserve1, the stored device type, equals 1.
			mDb.delete(TABLE_NAME, RESERVE1 + "=?",
					   new String[] { String.valueOf(1) });
			mDb.setTransactionSuccessful();
			ret = true;
		} catch (Exception e) {
			e.printStackTrace();
			ret = false;
		} finally {
			mDb.endTransaction();
		}
		return ret;
	}

	/**
	 * @function 查询所有的本地选中的通道
	 */
	public ArrayList<DBMemoryChannel> queryAll() {
		// An empty table yields an empty list here; null comes back only when the query throws or
		// returns no cursor.
		ArrayList<DBMemoryChannel> recordList = null;
		DBMemoryChannel record = null;

        Cursor cursor = null;
        try {
            cursor = mDb.query(TABLE_NAME, mTableHeader, null, null, null, null, null);
        } catch (SQLiteException e) {
            e.printStackTrace();
            return null;
        }

		if (cursor == null)
			return null;

		recordList = new ArrayList<DBMemoryChannel>();

		if (cursor.moveToFirst()) {
			do {
				record = new DBMemoryChannel();
				Long seid = cursor.getLong(0);
				Long deviceid = cursor.getLong(1);
				int channelType = cursor.getInt(2);
				int channelNo = cursor.getInt(3);

				int videoParameter = cursor.getInt(4);
				int windowIndex = cursor.getInt(5);
				String resever = cursor.getString(6);

				record.setMemoryDBId(seid);
				record.setDeviceID(deviceid);
				record.setChannelType(channelType);
				record.setChannelNo(channelNo);
				record.setDeviceType(videoParameter);
				record.setWindowIndex(windowIndex);
				record.setDeviceSerialNo(resever);

				recordList.add(record);
			} while (cursor.moveToNext());
		}

		cursor.close();

		return recordList;
	}

	/**
	 * Clears the whole table outside any transaction and returns true whenever delete does not
	 * throw.
	 */
	public boolean deleteAll() {
		int result = -1;
		try {
			result = mDb.delete(TABLE_NAME, null, null);
		} catch (Exception e) {
			e.printStackTrace();
			result = -1;
		}
		return result > -1 ? true : false;
	}

	/**
	 * nSelectedID is not written, so update never changes a row's key. chReserve2 is always set to
	 * an empty string, and queryAll does not read it.
	 */
	private ContentValues getDBValues(DBMemoryChannel record) {
		ContentValues values = new ContentValues();
		values.put(DEVICEID, record.getDeviceID());
		values.put(CHANNELTYPE, record.getChannelType());
		values.put(CHANNELNO, record.getChannelNo());
		values.put(RESERVE1, record.getDeviceType());
		values.put(RESERVE2, record.getWindowIndex());
		values.put(RESERVECHAR1, record.getDeviceSerialNo());
		values.put(RESERVECHAR2, "");
		return values;
	}

}
