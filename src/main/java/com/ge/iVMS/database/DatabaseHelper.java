/*
 * Creates and migrates the app's SQLite schema: SQLiteOpenHelper calls onCreate for a new database
 * and onUpgrade when the stored version is below DATABASE_VERSION. onCreate builds six tables
 * through the create helpers. onUpgrade runs exactly one migration step chosen by the old version,
 * since every case ends in break, and then refreshes the stored config password through
 * AppPreference. The update helpers re-read rows through the table classes with a given decrypt
 * type and write each one back. The version-1 path reads the old device layout through
 * DeviceTableV1 before dropping everything.
 */
package com.ge.iVMS.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.ge.iVMS.app.CustomApplication;
import com.ge.iVMS.app.preference.AppPreference;
import com.ge.iVMS.database.bean.DBEZVIZDevice;
import com.ge.iVMS.database.bean.DBLocalDevice;
import com.ge.iVMS.database.bean.DBMemoryChannel;

import java.util.ArrayList;

/**
 * 1, onCreate中和onUpgrade中用到的表要完全一致 2, 数据库版本更新时版本号对应增加一个
 * onUpgrade的case，和onCreate中不同的内容加到onUpgrade中对应的case中，
 * 并加上对应的break 3, 每次增加数据库表字段时，
 * 要把本地数据库的DATABASE_VERSION加1，才能触发数据库表更新
 * 
 */
public class DatabaseHelper extends SQLiteOpenHelper {
	public final String TAG = "DatabaseHelper";

	// 数据库当前所处版本
	private static final int DATABASE_VERSION = 6;

	// 卡车版本的包名及应用版本号
	public static final String TRUCK_PACKAGE_NAME = "com.ge.iVMS";
	/**
	 * Compared with AppPreference's last recorded version code in the version-2 migration to
	 * decide on 3DES decoding.
	 */
	private static final int ENCRYPT_APP_VERSION_CODE = 12;

	// 用于判断数据是否需要加密
	public static final int ENCRYPT_TYPE_DEFAULT = 0;     // 不需要加密
	public static final int ENCRYPT_TYPE_3DES = 1;        // 3DES加密
	public static final int ENCRYPT_TYPE_AES256 = 2;      // AES256加密

	private static final String DATABASE_NAME = "database.hik";
	/**
	 * Each LAST_VERSION constant names a stored version that has its own case in onUpgrade.
	 */
	private static final int LAST_VERSION1 = 1;
	private static final int LAST_VERSION2 = 2;
	private static final int LAST_VERSION3 = 3;
	private static final int LAST_VERSION4 = 4;
	private static final int LAST_VERSION5 = 5;

	public DatabaseHelper(Context context) {
		// A null factory means default cursors are used; the version number decides whether
		// onCreate or onUpgrade runs when the database is first opened.
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	/**
	 * 数据库首次创建时调用，创建所有表
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
		createDeviceTable(db);
		createChannelTable(db);
		createFavoriteTable(db);
		createFavoriteItemTable(db);
		createSelectedTable(db);
		createEZVIZDeviceTable(db);
	}

	/**
	 * onUpgrade是数据库版本更新时调用的方法，按旧版本号分别处理
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Only the case matching oldVersion runs, so going from version 2 straight to 6 runs just
		// the version-2 steps and none of the later cases; versions without a case do nothing
		// here.
		switch (oldVersion) {
		case LAST_VERSION1:
			// 读取旧表中的设备，重建所有表后重新写入
			ArrayList<DBLocalDevice> devices = new DeviceTableV1(db).queryAll();
			
			// The devices were read above, before these drops, because afterwards the old
			// deviceinfo rows no longer exist.
			db.execSQL("DROP TABLE IF EXISTS userinfo;");
			db.execSQL("DROP TABLE IF EXISTS domainfo;");
			db.execSQL("DROP TABLE IF EXISTS deviceinfo;");
			db.execSQL("DROP TABLE IF EXISTS channelinfo;");
			db.execSQL("DROP TABLE IF EXISTS groupinfo;");
			db.execSQL("DROP TABLE IF EXISTS groupiteminfo;");
			db.execSQL("DROP TABLE IF EXISTS bookmarkinfo;");
			db.execSQL("DROP TABLE IF EXISTS bookmarkiteminfo;");
			db.execSQL("DROP TABLE IF EXISTS localcfginfo;");
			db.execSQL("DROP TABLE IF EXISTS favoriteinfo;");
			db.execSQL("DROP TABLE IF EXISTS favoriteiteminfo;");
			db.execSQL("DROP TABLE IF EXISTS selectedchannel;");
			
			// onCreate rebuilds every table in the current layout, after which each saved device
			// is passed to LocalDeviceTable.update.
			onCreate(db);
			
			LocalDeviceTable localDeviceTable= new LocalDeviceTable(db);
			for(DBLocalDevice device : devices){
				localDeviceTable.update(device);
			}
			break;
			
		case LAST_VERSION2:
			int encryptType;
			
			// 3DES is chosen only when the last recorded app version code is 12 and the running
			// package name equals TRUCK_PACKAGE_NAME; any other combination uses the default type.
			if(AppPreference.getInstance().getLastVersionCode() == ENCRYPT_APP_VERSION_CODE && TRUCK_PACKAGE_NAME.equals(CustomApplication.getInstance().getPackageName())) {
				encryptType = ENCRYPT_TYPE_3DES;
			} else {
				encryptType = ENCRYPT_TYPE_DEFAULT; 
			}
			
			updateLocalDeviceTable(db, encryptType);
			
			// 新增窗口号，重新分配窗口号
			try {
				// Errors while renumbering windows are printed and swallowed, so the new device
				// table below is still created.
				updateMemoryChannelTable(db);
			} catch (Exception e) {
				e.printStackTrace();
			}

			// 创建萤石设备表
			createEZVIZDeviceTable(db);
			break;
		case LAST_VERSION3:
			createEZVIZDeviceTable(db);
			updateLocalDeviceTable(db, ENCRYPT_TYPE_3DES);
			break;
		case LAST_VERSION4:
			updateLocalDeviceTable(db, ENCRYPT_TYPE_3DES);
			updateEzvizDeviceTable(db, ENCRYPT_TYPE_DEFAULT);
			AppPreference.getInstance().updateEZVIZAccount();
			break;
		case LAST_VERSION5:
			updateLocalDeviceTable(db, ENCRYPT_TYPE_3DES);
			updateEzvizDeviceTable(db, ENCRYPT_TYPE_3DES);
			AppPreference.getInstance().updateEZVIZAccount();
			break;
		default:
			break;
		}
	
		// Runs after every upgrade, whichever case was taken.
		AppPreference.getInstance().updateConfigPassword();
	}
	
	/**
	 * Reads all local devices decoded with decryptType and writes each one back through update; a
	 * null result from the query leaves the table as it was.
	 */
	private void updateLocalDeviceTable(SQLiteDatabase db, int decryptType){
		ArrayList<DBLocalDevice> devices = new ArrayList<DBLocalDevice>();
		LocalDeviceTable localDeviceTable= new LocalDeviceTable(db);
		devices = localDeviceTable.queryAll(decryptType);
		
		if(null == devices){
			return;
		}
		for(DBLocalDevice device : devices){
			localDeviceTable.update(device);
		}
	}
	
	/**
	 * 数据库升级时按顺序重新设置窗口号
	 */
	private void updateMemoryChannelTable(SQLiteDatabase db){
		// Window indexes follow query order starting from zero, so three rows become windows 0, 1
		// and 2.
		MemoryChannelTable memoryTable = new MemoryChannelTable(db);
		
		ArrayList<DBMemoryChannel> channels = memoryTable.queryAll();
		
		if(null == channels){
			return;
		}
		
		for (int i = 0; i < channels.size(); i++) {
			DBMemoryChannel channel = channels.get(i);
			channel.setWindowIndex(i);
			
			memoryTable.update(channel);
		}		
	}

	/**
	 * The same read-and-rewrite pass as updateLocalDeviceTable, applied to the EZVIZ device table.
	 */
	private void updateEzvizDeviceTable(SQLiteDatabase db, int decryptType){
		ArrayList<DBEZVIZDevice> devices = new ArrayList<DBEZVIZDevice>();
		EZVIZDeviceTable ezvizDeviceTable= new EZVIZDeviceTable(db);
		devices = ezvizDeviceTable.queryAll(decryptType);
		
		if(null == devices){
			return;
		}
		for(DBEZVIZDevice device : devices){
			ezvizDeviceTable.update(device);
		}
	}
	
	/**
	 * 创建设备表
	 */
	private boolean createDeviceTable(SQLiteDatabase db) {
		// nDeviceID is the autoincrement key whose value DBManager copies into channel rows;
		// chDeviceName and chDDNSMarker must not be null. Errors are printed and reported as false
		// instead of being thrown.
		String sql = null;
		
		try {
			sql = "CREATE TABLE deviceinfo ("
				+ "nDeviceID INTEGER primary key autoincrement, chDeviceName text not null, chDeviceSerialNo text "
				+ ",nDeviceType INTEGER, nRegMode INTEGER, chDeviceAddr text, nDevicePort INTEGER, chDeviceLoginName text, chDeviceLoginPwd text, nChannelNum INTEGER,"
				+ " nStartChan INTEGER, nIPChannelNum INTEGER, nStartIPChan INTEGER, nZeroChannelNum INTEGER, nStartZeroChannelNo INTEGER, "
				+ "chDDNSAddress text ,chDDNSMarker text not null, nDDNSPort INTEGER, "
				+ "nAlarmRcvFlag INTEGER, nMsgPushFlag INTEGER, "
				+ "nDomainID INTEGER, nReserve1 INTEGER, nReserve2 INTEGER, nReserve3 INTEGER, "
				+ "chReserve1 text, chReserve2 text, chReserve3 text "
				+ ");";
			
			db.execSQL(sql);
			return true;
		} catch (Exception e) {
			e.printStackTrace();
		}	
		return false;
	}

	/**
	 * 创建通道表
	 */
	private boolean createChannelTable(SQLiteDatabase db) {
		// Channel rows have no key of their own and are grouped by nDeviceID.
		String sql = null;
		try {
			sql = "CREATE TABLE channelinfo ("
				+ "nDeviceID INTEGER, nChannelNo INTEGER, chChannelName text, nChannelType INTEGER, nEnable INTEGER, nUpdateName INTEGER,"
				+ " nReserve1 INTEGER, nReserve2 INTEGER, chReserve1 text ,chReserve2 text "
				+ ");";
			
			db.execSQL(sql);
			return true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}
	

	/**
	 * 创建收藏夹表
	 */
	private boolean createFavoriteTable(SQLiteDatabase db) {
		String sql = null;
		try {
			sql = "CREATE TABLE favoriteinfo ("
				+ "nFavoriteID INTEGER primary key autoincrement, chFavoriteName text, nReserve1 INTEGER, nReserve2 INTEGER, chReserve1 text, chReserve2 text "
				+ ");";
			
			db.execSQL(sql);
			return true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * 收藏夹元素表
	 */
	private boolean createFavoriteItemTable(SQLiteDatabase db) {
		// Items point at their favorite through nFavoriteID, the key of favoriteinfo.
		String sql = null;
		try {
			sql =  "CREATE TABLE favoriteiteminfo ("
					+ "nFavoriteID INTEGER, nDeviceID INTEGER, nChannelType INTEGER, nChannelNo INTEGER, nStreamType INTEGER, nReserve1 INTEGER, nReserve2 INTEGER, chReserve1 text, chReserve2 text "
					+ ");";
			
			db.execSQL(sql);
			return true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}
	

	/**
	 * 创建最近浏览表
	 */
	private boolean createSelectedTable(SQLiteDatabase db) {
		String sql = null;
		try {
			sql = "CREATE TABLE selectedchannel ("
				+ "nSelectedID INTEGER primary key autoincrement, nDeviceID INTEGER, nChannelType INTEGER, nChannelNo INTEGER, "
				+ "nReserve1 INTEGER, nReserve2 INTEGER, chReserve1 text, chReserve2 text "
				+ ");";
			
			db.execSQL(sql);
			return true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}
	/**
	 * 创建萤石设备表
	 */
	private boolean createEZVIZDeviceTable(SQLiteDatabase db) {
		// Every row of this table must have a chAccount value.
		String sql = null;
		try {
			sql = "CREATE TABLE shipin7_deviceinfo ("
				+ "nDeviceID INTEGER primary key autoincrement, "
				+ "chAccount text not null, "
				+ "chDeviceName text , "
				+ "nDeviceType INTEGER, "
				+ "chDeviceSerialNo text, "
				+ "chDeviceLoginName text, "
				+ "chDeviceLoginPwd text, "
				+ "nReserve1 INTEGER, "
				+ "nReserve2 INTEGER, "
				+ "nReserve3 INTEGER, "
				+ "chReserve1 text, "
				+ "chReserve2 text, "
				+ "chReserve3 text "
				+ ");";
			
			db.execSQL(sql);
			return true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

}
