/*
 * Carries a media notification's track, album, artist, icon, playback state and per-button command
 * strings; sendCommand dispatches a command through Command.sendCommandToAutoApps by default.
 */
package com.fenvolia.common8

import android.media.session.PlaybackState
import com.fenvolia.common.BaseApplication
import com.fenvolia.common.tasker.Command

class ArgsNotificationInfoMedia @JvmOverloads constructor(
    var trackName: String? = null,
    var albumName: String? = null,
    var artistName: String? = null,
    var iconUrl: String? = null,
    var playCommand: String? = null,
    var pauseCommand: String? = null,
    var previousCommand: String? = null,
    var nextCommand: String? = null,
    @Transient var sendCommand: (String) -> Unit = {
        Command.sendCommandToAutoApps(
            BaseApplication.getInstance(),
            it
        )
    },
    var playbackState: Int = PlaybackState.STATE_PLAYING,
    var playbackPosition: Long = 0,
    var playbackDuration: Long? = null
) :  NotificationInfoArgs() {
    // Builds a new MeasuredItem around the given info on every call.
    override fun getExtender(notificationInfo: NotificationInfo): MeasuredItem {
        return MeasuredItem(notificationInfo)
    }

    // True only for STATE_PLAYING; paused, buffering or any other state reads as not playing.
    val isPlaying: Boolean
        get() = playbackState == PlaybackState.STATE_PLAYING
}
