/*
 * Holds one group row of the quality list: its type, its display name, its current display value,
 * a selected index and the child options that the adapter shows beneath it.
 */
package com.ge.iVMS.ui.control.liveview.quality;

import java.util.ArrayList;

/**
 * @desc 列表分组选择对象<br/>
 *
 */
public class QualityGroupInfo
{
    /**
     *@desc 分组类型
     *
     */
    public enum QualityGroupTypeEnum
    {
        STREAM, // 主子码流类型
        RESOLUTION, // 分辨率
        FRAMERATE, // 帧率
        BITRATE // 码率
    }

    /**
     * The child argument replaces the default empty list and is stored as given, so later changes
     * made through getChild are seen by the adapter.
     */
    public QualityGroupInfo(String name, String valueName,
            QualityGroupTypeEnum type, ArrayList<QualityChildInfo> child)
    {
        this.mName = name;
        this.mGroupType = type;
        this.mChildList = child;
        this.mValueName = valueName;
    }

    public QualityGroupTypeEnum getGroupType()
    {
        return mGroupType;
    }

    public void setGroupName(String groupName)
    {
        this.mName = groupName;
    }

    public String getGroupName()
    {
        return mName;
    }

    public void setValueName(String valueName)
    {
        this.mValueName = valueName;
    }

    public String getValueName()
    {
        return mValueName;
    }

    public void setSelectedIndex(int selectedIndex)
    {
        this.mSelectedIndex = selectedIndex;
    }

    public int getSelectedIndex()
    {
        return mSelectedIndex;
    }

    public ArrayList<QualityChildInfo> getChild()
    {
        return mChildList;
    }

    private QualityGroupTypeEnum mGroupType = null; // 分组类型
    private String mName = ""; // 分组名(组件里显示名)
    private String mValueName = ""; // 分组值名(组件里显示值)
    /**
     * Stays -1 until setSelectedIndex is called; nothing in this class ties it to the range of the
     * child list.
     */
    private int mSelectedIndex = -1; // 已选择ID
    private ArrayList<QualityChildInfo> mChildList = new ArrayList<QualityChildInfo>(); // 所含Child分组信息
}
