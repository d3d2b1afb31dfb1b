/*
 * Plays one PlayerItem at a time through a shared ExoPlayerManager and reports start, pause,
 * progress and end back to that item. Callers get the helper from newInstance and then call
 * playItem, which toggles pause and resume on a repeated item, or playItemNoPause, which stops
 * instead. currentPlay and isPaused are shared by the play methods and the inner PlayListener,
 * which turns player state changes into item callbacks. releasePlayer clears the singleton, so the
 * next newInstance builds a new helper and a new manager.
 */
package com.xh.tingsd.business.questions.player

import android.content.Context

import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.Player
import com.xh.library.media.ExoPlayerManager
import com.xh.library.media.listener.BasePlayEventListener
import com.xh.tingsd.business.questions.utils.ExoPlayerHelper
import com.xh.tingsd.commoncore.help.LogHelper
import com.xh.tingsd.commoncore.help.MessageHelper

/**
 * 音频播放
 */
class MediaPlayerHelper private constructor(private val mContext: Context) {

    //初始化playEventListener
    private val playListener: PlayListener by lazy {
        // One listener instance is kept, so checkListener can compare it against the manager's
        // current listener by reference.
        PlayListener()
    }

    //初始化Manager
    private val mediaManager: ExoPlayerManager by lazy {
        ExoPlayerManager.newInstance(mContext)
    }

    private var currentPlay: PlayerItem? = null
    private var isPaused: Boolean = false

    private fun checkListener() {
        //当前监听不是本监听时重新注册
        if (mediaManager.eventListener != playListener) {
            mediaManager.addListener(playListener)
        }
    }

    fun playItem(item: PlayerItem) {
        checkListener()
        // Same-item detection uses PlayerItem equality. A playing item pauses, a paused one
        // resumes, and a stopped or finished one starts again from its stored position.
        if (item == currentPlay) {  // 点击的是同一个
            if (mediaManager.isPlaying) {
                isPaused = true
                //暂停
                pausePlayer()
            } else if (isPaused) {
                //恢复
                restartPlayer()
            } else {
                //从头播放
                startRealPlay(item.getPlayerPath())
            }
        } else {
            // 点击的不同的
            mediaManager.stop() // 结束上一个
            // This runs while currentPlay is still the previous item, so the old item gets
            // onPlayerPause before the new item replaces it.
            playStatusIsPause()
            currentPlay = item
            startRealPlay(item.getPlayerPath())
        }
    }

    /**
     * 播放，再次点击同一个时停止而不是暂停
     */
    fun playItemNoPause(item: PlayerItem) {
        checkListener()
        if (item == currentPlay) {  // 点击的是同一个
            if (mediaManager.isPlaying) {
                mediaManager.stop()
                // 告诉显示
                playStatusIsComplete()
            } else {
                //播放
                startRealPlay(item.getPlayerPath())
            }
        } else {    // 点击的不同的
            mediaManager.stop() // 结束上一个
            // As in playItem, the previous item receives onPlayerEnd before currentPlay is
            // switched.
            playStatusIsComplete()
            currentPlay = item
            startRealPlay(item.getPlayerPath())
        }
    }

    private fun startRealPlay(path: String) {
        //检测播放地址合法性
        var errorUrl = ExoPlayerHelper.checkUrl(path, mContext)
        // Any non-blank message from checkUrl is shown as a toast and stops playback. Nothing is
        // prepared and no item callback fires.
        if (!errorUrl.isNullOrBlank()) {
            MessageHelper.showToast(errorUrl)
            return
        }

        val mediaSource = mediaManager.createMediaSource(path)
        mediaManager.prepare(mediaSource)
        mediaManager.setPlayWhenReady(true)
        //跳转至上次播放的位置
        mediaManager.seekTo(currentPlay?.getCurrentPositionMs() ?: 0L)
    }

    fun pausePlayer() {
        isPaused = true
        playStatusIsPause()
        mediaManager.pause()
    }

    fun restartPlayer() {
        if (isPaused) {
            mediaManager.setPlayWhenReady(true)
            var position = currentPlay?.getCurrentPositionMs() ?: 0L
            // A zero position skips the seek, so playback continues from wherever the player was
            // paused.
            if (position > 0L) {
                //跳转至上次播放的位置
                mediaManager.seekTo(position)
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
     * 指定时间播放
     */
    fun seekTo(positionMs: Long, playItem: PlayerItem): Boolean {
        // The seek happens only for the current item while it plays. The false return tells the
        // caller the request was ignored.
        if (playItem == this.currentPlay) {
            if (mediaManager.isPlaying) {
                mediaManager.seekTo(positionMs)
                return true
            }
        }
        return false
    }

    fun releasePlayer() {
        // Clearing the static instance makes newInstance create a new helper after release.
        instance = null
        currentPlay = null
        mediaManager.removeListener(playListener)
        mediaManager.stop()
        mediaManager.release()
    }

    fun stopPlayer() {
        mediaManager.stop()
    }

    private fun playStatusIsComplete() {
        currentPlay?.let {
            it.onPlayerEnd()
        }
    }

    private fun playStatusIsPlaying() {
        currentPlay?.let {
            it.onPlayerStart()
        }
    }

    private fun playStatusIsPause() {
        currentPlay?.let {
            it.onPlayerPause()
        }
    }


    private inner class PlayListener : BasePlayEventListener() {

        override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
            super.onPlayerStateChanged(playWhenReady, playbackState)
            //只有就绪且要播放时才通知开始播放
            when (playbackState) {
                Player.STATE_READY -> {
                    // A READY state with playWhenReady false, as after pause, does not report a
                    // start. Only READY together with playing clears isPaused and calls
                    // onPlayerStart.
                    if (playWhenReady) {
                        //真正开始播放了
                        isPaused = false
                        playStatusIsPlaying()

                    }
                }
                Player.STATE_ENDED -> {
                    // The pause flag is cleared at the end, so tapping the same item again goes
                    // through startRealPlay rather than restartPlayer.
                    isPaused = false
                    playStatusIsComplete()

                }
            }
        }

        override fun onProgressChanged(currentPosition: Long, totalDuration: Long, percent: Int) {
            super.onProgressChanged(currentPosition, totalDuration, percent)
            currentPlay?.let {
                it.onPlayerProgress(currentPosition, totalDuration, percent)
            }
        }

        override fun onPlayerError(error: ExoPlaybackException) {
            super.onPlayerError(error)
            //播放错误
            MessageHelper.showToast(ExoPlayerHelper.getPlayExceptionMsg(error))
            // On error the pause flag is cleared and the item gets onPlayerEnd, putting it back in
            // its finished state.
            isPaused = false

            LogHelper.e("MediaPlayerHelper", error.message)
            playStatusIsComplete()

        }
    }

    companion object {

        /**
         * The instance keeps the context from the first newInstance call. Later contexts are
         * ignored until releasePlayer sets this field back to null.
         */
        private var instance: MediaPlayerHelper? = null

        fun newInstance(mContext: Context): MediaPlayerHelper? {
            if (instance == null) {
                instance = MediaPlayerHelper(mContext)
            }
            return instance
        }
    }
}
