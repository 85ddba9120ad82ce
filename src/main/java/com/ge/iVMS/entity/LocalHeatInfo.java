/*
 * Holds the measurements of one thermal region: its id, its type, its outline points, the highest,
 * lowest and average temperatures, the unit, the alarm colour, and a reference temperature with
 * its difference. Instances come from raw values or from the library's heat image record. The
 * static helper turns an array of those records into a list in the same order. Conversion runs in
 * that one direction only.
 */
package com.ge.iVMS.entity;

import com.dalsabex.mobileutility.HeatImageInfo;
import com.dalsabex.mobileutility.Point;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class LocalHeatInfo implements Serializable {
    /**
     * Unit, region shape and alarm level codes are plain ints, as are the fields that hold such
     * values, so nothing in this class links the two or rejects other values.
     */
    public static final int IFR_TEMP_CENTIGRADE = 0;
    public static final int IFR_TEMP_FAHRENHEIT = 1;
    public static final int IFR_TEMP_KELVIN = 2;

    public static final int IFR_REGION_BOX = 1;

    public static final int IFR_REGION_LINE = 2;

    public static final int IFR_REGION_POINT = 3;
    
    public static final int IFR_PRE_ALARM = 0;
    
    public static final int IFR_ALARM = 1;
    
    // 红外区域ID
    private int mRegionId;

    // 红外区域类型 （线 面 点）
    private int mRegionType;

    // 红外区域坐标点， //相对坐标
    private Point[] mPointArray;

    // 当前区域最高温度
    private float mHighestTmp;

    // 当前区域最低温度
    private float mLowestTmp;

    // 区域平均温度
    private float mAverageTmp;

    // 温度单位
    private int mTempUnit;

    // 报警颜色值（RGB值）
    private int mAlarmColor;

    // 区域参考温度
    private float mIdTmp;

    // 区域参考的温差
    private float mTmpDistance;
    
    /**
     * Parameter order differs from field order: the region type comes after the alarm colour, and
     * the reference temperature comes before the highest, lowest and average values. The point
     * array is stored by reference, so later changes to the caller's array show through
     * getPointArray.
     */
    public LocalHeatInfo(int regionId, Point[] pointArray, int tempUnit, int alarmColor, int regionType,
            float idTmp, float highestTmp, float lowestTmp, float averageTmp, float tmpDistance) {
        this.mRegionId = regionId;
        this.mPointArray = pointArray;
        this.mTempUnit = tempUnit;
        this.mAlarmColor = alarmColor;
        this.mRegionType = regionType;
        this.mIdTmp = idTmp;
        this.mHighestTmp = highestTmp;
        this.mLowestTmp = lowestTmp;
        this.mAverageTmp = averageTmp;
        this.mTmpDistance = tmpDistance;
        
    }
    
    /**
     * Copies every field from the record; the point array is whatever reference the record's
     * getter returns.
     */
    public LocalHeatInfo(HeatImageInfo heatImageInfo) {
        mRegionId = heatImageInfo.getRegionId();
        mPointArray = heatImageInfo.getPointArray();
        mTempUnit = heatImageInfo.getTempUnit();
        mAlarmColor = heatImageInfo.getAlarmColor();
        mRegionType = heatImageInfo.getRegionType();
        mIdTmp = heatImageInfo.getIdTmp();
        mHighestTmp = heatImageInfo.getHighestTmp();
        mLowestTmp = heatImageInfo.getLowestTmp();
        mAverageTmp = heatImageInfo.getAverageTmp();
        mTmpDistance = heatImageInfo.getTmpDistance();
        
    }

    public int getRegionId() {
        return mRegionId;
    }

    /**
     * Returns the stored array itself, so a caller that modifies it changes this object too.
     */
    public Point[] getPointArray() {
        return mPointArray;
    }

    public int getTempUnit() {
        return mTempUnit;
    }

    public int getAlarmColor() {
        return mAlarmColor;
    }

    public int getRegionType() {
        return mRegionType;
    }

    public float getIdTmp() {
        return mIdTmp;
    }

    public float getHighestTmp() {
        return mHighestTmp;
    }

    public float getLowestTmp() {
        return mLowestTmp;
    }

    public float getAverageTmp() {
        return mAverageTmp;
    }

    public float getTmpDistance() {
        return mTmpDistance;
    }

    /**
     * Takes a char that is widened to int, so this setter can only set ids from 0 to 65535, while
     * the constructors accept any int.
     */
    public void setRegionId(char regionId) {
        this.mRegionId = regionId;
    }

    public void setPointArray(Point[] pointArray) {
        this.mPointArray = pointArray;
    }

    public void setAlarmColor(int alarmColor) {
        this.mAlarmColor = alarmColor;
    }

    public void setRegionType(int regionType) {
        this.mRegionType = regionType;
    }

    public void setAverageTmp(float averageTmp) {
        this.mAverageTmp = averageTmp;
    }

    public void setIdTmp(float idTmp) {
        this.mIdTmp = idTmp;
    }

    public void setHighestTmp(float highestTmp) {
        this.mHighestTmp = highestTmp;
    }

    public void setLowestTmp(float lowestTmp) {
        this.mLowestTmp = lowestTmp;
    }

    public void setTmpDistance(float tmpDistance) {
        this.mTmpDistance = tmpDistance;
    }
    
    /**
     * Returns an empty list, never null, for a null or zero-length array; otherwise it holds one
     * entry per record in array order.
     */
    public static List<LocalHeatInfo> switchToLocalHeatImageInfos(HeatImageInfo[] heatImageInfos) {
        List<LocalHeatInfo> localHeatInfos = new ArrayList<LocalHeatInfo>();
        if (null == heatImageInfos || heatImageInfos.length <= 0) {
            return localHeatInfos;
        }
        
        for (HeatImageInfo heatImageInfo: heatImageInfos) {
            localHeatInfos.add(new LocalHeatInfo(heatImageInfo));
        }
        
        return localHeatInfos;
    }
    
}
