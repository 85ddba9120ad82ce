/*
 * Channel row data whose constructor always fixes device type 0.
 */
package com.ge.iVMS.ui.control.channel;

public class ShowChannelInfo extends BaseShowChildInfo {

    public ShowChannelInfo(String deviceSerial, long deviecID, int channelType, int channelNo, String name, boolean isOnLine) {
        super(0, deviceSerial,deviecID, channelType, channelNo, name, isOnLine);
    }
}
