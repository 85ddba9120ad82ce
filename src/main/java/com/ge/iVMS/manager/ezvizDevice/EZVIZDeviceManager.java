/*
 * Keeps an in-memory list of EZVIZ devices in step with the database. The private constructor
 * fills the list from DBManager once, when getInstance first creates the singleton. Adds write to
 * the database first and store the generated id on the device before appending it to the list.
 * Deletes remove the database row, then the list entry, then remove the device's memory channels
 * and favorites by serial number through MemoryChannelManager and FavoriteManager. Public methods
 * that touch the list hold mDeviceLock, and failures record an error with AppErrorManager before
 * returning false or null.
 */
package com.ge.iVMS.manager.ezvizDevice;

import android.text.TextUtils;

import com.ge.iVMS.base.error.AppErrorManager;
import com.ge.iVMS.database.DBManager;
import com.ge.iVMS.database.bean.DBEZVIZDevice;
import com.ge.iVMS.entity.EZVIZDevice;
import com.ge.iVMS.entity.channel.EZVIZChannel;
import com.ge.iVMS.manager.favorite.FavoriteManager;
import com.ge.iVMS.manager.interfaces.IEZVIZDeviceManager;
import com.ge.iVMS.manager.memoryChannel.MemoryChannelManager;

import java.util.ArrayList;

public class EZVIZDeviceManager implements IEZVIZDeviceManager{

    /**
     * Holds devices in database load order followed by insertion order, so serial-number lookups
     * and removals act on the first matching entry.
     */
    private final ArrayList<EZVIZDevice> mDeviceList = new ArrayList<EZVIZDevice>();
    private static EZVIZDeviceManager mSingleton;
    /**
     * Java monitors are reentrant, so the list form of addDevice can call the single-device
     * addDevice while already holding this lock.
     */
    private final Object mDeviceLock = new Object();

    private EZVIZDeviceManager(){
        getDBEZVIZDeviceFromDB();
    }

    public static synchronized IEZVIZDeviceManager getInstance(){
        if (mSingleton == null){
            mSingleton = new EZVIZDeviceManager();
        }
        return mSingleton;
    }

    @Override
    public boolean addDevice(EZVIZDevice device){
        synchronized (mDeviceLock) {

            if (device == null){
                AppErrorManager.getInstance().setLastError(5606);
                return false;
            }
            // The database insert comes first so that every device in the list carries its
            // database id.
            long dbId = DBManager.getInstance().insertDeviceEZVIZ(device.getDBEZVIZDevice());
            device.setDBId(dbId);
            return this.mDeviceList.add(device);
        }
    }

    @Override
    public boolean addDevice(ArrayList<EZVIZDevice> list){
        synchronized (mDeviceLock) {
            if (list == null || list.isEmpty()){
                AppErrorManager.getInstance().setLastError(5606);
                return false;
            }
            // Stops at the first item that fails; items added before it stay in both the database
            // and the list.
            for(EZVIZDevice iterator : list){
                if (!addDevice(iterator)){
                    return false;
                }
            }
        }
        return true;
    }

    @Override
    public boolean updateDevice(EZVIZDevice device){
        if (device == null || TextUtils.isEmpty(device.getSerialNo())) {
            AppErrorManager.getInstance().setLastError(5606);
            return false;
        }
        // Writes only the database row; mDeviceList is not changed here.
        return DBManager.getInstance().updateDeviceEZVIZ(device.getDBEZVIZDevice());
    }

    @Override
    public boolean updateChannel(EZVIZChannel channel) {
        return false;
    }

    @Override

    public boolean deleteDevice(String deviceSerialNo){
        synchronized (mDeviceLock) {
            if (TextUtils.isEmpty(deviceSerialNo)){
                AppErrorManager.getInstance().setLastError(5606);
                return false;
            }
            //先删除内存和数据库中的设备
            if (!deleteMemoryAndDBDevice(deviceSerialNo)){
                // When the database or list removal fails, the memory-channel and favorite
                // removals below are skipped.
                return false;
            }
            //再删除记忆通道中的设备，以及通道
            MemoryChannelManager.getInstance().deleteDeviceEZVIZ(deviceSerialNo);
            //最后，删除收藏夹中的设备，以及通道
            FavoriteManager.getInstance().deleteDeviceEZVIZ(deviceSerialNo);
            return true;
        }
    }

    @Override
    public boolean deleteAllDevice(){
        synchronized (mDeviceLock) {
            if (!deleteAllMemoryAndDBDevice()){
                return false;
            }
            //再删除记忆通道中的设备，以及通道
            MemoryChannelManager.getInstance().deleteAllEZVIZChannel();
            //最后，删除收藏夹中的设备，以及通道
            FavoriteManager.getInstance().deleteAllEZVIZFavorite();
            return true;
        }
    }

    @Override
    public ArrayList<EZVIZDevice> getAllDeviceWithClone(){
        synchronized (mDeviceLock) {
            // ArrayList.clone is shallow: callers can add to or remove from the copy without
            // affecting mDeviceList, but the device objects are shared.
            return (ArrayList<EZVIZDevice>) this.mDeviceList.clone();
        }
    }

    @Override
    public EZVIZDevice queryDeviceWithDeviceSerialNo(String deviceID) {
        synchronized (mDeviceLock) {
            if (TextUtils.isEmpty(deviceID)) {
                AppErrorManager.getInstance().setLastError(5606);
                return null;
            }
            for(EZVIZDevice iterator : this.mDeviceList){
                if (deviceID.equals(iterator.getSerialNo())){
                    return iterator;
                }
            }
            // A missing serial number records the same code as an empty argument, so callers
            // cannot tell the two cases apart by the error code.
            AppErrorManager.getInstance().setLastError(5606);
            return null;
        }
    }

    @Override
    public int deviceSize() {
        synchronized (mDeviceLock) {
            return this.mDeviceList.size();
        }
    }

    /**
     * 根据设备序列号删除内存和数据库中的设备
     */
    private boolean deleteMemoryAndDBDevice(String deviceSerialNo){
        if (TextUtils.isEmpty(deviceSerialNo)){
            AppErrorManager.getInstance().setLastError(5606);
            return false;
        }
        // The database row goes first; if that fails, the list is left untouched.
        if (!DBManager.getInstance().deleteDeviceWithDeviceSerialNoEZVIZ(deviceSerialNo)){
            return false;
        }
        for(EZVIZDevice iterator : this.mDeviceList){
            if (deviceSerialNo.equals(iterator.getSerialNo())){
                // Removing inside the for-each loop works only because the method returns straight
                // after, so the iterator is never advanced again.
                this.mDeviceList.remove(iterator);
                return true;
            }
        }
        // Reached when the database delete succeeded but no list entry matched; the false result
        // makes deleteDevice skip its memory-channel and favorite removals.
        AppErrorManager.getInstance().setLastError(5606);
        return false;
    }

    private boolean deleteAllMemoryAndDBDevice(){
        if (!DBManager.getInstance().deleteAllDeviceEZVIZ()){
            return false;
        }
        this.mDeviceList.clear();
        return true;
    }

    /**
     * Runs only from the constructor, before the singleton is published, so it takes no lock; a
     * null query result leaves the list empty.
     */
    private void getDBEZVIZDeviceFromDB(){
        this.mDeviceList.clear();
        ArrayList<DBEZVIZDevice> dbEZVIZDeviceList = DBManager.getInstance().queryAllDeviceEZVIZ();
        if (dbEZVIZDeviceList == null){
            return ;
        }
        for(DBEZVIZDevice iterator : dbEZVIZDeviceList){
            EZVIZDevice device = new EZVIZDevice();
            device.valuedDevice(iterator);
            this.mDeviceList.add(device);
        }
    }

}
