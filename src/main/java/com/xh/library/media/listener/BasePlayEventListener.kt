package com.xh.library.media.listener

import com.google.android.exoplayer2.ExoPlaybackException

/**
 * Empty player listener: subclasses override only the callbacks they need.
 */
open class BasePlayEventListener : IPlayEventListener {

    /**
     * Every callback is a no-op, so a subclass that overrides one leaves the others silent.
     */
    override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
    }

    override fun onPlayerError(error: ExoPlaybackException) {
    }

    override fun onProgressChanged(currentPosition: Long, totalDuration: Long, percent: Int) {
    }
}
