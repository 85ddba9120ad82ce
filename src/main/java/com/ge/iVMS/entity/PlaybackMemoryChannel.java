/*
 * Holds a channel chosen for playback: its device, channel number and type, window index, current
 * play position and an optional alarm time span. It can be filled from the shared database bean,
 * copied into another instance, sorted by window index, and passed between Android components as a
 * Parcelable. Only the device, channel and window fields go through the bean, copy and parcel
 * paths. The play position and alarm span stay only in the instance that set them.
 */
package com.ge.iVMS.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.ge.iVMS.database.bean.DBMemoryChannel;

public class PlaybackMemoryChannel implements Comparable<PlaybackMemoryChannel>,Parcelable{
  private int mDeviceType = -1;
    
    private long mDeviceID = -1;
    
    private int mChannelType = -1;
    
    private int mChannelNo = -1;
    
    private String mDeviceSerialNo = null;
    
    private int mWindowIndex = -1;
    
    /**
     * Starts at 0 and is set and read only through setCurrentPlayTime and getCurrentPlayTime.
     */
    private long currentPlayMilliseconds = 0;


    /**
     * Both alarm times stay 0 unless the eight-argument constructor sets them, and resetAlarmTime
     * returns them to 0.
     */
    private long mAlarmStartTime = 0;
    
    private long mAlarmEndTime = 0;
    
    /**
     * The alarm times and play position keep their 0 defaults.
     */
    public PlaybackMemoryChannel(int deviceType, long deviceID, String deviceSerialNo, int channelType, int channelNo, int windowIndex) {

        this.mDeviceType = deviceType;
        this.mDeviceID = deviceID;
        this.mDeviceSerialNo = deviceSerialNo;
        this.mChannelType = channelType;
        this.mChannelNo = channelNo;
        this.mWindowIndex = windowIndex;
    }

    /**
     * Same as the six-argument form plus an alarm span; the times are stored as given, with no
     * check that the start comes before the end.
     */
    public PlaybackMemoryChannel(int deviceType, long deviceID, String deviceSerialNo, int channelType, int channelNo, int windowIndex, long alarmStartTime, long alarmEndTime) {

        this.mDeviceType = deviceType;
        this.mDeviceID = deviceID;
        this.mDeviceSerialNo = deviceSerialNo;
        this.mChannelType = channelType;
        this.mChannelNo = channelNo;
        this.mWindowIndex = windowIndex;
        
        this.mAlarmStartTime = alarmStartTime;
        this.mAlarmEndTime = alarmEndTime;
    }
    
    /**
     * Reads int, long, int, int, string, int in the order writeToParcel writes them; play position
     * and alarm times are not in the parcel, so a rebuilt instance has them at 0.
     */
    private PlaybackMemoryChannel(Parcel parcel) {
        this.mDeviceType = parcel.readInt();
        this.mDeviceID = parcel.readLong();
        this.mChannelType = parcel.readInt();
        this.mChannelNo = parcel.readInt();
        this.mDeviceSerialNo = parcel.readString();
        this.mWindowIndex = parcel.readInt();
    }

    public void setDeviceType(int deviceType) {
        this.mDeviceType = deviceType;
    }
    
    public int getDeviceType() {
        return this.mDeviceType;
    }
     
    public String getDeviceSerialNo() {
        return this.mDeviceSerialNo;
    }
    
    public void setDeviceSerialNo(String deviceSerialNo) {
        this.mDeviceSerialNo = deviceSerialNo;
    }
   
    public void setDeviceID(long deviceId) {
        this.mDeviceID = deviceId;
    }
    
    public long getDeviceID() {
        return this.mDeviceID;
    }

    public void setChannelNo(int channelNo) {
        this.mChannelNo = channelNo;
    }
    
    public int getChannelNo() {
        return this.mChannelNo;
    }
    
    public void setChannelType(int channelType) {
        this.mChannelType = channelType;
    }
    
    public int getChannelType() {
        return this.mChannelType;
    }
    
    public void setWindowIndex(int windowIndex) {
        this.mWindowIndex = windowIndex;
    }
    
    public int getWindowIndex() {
        return this.mWindowIndex;
    }
    
    
    /**
     * Takes six fields from the bean; the bean's database id has no matching field here and is
     * ignored, and the play position and alarm times are left unchanged.
     */
    public void valuedChannel(DBMemoryChannel dbChannel) {
        this.setChannelNo(dbChannel.getChannelNo());
        this.setChannelType(dbChannel.getChannelType());
        this.setDeviceID(dbChannel.getDeviceID());
        this.setDeviceSerialNo(dbChannel.getDeviceSerialNo());
        this.setDeviceType(dbChannel.getDeviceType());

        this.setWindowIndex(dbChannel.getWindowIndex());
    }
    
    /**
     * Copies this instance's six channel fields into the argument, which must already exist
     * because there is no no-argument constructor; the argument keeps its own play position and
     * alarm times.
     */
    public void cloneValue(PlaybackMemoryChannel mChannel) {
        mChannel.setChannelNo(this.getChannelNo());
        mChannel.setChannelType(this.getChannelType());
        mChannel.setDeviceID(this.getDeviceID());
        mChannel.setDeviceSerialNo(this.getDeviceSerialNo());
        mChannel.setDeviceType(this.getDeviceType());
        mChannel.setWindowIndex(this.getWindowIndex());
    }

    /**
     * Same ordering as MemoryChannel: ascending window index, with equal indexes comparing as 0.
     */
    @Override
    public int compareTo(PlaybackMemoryChannel another) {
        if(this.getWindowIndex() > another.getWindowIndex()) {
            return 1;
        } else if(this.getWindowIndex() == another.getWindowIndex()) {
            return 0;
        } else {
            return -1;
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Must stay in step with the parcel constructor; adding a field here means reading it there at
     * the same position.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.mDeviceType);
        dest.writeLong(this.mDeviceID);
        dest.writeInt(this.mChannelType);
        dest.writeInt(this.mChannelNo);
        dest.writeString(this.mDeviceSerialNo);
        dest.writeInt(this.mWindowIndex);
    }
    
    /**
     * Must stay public, static and named CREATOR so Android can rebuild instances from a parcel.
     */
    public static final Parcelable.Creator<PlaybackMemoryChannel> CREATOR = new ParcelableCreator();
    private static class ParcelableCreator implements Parcelable.Creator<PlaybackMemoryChannel> {

        @Override
        public PlaybackMemoryChannel createFromParcel(Parcel source) {
            return new PlaybackMemoryChannel(source);
        }

        @Override
        public PlaybackMemoryChannel[] newArray(int size) {
            return new PlaybackMemoryChannel[size];
        }
        
    }

    public void setCurrentPlayTime(long milliseconds) {
        this.currentPlayMilliseconds = milliseconds;
        
    }
    
    public long getCurrentPlayTime() {
        return currentPlayMilliseconds;
    }

    public long getAlarmStartTime() {
        
        return mAlarmStartTime;
    }

    /**
     * Clears both ends of the alarm span in one call, returning these fields to the state the
     * six-argument constructor leaves them in.
     */
    public void resetAlarmTime() {
        mAlarmStartTime = 0;
        mAlarmEndTime = 0;
        
    }

    public long getAlarmEndTime() {
        return mAlarmEndTime;
    }

}
