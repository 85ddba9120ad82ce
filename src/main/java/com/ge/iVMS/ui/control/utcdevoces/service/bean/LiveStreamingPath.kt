/*
 * Wraps a single stream path, used for Camera's live_high and live_med.
 */
package com.ge.iVMS.ui.control.utcdevoces.service.bean

data class LiveStreamingPath(val path: String)
