/*
 * Joins ExoPlayer event callbacks and progress callbacks into one listener type.
 */
package com.xh.library.media.listener

import com.google.android.exoplayer2.Player

interface IPlayEventListener : Player.EventListener, IProgressChangeEventListener {
    override fun onProgressChanged(currentPosition: Long, totalDuration: Long, percent: Int)
}
