/*
 * Declares the storage contract the data layer implements: open it with an Android Context, close
 * it, and query, insert, update or delete records in five groups (local devices, their channels,
 * serial-number devices, favorites with their items, and memory channels). Local devices are
 * addressed by a long database id, serial-number devices by a String serial, and favorites and
 * memory channels by their own long ids. Inserts return a long, while updates and deletes return a
 * boolean.
 */
package com.ge.iVMS.database.interfaces;

import android.content.Context;

import com.ge.iVMS.database.bean.DBEZVIZDevice;
import com.ge.iVMS.database.bean.DBFavorite;
import com.ge.iVMS.database.bean.DBFavoriteItem;
import com.ge.iVMS.database.bean.DBLocalChannel;
import com.ge.iVMS.database.bean.DBLocalDevice;
import com.ge.iVMS.database.bean.DBMemoryChannel;

import java.util.ArrayList;

public interface IDBManager {

    boolean openDB(Context context);
    void closeDB();

    ArrayList<DBLocalDevice> queryAllDeviceLocal();
    /**
     * Takes the device together with its channel list, so one call stores both the device and its
     * channels.
     */
    long insertDeviceLocal(DBLocalDevice dbLocalDevice, ArrayList<DBLocalChannel> dbLocalChannels);
    boolean updateDeviceLocal(DBLocalDevice dbLocalDevice);
    boolean deleteDeviceWithDeviceDBIdLocal(long deviceDBIdLocal);

    ArrayList<DBLocalChannel> queryChannelWithDeviceDBIdLocal(long deviceDBIdLocal);
    boolean insertChannelLocal(DBLocalChannel dbLocalChannel);
    boolean updateChannelLocal(DBLocalChannel dbLocalChannel);

    ArrayList<DBEZVIZDevice> queryAllDeviceEZVIZ();
    long insertDeviceEZVIZ(DBEZVIZDevice dbEZVIZDevice);
    boolean updateDeviceEZVIZ(DBEZVIZDevice dbEZVIZDevice);
    boolean deleteDeviceWithDeviceSerialNoEZVIZ(String deviceSerialNoEZVIZ);
    boolean deleteAllDeviceEZVIZ();

    ArrayList<DBFavorite> queryAllFavorite();
    long insertFavorite(DBFavorite dbFavorite, ArrayList<DBFavoriteItem> dbFavoriteItems);
    /**
     * Favorite items can be removed by either device key, the long local id or the String serial,
     * matching the two device groups above.
     */
    boolean deleteFavoriteItemWithDeviceDBIdLocal(long deviceDBIdLocal);
    boolean deleteFavoriteItemWithDeviceSerialNoEZVIZ(String deviceSerialNoEZVIZ);
    boolean deleteAllFavoriteItemEZVIZ();

    boolean deleteFavorite(long favoriteDBId);

    ArrayList<DBFavoriteItem> queryFavoriteItemWithFavoriteDBId(long favoriteDBId);

    ArrayList<DBMemoryChannel> queryAllMemoryChannel();
    long insertMemoryChannel(DBMemoryChannel dbMemoryChannel);
    boolean updateMemoryChannel(DBMemoryChannel dbMemoryChannel);
    /**
     * Memory channels offer the same pair of device-key deletes as favorite items, plus a
     * delete-all and a delete by their own id below.
     */
    boolean deleteMemoryChannelWithDeviceDBIdLocal(long deviceDBIdLocal);
    boolean deleteMemoryChannelWithDeviceSerialNoEZVIZ(String deviceSerialNoEZVIZ);
    boolean deleteAllMemoryChannel();

    boolean deleteMemoryChannel(long memoryChannelDBId);
}
