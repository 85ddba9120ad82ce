/*
 * A channel-list group that also carries the ID of the favorite it shows; the name, children, type
 * and selection queries all come from ShowGroupInfo.
 */
package com.ge.iVMS.ui.control.channel.favorite;

import com.ge.iVMS.base.constant.ChannelListConstant;
import com.ge.iVMS.ui.control.channel.BaseShowChildInfo;
import com.ge.iVMS.ui.control.channel.ShowGroupInfo;

import java.util.ArrayList;

public class ShowFavoriteInfo extends ShowGroupInfo 
{
    private long mFavoriteID;
    
    public ShowFavoriteInfo(long favoriteID, String name, ArrayList<BaseShowChildInfo> childList, ChannelListConstant.GROUPTYPE groupType)
    {
        super(name, childList, groupType);
        this.mFavoriteID = favoriteID;
    }

    public long getFavoriteID()
    {
        return this.mFavoriteID;
    }
}
