/*
 * Loads images through Glide and ignores any exception thrown while the request is being built.
 * autoRequest checks with HttpUtil whether the url is Base64: if so, it loads the decoded bytes of
 * the part after the first comma, otherwise it loads the url as is. autoRequestSafe does the same
 * but returns null instead of throwing.
 */
package com.xh.tingsd.commoncore.help

import android.content.Context
import android.util.Base64
import android.widget.ImageView

import com.bumptech.glide.Glide
import com.xh.tingsd.commoncore.util.HttpUtil

import kotlin.jvm.JvmStatic

/**
 * Title: GlideHelper
 * <p>
 * Description: glide的辅助类
 * </p>
 */

object GlideHelper {

    @JvmStatic
    fun loadPic(context: Context, url: String, imageView: ImageView) {
        try {
            Glide.with(context).load(url).fitCenter().into(imageView)
        } catch (e: Exception) {
            // 加载失败时忽略
        }
    }

    @JvmStatic
    fun loadPic(context: Context, url: String, resourceId: Int, imageView: ImageView) {
        try {
            Glide.with(context).load(url).fitCenter().placeholder(resourceId).into(imageView)
        } catch (e: Exception) {
            // 加载失败时忽略
        }
    }
    @JvmStatic
    fun autoRequest(context: Context, url: String) = if (HttpUtil.isBase64(url)) {
        // Example: "data:image/png;base64,AAAA" splits into the header and "AAAA", and only that
        // second part is decoded with Base64.DEFAULT.
        url.split(",").let {
            Glide.with(context).load(Base64.decode(it[1], android.util.Base64.DEFAULT))
        }
    } else {
        Glide.with(context).load(url)
    }
    @JvmStatic
    fun autoRequestSafe(context: Context, url: String) = try {
        if (HttpUtil.isBase64(url)) {
            url.split(",").let {
                Glide.with(context).load(Base64.decode(it[1], android.util.Base64.DEFAULT))
            }
        } else {
            Glide.with(context).load(url)
        }
    } catch (e: Exception) {
        null
    }
}
