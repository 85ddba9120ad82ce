// Stand-in for the stream configuration library's IGetVideoAbility: where a StreamConfig reads its channel's compression ability XML (null when it fails).
package com.mobile.streamconfig;

public interface IGetVideoAbility {
    String GetVideoAbilityImpl(int channelNo);
}
