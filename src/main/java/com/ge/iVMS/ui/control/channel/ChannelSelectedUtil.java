/*
 * Static helpers that decide whether a channel shown in a list is already chosen, and that spread
 * a selection change to duplicate rows. The shown channel is compared with live memory channels,
 * with the playback list from PlaybackMemoryChannelManager, or with another UIChannelInfo list.
 * Every method uses one identity rule: device type 0 matches on device ID, channel type and
 * channel number; device type 1 matches on serial and channel number, ignoring ID and channel
 * type. Any other device type never matches. The overloads differ only in the shown type and in
 * the list searched.
 */
package com.ge.iVMS.ui.control.channel;

import com.ge.iVMS.entity.MemoryChannel;
import com.ge.iVMS.entity.PlaybackMemoryChannel;
import com.ge.iVMS.manager.memoryChannel.PlaybackMemoryChannelManager;
import com.ge.iVMS.ui.control.play.outInter.entity.UIChannelInfo;

import java.util.ArrayList;
import java.util.List;

public class ChannelSelectedUtil {

    /**
     * Returns true at the first matching memory channel, and false for an empty list. The list
     * must not be null, since the loop reads it directly.
     */
    public static boolean checkChannelSelected(BaseShowChildInfo showInfo, ArrayList<MemoryChannel> memoryChannelList) {
        boolean isSelected = false;

        for (MemoryChannel memoryChannel : memoryChannelList) {
            if (showInfo.getDeviceType() == 0) {
                if (showInfo.getDeviceType() == memoryChannel.getDeviceType() && showInfo.getDeviceID() == memoryChannel.getDeviceID() && showInfo.getChannelType() == memoryChannel.getChannelType()
                        && showInfo.getChannelNo() == memoryChannel.getChannelNo()) {
                    isSelected = true;
                    break;
                }

            } else if (showInfo.getDeviceType() == 1) {
                // equals is called on the shown channel's serial, so a type 1 row needs a non-null
                // serial. A null serial on the memory channel simply fails to match.
                if (showInfo.getDeviceType() == memoryChannel.getDeviceType() && showInfo.getDeviceSerial().equals(memoryChannel.getDeviceSerialNo()) && showInfo.getChannelNo() == memoryChannel.getChannelNo()) {
                    isSelected = true;
                    break;
                }
            }
        }

        return isSelected;
    }

    /**
     * Same rule as checkChannelSelected, but it searches the list PlaybackMemoryChannelManager
     * holds at call time.
     */
    public static boolean checkChannelSelectedPlayBack(BaseShowChildInfo showInfo) {
        boolean isSelected = false;

        for (PlaybackMemoryChannel memoryChannel : PlaybackMemoryChannelManager.getInstance().getMemoryChannelList()) {
            if (showInfo.getDeviceType() == 0) {
                if (showInfo.getDeviceType() == memoryChannel.getDeviceType() && showInfo.getDeviceID() == memoryChannel.getDeviceID() && showInfo.getChannelType() == memoryChannel.getChannelType()
                        && showInfo.getChannelNo() == memoryChannel.getChannelNo()) {
                    isSelected = true;
                    break;
                }

            } else if (showInfo.getDeviceType() == 1) {
                if (showInfo.getDeviceType() == memoryChannel.getDeviceType() && showInfo.getDeviceSerial().equals(memoryChannel.getDeviceSerialNo())
                        && showInfo.getChannelNo() == memoryChannel.getChannelNo()) {
                    isSelected = true;
                    break;
                }
            }
        }

        return isSelected;
    }

    /**
     * 根据列表点击状态，更新设备列表的所有相同的列表项状态。（同一个设备，在不同关联设备里行为一致）
     */
    public static void updateAllItemSelectedStatus(BaseShowChildInfo baseShowChildInfo, List<ShowGroupInfo> children) {
        // Walks every child of every group and copies the given row's selection flag onto each
        // other row with the same identity. Example: channel 3 of device ID 7 is listed under two
        // groups; ticking it under one also sets the copy under the other to selected.
        for (ShowGroupInfo showGroupInfo : children) {
            List<BaseShowChildInfo> list = showGroupInfo.getChild();

            for (BaseShowChildInfo baseShowChild : list) {
                // The row itself is skipped by reference, and rows of another device type can
                // never match, so they are skipped early.
                if (baseShowChild == baseShowChildInfo || baseShowChild.getDeviceType() != baseShowChildInfo.getDeviceType()) {
                    continue;
                }

                if (baseShowChild.getDeviceType() == 0) {
                    if (baseShowChild.getDeviceType() == baseShowChildInfo.getDeviceType() && baseShowChild.getDeviceID() == baseShowChildInfo.getDeviceID()
                            && baseShowChild.getChannelType() == baseShowChildInfo.getChannelType() && baseShowChild.getChannelNo() == baseShowChildInfo.getChannelNo()) {
                        baseShowChild.setItemSelected(baseShowChildInfo.isItemSelected());
                    }

                } else if (baseShowChild.getDeviceType() == 1) {
                    if (baseShowChild.getDeviceType() == baseShowChildInfo.getDeviceType() && baseShowChild.getDeviceSerial().equals(baseShowChildInfo.getDeviceSerial())
                            && baseShowChild.getChannelNo() == baseShowChildInfo.getChannelNo()) {
                        baseShowChild.setItemSelected(baseShowChildInfo.isItemSelected());
                    }
                }
            }
        }
    }

    /**
     * Same matching as the BaseShowChildInfo overload, applied to a UIChannelInfo.
     */
    public static boolean checkChannelSelected(UIChannelInfo showInfo, ArrayList<MemoryChannel> memoryChannelList) {
        boolean isSelected = false;

        for (MemoryChannel memoryChannel : memoryChannelList) {
            if (showInfo.getDeviceType() == 0) {
                if (showInfo.getDeviceType() == memoryChannel.getDeviceType() && showInfo.getDeviceID() == memoryChannel.getDeviceID() && showInfo.getChannelType() == memoryChannel.getChannelType()
                        && showInfo.getChannelNo() == memoryChannel.getChannelNo()) {
                    isSelected = true;
                    break;
                }

            } else if (showInfo.getDeviceType() == 1) {
                if (showInfo.getDeviceType() == memoryChannel.getDeviceType() && showInfo.getDeviceSerial().equals(memoryChannel.getDeviceSerialNo()) && showInfo.getChannelNo() == memoryChannel.getChannelNo()) {
                    isSelected = true;
                    break;
                }
            }
        }

        return isSelected;
    }

    /**
     * Playback counterpart for UIChannelInfo, searching PlaybackMemoryChannelManager's list.
     */
    public static boolean checkChannelSelectedPlayBack(UIChannelInfo showInfo) {
        boolean isSelected = false;

        for (PlaybackMemoryChannel memoryChannel : PlaybackMemoryChannelManager.getInstance().getMemoryChannelList()) {
            if (showInfo.getDeviceType() == 0) {
                if (showInfo.getDeviceType() == memoryChannel.getDeviceType() && showInfo.getDeviceID() == memoryChannel.getDeviceID() && showInfo.getChannelType() == memoryChannel.getChannelType()
                        && showInfo.getChannelNo() == memoryChannel.getChannelNo()) {
                    isSelected = true;
                    break;
                }

            } else if (showInfo.getDeviceType() == 1) {
                if (showInfo.getDeviceType() == memoryChannel.getDeviceType() && showInfo.getDeviceSerial().equals(memoryChannel.getDeviceSerialNo())
                        && showInfo.getChannelNo() == memoryChannel.getChannelNo()) {
                    isSelected = true;
                    break;
                }
            }
        }

        return isSelected;
    }

    public static boolean checkChannelSelected(UIChannelInfo showInfo, List<UIChannelInfo> UIChannelList) {
        boolean isSelected = false;

        // Unlike the other checks, this one accepts a null or empty list and returns false for it.
        if (UIChannelList != null && !UIChannelList.isEmpty()) {
            for (UIChannelInfo channelInfo : UIChannelList) {
                if (showInfo.getDeviceType() == 0) {
                    if (showInfo.getDeviceType() == channelInfo.getDeviceType() && showInfo.getDeviceID() == channelInfo.getDeviceID()
                            && showInfo.getChannelType() == channelInfo.getChannelType() && showInfo.getChannelNo() == channelInfo.getChannelNo()) {
                        isSelected = true;
                        break;
                    }

                } else if (showInfo.getDeviceType() == 1) {
                    // Both sides are UIChannelInfo here, so each serial comes from its
                    // getDeviceSerial.
                    if (showInfo.getDeviceType() == channelInfo.getDeviceType() && showInfo.getDeviceSerial().equals(channelInfo.getDeviceSerial()) && showInfo.getChannelNo() == channelInfo.getChannelNo()) {
                        isSelected = true;
                        break;
                    }
                }
            }
        }

        return isSelected;
    }

}
