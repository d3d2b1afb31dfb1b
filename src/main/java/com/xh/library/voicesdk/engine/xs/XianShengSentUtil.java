/*
 * Turns a cloud sentence-scoring result into a score and, when a view and reference text are
 * given, into a coloured rendering of that text. parse decodes the result with JsonUtil into the
 * nested R, Result and Detail holders, and the two other scorers reuse it. getScore converts
 * result.overall with ScoreUtil.change. showDetails walks the per-word details, adding
 * BabushkaText pieces in order before a single display call.
 */
package com.xh.library.voicesdk.engine.xs;

import android.graphics.Color;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.xh.library.voicesdk.utils.JsonUtil;
import com.xh.library.voicesdk.utils.ScoreUtil;
import com.xh.library.voicesdk.view.BabushkaText;

import java.util.List;

/**
 * @Description:句子题(en.sent.score)：总分取 result.overall，逐词按 result.details 着色
 */
public class XianShengSentUtil {

    /**
     * @description:获取分数
     */
    public static int getScore(String result, BabushkaText tv, String refText) {
        if (tv != null) tv.reset();
        Result r = parse(result);
        // An empty or undecodable result scores 0 and shows the plain reference text when a view
        // and text exist.
        if (r == null) {
            if (tv != null && refText != null) tv.setText(refText);
            return 0;
        }
        if (tv != null && refText != null) {
            showDetails(tv, refText, r.details);
        }
        return ScoreUtil.change(r.overall);
    }

    /**
     * 云端成绩中的 result，解析失败时为 null
     */
    static Result parse(String result) {
        // Null or empty input returns null without calling the decoder.
        if (TextUtils.isEmpty(result)) return null;
        R r = JsonUtil.fromUrlDecodeJson(result, R.class);
        return r == null ? null : r.result;
    }

    /**
     * 按顺序在参考文本中找到每个词并着色：75 分及以上绿色，50 到 74 黑色，50 以下红色；找不到的词之后按原文显示
     */
    private static void showDetails(BabushkaText tv, String refText, List<Detail> details) {
        if (details != null) {
            for (Detail detail : details) {
                String txt = detail.chars;
                int index = txt == null ? -1 : refText.indexOf(txt);
                if (index < 0) break;
                tv.addPiece(new BabushkaText.Piece.Builder(refText.substring(0, index)).build());
                int score = ScoreUtil.change(detail.score);
                int color = score >= 75 ? Color.parseColor("#05c47f")
                        : score >= 50 ? Color.parseColor("#000000") : Color.parseColor("#ea2121");
                tv.addPiece(new BabushkaText.Piece.Builder(txt).textColor(color).build());
                // Drops the matched prefix and word so that later indexOf calls see only unmatched
                // text.
                refText = refText.substring(index + txt.length());
            }
        }
        // The remainder, which may be empty, is added as a final uncoloured piece.
        tv.addPiece(new BabushkaText.Piece.Builder(refText).build());
        tv.display();
    }

    static class R {
        private Result result;
    }

    static class Result {
        int overall;
        private List<Detail> details;
    }

    static class Detail {
        private int score;
        /**
         * The JSON key is "char", a Java keyword, so the annotation maps it onto a field with
         * another name.
         */
        @SerializedName("char")
        private String chars;
    }
}
