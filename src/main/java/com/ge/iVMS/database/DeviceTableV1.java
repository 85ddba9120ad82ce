/*
 * Reads devices from the version-1 layout of the deviceinfo table and turns each row into a
 * current DBLocalDevice, mapping the old registration modes onto the current ones. DatabaseHelper
 * calls queryAll during the version-1 upgrade, before it drops the old tables. Columns are read by
 * position, so the order of mTableHeader fixes which index holds which value.
 */
package com.ge.iVMS.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import com.ge.iVMS.base.constant.DeviceConstant;
import com.ge.iVMS.database.bean.DBLocalDevice;

import java.util.ArrayList;

public class DeviceTableV1 {
	public static final String TAG = "DeviceInfoAdapterVersion1";
	public static final String TABLE_NAME = "deviceinfo";
	/**
	 * Old registration mode values as stored in nRegMode.
	 */
	public static final int VERSION1_IP_MODE = 0;
	public static final int VERSION1_DOMAIN_MODE = 1;
	public static final int VERSION1_IPSERVER_MODE = 2;

	public static final String ID = "nDeviceID";
	public static final String DEVICENAME = "chDeviceName";
	public static final String DEVICESERIALNO = "chDeviceSerialNo";
	public static final String REGMODE = "nRegMode";
	public static final String DEVICEADD = "chDeviceAddr";
	public static final String DEVICEPORT = "nDevicePort";
	public static final String DEVICELOGNAME = "chDeviceLoginName";
	public static final String DEVICELOGPWD = "chDeviceLoginPwd";
	public static final String CHANNELNUM = "nChannelNum";
	public static final String DOMAINID = "nDomainID";
	public static final String ISALARMOPEN = "nReserve1";
	public static final String RESERVE2 = "nReserve2";

	// IPServer设备RESERVECHAR1保存其对应的地址
    public static final String DDNSADDRESS = "chReserve1";
    public static final String RESERVECHAR2 = "chReserve2";

	/**
	 * queryAll's cursor indexes rely on these positions: 4 is the address, 5 the port and 12 the
	 * DDNS address, so reordering the entries breaks the mapping.
	 */
	private final String[] mTableHeader = new String[] { ID, DEVICENAME, DEVICESERIALNO, REGMODE, DEVICEADD, DEVICEPORT,
			DEVICELOGNAME, DEVICELOGPWD, CHANNELNUM, DOMAINID, ISALARMOPEN, RESERVE2,
			DDNSADDRESS, RESERVECHAR2
	};

	private SQLiteDatabase mDb = null;

	DeviceTableV1(SQLiteDatabase db) {
		this.mDb = db;
	}

	public ArrayList<DBLocalDevice> queryAll() {
		Cursor cursor = null;

		try {
			// A failed query returns null, while an empty table gives an empty list.
			cursor = mDb.query(TABLE_NAME, mTableHeader, null, null, null, null, null);
		} catch (SQLiteException e) {
			e.printStackTrace();
			return null;
		}

		if (null == cursor) {
			return null;
		}

		ArrayList<DBLocalDevice> scritpInfoList = new ArrayList<DBLocalDevice>();
		if (cursor.moveToFirst()) {
			do {
				DBLocalDevice deviceInfo = new DBLocalDevice();
				// chDeviceName
				String deviceName = cursor.getString(1);
				// chDeviceSerialNo
				String deviceSerialNo = cursor.getString(2);
				//nRegMode
				int deviceRegMode = cursor.getInt(3);
				// chDeviceLoginName
				String userName = cursor.getString(6);
				// nDevicePort
				int port = cursor.getInt(5);
				// chDeviceAddr
				String address = cursor.getString(4);
				// chDeviceLoginPwd
				String password = cursor.getString(7);
				// nChannelNum
				int nChannelNum = cursor.getInt(8);
				// DDNSAddress
				String ddnsAddress = cursor.getString(12);

				deviceInfo.setName(deviceName);
				deviceInfo.setSerialNo(deviceSerialNo);
				// Modes 0 and 1 both become IP_DOMAIN with address and port. Mode 2 becomes DDNS
				// when the DDNS address equals a fixed host name and IPSERVER otherwise, and the
				// old port and name are reused as the DDNS port and marker. Any other mode leaves
				// the registration and address fields unset.
				switch (deviceRegMode) {
					case VERSION1_IP_MODE:
					case VERSION1_DOMAIN_MODE:
						deviceInfo.setRegMode(DeviceConstant.REG_MODE_TYPE_ENUM.IP_DOMAIN.getModeValue());
						deviceInfo.setAddress(address);
						deviceInfo.setPort(port);
						break;
					case VERSION1_IPSERVER_MODE:
						if ("www.hik-online.com".equals(ddnsAddress)) {
							deviceInfo.setRegMode(DeviceConstant.REG_MODE_TYPE_ENUM.DDNS.getModeValue());
						} else {
							deviceInfo.setRegMode(DeviceConstant.REG_MODE_TYPE_ENUM.IPSERVER.getModeValue());
						}

						deviceInfo.setDDNSAddress(ddnsAddress);
						deviceInfo.setDDNSMarker(deviceName);
						deviceInfo.setDDNSPort(port);
						break;
					default:
						break;
				}
				// These three values are copied whatever the registration mode.
				deviceInfo.setUserName(userName);
				deviceInfo.setPassword(password);
				deviceInfo.setAnalogChannelCount(nChannelNum);

				scritpInfoList.add(deviceInfo);

			} while (cursor.moveToNext());

		}
		cursor.close();
		return scritpInfoList;
	}


}
