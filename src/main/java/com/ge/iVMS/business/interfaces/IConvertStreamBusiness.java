/*
 * Contract for converting a channel's stream: query the device's ability, initialise stream
 * parameters, check readiness, and apply a compression setting to a channel, each reporting
 * success.
 */
package com.ge.iVMS.business.interfaces;

import com.ge.iVMS.entity.LocalDevice;
import com.ge.iVMS.entity.channel.LocalChannel;
import com.ge.iVMS.ui.control.playback.quality.PlaybackShowChannelCompress;

public interface IConvertStreamBusiness {
    boolean getAbility(LocalDevice device, LocalChannel channel);

    boolean initStreamParameter(LocalDevice device, LocalChannel channel);

    boolean isConvertAllReady(LocalDevice device, LocalChannel channel);

    boolean setConvertStreamConfig(LocalChannel channel, PlaybackShowChannelCompress channelConfig);
}
