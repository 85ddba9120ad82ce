/*
 * Process-wide holder for the channel-selection UI state, kept apart for live view and for
 * playback. Each mode stores which device entry and which favourites entry is expanded, plus an
 * int display mode. Screens read and write these through plain getters and setters on the one
 * shared instance, so the state outlives any single screen.
 */
package com.ge.iVMS.ui.control.play;

import com.ge.iVMS.ui.control.play.outInter.entity.UIDeviceInfo;
import com.ge.iVMS.ui.control.play.outInter.entity.UIFavouriteInfo;

/**
 * 多通道管理类
 */

public class MutiChannelManager {
    /**
     * volatile keeps a thread from seeing a reference to an instance that is not yet fully built
     * under double-checked locking.
     */
    private static volatile MutiChannelManager mSingleton;

    private MutiChannelManager() {

    }

    /**
     * The first null check skips the lock once the instance exists; the second, inside the lock,
     * stops two threads that both saw null from each building one.
     */
    public static MutiChannelManager getInstance() {
        if (mSingleton == null) {
            synchronized (MutiChannelManager.class) {
                if (mSingleton == null) {
                    mSingleton = new MutiChannelManager();
                }
            }
        }
        return mSingleton;
    }

    /*------------------------- 实况 -------------------------*/

    private UIDeviceInfo mLiveViewExpandUIDeviceInfo = null;//实况选择已经展开的设备相关信息
    private UIFavouriteInfo mLiveViewExpandUIFavouriteInfo = null;//实况收藏夹选择 已经展开的收藏夹相关信息
    /**
     * Starts at 0; the int is stored as given and is never checked against a range here.
     */
    private int mLiveViewDisplayMode = 0;

    public UIDeviceInfo getLiveViewExpandUIDeviceInfo() {
        return mLiveViewExpandUIDeviceInfo;
    }

    public void setLiveViewExpandUIDeviceInfo(UIDeviceInfo mLiveViewExpandUIDeviceInfo) {
        this.mLiveViewExpandUIDeviceInfo = mLiveViewExpandUIDeviceInfo;
    }

    public UIFavouriteInfo getLiveViewExpandUIFavouriteInfo() {
        return mLiveViewExpandUIFavouriteInfo;
    }

    public void setLiveViewExpandUIFavouriteInfo(UIFavouriteInfo mLiveViewExpandUIFavouriteInfo) {
        this.mLiveViewExpandUIFavouriteInfo = mLiveViewExpandUIFavouriteInfo;
    }

    public int getLiveViewDisplayMode() {
        return mLiveViewDisplayMode;
    }

    public void setLiveViewDisplayMode(int mLiveViewDisplayMode) {
        this.mLiveViewDisplayMode = mLiveViewDisplayMode;
    }

    /*------------------------- 回放 -------------------------*/
    private UIDeviceInfo mPlaybackExpandUIDeviceInfo = null;//回放选择已经展开的设备相关信息
    /**
     * Playback counterpart of the live-view favourites entry; null means none is expanded.
     */
    private UIFavouriteInfo mPlaybackExpandUIFavouriteInfo = null;
    /**
     * Starts at 0, like the live-view mode, and the two are kept apart so one screen's choice does
     * not change the other's.
     */
    private int mPlaybackDisplayMode = 0;//回放 方式

    public UIDeviceInfo getPlaybackExpandUIDeviceInfo() {
        return mPlaybackExpandUIDeviceInfo;
    }

    public void setPlaybackExpandUIDeviceInfo(UIDeviceInfo mPlaybackExpandUIDeviceInfo) {
        this.mPlaybackExpandUIDeviceInfo = mPlaybackExpandUIDeviceInfo;
    }

    public UIFavouriteInfo getPlaybackExpandUIFavouriteInfo() {
        return mPlaybackExpandUIFavouriteInfo;
    }

    public void setPlaybackExpandUIFavouriteInfo(UIFavouriteInfo mPlaybackExpandUIFavouriteInfo) {
        this.mPlaybackExpandUIFavouriteInfo = mPlaybackExpandUIFavouriteInfo;
    }

    public int getPlaybackDisplayMode() {
        return mPlaybackDisplayMode;
    }

    public void setPlaybackDisplayMode(int mPlaybackDisplayMode) {
        this.mPlaybackDisplayMode = mPlaybackDisplayMode;
    }
}
