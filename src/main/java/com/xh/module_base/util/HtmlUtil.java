/*
 * Strips or extracts parts of question HTML on top of the base HtmlUtil: answer tags, note tags
 * and inline Base64 images can be dropped, knowledge points extracted, and any HTML turned into
 * plain text. Each drop method returns "" for null input instead of failing. getPoints runs
 * splitAndFilterString on each point tag's content, so a point is kept as trimmed plain text and
 * points that become empty are skipped.
 */
package com.xh.module_base.util;

import android.text.TextUtils;

import com.xh.library.questtionview.util.BlankSpanUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 题目 html 处理，答案标签和图片标签的正则见 {@link com.xh.tingsd.business.questions.utils.HtmlUtil}
 */
public class HtmlUtil extends com.xh.tingsd.business.questions.utils.HtmlUtil {

    /**
     * 注释标签
     */
    private static final Pattern NOTES = Pattern.compile("<notes?>[\\s\\S]*?</notes?>", Pattern.CASE_INSENSITIVE);
    /**
     * 内嵌的 base64 图片
     */
    private static final Pattern BIT = Pattern.compile("<img[^>]*?src=[\"']data:ima?ge?/[^;]*;base64,[^>]*>", Pattern.CASE_INSENSITIVE);
    /**
     * 知识点标签
     */
    private static final Pattern POINT = Pattern.compile("<point>([\\s\\S]*?)</point>", Pattern.CASE_INSENSITIVE);

    /**
     * 去除答案标签，null 返回 ""
     */
    public static String dropAnswers(String html) {
        return html == null ? "" : removeAnswerTags(html);
    }

    /**
     * 去除注释标签
     */
    public static String dropNotes(String html) {
        // The lazy match removes each note block on its own, from a <note> or <notes> tag to the
        // next closing tag, across line breaks.
        return html == null ? "" : NOTES.matcher(html).replaceAll("");
    }

    /**
     * 去除内嵌的 base64 图片
     */
    public static String dropBit(String html) {
        // Removes whole img tags whose src is a base64 data URI, of any image type.
        return html == null ? "" : BIT.matcher(html).replaceAll("");
    }

    /**
     * 第一张内嵌 png/jpeg 图片的 base64 内容，没有时返回 ""，见 {@link BlankSpanUtil#getBit(String)}
     */
    public static String getBit(String html) {
        return BlankSpanUtil.getBit(html);
    }

    /**
     * 知识点文本(去掉标签)，没有时返回空列表
     */
    public static List<String> getPoints(String html) {
        List<String> points = new ArrayList<>();
        // Null or empty html gives an empty, modifiable list.
        if (TextUtils.isEmpty(html)) return points;
        Matcher matcher = POINT.matcher(html);
        while (matcher.find()) {
            String point = splitAndFilterString(matcher.group(1)).trim();
            if (!point.isEmpty()) {
                points.add(point);
            }
        }
        return points;
    }

    /**
     * 去掉所有 html 标签与转义字符，得到纯文本
     */
    public static String splitAndFilterString(String html) {
        if (html == null) return "";
        // Line breaks from <br> and </p> are inserted before tags are stripped, else they would
        // vanish with them; &amp; is decoded last so "&amp;lt;" ends as "&lt;" rather than "<".
        String text = html.replaceAll("(?i)<br\\s*/?>|</p>", "\n")
                .replaceAll("<[^>]*>", "")
                .replace("&nbsp;", " ")
                .replace("&lt;", "<")
                .replace("&gt;", ">")
                .replace("&quot;", "\"")
                .replace("&#39;", "'")
                .replace("&amp;", "&");
        return text.trim();
    }
}
