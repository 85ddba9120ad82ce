/*
 * Keeps a process-wide, memory-only list of PlaybackMemoryChannel entries, each tying a channel to
 * a playback window index and a stored play time. queryMemoryChannel finds the entry for a
 * window's last channel and window serial, and setCurrentPlaybackTime and deleteMemoryChannel
 * build on it. Entries are identified by device type: type 0 by device ID, channel type and
 * channel number, and type 1 by serial number and channel number. Only setMemoryChannelList and
 * the delete-by-device methods lock the list; the others read or change it without locking.
 */
package com.ge.iVMS.manager.memoryChannel;

import android.text.TextUtils;

import com.ge.iVMS.base.error.AppErrorManager;
import com.ge.iVMS.entity.FileInfo;
import com.ge.iVMS.entity.PlaybackMemoryChannel;
import com.ge.iVMS.entity.channel.BaseChannel;
import com.ge.iVMS.ui.control.liveview.WindowStruct;

import java.util.ArrayList;
import java.util.LinkedList;

public class PlaybackMemoryChannelManager
{
    private static PlaybackMemoryChannelManager mSingleton;
    private final ArrayList<PlaybackMemoryChannel> mPlaybackMemoryChannelList;

    /**
     * Public, so code may also build instances apart from the one getInstance returns, and those
     * do not share its list.
     */
    public PlaybackMemoryChannelManager()
    {
        mPlaybackMemoryChannelList = new ArrayList<PlaybackMemoryChannel>();
    }

    public synchronized static PlaybackMemoryChannelManager getInstance()
    {
        if(mSingleton == null)
        {
            mSingleton = new PlaybackMemoryChannelManager();
        }
        return mSingleton;
    }

    /**
     * The old contents are cleared before the argument is checked, so a null or empty argument
     * leaves the list empty, sets an error code and returns false. The argument's entries are
     * added by reference, not copied.
     */
    public boolean setMemoryChannelList(ArrayList<PlaybackMemoryChannel> playbackMemoryChannelList)
    {
        synchronized (mPlaybackMemoryChannelList)
        {
            mPlaybackMemoryChannelList.clear();

            if(playbackMemoryChannelList == null || playbackMemoryChannelList.isEmpty())
            {
                AppErrorManager.getInstance().setLastError(5606);
                return false;
            }

            mPlaybackMemoryChannelList.addAll(playbackMemoryChannelList);
        }

        return true;
    }

    /**
     * Returns the live list rather than a copy, so callers see later changes and their own edits
     * change the manager's state.
     */
    public ArrayList<PlaybackMemoryChannel> getMemoryChannelList()
    {
        return mPlaybackMemoryChannelList;
    }

    public void clearMemoryChannel()
    {
        mPlaybackMemoryChannelList.clear();
    }

    public int getMemoryChannelSize()
    {
        return mPlaybackMemoryChannelList.size();
    }

    /**
     * True if any entry is bound to the given window index.
     */
    public boolean isWindowInMemory(int windowSerial)
    {
        for(PlaybackMemoryChannel item : mPlaybackMemoryChannelList)
        {
            if(item.getWindowIndex() == windowSerial)
            {
                return true;
            }
        }

        return false;
    }

    /**
     * Looks for an entry with the same channel identity regardless of window. If one is found,
     * that entry moves to the argument's window index and its alarm time is reset instead of a
     * second entry being added; otherwise the argument is appended.
     */
    public void updateOrAddChannel(PlaybackMemoryChannel channel)
    {
        for(PlaybackMemoryChannel item : this.mPlaybackMemoryChannelList)
        {
            // An item and an argument of different device types are never compared.
            if(item.getDeviceType() == 0 && channel.getDeviceType() == 0)
            {
                if((item.getDeviceID() == channel.getDeviceID()) &&
                        (item.getChannelType() == channel.getChannelType()) &&
                        (item.getChannelNo() == channel.getChannelNo()))
                {
                    item.setWindowIndex(channel.getWindowIndex());
                    item.resetAlarmTime();
                    return;
                }
            }
            else if(item.getDeviceType() == 1 && channel.getDeviceType() == 1)
            {
                if(item.getDeviceSerialNo().equals(channel.getDeviceSerialNo()) &&
                        (item.getChannelNo() == channel.getChannelNo()))
                {
                    item.setWindowIndex(channel.getWindowIndex());
                    item.resetAlarmTime();
                    return;
                }
            }
        }

        mPlaybackMemoryChannelList.add(channel);
    }

    /**
     * Swaps two windows: for source 2 and dest 5, entries at 2 move to 5 and entries at 5 move to
     * 2. The else-if tests each entry once, so an entry just moved to 5 is not moved back.
     */
    public void replaceChannel(int sourceWindowSerial, int destWindowSerial)
    {
        for(PlaybackMemoryChannel item : this.mPlaybackMemoryChannelList)
        {
            if(item.getWindowIndex() == sourceWindowSerial)
            {
                item.setWindowIndex(destWindowSerial);
            }
            else if(item.getWindowIndex() == destWindowSerial)
            {
                item.setWindowIndex(sourceWindowSerial);
            }
        }
    }

    /**
     * Stores a resume point for the window's entry: five seconds before the channel's current
     * playback time, clamped to the start of the first remote file.
     */
    public void setCurrentPlaybackTime(WindowStruct srcWindow)
    {
        PlaybackMemoryChannel destPlaybackMemoryChannel = queryMemoryChannel(srcWindow);
        if(destPlaybackMemoryChannel != null)
        {
            BaseChannel baseChannel = srcWindow.getLastChannel();
            if(baseChannel == null)
            {
                return;
            }

            LinkedList<FileInfo> playbackFileList = baseChannel.getRemoteFileListWithClone();
            if(playbackFileList == null || playbackFileList.size() == 0)
            {
                return;
            }

            // Example in milliseconds: the first file starts at 100000; a current time of 120000
            // gives 115000, while 103000 gives 98000, which is clamped to 100000.
            long firstFileStartTime = playbackFileList.getFirst().getStartTime().getTimeInMillis();
            long currentTime = srcWindow.getLastChannel().getCurrentPlaybackTime() - 5 * 1000;
            destPlaybackMemoryChannel.setCurrentPlayTime((currentTime >= firstFileStartTime) ? currentTime : firstFileStartTime);
        }
    }

    /**
     * The entry's device ID is compared with the channel's device database ID. Unlike
     * updateOrAddChannel, the window index must also equal the window's serial, so an entry bound
     * to another window is not returned. Returns null when nothing matches.
     */
    public PlaybackMemoryChannel queryMemoryChannel(WindowStruct srcWindowStruct)
    {
        BaseChannel baseChannel = srcWindowStruct.getLastChannel();
        int windowSerial = srcWindowStruct.getPlayViewItemContainer().getWindowSerial();

        for(PlaybackMemoryChannel item : this.mPlaybackMemoryChannelList)
        {
            if(item.getDeviceType() == 0)
            {
                if((item.getDeviceID() == baseChannel.getDeviceDBId()) &&
                        (item.getChannelType() == baseChannel.getChannelType()) &&
                        (item.getChannelNo() == baseChannel.getChannelNo()) &&
                        (item.getWindowIndex() == windowSerial))
                {
                    return item;
                }
            }
            else if(item.getDeviceType() == 1)
            {
                if(item.getDeviceSerialNo().equals(baseChannel.getDeviceSerialNo()) &&
                        (item.getChannelNo() == baseChannel.getChannelNo()) &&
                        (item.getWindowIndex() == windowSerial))
                {
                    return item;
                }
            }
        }

        return null;
    }

    /**
     * Removes the entry found by queryMemoryChannel; nothing happens when none matches.
     */
    public void deleteMemoryChannel(WindowStruct srcWindowStruct)
    {
        PlaybackMemoryChannel playbackMemoryChannel = queryMemoryChannel(srcWindowStruct);
        if(playbackMemoryChannel != null)
        {
            mPlaybackMemoryChannelList.remove(playbackMemoryChannel);
        }
    }

    /**
     * Removes all type 0 entries for the device ID and returns true even when nothing matched;
     * this class has no database step.
     */
    public boolean deleteDeviceLocal(long deviceDBId)
    {
        synchronized (mPlaybackMemoryChannelList)
        {
            if(deviceDBId < 0)
            {
                AppErrorManager.getInstance().setLastError(5606);
                return false;
            }

            //delete channel info from memory channel list
            ArrayList<PlaybackMemoryChannel> removeList = new ArrayList<PlaybackMemoryChannel>();
            // Matches are collected first and then removed with removeAll, so the list is not
            // changed during the for-each loop.
            for(PlaybackMemoryChannel item : mPlaybackMemoryChannelList)
            {
                if(item.getDeviceType() == 0 && item.getDeviceID() == deviceDBId)
                {
                    removeList.add(item);
                }
            }
            if(removeList.size() > 0)
            {
                mPlaybackMemoryChannelList.removeAll(removeList);
            }
        }
        return true;
    }

    /**
     * Same pattern for type 1 entries with the given serial number; a null or empty serial sets an
     * error code and returns false.
     */
    public boolean deleteDeviceEZVIZ(String deviceSerialNo)
    {
        synchronized (mPlaybackMemoryChannelList)
        {
            if(TextUtils.isEmpty(deviceSerialNo))
            {
                AppErrorManager.getInstance().setLastError(5606);
                return false;
            }

            //delete channel info from memory channel list
            ArrayList<PlaybackMemoryChannel> removeList = new ArrayList<>();
            for(PlaybackMemoryChannel item : mPlaybackMemoryChannelList)
            {
                if(item.getDeviceType() == 1 && deviceSerialNo.equals(item.getDeviceSerialNo()))
                {
                    removeList.add(item);
                }
            }
            if(removeList.size() > 0)
            {
                mPlaybackMemoryChannelList.removeAll(removeList);
            }
        }
        return true;
    }

    /**
     * Removes every type 1 entry and always returns true.
     */
    public boolean deleteAllEZVIZChannel()
    {
        synchronized (mPlaybackMemoryChannelList)
        {
            //delete channel info from memory channel list
            ArrayList<PlaybackMemoryChannel> removeList = new ArrayList<>();
            for(PlaybackMemoryChannel item : mPlaybackMemoryChannelList)
            {
                if(item.getDeviceType() == 1)
                {
                    removeList.add(item);
                }
            }
            if(removeList.size() > 0)
            {
                mPlaybackMemoryChannelList.removeAll(removeList);
            }
        }
        return true;
    }
}
