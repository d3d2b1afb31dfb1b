/*
 * Drives one ExoPlayerManager for a single current PlayerItemWarp and reports start, pause, end
 * and progress back to that item. Callers hand items to playItem, which toggles play and pause, or
 * playItemNoPause, which toggles play and stop; both first register the inner listener, then act
 * on the current item or stop it and switch. The isPaused flag, shared by the public methods and
 * the listener, decides whether a repeat call resumes or starts afresh from the item's stored
 * position. Instances come from newInstance, and releasePlayer clears the cached one so the next
 * call builds a new helper.
 */
package com.xh.library.media.player

import android.content.Context
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.source.MediaSource
import com.xh.library.media.ExoPlayerManager
import com.xh.library.media.listener.BasePlayEventListener
import com.xh.library.media.listener.IPlayEventListener
import com.xh.tingsd.business.questions.utils.ExoPlayerHelper
import com.xh.tingsd.commoncore.help.LogHelper
import com.xh.tingsd.commoncore.help.MessageHelper

class MediaPlayerWarpHelper private constructor(private val mContext: Context) { // 声明当前播放的对象
    /**
     * The item that gets callbacks; null before the first play and after release.
     */
    private var currentPlay: PlayerItemWarp? = null
    private var isPaused = false

    /**
     * Built once, so checkListener and releasePlayer add and remove the same object.
     */
    private val playListener: PlayListener by lazy { PlayListener() }

    private val mediaManager: ExoPlayerManager by lazy { ExoPlayerManager.newInstance(mContext) }


    private inner class PlayListener : BasePlayEventListener() {

        /**
         * Start is reported only when ready with playWhenReady true, so a ready but paused player
         * fires no onPlayerStart; ended clears isPaused so the next playItem starts afresh instead
         * of resuming.
         */
        override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
            super.onPlayerStateChanged(playWhenReady, playbackState)
            when (playbackState) {
                Player.STATE_READY -> {
                    if (playWhenReady) {
                        isPaused = false
                        playStatusIsPlaying()
                    }
                }
                Player.STATE_ENDED -> {
                    isPaused = false
                    playStatusIsComplete()
                }
            }
        }

        override fun onProgressChanged(currentPosition: Long, totalDuration: Long, percent: Int) {
            super.onProgressChanged(currentPosition, totalDuration, percent)
            currentPlay?.onPlayerProgress(currentPosition, totalDuration, percent)
        }

        /**
         * Errors end like completion: a toast with the mapped message, isPaused cleared and
         * onPlayerEnd on the current item.
         */
        override fun onPlayerError(error: ExoPlaybackException) {
            super.onPlayerError(error)
            MessageHelper.showToast(ExoPlayerHelper.getPlayExceptionMsg(error))
            isPaused = false
            LogHelper.e("MediaPlayerHelper", error.message)
            playStatusIsComplete()
        }
    }


    /**
     * Registers playListener only when the manager's getEventListener result is not that same
     * object.
     */
    private fun checkListener() {
        if (mediaManager.getEventListener() != playListener) {
            mediaManager.addListener(playListener as IPlayEventListener)
        }
    }

    /**
     * Same item: playing pauses, paused resumes, otherwise it starts afresh. Other item: stop,
     * tell the old item it paused (before currentPlay changes), then switch and start the new
     * path.
     */
    fun playItem(item: PlayerItemWarp) {
        checkListener()
        if (item == currentPlay) {
            if (mediaManager.isPlaying()) {
                isPaused = true
                pausePlayer()
            } else if (isPaused) {
                restartPlayer()
            } else {
                startRealPlay(item.getPlayerPath())
            }
        } else {
            mediaManager.stop()
            playStatusIsPause()
            currentPlay = item
            startRealPlay(item.getPlayerPath())
        }
    }

    /**
     * Tapping the playing item again stops it and reports end instead of pausing; when switching,
     * the old item gets onPlayerEnd.
     */
    fun playItemNoPause(item: PlayerItemWarp) {
        checkListener()
        if (item == currentPlay) {
            if (mediaManager.isPlaying()) {
                mediaManager.stop()
                playStatusIsComplete()
            } else {
                startRealPlay(item.getPlayerPath())
            }
        } else {
            mediaManager.stop()
            playStatusIsComplete()
            currentPlay = item
            startRealPlay(item.getPlayerPath())
        }
    }


    /**
     * A non-blank checkUrl message means the path is rejected: it is shown as a toast and nothing
     * is prepared. Otherwise prepare, play and seek to the current item's stored position, 0 by
     * default.
     */
    private fun startRealPlay(path: String) {
        val checkUrl: CharSequence? = ExoPlayerHelper.checkUrl(path, mContext)
        if (checkUrl?.isNotBlank() == true) {
            MessageHelper.showToast(checkUrl)
            return
        }
        val mediaSource: MediaSource = mediaManager.createMediaSource(path)
        mediaManager.prepare(mediaSource)
        mediaManager.setPlayWhenReady(true)
        mediaManager.seekTo(currentPlay?.getCurrentPositionMs() ?: 0)
    }


    fun pausePlayer() {
        isPaused = true
        playStatusIsPause()
        mediaManager.pause()
    }

    /**
     * Acts only when isPaused, which stays set until the listener sees a ready and playing state;
     * seeks only for a positive stored position, so an item keeping the default 0 resumes where
     * the player stopped.
     */
    fun restartPlayer() {
        if (isPaused) {
            mediaManager.setPlayWhenReady(true)
            val positionMs: Long = currentPlay?.getCurrentPositionMs() ?: 0
            if (positionMs > 0) {
                mediaManager.seekTo(positionMs)
            }
        }
    }

    fun onPause() {
        pausePlayer()
    }

    fun onResume() {
        restartPlayer()
    }

    fun onDestroy() {
        releasePlayer()
    }

    /**
     * Seeks only when the given item is current and the manager reports playing; returns false
     * otherwise, for example while paused.
     */
    fun seekTo(positionMs: Long, playItem: PlayerItemWarp): Boolean {
        if (playItem == this.currentPlay && mediaManager.isPlaying()) {
            mediaManager.seekTo(positionMs)
            return true
        }
        return false
    }

    /**
     * Clearing the singleton first makes the next newInstance build a new helper; this helper
     * keeps its released mediaManager, since the lazy value is not reset.
     */
    fun releasePlayer() {
        instance = null
        currentPlay = null
        mediaManager.removeListener(playListener as IPlayEventListener)
        mediaManager.stop()
        mediaManager.release()
    }

    fun stopPlayer() {
        mediaManager.stop()
    }

    private fun playStatusIsComplete() {
        currentPlay?.onPlayerEnd()
    }

    private fun playStatusIsPlaying() {
        currentPlay?.onPlayerStart()
    }

    private fun playStatusIsPause() {
        currentPlay?.onPlayerPause()
    }


    companion object {
        /**
         * Cached helper; after the first call, newInstance returns it and ignores the context it
         * is given.
         */
        private var instance: MediaPlayerWarpHelper? = null


        fun newInstance(mContext: Context): MediaPlayerWarpHelper? {
            if (instance == null) {
                instance = MediaPlayerWarpHelper(mContext)
            }
            return instance
        }
    }
}
