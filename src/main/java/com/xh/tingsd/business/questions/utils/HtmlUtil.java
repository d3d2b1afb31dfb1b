/*
 * String helpers for question HTML: regex removal of answer blocks and img tags, and a jsoup
 * lookup of the first image source.
 */
package com.xh.tingsd.business.questions.utils;

import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class HtmlUtil {
    /**
     * 去除答案标签
     */
    private static final String REGEX_ANSWER = "<answer>[\\s\\S]*?<\\/answer>";

    /**
     * 去除html中的答案标签，正则过滤
     *
     * @param html 题干html
     * @return
     */
    public static String removeAnswerTags(String html) {
        // The lazy match removes each answer block separately, ignoring case and across newlines,
        // so "<answer>a</answer>x<answer>b</answer>" becomes "x".
        Pattern pattern = Pattern.compile(REGEX_ANSWER, Pattern.CASE_INSENSITIVE);
        Matcher matcher = pattern.matcher(html);
        html = matcher.replaceAll("");
        return html;
    }

    /**
     * 去除预览文本中的图片标签，正则过滤
     *
     * @return
     */
    public static String removeImgTag(String html) {
        String regEx_img = "<img.*?>";
        // Without DOTALL the dot stops at newlines, so an img tag split over several lines is
        // kept; the lazy match ends at the first ">".
        html = html.replaceAll(regEx_img, "");
        return html;
    }

    /**
     * 解析图片链接地址
     */
    public static String getImgSrc(String html) {
        //声明字符串　imgsrc
        String imgsrc = "";
        // Null or empty input, and HTML with no img that carries a src, both return the empty
        // string.
        if (TextUtils.isEmpty(html)) {
            return imgsrc;
        }

        //使用工具类Jsoup，初始化一个Jsoup解析对象docment  解析html字符串
        org.jsoup.nodes.Document doc = Jsoup.parseBodyFragment(html);

        //调用Jsoup解析工具类，查询html中所有路径属性src的元素
        Elements e1 = doc.select("img[src]");

        //判断获取的筛选数据
        if (CollectionUtil.isListNotEmpty(e1)) {
            //如果大于0证明含有图片,
            //获取筛选出来的第一张图片地址
            Element e5 = e1.get(0);
            //获取第一张图片路径
            String src = e5.attr("src");

            imgsrc = src;
        }
        return imgsrc;
    }
}
