/*
 * Turns an HTML fragment into its visible text with Jsoup, whitespace normalized; null or empty
 * input gives "".
 */
package com.xh.module_base.util;

import android.text.TextUtils;

import org.jsoup.Jsoup;

/**
 * html 转纯文本
 */
public class JsoupUtil {

    public static String text(String html) {
        if (TextUtils.isEmpty(html)) return "";
        return Jsoup.parseBodyFragment(html).text();
    }
}
