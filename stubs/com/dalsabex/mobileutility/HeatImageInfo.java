// Stand-in for the mobile utility library's HeatImageInfo: the temperatures of one thermal region.
package com.dalsabex.mobileutility;

public class HeatImageInfo {
    private final int mRegionId;
    private final int mRegionType;
    private final int mTempUnit;
    private final int mAlarmColor;
    private final Point[] mPointArray;
    private final float mIdTmp;
    private final float mHighestTmp;
    private final float mLowestTmp;
    private final float mAverageTmp;
    private final float mTmpDistance;

    HeatImageInfo(int regionId, int regionType, int tempUnit, int alarmColor, Point[] pointArray, float idTmp,
            float highestTmp, float lowestTmp, float averageTmp, float tmpDistance) {
        mRegionId = regionId;
        mRegionType = regionType;
        mTempUnit = tempUnit;
        mAlarmColor = alarmColor;
        mPointArray = pointArray;
        mIdTmp = idTmp;
        mHighestTmp = highestTmp;
        mLowestTmp = lowestTmp;
        mAverageTmp = averageTmp;
        mTmpDistance = tmpDistance;
    }

    public int getRegionId() {
        return mRegionId;
    }

    public int getRegionType() {
        return mRegionType;
    }

    public int getTempUnit() {
        return mTempUnit;
    }

    public int getAlarmColor() {
        return mAlarmColor;
    }

    public Point[] getPointArray() {
        return mPointArray;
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
}
