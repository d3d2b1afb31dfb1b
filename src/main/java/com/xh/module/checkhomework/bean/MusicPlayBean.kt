/*
 * Checks a media path before playback: analysis records whether the path is a network address and
 * reads its duration, then sets errorInfo, which canPlay reads.
 */
package com.xh.module.checkhomework.bean

import com.xh.tingsd.commoncore.util.HttpUtil
import com.xh.tingsd.commoncore.util.MediaUtil
import java.io.IOException

class MusicPlayBean(val path: String?) {
    var isNet = false
    var totalTime: Long = -1L
    /**
     * Non-blank by default, so canPlay returns false until analysis clears it.
     */
    var errorInfo = "暂未进行解析"

    @Throws(IOException::class)
    fun analysis(): String? {
        if (path.isNullOrBlank()) {
            errorInfo = "播放地址为空"
            return "播放地址为空"
        }
        isNet = HttpUtil.isNetUrl(path)
        totalTime = MediaUtil.getDuration(path)
        if (totalTime < -1) {
            errorInfo = "获取时长失败，无法进行播放"
        } else {
            errorInfo = ""
        }
        return null
    }

    fun canPlay(): Boolean {
        return errorInfo.isBlank()
    }
}
