/*
 * A child item in a favorite group, adding the favorite ID and a settable channel name to the base
 * child fields.
 */
package com.ge.iVMS.ui.control.channel.favorite;

import com.ge.iVMS.ui.control.channel.BaseShowChildInfo;

public class ShowFavoriteItemInfo extends BaseShowChildInfo
{
    private long mFavoriteID;
    private String mChannelName = "";
    
    public ShowFavoriteItemInfo(int nDevType, String strSerial, long nFavoriteId, 
            long nDeviceId, int nChannType, int nUniqueId, String strUri, 
            String title, boolean bOnline)
    {
        // All arguments except the favorite ID and the title go to the base class in the same
        // order, and the title becomes the channel name.
        super(nDevType, strSerial, nDeviceId, nChannType, nUniqueId, strUri, bOnline);
        this.mFavoriteID = nFavoriteId;
        this.mChannelName = title;
    }
    
    public void setChannelName(String channelName)
    {
        this.mChannelName = channelName;
    }
    
    public String getChannelName()
    {
        return mChannelName;
    }
    
    public long getFavoriteID()
    {
        return this.mFavoriteID;
    }
}
