/*
 * Holds a device channel, the window index it is placed in, and its database row id. A value of -1
 * or null marks a field that has not been set. It converts to and from the database bean field by
 * field, copies itself into another instance, and sorts by window index. It also travels between
 * Android components as a Parcelable, whose read order must match its write order.
 */
package com.ge.iVMS.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.ge.iVMS.database.bean.DBMemoryChannel;

public class MemoryChannel implements Comparable<MemoryChannel>, Parcelable {

    private int mDeviceType = -1;
    private long mMemoryDBId = -1;
    private long mDeviceID = -1;
    private int mChannelType = -1;
    private int mChannelNo = -1;
    private String channelStream = null;
    private String mDeviceSerialNo = null;
    private int mWindowIndex = -1;
    
    /**
     * Leaves mMemoryDBId at -1; setMemoryDBId or valuedChannel sets it later.
     */
    public MemoryChannel(int deviceType, long deviceID, String deviceSerialNo, int channelType, int channelNo, int windowIndex) {
        this.mDeviceType = deviceType;
        this.mDeviceID = deviceID;
        this.mDeviceSerialNo = deviceSerialNo;
        this.mChannelType = channelType;
        this.mChannelNo = channelNo;
        this.mWindowIndex = windowIndex;
    }
    
    /**
     * Reads in exactly the order writeToParcel writes: int, long, long, int, int, string, int.
     * Changing one side without the other shifts every later field.
     */
    private MemoryChannel(Parcel parcel) {
        this.mDeviceType = parcel.readInt();
        this.mMemoryDBId = parcel.readLong();
        this.mDeviceID = parcel.readLong();
        this.mChannelType = parcel.readInt();
        this.mChannelNo = parcel.readInt();
        this.mDeviceSerialNo = parcel.readString();
        this.mWindowIndex = parcel.readInt();
    }
    
    /**
     * Starts with every field at its unset value, ready to be filled by valuedChannel or to serve
     * as the target of cloneValue.
     */
    public MemoryChannel() {
    }
    
    public void setMemoryDBId(long memoryId) {
        this.mMemoryDBId = memoryId;
    }
    
    public long getMemoryDBId() {
        return this.mMemoryDBId;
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
     * Builds a new bean with all seven persisted fields, including the database id, which is still
     * -1 if none was assigned.
     */
    public DBMemoryChannel getDBMemoryChannel() {
        DBMemoryChannel mChannel = new DBMemoryChannel();
        mChannel.setChannelNo(getChannelNo());
        mChannel.setChannelType(getChannelType());
        mChannel.setDeviceID(getDeviceID());
        mChannel.setDeviceSerialNo(getDeviceSerialNo());
        mChannel.setDeviceType(getDeviceType());
        mChannel.setMemoryDBId(getMemoryDBId());
        mChannel.setWindowIndex(getWindowIndex());
        return mChannel;
    }
    
    /**
     * Inverse of getDBMemoryChannel: overwrites all seven fields of this instance from the bean.
     */
    public void valuedChannel(DBMemoryChannel dbChannel) {
    	this.setChannelNo(dbChannel.getChannelNo());
        this.setChannelType(dbChannel.getChannelType());
        this.setDeviceID(dbChannel.getDeviceID());
        this.setDeviceSerialNo(dbChannel.getDeviceSerialNo());
        this.setDeviceType(dbChannel.getDeviceType());
        this.setMemoryDBId(dbChannel.getMemoryDBId());
        this.setWindowIndex(dbChannel.getWindowIndex());
    }
    
    /**
     * Copies from this instance into the argument, not the other way round; the argument must be
     * non-null and is changed in place.
     */
    public void cloneValue(MemoryChannel mChannel) {
        mChannel.setChannelNo(this.getChannelNo());
        mChannel.setChannelType(this.getChannelType());
        mChannel.setDeviceID(this.getDeviceID());
        mChannel.setMemoryDBId(this.getMemoryDBId());
        mChannel.setDeviceSerialNo(this.getDeviceSerialNo());
        mChannel.setDeviceType(this.getDeviceType());
        mChannel.setWindowIndex(this.getWindowIndex());
    }

    /**
     * Orders by window index ascending; for example, indexes 2 and 5 compare as -1. Two channels
     * with the same window index compare as equal even when they hold different devices.
     */
    @Override
    public int compareTo(MemoryChannel another) {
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
     * Writes seven values in a fixed order that the parcel constructor mirrors; channelStream is
     * not included.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.mDeviceType);
        dest.writeLong(this.mMemoryDBId);
        dest.writeLong(this.mDeviceID);
        dest.writeInt(this.mChannelType);
        dest.writeInt(this.mChannelNo);
        dest.writeString(this.mDeviceSerialNo);
        dest.writeInt(this.mWindowIndex);
    }
    
    /**
     * Android looks up this field by name to rebuild instances, so it must stay public, static and
     * named CREATOR.
     */
    public static final Parcelable.Creator<MemoryChannel> CREATOR = new ParcelableCreator();
    private static class ParcelableCreator implements Parcelable.Creator<MemoryChannel> {

        @Override
        public MemoryChannel createFromParcel(Parcel source) {
            return new MemoryChannel(source);
        }

        @Override
        public MemoryChannel[] newArray(int size) {
            return new MemoryChannel[size];
        }
        
    }

}
