/*
 * Groups channels under a favourite id and name as a tree node. The channels sit in one list that
 * is created once and afterwards only appended to, cleared or refilled. Unlike a device, a
 * favourite leaves each channel's device name untouched when taking channels in. getChannelList
 * hands out the live list.
 */
package com.ge.iVMS.ui.control.play.outInter.entity;

import com.ge.iVMS.ui.control.play.outInter.base.UIBaseInfo;

import java.util.ArrayList;
import java.util.List;

/** 收藏夹 UIFavouriteInfo
 *
 */
public class UIFavouriteInfo extends UIBaseInfo {
    /**
     * 收藏夹id
     */
    private long mFavoriteId = -1;
    /**
     * 收藏夹说明
     */
    private String mFavouriteName = "";
    /**
     * 通道信息列表
     */
    private final ArrayList<UIChannelInfo> mChannelList = new ArrayList<UIChannelInfo>();
    
    /**
     *  收藏夹构造函数
     * @param id
     * @param favoriteName
     */
    public UIFavouriteInfo(long id, String favoriteName) {
        // The only constructor always sets the id, so the -1 default is overwritten whenever an
        // object is built.
        this.mFavoriteId = id;
        this.mFavouriteName = favoriteName;
    }

    /**
     * 获取收藏夹id
     *
     * @return
     */
    public long getFavoriteId() {
        return mFavoriteId;
    }
    
    /**
     * 设置收藏夹id
     *
     * @param pFavoriteId
     */
    public void setFavoriteId(long pFavoriteId) {
        this.mFavoriteId = pFavoriteId;
    }
    
    /**
     * 获取收藏夹说明
     *
     * @return
     */
    public String getFavouriteName() {
        return mFavouriteName;
    }
    
    /**
     * 设置收藏夹说明
     *
     * @param pFavoriteName
     */
    public void setFavouriteName(String pFavoriteName) {
        this.mFavouriteName = pFavoriteName;
    }
    
    /**
     * 获取收藏夹对象下的通道数
     *
     * @return
     */
    public int getChannelListSize() {
        return mChannelList.size();
    }

    /**
     * 获取收藏夹对象下的通道数组
     *
     * @return
     */
    public List<UIChannelInfo> getChannelList() {
        // The live list is returned, so a caller's changes show up here directly.
        return mChannelList;
    }
    
    /**
     * 新增通道列表
     * 
     * @param channelList
     */
    public void setChannelList(List<UIChannelInfo> channelList) {
        // Replaces the contents with the given channel objects, which are shared rather than
        // copied. Passing this object's own list empties it, because clearing comes first.
        clearChannelList();
        mChannelList.addAll(channelList);
    }
    
    /**
     * 清空通道列表
     */
    public void clearChannelList() {
        mChannelList.clear();
    }
    
    /**
     * 新增通道信息
     *
     * @param channelInfo
     */
    public void addChannelInfo(UIChannelInfo channelInfo) {
        // No duplicate check is made, so adding the same channel twice lists it twice.
        mChannelList.add(channelInfo);
    }
}
