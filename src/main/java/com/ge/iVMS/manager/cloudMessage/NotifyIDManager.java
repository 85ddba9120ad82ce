/*
 * Singleton that hands out a fixed pool of notification IDs, kept as NotifyID entries in an
 * ordered list and saved as JSON through AppPreference. The constructor loads the saved list or
 * builds IDs 0 to 4, all unused. getID marks the first unused entry as used; when none is free it
 * reuses the entry at the front and moves it to the back. setMsgReaded frees an ID and moves it to
 * the back. Each change is saved at once, and all of these methods are synchronized on the
 * instance.
 */
package com.ge.iVMS.manager.cloudMessage;

import android.text.TextUtils;

import com.ge.iVMS.app.CustomApplication;
import com.ge.iVMS.app.preference.AppPreference;
import com.ge.iVMS.base.CustomLog;
import com.ge.iVMS.entity.NotifyID;
import com.ge.iVMS.manager.interfaces.INotifyIDManager;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

public class NotifyIDManager implements INotifyIDManager {
	
private static INotifyIDManager mSingleton = null;
	
	/**
	 * Pool size, which also sets the valid ID range 0 to 4 checked in setMsgReaded.
	 */
	private final int LEN = 5;
	
	private ArrayList<NotifyID>  mIDList = new ArrayList<NotifyID>();
	
	private NotifyIDManager(){
		
		CustomApplication.getInstance().getApplicationContext();
		if (!getData()) {
			for (int i = 0; i < LEN; i++) {
				NotifyID id = new NotifyID();
				id.setId(i);
				id.setIsUsed(false);
				mIDList.add(id);
			}
		}
	}
	
	public synchronized static INotifyIDManager getInstance(){
		if(mSingleton == null){
			mSingleton = new NotifyIDManager();
		}
		
		return mSingleton;
	}

	@Override
	public synchronized int  getID() {
		// The first unused ID in list order is marked used, saved and returned.
		for (int i = 0; i < mIDList.size(); i++) {
			
			if (!mIDList.get(i).getIsUsed()) {
				
				mIDList.get(i).setIsUsed(true);
				
				CustomLog.e("getID", "id is " + mIDList.get(i).getId());
				
				saveData(false);
				
				return mIDList.get(i).getId();
			}
		}
		
		// Example: with all five IDs in use in the order [0,1,2,3,4], this returns 0, the order
		// becomes [1,2,3,4,0], and 0 stays marked used.
		int index = 0;
		
		NotifyID id = mIDList.get(index);
		mIDList.remove(index);
		mIDList.add(mIDList.size(), id);
		
		CustomLog.e("getID", "id is " + id.getId());
		
		saveData(false);
		
		return id.getId();
		
	}

	@Override
	public synchronized void setMsgReaded(int ID) {
		
		// IDs outside 0 to 4 are ignored without saving.
		if (ID >= LEN || ID <= -1) {
			return;
		}
		
		int index = 0;
		
		for (int i = 0; i < mIDList.size(); i++) {
			if (mIDList.get(i).getId() == ID) {
				index = i;
			}
		}
		
		mIDList.get(index).setIsUsed(false);
		
		NotifyID id = mIDList.get(index);
		mIDList.remove(index);
		mIDList.add(mIDList.size(), id);
		
		saveData(false);
	}

	@Override
	public synchronized void clear() {
		for (int i = 0; i < mIDList.size(); i++) {
			NotifyID id = mIDList.get(i);
			// Renumbers the IDs by their current position, so they become 0 to n-1 in list order,
			// all unused, and then saves with the clear flag.
			id.setId(i);
			id.setIsUsed(false);
		}
		saveData(true);
	}

	@Override
	public synchronized boolean getData() {
		Gson gson = new Gson();
		
		AppPreference pre = AppPreference.getInstance();
		
		if (TextUtils.isEmpty(pre.getNotifyList())) {
			return false;
		}
		
		// The parsed entries are appended to the current list, which is still empty when the
		// constructor calls this.
		ArrayList<NotifyID> ids = gson.fromJson(pre.getNotifyList(), new TypeToken<ArrayList<NotifyID>>() {}.getType());
		
		mIDList.addAll(ids);
		return true;
	}

	@Override
	public synchronized void saveData(boolean isClear) {
		AppPreference pre = AppPreference.getInstance();
		
		pre.saveNotifyList(isClear, mIDList);
	}

}
