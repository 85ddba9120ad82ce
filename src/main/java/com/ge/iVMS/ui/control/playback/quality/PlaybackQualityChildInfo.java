/*
 * One selectable option inside a quality group. It holds the group type, a value index, the
 * display name and a selected flag. PlaybackCustomQualityActivity creates and marks these on each
 * list rebuild and reads the value index when one is clicked.
 */
package com.ge.iVMS.ui.control.playback.quality;

/*-------------------
子项
---------------------*/

public class PlaybackQualityChildInfo {

    private PlaybackQualityGroupInfo.PlaybackQualityGroupTypeEnum mGroupType;
    /**
     * For stream type options this holds 2 or 3; for the other groups, the ability-set index. The
     * constructor always overwrites the -1 default.
     */
    private int mValueIndex = -1;   //当前参数的索引值，或者是码流类型的值
    private String mValueName;      //子项显示的名称
    /**
     * Set by the activity on each rebuild, according to whether this option matches the current
     * selection.
     */
    private boolean mIsSelected = false;  //是否是选中状态

    public PlaybackQualityChildInfo(PlaybackQualityGroupInfo.PlaybackQualityGroupTypeEnum groupType, int valueIndex, String valueName){
        mGroupType = groupType;
        mValueIndex = valueIndex;
        mValueName = valueName;

    }

    public void setSelected(boolean seleted){
        mIsSelected = seleted;
    }

    public boolean isSelected(){
        return mIsSelected;
    }

    public void setValueIndex(int valueIndex){
        mValueIndex = valueIndex;
    }

    public int getValueIndex(){
        return mValueIndex;
    }

    public void setValueName(String valueName){
        mValueName = valueName;
    }

    public String getValueName(){
        return mValueName;
    }

    public PlaybackQualityGroupInfo.PlaybackQualityGroupTypeEnum getGroupType(){
        return mGroupType;
    }
}
