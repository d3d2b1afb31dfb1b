/*
 * Turns HTML fragments into plain text with Jsoup; both methods return an empty string for null or
 * blank input, and otherwise the fragment's text.
 */
package com.xh.tingsd.commoncore.help

import org.jsoup.Jsoup

object HtmlHelper {

    /**
     * 去除现存的html标签,并且获取到相关文本信息
     */
    fun toText(html: String?): String {
        if (html == null || html.isBlank()) return ""
        val body = Jsoup.parseBodyFragment(html).body()
        return body.text()
    }

    /**
     * 解析html片段并获取其文本
     */
    fun findImgTag(html: String?): String {
        return if (html == null || html.isBlank()) {
            ""
        } else Jsoup.parseBodyFragment(html).text()
    }
}
