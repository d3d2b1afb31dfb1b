/*
 * Turns question stem HTML into styled text in a `TextView`. `bulidSpanList` cuts the stem at
 * answer, br and img tags into typed spans, and passes each span's text through
 * `splitAndFilterString`. That filter returns the embedded base64 payload for image tags and
 * tag-free text otherwise. `buildQuestionStem` then appends the spans to a `SpanUtils` bound to
 * the view, either filling each blank with the matching answer or showing numbered blank lines.
 * All members are static, with shared patterns and colours and no per-call state.
 */
package com.xh.library.questtionview.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.widget.TextView;

import com.xh.library.data.entity.question.Answer;
import com.xh.library.questtionview.bean.SpanText;
import com.xh.module_base.util.SpanUtils;
import com.xh.xhcore.common.util.DensityUtil;
import com.xh.xhcore.common.util.XHLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class BlankSpanUtil {
    private static final String TAG = "BlankSpanUtil";
    /**
     * Payload prefixes searched by `getBit`; the base64 data starts right after the prefix.
     */
    private static final String DATA_IMAGE_JPEG_BASE_64 = "data:image/jpeg;base64,";
    private static final String DATA_IMAGE_PNG_BASE_64 = "data:image/png;base64,";


    private static int answer_green_colorInt = Color.parseColor("#FF23B242");
    private static int answer_index_foreground_colorInt = Color.parseColor("#698BFF");
    private static int answer_index_background_colorInt = Color.parseColor("#EAEDF7");


    /**
     * imgPattern is reluctant, so each img tag on a line matches as its own span.
     */
    private static Pattern brPattern = Pattern.compile("<br>|</br>");
    private static Pattern imgPattern = Pattern.compile("<img.*?/>");
    /**
     * Only digits may sit inside the tag, as in "<answer>12</answer>"; any other answer markup is
     * not a boundary.
     */
    private static Pattern answerPattern = Pattern.compile("<answer>\\d+</answer>");

    /**
     * 从html内容中取出base64图片数据
     *
     * @param content html content
     */
    public static String getBit(String content) {
        // Stays "" for null or empty content or when neither prefix appears.
        String bit = "";
        String tempBit;
        if (null != content && 0 != content.length()) {
            // PNG is checked before JPEG and only the first occurrence is used; the payload runs
            // to the next double quote.
            if (content.contains(DATA_IMAGE_PNG_BASE_64)) {
                tempBit = content.substring(content.indexOf(DATA_IMAGE_PNG_BASE_64) + DATA_IMAGE_PNG_BASE_64.length());
                bit = cutAtQuote(tempBit);
            } else if (content.contains(DATA_IMAGE_JPEG_BASE_64)) {
                tempBit = content.substring(content.indexOf(DATA_IMAGE_JPEG_BASE_64) + DATA_IMAGE_JPEG_BASE_64.length());
                bit = cutAtQuote(tempBit);
            }
        }
        return bit;
    }

    private static String cutAtQuote(String tempBit) {
        int end = tempBit.indexOf('"');
        // With no closing quote the payload is dropped and "" is returned.
        return end < 0 ? "" : tempBit.substring(0, end);
    }


    /**
     * 将字符串中的转义符号以及html标签匹配出来去掉
     */
    public static String splitAndFilterString(String htmlStr) {
        if (null == htmlStr || "".equals(htmlStr.trim())) {
            return "";

        } else {
            // If the HTML holds a base64 image, its payload is returned instead of text; img spans
            // get their image data this way for `base64Bitmap`.
            String bit = getBit(htmlStr);
            // The three named entities are replaced before the general entity removal, which would
            // otherwise delete them. Whole tags are removed before leftover angle brackets and
            // "/>".
            return (bit != null && bit.length() > 0) ? bit : htmlStr
                    .replaceAll("&rsquo;", "'")
                    .replaceAll("&hellip;", "...")
                    .replaceAll("&nbsp;", " ")
                    .replaceAll("\\&[a-zA-Z]{1,10};", "")
                    .replaceAll("<[^>]*>", "")
                    .replaceAll("/>", "")
                    .replaceAll("[><]", "")
                    .replace("2b ", "")
                    .replace("2d ", "")
                    .replace("3a ", "").trim();
        }
    }

    /**
     * Splits the stem at its start and at every start and end of an answer, br or img tag. Each
     * span runs from one boundary to the next, the last to the end of the text. Example:
     * "ab<answer>1</answer>cd" gives boundaries 0, 2 and 20, so spans [0,2) text, [2,20) answer
     * and [20,22) text.
     */
    public static ArrayList<SpanText> bulidSpanList(String stemText) {
        // Each pattern adds both ends of every match. Adjacent tags share an index, so duplicates
        // occur: "<br><br>" gives 0, 4, 4 and 8, and the empty span [4,4) becomes a text span with
        // text "". A tag that ends the stem also leaves a final empty span.
        ArrayList<Integer> indexList = new ArrayList<>();
        Matcher matcher = answerPattern.matcher(stemText);
        while (matcher.find()) {
            int startIndex = matcher.start();
            int endIndex = matcher.end();
            indexList.add(startIndex);
            indexList.add(endIndex);
        }

        matcher = brPattern.matcher(stemText);
        while (matcher.find()) {
            int startIndex = matcher.start();
            int endIndex = matcher.end();
            indexList.add(startIndex);
            indexList.add(endIndex);
        }

        matcher = imgPattern.matcher(stemText);
        while (matcher.find()) {
            int startIndex = matcher.start();
            int endIndex = matcher.end();
            indexList.add(startIndex);
            indexList.add(endIndex);
        }
        int stemTextLength = stemText.length();
        // Sorts ascending; the subtraction cannot overflow because all indices lie between zero
        // and the text length.
        Collections.sort(indexList, new Comparator<Integer>() {
            @Override
            public int compare(Integer o1, Integer o2) {
                return o1 - o2;
            }
        });
        // Adds 0 unless a tag already starts there, so text before the first tag gets its own
        // span; a stem with no tags becomes one text span.
        if (indexList.isEmpty() || indexList.get(0) != 0) {
            indexList.add(0, 0);
        }
        // 相邻两个下标之间为一段,最后一段到文本末尾
        ArrayList<SpanText> spanTextList = new ArrayList<>(indexList.size());
        int startIndex;
        int endIndex;
        // Every collected index starts exactly one span.
        for (int i = 0; i < indexList.size(); ) {
            startIndex = indexList.get(i);
            i++;
            if (i < indexList.size()) {
                endIndex = indexList.get(i);
            } else {
                endIndex = stemTextLength;
            }
            String spanStringTmp = stemText.substring(startIndex, endIndex);
            SpanText spanText = new SpanText();
            spanText.setStartIndex(startIndex);
            spanText.setEndIndex(endIndex);
            // The text is filtered, but the type is read from the raw substring, which still has
            // its tag.
            spanText.setText(splitAndFilterString(spanStringTmp));
            spanText.setType(getTypeByHtmlTextTag(spanStringTmp));
            spanTextList.add(spanText);
        }
        return spanTextList;
    }


    /**
     * Tags are always span boundaries, so only a tag span can start with these prefixes; 1 is
     * answer, 2 is image, 3 is line break and 0 is plain text.
     */
    private static int getTypeByHtmlTextTag(String htmlTextTag) {
        if (htmlTextTag.startsWith("<answer")) {
            return 1;
        } else if (htmlTextTag.startsWith("<img")) {
            return 2;
        } else if (htmlTextTag.startsWith("<br>") || htmlTextTag.startsWith("</br>")) {
            return 3;
        }
        return 0;
    }


    public static Bitmap base64Bitmap(String imgBase64) {
        Bitmap decodedByte = null;
        try {
            // Malformed base64 throws `IllegalArgumentException`, which is caught. Bytes that are
            // not an image make `decodeByteArray` return null. Either way the method returns null.
            byte[] decode = Base64.decode(imgBase64, Base64.DEFAULT);
            decodedByte = BitmapFactory.decodeByteArray(decode, 0, decode.length);
        } catch (Exception e) {
            XHLog.e("Exception", e.toString());
        }
        return decodedByte;

    }

    /**
     * Type 0 fills blanks with answers, type 2 shows numbered blanks, and other types only log. It
     * returns null for a null view and returns the view untouched for an empty stem.
     */
    public static View buildQuestionStem(int type, final TextView textView, String stemText, List<Answer> answers) {
        long start = System.currentTimeMillis();
        if (textView == null) return null;
        if (TextUtils.isEmpty(stemText)) return textView;
        SpanUtils spanUtils = SpanUtils.with(textView);


        ArrayList<SpanText> spanTextList = bulidSpanList(stemText);
        if (type == 0) {
            int index = 1;
            for (final SpanText spanText : spanTextList) {
                int textType = spanText.getType();
                if (textType == 0) {//text
                    String text = spanText.getText();
                    spanUtils.append(text);
                } else if (textType == 1) {//answer
                    String text = "_____";
                    // The nth answer tag uses `answers[n-1]`: with three blanks and two answers,
                    // the third shows "_____", and a null list element also keeps the placeholder.
                    int size = index - 1;
                    if (answers != null && size < answers.size()) {
                        Answer answer = answers.get(size);
                        if (answer != null) {
                            text = answer.getContent();
                        }
                    }
                    // The answer is padded with 5 dp of space on each side.
                    spanUtils.appendSpace(DensityUtil.dp2px(5))
                            .append(text)
                            .setForegroundColor(answer_green_colorInt)
                            .setUnderline()
                            .appendSpace(DensityUtil.dp2px(5));
                    index++;
                } else if (textType == 2) {//pic
                    Bitmap bitmap = base64Bitmap(spanText.getText());
                    // Each image is followed by two line breaks, so the text after it starts on a
                    // fresh line.
                    spanUtils.appendImage(bitmap, 2).append("\n\n");
                } else if (textType == 3) {//\n
                    spanUtils.append("\n");
                }
            }

        } else if (type == 2) {
            int index = 1;
            for (final SpanText spanText : spanTextList) {
                int textType = spanText.getType();
                if (textType == 0) {//text
                    String text = spanText.getText();
                    spanUtils.append(text);
                } else if (textType == 1) {//answer
                    // Blanks are numbered from 1 in stem order, for example " 1 " and then " 2 ",
                    // each followed by an underlined line.
                    spanUtils.append(String.format(Locale.getDefault(), " %d ", index))
                            .setForegroundColor(answer_index_foreground_colorInt)
                            .append("______")
                            .setUnderline()
                            .setForegroundColor(answer_index_background_colorInt);
                    index++;
                } else if (textType == 2) {//pic
                    Bitmap bitmap = base64Bitmap(spanText.getText());
                    spanUtils.appendImage(bitmap, 2).append("\n\n");
                } else if (textType == 3) {//\n
                    spanUtils.append("\n");
                }
            }
        } else {
            // An unknown type only logs; `create` below still runs with nothing appended.
            XHLog.e(TAG, "wrong sceneType:" + type);
        }


        spanUtils.create();
        // Logs the elapsed build time in milliseconds.
        XHLog.d("buildQuestionStem", "构建耗时:%d", System.currentTimeMillis() - start);
        return textView;
    }


}
