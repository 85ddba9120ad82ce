/*
 * Stores devices with an account, name, type, serial number and login credentials in one SQLite
 * table, and finds rows for update and delete by serial number rather than by row id. Every write
 * goes through getDeviceDbValues, which encrypts the login password with AES-256 and fills the
 * reserve columns with fixed zeros and empty strings. queryAll turns each row back into a device
 * bean and decrypts the password with the scheme the caller picks. The class only keeps the
 * database handle it is given and never opens, closes or wraps its calls in a transaction.
 */
package com.ge.iVMS.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import com.ge.iVMS.database.bean.DBEZVIZDevice;
import com.ge.iVMS.database.business.StringEncryptBusiness;

import java.util.ArrayList;

public class EZVIZDeviceTable {
	public static final String TABLE_NAME = "shipin7_deviceinfo";
	public static final String ID = "nDeviceID";
	public static final String ACCOUNT = "chAccount";
	public static final String DEVICENAME = "chDeviceName";
	public static final String DEVICETYPE = "nDeviceType";
	public static final String DEVICESERIALNO = "chDeviceSerialNo";
	public static final String DEVICELOGNAME = "chDeviceLoginName";
	public static final String DEVICELOGPWD = "chDeviceLoginPwd";
	public static final String RESERVE1 = "nReserve1";
	public static final String RESERVE2 = "nReserve2";
	public static final String RESERVE3 = "nReserve3";
	public static final String RESERVECHAR1 = "chReserve1";
	public static final String RESERVECHAR2 = "chReserve2";
	public static final String RESERVECHAR3 = "chReserve3";

	/**
	 * The column order here fixes the cursor indexes read in queryAll: 0 is the row id, 4 the
	 * serial number and 6 the stored password.
	 */
	private static final String[] mTableHeader = new String[] { ID, ACCOUNT, DEVICENAME, DEVICETYPE,
			DEVICESERIALNO, DEVICELOGNAME, DEVICELOGPWD, RESERVE1, RESERVE2, RESERVE3, RESERVECHAR1, RESERVECHAR2,
			RESERVECHAR3 };

	private SQLiteDatabase mDb = null;

	/**
	 * Package-private, so only code in this package creates the table wrapper, passing in an
	 * already open database.
	 */
	EZVIZDeviceTable(SQLiteDatabase db) {
		mDb = db;
	}

	// 插入海康云设备
	public long insert(DBEZVIZDevice device) {
		ContentValues values = getDeviceDbValues (device);

		long rc = -1;
		try {
			// SQLite returns the new row id, or -1 if it rejects the row; either value is copied
			// into the bean, and the copy is skipped only when insert throws.
			rc = mDb.insert(TABLE_NAME, null, values);

			device.setDBId(rc);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return rc;
	}

	public boolean delete(String EZVIZDeviceSerialNo) {
		int rc = -1;
		try {
			// Removes every row with this serial number, so duplicate serials are all deleted; the
			// result is true even when no row matched, because rc stays -1 only if delete threw.
			rc = mDb.delete(TABLE_NAME, DEVICESERIALNO + "=?", new String[] { EZVIZDeviceSerialNo });
		} catch (Exception e) {
			e.printStackTrace();
		}

		if (rc > -1)
			return true;
		return false;
	}

	/**
	 * Empties the table; false is returned only when the delete throws.
	 */
	public boolean deleteAll() {
		try {
			mDb.delete(TABLE_NAME, null, null);
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
		return true;
	}

	// 更新海康云设备
	public boolean update(DBEZVIZDevice device) {
		ContentValues values = getDeviceDbValues (device);

		int rc = -1;
		try {
			// Matching on serial number means the bean's row id is ignored and every row sharing
			// that serial is overwritten; the result is true whenever update did not throw,
			// including zero matches.
			rc = mDb.update(TABLE_NAME, values, DEVICESERIALNO + "=?", new String[] { device.getSerialNo() });
		} catch (Exception e) {
			e.printStackTrace();
		}

		if (rc > -1)
			return true;
		
		return false;
	}

	// 查询全部
	public ArrayList<DBEZVIZDevice> queryAll(int encryptType) {
		ArrayList<DBEZVIZDevice> alEzvizDevices = null;
		Cursor cursor = null;
		try {
			cursor = mDb.query(TABLE_NAME, mTableHeader, null, null, null, null, null);
		} catch (SQLiteException e) {
			e.printStackTrace();
			return null;
		}

		if (null == cursor)
			return null;

		// An empty table leaves the list null, so callers get null both for no rows and for a
		// failed query and must check for it.
		if (cursor.moveToFirst()) {
			alEzvizDevices = new ArrayList<DBEZVIZDevice>();
			do {
				Long nDeviceID = cursor.getLong(0);
				String chAccount = cursor.getString(1);
				String chDeviceName = cursor.getString(2);
				Integer nDeviceType = cursor.getInt(3);
				String chDeviceSerialNo = cursor.getString(4);
				String chDeviceLoginName = cursor.getString(5);
				String chDeviceLoginPwd = cursor.getString(6);

				DBEZVIZDevice device = new DBEZVIZDevice();
				device.setDBId(nDeviceID);
				device.setAccount(chAccount);
				device.setName(chDeviceName);
				device.setDeviceType(nDeviceType);
				device.setSerialNo(chDeviceSerialNo);
				device.setUserName(chDeviceLoginName);
				if (1 == encryptType) {
					device.setPassword(StringEncryptBusiness.getInstance().decrypt3DES(
							chDeviceLoginPwd));
				} else if (2 == encryptType) {
					device.setPassword(StringEncryptBusiness.getInstance().decryptAES256(
							chDeviceLoginPwd));
				} else {
					device.setPassword(chDeviceLoginPwd);
				}

				alEzvizDevices.add(device);
			} while (cursor.moveToNext());
		}

		cursor.close();

		return alEzvizDevices;
	}

	/**
	 * The row id column is never put here, so update leaves it unchanged and insert relies on the
	 * table to fill it.
	 */
	private ContentValues getDeviceDbValues(DBEZVIZDevice device) {
		ContentValues values = new ContentValues();
		values.put(ACCOUNT, device.getAccount());
		values.put(DEVICENAME, device.getName());
		values.put(DEVICETYPE, device.getDeviceType());
		values.put(DEVICESERIALNO, device.getSerialNo());
		values.put(DEVICELOGNAME, device.getUserName());
		// The password is always encrypted with AES-256, whatever scheme a later queryAll call
		// asks for.
		values.put(DEVICELOGPWD, StringEncryptBusiness.getInstance().encryptAES256(device.getPassword()));
		values.put(RESERVE1, 0);
		values.put(RESERVE2, 0);
		values.put(RESERVE3, 0);
		values.put(RESERVECHAR1, "");
		values.put(RESERVECHAR2, "");
		values.put(RESERVECHAR2, "");
		return values;
	}
}
