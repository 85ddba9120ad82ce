/*
 * Holds one expandable row of the playback quality list: a label, the text of the current value,
 * the kind of setting from the nested enum, and the options shown as children. The adapter draws
 * group rows from getGroupName and getValueName and draws child rows from getChild.
 */
package com.ge.iVMS.ui.control.playback.quality;

import java.util.ArrayList;

public class PlaybackQualityGroupInfo {
    public enum PlaybackQualityGroupTypeEnum {
        STREAM_TYPE,
        RESOLUTION,
        FRAMERATE,
        BITRATE,
    }

    private String mName = "";
    private String mValueName = "";
    private PlaybackQualityGroupTypeEnum mGroupType;
    /**
     * Starts at -1 until setSelectedIndex is called; nothing here ties it to the child list or to
     * the children's selected flags.
     */
    private int mSelectedIndex = -1;
    private ArrayList<PlaybackQualityChildInfo> mChildList = new ArrayList<PlaybackQualityChildInfo>();

    public PlaybackQualityGroupInfo(String groupName, String value, PlaybackQualityGroupTypeEnum type,
            ArrayList<PlaybackQualityChildInfo> inPlaybackQualityChildList) {
        mName = groupName;
        mGroupType = type;
        // Keeps the caller's list itself, so later changes to that list show in getChild and in
        // the adapter.
        mChildList = inPlaybackQualityChildList;
        mValueName = value;
    }

    public PlaybackQualityGroupTypeEnum getGroupType() {
        return mGroupType;
    }

    public void setGroupName(String groupName) {
        mName = groupName;
    }

    public String getGroupName() {
        return mName;
    }

    public void setValueName(String valueName) {
        mValueName = valueName;
    }

    public String getValueName() {
        return mValueName;
    }

    public void setSelectedIndex(int selectedIndex) {
        this.mSelectedIndex = selectedIndex;
    }

    public int getSelectedIndex() {
        return mSelectedIndex;
    }

    /**
     * Returns the stored list itself, so changes made through it change this group.
     */
    public ArrayList<PlaybackQualityChildInfo> getChild() {
        return mChildList;
    }
}
