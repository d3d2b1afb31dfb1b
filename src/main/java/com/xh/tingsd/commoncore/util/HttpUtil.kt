/*
 * Classifies URL strings: network stream schemes, and image data URIs carrying base64 content.
 */
package com.xh.tingsd.commoncore.util

import android.text.TextUtils

object HttpUtil {

    @JvmStatic
    fun isNetUrl(url : String?) : Boolean{
        if(url.isNullOrBlank()) return false
        return url.toLowerCase().run {
            startsWith("http") || startsWith("rtsp") || startsWith("mms")
        }
    }

    /**
     * 判断是否是base64图片
     */
    fun isBase64(url: String) : Boolean {
        // Only these exact lowercase image prefixes match; other data URIs return false.
        return !TextUtils.isEmpty(url) &&
                (url.startsWith("data:image/png;base64,")
                        || url.startsWith("data:image/*;base64,")
                        || url.startsWith("data:image/jpg;base64,")
                        || url.startsWith("data:image/jpeg;base64,")
                        || url.startsWith("data:image/webp;base64,"))
    }

}
