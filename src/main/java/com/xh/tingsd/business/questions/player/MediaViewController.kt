/*
 * Connects a player icon, an optional seek bar and an optional time label, or an image span inside
 * a view, to playback through MediaPlayerHelper. Each entry point builds a PlayerItem whose
 * callbacks update the widgets, and the click and seek listeners share that same item. Clicks pass
 * a 1000 ms double-click guard before calling playItem. The seek bar works as a 0–100 percent
 * scale, converted to milliseconds with the given duration.
 */
package com.xh.tingsd.business.questions.player

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView
import androidx.appcompat.widget.AppCompatSeekBar
import com.xh.tingsd.business.questions.R
import com.xh.tingsd.commoncore.help.MessageHelper
import com.xh.tingsd.business.questions.utils.OnClickHelper
import com.xh.tingsd.commonui.span.CenterAlignImageSpan

object MediaViewController {

    /**
     * Both listeners capture the same playerItem, so the helper's callbacks and seeks refer to one
     * item; duration is in milliseconds, and isStudentAnswer only picks the icon set.
     */
    fun controllerMediaView(
        ivMediaPlayer: ImageView?,
        localListenerUrl: String,
        mContext: Context,
        appCompatSeekBar: AppCompatSeekBar? = null,
        tvMediaPlayTime: TextView? = null,
        duration: Long = 0,
        isStudentAnswer: Boolean = false
    ) {
        val playerItem = object : PlayerItem {
            override fun getPlayerPath() = localListenerUrl

            override fun onPlayerStart() {
                ivMediaPlayer?.setImageResource(
                    if (isStudentAnswer) R.mipmap.ic_transcript_pause
                    else R.mipmap.ic_transcript_pause_light
                )
            }

            override fun onPlayerEnd() {
                // Resetting the bar matters because getCurrentPositionMs reads it, so after the
                // end the reported position becomes 0.
                tvMediaPlayTime?.text = "00:00"
                appCompatSeekBar?.progress = 0
                ivMediaPlayer?.setImageResource(
                    if (isStudentAnswer) R.mipmap.ic_transcript_play
                    else R.mipmap.ic_audio_pause_light
                )
            }

            override fun onPlayerPause() {
                ivMediaPlayer?.setImageResource(
                    if (isStudentAnswer) R.mipmap.ic_transcript_play
                    else R.mipmap.ic_audio_pause_light
                )
            }

            override fun onPlayerProgress(currentPosition: Long, totalDuration: Long, percent: Int) {
                appCompatSeekBar?.progress = percent
                // The label uses the player's totalDuration, while seeking uses the duration
                // passed in.
                tvMediaPlayTime?.text = getProgressTime(totalDuration, percent)
            }

            // The position comes from the seek bar, not the player: duration 90000 at progress 40
            // gives 36000 ms, and with no seek bar the result is 0.
            override fun getCurrentPositionMs(): Long {
                val percent = appCompatSeekBar?.progress ?: 0
                return duration * percent / 100
            }
        }
        ivMediaPlayer?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // A second click within 1000 ms only shows a toast and does not reach the player.
                if (OnClickHelper.isFastDoubleClick(1000L)) {
                    MessageHelper.showToast("请勿频繁操作")
                    return
                }
                // If newInstance returns null, the click does nothing.
                MediaPlayerHelper.newInstance(mContext)?.playItem(playerItem)
            }
        })
        appCompatSeekBar?.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {

            override fun onStartTrackingTouch(seekBar: SeekBar) {
            }

            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                // Only user drags seek; progress set from onPlayerProgress also fires this
                // callback and would otherwise cause seeks.
                if (fromUser) {
                    // Seek to the position matching the dragged percentage
                    val seekProgress = progress
                    // Multiplying before dividing keeps integer precision: 60000 ms at 25 gives
                    // 15000 ms.
                    val seekPositionMs = duration * seekProgress / 100
                    tvMediaPlayTime?.text = getProgressTime(duration, progress)
                    MediaPlayerHelper.newInstance(mContext)?.seekTo(seekPositionMs, playerItem)
                }
            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {
            }
        })
    }

    /**
     * This variant has no progress or seek handling; invalidate is called so the host view redraws
     * the span with its new icon.
     */
    fun controllerMediaSpanView(
        mContext: Context,
        localListenerUrl: String,
        centerSpan: CenterAlignImageSpan,
        view: View
    ) {
        val playerItem = object : PlayerItem {
            override fun getPlayerPath() = localListenerUrl

            override fun onPlayerStart() {
                centerSpan.changeResId(R.mipmap.ic_transcript_pause_light)
                view.invalidate()
            }

            override fun onPlayerEnd() {
                centerSpan.changeResId(R.mipmap.ic_audio_pause_light)
                view.invalidate()
            }

            override fun onPlayerPause() {
                centerSpan.changeResId(R.mipmap.ic_audio_pause_light)
                view.invalidate()
            }
        }
        centerSpan.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (OnClickHelper.isFastDoubleClick(1000L)) {
                    MessageHelper.showToast("请勿频繁操作")
                    return
                }
                MediaPlayerHelper.newInstance(mContext)?.playItem(playerItem)
            }
        })
    }

    /**
     * Integer math truncates to whole seconds: 125000 ms at 50 percent gives 62 s, formatted as
     * "01:02".
     */
    private fun getProgressTime(duration: Long, progress: Int): String {
        val totalSeconds = duration * progress / 100 / 1000

        val minutes = totalSeconds / 60;

        val seconds = totalSeconds % 60;

        return String.format("%02d:%02d", minutes, seconds);
    }
}
