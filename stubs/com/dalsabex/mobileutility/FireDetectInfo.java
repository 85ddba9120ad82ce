// Stand-in for the mobile utility library's FireDetectInfo: a detected fire spot and its box.
package com.dalsabex.mobileutility;

public class FireDetectInfo {
    private final int mMaxTemp;
    private final float mX;
    private final float mY;
    private final float mWidth;
    private final float mHeight;

    public FireDetectInfo(int maxTemp, float x, float y, float width, float height) {
        mMaxTemp = maxTemp;
        mX = x;
        mY = y;
        mWidth = width;
        mHeight = height;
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
}
