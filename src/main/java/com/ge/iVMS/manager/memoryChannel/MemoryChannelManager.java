/*
 * Keeps an in-memory list of MemoryChannel entries that mirrors a database table reached through
 * DBManager, behind one lazily built shared instance. The constructor loads the table into the
 * list. After that, each add, delete or replace changes the database first and touches the list
 * only when that call succeeds, so both stay matched. Every method that reads or writes the list
 * locks on the list object itself, so nested calls such as setChannel into addChannel reenter the
 * same lock. Failures record a code through AppErrorManager.setLastError and return false or null.
 */
package com.ge.iVMS.manager.memoryChannel;

import android.text.TextUtils;

import com.ge.iVMS.base.error.AppErrorManager;
import com.ge.iVMS.database.DBManager;
import com.ge.iVMS.database.bean.DBMemoryChannel;
import com.ge.iVMS.entity.MemoryChannel;
import com.ge.iVMS.manager.interfaces.IMemoryChannelManager;

import java.util.ArrayList;

public class MemoryChannelManager implements IMemoryChannelManager
{
    /**
     * Holds the shared state and also serves as the lock object; it is final so every method locks
     * on the same instance.
     */
    private final ArrayList<MemoryChannel> mMemoryChannelList;
    private static MemoryChannelManager mSingleton;

    /**
     * Private, so instances come only from getInstance; the list is filled from the database
     * before the first caller can see it.
     */
    private MemoryChannelManager()
    {
        mMemoryChannelList = new ArrayList<MemoryChannel>();
        getAllChannelFromDB();
    }

    /**
     * Class-level synchronization keeps two threads from each building an instance on first use.
     */
    public synchronized static IMemoryChannelManager getInstance()
    {
        if(mSingleton == null)
        {
            mSingleton = new MemoryChannelManager();
        }
        return mSingleton;
    }

    /**
     * Replaces the whole set: the list and the table are emptied, then each entry goes through
     * addChannel, so duplicate and database checks run for every entry.
     */
    public boolean setChannel(ArrayList<MemoryChannel> channelList)
    {
        synchronized (mMemoryChannelList)
        {
            mMemoryChannelList.clear();

            //clear memory channel in database
            DBManager.getInstance().deleteAllMemoryChannel();

            // A null or empty argument is a valid way to clear everything and counts as success.
            if(channelList == null || channelList.isEmpty())
            {
                return true;
            }

            //add channel
            for(MemoryChannel channel : channelList)
            {
                // Stops at the first failure; entries added before it stay in both the list and
                // the table.
                if(!addChannel(channel))
                {
                    return false;
                }
            }
        }

        return true;
    }

    /**
     * Rejects null and duplicates, then inserts into the database; only when that succeeds does it
     * store the new row ID on the channel and append the channel.
     */
    public boolean addChannel(MemoryChannel channel)
    {
        synchronized (mMemoryChannelList)
        {
            if(channel == null)
            {
                AppErrorManager.getInstance().setLastError(5606);
                return false;
            }

            if(isMemoryChannelExist(channel) != null)
            {
                AppErrorManager.getInstance().setLastError(5607);
                return false;
            }

            /*insert channel info into database*/
            long id = DBManager.getInstance().insertMemoryChannel(channel.getDBMemoryChannel());
            // A negative row ID means the insert failed, so the list is left unchanged.
            if(id < 0)
            {
                return false;
            }

            // The ID must be set before the entry joins the list, because queryChannel and
            // deleteChannel look entries up by it.
            channel.setMemoryDBId(id);
            mMemoryChannelList.add(channel);
            return true;
        }
    }

    /**
     * Linear search by database ID; returns null both for a negative ID (with an error code) and
     * for an ID not in the list.
     */
    public MemoryChannel queryChannel(long channelDBId)
    {
        synchronized (mMemoryChannelList)
        {
            if(channelDBId < 0)
            {
                AppErrorManager.getInstance().setLastError(5606);
                return null;
            }

            MemoryChannel resultChannel = null;
            for(MemoryChannel channel : mMemoryChannelList)
            {
                if(channel.getMemoryDBId() == channelDBId)
                {
                    resultChannel =  channel;
                    break;
                }
            }

            return resultChannel;
        }
    }

    /**
     * Writes only the database row and replaces nothing in the list, so the change shows in memory
     * only if the caller passed the same object the list holds.
     */
    public boolean updateChannel(MemoryChannel channel)
    {
        if(channel == null)
        {
            AppErrorManager.getInstance().setLastError(5606);
            return false;
        }

        return DBManager.getInstance().updateMemoryChannel(channel.getDBMemoryChannel());
    }

    public int channelSize()
    {
        synchronized (mMemoryChannelList)
        {
            return mMemoryChannelList.size();
        }
    }

    /**
     * Finds the stored entry by database ID rather than by object identity, so a different object
     * with the same ID still removes the stored one.
     */
    public boolean deleteChannel(MemoryChannel channel)
    {
        synchronized (mMemoryChannelList)
        {
            if(channel == null || channel.getMemoryDBId() < 0)
            {
                AppErrorManager.getInstance().setLastError(5606);
                return false;
            }

            MemoryChannel memoryChannel = null;
            for(MemoryChannel item : mMemoryChannelList)
            {
                // There is no break, so if several entries shared an ID the last one would be
                // chosen.
                if(item.getMemoryDBId() == channel.getMemoryDBId())
                {
                    memoryChannel = item;
                }
            }

            if(memoryChannel == null)
            {
                return false;
            }

            // The database row is deleted first; the list entry is removed only if that succeeds.
            if(!DBManager.getInstance().deleteMemoryChannel(memoryChannel.getMemoryDBId()))
            {
                return false;
            }
            mMemoryChannelList.remove(memoryChannel);
            return true;
        }
    }

    public boolean clean()
    {
        synchronized (mMemoryChannelList)
        {
            // The list is cleared only after the table deletion succeeds, so a failed delete
            // leaves both intact.
            if(DBManager.getInstance().deleteAllMemoryChannel())
            {
                mMemoryChannelList.clear();
                return true;
            }
            else
            {
                return false;
            }
        }
    }

    @SuppressWarnings("unchecked")
    public ArrayList<MemoryChannel> getAllChannelWithClone()
    {
        synchronized (mMemoryChannelList)
        {
            // ArrayList.clone is shallow: callers may reorder or shrink the copy freely, but the
            // MemoryChannel objects inside are the same ones the manager holds.
            return (ArrayList<MemoryChannel>)mMemoryChannelList.clone();
        }
    }

    /**
     * Returns the stored entry with the same identity as the argument, or null. Entries match only
     * when their device types agree: type 0 compares device ID, channel type and channel number,
     * and type 1 compares serial number and channel number. Entries of any other type never match.
     */
    public MemoryChannel isMemoryChannelExist(MemoryChannel channel)
    {
        synchronized (mMemoryChannelList)
        {
            for(MemoryChannel item : mMemoryChannelList)
            {
                if(item.getDeviceType() != channel.getDeviceType())
                {
                    continue;
                }

                if(item.getDeviceType() == 0)
                {
                    if((item.getDeviceID() == channel.getDeviceID()) &&
                            (item.getChannelType() == channel.getChannelType()) &&
                            (item.getChannelNo() == channel.getChannelNo()))
                    {
                        return item;
                    }
                }
                else if(1 == item.getDeviceType())
                {
                    if(item.getDeviceSerialNo().equals(channel.getDeviceSerialNo()) &&
                            (item.getChannelNo() == channel.getChannelNo()))
                    {
                        return item;
                    }
                }
            }

            return null;
        }
    }

    /**
     * Removes every type 0 entry whose device ID equals the given device database ID, from the
     * table first and then from the list.
     */
    public boolean deleteDeviceLocal(long deviceDBId)
    {
        synchronized (mMemoryChannelList)
        {
            if(deviceDBId < 0)
            {
                AppErrorManager.getInstance().setLastError(5606);
                return false;
            }

            //delete channel info from channel table of database
            if(!DBManager.getInstance().deleteMemoryChannelWithDeviceDBIdLocal(deviceDBId))
            {
                return false;
            }

            //delete channel info from memory channel list
            ArrayList<MemoryChannel> removeList = new ArrayList<MemoryChannel>();
            // Matches are gathered here and removed afterwards with removeAll, because removing
            // inside the for-each loop would throw ConcurrentModificationException.
            for(MemoryChannel item : mMemoryChannelList)
            {
                if(item.getDeviceType() == 0 && item.getDeviceID() == deviceDBId)
                {
                    removeList.add(item);
                }
            }
            if(removeList.size() > 0)
            {
                mMemoryChannelList.removeAll(removeList);
            }
        }
        return true;
    }

    /**
     * Same two-step removal for type 1 entries keyed by serial number; a null or empty serial is
     * rejected before any database call.
     */
    public boolean deleteDeviceEZVIZ(String deviceSerialNo)
    {
        synchronized (mMemoryChannelList)
        {
            if(TextUtils.isEmpty(deviceSerialNo))
            {
                AppErrorManager.getInstance().setLastError(5606);
                return false;
            }

            //delete channel info from channel table of database
            if(!DBManager.getInstance().deleteMemoryChannelWithDeviceSerialNoEZVIZ(deviceSerialNo))
            {
                return false;
            }

            //delete channel info from memory channel list
            ArrayList<MemoryChannel> removeList = new ArrayList<>();
            for(MemoryChannel item : mMemoryChannelList)
            {
                if(item.getDeviceType() == 1 && deviceSerialNo.equals(item.getDeviceSerialNo()))
                {
                    removeList.add(item);
                }
            }
            if(removeList.size() > 0)
            {
                mMemoryChannelList.removeAll(removeList);
            }
        }
        return true;
    }

    /**
     * Drops every type 1 entry; the list is pruned only when the database call reports success.
     */
    public boolean deleteAllEZVIZChannel()
    {
        synchronized (mMemoryChannelList)
        {
            //delete channel info from channel table of database
            if(!DBManager.getInstance().deleteAllDeviceEZVIZ())
            {
                return false;
            }

            //delete channel info from memory channel list
            ArrayList<MemoryChannel> removeList = new ArrayList<>();
            for(MemoryChannel item : mMemoryChannelList)
            {
                if(item.getDeviceType() == 1)
                {
                    removeList.add(item);
                }
            }
            if(removeList.size() > 0)
            {
                mMemoryChannelList.removeAll(removeList);
            }
        }
        return true;
    }

    /**
     * Called from the constructor. A null or empty query result returns early and leaves the list
     * as it was; otherwise each database row becomes a MemoryChannel through valuedChannel.
     */
    private void getAllChannelFromDB()
    {
        synchronized (mMemoryChannelList)
        {
            ArrayList<DBMemoryChannel> dbMemoryChannelList = DBManager.getInstance().queryAllMemoryChannel();
            if(dbMemoryChannelList == null || dbMemoryChannelList.isEmpty())
            {
                return;
            }

            mMemoryChannelList.clear();
            for(DBMemoryChannel dBMemoryChannel : dbMemoryChannelList)
            {
                MemoryChannel memoryChannel = new MemoryChannel();
                memoryChannel.valuedChannel(dBMemoryChannel);
                mMemoryChannelList.add(memoryChannel);
            }
        }
    }
}
