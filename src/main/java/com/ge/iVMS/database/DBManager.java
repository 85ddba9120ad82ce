/*
 * Serves as the single entry point for the app's SQLite storage: one shared instance opens the
 * database through DatabaseHelper, wraps the same SQLiteDatabase in one object per table, and
 * forwards inserts, updates, queries and deletes to them. openDB must run before any data call,
 * because the table objects are only created there. Most methods are synchronized on the shared
 * instance. The composite operations keep parent and child rows linked by stamping the parent's
 * new row id onto each child before the children are inserted.
 */
package com.ge.iVMS.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.ge.iVMS.database.bean.DBEZVIZDevice;
import com.ge.iVMS.database.bean.DBFavorite;
import com.ge.iVMS.database.bean.DBFavoriteItem;
import com.ge.iVMS.database.bean.DBLocalChannel;
import com.ge.iVMS.database.bean.DBLocalDevice;
import com.ge.iVMS.database.bean.DBMemoryChannel;
import com.ge.iVMS.database.interfaces.IDBManager;

import java.util.ArrayList;

public class DBManager implements IDBManager {
	private static IDBManager mSingleton = null;
	private Context mContext = null;
	/**
	 * Set by openDB and cleared by closeDB; it lets openDB return early and makes the delete
	 * methods that check it refuse to work on a closed database.
	 */
	private boolean mIsDBOpened = false;
	private DatabaseHelper mDatabaseHelper = null;
	private SQLiteDatabase mDB = null;
	private LocalDeviceTable mLocalDeviceTable = null;
	private LocalChannelTable mChannelInfo4500Table = null;
	private FavoriteTable  mFavoriteInfoTable = null;
	private FavoriteItemTable mFavoriteItemInfoTable = null;
	private MemoryChannelTable mMemoryChannelTable = null;
	private EZVIZDeviceTable mEZVIZDDeviceTable = null;
	
	private DBManager(){}
	
	public static synchronized IDBManager getInstance(){
		if(mSingleton == null){
			mSingleton = new DBManager();
		}
		return mSingleton;
	}

	@Override
	public synchronized boolean openDB(Context context) {
		if(isDBOpened()){
			return true;
		}
		
		mContext = context;
		
		mDatabaseHelper = new DatabaseHelper(mContext);
		mDB = mDatabaseHelper.getWritableDatabase();
		setDBOpened(true);
		
		mLocalDeviceTable = new LocalDeviceTable(mDB);
		mChannelInfo4500Table = new LocalChannelTable(mDB);
		mFavoriteInfoTable = new FavoriteTable(mDB);
		mFavoriteItemInfoTable = new FavoriteItemTable(mDB);
		mMemoryChannelTable = new MemoryChannelTable(mDB);
		mEZVIZDDeviceTable = new EZVIZDeviceTable(mDB);
		
		return true;
	}

	@Override
	public synchronized void closeDB() {
		if(isDBOpened()){
			mDatabaseHelper.close();
			setDBOpened(false);
		}
	}
	
	@Override
	public synchronized long insertDeviceLocal(DBLocalDevice device, ArrayList<DBLocalChannel> allChannelList) {
		if (null == device) {
			return -1;
		}

		// 插入设备
		long deviceDBId = mLocalDeviceTable.insert(device);
		if (-1 == deviceDBId) {
			return -1;
		}
		if(null != allChannelList){
			// 更新数据库id
			for (DBLocalChannel channel : allChannelList) {
				channel.setDeviceID(deviceDBId);
			}

			// 插入通道
			mChannelInfo4500Table.insert(allChannelList);

		}
		return deviceDBId;
	}
	
	@Override
	public synchronized long insertDeviceEZVIZ(DBEZVIZDevice device){
		if(null == device){
			return -1;
		}
		
		return mEZVIZDDeviceTable.insert(device);
	}

	@Override
	public synchronized boolean updateDeviceLocal(DBLocalDevice device) {
		if(null == device){
			return false;
		}
		
		return mLocalDeviceTable.update(device);
	}

	@Override
	public synchronized boolean updateDeviceEZVIZ(DBEZVIZDevice device){
		if(null == device){
			return false;
		}
		
		return mEZVIZDDeviceTable.update(device);
	}
	
	@Override
	public synchronized ArrayList<DBLocalDevice> queryAllDeviceLocal() {
		// The argument 2 equals DatabaseHelper.ENCRYPT_TYPE_AES256, the same kind of value
		// DatabaseHelper passes to queryAll as decryptType during upgrades.
		return mLocalDeviceTable.queryAll(2);
	}
	
	@Override
	public synchronized ArrayList<DBEZVIZDevice> queryAllDeviceEZVIZ(){
		return mEZVIZDDeviceTable.queryAll(2);
	}
	
	@Override
	public synchronized boolean deleteDeviceWithDeviceDBIdLocal(long deviceDBId) {
		if (!isDBOpened()){
			return false;
		}
		if (!mLocalDeviceTable.delete(deviceDBId)){
			return false;
		}
		if (!mChannelInfo4500Table.delete(deviceDBId)){
			mChannelInfo4500Table.delete(deviceDBId);
		}
	
		return true;
	}


	@Override
	public synchronized boolean deleteDeviceWithDeviceSerialNoEZVIZ(String deviceSerialNo) {
		if (!isDBOpened()){
			return false;
		}
		if (!mEZVIZDDeviceTable.delete(deviceSerialNo)){
			return false;
		}
	
		return true;
	}

	@Override
	public synchronized boolean deleteAllDeviceEZVIZ() {
		if(!isDBOpened()){
			return false;
		}
		
		return mEZVIZDDeviceTable.deleteAll();		
	}
	
	@Override
	public synchronized boolean insertChannelLocal(DBLocalChannel channel) {

		// A negative device id means the channel is not yet tied to a stored device, so it is
		// rejected.
		if((channel == null) || (channel.getDeviceID() < 0)){
			return false;
		}
		
		return mChannelInfo4500Table.insert(channel);
	}
	
	@Override
	public synchronized boolean updateChannelLocal(DBLocalChannel channel) {
		if(null == channel){
			return false;
		}
		
		return mChannelInfo4500Table.update(channel);
	}
		
	@Override
	public synchronized ArrayList<DBLocalChannel> queryChannelWithDeviceDBIdLocal(long deviceDBId) {
		return mChannelInfo4500Table.queryOneDevice(deviceDBId);
	}

	@Override
	public synchronized long insertFavorite(DBFavorite DBFavorite, ArrayList<DBFavoriteItem> allFavoriteItemList) {
		// This method never stores a favorite without at least one item. It returns -1 on
		// rejection or a failed insert; otherwise it returns the new favorite id, which is stamped
		// on every item.
		if(null == DBFavorite || null == allFavoriteItemList || allFavoriteItemList.size() <= 0){
			return -1;
		}
		
		long favoriteId = mFavoriteInfoTable.insert(DBFavorite);
		if (-1 == favoriteId) {
			return -1;
		}
		
		for (DBFavoriteItem item : allFavoriteItemList) {
			item.setFavoriteID(favoriteId);
		}

		mFavoriteItemInfoTable.insert(allFavoriteItemList);
			
		return favoriteId;
	}

	@Override
	public synchronized ArrayList<DBFavorite> queryAllFavorite() {
		return mFavoriteInfoTable.queryAll();
	}

	@Override
	public synchronized boolean deleteFavorite(long favoriteId) {
		// The favorite row is deleted first; if its items then fail to delete, false is returned
		// although the favorite row is already gone.
		if (!mFavoriteInfoTable.delete(favoriteId)){
			return false;
		}
		if (!mFavoriteItemInfoTable.deleteOneFavorite(favoriteId)){
			return false;
		}
		
		return true;
	}

	/********************************* 收藏夹通道表*************************************/
	@Override
	public synchronized boolean deleteFavoriteItemWithDeviceDBIdLocal(long deviceDBId) {
		 
		return mFavoriteItemInfoTable.deleteOneDevice4500(deviceDBId);
	}

	@Override
	public synchronized boolean deleteFavoriteItemWithDeviceSerialNoEZVIZ(String deviceSerialNo) {
		
		return mFavoriteItemInfoTable.deleteOneDeviceSP7(deviceSerialNo);
	}

	@Override
	public synchronized boolean deleteAllFavoriteItemEZVIZ() {
		return mFavoriteItemInfoTable.deleteAllSP7();
	}

	@Override
	public synchronized ArrayList<DBFavoriteItem> queryFavoriteItemWithFavoriteDBId(long favoriteId) {
		return mFavoriteItemInfoTable.queryOneFavorite(favoriteId);
	}
	


	/********************************* 视频通道窗口对应表 **********************/
	@Override
	public boolean deleteMemoryChannel(long channDBId) {		
		return mMemoryChannelTable.deleteMemoryChannel(channDBId);
	}

	@Override
	public boolean updateMemoryChannel(DBMemoryChannel channel) {
		return mMemoryChannelTable.update(channel);
	}

	@Override
	public synchronized boolean deleteMemoryChannelWithDeviceDBIdLocal(long deviceDBId) {		
		return  mMemoryChannelTable.deleteDevice4500(deviceDBId);
	}

	@Override
	public synchronized boolean deleteMemoryChannelWithDeviceSerialNoEZVIZ(String deviceSerialNo) {
		return mMemoryChannelTable.deleteDeviceEZVIZ(deviceSerialNo);
	}

	@Override
	public synchronized long insertMemoryChannel(DBMemoryChannel channel) {
		return mMemoryChannelTable.insert(channel);
	}

	@Override
	public synchronized boolean deleteAllMemoryChannel() {
		return mMemoryChannelTable.deleteAll();
	}

	@Override
	public synchronized ArrayList<DBMemoryChannel> queryAllMemoryChannel() {
		return mMemoryChannelTable.queryAll();
	}

	
	/********************************** private ***************************************/
	private boolean isDBOpened() {
		return mIsDBOpened;
	}
	
	private void setDBOpened(boolean isDBOpend) {
		this.mIsDBOpened = isDBOpend;
	}



}
