/*
 * Turns a JSON array of device entries into stored devices and then into live-view or playback
 * channel lists. parseJsonStr decodes the entries with Gson, and addAllDeviceToDB adds or updates
 * a LocalDevice for each through LocalDeviceManager. Depending on playFlag, each device is then
 * logged in and its requested cameras become MemoryChannel entries (in parallel) or
 * PlaybackMemoryChannel entries (one device after another). The result replaces the contents of
 * the matching channel manager. TempDeviceInfo pairs each stored device with its source entry so
 * the later steps can read the camera and time strings.
 */
package com.ge.iVMS.business.truportal;

import android.util.Log;

import com.ge.iVMS.base.constant.DeviceConstant;
import com.ge.iVMS.business.interfaces.ITruportalBusiness;
import com.ge.iVMS.business.localdevice.LocalDeviceBusiness;
import com.ge.iVMS.entity.LocalDevice;
import com.ge.iVMS.entity.MemoryChannel;
import com.ge.iVMS.entity.PlaybackMemoryChannel;
import com.ge.iVMS.entity.channel.LocalChannel;
import com.ge.iVMS.manager.localDevice.LocalDeviceManager;
import com.ge.iVMS.manager.memoryChannel.MemoryChannelManager;
import com.ge.iVMS.manager.memoryChannel.PlaybackMemoryChannelManager;
import com.ge.iVMS.ui.control.util.PlayBackTimeUtil;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

public class TruportalBusiness implements ITruportalBusiness
{
    
    private static ITruportalBusiness mInstance;
    
    /**
     * Longest time, in seconds, that the live-view path waits for all device tasks before
     * collecting their results.
     */
    private final static int LOADING_DEVICE_TIME_SECOND = 20;
    
    /**
     * Any playFlag other than these two still stores the devices but leaves both channel managers
     * untouched.
     */
    public static final int PLAYFLAG_LIVEVIEW = 0;
    
    public static final int PLAYFLAG_PLAYBACK = 1;
    
    public synchronized static ITruportalBusiness getInstance()
    {
        if (mInstance == null)
        {
            mInstance = new TruportalBusiness();
        }
        
        return mInstance;
    }
    
    @Override
    public void parseJsonStr(int playFlag, String jsonStr)
    {
        Gson gson = new Gson();
        
        TruportalJsonDeviceBean[] jsonDeviceBeans = gson.fromJson(jsonStr, TruportalJsonDeviceBean[].class);
        // A null or empty array ends the call before anything is stored.
        if (jsonDeviceBeans == null || jsonDeviceBeans.length < 1)
        {
            return;
        }
        
        ArrayList<TempDeviceInfo> tempDeviceInfos = addAllDeviceToDB(jsonDeviceBeans);
        
        // Returning here when no device could be stored keeps the current channel lists instead of
        // clearing them.
        if (tempDeviceInfos == null || tempDeviceInfos.size() < 1)
        {
            return;
        }
        
        if (playFlag == PLAYFLAG_LIVEVIEW)
        {
            // Old live channels are removed first; window indexes then follow list order, which is
            // input device order with each device's cameras in the order requested.
            MemoryChannelManager.getInstance().clean();
            
            ArrayList<MemoryChannel> liveMemoryChannels = loginDeviceAndCreateLiveMemoryChannels(tempDeviceInfos);
            
            for (int i = 0; i < liveMemoryChannels.size(); i++)
            {
                MemoryChannel memoryChannel = liveMemoryChannels.get(i);
                memoryChannel.setWindowIndex(i);
                MemoryChannelManager.getInstance().addChannel(memoryChannel);
            }
        }
        else if (playFlag == PLAYFLAG_PLAYBACK)
        {
            PlaybackMemoryChannelManager.getInstance().clearMemoryChannel();
            
            ArrayList<PlaybackMemoryChannel> playbackMemoryChannels = loginDeviceAndCreatePlaybackMemoryChannels(tempDeviceInfos);
            
            // Only the first playback channel is given window index 0; the rest keep the index
            // they were built with.
            for (int i = 0; i < playbackMemoryChannels.size() && i < 1; i++)
            {
                PlaybackMemoryChannel memoryChannel = playbackMemoryChannels.get(i);
                memoryChannel.setWindowIndex(i);
            }
            
            PlaybackMemoryChannelManager.getInstance().setMemoryChannelList(playbackMemoryChannels);
        }
    }
    
    /**
     * Entries whose device could not be stored are skipped, so the result can be shorter than the
     * input.
     */
    private ArrayList<TempDeviceInfo> addAllDeviceToDB(TruportalJsonDeviceBean[] jsonDeviceBeans)
    {
        ArrayList<TempDeviceInfo> tempDeviceInfos = new ArrayList<TempDeviceInfo>();
        
        for (int i = 0; i < jsonDeviceBeans.length; i++)
        {
            TruportalJsonDeviceBean jsonDeviceBean = jsonDeviceBeans[i];
            
            LocalDevice localDevice = addOneDeviceToDB(jsonBeanToLocalDevice(jsonDeviceBean));
            
            if (localDevice == null)
            {
                continue;
            }
            
            TempDeviceInfo tempDeviceInfo = new TempDeviceInfo();
            tempDeviceInfo.localDevice = localDevice;
            tempDeviceInfo.jsonDeviceBean = jsonDeviceBean;
            tempDeviceInfos.add(tempDeviceInfo);
        }
        
        return tempDeviceInfos;
    }
    
    private ArrayList<MemoryChannel> loginDeviceAndCreateLiveMemoryChannels(ArrayList<TempDeviceInfo> tempDeviceInfos)
    {
        ArrayList<MemoryChannel> liveMemoryChannels = new ArrayList<MemoryChannel>();
        
        int deviceSize = tempDeviceInfos.size();
        
        // One list per device, indexed like the input, so the merged result keeps device order no
        // matter which task finishes first.
        ArrayList<MemoryChannel>[] oneDeviceMemoryChannelArr = new ArrayList[deviceSize];
        for (int i = 0; i < deviceSize; i++)
        {
            oneDeviceMemoryChannelArr[i] = new ArrayList<MemoryChannel>();
        }
        
        // At most five devices log in at the same time; the rest wait in the pool queue.
        ExecutorService exec = Executors.newFixedThreadPool(5);
        
        // each device logs in on its own task and fills its own list
        for (int j = 0; j < tempDeviceInfos.size(); j++)
        {
            TempDeviceInfo info = tempDeviceInfos.get(j);
            ArrayList<MemoryChannel> oneDeviceMemoryChannels = oneDeviceMemoryChannelArr[j];
            exec.submit(new LiveRunnable(info, oneDeviceMemoryChannels));
        }
        
        // shutdown stops new submissions, and awaitTermination then waits up to
        // LOADING_DEVICE_TIME_SECOND. Its result is ignored, so a device still logging in after
        // the timeout contributes whatever its list holds at that moment. Because each task adds
        // its channels in one locked addAll, such a list is either empty or complete.
        exec.shutdown();
        try
        {
            exec.awaitTermination(LOADING_DEVICE_TIME_SECOND, TimeUnit.SECONDS);
            
            for (int i = 0; i < deviceSize; i++)
            {
                ArrayList<MemoryChannel> oneDeviceList = oneDeviceMemoryChannelArr[i];
                
                // Locks the same list object the task locks, so the merge never reads a half-added
                // list.
                synchronized (oneDeviceList)
                {
                    if (oneDeviceList != null && !oneDeviceList.isEmpty())
                    {
                        liveMemoryChannels.addAll(oneDeviceList);
                    }
                }
            }
            
        }
        catch (InterruptedException e)
        {
            // If the wait is interrupted, the merge loop is skipped and an empty list is returned.
            e.printStackTrace();
        }
        
        return liveMemoryChannels;
    }
    
    /**
     * Work for one device: it tries to log in, schedules a delayed logout on success, and builds
     * channels from the device's enabled channel list whether or not login succeeded.
     */
    private class LiveRunnable implements Runnable
    {
        
        TempDeviceInfo info;
        
        ArrayList<MemoryChannel> oneList;
        
        LiveRunnable(TempDeviceInfo info, ArrayList<MemoryChannel> oneDeviceMemoryChannels)
        {
            this.info = info;
            this.oneList = oneDeviceMemoryChannels;
        }
        
        @Override
        public void run()
        {
            try
            {
                if (LocalDeviceBusiness.getInstance().login(info.localDevice))
                {
                    LocalDeviceBusiness.getInstance().logoutDelay(info.localDevice);
                }
                
                ArrayList<MemoryChannel> list = getOneDeviceLiveMemoryChannels(info.localDevice,
                        info.jsonDeviceBean.getCamera());
                
                if (list.size() > 0)
                {
                    synchronized (oneList)
                    {
                        oneList.addAll(list);
                    }
                }
            }
            catch (Exception e)
            {
                
                // Catching everything here means one device's failure leaves the other tasks and
                // the merge unaffected.
                e.printStackTrace();
            }
            
        }
        
    }
    
    /**
     * Same login-then-build steps as the live path but run in sequence on the calling thread, with
     * no timeout and no per-device cap on waiting.
     */
    private ArrayList<PlaybackMemoryChannel> loginDeviceAndCreatePlaybackMemoryChannels(ArrayList<TempDeviceInfo> tempDeviceInfos)
    {
        ArrayList<PlaybackMemoryChannel> playbackMemoryChannels = new ArrayList<PlaybackMemoryChannel>();
        
        for (TempDeviceInfo info : tempDeviceInfos)
        {
            if (LocalDeviceBusiness.getInstance().login(info.localDevice))
            {
                LocalDeviceBusiness.getInstance().logoutDelay(info.localDevice);
            }
            
            ArrayList<PlaybackMemoryChannel> list = getoneDevicePlaybackMemoryChannels(info.localDevice,
                    info.jsonDeviceBean.getCamera(),
                    info.jsonDeviceBean.getTime());
            
            if (list.size() > 0)
            {
                playbackMemoryChannels.addAll(list);
            }
        }
        return playbackMemoryChannels;
    }
    
    /**
     * Pairs a stored device with the JSON entry it came from.
     */
    private class TempDeviceInfo
    {
        public LocalDevice localDevice;
        
        public TruportalJsonDeviceBean jsonDeviceBean;
    }
    
    private LocalDevice jsonBeanToLocalDevice(TruportalJsonDeviceBean jsonDeviceBean)
    {
        LocalDevice localDevice = new LocalDevice();
        
        localDevice.setRegMode(DeviceConstant.REG_MODE_TYPE_ENUM.IP_DOMAIN);
        localDevice.setIpDomainAddress(jsonDeviceBean.getDVR());
        localDevice.setPort(jsonDeviceBean.getPort());
        localDevice.setUserName(jsonDeviceBean.getUser());
        localDevice.setPassword(jsonDeviceBean.getPwd());
        // A fresh unused name is computed for every entry, even one that addOneDeviceToDB later
        // matches to an existing device, whose own name is kept.
        localDevice.setName(TruportalUtil.calDeviceName());
        return localDevice;
    }
    
    /**
     * A matching stored device wins over the new object. It is returned unchanged when user name
     * and password are equal, or updated with the new credentials otherwise. Only an unmatched
     * device is added, and a failed add yields null.
     */
    private LocalDevice addOneDeviceToDB(LocalDevice localDevice)
    {
        LocalDevice existedDevice = LocalDeviceManager.getInstance().querySameDevice(localDevice);
        
        if (existedDevice != null)
        {
            if (localDevice.getUserName().equals(existedDevice.getUserName())
                    && localDevice.getPassword().equals(existedDevice.getPassword()))
            {
                return existedDevice;
            }
            
            existedDevice.setUserName(localDevice.getUserName());
            existedDevice.setPassword(localDevice.getPassword());
            
            LocalDeviceManager.getInstance().updateDevice(existedDevice, false);
            
            return existedDevice;
        }
        
        if (LocalDeviceManager.getInstance().addDevice(localDevice))
        {
            return localDevice;
        }
        
        return null;
    }
    
    /**
     * Builds at most 32 live channels per device. Indexes outside the enabled channel list,
     * including -1 from convertCamera, are skipped. For example, "1,3,99" on a device with 8
     * enabled channels gives indexes 0, 2 and 98, so two channels.
     */
    private ArrayList<MemoryChannel> getOneDeviceLiveMemoryChannels(LocalDevice localDevice, String cameraStr)
    {
        Integer[] cameraStrs = TruportalUtil.convertCamera(cameraStr);
        
        ArrayList<MemoryChannel> list = new ArrayList<MemoryChannel>();
        
        int oneDeviceChannelCount = 0;
        for (Integer i : cameraStrs)
        {
            if (oneDeviceChannelCount >= 32)
            {
                break;
            }
            
            if (i < 0 || i >= localDevice.getEnableChannelListSize())
            {
                continue;
            }
            
            LocalChannel selectedChannel = (LocalChannel) localDevice.getEnableChannelListWithClone().get(i);
            
            MemoryChannel memoryChannel = new MemoryChannel();
            memoryChannel.setChannelNo(selectedChannel.getChannelNo());
            memoryChannel.setChannelType(selectedChannel.getChannelType());
            memoryChannel.setDeviceID(localDevice.getDBId());
            memoryChannel.setDeviceType(0);
            memoryChannel.setDeviceSerialNo(localDevice.getSerialNo());
            
            list.add(memoryChannel);
            
            oneDeviceChannelCount += 1;
        }
        
        return list;
    }
    
    /**
     * Builds at most 4 playback channels per device, and only when the time string parses. A
     * malformed time yields no channels, even for valid cameras.
     */
    private ArrayList<PlaybackMemoryChannel> getoneDevicePlaybackMemoryChannels(LocalDevice deviceInfo, String cameraStr,
            String timeStr)
    {
        int count = 0;
        Log.i("selectedChannelCount", "selectedChannelCount" + count);
        Integer[] cameraStrs = TruportalUtil.convertCamera(cameraStr);
        
        ArrayList<PlaybackMemoryChannel> playbackMemoryChannels = new ArrayList<PlaybackMemoryChannel>();
        
        int oneDeviceChannelCount = 0;
        for (Integer i : cameraStrs)
        {
            if (oneDeviceChannelCount >= 4)
            {
                break;
            }
            
            if (i < 0 || i >= deviceInfo.getEnableChannelListSize())
            {
                continue;
            }
            
            LocalChannel seletcedChannel = (LocalChannel) deviceInfo.getEnableChannelListWithClone().get(i);
            
            long deviceId = deviceInfo.getDBId();
            String dsn = deviceInfo.getSerialNo();
            int channelType = seletcedChannel.getChannelType();
            int channelNo = seletcedChannel.getChannelNo();
            
            int[] startTimeStrArr = parseJsonTimeStr(timeStr);
            if (startTimeStrArr != null)
            {
                // Updates the shared default search start for every channel built, each time with
                // the same parsed time.
                PlayBackTimeUtil.upDateDefaultSearchStartCalendar(startTimeStrArr);
                
                PlaybackMemoryChannel playbackMemoryChannel = new PlaybackMemoryChannel(0,
                        deviceId,
                        dsn,
                        channelType,
                        channelNo,
                        0);
                playbackMemoryChannel.resetAlarmTime();
                playbackMemoryChannels.add(playbackMemoryChannel);
                oneDeviceChannelCount += 1;
            }
        }
        return playbackMemoryChannels;
    }
    
    // parses "yyyyMMddHHmmss"; the month is returned zero-based, null if the string is malformed
    private int[] parseJsonTimeStr(String timeStr)
    {
        try
        {
            // Fields are year, month, day, hour, minute and second, read from fixed offsets.
            // Characters past position 14 are ignored, and a shorter or non-numeric string throws,
            // so null is returned.
            int[] defaultDateTimeArr = new int[6];
            
            defaultDateTimeArr[0] = Integer.valueOf(timeStr.substring(0, 4));
            defaultDateTimeArr[1] = Integer.valueOf(timeStr.substring(4, 6)) - 1;
            defaultDateTimeArr[2] = Integer.valueOf(timeStr.substring(6, 8));
            defaultDateTimeArr[3] = Integer.valueOf(timeStr.substring(8, 10));
            defaultDateTimeArr[4] = Integer.valueOf(timeStr.substring(10, 12));
            defaultDateTimeArr[5] = Integer.valueOf(timeStr.substring(12, 14));
            
            return defaultDateTimeArr;
        }
        catch (Exception e)
        {
            return null;
        }
    }
    
}
