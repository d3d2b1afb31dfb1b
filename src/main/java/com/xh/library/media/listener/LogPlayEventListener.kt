/*
 * Writes each player callback it overrides to the debug log under one shared tag, and player
 * errors at error level. It only observes: no method changes player state or keeps data, so it can
 * sit beside other listeners on the same player. The state callback turns each known ExoPlayer
 * playback state into a Chinese description of that state.
 */
package com.xh.library.media.listener

import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.PlaybackParameters
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.Timeline
import com.google.android.exoplayer2.source.TrackGroupArray
import com.google.android.exoplayer2.trackselection.TrackSelectionArray
import com.google.android.exoplayer2.util.Log

class LogPlayEventListener() : IPlayEventListener {

    /**
     * One tag for all output, so this listener's lines can be filtered together.
     */
    val tag = "ExoPlayerManager"

    override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
        // Branches on the four ExoPlayer states; any other value falls to the last branch, so an
        // unexpected state still leaves a log line.
        when (playbackState) {
            Player.STATE_IDLE ->
                Log.d(
                    tag,
                    "playWhenReady:%s, playbackState:$playWhenReady,$playbackState,空闲状态,啥也没播"
                )

            Player.STATE_BUFFERING ->
                Log.d(
                    tag,
                    "playWhenReady:%s, playbackState:$playWhenReady,$playbackState,缓冲状态,不能立即播放"
                )

            Player.STATE_READY ->
                Log.d(
                    tag,
                    "playWhenReady:%s, playbackState:$playWhenReady,$playbackState,准备就绪,可以立即播放"
                )

            Player.STATE_ENDED ->
                Log.d(
                    tag,
                    "playWhenReady:%s, playbackState:$playWhenReady,$playbackState,播放完成状态"
                )

            else -> {
                Log.d(
                    tag,
                    "playWhenReady:%s, playbackState:$playWhenReady,$playbackState,未知默认状态"
                )
            }
        }
    }

    override fun onPlayerError(error: ExoPlaybackException) {
        // Only the exception message is logged, not the stack trace; a null message prints as the
        // text "null".
        Log.e(tag, "播放出现错误:${error.message}")
    }

    override fun onIsPlayingChanged(isPlaying: Boolean) {
        Log.d(tag, "onIsPlayingChanged:$isPlaying")
    }

    /**
     * Values are logged as received; nothing is computed here, so units and percent range are
     * whatever the caller passes.
     */
    override fun onProgressChanged(currentPosition: Long, totalDuration: Long, percent: Int) {
        Log.d(
            tag,
            "onProgressChanged:当前播放位置 ${currentPosition}-总时长 $totalDuration-播放进度百分比${percent}%"
        )
    }


    override fun onPlaybackParametersChanged(playbackParameters: PlaybackParameters) {
        Log.d(
            tag,
            "onPlaybackParametersChanged:$playbackParameters"
        )
    }

    override fun onSeekProcessed() {
        Log.d(
            tag,
            "onSeekProcessed"
        )
    }

    override fun onTracksChanged(trackGroups: TrackGroupArray, trackSelections: TrackSelectionArray) {
        Log.d(
            tag,
            "onTracksChanged"
        )
    }

    override fun onLoadingChanged(isLoading: Boolean) {
        Log.d(
            tag,
            "onLoadingChanged:$isLoading"
        )
    }

    override fun onPositionDiscontinuity(reason: Int) {
        Log.d(
            tag,
            "onPositionDiscontinuity:$reason"
        )
    }

    override fun onRepeatModeChanged(repeatMode: Int) {
        Log.d(
            tag,
            "onRepeatModeChanged:$repeatMode"
        )
    }

    override fun onShuffleModeEnabledChanged(shuffleModeEnabled: Boolean) {
        Log.d(
            tag,
            "onShuffleModeEnabledChanged:$shuffleModeEnabled"
        )
    }

    override fun onPlaybackSuppressionReasonChanged(playbackSuppressionReason: Int) {
        Log.d(
            tag,
            "onPlaybackSuppressionReasonChanged:$playbackSuppressionReason"
        )
    }

    /**
     * Player.EventListener declares both timeline overloads, so both are logged; this one has no
     * manifest.
     */
    override fun onTimelineChanged(timeline: Timeline, reason: Int) {
        Log.d(
            tag,
            "onTimelineChanged:$timeline,$reason"
        )
    }

    /**
     * The manifest may be null, and then appears as "null" in the line.
     */
    override fun onTimelineChanged(timeline: Timeline, manifest: Any?, reason: Int) {
        Log.d(
            tag,
            "onTimelineChanged:$timeline,$reason,$manifest"
        )
    }
}
