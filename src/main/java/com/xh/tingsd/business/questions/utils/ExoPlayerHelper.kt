package com.xh.tingsd.business.questions.utils

import android.content.Context
import android.net.ConnectivityManager
import com.google.android.exoplayer2.ExoPlaybackException
import java.io.File

object ExoPlayerHelper {

    /**
     * 检查播放地址：可以播放时返回null，否则返回提示文字
     */
    @JvmStatic
    fun checkUrl(path: String?, context: Context?): String? {
        if (path.isNullOrBlank()) {
            return "播放地址为空"
        }
        if (RegexUtil.isURL(path)) {
            val manager = context?.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
            @Suppress("DEPRECATION")
            if (manager != null && manager.activeNetworkInfo?.isConnected != true) {
                return "网络未连接，无法播放"
            }
            return null
        }
        return if (File(path).isFile) null else "音频文件不存在"
    }

    /**
     * 播放失败的提示文字
     */
    @JvmStatic
    fun getPlayExceptionMsg(error: ExoPlaybackException): String {
        return when (error.type) {
            ExoPlaybackException.TYPE_SOURCE -> "音频加载失败，请检查网络或文件"
            ExoPlaybackException.TYPE_RENDERER -> "音频解码失败"
            else -> "播放出错"
        }
    }
}
