package com.ge.iVMS.ui.control.utcdevoces.model

import com.ge.iVMS.entity.channel.BaseChannel

/**
 * A UTC camera as the channel pickers and live view see it. Its streams are the platform's
 * medium and high quality live paths.
 */
open class UIUtcChannel : BaseChannel() {
    var liveMedPath: String? = null
    var liveHighPath: String? = null
}
