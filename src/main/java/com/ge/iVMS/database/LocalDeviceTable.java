/*
 * Stores device records in the SQLite table "deviceinfo", turning each DBLocalDevice into column
 * values and back. insert and update both build their values through getDeviceDbValues, which
 * AES256-encrypts the address, login name, password, DDNS address and DDNS marker before writing.
 * queryAll reverses this according to the encryptType its caller passes. Rows are keyed by the
 * nDeviceID column, which insert never writes. Every method uses the one SQLiteDatabase handed to
 * the constructor, catches its own exceptions and reports failure through its return value.
 */
package com.ge.iVMS.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import com.ge.iVMS.database.bean.DBLocalDevice;
import com.ge.iVMS.database.business.StringEncryptBusiness;

import java.util.ArrayList;

public class LocalDeviceTable {
	public final static String TABLE_NAME = "deviceinfo";

	public final static String ID = "nDeviceID";
	public final static String DEVICENAME = "chDeviceName";
	public final static String DEVICESERIALNO = "chDeviceSerialNo";
	public final static String DEVICETYPE = "nDeviceType";
	public final static String REGMODE = "nRegMode";
	public final static String DEVICEADDR = "chDeviceAddr";
	public final static String DEVICEPORT = "nDevicePort";
	public final static String DEVICELOGNAME = "chDeviceLoginName";
	public final static String DEVICELOGPWD = "chDeviceLoginPwd";
	public final static String CHANNELCOUNT = "nChannelNum";
	public final static String STARTCHANNELNO = "nStartChan";
	public final static String IPCHANNELCOUNT = "nIPChannelNum";
	public final static String STARTIPCHANNELNO = "nStartIPChan";
	public final static String ZEROCHANNELCOUNT = "nZeroChannelNum";
	public final static String STARTZEORCHANNELNO = "nStartZeroChannelNo";
	public final static String DDNSADDRESS = "chDDNSAddress";
	public final static String DDNS_MARKER = "chDDNSMarker";
	public final static String DDNSPORT = "nDDNSPort";
	public final static String ALARMRCVFLAG = "nAlarmRcvFlag";
	public final static String MSGPUSHFLAG = "nMsgPushFlag";
	public final static String DOMAINID = "nDomainID";
	public final static String RESERVE1 = "nReserve1";
	public final static String RESERVE2 = "nReserve2";
	public final static String RESERVE3 = "nReserve3";
	public final static String RESERVECHAR1 = "chReserve1";
	public final static String RESERVECHAR2 = "chReserve2";
	public final static String RESERVECHAR3 = "chReserve3";

	/**
	 * queryAll reads the cursor by position in this order: index 0 is nDeviceID, 8 the password,
	 * and 21 and 22 the first two integer reserve columns. Reordering or inserting names here
	 * shifts every read in queryAll.
	 */
	private final String mTableHeader[] = { ID, DEVICENAME, DEVICESERIALNO,
			DEVICETYPE, REGMODE, DEVICEADDR, DEVICEPORT, DEVICELOGNAME,
			DEVICELOGPWD, CHANNELCOUNT, STARTCHANNELNO, IPCHANNELCOUNT,
			STARTIPCHANNELNO, ZEROCHANNELCOUNT, STARTZEORCHANNELNO,
			DDNSADDRESS, DDNS_MARKER, DDNSPORT, ALARMRCVFLAG, MSGPUSHFLAG, DOMAINID,
			RESERVE1, RESERVE2, RESERVE3, RESERVECHAR1, RESERVECHAR2,
			RESERVECHAR3 };
	private SQLiteDatabase mDb = null;

	/**
	 * Package-private, so only classes in com.ge.iVMS.database can build this wrapper; the
	 * database is kept as given and is never opened or closed here.
	 */
	LocalDeviceTable(SQLiteDatabase mDb) {
		this.mDb = mDb;
	}

	/**
	 * Returns the new row id and also hands it to record.setDBId. SQLiteDatabase.insert gives -1
	 * on a failed insert, which the record then receives, while a thrown exception leaves the
	 * record untouched and returns -1.
	 */
	public long insert(DBLocalDevice record) {
		ContentValues values = getDeviceDbValues(record);
		long id = -1;
		try {
			id = mDb.insert(TABLE_NAME, null, values);
			record.setDBId(id);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return id;
	}

	/**
	 * The where clause is built by appending the numeric id, so id 7 gives "nDeviceID=7". delete
	 * returns the number of rows removed, so the result is true whenever no exception occurs, even
	 * when no row matched.
	 */
	public boolean delete(long id) {
		int result = -1;
		try {
			result = mDb.delete(TABLE_NAME, ID + "=" + id, null);
		} catch (Exception e) {
			e.printStackTrace();
			result = -1;
		}
		return result > -1 ? true : false;
	}

	/**
	 * Rewrites every column from the record, re-encrypting the string fields, for the row whose
	 * nDeviceID equals device.getID(). As with delete, true means only that no exception occurred,
	 * which includes zero rows updated.
	 */
	public boolean update(DBLocalDevice device) {
		ContentValues values = getDeviceDbValues(device);
		int result = -1;
		try {
			result = mDb
					.update(TABLE_NAME, values, ID + "=" + device.getID(), null);
		} catch (Exception e) {
			e.printStackTrace();
			result = -1;
		}
		return result > -1 ? true : false;
	}

	/**
	 * Returns null, not an empty list, when the query throws, when the cursor is null or when the
	 * table has no rows. Otherwise it returns one DBLocalDevice per row, in query order.
	 */
	public ArrayList<DBLocalDevice> queryAll(int encryptType) {
		ArrayList<DBLocalDevice> recordList = null;
		DBLocalDevice record = null;

		Cursor cursor = null;
		try {
			cursor = mDb.query(TABLE_NAME, mTableHeader, null, null, null,
					null, null);
		} catch (SQLiteException e) {
			e.printStackTrace();
			return recordList;
		}

		if (cursor == null) {
			return null;
		}

		if (cursor.moveToFirst()) {
			recordList = new ArrayList<DBLocalDevice>();
			do {
				record = new DBLocalDevice();
				Long id = cursor.getLong(0);
				String name = cursor.getString(1);
				String serial = cursor.getString(2);
				int deviceType = cursor.getInt(3);
				int mode = cursor.getInt(4);

				String address = cursor.getString(5);
				int port = cursor.getInt(6);

				String username = cursor.getString(7);
				String password = cursor.getString(8);

				int dinChannelCount = cursor.getInt(9);
				int startDinChannelNo = cursor.getInt(10);

				int dipChannelCount = cursor.getInt(11);
				int startDipChannelNo = cursor.getInt(12);

				int zeroChannelCount = cursor.getInt(13);
				int stardZeroChannelNo = cursor.getInt(14);

				String ddnsAddress = cursor.getString(15);
				String marker = cursor.getString(16);
				int ddnsPort = cursor.getInt(17);

				int alarmExportFlag = cursor.getInt(18);
				int msgPushRcvFlag = cursor.getInt(19);
				int domainId = cursor.getInt(20);

				int reserve1 = cursor.getInt(21);
				int reserve2 = cursor.getInt(22);

				record.setDBId(id);
				record.setName(name);
				record.setSerialNo(serial);
				record.setDeviceType(deviceType);
				record.setRegMode(mode);
				record.setPort(port);

				// encryptType picks how the stored strings are read. With 1, only the password is
				// decrypted with 3DES and the other strings are kept as stored. With 2, all five
				// strings that getDeviceDbValues encrypts are AES256-decrypted. Any other value
				// copies them unchanged. Type 2 is the branch that mirrors what getDeviceDbValues
				// writes.
				if (1 == encryptType) {
					record.setPassword(StringEncryptBusiness.getInstance()
							.decrypt3DES(password));
					record.setAddress(address);
					record.setUserName(username);

					record.setDDNSMarker(marker);
					record.setDDNSAddress(ddnsAddress);

				} else if (2 == encryptType) {
					record.setAddress(StringEncryptBusiness.getInstance()
							.decryptAES256(address));
					record.setUserName(StringEncryptBusiness.getInstance()
							.decryptAES256(username));
					record.setPassword(StringEncryptBusiness.getInstance()
							.decryptAES256(password));

					record.setDDNSMarker(StringEncryptBusiness.getInstance()
							.decryptAES256(marker));
					record.setDDNSAddress(StringEncryptBusiness.getInstance()
							.decryptAES256(ddnsAddress));
				} else {
					record.setAddress(address);
					record.setUserName(username);
					record.setPassword(password);

					record.setDDNSMarker(marker);
					record.setDDNSAddress(ddnsAddress);

				}

				record.setAnalogChannelCount(dinChannelCount);
				record.setAnalogStartChannelNo(startDinChannelNo);

				record.setIPChannelCount(dipChannelCount);
				record.setIPStartChannelNo(startDipChannelNo);

				record.setZeroChannelCount(zeroChannelCount);
				record.setZeroStartChannelNo(stardZeroChannelNo);

				record.setDDNSPort(ddnsPort);
				record.setAlarmExportFlag(alarmExportFlag);
				record.setMsgPushRcvFlag(msgPushRcvFlag);
				record.setDomainID(domainId);

				// The first two integer reserve columns carry the HTTP port and the
				// getEnableEnsureSDK value, matching RESERVE1 and RESERVE2 in getDeviceDbValues.
				record.setHTTPPort(reserve1);
				record.setEnableEnsureSDK(reserve2);

				recordList.add(record);
			} while (cursor.moveToNext());
		}
		cursor.close();

		return recordList;
	}

	/**
	 * Builds the column set shared by insert and update. nDeviceID is left out, so update never
	 * changes a row's key and insert relies on the table's schema to fill it.
	 */
	private ContentValues getDeviceDbValues(DBLocalDevice record) {
		ContentValues values = new ContentValues();
		values.put(DEVICENAME, record.getName());
		values.put(DEVICESERIALNO, record.getSerialNo());
		values.put(DEVICETYPE, record.getDeviceType());
		values.put(REGMODE, record.getRegMode());
		values.put(DEVICEPORT, record.getPort());

		values.put(DEVICEADDR, StringEncryptBusiness.getInstance()
				.encryptAES256(record.getAddress()));
		values.put(DEVICELOGNAME, StringEncryptBusiness.getInstance()
				.encryptAES256(record.getUserName()));
		values.put(DEVICELOGPWD, StringEncryptBusiness.getInstance()
				.encryptAES256(record.getPassword()));

		values.put(CHANNELCOUNT, record.getAnalogChannelCount());
		values.put(STARTCHANNELNO, record.getAnalogStartChannelNo());

		values.put(IPCHANNELCOUNT, record.getIPChannelCount());
		values.put(STARTIPCHANNELNO, record.getIPStartChan());

		values.put(ZEROCHANNELCOUNT, record.getZeroChannelCount());
		values.put(STARTZEORCHANNELNO, record.getZeroStartChannelNo());

		values.put(DDNSADDRESS, StringEncryptBusiness.getInstance()
				.encryptAES256(record.getDDNSAddress()));
		values.put(DDNS_MARKER, StringEncryptBusiness.getInstance()
				.encryptAES256(record.getDDNSMarker()));

		values.put(DDNSPORT, record.getDDNSPort());
		values.put(ALARMRCVFLAG, record.getAlarmExportFlag());
		values.put(MSGPUSHFLAG, record.getMsgPushRcvFlag());
		// The record's domain id is not written: every insert or update stores 0 here, so queryAll
		// reads 0 back for rows written through this method.
		values.put(DOMAINID, 0);

		values.put(RESERVE1, record.getHTTPPort());
		values.put(RESERVE2, record.getEnableEnsureSDK());
		// RESERVE3 gets 0, and chReserve1 and chReserve2 get empty strings; queryAll reads none of
		// these back.
		values.put(RESERVE3, 0);
		values.put(RESERVECHAR1, "");
		values.put(RESERVECHAR2, "");
		values.put(RESERVECHAR2, "");

		return values;
	}

}
