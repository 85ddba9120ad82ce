/*
 * Bean for one cloud-stored file record: device serial and channel, file identity and ownership,
 * type, size, completeness and lock flags, and creation, start and stop times as strings. Its
 * getX/setX pairs match the naming BeanConverter reflects over, so toMap yields keys such as
 * devSerial and fileSize. Only getStopTime has logic: it fills a missing stop time with the
 * current moment and keeps it.
 */
package com.hikvision.shipin7sdk;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class SDKHikCloudFileInfo { 

    private String devSerial;   //设备序列号
    private int channelNo;    //通道号

    private String fileId;     //文件id
    private String fileName;   //文件名称
    private String parentId;   //父目录id
    private int cloudType;     //云类型
    private String fileIndex;  //云端文件索引
    private String ownerId;    //文件所属用户id
    private int fileType;      //文件类型
    /**
     * A long, so BeanConverter.toMap renders it through toString, but toJavaBean cannot set it
     * because its setter takes a primitive rather than a String; the same holds for every int
     * field here.
     */
    private long fileSize;     //文件大小
    private int complete;      //文件是否完整
    private int locked;        //文件是否已锁定
    private String createTime; //创建时间

    private String startTime;  //开始时间
    private String stopTime;   //结束时间
    
    public void setDevSerial(String devSerial) {
        this.devSerial = devSerial;
    }

    public String getDevSerial() {
        return devSerial;
    }

    public void setChannelNo(int channelNo) {
        this.channelNo = channelNo;
    }

    public int getChannelNo() {
        return channelNo;
    }
    
    public void setFileId(String fileId) {
        this.fileId = fileId;
    }

    public String getFileId() {
        return fileId;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getFileName() {
        return fileName;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public String getParentId() {
        return parentId;
    }

    public void setCloudType(int cloudType) {
        this.cloudType = cloudType;
    }

    public int getCloudType() {
        return cloudType;
    }

    public void setFileIndex(String fileIndex) {
        this.fileIndex = fileIndex;
    }

    public String getFileIndex() {
        return fileIndex;
    }

    public void setOwnerId(String ownerId) {
        this.ownerId = ownerId;
    }

    public String getOwnerId() {
        return ownerId;
    }

    public void setFileType(int fileType) {
        this.fileType = fileType;
    }

    public int getFileType() {
        return fileType;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public long getFileSize() {
        return fileSize;
    }

    public void setComplete(int complete) {
        this.complete = complete;
    }

    public int getComplete() {
        return complete;
    }

    public void setLocked(int locked) {
        this.locked = locked;
    }

    public int getLocked() {
        return locked;
    }


    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStopTime(String stopTime) {
        this.stopTime = stopTime;
    }

    public String getStopTime() {
       if(stopTime == null){
           // The pattern gives a fourteen-digit local timestamp, from the four-digit year down to
           // seconds with no separators; a new formatter is built on each such call.
           SimpleDateFormat sDataFormat = new SimpleDateFormat("yyyyMMddHHmmss");
           Date beginTime = Calendar.getInstance().getTime();
           // Writes back into the field, so the first read after a null fixes the stop time and
           // every later read returns that same value until setStopTime is called again;
           // BeanConverter.toMap calls this getter and so also fixes it.
           stopTime = sDataFormat.format(beginTime);
       }
        return stopTime;
    }
}
