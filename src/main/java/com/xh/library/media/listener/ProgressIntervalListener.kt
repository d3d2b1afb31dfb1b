/*
 * Starts the progress interval handler while the player is playing and cancels it when playback
 * stops or an error occurs. With a null handler every callback does nothing.
 */
package com.xh.library.media.listener

import com.google.android.exoplayer2.ExoPlaybackException
import com.xh.library.media.ProgressIntervalHandler

class ProgressIntervalListener(var progressIntervalHandler: ProgressIntervalHandler?) : IPlayEventListener {

    /**
     * Progress values are ignored; only starting and stopping the handler matters here.
     */
    override fun onProgressChanged(currentPosition: Long, totalDuration: Long, percent: Int) {
    }

    override fun onPlayerError(error: ExoPlaybackException) {
        progressIntervalHandler?.cancel()
    }


    override fun onIsPlayingChanged(isPlaying: Boolean) {
        progressIntervalHandler?.let {
            if (isPlaying) {
                it.start()
            } else {
                it.cancel()
            }
        }
    }

}
