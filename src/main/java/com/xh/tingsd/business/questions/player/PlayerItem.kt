/*
 * Callback contract the player drives, with progress and position optional by default.
 */
package com.xh.tingsd.business.questions.player

interface PlayerItem {
    fun getPlayerPath(): String
    fun onPlayerStart()
    fun onPlayerEnd()
    fun onPlayerPause()
    fun onPlayerProgress(currentPosition: Long, totalDuration: Long, percent: Int) {}
    fun getCurrentPositionMs(): Long = 0L
}
