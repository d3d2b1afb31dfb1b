/*
 * Reads an evaluation score from stored data in either of two formats and optionally renders the
 * matching text into a TextView. EncryptUtil decides the format: old data is Base64 text scored by
 * ScoreUtil, and new data is MeasureResult JSON whose score is read directly and whose details
 * color the reference sentence.
 */
package com.xh.module_base.util;

import android.text.TextUtils;
import android.util.Base64;
import android.widget.TextView;

import com.xh.library.voicesdk.utils.ScoreUtil;
import com.xh.library.voicesdk.view.BabushkaText;
import com.xh.voicengine.entity.MeasureResult;
import com.xh.voicengine.entity.StartObject;
import com.xh.voicengine.utils.ColorSentenceUtil;
import com.xh.xhcore.common.util.XHLog;

/**
 * 测评数据兼容
 *
 */

public class CompatDataUtil {
    private static final String TAG = "CompatDataUtil";

    //测评数据兼容处理,通过EncryptUtil判断是老数据还是新数据,拿到正确的分数
    public static int handle(TextView textView, String data, String defaultText, int i) {
        // Stays 0 unless a score is found; because any exception is caught below, callers get 0 on
        // failure before scoring.
        int currscore = 0;
        try {
            if (TextUtils.isEmpty(data)) {
                // Empty input is replaced with a fixed Base64 placeholder so it goes through the
                // old-data path instead of failing JSON parsing.
                data = "SXQgaXMgRW1wdHk=";
            }
            if (EncryptUtil.isOldData(data)) {
                //老数据是Base64编码的
                data = new String(Base64.decode(data, Base64.DEFAULT));
                if (textView instanceof BabushkaText) {
                    // Only a BabushkaText is handed to ScoreUtil; any other TextView is replaced
                    // by null and is left unchanged on this path.
                    currscore = ScoreUtil.getScore((BabushkaText) textView, data, defaultText, i);
                } else {
                    currscore = ScoreUtil.getScore(null, data, defaultText, i);
                }
            } else {
                MeasureResult result = com.xh.library.voicesdk.utils.JsonUtil.fromJson(data, MeasureResult.class);
                if (result != null && result.getScore() != null) {
                    currscore = result.getScore();
                }
                // Colored rendering needs details; without them, or if parsing yields null,
                // defaultText is shown instead.
                if (result != null && result.getDetails() != null) {
                    String renderText = "";
                    StartObject request = result.getRequest();
                    if (request != null)
                        renderText = request.getRefText();
                    if (textView != null)
                        textView.setText(ColorSentenceUtil.toColorful(renderText, result.getDetails()));
                } else {
                    if (textView != null)
                        textView.setText(defaultText);
                }
            }
        } catch (Exception e) {
            XHLog.e("Exception", e.toString());
        }
        return currscore;
    }


}
