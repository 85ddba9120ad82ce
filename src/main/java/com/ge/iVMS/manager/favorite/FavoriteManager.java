/*
 * Keeps named favorites, each holding FavoriteItems, in memory in step with the database, loading
 * folders and their items when the singleton is built. addFavorite validates a favorite, inserts
 * it with its items in one DBManager call, and copies the generated id back onto the favorite and
 * its items. The device-removal methods delete matching items from the database, strip them from
 * each in-memory Favorite, then drop any favorite left with no items from memory and the database.
 * getFavoriteChannels turns items into display channels by matching them against
 * LocalDeviceManager's devices. Mutating methods synchronize on mFavoriteList itself.
 */
package com.ge.iVMS.manager.favorite;

import android.text.TextUtils;

import com.ge.iVMS.base.error.AppErrorManager;
import com.ge.iVMS.database.DBManager;
import com.ge.iVMS.database.bean.DBFavorite;
import com.ge.iVMS.database.bean.DBFavoriteItem;
import com.ge.iVMS.entity.Favorite;
import com.ge.iVMS.entity.FavoriteItem;
import com.ge.iVMS.entity.LocalDevice;
import com.ge.iVMS.entity.channel.LocalChannel;
import com.ge.iVMS.manager.interfaces.IFavoriteManager;
import com.ge.iVMS.manager.localDevice.LocalDeviceManager;
import com.ge.iVMS.ui.control.channel.favorite.FavoriteChannel;

import java.util.ArrayList;
import java.util.List;

public class FavoriteManager implements IFavoriteManager{

    /**
     * Doubles as the lock for this class; isFavoriteCanAdd caps it at 32 entries.
     */
    private final ArrayList<Favorite> mFavoriteList = new ArrayList<Favorite>();
    private static FavoriteManager mSingleton = null;

    private FavoriteManager(){
        getAllFavoriteFromDB();
    }

    public static synchronized IFavoriteManager getInstance(){
        if (mSingleton == null){
            mSingleton = new FavoriteManager();
        }
        return mSingleton;
    }

    @Override
    public boolean addFavorite(Favorite favorite){
        synchronized (mFavoriteList) {
            // Running the checks inside the lock keeps the size and name checks atomic with the
            // add that follows.
            if (!isFavoriteCanAdd(favorite)) {
                return false;
            }
            // Items are converted first because insertFavorite writes the favorite and its items
            // together.
            ArrayList<DBFavoriteItem> dbFavoriteItemList = new ArrayList<DBFavoriteItem>();
            for (FavoriteItem iterator : favorite.getFavoriteItemList()) {
                dbFavoriteItemList.add(iterator.getDBFavoriteItem());
            }
            long dbId = DBManager.getInstance().insertFavorite(favorite.getDBFavorite(), dbFavoriteItemList);
            // A negative id counts as a failed insert; the favorite and its items are then left
            // without a database id.
            if (dbId < 0) {
                AppErrorManager.getInstance().setLastError(5001);
                return false;
            }
            favorite.setDBId(dbId);
            // Each item takes the new favorite id so it points back to its folder.
            for (FavoriteItem iterator : favorite.getFavoriteItemList()) {
                iterator.setFavoriteID(dbId);
            }
            this.mFavoriteList.add(favorite);
            return true;
        }
    }

    @Override
    public boolean deleteFavorite(long favoriteDBID){
        synchronized (mFavoriteList) {
            if (favoriteDBID < 0) {
                AppErrorManager.getInstance().setLastError(5606);
                return false;
            }
            // The database delete comes first; an id that is missing from memory still returns
            // true once that delete succeeds.
            if (!DBManager.getInstance().deleteFavorite(favoriteDBID)) {
                return false;
            }
            for (Favorite iterator : this.mFavoriteList) {
                if (iterator.getDBId() == favoriteDBID) {
                    // Returning right after remove keeps the for-each iterator from advancing over
                    // the changed list.
                    this.mFavoriteList.remove(iterator);
                    return true;
                }
            }
            return true;
        }
    }

    @Override
    public ArrayList<Favorite> getAllFavoriteWithClone(){
        synchronized (mFavoriteList) {
            return (ArrayList<Favorite>) mFavoriteList.clone();
        }
    }

    /**
     * 检查一个收藏夹加入到收藏夹列表中的检查
     */
    @Override
    public boolean isFavoriteCanAdd(Favorite favorite){
        // The order of the checks decides which code is recorded. For example, with 32 favorites
        // already stored, a duplicate name gets 5106 rather than 5107 because the count check runs
        // before the name check.
        if (null == favorite){
            AppErrorManager.getInstance().setLastError(5606);
            return false;
        }
        if (TextUtils.isEmpty(favorite.getName())){
            AppErrorManager.getInstance().setLastError(5116);
            return false;
        }
        // Reads the list without taking its lock; addFavorite calls this while holding it.
        int size = this.mFavoriteList.size();
        if (size >= 32){
            AppErrorManager.getInstance().setLastError(5106);
            return false;
        }
        if (isFavoriteNameExist(favorite.getName())){
            AppErrorManager.getInstance().setLastError(5107);
            return false;
        }
        return true;
    }

    @Override
    public boolean deleteDeviceLocal(long deviceDBId){
        synchronized (mFavoriteList) {
            if (deviceDBId < 0) {
                AppErrorManager.getInstance().setLastError(5606);
                return false;
            }
            //删除所有收藏中的item
            if (!DBManager.getInstance().deleteFavoriteItemWithDeviceDBIdLocal(deviceDBId)) {
                return false;
            }
            //更新内存中的fravoriteFolder中的收藏项，删除为空的收藏夹
            for (Favorite favorite : mFavoriteList) {
                // Each favorite drops its own items for this device id; favorites left empty are
                // handled afterwards.
                favorite.removeFavoriteWithDeleteLocalDevice(deviceDBId);
            }
            //删除空收藏夹
            deleteNoItemFavorite();
            return true;
        }
    }

    @Override
    public boolean deleteDeviceEZVIZ(String serialNo){
        synchronized (mFavoriteList) {
            if (TextUtils.isEmpty(serialNo)){
                AppErrorManager.getInstance().setLastError(5606);
                return false;
            }
            //删除所有收藏中的item
            if (!DBManager.getInstance().deleteFavoriteItemWithDeviceSerialNoEZVIZ(serialNo)) {
                return false;
            }
            //更新内存中的fravoriteFolder中的收藏项，删除为空的收藏夹
            for (Favorite favorite : mFavoriteList) {
                favorite.removeFavoriteWithDeleteEZVIZDevice(serialNo);
            }
            //删除空收藏夹
            deleteNoItemFavorite();
            return true;
        }
    }

    @Override
    public boolean deleteAllEZVIZFavorite(){
        synchronized (mFavoriteList) {
            //删除所有收藏中的item
            if (!DBManager.getInstance().deleteAllFavoriteItemEZVIZ()) {
                return false;
            }
            //更新内存中的fravoriteFolder中的收藏项，删除为空的收藏夹
            for (Favorite favorite : mFavoriteList) {
                // Removes EZVIZ items only; favorites that still hold local-device items survive
                // the empty-folder pass.
                favorite.removeAllEZVIZFavoriteItem();
            }
            //删除空收藏夹
            deleteNoItemFavorite();
            return true;
        }
    }

    /**
     * Called only from the constructor; each favorite is added to the list before its items are
     * queried by the favorite's database id.
     */
    private void getAllFavoriteFromDB(){
        this.mFavoriteList.clear();
        //所有收藏夹
        ArrayList<DBFavorite> dbFavoriteList = DBManager.getInstance().queryAllFavorite();
        if (dbFavoriteList == null){
            return ;
        }
        for(DBFavorite dbFavorite : dbFavoriteList){
            Favorite fav = new Favorite(dbFavorite);
            this.mFavoriteList.add(fav);
            //获取收藏夹中的所有favoriteIitem
            ArrayList<DBFavoriteItem> listDBItem = DBManager.getInstance().queryFavoriteItemWithFavoriteDBId(fav.getDBId());
            for(DBFavoriteItem dbFavoriteItem : listDBItem){
                FavoriteItem favItem = new FavoriteItem(dbFavoriteItem);
                fav.addFavoriteItem(favItem);
            }
        }
    }

    /**
     * 删除多余的收藏夹，特指没有收藏项的收藏夹
     */
    private void deleteNoItemFavorite(){
        //删除为空的收藏夹
        ArrayList<Favorite> haveItemFavoriteList = new ArrayList<Favorite>();
        // Partitions into kept and emptied favorites rather than removing during iteration. For
        // example, A with 2 items, B with 0 and C with 1 leave the list as [A, C], and
        // deleteFavorite runs for B's id.
        ArrayList<Favorite> deleteFavoriteList = new ArrayList<Favorite>();
        for (Favorite iterator : this.mFavoriteList){
            if (iterator.getFavoriteItemList().size() > 0){
                haveItemFavoriteList.add(iterator);
            }else{
                deleteFavoriteList.add(iterator);
            }
        }
        //如果有空的收藏夹
        if (deleteFavoriteList.size() > 0){
            // The in-memory list is replaced before the database rows are deleted.
            recreateFavoriteMemoryList(haveItemFavoriteList);
            for (Favorite iterator : deleteFavoriteList){
                DBManager.getInstance().deleteFavorite(iterator.getDBId());
            }
        }
    }

    /**
     * 重新设置内存h中的收藏夹列表
     */
    private void recreateFavoriteMemoryList(ArrayList<Favorite> list){
        if (null == this.mFavoriteList){
            return ;
        }
        // Clearing and refilling keeps the same list object, which must stay unchanged because it
        // is the monitor for the synchronized blocks.
        this.mFavoriteList.clear();
        this.mFavoriteList.addAll(list);
    }

    /**
     * 是否有相同名称的收藏
     */
    private boolean isFavoriteNameExist(String name){
        for (Favorite iterator : this.mFavoriteList){
            // Uses an exact, case-sensitive String.equals match.
            if (iterator.getName().equals(name)){
                return true;
            }
        }
        return false;
    }

    @Override
    public List<FavoriteChannel> getFavoriteChannels(Favorite favorite){
        // Returns null for a null favorite but an empty list for a favorite with no items; items
        // with no matching channel are skipped, so the result can be shorter than the item list.
        if (null == favorite){
            return null;
        }
        List<FavoriteChannel> list = new ArrayList<FavoriteChannel>();
        List<FavoriteItem> itemList = favorite.getFavoriteItemList();
        for(FavoriteItem iterator : itemList){
            FavoriteChannel channel = getFavoriteChannel(iterator);
            if (null != channel){
                list.add(channel);
            }
        }
        return  list;
    }

    private FavoriteChannel getFavoriteChannel(FavoriteItem item){
        // Searches only local devices, through cloned device and channel lists. An item matches a
        // channel only when device database id, device type, channel type and channel number are
        // all equal, and the first match wins.
        ArrayList<LocalDevice> deviceList = LocalDeviceManager.getInstance().getAllDeviceWithClone();
        for (LocalDevice device : deviceList){
            ArrayList<LocalChannel> localChannels = device.getAllChannelWithClone();
            for (LocalChannel localChannel : localChannels){
                if (item.getDeviceDBId() == device.getDBId())
                    if (item.getDeviceType() == device.getDeviceType())
                        if (item.getChannelType() == localChannel.getChannelType())
                            if (item.getChannelNo() == localChannel.getChannelNo()) {
                                return baseChannelToFavoriteChannel(device, localChannel);
                            }
            }
        }
        return null;
    }

    /**
     * Builds a new FavoriteChannel, taking the device id, type, serial number and name from the
     * device and the channel fields, online state and picture URI from the channel.
     */
    private FavoriteChannel baseChannelToFavoriteChannel(LocalDevice device, LocalChannel localChannel) {
        FavoriteChannel fchannel = new FavoriteChannel();
        fchannel.setDeviceID(device.getDBId());
        fchannel.setDeviceType(device.getDeviceType());
        fchannel.setDeviceSerial(device.getSerialNo());
        fchannel.setDeviceName(device.getName());
        fchannel.setChannelType(localChannel.getChannelType());
        fchannel.setChannelNo(localChannel.getChannelNo());
        fchannel.setChannelName(localChannel.getChannelName());
        fchannel.setIsOnline(localChannel.isOnLine());
        fchannel.setPicUri(localChannel.getPicUri());
        return fchannel;
    }

}
