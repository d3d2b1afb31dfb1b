/*
 * Provides a base list adapter that gives each row's audio button its own playback callback keyed
 * by a tag and plays all of them through one shared MediaPlayerWarpHelper. A row builds a tag with
 * createTag from its data index plus a sub-key, then calls playHandel. playHandel fetches or
 * creates the cached callback for that tag, binds it to the ImageView and wires a click that
 * toasts on a blank path and plays otherwise. setNewData pauses playback and clears the cache, so
 * callbacks are not reused for new rows. The helper must be set or created with
 * iniMediaPlayerHelper before clicks play anything.
 */
package com.xh.module.checkhomework.adapter

import android.content.Context
import android.view.View
import android.widget.ImageView

import androidx.annotation.LayoutRes

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.xh.library.media.player.MediaPlayerWarpHelper
import com.xh.module_base.helper.ClickHelper
import com.xh.module_base.helper.MessageHelper
import com.xh.module_base.media.MediaWarpHandelViewCallBack

abstract class BaseNewPlayQuickAdapter<T, K : BaseViewHolder>(@LayoutRes layoutResId: Int) :
    BaseQuickAdapter<T, K>( layoutResId) {
    /**
     * Stays null until set or created; every use is a safe call, so without a helper playback
     * silently does nothing.
     */
    private var mediaPlayerHelper: MediaPlayerWarpHelper? = null
    private var currentPlayTag: String = ""
    /**
     * Holds one callback per tag, that is one per row and sub-control, until the data is replaced.
     */
    private val callBackList: MutableMap<String, MediaWarpHandelViewCallBack> = HashMap()

    fun setMediaPlayerHelper(mediaPlayerHelper: MediaPlayerWarpHelper?) {
        this.mediaPlayerHelper = mediaPlayerHelper
    }

    /**
     * Creates a helper only when none exists, so one passed in through setMediaPlayerHelper is
     * kept.
     */
    fun iniMediaPlayerHelper(context: Context) {
        if (null == mediaPlayerHelper) {
            mediaPlayerHelper = MediaPlayerWarpHelper.newInstance(context)
        }
    }

    /**
     * 播放音频
     * @Param imageView  点击控件
     * @Param path  音频地址
     * @Param tag   子控件的唯一标识
     * @Param emptyMsg  音频地址为空时的提示
     * */
    @JvmOverloads
    fun playHandel(
        imageView: ImageView,
        path: String?,
        tag: String,
        emptyMsg: String = "答题音频为空,无法播放"
    ) {
        // The path is stored only when the callback for this tag is first created; a different
        // path for the same tag is ignored until setNewData clears the cache.
        val mediaWarpHandelViewCallBack = getCallBack(tag, path ?: "")
        mediaWarpHandelViewCallBack.bindView(imageView)
        ClickHelper.snakeClick(imageView,{ _: View, _: Int ->
            if (path.isNullOrBlank()) {
                MessageHelper.showToast(emptyMsg)
            } else {
                mediaPlayerHelper?.playItemNoPause(mediaWarpHandelViewCallBack)
            }
        })
    }

    override fun setNewData(data: MutableList<T>?) {
        // Pausing before the cache is cleared stops audio that belongs to rows about to disappear.
        onPause(false)
        callBackList.clear()
        super.setNewData(data)
    }

    /**
     * 创建唯一标识
     * @Param helper
     * @Param tag 子单位区分
     * */
    fun createTag(helper: BaseViewHolder, tag: String): String {
        // For example, a holder at adapter position 3 with one header and tag "answer" gives
        // "2:answer".
        return "${getIndex(helper)}:$tag"
    }


    /**
     * 获得索引
     * 在header 或 footer 使用的时候特殊处理
     * */
    fun getIndex(helper: BaseViewHolder): Int {
        // Subtracting the header count makes 0 the first data row.
        return helper.adapterPosition - headerLayoutCount
    }


    /**
     * 获取 回调实体 并确认 对应变量
     * 多个内临音频播放的情况下使用 扩展
     * @Param  tag 唯一标识
     * */
    fun getCallBack(tag: String, path: String): MediaWarpHandelViewCallBack {
        var back = callBackList[tag]

        if (back == null) {
            back = MediaWarpHandelViewCallBack(tag, path)
            callBackList[tag] = back
        }
        return back
    }

    @JvmOverloads
    fun onPause(needPlay:Boolean = true) {
        mediaPlayerHelper?.onPause()
    }

    fun onResume() {
        mediaPlayerHelper?.onResume()
    }

    fun onDestroy() {
        mediaPlayerHelper?.onDestroy()
    }
}
