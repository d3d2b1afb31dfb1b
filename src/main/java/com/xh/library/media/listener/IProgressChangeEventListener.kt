/*
 * Callback contract for reporting playback position, total duration and a percentage.
 */
package com.xh.library.media.listener

interface IProgressChangeEventListener {
    fun onProgressChanged(currentPosition: Long, totalDuration: Long, percent: Int)
}
