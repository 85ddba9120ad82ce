/*
 * Holds a camera's name, src_id, high and medium live stream paths, stream numbers and flags for
 * wireless, audio and snapshot support.
 */
package com.ge.iVMS.ui.control.utcdevoces.service.bean

import java.util.ArrayList

data class Camera(val name: String,
                  val src_id: Int,
                  val clip: Any,
                  val live_high: LiveStreamingPath ,
                  val live_med: LiveStreamingPath,
                  val streams: ArrayList<Int>,
                  val support_wireless: Boolean,
                  val support_audio_input: Boolean,
                  val support_audio_output: Boolean,
                  val support_snapshot: Boolean)
