/*
 * Holds the screen and layout measurements that the live-view UI shares. The only values it works
 * out itself are the tablet flag, set once in the constructor through Utils.isTablet, and the
 * orientation, read from the context's current configuration on each isLandScape call. Other code
 * pushes every other width, height, padding, spacing and density in through the setters and reads
 * them back through the getters. Until a setter runs, each int field reads 0, the density 0f and
 * the notch flag false.
 */
package com.ge.iVMS.app.init;

import android.content.Context;
import android.content.res.Configuration;

import com.ge.iVMS.ui.control.util.Utils;

public class ScreenInitControl {
    private int mLiveWindowWidth;
    private int mLiveWindowHeight;
    private int mWindowInfoHeight;

    private int mTitlebarHeight;
    private int mToolbarHeight;
    private int mControlbarHeight;

    private int mAllLiveContainerHeight;

    private int mScreenWidth;
    private int mScreenHeight;

    private int mStatusBarHeight;

    private int mLandscapeControlWidth;
    private int mLandscapeControlHeight;

    private int mSurfaceViewFramePadding;

    private int mWindowSpace;

    /**
     * Starts at 0f, so any dp-to-pixel scaling done with getScreenDensity before setScreenDensity
     * runs yields 0.
     */
    private float mScreenDensity;

    private boolean mIsTablet;

    private boolean mHasNotchIn;

    /**
     * Kept for the object's whole life, because init uses it once and isLandScape uses it on every
     * call.
     */
    private Context mContext = null;

    public ScreenInitControl(Context context) {
        mContext = context;
        // Runs inside the constructor so isTablet is valid as soon as the object exists.
        init();
    }

    private void init() {
        setIsTablet(Utils.isTablet(mContext));
    }


    public void setScreenDensity(float density) {
        this.mScreenDensity = density;
    }


    public float getScreenDensity() {
        return this.mScreenDensity;
    }

    public void setScreenWidth(int screenWidth) {
        this.mScreenWidth = screenWidth;
    }

    public int getScreenWidth() {
        return this.mScreenWidth;
    }

    /**
     * Writes mScreenHeight, the field getScreenHeight returns, so this setter and its getter have
     * different names.
     */
    public void setAppHeight(int screenHeight) {
        this.mScreenHeight = screenHeight;
    }

    public int getScreenHeight() {
        return this.mScreenHeight;
    }


    public void setTitlebarHeight(int titlebarheight) {
        this.mTitlebarHeight = titlebarheight;
    }

    public int getTitlebarHeight() {
        return this.mTitlebarHeight;
    }

    public void setControlbarHeight(int controlbarHeight) {
        this.mControlbarHeight = controlbarHeight;
    }

    public int getControlbarHeight() {
        return this.mControlbarHeight;
    }


    public void setToolbarHeight(int toolbarheight) {
        this.mToolbarHeight = toolbarheight;
    }

    public int getToolbarHeight() {
        return this.mToolbarHeight;
    }


    /**
     * Stores into mAllLiveContainerHeight, which getAllLiveContainerHeight returns, despite the
     * different name.
     */
    public void setAllWindowContainerHeight(int height) {
        this.mAllLiveContainerHeight = height;
    }

    public int getAllLiveContainerHeight() {
        return this.mAllLiveContainerHeight;
    }

    public void setLiveWindowWidth(int width) {
        this.mLiveWindowWidth = width;
    }

    public int getLiveWindowWidth() {
        return this.mLiveWindowWidth;
    }


    public void setLiveWindowHeight(int height) {
        this.mLiveWindowHeight = height;
    }

    public int getLiveWindowHeight() {
        return this.mLiveWindowHeight;
    }


    public void setWindowInfoHeight(int height) {
        this.mWindowInfoHeight = height;
    }

    public int getWindowInfoHeight() {
        return this.mWindowInfoHeight;
    }

    /**
     * Can overwrite the value detected in init, and the last call wins.
     */
    public void setIsTablet(boolean isTablet) {
        this.mIsTablet = isTablet;
    }

    public void setHasNotchIn(boolean hasNotchIn) {
        mHasNotchIn = hasNotchIn;
    }

    public boolean hasNotchIn() {
        return mHasNotchIn;
    }

    public boolean isTablet() {
        return this.mIsTablet;
    }

    public void setStatusBarHeight(int statusBarHeight) {
        this.mStatusBarHeight = statusBarHeight;
    }

    public int getStatusBarHeight() {
        return this.mStatusBarHeight;
    }

    public void setSurfaceFramePadding(int padding) {
        this.mSurfaceViewFramePadding = padding;
    }


    public int getSurfaceFramePadding() {
        return this.mSurfaceViewFramePadding;
    }

    public int getWindowSpace() {
        return this.mWindowSpace;
    }


    public void setWindowSpace(int windowSpace) {
        this.mWindowSpace = windowSpace;
    }

    public void setLandscapeControlWidth(int width) {
        this.mLandscapeControlWidth = width;
    }

    public int getLandscapeControlWidth() {
        return this.mLandscapeControlWidth;
    }

    public void setLandscapeControlHeight(int height) {
        this.mLandscapeControlHeight = height;
    }

    public int getLandscapeControlHeight() {
        return this.mLandscapeControlHeight;
    }

    public boolean isLandScape() {
        // Read fresh rather than cached, so the answer follows rotations that happen after
        // construction.
        int orientation = mContext.getResources().getConfiguration().orientation;

        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            return false;
        } else if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            return true;
        }

        // Any orientation other than landscape or portrait, for example ORIENTATION_UNDEFINED (0),
        // is reported as not landscape.
        return false;
    }
}
