/*
 * Models one group row of a channel list: a name, a group type and a list of child items that the
 * group holds by reference. The selection queries walk the children and ask each one for
 * isItemSelected, and they treat a null list the same as an empty one.
 */
package com.ge.iVMS.ui.control.channel;

import com.ge.iVMS.base.constant.ChannelListConstant;

import java.util.ArrayList;
import java.util.List;

public class ShowGroupInfo
{
    private String mGroupItemName;
    private ArrayList<BaseShowChildInfo> mChildArrayList = null;
    private ChannelListConstant.GROUPTYPE mGroupType = ChannelListConstant.GROUPTYPE.DEVICE_LOCAL;
    
    public ShowGroupInfo(String name, ArrayList<BaseShowChildInfo> childList, ChannelListConstant.GROUPTYPE groupType)
    {
        this.mGroupItemName = name;
        // The list is kept as passed, not copied, so later changes the caller makes to it show up
        // in the size and selection results.
        this.mChildArrayList = childList;
        this.mGroupType = groupType;
    }
    
    public String getName()
    {
        return this.mGroupItemName;
    }
    
    public int getChildSize()
    {
        if (mChildArrayList == null)
        {
            return 0;
        }
        else
        {
            return this.mChildArrayList.size();
        }
    }
    
    public List<BaseShowChildInfo> getChild()
    {
        return mChildArrayList;
    }
    
    public void setGroupType(ChannelListConstant.GROUPTYPE groupType)
    {
        this.mGroupType = groupType;
    }
    
    public ChannelListConstant.GROUPTYPE getGroupType()
    {
        return mGroupType;
    }
    
    public boolean isHaveChannelSelected()
    {
        boolean result = false;
        if (mChildArrayList != null && mChildArrayList.size() >= 1)
        {
            for (BaseShowChildInfo child : mChildArrayList)
            {
                if (child.isItemSelected())
                {
                    result = true;
                    break;
                }
            }
        }
        return result;
    }
    
    public boolean isAllSelected()
    {
        boolean result = false;
        // Null or empty lists give false rather than true. With three children of which one is
        // unselected, the loop stops at that child and returns false, and with zero children it
        // also returns false.
        if (mChildArrayList != null && mChildArrayList.size() >= 1)
        {
            result = true;
            for (BaseShowChildInfo child : mChildArrayList)
            {
                if (!child.isItemSelected())
                {
                    result = false;
                    break;
                }
            }
        }
        return result;
    }
}
