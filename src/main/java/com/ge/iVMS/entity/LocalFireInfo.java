/*
 * Carries one fire detection result: a maximum temperature and a rectangle given by x, y, width
 * and height. It can be built from raw values or from the library's detection record. Static
 * helpers convert arrays of those records to lists of this type and back, one element at a time in
 * the same order.
 */
package com.ge.iVMS.entity;

import com.dalsabex.mobileutility.FireDetectInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class LocalFireInfo implements Serializable {

    private int mMaxTemp;
    
    private float mX;
    
    private float mY;
    
    private float mWidth;
    
    private float mHeight;
    
    
    public LocalFireInfo(int maxTemp, float x, float y, float width, float height) {
        this.mMaxTemp = maxTemp;
        this.mX = x;
        this.mY = y;
        this.mWidth = width;
        this.mHeight = height;
    }
    
    /**
     * Copies the five values one to one; no unit or coordinate conversion happens here.
     */
    public LocalFireInfo(FireDetectInfo info) {
        mMaxTemp = info.getMaxTemp();
        mX = info.getX();
        mY = info.getY();
        mWidth = info.getWidth();
        mHeight = info.getHeight();
    }

    public int getMaxTemp() {
        return mMaxTemp;
    }

    public float getX() {
        return mX;
    }

    public float getY() {
        return mY;
    }

    public float getWidth() {
        return mWidth;
    }

    public float getHeight() {
        return mHeight;
    }
    
    /**
     * Returns an empty list, never null, for a null or zero-length array.
     */
    public static List<LocalFireInfo> switchToLocalFireinfos(FireDetectInfo[] fireDetectInfos) {
        List<LocalFireInfo> localFireInfos = new ArrayList<LocalFireInfo>();
        if (null == fireDetectInfos || fireDetectInfos.length <= 0) {
            return localFireInfos;
        }
        
        for (FireDetectInfo fireDetectInfo: fireDetectInfos) {
            localFireInfos.add(new LocalFireInfo(fireDetectInfo));
        }
        
        return localFireInfos;
    }
    
    /**
     * The reverse direction returns null for a null or empty list; a list of three entries gives
     * an array of three with the same positions.
     */
    public static FireDetectInfo[] switchToFireInfos(List<LocalFireInfo> localFireInfos) {
        if(localFireInfos == null || localFireInfos.isEmpty()) {
            return null;
        }
        FireDetectInfo[] fireDetectInfos = new FireDetectInfo[localFireInfos.size()];
        for (int index = 0; index < localFireInfos.size(); index++) {
            fireDetectInfos[index] = localFireInfos.get(index).switchToFireInfo(); 
        }
        
        return fireDetectInfos;

    }

    /**
     * Argument order mirrors the copy constructor: max temperature, x, y, width, height.
     */
    private FireDetectInfo switchToFireInfo() {
        FireDetectInfo fireDetectInfo = new FireDetectInfo(mMaxTemp, mX, mY, mWidth, mHeight);
        return fireDetectInfo;
    }

    public void setMaxTemp(int maxTemp) {
        this.mMaxTemp = maxTemp;
    }

    public void setY(float y) {
        this.mY = y;
    }

    public void setX(float x) {
        this.mX = x;
    }

    public void setWidth(float width) {
        this.mWidth = width;
    }

    public void setHeight(float height) {
        this.mHeight = height;
    }
    
    
}
