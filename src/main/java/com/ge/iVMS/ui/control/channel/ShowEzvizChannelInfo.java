/*
 * Channel row data whose constructor always fixes device type 1, matched by serial and channel
 * number.
 */
package com.ge.iVMS.ui.control.channel;

public class ShowEzvizChannelInfo extends BaseShowChildInfo {

    public ShowEzvizChannelInfo(String deviceSerial, long deviecID, int channelType, int channelNo, String name, boolean isOnLine) {
        super(1, deviceSerial,deviecID, channelType, channelNo, name, isOnLine);
    }
}
